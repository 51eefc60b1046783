/*
 * Shows a consent dialog whose body text can carry up to two clickable 《…》 titles, and records the
 * user's choice in the preferences named by MainUI.StrPublishID. showPolicyDialog builds the
 * window and wires its buttons and link spans to an AdCallback. Agreeing sets the ysxy and ysxyQX
 * flags, signals MMUApplication's initHandler and starts SDK consent, login and ad setup.
 * Declining or revoking clears the flags and ends the process. Every method reaches the game
 * through the static MainUI.uiinstance, so that activity must exist first, and onAgreed and
 * onDeclined cancel the dialog field, so showPolicyDialog must have run before them.
 */
package com.example.myapplication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.helper.VivoUnionHelper;

import com.lemon.play.doudizhu.MMUApplication;
import com.lemon.play.doudizhu.MainUI;
import com.tongqi.doudizhu.vivo.R;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import permissiondialog.RuleActivity;
import permissiondialog.AdCallback;

/**
 * Consent dialog. The AdCallback methods carry its outcomes: agree, decline, and the first and
 * second linked document.
 */
public class PrivacyPolicyDialog implements AdCallback {
    /**
     * Replaced on each showPolicyDialog call, so onAgreed and onDeclined cancel whichever dialog
     * was built last.
     */
    public Dialog dialog;
    public boolean agreed = false;
    /**
     * Both rows come from the dialog's layout: showPolicyDialog shows agreeLayout when isCheck is
     * true and tipLayout otherwise.
     */
    public LinearLayout agreeLayout;
    public LinearLayout tipLayout;
    /**
     * Opens a confirmation that, if accepted, clears both consent flags and kills the process
     * after one second.
     */
    public Button revokeButton;
    /**
     * This field (tv_chequxiao) only dismisses the dialog; agree and decline go through the
     * separate local buttons tv_ok and tv_cancel inside showPolicyDialog.
     */
    public Button cancelButton;
    /**
     * Holds exactly two 《…》 titles, the shape the span search in showPolicyDialog handles: if it
     * is passed as theTextData, the first title becomes the user-rules link and the second the
     * privacy-policy link.
     */
    public String policyText = "欢迎使用经典单机斗地主游戏，本游戏适用于18+年龄使用，如果您已满18+，请您仔细查看\n\n" +
            "•《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储个人信息的情况，以及您所享有的相关权利。\n\n" +
            "•为了向您提供游戏数据文件生成存储、用户登录功能服务，我们需要使用您的一些存储权限，获取设备信息权限及信息。\n\n" +
            "•我们会采用业界领先的安全技术保护好您的个人信息。\n\n" +
            "您可以通过阅读完整版用户隐私政策，了解个人信息类型与用途的对应关系等更加详尽的个人信息处理规则。\n\n" +
            "如您同意，请点击“同意”开始接受我们的服务。";

    /**
     * Null until loadSounds runs, and playClickSound needs it.
     */
    public SoundPool soundPool;
    private HashMap<Integer, Integer> soundIds;

    @Override
    public void onAgreed() {
        // commit writes synchronously, so the flag is on disk before the SDK and ad setup below
        // begin.
        SharedPreferences mainSharedPreferences = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
        SharedPreferences.Editor mainSharedPreferencesEditor = mainSharedPreferences.edit();
        mainSharedPreferencesEditor.putBoolean("ysxy", true);
        mainSharedPreferencesEditor.commit();
        dialog.cancel();

        Boolean ysxy = mainSharedPreferences.getBoolean("ysxyQX", false);
        // ysxyQX becomes true whatever value it held before.
        mainSharedPreferencesEditor.putBoolean("ysxyQX", true);
        mainSharedPreferencesEditor.commit();

        // Posting what = 0 to MMUApplication's initHandler tells it consent was given; onDeclined
        // sends no such message.
        Message msg = Message.obtain();
        msg.what = 0;
        MMUApplication.getInstance().initHandler.sendMessage(msg);
        // The SDK learns of consent first, then the account callback is registered before login
        // starts, and ads are initialised last.
        VivoUnionSDK.onPrivacyAgreed(MMUApplication.getInstance());
        VivoUnionSDK.registerAccountCallback(MainUI.uiinstance, MainUI.uiinstance.mAcccountCallback);
        VivoUnionHelper.login(MainUI.uiinstance);
        MMUApplication.initAd(MMUApplication.getInstance());
    }

    @Override
    public void onDeclined() {
        // Declining stores false, finishes MainUI and ends the whole process.
        SharedPreferences mainSharedPreferences = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
        SharedPreferences.Editor mainSharedPreferencesEditor = mainSharedPreferences.edit();
        mainSharedPreferencesEditor.putBoolean("ysxy", false);
        mainSharedPreferencesEditor.commit();
        dialog.cancel();
        MainUI.uiinstance.finish();
        // finish alone would leave the process running; killProcess stops it at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onUserRulesClicked() {
        Intent intent = new Intent(MainUI.uiinstance, RuleActivity.class);
        // privateRule=false opens the user rules. onPrivacyPolicyClicked passes true for the
        // privacy policy.
        intent.putExtra("privateRule", false);
        intent.putExtra("url", "http://www.game-site.example/update/Protocolv/userRules.html");
        MainUI.uiinstance.startActivity(intent);
    }

    @Override
    public void onPrivacyPolicyClicked() {
        Intent intent = new Intent(MainUI.uiinstance, RuleActivity.class);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", "http://www.game-site.example/update/Protocolv/privateRuledoudizhu.html");
        MainUI.uiinstance.startActivity(intent);
    }

