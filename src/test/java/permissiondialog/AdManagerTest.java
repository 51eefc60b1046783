/*
 * Checks AdManager against the ad stubs, which deliver loads through the main looper and, for
 * reward video, play through and reward at once. setUp clears both singletons, builds
 * AdStateManager on the ad_test preferences and replaces the static handler with one that records
 * each message code, so a test can see what AdManager posts. The reward test checks the no-ad
 * state, the tip records and a single message 1. The interstitial test checks that a click adds to
 * the state's daily count.
 */
package permissiondialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private AdStateManager state;
    private SharedPreferences prefs;
    private final List<Integer> messages = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both singletons outlive a test in the same process, so nulling them makes getInstance
        // build new ones on this activity.
        AdStateManager.instance = null;
        AdManager.instance = null;
        state = AdStateManager.getInstance(activity, "ad_test");
        prefs = activity.getSharedPreferences("ad_test", Context.MODE_PRIVATE);
        AdManager.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        AdManager.getInstance(activity, "test_position", state);
    }

    @Test
    public void rewardVideo_liftsAdsResetsTipsAndSendsMessageOne() {
        AdManager.instance.initRewardAd();
        assertEquals("", prefs.getString("NoGGDate_Add", "")); // the ad loads asynchronously
        // Running the looper delivers onAdReady. With the stub, a show then rewards and closes at
        // once, which sets the values below.
        shadowOf(Looper.getMainLooper()).idle();

        // State 2 is the no-ad window, the same value setNoAdMinutes gives in AdStateManagerTest.
        assertEquals(2, state.getAdState());
        assertEquals(0, prefs.getInt("record.bTipone", -1));
        assertEquals(1, prefs.getInt("record.bTiptwo", -1));
        assertTrue(state.shouldShowTip());
        assertFalse(state.shouldShowTip());
        assertEquals(1, messages.size());
        assertEquals(1, (int) messages.get(0));
    }

    @Test
    public void interstitial_isShownWhenReadyAndCountsAClick() {
        int clicks = state.dailyClickCount;
        // Sets the state as the callback so the click below can reach dailyClickCount.
        AdManager.instance.interstitialCallback = state;
        AdManager.instance.initInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();// onAdReady shows the ad it loaded
        AdManager.instance.interstitialAdListener.onAdClick();
        assertEquals(clicks + 1, state.dailyClickCount);
    }
}
