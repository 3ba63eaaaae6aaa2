// Stand-in for the T store in-app payment plugin: a payment request gets a request id, then the
// callback hears onError, as when the T store app cannot take the payment. Nothing is ever paid.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class IapPlugin
{
	public interface RequestCallback
	{
		void onError(String reqid, String errcode, String errmsg);

		void onResponse(IapResponse data);
	}

	private static final AtomicInteger REQUESTS = new AtomicInteger();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean open = true;

	private IapPlugin()
	{
	}

	public static IapPlugin getPlugin(Context context)
	{
		return new IapPlugin();
	}

	public Bundle sendPaymentRequest(String request, final RequestCallback callback)
	{
		final String reqId = "req" + REQUESTS.incrementAndGet();
		Log.i("IapPlugin", "sendPaymentRequest " + reqId + " " + request);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (open)
				{
					callback.onError(reqId, "-1001", "T store payment is not available");
				}
			}
		});
		Bundle response = new Bundle();
		response.putString("req.id", reqId);
		return response;
	}

	public void exit()
	{
		open = false;
	}
}
