/*
 * Shows one scenic spot. It reads the spot id from the launching intent, posts it to the detail
 * endpoint, and passes the parsed bean to the handler, which fills the title, text and image
 * views. The handler also centers the map on the spot's coordinates and starts a reverse-geocode
 * lookup. When an address comes back, it is pinned as an overlay at that same point. initView must
 * run before getData, because the handler uses the views and the map that initView looks up.
 */
package com.drarazo.activity.life;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.bean.LifeScenicSpotDetailBean;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenicSpotDetailActivity extends MapActivity implements View.OnClickListener {

	private ImageView detailBack;
	private String scenicId;
	private FinalHttp finalHttp;
	private FinalBitmap bitmap;
	private TextView scenic_title, scenic_detail_info;
	private ImageView scenic_detail_img;
	private LifeScenicSpotDetailBean bean;
	private MapView mapView;
	private GeoPoint point;
	private Geo2AddressResultObject geoAddressResult;

	/**
	 * Receives the bean that getData parsed, through msg.obj. It reads X as latitude and Y as
	 * longitude, both for the map point and for the geocode request, so both values must be
	 * non-null.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			bean = new LifeScenicSpotDetailBean();
			bean = (LifeScenicSpotDetailBean) msg.obj;
			scenic_title.setText(bean.getTitle());
			scenic_detail_info.setText(bean.getDetail());
			Log.e("TAG", String.valueOf(bean.getDetail_img()));
			bitmap.display(scenic_detail_img, bean.getDetail_img());

			MapController mapController = mapView.getController();

			// Map points take integer micro-degrees: a latitude of 39.9 becomes 39900000 after
			// multiplying by 1E6 and truncating to int.
			point = new GeoPoint((int) (bean.getX().floatValue() * 1E6),
					(int) (bean.getY().floatValue() * 1E6));

			mapController.setCenter(point);

			// 地址逆转换
			Geo2AddressParam param = new Geo2AddressParam().location(
					new Location().lat(bean.getX()).lng(bean.getY()))
					.get_poi(true);
			TencentSearch tencentSearch = new TencentSearch(getApplicationContext());
			// The failure callback does nothing, so on a failed lookup the map keeps only its
			// center and shows no marker.
			tencentSearch.geo2address(param, new HttpResponseListener() {
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2,
						Throwable arg3) {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						BaseObject object) {
					if (object != null) {
						geoAddressResult = (Geo2AddressResultObject) object;
						String strResult = "坐标转地址：lat:" + bean.getX() + "  lng:"
								+ bean.getY()
								+ "\n\n";
						// The marker is added only when the result carries an address object. The
						// overlay reuses the point that was set as the map center, so the marker
						// and the center coincide.
						if (geoAddressResult.result != null) {
							Log.e("TAG", "address:"
									+ geoAddressResult.result.address);
							strResult += geoAddressResult.result.address;

						final OverlayItem oiFixed = new OverlayItem(point,
								geoAddressResult.result.address, "");

						oiFixed.setDragable(false);
						mapView.add(oiFixed);
						}
					}
				}

			});

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_scenic_detail);
		initView();
		handControl();

	}

	/**
	 * The zoom of 15 is set once here, before any data arrives; the handler later changes only the
	 * center.
	 */
	private void initView() {
		scenicId = getIntent().getStringExtra("scenic_id");
		finalHttp = new FinalHttp();
		bitmap = FinalBitmap.create(getApplicationContext());
		scenic_title = (TextView) findViewById(R.id.scenic_title_content);
		scenic_detail_img = (ImageView) findViewById(R.id.life_scenic_detail_img);
		scenic_detail_info = (TextView) findViewById(R.id.life_scenic_detail_info);
		detailBack = (ImageView) findViewById(R.id.titlebar_back);
		mapView = (MapView) findViewById(R.id.scenic_detail_map);
		mapView.getProjection();
		mapView.getController().setZoom(15);
		detailBack.setOnClickListener(this);
	}

	private void handControl() {
		getData();
	}

	/**
	 * Sends the spot id as the form field id. Only a response whose code field equals "10000" is
	 * parsed, turning the JSON string under data into a LifeScenicSpotDetailBean. Other codes,
	 * malformed JSON and network failures leave the views empty and show no message.
	 */
	private void getData() {
		AjaxParams params = new AjaxParams();
		params.put("id", scenicId);
		finalHttp.post("http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e("TAG", t);
						try {
							JSONObject object = new JSONObject(t);
							String code = object.optString("code");
							if ("10000".equals(code)) {
								String data = object.optString("data");
								Gson gson = new Gson();
								LifeScenicSpotDetailBean bean = gson.fromJson(
										data, LifeScenicSpotDetailBean.class);
								// The bean goes to the handler, which does all the view and map
								// work.
								Message msg = handler.obtainMessage();
								msg.obj = bean;
								handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}

	/**
	 * Only the title-bar back image is registered with this listener, so a click here just
	 * finishes the activity.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_back:
			finish();
			break;

		default:
			break;
		}

	}

}
