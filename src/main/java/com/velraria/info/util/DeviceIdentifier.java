package com.velraria.info.util;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdentifier
{
	/**
	 * Builds a pipe-separated ID: a leading "2", then MAC, serial, IMEI, Android ID, SIM serial
	 * and subscriber ID, always in this order.
	 */
	public static final String getDeviceId(Context context)
	{
		// MAC address without colons, converted from hex to decimal
		String macAddress = DeviceInfoHelper.getMacAddress(context);
		if(!TextUtils.isEmpty(macAddress))
		{
			// Example: "00:00:00:00:01:0A" becomes "00000000010A", then "266". Leading zeros are
			// lost.
			long l = Long.parseLong(macAddress.replaceAll(":", ""), 16);
			macAddress = String.valueOf(l);
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("2");
		sb.append("|");
		sb.append(macAddress); // MAC Address
		sb.append("|");
		sb.append(DeviceInfoHelper.getSerialNumber()); // Serial Number
		sb.append("|");
		sb.append(DeviceInfoHelper.getImei(context)); // IMEI
		sb.append("|");
		sb.append(DeviceInfoHelper.getAndroidId(context)); // Android ID
		sb.append("|");
		sb.append(DeviceInfoHelper.getSimSerial(context)); // Sim Card Serial
		sb.append("|");
		sb.append(DeviceInfoHelper.getSubscriberId(context)); // Subscriber ID
		
		return sb.toString();
	}
}
