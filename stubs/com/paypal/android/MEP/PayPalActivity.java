// Stand-in for the PayPal checkout screen: it tells the delegate that the payment was cancelled.
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((PayPalResultDelegate) getIntent().getSerializableExtra("delegate")).onPaymentCanceled("CANCELED");
		setResult(RESULT_CANCELED);
		finish();
	}
}
