/*
 * Adapter that shows one row per chatted user, binding the avatar, nickname, content and time from
 * the list passed to the constructor.
 */
package com.drarazo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ChatListAdapter extends BaseAdapter {
	Context context;
	List<Chateduser> list;
	public ChatListAdapter(Context context,List<Chateduser> list){
		this.context=context;
		this.list=list;
	}
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Uses the view-holder pattern. A new row is inflated and its four child views are looked up
	 * once and kept in the tag; a recycled row gets them back through getTag, so on most calls
	 * only the binding below runs.
	 */
	public View getView(int position, View v, ViewGroup parent) {
		Helper helper;
		if (v==null) {
			helper= new Helper();
			v=View.inflate(context,R.layout.chatlist_item, null);
			helper.user_name=(TextView) v.findViewById(R.id.chat_user_name);
			helper.user_img=(ImageView) v.findViewById(R.id.chat_user_img);
			helper.user_content=(TextView) v.findViewById(R.id.chat_user_content);
			helper.user_time=(TextView) v.findViewById(R.id.chat_user_time);
			
			v.setTag(helper);
		}else{
			helper=(Helper) v.getTag();
		}
		FinalBitmap fb=FinalBitmap.create(context);
		// The avatar is loaded by FinalBitmap from the user's small image address.
		fb.display(helper.user_img, list.get(position).getSmall_img());
		helper.user_name.setText(list.get(position).getNick_name());
		helper.user_content.setText(list.get(position).getContent());
		helper.user_time.setText(list.get(position).getTime());
		return v;
	}
	class Helper{
		TextView user_name,user_content,user_time;
		ImageView user_img;
	}
}
