/*
 * Shows a company's stored details in editable fields, lets the user change them and the active
 * flag, and sends the update to a remote service before copying it into the local database.
 * onCreate reads the store, company id and redirect flag from the launching intent, binds the
 * views and calls loadcompdata, which fills the fields and seeds getcomstatus from the local
 * record. A save click copies the field text into the get* strings and, once name, phone, state
 * and email are non-empty, calls updatecom. Its callback writes the same values locally and then
 * calls Savesuccess, which closes the screen when the user confirms.
 */
package com.teltelin.bahaquotearabic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.intclass.UpdateCompany;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditCompany extends AppCompatActivity {

    /**
     * Input fields bound in onCreate; their text is copied into the matching get* strings on each
     * save click.
     */
    EditText compname, gstin , state,emailid,phonenumer,address,zipcode;
    TextView textViewtitle;
    LinearLayout savepay;
    DataBaseHandler dataBaseHandler;
    ProgressDialog proDialog;
    /**
     * getcompid comes from the intent extra "compid" and keys both the local lookup and the update
     * request; getcomstatus holds "true" or "false" as text, set first from the stored record and
     * then by each check box click.
     */
    String getcompid,getstate,getcomstatus;
    /**
     * These hold the values that updatecom sends and that its success callback writes to the local
     * database.
     */
    String getzipcode,getgstin,getcreatedate,getphone , getaddress,getcname,getemail;
    CheckBox comptatus;
    /**
     * redirect is set to "no" in onCreate when it is missing or empty, so Savesuccess can call
     * equals on it; store starts as "" and is replaced by the intent extra.
     */
    String redirect,store = "";
    /**
     * Supplies the endpoint used to build the REST adapter in updatecom.
     */
    App_Url appurl = App_Url.getInstance();
    Context context = EditCompany.this;

    public EditCompany() {
        // Records the date at construction as two-digit month, two-digit day and four-digit year
        // separated by slashes, in the default locale.
        getcreatedate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_comapny);
        store = getIntent().getStringExtra("store");
        getcompid = getIntent().getStringExtra("compid");
        redirect  = getIntent().getStringExtra("redirect");
        Toast.makeText(getApplicationContext() , String.valueOf(getcompid) , Toast.LENGTH_SHORT).show();
        // Both null and empty become "no"; any other value, including "yes", is kept as given.
        if (redirect != null){
            if (redirect.isEmpty()){
                redirect = "no";
            }
        }else {
            redirect = "no";
        }

        textViewtitle = (TextView) findViewById(R.id.settitle);
        textViewtitle.setText("Update Company");
        dataBaseHandler = new DataBaseHandler(this);
        // open() returns the handler that is kept; it must be open before loadcompdata reads from
        // it and before the update callback writes to it.
        dataBaseHandler = dataBaseHandler.open();
        compname = (EditText) findViewById(R.id.compname);
        gstin = (EditText) findViewById(R.id.gstin);
        emailid = (EditText) findViewById(R.id.emailid);
        comptatus = (CheckBox) findViewById(R.id.comptatus);
        phonenumer = (EditText) findViewById(R.id.phonenumer);
        address = (EditText) findViewById(R.id.address);
        state = (EditText) findViewById(R.id.state);
        zipcode = (EditText) findViewById(R.id.zipcode);

        savepay = (LinearLayout) findViewById(R.id.savepay);
        savepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getcname = compname.getText().toString();

                    getaddress = address.getText().toString();

                getstate = state.getText().toString();

                getgstin = gstin.getText().toString();

                getzipcode = zipcode.getText().toString();

                getemail = emailid.getText().toString();

                getphone = phonenumer.getText().toString();

                // Only these four fields are required; gstin, address and zipcode may be blank.
                if (!getcname.isEmpty() && !getphone.isEmpty()  && !getstate.isEmpty() && !getemail.isEmpty()) {
                    updatecom(store);
                }else {
                    // The checks are independent ifs rather than else-ifs, so every empty required
                    // field shows its own error at once.
                    if (getcname.isEmpty()){
                        compname.setError("من فضلك ادخل الاسم");
                    }if (getphone.isEmpty()){
                        phonenumer.setError("يرجى إدخال رقم الهاتف");
                    }if (getstate.isEmpty()){
                        state.setError("من فضلك ادخل الدولة");
                    }if (getemail.isEmpty()){
                        emailid.setError("يرجى إدخال معرف البريد الإلكتروني");
                    }
                }
            }
        });
        // Each click reads the new checked state and stores it as the text "true" or "false",
        // which the next update sends.
        comptatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comptatus.isChecked()){
                    getcomstatus = "true";
                    Toast.makeText(getApplicationContext() ,"Company status will be Active", Toast.LENGTH_LONG).show();
                }else {
                    getcomstatus = "false";
                    Toast.makeText(getApplicationContext() ,"Company status will be Inactive", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Called last because it writes into the views and the check box bound above.
        loadcompdata();
    }

    /**
     * Shows a spinner, builds a Retrofit REST adapter for the app endpoint and sends an "UPDATE"
     * action with the current values; the callback arrives later, and every path through it
     * dismisses the spinner.
     */
    public void updatecom(String store){
        try {
            proDialog = new ProgressDialog(context);
            proDialog.setTitle("تحديث الشركة");
            proDialog.setMessage("تحديث ...");
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Neither the back key nor an outside touch can close the spinner, so the user cannot
            // start a second save while one is pending.
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();

            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(appurl.getRetofiturl())
                    .build();

            UpdateCompany api = adapter.create(UpdateCompany.class);

            // Arguments go in this order: action, store, name, gstin, address, state, zip code,
            // email, phone, company id, status, then the callback.
            api.updatecom("UPDATE", store, getcname, String.valueOf(getgstin), String.valueOf(getaddress),
                    String.valueOf(getstate),getzipcode,getemail,getphone,getcompid,getcomstatus, new retrofit.Callback<Response>() {
                public void success(Response result, Response response) {

                    try {
                        if (result != null) {
                            BufferedReader reader;
                            String getjson, getmessage;
                            // Only the first line of the body is read, so the reply must be a
                            // single-line JSON object.
                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));
                            try {
                                getjson = reader.readLine();
                            } finally {
                                reader.close();
                            }
                            try {
                                JSONObject jObj = new JSONObject(getjson);
                                // The "success" value is read as a string, and only the exact text
                                // "200" counts: a reply {"success":"200"} updates the local row,
                                // while any other value shows the reply's "msg" text in a toast.
                                getmessage = jObj.getString("success");
                                if (getmessage.equals("200")) {
                                    // The local row is written only after the server confirms the
                                    // update, so the local copy follows the server.
                                    dataBaseHandler.UpdateCompnay(getcname, getgstin, getaddress, getstate,
                                            getzipcode, getcompid,getemail,getphone,getcomstatus);

                                    Savesuccess();
                                }else {
                                    proDialog.dismiss();
                                    getmessage = jObj.getString("msg");
                                    Toast.makeText(getApplicationContext() , getmessage, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                proDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                        // Reached on every path that does not throw, including after Savesuccess,
                        // so the spinner is gone while the confirmation dialog waits.
                        proDialog.dismiss();
                    } catch (IOException e) {
                        proDialog.dismiss();
                        e.printStackTrace();
                    } catch (Exception e) {
                        proDialog.dismiss();
                    }
                }
                // Network and HTTP errors land here; the spinner is closed and a generic try-again
                // message from resources is shown.
                public void failure(RetrofitError error) {
                    proDialog.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.TryAgainLater, Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * The dialog cannot be cancelled, so its positive button is the only way out, and that button
     * always finishes the activity.
     */
    public void Savesuccess(){
        // alert dialog when the company update succeeds
        try {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                dialog.dismiss();
                                // With redirect "yes" the caller receives RESULT_OK and an extra
                                // "result" set to "yes"; otherwise the activity finishes without
                                // setting a result, so the caller gets the default cancelled
                                // result.
                                if (redirect.equals("yes")){
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("result", "yes");
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }else {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("تحديث بنجاح");
            builder.setCancelable(false);
            builder.setMessage("شركة التفاصيل المحدثة")
                    .setPositiveButton("حسنا", onClickListener).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the local row for getcompid and copies its columns into the fields; IsActive is also
     * copied into getcomstatus, so an update that never touches the check box resends the stored
     * state.
     */
    public void loadcompdata(){

        String compnam,compemail,compphone,compstate,compzipcode,comaddress,compstatus,compgstin;
        try {
            Cursor cursor = dataBaseHandler.getcompdetail(getcompid);
            if (cursor.getCount() != 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    compnam = cursor.getString(cursor.getColumnIndex("CompanyName"));
                    compgstin = cursor.getString(cursor.getColumnIndex("CGSTIN"));
                    compemail = cursor.getString(cursor.getColumnIndex("CompanyEmail"));
                    compphone = cursor.getString(cursor.getColumnIndex("CompanyPhone"));
                    comaddress = cursor.getString(cursor.getColumnIndex("Address"));
                    compstate = cursor.getString(cursor.getColumnIndex("State"));
                    compzipcode = cursor.getString(cursor.getColumnIndex("ZipCode"));
                    compstatus = cursor.getString(cursor.getColumnIndex("IsActive"));

                    compname.setText(compnam);
                    address.setText(comaddress);
                    state.setText(compstate);
                    gstin.setText(compgstin);
                    zipcode.setText(compzipcode);
                    emailid.setText(compemail);
                    phonenumer.setText(compphone);
                    // A null or empty IsActive becomes "false", and only the exact text "true"
                    // checks the box; for example "1" leaves the box unchecked and is sent back
                    // unchanged as "1".
                    if (compstatus == null){
                        compstatus = "false";
                    }if (compstatus.isEmpty()){
                        compstatus = "false";
                    }
                    if (!compstatus.isEmpty()){
                        if (compstatus.equals("true")){
                            comptatus.setChecked(true);
                            getcomstatus = compstatus;
                        }else {
                            comptatus.setChecked(false);
                            getcomstatus = compstatus;
                        }
                    }else {
                        comptatus.setChecked(false);
                        getcomstatus = compstatus;
                    }
                }
            }
            cursor.close();
        }catch (Exception e){

        }
    }
}
