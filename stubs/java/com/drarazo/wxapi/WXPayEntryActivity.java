/*
 * Stand-in for the Ping++ payment activity that the app reaches by the component name
 * <package>.wxapi.WXPayEntryActivity with the charge in the extra
 * "com.pingplusplus.android.PaymentActivity.CHARGE". Billing is not rebuilt here: every payment
 * answers unpaid, RESULT_OK with "pay_result" "fail" and an "error_msg" that there is no payment
 * service. Only a test can answer paid, by delivering its own result to the paying screen.
 */
package com.drarazo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        answer.putExtra("pay_result", "fail");
        answer.putExtra("error_msg", "no payment service: payments are not available here");
        setResult(RESULT_OK, answer);
        finish();
    }
}
