/*
 * Chat screen between the logged-in user and one other user. onCreate takes the partner's nickname
 * and id from the launching intent and the own id and token from SharedPreHelper, then loads the
 * conversation. getDataList posts these values to the server, parses the reply into ChatRoomBean
 * objects and hands them through the handler, which rebuilds the list adapter. sendContent posts a
 * new message and, on success, calls getDataList again so the list shows it. Both requests share
 * the single FinalHttp created in onCreate.
 */
package com.drarazo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomActivity extends Activity {
    /**
     * Filled once in onCreate and reused by every request, including each resend from the send
     * button.
     */
    String toName,touserid,userid,token;
    ListView chatlist;
    TextView chatname;
    FinalHttp finalHttp;
    Button chatsend;
    EditText content;
    ArrayList<ChatRoomBean> arlist;
    private ImageView back;

    /**
     * Created with the activity, so handleMessage runs on that thread's looper, where the ListView
     * may be touched. Only what value 1 is acted on. Each such message replaces the adapter with a
     * new one over the received list, so a reload shows the whole conversation as returned by the
     * server rather than appending to it.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    arlist=new ArrayList<ChatRoomBean>();
                    arlist= (ArrayList<ChatRoomBean>) msg.obj;
                    ChatRoomAdapter adapter=new ChatRoomAdapter(ChatRoomActivity.this,arlist);
                    chatlist.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        toName=this.getIntent().getStringExtra("nickname");
        touserid=this.getIntent().getStringExtra("touserid");

        Log.e("asd","**************"+toName+";"+touserid);
        userid= SharedPreHelper.getInstance().getStringData("userid");
        token=SharedPreHelper.getInstance().getStringData("token");
        TextView name= (TextView) findViewById(R.id.chatroom_name);
        name.setText(toName);
        finalHttp=new FinalHttp();
        // init must follow setContentView because it looks up views in that layout. getDataList
        // must come after finalHttp is created because it posts through it.
        init();
        getDataList(touserid);
    }



    private void init() {
        chatlist= (ListView) findViewById(R.id.chat_room_list);
        content= (EditText) findViewById(R.id.chat_room_text);
        chatsend= (Button) findViewById(R.id.chat_room_send);
        // The text field is cleared as soon as the request is started, before the server answers;
        // the list changes only when the reload after a successful send arrives.
        chatsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String con=content.getText().toString();
                sendContent(con);
                content.setText("");
            }
        });
        chatlist= (ListView) findViewById(R.id.chat_room_list);

        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The parameter selects the conversation partner; callers in this class pass touserid.
     */
    public void getDataList(String ouserid){
        AjaxParams aj=new AjaxParams();
        aj.put("userid",userid);
        aj.put("token",token);
        aj.put("touserid",ouserid);
        finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/get_a_chat_content", aj, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("ChatRoom","--"+s);
                try {
                    JSONObject object=new JSONObject(s);
                    String code=object.optString("code");
                    // Only a reply whose code field equals this string is parsed. Any other code
                    // leaves the list unchanged, and a body that is not JSON only prints the
                    // exception.
                    if ("10000".equals(code)){
                        String data=object.optString("data");
                        Gson gson=new Gson();
                        // The data field is read as a JSON array of chat entries. Gson builds an
                        // ArrayList for a List type, which is why the result can be held in an
                        // ArrayList variable.
                        ArrayList<ChatRoomBean> chatRoomBeans=gson.fromJson(data,new TypeToken<List<ChatRoomBean>>(){}.getType());
                        Message mes=handler.obtainMessage();
                        mes.obj=chatRoomBeans;
                        mes.what=1;
                        // Handed to the handler instead of setting the adapter here, so the view
                        // update runs on the handler's looper.
                        handler.sendMessage(mes);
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
    public void sendContent(String content){

        AjaxParams ap=new AjaxParams();
        ap.put("userid",userid);
        ap.put("token",token);
        ap.put("touserid",touserid);
        ap.put("content",content);
        finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/send_a_chat_content", ap, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.e("聊天信息","==="+s);
                // Any successful reply triggers a full reload, whatever its content; the reply
                // body itself is only logged.
                getDataList(touserid);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
