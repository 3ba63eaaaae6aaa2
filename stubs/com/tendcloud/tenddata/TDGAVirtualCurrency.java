// Stand-in for the TalkingData charge reports: logs what it is told.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency
{
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType)
	{
		Log.i("TDGAVirtualCurrency", "onChargeRequest " + orderId + " " + currencyAmount + " " + currencyType + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId)
	{
		Log.i("TDGAVirtualCurrency", "onChargeSuccess " + orderId);
	}
}
