/*
 * Adapter for the messages of one conversation, drawing each message as either a right-side row or
 * a left-side row. getItemViewType picks the side by comparing the message's sender id with the
 * stored own user id, and getView inflates and binds the matching layout. The user's own rows take
 * their avatar from the stored user image; the partner's rows take it from the message itself.
 */
package com.drarazo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.util.SharedPreHelper;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ChatRoomAdapter extends BaseAdapter {
    /**
     * LEFT and RIGHT are the values getItemViewType returns; they must stay in the range 0 to
     * TYPE_COUNT-1, here 0 and 1.
     */
    private int TYPE_COUNT=2;
    private int LEFT=0;
    private int RIGHT=1;
    Context context;
    List<ChatRoomBean> list;
    public ChatRoomAdapter(Context context,List<ChatRoomBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Read on every call. E.g. with a stored userid of 7, a message whose userid is 7 gets
        // type 1 (right) and one whose userid is 9 gets type 0 (left).
        String userid= SharedPreHelper.getInstance().getStringData("userid");
        if (list.get(position).getUserid().equals(userid)){
            return RIGHT;
        }else {
            return LEFT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Each branch uses the view-holder pattern: the layout is inflated and its views looked up
        // only when no recycled row is passed in.
        if (getItemViewType(position) == RIGHT){
            Holder holder;
            if (v==null){
                holder=new Holder();
                v=View.inflate(context,R.layout.chat_list_item_right,null);
               holder.content= (TextView) v.findViewById(R.id.chat_right_item_content);
                holder.time= (TextView) v.findViewById(R.id.chat_right_item_time);
                holder.userimg= (ImageView) v.findViewById(R.id.chat_right_item_img);
                v.setTag(holder);
            }else {
                holder= (Holder) v.getTag();
            }
            // Every one of the user's own messages shows the same avatar, read from the stored
            // userImg value rather than from the message.
            String uimg= SharedPreHelper.getInstance().getStringData("userImg");
            FinalBitmap fb=FinalBitmap.create(context);
            fb.display(holder.userimg,uimg);
            holder.content.setText(list.get(position).getContent());
            holder.time.setText(list.get(position).getTime());

        }else {
            Holder holder;
            if (v==null){
                holder=new Holder();
                v=View.inflate(context,R.layout.chat_list_item_left,null);
                holder.content= (TextView) v.findViewById(R.id.chat_left_item_content);
                holder.time= (TextView) v.findViewById(R.id.chat_left_item_time);

                holder.userimg= (ImageView) v.findViewById(R.id.chat_left_item_img);
                v.setTag(holder);
            }else {
                holder= (Holder) v.getTag();
            }
            // Partner messages show the small image address carried by each message.
            String uimg= list.get(position).getSmall_img();
            FinalBitmap fb2=FinalBitmap.create(context);
            fb2.display(holder.userimg,uimg);
            holder.content.setText(list.get(position).getContent());
            holder.time.setText(list.get(position).getTime());
        }


        return v;
    }
    class Holder{
        TextView content,time,username;
        ImageView userimg;
    }
}
