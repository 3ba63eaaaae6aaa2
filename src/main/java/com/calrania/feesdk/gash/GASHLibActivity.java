/*
 * Shows a full-screen portrait WebView that posts a payment form built from a Trans and submits it
 * automatically. onCreate calls initConfig first, because the window feature and flags have to be
 * set before any content view. It then reads the Trans from the "TRANS" extra and builds the view
 * from it. The page HTML comes from genHtmlTemlate, with the form fields taken from Trans, and
 * GASHWebClient cancels any page that has an SSL error.
 */
package com.calrania.feesdk.gash;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Locale;

public class GASHLibActivity extends Activity {

	private int height;
	private int width;
	private String lang;
	private String msg = "Loading...";

	private Trans trans;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent i = getIntent();

		initConfig();

		// The starter must put a Trans under "TRANS"; initView reads it right away for the form
		// and the button label.
		trans = (Trans) i.getSerializableExtra("TRANS");
		this.initView();
		
	}
	
	private void initView(){
		LinearLayout ll = new LinearLayout(GASHLibActivity.this);
		ll.setBackgroundColor(0xffe0e0e0);
		ll.setPadding(5, 5, 5, 5);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		WebView browser = new WebView(GASHLibActivity.this);
		browser.setInitialScale(75);
		browser.getSettings().setBuiltInZoomControls(true);
		// JavaScript has to be on, because the generated page submits itself with a script.
		browser.getSettings().setJavaScriptEnabled(true);
		browser.getSettings().setSupportMultipleWindows(true);
		browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		browser.getSettings().setLoadsImagesAutomatically(true);
		browser.getSettings().setLightTouchEnabled(true);
		browser.getSettings().setDomStorageEnabled(true);
		browser.getSettings().setLoadWithOverviewMode(true);

		String szHtml = this.genHtmlTemlate(trans);
		// Loads the generated page as inline UTF-8 HTML. Its script then posts the form, so the
		// actual navigation to TARGET_URL starts from this page.
		browser.loadData(szHtml, "text/html; charset=utf-8", "UTF-8");
		browser.setWebViewClient(new GASHWebClient());
		Button return_button = new Button(GASHLibActivity.this);

		return_button.setText(trans.getNode(Trans.RETUEN_BUTTON_STRING));
		return_button.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closing this screen returns to the activity that started it.
				finish();

			}

		});

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.1f);
		
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.9f);
		
		// The browser is the only child added to the layout, so even with a weight of 0.1 it takes
		// the whole space.
		ll.addView(browser, lp);
		
		
		String url = this.trans.getNode(Trans.TARGET_URL)+"?"+this.trans.getHtmlGetParameters();
		
		setContentView(ll);

		float scale = getResources().getDisplayMetrics().density;

		System.out.println("scale="+scale);
		
	}

	/**
	 * Builds one POST form whose action is the escaped TARGET_URL and whose hidden inputs come
	 * from Trans.getHtmlFrom. For example, AMOUNT=100 becomes an input named AMOUNT with value
	 * 100, and the trailing script submits the form as soon as the page loads.
	 */
	private String genHtmlTemlate(Trans trans) {
		String szHtml = "";

		szHtml += "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
				+ "<head>" + "<title>"
				+ "Facebook Credits Platform" + "</title>" + "</head>"
				+ "<body>\n";

		szHtml += "<form method=\"post\" action=\""
				+ TextUtils.htmlEncode(String.valueOf(trans.getNode(Trans.TARGET_URL))) + "\">\n";

		szHtml += trans.getHtmlFrom();

		szHtml += "</form>";

		szHtml += "<script type=\"text/javascript\">document.forms[0].submit();</script>\n";

		szHtml += "</body>" + "</html>";

		return szHtml;
	}

	// initialize the app and make it full screen
	private void initConfig() {
		
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Locale locale = Locale.getDefault();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		height = dm.heightPixels;
		width = dm.widthPixels;

		lang = locale.getLanguage() + "_" + locale.getCountry();

		// Only zh_TW and zh_CN get translated loading text; every other locale keeps "Loading...".
		if (lang.equals("zh_TW")) {
			msg = "載入中...";
		} else if (lang.equals("zh_CN")) {
			msg = "载入中...";
		}

	}

	/**
	 * WebViewClient
	 */
	private class GASHWebClient extends WebViewClient {
		boolean isFirst = true;

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			System.out.println("onReceivedSslError" + view.getOriginalUrl());
			// Any SSL error cancels the load instead of going on.
			handler.cancel();
		}
	}
}
