/*
 * The pages are the given views themselves, so the pager never builds or recycles pages; it only
 * attaches and detaches them.
 */
package com.drarazo.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图/多页视图的适配器：第 i 页就是 views 的第 i 个。给了 handler 时，点击第 i 页发送
 * what=4、obj=Integer i。
 */
public class FindTitleViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	private Handler handler;

	public FindTitleViewPagerAdapter(List<View> views) {
		this(views, null);
	}

	public FindTitleViewPagerAdapter(List<View> views, Handler handler) {
		this.views = views;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);
		// A view still attached to another parent would make addView throw IllegalStateException,
		// so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		if (handler != null) {
			// The listener captures this position. Because the same view object comes back for the
			// same index, re-attaching only replaces the listener with an equivalent one.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Message msg = handler.obtainMessage(4, Integer.valueOf(position));
					handler.sendMessage(msg);
				}
			});
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in views for the next instantiateItem.
		container.removeView((View) object);
	}
}
