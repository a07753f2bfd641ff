/*
 * Shows one housing project's details and its location on a map. The project id and name come from
 * the launching Intent, and the id is posted to the house_detail endpoint. A reply with code
 * "10000" is mapped by Gson onto FindHouseDetailBean, whose fields fill the labelled text views,
 * two images, the phone number and the map centre. Its coordinates then go to Tencent's reverse
 * geocoder, whose answer fills the address line and places one fixed marker. Clicks close the
 * screen, collapse or expand the info block (its state kept in SharedPreHelper under the project
 * id), open the floor-plan image full screen, or place a call.
 */
package com.drarazo.activity.find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.activity.shop.LoadFailureActivity;
import com.drarazo.bean.FindHouseDetailBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;
import com.drarazo.util.ShowSinglePictureActivity;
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

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FindHouseDetailActivity extends MapActivity implements View.OnClickListener{
	private ImageView houseCall;
	private PopupWindow mPopupWindow;
	private int mScreenHeight;
	private int mScreenWidth;
	private ImageView houseHuxingImg;
	private FinalBitmap finalBitmap;
	private MapView mapView; 
	private ArrayList<FindHouseDetailBean> findHouseBeans;
	private String[] houseImg;
	private ImageView houseDetailImg;
	private RelativeLayout houseInfoTitle;
	private TextView traffic,houseMating,kaipan,ruzhu,wuye_type,chanquan_time,
				zhuangxiu_info,jianzhu_type,zhandi_mianji,jianzhu_mianji,all_user,house_address;
	private LinearLayout houseInfo;
	private ImageView houseDetailBack;
	private FinalHttp finalHttp;
	private ImageView huxingImg;
	private TextView tv_title;
	private String titleContent;
	private ImageView showMarkImg;
	private String showImgUrl;
	private String H_id;
	/**
	 * Built in the detail response and read again inside the geocoder callback, so the marker sits
	 * exactly on the map centre.
	 */
	private GeoPoint point;
	/**
	 * Stays null until a detail response arrives; the call button checks for this.
	 */
	private String houseTel;
	private Geo2AddressResultObject oj;
	/**
	 * Set once the marker is on the map. onResume refetches, and without this flag every geocoder
	 * reply would add another overlay at the same point.
	 */
	private boolean markerAdded;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_find_house_detail);
		// Clears any collapse state left by an earlier visit, so the first header tap on this
		// screen takes the collapse branch in onClick.
		SharedPreHelper.getInstance().delData("house_detail_up");
		initView();
		handControl();
	}
	
	/**
	 * Checks the network only on creation. When offline it opens LoadFailureActivity while this
	 * screen stays underneath.
	 */
	private void handControl(){
		if(NetUtils.hasNet(getApplicationContext())){
			getData();
		}else{
			Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this,LoadFailureActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are rebound and the data is fetched again each time the screen returns to the
		// foreground. On first launch, onCreate and onResume each send one request.
		initView();
		getData();
	}
	
	private void getData() {
		showProgressDialog();
		AjaxParams params = new AjaxParams();
		params.put("h_id", H_id);
		// Sends the project id as the form field h_id. The callbacks below run once the response
		// or failure comes back.
		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/house_detail",params, new AjaxCallBack<String>(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The dialog is dismissed before parsing, so an empty body, a non-"10000" code or
				// a JSON error still closes it. The second dismiss below finds the field null and
				// does nothing.
				dismissProgressDialog();
				try {
					if (!"".equals(t)) {
						Log.e("TAG",t);
						Debuger.log_e(t);
						dismissProgressDialog();
						JSONObject object = new JSONObject(t);
						String code = object.optString("code");
						if ("10000".equals(code)) {
							String data = object.optString("data");
							Gson gson = new Gson();
							final FindHouseDetailBean houseDetailBean = gson.fromJson(data, FindHouseDetailBean.class);
							kaipan.setText("开盘时间："+houseDetailBean.getOpen_time());
							ruzhu.setText("入住时间："+houseDetailBean.getStay_time());
							wuye_type.setText("物业类型："+houseDetailBean.getProperty_type());
							chanquan_time.setText("产权年限："+houseDetailBean.getProperty_time());
							zhuangxiu_info.setText("装修情况："+houseDetailBean.getFitment());
							jianzhu_type.setText("建筑类别："+houseDetailBean.getBuild_type());
							all_user.setText("总户数："+houseDetailBean.getHousehold_total());
							zhandi_mianji.setText("占地面积："+houseDetailBean.getFloor_space());
							jianzhu_mianji.setText("建筑面积："+houseDetailBean.getBuild_space());
							houseTel = houseDetailBean.getTel();
							traffic.setText(houseDetailBean.getTraffic());
							// The server separates items with HTML <br> tags, and a TextView shows
							// them literally. Turning them into newlines gives one item per line.
							houseMating.setText(houseDetailBean.getMating().replace("<br>","\n"));
							finalBitmap.display(huxingImg, houseDetailBean.getHouse_type());
							finalBitmap.display(houseDetailImg, houseDetailBean.getDetail_img());
							// Kept for the floor-plan click in onClick, which opens this same URL
							// full screen.
							showImgUrl = houseDetailBean.getHouse_type();
							MapController mapController = mapView.getController(); 
							// GeoPoint takes integer microdegrees, with X used as latitude and Y
							// as longitude. For example, 39.915 × 1E6 is 39915000, and the cast
							// drops any fraction left by float rounding.
							point = new GeoPoint((int)(houseDetailBean.getX().floatValue() * 1E6),   
							    (int)(houseDetailBean.getY().floatValue()  * 1E6));
							mapController.setCenter(point);
							//根据经纬度转换相应的信息
							Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(houseDetailBean.getX()).lng(houseDetailBean.getY())).get_poi(
						        true);
							TencentSearch api = new TencentSearch(getApplicationContext());
							api.geo2address(param, new HttpResponseListener() {
					            @Override
					            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
					                // A null object or null result changes nothing: the address
					                // line keeps its old text and no marker is added.
					                if (null != object) {
					                	oj = (Geo2AddressResultObject) object;
					                    if (null != oj.result) {
					                    	Log.e("TAG","address:"+oj.result.address);
					                    	house_address.setText("楼盘地址："+oj.result.address);
					                    	//markers 操作
					                    	OverlayItem oiFixed = new OverlayItem(point, oj.result.address,
				                                    "查看详情请点击进入详情页面!");
					                    	oiFixed.setDragable(false);   //覆盖物不可拖动	
					                    	if (!markerAdded) {
                                            	mapView.add(oiFixed);  //添加覆盖物
                                            	markerAdded = true;
					                    	}
					                    }
					                }
					            }
					            @Override
					            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					            }
					        });
						}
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
	
	
	/**
	 * Runs from both onCreate and onResume. Each run recreates the HTTP client and bitmap loader,
	 * rebinds every view and re-registers the click listeners.
	 */
	private void initView() {
		H_id = getIntent().getStringExtra("H_id");
		titleContent = getIntent().getStringExtra("H_name");
		finalHttp = new FinalHttp();
		finalBitmap = FinalBitmap.create(getApplicationContext());
		showMarkImg = (ImageView) findViewById(R.id.find_house_detail_show_img);
		kaipan = (TextView) findViewById(R.id.kaipan_time);
		ruzhu = (TextView) findViewById(R.id.ruzhu_time);
		wuye_type = (TextView) findViewById(R.id.wuye_type);
		chanquan_time = (TextView) findViewById(R.id.chanquan_time);
		zhuangxiu_info = (TextView) findViewById(R.id.zhuangxiu_info);
		jianzhu_type = (TextView) findViewById(R.id.build_type);
		all_user = (TextView) findViewById(R.id.all_users);
		zhandi_mianji = (TextView) findViewById(R.id.zhandi_mianji);
		jianzhu_mianji = (TextView) findViewById(R.id.build_mianji);
		houseInfo = (LinearLayout) findViewById(R.id.linear_house_info);
		houseInfoTitle = (RelativeLayout) findViewById(R.id.relayout);
		huxingImg = (ImageView) findViewById(R.id.find_house_detail_huxing_img);
		houseDetailImg = (ImageView) findViewById(R.id.find_house_detail_title_img);
		findHouseBeans = new ArrayList<FindHouseDetailBean>();
		houseDetailBack = (ImageView) findViewById(R.id.titlebar_back);
		house_address = (TextView) findViewById(R.id.house_address);
		traffic = (TextView) findViewById(R.id.house_detail_traffic);
		houseMating = (TextView) findViewById(R.id.house_detail_mating);
		houseCall = (ImageView) findViewById(R.id.fond_house_detail_call);
		tv_title = (TextView) findViewById(R.id.title_content);
		tv_title.setText(titleContent);
		mapView = (MapView) findViewById(R.id.house_detail_map);
		mapView.getProjection();   //获得Projection实例 
		// Zoom is set here, before any centre is known. The centre is applied later in the detail
		// response.
		mapView.getController().setZoom(15);
		houseDetailBack.setOnClickListener(FindHouseDetailActivity.this);
		houseInfoTitle.setOnClickListener(FindHouseDetailActivity.this);
		houseCall.setOnClickListener(FindHouseDetailActivity.this);
		huxingImg.setOnClickListener(FindHouseDetailActivity.this);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		    case R.id.titlebar_back:
		    	finish();
		    	break;
			case R.id.relayout:
				// A stored value equal to H_id means the block is currently collapsed, so this
				// branch expands it and clears the key. Otherwise the block is hidden and H_id is
				// stored. Keying on H_id keeps one project's collapsed state from applying to
				// another.
				if(SharedPreHelper.getInstance().getStringData("house_detail_up").equals(H_id)){
					houseInfo.setVisibility(View.VISIBLE);
					SharedPreHelper.getInstance().delData("house_detail_up");
					showMarkImg.setImageResource(R.drawable.find_house_detail_show);
				}else{
					houseInfo.setVisibility(View.GONE);
					SharedPreHelper.getInstance().setData("house_detail_up", H_id);
					showMarkImg.setImageResource(R.drawable.life_back_right);
				}
				break;
			case R.id.find_house_detail_huxing_img:
				// The picture viewer takes a list plus a start position. Here the list holds only
				// the floor-plan URL, so the position is 0.
				ArrayList<String> imgList = new ArrayList<String>();
				imgList.add(showImgUrl);
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ShowSinglePictureActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", imgList);	    						
				bundle.putString("img", showImgUrl);
				bundle.putInt("position", 0);	    						
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  //从Application Context启动需要此FLAG  
				getApplicationContext().startActivity(intent);
				break;
			case R.id.fond_house_detail_call:
				// Taps made before the detail response arrives are ignored.
				if (houseTel == null) {
					break;
				}
				// ACTION_CALL dials immediately rather than opening the dialer, which requires the
				// CALL_PHONE permission.
				Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ houseTel.toString()));
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				break;
		}
	}
	/**
	 * Works as a toggle: once a popup has been built, later calls only dismiss it. The url passed
	 * on those calls is not used.
	 */
	public void initPopupWindow(String url){
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
		}else{
			AddPopupWindow(url);
		}
	}
    
    @SuppressWarnings("deprecation")
	public void AddPopupWindow(String url){
    	// Full display size via the deprecated Display getters, hence the suppression. The popup
    	// covers the whole screen.
    	mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		mScreenWidth  = getWindowManager().getDefaultDisplay().getWidth(); 
		View popView  = (View) LayoutInflater.from(this).inflate(R.layout.find_house_detail_huxingtu_show, null);
        houseHuxingImg = (ImageView) popView.findViewById(R.id.find_house_detail_huxingtu);
        finalBitmap.display(houseHuxingImg, url);
        houseHuxingImg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the enlarged image dismisses the popup.
				mPopupWindow.dismiss();
			}
        });
        mPopupWindow = new PopupWindow(popView, mScreenWidth,mScreenHeight); 
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable, even an empty one, lets a PopupWindow dismiss on outside
		// touches on older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.setFocusable(true);
    }
    
    /**
     * Shared by showProgressDialog and dismissProgressDialog. It is null whenever no dialog is
     * showing after a dismiss.
     */
    ProgressDialog progressDialog;
    public void showProgressDialog(){
		// Any dialog still showing is dismissed first, so repeated requests do not stack dialogs.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(this, R.style.dialog);
		progressDialog.show();
		// ProgressDialog installs its own layout while being shown. Setting the custom layout
		// after show() keeps it from being overwritten.
		progressDialog.setContentView(R.layout.dialog_layout);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 60% of the screen width: on a 1080-pixel-wide display, lp.width becomes 648.
		lp.width = (int) (0.6 * getWindowManager().getDefaultDisplay().getWidth());
		window.setAttributes(lp);
		TextView textView = (TextView) progressDialog.findViewById(R.id.tvLoad);
		textView.setText(R.string.header_hint_refresh_loading);
	    progressDialog.setCanceledOnTouchOutside(false);
	}
	
	public void dismissProgressDialog(){
		// The reference is cleared only when a dialog is showing. A second call, like the one in
		// the detail response, does nothing.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
