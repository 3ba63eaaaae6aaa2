// Stand-in for the MobileAppTracker (MAT) ad tracker: logs what it is told.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

/**
 * Calls write info logs only; no install or event is reported.
 */
public class MobileAppTracker
{
	public MobileAppTracker(Context context, String advertiserId, String key)
	{
		Log.i("MobileAppTracker", "new " + advertiserId);
	}

	public void trackInstall()
	{
		Log.i("MobileAppTracker", "trackInstall");
	}

	public void trackAction(String event)
	{
		Log.i("MobileAppTracker", "trackAction " + event);
	}

	public void trackAction(String event, double revenue, String currency)
	{
		Log.i("MobileAppTracker", "trackAction " + event + " " + revenue + " " + currency);
	}
}
