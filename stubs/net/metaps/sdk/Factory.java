// Stand-in for the Metaps ad tracker: logs what it is told.
package net.metaps.sdk;

import android.app.Activity;
import android.util.Log;

import net.metaps.util.DeviceInfoException;
import net.metaps.util.ServerConnectionException;

public class Factory
{
	public static void sendAction(Activity activity, String userId, String name, String key, int scenario)
			throws InvalidSettingException, ServerConnectionException, DeviceInfoException
	{
		Log.i("Factory", "sendAction " + userId + " " + name + " " + scenario);
	}
}
