/*
 * Runs the phone top-up screen. The user enters or picks a number, chooses a preset or custom
 * amount and a payment channel, then recharges in two server steps. Tapping recharge checks the
 * input, saves the number, disables the button and posts a check request. The manager parses the
 * reply and passes it back through the callback, which then posts the payment request using the
 * phoneNum and curAmount fields. The button is re-enabled on a network error or a cancelled
 * result, and otherwise follows the rule that the number must have exactly 11 characters.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.Framework.utils.LogUtils;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.Framework.view.MultiLineRadioGroup;
import com.drarazo.one_card.lifepay.model.biz.CellularPhoneManager;
import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.Payment;
import com.drarazo.one_card.lifepay.model.entity.PhonePayRes;

import java.util.ArrayList;
import java.util.List;

public class CellularPhoneActivity extends BaseActivity implements
        android.view.View.OnClickListener, MultiLineRadioGroup.OnCheckedChangedListener {

    /**
     * Builds request parameters, parses server replies and reports them through the registered
     * callback; also supplies the stored number, amounts and channel.
     */
    private CellularPhoneManager manager;

    private ImageButton ibContacts;

    private EditText etPhoneNum;

    /**
     * Holds one option per amountList entry in the same order, so a checked index maps directly to
     * an entry; the last option means a custom amount.
     */
    private MultiLineRadioGroup mRadioGroup;

    /**
     * Shown only while the last amount option is checked; onClick uses its visibility to decide
     * whether curAmount comes from etAmountOther.
     */
    private LinearLayout layoutAmountOther;

    private EditText etAmountOther;

    public Button btnRecharge;

    private TextView tvError;

    private RelativeLayout layoutPayment;

    private TextView tvPayment;

    /**
     * Each entry's getName is both the label shown and the amount sent.
     */
    private List<Broadband> amountList;

    /**
     * Comes from the stored value or the channel list result; recharge will not start while it is
     * null or its channel code is empty.
     */
    private Payment mPayment;

    //当前充值金额
    private String curAmount = "-1";
    //默认手机号码
    private String phoneNum;

    /**
     * Handles results by request code: 102 fills the number from the picked contact and puts the
     * cursor at its end, 103 stores and shows the returned channel, and 101 passes the payment
     * result to the manager. A cancelled result re-enables recharge only when the number has 11
     * characters, the same rule the text watcher uses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {//选择通讯录
                String phone = manager.getContactPhoneNum(data.getData());
                etPhoneNum.setText(phone);
                etPhoneNum.setSelection(phone.length());
            } else if (requestCode == 103) {//选择支付渠道
                mPayment = data.getExtras().getParcelable("channel");
                tvPayment.setText(mPayment.getChannelText());
            } else if (requestCode == 101) {
                manager.parsePayResp(data);
            }
        } else if (resultCode == RESULT_CANCELED) {
            btnRecharge.setEnabled(etPhoneNum.getText().length() == 11);
            Toast.makeText(this, "操作已取消", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pay);
        setActionBarTitle(R.string.title_pay_phone);

        assignViews();
    }

    private void assignViews() {
        manager = new CellularPhoneManager(this);
        ibContacts = (ImageButton) findViewById(R.id.ib_phone_pay_contacts);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_pay_num);
        mRadioGroup = (MultiLineRadioGroup) findViewById(R.id.rg_phone_pay);
        layoutAmountOther = (LinearLayout) findViewById(R.id.layout_phone_pay_amount_other);
        etAmountOther = (EditText) findViewById(R.id.et_phone_pay_amount_other);
        btnRecharge = (Button) findViewById(R.id.btn_phone_pay_recharge);
        tvError = (TextView) findViewById(R.id.tv_phone_pay_error);
        layoutPayment = (RelativeLayout) findViewById(R.id.layout_phone_payment);
        tvPayment = (TextView) findViewById(R.id.tv_phone_pay_value);
        amountList = new ArrayList<Broadband>();
        ibContacts.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        mRadioGroup.setOnCheckChangedListener(this);
        layoutPayment.setOnClickListener(this);
        etPhoneNum.addTextChangedListener(phoneNumWatcher);
        // Second step of recharge: once the manager reports the parsed check reply, payment is
        // requested with the phoneNum and curAmount that onClick set; replies for other URLs are
        // ignored.
        manager.addMessageCallback(new IBusinessCallBack() {
            @Override
            public void OnMessageCallBack(String url, Object obj) {
                if ("http://203.0.113.16:8080/common_payment_mobile_service/mobile/phone/telcheck".equals(url)) {
                    PhonePayRes phonePayRes = (PhonePayRes) obj;
                    LogUtils.i(phonePayRes.toString());
                    requestPayment(phoneNum, curAmount);
                }
            }
        });
        initRadioGroupLoc();
        //初始化 默认手机号码
        phoneNum = manager.getDefalutPhoneno();
        // The watcher is already attached at this point, so this setText sets the button's
        // starting state and the error text.
        etPhoneNum.setText(phoneNum);
        //初始化支付渠道
        Payment payment = manager.queryPayment();
        if (payment != null) {
            mPayment = payment;
            tvPayment.setText(payment.getChannelText());
        }
    }

    /**
     * Rebuilds the amount options, checks the first one and takes its name as curAmount. The last
     * entry keeps its raw name and every other entry gets the currency suffix; with four entries,
     * indices 0 to 2 get the suffix and index 3 does not. At least one amount is needed because
     * index 0 is read without a check.
     */
    private void initRadioGroupLoc() {
        int len = amountList.size();
        //清楚上次的数据
        for (int i = 0; i < len; i++) {
            mRadioGroup.remove(i);
        }
        amountList.clear();
        //重设 金额选择数据
        amountList = manager.getAmounts();
        for (int i = 0, size = amountList.size(); i < size; i++) {
            String amount = amountList.get(i).getName();
            if (i != amountList.size() - 1) {
                amount = amount + "元";
            }
            mRadioGroup.append(amount);
        }
        mRadioGroup.setItemChecked(0);
        curAmount = amountList.get(0).getName();
    }

    @Override
    public void onClick(View view) {
        //====== 选择联系人 ======
        if (view.equals(ibContacts)) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 102);
        }
        //======= 选择支付渠道
        else if (view.equals(layoutPayment)) {
            startActivityForResult(new Intent(this, PaymentListActivity.class), 103);
        }
        //====== 点击充值按钮 ======
        else if (view.equals(btnRecharge)) {
            // Read again on every tap, so the number sent is what is on screen, not the default
            // loaded at start.
            phoneNum = etPhoneNum.getText().toString().trim();
            //** 检测手机号码
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(this, R.string.msg_empty_phone_no, Toast.LENGTH_SHORT).show();
                return;
            } else if (mPayment == null || TextUtils.isEmpty(mPayment.getChannelCode())) {
                Toast.makeText(this, R.string.msg_payment_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            //**检测金额
            if (layoutAmountOther.getVisibility() == View.VISIBLE) {
                curAmount = etAmountOther.getText().toString().trim();
                if (TextUtils.isEmpty(curAmount)) {
                    tvError.setText(getResources().getString(R.string.msg_empty_amount));
                    return;
                } else {
                    tvError.setText("");
                }
            }
            manager.savePhoneNum(phoneNum);
            // The button stays disabled until a request fails, a result is cancelled or the number
            // is edited, so a second tap cannot start a parallel check.
            btnRecharge.setEnabled(false);
            requestCheck(phoneNum, curAmount);
        }
    }

    /**
     * Function:充值号码和金额检测
     */
    private void requestCheck(String phoneNum, String amount) {
        // Success is only parsed here; payment continues from the callback registered in
        // assignViews.
        RequestParams params = manager.getParams(phoneNum, amount);
        RequestManager.post("http://203.0.113.16:8080/common_payment_mobile_service/mobile/phone/telcheck",
                CellularPhoneActivity.class, params, new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                manager.parseResponse("http://203.0.113.16:8080/common_payment_mobile_service/mobile/phone/telcheck", json);
            }

            @Override
            public void requestError(VolleyError error) {
                btnRecharge.setEnabled(true);
                Toast.makeText(CellularPhoneActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Function:交易，支付
     */
    public void requestPayment(String phoneNo, String amount) {
        RequestParams params = manager.getPayParams(phoneNo, amount, mPayment.getChannelCode());
        RequestManager.post("http://203.0.113.16:8080/common_payment_mobile_service/mobile/phone/pay", this, params,
                new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                manager.parseResponse("http://203.0.113.16:8080/common_payment_mobile_service/mobile/phone/pay", json);
            }

            @Override
            public void requestError(VolleyError error) {
                btnRecharge.setEnabled(true);
                Toast.makeText(CellularPhoneActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picking the last option only reveals the custom field and leaves curAmount at the previous
     * preset; onClick replaces it with the typed value. Any other option hides the field and takes
     * its name.
     */
    @Override
    public void onItemChecked(MultiLineRadioGroup mGroup, int checkIndex, boolean isChecked) {
        Broadband mAmount = amountList.get(checkIndex);
        if (checkIndex == amountList.size() - 1) {
            layoutAmountOther.setVisibility(View.VISIBLE);
        } else {
            layoutAmountOther.setVisibility(View.GONE);
            curAmount = mAmount.getName();
        }
    }

    /**
     * Enables recharge only for exactly 11 characters; a 10-character entry disables it and shows
     * the error. The text is captured in onTextChanged, which runs before afterTextChanged for the
     * same edit.
     */
    TextWatcher phoneNumWatcher = new TextWatcher() {
        private CharSequence text;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (text.length() != 11) {
                btnRecharge.setEnabled(false);
                tvError.setText("* 请输入正确的手机号码");
            } else {
                btnRecharge.setEnabled(true);
                tvError.setText("");
            }
        }
    };

}
