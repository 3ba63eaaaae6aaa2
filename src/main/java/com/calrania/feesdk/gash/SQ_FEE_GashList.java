/*
 * Lets the user pick a Gash payment amount and then opens the Gash activity. It reads an
 * SQ_FEE_database from the "SQ_FEE_database" extra and closes at once if that extra is missing.
 * Each amount in LIST_PAY becomes a radio button. Picking one adds the price and currency to
 * TARGER_URL, hands the data over through Gash.setInit and finishes this screen.
 */
package com.calrania.feesdk.gash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrania.feesdk.R;
import com.calrania.feesdk.utils.SQ_FEE_database;

/**
 * Gash 支付金额列表
 */
public class SQ_FEE_GashList extends Activity {
	
	private SQ_FEE_database mDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDatabase = (SQ_FEE_database) getIntent().getSerializableExtra("SQ_FEE_database");
		if (mDatabase == null) {
			finish();
			return;
		}
		stupViews();
	}
	
	/**
	 * 初始化布局
	 */
	public void stupViews() {
		LinearLayout main = new LinearLayout(getApplicationContext());
		main.setBackgroundDrawable(getResources().getDrawable(R.drawable.sq_paybg));
		main.setPadding(32, 16, 16, 32);
		main.setOrientation(LinearLayout.VERTICAL);
		
		TextView title = new TextView(getApplicationContext());
		title.setText(getString(R.string.sqpay_cardselprice)+" "+"("+mDatabase.MONETARY_UNIT+")");
		title.setTextColor(Color.BLACK);
		main.addView(title, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		ScrollView scrollView = new ScrollView(getApplicationContext());
		LinearLayout layout = new LinearLayout(getApplicationContext());
		RadioGroup group = new RadioGroup(getApplicationContext());
		// LIST_PAY holds amounts separated by "-". For example, "50-150-300" gives three buttons,
		// and an empty string gives one button with empty text.
		final String[] prices = mDatabase.LIST_PAY.split("-");
		for (int i = 0; i < prices.length; i ++) {
			final String price = prices[i];
			RadioButton button = new RadioButton(this);
			button.setText(price);
			button.setTextColor(Color.BLACK);
			button.setButtonDrawable(getResources().getDrawable(R.drawable.radiobutton));
			group.addView(button);
			button.setTag(price);
			// Each button's id is its index, which the listener uses to look up the chosen price.
			button.setId(i);
		}
		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// In the example above, picking the second button gives checkedId 1, which appends
				// "&price=150&priceType=" followed by MONETARY_UNIT. TARGER_URL is overwritten, so
				// this data object now carries the chosen amount into Gash.
				StringBuilder builder = new StringBuilder(mDatabase.TARGER_URL);
				builder.append("&").append("price=")
				.append(prices[checkedId]);
				builder.append("&").append("priceType=")
				.append(mDatabase.MONETARY_UNIT);
				mDatabase.TARGER_URL = builder.toString();
				// Gash reads this static data in onCreate, so it has to be set before
				// startActivity.
				Gash.setInit(mDatabase);
				Intent intent = new Intent(SQ_FEE_GashList.this,Gash.class);
				startActivity(intent);
				finish();
			}
		});
		layout.addView(group, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView.addView(layout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		main.addView(scrollView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(main);
	}
}
