/*
 * Drives the settings screen that MainUI's menu button starts, through Robolectric: open gets past
 * the splash, taps the button and builds the started activity from the captured intent. pick and
 * check replay what the framework does with a user's choice, so the screen's own change listeners
 * update the live Lemon object and the stored preferences. The tests read the result back from
 * Lemon, from a freshly built MainUI, from a settings screen built with no game behind it, and
 * from the table renderer after the game activity restarts. The paid entries depend on flags kept
 * in SharedPrefsConfig.PREFS_NAME.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.sdk.helper.VivoUnionHelper;
import com.util.SharedPrefsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Settings: the screen MenuButton opens, its effect on Lemon, and the paid gate.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
	/**
	 * Kept so a test can drive the game activity through its lifecycle, as the paid-picks test
	 * does with pause, stop, restart and resume.
	 */
	ActivityController<MainUI> controller;
	MainUI ui;
	TestPreferenctScreenActivity settings;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(MainUI.class).setup();
		ui = controller.get();
		// 开始游戏 on the splash, then the menu of the game
		PlayGameTest.tapStart(ui);
		// Checks that tapStart got past the splash: the test requires a background index other
		// than -1 before it presses the menu button.
		assertNotEquals(-1, ui.Lemon.bgIndex);
		ui.MenuButton.performClick();
		// The button only starts an intent, which Robolectric records instead of launching, so the
		// settings activity is built by hand from that intent, with any extras the menu put in it.
		Intent intent = shadowOf(ui).getNextStartedActivity();
		assertEquals(TestPreferenctScreenActivity.class.getName(), intent.getComponent().getClassName());
		settings = Robolectric.buildActivity(TestPreferenctScreenActivity.class, intent).setup().get();
	}

	// what the framework does with a pick: the listener first, then the stored value
	static void pick(ListPreference list, String value) {
		// A false return from the listener rejects the choice and leaves the stored value as it
		// was. The screen must have set a listener, or this call throws a NullPointerException.
		if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) {
			list.setValue(value);
		}
	}

	static void check(CheckBoxPreference box, boolean value) {
		if (box.getOnPreferenceChangeListener().onPreferenceChange(box, value)) {
			box.setChecked(value);
		}
	}

	@Test
	public void changesTakeEffectInLemonAndAreSaved() {
		pick(settings.selfVoice, "1");
		pick(settings.rightVoice, "0");
		check(settings.soundEffect, false);
		check(settings.showHint, true);
		check(settings.handMode, false);
		assertFalse(ui.Lemon.selfMaleVoice);
		assertTrue(ui.Lemon.rightMaleVoice);
		assertFalse(ui.Lemon.soundOn);
		assertTrue(ui.Lemon.showHint);
		assertFalse(ui.Lemon.handHabit);
		// Value "1" is the female voice, so the summary reads 女声 and selfMaleVoice is false, while
		// "0" on the right gives a male voice.
		assertEquals("女声", settings.selfVoice.getSummary());

		// the next start reads them back
		ui = Robolectric.buildActivity(MainUI.class).setup().get();
		assertFalse(ui.Lemon.selfMaleVoice);
		assertTrue(ui.Lemon.rightMaleVoice);
		assertFalse(ui.Lemon.soundOn);
		assertTrue(ui.Lemon.showHint);
		assertFalse(ui.Lemon.handHabit);
	}

	@Test
	public void opensAloneWhenRestoredWithoutTheGame() {
		PreferenceManager.getDefaultSharedPreferences(ui).edit().putString("self", "1").commit();
		MainUI.uiinstance = null;// a restore after the process died recreates only this screen
		// Built with no intent, so the screen must take its summary from the default preferences
		// written above, not from a running game.
		settings = Robolectric.buildActivity(TestPreferenctScreenActivity.class).setup().get();
		assertEquals("女声", settings.selfVoice.getSummary());
	}

	static void click(Preference preference, PreferenceScreen screen) {
		// Preference.performClick(PreferenceScreen) is not public, so reflection calls it. A tap
		// goes through this method, which lets a list open its dialog or the screen's click
		// handling refuse it.
		ReflectionHelpers.callInstanceMethod(preference, "performClick", ClassParameter.from(PreferenceScreen.class, screen));
	}

	@Test
	public void cardStyleAndBackgroundNeedPayment() {
		// loginCalls is a static counter in the helper stub and keeps counting across tests, so
		// the checks compare against this starting value.
		int logins = VivoUnionHelper.loginCalls;
		click(settings.cardViewStyle, settings.getPreferenceScreen());
		assertEquals("使用此功能需要支付", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.cardViewStyle.getDialog().isShowing());
		assertEquals(logins + 1, VivoUnionHelper.loginCalls);

		ShadowToast.reset();
		// Sets the paid flag for the background only, while the card style above stays unpaid.
		// With the flag set, the dialog opens and no toast or extra sign-in follows.
		ui.getSharedPreferences(SharedPrefsConfig.PREFS_NAME, 0).edit().putBoolean("iBgIndexStyle", true).commit();
		click(settings.backgroundStyle, settings.getPreferenceScreen());
		assertTrue(settings.backgroundStyle.getDialog().isShowing());
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(logins + 1, VivoUnionHelper.loginCalls);
	}

	@Test
	public void paidPicksReachTheTableOnReturnAndSurviveAHandTap() {
		ui.getSharedPreferences(SharedPrefsConfig.PREFS_NAME, 0).edit()
				.putBoolean("chessStyle", true).putBoolean("iBgIndexStyle", true).commit();
		click(settings.cardViewStyle, settings.getPreferenceScreen());
		pick(settings.cardViewStyle, "0");// 大字
		click(settings.backgroundStyle, settings.getPreferenceScreen());
		pick(settings.backgroundStyle, "6");// 炫彩
		check(settings.handMode, false);
		// The picks are stored as strings in the default preferences, not in the store that holds
		// the paid flags.
		assertEquals("6", PreferenceManager.getDefaultSharedPreferences(ui).getString("iBgIndex", null));
		assertEquals("0", PreferenceManager.getDefaultSharedPreferences(ui).getString("iViewCardIndex", null));

		// Runs a full stop and restart cycle of the game activity, because the test expects the
		// picks to reach Lemon and the renderer on return.
		controller.pause().stop().restart().resume();
		assertEquals(0, ui.Lemon.cardIndex);
		assertEquals(6, ui.Lemon.bgIndex);
		TableRenderer board = ui.m_panelView.board;
		// Compares one pixel of the background in use with the same pixel of asset b6.dmt, the
		// asset expected for background 6.
		assertEquals(board.loadAssetBitmap("b6.dmt").getPixel(0, 0), board.backgroundBitmap.getPixel(0, 0));
		// Card style 0 expects face 0 to be xs2.dmt scaled to the current card size. sameAs
		// compares size, config and every pixel.
		assertTrue(Bitmap.createScaledBitmap(board.loadAssetBitmap("xs2.dmt"), board.cardWidth, board.cardHeight, true)
				.sameAs(board.cardFaces[0]));
	}
}
