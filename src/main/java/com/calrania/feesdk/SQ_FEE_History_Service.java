/*
 * Resends stored payment results to the pay center in the background. startHisthory sets a
 * repeating alarm that starts this service one minute later and every minute after. Each start
 * queues message 9999 with a further one-minute delay, and its handler spawns a thread that reads
 * all saved records through SQ_Fee_History and posts each one while a network is connected. A
 * record is deleted only when the server's reply is non-empty, so failed sends stay for the next
 * round.
 */
package com.calrania.feesdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calrania.feesdk.utils.SQ_FEE_Http;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_RsaUtil;
import com.calrania.feesdk.utils.SQ_SDK_Utils;

import java.util.ArrayList;

public class SQ_FEE_History_Service extends Service {
	/**
	 * One minute in milliseconds, used as the alarm's first delay, as its interval and as the
	 * handler delay, so the first resend pass comes about two minutes after startHisthory.
	 */
	public static final int TIME = 1000 * 60;
	ArrayList<SQ_FEE_database> fee_databases;
	SQ_SDK_Utils mUtils;
	/**
	 * The handler only forwards message 9999 to a new thread, so the network calls stay off the
	 * handler's thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9999:
				new Thread(new Runnable() {

					@Override
					public void run() {
						// One resend at a time: a later one reads the records only after the earlier one has deleted those it delivered.
						synchronized (SQ_FEE_History_Service.class) {
							SQ_Fee_History.LOG("子线程");
							SQ_Fee_History history = SQ_Fee_History
									.getInactent(getApplicationContext());
							fee_databases = history
									.findSQ_FEE_databaseAll();
							// The list is read fresh on each pass, so records deleted by a
							// successful post in an earlier pass are not sent again.
							for (int i = 0; i < fee_databases.size(); i++) {
								SQ_Fee_History.LOG("进入循环");
								// The network is checked before every record; if it drops partway,
								// the loop stops and the remaining records wait for a later pass.
								if (isNetworkAvailable()) {
									SQ_FEE_History_Service.this.post(fee_databases.get(i));
								} else {
									break;
								}
							}
							SQ_Fee_History.LOG("子线程执行完毕");
						}
					}
				}).start();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void startHisthory(Context mContext) {
		SQ_Fee_History.LOG("服务器启动定时");
		AlarmManager mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);// 开启服务闹钟
		Intent intent = new Intent(mContext, SQ_FEE_History_Service.class);
		// Request code 0 and the same intent on every call give the same PendingIntent, so calling
		// startHisthory again replaces the one alarm instead of adding another.
		PendingIntent pendIntent = PendingIntent.getService(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// ELAPSED_REALTIME counts from boot and does not wake the device; an alarm due while it
		// sleeps fires once it wakes.
		mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + TIME, TIME, pendIntent);
		// SystemClock.elapsedRealtime()当前开机时间的毫秒数
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mUtils = new SQ_SDK_Utils();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SQ_Fee_History.LOG("住线程");
		// Every start queues its own delayed message, so each alarm leads to one resend pass a
		// minute later.
		handler.sendEmptyMessageDelayed(9999, TIME);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sends one record as URL parameters. The sign is SQ_RsaUtil.getDigest over userId, appId and
	 * paycenterTradeId joined in that order. ratePrice and resultFlag are appended without
	 * encoding, and LIST_PAY goes out as errorDes. Any exception is printed and swallowed, which
	 * leaves the record stored for a later retry.
	 */
	public void post(SQ_FEE_database mFeeData) {
		SQ_Fee_History.LOG("补发开始");
		try {
			// TextUtils.isEmpty treats both null and "" as empty, so only a reply with content
			// counts as delivered.
			if(!TextUtils.isEmpty(SQ_FEE_Http.post("http://pay.feecenter.example:8080/paycenter/service/client/pay/payservlet?act=after&os=android"
							+ "&userId="
							+ Uri.encode(mFeeData.userId)
							+ "&appId="
							+ Uri.encode(mFeeData.appId)
							+ "&coop="
							+ Uri.encode(mFeeData.coop)
							+ "&ratePrice="
							+ mFeeData.ratePrice
							+ "&ratePriceType="
							+ Uri.encode(mFeeData.ratePriceType)
							+ "&productId="
							+ Uri.encode(mFeeData.productId)
							+ "&promoterTradeId="
							+ Uri.encode(mFeeData.promoterTradeId)
							+ "&paycenterTradeId="
							+ Uri.encode(mFeeData.paycenterTradeId)
							+ "&developerTradeId="
							+ Uri.encode(mFeeData.developerTradeId)
							+ "&payType="
							+ Uri.encode(mFeeData.payType)
							+ "&resultCode="
							+ mFeeData.resultFlag
							+ "&errorDes="
							+ Uri.encode(mFeeData.LIST_PAY)
							+ "&sign="
							+ SQ_RsaUtil
									.getDigest(String.valueOf(mFeeData.userId)
											+ mFeeData.appId
											+ mFeeData.paycenterTradeId)
									)))
			{
				SQ_Fee_History.LOG("响应到结果删除数据");
				SQ_Fee_History history = SQ_Fee_History
						.getInactent(getApplicationContext());
				// The record is removed by its paycenterTradeId, the same id that goes into the
				// sign.
				history.delete(mFeeData.paycenterTradeId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing manager, a null array or an
	 * exception all give false.
	 */
	public boolean isNetworkAvailable() {
		boolean isNetWork = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr == null) {
				isNetWork = false;
			} else {
				NetworkInfo[] info = connMgr.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							isNetWork = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isNetWork = false;

		}
		return isNetWork;
	}
}
