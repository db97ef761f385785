/*
 * Edits an invoice's product lines. It adds a product whose stock is low, picks the discount type,
 * applies the saved language and sends support mail or opens an SMS. productCheck reads stock and
 * inventory values from DataBaseHandler, and showmessage then offers the low-stock dialog. The
 * dialog's checkbox listener works out the tax, cess and total, then appends one entry to each
 * parallel product list and to Discount. The current product travels through the shared MyApp
 * object. Mail goes through sendMail, which builds a session and message and hands them to
 * SendMailTask, so the network send runs off the UI thread.
 */
package com.teltelin.bahaquotearabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,View.OnClickListener,AdapterView.OnItemClickListener,LocationProvider.LocationCallback {

    /**
     * Filled by productCheck at the same index as ProductCode; entries stay null for skipped codes
     * and for products with no database row.
     */
    public String[] INVPROID;

    /**
     * Reassigned from the layout each time showmessage builds its dialog, so it always refers to
     * the latest dialog's checkbox.
     */
    CheckBox allProToadd;
    TextView choice_discount;
    String currencyvalue;

    DataBaseHandler dataBaseHandler;

    /**
     * Copied into Discount at the index of each product line added from the low-stock dialog.
     */
    String discount;
    /**
     * True after the user picks the percentage discount and false after the subtract discount.
     */
    boolean discountbool;

    String eMesage,eSubject;

    EditText editProductPrice,edquantity,edtaxamount;

    String eid,emailid;
    /**
     * Overwritten for every product read in productCheck, so it holds the stock of the last one;
     * showmessage shows it in a toast.
     */
    int finalstock;
    String lang;

    private LocationProvider mLocationProvider;

    Locale myLocale;

    String productval;

    String quantity;

    ScrollView s1;

    String store;

    String taxAmount;

    /**
     * When it equals "true", each added line is recorded as tax-inclusive in productincl.
     */
    String chkincluvice="";

    /**
     * Counts the lines added so far; it is the index of the next Discount slot and is pushed to
     * app through setList.
     */
    int list=0;

    /**
     * String flag set to "true" while a low-stock product is being added and reset to "false"
     * afterwards or when the box is unchecked.
     */
    String cb_check="false";

    /**
     * Holds "-" for a subtracted discount or "%" for a percentage discount; the default is
     * subtract.
     */
    String disType = "-";

    /**
     * productCheck indexes Productid with the same i it uses for ProductCode, so Productid must be
     * at least as long.
     */
    public String[] ProductCode;
    public String[] Productid;
    /**
     * Written at index list for each added line, so it must have more slots than the number of
     * lines the dialog will add.
     */
    public String[] Discount;

    /**
     * Parallel lists: each added product appends exactly one entry to every list, so index i
     * across all of them describes one invoice line.
     */
    List<String> productcode,productid,productname,productqty,producttax,productprice,productincl,producttotal,producttaxname,isprodgst,prodgstTax,prodcessrate,prodcessamount;

    Context context;

    /**
     * Parsed with Float.valueOf whenever a tax amount is present, so it must hold numeric text by
     * then.
     */
    String getcessrate;

    /**
     * Shared holder for the product being edited; the dialog reads the product from it and writes
     * the price, quantity, tax and total back.
     */
    MyApp app;

    /**
     * Turns on the per-product GST rules; when false, the typed tax field is always used.
     */
    boolean chkprogst;
    /**
     * Compared with the customer's billing state to choose between the intra-state and inter-state
     * GST rates.
     */
    String adminState;

    /**
     * Runs Transport.send on a background thread because Android forbids network calls on the main
     * thread; failures are only printed, so the caller never learns the result.
     */
    private class SendMailTask extends AsyncTask<Message, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected Void doInBackground(Message... messages) {
            try {
                // Only the first message passed to execute is sent.
                Transport.send(messages[0]);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds a fresh session and message for each call; address or encoding errors are printed and
     * nothing is sent.
     */
    private void sendMail(String email, String subject, String messageBody) {
        Session session = createSessionObject();

        try {
            Message message = createMessage(email, subject, messageBody, session);
            new SendMailTask().execute(message);
        } catch (AddressException e) {
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a plain-text message with a named sender and one TO recipient whose display name is
     * the address itself.
     */
    private Message createMessage(String email, String subject, String messageBody, Session session) throws MessagingException, UnsupportedEncodingException {
        Message message = new MimeMessage(session);
        message.setFrom(new InternetAddress("info@mailer.example", "BahaQuote"));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(email, email));
        message.addRecipient(Message.RecipientType.CC, new InternetAddress("", ""));
        message.setSubject(subject);
        message.setText(messageBody);
        return message;
    }

    /**
     * Configures SMTP with authentication and STARTTLS on port 25 and returns a new Session on
     * every call.
     */
    private Session createSessionObject() {
        Properties properties = new Properties();
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", "smtpout.secureserver.net");
        properties.put("mail.smtp.port", "25");

        // Because mail.smtp.auth is true, Transport asks this authenticator for credentials when
        // it connects.
        return Session.getInstance(properties, new javax.mail.Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("info@mailer.example", "YOUR_SMTP_PASSWORD");
            }
        });
    }



    public static boolean isValid(String email)
    {
        if(Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches())
        {
            return true;
        }
        return false;
    }

    /**
     * Does not send anything itself; it opens the device's messaging app with a prefilled number
     * and body. If no app handles the intent, it shows a toast instead.
     */
    protected void sendSMS() {

        Log.i("Send SMS", "");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", new String("123456"));
        smsIntent.putExtra("sms_body","Thank you ");

        try {
            startActivity(smsIntent);
            Log.i("Finished sending SMS...", "");
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(),
                    "SMS faild, please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a support report from the store, emailid and problem text and mails it to eid. Fields
     * that were never set appear as "null" in the body, because Java string concatenation renders
     * null that way.
     */
    public void mMail(String problem )
    {

        eid ="android@support.example";
        String[] mailsend={eid,"info@mailer.example"};
        eSubject ="BahaQuote";

        eMesage = "Sync Problem "+" from Store-ID: "+store +"\n"+"User email-id. is "+emailid+"\n"+"Problem on sync  : "+problem
                +"\n"+"BahaQuote Regards,"+"\n"+"BahaQuote Team"+"\n"+"www.quotes-app.example"
                +"\n";

        sendMail(eid,eSubject, eMesage);


    }


    /**
     * Applies the language code saved in the "MyLang" preferences, or a fixed fallback locale when
     * none is saved. Only resources looked up after this call use the new locale.
     */
    public void setlang() {
        SharedPreferences prefslang = getApplicationContext().getSharedPreferences("MyLang", Context.MODE_PRIVATE);
        prefslang.edit();
        lang = prefslang.getString("key_name5", null);
        // Both branches update the configuration the same way; they differ only in the locale they
        // build.
        if(lang!=null) {
            myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);

        }else {
            myLocale = new Locale("en_us");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

    }

    /**
     * For each real product code (null, Service, Time and Expense are skipped), reads the product
     * row and records its Stock into finalstock and its Inventory into INVPROID. An exception
     * stops the rest of the loop, leaving INVPROID partly filled.
     */
    public void productCheck(){

        try {
            INVPROID = new String[ProductCode.length];
            for (int i = 0; i < ProductCode.length; i++) {
                if (ProductCode[i] != null && ProductCode[i] != "Service" && ProductCode[i] != "Time" && ProductCode[i] != "Expense") {

                    Cursor c = dataBaseHandler.getSalesQuotesValue();

                    if (c.getCount() != 0) {
                        String quoteId = c.getString(c.getColumnIndex("QuoteID"));
                    }
                    Cursor c1 = dataBaseHandler.getProductValue(Productid[i]);

                    if (c1.getCount() != 0) {

                        // parseInt throws on empty or decimal stock text such as "3.5", which ends
                        // the whole loop through the outer catch.
                        finalstock = Integer.parseInt(c1.getString(c1.getColumnIndex("Stock")));

                        INVPROID[i] = c1.getString(c1.getColumnIndex("Inventory"));
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows the low-stock dialog. Ticking its checkbox adds the current product from app to the
     * invoice lines, and the OK button just closes it. Failures while building the dialog, such as
     * a null context, are printed and the dialog is not shown.
     */
    public void showmessage()
    {

        try {
            final Dialog dialog = new  Dialog(context);
            dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
            dialog.setContentView(R.layout.activity_chechproduct);
            dialog.setTitle("Low Stock");

            TextView text = (TextView) dialog.findViewById(R.id.text);

            allProToadd = (CheckBox) dialog.findViewById(R.id.cbshipping);

            // Checking the box adds the current product even though its stock is low
            allProToadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (allProToadd.isChecked()) {
                        cb_check = "true";
                        System.out.println("Checked");
                        // The dialog is closed before the line is added, so any validation toast
                        // below appears over the screen itself.
                        dialog.dismiss();

                        if (cb_check.equals("true")) {
                            Log.e("save and new", "ss");

                            double taxval = 0;

                            // GST rate depends on whether the customer's billing state matches the admin's state
                            if (chkprogst) {
                                // The GST rates are used only when both the intra-state and
                                // inter-state rates are non-empty; otherwise the typed tax field
                                // decides.
                                if (!app.getProIntraGST().equals("") && !app.getProInterGST().equals("")) {

                                    Cursor c4 = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (c4.getCount() != 0) {
                                        String cBillingState = c4.getString(c4.getColumnIndex("BillingState"));

                                        // Equal states choose the intra rate; for example, an
                                        // admin and a customer in the same state get
                                        // getProIntraGST, and different states get getProInterGST.
                                        if (adminState.equals(cBillingState)) {
                                            // Commas are replaced so text like "5,5" parses as
                                            // 5.5, since Double.parseDouble only accepts a dot.
                                            taxval = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));

                                        } else {

                                            taxval = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }

                                    } else {
                                        // With no customer row, the rate falls back to the typed
                                        // tax field, and an empty field counts as 0.
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxval = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {
                                            taxval = 0;
                                        }
                                    }
                                } else {
                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxval = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {
                                        taxval = 0;
                                    }
                                }
                            } else {

                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxval = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {
                                    taxval = 0;
                                }
                            }

                            // An empty price counts as 0, which the price > 0 check below turns
                            // into the "price product" toast, so nothing is added.
                            double price = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                price = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                price = 0;
                            }
                            if (price > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                // A tax rate above 100 is rejected with a toast and nothing is
                                // appended.
                                if (taxval <= 100) {
                                    app.setCurrency(currencyvalue);

                                    quantity = edquantity.getText().toString().trim();
                                    // For GST products the derived rate is used; otherwise the raw
                                    // typed text is used, which may be empty and then leads to the
                                    // no-tax branch below.
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxval);
                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    }

                                    String Price = editProductPrice.getText().toString().trim().replace(",", ".");

                                    app.setProductprice(Price);
                                    Log.e("prodcut price is going here", "product price::: " + Price);
                                    // An empty quantity defaults to "1", so app always receives a
                                    // non-empty quantity.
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

                                    // From here one entry is appended to every parallel list,
                                    // including exactly one cess rate and one cess amount on each
                                    // path, which keeps the lists the same length.
                                    productcode.add(app.getProductcode());
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            producttaxname.add("GST" + "(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }
                                    } else {
                                        producttaxname.add(app.getProTaxname());
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                    }

                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    if (!taxAmount.equals("")) {
                                        // Example: Price 100, quantity 2, tax 5 and cess 1 give a
                                        // tax of 100×2×5/100 = 10, a cess of 2 and a line total of
                                        // 200 + 10 + 2 = 212.
                                        float TotalProtaxamount = Float.valueOf(Price) * Float.valueOf(quantity) * Float.valueOf(taxAmount) / 100f;
                                        float getcessvalueas = Float.valueOf(Price) * Float.valueOf(quantity) * Float.valueOf(getcessrate) / 100f;
                                        float TotalPlusTotaltax = Float.valueOf(Price) * Float.valueOf(app.getQuantity()) + TotalProtaxamount + getcessvalueas;

                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(TotalPlusTotaltax));
                                            } else {
                                                app.setProducttotal(String.valueOf(TotalPlusTotaltax));
                                            }
                                        } else {

                                            app.setProducttotal(String.valueOf(TotalPlusTotaltax));
                                        }

                                        // For GST lines the stored product tax is the computed
                                        // money amount from above; for other lines it is the rate
                                        // text held in taxAmount.
                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxAmount = String.valueOf(TotalProtaxamount);
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(getcessvalueas));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");
                                            }
                                        } else {
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");
                                            app.setProductTax(taxAmount);
                                        }
                                    } else {
                                        // With no tax the total is just price × quantity, for
                                        // example 100 × 2 = 200, and the tax and cess are recorded
                                        // as "0".
                                        float TotalProtaxamount = Float.valueOf(Price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(TotalProtaxamount));
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");
                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }

                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    // Stores the current discount at this line's index before list
                                    // advances, so Discount and the lists stay aligned.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);

                                    // Publishes the new line count and recalculates the invoice
                                    // totals with the added line, then clears the flag for the
                                    // next addition.
                                    app.setList(list);
                                    calculate(context);
                                    cb_check = "false";

                                } else if (taxval > 100) {

                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                    else {
                        // Unchecking only resets the flag; no line is added or removed.
                        cb_check = "false";
                    }
                }
            });

            // Closes the dialog without adding the product.
            final Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });


            dialog.show();
            // Shows the stock of the last product read by productCheck, not necessarily the
            // product in the dialog.
            Toast.makeText(getApplicationContext(),"Product Qty is "+finalstock,Toast.LENGTH_SHORT).show();


        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Offers two discount types: item 0 is subtract and item 1 is percentage. Each choice sets
     * discountbool, the label and disType, then calls calgrandtotal so the grand total reflects
     * the new type at once.
     */
    public void ShowAlertDiscount() {

        List<String> Numbers = new ArrayList<String>();

        Numbers.add("Subtract" + "   " + "(-)");
        Numbers.add("Percentage" + "   " + "(%)");

        final CharSequence[] Report = Numbers.toArray(new String[Numbers.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getResources().getString(R.string.Discount1));
        builder.setItems(Report, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selectedRe = Report[item].toString();
                switch (item) {
                    case 0:

                        discountbool=false;
                        choice_discount.setText("(-)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16);
                        disType = "-";
                        calgrandtotal();
                        dialog.dismiss();

                        break;

                    case 1:
                        discountbool=true;
                        choice_discount.setText("(%)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16);
                        disType = "%";
                        calgrandtotal();
                        dialog.dismiss();

                        break;


                }
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * On the home button it finishes the activity, clears the current product fields in app so
     * later screens don't see them, and disconnects location updates. finish() only schedules the
     * close, so these steps still run. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            app.setProductcode(null);
            app.setProductname(null);
            app.setProductnote(null);
            app.setProductprice(null);
            app.setProductid(null);
            app.setQuantity(null);
            app.setProTaxname(null);
            app.setProTaxvalue(null);
            mLocationProvider.disconnect();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
