/*
 * Fragment pager adapter that stores the fragment list it is given, but reports zero pages and
 * returns null from getItem for every position.
 */
package com.drarazo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class LifeHouseDetailHuxingAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> list;

	public LifeHouseDetailHuxingAdapter(FragmentManager fm,
			ArrayList<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int arg0) {
		return null;
	}

	@Override
	public int getCount() {
		return 0;
	}

}
