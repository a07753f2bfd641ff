/*
 * Builds the account screen as a ListView with a header row for the user and a SimpleAdapter over
 * AccountManager's icon and title maps. The header text is refreshed in onResume from the stored
 * user info, so coming back from the login screen shows the new nickname. Tapping the header opens
 * login, and every other row shows a not-yet-open message.
 */
package com.drarazo.one_card.lifepay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.lifepay.activity.LoginActivity;
import com.drarazo.one_card.lifepay.model.biz.AccountManager;

/**
 * 我的帐户：顶部为登录入口（已登录时显示昵称），下面是 AccountManager 给出的帐户功能列表
 */
public class AccountFragment extends Fragment implements AdapterView.OnItemClickListener {

    private AccountManager manager;
    private TextView tvUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        manager = new AccountManager(getActivity());
        ListView list = new ListView(getActivity());
        tvUser = (TextView) inflater.inflate(R.layout.lifepay_account_header, list, false);
        list.addHeaderView(tvUser);
        list.setAdapter(new SimpleAdapter(getActivity(), manager.getAdapterData(), R.layout.item_payment,
                new String[]{"icon", "title"}, new int[]{R.id.iv_item_payment, R.id.tv_item_payment}));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        String nickname = manager.queryUserInfo().getNickname();
        // A null or empty nickname shows the login prompt instead.
        tvUser.setText(TextUtils.isEmpty(nickname) ? getString(R.string.lifepay_login_hint) : nickname);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header takes position 0, so the adapter's rows start at position 1.
        if (position == 0) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Toast.makeText(getActivity(), R.string.msg_unopen, Toast.LENGTH_SHORT).show();
        }
    }
}
