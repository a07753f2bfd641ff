/*
 * Shows the floor plans of one house as swipeable pages. It reads h_id from the intent, posts it
 * to the server's house type endpoint and turns the returned data array into one page per plan,
 * each with a title, text and image. initView must run before getData, because getData uses the
 * FinalHttp client and the h_id that initView sets. After a failed request or an unexpected code,
 * the pager is left without an adapter.
 */
package com.drarazo.activity.find;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.adapter.FindTitleViewPagerAdapter;
import com.drarazo.bean.FindHouseDetailHuxingBean;
import com.drarazo.customer.CustomViewPager;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeHouseHuXingActivity extends FragmentActivity {
	private CustomViewPager pager;
	private String h_id;
	private FinalHttp finalHttp ;
	private TextView huxingTitle, huxingInfo;
	private ImageView viewImag;

	private FinalBitmap finalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_huxing);
		
		initView();
		getData();
	}

	private void getData () {
		AjaxParams params = new AjaxParams();
		params.put("h_id", h_id);
		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/house_type", params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				try {
					JSONObject object = new JSONObject(t);
					// optString returns an empty string for a missing code, so the check below
					// fails quietly instead of throwing.
					String code = object.optString("code");

					if ("10000".equals(code)) {
						// data holds the JSON array as text. Gson maps it onto a list of
						// FindHouseDetailHuxingBean through the TypeToken.
						String data = object.optString("data");
						Gson gson = new Gson();
						ArrayList<FindHouseDetailHuxingBean> huxingBeans = gson.fromJson(
								data, new TypeToken<List<FindHouseDetailHuxingBean>>() {
								}.getType());
						inintViewPager(huxingBeans);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
			
		});
	}
	
	private void initView () {
		finalBitmap = FinalBitmap.create(getApplicationContext());
		finalHttp = new FinalHttp ();
		h_id = getIntent().getStringExtra("h_id");
		pager = (CustomViewPager) findViewById(R.id.find_house_detail_huxing_viewpager);
	}

	
	private void inintViewPager(ArrayList<FindHouseDetailHuxingBean> houseDetailHuxingBeans) {
		List<View> viewpagerList = new ArrayList<View>();
		// Each bean gets its own inflated huxing_item view. The huxingInfo, viewImag and
		// huxingTitle fields end up pointing at the last page's views.
		for (int i = 0; i < houseDetailHuxingBeans.size(); i++) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.huxing_item, null);
			huxingInfo = (TextView) view.findViewById(R.id.view_content);
			viewImag = (ImageView) view.findViewById(R.id.view_image);
			huxingTitle = (TextView) view.findViewById(R.id.view_title);
			huxingInfo.setText(houseDetailHuxingBeans.get(i).getContent());
			huxingTitle.setText(houseDetailHuxingBeans.get(i).getTitle());
			// FIT_XY stretches the plan image to fill the view, whatever its aspect ratio.
			viewImag.setScaleType(ImageView.ScaleType.FIT_XY);

			finalBitmap = FinalBitmap.create(getApplicationContext());
			// FinalBitmap loads the image named by the bean's img value into this page's
			// ImageView.
			finalBitmap.display(viewImag, houseDetailHuxingBeans.get(i).getImg());
				
			viewpagerList.add(view);
		}
		// Pages are added in response order, so the first plan in data is the first page shown.
		pager.setAdapter(new FindTitleViewPagerAdapter(viewpagerList));
	}
}
