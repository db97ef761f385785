/*
 * Builds invoice lines from two entry dialogs, one for billed time and one for a service charge,
 * and only opens them once the customer label no longer shows the placeholder prompt. Each
 * accepted dialog writes the line's code, name, price, quantity, total and tax into the shared
 * MyApp object. It then sets the service marker and calls onRestart, so the screen can pick up the
 * pending line from that object. Time lines are also appended to five parallel lists that grow in
 * step. Settings come from the default shared preferences, and a few string fields are kept across
 * recreation through the saved-state bundle.
 */
package com.teltelin.bahaquotearabic;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Acts as Google API connection callback, click listener, item-click listener and
 * LocationProvider.LocationCallback, while the dialog buttons below use their own anonymous
 * listeners rather than the activity's onClick.
 */
public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener,
        AdapterView.OnItemClickListener , LocationProvider.LocationCallback{
    /**
     * Customer label; while its text equals the SelectCustomer string, both entry dialogs refuse
     * to open and show a toast instead.
     */
    TextView comp;
    String currency;
    String currencyvalue;
    String dateformat;
    String emailid;
    String getcompid;
    /**
     * Up to three tax settings, each a name, a rate and an inclusive flag, are read as strings by
     * loadPreferences and stay null when the key was never stored.
     */
    String inclusive;
    String inclusive2;
    String inclusive3;
    String invformat;
    String logintype;
    String place;
    String redirect;
    ScrollView s1;
    Button save;
    String store;
    String tax2;
    String tax3;
    String taxamount;
    String taxname;
    String taxname2;
    String taxname3;
    String taxtype;
    String thoushand;
    String user;
    String usercode;
    /**
     * Kept across recreation together with expense and redirect by onSaveInstanceState.
     */
    String expid = "";
    /**
     * Starts as "e" and becomes "Expense" only through fromexpense.
     */
    String exp1 = "e";
    /**
     * Parallel lists: the time dialog adds exactly one entry to each of these five lists per saved
     * line, so index i in all of them describes the same line; they must exist before a time line
     * is saved, and the service dialog never touches them.
     */
    List<String> servicename;
    List<String> serviceamount;
    List<String> servicetax;
    List<String> serviceqty;
    List<String> servicetype;
    /**
     * Set to "service" after any time or service line is saved.
     */
    String service;
    String expense;
    /**
     * Shared holder through which the pending line's fields are handed to the rest of the screen.
     */
    MyApp app;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("onSaveInstanceState ", "onSaveInstanceState");
        outState.putString("expense", expense);
        outState.putString("expid", expid);
        outState.putString("redirect", redirect);
    }
    /**
     * Resolves a Uri to a filesystem path: for a content Uri it queries the "_data" column and
     * returns the first row's value; for a file Uri it returns the path part; any other scheme
     * yields null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                // An empty result, a null cursor or a provider without a "_data" column all end in
                // the null return below, because the exception is caught and the method falls
                // through.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }
    /**
     * Relies on Double.parseDouble, so null throws NullPointerException and non-numeric text,
     * including a comma decimal separator, throws NumberFormatException; the dialogs in this class
     * replace commas with dots before parsing.
     */
    public double changeTaxValue(String tax) {
        return Double.parseDouble(tax);
    }
    /**
     * Acts only when expense equals "Expense", and expense must be non-null or equals throws; it
     * marks the customer text as "new", records the expense origin in exp1 and calls onRestart to
     * refresh.
     */
    public void fromexpense(){
        if(expense.equals("Expense")) {
            app.setCustext("new");
            exp1 = "Expense";
            onRestart();
        }
    }
    /**
     * Opens the time dialog with rate, notes, hours and minutes; a line is accepted when the rate
     * is filled and at least one of hours or minutes is filled, and hours and minutes are merged
     * into one decimal hour quantity.
     */
    private void onTimeClick(){
        if (comp.getText().equals(getResources().getString(R.string.SelectCustomer))) {
            Toast.makeText(InvoiceEditForm.this,
                    getResources().getString(R.string.pleaseselectcustomerfirst),
                    Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialogoption = new Dialog(InvoiceEditForm.this);
            dialogoption.setContentView(R.layout.time_dialogone);
            dialogoption.setTitle(R.string.Time);
            final EditText timeamount = (EditText) dialogoption.findViewById(R.id.Time_amount);
            final EditText timenotes = (EditText) dialogoption.findViewById(R.id.Time_notes);
            final EditText timequantity = (EditText) dialogoption.findViewById(R.id.hour_qty);
            final EditText minuteQuantity = (EditText) dialogoption.findViewById(R.id.minute_qty);
            Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);
            Button save = (Button) dialogoption.findViewById(R.id.save);

            // On success this saves the line and then opens a fresh time dialog through the
            // recursive onTimeClick call at the end of the handler.
            saveandnew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Boolean checkmail = true;
                    Boolean checktime = true;
                    // Stays 0 only on the success path; every failing branch sets it to 1, so no
                    // second dialog is stacked while the current one is still open with the user's
                    // input.
                    int validationFail = 0;
                    Boolean h = !timeamount.getEditableText().toString().trim().isEmpty();
                    Boolean q = !timequantity.getEditableText().toString().trim().isEmpty() || !minuteQuantity.getEditableText().toString().trim().isEmpty();
                    if (h & q) {
                        dialogoption.dismiss();
                        app.setProductcode("Time");
                        float minutee;
                        // Empty minutes count as zero, and commas are turned into dots so values
                        // typed with a comma decimal separator still parse.
                        if(minuteQuantity.getEditableText().toString().trim().isEmpty())
                            minutee = 0;
                        else
                            minutee = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",","."));

                        // minutes as a fraction of an hour, rounded to two decimals
                        double mine = minutee / 60;
                        // Example: 20 minutes gives 0.3333, times 100 is 33.33, rounded to 33,
                        // divided back to 0.33 hours.
                        mine = mine * 100;
                        mine = Math.round(mine);
                        mine = mine / 100;

                        // DecimalFormat uses the default locale's decimal separator, which may be
                        // a comma, so the string is normalised with replace before it is parsed
                        // back.
                        String aDouble = new DecimalFormat("##.##").format((float) mine);
                        float dicequantity;
                        if(timequantity.getEditableText().toString().trim().isEmpty())
                            dicequantity = 0;
                        else
                            dicequantity = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",","."));

                        // Example: 1 hour and 20 minutes gives 1 + 0.33 = 1.33; 2 hours and 30
                        // minutes gives 2.5.
                        Float quantie = dicequantity + Float.parseFloat(aDouble.replace(",","."));
                        // The combined quantity is written back into the hours field because
                        // heamount below is read from that field, not from quantie.
                        timequantity.setText(quantie.toString());


                        String herracte = timeamount.getEditableText().toString().trim().replace(",", ".");
                        String heamount = timequantity.getEditableText().toString().trim().replace(",", ".");
                        app.setProductname(timenotes.getEditableText().toString().trim());
                        app.setProductnote("");
                        app.setProductprice(herracte);
                        app.setQuoteproductid(timenotes.getEditableText().toString().trim());
                        app.setSymbol(currencyvalue);
                        // The total is the rate times the combined hours; for example, a rate of
                        // 40 and 2.5 hours gives 100.0.
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        // Time lines are always stored with product id "2", a quantity equal to
                        // the decimal hours and zero tax.
                        app.setProductid("2");
                        app.setQuantity(heamount);
                        app.setQuoteproid(timenotes.getEditableText().toString().trim());
                        // One entry goes into each parallel list, with type "T" marking a time
                        // line.
                        serviceamount.add(herracte);
                        servicename.add(timenotes.getEditableText().toString().trim());
                        serviceqty.add(heamount);
                        servicetype.add("T");
                        app.setProductTax("0");
                        app.setTaxAmount("0");
                        servicetax.add("0");
                        service = "service";
                        // Flags that there are list entries to show before onRestart refreshes the
                        // screen.
                        app.setLists(true);
                        onRestart();
                    } else {
                        // Exactly one of the three branches below matches, because h and q are not
                        // both true here, so validationFail always becomes 1 on this path.
                        checkmail = h;
                        checktime = q;
                        if (checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                            validationFail = 1;
                        } else if (!checkmail & checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                            validationFail = 1;
                        } else if (!checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                            validationFail = 1;
                        }

                        Boolean h1 = true;
                        Boolean q1 = true;
                        checkmail = h1;
                        checktime = q1;

                    }
                    // Recursion opens another time dialog only after a successful save; by then
                    // the first dialog has already been dismissed.
                    if(validationFail == 0)
                        onTimeClick();
                }

            });
            // Uses the same validation and stored fields as save-and-new but does not reopen the
            // dialog afterwards.
            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Boolean checkmail = true;
                    Boolean checktime = true;
                    Boolean h = !timeamount.getEditableText().toString().trim().isEmpty();
                    Boolean q = !timequantity.getEditableText().toString().trim().isEmpty() || !minuteQuantity.getEditableText().toString().isEmpty();
                    if (h & q) {
                        dialogoption.dismiss();
                        app.setProductcode("Time");
                        float minutee;
                        if(minuteQuantity.getEditableText().toString().trim().isEmpty())
                            minutee = 0;
                        else
                            minutee = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",","."));
                        // minutes as a fraction of an hour, rounded to two decimals
                        double mine = minutee / 60;
                        mine = mine * 100;
                        mine = Math.round(mine);
                        mine = mine / 100;

                        String aDouble = new DecimalFormat("##.##").format((float) mine);
                        float dicequantity;
                        if(timequantity.getEditableText().toString().trim().isEmpty())
                            dicequantity = 0;
                        else
                            dicequantity = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",","."));

                        Float quantie = dicequantity + Float.parseFloat(aDouble.replace(",","."));
                        timequantity.setText(quantie.toString());


                        String herracte = timeamount.getEditableText().toString().trim().replace(",", ".");
                        String heamount = timequantity.getEditableText().toString().trim().replace(",", ".");
                        app.setProductname(timenotes.getEditableText().toString().trim());
                        app.setProductnote("");
                        app.setProductprice(herracte);
                        app.setQuoteproductid(timenotes.getEditableText().toString().trim());
                        app.setSymbol(currencyvalue);
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        app.setProductid("2");
                        app.setQuantity(heamount);
                        app.setQuoteproid(timenotes.getEditableText().toString().trim());
                        serviceamount.add(herracte);
                        servicename.add(timenotes.getEditableText().toString().trim());
                        serviceqty.add(heamount);
                        servicetype.add("T");
                        app.setProductTax("0");
                        app.setTaxAmount("0");
                        servicetax.add("0");
                        service = "service";
                        app.setLists(true);
                        onRestart();
                    } else {
                        checkmail = h;
                        checktime = q;
                        if (checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (!checkmail & checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (!checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                        }

                        Boolean h1 = true;
                        Boolean q1 = true;
                        checkmail = h1;
                        checktime = q1;

                    }
                }

            });

            dialogoption.show();
        }
    }

    /**
     * Opens the service dialog with amount, name and an optional tax percentage; a tax above 100
     * or an empty amount shows a toast and leaves the dialog open for correction.
     */
    public void onServiceClick() {
        if (comp.getText().equals(getResources().getString(R.string.SelectCustomer))) {
            Toast.makeText(InvoiceEditForm.this,
                    getResources().getString(R.string.pleaseselectcustomerfirst),
                    Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialogoption = new Dialog(InvoiceEditForm.this);
            dialogoption.setContentView(R.layout.invoice_service_dialogone);
            dialogoption.setTitle(R.string.Service);
            final EditText seramount = (EditText) dialogoption.findViewById(R.id.service_amount);
            final EditText sername = (EditText) dialogoption.findViewById(R.id.service_name);
            final  EditText tax = (EditText) dialogoption.findViewById(R.id.service_tax);
            Button save = (Button) dialogoption.findViewById(R.id.save);
            Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);

            saveandnew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty tax counts as 0; a non-numeric tax makes parseDouble throw before
                    // any check runs.
                    double taxper = 0;
                    // Set to 1 only when a line is saved, so the dialog reopens for the next entry
                    // only after a success.
                    int storeinvnext = 0;
                    if(!tax.getText().toString().trim().equalsIgnoreCase(""))
                        taxper = Double.parseDouble(tax.getText().toString().replace(",","."));
                    else
                        taxper = 0;

                    // Only values above 100 are refused; the else-if below is the only other
                    // outcome.
                    if(taxper <= 100) {
                        Boolean checkmail = true;
                        Boolean h = !seramount.getEditableText().toString().trim().isEmpty();

                        if (h ) {

                            dialogoption.dismiss();
                            app.setProductcode("Service");
                            String taxxes = tax.getEditableText().toString().trim().replace(",", ".");
                            String heamount = seramount.getEditableText().toString().trim().replace(",", ".");
                            if(!taxxes.equals("")) {
                                // The total includes tax: an amount of 200 with tax 15 gives 200 *
                                // 15 / 100 = 30, so the total is 230.0; with an empty tax the
                                // total is the amount string as typed.
                                float amt = (Float.valueOf(heamount) * Float.valueOf(taxxes)) / 100;
                                float amts = Float.valueOf(heamount) + amt;
                                app.setProducttotal(String.valueOf(amts));
                            }else{
                                app.setProducttotal(String.valueOf(heamount));
                            }
                            app.setProductname(sername.getEditableText().toString().trim());
                            app.setProductnote("");
                            // The price stays the pre-tax amount and the quantity is fixed at 1,
                            // while the total above already includes the tax.
                            app.setProductprice(heamount);
                            app.setQuoteproductid(sername.getEditableText().toString().trim());
                            app.setSymbol(currencyvalue);
                            app.setProductid("2");
                            app.setQuantity("1");
                            app.setQuoteproid(sername.getEditableText().toString().trim());
                            if(!taxxes.equals("")) {
                                // The percentage itself, not a computed amount, goes into both
                                // ProductTax and TaxAmount; an empty tax stores "0" in both.
                                app.setProductTax(taxxes);
                                app.setTaxAmount(taxxes);
                            } else{
                                app.setProductTax("0");
                                app.setTaxAmount("0");
                            }
                            // Unlike time lines, service lines are not appended to the parallel
                            // lists and reach the screen only through app.
                            service = "service";
                            app.setLists(true);
                            storeinvnext = 1;
                            onRestart();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();
                            storeinvnext = 0;

                        }

                        Boolean h1 = true;
                        checkmail = h1;

                        // Reopens a fresh service dialog only when storeinvnext was set by a
                        // successful save.
                        if (storeinvnext != 0)
                            onServiceClick();
                    }else if(taxper > 100){
                        Toast.makeText(getApplicationContext(),R.string.taxlimit,Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Uses the same checks and stored fields as save-and-new but does not reopen the
            // dialog.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double taxper = 0;
                    if(!tax.getText().toString().trim().equalsIgnoreCase(""))
                        taxper = Double.parseDouble(tax.getText().toString().replace(",","."));
                    else
                        taxper = 0;

                    if(taxper <= 100) {
                        Boolean checkmail = true;
                        Boolean h = !seramount.getEditableText().toString().trim().isEmpty();

                        if (h )  {

                            dialogoption.dismiss();
                            app.setProductcode("Service");
                            String taxxes = tax.getEditableText().toString().trim().replace(",", ".");
                            String heamount = seramount.getEditableText().toString().trim().replace(",", ".");
                            if(!taxxes.equals("")) {
                                float amt = (Float.valueOf(heamount) * Float.valueOf(taxxes)) / 100;
                                float amts = Float.valueOf(heamount) + amt;
                                app.setProducttotal(String.valueOf(amts));
                            }else{
                                app.setProducttotal(String.valueOf(heamount));
                            }
                            app.setProductname(sername.getEditableText().toString().trim());
                            app.setProductnote("");
                            app.setProductprice(heamount);
                            app.setQuoteproductid(sername.getEditableText().toString().trim());
                            app.setSymbol(currencyvalue);
                            app.setProductid("2");
                            app.setQuantity("1");
                            app.setQuoteproid(sername.getEditableText().toString().trim());
                            if(!taxxes.equals("")) {
                                app.setProductTax(taxxes);
                                app.setTaxAmount(taxxes);
                            } else{
                                app.setProductTax("0");
                                app.setTaxAmount("0");
                            }
                            service = "service";
                            app.setLists(true);
                            onRestart();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();

                        }

                        Boolean h1 = true;
                        checkmail = h1;
                    }else if(taxper > 100){
                        Toast.makeText(getApplicationContext(),R.string.taxlimit,Toast.LENGTH_SHORT).show();

                    }
                }
            });

            dialogoption.show();
        }

    }
    /**
     * Reads settings from the default shared preferences into fields; every key defaults to null
     * when absent, so all of these fields except getcompid can be null afterwards.
     */
    private void loadPreferences() {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        emailid = prefs.getString("useremail", null);
        taxname = prefs.getString("taxname",null);
        taxamount = prefs.getString("taxamount",null);
        store = prefs.getString("storeid",null);
        user = prefs.getString("userid",null);
        currency = prefs.getString("currency",null);
        invformat = prefs.getString("format",null);
        thoushand = prefs.getString("thoushand",null);
        place = prefs.getString("place",null);
        dateformat = prefs.getString("dateformat",null);
        logintype = prefs.getString("logintype",null);
        usercode = prefs.getString("usercode",null);
        inclusive = prefs.getString("inclusive",null);
        taxname2 = prefs.getString("taxname2",null);
        tax2 = prefs.getString("tax2",null);
        inclusive2 = prefs.getString("inclusive2",null);
        taxname3 = prefs.getString("taxname3",null);
        tax3 = prefs.getString("tax3",null);
        inclusive3 = prefs.getString("inclusive3",null);
        taxtype = prefs.getString("taxtype",null);
        getcompid = prefs.getString("companyid",null);
        // A missing or an empty company id both become "0", so getcompid is never null or empty
        // once this method returns.
        if(getcompid == null)
            getcompid = "0";
        if(getcompid.isEmpty())
            getcompid = "0";
    }

}
