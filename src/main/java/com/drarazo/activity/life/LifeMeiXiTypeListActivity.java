/*
 * Lists categories passed in as a JSON array string in the extra "type_list", which Gson parses
 * into LifeMeiXiTypeBean items for the ListView. Tapping a row sends that bean as the Serializable
 * extra "type_bean" to LifeMoreActivity and closes this screen. The back icon also closes it.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeMeiXiTypeAdapter;
import com.drarazo.bean.LifeMeiXiTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LifeMeiXiTypeListActivity extends BaseActivity {
    private ImageView back;
    private ListView typeListView;
    private ArrayList<LifeMeiXiTypeBean> list;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_life_meixi_type);
    }

    @Override
    protected void findViewById() {
        back = (ImageView) findViewById(R.id.titlebar_back);
        back.setOnClickListener(this);

        Intent i = getIntent();
        String typeStr = i.getStringExtra("type_list");
        typeListView = (ListView) findViewById(R.id.life_meixi_type_listview);
        typeListView.setVerticalScrollBarEnabled(false);
        Gson gson = new Gson();
        // TypeToken carries the generic element type past erasure. The cast to ArrayList relies on
        // Gson building an ArrayList for a List target.
        list = (ArrayList<LifeMeiXiTypeBean>) gson.fromJson(typeStr,new TypeToken<List<LifeMeiXiTypeBean>>(){}.getType());
        LifeMeiXiTypeAdapter adapter = new LifeMeiXiTypeAdapter(list,getApplicationContext());
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LifeMeiXiTypeListActivity.this,LifeMoreActivity.class);
                // The cast requires LifeMeiXiTypeBean to implement Serializable; the row position
                // indexes list directly.
                intent.putExtra("type_bean",(Serializable) list.get(position));
                startActivity(intent);
                // Finishing here means pressing back in LifeMoreActivity does not return to this
                // list.
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {

    }
}
