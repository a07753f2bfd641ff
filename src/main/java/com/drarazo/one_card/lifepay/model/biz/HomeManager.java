/*
 * Hands the home screen its fragment classes, titles and icon resources, each taken directly from
 * HomeService with no further processing.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;

import com.drarazo.one_card.lifepay.model.IHomeService;
import com.drarazo.one_card.lifepay.model.imp.HomeService;

/**用于存储主界面数据的Manager
 *
 */
public class HomeManager  extends BaseManager {

    private IHomeService dao = new HomeService();

    public HomeManager(Context mContext) {
        super(mContext);
    }

    /**
     * 获取首页的fragment数组
     */
    public Class[] getFragments() {
        return dao.getFragment();
    }

    public String[] getTitles() {
        return dao.getTitles();
    }

    public int[] getIcons() {
        return dao.getIcons();
    }
}
