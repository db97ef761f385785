/*
 * Binds each Product_model into a row that shows the product code, a price prefixed with the app
 * currency, and the stock. Inflated rows are reused through a ViewHolder kept in the view's tag,
 * so findViewById runs only when a row is first created.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductInvListViewAdapter extends ArrayAdapter<Product_model> {
	Context context;
	NumberFormat format = NumberFormat.getInstance();
	ArrayList MyArrayList;
	String curname;
	MyApp app = MyApp.getInstance();

	public ProductInvListViewAdapter(Context context, int resourceId,
			List<Product_model> items) {

		super(context, resourceId, items);
		this.context = context;
	}

	private class ViewHolder {
		TextView txtProductcode;
		TextView txtproductstock;
		TextView txtproductprice;
		EditText edstock;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Product_model rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflated with no parent, so the layout params from the row's root element are not
			// applied.
			convertView = mInflater.inflate(R.layout.productinv_list_row, null);
			holder = new ViewHolder();
			holder.txtProductcode = (TextView) convertView
					.findViewById(R.id.tvProduct_code);
			holder.txtproductprice = (TextView) convertView
					.findViewById(R.id.tvProduct_price);
			holder.txtproductstock = (TextView) convertView
					.findViewById(R.id.tvstock);
			holder.edstock = (EditText) convertView.findViewById(R.id.edstock);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtProductcode.setText((rowItem.getProductcode()));
		// The currency is read from the MyApp singleton on every bind, so a change shows up on the
		// next redraw.
		holder.txtproductprice.setText(app.getCurrency()
				+ " " + (rowItem.getProductprice()));
		holder.txtproductstock.setText(rowItem.getProductstock());

		return convertView;

	}

}
