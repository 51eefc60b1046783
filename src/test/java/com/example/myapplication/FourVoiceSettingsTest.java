package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceScreen;

import com.lemon.play.doudizhu.MainUI;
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
 * Job "four-voice settings": the other version's screen runs against this program's MainUI.
 */
@RunWith(RobolectricTestRunner.class)
public class FourVoiceSettingsTest {

	@Test
	public void showsItsItemsKeepsThePaidGateAndCloses() {
		MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
		TestPreferenctScreenActivity screen = Robolectric.buildActivity(TestPreferenctScreenActivity.class).setup().get();
		assertEquals(String.valueOf(ui.Lemon.bgIndex), screen.bgIndexPreference.getValue());

		if (screen.friendPreference.getOnPreferenceChangeListener().onPreferenceChange(screen.friendPreference, "1")) {
			screen.friendPreference.setValue("1");
		}
		assertEquals("女声", screen.friendPreference.getSummary());

		int logins = VivoUnionHelper.loginCalls;
		ReflectionHelpers.callInstanceMethod(screen.cardIndexPreference, "performClick",
				ClassParameter.from(PreferenceScreen.class, screen.getPreferenceScreen()));
		assertEquals("使用此功能需要支付", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.cardIndexPreference.getDialog().isShowing());
		assertEquals(logins + 1, VivoUnionHelper.loginCalls);

		screen.findViewById(R.id.setguanbi).performClick();
		assertTrue(screen.isFinishing());
	}
}
