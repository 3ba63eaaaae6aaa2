// Stand-in for the KT olleh in-app payment screen: every purchase ends in OnError, as when the KT
// market cannot take the payment. Nothing is ever paid.
package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class KTInAppActivity extends Activity
{
	private OnInAppListener listener;

	public void init(OnInAppListener listener)
	{
		this.listener = listener;
	}

	public void purchase(String appId, String productId)
	{
		Log.i("KTInAppActivity", "purchase " + appId + " " + productId);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.OnError("-1", "KT payment is not available");
			}
		});
	}
}
