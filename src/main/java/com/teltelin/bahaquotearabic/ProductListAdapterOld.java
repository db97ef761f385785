/*
 * Binds each Product_model into a row showing the code, the name, an optional vendor in
 * parentheses, and "Price:" and "Cost:" lines prefixed with the app currency. Inflated rows are
 * reused through a ViewHolder stored in the view's tag, so the lookups happen only when a row is
 * first created.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;

public class ProductListAdapterOld extends ArrayAdapter<Product_model> {
	Context context;
	NumberFormat format = NumberFormat.getInstance();
	String curname;
	MyApp app = MyApp.getInstance();

	public ProductListAdapterOld(Context context, int resourceId,
			List<Product_model> items) {

		super(context, resourceId, items);
		this.context = context;
	}

	private class ViewHolder {
		TextView txtProductcode;
		TextView txtProductname;
		TextView txtproductprice;
		TextView vendorname;
		TextView txtcostPrice;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Product_model rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// Inflated with no parent, so the layout params from the row's root element are not
			// applied.
			convertView = mInflater.inflate(R.layout.product_list_rowold, null);
			holder = new ViewHolder();
			holder.txtProductcode = (TextView) convertView
					.findViewById(R.id.tvProduct_code);
			holder.txtProductname = (TextView) convertView
					.findViewById(R.id.tvProduct_name);
			holder.txtproductprice = (TextView) convertView
					.findViewById(R.id.tvProduct_price);
			holder.vendorname = (TextView) convertView.findViewById(R.id.vendorname);
			holder.txtcostPrice = (TextView) convertView.findViewById(R.id.costPrice);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtProductcode.setText((rowItem.getProductcode()));

		// A blank vendor is cleared explicitly so that a recycled row does not keep the previous
		// product's vendor. Example: a vendor named "X" shows as " (X)" after the code, while "  "
		// shows nothing.
		if(rowItem.getVendorName().trim().isEmpty()){
			holder.vendorname.setText("");
		}else{
			holder.vendorname.setText(" (" + (rowItem.getVendorName())+ ")");
		}

		holder.txtProductname.setText((rowItem.getProductname()));
		holder.txtproductprice.setText("Price: " +app.getCurrency()
				+ " " + (rowItem.getProductprice()));
		// The cost line uses the same currency prefix as the price line, taken from the MyApp
		// singleton on each bind.
		holder.txtcostPrice.setText("Cost: " +app.getCurrency()
				+ " " + (rowItem.getCostPrice()));

		return convertView;

	}

}
