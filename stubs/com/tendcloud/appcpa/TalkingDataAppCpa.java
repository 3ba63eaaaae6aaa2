// Stand-in for the TalkingData (AppCap) ad tracker: logs what it is told.
package com.tendcloud.appcpa;

import android.app.Activity;
import android.util.Log;

public class TalkingDataAppCpa
{
	public static void launchAppcpa(Activity activity, String key)
	{
		Log.i("TalkingDataAppCpa", "launchAppcpa " + key);
	}

	public static void customizedTrackPoint(Activity activity, String key)
	{
		Log.i("TalkingDataAppCpa", "customizedTrackPoint " + key);
	}
}
