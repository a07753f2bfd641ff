/*
 * Holds the bottom tab setup as three parallel arrays: the fragment class, icon and title at the
 * same index describe one tab, so all three must keep the same length and order.
 */
package com.drarazo.one_card.lifepay.model.imp;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.fragment.AccountFragment;
import com.drarazo.one_card.lifepay.fragment.HallPayFragment;
import com.drarazo.one_card.lifepay.fragment.HomeFragment;
import com.drarazo.one_card.lifepay.fragment.RecordFragment;
import com.drarazo.one_card.lifepay.model.IHomeService;

public class HomeService implements IHomeService {

    private Class[] fragmentArray = new Class[] {HomeFragment.class, HallPayFragment.class,
            RecordFragment.class, AccountFragment.class};
    private int[] iconArray = new int[] {R.drawable.nav_home_btn, R.drawable.nav_hallpay_btn,
            R.drawable.nav_record_btn, R.drawable.nav_account_btn};
    private String[] titleArray = new String[] {"首页", "缴费大厅", "帐单记录", "我的帐户"};

    @Override
    public Class[] getFragment() {
        // The arrays are returned without copying, so a caller that edits one changes what every
        // later call returns.
        return fragmentArray;
    }

    @Override
    public int[] getIcons() {
        return iconArray;
    }

    @Override
    public String[] getTitles() {
        return titleArray;
    }

}
