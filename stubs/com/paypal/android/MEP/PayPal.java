// Stand-in for the PayPal mobile payments library: checkout opens PayPalActivity, whose only
// answer is the delegate's cancel. Nothing is ever paid.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

/**
 * initWithAppID replaces the shared instance, so only the newest one reports initialized.
 */
public class PayPal
{
	private static PayPal instance;

	public static PayPal getInstance()
	{
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appId, int server)
	{
		Log.i("PayPal", "initWithAppID " + appId + " " + server);
		instance = new PayPal();
		return instance;
	}

	public boolean isLibraryInitialized()
	{
		return instance == this;
	}

	/**
	 * These setters ignore their values.
	 */
	public void setLanguage(String language)
	{
	}

	public void setFeesPayer(int payer)
	{
	}

	public void setShippingEnabled(boolean enabled)
	{
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled)
	{
	}

	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate)
	{
		Log.i("PayPal", "checkout " + payment.getSubtotal() + " " + payment.getCurrencyType());
		return new Intent(context, PayPalActivity.class).putExtra("delegate", (Serializable) delegate);
	}
}
