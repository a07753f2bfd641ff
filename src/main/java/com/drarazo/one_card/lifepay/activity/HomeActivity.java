package com.drarazo.one_card.lifepay.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.model.biz.HomeManager;

/**
 * 生活缴费的入口：底部标签页，标签的界面、图标和标题都来自 HomeManager
 */
public class HomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifepay_activity_home);
        HomeManager manager = new HomeManager(this);
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.lifepay_tab_content);
        String[] titles = manager.getTitles();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, manager.getIcons()[i], 0, 0);
            tabHost.addTab(tabHost.newTabSpec(titles[i]).setIndicator(tab), manager.getFragments()[i], null);
        }
    }
}
