// Stand-in for the MobileAppTracker install-referrer receiver: logs the referrer it is handed.
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Tracker extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("Tracker", "referrer " + intent.getStringExtra("referrer"));
	}
}
