/*
 * Renders each LifeMeixiReplyBean as a name line and a content line in the nested reply list under
 * a post, reusing inflated rows through a ViewHolder kept in the view tag. Content text is passed
 * through FaceConversionUtil before display, and the name line changes form depending on whether
 * the reply is addressed to another user.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.LifeMeixiReplyBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.FaceConversionUtil;

import java.util.ArrayList;

public class LifeMeixiReplyAdapter extends BaseAdapter {
    private ArrayList<LifeMeixiReplyBean> list;
    private Context mContext;
    private LayoutInflater mInflater;

    public LifeMeixiReplyAdapter(ArrayList<LifeMeixiReplyBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        // The inflater is built once from the context and reused for every new row.
        mInflater = LayoutInflater.from(mContext);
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.life_meixi_reply_item, null);
            holder = new ViewHolder();
            holder.reply_content = (TextView) convertView.findViewById(R.id.life_meixi_reply_content);
            holder.reply_name = (TextView) convertView.findViewById(R.id.life_meixi_reply_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A to_user of "0" shows just "username：" with a full-width colon; any other value shows
        // "username回复to_username:" with an ASCII colon. In both branches the content goes through
        // getExpressionString, which returns a SpannableString that is set on the content view.
        if (list.get(position).getTo_user().equals("0")) {
            SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mInflater.getContext(), list.get(position).getContent());
            Debuger.log_e("111111111111122222222223333333" + spannableString);
            holder.reply_content.setText(spannableString);
            holder.reply_name.setText(list.get(position).getUsername() + "：");
        }else {
            SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext, list.get(position).getContent().toString());
            holder.reply_name.setText(list.get(position).getUsername() + "回复" + list.get(position).getTo_username() + ":");
            holder.reply_content.setText(spannableString);
        }


        return convertView;
    }
    class ViewHolder{
        TextView reply_name,reply_content,reply_time;
    }
}
