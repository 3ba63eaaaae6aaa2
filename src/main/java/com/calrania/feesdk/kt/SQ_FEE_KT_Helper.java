/*
 * Runs a purchase through the KTInAppActivity base. openKTPay parks the order data and result
 * listener in static fields, then starts this activity. Its onCreate registers the listener object
 * and calls purchase with the stored app ID and product ID. The purchase or error callback writes
 * the outcome into that same data object, hands it to the listener and finishes. onDestroy then
 * clears both statics, so openKTPay must set them again before each launch.
 */
package com.calrania.feesdk.kt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;
import com.calrania.feesdk.R;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;

public class SQ_FEE_KT_Helper extends KTInAppActivity{
	public static SQ_FEE_forresultListen mListen;
	public static SQ_FEE_database mFee_database;
	
	/**
	 * Does nothing when any argument is null, and the caller then gets no callback.
	 */
	public static void openKTPay(Activity mAct,SQ_FEE_database data,SQ_FEE_forresultListen listen){
		if(mAct!=null&&data!=null&&listen!=null){
			mListen = listen;
			mFee_database = data;
			Intent mIntent = new Intent(mAct.getApplicationContext(),SQ_FEE_KT_Helper.class);
			mAct.startActivity(mIntent);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paypal_loading);
		init(mInAPInformationListener);
		// Reads the statics that openKTPay set just before starting this activity.
		purchase(mFee_database.KT_APPID,mFee_database.productId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mFee_database = null;
		mListen = null;
	}
	
	
	OnInAppListener mInAPInformationListener = new OnInAppListener(){

		@Override
		public void OnResultPurchase(String trId, String appId, String diId) {
			mFee_database.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
			mFee_database.promoterTradeId = trId;
			mListen.SQ_FEE_doAfterGetResult(mFee_database);
			finish();
		}

		@Override
		public void OnResultAPI(String api, Response data) {
		}

		@Override
		public void OnError(String code, String msg) {
			// A failure clears promoterTradeId, so the listener sees no trade ID alongside
			// RESULT_FLAG_FAIL.
			mFee_database.promoterTradeId = null;
			mFee_database.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
			mListen.SQ_FEE_doAfterGetResult(mFee_database);
			finish();
		}
		
		@Override
		public void OnResultFileURL(String code, String url) {
		}

		@Override
		public void OnResultOLDAPI(String code, String message) {
		}
		
	};	
}
