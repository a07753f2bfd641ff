/*
 * Builds the personal-profile tab. It inflates the layout, fills the user's name and phone from
 * values stored in SharedPreHelper, and routes each tile tap to the matching screen. onCreateView
 * runs initView and then handControl, and onResume repeats the text fill and handControl each time
 * the tab returns. Login state is the stored "login" value compared with "1": handControl uses it
 * to pick which header to show, and onClick uses it to allow or refuse each tap. Five list rows
 * also require a network connection before the login check.
 */
package com.drarazo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.login.LoginActivity;
import com.drarazo.activity.personal.MyHuoDongActivity;
import com.drarazo.activity.personal.PersonalActivity;
import com.drarazo.activity.personal.PersonalCollectActivity;
import com.drarazo.activity.personal.PersonalCommentActivity;
import com.drarazo.activity.personal.PersonalMyDynamicActivity;
import com.drarazo.activity.personal.PersonalOrderActivity;
import com.drarazo.activity.personal.YiKaTongActivity;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

import net.tsz.afinal.FinalBitmap;

/**
 * Acts as the shared click handler for the eight tiles wired in initView, while the two headers
 * use their own anonymous listeners.
 */
public class FragmentMainPersonal extends Fragment implements OnClickListener {

    /**
     * Root of the inflated layout; initView and handControl look up their children through it, so
     * both must run after inflation.
     */
    private View view = null;

    /**
     * List rows that need a network connection and then a login before opening their screens.
     */
    RelativeLayout my_shouchang, my_dingdan, my_pinjia, my_huodong, my_dongtai;
    /**
     * Service tiles that need only a login; each opens YiKaTongActivity with a different page
     * address.
     */
    LinearLayout guhuakuandai, youxianTV, youjichongzhi;
    // header shown when logged out
    RelativeLayout weidenglu;
    // header shown when logged in
    private RelativeLayout personal;
    ImageView user_touxiang;
    TextView user_name, user_number, user_address;
    /**
     * Replaced with a new loader on every handControl call; it draws the stored avatar into
     * user_touxiang.
     */
    private FinalBitmap bitmap;
    // refreshed from the stored "login" flag on every click
    public boolean isLogin = false;

