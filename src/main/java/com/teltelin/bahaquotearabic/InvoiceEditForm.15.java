/*
 * Turns one pending item into a new invoice line. stepinvoice reads customer details and the
 * chosen item from the shared MyApp object and shows the customer block. It places any picked
 * bitmaps in the image strip and packs the encoded image strings into a JSON string. It then
 * appends one entry to each parallel per-line list (code, name, quantity, tax, price, total, id
 * and related lists), so index i in every list describes the same line. Products pass through a
 * quantity, tax and price dialog whose buttons do the append; expenses, services and time entries
 * are appended at once. app.getLists() marks an item as waiting and is cleared once it is added,
 * app.getList() carries the line count between calls, and calculate() runs after every append.
 */
package com.teltelin.bahaquotearabic;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {

    /**
     * Billing address shown in the customer block; null from MyApp becomes an empty string.
     */
    String billingadd;
    /**
     * Inventory flag of the current product, read from its "Inventory" column as the text "true"
     * or "false"; it selects which branch the dialog buttons take.
     */
    String checkinventory;
    /**
     * Header text view that shows either the customer's details or the select-customer prompt.
     */
    TextView comp;
    String companyname;
    String currencyvalue;
    /**
     * Container of the customer block; its background turns grey once a customer is shown.
     */
    LinearLayout cuslinear;
    /**
     * Customer id taken from the expense-by-date lookup when expensetype is "1".
     */
    String custoid;
    /**
     * Database access used for the product stock lookup and the expense lookups.
     */
    DataBaseHandler dataBaseHandler;
    /**
     * Discount value written into Discount at the position of each line added here.
     */
    String discount;
    /**
     * Discount total field; it becomes editable once a product has been added.
     */
    EditText eddiscounttotal;
    /**
     * Unit price field in the quantity dialog; it is prefilled from app with invformat in place of
     * the decimal point.
     */
    EditText editProductPrice;
    /**
     * Quantity field in the quantity dialog, prefilled with "1".
     */
    EditText edquantity;
    /**
     * The three sales tax fields are made editable together with the shipping and discount totals.
     */
    EditText edsalestax;
    EditText edsalestax2;
    EditText edsalestax3;
    /**
     * Shipping total field, made focusable whenever an item is being added.
     */
    EditText edshiptotal;
    /**
     * Tax percentage field in the quantity dialog; blank means 0 percent.
     */
    EditText edtaxamount;
    String email;
    /**
     * JSON text of the attached images in the form {"Images":[...]}, rebuilt on every call.
     */
    String finalimg;
    /**
     * Stock of the current product from its "Stock" column; a blank column gives 0.
     */
    int finalstock;
    /**
     * Set once a product line is being added; while true the totals fields are editable when the
     * customer block is drawn.
     */
    boolean flagProduct;
    /**
     * Decimal separator put in place of '.' when the price is shown, for example "," turns "12.50"
     * into "12,50".
     */
    String invformat;
    /**
     * Icon beside the customer text; visible only while a customer still has to be chosen.
     */
    ImageView iv;
    /**
     * Threshold compared with finalstock; the stock branch needs finalstock to be strictly greater
     * than it.
     */
    int limitpro;
    /**
     * Strip that receives one image view per attached bitmap.
     */
    LinearLayout mylinear1;
    String phone;
    String productval;
    String quantity;
    String taxAmount;
    /**
     * Number of lines added so far; it indexes Discount and is stored back with app.setList after
     * each add.
     */
    int list = 0;
    /**
     * Replaced by app.getBitmap() in stepinvoice; it has 10 slots only until then.
     */
    Bitmap[] bitmap = new Bitmap[10];
    /**
     * Text flag "true" or "false"; "true" lets a product pass the stock test, and "save and new"
     * resets it after a priced attempt.
     */
    String cb_check = "false";
    /**
     * Receives one view per shown bitmap, so it must have at least app.getBitmap().length - 1
     * slots before stepinvoice runs.
     */
    SingleShotImageView[] imageView;
    /**
     * Per-line discount, indexed by the line position held in list.
     */
    public String[] Discount;
    /**
     * Totals of service and time lines, also recorded in producttotal.
     */
    List<String> servicetotalamount;
    /**
     * Parallel per-line lists; every add path appends to them together so an index names one line
     * in all of them.
     */
    List<String> productcode;
    List<String> productid;
    List<String> productname;
    List<String> productqty;
    List<String> producttax;
    List<String> productprice;
    List<String> productincl;
    /**
     * Line totals as text, e.g. "31.5" for a price of 10, quantity 3 and 5 percent tax.
     */
    List<String> producttotal;
    /**
     * Per-line GST flag and rate; the lines added here get "false" and "0".
     */
    List<String> isprodgst;
    List<String> prodgstTax;
    /**
     * Per-line cess rate and amount, set to "0" for the expense, service and time lines added
     * here.
     */
    List<String> prodcessrate;
    List<String> prodcessamount;
    /**
     * Encoded image strings from app; null entries are skipped when the JSON is built.
     */
    String imgstr[];
    /**
     * Set to "s" when a service or time line is added.
     */
    String service;
    /**
     * When it equals "Expense" the expense path runs; it is cleared to "" once the expense lines
     * are appended.
     */
    String expense;
    /**
     * Expense mode: "1" loads one or more expense amounts from the database, "0" adds the single
     * expense held in app.
     */
    String mulexp;
    /**
     * Shared application state: the carrier of the pending item, customer details, images and the
     * line counter between screens.
     */
    MyApp app;
    /**
     * Only written to the log here.
     */
    String firstFileName;

    /*
     * Prepares invoice data: loads customer details, attaches images, and adds
     * products, services or expenses to the invoice lists.
     */
    public void stepinvoice() {
        // A single try covers the whole method, so any failure (a null field, a bad number, a
        // cursor error) is printed and the method stops, keeping whatever entries were already
        // appended.
        try {
            // custext decides whether the customer block is filled with the selected customer's
            // details.
            String custext = app.getCustext();
            // The values read here are read again below with a null check, so only those later
            // assignments decide what is shown.
            billingadd = app.getBillingadd();
            companyname = app.getCompanyname();
            phone = app.getPhone();
            email = app.getUsermail();
            billingadd = app.getBillingadd();
            // Each null value becomes "" so the four-line text at the customer block shows blanks
            // rather than the word "null".
            if (billingadd == null) {
                billingadd = "";
            }
            companyname = app.getCompanyname();
            if (companyname == null) {
                companyname = "";
            }

            phone = app.getPhone();
            if (phone == null) {
                phone = "";
            }

            email = app.getUsermail();
            if (email == null) {
                email = "";
            }
            Log.e("first FIle name is Going here", "file Name is::" + firstFileName);
            System.out.println(billingadd + companyname + phone + email);
            // Stays null unless the multi-expense path below assigns a cursor to it.
            Cursor invcustomer = null;
            // When custext is not "addnew", the header shows company, address, phone and email on
            // four lines in bold black on a grey background.
            if (custext != "addnew") {
                System.out.println("vvvvvvvvvvvvvvvvvvvvvv" + custext);
                comp.setTextColor(Color.parseColor("#000000"));
                comp.setText(companyname + "\n" + billingadd + "\n" + phone + "\n" + email);
                comp.setTypeface(null, Typeface.BOLD);
                cuslinear.setBackgroundColor(Color.parseColor("#f0f0f0"));
                // comp sits in a RelativeLayout; a left margin of 5 is used while the icon is
                // hidden, against 60 when the select-customer prompt shows the icon.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 3, 0, 0);
                comp.setLayoutParams(layoutParams);
                {

                    // Once a product has been added, the shipping, discount and three sales tax
                    // fields are made editable.
                    if (flagProduct) {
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

                }
                iv.setVisibility(View.GONE);
                // For an expense the waiting-item flag is forced on, so the adding block at the
                // app.getLists() test runs in this same call.
                if (expense.equals("Expense")) {
                    app.setLists(true);

                }
                edshiptotal.setFocusableInTouchMode(true);

            }
            // One layout parameter object is shared by every image view built below.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap = app.getBitmap();
            // Images are added only while app's image flag is true and the array is not empty; the
            // flag is cleared afterwards, so a later call does not add the same views again.
            if (app.getImage().equals(true) && app.getBitmap().length != 0) {

                // The loop stops at length - 1, so for a 10-slot array views are built for indices
                // 0 to 8.
                for (int j = 0; j < app.getBitmap().length - 1; j++) {
                    imageView[j] = new SingleShotImageView(getBaseContext());
                    imageView[j].setLayoutParams(layoutParams);
                    imageView[j].setPadding(4, 4, 4, 4);
                    imageView[j].setImageBitmap(bitmap[j]);
                    mylinear1.addView(imageView[j]);

                }

                app.setImage(false);
            }
            imgstr = app.getStringimage();

            // Builds {"Images":[{"ImageName","ImageStream","ImageID"},...]} from the encoded
            // strings.
            JSONArray jsonArray = new JSONArray();
            if (imgstr != null) {
                // Same length - 1 bound, and null slots are skipped: for ["a", null, "b", "c"]
                // only "a" and "b" become objects.
                for (int j = 0; j < app.getStringimage().length - 1; j++) {
                    if (imgstr[j] != null) {
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            // Every image gets the fixed name "abc" and id "0"; only the stream
                            // differs.
                            jsonObject1.put("ImageName", "abc");
                            jsonObject1.put("ImageStream", imgstr[j]);
                            jsonObject1.put("ImageID", "0");
                            jsonArray.put(jsonObject1);
                            System.out.println(jsonArray);
                            System.out.println(jsonObject1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // With no images the result is {"Images":[]}; a JSONException is only printed.
            JSONObject finalobject1 = new JSONObject();
            try {
                finalobject1.put("Images", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finalimg = finalobject1.toString();
            Log.e("app.getLists() ", "app.getLists() :" + app.getLists());
            // Only a waiting item (flag true) is appended; otherwise the method ends after the
            // header and images are drawn.
            if (app.getLists()) {
                // list continues from the count stored in app, so Discount and the line count
                // carry on from earlier calls.
                list = app.getList();
                flagProduct = true;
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
                // A new quantity dialog is built on every call, but it is shown only for a plain
                // product; expense, service and time items never show it.
                final Dialog dialog = new Dialog(this);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                dialog.setContentView(R.layout.dialog_quantity_invoiceone);
                dialog.setTitle(R.string.PleaseEnterQuantity);
                edquantity = (EditText) dialog.findViewById(R.id.Quantity_productquote);
                edtaxamount = (EditText) dialog.findViewById(R.id.Tax_productquote);
                editProductPrice = (EditText) dialog.findViewById(R.id.pricechange);
                // Quantity defaults to 1; a blank field is also read as 1 when saved.
                edquantity.setText("1");
                Button btndone = (Button) dialog.findViewById(R.id.doneservedit);
                Button btssave = (Button) dialog.findViewById(R.id.saveandnew);
                // The stored price uses '.', which is replaced by invformat for display; both
                // buttons turn ',' back into '.' before parsing.
                editProductPrice.setText(app.getProductprice().replace(".", invformat));
                // Reads Stock and Inventory of the current product id; when no row comes back,
                // finalstock and checkinventory keep their earlier values.
                Cursor productDeatils = dataBaseHandler.getProductValue(app.getProductid());
                if (productDeatils.getCount() != 0) {
                    String stock = productDeatils.getString(productDeatils
                            .getColumnIndex("Stock"));
                    // Blank stock counts as 0; text that is not an integer throws and the outer
                    // catch ends the method.
                    if (stock.isEmpty()) {
                        finalstock = 0;
                    } else {
                        finalstock = Integer.parseInt(stock);
                    }

                    checkinventory = productDeatils.getString(productDeatils
                            .getColumnIndex("Inventory"));

                }

                // "Done": checks, appends the line, recalculates and then reopens the product list
                // for the next pick.
                btndone.setOnClickListener(new View.OnClickListener() {
                    // Holds the tax percentage parsed from the tax field, not a price.
                    double price;

                    public void onClick(View v) {
                        // Taken when stock is tracked and finalstock is greater than limitpro, or
                        // when cb_check is "true"; e.g. stock 5 with limit 3 passes, stock 3 with
                        // limit 3 does not.
                        if ((checkinventory.equals("true") && finalstock >= limitpro && limitpro < finalstock) || cb_check.equals("true")) {
                            Log.e("save", "ss");

                            price = 0;
                            // The tax percentage is parsed with ',' swapped for '.'; a blank field
                            // counts as 0.
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            // Only a positive unit price goes on; 0 or blank shows the
                            // priceproduct message and nothing is appended.
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                // Tax percentages above 100 are refused with the taxlimit message,
                                // and nothing is appended.
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("set price is :", "price:::: " + pricevalue);
                                    System.out.println(quantity);
                                    // A blank quantity is saved as "1".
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


                                    // The appends below must each run once per line; skipping one
                                    // would shift every later index against the other lists.
                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());
                                    if (!taxAmount.equals("")) {
                                        // Tax is price times quantity times percent / 100, added
                                        // to the base: price 10, quantity 3 and tax 5 give 1.5 tax
                                        // and a total of 31.5, stored as "31.5" in float
                                        // precision.
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        // Without a tax value the total is price times quantity,
                                        // and the tax is recorded as "0".
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));
                                        System.out.println("item 12345 :" + item);

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());

                                    // The discount is stored at the current line position before
                                    // list moves on, then the new count is saved in app.
                                    Discount[list] = discount;
                                    list++;
                                    // The flag is cleared while totals are recalculated and set
                                    // again after the dialog closes, so a later stepinvoice call
                                    // takes the adding path for the next chosen item.
                                    app.setLists(false);
                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();
                                    app.setLists(true);


                                    // Reopens the product list with "fromquote" "1", the current
                                    // currency and "redirect" "no" so another product can be
                                    // picked.
                                    Intent gotoProductList = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);
                                    gotoProductList.putExtra("fromquote", "1");
                                    gotoProductList.putExtra("currencylocal", app.getCurrency());
                                    gotoProductList.putExtra("redirect", "no");
                                    gotoProductList.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);     // remove history
                                    startActivity(gotoProductList);
                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }

                        } else if (checkinventory.equals("false")) {
                            Log.e("save", "ss");

                            price = 0;
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("set price is :", "price:::: " + pricevalue);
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
                                    if (!taxAmount.equals("")) {
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));
                                        System.out.println("item 12345 :" + item);

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());

                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();
                                    app.setLists(true);


                                    Intent gotoProductList = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);
                                    gotoProductList.putExtra("fromquote", "1");
                                    gotoProductList.putExtra("currencylocal", app.getCurrency());
                                    gotoProductList.putExtra("redirect", "no");
                                    gotoProductList.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);     // remove history
                                    startActivity(gotoProductList);
                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            dialog.dismiss();
                            showmessage();

                        }
                    }
                });
                // "Save and new": same checks and appends as "Done", but it leaves the flag
                // cleared and does not reopen the product list.
                btssave.setOnClickListener(new View.OnClickListener() {
                    double price;

                    public void onClick(View v) {
                        if ((checkinventory.equals("true") && finalstock >= limitpro && limitpro < finalstock) || cb_check.equals("true")) {
                            Log.e("save and new", "ss");

                            price = 0;
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("prodcut price is going here", "product price::: " + pricevalue);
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
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    // The order of appends differs from "Done", but each list
                                    // still gets exactly one entry for the line.
                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);

                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();

                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                                // Any priced attempt in this branch resets cb_check, even one
                                // refused for tax over 100, so an override covers one attempt.
                                cb_check = "false";
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }
                        } else if (checkinventory.equals("false")) {
                            Log.e("save and new", "ss");

                            price = 0;
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("prodcut price is going here", "product price::: " + pricevalue);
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
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    // This branch also records a GST rate of "0" and a GST flag of
                                    // "false" for the line.
                                    prodgstTax.add("0");
                                    isprodgst.add("false");
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);

                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();

                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // The dialog closes and showmessage() runs first; cb_check is read
                            // again afterwards, and when it is "true" the line is built from the
                            // values still in the closed dialog's fields.
                            dialog.dismiss();
                            showmessage();
                            if (cb_check.equals("true")) {
                                Log.e("save and new", "ss");

                                price = 0;
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                }
                                double unitprice = 0;
                                if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                    unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                                }
                                if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                    if (price <= 100) {
                                        app.setCurrency(currencyvalue);
                                        quantity = edquantity.getText().toString().trim();
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                        app.setProductprice(pricevalue);
                                        Log.e("prodcut price is going here", "product price::: " + pricevalue);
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
                                            float pro = Float.valueOf(pricevalue);
                                            float qua = Float.valueOf(quantity);
                                            float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                            float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                            app.setProducttotal(String.valueOf(item));
                                            app.setProductTax(taxAmount);

                                        } else {
                                            float pro = Float.valueOf(pricevalue);
                                            float item = pro * Float.valueOf(app.getQuantity());

                                            app.setProducttotal(String.valueOf(item));

                                            taxAmount = "0";
                                            app.setProductTax(taxAmount);
                                        }


                                        productprice.add(app.getProductprice());
                                        producttax.add(app.getProductTax());
                                        productid.add(app.getProductid());
                                        producttotal.add(app.getProducttotal());
                                        // This path also records a GST rate of "0" and a GST flag
                                        // of "false" for the line.
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        Discount[list] = discount;
                                        list++;
                                        app.setLists(false);

                                        app.setList(list);
                                        calculate(v.getContext());
                                        dialog.dismiss();

                                    } else if (price > 100) {
                                        Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                        t.show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                                }

                            }
                        }
                    }
                });

                // Expense items were flagged as waiting at the customer block, so they always
                // reach this point.
                if (expense.equals("Expense")) {
                    if (mulexp.equals("1")) {
                        // Without a customer id the header shows the select-customer prompt, the
                        // icon is made visible and the text moves right with a margin of 60.
                        if (app.getCustomerID() == null || app.getCustomerID().isEmpty()) {
                            iv.setVisibility(View.VISIBLE);
                            comp.setText(getResources().getString(R.string.SelectCustomer));
                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams1.setMargins(60, 3, 0, 0);
                            comp.setLayoutParams(layoutParams1);

                        }
                        // With expensetype "1", the customer is found from the expense date and
                        // all of that customer's expenses are loaded; with "0", the amounts for
                        // the app's customer and date are loaded.
                        if (app.getExpensetype().equals("1")) {
                            Cursor expCus = dataBaseHandler.getExpensebyCustomerName(app.getExpensedate());
                            // When the date lookup finds no row, custoid keeps its earlier value
                            // for the expense query.
                            if (expCus.getCount() != 0) {
                                custoid = expCus.getString(expCus
                                        .getColumnIndex("CustId"));

                            }
                            invcustomer = dataBaseHandler.getExpensebyCustomer(custoid);
                        } else if (app.getExpensetype().equals("0")) {
                            app.getCustomerID();

                            app.getExpensedate();

                            invcustomer = dataBaseHandler.getExpenseAmountbyCustomer(app.getCustomerID(), app.getExpensedate());
                        }

                        // With any other expensetype invcustomer stays null, so this call throws
                        // and the outer catch ends the method.
                        if (invcustomer.getCount() != 0) {
                            for (int i = 0; i < invcustomer.getCount(); i++) {

                                // Each row becomes one line with quantity 1, tax 0 and a total
                                // equal to its amount; rows of 20 and 35.5 give totals "20.0" and
                                // "35.5".
                                String amount = invcustomer.getString(invcustomer
                                        .getColumnIndex("Amount"));
                                productprice.add(amount);
                                app.setProductTax("0");

                                // Clearing expense keeps a later call from taking the expense path
                                // again.
                                expense = "";
                                productval = "xyz";
                                quantity = "1";

                                app.setQuantity(quantity);

                                prodgstTax.add("0");
                                isprodgst.add("false");
                                productincl.add("false");
                                prodcessrate.add("0");
                                prodcessamount.add("0");
                                // Code, name and id come from app, so every row receives the same
                                // values.
                                productcode.add(app.getProductcode());
                                productname.add(app.getProductname());
                                productqty.add(app.getQuantity());
                                producttax.add(app.getProductTax());

                                float pro = Float.valueOf(amount);
                                float item = pro * Float.valueOf(app.getQuantity());
                                app.setProducttotal(String.valueOf(item));

                                productid.add(app.getProductid());
                                producttotal.add(app.getProducttotal());
                                Discount[list] = discount;
                                // Moves the cursor to the next row for the next pass.
                                invcustomer.moveToNext();
                            }
                        }

                    } else if (mulexp.equals("0")) {


                        app.setProductTax("0");
                        expense = "";
                        productval = "xyz";
                        quantity = "1";

                        app.setQuantity(quantity);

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

                        // With quantity 1 the total equals the price, e.g. "12.5" gives 12.5.
                        float pro = Float.valueOf(app.getProductprice());
                        float item = pro * Float.valueOf(app.getQuantity());
                        app.setProducttotal(String.valueOf(item));


                        productid.add(app.getProductid());

                        producttotal.add(app.getProducttotal());
                        Discount[list] = discount;
                    }

                    // The expense entry advances the line count once, clears the waiting flag,
                    // saves the count and recalculates.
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
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());
                    Discount[list] = discount;
                    list++;
                    app.setLists(false);

                    app.setList(list);

                    calculate(this);
                } else if (app.getProductcode().equals("Time")) {

                    service = "s";
                    productval = "xyz";

                    productcode.add(app.getProductcode());
                    productname.add(app.getProductname());
                    productprice.add(app.getProductprice());
                    productqty.add(app.getQuantity());
                    producttax.add(app.getProductTax());
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());
                    Discount[list] = discount;
                    list++;
                    app.setLists(false);

                    app.setList(list);
                    calculate(this);
                } else {
                    // Any other code is a plain product: the dialog is shown and its buttons
                    // append the line.
                    dialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
