// Stand-in for an ad tracker's install-referrer receiver: logs the referrer it is handed.
package jp.naver.line.freecoin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LineFreeCoinReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("LineFreeCoinReceiver", "referrer " + intent.getStringExtra("referrer"));
	}
}
