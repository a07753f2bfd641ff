/*
 * Lists the user's reviews. Each row shows the reviewed item's title, the review text and its
 * time, and the ViewHolder lookups run once per row view. refresh and setResoures both swap the
 * list reference and ask the view to rebind; nothing is appended.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.PersonalCommentBean;

import java.util.ArrayList;

/**
 * 我的评价：每行评价的对象、评价内容和时间。
 */
public class PersonalCommentAdapter extends BaseAdapter {

	private ArrayList<PersonalCommentBean> list;
	private Context mContext;

	public PersonalCommentAdapter(ArrayList<PersonalCommentBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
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

	/**
	 * 调用者传回的往往就是这份列表本身，所以只换引用再刷新，不追加。
	 */
	public void refresh(ArrayList<PersonalCommentBean> list) {
		// Passing the same list object works, because notifyDataSetChanged makes the list call
		// getCount and getView again.
		this.list = list;
		notifyDataSetChanged();
	}

	public void setResoures(ArrayList<PersonalCommentBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			// personal_comment_item must contain the three ids below; otherwise the holder's
			// fields are null and setText throws on bind.
			convertView = View.inflate(mContext, R.layout.personal_comment_item, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.personal_comment_title);
			vh.content = (TextView) convertView.findViewById(R.id.personal_comment_content);
			vh.time = (TextView) convertView.findViewById(R.id.personal_comment_time);
			convertView.setTag(vh);
		} else {
			// On a reused row, the tag is the holder created when that row was inflated.
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(list.get(position).getTitle());
		vh.content.setText(list.get(position).getContent());
		vh.time.setText(list.get(position).getTime());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
