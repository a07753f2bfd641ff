/*
 * Lists the payment units for the payment type passed in the intent and returns the tapped unit to
 * the caller. The type selects the request URL through the manager. The reply is parsed under the
 * unit-list URL, so this activity's own callback, registered in initView, fills the adapter. A
 * result with request code 104 and RESULT_OK reloads the list.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.lifepay.adapter.SingleChoiceAdapter;
import com.drarazo.one_card.lifepay.model.biz.CommPayUnitManager;
import com.drarazo.one_card.lifepay.model.entity.PayUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:生活缴费 单位列表
 */
public class CommPayUnitActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        IBusinessCallBack {

    private ListView mListView;

    private CommPayUnitManager manager;

    private SingleChoiceAdapter adapter;

    private List<PayUnit> list = null;
    //缴费种类
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_pay_unit);
        initView(getIntent());
        request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104 && resultCode == RESULT_OK) {// 第一次进入时选的城市
            request();
        }
    }

    private void initView(Intent intent) {
        setActionBarTitle(R.string.title_activity_comm_pay_unit);
        // Is -1 when the caller sends no type; it is passed unchanged to getUrl and savePayUnit.
        type = intent.getIntExtra("type", -1);
        mListView = (ListView) findViewById(R.id.lv_comm_pay_unit);
        manager = new CommPayUnitManager(this);
        list = new ArrayList<PayUnit>();
        adapter = new SingleChoiceAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        manager.addMessageCallback(this);
    }

    /**
     * Whatever URL getUrl returns for the type, the reply is parsed under the fixed unit-list URL,
     * the only one OnMessageCallBack accepts; an error only shows a toast.
     */
    private void request() {
        String url = manager.getUrl(type);
        RequestManager.get(url, this, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                manager.parseResponse("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/unitlist", json);
            }

            @Override
            public void requestError(VolleyError error) {
                Toast.makeText(CommPayUnitActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the unit under the current type and returns it under 'payUnit' with RESULT_OK.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayUnit entity = (PayUnit) adapter.getItem(position);
        manager.savePayUnit(type, entity);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("payUnit", entity);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Replaces the adapter's whole list; the cast assumes the manager delivers a List of PayUnit.
     */
    @Override
    public void OnMessageCallBack(String url, Object obj) {
        if ("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/unitlist".equals(url)) {
            list = (List<PayUnit>) obj;
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }
}
