/*
 * Builds and sends three fee requests, marked by the act values before, prepare and after, to one
 * payment servlet URL, with every field carried in the query string. Each method reads fields from
 * the shared fee data object and appends them to the parameter string. It then adds a digest of a
 * few of those fields as sign and hands the full URL to a send task, together with the listener
 * and a request-kind constant. The methods share no state and nothing here enforces their order.
 * The before request sends no paycenterTradeId, while prepare and after both sign whatever value
 * the data object holds for it by then.
 */
package com.calrania.feesdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SQ_SDK_Utils {
	/*
	 * 第三次计费请求
	 */
	public void send_after_fee_req(SQ_FEE_database mFeeData,SQ_FEE_BaseNetTask.SQ_DoInBackgroundListen listen) {
		
		// errorDes stays null when there is no error message, and string concatenation then puts
		// the literal text "null" into the query.
		String errorDes=null;
		try {
			if(mFeeData.errorMessage!=null){
				// Only this field is URL-encoded before it joins the query; for example "bad code"
				// becomes "bad+code".
				errorDes=URLEncoder.encode(mFeeData.errorMessage, "UTF-8");
			}	
		} catch (UnsupportedEncodingException e1) {
			// UTF-8 始终可用，errorDes 保持为 null
		}
		SQ_FEE_send_req m_after_req;		
		StringBuilder after_bf=new StringBuilder();
		
			String after_param="act=after&os=android";
			after_param+="&userId="+mFeeData.userId;
			after_param+="&appId="+mFeeData.appId;
			after_param+="&coop="+mFeeData.coop;
			after_param+="&ratePrice="+mFeeData.ratePrice;
			after_param+="&ratePriceType="+mFeeData.ratePriceType;
			after_param+="&productId="+mFeeData.productId;
			after_param+="&promoterTradeId="+mFeeData.promoterTradeId;
			after_param+="&paycenterTradeId="+mFeeData.paycenterTradeId;
			after_param+="&developerTradeId="+mFeeData.developerTradeId;
			after_param+="&payType="+mFeeData.payType;
			after_param+="&resultCode="+mFeeData.resultFlag;
			after_param+="&errorDes="+errorDes;
			
			
			// The signature input is userId, appId and paycenterTradeId with no separator, so
			// userId 12, appId 34 and trade 56 give "123456". The empty strings keep this a string
			// concatenation even if the fields are numeric.
			String signString=mFeeData.userId+""+mFeeData.appId+""+mFeeData.paycenterTradeId;
			String sign;
			sign= SQ_RsaUtil.getDigest(signString);
			after_param+="&sign="+sign;
		
		String after_fee_req_path="http://pay.sdkvendor.example:8080/paycenter/service/client/pay/payservlet";
		// This base path has no trailing "?", so one is appended here, whereas the other two
		// methods build it into their path constant.
		after_bf.append(after_fee_req_path);
		after_bf.append("?");
		after_bf.append(after_param);

		m_after_req=new SQ_FEE_send_req(after_bf.toString(),listen,SQ_FEE_database.AFTER_FEE_REQ,mFeeData.payType);
		
		m_after_req.execute();
		
	}
	
	/*
	 * 第二次计费请求
	 */
	public void send_prepare_fee_req(SQ_FEE_database mFeeData,SQ_FEE_BaseNetTask.SQ_DoInBackgroundListen listen){
		
		String prepare_fee_req_path="http://pay.sdkvendor.example:8080/paycenter/service/client/pay/payservlet?";

			String after_param="act=prepare&os=android";
			after_param+="&userId="+mFeeData.userId;
			after_param+="&appId="+mFeeData.appId;
			after_param+="&coop="+mFeeData.coop;
			after_param+="&developerTradeId="+mFeeData.developerTradeId;
			after_param+="&paycenterTradeId="+mFeeData.paycenterTradeId;
			after_param+="&price="+mFeeData.price;
			after_param+="&priceType="+mFeeData.priceType;
			after_param+="&payType="+mFeeData.payType;
			after_param+="&mcc="+mFeeData.mcc;
			after_param+="&mnc="+mFeeData.mnc;

			// Signature order is userId, appId, mcc, mnc, paycenterTradeId, joined with no
			// separator; price, priceType, payType and coop are sent but not covered by it.
			String signString=mFeeData.userId+""+mFeeData.appId+""+mFeeData.mcc+""+mFeeData.mnc+""+mFeeData.paycenterTradeId;
			String sign;
			sign= SQ_RsaUtil.getDigest(signString);
			after_param+="&sign="+sign;
		prepare_fee_req_path+=after_param;
		
		SQ_FEE_send_req m_prepare_req;
		
		m_prepare_req=new SQ_FEE_send_req(prepare_fee_req_path,listen,SQ_FEE_database.PREPARE_FEE_REQ,mFeeData.payType);
		
				
		m_prepare_req.execute();
		
		
	}
	
	/*
	 * 第一次计费请求
	 */
	public void send_before_fee_req(SQ_FEE_database mFeeData,
			SQ_FEE_BaseNetTask.SQ_DoInBackgroundListen listen) {
		// 拼参数
		String before_param = "act=before&os=android";
		before_param += "&userId=" + mFeeData.userId;
		before_param += "&appId=" + mFeeData.appId;
		before_param += "&coop=" + mFeeData.coop;
		before_param += "&developerTradeId=" + mFeeData.developerTradeId;
		
		before_param += "&mcc=" + mFeeData.mcc;
		before_param += "&mnc=" + mFeeData.mnc;
		before_param += "&gameServer=" + mFeeData.gameServer;

		// The before signature uses the constant "android" in place of a trade id, so userId 12
		// and appId 34 sign "1234android".
		String signString = mFeeData.userId + "" + mFeeData.appId + "" + "android";

		String sign;
		sign = SQ_RsaUtil.getDigest(signString);
		
		before_param += "&sign=" + sign;

		SQ_FEE_send_req m_before_req;

		String before_fee_req_path = "http://pay.sdkvendor.example:8080/paycenter/service/client/pay/payservlet?";

		before_fee_req_path += before_param;
		// The pay type is null because the before request sends no payType field.
		m_before_req = new SQ_FEE_send_req(before_fee_req_path, listen,
				SQ_FEE_database.BEFORE_FEE_REQ,null);
		
		m_before_req.execute();
	}
}
