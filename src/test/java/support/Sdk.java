package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ane.GameContext;
import ane.MyAneContext;
import ane.MyAneExtension;

import com.DorriVio.SQ_DialogManager;
import com.adobe.fre.FREObject;
import com.calrania.feesdk.R;
import com.calrania.feesdk.SQ_FEE_SDKActivity;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

	/**
	 * Calls the AIR function pay for a player whom the login event named, and returns the pay
	 * screen once the pay center's before answer has filled its grid.
	 */
	public static ActivityController<SQ_FEE_SDKActivity> pay(MyAneContext context, int price)
	{
		call(context, "login");
		follow(com.DorriVio.SQ_Main.class);
		GameContext.username = "payer01";
		assertTrue(call(context, "pay", FREObject.newObject(price), FREObject.newObject("s1"), FREObject.newObject("t1")).getAsBool());
		ActivityController<SQ_FEE_SDKActivity> sdk = started(SQ_FEE_SDKActivity.class);
		waitFor(() -> ((GridView) sdk.get().findViewById(R.id.sqpay_paytypegridview)).getAdapter() != null || sdk.get().isFinishing());
		return sdk;
	}

	/** Picks a channel in the pay screen's grid. */
	public static void choose(SQ_FEE_SDKActivity sdk, String payType)
	{
		GridView grid = (GridView) sdk.findViewById(R.id.sqpay_paytypegridview);
		for (int i = 0; i < grid.getCount(); i++)
		{
			if (((Map<?, ?>) grid.getItemAtPosition(i)).get("typename").equals(payType))
			{
				grid.performItemClick(null, i, i);
				return;
			}
		}
		fail(payType + " is not offered");
	}

	/** Waits for the pay screen to hand its result to the caller, and returns resultdata. */
	public static boolean payResult(SQ_FEE_SDKActivity sdk)
	{
		waitFor(sdk::isFinishing);
		assertEquals(1234, shadowOf(sdk).getResultCode());
		return shadowOf(sdk).getResultIntent().getBooleanExtra("resultdata", true);
	}

	/** Builds the next activity that the app starts, which must be of the given class. */
	public static <T extends Activity> T follow(Class<T> type)
	{
		return started(type).get();
	}

	/** As follow, keeping the controller that moves the activity through its life. */
	public static <T extends Activity> ActivityController<T> started(Class<T> type)
	{
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The first view of the given type below root, depth first. */
	public static <T extends View> T first(View root, Class<T> type)
	{
		if (type.isInstance(root))
		{
			return type.cast(root);
		}
		if (root instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
			{
				T found = first(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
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
