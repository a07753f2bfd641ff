/*
 * Shows a menu screen with a back button and four image buttons. The activity is the click
 * listener for all five views and routes each click by view id. Each image button opens
 * FenxiangThree_Activity with two extras: an "id" key that picks the image to show, and a "name"
 * string used as that screen's title.
 */
package com.drarazo.loupantwo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 分享达人
 */
public class FenXiangRenActivity extends Activity implements View.OnClickListener {

	/**
	 * Each field holds one menu button and is only used in init; onClick tells clicks apart by
	 * view id, not by these references.
	 */
	ImageView jingruhuodong,liaojiedaren,wodehuodong,gerenzhongxin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenxiangrenactivity);
		init();
	}

	private void init() {
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("分享达人");
		
		jingruhuodong=(ImageView) findViewById(R.id.jinruhuodong);
		liaojiedaren=(ImageView) findViewById(R.id.liaojiedaren);
		wodehuodong=(ImageView) findViewById(R.id.wodehuodong);
		gerenzhongxin=(ImageView) findViewById(R.id.gerenzhongxin);
		
		// Registering this activity as the listener is what sends each button's click into the
		// onClick switch; a view left out here never reaches it.
		jingruhuodong.setOnClickListener(this);
		liaojiedaren.setOnClickListener(this);
		wodehuodong.setOnClickListener(this);
		gerenzhongxin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// A click from a view whose id matches no case does nothing. Each "id" string must match
		// exactly one key that FenxiangThree_Activity compares; for example "huodong" selects its
		// fenxiang_image drawable.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.jinruhuodong:
			intent=new Intent(FenXiangRenActivity.this,FenxiangThree_Activity.class);
			intent.putExtra("id", "huodong");
			intent.putExtra("name", "活动详情");
			startActivity(intent);
			break;
		case R.id.liaojiedaren:
			intent=new Intent(FenXiangRenActivity.this,FenxiangThree_Activity.class);
			intent.putExtra("id", "daren");
			intent.putExtra("name", "分享规则");
			startActivity(intent);
			break;
		case R.id.wodehuodong:
			intent=new Intent(FenXiangRenActivity.this,FenxiangThree_Activity.class);
			intent.putExtra("id", "wodehuodong");
			intent.putExtra("name", "我的活动");
			startActivity(intent);
			break;

		case R.id.gerenzhongxin:
			intent=new Intent(FenXiangRenActivity.this,FenxiangThree_Activity.class);
			intent.putExtra("id", "geren");
			intent.putExtra("name", "个人中心");
			startActivity(intent);
			break;
		}
	}
}
