/*
 * Base Activity whose title setter also turns on the action bar's up arrow, and whose up arrow
 * finishes the activity.
 */
package com.drarazo.one_card.Framework.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuItem;

/**
 * 生活缴费各界面的基类：标题栏显示界面标题，左上角返回键关闭界面
 */
public class BaseActivity extends Activity {

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    public void setActionBarTitle(String title) {
        setTitle(title);
        ActionBar bar = getActionBar();
        // getActionBar returns null when the theme has no action bar; the title is still set in
        // that case.
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow's item id; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
