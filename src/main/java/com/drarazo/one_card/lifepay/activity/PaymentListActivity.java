/*
 * Lists payment channels from PaymentManager.getAdapterData. Tapping the first row builds a
 * Payment from the code and text written here, saves it as the last payment and returns it under
 * "channel"; rows 1 and 2 only show the msg_unopen toast.
 */
package com.drarazo.one_card.lifepay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.lifepay.model.biz.PaymentManager;
import com.drarazo.one_card.lifepay.model.entity.Payment;

import java.util.List;
import java.util.Map;

/**
 * 选择支付渠道
 * 
 *
 */
public class PaymentListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView mListView;
	private PaymentManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		assignViews();
	}
	
	private void assignViews(){
		manager = new PaymentManager(this);
		setActionBarTitle(R.string.title_activity_payment);
		mListView = (ListView) findViewById(R.id.lv_payment);
		
		List<Map<String,Object>> data = manager.getAdapterData();
		// Each map's "icon" and "title" values fill the row's image and text views, in that order.
		SimpleAdapter adapter = new SimpleAdapter(PaymentListActivity.this, data, R.layout.item_payment, 
				new String[]{"icon","title"}, 
				new int[]{R.id.iv_item_payment,R.id.tv_item_payment});
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The choice is made by position, not by the row's data, so the order returned by
		// getAdapterData must put that channel at position 0. A tap at any position above 2 does
		// nothing, and the screen stays open.
		if(position == 0){
            String channelCode = "alipay";
            String channelText ="支付宝";
            Payment payment = new Payment();
            payment.setChannelCode(channelCode);
            payment.setChannelText(channelText);
            // The Payment is saved before returning, and the same object goes back under
            // "channel", the key LivePayVerifyActivity reads for request code 103.
            manager.saveLastPayment(payment);
            
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", payment);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
		}else if(position == 1){
			Toast.makeText(this, R.string.msg_unopen, Toast.LENGTH_SHORT).show();
		}else if(position ==2){
			Toast.makeText(this, R.string.msg_unopen, Toast.LENGTH_SHORT).show();
		}
	}

}
