import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ane.MyAneExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Plays the AIR host (which is not to be had here) under Robolectric: loads the extension, hands
 * its context the host activity and calls the extension's functions as ActionScript would.
 * Run it with: mvn -B test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample
{
	@Test
	public void run() throws Exception
	{
		StandInServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FREExtension extension = new MyAneExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(host);
		Map<String, FREFunction> functions = context.getFunctions();

		System.out.println("readTextFile -> " + functions.get("readTextFile").call(context, new FREObject[0]).getAsString());
		System.out.println("math(21) -> " + functions.get("math").call(context, new FREObject[] { FREObject.newObject(21) }).getAsInt());
		System.out.println("pay(5, s1, t1) -> " + functions.get("pay").call(context,
				new FREObject[] { FREObject.newObject(5), FREObject.newObject("s1"), FREObject.newObject("t1") }).getAsBool());
		System.out.println("login -> " + functions.get("login").call(context, new FREObject[0]).getAsInt());
		Intent started = shadowOf(host).getNextStartedActivity();
		System.out.println("login started -> " + started.getComponent().getClassName());
		System.out.println("status events -> " + context.statusEvents.size());
		for (String[] event : context.statusEvents)
		{
			System.out.println("  " + event[0] + " " + event[1]);
		}
	}
}
