/*
 * Screen that asks the user to bind an email address to the account. It pre-fills the first
 * com.google account name, validates the address and sends an act=12 request through
 * DORRIVIO_TASK. The shared SQ_DialogManager progress dialog blocks further taps while a request
 * runs. A successful bind, the "later" button and the back key all hand off to
 * DorriVio_Utils.zhuce_successed. The response callback handles type 1006 for the bind and type
 * 1003, whose success passes username, session id and channel to ChannelConfig.toclass and
 * finishes the screen.
 */
package com.DorriVio;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import channelConfig.ChannelConfig;

import com.DorriVio.net.DorriVio_BaseNetTask;
import com.ad.start.Ad_startActivity;
import com.sq.login.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** 绑定邮箱 */
public class SQ_BindEmail extends Activity implements View.OnClickListener,
		DorriVio_BaseNetTask.SQ_DoInBackgroundListen {
	private ImageView zi_img;
	private EditText edit_email;
	private Button btn_bindnow, btn_bindlater;
	/**
	 * Set once the session has been handed on, so clicks are ignored while the activity finishes.
	 */
	private boolean btn_disable=false;
	private SharedPreferences usersharedpreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_bindemail);
		// The username sent in the bind request and passed on after type 1003 comes from this
		// file's sq_username key.
		usersharedpreference=getSharedPreferences("sq_user", Activity.MODE_PRIVATE);
		edit_email = (EditText) findViewById(R.id.sq_email);
		btn_bindnow = (Button) findViewById(R.id.sq_btn_bindemail);
		btn_bindlater = (Button) findViewById(R.id.sq_btn_bindemail_later);
		zi_img=(ImageView)findViewById(R.id.zi_img);
		btn_bindnow.setOnClickListener(this);
		btn_bindlater.setOnClickListener(this);
		// The image is shown only while DorriVio_Utils.zhuceflag is set.
		if (DorriVio_Utils.zhuceflag) {
			zi_img.setVisibility(View.VISIBLE);
		} else {
			zi_img.setVisibility(View.GONE);
		}
		// Only a suggestion that the user can overwrite; the field stays as laid out when the
		// device has no such account.
		String mailName=getAccountNames();
		if(mailName!=null)
			edit_email.setText(mailName);
	}
	//得到谷歌账号信息
	private String getAccountNames() {
		AccountManager accountManager = AccountManager.get(this);
		// Takes the first account of type com.google in the order AccountManager returns them;
		// null when there are none.
		Account[] accounts = accountManager.getAccountsByType("com.google");
		String mailName=null;
		if(accounts.length>0){
			mailName=accounts[0].name;
		}
		return mailName;
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 厂商统计 */
		Ad_startActivity.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** 厂商统计 */
		Ad_startActivity.onPause(this);
	}

	/**
	 * Returns true only for a non-empty address that matches the pattern; text equal to the prompt
	 * string counts as empty. Each failure shows one long toast with the reason.
	 */
	private boolean checkemail() {
		boolean issubmit;
		String msg = "";
		if (edit_email.getText().toString().trim()
				.equals(getResources().getString(R.string.sq_bindemail_msg))
				|| edit_email.getText().toString().trim().equals("")) {
			msg = getResources().getString(R.string.sq_bindemail_msg);
			issubmit = false;
		} else {
			Pattern p = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			Matcher m = p.matcher(edit_email.getText().toString().trim());
			if (m.matches()) {
				issubmit = true;
			} else {
				msg = getResources().getString(R.string.sq_bindemail_geshimsg);
				issubmit = false;
			}
		}
		if (!msg.equals(""))
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		return issubmit;
	}

	@Override
	public void onClick(View v) {
		// Input stops after the session is handed on, and an open progress dialog also blocks
		// taps, so only one request is in flight.
		if(!btn_disable){
			if(SQ_DialogManager.getInstace(getParent()==null?this:getParent()).isOpenProgress())return;
		if (v.equals(btn_bindnow)) {
			if (checkemail()) {
				// free() drops the shared manager so getInstace builds a new one bound to this
				// activity (or its parent); otherwise the progress would show on an earlier
				// screen's activity.
				SQ_DialogManager.getInstace(getParent()==null?this:getParent()).free();
				SQ_DialogManager.getInstace(getParent()==null?this:getParent()).openProgress();
				SharedPreferences usersharedpreference=getSharedPreferences("sq_user",Activity.MODE_PRIVATE);
				// Bind query: action 12 with the stored username, app id, channel and the trimmed
				// address.
				String bind_data = "act=12&userName="
						+usersharedpreference.getString("sq_username","")
						+ "&appId=" + SQ_User.appId + "&coop="+ChannelConfig.CHANNEL+"&mail="
						+ edit_email.getText().toString().trim();
				// Code 1006 routes the response to the bind branch of doInBackgroundAfter.
				DORRIVIO_TASK task1 = new DORRIVIO_TASK(DorriVio_Utils.LoginUrl+ bind_data, this,1006);
				task1.execute();
			}
		} else if (v.equals(btn_bindlater)) {
			SQ_DialogManager.getInstace(getParent()==null?this:getParent()).free();
			SQ_DialogManager.getInstace(getParent()==null?this:getParent()).openProgress();
			// Skips the request and goes straight to the same hand-off as a successful bind.
			DorriVio_Utils.zhuce_successed(this);
		}
	}	}

	/** 返回键按稍后绑定处理 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts like "bind later"; the method returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SQ_DialogManager.getInstace(getParent()==null?this:getParent()).free();
			SQ_DialogManager.getInstace(getParent()==null?this:getParent()).openProgress();
			DorriVio_Utils.zhuce_successed(this);
			return false;
		}
		return false;
	}

	@Override
	public void doInBackgroundBefore(int type) {
	}

	@Override
	public void doInBackgroundAfter(int type, Object result) {
		// No answer reads as one without fields: the progress closes below.
		JSONObject json = result == null ? new JSONObject() : (JSONObject) result;
		if (type == 1006) {
			try {
				// ErrorCode "0" means success; a missing key throws JSONException, which also
				// closes the progress. On success the progress is not closed here.
				if (json.get("ErrorCode").toString().trim().equals("0")) {
					SharedPreferences.Editor editor = usersharedpreference.edit();
					editor.commit();
					DorriVio_Utils.zhuce_successed(this);
				}else {
					SQ_DialogManager.getInstace(this).closeProgress();
					Toast.makeText(this, json.get("ErrorDesc").toString(), Toast.LENGTH_LONG)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				SQ_DialogManager.getInstace(this).closeProgress();
			}
		} else if (type == 1003) {
			// Success is decided by the presence of sessionId rather than by ErrorCode; when
			// ErrorDesc is missing as well, the error is only logged.
			if (json.has("sessionId")) {
				try {
					MyLog.d("注册成功后接口调用的返回结果：",json.get("sessionId").toString());
					SQ_User.sessionId=json.get("sessionId").toString();
					/** 把登录状态返回给游戏：username，sessionid，channel */
					if(ChannelConfig.toclass!=null)
					{
						Intent intent=new Intent(SQ_BindEmail.this,ChannelConfig.toclass);	
						intent.putExtra("username", usersharedpreference.getString("sq_username",""));
						intent.putExtra("sessionid", SQ_User.sessionId);
						intent.putExtra("channel", ChannelConfig.CHANNEL);
						startActivity(intent);
					}
					btn_disable=true;
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Toast.makeText(this, json.get("ErrorDesc").toString(),
							Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs for every 1003 outcome, including after finish().
			SQ_DialogManager.getInstace(this).closeProgress();
		}
	}

}
