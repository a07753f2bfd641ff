/*
 * Shows a menu of three images that open the scenic-spots, trip-plan and traffic screens, and the
 * back image closes it. Click listeners are attached when the views are bound. processLogic
 * fetches the image URLs behind a progress dialog and shows the first three entries of the
 * response's data array on the three images, in that order. Only the image pictures depend on the
 * request; navigation works whether it succeeds or not.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.bean.LifeCommunityBean;
import com.drarazo.bean.LifeWanZhuanMeiXIBean;
import com.drarazo.customer.MyGridView;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 生活板块
 */
public class LifeCommunityActivity extends BaseActivity {
    /**
     * Created in processLogic before the request starts, so the success callback can use it.
     */
    private FinalBitmap finalBitmap;
    private MyGridView myGridView;
    private FinalHttp finalHttp;
    private ArrayList<LifeCommunityBean> communityBeans;
    private String[] name;
    private ImageView back, lifeScenicSpots, lifeTripPlan, lifeTrafic;

    @Override protected void loadViewLayout() {
        setContentView(R.layout.activity_life_community);
    }

    @Override protected void findViewById() {
        lifeScenicSpots = (ImageView) findViewById(R.id.life_scenic_spots_img);
        lifeTripPlan = (ImageView) findViewById(R.id.life_trip_plan_img);
        lifeTrafic = (ImageView) findViewById(R.id.life_traffic_img);
        back = (ImageView) findViewById(R.id.titlebar_back);
        // Listeners are registered while binding views, which leaves setListener empty.
        back.setOnClickListener(this);
        lifeScenicSpots.setOnClickListener(this);
        lifeTripPlan.setOnClickListener(this);
        lifeTrafic.setOnClickListener(this);
    }

    @Override protected void setListener() {}

    /**
     * Each image opens its own screen with an explicit intent; the back image finishes this one.
     */
    @Override protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                /**
                 * 返回
                 */
                finish();
                break;
            case R.id.life_scenic_spots_img:
                /**
                 * 景点
                 */
                Intent intent1 = new Intent(getApplicationContext(), LifeScenicSpotsActivity.class);
                startActivity(intent1);
                break;
            case R.id.life_trip_plan_img:
                /**
                 * 攻略
                 */
                Intent intent2 = new Intent(getApplicationContext(), LifeTripPlanListActivity.class);
                startActivity(intent2);
                break;
            case R.id.life_traffic_img:
                /**
                 * 交通
                 */
                Intent intent3 = new Intent(getApplicationContext(), NewLifeTrafficLeadActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override protected void processLogic() {
        showProgressDialog();
        finalHttp = new FinalHttp();
        finalBitmap = FinalBitmap.create(getApplicationContext());
        // The request is posted without form parameters.
        finalHttp.post                ("http://203.0.113.10/mxh/wap.php/play/play_img",
                new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Debuger.log_e("................." + s);
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            String data = jsonObject.optString("data");
                            // On this code, data is parsed as a JSON array of beans. Entries 0, 1
                            // and 2 supply the scenic-spots, trip-plan and traffic images. With
                            // fewer than three entries, get throws IndexOutOfBoundsException.
                            if ("10000".equals(code)) {
                                Gson gson = new Gson();
                                final ArrayList<LifeWanZhuanMeiXIBean> lifemeixiBeans = gson.fromJson(data, new TypeToken<List<LifeWanZhuanMeiXIBean>>()
                                {
                                }.getType());
                                finalBitmap.display(lifeScenicSpots, lifemeixiBeans.get(0).getImg());
                                finalBitmap.display(lifeTripPlan, lifemeixiBeans.get(1).getImg());
                                finalBitmap.display(lifeTrafic, lifemeixiBeans.get(2).getImg());
                                
                            }
                        } catch (JSONException e) {
                            // Unparseable responses only print the stack trace, and the images
                            // keep their layout pictures.
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // On failure the dialog is dismissed and the error number and message are
                        // logged; the images are left as they were.
                        dismissProgressDialog();
                        Debuger.log_e("onFailure " + errorNo + " " + strMsg);
                    }
                });
    }
}
