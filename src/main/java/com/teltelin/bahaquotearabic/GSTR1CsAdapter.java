/*
 * Binds each GSTRcsModel to a recycled row. Text fields are copied as they are, while money fields
 * go through amount, which puts the currency in front and rounds to two decimals. The currency is
 * fetched from default shared preferences at the start of every getView and stored in a field, so
 * amount depends on getView having set it first.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltelin.model.GSTRcsModel;

import java.util.List;

/**
 * Rows of the GSTR-1 B2CS report: customer, invoice number, date, state, the tax rates, and the
 * taxable, tax, cess and total amounts with the currency.
 */
public class GSTR1CsAdapter extends ArrayAdapter<GSTRcsModel> {

	Context context;
	int resourceId;
	/**
	 * Shared between getView and amount, and set once per row in getView before any amount call
	 * reads it.
	 */
	String currency;

	public GSTR1CsAdapter(Context context, int resourceId, List<GSTRcsModel> items) {
		super(context, resourceId, items);
		this.context = context;
		this.resourceId = resourceId;
	}

	private class ViewHolder {
		TextView compname, quoteno, salesdate, taxable, grandtotal, state, cgst, cgstamt, sgst, sgstamt, igst, igstamt, cess;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		GSTRcsModel rowItem = getItem(position);

		// The thirteen views are looked up only on first inflation; recycled rows take them from
		// the tag.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(resourceId, null);
			holder = new ViewHolder();
			holder.compname = (TextView) convertView.findViewById(R.id.tvCompname);
			holder.quoteno = (TextView) convertView.findViewById(R.id.tvQuoteno);
			holder.salesdate = (TextView) convertView.findViewById(R.id.tvSalesdate);
			holder.taxable = (TextView) convertView.findViewById(R.id.tvTaxable);
			holder.grandtotal = (TextView) convertView.findViewById(R.id.tvGrandtotal);
			holder.state = (TextView) convertView.findViewById(R.id.tvState);
			holder.cgst = (TextView) convertView.findViewById(R.id.tvCgst);
			holder.cgstamt = (TextView) convertView.findViewById(R.id.tvCgstamt);
			holder.sgst = (TextView) convertView.findViewById(R.id.tvSgst);
			holder.sgstamt = (TextView) convertView.findViewById(R.id.tvSgstamt);
			holder.igst = (TextView) convertView.findViewById(R.id.tvIgst);
			holder.igstamt = (TextView) convertView.findViewById(R.id.tvIgstamt);
			holder.cess = (TextView) convertView.findViewById(R.id.tvCess);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Must come before the amount calls below, which read this field.
		currency = PreferenceManager.getDefaultSharedPreferences(context).getString("currency", "");
		holder.compname.setText(rowItem.getCompname());
		// The custom invoice number is shown when the invoice has one, else the quote number.
		if (rowItem.getCustomInv() != null && !rowItem.getCustomInv().isEmpty()) {
			holder.quoteno.setText(rowItem.getCustomInv());
		} else {
			holder.quoteno.setText(rowItem.getQuoteno());
		}
		holder.salesdate.setText(rowItem.getSalesdate());
		holder.taxable.setText(amount(rowItem.getTaxable()));
		holder.grandtotal.setText(amount(rowItem.getGrandtotal()));
		holder.state.setText(rowItem.getBilstate());
		// Tax rates are shown as stored, with no currency or rounding; only the money amounts go
		// through amount.
		holder.cgst.setText(rowItem.getCgst());
		holder.cgstamt.setText(amount(rowItem.getCgstamt()));
		holder.sgst.setText(rowItem.getSgst());
		holder.sgstamt.setText(amount(rowItem.getSgstamt()));
		holder.igst.setText(rowItem.getIgst());
		holder.igstamt.setText(amount(rowItem.getIgstamt()));
		holder.cess.setText(amount(rowItem.getQpCESSAmount()));
		return convertView;
	}

	/**
	 * Amounts are shown with two decimals after the currency; an empty amount is shown as it is.
	 */
	String amount(String value) {
		// A null or empty amount gives just the currency and a space, for example "$ ".
		if (value == null || value.isEmpty()) {
			return currency + " ";
		}
		// "%.2f" rounds to two places with the default locale's decimal mark, so "1234.5" becomes
		// "$ 1234.50". Text that is not a number makes parseDouble throw NumberFormatException.
		return currency + " " + String.format("%.2f", Double.parseDouble(value));
	}
}
