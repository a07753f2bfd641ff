/*
 * Shows one image under a title bar: the caller's "id" extra chooses the drawable and its "name"
 * extra becomes the title text.
 */
package com.drarazo.loupantwo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 分享达人，三级界面
 */
public class FenxiangThree_Activity extends Activity {

	ImageView img;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loupan_three);

		// Stored in a field because init reads it later; an absent extra yields null, which equals
		// none of the four keys.
		type = getIntent().getStringExtra("id");
		String name = getIntent().getStringExtra("name");
		img = (ImageView) findViewById(R.id.three_loupan);
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FenxiangThree_Activity.this.finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(name);
		init();
	}

	private void init() {

		// The four checks are separate ifs, but their keys differ, so at most one matches; an
		// unknown type leaves the image view unchanged.
		if ("huodong".equals(type)) {
			img.setImageResource(R.drawable.fenxiang_image);
		}
		if ("daren".equals(type)) {
			img.setImageResource(R.drawable.fenxiangguize);
		}
		if ("wodehuodong".equals(type)) {
			img.setImageResource(R.drawable.huodongxiangqing_bg);
		}
		if ("geren".equals(type)) {
			img.setImageResource(R.drawable.gerenzhongxin_bg);
		}
	}
}
