/*
 * Binds each expreportmode to a row inflated from resourceId. Each row shows the getOrdername text
 * and the getOrdertotal value after the currency from default shared preferences, and recycled
 * rows reuse their ViewHolder.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the expense-by-category report: the category and its total with the currency.
 */
public class ExpenseCatListAdapter extends ArrayAdapter<expreportmode> {

	Context context;
	int resourceId;

	public ExpenseCatListAdapter(Context context, int resourceId, List<expreportmode> items) {
		super(context, resourceId, items);
		this.context = context;
		this.resourceId = resourceId;
	}

	private class ViewHolder {
		TextView txtcategory, txttotal;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		expreportmode rowItem = getItem(position);

		// Views are looked up only when a row is first inflated; recycled rows get theirs from the
		// tag.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(resourceId, null);
			holder = new ViewHolder();
			holder.txtcategory = (TextView) convertView.findViewById(R.id.tvOrdername);
			holder.txttotal = (TextView) convertView.findViewById(R.id.tvOrdertotal);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Read on every call, so a currency change shows on the next redraw. When the currency is
		// unset it is "", so a total of 120 shows as " 120".
		String currency = PreferenceManager.getDefaultSharedPreferences(context).getString("currency", "");
		holder.txtcategory.setText(rowItem.getOrdername());
		holder.txttotal.setText(currency + " " + rowItem.getOrdertotal());
		return convertView;
	}
}
