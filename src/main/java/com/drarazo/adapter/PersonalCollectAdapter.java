/*
 * Lists the user's saved news. Each row shows a thumbnail loaded through one FinalBitmap, a title
 * and the save time. A ViewHolder stored as the row's tag means the three lookups run once per row
 * view, and later binds only set data. refresh and setResoures both replace the list reference and
 * notify.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.PersonalCollectNewsBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的收藏：每行缩略图、标题和收藏时间。
 */
public class PersonalCollectAdapter extends BaseAdapter {

	private ArrayList<PersonalCollectNewsBean> list;
	private Context mContext;
	/**
	 * Created once in the constructor and shared by every row.
	 */
	private FinalBitmap bitmap;

	public PersonalCollectAdapter(ArrayList<PersonalCollectNewsBean> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
		bitmap = FinalBitmap.create(mContext);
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
	public void refresh(ArrayList<PersonalCollectNewsBean> list) {
		// Changes made to the list in place, such as a removed item, show only after this call.
		this.list = list;
		notifyDataSetChanged();
	}

	public void setResoures(ArrayList<PersonalCollectNewsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.personal_collect_item, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.personal_collect_img);
			vh.title = (TextView) convertView.findViewById(R.id.personal_collect_title);
			vh.time = (TextView) convertView.findViewById(R.id.personal_collect_time);
			// The tag must be set here, because the else branch casts it back to a ViewHolder and
			// would fail on a row view this method did not create.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Thumbnail, title and time are all reset on each bind, so recycled rows never keep old
		// values.
		bitmap.display(vh.img, list.get(position).getThumbnail());
		vh.title.setText(list.get(position).getTitle());
		vh.time.setText(list.get(position).getTime());
		return convertView;
	}

	/**
	 * This is an inner, non-static class, so each holder also keeps a reference to the adapter.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView time;
	}
}
