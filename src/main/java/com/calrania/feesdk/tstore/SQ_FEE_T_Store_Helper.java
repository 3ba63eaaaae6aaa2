/*
 * Drives one in-app purchase through IapPlugin and reports the outcome through
 * SQ_FEE_forresultListen. getInstace builds one shared helper from an Activity, a listener and a
 * SQ_FEE_database holding the app id, product id and receipt URL. sendPayment submits the request,
 * and the plugin later calls onResponse or onError on this object. Outcomes are written into that
 * same SQ_FEE_database instance, which is handed back to the listener. On success the receipt is
 * also posted to T_Store_Ipn by ReceiptConfirm.
 */
package com.calrania.feesdk.tstore;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;
import com.calrania.feesdk.tstore.utils.Converter;
import com.calrania.feesdk.tstore.utils.ConverterFactory;
import com.calrania.feesdk.tstore.utils.ParamsBuilder;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class SQ_FEE_T_Store_Helper implements IapPlugin.RequestCallback {

	// 支付IAPPlugin
	private IapPlugin mIapPlugin = null;

	// 支付完成
	private SQ_FEE_forresultListen mSq_FEE_forresultListen = null;

	private SQ_FEE_database mFeeData = null;

	private WeakReference<Activity> reference;

	/**
	 * Single shared instance: later getInstace calls return it and ignore their arguments until
	 * free sets it back to null.
	 */
	private static SQ_FEE_T_Store_Helper mHelper=null;
	
	private SQ_FEE_T_Store_Helper(Activity context,SQ_FEE_forresultListen mListen,SQ_FEE_database feeData) {
		reference = new WeakReference<Activity>(context);
		mIapPlugin = IapPlugin.getPlugin(reference.get());
		mSq_FEE_forresultListen=mListen;
		mFeeData=feeData;
	}

	public static SQ_FEE_T_Store_Helper getInstace(Activity context,SQ_FEE_forresultListen listen,SQ_FEE_database mFeeData){
		if(mHelper==null){
			mHelper = new SQ_FEE_T_Store_Helper(context, listen,mFeeData);
		}
		return mHelper;
	}
	
	/**
	 * Exits the plugin and drops the Activity and the shared instance, so clickInstace turns false
	 * and the next getInstace builds a fresh helper with new arguments.
	 */
	public void free() {
		mIapPlugin.exit();
		this.reference.clear();
		mIapPlugin = null;
		reference = null;
		mHelper=null;
	}
	
	public static boolean clickInstace(){
		if(mHelper != null)
			return true;
		else
			return false;
	}

	public boolean sendPayment() {
		boolean isBillingRequestOK = false;
		// Sends nothing and returns false unless the data holds a non-empty app id and product id
		// and free has not run.
		if (mFeeData != null && mIapPlugin != null && !TextUtils.isEmpty(mFeeData.T_Store_APPID) && !TextUtils.isEmpty(mFeeData.productId)) {

			String requestString = makeRequest(mFeeData.T_Store_APPID, mFeeData.productId);
			// The returned Bundle only acknowledges the request; the purchase result arrives later
			// through onResponse or onError.
			Bundle response = mIapPlugin.sendPaymentRequest(requestString,
					this);

			if (response == null) {
				isBillingRequestOK = false;
			} else {
				String reqId = response.getString("req.id");
				// The request counts as accepted only when the Bundle carries a non-empty
				// "req.id".
				isBillingRequestOK = (reqId != null && reqId.length() != 0);
			}

		}

		return isBillingRequestOK;
	}

	/**
	 * The app id is trimmed and upper-cased, so " abc1 " is sent as "ABC1"; the product id is only
	 * trimmed, and the remaining keys go out empty.
	 */
	private String makeRequest(String mAppId, String mProductId) {
		ParamsBuilder pb = new ParamsBuilder();
		pb.put("appid", mAppId.trim().toUpperCase()).put("product_id",
				mProductId.trim());
		pb.put("product_name", "");
		pb.put("tid", "");
		pb.put("bpinfo", "");
		return pb.build();
	}

	/**
	 * Error code "-101" is reported as RESULT_FLAG_CANCEL; every other code, null included, is
	 * reported as RESULT_FLAG_FAIL.
	 */
	@Override
	public void onError(String reqid, String errcode, String errmsg) {
		// 用户取消
		if ("-101".equals(errcode))
		{
			sendFlagFail(SQ_FEE_database.RESULT_FLAG_CANCEL);
		}else
		{
			sendFlagFail(SQ_FEE_database.RESULT_FLAG_FAIL);
		}
		
		
	}

	@Override
	public void onResponse(IapResponse data) {
		System.out.println("123123123331111111111111111111111111111111111");
		
		// A null reply or one with no content counts as failure before any parsing.
		if (data != null && data.getContentLength() > 0) {
			Converter converter = ConverterFactory.getConverter();
			com.calrania.feesdk.tstore.utils.Response response = converter
					.fromJson(data.getContentToString());
			if(response == null)
			{
				sendFlagFail(SQ_FEE_database.RESULT_FLAG_FAIL);
			}else{
				System.out.println("2222222222222222");
				// Only result code "0000" counts as a purchase; any other code is reported as
				// failure.
				if (response.result.code.equals("0000"))
				{
				
				// The receipt JSON carries the app id from the request data plus the transaction
				// id and receipt from the reply.
				JSONObject json = new JSONObject();
				try {
					json.put("appid", mFeeData.T_Store_APPID);
					json.put("txid", response.result.txid);
					json.put("signdata", response.result.receipt);
					

				} catch (JSONException e) {
					e.printStackTrace();
					sendFlagFail(SQ_FEE_database.RESULT_FLAG_FAIL);
				}
				ReceiptConfirm rc = new ReceiptConfirm();
				// The receipt post runs in the background; the listener is told of success below
				// without waiting for it.
				rc.execute(json.toString());
				System.out.println("3333333333333333");
				// The transaction id becomes promoterTradeId, which sendFlagFail clears on
				// failure.
				mFeeData.promoterTradeId = response.result.txid;
				mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
				mSq_FEE_forresultListen.SQ_FEE_doAfterGetResult(mFeeData);
				
				}
				else
				{
					System.out.println("444444444444444444444444444444");
					sendFlagFail(SQ_FEE_database.RESULT_FLAG_FAIL);
				}
			
			}
		}
		else
		{
			sendFlagFail(SQ_FEE_database.RESULT_FLAG_FAIL);
		}

	}

	/**
	 * Posts the receipt JSON as a UTF-8 body with a JSON content type to the URL in T_Store_Ipn.
	 * It returns the reply body only on HTTP 200 with an entity; any other status or an I/O error
	 * yields null.
	 */
	private class ReceiptConfirm extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			HttpClient httpClient = new DefaultHttpClient();

			String DEV_SERVER_URL = mFeeData.T_Store_Ipn;
			HttpPost httpPostRequest = new HttpPost(DEV_SERVER_URL);

			StringEntity se;
			try {
				se = new StringEntity(params[0], HTTP.UTF_8);
				httpPostRequest.setEntity(se);
				httpPostRequest.setHeader("Content-type", "application/json");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpResponse response = null;

			try {
				response = httpClient.execute(httpPostRequest);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						try {
							InputStream ins = resEntity.getContent();
							return convertStreamToString(ins);
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Copies the stream one byte at a time until read returns -1, then decodes the bytes with
		 * the platform's default charset.
		 */
		final String convertStreamToString(InputStream is) throws IOException {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			int i = is.read();
			while (i != -1) {
				bs.write(i);
				i = is.read();
			}
			return bs.toString();
		}

	}
	
	/**
	 * Reuses the shared data object: promoterTradeId is cleared so a failed attempt carries no
	 * transaction id, and the flag tells the listener why.
	 */
	private void sendFlagFail(int flag)
	{
		mFeeData.promoterTradeId = null;
		mFeeData.resultFlag = flag;
		mSq_FEE_forresultListen.SQ_FEE_doAfterGetResult(mFeeData);
	}

}
