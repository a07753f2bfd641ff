/*
 * Binds a list of search-keyword records to list rows, reusing each inflated row through a holder
 * stored in its tag. The flag given at construction picks the row style: 1 shows the search icon
 * and hides the add icon, while any other value shows the history icon with the add icon visible.
 * Only when flag is 0 does the last row show its footer. Tapping that footer sends a message with
 * what 10 to the handler passed in, so the owning screen decides what happens.
 */
package com.xyz.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xyz.bean.SearchHistoryKeyWords;
import com.xyz.map.R;

import java.util.List;

public class SearchHistoryListAdapter extends BaseAdapter{
	private Context myContext;
	private List<SearchHistoryKeyWords> myList;
	private LayoutInflater myInflater;
	private Handler handler;
   private int flag =0;
	public SearchHistoryListAdapter(Context context,List<SearchHistoryKeyWords> list,Handler handler,int flag){
		myContext = context;
		myList = list;
		myInflater = LayoutInflater.from(context);
		this.handler=handler;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return myList.size(); 
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the list element, so callers wanting the keyword must
		// index the list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.search_history_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img_history_search_history_list_item);
			holder.text = (TextView) convertView.findViewById(R.id.tv_content_search_history_list_item);
			holder.add = (ImageView) convertView.findViewById(R.id.img_add_search_history_list_item);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address_search_history_list_item);
			holder.footer = (LinearLayout) convertView.findViewById(R.id.layout_footer_search_history_list_item);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its views in the tag, so the lookups are skipped and
			// every visibility below is set again explicitly.
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the icon and add visibility, because a reused row may carry the other
		// style's settings.
		if(1==flag){
			holder.img.setBackgroundResource(R.drawable.search);
			holder.add.setVisibility(View.GONE);
		}else{
			holder.img.setBackgroundResource(R.drawable.search_history);
			holder.add.setVisibility(View.VISIBLE);
		}
		// With 3 items and flag 0, only position 2 shows the footer. Every other row sets it GONE
		// so a recycled former last row does not keep it.
		if(position==myList.size()-1&&flag==0){
			holder.footer.setVisibility(View.VISIBLE);
		}else{
			holder.footer.setVisibility(View.GONE);
		}
		holder.text.setText(myList.get(position).getKeyWord());
		// A null or empty address hides the address line rather than leaving a blank gap.
		if(!TextUtils.isEmpty(myList.get(position).getAddress())){
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(myList.get(position).getAddress());
		}else{
			holder.address.setVisibility(View.GONE);
		}
		
		// The listener is set again on every bind, but it fires only on the row whose footer is
		// visible.
		holder.footer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        Message msg = new Message();
		        msg.what=10;
		        handler.sendMessage(msg);
			}
		});
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		public ImageView img;
		public TextView text;
		public ImageView add;
		public TextView address;
		public LinearLayout footer;
	}

}
