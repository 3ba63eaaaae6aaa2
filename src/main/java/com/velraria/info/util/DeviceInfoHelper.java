/*
 * Reads hardware and account identifiers from WifiManager, Build, Settings.Secure and
 * TelephonyManager. Null results become "" through orEmpty. The Wi-Fi and telephony readers also
 * turn any exception, such as a SecurityException when a permission is missing, into "".
 * getSerialNumber and getAndroidId have no try block, so an exception from them reaches the
 * caller.
 */
package com.velraria.info.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers for DeviceIdentifier. A value the device does not give (no permission, no SIM,
 * no Wi-Fi) is an empty string.
 */
public class DeviceInfoHelper
{
	public static String getMacAddress(Context context)
	{
		try
		{
			// The Wi-Fi service is taken from the application context, unlike the telephony calls,
			// which use the given context.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String getSerialNumber()
	{
		return orEmpty(Build.SERIAL);
	}

	public static String getImei(Context context)
	{
		try
		{
			return orEmpty(telephony(context).getDeviceId());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String getAndroidId(Context context)
	{
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static String getSimSerial(Context context)
	{
		try
		{
			return orEmpty(telephony(context).getSimSerialNumber());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public static String getSubscriberId(Context context)
	{
		try
		{
			return orEmpty(telephony(context).getSubscriberId());
		}
		catch (Exception e)
		{
			return "";
		}
	}

	private static TelephonyManager telephony(Context context)
	{
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Single place that maps a null platform value to "", so callers can concatenate results
	 * without null checks.
	 */
	private static String orEmpty(String value)
	{
		return value == null ? "" : value;
	}
}
