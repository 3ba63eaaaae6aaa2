/*
 * Exercises the library's side services against the server under Robolectric. Boot and
 * install-referrer broadcasts schedule a 30-minute alarm for TPMessageService. That service turns
 * a server notice into a notification or a TPMessageActivity picture screen. Tests also cover
 * DorriVioHelper's login intent and result getters, Ad_startActivity's tracker calls by flag,
 * DeviceIdentifier's joined id, and SQ_DialogManager's progress dialog. setUp logs in first, then
 * clears ShadowLog so each tracker check sees only lines from its own test.
 */
package com.renlalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.follow;
import static support.Sdk.host;
import static support.Sdk.login;
import static support.Sdk.nextStarted;
import static support.Sdk.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import ane.MyAneContext;

import com.DorriVio.SQ_DialogManager;
import com.DorriVio.SQ_Main;
import com.DorriVio.helper.DorriVioHelper;
import com.ad.start.Ad_startActivity;
import com.renlalio.service.TPMessageActivity;
import com.renlalio.service.TPMessageService;
import com.sq.login.R;
import com.velraria.info.util.DeviceIdentifier;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import support.Sdk;

@RunWith(RobolectricTestRunner.class)
public class PushAndLibraryTest
{
	private StandInServer server;
	private Application app;
	private MyAneContext context;

	@Before
	public void setUp() throws Exception
	{
		server = Sdk.server();
		app = RuntimeEnvironment.getApplication();
		context = host();
		login(context);
		ShadowLog.clear();
	}

