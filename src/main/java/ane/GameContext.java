/*
 * Process-wide static login fields; PayFunction refuses to pay while username is null.
 */
package ane;

public class GameContext
{
	public static String username;
	public static String sessionid;
	public static String channel;
}
