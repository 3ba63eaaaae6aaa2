package com.calrania.feesdk.helper;

import android.app.Activity;
import android.content.Intent;

import com.calrania.feesdk.SQ_FEE_SDKActivity;

public abstract class SQ_FeeHelper {
	/**
	 * @param ctx 調用FEE SDK的Activity
	 * @param game_uid 遊戲內玩家用戶編號
	 * @param developertradeId 遊戲內訂單號碼
	 * @param price 購買項目價格
	 * @param priceType 購買類型
	 */
	public final static void startFeeSDK(Activity ctx, int requestCode,String game_uid, String developertradeId, String mcc, String mnc, String price, String priceType) {
		Intent mIntent = new Intent(ctx, SQ_FEE_SDKActivity.class);
		mIntent.putExtra("userId", game_uid); // 遊戲用戶ID
		mIntent.putExtra("developerTradeId", developertradeId); // 遊戲內訂單ID
		mIntent.putExtra("mcc", mcc);
		mIntent.putExtra("mnc", mnc);
		mIntent.putExtra("price", Float.parseFloat(price));
		mIntent.putExtra("priceType", priceType);
		ctx.startActivityForResult(mIntent, requestCode);
	}
	
	/**
	 * 用來取得放回值 成功還失敗
	 */
	public final static boolean getResult(Intent mIntent){
		if(mIntent!=null){
			return mIntent.getBooleanExtra("resultdata", false);
		}else{
			return false;
		}
	}
}
