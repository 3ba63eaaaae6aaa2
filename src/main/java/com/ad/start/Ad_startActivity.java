/*
 * Reports app installs and in-app events to several ad-tracking services, using keys read from the
 * app's manifest meta-data. startAd must run first: it reads the keys, starts each service in turn
 * and keeps the MobileAppTracker in a static field. That field is then used by payCallback,
 * onStart and successpay. A static flag decides whether successpay or successpay2 also sends the
 * AppCpa track point.
 */
package com.ad.start;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.mobileapptracker.MobileAppTracker;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

import net.metaps.sdk.Factory;
import net.metaps.sdk.InvalidSettingException;
import net.metaps.util.DeviceInfoException;
import net.metaps.util.ServerConnectionException;

public class Ad_startActivity
{

	/**
	 * Set only by startAd; shared by every later tracking call, so it stays null until startAd has
	 * reached its last step.
	 */
	private static MobileAppTracker mobileAppTracker;
	/**
	 * Starts at 0 and changes only through setFlag; 0 lets successpay send the AppCpa point, and 1
	 * lets successpay2 send it.
	 */
	private static int flag = 0;


	/**
	 * Throws if the package info can't be read; otherwise it starts Tapjoy, AppCpa, InMobi, Metaps
	 * and MAT in that order.
	 */
	public static void startAd(Activity instance) throws Exception
	{
		// Tapjoy
		ApplicationInfo appInfo = null;
		try
		{
			// GET_META_DATA is needed for metaData to be filled in; without it the key lookups
			// below have no bundle to read.
			appInfo = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing package only logs here and leaves appInfo null, which the check below
			// turns into a thrown Exception.
			e.printStackTrace();
		}
		if (appInfo == null)
		{
			Log.d("Ad_start", "ApplicationInfo is null");
			throw new Exception("ApplicationInfo is null");
		}
		// Every key drops its first three characters, so a stored "abc123" gives "123"; a value
		// shorter than three characters makes substring throw.
		String TP_TAPJOY_APPID = String.valueOf(appInfo.metaData.get("TP_TAPJOY_APPID")).substring(3);
		String TP_TAPJOY_SECRET_KEY = String.valueOf(appInfo.metaData.get("TP_TAPJOY_SECRET_KEY")).substring(3);
		String TP_APPCAP_KEY = String.valueOf(appInfo.metaData.get("TP_APPCAP_KEY")).substring(3);
		String TP_INMOBI_ID = String.valueOf(appInfo.metaData.get("TP_INMOBI_ID")).substring(3);
		String TP_METAPS_USERID = String.valueOf(appInfo.metaData.get("TP_METAPS_USERID")).substring(3);
		String TP_METAPS_NAME = String.valueOf(appInfo.metaData.get("TP_METAPS_NAME")).substring(3);
		String TP_METAPS_KEY = String.valueOf(appInfo.metaData.get("TP_METAPS_KEY")).substring(3);
		if (TP_TAPJOY_APPID == null || TP_TAPJOY_SECRET_KEY == null || TP_APPCAP_KEY == null || TP_INMOBI_ID == null
				|| TP_METAPS_USERID == null || TP_METAPS_NAME == null || TP_METAPS_KEY == null)
		{
			throw new Exception("TP_TAPJOY_APPID = " + TP_TAPJOY_APPID + "TP_TAPJOY_SECRET_KEY = " + TP_TAPJOY_SECRET_KEY + "TP_TALKINGDATA_ID = "
					+ TP_APPCAP_KEY + "TP_INMOBI_ID = " + TP_INMOBI_ID + "TP_METAPS_USERID = " + TP_METAPS_USERID + "TP_METAPS_NAME = " + TP_METAPS_NAME
					+ "TP_METAPS_KEY = " + TP_METAPS_KEY);
		}
		// secret keys are not written to the log
		Log.d("ad_debug", "TP_TAPJOY_APPID = " + TP_TAPJOY_APPID + "TP_TALKINGDATA_ID = "
				+ TP_APPCAP_KEY + "TP_INMOBI_ID = " + TP_INMOBI_ID + "TP_METAPS_USERID = " + TP_METAPS_USERID + "TP_METAPS_NAME = " + TP_METAPS_NAME);
		
		TapjoyLog.enableLogging(true);
		
		TapjoyConnect.requestTapjoyConnect(instance.getApplicationContext(), TP_TAPJOY_APPID, TP_TAPJOY_SECRET_KEY);
		
		// AppCap
		TalkingDataAppCpa.launchAppcpa(instance, TP_APPCAP_KEY);
		
		// InMobi
		IMAdTracker.getInstance().init(instance.getApplicationContext(), TP_INMOBI_ID);
		// The tracker is initialised on the line above before the goal is reported through the
		// same singleton.
		IMAdTracker.getInstance().reportAppDownloadGoal();
		
		// Metaps failures are only printed, so the MAT install tracking after this block still
		// runs.
		try
		{
			Factory.sendAction(instance, TP_METAPS_USERID, TP_METAPS_NAME, TP_METAPS_KEY, 0);
		}
		catch (InvalidSettingException e)
		{
			e.printStackTrace();
		}
		catch (ServerConnectionException e)
		{
			e.printStackTrace();
		}
		catch (DeviceInfoException e)
		{
			e.printStackTrace();
		}
		
		// Mat
		String TP_MAT_ID = String.valueOf(appInfo.metaData.get("TP_MAT_ID")).substring(3);
		String TP_MAT_KEY = String.valueOf(appInfo.metaData.get("TP_MAT_KEY")).substring(3);
		
		// Kept in the static field so later event calls reuse this tracker after trackInstall.
		mobileAppTracker = new MobileAppTracker(instance.getApplicationContext(), TP_MAT_ID, TP_MAT_KEY);
		mobileAppTracker.trackInstall();
	}

