/*
 * Builds an invoice edit screen that works out a due date from a chosen payment term and sends the
 * whole invoice to a server as a URL-encoded form POST. setTerming reads the shared position and
 * dateformat fields and writes the dueDate view. QuoteMailTask later reads dueDate and edpaydate
 * back, gathers company, customer, totals, XML blocks, attachments and email fields from the
 * activity's fields, and stores the reply body in result. The fields must be filled before the
 * task runs, because doInBackground only reads them. SendMailTask sends one prepared javax.mail
 * Message off the main thread.
 */
package com.teltelin.bahaquotearabic;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * This class is for Invoice to Edit
 */

public class InvoiceEditForm extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {
/**
 * Shows the due date; setTerming writes it and QuoteMailTask reads its text back as the DueDate
 * value.
 */
TextView dueDate;

    /**
     * Sets dueDate from the shared position field, not from the terming argument: 1 adds 90 days
     * to today, 2 adds 60, 3 adds 45, 4 adds 30, 5 adds 15, and any other value reuses
     * dueDateCalender. The date is first formatted as MM/dd/yyyy and is passed through
     * FormatList.dateformat only when the display format is dd/MM/yyyy. For example, position 4 on
     * the 10th of a 31-day month gives the 9th of the next month.
     */
    public void setTerming(String terming) {
        // position must already hold the selected term index when this runs, since it picks the
        // branch.
        if (position == 1) {
            // Locale.US keeps the month and day as ASCII digits on any device locale, so the
            // MM/dd/yyyy text has a known shape before any reformatting.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
                    Locale.US);
            // The offset counts from the current date and time, not from the sales order date in
            // edpaydate.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 90);  // number of days to add
            // dateformat must be non-null here, or equals throws NullPointerException; any value
            // other than dd/MM/yyyy keeps the MM/dd/yyyy text.
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 60);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 3) {
            //Net 45
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            // Adding DAY_OF_YEAR moves across month and year ends the same way DATE does, so the
            // first of December plus 45 lands on the fifteenth of January.
            c.add(Calendar.DAY_OF_YEAR, 45);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 4) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 30);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 5) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 15);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else {
            // Fallback for any position other than 1 to 5: the date comes from dueDateCalender
            // rather than from today.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Setting dueDateCalender to its own time and adding zero days leaves the date held in
            // the field as it was.
            dueDateCalender.setTime(dueDateCalender.getTime());

            dueDateCalender.add(Calendar.DATE, 0);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(dueDateCalender.getTime())));

            } else {
                dueDate.setText(sdf.format(dueDateCalender.getTime()));
            }
        }

    }
    ScrollView s1;
    Context context;
    /**
     * Invoice values sent to the server as form fields without change; doInBackground reads stage
     * and translates it in place.
     */
    String store, user, term, discription, stage, subject, stsubtotal,
            grandtotal, shiptotal, grnddisval, discountmain, currencyvalue,
            ponumber, custTax, Invoiceno, Quoteid, getcompid, saleTaxAmnt, taxAmntPer;
    /**
     * Product fragments joined into QuoteProducts; doInBackground reads indexes 0 to 29, so the
     * array needs at least 30 slots.
     */
    public String[] Products;
    View v;
    MyApp app;
    // Companies Details
    String lang, storeNm, emailId, phoneNo, Url, street, city,
            state, country, zipCode, gstNumber, taxName;
    /**
     * Sent as the Gateway form value.
     */
    String isPaymentGatwaySelected;
    /**
     * Created in QuoteMailTask.onPreExecute and dismissed in each error branch of doInBackground.
     */
    ProgressDialog proDialog;
    /**
     * Sent as CreateDate exactly as held, with no date-format conversion.
     */
    String defDate;
    /**
     * Holds the sales order date, read back as text and sent as SalesOrderDate.
     */
    TextView edpaydate;
    HttpClient httpClient;
    String getNextNum;
    String getCustomdata, customcheck;
    /**
     * XML text blocks passed to the server unchanged as separate form fields.
     */
    String paymentxml, taxservice, finalcustom, finalservice, finalimg, commissionxml, invoiceLocationxml, Terimappingxml;

    /**
     * Customer contact and address values sent under the Cust, Billing and Shipping field names.
     */
    String CCustSyncId, companyName, cEmail1, cPhoneNo, billAdd; // Customers Details
    String billCity, billState, billZip, billCountry; //Customers Details
    String shipAdd, shipCity, shipState, shipZip, shipCountry; //Customers Details
    Button cancel;
    /**
     * Sent as the Received form value.
     */
    String recieve;
    /**
     * Reply body from the last successful POST, one newline after each line; an error leaves the
     * earlier value in place.
     */
    String result;
    /**
     * Display date format; only the exact text dd/MM/yyyy makes setTerming and QuoteMailTask
     * convert dates.
     */
    String dateformat;
    /**
     * Selected payment-term index that setTerming maps to a day offset.
     */
    int position;
    String customerLati, customerlongi;
    // Email Attachemnt //
    String firstFileName, secondFileName, thirdFileName, firstFileString, secondFileString, thirdFileString;
    /**
     * Starts empty so SalesTerritoryXML carries an empty value when nothing sets it.
     */
    String salesTerixml = "";
    /**
     * Shared App_Url instance that supplies the per-language invoice endpoints.
     */
    App_Url appurl = App_Url.getInstance();
    int list = 0;
    /**
     * Due date kept across calls; only the fallback branch of setTerming reads it.
     */
    Calendar dueDateCalender = Calendar.getInstance();
    /**
     * Default sent as DiscountType when no other discount type is set.
     */
    String disType = "-";


    /**
     * Removes every character that is not an ASCII digit, so "(555) 12-34" becomes "5551234", text
     * with no digits gives "", and null input throws NullPointerException from matcher.
     */
    public static String getOnlyDigits(String s) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(s);
        String number = matcher.replaceAll("");
        return number;

    }


    /**
     * Google API connection events are received but ignored; nothing in this class reacts to them.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /*TOTAL CALCULATION*/
    public void totalCalulation() {
    }

    /**
     * Sends the first Message it is given; a MessagingException is only printed, and neither hook
     * does anything beyond the base class.
     */
    private class SendMailTask extends AsyncTask<Message, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Message... messages) {
            try {
                // Only messages[0] is sent; extra messages are ignored, and running with none
                // throws ArrayIndexOutOfBoundsException.
                Transport.send(messages[0]);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Posts the invoice and email details to the invoice endpoint; args must hold at least five
     * values in the order from, to, cc, subject and notes.
     */
    class QuoteMailTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            // context must be set before execute; the dialog cannot be cancelled or closed by
            // touch, so it stays up until an error branch dismisses it.
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.Invoice);
            proDialog.setMessage(getResources().getString(R.string.sendingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // A new client is made on each run and kept in the httpClient field.
            httpClient = new DefaultHttpClient();
            HttpPost httpPost;
            // The endpoint depends on lang: es, zh, fr, de, ru and it each have their own URL,
            // while null or any other code uses the default one.
            if (lang != null) {
                if (lang.equals("es")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_es());
                } else if (lang.equals("zh")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_chi());
                } else if (lang.equals("fr")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_fr());
                } else if (lang.equals("de")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_de());
                } else if (lang.equals("ru")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_ru());
                } else if (lang.equals("it")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_it());
                } else {
                    httpPost = new HttpPost(appurl.getInvoicedetail());
                }
            } else {
                httpPost = new HttpPost(appurl.getInvoicedetail());
            }
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.e("input is goinig here", "((((((((((((((((((((");

                // Turns the localized stage label into the server code PE, PR or CP; a label that
                // matches none is sent unchanged, and a null stage throws and lands in the
                // catch-all.
                if (stage.equals(getResources().getString(R.string.pending))) {
                    stage = "PE";
                } else if (stage.equals(getResources().getString(R.string.processing))) {
                    stage = "PR";
                } else if (stage.equals(getResources().getString(R.string.completed))) {
                    stage = "CP";
                }
                // The 3 is only the starting capacity; the list grows to hold every field added
                // below.
                List<NameValuePair> params = new ArrayList<NameValuePair>(3);
                params.add(new BasicNameValuePair("Action", "EMAIL"));
                // The quote identifiers carry Quoteid and Invoiceno, so the same request shape
                // serves this invoice.
                params.add(new BasicNameValuePair("QuoteID", Quoteid));
                params.add(new BasicNameValuePair("QuoteNo", Invoiceno));
                params.add(new BasicNameValuePair("StoreID", store));
                params.add(new BasicNameValuePair("UserID", user));
                params.add(new BasicNameValuePair("Subject", subject));
                params.add(new BasicNameValuePair("Stage", stage));
                // Companies Details
                params.add(new BasicNameValuePair("StoreName", storeNm));
                params.add(new BasicNameValuePair("GSTNumber", gstNumber));
                params.add(new BasicNameValuePair("StoreEmail", emailId));
                params.add(new BasicNameValuePair("StorePhone", phoneNo));
                params.add(new BasicNameValuePair("WebURL", Url));
                params.add(new BasicNameValuePair("StoreAddress", street));
                params.add(new BasicNameValuePair("StoreState", state));
                params.add(new BasicNameValuePair("StoreCity", city));
                params.add(new BasicNameValuePair("StoreCountry", country));
                params.add(new BasicNameValuePair("StoreZipCode", zipCode));
                // Customers Details
                params.add(new BasicNameValuePair("CustId", app.getCustomerID()));
                params.add(new BasicNameValuePair("CustName", companyName));
                params.add(new BasicNameValuePair("CustEmail", cEmail1));
                params.add(new BasicNameValuePair("CustPhone", cPhoneNo));
                params.add(new BasicNameValuePair("TaxNumber", custTax));
                // Billing address
                params.add(new BasicNameValuePair(
                        "BillingAddress", billAdd));
                params.add(new BasicNameValuePair(
                        "BillingCity", billCity));
                params.add(new BasicNameValuePair(
                        "BillingState", billState));
                params.add(new BasicNameValuePair(
                        "BillingZipCode", billZip));
                params.add(new BasicNameValuePair(
                        "BillingCountry", billCountry));
                // Shipping address
                params.add(new BasicNameValuePair(
                        "ShippingAddress", shipAdd));
                params.add(new BasicNameValuePair(
                        "ShippingCity", shipCity));
                params.add(new BasicNameValuePair(
                        "ShippingState", shipState));
                params.add(new BasicNameValuePair(
                        "ShippingZipCode", shipZip));
                params.add(new BasicNameValuePair(
                        "ShippingCountry", shipCountry));
                params.add(new BasicNameValuePair(
                        "CustSyncId", CCustSyncId));
                params.add(new BasicNameValuePair("Terms", term));
                params.add(new BasicNameValuePair("Description", discription));
                params.add(new BasicNameValuePair("PONumber", ponumber));
                Log.e("gateway is here going", "!!!!" + isPaymentGatwaySelected);
                params.add(new BasicNameValuePair("Gateway", isPaymentGatwaySelected));
                params.add(new BasicNameValuePair("SalesTaxAmount", saleTaxAmnt));
                params.add(new BasicNameValuePair("Discount", grnddisval));
                params.add(new BasicNameValuePair("DiscountValue", discountmain));
                params.add(new BasicNameValuePair("DiscountType", disType));
                params.add(new BasicNameValuePair("ShippingTotal", shiptotal));
                params.add(new BasicNameValuePair("SalesTaxValue", taxAmntPer));
                params.add(new BasicNameValuePair("SubTotal", stsubtotal));
                params.add(new BasicNameValuePair("GrandTotal", grandtotal));
                // Balanced is always sent equal to GrandTotal.
                params.add(new BasicNameValuePair("Balanced", grandtotal));
                params.add(new BasicNameValuePair("Received", recieve));
                params.add(new BasicNameValuePair("SalesTaxName", taxName));
                params.add(new BasicNameValuePair("CreateDate", defDate));
                params.add(new BasicNameValuePair("CompanyID", getcompid));
                params.add(new BasicNameValuePair("SalesOrderStatus", "N"));
                // Converts the displayed dd/MM/yyyy due date back to MM/dd/yyyy with
                // FormatList.dateformat1, so the server always gets MM/dd/yyyy; other formats are
                // sent as typed.
                if (dateformat.equals("dd/MM/yyyy")) {
                    params.add(new BasicNameValuePair("DueDate", FormatList.dateformat1("MM/dd/yyyy", dueDate.getText().toString().trim())));
                } else {
                    params.add(new BasicNameValuePair("DueDate", dueDate.getText().toString().trim()));
                }
                // SalesOrderDate follows the same rule as DueDate, using the text in edpaydate.
                if (dateformat.equals("dd/MM/yyyy")) {
                    params.add(new BasicNameValuePair("SalesOrderDate", FormatList.dateformat1("MM/dd/yyyy", edpaydate.getText().toString().trim())));
                } else {
                    params.add(new BasicNameValuePair("SalesOrderDate", edpaydate.getText().toString().trim()));
                }
                params.add(new BasicNameValuePair("PaymentTerms", discription));
                params.add(new BasicNameValuePair("SYMBOL", currencyvalue));
                // SQSyncId is always sent as an empty value.
                params.add(new BasicNameValuePair("SQSyncId", ""));
                String product = "";
                // Joins the non-null entries of the first 30 slots in order with no separator;
                // null slots are skipped and slots past 29 are never read.
                for (int m = 0; m < 30; m++) {
                    if (Products[m] != null) {
                        product += Products[m];
                    }
                }
                params.add(new BasicNameValuePair("QuoteProducts", product));

                params.add(new BasicNameValuePair("TaxXML", taxservice));
                params.add(new BasicNameValuePair("ServiceXML", finalservice));
                params.add(new BasicNameValuePair("CustomFieldXML", finalcustom));
                params.add(new BasicNameValuePair("PaymentXML", paymentxml));
                params.add(new BasicNameValuePair("ImageXML", finalimg));

                // Email Details
                params.add(new BasicNameValuePair("TO", args[1]));
                params.add(new BasicNameValuePair("FROM", args[0]));
                params.add(new BasicNameValuePair("CC", args[2]));
                params.add(new BasicNameValuePair("MSUBJECT", args[3]));
                params.add(new BasicNameValuePair("NOTES", args[4]));
                params.add(new BasicNameValuePair("Attachment1", firstFileString));
                params.add(new BasicNameValuePair("Attachment2", secondFileString));
                params.add(new BasicNameValuePair("Attachment3", thirdFileString));
                params.add(new BasicNameValuePair("FileName1", firstFileName));
                params.add(new BasicNameValuePair("FileName2", secondFileName));
                params.add(new BasicNameValuePair("FileName3", thirdFileName));
                params.add(new BasicNameValuePair("CustomNoCheck", customcheck));
                params.add(new BasicNameValuePair("CustomInvoiceNo", getCustomdata));
                // DebitAmount is fixed at "0" for this request.
                params.add(new BasicNameValuePair("DebitAmount", "0"));
                params.add(new BasicNameValuePair("CommissionXML", commissionxml));
                params.add(new BasicNameValuePair("InvoiceLocationXML", invoiceLocationxml));
                params.add(new BasicNameValuePair("SalesTerritoryXML", salesTerixml));
                params.add(new BasicNameValuePair("TerritoryCustomerMappingXML", Terimappingxml));
                params.add(new BasicNameValuePair("CustLatitude", customerLati));
                params.add(new BasicNameValuePair("CustLongitude", customerlongi));
                params.add(new BasicNameValuePair("CustTaxNumber", custTax));
                params.add(new BasicNameValuePair("InvNextNumber", getNextNum));
                // The language code comes from the app's string resources, not from lang.
                params.add(new BasicNameValuePair("LanguageCode", getResources().getString(R.string.languagecode)));

                System.out.println(params);
                Log.e("pairs are going here", "::::" + params);
                Log.e("Attachment1", firstFileString);
                Log.e("Attachment1", secondFileString);
                Log.e("Attachment2", thirdFileString);
                Log.e("file1", firstFileName);
                Log.e("file2", secondFileName);
                Log.e("file3", thirdFileName);
                // Encodes the pairs as an application/x-www-form-urlencoded body; an encoding
                // failure lands in the first catch.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                // Blocking network call, which is why it runs in doInBackground.
                HttpResponse response = httpClient.execute(httpPost);
                System.out.println("update" + response);
                // InputStreamReader without a charset uses the platform default to decode the
                // reply.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                StringBuilder sb1 = new StringBuilder();
                String line1 = null;
                // A newline is added after each line, so a one-line reply "OK" is stored as
                // "OK\n".
                while ((line1 = reader.readLine()) != null) {
                    sb1.append(line1 + "\n");
                }
                reader.close();
                result = sb1.toString();
                System.out.println(result);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            } catch (IOException e) {
                e.printStackTrace();
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            }
            // After a failure this returns whatever result held before, which is null if no
            // earlier POST succeeded.
            return result;
        }
    }


}
