/*
 * Runs a PayPal checkout for an order prepared elsewhere and reports the outcome to a listener.
 * setInit must run before the activity starts, because the payment is built from the shared order
 * data and the result is written back into it. onCreate initializes the PayPal library on a
 * background thread, which posts success or failure to MyHandler on the main thread. On success
 * MyHandler starts checkout; on failure it reports not-supported and finishes.
 * PayPalResultDelegate records the checkout outcome in the static resultFlag, payId and
 * errorMessage fields, and onActivityResult copies them into the order data, calls the listener
 * and finishes.
 */
package com.calrania.feesdk.paypal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;
import com.calrania.feesdk.R;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class MyPaypalActivity extends Activity {

	private static final String appID = "APP-00000000000000000";

	private static final String customId = "0000000000";

	/**
	 * Passed as the server argument to PayPal.initWithAppID.
	 */
	private static final int server = 1;

	/**
	 * Request code for the checkout activity; onActivityResult ignores results carrying any other
	 * code.
	 */
	private static final int request = 1997;

	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;

	/**
	 * Written by PayPalResultDelegate before onActivityResult reads it: 0 success, 1 failure, 2
	 * cancel.
	 */
	public static int resultFlag = 0;
	public static String payId;
	public static String errorMessage;

	private static SQ_FEE_database mData;
	
	private static SQ_FEE_forresultListen resultlisten;
	
	/**
	 * Static so the caller can hand over the listener and order data before launching; every later
	 * step dereferences both, so this must be called first.
	 */
	public static void setInit(SQ_FEE_forresultListen listen,SQ_FEE_database data){
		resultlisten=listen;
		mData=data;
	}
	
	public RelativeLayout mProgressLayout;

	/**
	 * Cleared in onDestroy so MyHandler drops an initialization message that arrives after the
	 * activity is gone.
	 */
	boolean flag = true;

	/**
	 * Built during construction on the main thread, so messages from the initialization thread are
	 * handled there.
	 */
	Handler hRefresh = new MyHandler(MyPaypalActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paypal_loading);
		// The init thread only signals through hRefresh. mProgressLayout is assigned below before
		// the message can be handled, since handling waits until onCreate returns.
		Thread libraryInitializationThread = new Thread() {
			@Override
			public void run() {
				initLibrary();

				if (PayPal.getInstance().isLibraryInitialized()) {
					hRefresh.sendEmptyMessage(INITIALIZE_SUCCESS);
				} else {
					hRefresh.sendEmptyMessage(INITIALIZE_FAILURE);
				}
			}
		};

		libraryInitializationThread.start();

		mProgressLayout = (RelativeLayout) findViewById(R.id.paypal_progress_layout);

	}

	@Override
	protected void onDestroy() {
		flag = false;
		super.onDestroy();
	}

	private void initLibrary() {
		PayPal pp = PayPal.getInstance();

		// Configures the library only when no instance exists yet, so these settings are applied
		// once per process.
		if (pp == null) {
			pp = PayPal.initWithAppID(getApplicationContext(), appID, server);
			pp.setLanguage("zh_HK");
			pp.setFeesPayer(0);
			pp.setShippingEnabled(true);
			pp.setDynamicAmountCalculationEnabled(false);
		}
	}

	/**
	 * Uses the TP_GAME_NAME manifest metadata as both merchant name and memo, and takes everything
	 * else from mData. Without that key it throws, and startPaypal then launches nothing.
	 */
	private PayPalPayment exampleSimplePayment() throws Exception {
		ApplicationInfo ai = null;
		try {
			ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (ai != null && ai.metaData != null
				&& ai.metaData.containsKey("TP_GAME_NAME")) {
			PayPalPayment payment = new PayPalPayment();
			payment.setCurrencyType(mData.ratePriceType);
			payment.setRecipient(mData.account);
			payment.setSubtotal(new BigDecimal(mData.ratePrice));
			payment.setPaymentType(0);
			payment.setMerchantName(ai.metaData.getString("TP_GAME_NAME"));
			payment.setCustomID(mData.paycenterTradeId);
			payment.setIpnUrl(mData.paypalIpn);
			payment.setMemo(ai.metaData.getString("TP_GAME_NAME"));
			return payment;
		} else {
			throw new Exception();
		}

	}

	/**
	 * checkout returns the Intent of PayPal's own activity; the delegate passed with it receives
	 * the outcome before onActivityResult runs.
	 */
	public void startPaypal() {
		try {
			PayPalPayment payment = exampleSimplePayment();
			PayPalResultDelegate delegate = new PayPalResultDelegate();
			Intent intent = PayPal.getInstance().checkout(payment, this,
					delegate);
			startActivityForResult(intent, request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case request:
			switch (resultFlag) {
			case 0:
				mData.resultFlag=SQ_FEE_database.RESULT_FLAG_SUCCUSS;
				mData.promoterTradeId=payId;
				Toast.makeText(getApplicationContext(),
						R.string.sqpay_success, Toast.LENGTH_LONG).show();
				break;

			case 1:
				mData.resultFlag=SQ_FEE_database.RESULT_FLAG_FAIL;
				mData.promoterTradeId=payId;
				mData.errorMessage=errorMessage;
				Toast.makeText(getApplicationContext(), errorMessage,
						Toast.LENGTH_LONG).show();
				break;

			case 2:
				// A cancel clears any trade id and error left from an earlier attempt.
				mData.resultFlag=SQ_FEE_database.RESULT_FLAG_CANCEL;
				mData.promoterTradeId=null;
				mData.errorMessage=null;
				break;

			}
			// Set for every outcome, so the listener can tell which channel produced the result.
			mData.payType="paypal";
			resultlisten.SQ_FEE_doAfterGetResult(mData);
            finish();
			break;
			default:
				break;

		}
		
	}

	/**
	 * Holds the activity weakly so a pending message does not keep a destroyed activity alive.
	 */
	static class MyHandler extends Handler {
		private final WeakReference<MyPaypalActivity> reference;

		public MyHandler(MyPaypalActivity paypalActivity) {
			reference = new WeakReference<MyPaypalActivity>(paypalActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Ignores messages once the activity is collected or onDestroy has cleared flag.
			if(reference.get()==null ||!reference.get().flag)
				return;
			switch (msg.what) {
			case INITIALIZE_SUCCESS:
				reference.get().mProgressLayout.setVisibility(View.GONE);
				reference.get().startPaypal();
				break;

			case INITIALIZE_FAILURE:
				Toast.makeText(reference.get().getApplicationContext(),
						"Paypal初始化失败", Toast.LENGTH_LONG).show();
				// A library that cannot start is reported as not supported rather than failed,
				// with no trade id.
				mData.resultFlag=SQ_FEE_database.RESULT_FLAG_NOTSUPPORT;
				mData.promoterTradeId=null;
				mData.payType="paypal";
				resultlisten.SQ_FEE_doAfterGetResult(mData);
				reference.get().finish();
				break;

			}
		}
	}
}