    public void playClickSound(int btn_id) {
        // Plays sample ID 1 at full left and right volume, priority 0, no loop and rate 1; btn_id
        // has no effect on which sound plays.
        soundPool.play(1, 1, 1, 0, 0, 1);
    }

    public void loadSounds() {
        // Up to 4 simultaneous streams on the music stream; the last argument is the sample-rate
        // converter quality.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap<Integer, Integer>();
        // SoundPool loads asynchronously, so a play call made before loading finishes may produce
        // no sound.
        soundIds.put(1, soundPool.load(MainUI.uiinstance, R.raw.button, 1));
    }

    /**
     * isCheck controls two things. When true, back and outside taps close the dialog and the agree
     * row shows. When false, the dialog is modal and the tip row with revoke shows. contentstr is
     * the title, theTextData the body and mColor a colour resource ID for the link text. callback
     * may be null, in which case the links do nothing and the buttons only dismiss.
     */
    public void showPolicyDialog(boolean isCheck, final Context context, String contentstr, final String theTextData, final int mColor, final AdCallback callback) {
        dialog = new Dialog(context, R.style.POLICY_DIALOG);
        dialog.setCanceledOnTouchOutside(isCheck);
        dialog.setCancelable(isCheck);
        // Inflate and set the layout for the dialog
        dialog.setContentView(R.layout.layout_ruleshow);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window takes 55% of the screen width and 70% of its height, truncated; for example,
        // 1920x1080 gives 1056x756.
        lp.width = (int) (width * 0.55);
        lp.height = (int) (height * 0.7);
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // These okButton and cancelButton are locals for tv_ok and tv_cancel; this.cancelButton,
        // assigned below, is a different view.
        TextView okButton = dialog.findViewById(R.id.tv_ok);
        TextView cancelButton = dialog.findViewById(R.id.tv_cancel);
        TextView contentTitle = dialog.findViewById(R.id.tv_title);
        TextView contentText = dialog.findViewById(R.id.tv_text);
        contentTitle.setText(contentstr);
        agreeLayout = dialog.findViewById(R.id.yszc_tongyi);
        tipLayout = dialog.findViewById(R.id.yszc_tongyitishi);
        revokeButton = dialog.findViewById(R.id.tv_chexiao);
        this.cancelButton = dialog.findViewById(R.id.tv_chequxiao);

        if(isCheck){
            agreeLayout.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
        }
        else {
            agreeLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        }

        // Link ranges come from the brackets. For "《A》和《B》", location1 = 0 and location2 = 3,
        // because the first 》 is at 2 and the +1 makes the end index include it. location3 = 4,
        // and the second span ends at lastIndexOf("》") + 1 = 7. The second range runs to the last
        // 》, so any titles after the second fall inside the second link.
        int location1 = theTextData.indexOf("《");
        int location2 = theTextData.indexOf("》") + 1;
        // Starting the search at location1 + 1 skips the first 《; a result of -1 means there is no
        // second title and no privacy link.
        int location3 = theTextData.indexOf("《", location1 + 1);

        SpannableStringBuilder textStr = new SpannableStringBuilder();
        textStr.append(theTextData);
        final AdCallback finalCallback = callback;
        // A ClickableSpan only handles the click; the LinkMovementMethod set below is what routes
        // touches on the TextView to it.
        textStr.setSpan(new ClickableSpan() {//这个类可以实现文本的点击事件
            @Override
            public void onClick(View widget) {
                if (finalCallback != null) {
                    finalCallback.onUserRulesClicked();
                }
            }
        }, location1, location2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(textStr);
        // setText copies the spans present at call time, so the text is set again after the colour
        // span is added.
        textStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(mColor)), location1, location2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(textStr);

        // The privacy link is added only when a second 《 exists.
        if (location3 != -1){
            final AdCallback finalCallback2 = callback;
            textStr.setSpan(new ClickableSpan() {//这个类可以实现文本的点击事件
                @Override
                public void onClick(View widget) {
                    if (finalCallback2 != null) {
                        finalCallback2.onPrivacyPolicyClicked();
                    }
                }
            }, location3, theTextData.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(textStr);
            textStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(mColor)), location3, theTextData.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(textStr);
        }

        // Both buttons dismiss the dialog before calling back, so the callback runs with it
        // already closed.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onAgreed();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onDeclined();
                }
            }
        });

        // tv_chequxiao closes the dialog without storing anything.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        revokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming clears ysxy and ysxyQX, closes the confirmation (the handler's dialog
                // parameter shadows the field) and kills the process 1000 ms later on the main
                // looper. Unlike onDeclined, it does not finish MainUI first. Choosing cancel
                // changes nothing.
                new AlertDialog.Builder(context).setTitle("友情提示")
                        .setMessage("您的隐私协议撤销后会造成部分功能受限，APP运行将受到影响，你确定撤销隐私协议并退出当前APP？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                SharedPreferences mainSharedPreferences = MainUI.uiinstance.getSharedPreferences(MainUI.StrPublishID, Context.MODE_PRIVATE);
                                SharedPreferences.Editor mainSharedPreferencesEditor = mainSharedPreferences.edit();
                                mainSharedPreferencesEditor.putBoolean("ysxy", false);
                                mainSharedPreferencesEditor.putBoolean("ysxyQX", false);
                                mainSharedPreferencesEditor.commit();
                                dialog.cancel();
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                }, 1000);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            }
        });
    }
}
