/*
 * Static helpers for app updates and package checks. checkapk scans the installed packages for an
 * exact name match. downapk fetches a file on a background thread and reports progress through the
 * caller's Handler. installUpdate opens the package installer on the saved file. downapk and
 * installUpdate share the path DorriVio_Utils.SAVEFILE/UPDATE_SAVENAME, so the install should
 * start only after the download reports completion (message 3).
 */
package com.DorriVio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class common {
	// 检测apk是否安装
	public static boolean checkapk(Context mcontext, String packagename) {
		MyLog.d("要检查的apk包", packagename);
		PackageManager pm = mcontext.getPackageManager();
		List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);

		if (pakageinfos != null) {
			for (int i = 0; i < pakageinfos.size(); i++) {
				String pakename = pakageinfos.get(i).packageName;
				if (pakename.equals(packagename)) {
					return true;
				}
			}
		}
		return false;
	}

	/** 下载安装包 */
	public static void downapk(final ProgressDialog pBar, // 进度框
			final Handler mHandler, final String url) {
		pBar.show();
		new Thread() {
			public void run() {
				MyLog.d("下载的url", "url==>" + url);

				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url.trim());

				MyLog.d("get", "get==>" + get);
				HttpResponse response;
				try {
					response = client.execute(get);
					MyLog.d("下载",
							"response==>"
									+ response.getStatusLine().getStatusCode());
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						InputStream is = entity.getContent();
						Message msg = new Message();
						msg.what = 1;
						// getContentLength is -1 when the server sends no length, so the receiver
						// has to cope with a negative total.
						msg.obj = (int) length;
						mHandler.sendMessage(msg);

						if (is != null) {
							File file = new File(DorriVio_Utils.SAVEFILE);
							if (!file.exists()) { // 判断是否创建
								// mkdir creates only the last directory level, so the parent of
								// SAVEFILE must already exist.
								file.mkdir();
							}
							file = new File(DorriVio_Utils.SAVEFILE,
									DorriVio_Utils.UPDATE_SAVENAME);
							if (file.exists()) { // 删除已经存在的
								file.delete();
							}
							FileOutputStream fileOutputStream = new FileOutputStream(
									file);
							byte[] buf = new byte[1024];
							int count = 0;
							int ch = -1;
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								count += ch;
								msg = new Message();
								msg.what = 2;
								// count is cumulative: a 2500-byte file read in full 1024-byte
								// chunks sends 1024, 2048 and 2500.
								msg.obj = count;
								mHandler.sendMessage(msg);
							}
							fileOutputStream.flush();
							if (fileOutputStream != null) {
								fileOutputStream.close();
								fileOutputStream = null;
							}
							mHandler.sendEmptyMessage(3);
						} else
							mHandler.sendEmptyMessage(4);
					} else
						mHandler.sendEmptyMessage(4);
				} catch (FileNotFoundException e) {
					mHandler.sendEmptyMessage(5);
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					mHandler.sendEmptyMessage(4);
					e.printStackTrace();
				} catch (IOException e) {
					mHandler.sendEmptyMessage(4);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 安装应用
	 * 
	 * @param mcontext
	 */
	public static void installUpdate(Context mcontext) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		MyLog.d(
				"安装",
				"安装："
						+ Uri.fromFile(new File(DorriVio_Utils.SAVEFILE,
								DorriVio_Utils.UPDATE_SAVENAME)));
		i.setDataAndType(
				Uri.fromFile(new File(DorriVio_Utils.SAVEFILE,
						DorriVio_Utils.UPDATE_SAVENAME)),
				"application/vnd.android.package-archive");
		// The context must be an Activity, because it is cast to one to close the current screen
		// after the installer is started.
		mcontext.startActivity(i);
		((Activity) mcontext).finish();
	}
}
