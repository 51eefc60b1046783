/*
 * Tests AdStateManager's rules on a fresh instance over the ad_test preferences. It covers the
 * daily click count kept under gg_date and gg_adcount, the click caps behind canShowAd and
 * getAdState, the no-ad deadline saved as NoGGDate_Add, and the staged tips. Dates are built with
 * the same patterns the stored strings use, so a test can compare against today or parse the saved
 * deadline.
 */
package permissiondialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdStateManagerTest {
    private AdStateManager state;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset so that getInstance reads this test's preferences instead of reusing an instance
        // from an earlier test.
        AdStateManager.instance = null;
        state = AdStateManager.getInstance(activity, "ad_test");
        prefs = activity.getSharedPreferences("ad_test", Context.MODE_PRIVATE);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    @Test
    public void loadClickData_keepsTodaysCountAndResetsOnANewDay() {
        String today = day(System.currentTimeMillis());
        prefs.edit().putString("gg_date", today).putInt("gg_adcount", 5).commit();
        assertEquals(5, state.loadClickData());
        assertEquals(5, state.dailyClickCount);

        // Same count but yesterday's date: loading resets the count to 0 and rewrites the date as
        // today.
        prefs.edit().putString("gg_date", day(System.currentTimeMillis() - 24L * 60 * 60 * 1000)).commit();
        assertEquals(0, state.loadClickData());
        assertEquals(0, state.dailyClickCount);
        assertEquals(0, prefs.getInt("gg_adcount", -1));
        assertEquals(today, prefs.getString("gg_date", ""));
    }

    @Test
    public void clickCaps_totalOfThreeThenDailyOfTen() {
        // The caps as this test shows them: three clicks in total stop ads with state 0, and ten
        // in a day stop them with state 1, even after resetClicks clears the total.
        assertTrue(state.canShowAd());
        state.recordClick();
        state.recordClick();
        assertTrue(state.canShowAd());
        state.recordClick();
        assertFalse(state.canShowAd());
        assertEquals(0, state.getAdState());

        for (int i = 0; i < 7; i++) {
            state.recordClick();
        }
        state.resetClicks(); // total back to 0, so only the daily count of 10 blocks
        // The seven extra clicks make the daily count 3 + 7 = 10.
        assertEquals(10, state.dailyClickCount);
        assertFalse(state.canShowAd());
        assertEquals(1, state.getAdState());
    }

    @Test
    public void noAdWindow_blocksAdsUntilTheDeadline() throws Exception {
        assertEquals(0, state.getAdState());
        assertEquals("", state.getNoAdText());

        // Taken before the call so the saved deadline can be bounded from below.
        long before = System.currentTimeMillis();
        state.setNoAdMinutes(60);
        assertEquals(2, state.getAdState());
        assertFalse(state.canShowAd());

        Date until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(prefs.getString("NoGGDate_Add", ""));
        long ahead = until.getTime() - before;
        // The deadline is saved to the second, so dropping milliseconds can leave it up to a
        // second short of 60 minutes. This is why the test accepts the range (59, 60] minutes
        // instead of equality.
        assertTrue(ahead > 59 * 60 * 1000L && ahead <= 60 * 60 * 1000L);
        // The shown text puts a fixed prefix before a minute-precision date that uses slashes.
        assertEquals("广告状态：免至" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(until), state.getNoAdText());
    }

    @Test
    public void tipStages_firstAlwaysShowsAndResetLeavesOnlyTheFirst() {
        assertTrue(state.shouldShowTip());

        // After a reset the first call shows a tip again, and the 500 calls after it show none.
        state.resetTipRecord();
        assertTrue(state.shouldShowTip());
        for (int i = 0; i < 500; i++) {
            assertFalse(state.shouldShowTip());
        }
    }
}
