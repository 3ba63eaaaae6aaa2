/*
 * Lets a calling activity hand control to SQ_Main: startLogin passes the class to open next under
 * TOCLASS and finishes the caller. The getters read string extras by the keys below and return
 * null for a null Intent or a missing key.
 */
package com.DorriVio.helper;

import android.app.Activity;
import android.content.Intent;

import com.DorriVio.SQ_Main;

public abstract class DorriVioHelper {

	public static final String TOCLASS = "toclass";
	public static final String USERNAME = "username";
	public static final String SESSIONID = "sessionid";
	public static final String CHANNEL = "channel";

	public static final void startLogin(Activity startActivity,
			Class jumpToClass) {
		Intent intent = new Intent(startActivity, SQ_Main.class);
		// Class is Serializable, so it travels as a serializable extra.
		intent.putExtra(TOCLASS, jumpToClass);
		startActivity.startActivity(intent);
		startActivity.finish();
	}

	public static final String getUserName(Intent intent) {
		return intent != null ? intent.getStringExtra(USERNAME) : null;
	}

	public static final String getSessionId(Intent intent) {
		return intent != null ? intent.getStringExtra(SESSIONID) : null;
	}

	public static final String getChannel(Intent intent) {
		return intent != null ? intent.getStringExtra(CHANNEL) : null;
	}
}