	/**
	 * 计费点成功后的回调方法
	 * 
	 * @param strEventStr
	 * @param dRenvenueDouble
	 * @param strCurrencyStr
	 */
	public static void payCallback(String strEventStr, double dRenvenueDouble, String strCurrencyStr)
	{
		// Before startAd has set the tracker, the revenue event is dropped instead of sent.
		if (mobileAppTracker != null)
			mobileAppTracker.trackAction(strEventStr, dRenvenueDouble, strCurrencyStr);
	}
	
	public static void onStart(Activity instance)
	{
		// Needs startAd to have run, because the tracker is used here without a null check.
		mobileAppTracker.trackAction("open");
	}

	/**
	 * 在APP 的mainActivity的onPause()中调用
	 * 
	 * @param instance
	 */
	public static void onPause(Activity instance)
	{
		TalkingDataGA.onPause(instance);
	}

	/**
	 * 在APP 的mainActivity的onResume()中调用
	 * 
	 * @param instance
	 */
	public static void onResume(Activity instance)
	{
		TalkingDataGA.onResume(instance);
	}

	/**
	 * 注册计费点
	 * 
	 * @param instance
	 * @throws Exception
	 */
	public static void successpay(Activity instance) throws Exception
	{
		// MAT
		mobileAppTracker.trackAction("registration");
		// InMobi
		IMAdTracker.getInstance().reportCustomGoal("zhuce");
		// AppCap
		if (getFlag() == 0)
		{
			// The manifest is read again here, and only when the flag is 0, so the key lookup
			// happens only when AppCpa is actually called.
			ApplicationInfo appInfo = null;
			try
			{
				appInfo = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			if (appInfo == null)
			{
				Log.d("Ad_start", "ApplicationInfo is null");
				throw new Exception("ApplicationInfo is null");
			}
			// The same key and three-character rule as startAd; a missing key is refused below.
			String TP_APPCAP_KEY = meta(appInfo, "TP_APPCAP_KEY");
			if (TP_APPCAP_KEY == null)
			{
				throw new Exception("successpay TP_APPCAP_KEY = " + TP_APPCAP_KEY);
			}
			TalkingDataAppCpa.customizedTrackPoint(instance, TP_APPCAP_KEY);
		}
	}

	/**
	 * 付费计费点
	 * 
	 * @param instance
	 * @throws Exception
	 */
	public static void successpay2(Activity instance) throws Exception
	{
		
		// InMobi
		IMAdTracker.getInstance().reportCustomGoal("pay");
		// AppCap
		if (getFlag() == 1)
		{
			// Same lookup as in successpay, but reached only when the flag is 1, so a given flag
			// value sends the AppCpa point from just one of the two methods.
			ApplicationInfo appInfo = null;
			try
			{
				appInfo = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			if (appInfo == null)
			{
				Log.d("Ad_start", "ApplicationInfo is null");
				throw new Exception("ApplicationInfo is null");
			}
			String TP_APPCAP_KEY = meta(appInfo, "TP_APPCAP_KEY");
			if (TP_APPCAP_KEY == null)
			{
				throw new Exception("successpay2 TP_APPCAP_KEY = " + TP_APPCAP_KEY);
			}
			TalkingDataAppCpa.customizedTrackPoint(instance, TP_APPCAP_KEY);
		}
	}

	/** The meta-data value of key after its three-character prefix, or null when the key is missing. */
	private static String meta(ApplicationInfo appInfo, String key)
	{
		Object value = appInfo.metaData.get(key);
		// Checks for null before String.valueOf, so a missing key returns null rather than being
		// turned into text.
		return value == null ? null : String.valueOf(value).substring(3);
	}

	public static int getFlag()
	{
		return flag;
	}

	/**
	 * Chooses which of successpay and successpay2 sends the AppCpa point; only 0 and 1 are tested
	 * there, so any other value stops both.
	 */
	public static void setFlag(int flag)
	{
		Ad_startActivity.flag = flag;
	}
}
