/*
 * Fans one incoming broadcast out to several attribution SDK receivers, hands a URL-encoded
 * referrer to the InMobi tracker, saves the referrer string in the "calrania_referrer" preferences
 * and finally registers TPMessageService with the "sq_user" preferences. Each SDK gets its own
 * fresh receiver instance and the same Intent.
 */
package com.DorriVio.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.mobileapptracker.Tracker;
import com.renlalio.service.TPMessageService;
import com.tendcloud.appcpa.ReferralReceiver;
import com.track.conversion.TrackingReceiver;

import it.partytrack.sdk.ReferrerReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.naver.line.freecoin.sdk.LineFreeCoinReceiver;

public class CalraniaBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { 
    	//MobileAppTracker
    	Tracker tracker = new Tracker(); 
    	tracker.onReceive(context, intent);
  
    	//inmobi
    	try {
			String sReferrer = intent.getStringExtra("referrer");
			if (sReferrer != null) {
				// The referrer is URL-encoded before InMobi gets it; UTF-8 is a charset every Java
				// platform must support, so the catch is not expected to run.
				String sEncodedReferrerString = URLEncoder.encode(sReferrer, "utf-8");
				IMAdTracker.getInstance().setReferrer(context.getApplicationContext(), sEncodedReferrerString);
			}
		} catch (UnsupportedEncodingException uee) {
			Log.e("IMAdTrackerExternalReferrer", "Exception setting referrer" + uee);
		}
		
		//LINE Freecoin
		(new LineFreeCoinReceiver()).onReceive(context, intent);
		
		//conversion tracking
		(new TrackingReceiver()).onReceive(context, intent);
		
		//TalkingData
		(new ReferralReceiver()).onReceive(context, intent);
		
		//partytrack
		(new ReferrerReceiver()).onReceive(context, intent);
    	
    	//store the install referrer
		String referrer = intent.getStringExtra("referrer");
		if( referrer != null){
		   Log.i("devuser", "CalraniaBroadcastReceiver 111 referrer = "+referrer);
		   SharedPreferences pre = context.getSharedPreferences("calrania_referrer", Context.MODE_PRIVATE);
		   SharedPreferences.Editor et = pre.edit();
		   et.putString("calrania_referrer_name", referrer);
		   et.commit();
		}
		// Both the "referrer" and "referer" spellings are saved under the same key; when both are
		// present, the "referer" value is written second and is the one that remains.
		String referer = intent.getStringExtra("referer");
		if( referer != null){
		   Log.i("devuser", "CalraniaBroadcastReceiver 222 referer = "+referer);
		   SharedPreferences pre = context.getSharedPreferences("calrania_referrer", Context.MODE_PRIVATE);
		   SharedPreferences.Editor et = pre.edit();
		   et.putString("calrania_referrer_name", referer);
		   et.commit();
		}
		
	   // Runs on every broadcast, whether or not a referrer was found.
	   TPMessageService.registerTpService(context,context.getSharedPreferences("sq_user", Context.MODE_PRIVATE));
    }
}
