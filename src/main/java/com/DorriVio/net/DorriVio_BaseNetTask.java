/*
 * Runs one HTTP request per instance on its own thread, in the style of AsyncTask. execute calls
 * onPreExecute on the calling thread; the worker then posts, and the subclass's parserJson turns
 * the body into a result. A Handler delivers that result to onPostExecute, which, like
 * onPreExecute, forwards the call to the listener with mType. isRun moves from PENDING to RUNNING
 * to FINISHED, and execute starts only from PENDING, so each instance runs at most once.
 */
package com.DorriVio.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class DorriVio_BaseNetTask {

	protected String mHttpUrl;
	protected boolean isTest;
	protected SQ_DoInBackgroundListen mlisten;
	protected int mType;
	private AsyncTask.Status isRun;
	private Runnable mRunnable;
	private Thread mThread;
	private final static int OVER = 100001;
	/**
	 * Result handed to onPostExecute; it keeps this initial value when parserJson throws.
	 */
	private Object res = "";
	/** Fields sent in the request body instead of the URL, such as passwords. */
	public final Map<String, Object> params = new HashMap<String, Object>();

	protected Object doInBackground(Object... params) {
		Object result = null;
		try {
			result = parserJson(DorriVio_Http.post(mHttpUrl));
		} catch (JSONException e) {
			Log.e("SQ_BaseNetTask", "SQ_BaseNetTask doInBackground JSONException error");
			e.printStackTrace();
		}
		return result;
	}

	protected void onPreExecute() {
		mlisten.doInBackgroundBefore(mType);
	}

	protected void onPostExecute(Object result) {
		mlisten.doInBackgroundAfter(mType, result);
	}

	public DorriVio_BaseNetTask(String aHttpUrl, SQ_DoInBackgroundListen aListen,
			int aType) {
		mHttpUrl = aHttpUrl;
		mlisten = aListen;
		mType = aType;
		isRun = AsyncTask.Status.PENDING;
		mRunnable = new Runnable() {

			@Override
			public void run() {
				isRun = AsyncTask.Status.RUNNING;
				try {
					// With no params, the one-argument post chooses an https GET or an http POST
					// by the URL; with params, they form a URL-encoded POST body.
					res = parserJson(params.isEmpty() ? DorriVio_Http.post(mHttpUrl) : DorriVio_Http.post(mHttpUrl, params));
				} catch (JSONException e) {
					Log.e("SQ_BaseNetTask", "SQ_BaseNetTask doInBackground JSONException error");
					e.printStackTrace();
				}
				isRun = AsyncTask.Status.FINISHED;
				handler.sendEmptyMessage(OVER);
			}
		};
		mThread = new Thread(mRunnable);
	}

	protected abstract Object parserJson(String json) throws JSONException;

	public AsyncTask.Status getStatus() {
		return this.isRun;
	}

	public void execute(Object... params) {
		if (this.isRun == AsyncTask.Status.PENDING) {
			this.onPreExecute();
			mThread.start();
		}
	}

	public void cancel(boolean isRemove) {
		if (this.isRun == AsyncTask.Status.RUNNING) {
			mThread.interrupt();
		}
	}

	public interface SQ_DoInBackgroundListen {

		public void doInBackgroundBefore(int requestType);

		public void doInBackgroundAfter(int requestType, Object result);
	}

	/**
	 * Created during construction, so it binds to the constructing thread's Looper; build tasks on
	 * the main thread so that callbacks arrive there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OVER:
				onPostExecute(res);
				break;

			default:
				break;
			}
		};

	};
}
