// Stand-in for the Tapjoy ad tracker's log switch: logs what it is told.
package com.tapjoy;

import android.util.Log;

public class TapjoyLog
{
	public static void enableLogging(boolean enable)
	{
		Log.i("TapjoyLog", "enableLogging " + enable);
	}
}
