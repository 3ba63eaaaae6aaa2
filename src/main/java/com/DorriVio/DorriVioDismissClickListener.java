/*
 * Click listener for the exit dialog's cancel button: it only cancels the dialog, and the activity
 * keeps running.
 */
package com.DorriVio;

import android.app.AlertDialog;
import android.view.View;

class DorriVioDismissClickListener implements View.OnClickListener {
	final DorriVio activity;
	private final AlertDialog dialog;

	DorriVioDismissClickListener(DorriVio activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
 
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
