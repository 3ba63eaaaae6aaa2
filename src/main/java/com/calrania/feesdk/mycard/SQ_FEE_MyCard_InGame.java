/*
 * Collects a card number and password, submits them, and polls for the trade result. A click
 * appends both values, URL-encoded, to mdata.passIpn and posts that URL on a worker thread, which
 * sends OVER 1 s later. OVER shows the overlay and sends CHECK 1 s after that, and each CHECK
 * queries the status URL with paycenterTradeId on a new thread. SUC or FAIL marks resultFlag,
 * reports through the listener from setInit and finishes, so setInit must run before the button is
 * pressed.
 */
package com.calrania.feesdk.mycard;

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

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SQ_FEE_MyCard_InGame extends Activity {

	private EditText cardnum1;
	private EditText cardnum2;
	
	private Button mButton;
	
	String desString = null;
	static SQ_FEE_database mdata;
	private static SQ_FEE_forresultListen mlisten;
	
	private RelativeLayout mProgress;

	private static final int OVER = 100021;
	private static final int CHECK = 100022;
	private static final int SUC = 100023;
	private static final int FAIL = 100024;
	Thread mThread;
	
	@Override
	protected void onDestroy() {
		// Interrupting the query thread and clearing flag make any CHECK still queued return
		// without a new query.
		if(mThread!=null){
			mThread.interrupt();
		}
		flag = false;
        super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed by returning true; only Back acts, by finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqpay_mycard_ingame);
		
		mProgress = (RelativeLayout)findViewById(R.id.sqpay_card_ingame_progress_layout);
		mProgress.setVisibility(View.GONE);
		cardnum1 = (EditText)findViewById(R.id.sqpay_card_edit1);
		cardnum2 = (EditText)findViewById(R.id.sqpay_card_edit2);
		mButton = (Button)findViewById(R.id.sqpay_card_button);
		
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				String num1 = cardnum1.getText().toString();
				String num2 = cardnum2.getText().toString();
				// When either field is empty, a Toast is shown and nothing is sent.
				if(num1!=null&&num2!=null&&!num1.equals("")&&!num2.equals("")){
					final String path = mdata.passIpn+"&cardnum="+encodeParam(num1)+"&cardpass="+encodeParam(num2);
					
					// This local thread is separate from the mThread field, which stays null until
					// the first CHECK assigns it.
					Thread mThread = new Thread(new Runnable() {
						@Override
						public void run() {
							SQ_FEE_Http.post(path);
							handler.sendEmptyMessageDelayed(OVER, 1000);
						}
					});
					mThread.start();

					mProgress.setVisibility(View.VISIBLE);
					// Disabling the button blocks a second submission; nothing here enables it
					// again.
					v.setEnabled(false);
				}else{
					Toast.makeText(SQ_FEE_MyCard_InGame.this.getApplicationContext(), "請輸入正確的卡號卡密", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	public static void setInit(SQ_FEE_forresultListen listen,SQ_FEE_database data){
		mlisten = listen;
		mdata = data;
	}
	
	private static String encodeParam(String value){
		try {
			// UTF-8 is always available on the platform, so the checked exception is rethrown
			// unchecked. Encoding turns a space into "+" and "&" into "%26", which keeps the card
			// values from splitting the query.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	boolean flag = true;
	private Handler handler = new MyHandler(this);
	static class MyHandler extends Handler{
		final WeakReference<SQ_FEE_MyCard_InGame> reference;
		
		public MyHandler(SQ_FEE_MyCard_InGame activity) {
			reference = new WeakReference<SQ_FEE_MyCard_InGame>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(reference.get()!=null){
				switch (msg.what) {
				case OVER:
					//向伺服器詢問支付結果
					reference.get().handler.sendEmptyMessageDelayed(CHECK, 1000);
					reference.get().mProgress.setVisibility(View.VISIBLE);
					break;
				case CHECK:
					// Skips the query once onDestroy has cleared flag or the last query thread
					// reports an interrupt.
					if((reference.get().mThread!=null&&reference.get().mThread.isInterrupted())||reference.get().flag==false){
						break;
					}
					reference.get().mThread = new Thread(new Runnable() {
						@Override
						public void run() {
							String url = "http://pay.paycenter.example:8080/paycenter/service/client/queryIntime?tradeId="+mdata.paycenterTradeId;
							String returnData = SQ_FEE_Http.post(url);
							//3 尚未完成  1, 成功, 2, 失敗
							int resultlist = 3;
							JSONObject mdata;
							try {
								mdata = new JSONObject(returnData);
								if(mdata.has("result")) resultlist = mdata.getInt("result");
								if(mdata.has("resultDesc")) reference.get().desString = mdata.getString("resultDesc");
							} catch (JSONException e) {
								resultlist = 2;
								e.printStackTrace();
							}
							// A "result" of 3, or a reply lacking it, polls again after 1 s; 1
							// leads to SUC and 2 or unparsable text to FAIL, each 1 s later; other
							// numbers schedule nothing, and polling ends. Example:
							// {"result":2,"resultDesc":"x"} shows "x" and reports
							// RESULT_FLAG_FAIL.
							switch (resultlist) {
							case 3:
								sendEmptyMessageDelayed(CHECK, 1000);
								break;
							case 1:
								sendEmptyMessageDelayed(SUC, 1000);
								break;
							case 2:
								sendEmptyMessageDelayed(FAIL, 1000);
								break;
							default:
								break;
							}
						}
					});
					//開始執行
					reference.get().mThread.start();
					break;
				case SUC:
					// The listener is called before the Toast and finish, and promoterTradeId is
					// cleared on both outcomes.
					mdata.promoterTradeId=null;
					mdata.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
					mlisten.SQ_FEE_doAfterGetResult(mdata);
					Toast.makeText(reference.get(),reference.get().desString, Toast.LENGTH_SHORT).show();
					reference.get().finish();
					break;
				case FAIL:
					mdata.promoterTradeId=null;
					mdata.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
					mlisten.SQ_FEE_doAfterGetResult(mdata);
					Toast.makeText(reference.get(),reference.get().desString, Toast.LENGTH_SHORT).show();
					reference.get().finish();
					break;
				}
			
			}
		}
		
	}	
	
	
}
