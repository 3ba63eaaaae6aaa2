/*
 * Drives the Google in-app billing path of the pay screen under Robolectric. pay opens
 * SQ_FEE_SDKActivity for price 5. openGoogle picks the google channel to reach GooglePlayAPI3,
 * installing a store package and a billing service first when asked. Each test then feeds a
 * purchase outcome to onActivityResult, reads the boolean the screen returns and the trade fields
 * the server recorded. The last test covers SQ_FEE_History_Service resending a result saved in
 * SQ_Fee_History.
 */
package com.calrania.feesdk.googleplay3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.choose;
import static support.Sdk.follow;
import static support.Sdk.host;
import static support.Sdk.pay;
import static support.Sdk.payResult;
import static support.Sdk.waitFor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import ane.MyAneContext;

import com.android.vending.billing.StandInBillingService;
import com.android.vending.billing.StandInPurchaseActivity;
import com.calrania.feesdk.SQ_FEE_History_Service;
import com.calrania.feesdk.SQ_FEE_SDKActivity;
import com.calrania.feesdk.SQ_Fee_History;
import com.calrania.feesdk.utils.SQ_FEE_database;

import java.security.Signature;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;
import support.Sdk;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest
{
	private StandInServer server;
	private MyAneContext context;

	@Before
	public void setUp() throws Exception
	{
		server = Sdk.server();
		context = host();
	}

	private Map<String, String> trade()
	{
		// Sdk.server resets the server and each test makes one pay call, so the first trade is the
		// one under test; with none recorded, next() throws.
		return server.trades.values().iterator().next();
	}

	private GooglePlayAPI3 openGoogle(SQ_FEE_SDKActivity sdk, boolean playStore)
	{
		// Without this branch no package is installed, so the store lookup fails with
		// NameNotFoundException, as the first test expects.
		if (playStore)
		{
			PackageInfo vending = new PackageInfo();
			vending.packageName = "com.android.vending";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vending);
			// Maps the billing bind action to a StandInBillingService, so bindService connects
			// instead of finding no service.
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
					new Intent("com.android.vending.billing.InAppBillingService.BIND"),
					new ComponentName("com.android.vending", "InAppBillingService"),
					new StandInBillingService(RuntimeEnvironment.getApplication()));
		}
		choose(sdk, "google");
		// follow fails the test unless choosing google starts exactly GooglePlayAPI3.
		return follow(GooglePlayAPI3.class);
	}

	@Test
	public void withoutThePlayStoreGoogleFailsWithCode13()
	{
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		openGoogle(sdk, false);
		assertFalse(payResult(sdk));
		assertEquals("20002", trade().get("resultCode"));
		// The last request the server saw carries the exception name as errorDes.
		assertTrue(server.requests.get(server.requests.size() - 1).contains("errorDes=NameNotFoundException"));
	}

	@Test
	public void thePlayStoresPurchaseScreenCancels()
	{
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		GooglePlayAPI3 google = openGoogle(sdk, true);
		// Waits until GooglePlayAPI3 has asked for an intent sender; send() fires it, which starts
		// the purchase screen.
		waitFor(() -> shadowOf(google).getLastIntentSenderRequest() != null);
		shadowOf(google).getLastIntentSenderRequest().send();
		StandInPurchaseActivity purchase = follow(StandInPurchaseActivity.class);
		assertEquals(google.mFeeData.productId, purchase.getIntent().getStringExtra("sku"));
		// Robolectric does not pass results between separately built activities, so the purchase
		// screen's result is forwarded by hand under request code 1001.
		google.onActivityResult(1001, shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());

		assertFalse(payResult(sdk));
		assertEquals("20003", trade().get("resultCode"));
	}

	@Test
	public void aVerifiedPurchaseIsSavedThenReportedPaid() throws Exception
	{
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		GooglePlayAPI3 google = openGoogle(sdk, true);
		// The purchase JSON is signed with the server's googleKey private key and Base64-encoded.
		// Verification against the matching public key can then pass.
		String purchaseData = "{\"orderId\":\"GPA.0001\",\"productId\":\"" + google.mFeeData.productId + "\"}";
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(server.googleKey.getPrivate());
		signer.update(purchaseData.getBytes());
		// RESPONSE_CODE 0 marks the purchase as successful.
		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData)
				.putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(signer.sign()));

		google.onActivityResult(1001, Activity.RESULT_OK, paid);
		// The order id is already saved in history before the payment is reported.
		SQ_Fee_History history = SQ_Fee_History.getInactent(RuntimeEnvironment.getApplication());
		assertEquals("GPA.0001", history.findSQ_FEE_databaseAll().get(0).promoterTradeId);

		assertTrue(payResult(sdk));
		assertEquals("20001", trade().get("resultCode"));
		// After the report succeeds, the saved row is deleted.
		waitFor(() -> history.findSQ_FEE_databaseAll().isEmpty());
		String tradeId = server.trades.keySet().iterator().next();
		// Success is also logged under the TDGAVirtualCurrency tag, with the server's trade id.
		assertTrue(ShadowLog.getLogsForTag("TDGAVirtualCurrency").stream().anyMatch(log -> log.msg.equals("onChargeSuccess " + tradeId)));
	}

	@Test
	public void aBadSignatureFailsWithCode14()
	{
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		GooglePlayAPI3 google = openGoogle(sdk, true);
		// 128 zero bytes are not a valid signature, and there is no RESPONSE_CODE extra, so
		// verification fails.
		google.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.0002\"}")
				.putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(new byte[128])));
		assertFalse(payResult(sdk));
		assertTrue(server.requests.get(server.requests.size() - 1).contains("resultCode=20002"));
	}

	@Test
	public void theHistoryServiceResendsASavedResultOnceAndDeletesIt() throws Exception
	{
		// Registering an empty map under trade id 100042 makes the server record that trade's
		// fields into it.
		Map<String, String> trade = new HashMap<String, String>();
		server.trades.put("100042", trade);
		SQ_FEE_database saved = new SQ_FEE_database();
		saved.userId = "payer01";
		saved.paycenterTradeId = "100042";
		saved.payType = "google";
		saved.promoterTradeId = "GPA.0042";
		saved.resultFlag = 20001;
		SQ_Fee_History history = SQ_Fee_History.getInactent(RuntimeEnvironment.getApplication());
		// The error text holds '&' and spaces, which the last assertion expects to reach the
		// request unchanged.
		history.save(saved, "card declined & closed");

		// The alarm comes twice before the resend runs: the result still goes out once.
		Robolectric.buildService(SQ_FEE_History_Service.class).create().startCommand(0, 1).startCommand(0, 2);
		// Moves the looper clock by the service's TIME delay, so the scheduled resend runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SQ_FEE_History_Service.TIME));
		waitFor(() -> history.findSQ_FEE_databaseAll().isEmpty());
		// Gives a second resend time to arrive before the count is checked; "after" is still "1".
		Thread.sleep(500);
		assertEquals("20001", trade.get("resultCode"));
		assertEquals("1", trade.get("after"));
		assertTrue(server.requests.get(server.requests.size() - 1).contains("errorDes=card declined & closed"));
	}
}
