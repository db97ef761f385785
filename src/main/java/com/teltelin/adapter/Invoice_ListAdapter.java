/*
 * Binds each invoice_row_model in the list to a row inflated from resourceId. Each row shows the
 * line's name, its quantity, its price, an optional tax label and its total. Both amounts go
 * through FormatList.numberformat using format fields that the row itself carries.
 */
package com.teltelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltelin.bahaquotearabic.FormatList;
import com.teltelin.bahaquotearabic.R;
import com.teltelin.model.invoice_row_model;

import java.util.List;

/**
 * The line rows of an invoice: name, quantity, price, tax name and line total, the amounts in
 * the store's number format.
 */
public class Invoice_ListAdapter extends ArrayAdapter<invoice_row_model> {

	Context context;
	int resourceId;

	public Invoice_ListAdapter(Context context, int resourceId,
			List<invoice_row_model> items) {
		super(context, resourceId, items);
		this.context = context;
		this.resourceId = resourceId;
	}

	private class ViewHolder {
		TextView txtname, txtqty, txtprice, txttax, txttotal;
	}

	/**
	 * On first inflation the five TextViews are found once and kept in a ViewHolder stored as the
	 * view's tag. A recycled convertView then returns that holder through getTag and skips the
	 * lookups.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		invoice_row_model rowItem = getItem(position);

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(resourceId, null);
			holder = new ViewHolder();
			holder.txtname = (TextView) convertView.findViewById(R.id.tvProductName);
			holder.txtqty = (TextView) convertView.findViewById(R.id.tvProductQty);
			holder.txtprice = (TextView) convertView.findViewById(R.id.tvProductPrice);
			holder.txttax = (TextView) convertView.findViewById(R.id.tvProductTax);
			holder.txttotal = (TextView) convertView.findViewById(R.id.tvProductTotal);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.txtname.setText(rowItem.getProductname());
		// The quantity comes prefixed, as " x 2".
		holder.txtqty.setText(rowItem.getProductqty());
		// The format, thousand and place values come from each row item, not from the adapter, so
		// every row is formatted by its own settings.
		holder.txtprice.setText(FormatList.numberformat(rowItem.getProductprice(),
				rowItem.getInvformat(), rowItem.getThoushand(), rowItem.getPlace()));
		// Both branches set visibility because row views are recycled. Without the GONE branch, a
		// row with no tax name could show the tax label left by an earlier item. GONE also drops
		// the label's space from the layout.
		if (rowItem.getTaxname() != null && !rowItem.getTaxname().isEmpty()) {
			holder.txttax.setVisibility(View.VISIBLE);
			holder.txttax.setText(rowItem.getTaxname());
		} else {
			holder.txttax.setVisibility(View.GONE);
		}
		holder.txttotal.setText(FormatList.numberformat(rowItem.getProducttotal(),
				rowItem.getInvformat(), rowItem.getThoushand(), rowItem.getPlace()));

		return convertView;
	}
}
