/*
 * Shows orders as list rows with a product image, name, quantity, total price and a paid or unpaid
 * state. Callers swap in a new list through refresh or setResoures. Both replace the held list and
 * call notifyDataSetChanged, so the list view asks again for the count and rows. getView reuses
 * recycled rows through a ViewHolder tag and then sets every field for the current position. The
 * image is loaded into the row by FinalBitmap from the bean's image value.
 */
package com.drarazo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.bean.PersonalOrderBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PersonalOrderAdapter extends BaseAdapter {

	private ArrayList<PersonalOrderBean> list;
	private Context mContext;
	/**
	 * Given a new FinalBitmap.create result in each getView call, just before it displays that
	 * row's image.
	 */
	private FinalBitmap bitmap;
	public PersonalOrderAdapter(ArrayList<PersonalOrderBean> list, Context mContext) {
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
	 * Has the same body as setResoures: it replaces the list reference rather than copying it,
	 * then notifies the list view to redraw from the new list.
	 */
	public void refresh(ArrayList<PersonalOrderBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setResoures(ArrayList<PersonalOrderBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.personal_order_item, null);
			vh = new ViewHolder();
			vh.order_img = (ImageView)convertView.findViewById(R.id.personal_order_list_img);
			vh.order_name = (TextView)convertView.findViewById(R.id.personal_order_name);
			vh.order_price = (TextView)convertView.findViewById(R.id.personal_order_all_price);
			vh.order_num = (TextView)convertView.findViewById(R.id.personal_order_num);
			vh.order_state = (TextView)convertView.findViewById(R.id.personal_order_state);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The image is requested on every bind, recycled or not, so a reused row gets the current
		// order's image rather than the previous one.
		bitmap = FinalBitmap.create(mContext);
		bitmap.display(vh.order_img, list.get(position).getG_img());
		vh.order_name.setText(list.get(position).getG_name());
		// The quantity and total price are appended to fixed labels by string concatenation, so a
		// num of 3 shows as the quantity label followed by 3.
		vh.order_num.setText("数量："+list.get(position).getNum());
		vh.order_price.setText("总价：￥"+list.get(position).getAll_price());
		// Only the exact string "1" counts as paid; any other value, including an empty one, shows
		// unpaid, and a null state throws NullPointerException.
		if (list.get(position).getStat().equals("1")) {
			vh.order_state.setText("订单状态：已支付");
		} else {
			vh.order_state.setText("订单状态：未支付");
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView order_img;
		TextView order_name;
		TextView order_price;
		TextView order_num;
		TextView order_state;
	}
}
