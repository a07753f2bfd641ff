/*
 * Menu screen with two rows: the recharge row only shows a "not open" toast, and the open row
 * starts BroadbandOpenActivity. Both rows use this activity as their click listener, and onClick
 * tells them apart by comparing the clicked view.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;

public class BroadbandActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout layoutRecharge;
	RelativeLayout layoutOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_broad);
		initView();

	}

	private void initView() {
		setActionBarTitle(R.string.title_activity_tel_broad);
		layoutRecharge = (RelativeLayout) findViewById(R.id.layout_tel_broad_recharge);
		layoutOpen = (RelativeLayout) findViewById(R.id.layout_tel_broad_open);
		layoutRecharge.setOnClickListener(this);
		layoutOpen.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click from any other view matches neither branch and does nothing.
		if (layoutRecharge.equals(v)) {
			Toast.makeText(this, R.string.msg_unopen,
					Toast.LENGTH_SHORT).show();
		} else if (layoutOpen.equals(v)) {
			startActivity(new Intent(this, BroadbandOpenActivity.class));
		} 
	}
}
