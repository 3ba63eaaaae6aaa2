// Stand-in for the TalkingData game analytics session calls: logs what it is told.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

public class TalkingDataGA
{
	public static void onPause(Activity activity)
	{
		Log.i("TalkingDataGA", "onPause " + activity.getClass().getSimpleName());
	}

	public static void onResume(Activity activity)
	{
		Log.i("TalkingDataGA", "onResume " + activity.getClass().getSimpleName());
	}
}
