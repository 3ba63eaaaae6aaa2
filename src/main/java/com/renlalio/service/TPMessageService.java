/*
 * Polls a notice endpoint for a message for the current user, then shows it as a status-bar
 * notification or, for type 2, as an activity with a downloaded picture. registerTpService sets a
 * repeating alarm that starts the service every 30 minutes. onStartCommand checks connectivity and
 * runs the fetch on a new thread. requestData stores the returned version in the sq_user
 * preferences and, when flag is true, passes a TPMessageParams to show. show saves type-2 images
 * to external storage and then posts to the handler, which wakes the screen and dispatches on the
 * message type.
 */
package com.renlalio.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import channelConfig.ChannelConfig;

import com.DorriVio.DorriVio_Utils;
import com.DorriVio.RsaUtil;
import com.DorriVio.SQ_User;
import com.DorriVio.net.DorriVio_Http;
import com.sq.login.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class TPMessageService extends Service {
	/**
	 * 访问间隔 30分钟
	 */
	private static final int VISIT_INTERVAL = 1000 * 60 * 30;
	/** 保存消息版本号的键 */
	private static final String TP_SERVICE_NUMBER = "tp_service_number";
	private SharedPreferences mPreferences;
	/**
	 * Created with the service, so the handler binds to the main thread's looper and handleMessage
	 * runs there, not on the fetch thread.
	 */
	private TPMessageHanlder mHanlder = new TPMessageHanlder(this);
	private static final String TAG = "TPMessageService";
	/**
	 * Holds the bytes of the most recent downloaded image and is overwritten by each type-2
	 * message.
	 */
	private byte[] mBitmap;
	/**TYPE = 1 ; 通知栏显示；TYPE 待定 图文</br>*/
	public static int TYPE = 1;
	/**服务器是否在测试状态 开关*/
	public static final boolean isTest = false;
	
	/**
	 * 注册服务供广播接收调用
	 * @param mContext
	 * @param usersharedpreferenc
	 */
	public static void  registerTpService(Context mContext,SharedPreferences usersharedpreferenc) {
		LOG("调用注册 registerTpService");
		AlarmManager mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mContext, TPMessageService.class);
		// With request code 0 and FLAG_UPDATE_CURRENT, every registration produces a matching
		// PendingIntent, so setRepeating replaces the earlier alarm instead of adding a second
		// one.
		PendingIntent pendIntent = PendingIntent.getService(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The first trigger is the current elapsed time, so the service starts at once.
		// ELAPSED_REALTIME does not wake a sleeping device, so a due alarm fires at the next wake.
		mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				(int) SystemClock.elapsedRealtime(), VISIT_INTERVAL, pendIntent);
		LOG("全局闹钟设置完毕，每隔"+VISIT_INTERVAL/1000 +"秒执行TPMessageService 一次");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		LOG("TPMessageService 被启动");
		if (isNetworkAvailable()) {
			// Network I/O is moved off the main thread, where onStartCommand runs.
			new Thread(new Runnable() {
				@Override
				public void run() {
					LOG("TPMessageService 通知线程，被执行");
					notificationMessage(intent);
				}
			}).start();
		} else {
			LOG("因网络未连接，取消这次获取数据定时。");
		}
		// If the process is killed, the service is not restarted until the alarm fires again.
		return Service.START_NOT_STICKY;
	}

	/**
	 * 对当前数据解析
	 * 
	 * @param intent
	 */
	private void notificationMessage(Intent intent) {
		// The alarm intent carries no "name" extra, so here userName is null and the stored name,
		// or "NONE", is used; an intent that supplies a name overrides both.
		String userName = intent.getStringExtra("name");
		// This is where mPreferences is first set; requestData and notificationShow read it
		// afterwards, so they depend on this method having run.
		mPreferences = getSharedPreferences("sq_user",
				Context.MODE_PRIVATE);
		String name = "NONE";
		LOG("TPMessageService 判断当前用户是否注册过");
		if (isRegister()) {
			name = getUserName();
		}
		LOG("TPMessageService 当前用户是"+name);
		requestData(userName == null ? name : userName);
	}
	
	/** 
	 * 检查当前网络是否可用  
	 */  
	public boolean isNetworkAvailable() {  
	    try {  
	        ConnectivityManager manager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);  
	        if(manager == null) {  
	            return false;  
	        }  
	        // Any network in the CONNECTED state counts. Exceptions, such as a refused permission,
	        // produce false.
	        NetworkInfo[] info = manager.getAllNetworkInfo();  
	        if (info != null) {  
	            for (int i = 0; i < info.length; i++) {  
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
	                    return true;  
	                }  
	            }  
	        }  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        return false;   
	    }  
	    return false;
	}  
	/**
	 * 发送请求，获取服务器数据
	 * @param id 用户名
	 */
	private void requestData(String id) {
		// version sends the last stored message version, 0 before any response. The userName is
		// Uri-encoded but signed raw, so id "a b" is sent as "a%20b" while the digest covers appId
		// plus "a b".
		StringBuilder builder = new StringBuilder("http://push.sdkvendor.example:8080/paycenteradvert/service/notice?");
		DorriVio_Utils.initParams(this);
		builder
				.append("appId=").append(SQ_User.appId)
				.append("&channel=").append(ChannelConfig.CHANNEL)
				.append("&userName=").append(Uri.encode(id))
				.append("&version=").append(mPreferences.getLong(TP_SERVICE_NUMBER, 0))
				.append("&sign=").append(RsaUtil.getDigest(SQ_User.appId + id));
		LOG("发送数据请求地址详细："+builder.toString());
		try {
			JSONObject obj = new JSONObject(DorriVio_Http.post(builder.toString()));
			// The version is saved before flag is checked, so a response with flag false still
			// advances it. A missing key or bad JSON jumps to the catch, and if version itself is
			// absent nothing is saved.
			mPreferences.edit().putLong(TP_SERVICE_NUMBER, obj.getLong("version")).commit();
			if (obj.getBoolean("flag")) {
				// The keys type, pricture, title, content and click must all exist; one missing
				// aborts the display through the catch.
				show(new TPMessageParams(obj.getInt("type"), obj.getString("pricture"), obj.getString("title"), obj.getString("content"), obj.getString("click")));
			}
		} catch (Exception e) {
			Log.d(TAG, "requestData 数据解析错误");
		}
	}
	/**
	 * 强类型 数据传递类
	 */
	class TPMessageParams implements Serializable {
		private static final long serialVersionUID = 8356350333208937696L;
		public int tp_type;
		public String tp_pricture;
		public String tp_title;
		public String tp_content;
		public String tp_click;
		
		public TPMessageParams(int type,String pricture,String title,String content,String click){
			this.tp_type = type;
			this.tp_pricture = pricture;
			this.tp_title = title;
			this.tp_content = content;
			this.tp_click = click;
		}
	}
	/**
	 * 通知UI更新
	 * @param params tp_type 1为默认横幅 ，2图文 
	 * @throws IOException
	 */
	private void show(TPMessageParams params) throws IOException {
		//tp_type=2为图文通知，先把图片保存到外部存储，失败则不再通知
		if (2 == params.tp_type && params.tp_pricture != null) {
			FileOutputStream fos = null;
			try {
				// getImageStream returns null on a non-200 status; readStream then fails, and the
				// catch returns without posting any message.
				mBitmap = readStream(getImageStream(params.tp_pricture));
				Bitmap bitmap = BitmapFactory.decodeByteArray(mBitmap, 0, mBitmap.length);
				Random random = new Random();
				// nextLong may be negative, so a name like "message-4242.jpg" is possible.
				params.tp_title = "message" + random.nextLong() + ".jpg";
				File destFile = new File(Environment.getExternalStorageDirectory(), params.tp_title);
				if(destFile.exists()) {
				  destFile.delete();
				}
				File destF = new File(Environment.getExternalStorageDirectory(), params.tp_title);
				fos = new FileOutputStream(destF);
				// The image is re-encoded as JPEG at quality 100 whatever the source format was.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				if (fos != null) {
					// An IOException from close escapes show and is swallowed by requestData's
					// catch.
					fos.close();
				}
			}
		}
		Message msg = new Message();
		// what carries the type so the handler can choose the display path; values other than 1
		// and 2 reach the default branch and show nothing.
		msg.what = params.tp_type;
		msg.obj = params;
		mHanlder.sendMessage(msg);
		LOG("发送UI通知");
	}
	/**
	 * 强类型 数据传递到子类TPMessageActivity
	 * @param params
	 */
	private void activityShow(TPMessageParams params) {
		Intent intent = new Intent(this, TPMessageActivity.class);
		intent.putExtra("click", params.tp_click);
		// For type 2 this is the image file name relative to the external storage root, not a
		// title.
		intent.putExtra("picture", params.tp_title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * 通知栏显示
	 * @param params
	 */
	private void notificationShow(TPMessageParams params) {
		LOG("Notification 通知类型确定");
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.sqminilogo;
		// 通知顶部闪动的文字
		n.tickerText = params.tp_title;
		// 点击后自动清除
		n.flags = Notification.FLAG_AUTO_CANCEL;
	   //默认声音
		n.defaults = Notification.DEFAULT_SOUND;
		//使用默认音频流
		n.audioStreamType = Notification.STREAM_DEFAULT;
	   //点击后用浏览器打开链接
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW); 
		Uri content_url = Uri.parse(params.tp_click);
		intent.setData(content_url);
		// FLAG_ONE_SHOT lets the pending intent open the link only once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		n.setLatestEventInfo(this,params.tp_title, params.tp_content, contentIntent);
		// The stored version becomes the notification id, so version 7 gives id 7. A new version
		// adds a separate notification and a repeated one replaces it. Values beyond int range
		// make parseInt throw.
		mNotificationManager.notify(Integer.parseInt(String.valueOf(mPreferences.getLong(TP_SERVICE_NUMBER,1))), n);
		LOG("Notification 通知成功");
	}
	/**
	 * 判断是否注册过用户
	 */
	private boolean isRegister() {
		// A user counts as registered only when both the stored name and the password are
		// non-empty.
		if (!"".equals(mPreferences.getString("sq_username", "")) && !"".equals(mPreferences.getString("sq_userpwd", "")))
			return true;
		else
			return false;
	}
	/**
	 * 获取用户名
	 */
	private String getUserName() {
		return mPreferences.getString("sq_username", null);
	}
	/**
	 * 从服务器获取图片流
	 */
	public InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// The connection attempt times out after 5 seconds.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}
	/**读取流中的全部字节*/
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Reads 1024-byte chunks until read returns -1, then closes the input stream, so the
		// caller cannot reuse it.
		while ((len = inStream.read(buffer)) != -1) {
			outstream.write(buffer, 0, len);
		}
		outstream.close();
		inStream.close();
		return outstream.toByteArray();
	}
	/**加载UI显示类型*/
	private class TPMessageHanlder extends Handler {
		/**
		 * The weak reference lets a queued message skip its work once the service has been
		 * collected.
		 */
		private final WeakReference<TPMessageService> reference;
		public TPMessageHanlder(TPMessageService service) {
			reference = new WeakReference<TPMessageService>(service);
		}
		@SuppressLint("Wakelock")
		@Override
		public void handleMessage(Message msg) {
			if (reference.get() != null) {
				LOG("UI通知相应，激活当前屏幕");
				PowerManager pm = (PowerManager) reference.get().getSystemService(POWER_SERVICE);
				// ACQUIRE_CAUSES_WAKEUP turns the screen on. The lock is released right after the
				// synchronous dispatch, so it is held only while the notification or activity
				// start is issued.
				PowerManager.WakeLock mWL = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Gank");
				mWL.acquire();
				switch (msg.what) {
				case 1:
					notificationShow((TPMessageParams)msg.obj);
					break;
				case 2:
					activityShow((TPMessageParams)msg.obj);
					break;
				default:
					LOG("没有匹配");
					break;
				}
				mWL.release();
			}
		}
	}
	/**日志输出（当前关闭）*/
	public static void LOG(String msg){
	}
}
