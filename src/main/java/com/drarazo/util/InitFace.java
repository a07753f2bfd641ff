/*
 * Builds a paged emoji picker: each inner list of ChatEmoji becomes a seven-column GridView page
 * in the given ViewPager, and a row of dot images in ll_point marks the page shown. The
 * constructor runs initViewPager, then Init_Point, which counts the dots from pagerList. Page
 * changes update curPage and call selectPoint to repaint the dots. The same item click listener is
 * attached to every page.
 */
package com.drarazo.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarazo.R;
import com.drarazo.adapter.FaceAdapter;
import com.drarazo.adapter.FindTitleViewPagerAdapter;
import com.drarazo.bean.ChatEmoji;

import java.util.ArrayList;
import java.util.List;

public class InitFace {
    public ViewPager viewPager;
    public int curPage;      //当前视图
    public List<View> pagerList;    //装表情的容器（多个gridview）
    public List<FaceAdapter> faceAdapters;         //容器（多个gridview里边的内容也就是adapter）
    Context context;
    public List<List<ChatEmoji>> emojiLists;        //即每个具体的gridview里边总共的表情数据
    public LinearLayout ll_point;
    /**
     * One dot per page, kept in page order, so index i in selectPoint matches page i.
     */
    public List<ImageView> pointList;
    public AdapterView.OnItemClickListener listener;//表情监听

    public InitFace(Context context,ViewPager viewPager,
                    LinearLayout ll_point,List<List<ChatEmoji>> emojiLists,AdapterView.OnItemClickListener listener){
        this.context=context;
        this.emojiLists=emojiLists;
        this.ll_point=ll_point;
        this.viewPager = viewPager;
        this.listener=listener;
        // Must come before Init_Point, which reads pagerList; with the order reversed, pagerList
        // would still be null there.
        initViewPager();
        Init_Point();
    }

    public void initViewPager() {
        pagerList = new ArrayList<View>();
        faceAdapters = new ArrayList<FaceAdapter>();
        GridView grid;
        // An empty emojiLists gives no pages and so no dots.
        for (int i = 0; i< emojiLists.size(); i++) {

            List<ChatEmoji> list = emojiLists.get(i);
            grid = new GridView(context);
            FaceAdapter adapter = new FaceAdapter(context, list);
            faceAdapters.add(adapter);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(listener);
            grid.setNumColumns(7);
            grid.setBackgroundColor(Color.TRANSPARENT);
            // 表情的水平间距
            int horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.getResources().getDisplayMetrics());
            grid.setHorizontalSpacing(horizontal);
            // 表情的垂直间距
            grid.setVerticalSpacing(horizontal);
            grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH );
            grid.setCacheColorHint(0);
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics());
            // 设置表情区域的内边距
            grid.setPadding(left, left, left, left);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            grid.setGravity(Gravity.CENTER);
            pagerList.add(grid);
        }
        viewPager.setAdapter(new FindTitleViewPagerAdapter(pagerList));
        viewPager.setCurrentItem(0);
        curPage = 0;
        // The listener is set after setCurrentItem(0), so the first page is marked by Init_Point
        // rather than by onPageSelected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPage = position;
                selectPoint(position);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    public void Init_Point(){
        pointList = new ArrayList<ImageView>();
        for (int i = 0; i < pagerList.size(); i++) {
            ImageView myImage = new ImageView(context);
            // Every dot starts with d1, and the first is then switched to d2 so the initial page
            // is marked before any swipe.
            myImage.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins are raw pixels, unlike the dp-converted spacing of the grids.
            params.leftMargin = 10;
            params.rightMargin = 10;
            // Dots are appended without clearing ll_point, so each further call to Init_Point adds
            // another full set.
            ll_point.addView(myImage, params);
            if (i == 0) {
                myImage.setBackgroundResource(R.drawable.d2);
            }
            pointList.add(myImage);
        }
    }


    /**
     * Sets d2 on the dot at cur and d1 on all others; after a swipe to page 2 of 4, dot 2 is the
     * only one marked, and a cur outside the range leaves every dot unmarked.
     */
    public void selectPoint(int cur) {
        for (int i = 0; i < pointList.size(); i++) {
            if (cur == i) {
                pointList.get(i).setBackgroundResource(R.drawable.d2);
            } else {
                pointList.get(i).setBackgroundResource(R.drawable.d1);
            }
        }
    }



}
