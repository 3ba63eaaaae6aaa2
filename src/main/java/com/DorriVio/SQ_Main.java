/*
 * Login entry screen. onCreate first stores the target class from the intent, then loads the
 * channel parameters, and only then sends the init request (type 1001), because that request's URL
 * reads appId and CHANNEL. The answer is written into the sq_user preferences for DorriVio to read
 * later. Each button opens a page: the password page, or DorriVio in login or register mode. A
 * result of 1009 from DorriVio closes this screen.
 */
package com.DorriVio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import channelConfig.ChannelConfig;

import com.DorriVio.net.DorriVio_BaseNetTask;
import com.ad.start.Ad_startActivity;
import com.sq.login.R;

import org.json.JSONObject;

/**
 * 登录入口：进入游戏（登录）、注册、修改密码。启动时读取渠道参数并向服务器取初始化信息（更新包）。
 */
public class SQ_Main extends Activity implements View.OnClickListener, DorriVio_BaseNetTask.SQ_DoInBackgroundListen {
	/**
	 * Request code that onActivityResult matches, so results from other requests are ignored.
	 */
	private static final int REQUEST_DORRIVIO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_main);
		ChannelConfig.toclass = (Class<?>) getIntent().getSerializableExtra("toclass");
		DorriVio_Utils.initParams(this);
		try {
			// Ad start failures are swallowed so the login screen still comes up.
			Ad_startActivity.startAd(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.sqmain_enter).setOnClickListener(this);
		findViewById(R.id.sqmain_zhuce).setOnClickListener(this);
		findViewById(R.id.sqmain_usermanager).setOnClickListener(this);

		String initdata = "act=1&appId=" + SQ_User.appId + "&coop=" + ChannelConfig.CHANNEL + "&did=" + DorriVio_Utils.did(this);
		new DORRIVIO_TASK(DorriVio_Utils.LoginUrl + initdata, this, 1001).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sqmain_usermanager) {
			startActivity(new Intent(this, SQ_UpdatePwd.class));
		} else {
			Intent intent = new Intent(this, DorriVio.class);
			// Both the enter and register buttons reach this branch. Only the enter button gives
			// "login"; any other id gives "zhuce".
			intent.putExtra("btnflag", v.getId() == R.id.sqmain_enter ? "login" : "zhuce");
			startActivityForResult(intent, REQUEST_DORRIVIO);
		}
	}

	/** DorriVio 跳转到下一步时返回 1009，入口随之关闭 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_DORRIVIO && resultCode == 1009) {
			finish();
		}
	}

	@Override
	public void doInBackgroundBefore(int type) {
	}

	/** 初始化结果（类型 1001）存入 sq_user，DorriVio 登录时据此检查更新 */
	@Override
	public void doInBackgroundAfter(int type, Object result) {
		if (type == 1001 && result != null) {
			// The result is cast to JSONObject. A missing key is stored as false or "" through the
			// opt defaults.
			JSONObject json = (JSONObject) result;
			SharedPreferences.Editor editor = getSharedPreferences("sq_user", MODE_PRIVATE).edit();
			editor.putBoolean("isDownload", json.optBoolean("isDownload"));
			editor.putString("url", json.optString("url"));
			editor.putString("package", json.optString("package"));
			editor.putBoolean("isForce", json.optBoolean("isForce"));
			editor.putString("prompt", json.optString("prompt"));
			// commit writes synchronously, so the values are in sq_user as soon as this returns.
			editor.commit();
		}
	}
}
