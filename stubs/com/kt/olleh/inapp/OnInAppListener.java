// Stand-in for the KT olleh in-app payment listener.
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener
{
	void OnResultPurchase(String trId, String appId, String diId);

	void OnResultAPI(String api, Response data);

	void OnError(String code, String msg);

	void OnResultFileURL(String code, String url);

	void OnResultOLDAPI(String code, String message);
}
