/*
 * Shows a tabbed feed of five lists (latest news, life news, themes, property listings and school
 * news) beneath one shared header that holds an auto-advancing image carousel and the tab radio
 * buttons. onCreateView inflates the layout, initView builds the header and the five pages of the
 * lower ViewPager, and handControl loads the carousel from the network or from a local cache.
 * Swiping or tapping a tab reaches setRadioButtonTextColor, which toggles header sections,
 * recolours the buttons and requests that tab's page, while each successful response is saved in a
 * per-tab MeixihuDB so it can be shown again offline. The fields page, isRefreshing, list and
 * houseList are shared across tabs and decide whether a response replaces or extends the shown
 * items. The Handler takes carousel ticks, carousel data and messages whose what is 2 to 4 back
 * onto its Looper thread.
 */
package com.drarazo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.find.FindHouseCenterDetailActivity;
import com.drarazo.activity.find.FindHouseDetailActivity;
import com.drarazo.activity.find.FindHouseListShowActivity;
import com.drarazo.activity.find.FindHouseYuyueActivity;
import com.drarazo.activity.find.FindNewsDetailActivity;
import com.drarazo.activity.find.FindPrimarySchoolDetailActivity;
import com.drarazo.activity.find.FindThemeDetailActivity;
import com.drarazo.adapter.FindHouseListViewAdapter;
import com.drarazo.adapter.FindListViewAdapter;
import com.drarazo.adapter.FindListViewThemeAdapter;
import com.drarazo.adapter.FindTitleViewPagerAdapter;
import com.drarazo.bean.FindEduCenterImgBean;
import com.drarazo.bean.FindHouseBean;
import com.drarazo.bean.FindHouseListBean;
import com.drarazo.bean.FindHouseNewBean;
import com.drarazo.bean.FindImagesBean;
import com.drarazo.bean.FindNewBean;
import com.drarazo.customer.CustomViewPager;
import com.drarazo.customer.ViewPagerCompat;
import com.drarazo.customer.XListView;
import com.drarazo.loupantwo.FenXiangRenActivity;
import com.drarazo.loupantwo.JinJiRenActivity;
import com.drarazo.util.DateUtils;
import com.drarazo.util.Debuger;
import com.drarazo.util.MeixihuDB;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯、生活、主题、楼盘和教育列表的fragment
 */
