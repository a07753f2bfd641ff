/*
 * Order form for a single goods item. The launching intent supplies the name, unit price, phone,
 * shop id and goods id, and the stored userid and token come from SharedPreHelper. The plus and
 * minus buttons change the quantity shown in orderNum and recompute the total. Commit posts the
 * quantity and ids to makeOrder; on code "10000" it opens LifeGoodsPayActivity with the returned
 * data, the total text and the name, then closes. The quantity exists only as orderNum's text,
 * which every click parses back, so it must stay an integer string.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeGoodsDetailOrderActivity extends BaseActivity {
	private FinalHttp finalHttp;
	private ImageView addOrder;
	private ImageView removeOrder;
	private TextView orderNum;
	private TextView allPrice;
	private TextView orderPrice;
	private TextView orderName;
	private TextView orderPhone;
	private TextView orderCommit;
	private String userid;
	private String token;
	private ImageView back;
	private String goodsName;
	private String goodsPrice;
	private String goodsTel;
	private String shop_id;
	private String goodsId;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.life_goods_detail_order_activity);
	}
	@Override
	protected void findViewById() {
		finalHttp = new FinalHttp();
		addOrder=(ImageView)findViewById(R.id.life_goods_detail_add);
		removeOrder =(ImageView)findViewById(R.id.life_goods_detail_remove_order);
		orderNum=(TextView)findViewById(R.id.life_goods_detail_order_num);
		allPrice=(TextView)findViewById(R.id.personal_detail_order_all_price);
		orderPrice=(TextView)findViewById(R.id.life_goods_detail_price);
		orderName=(TextView)findViewById(R.id.life_goods_detail_goodsname);
		orderPhone=(TextView)findViewById(R.id.life_order_detail_phone);
		orderCommit=(TextView)findViewById(R.id.life_goods_detail_commit);
		back =(ImageView)findViewById(R.id.titlebar_back);
		
		// Credentials are read once, when the views are bound, and reused unchanged for every
		// commit.
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");
		
		Intent intent = getIntent();
		goodsName = intent.getStringExtra("goodsName");
		// The price stays a string and is parsed as a double on every quantity change.
		goodsPrice = intent.getStringExtra("goodsPrice");
		goodsTel= intent.getStringExtra("goodsPhone");
		shop_id=intent.getStringExtra("shopId");
		goodsId=intent.getStringExtra("goodsId");
		// The total starts as the raw price text, without the ￥ prefix that the button handlers
		// add.
		allPrice.setText(goodsPrice);
		orderPrice.setText(goodsPrice);
		orderName.setText(goodsName);
		orderPhone.setText(goodsTel);
		orderCommit.setOnClickListener(this);
		removeOrder.setOnClickListener(this);
		addOrder.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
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
		case R.id.life_goods_detail_add:
			// No counter field exists: the current quantity is read back from the displayed text.
			String num=orderNum.getText().toString().trim();
			int m=Integer.parseInt(num);
			m++;
			orderNum.setText(""+m);
			// Total is quantity times unit price as a double, rounded to cents. For example, 3 × "12.5"
			// shows "￥37.5". goodsPrice must parse as a double.
			allPrice.setText("￥"+Math.round(m*Double.parseDouble(goodsPrice)*100)/100.0);
			break;
		case R.id.life_goods_detail_remove_order:
			String num1 = orderNum.getText().toString().trim();
			int n =Integer.parseInt(num1);
			n--;
			// Quantity is clamped at zero, so minus on "0" computes -1 but shows "0" again.
			if(n<=0){
				orderNum.setText("0");
			}else{
			orderNum.setText(""+n);
			}
			// The total is recomputed from the clamped text rather than from n. Going from 2 to 1
			// at "12.5" shows ￥12.5, and at zero it shows ￥0.0.
			allPrice.setText("￥"+Math.round(Integer.parseInt(orderNum.getText().toString().trim())
					*Double.parseDouble(goodsPrice)*100)/100.0);
			break;
		case R.id.life_goods_detail_commit: 
			orderCommit();
			break;
		}
	}
	private void orderCommit(){
		// The quantity is sent exactly as displayed, which may be "0" after repeated minus clicks.
		String num = orderNum.getText().toString().trim();
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("num", num);//购买数量
		Debuger.log_e(num);
		params.put("g_id", goodsId);//商品id
		params.put("s_id", shop_id);//商店id
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Shop/makeOrder",params,new AjaxCallBack<String>(){
			public void onStart(){
				super.onStart();
			}
			public void onSuccess(String t){
				super.onSuccess(t);
				Debuger.log_e(t);
				try {
					JSONObject object = new JSONObject(t);
					String code = object.optString("code");
					if("10000".equals(code)){
						// The order payload is nested under info.data and is passed on as an
						// opaque string for the payment screen to use as its charge.
						JSONObject json = object.optJSONObject("info");
						String data = json.optString("data");
						String msg = object.optString("msg");
						Debuger.log_e(msg);
						showToast(msg);
						Intent intent = new Intent(getApplicationContext(), LifeGoodsPayActivity.class);
						intent.putExtra("data", data);
						// The pay screen receives the total as display text, including the ￥
						// prefix once a quantity button has been pressed.
						intent.putExtra("allPrice", allPrice.getText().toString().trim());
						intent.putExtra("goodsName", goodsName);
						startActivity(intent);
						// The form closes once the payment screen has been started.
						finish();
					}else{
						// A non-success reply shows the server's msg, falling back to 提交失败 when
						// msg is absent.
						showToast(object.optString("msg", "提交失败"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error and a network failure (below) both end in the same 提交失败 toast,
					// and the form stays open for another try.
					showToast("提交失败");
				}
			}
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast("提交失败");
			}
		});
	}

}
