/*
 * Click listener for the exit dialog's confirm button: it cancels the dialog, opens the channel's
 * target activity and finishes the given login screen.
 */
package com.DorriVio;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import channelConfig.ChannelConfig;

class DorriVioExitClickListener implements View.OnClickListener {
	final DorriVio activity;
	private final AlertDialog dialog;

	DorriVioExitClickListener(DorriVio activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
 
	@Override
	public void onClick(View v) {
		dialog.cancel();
		Intent intent=new Intent(activity,ChannelConfig.toclass);
		activity.startActivity(intent);
		activity.finish();
	}
}
