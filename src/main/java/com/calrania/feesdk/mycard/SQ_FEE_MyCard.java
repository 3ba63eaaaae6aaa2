/*
 * Shows a payment page in a WebView, then polls a server for the trade's outcome. onCreate loads
 * the "passipn" extra and sends OVER after 5 s, and OVER sends CHECK 3 s later. Each CHECK starts
 * a thread that queries the status URL with mdata.paycenterTradeId and schedules the next message
 * from the reply. SUC or FAIL sets resultFlag on the static mdata, reports it to the static
 * listener if one is set, and finishes, so setInit must run before the first CHECK.
 */
package com.calrania.feesdk.mycard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrania.feesdk.R;
import com.calrania.feesdk.utils.SQ_FEE_Http;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class SQ_FEE_MyCard extends Activity{
	String desString = null;
	static SQ_FEE_database mdata;
	
	RelativeLayout mProgress;
	WebView mWebView;
	Thread mThread;
	
	private static final int PROGVISIBLE = 800099;
	private static final int OVER = 200021;
	private static final int CHECK = 200022;
	private static final int SUC = 200023;
	private static final int FAIL = 200024;
	
	private static SQ_FEE_forresultListen resultlisten;
	
	boolean progressFlag = false;
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from the
	 * query threads are handled on the main thread too.
	 */
	private Handler progressHandler = new MyHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getIntent().getExtras();
		String passIpn = mBundle.getString("passipn");
		setContentView(R.layout.sqpay_webview);
		mProgress = (RelativeLayout)findViewById(R.id.sqweb_progress_layout);
		mWebView = (WebView)findViewById(R.id.calrania_webview);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				// PROGVISIBLE fires 1 s later and hides the overlay only if progressFlag is still
				// true, meaning no new page has started in between; onPageStarted resets it and
				// shows the overlay again.
				progressFlag = true;
				progressHandler.sendEmptyMessageDelayed(PROGVISIBLE, 1000);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressFlag = false;
				mProgress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps followed links inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling makes the WebView refuse a page whose certificate check fails.
				handler.cancel();
			}
		});
		mWebView.loadUrl(passIpn);
		progressHandler.sendEmptyMessageDelayed(OVER, 5000);
	}
	
	@Override
    protected void onDestroy() {
		mWebView.destroy();
		if(mThread!=null){
			mThread.interrupt();
		}
		// Clearing flag makes any CHECK still queued stop instead of starting another query.
		flag = false;
        super.onDestroy();
    }
	
	public static void setInit(SQ_FEE_database data){
		mdata = data;
	}
	
	public static void setInitListen(SQ_FEE_forresultListen listen){
		resultlisten = listen;
	}
	
	boolean flag = true;
	boolean resultflag = false;
	static class MyHandler extends Handler{
		final WeakReference<SQ_FEE_MyCard> reference;
		
		public MyHandler(SQ_FEE_MyCard activity) {
			reference = new WeakReference<SQ_FEE_MyCard>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(reference.get()!=null){
				switch (msg.what) {
				case OVER:
					sendEmptyMessageDelayed(CHECK, 3000);
					break;
				case CHECK:
					// Polling ends here once onDestroy has cleared flag or the last query thread
					// reports an interrupt.
					if((reference.get().mThread!=null&&reference.get().mThread.isInterrupted())||reference.get().flag==false){
						break;
					}
					//向伺服器詢問支付結果
					reference.get().mThread = new Thread(new Runnable() {
						@Override
						public void run() {
							String url = "http://pay.paycenter.example:8080/paycenter/service/client/queryIntime?tradeId="+mdata.paycenterTradeId;
							String returnData = SQ_FEE_Http.post(url);
							//3 尚未完成  1, 成功, 2, 失敗
							int resultlist = 3;
							// This local JSONObject hides the static mdata inside run;
							// paycenterTradeId above was read from the static one.
							JSONObject mdata;
							try {
								mdata = new JSONObject(returnData);
								if(mdata.has("result")) resultlist = mdata.getInt("result");
								if(mdata.has("resultDesc")) reference.get().desString = mdata.getString("resultDesc");
							} catch (JSONException e) {
								resultlist = 2;
								e.printStackTrace();
							}
							// A "result" of 3, or a JSON reply without it, polls again in 3 s; 1
							// sends SUC and 2 or unparsable text sends FAIL, each after 1 s; any
							// other number schedules nothing, so polling stops. Example:
							// {"result":1,"resultDesc":"ok"} shows "ok" and reports success.
							switch (resultlist) {
							case 3:
								sendEmptyMessageDelayed(CHECK, 3000);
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
					Toast.makeText(reference.get(),reference.get().desString, Toast.LENGTH_SHORT).show();
					// The trade ID is cleared on both outcomes; only resultFlag differs, and the
					// Toast text comes from resultDesc.
					mdata.promoterTradeId=null;
					mdata.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
					if(resultlisten!=null){
						resultlisten.SQ_FEE_doAfterGetResult(mdata);
					}
					reference.get().finish();
					break;
				case FAIL:
					Toast.makeText(reference.get(),reference.get().desString, Toast.LENGTH_SHORT).show();
					mdata.promoterTradeId=null;
					mdata.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
					if(resultlisten!=null){
						resultlisten.SQ_FEE_doAfterGetResult(mdata);
					}
					reference.get().finish();
					break;
				case PROGVISIBLE:
					if(reference.get().progressFlag==true){
						reference.get().mProgress.setVisibility(View.GONE);
					}
					break;
				}
			
			}
		}
		
	}
}
