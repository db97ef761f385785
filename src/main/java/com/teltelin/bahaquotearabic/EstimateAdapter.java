/*
 * Renders Report_sales_model items into row_estimate rows that show a name, a quote id, an invoice
 * value and an amount prefixed with the stored currency, and it keeps a set of selected positions.
 * getView reuses recycled rows through a ViewHolder stored in each row's tag. The selection
 * methods keep positions in a SparseBooleanArray and call notifyDataSetChanged after each change,
 * though getView itself does not read the selection.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;

public class EstimateAdapter extends ArrayAdapter<Report_sales_model> {

    Context context;
    private Typeface tf;
    private Typeface tf2;
    String gtSta = "";
    NumberFormat format = NumberFormat.getInstance();
    MyApp app = MyApp.getInstance();
    /**
     * Holds only selected positions, each mapped to true; deselected positions are deleted rather
     * than stored as false, so size() is the selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public EstimateAdapter(Context context, int resourceId,
                        List<Report_sales_model> items) {
        super(context, resourceId, items);
        this.context=context;
        // Both typefaces are loaded from assets once per adapter instead of once per row.
        tf= Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        tf2= Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        mSelectedItemsIds = new SparseBooleanArray();
    }

    /*private view holder class*/
    private class ViewHolder {

        TextView txtUname,txtTInvoices,txtTamount,txtTotCom,txtLastM;
        RelativeLayout relativeLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;
        Report_sales_model rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Views are inflated and looked up only for a new row; a recycled row takes the holder
        // from its tag, so every row's tag must be a ViewHolder.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.row_estimate, null);
            holder = new ViewHolder();
            holder.txtUname = (TextView) convertView.findViewById(R.id.rowName);
            holder.txtTInvoices = (TextView) convertView.findViewById(R.id.rowInvoices);
            holder.txtTotCom = (TextView) convertView.findViewById(R.id.rowdate);
            holder.txtTamount = (TextView) convertView.findViewById(R.id.rowPrice);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        ((ViewHolder) holder).txtUname.setTypeface(tf);
        ((ViewHolder) holder).txtTInvoices.setTypeface(tf);
        ((ViewHolder) holder).txtTamount.setTypeface(tf);


        ((ViewHolder) holder).txtUname.setText(rowItem.getComUserName());
        holder.txtUname.setSelected(true);
        holder.txtUname.requestFocus();
        holder.txtUname.setSelected(true);
        holder.txtUname.requestFocus();
        holder.txtTotCom.setText(rowItem.getComQuoteID());

        // The currency is read on every bind, so a changed preference appears on the next redraw;
        // with no currency the text keeps a leading space, e.g. "" and "150" give " 150".
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // If no currency is stored, the prefix is left empty.
        String currency = pref.getString("currency", "");

            ((ViewHolder) holder).txtTamount.setText(currency + " " + rowItem.getComTotInvAmt());
            ((ViewHolder) holder).txtTInvoices.setText(rowItem.getComTotInv());
        return convertView;
    }

    public void toggleSelection(int position) {
        // get returns false for a position that is not stored, so toggling an unselected position
        // adds it and toggling a selected one deletes it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Remove selection after unchecked
    public void removeSelection() {
        // Replaces the array instead of clearing it, so an array returned earlier by
        // getSelectedIds keeps the old selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Item checked on selection
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    // Get number of selected item
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    // Get total selected item
    public SparseBooleanArray getSelectedIds() {
        // Returns the live array rather than a copy, so the caller sees later selectView changes
        // until removeSelection swaps in a new array.
        return mSelectedItemsIds;
    }
}
