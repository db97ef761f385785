package com.teltelin.bahaquotearabic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.adapter.Invoice_ListAdapter;
import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.model.invoice_row_model;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity backing the invoice edit form; it takes Google API connection callbacks, click and list
 * item click events, and location updates from LocationProvider, and it keeps all form values in
 * instance fields that the save task reads and later resets.
 */
public class InvoiceEditForm extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener,
        AdapterView.OnItemClickListener, LocationProvider.LocationCallback {
    /**
     * Single database helper used for every step after a save: quote lookup, user code lookup,
     * image rows, commission and location rows, settings, customer data, mail date and outbox
     * rows.
     */
    DataBaseHandler dataBaseHandler;

    EditText edsubject, edponumber,
            eddiscounttotal, edshiptotal, cus_invno;
    EditText custxt1, custxt2, custxt3, custxt4;
    /**
     * check becomes "Yes" when the SMS box is ticked; on each mail click strval is set back to
     * "yes" and drops to "no" only if SMS is wanted and the mobile field is blank, which shows the
     * validMobile toast instead of sending; the text fields keep the last captured dialog input
     * for the outbox insert.
     */
    String strval = "yes", textfrom, textto, textcc, textsub, textmain;
    String check = "No";
    TextView tvoptional, subtotal, Grandtotal, comp;
    String emailid, emailto;
    Button cancel, savemail;
    String synctype;
    /**
     * Filled by fixed column position from the store settings row just before the mail task
     * starts, so the column order returned by getSettings must stay in step with these reads.
     */
    String zipCode, country, state, city, street, phoneNo, storeNm, Url,
            emailId, defDate, mobno, taxName, curNm;

    Spinner stagespin, termspin;
    /**
     * Only the value "SaveAndMail" opens the mail dialog after a save; any other value, including
     * the default empty string, takes the reset path.
     */
    String paramaction = "";

    MyApp app;
    Context context;
    ArrayAdapter dataAdapter1, dataAdapter2;

    ImageView iv;
    ScrollView s1;

    Calendar myCalendar = Calendar.getInstance();
    Calendar dueDateCalender = Calendar.getInstance();
    /**
     * Replaced by a new array of length 8 when the form is reset after a plain save.
     */
    Bitmap[] bitmap = new Bitmap[10];

    // Location
    private LocationProvider mLocationProvider;
    double currentLatitude;
    double currentLongitude;
    String locationAddress = "";
    /**
     * Only the value "1" writes a location row for the saved quote and disconnects the location
     * provider; null or any other value skips both.
     */
    String checklocStatus;

    /**
     * Must be assigned before the save task finishes, because onPostExecute calls dismiss on it
     * unconditionally as its first step and again in the catch block.
     */
    ProgressDialog proDialog;
    /**
     * Creation stamp copied onto both the commission row and the location row for the saved quote.
     */
    String CreateDate;

    LinearLayout mylinear1;

    LinearLayout firstAttachFile;
    LinearLayout secondAttachFile;
    LinearLayout thirdAttachFile;

    String firstFilePath;
    String secondFilePath;
    String thirdFilePath;

    String firstFileName;
    String firstFileString;
    String secondFileString;
    String thirdFileString;

    /**
     * Sent as the "expid" extra together with "expense" when exp1 is "Expense".
     */
    String expid = "";
    /**
     * Only the value "Expense" sends the user to another activity with the expense and expid
     * extras after saving; the default "e" never matches.
     */
    String exp1 = "e";
    /**
     * Parallel per-line arrays indexed by line position; a reset swaps each one for a fresh array
     * of 200 null slots.
     */
    public String[] ProductName;
    public String[] ProductCode;
    public String[] Productprice;



    /**
     * Same indexing as ProductName; a reset gives each of these a fresh 200-slot array.
     */
    public String[] ProductTax;
    public String[] ProductTaxName;
    public String[] Producttotal;

    /**
     * Also per-line arrays with 200 slots after a reset, so at most 200 lines fit without
     * reallocation.
     */
    public String[] price;
    public String[] Productid;
    public String[] Quantity;
    public String[] Discount;
    public String[] Products;
    public String[] Products1;


    /**
     * Service line columns kept as parallel lists; both reset paths swap them for new empty lists
     * instead of clearing them.
     */
    List<String> servicename;
    List<String> serviceamount;
    List<String> servicetax;
    List<String> serviceqty;
    List<String> servicetotalamount;
    List<String> servicetype;

    /**
     * Product line columns kept as parallel lists; a reset replaces each with a new empty list.
     */
    List<String> productcode;
    List<String> productid;
    List<String> productname;
    List<String> productqty;
    List<String> producttax;
    List<String> productprice;
    List<String> producttotal;

    /**
     * Gate for the mail field checks: each check runs only while b is still true, so the first
     * empty field stops the chain and only that field is outlined in red.
     */
    Boolean b = true;
    /**
     * Holds the encoded images taken from app.getStringimage() at save time; null means there are
     * no image rows to write.
     */
    String[] imgstr;
    String productval;
    /**
     * Backing row list for the invoice line list view; the save-and-new path empties it with
     * clear().
     */
    List<invoice_row_model> rowItems1;
    invoice_row_model item1;
    String companyName, billAdd, shipAdd,billCity, billState, billCountry, shipState, shipCity, shipCountry;
    String active, CCustSyncId;
    /**
     * Quoteid read from the saved row ties together the image, commission, location, mail date and
     * outbox rows; Invoiceno gets the raw QuoteNo.
     */
    String cusval, Invoiceno, Quoteid;
    /**
     * Customer fields loaded by column position from getCustomerValue right before the mail task
     * starts.
     */
    String customerLati, customerlongi, custTax;

    ListView listView;

    String  shipZip, billZip,cEmail1, quoteno, cPhoneNo;


    LinearLayout cuslinear;
    Invoice_ListAdapter adapter1;
    String gstNumber;

    /**
     * logintype "SuperAdmin" selects the creator-based number prefix and skips commission;
     * chkaplycomision "true" with the percentage in getcommsion writes a commission row;
     * customcheck "true" puts getCustomdata instead of the built number in the mail subject.
     */
    String customcheck, getCustomdata, user, usercode, logintype, store, getcommsion, chkaplycomision, expense;
    /**
     * Invoice subtotal as text; it is parsed as a float for the commission, so a non-numeric value
     * throws and ends the post-save steps in the catch block.
     */
    String stsubtotal;
    /**
     * false means a plain save: the form is reset and the activity finishes. true means save and
     * new: the form is reset, the next invoice number is reloaded, and the activity stays open.
     */
    boolean statusSaveAction;

    /**
     * When checkPrebol is "true", getNextNum is the numeric part of the auto number and getPre its
     * prefix; after each save the number is increased by one and written back to settings.
     */
    String checkPrebol, getNextNum, getPre;


    /*--------------------------------------------------------------*/
    /*-----------------------Asyntask to save sales quotes----------------*/
    /*--------------------------------------------------------------*/



    class Quotesavetask extends AsyncTask<String, Integer, String> {


        /**
         * Runs on the UI thread once the background save is done; the result string s is not used.
         * Everything after the dialog dismiss sits in one try block, so any exception, such as a
         * bad number in parseFloat or parseInt, stops the remaining steps and leaves the form as
         * it is.
         */
        @Override
        protected void onPostExecute(String s) {
            proDialog.dismiss();

            try {

                Cursor card6;
                // Columns are read with no move call, so when the count is nonzero the cursor must
                // already be on the saved quote's row.
                card6 = dataBaseHandler.getSalesQuotesValue();
                if (card6.getCount() != 0) {

                    Quoteid = card6.getString(card6.getColumnIndex("QuoteID"));
                    Invoiceno = card6.getString(card6.getColumnIndex("QuoteNo"));
                    System.out.println("Quoteid :" + Quoteid);
                    // For a super admin the prefix comes from the quote's creator: if
                    // getUserQuoteNo finds a row, its UserCode is put before QuoteNo, so "AB" and
                    // "15" give "AB15"; if not, SyncType "O" gives "QO15" and any other value
                    // gives "QW15". Other users always use their own usercode.
                    if (logintype.equals("SuperAdmin")) {
                        String SyncType = card6.getString(card6.getColumnIndex("CreatedBy"));
                        Cursor rowcheck = dataBaseHandler.getUserQuoteNo(store, user, SyncType);
                        if (rowcheck.getCount() != 0) {
                            String UserCode = rowcheck.getString(rowcheck.getColumnIndex("UserCode"));
                            quoteno = UserCode + card6.getString(card6.getColumnIndex("QuoteNo"));


                        } else {
                            if(card6.getString(card6.getColumnIndex("SyncType")).equals("O")){
                                quoteno = "QO" + card6.getString(card6.getColumnIndex("QuoteNo"));
                            }else {
                                quoteno = "QW" + card6.getString(card6.getColumnIndex("QuoteNo"));

                            }

                        }
                    } else {

                        quoteno = usercode + card6.getString(card6.getColumnIndex("QuoteNo"));
                    }
                    // Shown before images, commission and location are written, so it still
                    // appears even if one of those later steps throws.
                    Toast.makeText(getBaseContext(), R.string.InvoiceAddedSuccessfully, Toast.LENGTH_SHORT).show();

                    // Only non-null slots are stored, because the image array has a fixed size and
                    // unused slots stay null; each stored string becomes one image row linked to
                    // Quoteid.
                    imgstr = app.getStringimage();

                    System.out.println("imgstr :" + imgstr);
                   if(imgstr!=null) {
                       for (int i = 0; i < app.getStringimage().length - 1; i++) {


                           Log.e("invoice create form", "invoice :" + imgstr[i]);
                           if (imgstr[i] != null) {
                               Long result4 = dataBaseHandler.insertIntoSalesQuotesImgTable(imgstr[i], Quoteid);
                               System.out.println("result4 :" + result4);
                           }


                       }
                   }
                    // Commission equals subtotal times percentage over 100: a subtotal of "250" at
                    // "4" gives 10.0, stored as the string "10.0" with the subtotal and rate.
                    // Super admins never get a commission row.
                    if (!logintype.equals("SuperAdmin") && chkaplycomision.equals("true")) {

                        float subamount = Float.parseFloat(stsubtotal.toString()) * Float.parseFloat(getcommsion.toString()) / 100;

                        String amount = String.valueOf(subamount);
                        Long result = dataBaseHandler.insertCommissiontotable(store,user, Quoteid, stsubtotal,getcommsion,amount,CreateDate,"N","O","");
                        System.out.println("save result :" + result);




                    }
                    // Latitude and longitude are stored as their decimal strings together with the
                    // address; disconnecting right after means the provider stops once a single
                    // location has been recorded for this invoice.
                    if (checklocStatus != null && checklocStatus.equals("1")) {
                        Long result = dataBaseHandler.insertlocationtable(Quoteid,
                                String.valueOf(currentLatitude),
                                String.valueOf(currentLongitude), locationAddress, store,user, "N", synctype, "",CreateDate,"false");
                        System.out.println("save result :" + result);
                        mLocationProvider.disconnect();
                    }

                    // Moves the auto number forward: "41" becomes "42" and is written to settings
                    // for this store. This runs before the save-and-new path reloads the settings,
                    // so that path shows the new number.
                    if (checkPrebol != null && checkPrebol.equals("true")) {
                        int num = Integer.parseInt(getNextNum);
                        num = num + 1;
                        String getNum = String.valueOf(num);

                        dataBaseHandler.updateSettingsInvxt(store, getNum);


                    }

                    // Mail path: loadSavedPreferences runs before the dialog fills the From field
                    // with emailid. The dialog fields are final locals so the click listeners
                    // below can read them.
                    if (paramaction.equals("SaveAndMail")) {
                        loadSavedPreferences();
                        final Dialog dialogoption = new Dialog(context);
                        dialogoption.setContentView(R.layout.email_invoice);
                        dialogoption.setTitle(R.string.Mail);
                        Button mail = (Button) dialogoption.findViewById(R.id.mail);

                        Button cancel = (Button)dialogoption.findViewById(R.id.cancel);
                        final EditText from = (EditText) dialogoption.findViewById(R.id.email_from);
                        final EditText to = (EditText) dialogoption.findViewById(R.id.email_to);
                        final EditText cc = (EditText) dialogoption.findViewById(R.id.email_CC);
                        final EditText sub = (EditText) dialogoption.findViewById(R.id.email_subject);
                        final EditText main = (EditText) dialogoption.findViewById(R.id.email_main);
                        final EditText sms = (EditText) dialogoption.findViewById(R.id.Mobile_no);
                        final CheckBox smscheck = (CheckBox) dialogoption.findViewById(R.id.smscheck);

                        // The subject is the localized Invoice word followed by either the custom
                        // data or the number built above.
                        if (customcheck.equals("true")) {
                            sub.setText(getResources().getString(R.string.Invoice) + " " + getCustomdata);
                        } else {
                            sub.setText(getResources().getString(R.string.Invoice) + " " + quoteno);
                        }
                        // The To field is filled from the app user mail and the SMS field from the
                        // app phone, not from the customer row loaded later.
                        from.setText(emailid);
                        to.setText(app.getUsermail());
                        sms.setText(app.getPhone());
                        main.setText(R.string.mailinvoice);

                        // Only sets check and shows a toast; strval is set to "yes" in both
                        // branches, and whether SMS can go ahead is decided again on the mail
                        // click.
                        smscheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (smscheck.isChecked()) {

                                    //---checkbox is checked---
                                    Toast.makeText(getApplicationContext(),
                                            R.string.smsen,
                                            Toast.LENGTH_SHORT).show();
                                    check = "Yes";
                                    strval = "yes";

                                } else {
                                    //---check is unchecked---
                                    check = "No";

                                    Toast.makeText(getApplicationContext(),
                                            R.string.smsdn,
                                            Toast.LENGTH_SHORT).show();
                                    strval = "yes";

                                }
                            }
                        });



                        mail.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // strval is worked out again on every click, so after a blocked
                                // attempt the user can fill in the mobile number and press again.
                                strval = "yes";
                                if (check.equals("Yes")) {
                                    if (sms.getText().toString().trim().isEmpty()) {
                                        strval = "no";
                                    }
                                }
                                if (strval.equals("yes")) {
                                    from.setBackgroundResource(R.drawable.border_layout);
                                    to.setBackgroundResource(R.drawable.border_layout);
                                    sub.setBackgroundResource(R.drawable.border_layout);
                                    main.setBackgroundResource(R.drawable.border_layout);
                                    // Borders go back to normal and b is set to true before the
                                    // checks, so an earlier failed attempt does not block this
                                    // one; the trimmed inputs are kept in fields for later use by
                                    // the outbox insert.
                                    b = true;
                                    textfrom = from.getText().toString().trim();
                                    textto = to.getText().toString().trim();
                                    textcc = cc.getText().toString().trim();
                                    textsub = sub.getText().toString().trim();
                                    textmain = main.getText().toString().trim();
                                    mobno = sms.getText().toString().trim();
                                    emailto = textto;


                                // Checks run in the order From, To, Subject, Body; CC is never
                                // required.
                                if (b == true) {
                                    if (textfrom.isEmpty()) {
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        from.setBackgroundResource(R.drawable.border_layout_red);
                                        b = false;
                                    } else {
                                        b = true;
                                    }

                                }
                                // Reached only if From was not empty.
                                if (b == true) {
                                    if (textto.isEmpty()) {
                                        to.setBackgroundResource(R.drawable.border_layout_red);
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        b = false;
                                    } else {
                                        b = true;
                                    }
                                }
                                // Reached only if From and To were both filled.
                                if (b == true) {
                                    if (textsub.isEmpty()) {
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        sub.setBackgroundResource(R.drawable.border_layout_red);
                                        b = false;
                                    } else {
                                        b = true;
                                    }

                                }
                                // The last check; the body is outlined in red only when all
                                // earlier fields passed.
                                if (b == true) {

                                    if (textmain.isEmpty()) {
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        b = false;
                                        main.setBackgroundResource(R.drawable.border_layout_red);
                                    } else {
                                        b = true;
                                    }

                                }
                                if (b == true) {

                                    // The check is made when the user presses the button, so going
                                    // offline while the dialog is open sends the user to the
                                    // outbox dialog instead.
                                    if (isOnline()) {
                                        dialogoption.dismiss();

                                        Cursor card;
                                        card = dataBaseHandler.getSettings(store);
                                        if (card.getCount() != 0) {

                                            // Store settings are read by fixed column position;
                                            // index 40 supplies the GST number.
                                            emailId = card.getString(2);
                                            storeNm = card.getString(3);
                                            phoneNo = card.getString(4);
                                            Url = card.getString(5);
                                            street = card.getString(6);
                                            city = card.getString(7);
                                            state = card.getString(8);
                                            country = card.getString(9);
                                            zipCode = card.getString(10);
                                            taxName = card.getString(12);
                                            curNm = card.getString(14);

                                            gstNumber = card.getString(40);


                                        }

                                        Cursor datacard;
                                        // The customer is looked up by the id held in the app
                                        // object, not by anything saved on the quote row.
                                        datacard = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                        if (datacard.getCount() != 0) {

                                            companyName = datacard.getString(3);
                                            cEmail1 = datacard.getString(5);
                                            cPhoneNo = datacard.getString(6);
                                            active = datacard.getString(8);
                                            billAdd = datacard.getString(9);
                                            billCity = datacard.getString(10);
                                            billState = datacard.getString(11);
                                            billZip = datacard.getString(12);
                                            billCountry = datacard.getString(13);
                                            shipAdd = datacard.getString(14);
                                            shipCity = datacard.getString(15);
                                            shipState = datacard.getString(16);
                                            shipZip = datacard.getString(17);
                                            shipCountry = datacard.getString(18);
                                            CCustSyncId = datacard.getString(37);
                                            customerLati = datacard.getString(39);
                                            customerlongi = datacard.getString(40);
                                            custTax = datacard.getString(41);

                                        }

                                        // --- send the mail ---//
                                        new QuoteMailTask()
                                                .execute(textfrom, textto, textcc,
                                                        textsub, textmain);

                                        // Called right after execute returns and before the async
                                        // mail finishes, so the mail date is written whether or
                                        // not the send works.
                                        dataBaseHandler.UpdateSalesMailDate(Quoteid, defDate);


                                    } else if (!isOnline()) {
                                        // Offline: after the toast, a second dialog offers either
                                        // saving the mail to the outbox or opening device
                                        // settings; an exception while building it is caught and
                                        // ignored.
                                        Toast.makeText(getApplicationContext(),
                                                R.string.Internetmsj, Toast.LENGTH_SHORT)
                                                .show();
                                        try {
                                            final Dialog dialogoption5 = new Dialog(context);
                                            dialogoption5.setContentView(R.layout.outbox_email);
                                            Button savemail = (Button) dialogoption5.findViewById(R.id.savemail);
                                            final Button openinternet = (Button) dialogoption5.findViewById(R.id.openinternet);

                                            savemail.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogoption.dismiss();
                                                    dialogoption5.dismiss();

                                                    Cursor c;
                                                    c = dataBaseHandler.checkMailOutbox(store, Quoteid);
                                                    // At most one outbox row per store and quote: if one
                                                    // exists the user is told and the activity finishes
                                                    // without a second insert.
                                                    if (c.getCount() != 0) {
                                                        Toast.makeText(
                                                                        getApplicationContext(),
                                                                        "Already in Outbox",
                                                                        Toast.LENGTH_LONG)
                                                                .show();
                                                        finish();
                                                    } else {
                                                        // The outbox row keeps the captured From, To, CC,
                                                        // Subject and Body with the store, user and quote
                                                        // id, so the mail can be sent later.
                                                        dataBaseHandler
                                                                .insertIntoMAILOUTBOXTable(store,user, Quoteid, textfrom,
                                                                        textto, textcc, textsub,
                                                                        textmain, "1","","false");

                                                        Toast.makeText(
                                                                        getApplicationContext(),
                                                                        "Successfully save in Outbox",
                                                                        Toast.LENGTH_LONG)
                                                                .show();
                                                        finish();
                                                    }

                                                }
                                            });

                                            // Opens the system settings screen with request code
                                            // 0, and leaves both dialogs open for the user to
                                            // retry.
                                            openinternet.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_SETTINGS);
                                                    startActivityForResult(
                                                            intent, 0);
                                                }
                                            });

                                            dialogoption5.show();

                                        } catch (Exception e2) {
                                        }

                                    }
                                }
                                } else {
                                    // Reached when SMS is ticked and the mobile field is empty;
                                    // nothing is sent.
                                    Toast.makeText(getApplicationContext(),
                                            R.string.validMobile, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // Closing the mail dialog does not undo the save; for an expense it opens
                        // Invoice_ListNew as a new task that clears the back stack, otherwise it
                        // just finishes.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogoption.dismiss();
                                if (exp1.equals("Expense")) {
                                    Intent k = new Intent(context,
                                            Invoice_ListNew.class);
                                    k.putExtra("expense", expense);
                                    k.putExtra("expid", expid);
                                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(k);
                                } else {
                                    finish();
                                }
                            }
                        });

                        dialogoption.show();
                    } else {

                        // For an expense the app starts SlidemenuActivity in a cleared task, but
                        // the reset below still runs on this activity afterwards.
                        if (exp1.equals("Expense")) {
                            Intent j = new Intent(context,
                                    SlidemenuActivity.class);
                            j.putExtra("expense", expense);
                            j.putExtra("expid", expid);
                            j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(j);
                        }



                        // Image holders are replaced with empty arrays so no attachment from this
                        // invoice is carried into the next form.
                        imgstr = new String[8];
                        bitmap = new Bitmap[8];
                        app.stringimage = new String[5];
                        app.stringimage = new String[5];

                        // Both branches clear the same form fields. Only the else branch reloads
                        // the auto invoice number and restores the customer header look, and only
                        // this branch ends with finish().
                        if (statusSaveAction != true) {
                            Log.e("Save   is Called: ", "!!!!!!");
                            comp.setTextColor(Color.parseColor("#000000"));
                            comp.setText("Select Customer");
                            iv.setVisibility(View.VISIBLE);

                            myCalendar = Calendar.getInstance();
                            dueDateCalender = Calendar.getInstance();
                            // Both calendars are set back to the current time first, so the two
                            // label updates read the new instances.
                            updateLabel();
                            updateLabelDueDateFirstTime();
                            custxt1.setText("");
                            custxt2.setText("");
                            custxt3.setText("");
                            custxt4.setText("");


                            edsubject.setText("");
                            edponumber.setText("");
                            // Setting the adapters again puts both spinners back on their first
                            // entry.
                            stagespin.setAdapter(dataAdapter1);
                            termspin.setAdapter(dataAdapter2);

                            subtotal.setText(getResources().getString(R.string.defaultvalue));
                            eddiscounttotal.setText("");
                            edshiptotal.setText("");
                            Grandtotal.setText(getResources().getString(R.string.defaultvalue));
                            // Clears the shared image state on the app object so the next form
                            // does not pick up attachments from this one.
                            app.setBitmap(new Bitmap[0]);
                            app.setStringimage(new String[0]);
                            app.setImage(false);
                            mylinear1.removeAllViews();

                            adapter1.clear();
                            adapter1.setNotifyOnChange(true);

                            // Puts productval and cusval back to the same fixed values that the
                            // save-and-new path uses.
                            productval = "xy";
                            cusval = "800000";
                            // Each per-line array is swapped for a new 200-slot array and not
                            // cleared in place.
                            ProductName = new String[200];
                            ProductCode = new String[200];
                            Productprice = new String[200];
                            ProductTax = new String[200];
                            ProductTaxName = new String[200];
                            Producttotal = new String[200];


                            productcode = new ArrayList<String>();
                            productid = new ArrayList<String>();
                            productname = new ArrayList<String>();
                            productqty = new ArrayList<String>();
                            producttax = new ArrayList<String>();
                            productprice = new ArrayList<String>();
                            producttotal = new ArrayList<String>();


                            price = new String[200];
                            Productid = new String[200];
                            Quantity = new String[200];
                            Discount = new String[200];
                            Products = new String[200];
                            Products1 = new String[200];

                            servicename = new ArrayList<String>();
                            serviceamount = new ArrayList<String>();
                            servicetax = new ArrayList<String>();
                            serviceqty = new ArrayList<String>();
                            servicetotalamount = new ArrayList<String>();
                            servicetype = new ArrayList<String>();

                            // Detaching the adapter empties the visible line list at once.
                            listView.setAdapter(null);

                            adapter1.clear();
                            item1 = null;
                            rowItems1.removeAll(productid);
                            rowItems1.removeAll(productname);
                            rowItems1.removeAll(productprice);
                            rowItems1.removeAll(productqty);
                            rowItems1.removeAll(producttotal);
                            rowItems1.removeAll(producttax);

                            // The three attachment rows are hidden and their file names, paths and
                            // encoded contents are cleared.
                            firstAttachFile.setVisibility(View.GONE);
                            secondAttachFile.setVisibility(View.GONE);
                            thirdAttachFile.setVisibility(View.GONE);


                            firstFileString="";
                            secondFileString="";
                            thirdFileString="";
                            firstFileName="";
                            secondFilePath="";
                            thirdFilePath="";
                            firstFilePath=null;
                            secondFilePath=null;
                            thirdFilePath=null;
                            // A plain save ends here and returns to the previous screen.
                            finish();

                        } else {

                            // Save and new: the activity stays open and every field is cleared so
                            // the next invoice can be entered.
                            custxt1.setText("");
                            custxt2.setText("");
                            custxt3.setText("");
                            custxt4.setText("");

                            Log.e("Save and new is Called: ", "!!!!!!");
                            comp.setTextColor(Color.parseColor("#000000"));
                            comp.setText(getResources().getString(R.string.SelectCustomer));
                            iv.setVisibility(View.VISIBLE);

                            myCalendar = Calendar.getInstance();
                            dueDateCalender = Calendar.getInstance();
                            updateLabel();

                            // Reloads the auto-number settings after the increment above: with
                            // InvIsAutoGenerateNo "true" the invoice field shows prefix plus next
                            // number, for example "INV" and "42" give "INV42", and it is made
                            // read-only; any other setting, or a missing row, leaves the field
                            // empty.
                            if (checkPrebol != null) {

                                if (checkPrebol.equals("true")) {
                                    Cursor card;
                                    card = dataBaseHandler.getSettings(store);

                                    if (card.getCount() != 0) {
                                        checkPrebol = card.getString(card.getColumnIndex("InvIsAutoGenerateNo"));
                                        if (checkPrebol != null) {
                                            if (checkPrebol.equals("true")) {
                                                getPre = card.getString(card.getColumnIndex("InvPrefix"));
                                                getNextNum = card
                                                        .getString(card.getColumnIndex("InvNextNumber"));
                                                tvoptional.setText(R.string.Invoice);
                                                cus_invno.setFocusable(false);
                                                cus_invno.setFocusableInTouchMode(false);
                                                cus_invno.setClickable(false);
                                                cus_invno.setText(getPre + getNextNum);
                                            } else {
                                                cus_invno.setText("");
                                            }
                                        } else {
                                            cus_invno.setText("");
                                        }

                                    } else {
                                        cus_invno.setText("");
                                    }


                                }
                            }
                            // Puts the customer label back to black text with wrap-content layout
                            // and fixed margins, and gives cuslinear its grey background, together
                            // with the "Select Customer" text above.
                            comp.setTextColor(Color.parseColor("#000000"));
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(70, 3, 0, 0);
                            comp.setLayoutParams(params);
                            cuslinear.setBackgroundColor(Color.parseColor("#f0f0f0"));

                            // Called after the due date calendar was reset above, so the due date
                            // label shows the current date again.
                            updateLabelDueDateFirstTime();

                            edsubject.setText("");
                            edponumber.setText("");
                            stagespin.setAdapter(dataAdapter1);
                            termspin.setAdapter(dataAdapter2);
                            subtotal.setText(getResources().getString(R.string.defaultvalue));
                            eddiscounttotal.setText("");
                            edshiptotal.setText("");
                            Grandtotal.setText(getResources().getString(R.string.defaultvalue));
                            // Same app-level image reset as on the plain save path, so attachments
                            // do not carry over into the new invoice.
                            app.setBitmap(new Bitmap[0]);
                            app.setStringimage(new String[0]);
                            app.setImage(false);
                            mylinear1.removeAllViews();

                            adapter1.clear();
                            adapter1.setNotifyOnChange(true);

                            productval = "xy";
                            cusval = "800000";
                            ProductName = new String[200];
                            ProductCode = new String[200];
                            Productprice = new String[200];
                            ProductTax = new String[200];
                            ProductTaxName = new String[200];
                            Producttotal = new String[200];


                            price = new String[200];
                            Productid = new String[200];
                            Quantity = new String[200];
                            Discount = new String[200];
                            Products = new String[200];
                            Products1 = new String[200];

                            servicename = new ArrayList<String>();
                            serviceamount = new ArrayList<String>();
                            servicetax = new ArrayList<String>();
                            serviceqty = new ArrayList<String>();
                            servicetotalamount = new ArrayList<String>();
                            servicetype = new ArrayList<String>();

                            listView.setAdapter(null);

                            adapter1.clear();
                            // Empties the row list backing the line items; the product column
                            // lists are then replaced with new empty lists.
                            rowItems1.clear();

                            rowItems1.removeAll(productcode);
                            rowItems1.removeAll(productid);
                            rowItems1.removeAll(productname);
                            rowItems1.removeAll(productprice);
                            rowItems1.removeAll(productqty);
                            rowItems1.removeAll(producttotal);
                            rowItems1.removeAll(producttax);

                            productcode = new ArrayList<String>();
                            productid = new ArrayList<String>();
                            productname = new ArrayList<String>();
                            productqty = new ArrayList<String>();
                            producttax = new ArrayList<String>();
                            productprice = new ArrayList<String>();
                            producttotal = new ArrayList<String>();

                            // Drops the reference to the last line item so the next invoice starts
                            // with none.
                            item1 = null;

                            // Hides the attachment rows and clears their stored names, paths and
                            // encoded contents, as on the plain save path.
                            firstAttachFile.setVisibility(View.GONE);
                            secondAttachFile.setVisibility(View.GONE);
                            thirdAttachFile.setVisibility(View.GONE);


                            firstFileString="";
                            secondFileString="";
                            thirdFileString="";
                            firstFileName="";
                            secondFilePath="";
                            thirdFilePath="";
                            firstFilePath=null;
                            secondFilePath=null;
                            thirdFilePath=null;


                        }

                    }
                } else {
                    // No quote row was found: nothing is written, the user sees TryAgainLater, and
                    // the form keeps its values so it can be saved again.
                    System.out.println("no");
                    Toast.makeText(getBaseContext(),
                            R.string.TryAgainLater, Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                // Any exception ends the post-save steps; whatever was written before it stays in
                // the database, and the stack trace is printed.
                proDialog.dismiss();
                e.printStackTrace();
            }


        }


    }

}
