/*
 * Changes the user's sex on the server. Tapping the man row sends 1, and tapping the girl row
 * sends 2, together with the stored userid and token. When the reply's first element is "10000",
 * the activity returns the matching label as the "sex" extra with result code 20 and finishes. A
 * bad reply or a network failure shows a failure toast and keeps the screen open.
 */
package com.drarazo.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.JsonObjectUtils;
import com.drarazo.util.SharedPreHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description 用户中心性别修改界面
 */
public class PersonalSexChangeActivity extends BaseActivity {
    private ImageView back;//顶部返回按钮
    private RelativeLayout personal_man;// 男
    private RelativeLayout personal_girl;// 女
    private FinalHttp finalHttp;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_personal_sex_change);
    }

    @Override
    protected void findViewById() {
        personal_man = (RelativeLayout) findViewById(R.id.personal_sex_man);
        personal_girl = (RelativeLayout) findViewById(R.id.personal_sex_girl);
        back = (ImageView) findViewById(R.id.titlebar_back);
        personal_man.setOnClickListener(this);
        back.setOnClickListener(this);
        personal_girl.setOnClickListener(this);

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
            // The two rows send different values to the server: 1 for man and 2 for girl.
            case R.id.personal_sex_man:
                setSex(1);
                break;
            case R.id.personal_sex_girl:
                setSex(2);
                break;

            default:
                break;
        }
    }

    @Override
    protected void processLogic() {

    }

    /**
     * sex is final so the anonymous callback can read it once the reply arrives.
     */
    private void setSex(final int sex) {
        AjaxParams params = new AjaxParams();
        // The value is sent as text, so 1 becomes "1".
        params.put("sex", sex + "");
        params.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
        params.put("token", SharedPreHelper.getInstance().getStringData("token"));
        // A new FinalHttp is created on each tap, so a repeated tap posts a second request.
        finalHttp = new FinalHttp();
        finalHttp.post("http://203.0.113.1/mxh/wap.php/User/modifySex", params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", t);
                // A null result, or a first element other than "10000", counts as failure and
                // keeps the screen open.
                Object[] reply = JsonObjectUtils.jsonObjectUntil(t);
                if (reply == null || !"10000".equals(reply[0])) {
                    showToast("修改失败");
                    return;
                }

                // onClickEvent only ever passes 1 or 2, so exactly one of these branches returns a
                // result.
                if (sex == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("sex", "男");
                    // The caller gets result code 20 with the label under "sex", for example "男"
                    // after sending 1.
                    setResult(20, intent);
                    finish();
                }
                if (sex == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("sex", "女");
                    setResult(20, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Network errors show the same toast as a rejected reply.
                showToast("修改失败");
            }
        });
    }
}
