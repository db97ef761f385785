/*
 * Binds HsngstModel items into a list, one layout_hsn_report row per item, and reuses row views
 * through a ViewHolder stored in each view's tag. getView fills the text fields and prefixes each
 * money field with the currency saved under "currency" in the default shared preferences, using
 * two decimals when the value is non-empty. A SparseBooleanArray separately tracks selected rows
 * by position. Every change made through selectView or removeSelection calls notifyDataSetChanged,
 * so the list redraws.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltelin.model.HsngstModel;

import java.text.NumberFormat;
import java.util.List;

public class HsnGstAdapter extends ArrayAdapter<HsngstModel>{

	Context context;
	private Typeface tf,tf2;
	String gtSta="",currency;
	NumberFormat format = NumberFormat.getInstance();
	MyApp app=MyApp.getInstance();
	/**
	 * Holds only selected positions, because selectView deletes an entry that is set to false, so
	 * size() equals the number of selected rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public HsnGstAdapter(Context context,int resourceId, List<HsngstModel> items) {
		super(context, resourceId, items);

		this.context = context;
		tf=Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
		tf2=Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf");

		mSelectedItemsIds = new SparseBooleanArray();

	}

	/**
	 * Caches a row's child views, so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		TextView proname;
		TextView hsncode;
		TextView desc;
		TextView measure;
		TextView totqty,txable,totvalue,cessamt;
		TextView txtcgst;
		TextView txtsgst;
		TextView txtigst;
		RelativeLayout relativeLayout;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		HsngstModel rowItem;
		rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// holder is attached with setTag; otherwise the holder comes back from getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_hsn_report, null);

			holder = new ViewHolder();
			holder.proname = (TextView) convertView
					.findViewById(R.id.proname);
			holder.hsncode = (TextView) convertView.findViewById(R.id.hsncode);
			holder.desc = (TextView) convertView
					.findViewById(R.id.desc);









			holder.measure = (TextView) convertView.findViewById(R.id.measure);
			holder.totqty = (TextView) convertView.findViewById(R.id.totqty);
			holder.txtcgst = (TextView) convertView.findViewById(R.id.txtcgst);
			holder.txtsgst = (TextView) convertView.findViewById(R.id.txtsgst);
			holder.txtigst = (TextView) convertView.findViewById(R.id.txtigst);

			holder.txable = (TextView) convertView.findViewById(R.id.txable);

			holder.totvalue = (TextView) convertView.findViewById(R.id.totvalue);
			holder.cessamt = (TextView) convertView.findViewById(R.id.cessamt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.proname.setTypeface(tf);
		holder.hsncode.setTypeface(tf);
		holder.desc.setTypeface(tf);
		holder.measure.setTypeface(tf);
		holder.totqty.setTypeface(tf);
		holder.txtcgst.setTypeface(tf);
		holder.txtsgst.setTypeface(tf);
		holder.txtigst.setTypeface(tf);
		holder.txable.setTypeface(tf);
		holder.totvalue.setTypeface(tf);
		holder.cessamt.setTypeface(tf);
		holder.proname.setText(rowItem.getProductName());
		holder.hsncode.setText(rowItem.getHSNCode());
		holder.desc.setText(rowItem.getDescription());
		holder.measure.setText(rowItem.getMeasurement());
		// Read again for every row, so a changed currency preference shows on the next redraw; if
		// none is saved, the prefix is empty and the text starts with a space.
		currency = PreferenceManager.getDefaultSharedPreferences(this.context).getString("currency", "");

		holder.totqty.setText(rowItem.getQty());

		// amounts are shown with two decimals; empty values are shown as-is
		if(!rowItem.getCGST().isEmpty()){
			// A double keeps about fifteen significant digits, so "12345678.91" shows as 12345678.91.
			double Amt = Double.parseDouble(rowItem.getCGST());
			// "%.2f" rounds half up and uses the default locale, so with currency "USD" the value
			// "12.5" shows as "USD 12.50", and the decimal mark may be a comma on some devices.
			holder.txtcgst.setText(currency+ " " + String.format("%.2f", Amt));
		}else{
			holder.txtcgst.setText(currency + " " + rowItem.getCGST());
		}


		if(!rowItem.getSGST().isEmpty()){
			double Amt = Double.parseDouble(rowItem.getSGST());
			holder.txtsgst.setText(currency+ " " + String.format("%.2f", Amt));
		}else{
			holder.txtsgst.setText(currency + " " + rowItem.getSGST());
		}

		if(!rowItem.getIGST().isEmpty()){
			double Amt = Double.parseDouble(rowItem.getIGST());
			holder.txtigst.setText(currency+ " " + String.format("%.2f", Amt));
		}else{
			holder.txtigst.setText(currency + " " + rowItem.getIGST());
		}

		if(!rowItem.getTaxableValue().isEmpty()){
			double Amt = Double.parseDouble(rowItem.getTaxableValue());
			holder.txable.setText(currency+ " " + String.format("%.2f", Amt));
		}else{
			holder.txable.setText(currency + " " + rowItem.getTaxableValue());
		}

		if(!rowItem.getCESSAmount().isEmpty()){
			double Amt = Double.parseDouble(rowItem.getCESSAmount());
			holder.cessamt.setText(currency+ " " + String.format("%.2f", Amt));
		}else{
			holder.cessamt.setText(currency + " " + rowItem.getCESSAmount());
		}

		if(!rowItem.getTotalValue().isEmpty()){
			double Amt = Double.parseDouble(rowItem.getTotalValue());
			holder.totvalue.setText(currency+ " " + String.format("%.2f", Amt));
		}else{
			holder.totvalue.setText(currency + " " + rowItem.getTotalValue());
		}



		// A TextView has to be selected before a marquee ellipsize will scroll; of the three
		// requestFocus calls, the last one that succeeds holds the focus.
		holder.desc.setSelected(true);
		holder.desc.requestFocus();

		holder.proname.setSelected(true);
		holder.proname.requestFocus();

		holder.totvalue.setSelected(true);
		holder.totvalue.requestFocus();


		return convertView;
	}

	/**
	 * A position with no entry reads as false, so the first toggle selects it and the second
	 * removes it.
	 */
	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		// Replacing the array instead of clearing it means a reference taken earlier from
		// getSelectedIds keeps its old entries.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	/**
	 * Returns the live array, so later selections show up in it until removeSelection swaps it.
	 * Its keys are adapter positions and are not shifted when items are inserted or removed.
	 */
	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

}
