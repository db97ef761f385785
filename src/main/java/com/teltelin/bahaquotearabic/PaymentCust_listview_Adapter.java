/*
 * Binds customer payment rows to list views that show each customer's company name and a total
 * prefixed with the app's currency. Fonts are loaded once in the constructor and applied only when
 * a row view is first inflated. Recycled rows reuse the ViewHolder cached in their tag.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;

public class PaymentCust_listview_Adapter extends ArrayAdapter<Paymentcustomer_model>{


    NumberFormat format = NumberFormat.getInstance();
    MyApp app = MyApp.getInstance();


    /**
     * Caches the two text views of a row, so binding a recycled row skips findViewById.
     */
    private class ViewHolder{
        TextView txtcompanyname;
        TextView txttotal;

    }

    Context context;
    private Typeface tf, tf2;


    public PaymentCust_listview_Adapter(Context context, int resourceId,
                               List<Paymentcustomer_model> items) {
        super(context, resourceId, items);
        this.context = context;
        // Loading the fonts here rather than in getView avoids reading the asset files for every
        // row.
        tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Regular.ttf");
        tf2 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Paymentcustomer_model rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PaymentCust_listview_Adapter.ViewHolder holder = null;

        // A null convertView means no recycled row is available. The new row gets its typefaces
        // and holder once, and later reuse takes both from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.paymentcustomer_list_row, null);
            holder = new PaymentCust_listview_Adapter.ViewHolder();
            holder.txtcompanyname = (TextView) convertView
                    .findViewById(R.id.tvcompanyName);

            holder.txttotal = (TextView) convertView
                    .findViewById(R.id.tvPaymentTotal);


            holder.txttotal.setTypeface(tf);
            holder.txtcompanyname.setTypeface(tf2);
            convertView.setTag(holder);
        } else
            holder = (PaymentCust_listview_Adapter.ViewHolder) convertView.getTag();

        holder.txtcompanyname.setText(rowItem.getCompanyname());
        // For example, currency "USD" and total "25.00" display as "USD 25.00". The currency is
        // read from the MyApp singleton on every bind.
        holder.txttotal.setText(app.getCurrency() + " " + rowItem.getTotal());

        return convertView;
    }
}
