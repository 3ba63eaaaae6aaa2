/*
 * Static user values shared by other classes; appId is appended to request URLs.
 */
package com.DorriVio;

public class SQ_User {
	public static String sessionId; // sessionId保存到当前用户基本信息里面，一开始为null
	public static String appId = "";
}
