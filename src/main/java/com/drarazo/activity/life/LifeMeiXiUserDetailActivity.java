/*
 * Shows a user's profile, namely the name, sex icon and head image, from the LifeMeixiBean passed
 * as the Serializable extra "user_bean". A chat button opens ChatRoomActivity with that user's id
 * and name. Tapping the dynamic row opens LifeMeiXiUserDynamicActivity with the same bean under
 * "userbean". All setup happens in findViewById, and every later step reads the bean stored there.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.ChatRoomActivity;
import com.drarazo.bean.LifeMeixiBean;
import com.drarazo.customer.CircularImage;

import net.tsz.afinal.FinalBitmap;

public class LifeMeiXiUserDetailActivity extends BaseActivity {

    private FinalBitmap finalBitmap;
    private LifeMeixiBean lifeMeixiBean;
    private CircularImage meixi_img;
    private TextView meixi_name;
    private ImageView meixi_sex_img;
    private RelativeLayout user_dongtai;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_meixi_user_detail);
    }

    @Override
    protected void findViewById() {
        finalBitmap = FinalBitmap.create(getApplicationContext());
        // This fresh instance is replaced right away by the intent extra; when the extra is
        // absent, the field ends up null.
        lifeMeixiBean = new LifeMeixiBean();
        lifeMeixiBean = (LifeMeixiBean) getIntent().getSerializableExtra("user_bean");

        Button c = (Button) findViewById(R.id.user_button_chat);
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inten = new Intent(LifeMeiXiUserDetailActivity.this, ChatRoomActivity.class);
                // The chat screen receives getUserid as "touserid" and getO_name as "nickname".
                inten.putExtra("touserid", lifeMeixiBean.getUserid());
                inten.putExtra("nickname", lifeMeixiBean.getO_name());
                startActivity(inten);
            }
        });

        meixi_img = (CircularImage) findViewById(R.id.life_meixiquan_img);
        meixi_sex_img = (ImageView) findViewById(R.id.life_meixi_user_sex);
        meixi_name = (TextView) findViewById(R.id.life_meixiquan_name);
        user_dongtai = (RelativeLayout) findViewById(R.id.life_meixi_user_dongtai);

        meixi_name.setText(lifeMeixiBean.getO_name());
        // Sex "1" selects the boy icon; any other value selects the other one.
        if (lifeMeixiBean.getO_sex().equals("1")) {
            meixi_sex_img.setImageResource(R.drawable.life_meixi_user_boy);
        }else {
            meixi_sex_img.setImageResource(R.drawable.life_meixi_user_gril);
        }
        finalBitmap.display(meixi_img,lifeMeixiBean.getO_head());
        // The activity itself is the listener, and onClickEvent below matches this row's id.
        user_dongtai.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.life_meixi_user_dongtai:
                Intent intent = new Intent(getApplicationContext(),LifeMeiXiUserDynamicActivity.class);
                // Passes the same bean on as a Serializable extra under a different key,
                // "userbean".
                intent.putExtra("userbean",lifeMeixiBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {

    }
}
