/*
 * Builds a shop home screen from one POST request whose JSON data object carries five lists, each
 * parsed with Gson and passed to the handler as a numbered message. Each message fills one part of
 * a list header (image carousel, three image tiles, a nested list, four type labels) or the main
 * store list. onCreateView runs initView before getData, because the callbacks use the views and
 * the FinalHttp that initView creates. With two or more carousel items, a background thread posts
 * a page index every five seconds, pausing while a finger is on the pager. Taps open web-view
 * activities with the chosen item's id.
 */
package com.drarazo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.shop.ShopNewWebViewActivity;
import com.drarazo.activity.shop.ShopTitleDetailActivity;
import com.drarazo.activity.shop.ShopTypeWebViewActivity;
import com.drarazo.activity.shop.ShopWebViewActivity;
import com.drarazo.adapter.ShopListViewAdapter;
import com.drarazo.adapter.ShopNewListAdapter;
import com.drarazo.adapter.FindTitleViewPagerAdapter;
import com.drarazo.bean.ShopGoodBean;
import com.drarazo.bean.ShopHeadListBean;
import com.drarazo.bean.ShopTypeBean;
import com.drarazo.customer.CustomViewPager;
import com.drarazo.customer.MyListView;
import com.drarazo.customer.ViewPagerCompat;
import com.drarazo.util.Debuger;
import com.drarazo.util.MeixihuDB;
import com.drarazo.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMainShop extends Fragment implements View.OnClickListener{
    private View view=null;
    private ArrayList<ShopTypeBean> shopTitleBeans;
    /**
     * Carousel items from the last what 1 message; case 4 indexes into it, so it must hold the
     * list the pager was built from.
     */
    private ArrayList<ShopTypeBean> arrayList;
    private ArrayList<ShopTypeBean> shopTypeBeans;
    private ArrayList<ShopTypeBean> shopTypenewBeans;
    private ArrayList<ShopGoodBean> shopGoodBeans;
    private ArrayList<ShopHeadListBean> shopHeadListBeans;
    private FinalBitmap finalBitmap;
    private FinalHttp finalHttp;
    private ListView shopListview;
    private MyListView shop_new_listview;
    private List<View> viewpagerList;
    private CustomViewPager pager;
    private LinearLayout linGroup;
    private ImageView imageView=null;
    /**
     * Index of the next carousel page to show; only the scroll thread advances it, through
     * whatOption, which wraps it back into range.
     */
    private AtomicInteger atomicInteger=new AtomicInteger(0);
    private ViewPagerCompat customViewPager;
    private ImageView[] imageViews=null;
    /**
     * Cleared by the pager's touch listener while a finger is down or moving, and set again on
     * release; the scroll thread sends no page change while it is false.
     */
    private boolean isContinue=true;
    private ArrayList<ShopTypeBean> shopType;
    private ImageView new_shop_01,new_shop_02,new_shop_03;
    private TextView shop_type_01,shop_type_02,shop_type_03,shop_type_04;
    private ArrayList<ShopGoodBean> shopList;
    private MeixihuDB shopMainDB;
    /**
     * The scroll loop keeps running only while this field still refers to its own thread, so
     * setting it to null is how onDestroyView stops it.
     */
    private volatile Thread scrollThread;
    ProgressDialog progressDialog;
    /**
     * Number of carousel pages, set in inintViewPager; whatOption subtracts it to wrap the page
     * index.
     */
    private int count=0;

    /**
     * Handles every message that getData and the scroll thread send, on the looper of the thread
     * that built the fragment. Messages from one sender are handled in the order they were sent.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    arrayList = new ArrayList<ShopTypeBean>();
                    arrayList.clear();
                    arrayList = (ArrayList<ShopTypeBean>) msg.obj;
                    // The carousel, its dots and the scroll thread are set up only when there are
                    // at least two images; with zero or one, linGroup keeps its layout visibility
                    // and nothing scrolls.
                    if (!arrayList.isEmpty() && arrayList.size() > 1) {
                        inintViewPager(arrayList);
                        linGroup.setVisibility(View.VISIBLE);
                        initCircle(arrayList.size());
                    }
                    break;
                case 2:
                    shopType = new ArrayList<ShopTypeBean>();
                   shopType = (ArrayList<ShopTypeBean>) msg.obj;
                    // Reads entries 0 to 2 without a size check, so the typelist array is expected
                    // to hold at least three items; each tile opens the type page for its own
                    // entry.
                    finalBitmap.display(new_shop_01,shopType.get(0).getImgpath());
                    finalBitmap.display(new_shop_02,shopType.get(1).getImgpath());
                    finalBitmap.display(new_shop_03,shopType.get(2).getImgpath());
                    new_shop_01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetUtils.hasNet(getActivity())){
                                Intent intent=new Intent(getActivity(), ShopTypeWebViewActivity.class);
                                intent.putExtra("shop_type_id",shopType.get(0).getId());
                                startActivity(intent);
                            }else {
                                Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    new_shop_02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetUtils.hasNet(getActivity())){
                                Intent intent=new Intent(getActivity(), ShopTypeWebViewActivity.class);
                                intent.putExtra("shop_type_id",shopType.get(1).getId());
                                startActivity(intent);
                            }else {
                                Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    new_shop_03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (NetUtils.hasNet(getActivity())){
                                Intent intent=new Intent(getActivity(), ShopTypeWebViewActivity.class);
                                intent.putExtra("shop_type_id",shopType.get(2).getId());
                                startActivity(intent);
                            }else {
                                Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                // Store list: the adapter replaces any earlier one, and a row tap opens the store
                // page if the device reports a network connection.
                case 3:
                    shopList = new ArrayList<ShopGoodBean>();
                    shopList = (ArrayList<ShopGoodBean>) msg.obj;
                    Debuger.log_e("lalalalalalallaalaal");
                    Debuger.log_e("!!!!!!!!!!!!!!!!"+shopList.size());
                    ShopListViewAdapter adapter = new ShopListViewAdapter(shopList, getActivity());
                    shopListview.setAdapter(adapter);
                    shopListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // position 0 is the header view
                            if (position < 1) {
                                return;
                            }
                            if (NetUtils.hasNet(getActivity())) {
                                Intent intent = new Intent(getActivity(), ShopWebViewActivity.class);
                                // ListView counts the header added in initView as position 0, so
                                // row positions are one ahead of list indexes; for example, a tap
                                // at position 3 opens shopList.get(2).
                                intent.putExtra("shop_id", shopList.get(position - 1).getId());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break ;
               // Expects msg.obj to be an Integer page index into arrayList. This handler is
               // passed to the pager's adapter in inintViewPager.
               case 4:
                   int postion= (int) msg.obj;
                  if (NetUtils.hasNet(getActivity())){
                      Intent intent4 = new Intent(getActivity(), ShopTitleDetailActivity.class);
                      intent4.putExtra("title_id", arrayList.get(postion).getId());
                      intent4.putExtra("title_content","轮播图");
                      startActivity(intent4);
                   }else {
                      Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                  }
                   break ;
               // Nested list inside the header; it has no header of its own, so the tapped index i
               // maps straight to shopHeadListBeans.get(i) and its store id is sent.
               case 5:
                   shopHeadListBeans = new ArrayList<ShopHeadListBean>();
                   shopHeadListBeans =(ArrayList<ShopHeadListBean>)msg.obj;
                   Debuger.log_e("@@@@@@@@@@@@@@@@@============="+shopHeadListBeans.size());
                   ShopNewListAdapter shopNewListAdapter = new ShopNewListAdapter(shopHeadListBeans, getActivity());
                   shop_new_listview.setAdapter(shopNewListAdapter);
                   shop_new_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                       @Override
                       public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                           if(NetUtils.hasNet(getActivity())){
                               Intent intent = new Intent(getActivity(), ShopNewWebViewActivity.class);
                               intent.putExtra("shop_id", shopHeadListBeans.get(i).getStoreid());
                               Debuger.log_e("@@@@@@@@@@@@@@@@@============="+shopHeadListBeans.get(i).getStoreid());
                               startActivity(intent);
                           }else {
                               Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                           }
                       }
                   });
                   break;
               case 6:
                   shopTypenewBeans = new ArrayList<ShopTypeBean>();
                   shopTypenewBeans = (ArrayList<ShopTypeBean>)msg.obj;
                    Debuger.log_e("@@@@@@@@@@@@@@@@@"+shopTypenewBeans.size());
                   // Fills the four type labels from entries 0 to 3, so typelist1 must hold at
                   // least four items; onClick maps each label to the same entry.
                   shop_type_01.setText(shopTypenewBeans.get(0).getStore_type_name());
                   shop_type_02.setText(shopTypenewBeans.get(1).getStore_type_name());
                   shop_type_03.setText(shopTypenewBeans.get(2).getStore_type_name());
                   shop_type_04.setText(shopTypenewBeans.get(3).getStore_type_name());
                   break ;
                // Sent by the scroll thread with the page to show; setCurrentItem runs here on the
                // handler's thread rather than on the background thread.
                case 8:
                    int page=(int) msg.obj;
                   number=page;
                    customViewPager.setCurrentItem(page);
                    break;

            }
        }
    };
    private int number;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before getData: the response callbacks write to the views and fields
        // it sets up.
        view=inflater.inflate(R.layout.fragment_main_shop,null);
        initView();
        getData();
        return  view;
    }

    /**
     * Shows the loading dialog, then posts one request; both success and failure close the dialog.
     */
    private void getData() {
        showProgressDialog();
        finalHttp.post("http://shop.example/index.php/app",new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Debuger.log_e("........." + s);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    // Any code other than "200" leaves the screen empty and sends no message; a
                    // body that is not valid JSON is caught and only logged.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String photolist = object.optJSONObject("data").optString("photolist");
                        // For a List type token Gson builds an ArrayList, so this cast holds. If
                        // the key is missing, optString yields an empty string and the resulting
                        // list can be null, which the handler cases would then dereference.
                        shopTitleBeans = (ArrayList<ShopTypeBean>) gson.fromJson(photolist, new TypeToken<List<ShopTypeBean>>() {}.getType());
                        // The five lists go out as separate messages (what 1, 2, 3, 5, 6), each
                        // filling one region, so a failure in one case does not stop the ones
                        // already handled.
                        Message msg = handler.obtainMessage();
                        msg.obj = shopTitleBeans;
                        msg.what = 1;
                        handler.sendMessage(msg);

                        String typelist = object.optJSONObject("data").optString("typelist");
                        shopTypeBeans = (ArrayList<ShopTypeBean>) gson.fromJson(typelist, new TypeToken<List<ShopTypeBean>>() {}.getType());
                        Message msg_1 = handler.obtainMessage();
                        msg_1.obj = shopTypeBeans;
                        msg_1.what = 2;
                        handler.sendMessage(msg_1);

                        String storelist = object.optJSONObject("data").optString("storelist");
                        shopGoodBeans = (ArrayList<ShopGoodBean>) gson.fromJson(storelist, new TypeToken<List<ShopGoodBean>>() {}.getType());
                        Debuger.log_e("MMMMMMMMM===="+shopGoodBeans.size());
                        Message msg_2 = handler.obtainMessage();
                        msg_2.obj = shopGoodBeans;
                        msg_2.what = 3;
                        handler.sendMessage(msg_2);

                        String photolist2 = object.optJSONObject("data").optString("photolist2");
                        shopHeadListBeans = (ArrayList<ShopHeadListBean>) gson.fromJson(photolist2, new TypeToken<List<ShopHeadListBean>>() {
                        }.getType());
                        Message msg_3 = handler.obtainMessage();
                        msg_3.obj = shopHeadListBeans;
                        msg_3.what = 5;
                        handler.sendMessage(msg_3);

                        String typelist1 = object.optJSONObject("data").optString("typelist1");
                        shopTypenewBeans = (ArrayList<ShopTypeBean>) gson.fromJson(typelist1, new TypeToken<List<ShopTypeBean>>() {
                        }.getType());
                        Message msg_4 = handler.obtainMessage();
                        msg_4.obj = shopTypenewBeans;
                        msg_4.what = 6;
                        handler.sendMessage(msg_4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /**
     * Creates the image loader, the HTTP client and empty lists, then finds every header widget.
     * The handler cases and onClick read these fields, so this must finish before any response
     * arrives.
     */
    private void initView() {
        finalBitmap =FinalBitmap.create(getActivity());
        finalHttp=new FinalHttp();
        shopTitleBeans = new ArrayList<ShopTypeBean>();
        shopTypeBeans = new ArrayList<ShopTypeBean>();
        shopTypenewBeans = new ArrayList<ShopTypeBean>();
        shopGoodBeans =new ArrayList<ShopGoodBean>();
        shopHeadListBeans = new ArrayList<ShopHeadListBean>();
        // The empty lists here keep the fields non-null until the response replaces them. Until
        // then, a tap on a type label does nothing.
        shopListview = (ListView) view.findViewById(R.id.shop_listview);
        View shopHeadView= LayoutInflater.from(getActivity()).inflate(R.layout.shop_add_head_view,null);
        // The header is added here, before case 3 sets the adapter; on older platform versions,
        // adding a header after setAdapter throws. It also shifts row positions by one, which case
        // 3's click handler accounts for.
        shopListview.addHeaderView(shopHeadView);
        shopListview.setVerticalScrollBarEnabled(false);
        customViewPager = (ViewPagerCompat) shopHeadView.findViewById(R.id.find_viewpager);
        linGroup = (LinearLayout) shopHeadView.findViewById(R.id.linGroup);
        shop_new_listview = (MyListView) shopHeadView.findViewById(R.id.shop_new_listview);
        new_shop_01 = (ImageView) shopHeadView.findViewById(R.id.shop_01);
        new_shop_02 = (ImageView) shopHeadView.findViewById(R.id.shop_02);
        new_shop_03 = (ImageView) shopHeadView.findViewById(R.id.shop_03);

        shop_type_01 = (TextView) shopHeadView.findViewById(R.id.type_01);
        shop_type_02 = (TextView) shopHeadView.findViewById(R.id.type_02);
        shop_type_03 = (TextView) shopHeadView.findViewById(R.id.type_03);
        shop_type_04 = (TextView) shopHeadView.findViewById(R.id.type_04);

        // The fragment itself is the listener for all four labels; onClick tells them apart by
        // view id.
        shop_type_01.setOnClickListener(this);
        shop_type_02.setOnClickListener(this);
        shop_type_03.setOnClickListener(this);
        shop_type_04.setOnClickListener(this);
    }

    /**
     * Builds one full-size ImageView per carousel item and gives the adapter the handler. The
     * page-change listener reads imageViews, which initCircle fills right after this call in the
     * same message, so it is ready before any page change.
     */
    private void inintViewPager(ArrayList<ShopTypeBean> list) {
        count=list.size();
        Debuger.log_e("......................."+count);
        viewpagerList= new ArrayList<View>();
        for (int i = 0; i <list.size() ; i++) {
            ImageView imageView=new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            finalBitmap =FinalBitmap.create(getActivity());
            finalBitmap.display(imageView, list.get(i).getImgpath());
            viewpagerList.add(imageView);
        }
        customViewPager.setAdapter(new FindTitleViewPagerAdapter(viewpagerList, handler));
        customViewPager.setOnPageChangeListener(new GuidePageChangeListener());

        // Returning false lets the pager still handle the swipe; the listener only toggles
        // isContinue so that auto-scroll pauses while the user drags.
        customViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        isContinue=true;
                        break;
                    case  MotionEvent.ACTION_DOWN:
                    case  MotionEvent.ACTION_MOVE:
                        isContinue=false;
                        break;
                    default:
                        isContinue=true;
                        break;
                }
                return false;
            }
        });
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The selected page's dot is drawn black and every other dot white; imageViews and the
            // pager have the same length because both come from the same list in case 1.
            for (int i = 0; i < imageViews.length; i++) {  //小点的变化效果
                imageViews[position].setBackgroundResource(R.drawable.black_point);
                if (position !=i) {
                    imageViews[i].setBackgroundResource(R.drawable.white_point);
                }
            }
        }
    }

    /**
     * Adds one 18×18 pixel dot per page to linGroup with 7 and 5 pixel margins, marks the first
     * dot as current, then starts the auto-scroll thread.
     */
    public void initCircle(int number) {
        imageViews =new ImageView[number];
        for (int i = 0; i <number ; i++) {
            imageView=new ImageView(getActivity());
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(18,18);
            imageView.setLayoutParams(lp);
            // Changing the margins after setLayoutParams still takes effect, because the view
            // holds this same params object and is not laid out until later.
            lp.setMargins(7,5,7,5);
            imageViews[i]=imageView;  //添加imageview对象
            if (i==0){  //默认显示第几张图片的园点
                imageViews[i].setBackgroundResource(R.drawable.black_point);
            }else {
                imageViews[i].setBackgroundResource(R.drawable.white_point);
            }
            linGroup.addView(imageViews[i]);
        }
        // Each loop pass with isContinue set posts the current index as what 8, then calls
        // whatOption, which advances the index and sleeps five seconds. The first message
        // re-selects page 0, so the first visible move comes five seconds later.
        scrollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends once scrollThread no longer refers to this thread. The field is
                // volatile, so the null written in onDestroyView is seen here.
                while (scrollThread == Thread.currentThread()){

                    if(isContinue){
                        Message msg=handler.obtainMessage();
                        msg.what=8;
                        msg.obj=atomicInteger.get();
                        Debuger.log_e(">>>>>>>>>>>>>>" + atomicInteger.get());
                        handler.sendMessage(msg);
                        whatOption(count);
                    }
                }
            }

        });
        scrollThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field first makes the loop's check fail; the interrupt then wakes the
        // thread from its five-second sleep, so it exits promptly.
        Thread t = scrollThread;
        scrollThread = null;
        if (t != null) {
            t.interrupt();
        }
        // Drops page messages already queued so that none reaches the pager after its view is
        // gone.
        handler.removeMessages(8);
    }


    /**
     * Runs on the scroll thread. With 3 pages, the index goes 0→1→2, then 3 exceeds the last index
     * 2 and 3−3 gives 0 again. imageViews.length and number both come from the same list size.
     */
    private void whatOption(int number) {
        Debuger.log_e("number......................."+number);
        atomicInteger.incrementAndGet();
        if (atomicInteger.get()>imageViews.length-1){
            atomicInteger.getAndAdd(-number);
        }
        try {
            // The five-second pause sets the carousel interval; an interrupt from onDestroyView
            // ends it early, and the exception is dropped because the loop check ends the thread.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.type_01:
                if (shopTypenewBeans.size() <= 0) {
                    break;
                }
                Intent intent1=new Intent(getActivity(),ShopTypeWebViewActivity.class);
                intent1.putExtra("shop_type_id",shopTypenewBeans.get(0).getId());
                startActivity(intent1);
                break;
            case R.id.type_02:
                if (shopTypenewBeans.size() <= 1) {
                    break;
                }
                Intent intent2=new Intent(getActivity(),ShopTypeWebViewActivity.class);
                intent2.putExtra("shop_type_id",shopTypenewBeans.get(1).getId());
                startActivity(intent2);
                break;
            case R.id.type_03:
                if (shopTypenewBeans.size() <= 2) {
                    break;
                }
                Intent intent3=new Intent(getActivity(),ShopTypeWebViewActivity.class);
                intent3.putExtra("shop_type_id",shopTypenewBeans.get(2).getId());
                startActivity(intent3);
                break;
            case R.id.type_04:
                if (shopTypenewBeans.size() <= 3) {
                    break;
                }
                Intent intent4=new Intent(getActivity(),ShopTypeWebViewActivity.class);
                intent4.putExtra("shop_type_id",shopTypenewBeans.get(3).getId());
                startActivity(intent4);
                break;

        }
    }



    /**
     * Dismisses any dialog still showing so that only one exists, then builds a new one sized to
     * 60% of the screen width, for example 648 pixels on a 1080-pixel-wide screen.
     */
    public void showProgressDialog(){
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.dialog);
        // show() comes before setContentView, because ProgressDialog sets its own content when it
        // is first shown and would replace a layout set earlier. tvLoad exists only after this
        // custom layout is in place.
        progressDialog.show();
        progressDialog.setContentView(R.layout.dialog_layout);
        Window dialogWindow = progressDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        lp.width = (int) (screenWidth * 0.6);
        dialogWindow.setAttributes(lp);
        TextView textView = (TextView) progressDialog.findViewById(R.id.tvLoad);
        textView.setText(R.string.header_hint_refresh_loading);
        // Touches outside the dialog cannot close it, so it stays until dismissProgressDialog runs
        // from a request callback.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The field is cleared only when a dialog was showing, so a second call does nothing.
     */
    public void dismissProgressDialog(){
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
