/*
 * Drives a payment checkout screen from start to finish. onCreate fills one shared SQ_FEE_database
 * record from the launching intent and sends a "before" request. Its result feeds setbutton, which
 * builds a grid of payment methods from the server's showType list. A tile click sends a "prepare"
 * request, and doInBackgroundAfter sends that reply to the matching start* method, which opens the
 * payment screen. Payment modules report back through SQ_FEE_doAfterGetResult, which sends an
 * "after" request; that reply sets the activity result and finishes the screen.
 */
package com.calrania.feesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.ad.start.Ad_startActivity;
import com.calrania.feesdk.gash.Gash;
import com.calrania.feesdk.gash.SQ_FEE_GashList;
import com.calrania.feesdk.googleplay3.GooglePlayAPI3;
import com.calrania.feesdk.kt.SQ_FEE_KT_Helper;
import com.calrania.feesdk.mycard.SQ_FEE_MyCard;
import com.calrania.feesdk.mycard.SQ_FEE_MyCard_Billing;
import com.calrania.feesdk.mycard.SQ_FEE_MyCard_InGame;
import com.calrania.feesdk.renlalio.RenlaLio;
import com.calrania.feesdk.tstore.SQ_FEE_T_Store_Helper;
import com.calrania.feesdk.utils.SQ_FEE_BaseNetTask;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;
import com.calrania.feesdk.utils.SQ_FEE_send_req;
import com.calrania.feesdk.utils.SQ_RsaUtil;
import com.calrania.feesdk.utils.SQ_SDK_Utils;
import com.renlalio.params.TPParams;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback target for three things: network task replies (doInBackgroundAfter, keyed
 * by handler state), payment module results (SQ_FEE_doAfterGetResult), and grid tile clicks.
 */
