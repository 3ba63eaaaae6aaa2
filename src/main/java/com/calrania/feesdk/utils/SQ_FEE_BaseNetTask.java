/*
 * Runs one HTTP POST to mHttpUrl on a private thread, hands the reply to the subclass's
 * parserJson, and delivers the parsed object to SQ_DoInBackgroundListen through a Handler. execute
 * calls onPreExecute on the caller's thread and then starts the thread. The thread sends an OVER
 * message, and its handler calls onPostExecute with res. isRun mirrors the AsyncTask states
 * PENDING, RUNNING and FINISHED. Only a PENDING task starts, so each task runs at most once.
 */
package com.calrania.feesdk.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public abstract class SQ_FEE_BaseNetTask{
	private static final int OVER = 100001;
	private AsyncTask.Status isRun;
	private Thread mThread;
	/**
	 * Starts as an empty string; if parserJson throws, res keeps that value and the listener
	 * receives "" rather than null.
	 */
	private Object res = "";
	
	protected SQ_DoInBackgroundListen mlisten;
	protected String mHttpUrl;
	protected boolean isTest;
	protected int mType;
	/**
	 * The Handler is bound to the Looper of the thread that constructs the task, so results are
	 * delivered on that thread.
	 */
	private Handler handler = new MyHandler(this);

	static class MyHandler extends Handler {
		private final WeakReference<SQ_FEE_BaseNetTask> reference;

		public MyHandler(SQ_FEE_BaseNetTask task) {
			this.reference = new WeakReference<SQ_FEE_BaseNetTask>(task);
		}

		@Override
		public void handleMessage(Message msg) {
			// Skips delivery when the task has already been collected.
			if (this.reference.get() != null) {
				switch (msg.what) {
				case OVER:
					this.reference.get().onPostExecute(
							this.reference.get().res);
					break;
				default:
					break;
				}
			}
		}
	}

	public SQ_FEE_BaseNetTask(String mHttpUrl, SQ_DoInBackgroundListen listen,
			int type) {
		this.mHttpUrl = mHttpUrl;
		this.mlisten = listen;
		this.mType = type;
		this.isRun = AsyncTask.Status.PENDING;
		this.mThread = new Thread(new Runnable() {
			public void run() {
				isRun = AsyncTask.Status.RUNNING;
				try {
					res = parserJson(SQ_FEE_Http.post(mHttpUrl));
				} catch (JSONException e) {
					Log.e("SQ_BaseNetTask",
							"SQ_BaseNetTask doInBackground JSONException error");
					e.printStackTrace();
				}
				isRun = AsyncTask.Status.FINISHED;

				// A cancelled task hands no result on. The message holds the task, which the handler
				// only references weakly, until the main thread hands the result on.
				if (!Thread.currentThread().isInterrupted())
					handler.obtainMessage(OVER, SQ_FEE_BaseNetTask.this).sendToTarget();
			}
		});
	}

	protected abstract Object parserJson(String json) throws JSONException;

	/**
	 * Performs the same post and parse synchronously on the calling thread, and returns null when
	 * parsing throws.
	 */
	protected Object doInBackground(Object... params) {
		Object obRes = null;

		try {
			obRes = parserJson(SQ_FEE_Http.post(this.mHttpUrl));
		} catch (JSONException e) {
			Log.e("SQ_BaseNetTask",
					"SQ_BaseNetTask doInBackground JSONException error");
			e.printStackTrace();
		}
		return obRes;
	}

	protected void onPreExecute() {
		if (this.mlisten != null)
			this.mlisten.doInBackgroundBefore(this.mType);
	}

	protected void onPostExecute(Object result) {
		if (this.mlisten != null)
			this.mlisten.doInBackgroundAfter(this.mType, result);
	}

	public AsyncTask.Status getStatus() {
		return this.isRun;
	}

	public void execute(Object... objects) {
		if (this.isRun == AsyncTask.Status.PENDING) {
			onPreExecute();
			this.mThread.start();
		}
	}

	/**
	 * Takes effect only while RUNNING; a pending or finished task is left unchanged.
	 */
	public void cancel(boolean flag) {
		if (this.isRun == AsyncTask.Status.RUNNING)
			this.mThread.interrupt();
	}

	public interface SQ_DoInBackgroundListen {
		public void doInBackgroundBefore(int requestType);

		public void doInBackgroundAfter(int requestType, Object result);
	}

}
