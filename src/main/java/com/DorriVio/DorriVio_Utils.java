/*
 * Holds the login SDK's shared settings and two request helpers. initParams copies the channel
 * number, signing key and appId from TPParams into static fields, and the request code reads them
 * from there. So initParams must run before did-based requests or zhuce_successed build a URL.
 * zhuce_successed signs the stored user name and password and starts a session request whose
 * answer goes back to the calling activity.
 */
package com.DorriVio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import channelConfig.ChannelConfig;

import com.DorriVio.net.DorriVio_BaseNetTask;
import com.renlalio.params.TPParams;
import com.velraria.info.util.DeviceIdentifier;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录SDK的公共配置与请求
 */
public class DorriVio_Utils {
	/** 登录服务器地址，后接 act=...&... 参数 */
	public static final String LoginUrl = "http://login.sdkvendor.example:8080/loginserver/service/client/login?";
	/** 保存更新包下载状态的 SharedPreferences 名 */
	public static final String DOWNLOADPREFERENCE = "sq_download";
	/** 更新包是否已完整下载的键 */
	public static final String DOWNLOADSTATE = "downloadstate";
	/** 更新包保存目录（外部存储） */
	public static final String SAVEFILE = Environment.getExternalStorageDirectory().getPath() + "/sqdownload";
	/** 更新包文件名 */
	public static final String UPDATE_SAVENAME = "update.apk";
	/** 是否刚注册（绑定邮箱页据此显示提示图） */
	public static boolean zhuceflag = false;

	/** 从 manifest 读取渠道参数：渠道号、签名私钥、appId（读取失败时保持原值） */
	public static void initParams(Context context) {
		try {
			// The assignments below run in order. If init throws, none of the three fields
			// changes. If a later getter throws, the fields set before it keep their new values.
			TPParams.init(context.getApplicationContext());
			ChannelConfig.CHANNEL = TPParams.getCoop();
			RsaUtil.clientPassWordKey = TPParams.getClientPassWordKey();
			SQ_User.appId = TPParams.getAppID();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设备编号，已做 URL 编码 */
	public static String did(Context context) {
		try {
			// UTF-8 is a standard charset on every Java platform, so the empty-string fallback is
			// not reached in practice.
			return URLEncoder.encode(DeviceIdentifier.getDeviceId(context), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/** 登录或注册成功后取 sessionId（act=5），结果以类型 1003 回到该 activity */
	public static void zhuce_successed(Activity activity) {
		SharedPreferences user = activity.getSharedPreferences("sq_user", Context.MODE_PRIVATE);
		String username = user.getString("sq_username", "");
		// The sign is the RSA digest of the user name followed directly by the stored password.
		// With no saved user both are empty and the digest covers an empty text.
		String sessiondata = "act=5&userName=" + username + "&appId=" + SQ_User.appId + "&coop="
				+ ChannelConfig.CHANNEL + "&sign=" + RsaUtil.getDigest(username + user.getString("sq_userpwd", ""))
				+ "&did=" + did(activity);
		MyLog.d("取session请求：", LoginUrl + "act=5&userName=" + username);
		// The activity must implement SQ_DoInBackgroundListen, or this cast throws
		// ClassCastException before any request is made.
		new DORRIVIO_TASK(LoginUrl + sessiondata, (DorriVio_BaseNetTask.SQ_DoInBackgroundListen) activity, 1003).execute();
	}
}
