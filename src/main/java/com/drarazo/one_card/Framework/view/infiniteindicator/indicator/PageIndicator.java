/*
 * Contract for a page indicator that is itself a ViewPager page-change listener, gets bound to a
 * pager, and can forward page changes to one more listener.
 */
package com.drarazo.one_card.Framework.view.infiniteindicator.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public static enum IndicatorType {
        DEFAULT, ANIM_LINE, ANIM_CIRCLE

    }

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
