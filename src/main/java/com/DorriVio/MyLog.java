/*
 * Thin wrapper that sends debug messages to Android's Log.d.
 */
package com.DorriVio;

import android.util.Log;

/**
 * 登录SDK的调试日志
 */
public class MyLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
