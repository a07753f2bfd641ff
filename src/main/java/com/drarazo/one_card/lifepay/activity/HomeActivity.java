/*
 * Builds a bottom tab bar from HomeManager's titles and icons, one equal-width TextView per title,
 * and shows the matching fragment class in the content container. All three arrays are read by the
 * same index, so icons and fragments need at least as many entries as titles, in the same order.
 * Each fragment is added with its title as its tag. After a recreation the fragment manager
 * restores the fragment that was shown, and its tag re-marks the selected tab instead of replacing
 * the fragment.
 */
package com.drarazo.one_card.lifepay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.model.biz.HomeManager;

/**
 * 生活缴费的入口：底部标签栏，标签的界面、图标和标题都来自 HomeManager
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    private Class[] fragments;
    private String[] titles;
    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifepay_activity_home);
        HomeManager manager = new HomeManager(this);
        fragments = manager.getFragments();
        titles = manager.getTitles();
        tabs = (LinearLayout) findViewById(R.id.lifepay_tabs);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, manager.getIcons()[i], 0, 0);
            tab.setOnClickListener(this);
            // A width of 0 with weight 1 splits the bar equally among the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // A restored fragment is looked for only when there is saved state; on a fresh start tab 0
        // is shown.
        Fragment current = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentById(R.id.lifepay_tab_content);
        if (current == null) {
            select(0);
        } else {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(titles[i].equals(current.getTag()));
            }
        }
    }

    @Override
    public void onClick(View tab) {
        // The tab's position in the bar is its index into fragments and titles.
        select(tabs.indexOfChild(tab));
    }

    private void select(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == index);
        }
        // replace creates a new fragment instance every time, even when the tab already shown is
        // tapped again.
        getSupportFragmentManager().beginTransaction().replace(R.id.lifepay_tab_content,
                Fragment.instantiate(this, fragments[index].getName()), titles[index]).commit();
    }
}
