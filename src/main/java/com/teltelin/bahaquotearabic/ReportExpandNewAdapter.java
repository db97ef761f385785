package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The report groups and their reports: the menu adapter's groups and children, with each group
 * showing only its title and the arrow that tells whether it is open.
 */
public class ReportExpandNewAdapter extends ExpandableListAdapter {

	public ReportExpandNewAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData) {
		super(context, listDataHeader, listChildData);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
		lblListHeader.setText((String) getGroup(groupPosition));
		ImageView updown = (ImageView) convertView.findViewById(R.id.updown);
		if (isExpanded) {
			updown.setBackgroundResource(R.drawable.aroup36);
		} else {
			updown.setBackgroundResource(R.drawable.arodwn_36);
		}
		return convertView;
	}
}
