/*
 * Opens the settings screen over a started MainUI and checks, in one pass, that it leaves the
 * stored background alone and shows the picked voice as its summary. It also checks that the paid
 * card-style item is refused with a toast and one login call, that the close button finishes the
 * screen, and that 开始游戏 afterwards still leaves the splash.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.lemon.play.doudizhu.MainUI;
import com.lemon.play.doudizhu.PlayGameTest;
import com.sdk.helper.VivoUnionHelper;
import com.tongqi.doudizhu.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The four-voice settings screen: the other version's screen runs against this program's MainUI.
 */
@RunWith(RobolectricTestRunner.class)
public class FourVoiceSettingsTest {

	@Test
	public void showsItsItemsKeepsThePaidGateAndCloses() {
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ui);
		String storedBackground = prefs.getString("iBgIndex", null);
		// opened over the splash, it keeps the stored background
		TestPreferenctScreenActivity screen = Robolectric.buildActivity(TestPreferenctScreenActivity.class).setup().get();
		assertEquals(storedBackground, prefs.getString("iBgIndex", null));

		// The change listener is called by hand, and the value is stored only when the listener
		// returns true, as a list preference does, so the summary check sees what the listener
		// allowed.
		if (screen.friendPreference.getOnPreferenceChangeListener().onPreferenceChange(screen.friendPreference, "1")) {
			screen.friendPreference.setValue("1");
		}
		assertEquals("女声", screen.friendPreference.getSummary());

		// The login count is read before the click so the check below needs exactly one new login
		// from the refused item.
		int logins = VivoUnionHelper.loginCalls;
		ReflectionHelpers.callInstanceMethod(screen.cardIndexPreference, "performClick",
				ClassParameter.from(PreferenceScreen.class, screen.getPreferenceScreen()));
		assertEquals("使用此功能需要支付", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.cardIndexPreference.getDialog().isShowing());
		assertEquals(logins + 1, VivoUnionHelper.loginCalls);

		screen.findViewById(R.id.setguanbi).performClick();
		assertTrue(screen.isFinishing());

		// 开始游戏 still leaves the splash
		PlayGameTest.tapStart(ui);
		// bgIndex is -1 while the splash shows, so any other value means the game screen opened.
		assertNotEquals(-1, ui.Lemon.bgIndex);
	}
}
