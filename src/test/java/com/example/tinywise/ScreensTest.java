/*
 * Covers the smaller screens under Robolectric: the VIP screen's code built from the device id,
 * and the settings screen's database, dialog, toast and intents. It also checks the help screen's
 * analytics calls and that the WeChat callback screen closes at once.
 */
package com.example.tinywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.example.tinywise.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static String vipCode(String deviceId) {
		// The permission is granted and the device id set before the screen is built, since the
		// code is read right after setup.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(deviceId);
		SaleInfoActivity activity = Robolectric.setupActivity(SaleInfoActivity.class);
		return ((TextView) activity.findViewById(R.id.txt_vip_num)).getText().toString();
	}

	@Test
	public void vipCardShowsTheCodeOfTheDeviceId() {
		assertEquals("1234 5678 9012 4182", vipCode("35123456789012"));
	}

	@Test
	public void vipCheckGroupIsReducedOnlyAboveTenThousand() {
		assertEquals("1742 0000 0000 10000", vipCode("35174200000000"));
	}

	@Test
	public void vipCardOpensWithoutACodeWhenTheDeviceIdIsMissingHexOrForbidden() {
		// A null id, an id with hex letters, and denied phone-state access each leave the code
		// empty while the screen still opens.
		assertEquals("", vipCode(null));
		assertEquals("", vipCode("35A0B0C0D0E0F0"));
		// Denies phone-state access in the telephony shadow for the last call.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		assertEquals("", vipCode("35123456789012"));
	}

	@Test
	public void settingsShowVersionOpenHelpAndWebsite() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		// Setting up the screen is enough for cardgold.db to exist on disk.
		assertTrue(activity.getDatabasePath("cardgold.db").exists());

		activity.findViewById(R.id.btn_version).performClick();
		// Item 0 of the version dialog is the version string.
		assertEquals("version1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);

		activity.findViewById(R.id.btn_update).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("1.0"));

		activity.findViewById(R.id.btn_help).performClick();
		assertEquals(HelpActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The website button starts an ACTION_VIEW intent for the site's address.
		activity.findViewById(R.id.btn_website).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.company-site.example", web.getDataString());
	}

	@Test
	public void helpShowsTheHelpTextAndReportsToAnalytics() {
		// pause is called so that onPause runs, which lets both analytics calls be logged.
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().pause().get();
		assertEquals(activity.getString(R.string.help_text),
				((TextView) activity.findViewById(R.id.txt_help)).getText().toString());
		// The test expects each MobclickAgent call to be logged under that tag together with the
		// activity's class name.
		String logs = ShadowLog.getLogsForTag("MobclickAgent").toString();
		assertTrue(logs, logs.contains("onResume " + HelpActivity.class.getName())
				&& logs.contains("onPause " + HelpActivity.class.getName()));
	}

	@Test
	public void weChatCallbackFinishes() {
		// Finishing during setup shows that the callback screen closes without any user action.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
