/*
 * One payment option from a prepare reply; prices and serviceId are filled in step, so equal
 * indexes belong together.
 */
package com.calrania.feesdk.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCardBillingData implements Serializable {
	private static final long serialVersionUID = 5201513048427718438L;

	public String id;
	public String name;

	public ArrayList<Integer> prices;
	public ArrayList<String> serviceId;
}