public class SQ_FEE_SDKActivity extends Activity implements
		SQ_FEE_BaseNetTask.SQ_DoInBackgroundListen, SQ_FEE_forresultListen,
		AdapterView.OnItemClickListener {

	/**
	 * Sends the before, prepare and after requests, passing this activity as the listener so each
	 * reply comes back into doInBackgroundAfter.
	 */
	private SQ_SDK_Utils sq_SDK_Utils;
    /**
     * The one record shared by every step: intent parameters, server replies, the chosen payType
     * and the resultFlag all live here and are handed to payment modules.
     */
    private SQ_FEE_database mFeeData;
    private Button mExplain;
    private GridView paytypegridview;
    private RelativeLayout mProgressLayout;
    /**
     * One map per visible tile, in grid order, so a click position indexes straight into it to
     * recover the payment name.
     */
    private List<Map<String, Object>> datalist;
    
    private SQ_FEE_send_req m_before_req;
    private SQ_FEE_send_req m_prepare_req;
    
    /**
     * Parallel to paytypename: entry i of each array describes the same payment method, so both
     * arrays must keep the same order and length (17 each).
     */
    private int paytypeimg[] = { 
    		R.drawable.sq_paytype_google,
            R.drawable.sq_paytype_mycardingame,
            R.drawable.sq_paytype_mycardpoint,
            R.drawable.sq_paytype_mycardbilling,
            R.drawable.sq_paytype_mol,
            R.drawable.sq_paytype_molpoint,
            R.drawable.sq_paytype_gamesberry,
            R.drawable.sq_paytype_gashcard,
            R.drawable.sq_paytype_gashpoint,
            R.drawable.sq_paytype_gashbillingtwd,
            R.drawable.sq_paytype_gashbillingker,
            R.drawable.sq_paytype_gashbillingmyr,
            R.drawable.sq_paytype_paypal,
            R.drawable.sq_paytype_renlalio,
            R.drawable.sq_paytype_test, 
            R.drawable.sq_paytype_tstore, 
            R.drawable.sq_paytype_kt, 
    };
    
    /**
     * These strings must match the tokens in the server's showType and the payType comparisons in
     * doInBackgroundAfter, or a method is never shown or never started.
     */
    private String paytypename[] = { 
    		"google", 
    		"mycardingame", 
    		"mycardpoint",
    		"mycardbilling", 
    		"mol", 
    		"molpoints", 
    		"gamesberry", 
    		"gashcard", 
    		"gashpoint", 
    		"gashbillingtwd", 
    		"gashbillingkrw", 
    		"gashbillingmyr", 
    		"paypal",
    		"renlalio",
    		"TPlayTest", 
    		"tstore", 
    		"kt",
    };
    /*包含支付类型的名字的新数组*/
    private String payTypeNameNew[]=null;
    
    /**
     * Set on the first tile click; from then on onKeyDown swallows the back key for the rest of
     * this activity's life.
     */
    private boolean prepare_flag;
    
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.sqpay_main);

		//启动统计数据存储和处理服务
		SQ_FEE_History_Service.startHisthory(getApplicationContext());
		//数据是否准备好（决策是否监听回退按钮）
		prepare_flag = false;
		
		//读取接入方传递过来的支付环境参数
	    String userId = getIntent().getStringExtra("userId");
	    String developerTradeId = getIntent().getStringExtra("developerTradeId");
	    String mcc = getIntent().getStringExtra("mcc");
	    String mnc = getIntent().getStringExtra("mnc");
	    // Defaults to -1 when the extra is missing, which then fails the price check below.
	    float price = getIntent().getFloatExtra("price",-1);
	    String priceType = getIntent().getStringExtra("priceType");
	    String gameServer = getIntent().getStringExtra("gameServer");

	    String read = getIntent().getStringExtra("read");
	    // After the first pass "read" is written into the activity's own intent, so a later
	    // creation with that same intent finishes at once instead of starting a second checkout.
	    if (read != null) {
	        Log.d("游戏参数", "大重启，所以直接退出");
	        finish();
	    } else {

            Log.d("游戏参数", userId + ","
                    + developerTradeId + "," + mcc + "," + mnc + "," + price
                    + "," + priceType + "," + gameServer);

            mFeeData = new SQ_FEE_database();

            // All four fields are replaced as a group: if, for example, userId and priceType are
            // given but price is missing (-1), the fallback block sets all four, the caller's
            // userId included.
            if (userId != null && developerTradeId != null && priceType != null && !(price <= 0)) {
                mFeeData.userId = userId;
                mFeeData.developerTradeId = developerTradeId;
                mFeeData.price = price;
                mFeeData.priceType = priceType;
            }
            else {
                mFeeData.userId = "a123123";
                mFeeData.developerTradeId = "100000111";
                mFeeData.price = 166;
                mFeeData.priceType = "USD";
            }

            // mcc and mnc are likewise taken only as a pair; one missing means both use the
            // fallback values.
            if (mcc != null && mnc != null) {
                mFeeData.mcc = mcc;
                mFeeData.mnc = mnc;
            }
            else {
                mFeeData.mcc = "999";
                mFeeData.mnc = "01";
            }

            if (gameServer == null)
                mFeeData.gameServer = "UNKNOWN";
            else
                mFeeData.gameServer = gameServer;

            //标记action已经启动过了，下次不需要读取参数了
            getIntent().putExtra("read", "true");

            // 启动TeePlay的参数
            try {
                // A failure here is only logged; appId, coop and the RSA key then keep whatever
                // values they already had, and the before request is still sent.
                TPParams.init(getApplicationContext());
                mFeeData.appId = TPParams.getAppID();
                mFeeData.coop = TPParams.getCoop();
                SQ_RsaUtil.clientPassWordKey = TPParams.getClientPassWordKey();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // payType stays null until a tile is clicked, which keeps onRestart from reporting a
            // cancel before any payment was attempted.
            mFeeData.payType = null;

            mProgressLayout = (RelativeLayout) findViewById(R.id.sqpay_progress_layout);

            sq_SDK_Utils = new SQ_SDK_Utils();

            // 初始化结束，请求服务端返回相关信息
            sq_SDK_Utils.send_before_fee_req(mFeeData,this);

	    }
	}

	/**
	 * 检测禁止的应用是否已安装
	 * 
	 * @return true 均未安装
	 */
	private boolean checkAPK() {
		// Splits forbidPackname on "-" and looks up each package name; a lookup that finds the
		// package clears the flag, and NameNotFoundException means not installed. With no list at
		// all the result is true.
		boolean flag = true;
		if (mFeeData.forbidPackname != null) {
			String[] packInfo = mFeeData.forbidPackname.split("-");
	
			if (packInfo != null) {
				for (int i = 0; i < packInfo.length; i++) {
					try {
						if (this.getPackageManager().getApplicationInfo(packInfo[i], PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
							flag = false;
						}
					} catch (PackageManager.NameNotFoundException e) {
					}
				}
				return flag;
			}
		}
		return flag;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		// resultFlag still being -1 with a payment method chosen means the user came back from a
		// payment screen with no result delivered. That case is reported to the server as a cancel
		// through the normal after request.
		if (mFeeData.resultFlag == -1 && mFeeData.payType != null) {
			Log.i("alpha_dev","onRestart");
			mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_CANCEL;
			mProgressLayout.setVisibility(View.VISIBLE);
			sq_SDK_Utils.send_after_fee_req(mFeeData,this);
		}
	}

	@Override
	protected void onDestroy() {
		// The T Store helper is released only when clickInstace reports true, which keeps
		// getInstace from being called when it is not needed.
		if(SQ_FEE_T_Store_Helper.clickInstace()){
			SQ_FEE_T_Store_Helper.getInstace(this, this, mFeeData).free();
		}
		super.onDestroy();
		if(m_before_req != null){
			if (m_before_req.getStatus() == AsyncTask.Status.RUNNING) {
				m_before_req.cancel(true);
			}
		}
		if(m_prepare_req != null){
			if (m_prepare_req.getStatus() == AsyncTask.Status.RUNNING) {
				m_prepare_req.cancel(true);
			}
		}
		paytypegridview = null;
		datalist = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards lifecycle events to the advertising module, paired with the onPause call below.
		Ad_startActivity.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Ad_startActivity.onPause(this);
	}
	//******************************************************************************/
	/**
	 * 
	 * 
	 * Google pay start
	 * 
	 * 
	 */
	private void startGoogle(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData, String base64key) {

		// The listener is stored statically before launch, because GooglePlayAPI3 takes its data
		// from extras and its callback from this static field.
		GooglePlayAPI3.setLinsten(mFeeListen);
		Intent intent = new Intent(SQ_FEE_SDKActivity.this, GooglePlayAPI3.class);
		intent.putExtra("base64key", base64key);
		intent.putExtra("SQ_FEE_database", mFeeData);
		startActivity(intent);

	}

	/**
	 * 
	 * 
	 * Google pay end
	 * 
	 * 
	 */
	//*********************************************************************************/
	/**
	 * 
	 * 
	 * Paypal pay start
	 * 
	 * 
	 */
	private void startPaypal(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData) {

		
        // This branch opens the SQ_FEE_MyCard screen with passIpn. startActivity returns before
        // the target screen is created, so the static setters below still run before it reads
        // them.
        Intent i = new Intent(SQ_FEE_SDKActivity.this, SQ_FEE_MyCard.class);
        i.putExtra("passipn", mFeeData.passIpn);
        startActivity(i);
        SQ_FEE_MyCard.setInit(this.mFeeData);
        SQ_FEE_MyCard.setInitListen(mFeeListen);

	}

	/**
	 * 
	 * 
	 * Paypal pay end
	 * 
	 * 
	 */
	//****************************************************************************************/
	/**
	 * 
	 * 
	 * MyCard pay start
	 * //充值卡支付
	 * 
	 */
	private void startMyCard(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData) {
		
		
        // Same launch pattern as startPaypal: passIpn goes in the intent, and the shared record
        // and listener go in through static setters.
        Intent i = new Intent(SQ_FEE_SDKActivity.this, SQ_FEE_MyCard.class);
        i.putExtra("passipn", mFeeData.passIpn);
        startActivity(i);
        SQ_FEE_MyCard.setInit(this.mFeeData);
        SQ_FEE_MyCard.setInitListen(mFeeListen);

	}

	/**
	 * 
	 * 
	 * MyCard pay end
	 * 
	 * 
	 */
	//************************************************************************************/
	/**
	 * 
	 * 
	 * MyCard billing pay start
	 * //玩卡币支付
	 * 
	 */
	private void startMyCardbilling(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData) {

		// The listener is registered through SQ_FEE_MyCard's static setter, while the billing
		// screen gets the record as a serialized extra.
		SQ_FEE_MyCard.setInitListen(mFeeListen);
		Intent intent = new Intent(SQ_FEE_SDKActivity.this,
				SQ_FEE_MyCard_Billing.class);
		intent.putExtra("SQ_FEE_database", mFeeData);
		startActivity(intent);
	}

	/**
	 * 
	 * 
	 * MyCard billing pay end
	 * 
	 * 
	 */
	//***********************************************************************************/
	/**
	 * 
	 * 
	 * MyCard ingame pay start
	 * //玩卡点数游戏内支付
	 * 
	 */
	private void startMyCardInGame(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData) {

		// The in-game screen takes both the listener and the record from one static setInit call
		// made right after the launch.
		Intent intent = new Intent(SQ_FEE_SDKActivity.this,
				SQ_FEE_MyCard_InGame.class);
		startActivity(intent);
		SQ_FEE_MyCard_InGame.setInit(mFeeListen,mFeeData);

	}

	/**
	 * 
	 * 
	 * MyCard ingame end
	 * 
	 * 
	 */
	//********************************************************************************/
	/**
	 * 
	 * 
	 * Gash pay start
	 * 
	 * 
	 */
	private void startGash(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData) {

		// Gash receives its record and listener statically before launch. For the gash paths the
		// record is the server reply object, not this.mFeeData.
		Gash.setInit(mFeeData);
		Gash.setInitListen(mFeeListen);
		Intent intent = new Intent(SQ_FEE_SDKActivity.this, Gash.class);
		startActivity(intent);

	}

	/**
	 * 
	 * 
	 * Gash pay end
	 * 
	 * 
	 */
	//***********************************************************************************/
	/**
	 * 
	 * 
	 * Gash billing pay start
	 * 
	 * 
	 */
	private void startGashBilling(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData) {

		// Gash billing passes the record as an extra to SQ_FEE_GashList but still registers the
		// listener through Gash.
		Gash.setInitListen(mFeeListen);
        Intent intent = new Intent(SQ_FEE_SDKActivity.this,
                SQ_FEE_GashList.class);
		intent.putExtra("SQ_FEE_database", mFeeData);
		startActivity(intent);

	}

	/**
	 * 
	 * 
	 * Gash billing pay end
	 * 
	 * 
	 */

    /**
     *
     *
     * MOL pay start
     * 摩尔卡支付
     *
     */
    private void startMol(SQ_FEE_forresultListen mFeeListen,
            SQ_FEE_database mFeeData) {


        // Same MyCard screen and launch pattern as the other passIpn-based methods.
        Intent i = new Intent(SQ_FEE_SDKActivity.this, SQ_FEE_MyCard.class);
        i.putExtra("passipn", mFeeData.passIpn);
        startActivity(i);
        SQ_FEE_MyCard.setInit(this.mFeeData);
        SQ_FEE_MyCard.setInitListen(mFeeListen);

    }

    /**
     *
     *
     * Mol pay end
     *
     *
     */


    /**
     *
     *
     * Molpoints pay start
     * 摩尔卡支付
     *
     */
    private void startMolpoint(SQ_FEE_forresultListen mFeeListen,
            SQ_FEE_database mFeeData) {


        // Identical launch to startMol; the server-supplied passIpn is what sets them apart.
        Intent i = new Intent(SQ_FEE_SDKActivity.this, SQ_FEE_MyCard.class);
        i.putExtra("passipn", mFeeData.passIpn);
        startActivity(i);
        SQ_FEE_MyCard.setInit(this.mFeeData);
        SQ_FEE_MyCard.setInitListen(mFeeListen);

    }

    /**
     *
     *
     * Molpoints pay end
     *
     *
     */


    /**
     *
     *
     * GamesBerry pay start
     * GamesBerry支付
     *
     */
    private void startGamesBerry(SQ_FEE_forresultListen mFeeListen,
            SQ_FEE_database mFeeData) {


        // Also routed to the SQ_FEE_MyCard screen with the prepared passIpn.
        Intent i = new Intent(SQ_FEE_SDKActivity.this, SQ_FEE_MyCard.class);
        i.putExtra("passipn", mFeeData.passIpn);
        startActivity(i);
        SQ_FEE_MyCard.setInit(this.mFeeData);
        SQ_FEE_MyCard.setInitListen(mFeeListen);

    }

    /**
     *
     *
     * GamesBerry pay end
     *
     *
     */

	//***************************************************************************/
	/**
	 * 
	 * 
	 * RenlaLio pay start
	 * 
	 * 
	 */
	private void startRenlaLio(SQ_FEE_forresultListen mFeeListen,
			SQ_FEE_database mFeeData) {

		// The parameter is checked, but RenlaLio is handed this.mFeeData; in the one call site
		// these are the same object.
		if (mFeeData != null) {
			
			Intent intent = new Intent(SQ_FEE_SDKActivity.this, RenlaLio.class);
			startActivity(intent);
			RenlaLio.setInit(mFeeListen, this.mFeeData);

		}
	}

	/**
	 * RenlaLio pay end
	 * 
	 * 
	 */
	//**********************************************************************************/
	/**
	 * 
	 * 
	 * T_Store pay start
	 * 
	 * 
	 */
	private void startTStore() {

		// 调用Tstore提供的方法完成支付
		if(!SQ_FEE_T_Store_Helper.getInstace(this, this, mFeeData).sendPayment()){
			// 支付请求未能发出，按支付失败处理
			mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL; //支付失败
			// A payment request that could not be sent goes through the same result path as a real
			// outcome, so the server still gets an after request marked as a failure.
			SQ_FEE_doAfterGetResult(mFeeData);
		}
	}

	
	/**
	 * T_Store pay end
	 * 
	 * 
	 */
	
	/**
	 * 
	 * 
	 * kt pay start
	 * 
	 * 
	 */
	private void startKT() {

		// The KT helper receives this activity as its listener, so its outcome also arrives in
		// SQ_FEE_doAfterGetResult.
		SQ_FEE_KT_Helper.openKTPay(this, mFeeData, this);
	}

	/**
	 * 
	 * 
	 * kt pay end
	 * 
	 * 
	 */

	@Override
	public void doInBackgroundBefore(int handlerstate) {
	}

	@Override
	public void doInBackgroundAfter(int handlerState,Object result) {

		// Every reply hides the spinner first. Branches that send another request show it again,
		// so spinner visibility also works as the busy flag read by onItemClick.
		mProgressLayout.setVisibility(View.GONE);
		
		if ( result == null ) {
			// handlerState is tested first, so payType is only read for after replies, when it has
			// been set. A null after reply for Google is re-sent without limit until the server
			// returns data.
			if ( handlerState == SQ_FEE_database.AFTER_FEE_REQ && mFeeData.payType.equals("google")) {
				// google支付结果未取到时重新查询
				mProgressLayout.setVisibility(View.VISIBLE);
				sq_SDK_Utils.send_after_fee_req(mFeeData,this);
			} else {
				// Any other empty reply ends the checkout with resultdata false.
				setResult(SQ_FEE_database.resultCode, getIntent().putExtra("resultdata", false));
				finish();
			}
		}else{
			if (handlerState == SQ_FEE_database.BEFORE_FEE_REQ) {
				// Copies only the trade id, the visible payment list and the forbidden package
				// list from the before reply; the rest of the local record is kept.
				SQ_FEE_database mdata = (SQ_FEE_database) result;
				mFeeData.paycenterTradeId = mdata.paycenterTradeId;
				mFeeData.showType = mdata.showType;
				mFeeData.forbidPackname = mdata.forbidPackname;
				// 显示界面信息
				setbutton();
			}else if (handlerState == SQ_FEE_database.PREPARE_FEE_REQ) {
				// For most methods the needed reply fields are copied into mFeeData, and mFeeData
				// is handed to the module. A payType that matches no branch starts nothing.
				if ( mFeeData.payType.equals("google") ) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.googleBase64 = mdata.googleBase64;
					mFeeData.productId = mdata.productId;
					startGoogle(this,mFeeData,mFeeData.googleBase64);
				} else if (mFeeData.payType.equals("paypal")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.passIpn = mdata.passIpn;
					startPaypal(this,mFeeData);
				} else if (mFeeData.payType.equals("mycardpoint")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.passIpn = mdata.passIpn;
					startMyCard(this,mFeeData);
				} else if (mFeeData.payType.equals("mycardbilling")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.mMyCardBillingData = mdata.mMyCardBillingData;
					mFeeData.passIpn = mdata.passIpn;
					startMyCardbilling(this,mFeeData);
				} else if (mFeeData.payType.equals("mycardingame")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.passIpn = mdata.passIpn;
					startMyCardInGame(this,mFeeData);
				} else if (mFeeData.payType.equals("mol")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.passIpn = mdata.passIpn;
					startMol(this,mFeeData);
				} else if (mFeeData.payType.equals("molpoints")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.passIpn = mdata.passIpn;
					startMolpoint(this,mFeeData);
				} else if (mFeeData.payType.equals("gamesberry")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.passIpn = mdata.passIpn;
					startGamesBerry(this,mFeeData);
				} else if (mFeeData.payType.equals("gashcard")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					// For gash paths the reply object itself goes to the module, so the trade id
					// from the before reply is copied into it first. SQ_FEE_doAfterGetResult later
					// copies the outcome back into this.mFeeData.
					mdata.paycenterTradeId = mFeeData.paycenterTradeId;
					startGash(this,mdata);
				} else if (mFeeData.payType.equals("gashbillingtwd") 
						|| mFeeData.payType.equals("gashbillingmyr") 
						|| mFeeData.payType.equals("gashbillingkrw")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mdata.paycenterTradeId = mFeeData.paycenterTradeId;
					startGashBilling(this,mdata);
				} else if (mFeeData.payType.equals("gashpoint")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mdata.paycenterTradeId = mFeeData.paycenterTradeId;
					startGash(this,mdata);
				} else if (mFeeData.payType.equals("renlalio")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.passIpn = mdata.passIpn;
					startRenlaLio(this,mFeeData);
				} else if (mFeeData.payType.equals("TPlayTest")) {
					// The test method needs no server fields and only shows the local result
					// dialog.
					createTestView();
				} else if (mFeeData.payType.equals("tstore")){
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.T_Store_APPID = mdata.T_Store_APPID;
					mFeeData.productId = mdata.productId;
					mFeeData.T_Store_Ipn = mdata.T_Store_Ipn;
					startTStore();
				} else if (mFeeData.payType.equals("kt")) {
					SQ_FEE_database mdata = (SQ_FEE_database) result;
					mFeeData.KT_APPID = mdata.KT_APPID;
					mFeeData.productId = mdata.productId;
					mFeeData.T_Store_Ipn = mdata.T_Store_Ipn;
					startKT();
				}
			}else if (handlerState == SQ_FEE_database.AFTER_FEE_REQ) {
				boolean resultbool = false;
				SQ_FEE_database mdata = (SQ_FEE_database) result;
				Log.i("beta_dev", "支付 AFTER_FEE_REQ  mdata.price="+mdata.price+", mdata.priceType="+mdata.priceType);
				// Removes the history entry for this trade once the server has answered the after
				// request.
				SQ_Fee_History.getInactent(getApplicationContext()).delete(mFeeData.paycenterTradeId);
				if (mFeeData.resultFlag == SQ_FEE_database.RESULT_FLAG_SUCCUSS){
					resultbool = true;
					Log.i("beta_dev", "支付成功  mdata.price="+mdata.price+", mdata.priceType="+mdata.priceType);
					// onChargeRequest is logged before onChargeSuccess under the same trade id,
					// and both use the server's price and currency from the reply rather than the
					// values passed in by the caller.
					TDGAVirtualCurrency.onChargeRequest(mFeeData.paycenterTradeId, "元宝", mdata.price, mdata.priceType, mdata.price, mFeeData.payType);
					TDGAVirtualCurrency.onChargeSuccess(mFeeData.paycenterTradeId);
					try {
						Ad_startActivity.successpay2(SQ_FEE_SDKActivity.this);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					Ad_startActivity.payCallback("purchase", mdata.price, mdata.priceType);
				}
				// The caller gets the fixed resultCode either way; success versus failure or
				// cancel is carried only by the boolean resultdata extra.
				setResult(SQ_FEE_database.resultCode, getIntent().putExtra("resultdata",resultbool));
				finish();
			}
		}
	}
	
	private void createTestView(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so one of the three buttons must be used. Each sets a
		// fixed promoterTradeId and a resultFlag, then takes the same path as a real module
		// result.
		builder.setCancelable(false);
		builder.setMessage("点击以下按钮进行测试");
		builder.setPositiveButton("付费成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mFeeData.promoterTradeId = "1234567890";
						mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
						SQ_FEE_doAfterGetResult(mFeeData);
					}
		});
		builder.setNegativeButton("付费取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mFeeData.promoterTradeId = "1234567890";
						mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_CANCEL;
						SQ_FEE_doAfterGetResult(mFeeData);
					}
			
		});
		builder.setNeutralButton("付费失败", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Positive and negative buttons close an AlertDialog on their own; this
						// one dismisses explicitly before reporting.
						dialog.dismiss();
						mFeeData.promoterTradeId = "1234567890";
						mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
						SQ_FEE_doAfterGetResult(mFeeData);
					}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 显示付费点信息界面
	 */
	public void setbutton() {

		// If any forbidden app is installed the screen finishes without a result being set here.
		if (checkAPK()) {

			mExplain = (Button) findViewById(R.id.sqpay_message_button);
			mExplain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SQ_FEE_Explain.initOpenExplain(SQ_FEE_SDKActivity.this, mFeeData);
				}
			});

			paytypegridview = (GridView) findViewById(R.id.sqpay_paytypegridview);
			paytypegridview.setCacheColorHint(0);
			datalist = new ArrayList<Map<String, Object>>();
			
			/*定义一个长度和原始数组一样的新数组*/
			payTypeNameNew=new String[paytypeimg.length];
			
			// Tiles follow the server's order in showType. A token matching no known name is
			// skipped, and a repeated token adds a repeated tile. With no showType the grid stays
			// empty.
			if (mFeeData.showType != null) {
				payTypeNameNew = mFeeData.showType.split("-");
				for (int m = 0; m < payTypeNameNew.length; m++){
					for(int i = 0; i < paytypeimg.length; i++){
						// break stops at the first match, so each token yields at most one tile.
						if (payTypeNameNew[m].equals(paytypename[i])) {
							Map<String, Object> data = new HashMap<String, Object>();
				            data.put("typeimg", paytypeimg[i]);
				            data.put("typename", paytypename[i]);
				            datalist.add(data);
			        		break;
			        	}
					}
				}
			}

	        // Only the image is bound to the item view; typename stays in the map for onItemClick
	        // to read.
	        SimpleAdapter paytypeadapter = new SimpleAdapter(this, datalist,
	                R.layout.sqpay_item, new String[] { "typeimg" },
	                new int[] { R.id.sq_paytypeitem });
	        paytypegridview.setAdapter(paytypeadapter);
	        paytypegridview.setOnItemClickListener(this);
		}else{
			finish();
		}
	}
	
	public void resetbutton() {
		// Removing the listener stops a second method from being picked while the first is being
		// prepared or paid.
		paytypegridview.setOnItemClickListener(null);
	}

    @Override
    public void SQ_FEE_doAfterGetResult(SQ_FEE_database mFeeData) {
    	
    	Log.i("alpha_dev","SQ_FEE_doAfterGetResult");
    	// Copies only the outcome fields into the activity's own record, because gash modules work
    	// on a separate object. The after request then always uses this.mFeeData.
    	this.mFeeData.errorMessage = mFeeData.errorMessage;
    	this.mFeeData.promoterTradeId = mFeeData.promoterTradeId;
    	this.mFeeData.payType = mFeeData.payType;
    	this.mFeeData.resultFlag = mFeeData.resultFlag;
    	
    	mProgressLayout.setVisibility(View.VISIBLE);
		sq_SDK_Utils.send_after_fee_req(this.mFeeData,this);
        Log.d("SQ_FEE", "promoterTradeId:"+mFeeData.promoterTradeId
                +"|resultFlag:"+mFeeData.resultFlag);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    	
    	// Clicks are ignored while a request is in flight, judged by the spinner being shown.
    	if(mProgressLayout.getVisibility()!=View.GONE){
    		return;
    	}
		
        // The position indexes datalist, which setbutton built in the same order as the adapter's
        // rows.
        mFeeData.payType = datalist.get(position).get("typename").toString();
        Log.d("请求的支付类型：",mFeeData.payType);
        resetbutton();
        mProgressLayout.setVisibility(View.VISIBLE);
        sq_SDK_Utils.send_prepare_fee_req(mFeeData,this);
        prepare_flag = true;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the back key is consumed, and only after a method has been chosen; other keys and
    	// earlier presses take the default path.
    	if (prepare_flag && keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
    	
		return super.onKeyDown(keyCode, event);
	}
}
