/*
 * Lets the user type a new display name and send it to the server. The page title comes from the
 * user_name extra, and the OK button runs changeName, which posts the trimmed text with the stored
 * userid and token. On a 10000 reply the new name is returned to the caller and the screen closes.
 * Any other reply, or a network failure, shows a toast and leaves the screen open so the user can
 * try again.
 */
package com.drarazo.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.JsonObjectUtils;
import com.drarazo.util.SharedPreHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PersonalNameChangeActivity extends BaseActivity {

    private ImageView back;
    private String titleContent;
    private EditText personal_name;
    private TextView title;
    private Button bt_ok;
    private FinalHttp finalHttp;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_personal_name_change);
    }

    @Override
    protected void findViewById() {
        // The user_name extra becomes the page title; it is not placed in the edit box.
        titleContent=getIntent().getStringExtra("user_name");
        personal_name= (EditText) findViewById(R.id.persona_name);
        title= (TextView) findViewById(R.id.title_content);
        bt_ok= (Button) findViewById(R.id.personal_name_ok);
        back= (ImageView) findViewById(R.id.titlebar_back);

        title.setText(titleContent);

        back.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.personal_name_ok:
                changeName();
                break;
            default:
                break;
        }
    }

    private void changeName() {

        // Declared final so the success callback returns exactly the name that was sent.
        final String newName=personal_name.getText().toString().trim();
        AjaxParams params = new AjaxParams();
        params.put("userid",  SharedPreHelper.getInstance().getStringData("userid"));
        params.put("token", SharedPreHelper.getInstance().getStringData("token"));
        params.put("name", newName);
        // A new FinalHttp is created on every submit.
        finalHttp = new FinalHttp();

        finalHttp.post("http://203.0.113.10/mxh/wap.php/User/modifyName", params, new AjaxCallBack<String>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("TAG",result);
                // jsonObjectUntil yields null or an array whose first element is checked against
                // the success code; a null result counts as failure.
                Object[] reply = JsonObjectUtils.jsonObjectUntil(result);
                if (reply == null || !"10000".equals(reply[0])) {
                    showToast("修改失败");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("name",newName);
                // Result code 10 and the name extra go to the activity that started this one for a
                // result.
                setResult(10,intent);
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("修改失败");
            }
        });
    }

}
