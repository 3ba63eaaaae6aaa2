/*
 * Re-arms the repeating message-service alarm whenever this receiver gets a broadcast, passing
 * along the app's private sq_user preferences.
 */
package com.renlalio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TPMessageBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("tpdebug", "开机广播");
		TPMessageService.registerTpService(context,context.getSharedPreferences("sq_user", Context.MODE_PRIVATE));
	}
		
}
