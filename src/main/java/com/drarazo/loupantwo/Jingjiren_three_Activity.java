/*
 * Shows one image chosen by the "id" extra under a title taken from the "name" extra. Both extras
 * are read from the launching intent in onCreate before init uses them.
 */
package com.drarazo.loupantwo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 经纪人，三级界面
 */
public class Jingjiren_three_Activity extends Activity {

	ImageView img;
	String type, name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loupan_three);

		// Both extras go into fields because init, not onCreate, sets the title and image, so init
		// must run after these assignments.
		type = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		img = (ImageView) findViewById(R.id.three_loupan);
		init();
	}

	private void init() {
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Jingjiren_three_Activity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(name);
		// Six exact-match checks on distinct keys, so at most one drawable is set; a null or
		// unrecognised type sets none.
		if ("tuijian".equals(type)) {
			img.setImageResource(R.drawable.woyaoduijian_info);
		}
		if ("kehu".equals(type)) {
			img.setImageResource(R.drawable.wodekehulist);
		}
		if ("yongjin".equals(type)) {
			img.setImageResource(R.drawable.wodeyongjinglis);
		}
		if ("xize".equals(type)) {
			img.setImageResource(R.drawable.huodongguize_one);
		}
		if ("paihangbang".equals(type)) {
			img.setImageResource(R.drawable.hangyemiaosu_one);
		}
		if ("tuandui".equals(type)) {
			img.setImageResource(R.drawable.wodetuanduilist);
		}
	}
}
