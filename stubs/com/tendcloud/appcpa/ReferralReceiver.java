// Stand-in for the TalkingData install-referrer receiver: logs the referrer it is handed.
package com.tendcloud.appcpa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("ReferralReceiver", "referrer " + intent.getStringExtra("referrer"));
	}
}
