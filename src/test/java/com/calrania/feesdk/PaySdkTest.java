/*
 * Drives the pay SDK under Robolectric against a StandInServer whose trades map is keyed by trade
 * id. Each test opens the pay screen through the host context with a price, picks a channel with
 * choose and follows the activity it starts. It then reads the screen's result through payResult
 * and the trade fields the server stored, such as resultCode. Loops call server.reset so the one
 * trade read by trade() belongs to the current pass.
 */
package com.calrania.feesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Sdk.call;
import static support.Sdk.choose;
import static support.Sdk.first;
import static support.Sdk.follow;
import static support.Sdk.started;
import static support.Sdk.host;
import static support.Sdk.nextStarted;
import static support.Sdk.pay;
import static support.Sdk.payResult;
import static support.Sdk.waitFor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.WebView;

import ane.GameContext;
import ane.MyAneContext;

import com.adobe.fre.FREObject;
import com.calrania.feesdk.gash.GASHLibActivity;
import com.calrania.feesdk.gash.Gash;
import com.calrania.feesdk.gash.SQ_FEE_GashList;
import com.calrania.feesdk.gash.Trans;
import com.calrania.feesdk.helper.SQ_FeeHelper;
import com.calrania.feesdk.kt.SQ_FEE_KT_Helper;
import com.calrania.feesdk.mycard.SQ_FEE_MyCard;
import com.calrania.feesdk.mycard.SQ_FEE_MyCard_Billing;
import com.calrania.feesdk.mycard.SQ_FEE_MyCard_InGame;
import com.calrania.feesdk.paypal.MyPaypalActivity;
import com.calrania.feesdk.renlalio.RenlaLio;
import com.calrania.feesdk.utils.SQ_FEE_BaseNetTask;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_SDK_Utils;
import com.paypal.android.MEP.PayPalActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import support.Sdk;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest
{
	private StandInServer server;
	private MyAneContext context;

	@Before
	public void setUp() throws Exception
	{
		server = Sdk.server();
		context = host();
	}

	private String tradeId()
	{
		// Returns the first trade id. This is only meaningful while the server holds a single
		// trade.
		return server.trades.keySet().iterator().next();
	}

	private Map<String, String> trade()
	{
		return server.trades.values().iterator().next();
	}

	@Test
	public void payNeedsAPriceAndAPlayerThenOpensTheChannelsOfShowType()
	{
		GameContext.username = null;
		// Without a player name pay answers false, and with price 0 it does too. The next
		// assertion checks that neither started a screen.
		assertFalse(call(context, "pay", FREObject.newObject(5), FREObject.newObject("s1"), FREObject.newObject("t1")).getAsBool());
		GameContext.username = "payer01";
		assertFalse(call(context, "pay", FREObject.newObject(0), FREObject.newObject("s1"), FREObject.newObject("t1")).getAsBool());
		assertNull(nextStarted());

		// showType lists channel names joined by "-". "nochannel" is left out of the grid, as the
		// expected list of three shows.
		server.showType = "paypal-kt-google-nochannel";
		// SIM operator "46001" is split into mcc "460", its first three digits, and mnc "01", the
		// rest, which the trade assertions below check.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		// The pay screen is started for a result with request code 15555.
		assertEquals(15555, shadowOf(context.getActivity()).getNextStartedActivityForResult().requestCode);
		GridView grid = (GridView) sdk.findViewById(R.id.sqpay_paytypegridview);
		List<Object> offered = new ArrayList<Object>();
		for (int i = 0; i < grid.getCount(); i++)
		{
			offered.add(((Map<?, ?>) grid.getItemAtPosition(i)).get("typename"));
		}
		assertEquals(Arrays.asList("paypal", "kt", "google"), offered);
		// The trade carries the player name, the trade id "t1" and the server "s1" passed to pay.
		assertEquals("payer01", trade().get("userId"));
		assertEquals("t1", trade().get("developerTradeId"));
		assertEquals("460", trade().get("mcc"));
		assertEquals("01", trade().get("mnc"));
		assertEquals("s1", trade().get("gameServer"));
	}

	@Test
	public void thePayCentersAnswerOutlivesAGarbageCollection() throws Exception
	{
		final List<Object> answers = new ArrayList<Object>();
		SQ_FEE_database data = new SQ_FEE_database();
		data.userId = "payer01";
		// The anonymous listener has no other reference once this call returns, so the test checks
		// that the pending answer keeps it reachable.
		new SQ_SDK_Utils().send_before_fee_req(data, new SQ_FEE_BaseNetTask.SQ_DoInBackgroundListen()
		{
			public void doInBackgroundBefore(int type)
			{
			}

			public void doInBackgroundAfter(int type, Object result)
			{
				answers.add(result);
			}
		});
		// The answer waits for the main thread while a collection runs.
		for (int i = 0; i < 500 && server.trades.isEmpty(); i++)
		{
			Thread.sleep(20);
		}
		Thread.sleep(300);
		System.gc();
		// Running the main looper delivers the posted answer, and exactly one must arrive.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, answers.size());
	}

	@Test
	public void aForbiddenPackageClosesThePayScreen()
	{
		PackageInfo cheat = new PackageInfo();
		// The installed package takes the name the server forbids, which must close the pay screen
		// as soon as it opens.
		cheat.packageName = server.forbidPackname;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);
		assertTrue(pay(context, 5).get().isFinishing());
	}

	@Test
	public void returningWithoutAResultSendsACancel()
	{
		ActivityController<SQ_FEE_SDKActivity> sdk = pay(context, 5);
		choose(sdk.get(), "mycardpoint");
		follow(SQ_FEE_MyCard.class);
		// Coming back to the pay screen with no result from MyCard counts as a cancel, stored as
		// "20003".
		sdk.pause().stop().restart();
		assertFalse(payResult(sdk.get()));
		assertEquals("20003", trade().get("resultCode"));
	}

	@Test
	public void theExplainButtonShowsThePayCentersText()
	{
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		sdk.findViewById(R.id.sqpay_message_button).performClick();
		SQ_FEE_Explain explain = follow(SQ_FEE_Explain.class);
		TextView message = (TextView) explain.findViewById(R.id.message);
		waitFor(() -> message.getText().length() > 0);
		// The server's text holds a literal backslash-n, which the explain page shows as a line
		// break.
		assertEquals(server.payDesc.replace("\\n", "\n"), message.getText().toString());
	}

	@Test
	public void webChannelsLoadTheirPageAndEndUnpaid()
	{
		for (String payType : new String[] { "paypal", "mycardpoint", "mol", "molpoints", "gamesberry" })
		{
			server.reset();
			SQ_FEE_SDKActivity sdk = pay(context, 5).get();
			choose(sdk, payType);
			SQ_FEE_MyCard page = follow(SQ_FEE_MyCard.class);
			// Every web channel loads ipn/<payType> with the trade id as its query.
			String ipn = shadowOf((WebView) page.findViewById(R.id.calrania_webview)).getLastLoadedUrl();
			assertEquals("http://pay.paycenter.example:8080/paycenter/ipn/" + payType + "?tradeId=" + tradeId(), ipn);
			assertFalse(payType, payResult(sdk));
			// Closing without payment ends unpaid, with resultCode "20002".
			assertEquals("20002", trade().get("resultCode"));
		}
	}

	@Test
	public void myCardBillingListsThePaymentsAndOpensTheChosenOne()
	{
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		choose(sdk, "mycardbilling");
		SQ_FEE_MyCard_Billing billing = follow(SQ_FEE_MyCard_Billing.class);
		RadioGroup payments = (RadioGroup) billing.findViewById(R.id.sqpay_mycard_radiogroup1);
		RadioGroup prices = (RadioGroup) billing.findViewById(R.id.sqpay_mycard_radiogroup2);
		assertEquals(2, payments.getChildCount());
		assertEquals("MyCard 电信小额", ((RadioButton) payments.getChildAt(1)).getText());
		assertEquals(2, prices.getChildCount());
		// Choosing the second payment cuts the price list from two entries to one. The test then
		// goes back to the first payment and its second price.
		payments.getChildAt(1).performClick();
		assertEquals(1, prices.getChildCount());
		payments.getChildAt(0).performClick();
		prices.getChildAt(1).performClick();

		SQ_FEE_MyCard page = follow(SQ_FEE_MyCard.class);
		String url = shadowOf((WebView) page.findViewById(R.id.calrania_webview)).getLastLoadedUrl();
		// The chosen payment and price are appended to the page URL: MC01, its name, value 350 and
		// service S350.
		assertTrue(url, url.endsWith("&paymentId=MC01&paymentName=MyCard 会员扣点&value=350&serviceId=S350"));
		assertFalse(payResult(sdk));
	}

	@Test
	public void cardChannelsRefuseAnEmptyCardAndPostAGoodOne()
	{
		String[][] channels = { { "mycardingame" }, { "renlalio" } };
		for (String[] channel : channels)
		{
			server.reset();
			ShadowToast.reset();
			SQ_FEE_SDKActivity sdk = pay(context, 5).get();
			choose(sdk, channel[0]);
			boolean ingame = channel[0].equals("mycardingame");
			android.app.Activity page = ingame ? follow(SQ_FEE_MyCard_InGame.class) : follow(RenlaLio.class);
			int num = ingame ? R.id.sqpay_card_edit1 : R.id.sqpay_renlalio_edit1;
			int pass = ingame ? R.id.sqpay_card_edit2 : R.id.sqpay_renlalio_edit2;
			Button submit = (Button) page.findViewById(ingame ? R.id.sqpay_card_button : R.id.sqpay_renlalio_button);
			// The first submit has empty fields: the button stays enabled and nothing is posted.
			submit.performClick();
			assertTrue(submit.isEnabled());
			assertTrue(server.ipnPosts.isEmpty());
			// Only the in-game card page shows a toast. Renlalio shows none, so after
			// ShadowToast.reset the latest toast is null.
			assertEquals(ingame ? "請輸入正確的卡號卡密" : null, ShadowToast.getTextOfLatestToast());

			((EditText) page.findViewById(num)).setText("CARD0001");
			((EditText) page.findViewById(pass)).setText("PIN0001");
			submit.performClick();
			assertFalse(payResult(sdk));
			// The card number and PIN arrive as the IPN post's cardnum and cardpass.
			assertEquals("CARD0001", server.ipnPosts.get(0).get("cardnum"));
			assertEquals("PIN0001", server.ipnPosts.get(0).get("cardpass"));
			assertEquals("20002", trade().get("resultCode"));
		}
	}

	@Test
	public void gashFormCarriesTheGashFieldsAndPollsOnReturn()
	{
		for (String payType : new String[] { "gashcard", "gashpoint" })
		{
			server.reset();
			SQ_FEE_SDKActivity sdk = pay(context, 5).get();
			choose(sdk, payType);
			ActivityController<Gash> gash = started(Gash.class);
			String html = formHtml(follow(GASHLibActivity.class));
			assertTrue(html, html.contains("name=\"CUID\" value=\"TWD\""));
			// Price 5 is written as a float, "5.0", in the AMOUNT field.
			assertTrue(html, html.contains("name=\"AMOUNT\" value=\"5.0\""));
			// gashcard is sent as COPGAM02 and gashpoint as COPGAM01.
			assertTrue(html, html.contains("name=\"PAID\" value=\"" + (payType.equals("gashcard") ? "COPGAM02" : "COPGAM01") + "\""));
			assertTrue(html, html.contains("action=\"http://pay.paycenter.example:8080/paycenter/ipn/" + payType));

			// Restarting Gash makes it check the result on return, and the pay ends unpaid.
			gash.pause().stop().restart();
			assertFalse(payResult(sdk));
		}
	}

	private static String formHtml(GASHLibActivity form)
	{
		// Takes the first WebView under the form's window and returns the HTML last given to
		// loadData.
		return shadowOf(first(form.getWindow().getDecorView(), WebView.class)).getLastLoadData().data;
	}

	@Test
	public void gashTransEscapesItsXmlAndEncodesItsQuery()
	{
		Trans trans = new Trans();
		trans.putNode(Trans.MEMO, "<b>R&D</b>");
		trans.putNode(Trans.PRODUCT_NAME, "gold & gems=10");
		// Markup in a node is escaped in the XML: <, > and & become entities.
		assertTrue(trans.getXmlString(), trans.getXmlString().contains("<MEMO>&lt;b&gt;R&amp;D&lt;/b&gt;</MEMO>"));
		// In the query a space becomes %20, & becomes %26 and = becomes %3D, and each pair ends
		// with &.
		assertTrue(trans.getHtmlGetParameters(), trans.getHtmlGetParameters().contains("PRODUCT_NAME=gold%20%26%20gems%3D10&"));
	}

	@Test
	public void gashBillingOffersThePriceListAndOpensGashWithTheChoice()
	{
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		choose(sdk, "gashbillingkrw");
		SQ_FEE_GashList list = follow(SQ_FEE_GashList.class);
		RadioGroup group = first(list.getWindow().getDecorView(), RadioGroup.class);
		// The list offers four prices. The third gives price 500 in KRW, and the & between query
		// parts appears as &amp; in the form HTML.
		assertEquals(4, group.getChildCount());
		group.getChildAt(2).performClick();
		ActivityController<Gash> gash = started(Gash.class);
		assertTrue(formHtml(follow(GASHLibActivity.class)).contains("ipn/gashbillingkrw?tradeId=" + tradeId() + "&amp;price=500&amp;priceType=KRW"));
		gash.pause().stop().restart();
		assertFalse(payResult(sdk));
	}

	@Test
	public void tStoreAndKtEndUnpaid()
	{
		ActivityController<SQ_FEE_SDKActivity> tstore = pay(context, 5);
		choose(tstore.get(), "tstore");
		assertFalse(payResult(tstore.get()));
		assertEquals("20002", trade().get("resultCode"));
		// The T store screen is destroyed before server.reset, so its trade does not mix with the
		// KT pass.
		tstore.destroy();

		server.reset();
		SQ_FEE_SDKActivity sdk = pay(context, 5).get();
		choose(sdk, "kt");
		follow(SQ_FEE_KT_Helper.class);
		assertFalse(payResult(sdk));
		assertEquals("20002", trade().get("resultCode"));
	}

	@Test
	public void tplayTestButtonsGiveTheirResults()
	{
		// Adds the TPlayTest channel to the default showType.
		server.showType = StandInServer.SHOW_TYPE + "-TPlayTest";
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
		// Positive pays, and negative and neutral both end unpaid.
		boolean[] results = { true, false, false };
		for (int i = 0; i < buttons.length; i++)
		{
			SQ_FEE_SDKActivity sdk = pay(context, 5).get();
			choose(sdk, "TPlayTest");
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(buttons[i]).performClick();
			assertEquals(results[i], payResult(sdk));
			// Clearing the dialog shadow lets the next pass wait for its own new dialog.
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void feeHelperPassesTheCallersTradeAndReadsTheResult()
	{
		// Logging in first gives the host an SQ_Main to start the pay screen from.
		call(context, "login");
		follow(com.DorriVio.SQ_Main.class);
		// Passes an explicit player, trade id, mcc, mnc, price "4.99" and currency TWD instead of
		// reading them from the host.
		SQ_FeeHelper.startFeeSDK(context.getActivity(), 7, "u77", "dev77", "460", "01", "4.99", "TWD");
		SQ_FEE_SDKActivity sdk = follow(SQ_FEE_SDKActivity.class);
		waitFor(() -> !server.trades.isEmpty() && ((GridView) sdk.findViewById(R.id.sqpay_paytypegridview)).getAdapter() != null);
		assertEquals("u77", trade().get("userId"));
		assertEquals("dev77", trade().get("developerTradeId"));
		assertEquals("460", trade().get("mcc"));
		choose(sdk, "mycardpoint");
		// Price and currency reach the trade only after a channel is chosen, so the test waits for
		// them.
		waitFor(() -> trade().containsKey("price"));
		assertEquals("4.99", trade().get("price"));
		assertEquals("TWD", trade().get("priceType"));

		// getResult reads the boolean extra "resultdata". A missing extra or a null intent gives
		// false.
		assertTrue(SQ_FeeHelper.getResult(new Intent().putExtra("resultdata", true)));
		assertFalse(SQ_FeeHelper.getResult(new Intent()));
		assertFalse(SQ_FeeHelper.getResult(null));
	}

	@Test
	public void payPalCancelReachesTheListener()
	{
		call(context, "login");
		final List<SQ_FEE_database> results = new ArrayList<SQ_FEE_database>();
		SQ_FEE_database data = new SQ_FEE_database();
		data.ratePrice = 4.99f;
		data.ratePriceType = "USD";
		data.paycenterTradeId = "900001";
		// The listener collects results and data supplies the price, currency and trade id for the
		// checkout.
		MyPaypalActivity.setInit(results::add, data);
		MyPaypalActivity paypal = Robolectric.buildActivity(MyPaypalActivity.class).setup().get();
		waitFor(() -> shadowOf(paypal).peekNextStartedActivityForResult() != null);
		Intent checkout = shadowOf(paypal).getNextStartedActivityForResult().intent;
		PayPalActivity screen = Robolectric.buildActivity(PayPalActivity.class, checkout).setup().get();
		// The checkout screen closes at once, and its result is handed back by hand on the next
		// line.
		assertTrue(screen.isFinishing());
		shadowOf(paypal).receiveResult(checkout, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

		assertEquals(1, results.size());
		// A checkout with no payment reaches the listener as cancel code 20003 with payType
		// paypal, and the PayPal screen closes.
		assertEquals(20003, results.get(0).resultFlag);
		assertEquals("paypal", results.get(0).payType);
		assertTrue(paypal.isFinishing());
	}
}
