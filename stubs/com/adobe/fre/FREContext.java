// Stand-in for the Adobe AIR runtime's FREContext (the AIR host is not to be had here). The host
// hands it the running activity; status events are recorded for the host and printed.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	private Activity activity;
	/** Every dispatched status event as {code, level}, in order. */
	public final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** Called by the host before it calls any function of this context. */
	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public Activity getActivity()
	{
		return activity;
	}

	/** Looks "type.name" up in the running app's package; 0 when it has no such resource. */
	public int getResourceId(String typeDotName)
	{
		int dot = typeDotName.indexOf('.');
		return activity.getResources().getIdentifier(typeDotName.substring(dot + 1),
				typeDotName.substring(0, dot), activity.getPackageName());
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		synchronized (statusEvents)
		{
			statusEvents.add(new String[] { code, level });
		}
		System.out.println("status event: " + code + " " + level);
	}
}