	/**
	 * Returns a tag's log messages in order, which is how tracker calls are observed.
	 */
	private static List<String> logs(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private void assertServiceAlarm()
	{
		// getNextScheduledAlarm gives null when nothing is scheduled, so a missing alarm fails
		// here with an exception.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// 1000 * 60 * 30 = 1,800,000 ms, a 30-minute repeat.
		assertEquals(1000 * 60 * 30, alarm.getIntervalMs());
		// The alarm's pending intent must target TPMessageService.
		assertEquals(TPMessageService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bootSetsTheNoticeAlarm()
	{
		// The broadcast is only delivered once the main looper idles.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertServiceAlarm();
	}

	@Test
	public void installReferrerIsStoredHandedToEachTrackerAndSetsTheAlarm()
	{
		// The referrer holds '=' and a space, which shows which receivers get the value raw and
		// which get it encoded.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad one"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("utm_source=ad one", app.getSharedPreferences("calrania_referrer", 0).getString("calrania_referrer_name", null));
		for (String tracker : new String[] { "Tracker", "LineFreeCoinReceiver", "TrackingReceiver", "ReferralReceiver", "ReferrerReceiver" })
		{
			// Each of the five receiver tags logs the referrer exactly as sent.
			assertEquals(tracker, List.of("referrer utm_source=ad one"), logs(tracker));
		}
		// IMAdTracker gets the form-encoded value: "utm_source=ad one" becomes
		// "utm_source%3Dad+one", with '=' as %3D and the space as '+'.
		assertEquals(List.of("setReferrer utm_source%3Dad+one"), logs("IMAdTracker"));
		assertServiceAlarm();

		// Some stores spell the extra referer.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referer", "utm_source=ad two"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("utm_source=ad two", app.getSharedPreferences("calrania_referrer", 0).getString("calrania_referrer_name", null));
	}

	private void runNoticeService()
	{
		// The request count taken first lets the wait end as soon as the service has asked the
		// server.
		int before = server.requests.size();
		Robolectric.buildService(TPMessageService.class).create().startCommand(0, 1);
		waitFor(() -> server.requests.size() > before);
	}

	@Test
	public void aNotificationNoticeIsPostedOnceAndItsVersionKept()
	{
		// Notice type 1 is posted as a notification.
		server.setNotice(1, "新活动", "登录领元宝", "http://www.example.com/event");
		runNoticeService();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).size() == 1);
		Notification notice = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("新活动", notice.tickerText);
		assertEquals("登录领元宝", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens the notice's URL.
		assertEquals("http://www.example.com/event", shadowOf(notice.contentIntent).getSavedIntent().getDataString());
		// The notice version, 1, is stored as a long in sq_user, so the same notice is not posted
		// again.
		assertEquals(1, app.getSharedPreferences("sq_user", 0).getLong("tp_service_number", 0));
		// The service releases its wake lock when done.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A second run with the same notice version leaves the count at one.
		runNoticeService();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(manager).size());
	}

	@Test
	public void aPictureNoticeOpensThePictureScreen()
	{
		// Notice type 2 opens TPMessageActivity, whose content root's first child is an ImageView
		// holding the loaded picture.
		server.setNotice(2, "新活动", "登录领元宝", "http://www.example.com/picture");
		runNoticeService();
		TPMessageActivity screen = follow(TPMessageActivity.class);
		ImageView picture = (ImageView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(picture.getDrawable());
		// Clicking the picture starts an ACTION_VIEW intent for the notice URL.
		picture.performClick();
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/picture", browser.getDataString());
	}

	@Test
	public void withoutNetworkTheServiceAsksNothing()
	{
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network is marked disconnected, so the service must skip its request.
		for (NetworkInfo network : cm.getAllNetworkInfo())
		{
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		server.setNotice(1, "新活动", "登录领元宝", "http://www.example.com/event");
		int before = server.requests.size();
		Robolectric.buildService(TPMessageService.class).create().startCommand(0, 1);
		// A single idle is used here, because waitFor would time out waiting for a request that
		// never comes.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before, server.requests.size());
	}

	@Test
	public void dorriVioHelperOpensTheLoginHubAndReadsTheResult()
	{
		Activity game = context.getActivity();
		// startLogin starts SQ_Main, passes the target class in the TOCLASS extra and finishes the
		// calling activity.
		DorriVioHelper.startLogin(game, Activity.class);
		Intent hub = nextStarted();
		assertEquals(SQ_Main.class.getName(), hub.getComponent().getClassName());
		assertEquals(Activity.class, hub.getSerializableExtra(DorriVioHelper.TOCLASS));
		assertTrue(game.isFinishing());

		// The getters read the username, sessionid and channel extras; a null intent gives null.
		Intent result = new Intent().putExtra("username", "player01").putExtra("sessionid", "s-1").putExtra("channel", "renlalio");
		assertEquals("player01", DorriVioHelper.getUserName(result));
		assertEquals("s-1", DorriVioHelper.getSessionId(result));
		assertEquals("renlalio", DorriVioHelper.getChannel(result));
		assertNull(DorriVioHelper.getUserName(null));
	}

	@Test
	public void adTrackersStartFromTheManifestAndReportByFlag() throws Exception
	{
		// With the static tracker cleared, payCallback before startAd logs nothing.
		ReflectionHelpers.setStaticField(Ad_startActivity.class, "mobileAppTracker", null);
		Ad_startActivity.payCallback("purchase", 4.99, "USD");
		assertTrue(logs("MobileAppTracker").isEmpty());

		Activity game = context.getActivity();
		// startAd starts each tracker once with its configured key, visible as one or two lines
		// per tag.
		Ad_startActivity.startAd(game);
		assertEquals(List.of("requestTapjoyConnect tapjoy-app"), logs("TapjoyConnect"));
		assertEquals(List.of("launchAppcpa appcap-key"), logs("TalkingDataAppCpa"));
		assertEquals(List.of("init inmobi-id", "reportAppDownloadGoal"), logs("IMAdTracker"));
		assertEquals(List.of("sendAction metaps-user metaps-name 0"), logs("Factory"));
		assertEquals(List.of("new mat-id", "trackInstall"), logs("MobileAppTracker"));

		ShadowLog.clear();
		// With flag 0, successpay and successpay2 together give one track point, two goals
		// ("zhuce", then "pay") and one registration action.
		Ad_startActivity.setFlag(0);
		Ad_startActivity.successpay(game);
		Ad_startActivity.successpay2(game);
		assertEquals(List.of("customizedTrackPoint appcap-key"), logs("TalkingDataAppCpa"));
		assertEquals(List.of("reportCustomGoal zhuce", "reportCustomGoal pay"), logs("IMAdTracker"));
		assertEquals(List.of("trackAction registration"), logs("MobileAppTracker"));

		ShadowLog.clear();
		// With flag 1, successpay2 logs only the track point, and payCallback logs the purchase
		// with amount and currency.
		Ad_startActivity.setFlag(1);
		Ad_startActivity.successpay2(game);
		Ad_startActivity.payCallback("purchase", 4.99, "USD");
		// The flag is put back to 0 before the asserts, so a failing assert cannot leave flag 1
		// for later tests.
		Ad_startActivity.setFlag(0);
		assertEquals(List.of("customizedTrackPoint appcap-key"), logs("TalkingDataAppCpa"));
		assertEquals(List.of("trackAction purchase 4.99 USD"), logs("MobileAppTracker"));
	}

	@Test
	public void deviceIdJoinsTheIdentifiersWithTheMacInDecimal()
	{
		// READ_PHONE_STATE is granted so the telephony identifiers can be read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The MAC's last two bytes, 0x01 and 0x0A, read as one number give 0x010A = 266, the
		// second field of the id.
		shadowOf(wifi).setMacAddress("00:00:00:00:01:0A");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER123");
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSimSerialNumber("8986001");
		shadowOf(phone).setSubscriberId("460001");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		// After the leading "2", the fields are the MAC number, serial, device id, Android id, SIM
		// serial and subscriber id, joined with '|'.
		assertEquals("2|266|SER123|356938035643809|a1b2c3|8986001|460001", DeviceIdentifier.getDeviceId(app));
	}

	@Test
	public void dialogManagerShowsAndClosesTheProgress()
	{
		Activity game = context.getActivity();
		// getInstace keeps one manager in the static mManager; Sdk.server frees it before each
		// test.
		SQ_DialogManager manager = SQ_DialogManager.getInstace(game);
		assertFalse(manager.isOpenProgress());
		manager.openProgress();
		assertTrue(manager.isOpenProgress());
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The progress dialog shows sq_waitingmsg in its sq_message view.
		assertEquals(game.getString(R.string.sq_waitingmsg), ((TextView) dialog.findViewById(R.id.sq_message)).getText().toString());

		manager.closeProgress();
		assertFalse(manager.isOpenProgress());
		assertFalse(dialog.isShowing());

		manager.openProgress();
		// free clears mManager even while a progress is open, so the next getInstace builds a
		// fresh manager with no progress.
		manager.free();
		assertNull(SQ_DialogManager.mManager);
		assertFalse(SQ_DialogManager.getInstace(game).isOpenProgress());
	}
}
