/*
 * Runs one payment round. It shows a loading layout, passes the static mdata to GASHLibActivity as
 * a Trans, and when the user comes back asks the payment center for the trade's result. setInit
 * and setInitListen must be called before this activity starts, because onCreate reads mdata and
 * the handler calls mlisten. The result is reported to mlisten with resultFlag set, and then the
 * activity finishes.
 */
package com.calrania.feesdk.gash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.calrania.feesdk.R;
import com.calrania.feesdk.utils.SQ_FEE_Http;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Gash 支付页面
 */
public class Gash extends Activity {

	Thread mThread;
	/**
	 * This field is shared by every instance and by MyHandler, and the most recent setInit call
	 * replaces it.
	 */
	static SQ_FEE_database mdata;
	private static SQ_FEE_forresultListen mlisten;
	private static final int CHECK = 310022;
	private static final int SUC = 310023;
	private static final int FAIL = 310024;
	private Handler handler = new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paypal_loading);
		Trans trans = new Trans();
		trans.putNode(Trans.TARGET_URL, mdata.TARGER_URL);
		trans.putNode(Trans.MSG_TYPE, mdata.MSG_TYPE);
		trans.putNode(Trans.PCODE, mdata.PCODE);
		trans.putNode(Trans.CUID, mdata.CUID);
		// PAID is added only when it is non-empty, because putNode stores into a Hashtable, which
		// rejects null values.
		if (mdata.PAID != null && !"".equals(mdata.PAID)) {
			trans.putNode(Trans.PAID, mdata.PAID);
		}
		trans.putNode(Trans.AMOUNT, mdata.AMOUNT);
		trans.putNode(Trans.ORDER_TYPE, mdata.ORDER_TYPE);
		trans.putNode(Trans.RETURN_URL, mdata.RETURN_URL);
		trans.putNode(Trans.RETUEN_BUTTON_STRING, "返回");

		Intent intent = new Intent(this, GASHLibActivity.class);
		intent.putExtra("TRANS", trans);
		startActivity(intent);
	}

	/** 设置初始通讯对象 */
	public static void setInit(SQ_FEE_database data) {
		mdata = data;
	}
	
	/**设置回调接口*/
	public static void setInitListen(SQ_FEE_forresultListen listen) {
		mlisten = listen;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the user comes back from the web page, so the status check is
		// scheduled for 200 ms later.
		handler.sendEmptyMessageDelayed(CHECK, 200);
	}

	/** 拦截所有按键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed, Back included, so this screen closes only through the SUC or FAIL
		// branch.
		return true;
	}

	static class MyHandler extends Handler {
		private final WeakReference<Gash> reference;

		public MyHandler(Gash activity) {
			reference = new WeakReference<Gash>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (reference.get() != null) {
				switch (msg.what) {
				case CHECK:
					reference.get().mThread = new Thread(new Runnable() {
						public void run() {
							String temp;
							// The result starts at 3, so a reply with no result key counts as a
							// failure. Unparsable JSON sets 2, which is also a failure, and only 1
							// means success.
							int result = 3;
							String target = "http://pay.paycenter.example:8080/"
									+ "paycenter/service/client/queryIntime?tradeId="
									+ mdata.paycenterTradeId;
							// The query runs on a background thread, and its outcome comes back
							// through this handler 200 ms later.
							temp = SQ_FEE_Http.post(target);
							Log.i("devuser", "check url = " + target);
							try {
								JSONObject json = new JSONObject(temp);
								if (json.has("result")) {
									result = json.getInt("result");
								}
							} catch (JSONException e) {
								result = 2;
								e.printStackTrace();
							}
							Log.i("devuser", "result = "+result);
							switch (result) {
							case 1:
								MyHandler.this.sendEmptyMessageDelayed(SUC, 200);
								break;
							case 2:
							case 3:
								MyHandler.this.sendEmptyMessageDelayed(FAIL, 200);
								break;
							}
						}
					});
					reference.get().mThread.start();
					break;
				case SUC:
					//支付成功
					mdata.promoterTradeId = null;
					mdata.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
					mlisten.SQ_FEE_doAfterGetResult(mdata);
					reference.get().finish();
					break;
				case FAIL:
					//支付失败
					mdata.promoterTradeId = null;
					mdata.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
					mlisten.SQ_FEE_doAfterGetResult(mdata);
					reference.get().finish();
					break;
				}
			}
		}
	}
}