    @SuppressWarnings("static-access")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the view is not attached here; the fragment framework adds the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.fragment_mian_personal, null);
        // initView must run first, because handControl reads user_touxiang, weidenglu and
        // personal, which initView assigns.
        initView();
        handControl();
        return view;

    }

    /**
     * Coming back from the login or profile screens lands here, so the stored name, phone and
     * login flag are read again and the header switches without rebuilding the view.
     */
    public void onResume() {
        super.onResume();
        user_name.setText(SharedPreHelper.getInstance().getStringData("username"));
        user_number.setText("\u624b\u673a " + SharedPreHelper.getInstance().getStringData("phone"));
        handControl();
    }

    /**
     * Suppresses the lint check that compares each cast with the view type declared in the layout.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        personal = (RelativeLayout) view.findViewById(R.id.my_user_home);
        guhuakuandai = (LinearLayout) view.findViewById(R.id.my_guhuakuandai);
        youxianTV = (LinearLayout) view.findViewById(R.id.my_youxianTV);
        user_touxiang = (ImageView) view.findViewById(R.id.my_user_touxiang);
        user_name = (TextView) view.findViewById(R.id.user_name);
        user_number = (TextView) view.findViewById(R.id.user_phone_num);
        user_address = (TextView) view.findViewById(R.id.user_address);
        // Name and phone are also set in onResume, which overwrites these values whenever the
        // fragment resumes.
        String name = SharedPreHelper.getInstance().getStringData("username");
        user_name.setText(name);

        String num = SharedPreHelper.getInstance().getStringData("phone");
        user_number.setText("\u624b\u673a " + num);
        SharedPreHelper.getInstance().getStringData("userImg");
        youjichongzhi = (LinearLayout) view.findViewById(R.id.my_iphonechongzhi);
        my_shouchang = (RelativeLayout) view.findViewById(R.id.my_wodeshoucang);
        my_dingdan = (RelativeLayout) view.findViewById(R.id.my_wodedingdan);
        my_pinjia = (RelativeLayout) view.findViewById(R.id.my_wodepingjia);
        my_huodong = (RelativeLayout) view.findViewById(R.id.my_wodehuodong);
        my_dongtai = (RelativeLayout) view.findViewById(R.id.my_wodedongtai);
        weidenglu = (RelativeLayout) view.findViewById(R.id.weidenglu);
        // The logged-out header opens the login screen with the extra "fragment" set to "4".
        weidenglu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("fragment", "4");
                startActivity(intent);
            }
        });
        // No login check is done here, because handControl shows this header only when the stored
        // flag is "1".
        personal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                startActivity(intent);
            }
        });
        // All eight tiles share onClick, which tells them apart by view id.
        guhuakuandai.setOnClickListener(this);
        youxianTV.setOnClickListener(this);
        youjichongzhi.setOnClickListener(this);
        my_shouchang.setOnClickListener(this);
        my_dingdan.setOnClickListener(this);
        my_pinjia.setOnClickListener(this);
        my_huodong.setOnClickListener(this);
        my_dongtai.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Only the exact string "1" counts as logged in; any other stored value, for example "0",
        // leads to the login toast below.
        if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        // Views whose ids are not listed below fall through the switch with no action.
        switch (v.getId()) {
            // The three service tiles differ only in the page address passed as the "http" extra
            // to the same activity.
            case R.id.my_guhuakuandai:
                if (isLogin) {
                    Intent intent_03 = new Intent(getActivity(), YiKaTongActivity.class);
                    intent_03.putExtra("http", "http://portal.example/views/line-tell.php");
                    startActivity(intent_03);
                } else {
                    // This toast is shown whenever the stored flag is not "1".
                    Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.my_youxianTV:
                if (isLogin) {
                    Intent intent_02 = new Intent(getActivity(), YiKaTongActivity.class);
                    intent_02.putExtra("http", "http://portal.example/views/tv-line.php");
                    startActivity(intent_02);
                } else {
                    Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same login-only pattern as the two tiles above, with no network check.
            case R.id.my_iphonechongzhi:
                if (isLogin) {
                    Intent intent_01 = new Intent(getActivity(), YiKaTongActivity.class);
                    intent_01.putExtra("http", "http://portal.example/views/mobile-recharge.php");
                    startActivity(intent_01);
                } else {
                    Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                }
                break;
            // Network is checked before login. With no connection, a logged-out user sees the
            // network toast rather than the login toast.
            case R.id.my_wodeshoucang:
                if (NetUtils.hasNet(getActivity())) {
                    if (isLogin) {
                        Intent intent_02 = new Intent(getActivity(), PersonalCollectActivity.class);
                        startActivity(intent_02);
                    } else {
                        Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same network-then-login gate as the favourites row, leading to the order list.
            case R.id.my_wodedingdan:
                if (NetUtils.hasNet(getActivity())) {
                    if (isLogin) {
                        Intent intent_02 = new Intent(getActivity(), PersonalOrderActivity.class);
                        startActivity(intent_02);
                    } else {
                        Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same gate again, leading to the user's comments.
            case R.id.my_wodepingjia:
                if (NetUtils.hasNet(getActivity())) {
                    if (isLogin) {
                        Intent intent_02 = new Intent(getActivity(), PersonalCommentActivity.class);
                        startActivity(intent_02);
                    } else {
                        Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same gate, leading to the user's activities screen.
            case R.id.my_wodehuodong:
                if (NetUtils.hasNet(getActivity())) {
                    if (isLogin) {
                        Intent intent_02 = new Intent(getActivity(), MyHuoDongActivity.class);
                        startActivity(intent_02);
                    } else {
                        Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same gate, leading to the user's own posts.
            case R.id.my_wodedongtai:
                if (NetUtils.hasNet(getActivity())) {
                    if (isLogin) {
                        Intent intent_02 = new Intent(getActivity(), PersonalMyDynamicActivity.class);
                        startActivity(intent_02);
                    } else {
                        Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Called from both onCreateView and onResume, so the avatar and header state follow whatever
     * is stored at that moment.
     */
    private void handControl() {
        bitmap = FinalBitmap.create(getActivity());
        // The avatar address comes from the stored "userImg" value and is handed straight to the
        // loader.
        bitmap.display(user_touxiang, SharedPreHelper.getInstance().getStringData("userImg"));
        // Uses the same "1" test as onClick, and each branch leaves exactly one of the two headers
        // visible.
        if (SharedPreHelper.getInstance().getStringData("login").equals("1")) {
            weidenglu.setVisibility(View.GONE);
            personal.setVisibility(View.VISIBLE);
        } else {
            personal.setVisibility(View.GONE);
            weidenglu.setVisibility(View.VISIBLE);
        }
    }


}
