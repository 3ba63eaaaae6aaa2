/*
 * Immutable request pairing a method name with a Parameter of app id, optional action and product
 * ids; both are built only through the static factory methods, since the constructors are private.
 */
package com.calrania.feesdk.tstore.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求及参数协议对象
 */
public class CommandRequest {

	public final String method;

	public final Parameter param;

	private CommandRequest(String method, Parameter param) {
		this.method = method;
		this.param = param;
	}

	public static CommandRequest makeRequest(String method, Parameter param) {
		return new CommandRequest(method, param);
	}

	public static class Parameter {

		public final String appid;
		public final String action;
		public final List<String> product_id = new ArrayList<String>();

		private Parameter(String appid, String action, String... pids) {
			this.appid = appid;
			this.action = action;
			// A null pids array leaves product_id empty; otherwise each id is copied in order.
			if (pids != null) {
				for (String arg : pids) {
					product_id.add(arg);
				}
			}
		}

		private Parameter(String appid, String... pids) {
			this.appid = appid;
			this.action = null;
			if (pids != null) {
				for (String arg : pids) {
					product_id.add(arg);
				}
			}
		}

		public static Parameter makeParam(String appid, String... pids) {
			return new Parameter(appid, pids);
		}

		/**
		 * Passing a String[] as the third argument selects this overload, so action is set; the
		 * other overload leaves action null.
		 */
		public static Parameter makeParam(String appid, String action,
				String[] pids) {
			return new Parameter(appid, action, pids);
		}
	}
}
