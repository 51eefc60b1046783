/*
 * Starts MainUI under Robolectric with the consent flag in the publish-ID preferences either set
 * or absent. It then drives the consent dialog, its two rule links, the revoke layout of the
 * policy dialog and the missed-order handler. It checks the stored flags, the SDK hooks, the login
 * count and whether the process is killed, and releases delayed work by advancing the main
 * looper's clock.
 */
package com.lemon.play.doudizhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.myapplication.PrivacyPolicyDialog;
import com.sdk.helper.VivoUnionHelper;
import com.tongqi.doudizhu.vivo.R;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import permissiondialog.RuleActivity;

/**
 * First-run consent, the rules page, the revoke mode and the missed orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
	SharedPreferences prefs;

	/**
	 * These SDK hooks are static fields and outlive a single test, so they are cleared first and
	 * each test's null and empty checks describe only its own run.
	 */
	@Before
	public void reset() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainUI.StrPublishID, 0);
		VivoUnionHelper.missOrderHandler = null;
		VivoUnionHelper.reportedOrders.clear();
		VivoUnionSDK.accountCallback = null;
		VivoAdManager.getInstance().config = null;
	}

	/**
	 * Runs every main-looper task that falls due within ms of the shadow clock; idle(0) runs only
	 * what is already due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void agreeingStoresConsentAndStartsTheSdks() {
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertSame(ui.Lemon.dialog, dialog);
		assertTrue(dialog.isShowing());
		int logins = VivoUnionHelper.loginCalls;

		dialog.findViewById(R.id.tv_ok).performClick();
		// Runs what the click posted without a delay, so the stored flag and the closed dialog can
		// be checked.
		idle(0);
		assertTrue(prefs.getBoolean("ysxy", false));
		assertFalse(dialog.isShowing());
		assertNotNull(VivoUnionHelper.missOrderHandler);
		assertSame(ui.mAcccountCallback, VivoUnionSDK.accountCallback);
		assertEquals(logins + 1, VivoUnionHelper.loginCalls);
		// The ad configuration is still null right after consent and present after ten seconds of
		// looper time, so the ad SDK starts from a delayed task and not inside the click.
		assertNull(VivoAdManager.getInstance().config);
		idle(10000);
		assertNotNull(VivoAdManager.getInstance().config);
	}

	@Test
	public void decliningEndsTheApp() {
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
		// Declining finishes the activity, kills the process and stores no consent.
		assertTrue(ui.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(prefs.getBoolean("ysxy", false));
		assertNull(VivoUnionHelper.missOrderHandler);
	}

	/**
	 * Clicks a link span and builds the rules activity from the exact intent MainUI started, so
	 * the title and address checked come from that intent's extras.
	 */
	static RuleActivity follow(MainUI ui, ClickableSpan link, TextView text) {
		link.onClick(text);
		Intent intent = shadowOf(ui).getNextStartedActivity();
		return Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
	}

	/**
	 * RuleActivity sets a bare WebView as its content, so the WebView is the content frame's only
	 * child, and its shadow keeps the last address it loaded.
	 */
	static String urlOf(RuleActivity page) {
		ViewGroup content = page.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void theTwoLinksOpenTheRulesPages() {
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		// The agreement text carries exactly two clickable spans: the first opens the user
		// agreement and the second the privacy policy.
		assertEquals(2, links.length);

		RuleActivity userRules = follow(ui, links[0], text);
		assertEquals("用户协议", userRules.getTitle().toString());
		assertEquals("http://www.publisher.example/update/Protocolv/userRules.html", urlOf(userRules));
		RuleActivity privacy = follow(ui, links[1], text);
		assertEquals("隐私政策", privacy.getTitle().toString());
		assertEquals("http://www.publisher.example/update/Protocolv/privateRuledoudizhu.html", urlOf(privacy));
	}

	@Test
	public void aLaterStartStartsTheSdksItselfAndReportsMissedOrders() {
		prefs.edit().putBoolean("ysxy", true).commit();
		MMUApplication app = (MMUApplication) RuntimeEnvironment.getApplication();
		// With consent already stored, calling onCreate again shows that the application starts
		// the ad SDK itself, and MainUI then opens without a dialog.
		app.onCreate();
		assertNotNull(VivoAdManager.getInstance().config);
		Robolectric.buildActivity(MainUI.class).setup();
		assertNull(ShadowDialog.getLatestDialog());

		// An empty order list reports nothing, and a list of two reports their ids in the order
		// given.
		VivoUnionHelper.missOrderHandler.process(new ArrayList<OrderResultInfo>());
		assertTrue(VivoUnionHelper.reportedOrders.isEmpty());
		VivoUnionHelper.missOrderHandler.process(Arrays.asList(new OrderResultInfo("T-2"), new OrderResultInfo("T-1")));
		assertEquals(Arrays.asList("T-2", "T-1"), VivoUnionHelper.reportedOrders);
	}

	@Test
	public void revokeModeAsksThenClearsConsentAndEndsTheApp() {
		// With both ysxy and ysxyQX stored, the policy dialog opened below shows its tip layout
		// instead of the agree layout.
		prefs.edit().putBoolean("ysxy", true).putBoolean("ysxyQX", true).commit();
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		PrivacyPolicyDialog policy = new PrivacyPolicyDialog();
		policy.showPolicyDialog(false, ui, "隐私政策", ui.Lemon.agreementText, R.color.link_color, ui.Lemon);
		assertEquals(View.GONE, policy.agreeLayout.getVisibility());
		assertEquals(View.VISIBLE, policy.tipLayout.getVisibility());

		// The close button only dismisses the dialog and consent stays stored, so the same dialog
		// can be shown again below.
		policy.cancelButton.performClick();// 关闭
		assertFalse(policy.dialog.isShowing());
		assertTrue(prefs.getBoolean("ysxy", false));

		policy.showPolicyDialog(false, ui, "隐私政策", ui.Lemon.agreementText, R.color.link_color, ui.Lemon);
		policy.revokeButton.performClick();// 撤销
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		// Once the confirmation's posted work runs, both flags are already cleared, but the
		// process is killed only after a further second of looper time.
		assertFalse(prefs.getBoolean("ysxy", true));
		assertFalse(prefs.getBoolean("ysxyQX", true));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		idle(1000);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
