/*
 * Shows a searchable city list indexed by letter and returns the tapped city to the caller. The
 * list is fetched on create and again on pull-to-refresh. The manager's callback then tags each
 * city with the first letter of its pinyin, sorts the list by pinyin and gives it to the adapter.
 * Search text narrows that list by name or pinyin prefix. The A–Z sidebar scrolls to a letter and
 * briefly shows it in an overlay window, which exists only between onResume and onPause.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.Framework.utils.CharacterParser;
import com.drarazo.one_card.Framework.utils.PinyinComparator;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.view.MyLetterAlistView;
import com.drarazo.one_card.lifepay.adapter.CityListAdapter;
import com.drarazo.one_card.lifepay.model.biz.CityManager;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Function:城市列表
 */
public class CityListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Turns a city name into pinyin, used both for the index letter and for search matching.
     */
    private CharacterParser characterParser;

    /**
     * Full sorted list from the last successful load; searches filter from it, and only the load
     * callback replaces it.
     */
    private List<CityInfo> sourceDateList;
    /**
     * 城市列表
     */
    private ListView sortListView;
    /**
     * A-Z 侧边栏
     */
    private MyLetterAlistView letterListView;
    /**
     * 城市列表数据管理
     */
    private CityManager manager;
    /**
     * Function:中心字符提示
     */
    private TextView overlay;

    /**
     * One shared instance, so a pending hide can be cancelled with removeCallbacks before a new
     * one is posted.
     */
    private OverlayThread overlayThread;

    private PinyinComparator pinyinComparator;

    /**
     * Created on the main thread during onCreate, so runnables posted to it can touch views.
     */
    private Handler handler;

    private WindowManager wm;

    private EditText editText;

    private CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);
        setActionBarTitle(R.string.title_activity_city_list);
        assginViews();
        request();
    }

    /**
     * On failure only the refresh spinner is stopped here; on success the manager callback stops
     * it. The ListView's parent must be a SwipeRefreshLayout, or the cast throws.
     */
    private void request() {
        RequestManager.get("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/allcity", this,
                new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                manager.parseResponse("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/allcity", json);
            }

            @Override
            public void requestError(VolleyError error) {
                ((SwipeRefreshLayout) sortListView.getParent()).setRefreshing(false);
                Toast.makeText(CityListActivity.this, "城市列表加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void assginViews() {
        editText = (EditText) findViewById(R.id.et_citylist_search);
        sortListView = (ListView) findViewById(R.id.lv_citylist_country);
        letterListView = (MyLetterAlistView) findViewById(R.id.lv_citylist_letter);
        manager = new CityManager(this);
        handler = new Handler();
        overlayThread = new OverlayThread();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sourceDateList = new ArrayList<CityInfo>();
        adapter = new CityListAdapter(CityListActivity.this, sourceDateList);
        sortListView.setAdapter(adapter);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        sortListView.setOnItemClickListener(this);
        editText.addTextChangedListener(textWatch);
        ((SwipeRefreshLayout) sortListView.getParent()).setOnRefreshListener(this);
        // Replaces the full list with the parsed cities, tags each with its letter, sorts them,
        // and only then updates the adapter and stops the spinner; the cast assumes the manager
        // delivers a List of CityInfo.
        manager.addMessageCallback(new IBusinessCallBack() {
            @Override
            public void OnMessageCallBack(String url, Object obj) {
                sourceDateList = (List<CityInfo>) obj;
                sourceDateList = addLetter(sourceDateList);
                Collections.sort(sourceDateList, pinyinComparator);
                adapter.setList(sourceDateList);
                adapter.notifyDataSetChanged();
                ((SwipeRefreshLayout) sortListView.getParent()).setRefreshing(false);
            }
        });
    }

    /**
     * Inflated again on every resume and added as its own window. It starts invisible, and the two
     * flags let touches and focus pass through to the activity.
     */
    private void initOverlay() {
        // 加载citylist_overlay布局
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.citylist_overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(overlay, lp);
    }

    /**
     * Removes the overlay added in onResume, so each added overlay is gone before the next resume
     * adds another.
     */
    @Override
    protected void onPause() {
        wm.removeView(overlay);
        super.onPause();
    }

    @Override
    protected void onResume() {
        initOverlay();
        super.onResume();
    }

    /**
     * Function:为ListView填充数据
     */
    private List<CityInfo> addLetter(List<CityInfo> date) {
        List<CityInfo> mSortList = new ArrayList<CityInfo>();
        for (int i = 0, size = date.size(); i < size; i++) {
            CityInfo sortModel = date.get(i);
            String pinyin = characterParser.getSelling(sortModel.getCityname());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * An empty filter shows the full list, which is then sorted in place. Otherwise a city is kept
     * when its name contains the text or its pinyin starts with it; both checks are
     * case-sensitive. So 'be' keeps a city whose pinyin starts with 'be' even if its name lacks
     * those characters.
     */
    private void filterData(String filterStr) {
        List<CityInfo> filterDateList = new ArrayList<CityInfo>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CityInfo sortModel : sourceDateList) {
                String name = sortModel.getCityname();
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * Filters on every change, from onTextChanged, so the list follows the field without a submit.
     */
    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            filterData(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The item comes from the adapter, which holds whatever list was last shown, filtered or not.
     * The city is saved and returned under 'cityInfo' with RESULT_OK.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityInfo entity = (CityInfo) adapter.getItem(position);
        //保存到缓存
        manager.saveCityInfo(entity);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cityInfo", entity);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        request();
    }

    /**
     * Maps a touched letter to the first adapter position of that section; -1 means no city has
     * that letter, and nothing happens. Each touch cancels the pending hide and schedules a new
     * one, so the overlay stays up while letters keep changing.
     */
    private class LetterListViewListener implements
            MyLetterAlistView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
                CityInfo mData = adapter.getItem(position);
                overlay.setText(mData.getSortLetters());
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        }
    }

    /**
     * A Runnable posted to handler, so it runs on the main thread rather than on a thread of its
     * own.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }
}
