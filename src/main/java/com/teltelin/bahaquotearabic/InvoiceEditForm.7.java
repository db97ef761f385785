/*
 * Rebuilds an invoice edit screen each time the activity restarts. It refreshes the customer
 * header and the attached image thumbnails from the shared MyApp object, and turns the image
 * strings into a JSON string kept in finalimg. When MyApp signals a pending line, it reads stock,
 * tax-inclusive and CESS settings for that product from DataBaseHandler. Expense, service and time
 * lines are then appended directly, while an ordinary product opens a quantity dialog. The
 * dialog's two buttons check stock, resolve a tax rate, compute tax, CESS and total, append the
 * values to the per-line lists and call calculate; one button also reopens Product_List_Scroll.
 * MyApp's pending flag and line count carry state between restarts, so each addition follows the
 * cycle of raising the flag, leaving the screen and restarting.
 */
package com.teltelin.bahaquotearabic;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that implements Google API client connection callbacks, a location callback, and click
 * and item-click listeners. In onRestart, the fields below and the values held in MyApp together
 * drive invoice line entry.
 */
public class InvoiceEditForm extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener,
        LocationProvider.LocationCallback,AdapterView.OnItemClickListener {
    /**
     * Becomes true once onRestart has processed a pending line. On later restarts with a customer
     * set, it makes the shipping, discount and three sales-tax fields focusable again.
     */
    boolean flagProduct;
    /**
     * Header text for the customer block. onRestart fills it with company, address, phone and mail
     * on separate lines, or with the select-customer prompt in expense mode when no customer ID is
     * set.
     */
    TextView comp;
    /**
     * quantity holds the trimmed quantity typed in the dialog and falls back to "1" when blank.
     * taxAmount is the tax percentage string used to compute a line, and it can be empty for
     * non-GST input. productval is set to "xyz" whenever a line is appended.
     */
    String productval,quantity,taxAmount;
    /**
     * Container that receives a new SingleShotImageView for each stored bitmap whenever MyApp
     * reports fresh images.
     */
    LinearLayout mylinear1;
    /**
     * Made visible when the customer header is filled, and when expense mode has no customer.
     */
    ImageView iv;
    /**
     * edquantity, edtaxamount and editProductPrice are looked up again from every quantity dialog,
     * so they point at the most recently built dialog. The remaining totals fields only have their
     * focusability switched here.
     */
    EditText edquantity,edtaxamount,editProductPrice,edshiptotal,
            edsalestax,edsalestax2,edsalestax3, eddiscounttotal;
    /**
     * Replaced by app.getBitmap() on every restart, so the ten-slot array created here is only
     * used until the first restart.
     */
    Bitmap[] bitmap = new Bitmap[10];
    /**
     * Customer details copied from MyApp on each restart, with null turned into an empty string.
     * custoid is looked up from the expense date in multiple-expense mode.
     */
    String phone,email,billingadd,companyname,custoid;
    /**
     * String flag compared against "true". When it is "true", both save buttons add the line even
     * if the stock check fails, and the stock-checked save-and-new path sets it back to "false"
     * after a priced attempt.
     */
    String cb_check = "false";
    DataBaseHandler dataBaseHandler;
    /**
     * finalimg holds the JSON built from the image strings. adminState is compared with the
     * customer's BillingState to choose the intra-state or inter-state GST rate. service is set to
     * "s" when a service or time line is added.
     */
    String service,finalimg,adminState,firstFileName;
    /**
     * Written by index in onRestart without being allocated there, so it must already hold at
     * least as many slots as the bitmap array length minus one.
     */
    SingleShotImageView[] imageView;
    ScrollView s1;
    /**
     * Tax input wrapper in the quantity dialog. It is hidden when GST mode is on, and its hint is
     * either the product's tax name or "Tax".
     */
    TextInputLayout designTax;
    /**
     * Image strings from MyApp; null slots are skipped when the JSON is built.
     */
    String[] imgstr;
    /**
     * GST mode switch. When true, the dialog hides the tax field and inclusive prices are reduced
     * to net. The rate then comes from the product's intra or inter GST value when the customer is
     * found.
     */
    boolean chkprogst;
    /**
     * Holds the product's IsTaxInclusive column, or "false" when that column is null or empty.
     * Only the exact value "true" counts as inclusive in the checks below.
     */
    String chkincluvice="";
    /**
     * Per-line discount slots indexed by list. Each added line writes the current discount into
     * slot list before list is advanced, so the array needs more slots than the number of lines
     * added.
     */
    public String[] Discount;
    /**
     * Expense mode selector read as a string: "1" pulls expense amounts from the database, and "0"
     * adds one expense line from MyApp's product values.
     */
    String mulexp;
    /**
     * finalstock is the product's Stock column parsed as an int, or 0 when empty. The stock gate
     * passes only when limitpro is strictly below it: stock 5 with limitpro 4 passes, while
     * limitpro 5 does not.
     */
    int limitpro,finalstock;
    MyApp app;
    /**
     * Product's Inventory column. "true" routes saves through the stock gate and "false" skips it;
     * any other value ends in showmessage unless cb_check is "true".
     */
    String checkinventory;
    /**
     * CESS rate string for the product, forced to "0" when the column is null or empty, so the
     * Float parse in the totals never sees a blank.
     */
    String getcessrate;
    /**
     * Decimal separator put in place of "." when a price is shown in the dialog; saving turns ","
     * back into "." before parsing.
     */
    String invformat;
    /**
     * expense equal to "Expense" selects the expense branch, and it is cleared to an empty string
     * once the expense lines are added. currencyvalue is copied into MyApp on each dialog save.
     * discount is stored into Discount for every new line.
     */
    String expense,discount,currencyvalue;
    /**
     * Per-line value lists. Each addition appends to most of them, including tax name, GST rate,
     * GST flag, inclusive flag, and CESS rate and amount; servicetotalamount grows only for
     * service and time lines. The entry order in each list therefore follows the order in which
     * lines were added.
     */
    List<String> producttaxname,productcode, productname,prodgstTax,producttax, productqty,
            servicetotalamount,producttotal,productprice,productid,
            productincl,isprodgst,prodcessrate,prodcessamount;
    /**
     * Count of lines added so far. It is restored from app.getList() when line processing starts
     * and written back with app.setList after each addition, and it also gives the next Discount
     * slot.
     */
    int list=0;


    /**
     * Runs when the user comes back to this activity from another screen. It reloads the customer
     * header and images, and when app.getLists() is true it processes the pending item: expense
     * rows, a service or time line, or a product through the quantity dialog. All work sits in one
     * try block, so an exception stops the rest of the method; the dialog button handlers run
     * later and fall outside it.
     */
    @Override
    public void onRestart() {
        // The superclass call comes first, as Android requires for lifecycle callbacks; without it
        // the framework throws.
        super.onRestart();

        try {

            // Customer text marker from MyApp, compared below against "addnew" to decide whether
            // to rebuild the header block.
            String custtext = app.getCustext();

            billingadd=app.getBillingadd();
            companyname=app.getCompanyname();
            phone=app.getPhone();
            email=app.getUsermail();

            // Each field is read again and a null becomes an empty string, so the four-line header
            // shows blank lines rather than the text "null".
            billingadd = app.getBillingadd();
            if (billingadd == null) { billingadd = ""; }
            companyname = app.getCompanyname();
            if (companyname == null) { companyname = ""; }
            phone = app.getPhone();
            if (phone == null) { phone = ""; }
            email = app.getUsermail();
            if (email == null) { email = ""; }


            Log.e("first FIle name is Going here","file Name is::"+ firstFileName);

            System.out.println(billingadd + companyname + phone + email);
            // Stays null unless the multiple-expense branch assigns it from one of the expense
            // queries.
            Cursor customergetcurs = null;

            if (custtext != "addnew") {
                System.out.println("vvvvvvvvvvvvvvvvvvvvvv" + custtext);


                // Header text is set to black, normal type and shifted right by 100 pixels.
                // Example: company "A", empty address, phone "5" and empty mail give "A\n\n5\n".
                comp.setTextColor(Color.parseColor("#000000"));

                comp.setText(companyname + "\n" + billingadd + "\n" + phone + "\n" + email);
                comp.setTypeface(null, Typeface.NORMAL);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                        .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(100, 3, 0, 0);
                comp.setLayoutParams(params);
                // When a line was already processed on an earlier restart, the totals fields
                // become focusable again so the user can edit shipping, discount and the three
                // sales taxes.
                if(flagProduct){
                    edshiptotal.setFocusableInTouchMode(true);
                    edshiptotal.setFocusable(true);
                    eddiscounttotal.setFocusableInTouchMode(true);
                    eddiscounttotal.setFocusable(true);
                    edsalestax.setFocusableInTouchMode(true);
                    edsalestax.setFocusable(true);
                    edsalestax2.setFocusableInTouchMode(true);
                    edsalestax2.setFocusable(true);
                    edsalestax3.setFocusableInTouchMode(true);
                    edsalestax3.setFocusable(true);
                }


                iv.setVisibility(View.VISIBLE);
                // In expense mode the pending flag is raised here, so the line-adding block
                // further down runs during this same restart.
                if(expense.equals("Expense")){
                    app.setLists(true);
                }

                edshiptotal.setFocusableInTouchMode(true);

            }

            // Images are rebuilt only when MyApp reports new ones and the bitmap array is
            // non-empty. The flag is then cleared, so the next restart does not append the same
            // views again.
            Boolean imgacive = false;
            ViewGroup.LayoutParams myImageViewParams = new ViewGroup.LayoutParams
                    (
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            bitmap=app.getBitmap();
            imgacive = app.getImage();

            if ((imgacive .equals(true))&& app.getBitmap().length!=0){

                // The loop stops one short of the array length, so an array of three bitmaps shows
                // indices 0 and 1. A null entry still gets a view with no image.
                for (int i = 0; i < app.getBitmap().length - 1; i++) {

                    // Views are created with the base context, fixed wrap-content parameters and
                    // 4-pixel padding, then appended after any views already in mylinear1.
                    imageView[i] = new SingleShotImageView(getBaseContext());
                    imageView[i].setLayoutParams(myImageViewParams);
                    imageView[i].setPadding(4,4,4,4);
                    imageView[i].setImageBitmap(bitmap[i]);

                    mylinear1.addView(imageView[i]);
                }
                app.setImage(false);
            }
            imgstr=app.getStringimage();

            // Each non-null image string becomes an object with ImageName "abc", ImageStream set
            // to the string and ImageID "0", and all of them are collected into one array.
            JSONArray imgarrayobj = new JSONArray();
            JSONObject imgobj = new JSONObject();
            if(imgstr !=null){
                // Same bound as the bitmap loop: the last slot of the array is not read, and null
                // slots are skipped.
                for(int i=0; i<app.getStringimage().length-1; i++)
                {
                    if(null != imgstr[i])
                    {
                            JSONObject jsonimgobj = new JSONObject();
                            try {
                                jsonimgobj.put("ImageName", "abc");
                                jsonimgobj.put("ImageStream", imgstr[i]);
                                jsonimgobj.put("ImageID","0");

                                imgarrayobj.put(jsonimgobj);
                                System.out.println(imgarrayobj);
                                System.out.println(jsonimgobj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                }
            }
            try {
                // The Images key is written even when no strings were added, so with no images
                // finalimg is {"Images":[]}.
                imgobj.put("Images",imgarrayobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            finalimg=imgobj.toString();

            Log.e("app.getLists() ", "app.getLists() :" + app.getLists());

            // Only a raised pending flag leads into line processing; without it, onRestart ends
            // after the images.
            if (app.getLists()) {

                // The line counter is taken from MyApp, so the next Discount slot follows the
                // lines already added.
                list=app.getList();
                flagProduct=true;

                // Marks that a line is in progress and opens the totals fields for editing
                // straight away.
                edshiptotal.setFocusableInTouchMode(true);
                edshiptotal.setFocusable(true);
                eddiscounttotal.setFocusableInTouchMode(true);
                eddiscounttotal.setFocusable(true);
                edsalestax.setFocusableInTouchMode(true);
                edsalestax.setFocusable(true);
                edsalestax2.setFocusableInTouchMode(true);
                edsalestax2.setFocusable(true);
                edsalestax3.setFocusableInTouchMode(true);
                edsalestax3.setFocusable(true);

                // Product row for the pending product ID. With no row, the stock, inventory,
                // inclusive and CESS fields keep whatever earlier restarts left in them.
                Cursor cursor=dataBaseHandler.getProductValue(app.getProductid());

                if(cursor.getCount()!=0){
                    // Empty stock reads as 0; otherwise the text is parsed, so "12" gives 12. A
                    // non-numeric value throws NumberFormatException, which the outer catch
                    // prints, ending this restart before the dialog is built.
                    String inq=cursor.getString(cursor.getColumnIndex("Stock"));
                    if (inq.isEmpty()) {
                        finalstock=0;
                    }else {
                        finalstock=Integer.parseInt(inq);
                    }
                    // Inventory mode for the stock gate is read as text and compared with "true"
                    // and "false" when a save button is pressed.
                    checkinventory = cursor.getString(cursor.getColumnIndex("Inventory"));

                    // A null or empty column leaves the line treated as exclusive of tax.
                    String getIsTaxIncl = cursor.getString(cursor.getColumnIndex("IsTaxInclusive"));
                    if (getIsTaxIncl != null) {
                        if (!getIsTaxIncl.isEmpty()) {
                            chkincluvice = getIsTaxIncl;
                        }else { chkincluvice = "false"; }
                    }else { chkincluvice = "false"; }

                    getcessrate=cursor.getString(cursor.getColumnIndex("CESSRate"));

                    // Blank or missing CESS becomes "0", so a product without CESS adds nothing to
                    // the total below.
                    if(getcessrate!=null){
                        if(!getcessrate.isEmpty()){
                            getcessrate=cursor.getString(cursor.getColumnIndex("CESSRate"));
                        }
                        else {
                            getcessrate="0";
                        }
                    }
                    else {
                        getcessrate="0";
                    }




                }

                // A fresh dialog is built on each pending restart, but it is shown only in the
                // last branch, for an ordinary product; the expense, service and time branches add
                // their lines without it.
                final Dialog dialog = new Dialog(InvoiceEditForm.this);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                dialog.setContentView(R.layout.dialog_quantity_invoiceone);
                dialog.setTitle(R.string.PleaseEnterQuantity);
                edquantity = (EditText) dialog.findViewById(R.id.Quantity_productquote);
                edtaxamount = (EditText) dialog.findViewById(R.id.Tax_productquote);
                editProductPrice = (EditText) dialog.findViewById(R.id.pricechange);
                // In GST mode the tax field is hidden, since the rate is normally resolved from
                // the product's GST values rather than typed.
                if (chkprogst) {
                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                    designTax.setVisibility(View.GONE);
                } else {
                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                    designTax.setVisibility(View.VISIBLE);
                }
                // Quantity starts at 1, and a blank quantity on save also falls back to 1.
                edquantity.setText("1");
                final Button button = (Button) dialog.findViewById(R.id.doneservedit);
                final Button saveandnew = (Button) dialog.findViewById(R.id.saveandnew);
                // The shown price is reduced to the net amount only for an ordinary product
                // outside expense mode, with GST mode on, GST enabled on the product and a
                // tax-inclusive price. Every other case shows the stored price with invformat as
                // separator.
                if (!app.getProductcode().equals("Service") && !app.getProductcode().equals("Time")
                        && !expense.equals("Expense")) {
                    if (chkprogst) {
                        if (app.getProIsGST().equals("true")) {

                            if (chkincluvice.equals("true")) {

                                // Take the included GST out of the stored price.
                                float getproductprice = 0;
                                // Stored price, with "." swapped for invformat, which the
                                // net-price formula below parses.
                                String getprodprice = app.getProductprice().replace(".",invformat);
                                String quotecustid = app.getCustomerID();


                                // The GST rate stays 0 when the customer row is missing, which
                                // leaves the price unchanged; for example, 118 stays 118.00.
                                Cursor cus = dataBaseHandler.getCustomerValue(quotecustid);
                                if (cus.getCount() != 0) {

                                    String custstate = cus.getString(cus.getColumnIndex("BillingState"));

                                    // When the admin's state equals the customer's billing state,
                                    // the intra-state rate is used; any other state, including a
                                    // null one, selects the inter-state rate.
                                    if (adminState.equals(custstate)) {
                                        getproductprice = Float.parseFloat(app.getProIntraGST().toString().replace(","
                                                ,"."));
                                    } else {
                                        getproductprice = Float.parseFloat(app.getProInterGST().toString().replace(","
                                                ,"."));
                                    }

                                }
                                // Net price is the price divided by one plus the rate as a
                                // fraction, rounded to two places: 118 at 18 percent gives 118 /
                                // 1.18 = 100.00.
                                String get = String.format("%.2f", Float.valueOf(getprodprice)/ ((Float.valueOf(getproductprice)/100)+1));

                                // The net price is written back to MyApp, so the value shown and
                                // later saved is the net figure, not the inclusive one.
                                app.setProductprice(get);

                                // The shown price uses invformat as separator; with ",", "100.00"
                                // shows as "100,00".
                                editProductPrice.setText(app.getProductprice().replace(".",invformat));
                            }
                            else {

                                editProductPrice.setText(app.getProductprice().replace(".",invformat));
                            }

                        } else {

                            editProductPrice.setText(app.getProductprice().replace(".",invformat));
                        }
                    } else {

                        editProductPrice.setText(app.getProductprice().replace(".",invformat));
                    }
                } else {

                    editProductPrice.setText(app.getProductprice().replace(".",invformat));
                }

                // When the product tax name and value are both non-null and non-empty, they label
                // and prefill the tax field. Otherwise the hint reads "Tax" and the field keeps
                // its layout default.
                if ((app.getProTaxname()) != null && (app.getProTaxvalue()) != null) {

                    if (!app.getProTaxname().equals("") && !app.getProTaxvalue().equals("")) {


                        designTax.setHint(app.getProTaxname());
                        edtaxamount.setText(app.getProTaxvalue());

                    } else {
                        designTax.setHint("Tax");

                    }
                } else {


                    designTax.setHint("Tax");

                }
                // Done handler. It checks stock, resolves the tax rate, validates price and rate,
                // appends the line and runs calculate. It then closes the dialog and reopens the
                // product list so another item can be picked.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Java binds && tighter than ||, so the test is (inventory "true" and
                        // limitpro below finalstock) or cb_check "true"; the >= part adds nothing
                        // once limitpro < finalstock holds. Example: stock 3 with limitpro 2
                        // passes, while stock 2 with limitpro 2 fails unless cb_check is "true".
                        if (checkinventory.equals("true") && finalstock >= limitpro && (limitpro < finalstock)
                                ||cb_check.equals("true")) {
                            Log.e("save", "ss");
                            // Rate resolution: in GST mode, with both GST values present and the
                            // customer found, the state comparison picks the intra or inter rate.
                            // In every other case the typed tax is used, with commas turned into
                            // dots so "12,5" parses as 12.5, and a blank means 0.
                            double taxamount = 0;

                            if (chkprogst) {
                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    // The customer row is read at save time, so the rate follows
                                    // the billing state stored for the customer ID currently held
                                    // in MyApp.
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        // Customer not found: the typed tax is used in place of a
                                        // GST rate, and a blank means 0.
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            // A blank price counts as 0, and only a price above 0 continues. A
                            // price of 0 or below shows the priceproduct message and keeps the
                            // dialog open.
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                // Rates up to 100 percent are accepted; anything higher shows the
                                // taxlimit message and adds nothing.
                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    // For a GST product, the stored rate is the resolved number as
                                    // text, so 18 becomes "18.0". Otherwise it is the raw tax
                                    // text, which can be empty and then takes the no-rate path
                                    // below.
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    // The price is stored with a dot separator, so later Float
                                    // parses succeed for comma input such as "99,5".
                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("set price is :", "price:::: " + price);
                                    System.out.println(quantity);
                                    // A blank quantity becomes "1". After this the value is
                                    // non-empty, so the next check always takes the path that
                                    // copies it into MyApp.
                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    // Code, name and quantity are appended before the totals are
                                    // computed.
                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // With a rate present: tax f1 = price * qty * rate / 100, CESS
                                    // f2 = price * qty * cess / 100, and total f3 = price * qty +
                                    // f1 + f2. Example: price 100, qty 2, rate 18 and cess 1 give
                                    // f1 36, f2 2 and f3 238.0.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;

                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        // GST products store the tax amount (f1 as text, such as
                                        // "36.0") and record the CESS rate and amount. Other
                                        // products store the percentage string and zero CESS, so
                                        // producttax holds an amount or a rate depending on the
                                        // GST flag.
                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");

                                            }

                                        } else {
                                            app.setProductTax(taxAmount);
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");

                                        }

                                    }
                                    else {
                                        // No rate typed: the total is price * quantity (100 * 2
                                        // gives 200.0), and tax and CESS are recorded as "0".
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        System.out.println("item 12345 :" + f1);
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    // The inclusive flag for each line follows the product's
                                    // IsTaxInclusive value, whichever branch computed the total.
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    producttax.add(app.getProductTax());
                                    productname.add(app.getProductname());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());
                                    // The current discount goes into slot list, then list advances
                                    // and is mirrored to MyApp. Clearing the pending flag stops a
                                    // later restart from adding the same line again unless the
                                    // flag is raised once more.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);


                                    // GST lines are labelled with their rate, such as "GST(18.0)",
                                    // and record that rate. Non-GST lines keep the product's tax
                                    // name and record a GST rate of "0".
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }


                                    // Totals are recalculated after all lists have grown, so
                                    // calculate runs with the new line already in place.
                                    calculate(view.getContext());

                                    dialog.dismiss();

                                    // The pending flag is raised again before the product list
                                    // opens, so the next return to this activity goes straight
                                    // into line processing.
                                    app.setLists(true);
                                    Intent intent = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);


                                    intent.putExtra("fromquote", "1");
                                    intent.putExtra("currencylocal", app.getCurrency());
                                    intent.putExtra("redirect", "no");

                                    // FLAG_ACTIVITY_NO_HISTORY keeps the product list out of the
                                    // back stack once the user leaves it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(intent);

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        } else if (checkinventory.equals("false")) {
                            Log.e("save", "ss");
                            double taxamount = 0;

                            if (chkprogst) {
                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            // Same price and rate limits as the stock-checked branch: a positive
                            // price and a rate of at most 100.
                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("set price is :", "price:::: " + price);
                                    System.out.println(quantity);
                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // Same tax, CESS and total formulas as above. For example,
                                    // price 50, qty 1, rate 5 and cess 0 give f1 2.5, f2 0 and f3
                                    // 52.5.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;

                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");

                                            }

                                        } else {
                                            app.setProductTax(taxAmount);
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");

                                        }

                                    } else {
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        System.out.println("item 12345 :" + f1);
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        // In GST mode the tax becomes an empty string, replacing
                                        // the "0" just set, so producttax receives "" for this
                                        // line; outside GST mode it stays "0".
                                        if (chkprogst) {

                                            String taxAm = String.valueOf("");
                                            app.setProductTax(taxAm);

                                        } else {
                                            app.setProductTax(taxAmount);

                                        }
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    producttax.add(app.getProductTax());
                                    productname.add(app.getProductname());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());


                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }

                                    // Discount slot, counter and pending flag are updated exactly
                                    // as in the stock-checked branch.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);

                                    // After calculate, the dialog closes and the product list
                                    // opens again with the same extras and the same no-history
                                    // flag.
                                    calculate(view.getContext());

                                    dialog.dismiss();

                                    app.setLists(true);
                                    Intent intent = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);


                                    intent.putExtra("fromquote", "1");
                                    intent.putExtra("currencylocal", app.getCurrency());
                                    intent.putExtra("redirect", "no");

                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(intent);

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        } else {
                            dialog.dismiss();
                            showmessage();
                        }
                    }
                });
                // Save-and-new handler. It uses the same gate, rate resolution, validation and
                // line building as Done, but it neither raises the pending flag nor opens the
                // product list, so the activity stays on screen after the dialog closes.
                saveandnew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same precedence as in Done: (inventory "true" and limitpro < finalstock)
                        // or cb_check "true".
                        if (checkinventory.equals("true") && finalstock >= limitpro && (limitpro < finalstock)
                                ||cb_check.equals("true")) {
                            Log.e("save and new", "ss");
                            double taxamount = 0;

                            if (chkprogst) {

                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    // Quantity and rate text are read from the dialog as in Done,
                                    // with commas converted to dots before any parse.
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("prodcut price is going here", "product price::: " + price);

                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // Same formulas as Done: price 10, qty 3, rate 12 and cess 0
                                    // give f1 3.6, f2 0 and f3 33.6, although float arithmetic can
                                    // add trailing digits.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;
                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");

                                            }

                                        } else {
                                            app.setProductTax(taxAmount);
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");

                                        }

                                    } else {
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    // The append order differs from Done, but each list is
                                    // separate, so a line takes the same position in every list it
                                    // is added to.
                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());


                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    // Discount slot, counter and MyApp count advance as in Done,
                                    // and the pending flag is left cleared.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);

                                    // Only calculate and dismiss follow here, so the user stays on
                                    // this screen to start another item.
                                    calculate(view.getContext());

                                    dialog.dismiss();

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                                // This reset happens whenever the price was valid, whether or not
                                // the rate passed, so a stock override lasts for one priced
                                // attempt.
                                cb_check = "false";
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        }else if (checkinventory.equals("false")) {
                            Log.e("save and new", "ss");
                            double taxamount = 0;

                            if (chkprogst) {

                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            // Price must be non-blank and above 0, otherwise the priceproduct
                            // message is shown.
                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("prodcut price is going here", "product price::: " + price);

                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // Same formulas again. With price 200, qty 1 and a rate typed
                                    // as "0", the tax is 0 and the total is 200.0 plus any CESS.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;
                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                // Non-GST products record zero CESS and keep the
                                                // typed percentage as their tax.
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");
                                                app.setProductTax(taxAmount);

                                            }

                                        } else {
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");
                                            app.setProductTax(taxAmount);

                                        }

                                    } else {
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());


                                    // Tax name and GST values follow the same rule as Done: a
                                    // "GST(rate)" label for GST products, and the product tax name
                                    // with a "0" rate otherwise.
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);


                                    calculate(view.getContext());

                                    dialog.dismiss();

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        } else {
                            dialog.dismiss();
                            showmessage();
                            if (cb_check.equals("true")) {
                                Log.e("save and new", "ss");
                                double taxamount = 0;
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                }

                                else if (chkprogst) {
                                    if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                        Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                        if (customer.getCount() != 0) {

                                            String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                            if (adminState.equals(custstate)) {
                                                taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                            } else {
                                                taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                            }
                                        } else {
                                            taxamount = 0;
                                        }
                                    } else {
                                        taxamount = 0;
                                    }


                                } else {

                                    taxamount = 0;
                                }
                                double enteredPrice;

                                if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                    enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                                } else {
                                    enteredPrice = 0;
                                }


                                if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                    if (taxamount <= 100) {

                                        app.setCurrency(currencyvalue);
                                        quantity = edquantity.getText().toString().trim();
                                        String price;
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");


                                        price = editProductPrice.getText().toString().trim().replace(",", ".");
                                        app.setProductprice(price);

                                        Log.e("prodcut price is going here", "product price::: " + price);

                                        if (quantity.trim().equalsIgnoreCase("")) {

                                            quantity = "1";

                                        }

                                        productval = "xyz";
                                        if (quantity.isEmpty()) {
                                            quantity = "1";
                                            app.setQuantity(quantity);

                                        } else {
                                            app.setQuantity(quantity);
                                        }

                                        productcode.add(app.getProductcode());
                                        productname.add(app.getProductname());
                                        productqty.add(app.getQuantity());

                                        if (!taxAmount.equals("")) {

                                            float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                    / 100;

                                            float f2 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1;
                                            if (chkprogst) {
                                                if (chkincluvice.equals("true")) {

                                                    app.setProducttotal(String.valueOf(f2));
                                                } else {
                                                    app.setProducttotal(String.valueOf(f2));
                                                }
                                            }
                                            else {
                                                app.setProducttotal(String.valueOf(f2));
                                            }

                                            if (chkprogst) {
                                                if (app.getProIsGST().equals("true")) {
                                                    String taxGST = String.valueOf(f1);
                                                    app.setProductTax(taxGST);


                                                } else {

                                                    app.setProductTax(taxAmount);

                                                }

                                            } else {
                                                app.setProductTax(taxAmount);

                                            }

                                        } else {
                                            float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                            app.setProducttotal(String.valueOf(f1));
                                            taxAmount = "0";
                                            app.setProductTax(taxAmount);

                                        }
                                        productprice.add(app.getProductprice());
                                        producttax.add(app.getProductTax());


                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {

                                                producttaxname.add("GST(" + taxAmount + ")");
                                                prodgstTax.add(taxAmount);
                                                isprodgst.add(app.getProIsGST());
                                            } else {
                                                producttaxname.add(app.getProTaxname());
                                                prodgstTax.add("0");
                                                isprodgst.add("false");
                                            }

                                        } else {
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                            producttaxname.add(app.getProTaxname());
                                        }
                                        if (chkincluvice.equals("true")) {
                                            productincl.add("true");
                                        } else {
                                            productincl.add("false");
                                        }
                                        productid.add(app.getProductid());
                                        producttotal.add(app.getProducttotal());
                                        Discount[list] = discount;
                                        list++;
                                        app.setLists(false);
                                        app.setList(list);


                                        calculate(view.getContext());

                                        dialog.dismiss();

                                    } else if (taxamount > 100) {
                                        Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                    toast.show();

                                }
                            }
                        }
                    }
                });
                // Expense mode adds its lines without the dialog. With mulexp "1" the amounts come
                // from saved expenses; with "0" one line uses MyApp's product price.
                if (expense.equals("Expense")) {
                    if (mulexp.equals("1")) {
                        // No customer selected: the header switches to the select-customer prompt
                        // with a 60-pixel margin, but the expense lookups below still run.
                        if (app.getCustomerID() == null || app.getCustomerID().isEmpty()) {

                            iv.setVisibility(View.VISIBLE);
                            comp.setText(getResources().getString(R.string.SelectCustomer));
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(60, 3, 0, 0);
                            comp.setLayoutParams(params);

                        }
                        // Expense type "1" finds the customer ID from the expense date and loads
                        // that customer's expenses. Type "0" loads the expenses for the current
                        // customer on the expense date.
                        if (app.getExpensetype().equals("1")) {
                            Cursor custname;
                            custname = dataBaseHandler.getExpensebyCustomerName(app.getExpensedate());
                            // With no row for the date, custoid keeps its earlier value for the
                            // next query.
                            if (custname.getCount() != 0) {
                                custoid = custname.getString(custname.getColumnIndex("CustId"));
                            }
                            customergetcurs = dataBaseHandler.getExpensebyCustomer(custoid);
                        } else if (app.getExpensetype().equals("0")) {


                            String cid = app.getCustomerID(), edate = app.getExpensedate();

                            customergetcurs = dataBaseHandler.getExpenseAmountbyCustomer(app.getCustomerID(), app.getExpensedate());
                        }
                        if (customergetcurs.getCount() != 0) {
                            // Each row becomes a line with quantity 1, tax "0", zero GST and CESS,
                            // and its Amount as price, and the cursor advances after each row.
                            for (int i = 0; i < customergetcurs.getCount(); i++) {
                                String price = customergetcurs.getString(customergetcurs.getColumnIndex("Amount"));
                                String p = price;

                                productprice.add(p);
                                app.setProductTax("0");
                                // Clearing expense keeps the next restart from raising the pending
                                // flag again through expense mode.
                                expense = "";
                                productval = "xyz";
                                quantity = "1";
                                app.setQuantity(quantity);

                                productcode.add(app.getProductcode());
                                productname.add(app.getProductname());
                                productqty.add(app.getQuantity());
                                producttax.add(app.getProductTax());
                                producttaxname.add(app.getProTaxname());
                                // The total is amount * 1, so "250" gives 250.0. A non-numeric
                                // amount throws, and the outer catch stops the rest of onRestart.
                                float f = Float.valueOf(p) * Float.valueOf(app.getQuantity());
                                app.setProducttotal(String.valueOf(f));
                                prodgstTax.add("0");
                                isprodgst.add("false");
                                productincl.add("false");
                                prodcessrate.add("0");
                                prodcessamount.add("0");

                                productid.add(app.getProductid());
                                producttotal.add(app.getProducttotal());
                                Discount[list] = discount;
                                customergetcurs.moveToNext();
                            }
                        }
                    } else if (mulexp.equals("0")) {
                        // Single expense: one line with quantity 1, tax "0" and MyApp's product
                        // price, with a total of price * 1.
                        app.setProductTax("0");
                        expense = "";
                        productval = "xyz";
                        quantity = "1";
                        app.setQuantity(quantity);

                        productcode.add(app.getProductcode());
                        productname.add(app.getProductname());
                        productprice.add(app.getProductprice());
                        productqty.add(app.getQuantity());
                        producttax.add(app.getProductTax());
                        producttaxname.add(app.getProTaxname());
                        float f = Float.valueOf(app.getProductprice()) * Float.valueOf(app.getQuantity());
                        app.setProducttotal(String.valueOf(f));
                        prodgstTax.add("0");
                        isprodgst.add("false");
                        prodcessrate.add("0");
                        prodcessamount.add("0");
                        productincl.add("false");
                        productid.add(app.getProductid());
                        producttotal.add(app.getProducttotal());
                        Discount[list] = discount;
                    }
                    // The counter advances once and the pending flag clears for the expense branch
                    // as a whole. Totals are then recalculated with this activity as context.
                    list++;
                    app.setLists(false);
                    app.setList(list);
                    calculate(this);
                } else if (app.getProductcode().equals("Service")) {

                    service = "s";
                    productval = "xyz";

                    productcode.add(app.getProductcode());
                    productname.add(app.getProductname());
                    productprice.add(app.getProductprice());

                    productqty.add(app.getQuantity());
                    producttax.add(app.getProductTax());
                    producttaxname.add(app.getProTaxname());
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");

                    // Discount slot, counter and pending flag are updated as for the other line
                    // kinds before totals are recalculated.
                    Discount[list] = discount;
                    list++;
                    app.setLists(false);
                    app.setList(list);

                    calculate(this);
                } else if (app.getProductcode().equals("Time")) {

                    service = "s";
                    productval = "xyz";
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");
                    productcode.add(app.getProductcode());
                    productname.add(app.getProductname());
                    productprice.add(app.getProductprice());


                    productqty.add(app.getQuantity());
                    producttax.add(app.getProductTax());
                    producttaxname.add(app.getProTaxname());
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());

                    Discount[list] = discount;
                    list++;
                    app.setLists(false);
                    app.setList(list);
                    calculate(this);
                } else {
                    dialog.show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
