/*
 * Shows the conversation list. onCreate wires the back button and the row click. Each onResume
 * posts the stored userid and token to the server and parses the JSON reply. Only when the reply's
 * code field is "10000" does it decode the data field into Chateduser rows and set a fresh
 * ChatListAdapter. Tapping a row opens ChatRoomActivity with that row's touserid and nickname as
 * extras. The users field is shared by the network callback and the click listener.
 */
package com.drarazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.util.SharedPreHelper;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信列表：和我聊过天的人，每人一行（最后一条消息），点一行进入和他的聊天室。
 */
public class ChatListActivity extends Activity {
    private ListView chatList;
    /**
     * Replaced on each successful load and null until the first one, so row positions index into
     * the list the current adapter was built from.
     */
    private List<Chateduser> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifesocial_chat_list);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chatList = (ListView) findViewById(R.id.lifesocial_chat_list);
        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChatListActivity.this, ChatRoomActivity.class);
                intent.putExtra("touserid", users.get(position).getTouserid());
                intent.putExtra("nickname", users.get(position).getNick_name());
                startActivity(intent);
            }
        });
    }

    /**
     * Loading in onResume rather than onCreate refreshes the list each time the screen comes back
     * to the front, for example after leaving a chat room.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AjaxParams params = new AjaxParams();
        params.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
        params.put("token", SharedPreHelper.getInstance().getStringData("token"));
        new FinalHttp().post("http://203.0.113.10/mxh/wap.php/Meixiquan/get_chat_list", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Any other code leaves the old list and adapter in place, and a reply that is
                    // not valid JSON is only logged by the catch below.
                    if ("10000".equals(object.optString("code"))) {
                        users = new Gson().fromJson(object.optString("data"), new TypeToken<List<Chateduser>>(){}.getType());
                        chatList.setAdapter(new ChatListAdapter(ChatListActivity.this, users));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
