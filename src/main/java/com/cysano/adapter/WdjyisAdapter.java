/*
 * Binds a list of JYSbean proposals to list rows, each row showing the name and the save time
 * formatted from epoch milliseconds.
 */
package com.cysano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.bean.JYSbean;
import com.cysano.tool.Tool;

import java.util.List;

/**
 * Rows of the saved proposals: the customer's name and the time of the save.
 */
public class WdjyisAdapter extends BaseAdapter {
	private Context mContext;
	private List<JYSbean> mList;

	public WdjyisAdapter(Context context, List<JYSbean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a row is inflated only when there is none to reuse, and both text
		// fields are rewritten every time, so a reused row never shows old data.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jys_item, null);
		}
		// savetime must be a decimal number; Long.valueOf throws NumberFormatException on other
		// text and on null.
		JYSbean bean = mList.get(position);
		((TextView) convertView.findViewById(R.id.item_tv_name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.item_tv_time)).setText(
				Tool.getTime(Long.valueOf(bean.getSavetime())));
		return convertView;
	}
}
