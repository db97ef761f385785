/*
 * Binds customer_model items to customer_list_row views for a list, reusing recycled rows through
 * a ViewHolder kept in each view's tag. Each row shows name, mail and phone, plus an address and
 * assigned user when present, and a round letter badge coloured from the first character of the
 * name. The selection methods keep a set of selected positions and call notifyDataSetChanged, so
 * getView repaints selected rows gray and the others white.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltelin.util.ColorGenerator;
import com.teltelin.util.TextDrawable;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<customer_model> {

    Context context;

    /**
     * Holds the address of the row bound most recently; each getView call overwrites it.
     */
    String companyAdd = "";
    /**
     * Only selected positions are stored, because deselecting deletes the key. Its size() is
     * therefore the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;


    public CustomListViewAdapter(Context context, int resourceId, List<customer_model> list) {
        super(context, resourceId, list);
        this.context = context;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    // View lookup cache

    private class ViewHolder {

        TextView txtcompanyname;
        TextView txtcompanyadd;
        TextView txtcompanymail;
        TextView txtcompanyphone;
        TextView txtasignUser;
        ImageView imageViewdesing;

    }

    private TextDrawable.IBuilder mDrawableBuilder;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        customer_model rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and its views are looked up only when there is no recycled view;
        // otherwise the cached holder supplies the same views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.customer_list_row, null);
            holder = new ViewHolder();
            holder.txtcompanyname = (TextView) convertView.findViewById(R.id.tvCompanyname);
            holder.txtcompanyadd = (TextView) convertView.findViewById(R.id.tvCompanyAdd);
            holder.imageViewdesing = (ImageView) convertView.findViewById(R.id.imageView);
            holder.txtcompanymail = (TextView) convertView.findViewById(R.id.tvCompanymail);
            holder.txtcompanyphone = (TextView) convertView.findViewById(R.id.tvCompanyphone);
            holder.txtasignUser = (TextView) convertView.findViewById(R.id.asigname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtcompanyname.setText(rowItem.getCompanyname());

        holder.txtcompanymail.setText(rowItem.getCompanymail());
        holder.txtcompanyphone.setText(rowItem.getCompanyphone());
        companyAdd = rowItem.getCompanyadd();
        // An address of exactly four spaces counts as empty and hides the field. Any other value
        // is shown, including "".
        if (!companyAdd.equals("    ")) {

            holder.txtcompanyadd.setText(rowItem.getCompanyadd());
            holder.txtcompanyadd.setVisibility(View.VISIBLE);

        } else {
            holder.txtcompanyadd.setVisibility(View.GONE);
        }
        // An empty name makes charAt(0) throw. The catch logs the error and clears the badge, so
        // the row still renders.
        try {

            mDrawableBuilder = TextDrawable.builder().round();
            String letter = String.valueOf(rowItem.getCompanyname().charAt(0));
            // The colour is derived from the first character, so for example every name starting
            // with 'A' gets the same badge colour.
            int color = mColorGenerator.getColor(rowItem.getCompanyname().charAt(0));
            TextDrawable drawable = mDrawableBuilder.build(letter, color);
            holder.imageViewdesing.setImageDrawable(drawable);
            holder.imageViewdesing.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception ex) {
            ex.printStackTrace();
            holder.imageViewdesing.setImageDrawable(null);
        }

        // Unselected rows are set to white, whether or not any row is selected.
        if (!mSelectedItemsIds.get(position)) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.GRAY);
        }
        // The assigned-user line is shown only when the model has a non-null value.
        if (rowItem.getAsignUser() != null) {
            holder.txtasignUser.setVisibility(View.VISIBLE);
            holder.txtasignUser.setText(rowItem.getAsignUser());
        } else {
            holder.txtasignUser.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Flips the stored state. For example, unselected position 3 reads false, so selectView(3,
     * true) adds it.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // A fresh array replaces the old one, so arrays returned earlier by getSelectedIds keep
        // their old selections.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, so later toggles are visible through it; keys are list
        // positions, not ids.
        return mSelectedItemsIds;
    }
}
