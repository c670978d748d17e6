/*
 * Adapter that shows one grid cell per Pay_XML_info entry and fills the cell's amount, coin, bonus
 * and note text views. The list is kept by reference, so changes the caller makes to it appear
 * after notifyDataSetChanged.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvelor.hallpoymj.R;
import com.info.Pay_XML_info;

import java.util.List;

/**
 * @ClassName: PayNum_Gridview_Adapter
 * @Description: 充值金额列表
 */
public class PayNum_Gridview_Adapter extends BaseAdapter {

	private List<Pay_XML_info> list;
	private Context context;

	public PayNum_Gridview_Adapter(List<Pay_XML_info> list, Context context) {
		this.list = list;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates pay_gridview_item only when no view is recycled. Every call sets all four
		// fields again, so a recycled cell never keeps values from an earlier row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pay_gridview_item, parent, false);
		}
		// The fields are the strings parsed from the XML; a null field leaves its TextView empty.
		Pay_XML_info info = list.get(position);
		((TextView) convertView.findViewById(R.id.pay_gridview_item_Rmb))
				.setText(info.rmb);
		((TextView) convertView.findViewById(R.id.pay_gridview_item_coin))
				.setText(info.coin);
		((TextView) convertView.findViewById(R.id.pay_gridview_item_gv))
				.setText(info.gv);
		((TextView) convertView.findViewById(R.id.pay_gridview_item_Info))
				.setText(info.info);
		return convertView;
	}
}
