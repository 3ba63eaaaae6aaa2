/*
 * Receives PayPal checkout callbacks and stores the outcome in MyPaypalActivity's static fields,
 * where onActivityResult reads it: 0 with the pay key on success, 1 with the pay key and error
 * message on failure, 2 on cancel.
 */
package com.calrania.feesdk.paypal;

import java.io.Serializable;

public class PayPalResultDelegate implements
		com.paypal.android.MEP.PayPalResultDelegate, Serializable {
	private static final long serialVersionUID = 7090415980551190951L;

	
	
	public void onPaymentCanceled(String paymentStatus) {
		MyPaypalActivity.resultFlag = 2;
	}

	public void onPaymentFailed(String paymentStatus, String correlationID,
			String payKey, String errorID, String errorMessage) {
		MyPaypalActivity.resultFlag = 1;
		MyPaypalActivity.payId = payKey;
		MyPaypalActivity.errorMessage = errorMessage;
	}

	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		MyPaypalActivity.resultFlag = 0;
		MyPaypalActivity.payId = payKey;
	}
}
