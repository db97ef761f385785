/*
 * Holds the state of an invoice edit screen and runs three background tasks against it.
 * Quotesavetask works out the next invoice number, turns the status and dates into their stored
 * form and writes one sales-quote row through DataBaseHandler. QuoteDropdown loads payment terms
 * into two parallel lists. QuoteMailTask reads the server's JSON reply to a mail request, marks
 * the returned records as synced, queues the mail in the outbox and then sends an SMS, navigates
 * or closes. All three tasks share the activity fields, including a single ProgressDialog
 * reference, so the fields they read must be set before they run.
 */
package com.teltelin.bahaquotearabic;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.util.List;
import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also acts as the Google API, click, item-click and location callback, and its
 * fields are the only channel between the form and the inner tasks.
 */
public class InvoiceEditForm extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {

    // Object Declaration
    TextView dueDate,edpaydate;
    Button cancel;
    ScrollView s1;
    /**
     * Each task's onPreExecute replaces this reference, so later code can only dismiss the most
     * recently created dialog.
     */
    ProgressDialog proDialog;
    /**
     * Used to build the progress dialogs and the navigation Intent, so it must be set before any
     * task starts.
     */
    Context context;
    /**
     * All local persistence in this class goes through this handler: term lookups, the sales-quote
     * insert, sync-status updates and the mail outbox.
     */
    DataBaseHandler dataBaseHandler;
    /**
     * Only touched on failure or non-success paths, where its connection manager is shut down.
     */
    HttpClient httpClient;

    /**
     * Quotesavetask and QuoteDropdown return this field as their result, and neither of them
     * assigns it.
     */
    String result,currencyvalue;
    /**
     * dateformat decides whether the date fields are converted before saving, while user and
     * defDate go into the saved row and the outbox row.
     */
    String dateformat, user, defDate;

    String CreateDate, DueDate;
    /**
     * Invoiceno holds the raw QuoteNo read from the database, and Quoteid identifies the quote in
     * the mail outbox row.
     */
    String Invoiceno, Quoteid;
    String getcompid;
    Boolean b = true;
    /**
     * invoiceno starts at "1001" and keeps that value when no stored quote number exists; mail
     * results send an SMS to mobno only when check is exactly "Yes".
     */
    String store,mobno,check="No" ,invoiceno="1001";
    /**
     * The value "Expense" sends the user to Invoice_ListNew after a successful mail; any other
     * value just finishes the activity.
     */
    String exp1="e";
    String finalimg;
    String ponumber;

    String getCustomdata,isPaymentGatwaySelected;
    String expense;
    /**
     * Passed as an Intent extra on the expense route, where it defaults to empty.
     */
    String expid="";
    /**
     * These mail parts are written to the outbox only after the server answers "200".
     */
    String textfrom, textto, textcc, textsub, textmain;

    ///////// Stage 1 Text Data ////////////////
    String stgcus1, stgcus2, stgcus3, stgcus4;
    String addcustxt1, addcustxt2, addcustxt3, addcustxt4;

    /**
     * The three paths are joined with ",," into one column, so a null path appears as the text
     * "null", e.g. "a.pdf,,null,,null".
     */
    String firstFilePath,secondFilePath,thirdFilePath;

    String customcheck;
    /**
     * disType starts as "-" and is stored next to discountmain in the saved row.
     */
    String discountmain,disType="-";

    String taxname, taxname2, taxname3, taxtype;
    String inclusive, inclusive2, inclusive3;
    String salestax2, salestax3;
    String salesOrderStatus, cusName, cusEmail, cusZipcode, order, custTax;

    String syncstatus,synctype,syncid;
    // for payment term list
    List<String> termlist,termlistid;

    String getNextNum;
    MyApp app;

