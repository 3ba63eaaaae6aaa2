/*
 * Shared static settings: the activity opened after login and the channel tag sent with requests.
 */
package channelConfig;

public class ChannelConfig
{
	// 登录成功后跳转的目标类，返回字段：username，sessionid，channel
	public static Class<?> toclass = null;
	public static String CHANNEL = "woshimoren";
}
