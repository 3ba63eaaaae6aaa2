/*
 * Serializable data carrier shared across the payment flow. SQ_FEE_send_req fills a fresh instance
 * from each server reply. Helpers such as SQ_FEE_T_Store_Helper read its request fields and write
 * resultFlag and promoterTradeId, and SQ_FEE_forresultListen receives it back. Besides per-method
 * fields, it holds the request stage codes, payType strings and result flags that these classes
 * compare against.
 */
package com.calrania.feesdk.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class SQ_FEE_database implements Serializable {
	/**
	 * ###########用于所有方式###########
	 */

	private static final long serialVersionUID = 5381367282877102290L;

	/**
	 * Stage codes passed as the task type; SQ_FEE_send_req uses them to pick which reply keys to
	 * read.
	 */
	public static final int BEFORE_FEE_REQ = 10001;
	public static final int PREPARE_FEE_REQ = 10002;
	public static final int AFTER_FEE_REQ = 10003;

	// 优先显示的渠道方式
	public String showType = null;

	// 禁用渠道的包名
	public String forbidPackname = null;

	/**
	 * ###########用于所有方式###########
	 */

	/**
	 * ###########用于SQ登录###########
	 */

	public String appId = "sanguo";
	public String userId;
	public String account;
	public String coop = "test@channel";
	
	/**
	 * ###########用于SQ登录###########
	 */

	/**
	 * ############用于所有方式############
	 */
	public String payType;
	public String mcc;
	public String mnc;

	public String paycenterTradeId;
	public String productId;

	public String gameServer;
	public String priceType;
	/**
	 * Filled from the Money value of an AFTER_FEE_REQ reply, or set to 0 with priceType "UNK" when
	 * Money or MoneyType is missing.
	 */
	public float price;
	public String ratePriceType;
	public float ratePrice;
	public String developerTradeId;
	public String promoterTradeId;

	public ArrayList<MyCardBillingData> mMyCardBillingData;
	/**
	 * ############用于所有方式############
	 */

	/**
	 * ############用于google############
	 */
	public String googleBase64;
	/**
	 * ############用于google############
	 */

	/**
	 * ############用于kt############
	 */
	public String KT_APPID;
	public String KT_Ipn;
	/**
	 * ############用于kt############
	 */

	/**
	 * ###########用于T STORE###########
	 */

	public String T_Store_APPID;
	/**
	 * Receipt URL that ReceiptConfirm in SQ_FEE_T_Store_Helper posts to, taken from the reply's
	 * ipn.
	 */
	public String T_Store_Ipn;
	/**
	 * ###########用于T STORE###########
	 */

	/**
	 * #########用于以下方式###########
	 */

	public static final String Get_Explain_url = "http://pay.paycenter.example:8080/paycenter/service/client/paydesc?";
	public static final String BootHttp = "http://pay.paycenter.example:8080/paycenter/service/client/pay/payservlet?";
	public static final String BootCheckHttp = "http://pay.paycenter.example:8080/paycenter/service/client/queryIntime?tradeId=";

	/**
	 * payType values matched with equals in SQ_FEE_send_req, so the match is case-sensitive.
	 */
	public static final String MyCardInGame = "mycardingame";
	public static final String MyCardPoint = "mycardpoint";
	public static final String Mol = "mol";
	public static final String MolPoint = "molpoints";
	public static final String Paypal = "paypal";
	public static final String Google = "google";
	public static final String MyCardBilling = "mycardbilling";
	public static final String GamesBerry = "gamesberry";
	public static final String GashBillingTWD = "gashbillingtwd";
	public static final String GashBillingKRW = "gashbillingkrw";
	public static final String GashBillingMYR = "gashbillingmyr";
	public static final String GashCard = "gashcard";
	public static final String GashPoint = "gashpoint";
	public static final String RENLALIO = "renlalio";
	public static final String T_STORE = "tstore";
	public static final String KT = "kt";
	public static final String RenlalioTest = "TPlayTest";

	/**
	 * resultFlag holds one of these once a result is reported, and -1 before that.
	 */
	public static final int RESULT_FLAG_SUCCUSS = 20001;
	public static final int RESULT_FLAG_FAIL = 20002;
	public static final int RESULT_FLAG_CANCEL = 20003;
	public static final int RESULT_FLAG_NOTSUPPORT = 20004;
	public static final int resultCode = 1234;

	// 返回值
	public int resultFlag = -1;

	public int ErrorCode;
	public String errorMessage;

	// mol,gashpoint,gashcard,gashbillingtwd,gashbillingkrw,gashbillingmyr
	public String ORDER_TYPE;
	/**
	 * Set from ipn for several payTypes, or to "test" for RenlalioTest.
	 */
	public String passIpn;
	public String paypalIpn;

	/**
	 * Defaults kept when the reply read by Gash lacks the matching key; LIST_PAY is a
	 * dash-separated price list replaced by the reply's prices.
	 */
	public String MSG_TYPE = "0100";
	public String PCODE = "300000";
	public String CID;
	public String COID;
	public String CUID;
	public String AMOUNT;
	public String RETURN_URL;
	public String PAID;
	public String TARGER_URL;
	public String ERQC;
	public String LIST_PAY = "500-1000-1500-2500-3500-5000";
	public String MONETARY_UNIT = "CNY";
	/**
	 * #########用于以下方式###########
	 */

}
