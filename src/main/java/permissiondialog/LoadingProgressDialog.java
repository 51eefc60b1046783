/*
 * Shows a centered, wrap-content dialog with a progress bar and a percent label.
 * startProgressAnimation drives both from 1 to 100 over 1.8 seconds, and the dialog closes itself
 * when the value reaches 100. dismiss cancels and clears the animator, so closing early stops
 * further updates.
 */
package permissiondialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.res.R;

/**
 * 动画加载对话框
 */
public class LoadingProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView percentText;
    private ValueAnimator animator;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.FullScreenDialogTheme);

        // The layout must be set before findViewById, otherwise the lookups return null.
        setContentView(R.layout.dialog_progress);

        progressBar = findViewById(R.id.pb_progress);
        percentText = findViewById(R.id.tv_percent);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.progress_drawable);
        progressBar.setProgressDrawable(drawable);

        Window window = getWindow();
        if (window != null) {
            // 宽高
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // 位置
            window.setGravity(Gravity.CENTER);
        }
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        setProgressValue(value);
        // 100 is the animator's final value, so the dialog closes on the last frame.
        if (value == 100) dismiss();
    }

    /**
     * 更新进度值
     */
    public void setProgressValue(int value) {
        progressBar.setProgress(value);
        percentText.setText(value + "%");
    }

    /**
     * 启动动画
     */
    public void startProgressAnimation() {
        // 先取消可能正在运行的动画
        if (animator != null && animator.isRunning()) {
            // Cancelling first stops two animators from writing to the same bar.
            animator.cancel();
        }

        // 创建新的ValueAnimator，从1到100
        animator = ValueAnimator.ofInt(1, 100);
        animator.setDuration(1800); // 1.8秒完成动画

        animator.addUpdateListener(animation ->
                onAnimationUpdate(animation)
        );

        animator.start();
    }

    @Override
    public void dismiss() {
        // The animator is cancelled before the window closes, so no update runs after dismissal,
        // including when dismiss is called from the update listener itself.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.dismiss();
    }
}
