/*
 * Shows a menu screen with a back button and six image buttons. One onClick switch on the view id
 * handles every click. Each image button starts Jingjiren_three_Activity with an "id" key that
 * selects the image and a "name" string used as the title there. Adding an entry needs three
 * matching pieces: a lookup in init, a case in onClick, and a key check in the target activity.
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
 * 经纪人
 */
public class JinJiRenActivity extends Activity implements View.OnClickListener {

	/**
	 * The field names differ from the layout ids they hold; for example tuijian is
	 * R.id.woyaotuijian and kehu is R.id.wodekehu.
	 */
	ImageView tuijian, kehu, yongjin, xize, paihangbang, tuandui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jinjirenactivity);
		init();
	}

	private void init() {
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText("经纪人");

		tuijian = (ImageView) findViewById(R.id.woyaotuijian);
		kehu = (ImageView) findViewById(R.id.wodekehu);
		yongjin = (ImageView) findViewById(R.id.wodeyongjin);
		xize = (ImageView) findViewById(R.id.huodongxize);
		paihangbang = (ImageView) findViewById(R.id.wodepaihangbang);
		tuandui = (ImageView) findViewById(R.id.wodetuandui);

		// Without these six registrations the buttons' clicks would never reach onClick.
		tuijian.setOnClickListener(this);
		kehu.setOnClickListener(this);
		yongjin.setOnClickListener(this);
		xize.setOnClickListener(this);
		paihangbang.setOnClickListener(this);
		tuandui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case sends an "id" string that Jingjiren_three_Activity compares exactly. For
		// example, the wodeyongjin button sends "yongjin", which selects the wodeyongjinglis
		// drawable. The back button closes this screen, and ids with no case are ignored.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.woyaotuijian:
			intent = new Intent(JinJiRenActivity.this,
					Jingjiren_three_Activity.class);
			intent.putExtra("id", "tuijian");
			intent.putExtra("name", "我要推荐");
			startActivity(intent);
			break;
		case R.id.wodekehu:
			intent = new Intent(JinJiRenActivity.this,
					Jingjiren_three_Activity.class);
			intent.putExtra("id", "kehu");
			intent.putExtra("name", "我的客户");
			startActivity(intent);
			break;

		case R.id.wodeyongjin:
			intent = new Intent(JinJiRenActivity.this,
					Jingjiren_three_Activity.class);
			intent.putExtra("id", "yongjin");
			intent.putExtra("name", "我的佣金");
			startActivity(intent);
			break;

		case R.id.huodongxize:
			intent = new Intent(JinJiRenActivity.this,
					Jingjiren_three_Activity.class);
			intent.putExtra("id", "xize");
			intent.putExtra("name", "活动细则");
			startActivity(intent);
			break;
		case R.id.wodepaihangbang:
			intent = new Intent(JinJiRenActivity.this,
					Jingjiren_three_Activity.class);
			intent.putExtra("id", "paihangbang");
			intent.putExtra("name", "我的排行榜");
			startActivity(intent);
			break;
		case R.id.wodetuandui:
			intent = new Intent(JinJiRenActivity.this,
					Jingjiren_three_Activity.class);
			intent.putExtra("id", "tuandui");
			intent.putExtra("name", "我的团队");
			startActivity(intent);
			break;
		}
	}
}
