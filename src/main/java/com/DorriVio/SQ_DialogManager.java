/*
 * Process-wide holder of one progress dialog and one message dialog bound to a single activity.
 * getInstace creates an instance only when none exists, so the activity passed afterwards is
 * ignored until free() clears mManager. Screens therefore call free() and then
 * getInstace(...).openProgress() to rebind. isShowing is set before any dialog is built, so
 * isOpenProgress reports true even when no activity was bound and nothing appeared.
 */
package com.DorriVio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.login.R;

public class SQ_DialogManager {
	private Activity mActivity;
	private AlertDialog mMsgDialog;
	/**
	 * Set by the constructor itself, so creating an instance replaces the shared one.
	 */
	public static SQ_DialogManager mManager;
	private AlertDialog mProgressDialog;
	private TextView mProgressMsg;
	private boolean isShowing=false;
	private SQ_DialogManager(Activity activity) {
		mActivity = activity;
		mManager = this;
	}

	public static SQ_DialogManager getInstace(Activity activity) {
		if (mManager == null) {
			new SQ_DialogManager(activity);
		}
		return mManager;
	}

	/**
	 * 打开登陆等待框
	 */
	public synchronized void openProgress() {
		isShowing=true;
		if (mActivity != null) {
			if (mProgressDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);
				View progressView = mActivity.getLayoutInflater().inflate(
						R.layout.sq_progress, null);
				mProgressDialog = builder.create();
				mProgressDialog.setView(progressView);
				mProgressMsg = (TextView) progressView
						.findViewById(R.id.sq_message);
			}
			// The built dialog is reused and shown only while hidden, with the text reset to the
			// waiting message each time.
			if (mProgressDialog != null && !mProgressDialog.isShowing()
					&& mActivity != null && mProgressMsg != null) {
				mProgressMsg.setText(mActivity.getResources().getString(
						R.string.sq_waitingmsg));
				mProgressDialog.show();
			}
		}
	}

	/**
	 * 关闭登陆等待框
	 */
	public void closeProgress() {
		// Clears the flag even when no dialog was built, undoing a flag set without an activity.
		isShowing=false;
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * 显示Toast
	 */
	public void showToast(String message) {
		Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示Dialog
	 * 
	 * @param title
	 *            null为无title
	 * @param message
	 *            显示提示信息
	 * @param isRecreate
	 *            是否重新创建一个新的AlertDialog
	 * @param suecc
	 *            确定按钮显示
	 * @param fail
	 *            取消按钮显示
	 * @param sueccListen
	 *            确定按钮事件
	 */
	public void showMessage(String title, String message, boolean isRecreate,
			int suecc, int fail, DialogInterface.OnClickListener sueccListen) {
		// With isRecreate false the earlier buttons and listener stay and only the message
		// changes; a null title keeps the previous title.
		if (isRecreate || mMsgDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setPositiveButton(suecc, sueccListen);
			builder.setNegativeButton(fail, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mMsgDialog.dismiss();
				}
			});
			mMsgDialog = builder.create();
		}
		if (title != null) {
			mMsgDialog.setTitle(title);
		}
		mMsgDialog.setMessage(message);
		mMsgDialog.show();
	}

	/**
	 * 释放资源
	 */
	public synchronized void free() {
		// Drops references without dismissing any dialog; this old instance keeps mProgressDialog,
		// while the next getInstace starts a new instance without one.
		mMsgDialog = null;
		mProgressMsg = null;
		mActivity = null;
		mManager = null;
		isShowing=false;
	}
	/**
	 * 是否打开的是进度条
	 */
	public boolean isOpenProgress(){
		// True while the dialog is visible, or between openProgress and closeProgress or free.
		return (mProgressDialog != null && mProgressDialog.isShowing())||isShowing;
	}
	/**
	 * 重新建
	 */
	public void reCreate(){
		mMsgDialog = null;
		mProgressMsg = null;
		// Replaces the shared instance with a new one on the same activity; the new instance
		// starts with no dialogs.
		new SQ_DialogManager(mActivity);
	}
}
