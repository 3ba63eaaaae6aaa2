/*
 * Shows a scrollable text explanation fetched from the pay center for one app. A caller hands over
 * a database record through initOpenExplain, which keeps it in a static field and starts the
 * activity. onCreate builds the request URL from that record's appId and runs a GetExplainMessage
 * task with the activity as its listener. The task turns the raw response into an Exlplain.
 * doInBackgroundBefore shows the progress layout, and doInBackgroundAfter puts the text in the
 * message view and hides the progress layout again.
 */
package com.calrania.feesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrania.feesdk.utils.SQ_FEE_BaseNetTask;
import com.calrania.feesdk.utils.SQ_FEE_database;

import org.json.JSONException;

public class SQ_FEE_Explain extends Activity implements
		SQ_FEE_BaseNetTask.SQ_DoInBackgroundListen {
	private GetExplainMessage mGetExplainMessage;
	/**
	 * Static so the record carries over from initOpenExplain to the new activity instance; it is
	 * never cleared, so a later launch reuses the last record passed in.
	 */
	private static SQ_FEE_database mFee_database;
	private RelativeLayout mProgress;
	private TextView mMessage;
	private Exlplain mExlplain;

	public static void initOpenExplain(Activity activity,
			SQ_FEE_database fee_database) {
		// A null record starts nothing and leaves any earlier record in place.
		if (fee_database != null) {
			mFee_database = fee_database;
			activity.startActivity(new Intent(activity.getApplicationContext(),
					SQ_FEE_Explain.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a record there is no appId for the URL, so the activity closes at once, for
		// example when it is started other than through initOpenExplain.
		if (mFee_database == null) {
			finish();
			return;
		}
		setContentView(R.layout.sqpay_explain);
		stupViews();
		StringBuilder builder=new StringBuilder();
		builder.append("http://pay.feecenter.example:8080/paycenter");
		builder.append("/service/client/paydesc?");
		// The query ends up as "paydesc?&appId=...", with an empty first parameter before appId.
		builder.append("&appId=");
		builder.append(mFee_database.appId);
		mGetExplainMessage = new GetExplainMessage(
				builder.toString(), this, 0);
		mGetExplainMessage.execute(null, null, null);
	}

	private void stupViews() {
		mProgress = (RelativeLayout) findViewById(R.id.sqpay_explain_progress_layout);
		mMessage = (TextView) findViewById(R.id.message);
		mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	public void doInBackgroundBefore(int reqType) {
		mProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void doInBackgroundAfter(int reqType, Object respObj) {
		// On a null response the progress layout stays visible and the text is left unchanged.
		if (respObj != null) {
			mExlplain = (Exlplain) respObj;
			// The server text may hold a literal backslash followed by n; each such pair becomes a
			// real line break, so "a\nb" shows on two lines.
			mMessage.setText(mExlplain.message.replace("\\n", "\n"));
			mProgress.setVisibility(View.GONE);
		}
	}

	static class Exlplain {
		public String title;
		public String message;
	}

	static class GetExplainMessage extends SQ_FEE_BaseNetTask {
		public GetExplainMessage(String mHttpUrl, SQ_FEE_BaseNetTask.SQ_DoInBackgroundListen mDoInBackgroundListen, int type) {
			super(mHttpUrl, mDoInBackgroundListen, type);
		}
		@Override
		protected Object parserJson(String respText) throws JSONException {
			// No JSON is parsed: the whole response body becomes the message, and title stays
			// null.
			if (respText != null) {
				Exlplain exlplain = new Exlplain();
				exlplain.message = respText;
				return exlplain;
			}
			return null;
		}
	}
}
