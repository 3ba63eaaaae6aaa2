/*
 * Holds a purchase's raw JSON and signature, and pulls the purchase token out of that JSON.
 */
package com.calrania.feesdk.googleplay3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play 已购项目：购买数据 JSON 及其签名。
 */
public class Purchase {
	String mOriginalJson;
	String mSignature;
	String mToken;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		// Throws JSONException when the text is not a JSON object, so no Purchase is created.
		JSONObject o = new JSONObject(mOriginalJson);
		// Uses "token" if present, else "purchaseToken", else "".
		mToken = o.optString("token", o.optString("purchaseToken"));
	}

	public String getToken() {
		return mToken;
	}
}