    /**
     * Saves the invoice off the UI thread, and expects at least ten string arguments, where arg[1]
     * is the localized status text.
     */
    class Quotesavetask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.SavingInvoice);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // A dialog that cannot be cancelled blocks further input while the row is being
            // written.
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                // When the cursor has rows, the stored QuoteNo plus one becomes the new number,
                // e.g. "1057" gives "1058"; with no rows, invoiceno keeps its current value.
                Cursor cCreditsNote = dataBaseHandler.getSalesQuotesNumber();
                if (cCreditsNote.getCount() != 0) {
                    Invoiceno = cCreditsNote.getString(cCreditsNote.getColumnIndex("QuoteNo"));
                    System.out.println("Invoiceno :" + Invoiceno);
                    // A QuoteNo that is not numeric throws here, which falls through to the catch
                    // below and aborts the save.
                    int invno = Integer.parseInt(Invoiceno) + 1;
                    invoiceno = String.valueOf(invno);
                    System.out.println("invoiceno :" + invoiceno);
                }
                // map the localized status text to its stored code
                if(arg[1].equals(getResources().getString(R.string.pending))){
                    arg[1] = "PE";
                } else  if(arg[1].equals(getResources().getString(R.string.processing))){
                    arg[1] = "PR";
                } else  if(arg[1].equals(getResources().getString(R.string.completed))){
                    arg[1] = "CP";
                }

                // Only the dd/MM/yyyy setting triggers the conversion through
                // FormatList.dateformat1 with the MM/dd/yyyy pattern; any other setting stores the
                // text as typed.
                if(dateformat.equals("dd/MM/yyyy"))
                {
                    CreateDate = FormatList.dateformat1("MM/dd/yyyy",edpaydate.getText().toString().trim());
                }
                else
                {
                    CreateDate = edpaydate.getText().toString().trim();
                }
                if(dateformat.equals("dd/MM/yyyy"))
                {
                    DueDate = FormatList.dateformat1("MM/dd/yyyy",dueDate.getText().toString().trim());
                }
                else
                {
                    DueDate = dueDate.getText().toString().trim();
                }
                String pdf_mul_url = firstFilePath + ",," + secondFilePath + ",," + thirdFilePath;

                Log.e("is Payment Delete","::::::::::" + isPaymentGatwaySelected);

                // Runs just before the insert, so any fields it sets are current when the row is
                // built.
                getfields();

                // The arguments are positional, so their order must match
                // insertIntoSalesQuotesTable exactly; the literal "0", "false" and empty values
                // fill fixed columns.
                Long insertresult = dataBaseHandler.insertIntoSalesQuotesTable(invoiceno,arg[0],arg[1],arg[2],arg[3],arg[4],
                        arg[5],arg[6],arg[7],arg[8],arg[9],store,"",CreateDate,user,defDate,salesOrderStatus,cusName, cusEmail, cusZipcode,order,syncstatus,synctype,syncid,currencyvalue,"","","","0",
                        DueDate,isPaymentGatwaySelected,"false",ponumber,"false",user,defDate,taxname,inclusive,taxname2,salestax2,inclusive2,taxname3,salestax3,inclusive3,taxtype,
                        pdf_mul_url,stgcus1,stgcus2,stgcus3,stgcus4,addcustxt1,addcustxt2,addcustxt3,addcustxt4,customcheck,getCustomdata,"",discountmain,disType,getNextNum,"",custTax,getcompid);

                System.out.println("save result :" + insertresult);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);
            }
            return result;
        }
    }

    /**
     * doInBackground does no work, so the term loading in onPostExecute runs on the UI thread
     * right after the dialog appears.
     */
    class QuoteDropdown extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.InvoiceForm);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {

            return result;
        }

        @Override
        protected void onPostExecute(String results) {


            // The dialog is dismissed before the lookup, so the loading indicator is already gone
            // while the terms are read.
            proDialog.dismiss();

            try {
                Cursor sterms = dataBaseHandler.getTermsValue(store, user);
                if (!(sterms.getCount() == 0)) {
                    // The loop reads getCount rows and advances the cursor after each one, reading
                    // from the cursor's current position onward.
                    for (int i = 0; i < sterms.getCount(); i++) {
                        termlist.add(sterms.getString(sterms.getColumnIndex("Terms")));
                        termlistid.add(sterms.getString(sterms.getColumnIndex("TermID")));
                        sterms.moveToNext();
                    }
                }
            } catch (Exception e) {
                proDialog.dismiss();
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Handles the server reply to an invoice mail, where "success" selects the branch: "-3" means
     * a storage limit and "200" means success.
     */
    class QuoteMailTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPostExecute(String results) {
            proDialog.dismiss();
            Log.e("Result is", "result" + results);
            try {
                // The pending image is cleared before parsing, so it is gone even if the reply
                // cannot be parsed.
                finalimg = "";
                app.setStringimage(null);

                JSONObject jObject = new JSONObject(results);
                String success = jObject.getString("success");
                System.out.println(success);
                // The "-3" branch shows the server message, raises the storage-limit alert and
                // skips every sync update.
                if (success.equals("-3")) {
                    httpClient.getConnectionManager().shutdown();
                    String rmessage = jObject.getString("msg");
                    Toast.makeText(InvoiceEditForm.this.getApplicationContext(), rmessage, Toast.LENGTH_LONG).show();
                    // storage limit alert
                    StorerLimit("Mail Failed",rmessage);

                } else  {

                    // Each "200" block reads one named array; if a key is missing, getJSONArray
                    // throws and jumps to the catch, which skips all later blocks, including the
                    // outbox insert.
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("SettingReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String ExpDate = json.getString("ExpDate");

                            // Every entry writes its ExpDate to the settings for this store, so
                            // with several entries the last one is the one that stays.
                            Boolean updateResult = dataBaseHandler.UpdateSettExpDate(store,ExpDate);
                            System.out.println("updateExpdate :" + updateResult);

                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("CustomerReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String CustID = json.getString("CustID");
                            String CustSyncID = json.getString("CustSyncID");
                            // The server ID and the local sync ID are passed with the status "I"
                            // so the local customer row is linked to its server record.
                            Boolean upResult = dataBaseHandler.UpdateCustSyncStatus(store,CustSyncID, "I", CustID);
                            System.out.println("Email cust upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("ProductReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String ProductID = json.getString("ProductID");
                            String ProdSyncID = json.getString("ProdSyncID");


                            Boolean upResult = dataBaseHandler.UpdateProdSyncStatus(store,ProdSyncID, "I", ProductID);
                            System.out.println("Email Prod upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("SalesQuoteReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String SQID = json.getString("QuoteID");
                            String SQSyncID = json.getString("SQSyncID");


                            Boolean upResult = dataBaseHandler.UpdateSQSyncStatus(store,SQSyncID, "I",SQID);
                            System.out.println("Email Salesquotes upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("QuoteProductReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String QPID = json.getString("QuoteProductID");
                            String QPSyncID = json.getString("QPSyncID");


                            // Unlike the other updates, the quote-product update is not limited to
                            // the current store.
                            Boolean upResult = dataBaseHandler.UpdateQuoteProductsSyncStatus(QPSyncID, "I",QPID);
                            System.out.println("Email QuoteProducts upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("CommissionReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String UCID = json.getString("UCID");
                            String UCSyncId = json.getString("UCSyncId");
                            // The argument order differs here: the server ID comes before the sync
                            // ID.
                            Boolean upResult = dataBaseHandler.UpdateCommission(store,UCID,UCSyncId,"I");
                            System.out.println("Email SalesOrderPayments upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("ExpenseReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String ExpenseID = json.getString("ExpenseID");
                            String ExpenseSyncID = json.getString("ExpenseSyncID");
                            Boolean upResult = dataBaseHandler.UpdateExpSyncStatus(store,ExpenseSyncID,"I",ExpenseID);
                            System.out.println("Email Expensemaster upResult :" + upResult);

                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("InvoiceLocationReturn");
                        int len = jsonarray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String LOID = json.getString("LOID");
                            String LocationSyncID = json.getString("LocationSyncID");

                            dataBaseHandler.UpdateLocationaftersync(store,LOID,LocationSyncID,"I");
                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("SalesTerritoryReturn");
                        int len = jsonarray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String TerID = json.getString("TerID");
                            String TerSyncID = json.getString("TerSyncID");

                            dataBaseHandler.SalesTerritoryaftersync(store,TerID,TerSyncID,"I");

                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("TerritoryCustomerMappingReturn");
                        int len = jsonarray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String TerMapID = json.getString("TerMapID");
                            String TerMapSyncID = json.getString("TerMapSyncID");

                            dataBaseHandler.SalesTerritoryMapaftersync(store,TerMapID,TerMapSyncID,"I");

                        }
                    }

                    if(success.equals("200")) {
                        // The mail is queued locally only after every sync array has been handled
                        // without an error.
                        Long mailresult = dataBaseHandler.insertIntoMAILOUTBOXTable(store, user, Quoteid, textfrom, textto, textcc, textsub, textmain, "0", defDate, "false");
                        System.out.println("mail result :" + mailresult);
                    }
                    System.out.println(success);
                    if (success.equals("200")) {
                        System.out.println("yes");
                        Toast.makeText(getBaseContext(),R.string.InvoiceMailedSuccessfully,Toast.LENGTH_SHORT).show();
                        String message = getResources().getString(R.string.invoicemail) +" " + app.getUsermail();
                        // The SMS carries the localized invoice-mail text followed by the user's
                        // mail address.
                        if (check.equals("Yes")) {
                            sendSMS(mobno,message);
                        }

                        // On the expense route, NEW_TASK together with CLEAR_TASK replaces the
                        // whole back stack with the invoice list.
                        if(exp1.equals("Expense")){
                            Intent intent = new Intent(context, Invoice_ListNew.class);
                            intent.putExtra("expense", expense);
                            intent.putExtra("expid", expid);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else {
                            finish();
                        }
                    }
                    else {
                        // Any success code other than "200" or "-3" ends here with a retry toast
                        // and no local changes.
                        System.out.println("no");
                        httpClient.getConnectionManager().shutdown();
                        Toast.makeText(getBaseContext(),R.string.TryAgainLater,Toast.LENGTH_SHORT).show();
                    }
                }
                // The screen orientation is released only when the reply was handled without a
                // JSON error.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (JSONException e) {
                // A malformed reply or a missing key ends here, and the exception text is passed
                // to mMail.
                proDialog.dismiss();
                e.printStackTrace();
                mMail(String.valueOf(e));
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
}
