// Stand-in for the InMobi ad tracker: logs what it is told.
package com.inmobi.adtracker.androidsdk;

import android.content.Context;
import android.util.Log;

/**
 * One shared instance; calls write info logs and send no tracking data.
 */
public class IMAdTracker
{
	private static final IMAdTracker INSTANCE = new IMAdTracker();

	public static IMAdTracker getInstance()
	{
		return INSTANCE;
	}

	public void init(Context context, String appId)
	{
		Log.i("IMAdTracker", "init " + appId);
	}

	public void setReferrer(Context context, String referrer)
	{
		Log.i("IMAdTracker", "setReferrer " + referrer);
	}

	public void reportAppDownloadGoal()
	{
		Log.i("IMAdTracker", "reportAppDownloadGoal");
	}

	public void reportCustomGoal(String goal)
	{
		Log.i("IMAdTracker", "reportCustomGoal " + goal);
	}
}
