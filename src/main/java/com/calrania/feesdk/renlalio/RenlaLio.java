/*
 * Takes a card number and password, submits them with a signature to the address in the shared
 * order data, then polls a query service every second until it reports success or failure. Handler
 * messages drive the flow: OVER follows the submit and starts polling, and each CHECK starts a
 * thread that queries once and schedules the next message. SUC and FAIL report to the listener and
 * close the activity. setInit must supply the listener and order data first. onDestroy clears flag
 * so no new poll starts, interrupts the thread, and nulls the statics.
 */
package com.calrania.feesdk.renlalio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrania.feesdk.R;
import com.calrania.feesdk.utils.SQ_FEE_Http;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;
import com.calrania.feesdk.utils.SQ_RsaUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RenlaLio extends Activity implements View.OnClickListener {

	/**
	 * Holds the activity weakly so delayed polling messages do not keep a destroyed activity
	 * alive.
	 */
	static class RenlaLioHandler extends Handler {
		WeakReference<RenlaLio> reference;

		public RenlaLioHandler(RenlaLio activity) {
			reference = new WeakReference<RenlaLio>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() == null)
				return;
			switch (msg.what) {
			// Sent once the submit request returns; the first status query follows one second
			// later, with the progress layout shown.
			case OVER:
				reference.get().mHandler.sendEmptyMessageDelayed(CHECK, 1000);
				reference.get().mProgress.setVisibility(View.VISIBLE);
				break;

			case CHECK:
				if (reference.get().mThread == null
						|| !reference.get().mThread.isInterrupted()) {
					// After onDestroy the chain stops here, because no new poll thread is started.
					if (!reference.get().flag) {
						return;
					}
					reference.get().mThread = new Thread(new Runnable() {

						@Override
						public void run() {
							// The sign is a digest of userId, appId, mcc, mnc and trade id
							// concatenated, the same input used for the submit request.
							String url = "http://pay.paycenter.example:8080/paycenter/service/client/queryIntime?tradeId="
									+ mDatabase.paycenterTradeId
									+ "&sign="
									+ SQ_RsaUtil.getDigest(mDatabase.userId
											+ mDatabase.appId + mDatabase.mcc
											+ mDatabase.mnc
											+ mDatabase.paycenterTradeId);
							String result = SQ_FEE_Http.post(url);

							// 1: success, 2: failure, 3: still pending (poll again)
							int i = 3;
							try {
								JSONObject jsonObject = new JSONObject(result);

								// A reply without "result" keeps 3 and polls again, while
								// unparseable JSON counts as failure (2).
								if (jsonObject
										.has("result"))
									i = jsonObject
											.getInt("result");

								if (jsonObject
										.has("resultDesc"))
									reference.get().desString = jsonObject
											.getString("resultDesc");

							} catch (JSONException e) {
								i = 2;
								e.printStackTrace();
							}

							// Any result other than 1, 2 or 3 sends no message, so polling ends
							// with the activity still open.
							switch (i) {
							case 1:
								sendEmptyMessageDelayed(SUC, 1000);
								break;

							case 2:
								sendEmptyMessageDelayed(FAIL, 1000);
								break;

							case 3:
								sendEmptyMessageDelayed(CHECK, 1000);
								break;
							}

						}
					});
					reference.get().mThread.start();

				}
				break;

			case SUC:
				// No trade id is reported for this channel, on success or failure.
				mDatabase.promoterTradeId = null;
				mDatabase.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
				mListen.SQ_FEE_doAfterGetResult(mDatabase);
				// Shows the resultDesc from the last reply; it is null if no reply carried one.
				Toast.makeText(reference.get(), reference.get().desString,
						Toast.LENGTH_SHORT).show();
				reference.get().finish();
				break;

			case FAIL:
				mDatabase.promoterTradeId = null;
				mDatabase.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
				mListen.SQ_FEE_doAfterGetResult(mDatabase);
				Toast.makeText(reference.get(), reference.get().desString,
						Toast.LENGTH_SHORT).show();
				reference.get().finish();
				break;

			}
		}
	}

	/**
	 * Message codes that drive the submit-then-poll sequence in RenlaLioHandler.
	 */
	private static final int OVER = 200021;
	private static final int CHECK = 200022;
	private static final int SUC = 200023;
	private static final int FAIL = 200024;

	private RenlaLioHandler mHandler = new RenlaLioHandler(this);

	private EditText mNum;
	private EditText mPass;
	private Button mSubmit;

	private Thread mThread;
	private RelativeLayout mProgress;

	/**
	 * Filled by the poll thread from resultDesc and shown in the final toast.
	 */
	String desString = null;
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqpay_renlalio);

		stupView();
	}

	private void stupView() {
		mProgress = (RelativeLayout) findViewById(R.id.sqpay_renlalio_progress_layout);

		mSubmit = (Button) findViewById(R.id.sqpay_renlalio_button);

		mNum = (EditText) findViewById(R.id.sqpay_renlalio_edit1);
		mPass = (EditText) findViewById(R.id.sqpay_renlalio_edit2);

		mProgress.setVisibility(View.GONE);
		mSubmit.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		String num = mNum.getText().toString().trim();
		String pass = mPass.getText().toString().trim();
		// Returns only when both fields are empty, so a number alone or a password alone is still
		// submitted.
		if (("".equals(pass) || pass == null)
				&& ("".equals(num) || num == null))
			return;
		// Disabling the button blocks a second submission while the request runs.
		v.setEnabled(false);
		// Parameters are appended with "&", so passIpn must already contain a query string.
		String path = mDatabase.passIpn + "&cardnum=" + num
				+ "&cardpass=" + pass
				+ "&sign="
				+ SQ_RsaUtil.getDigest(mDatabase.userId + mDatabase.appId
						+ mDatabase.mcc + mDatabase.mnc
						+ mDatabase.paycenterTradeId);
		// The submit response is ignored; OVER is sent regardless, and the query service decides
		// the outcome.
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				SQ_FEE_Http.post(path);
				mHandler.sendEmptyMessageDelayed(OVER, 1000);
			}
		});
		mThread.start();
		mProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (mThread != null)
			mThread.interrupt();
		flag = false;
		super.onDestroy();
		// The statics are cleared, so setInit must be called again before the next launch.
		mDatabase = null;
		mListen = null;
	}

	static SQ_FEE_database mDatabase;
	private static SQ_FEE_forresultListen mListen;

	public static void setInit(SQ_FEE_forresultListen listen,
			SQ_FEE_database database) {
		mDatabase = database;
		mListen = listen;
	}

}
