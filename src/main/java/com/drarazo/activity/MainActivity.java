/*
 * Hosts five bottom-tab fragments in one container and swaps between them when a tab is tapped.
 * The starting tab comes from the optional "fragmentTab" intent extra. Switching hides the
 * fragment recorded in the shared static GloableParams.SAVEFRAGMENT and shows or adds the chosen
 * one, so defaultFragment must set that field before switchFragment first runs. A first back press
 * arms a three-second window, and a second press inside it closes every activity registered with
 * Custom_BackTask and kills the process.
 */
package com.drarazo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.backtask.Custom_BackTask;
import com.drarazo.common.GloableParams;
import com.drarazo.fragment.FragmentMainFind;
import com.drarazo.fragment.FragmentMainLife;
import com.drarazo.fragment.FragmentMainPersonal;
import com.drarazo.fragment.FragmentMainShop;
import com.drarazo.util.Debuger;
import com.xyz.map.MapFragmentActivity;

public class MainActivity extends FragmentActivity implements View.OnClickListener{
	
	private LinearLayout main_find_layout = null;
	private ImageView main_find_imageView = null;
	private TextView main_find_textView = null;
	private LinearLayout main_map_layout = null;
	private ImageView main_map_imageView = null;
	private TextView main_map_textView = null;
	private LinearLayout main_shop_layout = null;
	private ImageView main_shop_imageView = null;
	private TextView main_shop_textView = null;
	private LinearLayout main_life_layout = null;
	private ImageView main_life_imageView = null;
	private TextView main_life_textView = null;
	private LinearLayout main_personal_layout = null;
	private ImageView main_personal_imageView = null;
	private TextView main_personal_textView = null;
	
	/**
	 * Raw "fragmentTab" extra from the launching intent, or null when the extra is absent.
	 */
	private String fragmentTab;
	
	
	/**
	 * True only between a first back press and the end of the countdown; a back press while it is
	 * true exits the app.
	 */
	private boolean isQuit = false;
	private TimeCount timeCount;
	
	/**
	 * Each tab's fragment is created once per activity instance and reused, so hiding and showing
	 * it keeps its views and state.
	 */
	private FragmentMainFind frgFind = new FragmentMainFind();
	private MapFragmentActivity frgMap = new MapFragmentActivity();
	private FragmentMainShop frgShop = new FragmentMainShop();
	private FragmentMainLife frgLife = new FragmentMainLife();
	private FragmentMainPersonal frgPersonal = new FragmentMainPersonal();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A window feature must be requested before the content view is set, so this call has to
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// Registers the activity so that finishAllActivity in onKeyDown also closes it.
		Custom_BackTask.getCustom_BackTask().addActivity(this);

