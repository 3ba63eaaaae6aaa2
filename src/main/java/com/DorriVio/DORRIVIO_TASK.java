/*
 * Network task whose response text is parsed into a JSONObject, or null when the text is null or
 * empty; reqtype keeps the request code given to the base task.
 */
package com.DorriVio;

import com.DorriVio.net.DorriVio_BaseNetTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务类，主要用于网络的连接与数据的交互
 */
public class DORRIVIO_TASK extends DorriVio_BaseNetTask {
	public int reqtype = 0;

	public DORRIVIO_TASK(String mHttpUrl, SQ_DoInBackgroundListen listen,
			int reqtype) {
		super(mHttpUrl, listen, reqtype);
		this.reqtype = reqtype;
	}

	@Override
	protected Object parserJson(String strinfo) throws JSONException {
		JSONObject object = null;
		if (strinfo!= null && !strinfo.equals("")) {
			// Malformed text throws JSONException to the base class.
			object = new JSONObject(strinfo);
		}
		return object;
	}
}
