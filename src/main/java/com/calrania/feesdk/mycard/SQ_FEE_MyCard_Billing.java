/*
 * Lets the user pick a billing option and then a price, and hands that choice to SQ_FEE_MyCard.
 * The SQ_FEE_database arrives serialized in the intent. Its mMyCardBillingData list fills the
 * first RadioGroup with names, and the second with the prices of whichever entry is checked.
 * Picking a price builds the payment URL from passIpn plus that entry's fields and starts
 * SQ_FEE_MyCard with it.
 */
package com.calrania.feesdk.mycard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrania.feesdk.R;
import com.calrania.feesdk.utils.MyCardBillingData;
import com.calrania.feesdk.utils.SQ_FEE_database;

public class SQ_FEE_MyCard_Billing extends Activity{
	RadioGroup mrRadioGroup1;
	RadioGroup mrRadioGroup2;
	
	SQ_FEE_database mFeeData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqpay_mycard_billing);
		mFeeData = (SQ_FEE_database) getIntent().getSerializableExtra("SQ_FEE_database");
		mrRadioGroup1 = (RadioGroup)findViewById(R.id.sqpay_mycard_radiogroup1);
		mrRadioGroup2 = (RadioGroup)findViewById(R.id.sqpay_mycard_radiogroup2);
		// Only entry 0 is checked and has its prices drawn here; the listeners are attached after
		// this loop, so this initial check fires no callback.
		for(int i = 0; i < mFeeData.mMyCardBillingData.size(); i++){
			MyCardBillingData mcbd = mFeeData.mMyCardBillingData.get(i);
			RadioButton mRadioButton1 = new RadioButton(this);
			mRadioButton1.setText(mcbd.name);
			mRadioButton1.setTextColor(Color.BLACK);
			mRadioButton1.setButtonDrawable(getResources().getDrawable(R.drawable.radiobutton));
			mrRadioGroup1.addView(mRadioButton1);
			if(i==0){
				mRadioButton1.setChecked(true);
				for(int j = 0; j <mcbd.prices.size(); j++){
					RadioButton mRadioButton2 = new RadioButton(this);
					mRadioButton2.setText(mcbd.prices.get(j).toString());
					mRadioButton2.setTextColor(Color.BLACK);
					mRadioButton2.setButtonDrawable(getResources().getDrawable(R.drawable.radiobutton));
					mrRadioGroup2.addView(mRadioButton2);
				}
			}
		}
		
		mrRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Turns the checked view ID back into a list position by scanning the children; if
				// no child matches, index 0 is used.
				int factId = 0;
				for (int i = 0; i < mrRadioGroup1.getChildCount(); i++) {
					if (mrRadioGroup1.getChildAt(i).getId() == checkedId) {
						factId = i;
						break;
					}
				}
				MyCardBillingData mcbd = mFeeData.mMyCardBillingData.get(factId);
				// Old price buttons are removed first, so the second group shows only the newly
				// chosen entry's prices.
				mrRadioGroup2.removeAllViews();
				for(int j = 0; j < mcbd.prices.size(); j++){
					RadioButton mRadioButton2 = new RadioButton(SQ_FEE_MyCard_Billing.this);
					mRadioButton2.setText(mcbd.prices.get(j).toString());
					mRadioButton2.setTextColor(Color.BLACK);
					mRadioButton2.setButtonDrawable(getResources().getDrawable(R.drawable.radiobutton));
					mrRadioGroup2.addView(mRadioButton2);
				}
			}
		});
		
		mrRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId2) {
				int checkedId1 = mrRadioGroup1.getCheckedRadioButtonId();
				int factnameid = 0;
				for (int i = 0; i < mrRadioGroup1.getChildCount(); i++) {
					if (mrRadioGroup1.getChildAt(i).getId() == checkedId1) {
						factnameid = i;
						break;
					}
				}
				
				int factpriceid = 0;
				for (int i = 0; i < mrRadioGroup2.getChildCount(); i++) {
					if (mrRadioGroup2.getChildAt(i).getId() == checkedId2) {
						factpriceid = i;
						break;
					}
				}
				
				String id = mFeeData.mMyCardBillingData.get(factnameid).id;
				String name = mFeeData.mMyCardBillingData.get(factnameid).name;
				int price = mFeeData.mMyCardBillingData.get(factnameid).prices.get(factpriceid);
				// prices and serviceId are read at the same index, so each entry's two lists must
				// line up element by element.
				String serviceId = mFeeData.mMyCardBillingData.get(factnameid).serviceId.get(factpriceid);
				// Example: passIpn "…?a=1", id "7", name "N", price 150 and serviceId "S" give
				// "…?a=1&paymentId=7&paymentName=N&value=150&serviceId=S".
				String passipn = mFeeData.passIpn+"&paymentId="+id+"&paymentName="+name+"&value="+price+"&serviceId="+serviceId;
				
				Intent mIntent = new Intent(SQ_FEE_MyCard_Billing.this,SQ_FEE_MyCard.class);
				mIntent.putExtra("passipn", passipn);
				startActivity(mIntent);
				// The database reaches SQ_FEE_MyCard through this static setter, not the intent;
				// the new activity's onCreate runs only after this handler returns.
				SQ_FEE_MyCard.setInit(mFeeData);
				finish();
			}
		});
		
	}

}
