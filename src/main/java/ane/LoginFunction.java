/*
 * Native-extension function that opens the login screen: it stores the calling context in a static
 * field, starts SQ_Main with EndClass passed as the "toclass" extra, and returns an integer status
 * to the AIR caller.
 */
package ane;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.DorriVio.SQ_Main;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sq.supercode.EndClass;

public class LoginFunction implements FREFunction
{
	public static FREContext context;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		LoginFunction.context = context;
		
		// Status codes: 0 when the context has no activity, 3 once the login activity was started,
		// -4 when any step threw.
		int resault = 0;
		Activity mainActivity = context.getActivity();
		if(mainActivity != null)
		{
			try
			{
				ResHandle.setResourctID(context, "test");
				
				Intent loginintent = new Intent(mainActivity,SQ_Main.class);
		    	loginintent.putExtra("toclass", EndClass.class);
				mainActivity.startActivity(loginintent);
				
				resault = 3;
			}
			catch(Throwable t)
			{
				Log.e("test",String.valueOf(t.getMessage()));
				resault = -4;
			}
		}
		
		FREObject object = null;
		try
		{
			// If wrapping the number fails, the caller receives null.
			object = FREObject.newObject(resault);
		}
		catch(Throwable t){}
		
		return object;
	}

}
