// Stand-in for an ad tracker's install-referrer receiver: logs the referrer it is handed.
package com.track.conversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TrackingReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("TrackingReceiver", "referrer " + intent.getStringExtra("referrer"));
	}
}
