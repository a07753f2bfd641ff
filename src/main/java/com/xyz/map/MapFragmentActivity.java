/*
 * Shows a map fragment that tracks the device location, drops category markers fetched from a web
 * service, and opens detail or panorama screens from marker popups. onCreateView builds the
 * category popup (bujuZhujian), wires the zoom, locate, search, street-view and hangpai buttons,
 * and finally calls init to start location updates into onLocationChanged. Each category row
 * clears the map, recentres it and calls getJiuDianList, whose markers lead through
 * onMarkerPressed to showMarkerPop. The flag isOpq, set by the hangpai button and cleared by the
 * category button, decides how showMarkerPop labels a marker and which screen a tap on the popup
 * opens.
 */
package com.xyz.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.Polygon;
import com.tencent.mapsdk.raster.model.Polyline;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OnInforWindowClickListener;
import com.tencent.tencentmap.mapsdk.map.OnMarkerPressListener;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.xyz.bean.MapXYZ;
import com.xyz.utils.Constant;
import com.xyz.utils.Debuger;
import com.xyz.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own location listener, marker-press listener and info-window listener, so the map
 * controller and the location manager call straight back into this fragment.
 */
public class MapFragmentActivity extends Fragment implements
		TencentLocationListener, OnMarkerPressListener,
		OnInforWindowClickListener {
	private View view = null;
	// 腾讯地图
	private MapView mapView = null;
	private MapController mapController = null;// 地图控制
	private MapController mapController1 = null;// 地图控制
	private Marker mMarker;
	private Marker marker = null;
	private LatLng mLatLng;
	private Circle mCircle;
	private Polygon mpPolygon;
	private Polyline mPolyline;
	/** 点图 */
	private GeoPoint mGeoPoint;
	private Button btnMarker;
	private Button btnAnimate;
	private Button btnGeometry;

	private ImageView plus = null;
	private ImageView minus = null;
	private ImageView loc = null;
	/**
	 * Current map zoom, kept between 3 and 19 by the plus and minus buttons and reapplied in
	 * onResume, so the level survives a pause.
	 */
	private int zoomLevel = 15;
	private Context ctx = null;

	LinearLayout jingdian;
	LinearLayout jiudian;
	LinearLayout tingche;
	LinearLayout zhusu;
	LinearLayout lonpp;
	/**
	 * Category menu popup built once in onCreateView from the popup layout; every category row and
	 * the qwttt row dismiss it before acting.
	 */
	PopupWindow pop;
	View vo;

	/**
	 * Not read by any method in this class.
	 */
	int id_2 = 2131169285;
	public static final String YOU_MAP = "http://203.0.113.10/mxh/wap.php/map/map_list";
	/**
	 * One HTTP client created in onCreateView and shared by all three list loaders; it must exist
	 * before any category row is tapped.
	 */
	FinalHttp finalhttp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Debuger.log_w("MapFragmentActivity onCreateView");
		// The map layout is inflated first because every findViewById below and mapView.onCreate
		// depend on it.
		this.view = inflater.inflate(R.layout.tencent_map, null);
		finalhttp = new FinalHttp();


		// The popup content must be inflated before bujuZhujian runs, since that method looks up
		// each category row inside vo.
		LayoutInflater li=LayoutInflater.from(getActivity());
		vo=li.inflate(R.layout.popup, null);
		pop=new PopupWindow(vo, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
		pop.setAnimationStyle(R.style.Anima);
		// An empty background drawable is set so that touches outside the popup can dismiss it,
		// together with setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		bujuZhujian();


		// ctx is assigned after bujuZhujian, which is fine because the handlers there only read
		// ctx when they are clicked.
		ctx = getActivity();
		// 初始化组件
		this.mainLayout = ((FrameLayout) this.view
				.findViewById(R.id.frame_layout));
		this.mapView = ((MapView) this.view.findViewById(R.id.map));
		// 创建地图
		mapView.onCreate(savedInstanceState);

		// The controller is taken once here; the zoom, locate and category handlers and onResume
		// all go through this same instance.
		this.mapController = mapView.getController();// 取得地图操控器，用于改变地图状态
		// 添加监听事件
		mapController.setOnMarkerClickListener(this);
		mapController.setOnInforWindowClickListener(this);

		this.plus = ((ImageView) this.view.findViewById(R.id.img_plus));
		this.minus = ((ImageView) this.view.findViewById(R.id.img_minuse));
		this.loc = ((ImageView) this.view.findViewById(R.id.img_loc));
		this.streetImg = (ImageView) this.view.findViewById(R.id.img_street);
		LinearLayout map_hangpai=(LinearLayout) this.view.findViewById(R.id.map_hangpai);
		LinearLayout map_jiejing=(LinearLayout) this.view.findViewById(R.id.map_jiejing);
		LinearLayout map_popup=(LinearLayout) this.view.findViewById(R.id.popup);
		LinearLayout popup_up=(LinearLayout) vo.findViewById(R.id.qwttt);
		popup_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
			}
		});
		ImageView view=(ImageView) this.view.findViewById(R.id.img_hunan);
		// Opens the search screen with request code 100 and the last known position; the chosen
		// place comes back through onActivityResult.
		view.setOnClickListener(v -> startActivityForResult(new Intent(ctx, SearchActivity.class).putExtra("lat", Constant.lat).putExtra("lng", Constant.lng), 100));
		map_popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing isOpq returns marker popups to category mode, showing title, address
				// and image and opening the detail screen on tap.
				isOpq  = false ;
				if(pop.isShowing()){
					pop.dismiss();
				}else{
					// showAsDropDown places the popup below the anchor, and the negative y offset
					// of the anchor's height lifts it up to the anchor's top edge.
					pop.showAsDropDown(map_popup, 0, -map_popup.getHeight());
				}
			}
		});
		map_hangpai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// biaoQian clears every overlay and adds the fixed points first; then isOpq
				// switches popups to the mode that labels those points and opens the panorama
				// viewer.
				biaoQian();
				// GeoPoint takes integer microdegrees, the same degrees times 1E6 scaling used
				// elsewhere in this class.
				mGeoPoint = new GeoPoint(28193103, 112902499);
				isOpq = true ;
				mapController.animateTo(mGeoPoint);
			}
		});

		this.plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The zoom is checked before it changes: at 19 a toast is shown and the level
				// stays put, while at 18 the pre-increment sets the map to 19.
				if (zoomLevel >= 19) {
					Toast.makeText(ctx, "已经达到最大", Toast.LENGTH_SHORT).show();
					return;
				}
				mapController.setZoom(++zoomLevel);

			}
		});
		this.minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the plus button with a floor of 3: at 4 the pre-decrement sets 3, and
				// at 3 only the toast appears.
				if (zoomLevel <= 3) {
					Toast.makeText(ctx, "已经达到最小", Toast.LENGTH_SHORT).show();
					return;
				}

				mapController.setZoom(--zoomLevel);

			}
		});
		this.loc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting isFirst again makes the next fix in onLocationChanged replace the
				// own-position marker and recentre the map.
				isFirst = true;
				locationManager.requestLocationUpdates(request,
						MapFragmentActivity.this);

			}
		});


		
		map_jiejing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the last coordinates that onLocationChanged copied into Constant, which
				// are 0 until the first valid fix.
				Intent intent = new Intent(ctx,PanoramaActivity.class);
				intent.putExtra("lat", Constant.lat);
				intent.putExtra("lng", Constant.lng);
				startActivity(intent);
			}
		});

		// init runs last so location callbacks, which use mapView and mapController, only start
		// once both are set.
		init();

		return this.view;
	}

	/**
	 * Wires each row of the category popup. Every row follows the same steps: dismiss the popup,
	 * clear all overlays, refresh, animate to a fixed centre, then call getJiuDianList with its
	 * own type code (jingdian 1, cesuo 2, tingche 3, jiudian 4, zhusu 5, shangjia 6, loupan 7,
	 * xuexiao 8).
	 */
	private void bujuZhujian(){
		this.jiudian = ((LinearLayout) vo.findViewById(R.id.jiudian));// 酒店
		this.jiudian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				// Overlays are cleared before the request is sent so markers of the previous
				// category do not mix with the new list when it arrives.
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28201560, 112891640);
				mapController.animateTo(mGeoPoint);
				// The request is asynchronous; markers appear later in the AjaxCallBack, after the
				// camera has already begun moving.
				getJiuDianList(4);
			}
		});


		this.jingdian = ((LinearLayout) vo.findViewById(R.id.jingdian));// 景点
		LinearLayout cesuo = ((LinearLayout) vo.findViewById(R.id.cesuo));// 厕所
		cesuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28178636, 112893963);
				mapController.animateTo(mGeoPoint);
				getJiuDianList(2);
			}
		});
		zhusu = ((LinearLayout) vo.findViewById(R.id.zhushu));//住宿
		zhusu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28187865, 112888513);
				mapController.animateTo(mGeoPoint);
				getJiuDianList(5);
			}
		});
		this.tingche = ((LinearLayout) vo.findViewById(R.id.tingche));//// 停车场
		tingche.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28193560, 112899790);
				mapController.animateTo(mGeoPoint);
				getJiuDianList(3);
			}
		});
		this.jingdian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28184801, 112897353);
				mapController.animateTo(mGeoPoint);
				getJiuDianList(1);
			}
		});
		LinearLayout loupan = ((LinearLayout) vo.findViewById(R.id.loupan));
		loupan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28196940, 112882930);
				mapController.animateTo(mGeoPoint);
				getJiuDianList(7);
			}
		});
		LinearLayout xuexiao = ((LinearLayout) vo.findViewById(R.id.xuexiao));
		xuexiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28188160, 112878470);
				mapController.animateTo(mGeoPoint);
				getJiuDianList(8);
				
			}
		});
		LinearLayout shangjia = ((LinearLayout) vo.findViewById(R.id.shangjia));
		shangjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing()){
					pop.dismiss();
				}
				mapView.clearAllOverlays();
				mapView.refreshMap();
				mGeoPoint = new GeoPoint(28192130, 112898540);
				mapController.animateTo(mGeoPoint);
				getJiuDianList(6);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Debuger.log_e("onActivityResult:", "is dsds");
		switch (requestCode) {
		case 100:
			// Only request code 100 from the search button is handled; any other result or a
			// cancelled search leaves the map unchanged.
			if (resultCode == getActivity().RESULT_OK) {
				Debuger.log_e("resultCode:", "is resultCode");
				double latLoc = data.getDoubleExtra("lat", 0);
				double lngLoc = data.getDoubleExtra("lng", 0);
				String title = data.getStringExtra("title");
				String address = data.getStringExtra("address");
				// Kept in a field; no method in this class reads it afterwards.
				adrLoc = new LatLng(latLoc, lngLoc);
				// 标记
				GeoPoint p1 = new GeoPoint((int) (latLoc * 1E6),
						(int) (lngLoc * 1E6));
				// The chosen place is added as a non-draggable overlay item carrying the returned
				// title and address, and the map then animates to it.
				OverlayItem oiFixed = new OverlayItem(p1, title, address);
				oiFixed.setDragable(false);
				mapView.add(oiFixed);
				mapController.animateTo(new GeoPoint((int) (latLoc * 1E6),
						(int) (lngLoc * 1E6)));
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Debuger.log_w("onResume1");
		// The map must be resumed before the zoom is reapplied from the zoomLevel field.
		mapView.onResume();
		// 设置地图状态
		mapController.setZoom(zoomLevel);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location updates are removed here, so callbacks stop once the fragment is destroyed; the
		// null check covers the case where init never ran.
		mapView.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}


	/**
	 * Request built in init and reused by the locate button when it asks for updates again.
	 */
	TencentLocationRequest request = null;
	TencentLocationManager manager = null;

	/**
	 * Last reported position; 0 means no valid fix yet, and onLocationChanged ignores updates
	 * while either value is 0.
	 */
	double lat = 0;
	double lng = 0;
	TencentLocationManager locationManager = null;
	/**
	 * True until the first valid fix has placed the own-position marker; the locate button sets it
	 * back to true.
	 */
	boolean isFirst = true;

	/**
	 * Popup mode switch read by showMarkerPop at display time and again when its popup is tapped.
	 */
	boolean isOpq = false ;

	private RelativeLayout topLayout = null;
	private FrameLayout mapFrame = null;
	private FrameLayout mainLayout = null;
	private ImageView streetImg = null;
	private int widthTopLayout = 0, heightTopLayout = 0;
	private String[] strs = new String[] { "酒店", "餐饮", "购物", "电影院", "景点",
			"银行", "超市", "地铁" };
	private ArrayList<String> stringArray;
	private GridPop gridpop;
	private GridView gv;
	private LatLng adrLoc = null;

	/**
	 * Creates a location request that may use cached fixes and registers this fragment with the
	 * location manager, so fixes start arriving in onLocationChanged.
	 */
	private void init() {

		this.request = TencentLocationRequest.create();
		this.request
				.setRequestLevel(1);
		this.request.setAllowCache(true);

		this.locationManager = TencentLocationManager.getInstance(this.ctx);
		this.locationManager.requestLocationUpdates(this.request, this);

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
	}

	@Override
	public void onLocationChanged(TencentLocation location, int errorNo,
			String reason) {
		// On an error code the previous lat and lng are kept, so a failed update can still pass
		// the zero check below and refresh Constant with old values.
		if (errorNo == 0) {
			this.lat = location.getLatitude();
			this.lng = location.getLongitude();
			String dName = location.getName();
			String address = location.getAddress();

		}
		// Either coordinate still at 0 means no fix has ever succeeded, so nothing is stored or
		// drawn.
		if ((0.0D == this.lat) || (0.0D == this.lng)) {
			return;
		}
		// 记录当前的经纬度
		Constant.lat = this.lat;
		Constant.lng = this.lng;
		if (isFirst) {
			Log.e("isFirst:", "" + isFirst);
			// The old own-position marker is removed before a new one is added, so at most one
			// stays on the map through this path.
			if (mMarker != null) {
				Log.e("mMarker:", "mMarker is null");
				mapView.removeOverlay(mMarker);
			}
			mLatLng = new LatLng(lat, lng);
			// The marker has no title, which showMarkerPop uses to show no popup when it is
			// pressed.
			mMarker = mapView.addMarker(new MarkerOptions()
					.icon(BitmapDescriptorFactory.defaultMarker())
					.position(mLatLng).draggable(true));
			mapController.animateTo(new GeoPoint((int) (lat * 1E6),
					(int) (lng * 1E6)));
			// Later fixes only update lat, lng and Constant without moving the marker or the
			// camera.
			isFirst = false;
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}
	List<MapXYZ> beans;
	List<MapXYZ> list;
	List<MapXYZ> list1;
	List<MapXYZ> ll;
	/**
	 * Posts the type code to the list service and, on code "10000", parses map_list into list
	 * while drawing both a Marker and an OverlayItem for each entry at X as latitude and Y as
	 * longitude.
	 */
	public void getDataList(final int type){
		AjaxParams ap=new AjaxParams();
		ap.put("type", ""+type);
		finalhttp.post(YOU_MAP,ap,new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Log.i("", "==========" + s);
				JSONObject object;
				try {
					object = new JSONObject(s);
					String code=object.optString("code");
					// Any other code is ignored, and list keeps whatever the previous response
					// left in it.
					if("10000".equals(code)){
						list = new ArrayList<MapXYZ>();
						String data=object.optString("map_list");
						JSONArray ja=new JSONArray(data);
						for (int i1 = 0; i1 < ja.length(); i1++) {
							JSONObject jb=ja.getJSONObject(i1);
							MapXYZ mx=new MapXYZ();
							mx.setId(jb.getString("id"));
							mx.setTitle(jb.getString("title"));
							mx.setX(jb.getString("X"));
							mx.setY(jb.getString("Y"));
							mx.setImg(jb.getString("img"));
							mx.setAddress(jb.getString("address"));
							list.add(mx);
							marker = mapView.addMarker(new MarkerOptions()
									.position(new LatLng(Double.parseDouble(jb.getString("X")),Double.parseDouble(jb.getString("Y"))))
									.icon(BitmapDescriptorFactory.defaultMarker()));
							marker.setTitle(jb.getString("title"));
							// The numeric id is carried in the marker's period so the press
							// handler can pass it on to showMarkerPop2.
							marker.setPeriod(Integer.parseInt(jb.getString("id")));
							GeoPoint gp1 = new GeoPoint((int) ((Float.parseFloat(jb.getString("X"))) * 1E6),(int) ((Float.parseFloat(jb.getString("Y"))) * 1E6));
							OverlayItem ol1 = new OverlayItem(gp1, "", "");
							ol1.setDragable(false);
							mapView.add(ol1);
							// The click listener is set again on every loop pass; each call sets
							// the same showMarkerPop2 handler.
							mapController1 = mapView.getController();// 取得地图操控器，用于改变地图状态
							// 添加监听事件
							mapController1.setOnMarkerClickListener(new OnMarkerPressListener() {
								@Override
								public void onMarkerPressed(Marker marker) {
									showMarkerPop2(marker.getTitle(), marker.getSnippet(), marker.getPosition().getLatitude(),marker.getPosition().getLongitude(), marker.getPeriod());

								}
							});
							Log.e("asdf", "------"+jb.getString("X"));
						}
					  // One refresh after the loop draws all markers added in the pass.
					  mapView.refreshMap();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

			}

		});
	}


	/**
	 * Posts the type code and parses map_list into list, but the drawn overlays are four fixed
	 * points added after the loop, independent of the response entries.
	 */
	public void getTingcheList(final int type){
		AjaxParams ap=new AjaxParams();
		ap.put("type", ""+type);
		finalhttp.post(YOU_MAP,ap,new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Log.i("", "==========" + s);
				JSONObject object;
				try {
					object = new JSONObject(s);
					String code=object.optString("code");
					if("10000".equals(code)){
						list = new ArrayList<MapXYZ>();
						String data=object.optString("map_list");
						JSONArray ja=new JSONArray(data);
						for (int i1 = 0; i1 < ja.length(); i1++) {
							JSONObject jb=ja.getJSONObject(i1);
							MapXYZ mx=new MapXYZ();
							mx.setId(jb.getString("id"));
							mx.setTitle(jb.getString("title"));
							mx.setX(jb.getString("X"));
							mx.setY(jb.getString("Y"));
							mx.setImg(jb.getString("img"));
							mx.setAddress(jb.getString("address"));
							list.add(mx);
							Log.e("asdf", "------"+jb.getString("X"));
						}
						GeoPoint gp1 = new GeoPoint(28193560, 112899790);
						OverlayItem ol1 = new OverlayItem(gp1, "", "");
						ol1.setDragable(false);
						mapView.add(ol1);
						GeoPoint gp2 = new GeoPoint(28187280, 112903270);
						OverlayItem ol2 = new OverlayItem(gp2, "", "");
						ol2.setDragable(false);
						mapView.add(ol2);

						GeoPoint gp3 = new GeoPoint(28186040, 112901040);
						OverlayItem ol3 = new OverlayItem(gp3, "", "");
						ol3.setDragable(false);
						mapView.add(ol3);

						GeoPoint gp4 = new GeoPoint(28208060, 112909870);
						OverlayItem ol4 = new OverlayItem(gp4, "", "");
						ol4.setDragable(false);
						mapView.add(ol4);

						mapView.refreshMap();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

			}

		});
	}

	/**
	 * Loader used by every category row. Each entry becomes one marker whose title is title and
	 * img joined by ';', whose snippet is the address and whose period is the numeric id;
	 * showMarkerPop later splits that title back apart.
	 */
	public void getJiuDianList(final int type){
		AjaxParams ap=new AjaxParams();
		ap.put("type", ""+type);
		finalhttp.post(YOU_MAP,ap,new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Log.i("", "==========" + s);
				JSONObject object;
				try {
					object = new JSONObject(s);
					String code=object.optString("code");
					if("10000".equals(code)){
						// list is replaced on each successful response, so it holds only the
						// latest category.
						list = new ArrayList<MapXYZ>();
						String data=object.optString("map_list");
						JSONArray ja=new JSONArray(data);
						for (int i1 = 0; i1 < ja.length(); i1++) {
							JSONObject jb=ja.getJSONObject(i1);
							MapXYZ mx=new MapXYZ();
							mx.setId(jb.getString("id"));
							mx.setTitle(jb.getString("title"));
							mx.setX(jb.getString("X"));
							mx.setY(jb.getString("Y"));
							mx.setImg(jb.getString("img"));
							mx.setAddress(jb.getString("address"));
							// A non-numeric "X", "Y" or "id" throws NumberFormatException and a
							// missing key throws JSONException. Either ends the loop, and markers
							// added before it stay on the map.
							LatLng la = new LatLng(Double.parseDouble(jb.getString("X")),Double.parseDouble(jb.getString("Y")));


							// Example: title "A" and img "u" give the marker title "A;u", so the
							// popup shows "A" and loads "u" as the image.
							mapView.addMarker(new MarkerOptions()
									.position(la).title(jb.getString("title")+";"+jb.getString("img")).icon(BitmapDescriptorFactory.defaultMarker())
									.draggable(true).period(Integer.parseInt(jb.getString("id"))).snippet(jb.getString("address")));

							list.add(mx);
							Log.e("asdf", "------"+jb.getString("X"));
						}

						// The refresh happens only when the whole array has been read; after an
						// exception the markers already added are drawn whenever the map next
						// refreshes.
						mapView.refreshMap();
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

			}

		});
	}

	@Override
	public void onInforWindowClick(Marker arg0) {

	}

	@Override
	public void onMarkerPressed(Marker arg0) {
		Debuger.log_w("info:", arg0.getTitle() + "," + arg0.getSnippet() + ","
				+ arg0.getId());

		// The period (the entry id) is turned into a string and used as the "id" extra when the
		// popup is tapped in category mode.
		showMarkerPop(arg0.getTitle(), arg0.getSnippet(), arg0.getPosition()
				.getLatitude(), arg0.getPosition().getLongitude(),arg0.getPeriod()+"");

	}

	/**
	 * 自定义弹出窗
	 */
	private void showMarkerPop(String title, String address, double lat,
			double lng,String id1) {
		// Builds a focusable popup centred on screen, lifted 80 dp above centre, and fills it
		// according to isOpq.
		if (title == null) return; // the own position marker has no title and no popup
		// 获取弹出窗视图
		View view = View.inflate(getActivity(), R.layout.marker_pop, null);
		// 从系统服务获取窗口管理器
		WindowManager window = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		// 获得屏幕的宽度
		int width = window.getDefaultDisplay().getWidth();
		// 创建一个PopupWindow，并指定其背景和大小等
		final PopupWindow popWin = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popWin.setFocusable(true); // 设置PopupWindow可获得焦点
		popWin.setOutsideTouchable(true); // 设置PopupWindow可点击外部取消
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.showAtLocation(view, Gravity.CENTER, 0,
				-DensityUtil.dip2px(ctx, 80));// 设置PopupWindow的位置

		ImageView xiaotu = (ImageView) view.findViewById(R.id.img_123);
		TextView titleTv = (TextView) view
				.findViewById(R.id.tv_title_marker_pop);
		TextView titlemi = (TextView) view.findViewById(R.id.tv_title_marker_popyu);
		String titleText = title;
		// In the category branch the part before ';' is shown and the part after it, if any, is
		// loaded as the image.
		String [] titleParts= titleText.split(";");
		if(!isOpq){
			titleTv.setText(titleParts[0]);
			titlemi.setText(address);
			FinalBitmap bitmapLoader = FinalBitmap.create(getActivity());
			if (titleParts.length > 1) bitmapLoader.display(xiaotu, titleParts[1]);
		}else{
			// In hangpai mode the label is picked by comparing the pressed position with fixed
			// values; because each test uses ||, a match on latitude alone or longitude alone is
			// enough, and the first matching test wins. With no match, the title view keeps its
			// layout text.
			if(lat == 28.180461 || lng == 112.898778 ){
				titleTv.setText("桃花岭公园航拍全景");
			}
			else if(lat == 28.175272 || lng == 112.901038 ){
				titleTv.setText("潭影湖航拍全景");
			}
			else if(lat == 28.194373 || lng == 112.909889 ){
				titleTv.setText("白沙滩航拍全景");
			}
			else if(lat == 28.192834 || lng == 112.914633 ){
				titleTv.setText("梅溪湖湖泊航拍全景");
			}
			else if(lat == 28.193834 || lng == 112.914784 ){
				titleTv.setText("节庆岛航拍全景");
			}
			else if(lat == 28.187468 || lng == 112.887495 ){
				titleTv.setText("摩天轮航拍全景");
			}
			else if(lat == 28.181831 || lng == 112.898015 ){
				titleTv.setText("梅溪湖落日航拍全景");
			}
			else if(lat == 28.179064 || lng == 112.888216 ){
				titleTv.setText("梅溪湖湖泊落日景航拍全景");
			}
			else if(lat == 28.188638 || lng == 112.898555 ){
				titleTv.setText("长沙之星航拍全景");
			}
			else if(lat == 28.193102 || lng == 112.902498 ){
				titleTv.setText("钻石宫航拍全景");
			}
		}


		// A marker at exactly the stored own position closes the popup at once, so it never gets a
		// tap handler.
		if(lat == Constant.lat && lng == Constant.lng){
			popWin.dismiss();
		}else{

			view.findViewById(R.id.layout_marker_pop).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// isOpq is read when the popup is tapped, not when it was opened, so
							// pressing the category or hangpai button in between changes which
							// screen opens.
							if(!isOpq){
								Intent inon  = new Intent(ctx,MapSearchActivity.class);
								inon.putExtra("id", id1);
								Log.e("222", "*****************"+id1);
								startActivity(inon);
							}else{

								// Hangpai mode hands the pressed coordinates to the panorama
								// viewer.
								Intent intent = new Intent(ctx,com.xyz.panorama.pictrue.MainActivity.class);
								intent.putExtra("lat", lat);
								intent.putExtra("lng", lng);
								Log.e("111", lat+";"+lng);
								startActivity(intent);

							System.out.println("asdfasdfasdfasdfasdfasdfasdfasdfasdfasd");

							}


						}
					});

		}


	}

	/**
	 * Second popup used by markers from getDataList: it shows the title only and, when tapped,
	 * opens the detail screen with the id passed as the "iod" extra.
	 */
	private void showMarkerPop2(String title, String address, double lat,
			double lng,int iod) {
		// 获取弹出窗视图
		View view = View.inflate(getActivity(), R.layout.marker_pop, null);

		// 从系统服务获取窗口管理器
		WindowManager window = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		// 获得屏幕的宽度
		int width = window.getDefaultDisplay().getWidth();
		// 创建一个PopupWindow，并指定其背景和大小等
		final PopupWindow popWin = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popWin.setFocusable(true); // 设置PopupWindow可获得焦点
		popWin.setOutsideTouchable(true); // 设置PopupWindow可点击外部取消
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.showAtLocation(view, Gravity.CENTER, 0,
				-DensityUtil.dip2px(ctx, 80));// 设置PopupWindow的位置

		TextView titleTv = (TextView) view
				.findViewById(R.id.tv_title_marker_pop);
		titleTv.setText(title);
		if (!popWin.isShowing()) {
			popWin.dismiss();
		} else {

			view.findViewById(R.id.layout_marker_pop).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ctx,MapSearchActivity.class);
							intent.putExtra("iod",""+iod);
							startActivity(intent);
							System.out.println("asdfasdfasdfasdfasdfasdfasdfasdfasdfasd");
						}
					});

		}
	}

	/**
	 * 添加指定坐标到地图上
	 */
	public void addMarker(int x, int y) {

		// The arguments are whole degrees, so only integer positions are possible: x = 28 gives
		// 28000000 microdegrees.
		GeoPoint gp = new GeoPoint((int) (x * 1E6), (int) (y * 1E6));
		OverlayItem oitem = new OverlayItem(gp, "", "");
		oitem.setDragable(false);
		mapView.add(oitem);

	}

	OverlayItem oiFixed;
	OverlayItem oiFixed2;
	OverlayItem oiFixed3;
	OverlayItem oiFixed4;
	OverlayItem oiFixed5;
	OverlayItem oiFixed6;
	OverlayItem oiFixed7;
	OverlayItem oiFixed8;
	/**
	 * Clears every overlay and adds ten fixed non-draggable points, then refreshes once more so
	 * they are drawn. Most of these latitudes match the values tested in showMarkerPop's hangpai
	 * branch, which supplies their labels.
	 */
	public void biaoQian(){
		mapView.clearAllOverlays();
		mapView.refreshMap();

		GeoPoint p1 = new GeoPoint(28187468, 112887495);
		oiFixed = new OverlayItem(p1, "", "");
		oiFixed.setDragable(false);
		mapView.add(oiFixed);


		GeoPoint p2 = new GeoPoint(28180461, 112898778);
		oiFixed2 = new OverlayItem(p2, "", "");
		oiFixed2.setDragable(false);
		mapView.add(oiFixed2);


		GeoPoint p3 = new GeoPoint(28175272, 112901038);
		oiFixed3 = new OverlayItem(p3, "", "");
		oiFixed3.setDragable(false);
		mapView.add(oiFixed3);


		GeoPoint p4 = new GeoPoint(28194373, 112909889);
		oiFixed4 = new OverlayItem(p4, "", "");
		oiFixed4.setDragable(false);
		mapView.add(oiFixed4);

		GeoPoint p5 = new GeoPoint(28193834, 112914633);
		oiFixed5 = new OverlayItem(p5, "", "");
		oiFixed5.setDragable(false);
		mapView.add(oiFixed5);

		GeoPoint p6 = new GeoPoint(28193834, 112914784);
		oiFixed6 = new OverlayItem(p6, "", "");
		oiFixed6.setDragable(false);
		mapView.add(oiFixed6);

		GeoPoint p7 = new GeoPoint(28181831, 112898015);
		oiFixed7 = new OverlayItem(p7, "", "");
		oiFixed7.setDragable(false);
		mapView.add(oiFixed7);

		GeoPoint p8 = new GeoPoint(28179064, 112888216);
		OverlayItem oiFixed8 = new OverlayItem(p8, "", "");
		oiFixed8.setDragable(false);
		mapView.add(oiFixed8);

		GeoPoint p9 = new GeoPoint(28188638, 112898555);
		OverlayItem oiFixed9 = new OverlayItem(p9, "", "");
		oiFixed9.setDragable(false);
		mapView.add(oiFixed9);

		GeoPoint p10 = new GeoPoint(28193102, 112902498);
		OverlayItem oiFixed10 = new OverlayItem(p10, "", "");
		oiFixed10.setDragable(false);
		mapView.add(oiFixed10);
		mapView.refreshMap();
	}
}
