/*
 * Lets the signed-in user change a password: the stored name and current password are read from
 * the "sq_user" preferences, the new one is checked, and the request goes out as a type-1008 task
 * whose answer comes back in doInBackgroundAfter. The progress dialog opened before sending also
 * serves as a busy flag, so onClick ignores taps until the answer closes it. When the server
 * answers with ErrorCode "0", the new credentials replace the stored ones and the screen closes.
 */
package com.DorriVio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import channelConfig.ChannelConfig;

import com.DorriVio.net.DorriVio_BaseNetTask;
import com.sq.login.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SQ_UpdatePwd extends Activity implements View.OnClickListener,
		DorriVio_BaseNetTask.SQ_DoInBackgroundListen {
	private TextView username;
	private EditText oldpwd;
	private EditText newpwd;
	private EditText repeatpwd;
	private Button btnok;
	private Button btnback;
	/**
	 * Holds "sq_username" and "sq_userpwd"; read in init and rewritten after a successful change.
	 */
	private SharedPreferences usersharedpreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_updatepwd);
		usersharedpreference = this.getSharedPreferences(
				"sq_user", Context.MODE_PRIVATE);
		init();
	}

	private void init() {
		username = (TextView) this.findViewById(R.id.sq_update_username);
		oldpwd = (EditText) this.findViewById(R.id.sq_update_oldpwd);
		newpwd = (EditText) this.findViewById(R.id.sq_update_newpwd);
		repeatpwd = (EditText) this.findViewById(R.id.sq_update_repeatpwd);
		btnok = (Button) this.findViewById(R.id.sq_update_btnok);
		btnback = (Button) this.findViewById(R.id.sq_update_btnback);

		username.setText(usersharedpreference.getString("sq_username", ""));
		// The old password is prefilled from storage and later both feeds the sign value and is
		// sent as passWord, so it has to match what the server holds.
		oldpwd.setText(usersharedpreference.getString("sq_userpwd", ""));
		btnok.setOnClickListener(this);
		btnback.setOnClickListener(this);
	}

	/**
	 * Checks run in order and only the first failure is shown: empty, then a length outside 5..20,
	 * then a mismatch with the repeat. For example, "abcd" fails on length even when both fields
	 * agree. Returns true only when no message was set.
	 */
	private boolean checkpwd(String sq_newpwd, String sq_repeatpwd) {
		String errmsg = "";
		if (sq_newpwd.equals("")) {
			errmsg = this.getResources().getString(R.string.sq_pwd_msg);
		} else if (sq_newpwd.length() < 5 || sq_newpwd.length() > 20) {
			errmsg = this.getResources().getString(R.string.sq_pwd_length_msg);
		} else if (sq_newpwd.equals(sq_repeatpwd)) {
			errmsg = "";
		} else {
			errmsg = this.getResources().getString(R.string.sq_newpwd_msg);
		}
		if (!errmsg.equals("")) {
			Toast.makeText(this, errmsg, Toast.LENGTH_LONG).show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		// A visible progress dialog means a request is still outstanding, so the tap is dropped;
		// the parent activity, when there is one, is what the dialog manager is given.
		if (SQ_DialogManager.getInstace(getParent() == null ? this : getParent())
				.isOpenProgress()) {
			return;
		}
		if (v.equals(btnok)) {
			String sq_newpwd = newpwd.getText().toString().trim();
			String sq_repeatpwd = repeatpwd.getText().toString().trim();

			if (checkpwd(sq_newpwd, sq_repeatpwd)) {
				SQ_DialogManager.getInstace(
						getParent() == null ? this : getParent()).free();
				SQ_DialogManager.getInstace(
						getParent() == null ? this : getParent())
						.openProgress();

				StringBuffer urltr = new StringBuffer();
				urltr.append("act");
				urltr.append("=");
				urltr.append("3");
				urltr.append("&");
				urltr.append("userName");
				urltr.append("=");
				urltr.append(username.getText().toString().trim());
				urltr.append("&");
				urltr.append("appId");
				urltr.append("=");
				urltr.append(SQ_User.appId);
				urltr.append("&");
				urltr.append("coop");
				urltr.append("=");
				urltr.append(ChannelConfig.CHANNEL);
				urltr.append("&");
				urltr.append("sign");
				urltr.append("=");
				// sign is RsaUtil's digest of the trimmed username joined to the trimmed old
				// password; the passwords themselves go in the POST body through params rather
				// than in the URL.
				urltr.append(RsaUtil.getDigest(username.getText().toString()
						.trim()
						+ oldpwd.getText().toString().trim()));
				MyLog.d("修改密码的请求：", DorriVio_Utils.LoginUrl);

				DORRIVIO_TASK task = new DORRIVIO_TASK(DorriVio_Utils.LoginUrl
						+ urltr.toString(), this,
						1008);
				task.params.put("passWord", oldpwd.getText().toString().trim());
				task.params.put("newPassWord", sq_newpwd);
				task.execute();
			}
		} else if (v.equals(btnback)) {
			finish();
		}
	}

	@Override
	public void doInBackgroundBefore(int atype) {
	}

	@Override
	public void doInBackgroundAfter(int atype, Object aObj) {
		// No answer reads as one without fields: the progress closes below.
		JSONObject obj = aObj == null ? new JSONObject() : (JSONObject) aObj;
		// 1008 matches the type given to the task in onClick; answers of any other type are
		// ignored and leave the progress open.
		if (atype == 1008) {
			try {
				if (obj.getString("ErrorCode").equals("0")) {
					SharedPreferences.Editor et = usersharedpreference.edit();
					et.putString("sq_username", username.getText()
							.toString().trim());
					// The repeat field is what gets stored; checkpwd let the request go only when
					// it equalled the new password.
					et.putString("sq_userpwd", repeatpwd.getText()
							.toString().trim());
					et.commit();
					this.finish();
				} else {
					Toast.makeText(this,
							obj.get("ErrorDesc").toString(),
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SQ_DialogManager.getInstace(this).closeProgress();
		}
	}

}
