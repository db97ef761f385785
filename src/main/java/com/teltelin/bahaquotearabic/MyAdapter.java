/*
 * Supplies a list view with two-line rows built from parallel arrays. The title at a position
 * gives the first line and the summary at the same position gives the second.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the settings list: each row shows a title with its summary below it.
 */
public class MyAdapter extends BaseAdapter {

	private final Context context;
	private final String[] titles;
	private final String[] summaries;

	public MyAdapter(Context context, String[] titles, String[] summaries) {
		this.context = context;
		this.titles = titles;
		this.summaries = summaries;
	}

	@Override
	public int getCount() {
		// The title array alone sets the row count, so the summaries must have at least as many
		// entries or getView throws for the extra rows.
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(titles[position]);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(summaries[position]);
		return convertView;
	}
}
