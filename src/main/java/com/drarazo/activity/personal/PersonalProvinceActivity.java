/*
 * Lets the user pick a province from a list loaded from the server. processLogic calls getCity,
 * which posts with no parameters. On code "10000" it parses "info" into PersonalProvinceBean
 * objects and hands the list to the handler as message 1. The handler binds the adapter and a
 * click listener. That listener stores the chosen province's name and city_id in shared
 * preferences and then opens PersonalCityActivity. The list field is shared by the handler and the
 * click listener.
 */
package com.drarazo.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.PersonalProvinceAdapter;
import com.drarazo.bean.PersonalProvinceBean;
import com.drarazo.util.SharedPreHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalProvinceActivity extends BaseActivity {
    private ImageView back;
    private ListView province;
    private FinalHttp finalHttp;
    /**
     * Set only when the handler receives message 1; the click listener indexes it by the tapped
     * position.
     */
    private ArrayList<PersonalProvinceBean> personalProvinceBeans;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * activity, so handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    personalProvinceBeans = new ArrayList<PersonalProvinceBean>();
                    // The field becomes the same list object that is given to the adapter, so a
                    // clicked position picks out the bean shown in that row.
                    personalProvinceBeans = (ArrayList<PersonalProvinceBean>) msg.obj;
                    PersonalProvinceAdapter provinceAdapter = new PersonalProvinceAdapter(personalProvinceBeans, PersonalProvinceActivity.this);
                    province.setAdapter(provinceAdapter);
                    province.setVerticalScrollBarEnabled(false);
                    province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped row's name and its city_id are saved under the
                            // address_province keys before the city screen opens.
                            SharedPreHelper.getInstance().setData("address_province_name", personalProvinceBeans.get(position).getName());
                            SharedPreHelper.getInstance().setData("address_province_id", personalProvinceBeans.get(position).getCity_id());
                            Intent intent = new Intent(getApplicationContext(), PersonalCityActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_personal_province);
    }

    @Override
    protected void findViewById() {
        province = (ListView) findViewById(R.id.personal_province);
        back = (ImageView) findViewById(R.id.titlebar_back);
        // getCity uses this instance, so it must be created here before processLogic runs.
        finalHttp = new FinalHttp();
        back.setOnClickListener(this);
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

            default:
                break;
        }
    }

    @Override
    protected void processLogic() {

        getCity();
    }

    private void getCity() {
        showProgressDialog();
        // The request carries no parameters, so the same province list is asked for whatever user
        // is logged in.
        finalHttp.post("http://203.0.113.1/mxh/wap.php/User/getCity", new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", t);
                // The dialog is closed before parsing, so a parse failure still clears it.
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(t);
                    String code = object.optString("code");
                    // Any other code, or a JSONException, leaves the list empty and shows no
                    // message.
                    if ("10000".equals(code)) {
                        Gson gson = new Gson();
                        String info = object.optString("info");
                        Type type = new TypeToken<List<PersonalProvinceBean>>() {}.getType();
                        ArrayList<PersonalProvinceBean> provinceBeans = gson.fromJson(info, type);
                        // obtainMessage takes a pooled Message; what = 1 is the only case the
                        // handler acts on.
                        Message message = handler.obtainMessage();
                        message.obj = provinceBeans;
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure only closes the dialog.
                dismissProgressDialog();
            }
        });
    }
}
