/*
 * Runs one Google Play in-app purchase (billing API version 3) for the product named in the
 * incoming SQ_FEE_database, reports the outcome through the static listener, and then closes.
 * onCreate reads the key and the fee record from the launching Intent and binds the Play billing
 * service. onServiceConnected checks that billing is supported and lists owned items on a worker
 * thread. If the same product is already owned it is consumed first, and then startPay fetches a
 * buy intent and launches it on the main thread. onActivityResult checks the signature of the
 * returned purchase against the key and records success in history, while failures go through
 * sendFaill.
 */
package com.calrania.feesdk.googleplay3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.calrania.feesdk.R;
import com.calrania.feesdk.SQ_FEE_History_Service;
import com.calrania.feesdk.SQ_Fee_History;
import com.calrania.feesdk.utils.SQ_FEE_database;
import com.calrania.feesdk.utils.SQ_FEE_forresultListen;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayAPI3 extends Activity implements ServiceConnection {
    private boolean isLog = true;
    /**
     * Static, so it must be set through setLinsten before this activity starts; every result path
     * calls it directly.
     */
    static SQ_FEE_forresultListen listen;
    /**
     * Fee record taken from the Intent; its result flag, pay type, trade id and error text are
     * filled in before it is handed to the listener.
     */
    SQ_FEE_database mFeeData;
    // The helper object
    IabHelper mHelper;
    /**
     * Writes to logcat under the tag "feesdk_dev" only while isLog is true.
     */
    public void showMessage(String message) {
        if (isLog) {
            Log.d("feesdk_dev", message);
        }
    }

    public static void setLinsten(SQ_FEE_forresultListen nlisten) {
        listen = nlisten;
    }

    /**
     * Code 1 becomes the cancel flag and any other code becomes the fail flag, with the error text
     * taken from logMessage. For example, sendFaill(9) reports fail with "远端异常". Some callers run
     * on worker threads, so the listener can be called off the main thread.
     */
    private void sendFaill(int response) {
        if(response ==1)
            mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_CANCEL;
        else
        	 mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
        mFeeData.promoterTradeId = null;
        mFeeData.payType = "google";
        mFeeData.errorMessage = logMessage(response);
        listen.SQ_FEE_doAfterGetResult(mFeeData);
        finish();
    }

    /**
     * Binder proxy set in onServiceConnected and cleared in onServiceDisconnected.
     */
    private IInAppBillingService mService3;
    String base64key;
    /**
     * Set to true only inside the worker thread that starts after the support check passes;
     * onDestroy unbinds the service only when it is true.
     */
    private boolean isBillingSupported = false;


    ArrayList<String> strList;

    /**
     * Created during field initialisation on the main thread, so runnables posted to it run on the
     * main looper.
     */
    Handler handler = new Handler();
    /**
     * Buy intent stored by the startPay worker and read by the runnable it posts to handler.
     */
    PendingIntent pendingIntent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paypal_loading);
        // Both extras are required: the key feeds verifyPurchase, and mFeeData.productId is read
        // immediately below.
        base64key = getIntent().getStringExtra("base64key");
        mFeeData = (SQ_FEE_database) getIntent().getSerializableExtra("SQ_FEE_database");
        strList = new ArrayList<String>();
        strList.add(mFeeData.productId);
        if(base64key==null){
        	finish();
        }
        try {
			// If the Play Store package is not installed, this throws NameNotFoundException and
			// the result is reported as code 13.
			PackageInfo pkg = getPackageManager().getPackageInfo("com.android.vending", 0);
			if(pkg==null){//本地不存在
				sendFaill(12);
			}else{ //本地存在
				// Binding is asynchronous; the billing work continues in onServiceConnected once
				// the connection is made.
				Intent serviceIntent = new Intent(
						"com.android.vending.billing.InAppBillingService.BIND");
				bindService(serviceIntent, this,
						Context.BIND_AUTO_CREATE);
			}
		} catch (PackageManager.NameNotFoundException e) {
			sendFaill(13);
		}

    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mService3 = IInAppBillingService.Stub.asInterface(service);
        try {
            // The support check runs on the main thread; a RemoteException reports code 9, and
            // lack of support reports code 10.
            boolean isBillSupport = clickBillingSupported();
            if (isBillSupport) {
                // The later billing calls are blocking binder calls, so they run on this worker
                // thread instead of the main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        isBillingSupported = true;
                        try {
                            // A null continuation token asks for the first page of owned in-app
                            // items.
                            Bundle ownBundle = mService3.getPurchases(3,
                                    getPackageName(), "inapp", null);
                            int response = ownBundle.getInt("RESPONSE_CODE");

                            // A nonzero code from getPurchases is only logged here; the listener
                            // is not called.
                            if (response == 0) {
                                ArrayList<String> ownedSkus = ownBundle
                                        .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                                ArrayList<String> purchaseDataList = ownBundle
                                        .getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                                ArrayList<String> signatureList = ownBundle
                                        .getStringArrayList("INAPP_DATA_SIGNATURE");

                                // flag makes exactly one path start the purchase: an empty list
                                // calls startPay directly, a matching SKU goes through
                                // consumePurchase, and anything else calls startPay after the
                                // loop.
                                boolean flag = false;

                                if(purchaseDataList.size()==0){
                                	flag = true;
                                	startPay();
                                }

                                // The data, signature and SKU lists are read in parallel by the
                                // same index.
                                for (int i = 0; i < purchaseDataList.size(); ++i) {
                                    String purchaseData = purchaseDataList.get(i);
                                    String signature = null;
                                    if (signatureList != null) {
                                        signature = signatureList.get(i);
                                    }
                                    String sku = ownedSkus.get(i);

                                    showMessage("purchaseData"+ purchaseData + ":signature:" + signature);

                                    // Only an owned copy of the requested product is consumed,
                                    // because Play refuses to sell an item that is already owned
                                    // (code 7).
                                    if (mFeeData.productId.equals(sku)) {
                                        purchase = new Purchase(purchaseData, signature);
                                        flag = true;
                                        consumePurchase(mService3);
                                        break;
                                    }

                                }


                                if (!flag) {
                                    startPay();
                                }

                            } else {
                                Log.d("google pay", logMessage(response));
                            }

                        } catch (RemoteException e) {
                            Log.d("google pay", "远端服务器异常");
                            sendFaill(9);
                            e.printStackTrace();
                        } catch (JSONException e) {
                            Log.d("google pay", "JSON强转异常");
                            sendFaill(11);
                            e.printStackTrace();
                        }
                    }

                }).start();

            } else {
                Log.d("google pay", "环境检测未通过");
                sendFaill(10);
            }

        } catch (RemoteException e) {
            Log.d("google pay", "远端服务器异常");
            sendFaill(9);
        }

    }



    /**
     * Written on the getPurchases worker thread before consumePurchase starts its own thread,
     * which reads the token from it.
     */
    Purchase purchase = null;


    /**
     * On another worker thread, consumes the owned item by its purchase token. Code 0 chains into
     * startPay, and any other code goes to sendFaill; for example, code 8 is reported as fail.
     */
    private void consumePurchase(final IInAppBillingService mService) {
        new Thread (new Runnable() {

            @Override
            public void run() {

                try {
                    int response = mService.consumePurchase(3,
                            getPackageName(), purchase.getToken());
                    if (response == 0) {
                        startPay();
                    } else {

                        Log.d("google pay", logMessage(response));
                        sendFaill(response);
                    }
                } catch (RemoteException e) {
                    Log.d("google 6", "远端服务器异常");
                    sendFaill(9);
                }
            }
        }).start();

    }

    private void startPay() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                Bundle buyIntentBundle;
                try {
                    // Requests a buy intent for the product with an empty developer payload.
                    buyIntentBundle = mService3.getBuyIntent(3,
                            getPackageName(), mFeeData.productId, "inapp", "");

                    int response = getResponseCodeFromBundle(buyIntentBundle);

                    if (response == 0) {
                        pendingIntent = buyIntentBundle
                                .getParcelable("BUY_INTENT");

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Request code 1001 is the one onActivityResult matches; the
                                    // three zeros are the fill-in flag mask, the flag values and
                                    // the extra flags.
                                    startIntentSenderForResult(
                                            pendingIntent.getIntentSender(),
                                            1001, new Intent(),
                                            0, 0, 0);
                                } catch (IntentSender.SendIntentException e) {
                                    Log.d("google pay", "远端异常");
                                    sendFaill(9);
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        Log.d("google pay", logMessage(response));
                        sendFaill(response);
                    }

                } catch (RemoteException e) {
                    Log.d("google pay", "远端服务器异常");
                    sendFaill(9);
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * A missing code counts as 0 (success). Integer or Long values are accepted, with a Long
     * narrowed to int. Any other type throws a RuntimeException, which the RemoteException handler
     * in startPay does not catch.
     */
    int getResponseCodeFromBundle(Bundle bundle) {

        Object response = bundle.get("RESPONSE_CODE");
        if (response == null) {

            return 0;

        } else if (response instanceof Integer) {

            return ((Integer) response).intValue();

        } else if (response instanceof Long) {

            return (int) ((Long) response).longValue();

        } else {

            throw new RuntimeException("Unexpected type for bundle response code: "
                    + response.getClass().getName());

        }

    }

    public void onServiceDisconnected(ComponentName name) {
        mService3 = null;
    }

    class GetPurchases {

    }

    // 检测是否支持
    public boolean clickBillingSupported() throws RemoteException {
        // True only when the service answers 0 for API version 3 and the "inapp" type.
        if (mService3.isBillingSupported(3, getPackageName(), "inapp") == 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            int responseCode = -1;
            // Reads the code like getResponseCodeFromBundle, but an unexpected type leaves -1 in
            // place instead of throwing.
            Object response = data.getExtras().get("RESPONSE_CODE");
            if (response == null) {
                responseCode = 0;
            } else if (response instanceof Integer) {
                responseCode = ((Integer) response).intValue();
            } else if (response instanceof Long) {
                responseCode = (int) ((Long) response).longValue();
            }
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            Log.d("google", "Google play res responseCode:" + responseCode);
            // Success needs both RESULT_OK and code 0. RESULT_OK with code 7, for example, falls
            // to the last branch and is reported as code 14.
            if (resultCode == RESULT_OK && responseCode == 0) {
                if (!verifyPurchase(base64key, purchaseData, dataSignature)) {
                    showMessage("支付失败");
                    sendFaill(14);
                    return;
                }
                showMessage("支付成功");
                try {
                    JSONObject json = new JSONObject(purchaseData);
                    // The purchase JSON's orderId becomes promoterTradeId; if the field is
                    // missing, a JSONException is thrown and handled by the catch below.
                    String tradeid = json.getString("orderId");
                    mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_SUCCUSS;
                    mFeeData.payType = "google";
                    mFeeData.promoterTradeId = tradeid;
                    // The success record is saved to history and the history service is started
                    // before the listener is told.
                    SQ_Fee_History.getInactent(getApplicationContext()).save(mFeeData, "");
                    SQ_FEE_History_Service.startHisthory(getApplicationContext());
                    listen.SQ_FEE_doAfterGetResult(mFeeData);
                    finish();
                } catch (Exception e) {
                	// Any exception here, including one from saving history, reports the fail flag
                	// with errorMessage left unchanged.
                	mFeeData.resultFlag = SQ_FEE_database.RESULT_FLAG_FAIL;
                    mFeeData.promoterTradeId = null;
                    listen.SQ_FEE_doAfterGetResult(mFeeData);
                    finish();
                }

            } else if (resultCode == RESULT_CANCELED) {
                // Code 1 makes sendFaill set the cancel flag rather than the fail flag.
                sendFaill(1);
                // 取消支付
            } else if (resultCode != RESULT_CANCELED) {
                showMessage("支付失败");
                sendFaill(14);
                finish();
            }

        }

    }

    /**
     * Returns false instead of throwing when any argument is null, the key or signature does not
     * decode, or verification fails. The key must be a Base64 X.509 RSA public key, and the
     * signature is SHA1withRSA over the purchase JSON's bytes in the platform default charset.
     */
    private boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (base64PublicKey == null || signedData == null || signature == null) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    protected void onDestroy() {
        // Unbinds only when billing was found supported, matching the flag set in
        // onServiceConnected.
        if (isBillingSupported)
            unbindService(this);
        super.onDestroy();
    }

    /**
     * Codes 1 and 3 to 8 carry the Play billing response meanings, and codes 9 to 14 are raised
     * within this class. Any code without a case, such as 2, gets the unknown-error text.
     */
    private String logMessage(int resuleCode) {
        String res;
        switch (resuleCode) {
            case 1:
                res = "用户按下或取消了对话框";
                break;
            case 3:
                res = "计费API版本不支持请求的类型";
                break;
            case 4:
                res = "要求的产品是不供选购";
                break;
            case 5:
                res = "提供的API函数的参数无效。这个错误也表示，该应用程序不能正确地签署或正确设置在谷歌播放应用程序内结算，或没有必要的权限，在其清单";
                break;
            case 6:
                res = "在API行动的致命错误";
                break;
            case 7:
                res = "不购买，因为产品已经拥有";
                break;
            case 8:
                res = "由于项目不属于不消耗";
                break;
            case 9:
                res = "远端异常";
                break;
            case 10:
                res = "环境检测未通过";
                break;
            case 11:
                res = "JSON强转异常";
                break;
            case 12:
                res = "客户端本地异常";
                break;
            case 13:
                res = "NameNotFoundException";
                break;
            case 14:
                res = "支付失败";
                break;
            case 20:
                res = "google支付activity被返回";
                break;
            default:
                res = "未知异常";
                break;
        }
        return res;
    }

}
