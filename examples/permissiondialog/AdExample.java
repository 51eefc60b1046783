// Shows the permissiondialog library as one activity uses it, on the ad stand-in: a reward video
// that lifts ads for a while, the ad state, a click on an interstitial, the loading dialog and the
// notch check (off a vivo device the library prints why: no android.util.FtFeature).
// Run: mvn -q test -Dtest=AdExample
package permissiondialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdStateManager stateManager = AdStateManager.getInstance(activity, "ad_example");
        AdManager adManager = AdManager.getInstance(activity, "example_position", stateManager);
        AdManager.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                System.out.println("handler got message " + msg.what);
            }
        };

        // The reward video loads, plays and rewards; onRewardVerify lifts ads and sends message 1.
        adManager.initRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ad state: " + stateManager.getAdState());
        System.out.println(stateManager.getNoAdText());
        System.out.println("can show ad: " + stateManager.canShowAd());

        // The interstitial loads and shows itself; a user tap on it reaches onAdClick.
        adManager.interstitialCallback = stateManager;
        adManager.initInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        adManager.interstitialAdListener.onAdClick();
        System.out.println("clicks: " + stateManager.dailyClickCount);

        LoadingProgressDialog dialog = new LoadingProgressDialog(activity);
        dialog.show();
        dialog.startProgressAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TextView percent = dialog.findViewById(app.dialog.res.R.id.tv_percent);
        System.out.println("loading dialog at " + percent.getText() + ", showing: " + dialog.isShowing());

        System.out.println("has notch: " + NotchUtils.hasNotch(activity));
    }
}
