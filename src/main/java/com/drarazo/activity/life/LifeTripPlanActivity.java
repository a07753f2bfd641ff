/*
 * Loads a list of trip plans from the server and shows each as a tab in a TabHost whose tab strip
 * sits in a horizontal scroller. The success callback hands the parsed list to handler, which
 * stores it in lifeTripPlanBeans and adds one tab per plan, tagged "tab0", "tab1" and so on. The
 * activity is each tab's content factory, so createTabContent finds the plan by that tag in the
 * shared list and relies on handler having filled it first. Every touch also reaches the
 * GestureDetector, whose horizontal flings step to the neighbouring tab and scroll the strip
 * toward it.
 */
package com.drarazo.activity.life;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.bean.LifeTripPlanBean;
import com.drarazo.customer.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeTripPlanActivity extends BaseActivity implements GestureDetector.OnGestureListener,TabHost.TabContentFactory{

	private ImageView back;

	private FinalHttp finalHttp;

	private TextView headContent;

	private TextView headTitle;

	private TextView adviceTime;

	private TextView advicePrice;

	private ImageView contentImg;

	private TextView content;

	private FinalBitmap finalBitmap;

	/**
	 * Set by handler from the parsed response and read by createTabContent, which matches tab tags
	 * to plans by index.
	 */
	private ArrayList<LifeTripPlanBean> lifeTripPlanBeans;
	
	private View view;
	
	private HorizontalListView horizontalListView;

	/**
	 * Screen width in density-independent units from px2dip, compared against the tab strip width
	 * in hScrollManagment.
	 */
	private int screenWidth;
	
	private TabHost tbProductHost;

	private GestureDetector detector;

	private HorizontalScrollView hScroller;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is fed to the gesture detector before normal dispatch, so flings are caught
		// even over child views; the detector's result does not change the return value.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_trip_plan);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void findViewById() {
		finalHttp = new FinalHttp();
		back = (ImageView) findViewById(R.id.titlebar_back);
		// The activity is the listener, so onFling receives the flings seen in dispatchTouchEvent.
		detector = new GestureDetector(this);
		tbProductHost = (TabHost) findViewById(R.id.mm_tabhost);
		// setup() is required before adding tabs when the TabHost comes from a layout rather than
		// a TabActivity.
		tbProductHost.setup();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = px2dip(LifeTripPlanActivity.this,  dm.widthPixels);
		hScroller = (HorizontalScrollView) findViewById(R.id.hScroller_mytabhostactivity);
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
		showProgressDialog();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/play/travel", new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissProgressDialog();
				try {
					JSONObject object=new JSONObject(t);
					String code=object.optString("code");
					String msg=object.optString("msg");
					// Only code "10000" goes on to build tabs; any other code adds none, with the
					// progress dialog already dismissed.
					if("10000".equals(code)){
						String data=	object.optString("data");
						Gson gson=new Gson();
						List<LifeTripPlanBean> tripPlanBeans=gson.fromJson(data, new TypeToken<List<LifeTripPlanBean>>(){}.getType());
						// The list travels through handler as message 1, so the tabs are built in
						// handleMessage rather than inside the callback.
						Message message=handler.obtainMessage();
						message.obj=tripPlanBeans;
						message.what=1;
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

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				lifeTripPlanBeans=new ArrayList<LifeTripPlanBean>();
				lifeTripPlanBeans=(ArrayList<LifeTripPlanBean>) msg.obj;
				// One tab per plan in list order; the indicator is an inflated item view showing
				// the plan title, and the tag "tab"+i is what createTabContent later matches.
				for (int i = 0; i < lifeTripPlanBeans.size(); i++) {
					view=LayoutInflater.from(LifeTripPlanActivity.this).inflate(R.layout.life_trip_plan_hlistview_item, null);
					TextView tv_trip_name=(TextView) view.findViewById(R.id.life_trip_plan_name);
					tv_trip_name.setText(lifeTripPlanBeans.get(i).getTitle());
					tbProductHost.addTab(tbProductHost.newTabSpec("tab"+i)
							.setIndicator(view)
							.setContent(LifeTripPlanActivity.this));
					// Called after each add so the sign image marks only the current tab among
					// those added so far.
					updateTab(tbProductHost);
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Divides by the display density and rounds to nearest by adding 0.5 before truncating: 1080
	 * px at density 3.0 gives 360.5, truncated to 360.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Walks every indicator in the tab widget and shows the sign image only on the one whose index
	 * equals the current tab; the rest are made invisible but keep their space.
	 */
	private void updateTab(final TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			ImageView iv_trip_sign=(ImageView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.life_trip_plan_img);
			if (tabHost.getCurrentTab() == i) {
				iv_trip_sign.setVisibility(View.VISIBLE);
				iv_trip_sign.setImageResource(R.drawable.life_trip_plan_sign);
			} else {
				iv_trip_sign.setVisibility(View.INVISIBLE);
			}
		}
	}


	/**
	 * Installed from createTabContent; on each tab change it selects the tab by its tag, logs it,
	 * and refreshes the sign markers through updateTab.
	 */
	class OnTabChangedListener implements TabHost.OnTabChangeListener {
		public void onTabChanged(String tabId) {
				tbProductHost.setCurrentTabByTag(tabId);
				System.out.println("tabid "+tabId);
				System.out.println("curreny after: "+tbProductHost.getCurrentTabTag());
				updateTab(tbProductHost);
		}
	};
	
	@Override
	public View createTabContent(String tag) {
		View view=null;
		for (int i = 0; i < lifeTripPlanBeans.size(); i++) {
			if(tag.equals("tab"+i)){
				view=LayoutInflater.from(LifeTripPlanActivity.this).inflate(R.layout.tabcontent, null);
				headContent=(TextView) view.findViewById(R.id.life_trip_plan_head_content);
				headTitle=(TextView) view.findViewById(R.id.life_trip_plan_head_title);
				adviceTime=(TextView) view.findViewById(R.id.life_trip_plan_advice_time);
				advicePrice=(TextView) view.findViewById(R.id.life_trip_plan_advice_price);
				contentImg=(ImageView) view.findViewById(R.id.life_trip_plan_content_img);		
				content=(TextView) view.findViewById(R.id.life_trip_plan_content);
				tbProductHost.setOnTabChangedListener(new OnTabChangedListener());
				headContent.setText(lifeTripPlanBeans.get(i).getHead());
				headTitle.setText(lifeTripPlanBeans.get(i).getTitle());
				adviceTime.setText(lifeTripPlanBeans.get(i).getSuggest());
				advicePrice.setText(lifeTripPlanBeans.get(i).getTicket());
				content.setText(lifeTripPlanBeans.get(i).getContent());
				// A new FinalBitmap is created on each call and loads the plan's image URL into
				// contentImg.
				finalBitmap = FinalBitmap.create(getApplicationContext());
				finalBitmap.display(contentImg, lifeTripPlanBeans.get(i).getImg());
			}
		}
		return view;
	}

	/**
	 * Steps back one tab unless already on tab 0, then scrolls the strip toward the resulting
	 * index.
	 */
	public void flingLeft() {
		int action = tbProductHost.getCurrentTab();
		if (action != 0) {
			action -= 1;
			switchTab(action);
		}
		hScrollManagment(true, action);

	}

	/**
	 * Steps forward one tab unless already on the last; with 4 tabs, index 3 stays at 3 and only
	 * the scroll runs.
	 */
	public void flingRight() {
		int action = tbProductHost.getCurrentTab();
		if (action < tbProductHost.getTabWidget().getChildCount() - 1) {
			action += 1;
			switchTab(action);
		}
		hScrollManagment(false, action);
	}

	/**
	 * The worker thread only posts setCurrentTab to the TabHost's queue, so the switch itself runs
	 * on the UI thread after the current event is handled.
	 */
	private void switchTab(final int toTab) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				tbProductHost.post(new Runnable() {
					@Override
					public void run() {
						tbProductHost.setCurrentTab(toTab);
					}
				});
			}
		});
		thread.start();
	}

	private void hScrollManagment(boolean isToLeft, int curretTab) {
		int count = tbProductHost.getTabWidget().getChildCount();
		System.out.println("000111:hScrollManagment count=" + count);

		// 每个标签按179的宽度计算
		int totalWidth = count * 179;

		// Scrolls only when the strip, at 179 per tab, is wider than the screen: 2 tabs give 358,
		// which fits a 360-wide screen, while 3 give 537 and scroll. The direction flag does not
		// affect the position.
		if (totalWidth > screenWidth) {
			// Aims to centre the tab. For tab 3 with screenWidth 360, this scrolls to
			// (int) (3.5*179) - 180 = 446.
			int nextPosX = (int) ((curretTab + 0.5) * 179) - screenWidth/2 ;
			hScroller.smoothScrollTo(nextPosX, 0);
		}
	}

	/**
	 * This and the remaining gesture callbacks other than onFling do nothing and return false,
	 * leaving those events unconsumed.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// e1 is the press and e2 the release, so a difference below -120 means the finger
			// moved more than 120 px right, which goes to the previous tab; above 120 it moved
			// left, which goes to the next tab. Smaller moves are ignored, and any exception
			// returns false.
			if ((e1.getX()-e2.getX())< -120) {
				flingLeft();
				return true;
			} else if ((e1.getX()-e2.getX()) > 120) {
				flingRight();
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