public class FragmentMainFind extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Header row holding the fenxiang and jingjiren images; the house tab case is the one that
     * makes it visible and installs their click listeners, while the news, life, theme and edu
     * cases hide it.
     */
    LinearLayout chaochao;
    ImageView fenxiang;
    ImageView jingjiren;
    private View view = null;
    private TextView houseTitle;
    private RelativeLayout frameLayout;
    private RelativeLayout relayout_house;
    private RelativeLayout zixunTitle;
    private ImageView zixun_img01;
    private ImageView zixun_img02;
    private ImageView zixun_img03;
    private TextView zixun_title;
    private ImageView houseBack;
    private TextView houseNews;
    private LinearLayout linGroup;
    /**
     * Carousel pager inside the head view; its pages are the ImageViews built in inintViewPager,
     * and its position is moved by message 0 from the carousel thread.
     */
    private ViewPagerCompat customViewPager;
    /**
     * Lower pager with one page per tab in the order news, life, theme, house, edu;
     * onCheckedChanged, onPageSelected and setRadioButtonTextColor all rely on that index order.
     */
    private CustomViewPager pager;
    private RadioGroup findGroup;
    private RadioButton newButton;
    private RadioButton lifeButton;
    private RadioButton themeButton;
    private RadioButton houseButton;
    private RadioButton eduButton;
    private RelativeLayout edu_imgs;
    private ImageView primary;
    private ImageView mid_school;
    private ImageView college;
    private RelativeLayout houseLayout;
    private LinearLayout house_zixun;
    private TextView titleInfo;
    private TextView tv_primary;
    private TextView tv_mid_school;
    private TextView tv_college;
    private View eduView01;
    private View houseView02;
    /**
     * The four XListView pages support pull-to-refresh and load-more, while themeListview is a
     * plain ListView with no paging; all five receive the same head view in inintPager.
     */
    private XListView newsListview;
    private XListView lifeListview;
    private XListView houseListview;
    private XListView eduListview;
    private ListView themeListview;
    /**
     * Holds the carousel ImageViews once inintViewPager runs; inintPager builds the tab pages in a
     * local list of the same name, so this field is not touched there.
     */
    private List<View> viewpagerList;
    /**
     * Indicator dots, one per carousel image; its length is also the wrap bound used by whatOption
     * and the loop bound in GuidePageChangeListener.
     */
    private ImageView[] imageViews = null;
    /**
     * Items shown by whichever of the news, life and edu tabs loaded last, since all three replace
     * or extend this one field; their item click listeners read from it as well.
     */
    private ArrayList<FindNewBean> list;
    private FinalBitmap finalBitmap;
    private FinalHttp finalHttp;
    /**
     * Carousel entries; message 1 replaces it, and messages 0 and 4 index into it with a carousel
     * position, so a position must stay below its size.
     */
    private ArrayList<FindImagesBean> arrayList;
    //是否可以切换
    private boolean isContinue = true;
    /**
     * Holds one of three values that steer merging: "true" after pull-to-refresh (replace),
     * "false" after load-more (append), and the initial "" where only the page == 0 test makes a
     * response replace the list.
     */
    private String isRefreshing = "";
    /**
     * Page number sent with the next list request; each paged tab case resets it to 0 and
     * onLoadMore increments it, so all paged tabs share one counter.
     */
    private int page = 0;
    /**
     * Set to null by the matching tab case so that the next set*Adapter call creates a fresh
     * adapter and attaches it to the list.
     */
    FindListViewAdapter newsAdapter;
    FindListViewAdapter lifeAdapter;
    FindListViewAdapter eduAdapter;
    FindHouseListViewAdapter houseAdapter;
    /**
     * The single loading dialog; showProgressDialog replaces it and dismissProgressDialog clears
     * it after a dismiss.
     */
    ProgressDialog progressDialog;
    private ArrayList<FindNewBean> findhouseBeans;
    private ArrayList<FindNewBean> findeduBeans;
    private ArrayList<FindNewBean> findlifeBeans;
    private ArrayList<FindImagesBean> findthemeBeans;
    private ArrayList<FindHouseBean> houseBeans;
    /**
     * Items behind the house list; getHouseData and the offline house branch replace or extend it,
     * and the house item click listener reads from it.
     */
    private ArrayList<FindHouseListBean> houseList;
    /**
     * Id, first image URL and title of the house news item from the latest house response, passed
     * to the detail page when the house_zixun row is tapped.
     */
    private String houseWebId;
    private String houseImgUrl;
    private String houseImgTitle;
    private ImageView imageView = null;
    // 记录轮播图的数量
    private int count = 0;
    // 记录轮播图当前显示的下标
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    // 当前的轮播线程，不再是它时线程退出
    private volatile Thread carouselThread;
    private ArrayList<android.app.Fragment> fragments;
    /**
     * One cache per tab plus titleDB for the carousel; each is constructed in handControl or in
     * its tab case before any request whose success callback calls insert on it.
     */
    private MeixihuDB findDB;
    private MeixihuDB houseDB;
    private MeixihuDB lifeDB;
    private MeixihuDB eduDB;
    private MeixihuDB themeDB;
    private MeixihuDB titleDB;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the fragment
     * and handleMessage can touch views there; the carousel thread posts what 0, handControl and
     * getNewImageData post what 1, and no code in this class sends what 2 to 4.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj is the index the carousel thread read from atomicInteger; for
                    // example index 2 shows arrayList.get(2).title and moves the carousel to its
                    // third page.
                    int page = (Integer) msg.obj;
                    titleInfo.setText(arrayList.get(page).title);
                    Debuger.log_e("tag", ">>>>>>>>>" + page);
                    // 设置轮播图图片的位置
                    customViewPager.setCurrentItem(page);
                    break;
                case 1:
                    // clear empties the old list object before the field is pointed at the new
                    // list carried in msg.obj.
                    arrayList.clear();
                    arrayList = (ArrayList<FindImagesBean>) msg.obj;
                    // The carousel adapter, its dots and the auto-advance thread are set up only
                    // when there are at least two images; with zero or one entry this message
                    // leaves the carousel without an adapter and linGroup at its layout
                    // visibility.
                    if (!arrayList.isEmpty() && arrayList.size() > 1) {
                        inintViewPager(arrayList);
                        linGroup.setVisibility(View.VISIBLE);
                        initCircle(arrayList.size());
                    }
                    break;
                case 2:
                    // msg.obj must be a FindHouseListBean; with a network its h_id and h_img go to
                    // FindHouseCenterDetailActivity under the "微楼书简介" title, and without one a
                    // toast asks the user to check the network.
                    FindHouseListBean houseListBean = new FindHouseListBean();
                    houseListBean = (FindHouseListBean) msg.obj;
                    if (NetUtils.hasNet(getActivity())) {
                        Intent intent = new Intent(getActivity(), FindHouseCenterDetailActivity.class);
                        intent.putExtra("h_id", houseListBean.getH_id());
                        intent.putExtra("title_content", "微楼书简介");
                        intent.putExtra("house_news_url", houseListBean.getH_img());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    FindHouseListBean houseBean = new FindHouseListBean();
                    houseBean = (FindHouseListBean) msg.obj;
                    // Starts the reservation page with only the house name from msg.obj; unlike
                    // case 2 this path does not check for a network first.
                    Intent intent_yuyue = new Intent(getActivity(), FindHouseYuyueActivity.class);
                    intent_yuyue.putExtra("h_name", houseBean.getH_name());
                    startActivity(intent_yuyue);
                    break;
                case 4:
                    // msg.obj is a carousel index; an entry whose url is empty opens nothing,
                    // while a non-empty url sends the entry's url, title and image to the detail
                    // page under the "轮播图" title.
                    int postion = (Integer) msg.obj;
                    if (NetUtils.hasNet(getActivity())) {
                        if (!"".equals(arrayList.get(postion).url)) {
                            Intent intent4 = new Intent(getActivity(), FindHouseCenterDetailActivity.class);
                            intent4.putExtra("title_url", arrayList.get(postion).url);
                            intent4.putExtra("house_news_title", arrayList.get(postion).title);
                            intent4.putExtra("house_news_url", arrayList.get(postion).img);
                            intent4.putExtra("title_content", "轮播图");
                            Debuger.log_e("title_url===========" + arrayList.get(postion).url);
                            Debuger.log_e("house_news_title===========" + arrayList.get(postion).title);
                            Debuger.log_e("house_news_url===========" + arrayList.get(postion).img);
                            startActivity(intent4);
                        }
                    } else {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root gets no parent layout params;
        // initView has to run before handControl because handControl's message 1 uses arrayList,
        // linGroup and the carousel pager that initView sets up.
        view = inflater.inflate(R.layout.fragment_main_find, null);
        initView();
        handControl();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing carouselThread makes the running carousel loop fail its identity check on its
        // next pass, so it stops within one three-second sleep after the view is destroyed.
        carouselThread = null;
    }

    private void handControl() {

        // titleDB must exist before either branch, since getNewImageData's success callback stores
        // the response in it and the offline branch reads it back.
        titleDB = new MeixihuDB(getActivity(), "meixihu_title", null, 1);

        if (NetUtils.hasNet(getActivity())) {
            // Online, the carousel images come from the same endpoint as the latest-news list; the
            // response is parsed in getNewImageData and delivered through message 1.
            getNewImageData("http://203.0.113.10/mxh/wap.php/News/newest");
        } else {
            try {
                // Offline, the cached carousel response is parsed before the empty check, so an
                // empty cache makes the JSONObject constructor throw and the catch leaves the
                // carousel unset.
                JSONObject jsonObject = new JSONObject(titleDB.query("json_string"));
                if (!"".equals(titleDB.query("json_string"))) {
                    String code = jsonObject.getString("code");
                    // Only code "10000" carries data; the images array becomes FindImagesBean
                    // objects posted as message 1, so cached and fresh data reach the carousel
                    // through the same handler path.
                    if ("10000".equals(code)) {
                        String images = jsonObject.getJSONObject("data").getString("images");
                        if (!"".equals(images)) {
                            Gson gson = new Gson();
                            List<FindImagesBean> beans = gson.fromJson(images,
                                    new TypeToken<List<FindImagesBean>>() {
                                    }.getType());
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.obj = beans;
                            handler.sendMessage(msg);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Builds the five tab pages from one layout and adds the shared head view to each list; the
     * order the pages are added is what indexes 0 to 4 mean for the pager, the radio group and
     * setRadioButtonTextColor.
     */
    private void inintPager(View addview1) {
        List<View> viewpagerList = new ArrayList<View>();
        View newsView = LayoutInflater.from(getActivity()).inflate(R.layout.find_viewpager_list, null);
        View lifeView = LayoutInflater.from(getActivity()).inflate(R.layout.find_viewpager_list, null);
        View themeView = LayoutInflater.from(getActivity()).inflate(R.layout.find_viewpager_list, null);
        View houseView = LayoutInflater.from(getActivity()).inflate(R.layout.find_viewpager_list, null);
        View eduView = LayoutInflater.from(getActivity()).inflate(R.layout.find_viewpager_list, null);
        // The four paged tabs take the find_listview XListView from their page, while the theme
        // page takes the theme_listview ListView from its own page.
        newsListview = (XListView) newsView.findViewById(R.id.find_listview);
        lifeListview = (XListView) lifeView.findViewById(R.id.find_listview);
        houseListview = (XListView) houseView.findViewById(R.id.find_listview);
        eduListview = (XListView) eduView.findViewById(R.id.find_listview);
        themeListview = (ListView) themeView.findViewById(R.id.theme_listview);

        // The same addview1 instance is passed to all five lists, so every tab shows the one
        // header with its carousel, tab buttons and tab-specific sections.
        newsListview.addHeaderView(addview1, null, true);
        lifeListview.addHeaderView(addview1, null, true);
        houseListview.addHeaderView(addview1, null, true);
        eduListview.addHeaderView(addview1, null, true);
        themeListview.addHeaderView(addview1, null, true);

        viewpagerList.add(newsView);
        viewpagerList.add(lifeView);
        viewpagerList.add(themeView);
        viewpagerList.add(houseView);
        viewpagerList.add(eduView);
        pager.setAdapter(new FindTitleViewPagerAdapter(viewpagerList));
    }

    /**
     * 轮播图数据的请求
     *
     * @param findUrl
     */
    private void getNewImageData(String findUrl) {
        // A fresh FinalHttp per call replaces the field; the GET runs asynchronously and its
        // result reaches the carousel only through message 1 posted from onSuccess.
        finalHttp = new FinalHttp();
        finalHttp.get(findUrl, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", "1111111111111111111111111111111111" + t);
                // The raw response is cached before any parsing, so even a body that later fails
                // to parse replaces the stored copy used by the offline branch of handControl.
                titleDB.insert(t);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    // This empty check runs after the JSONObject constructor, so an empty body has
                    // already thrown into the catch before it is tested.
                    if (!"".equals(t)) {
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            String images = jsonObject.getJSONObject("data").getString("images");
                            if (!"".equals(images)) {
                                Gson gson = new Gson();
                                List<FindImagesBean> beans = gson.fromJson(images,
                                        new TypeToken<List<FindImagesBean>>() {
                                        }.getType());
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                msg.obj = beans;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

        });
    }


    /**
     * Looks up every header widget in headView rather than in the fragment layout, except the
     * lower pager which lives in view; inintPager runs last because it hands the finished headView
     * to the lists.
     */
    private void initView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.find_add_head_view, null);
        customViewPager = (ViewPagerCompat) headView.findViewById(R.id.find_viewpager);
        pager = (CustomViewPager) view.findViewById(R.id.find_list_viewpager);
        linGroup = (LinearLayout) headView.findViewById(R.id.linGroup);
        arrayList = new ArrayList<FindImagesBean>();
        finalBitmap = FinalBitmap.create(getActivity());
        edu_imgs = (RelativeLayout) headView.findViewById(R.id.layout_imgs);
        primary = (ImageView) headView.findViewById(R.id.primary_img);
        mid_school = (ImageView) headView.findViewById(R.id.middle_school_img);
        college = (ImageView) headView.findViewById(R.id.college_img);
        houseTitle = (TextView) headView.findViewById(R.id.find_new_house_title);
        houseNews = (TextView) headView.findViewById(R.id.find_new_title);
        houseBack = (ImageView) headView.findViewById(R.id.house_back_img);
        relayout_house = (RelativeLayout) headView.findViewById(R.id.relayout);
        titleInfo = (TextView) headView.findViewById(R.id.find_title_img_info);
        eduView01 = headView.findViewById(R.id.find_edu_view01);
        house_zixun = (LinearLayout) headView.findViewById(R.id.find_horizontal_imgs);
        zixun_img01 = (ImageView) headView.findViewById(R.id.find_house_zixun_01);
        zixun_img02 = (ImageView) headView.findViewById(R.id.find_house_zixun_02);
        zixun_img03 = (ImageView) headView.findViewById(R.id.find_house_zixun_03);
        zixun_title = (TextView) headView.findViewById(R.id.find_new_house_title_info);
        zixunTitle = (RelativeLayout) headView.findViewById(R.id.relayout_house_zixun);
        houseView02 = headView.findViewById(R.id.find_edu_view02);
        tv_primary = (TextView) headView.findViewById(R.id.tv_find_primary);
        tv_mid_school = (TextView) headView.findViewById(R.id.tv_find_mid_school);
        tv_college = (TextView) headView.findViewById(R.id.tv_find_collect);
        chaochao = (LinearLayout) headView.findViewById(R.id.chaohcao);
        fenxiang = (ImageView) headView.findViewById(R.id.fenxiangdaren);
        jingjiren = (ImageView) headView.findViewById(R.id.jingjiren);

        // Only the three school images are routed to this fragment's onClick; the house header
        // rows receive their own listeners in the house tab case.
        primary.setOnClickListener(this);
        mid_school.setOnClickListener(this);
        college.setOnClickListener(this);
        findlifeBeans = new ArrayList<FindNewBean>();
        findthemeBeans = new ArrayList<FindImagesBean>();
        findhouseBeans = new ArrayList<FindNewBean>();
        findeduBeans = new ArrayList<FindNewBean>();
        houseBeans = new ArrayList<FindHouseBean>();
        houseList = new ArrayList<FindHouseListBean>();
        // Creating these lists here means getThemeData and the house merge code find non-null
        // lists on first use.
        findGroup = (RadioGroup) headView.findViewById(R.id.group);
        newButton = (RadioButton) headView.findViewById(R.id.new_button);
        lifeButton = (RadioButton) headView.findViewById(R.id.life_button);
        themeButton = (RadioButton) headView.findViewById(R.id.theme_button);
        houseButton = (RadioButton) headView.findViewById(R.id.house_button);
        eduButton = (RadioButton) headView.findViewById(R.id.edu_button);
        frameLayout = (RelativeLayout) headView.findViewById(R.id.frame_find);
        houseLayout = (RelativeLayout) headView.findViewById(R.id.relayout_house);
        // The two listeners feed each other: a swipe reports onPageSelected, which checks a radio
        // button, and checking a button calls onCheckedChanged, which moves the pager.
        pager.setOnPageChangeListener(this);
        findGroup.setOnCheckedChangeListener(this);
        // Asking the parent not to intercept keeps the rest of this touch sequence with the tab
        // pager; returning false still lets the pager handle the touch itself.
        pager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 让父控件不拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        inintPager(headView);
    }

    /**
     * Builds one FIT_XY ImageView per carousel entry, loading each image URL through FinalBitmap,
     * and records the entry count in count for the wrap step in whatOption.
     */
    private void inintViewPager(ArrayList<FindImagesBean> list) {
        count = list.size();
        Debuger.log_e("......................." + count);
        viewpagerList = new ArrayList<View>();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            finalBitmap = FinalBitmap.create(getActivity());// 初始化FinalBitmap模块
            finalBitmap.display(imageView, list.get(i).img);
            Debuger.log_e("tag", "================" + list.get(i).img);
            viewpagerList.add(imageView);
        }

        // The adapter receives the handler, and the touch listener below pauses auto-advance while
        // a finger is down or moving, so the carousel thread stops sending page changes during a
        // drag.
        customViewPager.setAdapter(new FindTitleViewPagerAdapter(viewpagerList, handler));
        customViewPager.setOnPageChangeListener(new GuidePageChangeListener());
        customViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // 停止图片滚动
                        isContinue = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        // 开始图片滚动
                        isContinue = true;
                        break;
                    default:
                        // Any other action, including ACTION_CANCEL, resumes auto-advance the same
                        // way ACTION_UP does; returning false lets the carousel pager still scroll
                        // under the finger.
                        isContinue = true;
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Adds one 18 by 18 pixel dot per carousel image to linGroup, with the first black and the
     * rest white, then starts the thread that advances the carousel every three seconds.
     */
    public void initCircle(int number) {
        imageViews = new ImageView[number];
        for (int i = 0; i < number; i++) {
            imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(18,
                    18);
            imageView.setLayoutParams(lp);
            // Margins are set on the same LayoutParams object already attached to the dot, so they
            // still take effect when the row is laid out.
            lp.setMargins(7, 5, 7, 5);
            imageViews[i] = imageView;
            // Dot 0 starts black because atomicInteger starts at 0, so the first message 0 shows
            // the image the black dot marks.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.black_point);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.white_point);
            }
            linGroup.addView(imageViews[i]);
        }
        // The loop keeps running only while the field still points at this thread; onDestroyView
        // clears it and a later initCircle call replaces it, and either one ends this loop at its
        // next check.
        carouselThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (carouselThread == Thread.currentThread()) {
                    // While a touch has paused the carousel, the loop neither sends nor sleeps and
                    // keeps re-testing isContinue until the touch ends.
                    if (isContinue) {
                        // Message 0 carries the index before it is advanced, so the first tick
                        // shows index 0 and each later tick shows the next image after a
                        // three-second wait.
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        // 记录图片的下标
                        msg.obj = atomicInteger.get();
                        // 图片滚动
                        handler.sendMessage(msg);
                        // 切换到下一张
                        whatOption(count);
                    }
                }
            }
        });
        carouselThread.start();
    }

    /**
     * 轮播图下标后移一位，超出范围时回到第一张，然后等待3秒
     */
    private void whatOption(int number) {
        Debuger.log_e("number......................." + number);
        // With three images the index runs 0, 1, 2: at 2 the increment gives 3, which is above
        // imageViews.length - 1 = 2, and adding -number = -3 brings it back to 0. The bound uses
        // imageViews while the step uses count, both taken from the same list size.
        atomicInteger.incrementAndGet();
        if (atomicInteger.get() > imageViews.length - 1) {
            // 回到第一张
            atomicInteger.getAndAdd(-number);
        }
        try {
            // The sleep runs on the carousel thread, spacing ticks three seconds apart without
            // blocking the UI thread; an interrupt just ends this wait early.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }

    }

    /**
     * Opens the school detail page with type "1", "2" or "3" for the primary, middle school and
     * college images in the edu header; any other view id falls through to nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 教育资源中心
            case R.id.primary_img:
                // 点击小学
                Intent intent1 = new Intent(getActivity(), FindPrimarySchoolDetailActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.middle_school_img:
                // 点击中学
                Intent intent2 = new Intent(getActivity(), FindPrimarySchoolDetailActivity.class);
                intent2.putExtra("type", "2");
                startActivity(intent2);
                break;
            case R.id.college_img:
                // 点击大学
                Intent intent3 = new Intent(getActivity(), FindPrimarySchoolDetailActivity.class);
                intent3.putExtra("type", "3");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }


    /**
     * ViewPager reports the index of the page at the left and the fraction scrolled past it; both
     * go to setRadioButtonTextColor, so its tab setup runs on each scroll callback, not only once
     * per settled page.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        setRadioButtonTextColor(arg0, arg1);
    }

    /**
     * Dispatches on the page index to set up the shared header for that tab, recolour the five
     * buttons with the active one highlighted, and load the tab's content: online it posts a
     * request, adding the user id when the login flag is "1", and offline it rebuilds the list
     * from the tab's cached response.
     */
    private void setRadioButtonTextColor(int index, float percent) {
        switch (index) {
            case 0:
                // Resetting page and dropping the news adapter makes the next setNewAdapter create
                // a new adapter and attach it to the list instead of merging into an old one.
                showProgressDialog();
                page = 0;
                newsAdapter = null;
                eduView01.setVisibility(View.VISIBLE);
                houseView02.setVisibility(View.GONE);
                relayout_house.setVisibility(View.GONE);
                lifeListview.setVisibility(View.GONE);
                houseListview.setVisibility(View.GONE);
                eduListview.setVisibility(View.GONE);
                themeListview.setVisibility(View.GONE);
                house_zixun.setVisibility(View.GONE);
                chaochao.setVisibility(View.GONE);
                zixunTitle.setVisibility(View.GONE);
                houseLayout.setVisibility(View.GONE);
                houseTitle.setText("最新资讯");
                edu_imgs.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                // The red channel fades with the scroll fraction: percent 0 gives rgb(200, 0, 0),
                // 0.5 gives rgb(100, 0, 0), and values near 1 approach black as the next tab takes
                // over.
                newButton.setTextColor(Color.rgb((int) (200.0F * (1.0F - percent)),
                        0, 0));
                lifeButton.setTextColor(getResources().getColor(
                        R.color.black));
                themeButton.setTextColor(getResources().getColor(
                        R.color.black));
                houseButton.setTextColor(getResources().getColor(
                        R.color.black));
                eduButton.setTextColor(getResources().getColor(
                        R.color.black));
                newsListview.setVisibility(View.VISIBLE);
                // findDB is built before the request because getNewData's success callback writes
                // the response through it.
                findDB = new MeixihuDB(getActivity(), "meixihu_find", null, 1);
                if (NetUtils.hasNet(getActivity())) {
                    // Only a stored login flag of "1" adds the saved userid to the request; any
                    // other value sends just the page.
                    if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                        String userid = SharedPreHelper.getInstance().getStringData("userid");
                        Debuger.log_e("<>>>>>>>>>>>>>" + userid);
                        getNewData("http://203.0.113.10/mxh/wap.php/News/newest", page, userid, newsListview, newsAdapter);
                    } else {
                        getNewData("http://203.0.113.10/mxh/wap.php/News/newest", page, newsListview, newsAdapter);
                        Debuger.log_e("<>>>>>>>>>>>>>");
                    }
                } else {
                    // Offline, the most recently cached news response, whichever page it held, is
                    // parsed like a live one; since page was just set to 0, the replace branch is
                    // taken and those items become the whole list.
                    if (!findDB.query("json_string").equals("")) {
                        ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(findDB.query("json_string"));
                            String code = jsonObject.getString("code");
                            if ("10000".equals(code)) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                String news = object.getString("news");

                                Gson gson = new Gson();
                                ArrayList<FindNewBean> beans = gson.fromJson(news,
                                        new TypeToken<List<FindNewBean>>() {
                                        }.getType());
                                if (isRefreshing.equals("true") || page == 0) {
                                    newList.addAll(beans);
                                    list = null;
                                    list = newList;
                                    FindNewList(list, "http://203.0.113.10/mxh/wap.php/News/newest", newsListview, newsAdapter);

                                } else if (isRefreshing.equals("false")) {
                                    list.addAll(beans);
                                    FindNewList(list, "http://203.0.113.10/mxh/wap.php/News/newest", newsListview, newsAdapter);
                                }
                            } else if ("10001".equals(code)) {
                                // Code "10001" is answered with the "no more" toast and ends the
                                // load-more state while the shown items stay as they are.
                                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                newsListview.stopLoadMore();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // This toast appears whether or not the cache produced a list, and the dialog
                    // opened for this tab is dismissed here because no request will close it.
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }
                newsListview.setVerticalScrollBarEnabled(false);
                // Positions count the list's header rows, so subtracting 2 gives the index into
                // list: position 2 opens list.get(0). The item's id, whether flag, title and
                // thumbnail go to the news detail page.
                newsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        if (NetUtils.hasNet(getActivity())) {
                            Intent intent = new Intent(getActivity(),
                                    FindNewsDetailActivity.class);
                            intent.putExtra("n_id", list.get(arg2 - 2).getId());
                            intent.putExtra("whether",
                                    list.get(arg2 - 2).getWhether());
                            intent.putExtra("title", list.get(arg2 - 2).getTitle());
                            intent.putExtra("img_url", list.get(arg2 - 2).getThumbnail());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case 1:
                // Same pattern as the news tab with the life adapter reset and the life endpoint;
                // its highlight is a fixed green rather than a fade, and the item click listener
                // is installed before loading.
                page = 0;
                lifeAdapter = null;
                showProgressDialog();
                zixunTitle.setVisibility(View.GONE);
                eduView01.setVisibility(View.VISIBLE);
                houseView02.setVisibility(View.GONE);
                relayout_house.setVisibility(View.GONE);
                newsListview.setVisibility(View.GONE);
                houseListview.setVisibility(View.GONE);
                eduListview.setVisibility(View.GONE);
                themeListview.setVisibility(View.GONE);
                houseLayout.setVisibility(View.GONE);
                house_zixun.setVisibility(View.GONE);
                houseTitle.setText("生活资讯");
                edu_imgs.setVisibility(View.GONE);
                chaochao.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                lifeButton.setTextColor(Color.rgb(104, 165, 33));
                themeButton.setTextColor(getResources().getColor(
                        R.color.black));
                newButton.setTextColor(getResources().getColor(
                        R.color.black));
                houseButton.setTextColor(getResources().getColor(
                        R.color.black));
                eduButton.setTextColor(getResources().getColor(
                        R.color.black));
                lifeListview.setVisibility(View.VISIBLE);
                lifeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        if (NetUtils.hasNet(getActivity())) {
                            Intent intent = new Intent(getActivity(),
                                    FindNewsDetailActivity.class);
                            intent.putExtra("n_id", list.get(arg2 - 2).getId());
                            intent.putExtra("whether",
                                    list.get(arg2 - 2).getWhether());
                            intent.putExtra("title", list.get(arg2 - 2).getTitle());
                            intent.putExtra("img_url", list.get(arg2 - 2).getThumbnail());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // lifeDB is built before the request so getLifeData's success callback can cache
                // the response through it.
                lifeDB = new MeixihuDB(getActivity(), "meixihu_life", null, 1);
                if (NetUtils.hasNet(getActivity())) {
                    if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                        String userid = SharedPreHelper.getInstance().getStringData("userid");

                        getLifeData("http://203.0.113.10/mxh/wap.php/News/life_news", page, userid, lifeListview, lifeAdapter);
                    } else {
                        getLifeData("http://203.0.113.10/mxh/wap.php/News/life_news", page, lifeListview, lifeAdapter);

                    }
                } else {
                    // Offline, the cached life response is read and merged like a live one; unlike
                    // the news tab, no check-network toast follows the cache load.
                    if (!lifeDB.query("json_string").equals("")) {
                        ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
                        JSONObject jsonObject;
                        try {
                            if (!"".equals(lifeDB.query("json_string"))) {
                                jsonObject = new JSONObject(lifeDB.query("json_string"));
                                String code = jsonObject.getString("code");
                                if ("10000".equals(code)) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    String news = object.getString("news");
                                    Gson gson = new Gson();
                                    ArrayList<FindNewBean> beans = gson.fromJson(news,
                                            new TypeToken<List<FindNewBean>>() {
                                            }.getType());
                                    if (isRefreshing.equals("true") || page == 0) {
                                        newList.addAll(beans);
                                        list = null;
                                        list = newList;
                                        FindLifeList(list, "http://203.0.113.10/mxh/wap.php/News/life_news", lifeListview, lifeAdapter);
                                    } else if (isRefreshing.equals("false")) {
                                        list.addAll(beans);
                                        FindLifeList(list, "http://203.0.113.10/mxh/wap.php/News/life_news", lifeListview, lifeAdapter);
                                    }
                                } else if ("10001".equals(code)) {
                                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                    lifeListview.stopLoadMore();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    dismissProgressDialog();
                }
                lifeListview.setVerticalScrollBarEnabled(false);
                break;
            case 2:
                // The theme tab hides frameLayout and the house and edu sections and has no
                // paging, so page and the adapter fields keep their values.
                zixunTitle.setVisibility(View.GONE);
                relayout_house.setVisibility(View.GONE);
                houseView02.setVisibility(View.GONE);
                houseLayout.setVisibility(View.GONE);
                edu_imgs.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                chaochao.setVisibility(View.GONE);
                newsListview.setVisibility(View.GONE);
                houseListview.setVisibility(View.GONE);
                eduListview.setVisibility(View.GONE);
                lifeListview.setVisibility(View.GONE);
                house_zixun.setVisibility(View.GONE);
                themeButton.setTextColor(Color.rgb(27, 151, 213));
                houseButton.setTextColor(getResources().getColor(
                        R.color.black));
                newButton.setTextColor(getResources().getColor(
                        R.color.black));
                lifeButton.setTextColor(getResources().getColor(
                        R.color.black));
                eduButton.setTextColor(getResources().getColor(
                        R.color.black));
                themeListview.setVisibility(View.VISIBLE);
                showProgressDialog();
                // themeDB is built before the request so getThemeData's success callback can cache
                // the response through it.
                themeDB = new MeixihuDB(getActivity(), "meixihu_theme", null, 1);
                if (NetUtils.hasNet(getActivity())) {

                    getThemeData("http://203.0.113.10/mxh/wap.php/News/theme", findthemeBeans, themeListview);
                } else {
                    // Offline, the cached theme list is shown, but tapping an item only toasts,
                    // since the theme detail page needs a network.
                    if (!"".equals(themeDB.query("json_string"))) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(themeDB.query("json_string"));
                            String code = jsonObject.getString("code");
                            if ("10000".equals(code)) {
                                // The theme response's data value is itself the array, whereas the
                                // other tabs read their list from a named key inside data.
                                String data = jsonObject.optString("data");
                                Gson gson = new Gson();
                                ArrayList<FindImagesBean> beans = gson.fromJson(data,
                                        new TypeToken<List<FindImagesBean>>() {
                                        }.getType());
                                FindListViewThemeAdapter themeAdapter = new FindListViewThemeAdapter(
                                        beans, getActivity());
                                themeListview.setAdapter(themeAdapter);
                                themeListview
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {
                                                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    dismissProgressDialog();
                }
                themeListview.setVerticalScrollBarEnabled(false);
                break;
            case 3:
                // The house tab shows chaochao, relayout_house and house_zixun, and it installs
                // their click listeners afresh each time this case runs.
                page = 0;
                houseAdapter = null;
                showProgressDialog();
                chaochao.setVisibility(View.VISIBLE);
                fenxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getActivity(), FenXiangRenActivity.class);
                        startActivity(in);
                    }
                });
                jingjiren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in2 = new Intent(getActivity(), JinJiRenActivity.class);
                        startActivity(in2);
                    }
                });
                relayout_house.setVisibility(View.VISIBLE);
                houseLayout.setVisibility(View.VISIBLE);
                house_zixun.setVisibility(View.VISIBLE);
                edu_imgs.setVisibility(View.GONE);
                newsListview.setVisibility(View.GONE);
                themeListview.setVisibility(View.GONE);
                eduListview.setVisibility(View.GONE);
                lifeListview.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                houseTitle.setVisibility(View.VISIBLE);
                houseNews.setVisibility(View.VISIBLE);
                houseNews.setText("楼盘资讯");
                houseTitle.setText("楼盘简介");
                houseBack.setVisibility(View.GONE);
                zixunTitle.setVisibility(View.VISIBLE);
                houseView02.setVisibility(View.VISIBLE);
                houseButton.setTextColor(Color.rgb(48, 169, 172));
                eduButton.setTextColor(getResources().getColor(
                        R.color.black));
                themeButton.setTextColor(getResources().getColor(
                        R.color.black));
                newButton.setTextColor(getResources().getColor(
                        R.color.black));
                lifeButton.setTextColor(getResources().getColor(
                        R.color.black));
                houseListview.setVisibility(View.VISIBLE);

                // houseDB is built before the request so getHouseData's success callback can cache
                // the response through it.
                houseDB = new MeixihuDB(getActivity(), "meixihu_house", null, 1);
                if (NetUtils.hasNet(getActivity())) {

                    if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                        String userid = SharedPreHelper.getInstance().getStringData("userid");
                        getHouseData("http://203.0.113.10/mxh/wap.php/News/house", page, userid, houseListview, houseAdapter);
                    } else {
                        getHouseData("http://203.0.113.10/mxh/wap.php/News/house", page, houseListview, houseAdapter);
                    }
                } else {
                    if (!houseDB.query("json_string").equals("")) {
                        ArrayList<FindHouseListBean> newList = new ArrayList<FindHouseListBean>();
                        JSONObject jsonObject;
                        try {
                            if (!"".equals(houseDB.query("json_string"))) {
                                jsonObject = new JSONObject(houseDB.query("json_string"));
                                String code = jsonObject.getString("code");
                                if ("10000".equals(code)) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    String house = object.getString("house");
                                    String news = object.optString("news");

                                    // news is a single object whose img array must hold at least
                                    // three URLs, since imgs[0] to imgs[2] fill the three preview
                                    // images; its id, first image and title are kept for the
                                    // house_zixun click.
                                    FindHouseNewBean newbean = gson.fromJson(news, FindHouseNewBean.class);
                                    String[] imgs = new String[newbean.getImg().length];
                                    for (int i = 0; i < newbean.getImg().length; i++) {
                                        imgs[i] = newbean.getImg()[i];
                                    }
                                    finalBitmap.display(zixun_img01, imgs[0]);
                                    finalBitmap.display(zixun_img02, imgs[1]);
                                    finalBitmap.display(zixun_img03, imgs[2]);
                                    zixun_title.setText(newbean.getTitle());
                                    houseWebId = newbean.getId();
                                    houseImgUrl = imgs[0];
                                    houseImgTitle = newbean.getTitle();
                                    ArrayList<FindHouseListBean> beans = gson.fromJson(house,
                                            new TypeToken<List<FindHouseListBean>>() {
                                            }.getType());
                                    // As with the other tabs, page was just reset to 0, so the
                                    // cached house items replace houseList and are bound through
                                    // FindHouseList.
                                    if (isRefreshing.equals("true") || page == 0) {
                                        newList.addAll(beans);
                                        houseList = null;
                                        houseList = newList;
                                        FindHouseList(houseList, "http://203.0.113.10/mxh/wap.php/News/house", houseListview, houseAdapter);
                                    } else if (isRefreshing.equals("false")) {
                                        houseList.addAll(beans);
                                        FindHouseList(houseList, "http://203.0.113.10/mxh/wap.php/News/house", houseListview, houseAdapter);
                                    }
                                } else if ("10001".equals(code)) {
                                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                    houseListview.stopLoadMore();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    dismissProgressDialog();
                }
                houseListview.setVerticalScrollBarEnabled(false);
                // Same offset of 2 as the news list, so position 2 opens houseList.get(0); the
                // house id and name go to FindHouseDetailActivity.
                houseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        if (NetUtils.hasNet(getActivity())) {
                            Intent intent = new Intent(getActivity(), FindHouseDetailActivity.class);
                            intent.putExtra("H_id", houseList.get(arg2 - 2).getH_id());
                            intent.putExtra("H_name", houseList.get(arg2 - 2).getH_name());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Sends the id, first image and title saved from the latest house response; before
                // any house response arrives these fields are still null.
                house_zixun.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (NetUtils.hasNet(getActivity())) {
                            Intent intent = new Intent(getActivity(), FindHouseCenterDetailActivity.class);
                            intent.putExtra("house_news_id", houseWebId);
                            intent.putExtra("house_news_url", houseImgUrl);
                            intent.putExtra("house_news_title", houseImgTitle);
                            intent.putExtra("title_content", "楼盘资讯");
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Opens the full property list page when a network is available; otherwise it only
                // toasts.
                relayout_house.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (NetUtils.hasNet(getActivity())) {
                            Intent intent = new Intent(getActivity(), FindHouseListShowActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case 4:
                // The edu tab shows edu_imgs with the three school images and their titles, which
                // getEduData or the cached response fill from school_imgs before the news items
                // are merged.
                page = 0;
                eduAdapter = null;
                showProgressDialog();
                eduView01.setVisibility(View.VISIBLE);
                relayout_house.setVisibility(View.GONE);
                newsListview.setVisibility(View.GONE);
                houseListview.setVisibility(View.GONE);
                themeListview.setVisibility(View.GONE);
                lifeListview.setVisibility(View.GONE);
                houseLayout.setVisibility(View.VISIBLE);
                chaochao.setVisibility(View.GONE);
                houseTitle.setVisibility(View.VISIBLE);
                house_zixun.setVisibility(View.GONE);
                houseTitle.setText("学校动态");
                edu_imgs.setVisibility(View.VISIBLE);
                zixunTitle.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                eduButton.setTextColor(Color.rgb(165, 3, 25));
                newButton.setTextColor(getResources().getColor(
                        R.color.black));
                lifeButton.setTextColor(getResources().getColor(
                        R.color.black));
                themeButton.setTextColor(getResources().getColor(
                        R.color.black));
                houseButton.setTextColor(getResources().getColor(
                        R.color.black));
                eduListview.setVisibility(View.VISIBLE);
                eduDB = new MeixihuDB(getActivity(), "meixihu_edu", null, 1);
                if (NetUtils.hasNet(getActivity())) {

                    if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                        String userid = SharedPreHelper.getInstance().getStringData("userid");
                        getEduData("http://203.0.113.10/mxh/wap.php/News/school", page, userid, eduListview, eduAdapter);
                    } else {
                        getEduData("http://203.0.113.10/mxh/wap.php/News/school", page, eduListview, eduAdapter);
                    }
                } else {
                    if (!eduDB.query("json_string").equals("")) {
                        ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
                        JSONObject jsonObject;
                        try {
                            if (!"".equals(eduDB.query("json_string"))) {
                                jsonObject = new JSONObject(eduDB.query("json_string"));
                                String code = jsonObject.getString("code");
                                if ("10000".equals(code)) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    String news = object.getString("news");
                                    // optString returns "" when school_imgs is absent, while
                                    // getString for news throws into the catch when news is
                                    // missing.
                                    String school_imgs = object.optString("school_imgs");
                                    Gson gson = new Gson();
                                    ArrayList<FindEduCenterImgBean> eduCenterImgBeans = gson.fromJson(school_imgs,
                                            new TypeToken<List<FindEduCenterImgBean>>() {
                                            }.getType());
                                    ArrayList<FindNewBean> beans = gson.fromJson(news,
                                            new TypeToken<List<FindNewBean>>() {
                                            }.getType());
                                    // school_imgs needs at least three entries, mapped in order to
                                    // the primary, middle school and college images and their
                                    // titles.
                                    finalBitmap.display(primary, eduCenterImgBeans.get(0).getImg());
                                    finalBitmap.display(mid_school, eduCenterImgBeans.get(1).getImg());
                                    finalBitmap.display(college, eduCenterImgBeans.get(2).getImg());
                                    tv_primary.setText(eduCenterImgBeans.get(0).getTitle());
                                    tv_mid_school.setText(eduCenterImgBeans.get(1).getTitle());
                                    tv_college.setText(eduCenterImgBeans.get(2).getTitle());
                                    if (isRefreshing.equals("true") || page == 0) {
                                        newList.addAll(beans);
                                        list = null;
                                        list = newList;
                                        FindEduList(list, "http://203.0.113.10/mxh/wap.php/News/school", eduListview, eduAdapter);
                                    } else if (isRefreshing.equals("false")) {
                                        list.addAll(beans);
                                        FindEduList(list, "http://203.0.113.10/mxh/wap.php/News/school", eduListview, eduAdapter);
                                    }
                                } else if ("10001".equals(code)) {
                                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                    eduListview.stopLoadMore();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    dismissProgressDialog();
                }
                eduListview.setVerticalScrollBarEnabled(false);
                eduListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        if (NetUtils.hasNet(getActivity())) {
                            Intent intent = new Intent(getActivity(),
                                    FindNewsDetailActivity.class);
                            intent.putExtra("n_id", list.get(arg2 - 2).getId());
                            intent.putExtra("whether",
                                    list.get(arg2 - 2).getWhether());
                            intent.putExtra("title", list.get(arg2 - 2).getTitle());
                            intent.putExtra("img_url", list.get(arg2 - 2).getThumbnail());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The tab work runs from onPageScrolled; this keeps the buttons in step with a swipe.
     */
    @Override
    public void onPageSelected(int arg0) {
        // The array order matches the pages from inintPager; for example a swipe to page 3 checks
        // house_button, and onCheckedChanged then asks the pager for page 3, where it already is.
        findGroup.check(new int[]{R.id.new_button, R.id.life_button, R.id.theme_button, R.id.house_button, R.id.edu_button}[arg0]);
    }

    /**
     * 最新资讯的网络请求
     *
     * @param findUrl
     * @param xListView
     * @param adapter
     */
    private void getNewData(String findUrl, final int page, final XListView xListView, final FindListViewAdapter adapter) {
        // Each call makes its own FinalHttp and its own newList, and newList becomes list only
        // when this response is a first page or a refresh.
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("page", page + "");
        Debuger.log_e(page + "'");
        final ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
        finalHttp.post(findUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The progress dialog closes before parsing, so it goes away even when the body
                // fails to parse.
                dismissProgressDialog();
                Log.e("TAG", t);
                // Every response, for any page, overwrites the news cache, so offline the tab
                // shows whichever response arrived last.
                findDB.insert(t);
                Debuger.log_e("DB...................." + findDB.query("json_string"));
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            String news = jsonObject.getJSONObject("data").getString("news");
                            Gson gson = new Gson();
                            ArrayList<FindNewBean> beans = gson.fromJson(news,
                                    new TypeToken<List<FindNewBean>>() {
                                    }.getType());
                            // A refresh or page 0 replaces list with this page's items; a
                            // load-more appends, so ten items on page 1 after ten on page 0 give
                            // twenty, and the whole list goes to FindNewList. With isRefreshing
                            // still "" and page above 0, neither branch runs.
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                list = null;
                                list = newList;
                                FindNewList(list, findUrl, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                list.addAll(beans);
                                FindNewList(list, findUrl, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // stopRefresh and stopLoadMore end both pull states, and page keeps any value
                // onLoadMore already incremented, so the next load-more asks for the page after
                // it.
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as the overload without userid, with userid added to the posted form; this one
     * skips the debug read of the cache.
     */
    private void getNewData(String findUrl, final int page, String userid, final XListView xListView, final FindListViewAdapter adapter) {
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("page", page + "");
        params.put("userid", userid);
        Debuger.log_e(page + "'");
        final ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
        finalHttp.post(findUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", t);
                dismissProgressDialog();
                findDB.insert(t);
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            String news = jsonObject.getJSONObject("data").getString("news");
                            Gson gson = new Gson();
                            ArrayList<FindNewBean> beans = gson.fromJson(news,
                                    new TypeToken<List<FindNewBean>>() {
                                    }.getType());
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                list = null;
                                list = newList;
                                FindNewList(list, findUrl, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                list.addAll(beans);
                                FindNewList(list, findUrl, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 生活资讯的网络请求
     */
    private void getLifeData(String findUrl, final int page, final XListView xListView, final FindListViewAdapter adapter) {
        // Mirrors getNewData for the life endpoint, caching into lifeDB and binding through
        // FindLifeList; it writes the same shared list field as the news and edu tabs.
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("page", page + "");
        Debuger.log_e(page + "'");
        final ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
        finalHttp.post(findUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dismissProgressDialog();
                Log.e("TAG", t);
                lifeDB.insert(t);
                Debuger.log_e("DB...................." + lifeDB.query("json_string"));
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            String news = jsonObject.getJSONObject("data").getString("news");
                            Gson gson = new Gson();
                            ArrayList<FindNewBean> beans = gson.fromJson(news,
                                    new TypeToken<List<FindNewBean>>() {
                                    }.getType());
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                list = null;
                                list = newList;
                                FindLifeList(list, findUrl, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                list.addAll(beans);
                                FindLifeList(list, findUrl, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Life request that also posts userid; parsing, merging and failure handling match the
     * overload without it.
     */
    private void getLifeData(String findUrl, final int page, String userid, final XListView xListView, final FindListViewAdapter adapter) {
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("page", page + "");
        params.put("userid", userid);
        Debuger.log_e(page + "'");
        final ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
        finalHttp.post(findUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dismissProgressDialog();
                Log.e("TAG", t);
                lifeDB.insert(t);
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            String news = jsonObject.getJSONObject("data").getString("news");
                            Gson gson = new Gson();
                            ArrayList<FindNewBean> beans = gson.fromJson(news,
                                    new TypeToken<List<FindNewBean>>() {
                                    }.getType());
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                list = null;
                                list = newList;
                                FindLifeList(list, findUrl, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                list.addAll(beans);
                                FindLifeList(list, findUrl, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 教育资讯的网络请求
     */
    private void getEduData(String findUrl, final int page, final XListView xListView, final FindListViewAdapter adapter) {
        // Besides the news items, each successful edu response refreshes the three school images
        // and titles from school_imgs before merging into list.
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("page", page + "");
        Debuger.log_e(page + "'");
        final ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
        finalHttp.post(findUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", t);
                eduDB.insert(t);
                dismissProgressDialog();
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            String news = object.getString("news");
                            String school_imgs = object.optString("school_imgs");
                            Gson gson = new Gson();
                            ArrayList<FindEduCenterImgBean> eduCenterImgBeans = gson.fromJson(school_imgs,
                                    new TypeToken<List<FindEduCenterImgBean>>() {
                                    }.getType());
                            ArrayList<FindNewBean> beans = gson.fromJson(news,
                                    new TypeToken<List<FindNewBean>>() {
                                    }.getType());
                            // school_imgs needs at least three entries here too, mapped to the
                            // primary, middle school and college images in that order.
                            finalBitmap.display(primary, eduCenterImgBeans.get(0).getImg());
                            finalBitmap.display(mid_school, eduCenterImgBeans.get(1).getImg());
                            finalBitmap.display(college, eduCenterImgBeans.get(2).getImg());
                            tv_primary.setText(eduCenterImgBeans.get(0).getTitle());
                            tv_mid_school.setText(eduCenterImgBeans.get(1).getTitle());
                            tv_college.setText(eduCenterImgBeans.get(2).getTitle());
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                list = null;
                                list = newList;
                                FindEduList(list, findUrl, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                list.addAll(beans);
                                FindEduList(list, findUrl, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Edu request that also posts userid; parsing, image updates and merging match the overload
     * without it.
     */
    private void getEduData(String findUrl, final int page, String userid, final XListView xListView, final FindListViewAdapter adapter) {
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("page", page + "");
        params.put("userid", userid);
        Debuger.log_e(page + "'");
        final ArrayList<FindNewBean> newList = new ArrayList<FindNewBean>();
        finalHttp.post(findUrl, params, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dismissProgressDialog();
                Log.e("TAG", t);
                eduDB.insert(t);
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            String news = object.getString("news");
                            String school_imgs = object.optString("school_imgs");
                            Gson gson = new Gson();
                            ArrayList<FindEduCenterImgBean> eduCenterImgBeans = gson.fromJson(school_imgs,
                                    new TypeToken<List<FindEduCenterImgBean>>() {
                                    }.getType());
                            ArrayList<FindNewBean> beans = gson.fromJson(news,
                                    new TypeToken<List<FindNewBean>>() {
                                    }.getType());
                            finalBitmap.display(primary, eduCenterImgBeans.get(0).getImg());
                            finalBitmap.display(mid_school, eduCenterImgBeans.get(1).getImg());
                            finalBitmap.display(college, eduCenterImgBeans.get(2).getImg());
                            tv_primary.setText(eduCenterImgBeans.get(0).getTitle());
                            tv_mid_school.setText(eduCenterImgBeans.get(1).getTitle());
                            tv_college.setText(eduCenterImgBeans.get(2).getTitle());
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                list = null;
                                list = newList;
                                FindEduList(list, findUrl, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                list.addAll(beans);
                                FindEduList(list, findUrl, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds products to the news list and installs the pull listeners. Each call replaces the
     * previous listener. Refresh requests page 0; refresh and load more send userid
     * when the login flag is "1".
     */
    private void FindNewList(final ArrayList<FindNewBean> products,
                             final String url, final XListView xListView,
                             final FindListViewAdapter adapter) {
        setNewAdapter(products, xListView);
        // Both pull directions are enabled every time a response is bound, so load-more stays
        // available after a "no more" reply.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新,从第一条数据请求
                page = 0;
                isRefreshing = "true";
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    getNewData(url, page, SharedPreHelper.getInstance().getStringData("userid"), xListView, adapter);
                } else {
                    getNewData(url, page, xListView, adapter);
                }
            }

            @Override
            public void onLoadMore() {
                isRefreshing = "false";
                // page++ updates the shared field before the request, so load-more after page 0
                // asks for page 1 and the next one for page 2.
                page++;
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    String userid = SharedPreHelper.getInstance().getStringData("userid");
                    Debuger.log_e("<>>>>>>>>>>>>>" + userid);
                    getNewData(url, page, userid, xListView, adapter);
                } else {
                    getNewData(url, page, xListView, adapter);
                    Debuger.log_e("<>>>>>>>>>>>>>");
                }
            }
        });
    }

    /**
     * Same binding and listener setup as FindNewList, for the life list and getLifeData; each call
     * replaces the list's previous listener.
     */
    private void FindLifeList(final ArrayList<FindNewBean> products,
                              final String url, final XListView xListView,
                              final FindListViewAdapter adapter) {
        setLifeAdapter(products, xListView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新,从第一条数据请求
                page = 0;
                isRefreshing = "true";
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    getLifeData(url, page, SharedPreHelper.getInstance().getStringData("userid"), xListView, adapter);
                } else {
                    getLifeData(url, page, xListView, adapter);
                }
            }

            @Override
            public void onLoadMore() {
                isRefreshing = "false";
                page++;
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    String userid = SharedPreHelper.getInstance().getStringData("userid");
                    Debuger.log_e("<>>>>>>>>>>>>>" + userid);
                    getLifeData(url, page, userid, xListView, adapter);
                } else {
                    getLifeData(url, page, xListView, adapter);
                    Debuger.log_e("<>>>>>>>>>>>>>");
                }
            }
        });
    }

    /**
     * Same binding and listener setup as FindNewList, for the house list and getHouseData, with
     * houseAdapter built by setHouseAdapter.
     */
    private void FindHouseList(final ArrayList<FindHouseListBean> products,
                               final String url, final XListView xListView,
                               final FindHouseListViewAdapter adapter) {
        setHouseAdapter(products, xListView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新,从第一条数据请求
                page = 0;
                isRefreshing = "true";
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    getHouseData(url, page, SharedPreHelper.getInstance().getStringData("userid"), xListView, adapter);
                } else {
                    getHouseData(url, page, xListView, adapter);
                }
            }

            @Override
            public void onLoadMore() {
                isRefreshing = "false";
                page++;
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    String userid = SharedPreHelper.getInstance().getStringData("userid");
                    Debuger.log_e("<>>>>>>>>>>>>>" + userid);
                    getHouseData(url, page, userid, xListView, adapter);
                } else {
                    getHouseData(url, page, xListView, adapter);
                    Debuger.log_e("<>>>>>>>>>>>>>");
                }
            }
        });
    }

    /**
     * Same binding and listener setup as FindNewList, for the edu list and getEduData, with
     * eduAdapter built by setEduAdapter.
     */
    private void FindEduList(final ArrayList<FindNewBean> products,
                             final String url, final XListView xListView,
                             final FindListViewAdapter adapter) {
        setEduAdapter(products, xListView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新,从第一条数据请求
                page = 0;
                isRefreshing = "true";
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    getEduData(url, page, SharedPreHelper.getInstance().getStringData("userid"), xListView, adapter);
                } else {
                    getEduData(url, page, xListView, adapter);
                }
            }

            @Override
            public void onLoadMore() {
                isRefreshing = "false";
                page++;
                if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
                    String userid = SharedPreHelper.getInstance().getStringData("userid");
                    Debuger.log_e("<>>>>>>>>>>>>>" + userid);
                    getEduData(url, page, userid, xListView, adapter);
                } else {
                    getEduData(url, page, xListView, adapter);
                    Debuger.log_e("<>>>>>>>>>>>>>");
                }
            }
        });
    }


    /**
     * 添加内容产品列表的适配器
     *
     * @param products
     */
    public void setNewAdapter(ArrayList<FindNewBean> products, XListView xListView) {
        // A null or empty products leaves the adapter and both pull states as they are. The first
        // call after the tab reset creates and attaches an adapter; later calls pass the full
        // merged list to refresh after pull-to-refresh or to setResoures after load-more.
        if (products != null && !products.isEmpty()) {
            if (null == newsAdapter) {
                newsAdapter = new FindListViewAdapter(products, getActivity());
                xListView.setAdapter(newsAdapter);
            } else if (isRefreshing.equals("true")) {
                newsAdapter.refresh(products);
            } else if (isRefreshing.equals("false")) {
                newsAdapter.setResoures(products);
            }
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // The header's last-refresh time is updated only when items were bound.
            String refreshTime = DateUtils.getRefreshTime();
            xListView.setRefreshTime(refreshTime);
        }
    }

    /**
     * Same rules as setNewAdapter, using lifeAdapter; with isRefreshing still "" and an existing
     * adapter, neither refresh nor setResoures is called.
     */
    public void setLifeAdapter(ArrayList<FindNewBean> products, XListView xListView) {
        if (products != null && !products.isEmpty()) {
            if (null == lifeAdapter) {
                lifeAdapter = new FindListViewAdapter(products, getActivity());
                xListView.setAdapter(lifeAdapter);
            } else if (isRefreshing.equals("true")) {
                lifeAdapter.refresh(products);
            } else if (isRefreshing.equals("false")) {
                lifeAdapter.setResoures(products);
            }
            xListView.stopRefresh();
            xListView.stopLoadMore();
            String refreshTime = DateUtils.getRefreshTime();
            xListView.setRefreshTime(refreshTime);
        }
    }

    /**
     * Same rules as setNewAdapter, using houseAdapter; this adapter also receives the handler,
     * which is where handleMessage cases 2 to 4 are set up to receive messages from.
     */
    public void setHouseAdapter(ArrayList<FindHouseListBean> products, XListView xListView) {
        if (products != null && !products.isEmpty()) {
            if (null == houseAdapter) {
                houseAdapter = new FindHouseListViewAdapter(products, getActivity(), handler);
                xListView.setAdapter(houseAdapter);
            } else if (isRefreshing.equals("true")) {
                houseAdapter.refresh(products);
            } else if (isRefreshing.equals("false")) {
                houseAdapter.setResoures(products);
            }
            xListView.stopRefresh();
            xListView.stopLoadMore();
            String refreshTime = DateUtils.getRefreshTime();
            xListView.setRefreshTime(refreshTime);
        }
    }

    /**
     * Same rules as setNewAdapter, using eduAdapter for the school news list.
     */
    public void setEduAdapter(ArrayList<FindNewBean> products, XListView xListView) {
        if (products != null && !products.isEmpty()) {
            if (null == eduAdapter) {
                eduAdapter = new FindListViewAdapter(products, getActivity());
                xListView.setAdapter(eduAdapter);
            } else if (isRefreshing.equals("true")) {
                eduAdapter.refresh(products);
            } else if (isRefreshing.equals("false")) {
                eduAdapter.setResoures(products);
            }
            xListView.stopRefresh();
            xListView.stopLoadMore();
            String refreshTime = DateUtils.getRefreshTime();
            xListView.setRefreshTime(refreshTime);
        }
    }


    /**
     * 楼盘的网络请求
     */
    private void getHouseData(String url, final int page, final XListView xListView, final FindHouseListViewAdapter adapter) {
        // Reads a house response with two parts under data: news, one FindHouseNewBean that fills
        // the three preview images and the title, and house, the list merged into houseList and
        // bound through FindHouseList.
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("page", page + "");
        Debuger.log_e(page + "'");
        final ArrayList<FindHouseListBean> newList = new ArrayList<FindHouseListBean>();
        finalHttp.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", t);
                houseDB.insert(t);
                dismissProgressDialog();
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            String house = object.getString("house");
                            String news = object.optString("news");

                            FindHouseNewBean newbean = gson.fromJson(news, FindHouseNewBean.class);
                            String[] imgs = new String[newbean.getImg().length];

                            for (int i = 0; i < newbean.getImg().length; i++) {
                                imgs[i] = newbean.getImg()[i];
                            }
                            finalBitmap.display(zixun_img01, imgs[0]);
                            finalBitmap.display(zixun_img02, imgs[1]);
                            finalBitmap.display(zixun_img03, imgs[2]);
                            zixun_title.setText(newbean.getTitle());
                            houseWebId = newbean.getId();
                            houseImgUrl = imgs[0];
                            houseImgTitle = newbean.getTitle();
                            ArrayList<FindHouseListBean> beans = gson.fromJson(house,
                                    new TypeToken<List<FindHouseListBean>>() {
                                    }.getType());
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                houseList = null;
                                houseList = newList;
                                FindHouseList(houseList, url, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                houseList.addAll(beans);
                                FindHouseList(houseList, url, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            // For code "10001" this overload shows the server's msg text, while
                            // the userid overload uses the fixed "no more" toast.
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * House request that also posts userid; parsing of the preview news and the house list matches
     * the overload without it.
     */
    private void getHouseData(String url, final int page, String userid, final XListView xListView, final FindHouseListViewAdapter adapter) {
        AjaxParams params = new AjaxParams();
        finalHttp = new FinalHttp();
        params.put("page", page + "");
        params.put("userid", userid);
        Debuger.log_e(page + "'");
        final ArrayList<FindHouseListBean> newList = new ArrayList<FindHouseListBean>();
        finalHttp.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", t);
                houseDB.insert(t);
                dismissProgressDialog();
                JSONObject jsonObject;
                try {
                    if (!"".equals(t)) {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            String house = object.getString("house");
                            String news = object.optString("news");
                            FindHouseNewBean newbean = gson.fromJson(news, FindHouseNewBean.class);
                            String[] imgs = new String[newbean.getImg().length];

                            for (int i = 0; i < newbean.getImg().length; i++) {
                                imgs[i] = newbean.getImg()[i];
                            }
                            finalBitmap.display(zixun_img01, imgs[0]);
                            finalBitmap.display(zixun_img02, imgs[1]);
                            finalBitmap.display(zixun_img03, imgs[2]);
                            zixun_title.setText(newbean.getTitle());
                            houseWebId = newbean.getId();
                            houseImgUrl = imgs[0];
                            houseImgTitle = newbean.getTitle();
                            ArrayList<FindHouseListBean> beans = gson.fromJson(house,
                                    new TypeToken<List<FindHouseListBean>>() {
                                    }.getType());
                            if (isRefreshing.equals("true") || page == 0) {
                                newList.addAll(beans);
                                houseList = null;
                                houseList = newList;
                                FindHouseList(houseList, url, xListView, adapter);
                            } else if (isRefreshing.equals("false")) {
                                houseList.addAll(beans);
                                FindHouseList(houseList, url, xListView, adapter);
                            }
                        } else if ("10001".equals(code)) {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                            xListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                xListView.stopRefresh();
                xListView.stopLoadMore();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 主题网络请求
     *
     * @param findUrl
     * @param findthemeBeans
     * @param listView
     */
    private void getThemeData(String findUrl, final ArrayList<FindImagesBean> findthemeBeans, final ListView listView) {
        // Posts with no parameters and builds a new theme adapter for every successful response,
        // so there is no paging or merging for this tab.
        finalHttp = new FinalHttp();
        finalHttp.post(findUrl, new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                themeDB.insert(t);
                dismissProgressDialog();
                Log.e("TAG", t);
                JSONObject jsonObject;
                if (!"".equals(t)) {
                    try {
                        jsonObject = new JSONObject(t);
                        String code = jsonObject.getString("code");
                        if ("10000".equals(code)) {
                            String data = jsonObject.optString("data");
                            Gson gson = new Gson();
                            final ArrayList<FindImagesBean> beans = gson.fromJson(data,
                                    new TypeToken<List<FindImagesBean>>() {
                                    }.getType());
                            FindListViewThemeAdapter themeAdapter = new FindListViewThemeAdapter(
                                    beans, getActivity());
                            listView.setAdapter(themeAdapter);
                            // The theme list has one header, the shared head view, so position
                            // minus 1 is the bean index: position 1 opens beans.get(0). The url
                            // and m_id go to the theme detail page without a network check.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1,
                                                        int arg2, long arg3) {
                                    Intent intent = new Intent(getActivity(), FindThemeDetailActivity.class);
                                    intent.putExtra("url", beans.get(arg2 - 1).getUrl());
                                    intent.putExtra("m_id", beans.get(arg2 - 1).getM_id());
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Maps each radio button id to its page index in the order set by inintPager; ids outside
        // the five buttons leave the pager where it is.
        switch (arg1) {
            case R.id.new_button:
                pager.setCurrentItem(0);
                break;
            case R.id.life_button:
                pager.setCurrentItem(1);
                break;
            case R.id.theme_button:
                pager.setCurrentItem(2);
                break;
            case R.id.house_button:
                pager.setCurrentItem(3);
                break;
            case R.id.edu_button:
                pager.setCurrentItem(4);
                break;
            default:
                break;
        }

    }

    public void showProgressDialog() {
        // Any dialog still showing is dismissed first, so tab switches and refreshes keep one
        // dialog on screen at a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.dialog);
        progressDialog.show();
        // setContentView follows show so the custom layout replaces the content ProgressDialog
        // installs when it is first shown.
        progressDialog.setContentView(R.layout.dialog_layout);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is sized to 60 percent of the display width, for example 648 pixels on a 1080
        // pixel wide screen.
        lp.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        window.setAttributes(lp);
        TextView tv = (TextView) progressDialog.findViewById(R.id.tvLoad);
        tv.setText(R.string.header_hint_refresh_loading);
        // Touches outside do not cancel it; it closes through dismissProgressDialog when a request
        // finishes or an offline branch completes.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog is showing; the field is cleared only after a real dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 轮播图的页面切换监听，更新指示圆点
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Marks the selected dot black and the others white; the index comes from the carousel
         * pager, whose page count equals the number of dots, so it stays within imageViews.
         */
        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < imageViews.length; i++) {
                // The selected dot is set black on each pass of the loop, which leaves the same
                // result as setting it once before the loop.
                imageViews[arg0].setBackgroundResource(R.drawable.black_point);

                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.white_point);
                }
            }

        }

    }

}
