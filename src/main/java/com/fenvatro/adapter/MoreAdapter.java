package com.fenvatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.e201209251104569996.R;

/**
 * “更多”列表：每行一个图标和标题，行数由标题决定。
 */
public class MoreAdapter extends BaseAdapter {
	private Context context;
	private String[] titles;
	private int[] icons;

	public MoreAdapter(Context context, String[] titles, int[] icons) {
		this.context = context;
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.more_item,
					parent, false);
		}
		((ImageView) convertView.findViewById(R.id.more_item_icon))
				.setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.more_item_title))
				.setText(titles[position]);
		return convertView;
	}
}
