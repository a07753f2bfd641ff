/*
 * Shows a failure screen whose image works as a retry button: tapping it closes the screen once a
 * network connection is available, and otherwise shows a toast and keeps the screen open.
 */
package com.drarazo.activity.shop;

import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.NetUtils;

public class LoadFailureActivity extends BaseActivity {
	private ImageView load;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.load_failure);
	}

	@Override
	protected void findViewById() {
		load=(ImageView) findViewById(R.id.load_layout);
		load.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.load_layout:
			if(NetUtils.hasNet(LoadFailureActivity.this)){
				finish();
			}else{
				showToast("请检查网络");
			}
			break;

		default:
			break;
		}
	}

}
