/*
 * Caches the application's manifest meta-data bundle once and exposes a few of its values as
 * strings. init must run before any getter. It loads the bundle only while none is cached and
 * throws unless all twelve listed keys are present. Each getter dereferences the static bundle
 * directly and returns the stringified value without its first three characters.
 */
package com.renlalio.params;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class TPParams {
	
	private static Bundle mBundle;
	
	public static final void init(Context activity)
			throws Exception {
		if (mBundle == null) {
		ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
				activity.getPackageName(), PackageManager.GET_META_DATA);
		mBundle = info.metaData;
			// The empty branch is the success path; a missing bundle or any one missing key falls
			// through to the throw.
			if (mBundle != null && mBundle.containsKey("TP_APPID")
				&& mBundle.containsKey("TP_COOP")
				&& mBundle.containsKey("TP_PRIVATE_KEY") 
				&& mBundle.containsKey("TP_FACEBOOK_ID")
				&& mBundle.containsKey("TP_GAME_NAME")
				&& mBundle.containsKey("TP_TAPJOY_APPID")
				&& mBundle.containsKey("TP_TAPJOY_SECRET_KEY") 
				&& mBundle.containsKey("TP_METAPS_USERID")
				&& mBundle.containsKey("TP_METAPS_NAME") 
				&& mBundle.containsKey("TP_METAPS_KEY") 
				&& mBundle.containsKey("TP_INMOBI_ID")
				&& mBundle.containsKey("TP_APPCAP_KEY")) {

			} else {
				  throw new Exception("key is not find");
			  }
		  }
	}

	public final static String getAppID() {
		// String.valueOf turns a numeric meta-data value into its decimal text before the cut, so
		// "abc12345" yields "12345". A value shorter than three characters makes substring throw
		// StringIndexOutOfBoundsException.
		Log.d("tpdebug", "TP_APPID :"+String.valueOf(mBundle.get("TP_APPID")).substring(3));
		return String.valueOf(mBundle.get("TP_APPID")).substring(3);
	}

	public final static String getCoop() {
		Log.d("tpdebug", "TP_COOP :"+String.valueOf(mBundle.get("TP_COOP")).substring(3));
		return String.valueOf(mBundle.get("TP_COOP")).substring(3);
	}
	
	public static final String getClientPassWordKey() {
		// Unlike the other getters, this one writes nothing to the log.
		return String.valueOf(mBundle.get("TP_PRIVATE_KEY")).substring(3);
	}

	public static final String getFaceBookID() {
		Log.d("tpdebug", "TP_FACEBOOK_ID :"+String.valueOf(mBundle.get("TP_FACEBOOK_ID")).substring(3));
		return String.valueOf(mBundle.get("TP_FACEBOOK_ID")).substring(3);
	}
}
