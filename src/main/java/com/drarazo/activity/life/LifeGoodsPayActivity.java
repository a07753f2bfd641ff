/*
 * Payment confirmation for a goods order. loadViewLayout stores the data, goodsName and allPrice
 * extras, and findViewById shows the name and the total, the total in two views. The pay button
 * starts WXPayEntryActivity in the app's own package with data as the charge extra, through
 * startActivityForResult with REQUEST_CODE_PAYMENT. onActivityResult checks that code and closes
 * the screen when the payment reports success.
 */
package com.drarazo.activity.life;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.Debuger;

public class LifeGoodsPayActivity extends BaseActivity {

    private TextView pay;
    /**
     * Passed to startActivityForResult so that onActivityResult can recognise the payment screen's
     * reply.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private String data;
	private ImageView back;
	private TextView tv_allPrice;
	private TextView tv_goodsName;
	private TextView tv_payPrice;
	private String goodsName;
	private String allPrice;
    @Override
	protected void loadViewLayout() {
	    setContentView(R.layout.activity_goods_pay);
		// Extras are stored in fields here and shown by findViewById; allPrice is the order
		// screen's display text, used unchanged.
		Intent intent =this.getIntent();
		data = intent.getStringExtra("data");
		goodsName = intent.getStringExtra("goodsName");
		allPrice = intent.getStringExtra("allPrice");
	}

	@Override
	protected void findViewById() {
	    pay = (TextView) findViewById(R.id.pay);
	    back = (ImageView) findViewById(R.id.titlebar_back);
	    tv_allPrice = (TextView)findViewById(R.id.life_goods_pay_allprice);
	    tv_goodsName = (TextView)findViewById(R.id.life_goods_pay_goodsname);
	    tv_payPrice = (TextView)findViewById(R.id.life_goods_pay_price);
	    tv_allPrice.setText(allPrice);
	    tv_goodsName.setText(goodsName);
	    // Total and amount to pay show the same text, since no fees or discounts are applied.
	    tv_payPrice.setText(allPrice);
	    back.setOnClickListener(this);
	    pay.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
        case R.id.titlebar_back:
        	finish();
    		break;
        case R.id.pay:
        	getPay();
        	break;
		}
	}

	@Override
	protected void processLogic() {
	}
	//生活-----商品---订单---支付
	private void getPay(){
	        Intent intent = new Intent();
	        String packageName = getPackageName();
	        // The class is found by name under the app's package name. A package com.drarazo
	        // resolves to com.drarazo.wxapi.WXPayEntryActivity.
	        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
	        intent.setComponent(componentName);
	        // data is the makeOrder info.data string, forwarded untouched as the charge.
	        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
	        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	        //支付页面返回处理
	        if (requestCode == REQUEST_CODE_PAYMENT) {
	            // RESULT_OK comes back for every outcome: only pay_result "success" shows 支付成功 and
	            // closes the screen. Other result codes do nothing.
	            if (resultCode == Activity.RESULT_OK) {
	                // The outcome is read from the result intent's pay_result extra.
	                String result = data.getExtras().getString("pay_result");
	            	Debuger.log_e(result);
	                // Any other pay_result value keeps this screen open, so the user can press pay
	                // again.
	                if ("success".equals(result)) {
	                showToast("支付成功");
	                finish();
	                }

	                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
	                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息

	            }
	        	
	        }
	    }

}
