/*
 * Native function that starts a payment. It reads price, game server and trade id from the
 * arguments and returns false when the price is 0 or GameContext has no username. Otherwise it
 * builds an intent for the fee SDK activity with the SIM's country and network codes and returns
 * true once that activity is launched. True only means the screen was started; any result returns
 * through the host activity's result callback under request code 15555.
 */
package ane;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.calrania.feesdk.SQ_FEE_SDKActivity;

public class PayFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		int price = 0;
		String developerTradeId = "";
		String gameServer = "";
		
		// Arguments are read in order, and an exception stops the reads: with a valid price but a
		// bad server argument, price keeps its value while the server and trade id stay empty.
		try
		{
			 price = args[0].getAsInt();
			 gameServer = args[1].getAsString();
			 developerTradeId = args[2].getAsString();
		}
		catch (Exception e)
		{
			
		}
		
		FREObject object = null;
		if(price == 0 || GameContext.username == null)
		{
			try
			{
				object = FREObject.newObject(false);
			}
			catch (Exception e)
			{
				
			}
		}
		else
		{
			TelephonyManager telephonyManager= (TelephonyManager)context.getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonyManager.getSimOperator();
			
			// Fallbacks used when the operator string is null or shorter than three characters;
			// e.g. "46001" splits into mcc "460" and mnc "01".
			String mcc = "999";
			String mnc = "01";
	       try {
	    	   mcc = operator.substring(0, 3);
	    	   mnc = operator.substring(3);
	       } catch (Exception e1) {
		       	e1.printStackTrace();
		       	mcc = "999";
		       	mnc = "01";
	       } 			
			
			Log.e("pay", "username:"
					+ GameContext.username
					+ "&price:"
					+ price
					+ "&gameServer:"
					+ gameServer
					+ "&developerTradeId:"
					+ developerTradeId);
			Intent payintent = new Intent(context.getActivity(),SQ_FEE_SDKActivity.class);
			payintent.putExtra("userId", GameContext.username);
			payintent.putExtra("developerTradeId", String.valueOf(developerTradeId));
			payintent.putExtra("mcc", mcc);
			payintent.putExtra("mnc", mnc);
			// Sent as a float although it arrives as an int, with "USD" as the price type.
			payintent.putExtra("price", (float) price);
			payintent.putExtra("priceType", "USD");
			payintent.putExtra("gameServer", gameServer);
			
			context.getActivity().startActivityForResult(payintent, 15555);
			
			try
			{
				object = FREObject.newObject(true);
			}
			catch (Exception e)
			{
				
			}
		}
		return object;
	}

}
