/*
 * Shows and edits an invoice and computes its totals. calculate turns parallel per-product string
 * lists into arrays, builds list rows from them, adds up the line totals into a subtotal, and adds
 * up to three percentage sales taxes to get a grand total. It writes the results to the views and
 * to string fields. addDynmicallyOnlinePayment rebuilds the online-payment area from the store's
 * settings row, and its checkbox listener keeps isPaymentGatwaySelected at "Y" or "N". Both
 * methods read fields such as the lists, views, format settings and dataBaseHandler, so these must
 * be set before either is called.
 */
package com.teltelin.bahaquotearabic;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.adapter.Invoice_ListAdapter;
import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.model.invoice_row_model;
import java.util.ArrayList;
import java.util.List;

public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {

    /**
     * item1 holds the last row built by calculate; rowItems1 is the list the adapter displays.
     */
    invoice_row_model item1;
    List<invoice_row_model> rowItems1;

    Invoice_ListAdapter adapter1;
    TextView subtotal, Grandtotal;
    EditText edsalestax, edsalestax2, edsalestax3;
    ListView listView;
    View viewlist;
    String stsubtotal, grandtotal;
    String invformat, thoushand, place;
    MyApp app;
    String store, inclusive, inclusive2, inclusive3, logintype;

    /**
     * calculate fills these arrays from the matching lists, and index i in every array describes
     * the same product, so all lists must keep the same order and hold at least as many entries as
     * productcode.
     */
    public String[] ProductName, ProductCode, Productprice, ProductTax, Producttotal, Productid, Quantity, ProductTaxName;
    public String[] ProGstTax, ISProGst;
    public String[] ProductIncl, ProductCessRate, ProductCessAmount;
    List<String> productcode, productname, productid, productqty, producttax, productprice, productincl, producttotal, producttaxname;
    List<String> isprodgst, prodgstTax;
    List<String> prodcessrate, prodcessamount;
    /**
     * Subtotal keeps the last computed subtotal as a number, while stsubtotal and grandtotal keep
     * the string forms of the results.
     */
    Float Subtotal;
    DataBaseHandler dataBaseHandler;
    /**
     * When true, calculate adds no sales tax, whatever the tax fields hold.
     */
    boolean chkprogst;
    String paymentGateway;
    /**
     * Holds "Y" or "N" and is changed both by addDynmicallyOnlinePayment and by its checkbox
     * listener.
     */
    String isPaymentGatwaySelected;

    /**
     * Any exception is caught and printed, so a failure partway through can leave the views and
     * total fields only partly updated.
     */
    public void calculate(Context context) {


        try {

            // Each call assigns the field to a new array of the list's size before toArray fills
            // it, so the arrays match the lists as they are at this moment.
            prodcessamount.toArray(ProductCessAmount = new String[prodcessamount.size()]);
            prodcessrate.toArray(ProductCessRate = new String[prodcessrate.size()]);
            productincl.toArray(ProductIncl = new String[productincl.size()]);
            productcode.toArray(ProductCode = new String[productcode.size()]);
            productid.toArray(Productid = new String[productid.size()]);
            productname.toArray(ProductName = new String[productname.size()]);
            productqty.toArray(Quantity = new String[productqty.size()]);
            producttax.toArray(ProductTax = new String[producttax.size()]);
            producttaxname.toArray(ProductTaxName = new String[producttaxname.size()]);
            productprice.toArray(Productprice = new String[productprice.size()]);
            producttotal.toArray(Producttotal = new String[producttotal.size()]);
            producttotal.toArray(Producttotal = new String[producttotal.size()]);
            prodgstTax.toArray(ProGstTax = new String[prodgstTax.size()]);
            isprodgst.toArray(ISProGst = new String[isprodgst.size()]);

            // A new list on every call drops the rows from any earlier calculation.
            rowItems1 = new ArrayList<invoice_row_model>();
            // The list area is shown only when there is at least one product.
            if (ProductCode.length > 0) {

                viewlist.setVisibility(View.VISIBLE);

            } else {

                viewlist.setVisibility(View.GONE);
            }

            // The adapter wraps the still empty rowItems1; the rows added in the loop reach it
            // through the same list reference.
            adapter1 = new Invoice_ListAdapter(context, R.layout.invoice_list_row_new,
                    rowItems1);
            Log.e("rowItems1 TO ADD IS", "rowItems1" + rowItems1);
            // Item taps are handled by this activity's onItemClick.
            listView.setOnItemClickListener(this);
            adapter1.notifyDataSetChanged();
            float Productsubtotal = 0;
            System.out.println("ProductCode.length :" + ProductCode.length);
            for (int i = 0; i < ProductCode.length; i++) {

                // A product with a null code gets no row, but the loop still adds its line total
                // to the subtotal.
                if (ProductCode[i] != null) {

                    // The quantity is prefixed for display, so "2" becomes " x 2".
                    item1 = new invoice_row_model(ProductCode[i], "" + ProductName[i],
                            Productprice[i], " x " + Quantity[i], ProductTax[i],
                            Producttotal[i], invformat, thoushand, place, ProductTaxName[i],
                            ProductCessRate[i], ProductCessAmount[i], ISProGst[i]
                    );
                    rowItems1.add(item1);
                    Log.e("ITEM TO ADD IS", "ITEM"+item1);
                }
                System.out.println("Producttotal[i] :" + Producttotal[i]);
                // Parsing a non-numeric total throws NumberFormatException, which jumps to the
                // catch and leaves the totals unchanged; totals "10.5" and "4.5" give a subtotal
                // of 15.0.
                Float producttotal = Float.valueOf(Producttotal[i]);
                Productsubtotal = Productsubtotal + (1 * producttotal);
            }


            // The adapter is attached only after the loop, once every row is in the list.
            listView.setAdapter(adapter1);
            Float grandtotal1, taxamount, taxamount2, taxamount3;
            float taxrate4 = 0, taxrate5 = 0, taxrate6 = 0;
            // Starting the tax amounts at zero makes the grand total equal the subtotal whenever
            // no tax applies.
            grandtotal1 = taxamount3 = taxamount2 = taxamount = 0.0F;





            // With all three tax fields blank, the grand total is simply the subtotal.
            if (edsalestax.getText().toString().trim().isEmpty() && edsalestax2.getText().toString().trim().isEmpty()
                    && edsalestax3.getText().toString().trim().isEmpty()) {
                Grandtotal.setText(FormatList.numberformat(String.valueOf(Productsubtotal), invformat, thoushand, place));
                grandtotal = Float.toString(Productsubtotal);
            } else {

                // Sales taxes are only added on top when they are not inclusive and no per-product GST applies
                if (!chkprogst) {
                    taxamount = 0.0f;
                    // Only the exact string "false" counts as exclusive; any other value treats
                    // the rate as already included and adds nothing.
                    if (inclusive.equals("false")) {
                        if (!edsalestax.getText().toString().trim().isEmpty()) {
                            // Commas become dots so that Float.valueOf accepts input like "7,5";
                            // with a subtotal of 200 that rate gives 200 * 7.5 / 100 = 15.0.
                            String v1 = edsalestax.getText().toString().trim().replace(",", ".");
                            taxrate4 = Float.valueOf(v1);
                            taxamount = Productsubtotal * taxrate4 / 100;
                        }

                    } else {
                        taxamount = 0.0f;
                        taxrate4 = 0.0f;
                    }
                    taxamount2 = 0.0f;

                    // Each rate is applied to the subtotal alone, so the taxes add up side by side
                    // rather than being stacked on one another.
                    if (inclusive2.equals("false")) {
                        if (!edsalestax2.getText().toString().trim().isEmpty()) {
                            String v2 = edsalestax2.getText().toString().trim().replace(",", ".");
                            taxrate5 = Float.valueOf(v2);
                            taxamount2 = Productsubtotal * taxrate5 / 100;
                        }

                    } else {
                        taxamount2 = 0.0f;
                        taxrate5 = 0.0f;
                    }


                    taxamount3 = 0.0f;
                    if (inclusive3.equals("false")) {


                        if (!edsalestax3.getText().toString().trim().isEmpty()) {
                            String v3 = edsalestax3.getText().toString().trim().replace(",", ".");
                            taxrate6 = Float.valueOf(v3);
                            taxamount3 = Productsubtotal * taxrate6 / 100;
                        }
                    } else {
                        taxamount3 = 0.0f;
                        taxrate6 = 0.0f;
                    }

                } else {

                    taxamount3 = taxamount2 = taxamount = 0.0F;
                }

                // With a subtotal of 100 and exclusive rates of 5, 2 and blank, this gives 5 + 2 +
                // 0 + 100 = 107.
                grandtotal1 = taxamount
                        + taxamount2
                        + taxamount3 + Productsubtotal + 0.0f;
                Grandtotal.setText(FormatList.numberformat(String.valueOf(grandtotal1), invformat,
                        thoushand, place));
                grandtotal = Float.toString(grandtotal1);
            }

            // The subtotal is formatted with the same invformat, thoushand and place settings as
            // the grand total.
            subtotal.setText(FormatList.numberformat(String.valueOf(Productsubtotal), invformat,
                    thoushand, place));
            Subtotal = Productsubtotal;
            stsubtotal = Float.toString(Productsubtotal);


            // The app's product tax name is cleared only after a successful run; an exception
            // skips this line.
            app.setProTaxname(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly: it clears the layout and rebuilds it from the current settings row.
     */
    public void addDynmicallyOnlinePayment() {
        Log.e("after reselet it is called","%%%");
        // The flag is reset first and becomes "Y" only when a known gateway is found or the
        // checkbox is ticked.
        isPaymentGatwaySelected = "N";
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.onlinepaymentoption);
        String mystring = getString(R.string.onlinepayment);
        TextView onlinepaymentnew = null;
        // Removing the old views keeps repeated calls from stacking duplicate headings and
        // controls.
        parentLayout.removeAllViews();
        TextView textView = new TextView(this);
        textView.setText(mystring);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextSize(15);
        textView.setPadding(7, 7, 12, 7);

        // The underlined text replaces the plain heading text set above.
        SpannableString content = new SpannableString(mystring);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
        Cursor curSettings = dataBaseHandler.getSettings(store);
        // With no settings row, nothing is added and the payment area stays empty.
        if (curSettings.getCount() != 0) {
            paymentGateway = curSettings.getString(curSettings
                    .getColumnIndex("PaymentGateway"));
            // "0" means no gateway is configured; only a SuperAdmin gets the setup link, and other
            // login types see an empty area.
            if (paymentGateway.equalsIgnoreCase("0")) {
                if (logintype.equals("SuperAdmin")) {
                    onlinepaymentnew = new TextView(this);
                    onlinepaymentnew.setText(getString(R.string.setuponlinepayment));
                    onlinepaymentnew.setTypeface(null, Typeface.BOLD_ITALIC);
                    onlinepaymentnew.setTextColor(Color.BLUE);
                    parentLayout.addView(textView);
                    parentLayout.addView(onlinepaymentnew);


                    onlinepaymentnew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selection dialog task starts only with a connection; otherwise a
                            // toast explains why nothing happened.
                            if (isOnline()) {
                                new StartDialogBoxForSelection().execute("hello");
                            } else {
                                Toast.makeText(InvoiceEditForm.this, R.string.Internetmsj, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }


            } else {
                // The checkbox starts ticked, to match the "Y" that a known gateway sets below.
                final CheckBox onlinecheckBox = new CheckBox(this);
                onlinecheckBox.setChecked(true);
                parentLayout.addView(textView);
                parentLayout.addView(onlinecheckBox);
                onlinepaymentnew = new TextView(this);
                onlinepaymentnew.setTypeface(null, Typeface.BOLD_ITALIC);
                onlinepaymentnew.setTypeface(null, Typeface.BOLD);
                onlinepaymentnew.setTypeface(null, Typeface.ITALIC);
                onlinepaymentnew.setTypeface(null, Typeface.NORMAL);
                onlinepaymentnew.setPadding(3, 3, 3, 3);
                onlinepaymentnew.setTextSize(15);
                // "1" and "2" select the gateway label; any other nonzero value leaves the label
                // blank and the flag at "N" even though the box is ticked.
                if (paymentGateway.equalsIgnoreCase("1")) {
                    onlinepaymentnew.setText(getString(R.string.paypal));
                    isPaymentGatwaySelected = "Y";
                } else if (paymentGateway.equalsIgnoreCase("2")) {
                    onlinepaymentnew.setText(R.string.authorize_net);
                    isPaymentGatwaySelected = "Y";
                }
                System.out.println("isPaymentGatwaySelected 1:" + isPaymentGatwaySelected);
                // Toggling the box switches the flag between "Y" and "N" and shows a matching
                // toast.
                onlinecheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (onlinecheckBox.isChecked()) {

                            Toast.makeText(InvoiceEditForm.this, R.string.invoiceonlinepayment, Toast.LENGTH_SHORT).show();
                            isPaymentGatwaySelected = "Y";
                        } else {
                            Toast.makeText(InvoiceEditForm.this, R.string.notinvoiceonlinepayment, Toast.LENGTH_SHORT).show();
                            isPaymentGatwaySelected = "N";
                        }
                    }
                });
                System.out.println("isPaymentGatwaySelected 2:" + isPaymentGatwaySelected);
                parentLayout.addView(onlinepaymentnew);
                // Tapping the area itself only tells the user that the gateway is changed in
                // settings.
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(InvoiceEditForm.this, "For changes of payment gateway, please go to settings", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        }

    }
}
