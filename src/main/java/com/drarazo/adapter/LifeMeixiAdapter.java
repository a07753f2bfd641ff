/*
 * Binds each LifeMeixiBean post to a list row: author name, head image, sex icon, text, time,
 * address, like and reply counts, an optional image grid built from one string, and a nested reply
 * list shown through LifeMeixiReplyAdapter. Clicks are not handled here. Each listener packs ids
 * from the row into a Message and sends it to the Handler given at construction, with what set to
 * 0, 1, 2, 3, 5 or 6 depending on the control tapped. The fields m_id, o_id and to_user are shared
 * scratch values that a click overwrites right before copying them into a LifeMeixiReplyMsgBean.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeMeixiBean;
import com.drarazo.bean.LifeMeixiReplyBean;
import com.drarazo.bean.LifeMeixiReplyMsgBean;
import com.drarazo.customer.CircularImage;
import com.drarazo.customer.MyListView;
import com.drarazo.customer.PropertyGridView;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LifeMeixiAdapter extends BaseAdapter{
    private ArrayList<LifeMeixiBean> list;
    private Context mContext;
    /**
     * Recreated with FinalBitmap.create on every getView call, so only the latest instance is kept
     * here.
     */
    private FinalBitmap bitmap;
    /**
     * Replaced each time a row with replies is bound, so it only ever refers to the reply adapter
     * created last.
     */
    private LifeMeixiReplyAdapter replyAdapter;
    private Handler handler;
    /**
     * Set inside click listeners and copied straight into the outgoing bean; the shown code never
     * reads them after that click.
     */
    private String m_id;
    private String o_id;
    private String to_user;

    /**
     * The list is held by reference, and the handler receives the messages from every row's click
     * listeners.
     */
    public LifeMeixiAdapter(ArrayList<LifeMeixiBean> list, Context mContext, Handler handler) {
        this.list = list;
        this.mContext = mContext;
        this.handler = handler;
    }

    public int getCount( ) {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the held list reference and asks the attached view to redraw; setResoures below
     * does the same.
     */
    public void refresh(ArrayList<LifeMeixiBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setResoures(ArrayList<LifeMeixiBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Reuses the ViewHolder from convertView's tag when there is one, then rebinds every widget
     * and listener, because a recycled row may still carry the data and click targets of an
     * earlier position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.life_meixiquan_item, null);
            holder = new ViewHolder();
            //评论数量
            holder.meixi_comment_num = (TextView) convertView.findViewById(R.id.life_meixiquan_comment_nums);
            //点赞数量
            holder.meixi_dianzan_num = (TextView) convertView.findViewById(R.id.life_meixiquan_nums);
            //用户头像
            holder.meixi_img = (CircularImage) convertView.findViewById(R.id.life_meixiquan_img);
            //晒图上传时间.
            holder.meixi_msg_time = (TextView) convertView.findViewById(R.id.life_meixiquan_msg_time);
            //显示一张或者多张图片
            holder.meixi_grid_view = (PropertyGridView) convertView.findViewById(R.id.life_meixiquan_img_view);
            //晒图用户名称
            holder.meixi_name = (TextView) convertView.findViewById(R.id.life_meixiquan_name);
            // Nested list that shows this post's replies, filled further down only when the reply
            // count is above zero.
            holder.myListView = (MyListView) convertView.findViewById(R.id.life_meixiquan_comment_reply);
            //标题、正文.
            holder.meixi_content = (TextView) convertView.findViewById(R.id.life_meixiquan_content);
            //评论按钮
            holder.meixi_comment = (LinearLayout) convertView.findViewById(R.id.life_meixiquan_comments);
            //点赞按钮
            holder.meixi_dianzan = (LinearLayout) convertView.findViewById(R.id.life_meixiquan_dianzan_num);
            //男女标志
            holder.meixi_sex_img = (ImageView) convertView.findViewById(R.id.life_meixi_user_sex);
            holder.meixi_address = (TextView) convertView.findViewById(R.id.life_meixiquan_address);
            //显示点赞的人名字
            holder.meixi_dianzan_layout = (RelativeLayout) convertView.findViewById(R.id.layout_meixi_dianzan);
            // Storing the holder in the tag lets later binds of this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.meixi_name.setText(list.get(position).getO_name());
        holder.meixi_content.setText(list.get(position).getContent());
        holder.meixi_msg_time.setText(list.get(position).getTime());
        // A new FinalBitmap loads the getO_head image into the circular head view on every bind.
        bitmap = FinalBitmap.create(mContext);
        bitmap.display(holder.meixi_img, list.get(position).getO_head());
        // getReply_no is numeric and is appended to "" to become text, while getZan is already
        // text and is parsed as an int further down.
        holder.meixi_comment_num.setText(list.get(position).getReply_no() +"");
        holder.meixi_dianzan_num.setText(list.get(position).getZan());
        holder.meixi_address.setText(list.get(position).getAddress());

        //人像的点击跳转
        holder.meixi_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole bean for this row with what 6; position is captured as final so
                // the listener refers to the row it was bound for.
                Message msg = handler.obtainMessage();
                msg.what = 6;
                msg.obj = list.get(position);
                handler.sendMessage(msg);
            }
        });

        //对内容点击跳转.
        holder.meixi_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the post's m_id with what 5.
                Message msg = handler.obtainMessage();
                msg.what = 5;
                msg.obj = list.get(position).getM_id();
                handler.sendMessage(msg);
            }
        });

        Debuger.log_e("...................." + list.get(position).getO_sex());

        // Only the exact string "1" selects the boy icon; any other value selects the other
        // drawable.
        if (list.get(position).getO_sex().equals("1")) {
            holder.meixi_sex_img.setImageResource(R.drawable.life_meixi_user_boy);
        }else {
            holder.meixi_sex_img.setImageResource(R.drawable.life_meixi_user_gril);
        }

        // getZan must hold integer text, because Integer.parseInt throws NumberFormatException on
        // anything else. A count above zero shows the names from getHit_name, and zero or below
        // hides that block.
        if (Integer.parseInt(list.get(position).getZan()) > 0) {
            holder.meixi_dianzan_layout.setVisibility(View.VISIBLE);
            // This TextView is not kept in the ViewHolder, so it is looked up again on each bind.
            TextView replyName = (TextView) convertView.findViewById(R.id.life_meixi_dianzan_name);
            replyName.setText(list.get(position).getHit_name());
        }else {
            holder.meixi_dianzan_layout.setVisibility(View.GONE);
        }

        if (list.get(position).getReply_no() == 0) {
            holder.myListView.setVisibility(View.GONE);
        }
        //对回复的息进行处理
        if (list.get(position).getReply_no() > 0) {
            holder.myListView.setVisibility(View.VISIBLE);
            // Each raw reply from getReply() is copied field by field into a new
            // LifeMeixiReplyBean. With three replies the row gets a three-entry list, which is
            // stored back on the post and is also captured as final by the item-click listener
            // below.
            final ArrayList<LifeMeixiReplyBean> replyBeans = new ArrayList<LifeMeixiReplyBean>();
            for (int i = 0; i < list.get(position).getReply().length; i++) {
                LifeMeixiReplyBean replyBean = new LifeMeixiReplyBean();
                replyBean.setContent(list.get(position).getReply()[i].getContent());
                replyBean.setM_id(list.get(position).getReply()[i].getM_id());
                replyBean.setO_id(list.get(position).getReply()[i].getO_id());
                replyBean.setRp_id(list.get(position).getReply()[i].getRp_id());
                replyBean.setTime(list.get(position).getReply()[i].getTime());
                replyBean.setTo_user(list.get(position).getReply()[i].getTo_user());
                replyBean.setTo_username(list.get(position).getReply()[i].getTo_username());
                replyBean.setUserid(list.get(position).getReply()[i].getUserid());
                replyBean.setUsername(list.get(position).getReply()[i].getUsername());
                replyBeans.add(replyBean);
            }
            list.get(position).setReplyList(replyBeans);

            // A fresh reply adapter is set on each bind, so a recycled nested list shows this
            // position's replies and not an earlier one's.
            replyAdapter = new LifeMeixiReplyAdapter(list.get(position).getReplyList(),mContext);
            holder.myListView.setAdapter(replyAdapter);

            holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Compares the logged-in id read from SharedPreHelper under "userid" with the
                    // reply's o_id and userid. Traced through all four branches, what 2 with the
                    // reply's rp_id is sent exactly when the logged-in id equals the reply's
                    // userid. Otherwise what 1 is sent with m_id, o_id, to_user set to the reply's
                    // userid, and the row position. Example: logged in as 7, with reply o_id 7 and
                    // userid 9, gives what 1 and to_user 9.
                    if (SharedPreHelper.getInstance().getStringData("userid").equals(replyBeans.get(position1).getO_id())) {
                        if (replyBeans.get(position1).getO_id().equals(replyBeans.get(position1).getUserid())) {
                            String rp_id = replyBeans.get(position1).getRp_id();
                            Message message = handler.obtainMessage();
                            message.obj = rp_id;
                            message.what = 2;
                            handler.sendMessage(message);
                        }else {
                            to_user = replyBeans.get(position1).getUserid();
                            m_id = replyBeans.get(position1).getM_id();
                            o_id = replyBeans.get(position1).getO_id();
                            LifeMeixiReplyMsgBean bean = new LifeMeixiReplyMsgBean();
                            bean.setM_id(m_id);
                            bean.setO_id(o_id);
                            bean.setTo_user(to_user);
                            // position is the outer post row, not position1 of the tapped reply
                            // inside it.
                            bean.setPostion(position);
                            Message message = handler.obtainMessage();
                            message.obj = bean;
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }else if (SharedPreHelper.getInstance().getStringData("userid").equals(replyBeans.get(position1).getUserid())){
                        String rp_id = replyBeans.get(position1).getRp_id();
                        Message message = handler.obtainMessage();
                        message.obj = rp_id;
                        message.what = 2;
                        handler.sendMessage(message);
                    }else {
                        to_user = replyBeans.get(position1).getUserid();
                        m_id = replyBeans.get(position1).getM_id();
                        o_id = replyBeans.get(position1).getO_id();
                        LifeMeixiReplyMsgBean bean = new LifeMeixiReplyMsgBean();
                        bean.setM_id(m_id);
                        bean.setO_id(o_id);
                        bean.setTo_user(to_user);
                        bean.setPostion(position);
                        Message message = handler.obtainMessage();
                        message.obj = bean;
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                }
            });
        }


        holder.meixi_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the post's m_id, with its userid as o_id and the row position, under what
                // 3; the comment button below sends the same fields under what 0.
                m_id = list.get(position).getM_id();
                o_id = list.get(position).getUserid();
                LifeMeixiReplyMsgBean bean = new LifeMeixiReplyMsgBean();
                bean.setM_id(m_id);
                bean.setO_id(o_id);
                bean.setPostion(position);
                Message message = handler.obtainMessage();
                message.obj = bean;
                message.what = 3;
                handler.sendMessage(message);
            }
        });

        holder.meixi_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_id = list.get(position).getM_id();
                o_id = list.get(position).getUserid();
                LifeMeixiReplyMsgBean bean = new LifeMeixiReplyMsgBean();
                bean.setM_id(m_id);
                bean.setO_id(o_id);
                bean.setPostion(position);
                Message message = handler.obtainMessage();
                message.obj = bean;
                message.what = 0;
                handler.sendMessage(message);
            }
        });
        // An empty img string hides the grid. Otherwise it is split on a literal '|', escaped
        // because split takes a regex, so "a.jpg|b.jpg" gives two entries for
        // LifeMeixquaGridViewAdapter; split also drops trailing empty pieces.
        if (!list.get(position).getImg().equals("")) {
            holder.meixi_grid_view.setVisibility(View.VISIBLE);
            String[] text = list.get(position).getImg().split("\\|");
            List<String> imgList = new ArrayList<String>();
            for (String itemTitle : text) {
                imgList.add(itemTitle);
            }
            LifeMeixquaGridViewAdapter adapter = new LifeMeixquaGridViewAdapter(imgList, mContext);
            holder.meixi_grid_view.setAdapter(adapter);
        }else {
            holder.meixi_grid_view.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Holds the row's child views so rebinding a recycled row avoids repeated lookups.
     */
    class ViewHolder{
        TextView meixi_address;
        LinearLayout meixi_comment,meixi_dianzan;
        RelativeLayout meixi_dianzan_layout;
        ImageView meixi_sex_img;
        TextView meixi_name,meixi_content,meixi_msg_time,meixi_comment_num,meixi_dianzan_num;
        CircularImage meixi_img;
        PropertyGridView meixi_grid_view;
        MyListView myListView;
    }
}
