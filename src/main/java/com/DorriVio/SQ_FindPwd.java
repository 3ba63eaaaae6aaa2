/*
 * Password recovery screen. It pre-fills the saved username and, on OK, sends an act=4 request
 * with the URL-encoded name through DORRIVIO_TASK under type 1007. ErrorCode "0" closes the
 * screen; any other code shows the server's ErrorDesc. The shared progress dialog is rebound to
 * this screen before the request and closed when the 1007 response arrives, which blocks repeated
 * taps in between.
 */
package com.DorriVio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import channelConfig.ChannelConfig;

import com.DorriVio.net.DorriVio_BaseNetTask;
import com.sq.login.R;

import org.json.JSONException;
import org.json.JSONObject;

/** 找回密码 */
public class SQ_FindPwd extends Activity implements View.OnClickListener,
		DorriVio_BaseNetTask.SQ_DoInBackgroundListen {
	private EditText edit_username;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_findpwd);
		edit_username = (EditText) findViewById(R.id.sq_findpwd_username);
		btn_ok = (Button) findViewById(R.id.sq_btn_findpwd_ok);
		btn_ok.setOnClickListener(this);
		// Pre-fill only; the user may type another name.
		SharedPreferences usersharedpreference=getSharedPreferences("sq_user", Activity.MODE_PRIVATE);
		edit_username.setText(usersharedpreference.getString("sq_username", ""));
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while progress is open, so only one request runs at a time.
		if(SQ_DialogManager.getInstace(getParent()==null?this:getParent()).isOpenProgress())return;
		if (v.equals(btn_ok)) {
			// Blank or whitespace-only names are rejected locally with a toast, and no request is
			// sent.
			if (edit_username.getText().toString().trim().equals("")) {
				Toast.makeText(
						this,
						getResources().getString(R.string.sq_username_msg),
						Toast.LENGTH_LONG).show();
			} else {
				// free() followed by getInstace binds a new manager to this activity or its parent
				// before the progress shows.
				SQ_DialogManager.getInstace(getParent()==null?this:getParent()).free();
				SQ_DialogManager.getInstace(getParent()==null?this:getParent()).openProgress();
				String findpwddata = "act=4&userName="
						+ Uri.encode(edit_username.getText().toString().trim()) + "&appId="
						+ SQ_User.appId + "&coop="+ChannelConfig.CHANNEL;
				MyLog.d("找回密码的请求：", DorriVio_Utils.LoginUrl + findpwddata);
				DORRIVIO_TASK task1 = new DORRIVIO_TASK(DorriVio_Utils.LoginUrl
						+ findpwddata, this, 1007);
				task1.execute();
			}
		}

	}

	@Override
	public void doInBackgroundBefore(int type) {
	}

	@Override
	public void doInBackgroundAfter(int type, Object result) {
		// No answer reads as one without fields: the progress closes below.
		JSONObject json = result == null ? new JSONObject() : (JSONObject) result;
		if (type == 1007) {
			try {
				// ErrorCode is compared without trimming here; a missing key throws and is only
				// logged, and the progress still closes below.
				if (json.get("ErrorCode").toString().equals("0")) {
					finish();
				} else {
					Toast.makeText(this, json.get("ErrorDesc").toString(),
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SQ_DialogManager.getInstace(this).closeProgress();
		}
	}

}
