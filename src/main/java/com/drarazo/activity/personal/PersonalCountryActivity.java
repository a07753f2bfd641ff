/*
 * Shows a list of places fetched from the server for the city id saved in shared preferences, and
 * stores the one the user taps. getCity posts that id with level 3, parses the info field into
 * PersonalProvinceBean objects with Gson, and passes the list to handler as a what-1 message. The
 * handler binds the list to the ListView and sets the click listener. A tap saves the chosen name
 * and id under the address_country keys, brings AddNewPersonalAddress forward and closes this
 * screen.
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

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCountryActivity extends BaseActivity {

    private ListView province;
    private ImageView back;
    /**
     * Filled only when the handler receives a successful list; the item click listener reads from
     * it by position, so it matches the adapter's data.
     */
    private ArrayList<PersonalProvinceBean> personalProvinceBeans;
    private FinalHttp finalHttp;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_personal_province);
    }

    @Override
    protected void findViewById() {
        province= (ListView) findViewById(R.id.personal_province);
        // Created here because the request started from processLogic uses it; getCity would throw
        // if finalHttp were still null.
        finalHttp = new FinalHttp();
        back = (ImageView) findViewById(R.id.titlebar_back);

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
        // The city id stored earlier under address_city_id is sent as upid, so the list depends on
        // a city having been chosen before this screen opens.
        String city_id = SharedPreHelper.getInstance().getStringData("address_city_id");
        // Sent as the level parameter, turned into the string "3" in getCity.
        int sec = 3;

        getCity(city_id, sec);
    }


    /**
     * Built as a field on the activity's own thread, so the list view is updated here and not
     * inside the HTTP callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    personalProvinceBeans = new ArrayList<PersonalProvinceBean>();
                    // The list created on the line above is replaced at once by the message
                    // object, which getCity set to the Gson result.
                    personalProvinceBeans = (ArrayList<PersonalProvinceBean>) msg.obj;
                    PersonalProvinceAdapter adapter = new PersonalProvinceAdapter(personalProvinceBeans, getApplicationContext());
                    province.setAdapter(adapter);
                    province.setVerticalScrollBarEnabled(false);
                    province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Saves the tapped entry's name and its city_id field under the
                            // country keys.
                            SharedPreHelper.getInstance().setData("address_country_name",personalProvinceBeans.get
                                    (position).getName());
                            SharedPreHelper.getInstance().setData("address_country_id",personalProvinceBeans.get
                                    (position).getCity_id());
                            Intent intent=new Intent(getApplicationContext(),AddNewPersonalAddress.class);
                            // CLEAR_TOP together with SINGLE_TOP reuses an AddNewPersonalAddress
                            // already in the back stack: activities above it are removed and the
                            // intent goes to its onNewIntent, so no second copy is created.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });

                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void getCity(String city_id, int sec) {
        final AjaxParams params = new AjaxParams();
        params.put("upid", city_id);
        params.put("level", sec + "");
        // The dialog is closed again in both onSuccess and onFailure.
        showProgressDialog();;
        finalHttp.post("http://203.0.113.10/mxh/wap.php/User/getCity", params, new AjaxCallBack<String>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("TAG", result);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.optString("code");
                    // A code other than 10000, or a JSONException, sends no message, so the list
                    // stays empty and the user sees nothing.
                    if ("10000".equals(code)) {
                        String infoResult = object.optString("info");
                        Gson gson = new Gson();
                        // TypeToken carries the generic List type so Gson builds
                        // PersonalProvinceBean elements; Gson uses an ArrayList for a List target,
                        // which is why the result can be held as an ArrayList.
                        ArrayList<PersonalProvinceBean> cities = gson.fromJson(infoResult, new TypeToken<List<PersonalProvinceBean>>() {
                        }.getType());
                        Message message = handler.obtainMessage();
                        message.obj = cities;
                        message.what = 1;
                        // Passes the list to the handler rather than touching views inside the
                        // network callback.
                        handler.sendMessage(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
            }
        });
    }

}
