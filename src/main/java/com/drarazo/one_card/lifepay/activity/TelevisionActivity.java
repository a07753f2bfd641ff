/*
 * Menu screen for cable TV services with two rows. Tapping the recharge row only shows a toast.
 * Tapping the open-account row starts TelevisionOpenActivity.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;

/**
 * 
 * 有线电视
 * 
 */
public class TelevisionActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout layoutRecharge;
	RelativeLayout layoutOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_television);

		initView();
	}

	private void initView() {
		setActionBarTitle(R.string.title_activity_television);

		layoutRecharge = (RelativeLayout) findViewById(R.id.layout_television_recharge);
		layoutOpen = (RelativeLayout) findViewById(R.id.layout_television_open);

		layoutRecharge.setOnClickListener(this);
		layoutOpen.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// The clicked view is compared by identity against the two rows; any other view is
		// ignored.
		if (layoutRecharge.equals(view)) {
			// 有线电视充值
			Toast.makeText(this, R.string.msg_unopen, Toast.LENGTH_SHORT).show();
		} else if (layoutOpen.equals(view)) {
			// 有线电视开户
			startActivity(new Intent(this, TelevisionOpenActivity.class));
		}

	}

}