		initView();
		
	}
	
	private void initView(){
		Intent intent = getIntent();
 		fragmentTab = intent.getStringExtra("fragmentTab");
 		
		initBottomTab();
		Log.e("TAG", "........................." + fragmentTab);
		// With no extra the find tab opens; "4" opens the personal tab and "3" the life tab. Any
		// other string matches neither check, so nothing is placed in the container here.
		if (fragmentTab == null) {
			defaultFragment(frgFind);
			selectedBottomTab(1);
		} else {
			if (fragmentTab.equals("4")) {
				defaultFragment(frgPersonal);
				selectedBottomTab(5);
			}
			if (fragmentTab.equals("3")) {
				defaultFragment(frgLife);
				selectedBottomTab(4);
			}
		}
	}
	
	
	private void initBottomTab(){
		main_find_layout = (LinearLayout) findViewById(R.id.main_find_layout);
		main_find_imageView = (ImageView) findViewById(R.id.main_find_imageView);
		main_find_textView = (TextView) findViewById(R.id.main_find_textView);
		
		main_map_layout = (LinearLayout) findViewById(R.id.main_map_layout);
		main_map_imageView = (ImageView) findViewById(R.id.main_map_imageView);
		main_map_textView = (TextView) findViewById(R.id.main_map_textView);
		
		main_shop_layout = (LinearLayout) findViewById(R.id.main_shop_layout);
		main_shop_imageView = (ImageView) findViewById(R.id.main_shop_imageView);
		main_shop_textView = (TextView) findViewById(R.id.main_shop_textView);
		
		main_life_layout = (LinearLayout) findViewById(R.id.main_life_layout);
		main_life_imageView = (ImageView) findViewById(R.id.main_life_imageView);
		main_life_textView = (TextView) findViewById(R.id.main_life_textView);
		
		main_personal_layout = (LinearLayout) findViewById(R.id.main_personal_layout);
		main_personal_imageView = (ImageView) findViewById(R.id.main_personal_imageView);
		main_personal_textView = (TextView) findViewById(R.id.main_personal_textView);
		
		// Every tab layout reports to this activity's onClick, which dispatches on the view id.
		main_find_layout.setOnClickListener(this);
		main_map_layout.setOnClickListener(this);
		main_life_layout.setOnClickListener(this);
		main_personal_layout.setOnClickListener(this);
		main_shop_layout.setOnClickListener(this);
	}
	
	
	/**
	 * 默认Fragment
	 * @param frg
	 */
	private void defaultFragment(Fragment frg){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.main_frameLayout, frg);
		// Unlike commit, this does not throw if the activity's state has already been saved, at
		// the cost of the change possibly being lost on restore.
		ft.commitAllowingStateLoss();
		
		// switchFragment reads this field to know which fragment is on screen and must be hidden.
		GloableParams.SAVEFRAGMENT = frg;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_find_layout: 
			selectedBottomTab(1);
			switchFragment(frgFind);
			break;
		case R.id.main_map_layout:
			switchFragment(frgMap);
			selectedBottomTab(2);
			break;
		case R.id.main_shop_layout:
			switchFragment(frgShop);
			selectedBottomTab(3);
			break;
		case R.id.main_life_layout:
			switchFragment(frgLife);
			selectedBottomTab(4);
			break;
		case R.id.main_personal_layout:
			switchFragment(frgPersonal);
			selectedBottomTab(5);
			break;

		default:
			break;
		}
	}
	
	
	
	
	/**
	 * 切换Fragment
	 * @param frg
	 */
	private void switchFragment(Fragment frg){
		// Tapping the tab that is already showing does nothing.
		if (frg != GloableParams.SAVEFRAGMENT) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// On a first visit the fragment is added beside the hidden one; on later visits the
			// existing instance is shown again, so its views are not rebuilt.
			if (!frg.isAdded()) {
				ft.hide(GloableParams.SAVEFRAGMENT).add(R.id.main_frameLayout, frg);
			}else {
				ft.hide(GloableParams.SAVEFRAGMENT).show(frg);
			}
			ft.addToBackStack(null);
			ft.commit();
			
			// Keeps the shared record current for the next switch.
			GloableParams.SAVEFRAGMENT = frg;
		}
	}
	
	
	
	/**
	 * 选中底部Tab
	 * @param viewId
	 */
	protected void selectedBottomTab(int viewId){
		//reset image and text
		main_find_imageView.setImageResource(R.drawable.you_dongtai_2);
		main_map_imageView.setImageResource(R.drawable.you_map_2);
		main_shop_imageView.setImageResource(R.drawable.you_shop_2);
		main_life_imageView.setImageResource(R.drawable.you_life_2);
		main_personal_imageView.setImageResource(R.drawable.you_my_2);
		
		main_find_textView.setTextColor(getResources().getColor(R.color.main_tab_text_unselect_color));
		main_map_textView.setTextColor(getResources().getColor(R.color.main_tab_text_unselect_color));
		main_shop_textView.setTextColor(getResources().getColor(R.color.main_tab_text_unselect_color));
		main_life_textView.setTextColor(getResources().getColor(R.color.main_tab_text_unselect_color));
		main_personal_textView.setTextColor(getResources().getColor(R.color.main_tab_text_unselect_color));
		
		// Tab numbers map 1 find, 2 map, 3 shop, 4 life, 5 personal. Since all five were reset to
		// their unselected look just above, only the matching tab is highlighted, and any other
		// number leaves all five unselected.
		switch (viewId) {
		case 1: // 动态
			main_find_imageView.setImageResource(R.drawable.you_dongtai_1);	// 点击选中图片
			main_find_textView.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
			break;
			
		case 2: //地图
			main_map_imageView.setImageResource(R.drawable.you_map_1);
			main_map_textView.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
			break;
		case 3: // 商城
			main_shop_imageView.setImageResource(R.drawable.you_shop_1);
			main_shop_textView.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
			break;
			
		case 4: // 生活
			main_life_imageView.setImageResource(R.drawable.you_life_1);
			main_life_textView.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
			break;
			
		case 5: //我的
			main_personal_imageView.setImageResource(R.drawable.you_my_1);
			main_personal_textView.setTextColor(getResources().getColor(R.color.main_tab_text_select_color));
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent events) {
		// For example, a press at 0 s shows the toast and starts a 3000 ms countdown; a second
		// press at 2 s exits, while one at 4 s finds isQuit cleared and shows the toast again.
		if (events.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isQuit) {
				// 完成所有任务后退出程序
				Custom_BackTask.getCustom_BackTask().finishAllActivity();
				// 杀死当前进程
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				Debuger.showToast(MainActivity.this, "在按一次返回键退出");
				isQuit = true;
				// The timer is built once and restarted on later first presses.
				if (timeCount == null) {
					timeCount = new TimeCount(3000, 1000);
				}
				timeCount.start();
			}
			// Consuming the back key stops the default handling from finishing the activity.
			return true;
		}
		// Keys other than back reach the default handling.
		return super.onKeyDown(keyCode, events);
	}
	
	
	/**
	 * Only onFinish does work: it clears isQuit when the countdown ends, which closes the window
	 * for a second press. The ticks are ignored.
	 */
	private class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			isQuit = false;
		}
		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}
	
}
