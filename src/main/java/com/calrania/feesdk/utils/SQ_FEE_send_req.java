/*
 * Turns a server reply into a new SQ_FEE_database, which SQ_FEE_BaseNetTask delivers as the result
 * of doInBackgroundAfter. reqtype chooses the stage: BEFORE_FEE_REQ reads the trade id,
 * PREPARE_FEE_REQ reads per-payType setup data, and AFTER_FEE_REQ reads the error code and amount.
 * The result is null for an empty body, a missing required key, or an unmatched reqtype or
 * payType. A malformed body throws JSONException, which the base class logs.
 */
package com.calrania.feesdk.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SQ_FEE_send_req extends SQ_FEE_BaseNetTask {

	/**
	 * Kept equal to the base class's mType.
	 */
	public int reqtype;
	public String payType;

	public SQ_FEE_send_req(String pHttpUrl, SQ_DoInBackgroundListen plisten,
			int type,String payType) {
		super(pHttpUrl, plisten, type);
		this.reqtype = type;
		this.payType = payType;
	}

	@Override
	protected Object parserJson(String json) throws JSONException {


		SQ_FEE_database mData = null;

		// An empty or null body returns null without parsing.
		if (json == null || json.equals("")) {
			return mData;
		}

		JSONObject jsonObject = new JSONObject(json);

		if (reqtype == SQ_FEE_database.BEFORE_FEE_REQ) {

			if (jsonObject.has("paycenterTradeId")) {
				mData = new SQ_FEE_database();
				mData.paycenterTradeId = jsonObject
						.getString("paycenterTradeId");
				if (jsonObject.has("showType")) {
					mData.showType = jsonObject.getString("showType");
				}
				// showType stays null when absent, while forbidPackname falls back to a fixed
				// package name.
				if (jsonObject.has("forbidPackname")) {
					mData.forbidPackname = jsonObject
							.getString("forbidPackname");
				}else
				{
					mData.forbidPackname = "cc.cz.madkite.freedom";
				}
			}

		} else if (reqtype == SQ_FEE_database.PREPARE_FEE_REQ) {

			// payType must be non-null for this stage, since equals is called on it.
			if (payType.equals(SQ_FEE_database.Google)) {

				if (jsonObject.has("publickey")) {
					mData = new SQ_FEE_database();
					mData.googleBase64 = jsonObject.getString("publickey");
					// publickey gates this branch, but productId is then read with getString, so a
					// reply without it throws and yields no data.
					mData.productId = jsonObject.getString("productId");
				}

			} else if (payType.equals(SQ_FEE_database.MyCardInGame)
					|| payType.equals(SQ_FEE_database.MyCardPoint)
					|| payType.equals(SQ_FEE_database.Mol)
					|| payType.equals(SQ_FEE_database.MolPoint)
					|| payType.equals(SQ_FEE_database.GamesBerry)
					|| payType.equals(SQ_FEE_database.Paypal)) {

				if (jsonObject.has("ipn")) {
					mData = new SQ_FEE_database();
					mData.passIpn = jsonObject.getString("ipn");
				}

			} else if (payType.equals(SQ_FEE_database.MyCardBilling)) {

				if (jsonObject.has("ipn")) {

					mData = new SQ_FEE_database();

					mData.mMyCardBillingData = new ArrayList<MyCardBillingData>();

					JSONArray array = new JSONArray(
							jsonObject.getString("payments"));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						MyCardBillingData paydata = new MyCardBillingData();
						paydata.id = object.getString("id");
						paydata.name = object.getString("name");
						paydata.prices = new ArrayList<Integer>();
						paydata.serviceId = new ArrayList<String>();

						JSONArray array2 = new JSONArray(
								object.getString("prices"));
						// Each price entry adds its value and serviceId at the same index, so
						// [{value:100,serviceId:a},{value:300,serviceId:b}] gives prices [100,
						// 300] and serviceId [a, b].
						for (int j = 0; j < array2.length(); j++) {

							JSONObject object2 = array2.getJSONObject(j);
							int value = object2.getInt("value");
							paydata.prices.add(value);
							String serviceId = object2.getString("serviceId");
							paydata.serviceId.add(serviceId);
						}

						mData.mMyCardBillingData.add(paydata);

					}

					mData.passIpn = jsonObject.getString("ipn");

					return mData;

				}

			} else if (payType.equals(SQ_FEE_database.GashBillingTWD)
					|| payType.equals(SQ_FEE_database.GashBillingKRW)
					|| payType.equals(SQ_FEE_database.GashBillingMYR)) {
				// The Gash branches need no key and always return data. Here ORDER_TYPE is "E",
				// and PAID is cleared before Gash may set it from the reply.
				mData = new SQ_FEE_database();
				mData.ORDER_TYPE = "E";
				mData.PAID = null;
				mData = Gash(mData, jsonObject);
			} else if (payType.equals(SQ_FEE_database.GashCard)) {
				// Card and point types use ORDER_TYPE "M".
				mData = new SQ_FEE_database();
				mData.ORDER_TYPE = "M";
				mData = Gash(mData, jsonObject);
			} else if (payType.equals(SQ_FEE_database.GashPoint)) {
				mData = new SQ_FEE_database();
				mData.ORDER_TYPE = "M";
				mData = Gash(mData, jsonObject);
			} else if (payType.equals(SQ_FEE_database.RENLALIO)) {

				if (jsonObject.has("ipn")) {

					mData = new SQ_FEE_database();
					mData.passIpn = jsonObject.getString("ipn");

				}

			} else if (payType.equals(SQ_FEE_database.RenlalioTest)) {

				// No key is read; passIpn is fixed to "test".
				mData = new SQ_FEE_database();
				mData.passIpn = "test";

			} else if (payType.equals(SQ_FEE_database.T_STORE)) {

				// All three keys must be present; their values fill the fields that
				// SQ_FEE_T_Store_Helper reads.
				if (jsonObject.has("t_store_appId")
						&& jsonObject.has("productId")
						&& jsonObject.has("ipn")) {
					mData = new SQ_FEE_database();
					mData.T_Store_APPID = jsonObject.getString("t_store_appId");
					mData.productId = jsonObject.getString("productId");
					mData.T_Store_Ipn = jsonObject.getString("ipn");
				}

			}else if (payType.equals(SQ_FEE_database.KT)) {
				// All three keys must be present; kt_appId and productId are copied.
				if (jsonObject.has("kt_appId")
						&& jsonObject.has("productId")
						&& jsonObject.has("ipn")) {
					mData = new SQ_FEE_database();
					mData.KT_APPID = jsonObject.getString("kt_appId");
					mData.productId = jsonObject.getString("productId");
				}
				
			}
		} else if (reqtype == SQ_FEE_database.AFTER_FEE_REQ)
		{
			
			// Without ErrorCode the result is null.
			if (jsonObject.has("ErrorCode")) {
				mData = new SQ_FEE_database();
				mData.ErrorCode = jsonObject.getInt("ErrorCode");
				
				if(jsonObject.has("Money") && jsonObject.has("MoneyType"))
				{
					// Money is read as text and parsed, so "12.5" gives 12.5f; text that
					// Float.parseFloat cannot read throws NumberFormatException, which is outside
					// the JSONException handling in the base class.
					mData.price = Float.parseFloat(jsonObject.getString("Money"));
					mData.priceType = jsonObject.getString("MoneyType"); 
				}
				else
				{
					mData.price = 0;
					mData.priceType = "UNK"; 
				}
				
			}
			
		}

		return mData;
	}

	/**
	 * Copies each present reply key into the same data object and returns it; absent keys keep the
	 * SQ_FEE_database defaults or any values set before the call. Keys map by name, except ipn to
	 * TARGER_URL, BASE64 to ERQC, prices to LIST_PAY and priceType to MONETARY_UNIT.
	 */
	private SQ_FEE_database Gash(SQ_FEE_database mData, JSONObject jsonObject)
			throws JSONException {

		if (jsonObject.has("MSG_TYPE")) {
			mData.MSG_TYPE = jsonObject.getString("MSG_TYPE");
		}

		if (jsonObject.has("PCODE")) {
			mData.PCODE = jsonObject.getString("PCODE");
		}

		if (jsonObject.has("CID")) {
			mData.CID = jsonObject.getString("CID");
		}

		if (jsonObject.has("COID")) {
			mData.COID = jsonObject.getString("COID");
		}

		if (jsonObject.has("CUID")) {
			mData.CUID = jsonObject.getString("CUID");
		}

		if (jsonObject.has("AMOUNT")) {
			mData.AMOUNT = jsonObject.getString("AMOUNT");
		}

		if (jsonObject.has("RETURN_URL")) {
			mData.RETURN_URL = jsonObject.getString("RETURN_URL");
		}

		if (jsonObject.has("PAID")) {
			mData.PAID = jsonObject.getString("PAID");
		}

		if (jsonObject.has("ipn")) {
			mData.TARGER_URL = jsonObject.getString("ipn");
		}

		if (jsonObject.has("BASE64")) {
			mData.ERQC = jsonObject.getString("BASE64");
		}

		if (jsonObject.has("prices")) {
			mData.LIST_PAY = jsonObject.getString("prices");
		}

		if (jsonObject.has("priceType")) {
			mData.MONETARY_UNIT = jsonObject.getString("priceType");
		}

		return mData;

	}

}
