package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import ane.MyAneContext;
import ane.MyAneExtension;

import com.DorriVio.SQ_DialogManager;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Plays the AIR host and the player: starts screens the way the SDK starts them, and waits for the network. */
public final class Sdk
{
	private Sdk()
	{
	}

	/** The stand-in server, forgetting what earlier tests did, and the SDK's process-wide dialog manager freed. */
	public static StandInServer server() throws Exception
	{
		StandInServer server = StandInServer.start();
		server.reset();
		if (SQ_DialogManager.mManager != null)
		{
			SQ_DialogManager.mManager.free();
		}
		return server;
	}

	/** A host activity and the extension's context, as the AIR runtime hands them to the extension. */
	public static MyAneContext host()
	{
		MyAneContext context = (MyAneContext) new MyAneExtension().createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		return context;
	}

	public static FREObject call(MyAneContext context, String function, FREObject... args)
	{
		return context.getFunctions().get(function).call(context, args);
	}

	/** Calls the AIR function login and returns the login hub it opened, once its init request is answered. */
	public static Activity login(MyAneContext context)
	{
		assertEquals(3, call(context, "login").getAsInt());
		Activity main = follow(com.DorriVio.SQ_Main.class);
		waitFor(() -> main.getSharedPreferences("sq_user", 0).contains("url"));
		return main;
	}

	/** Builds the next activity that the app started, which must be of the given class. */
	public static <T extends Activity> T follow(Class<T> type)
	{
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = nextStarted();
		assertNotNull("no activity was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			if (condition.getAsBoolean())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				fail("timed out");
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}
}
