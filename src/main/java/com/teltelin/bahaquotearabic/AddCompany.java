/*
 * Collects a company's name, tax number, email, phone, address, state and zip code, registers the
 * company with a remote service, and then stores it in the local database. The save button's
 * listener copies the inputs into the get* strings and calls addcompanny. The Retrofit callback in
 * addcompanny parses the server reply and, on a success code, inserts the row through the
 * DataBaseHandler opened in onCreate; Savesuccess then asks whether to add another company. The
 * redirect extra is set to "no" when it is absent or empty. When it is "yes", leaving the screen
 * returns RESULT_OK with result "yes" to the caller.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddCompany extends AppCompatActivity {
  TextView textViewtitle;
    LinearLayout savepay;
    DataBaseHandler dataBaseHandler;
    EditText compname,gstin,emailid,phonenumer,address,state,zipcode;
    /**
     * store and redirect come from intent extras, while the get* strings hold the last text read
     * from the inputs and are shared with the network callback.
     */
    String getcname,getgstin,getemail,getphone,getaddress,getstate,getzipcode,store="",redirect;
     App_Url appurl=App_Url.getInstance();
    ProgressDialog proDialog;
    /**
     * Set to the activity at construction and used for the progress dialog and toasts raised from
     * the callback.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The storeid extra may be null; it is passed unchanged to both the server request and the
        // database insert.
        this.store = getIntent().getStringExtra("storeid");
        this.redirect = getIntent().getStringExtra("redirect");
        setContentView(R.layout.layout_add_company);
        // Normalising redirect here lets Savesuccess, onOptionsItemSelected and onBackPressed call
        // redirect.equals without a null check.
        if (this.redirect != null) {
            if (this.redirect.isEmpty()) {
                this.redirect = "no";
            }
        } else {
            this.redirect = "no";
        }

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

         textViewtitle = findViewById(R.id.settitle);
        textViewtitle.setText(getString(R.string.companylist));
        compname = findViewById(R.id.compname);
        gstin = findViewById(R.id.gstin);
        emailid = findViewById(R.id.emailid);
        phonenumer = findViewById(R.id.phonenumer);
        address = findViewById(R.id.address);
        state = findViewById(R.id.state);
        zipcode = findViewById(R.id.zipcode);
        savepay = findViewById(R.id.savepay);
        dataBaseHandler = new DataBaseHandler(this);
        // The handler stays open for the activity's lifetime so the asynchronous callback can
        // insert into it.
        dataBaseHandler = dataBaseHandler.open();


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

                // Only name, phone, state and email are required; tax number, address and zip may
                // be empty. Each empty required field gets its own error, so the user sees every
                // problem at once, and nothing is sent until all four are filled.
                if (getcname.isEmpty() || getphone.isEmpty() || getstate.isEmpty() || getemail.isEmpty()) {
                    if (getcname.isEmpty()) {
                        compname.setError("من فضلك ادخل الاسم");
                    }

                    if (getphone.isEmpty()) {
                        phonenumer.setError("يرجى إدخال رقم الهاتف");
                    }

                    if (getstate.isEmpty()) {
                        state.setError("من فضلك ادخل الدولة");
                    }

                    if (getemail.isEmpty()) {
                        emailid.setError("يرجى إدخال معرف البريد الإلكتروني");
                    }

                } else {
                    addcompanny(store);
                }

            }
        });

    }

    /**
     * Shows a spinner, builds a RestAdapter against App_Url's endpoint on each call and sends an
     * INSERT with the values the click listener read. It returns as soon as the request is queued;
     * the outcome is handled in the callback.
     */
    public void addcompanny(final String storeid) {
        try {

            proDialog = new ProgressDialog(context);
            proDialog.setTitle("شركة إنقاذ");
            proDialog.setMessage("إنقاذ...");
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Being non-cancelable stops a second save from starting while one is in flight; the
            // callback dismisses the spinner on each of its paths.
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();

            final RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(appurl.getRetofiturl())
                    .build();
            final com.teltelin.intclass.AddCompany cmp = adapter.create(com.teltelin.intclass.AddCompany.class);
            cmp.insertUser("INSERT", storeid, this.getcname, String.valueOf(this.getgstin), String.valueOf(this.getaddress), String.valueOf(this.getstate), this.getzipcode, this.getemail, this.getphone, new Callback<Response>() {
                @Override
                public void success(Response returnjson, Response response) {
                    try {
                        if (returnjson != null) {
                            try {
                                // Only the first line of the body is read, so the reply must be a
                                // single-line JSON object.
                                String responseoutput = new BufferedReader(
                                        new InputStreamReader(returnjson.getBody().in())).readLine();
                                System.out.print("Json " + responseoutput);
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(responseoutput);
                                    // success is compared as the string "200". For example,
                                    // {"success":"200","CompanyID":"17"} stores a local row with
                                    // company id 17. Any other value shows the server's msg text
                                    // in a toast.
                                    if (json.getString("success").equals("200")) {
                                        String companyid = json.getString("CompanyID");
                                        // The local row keeps the server's CompanyID together with
                                        // the inputs, getcreatedate and the flag strings "false"
                                        // and "true".
                                        Long itemId = dataBaseHandler.insertIntocompany(storeid, getcname, getgstin, getaddress, getstate, getzipcode, getcreatedate, "false", "true", companyid, getemail, getphone);
                                        Savesuccess();

                                    } else {
                                        proDialog.dismiss();
                                        Toast.makeText(context, json.getString("msg"), Toast.LENGTH_LONG).show();
                                    }

                                } catch (JSONException e) {
                                    proDialog.dismiss();
                                    e.printStackTrace();
                                }


                            } catch (IOException e) {
                                proDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                        // This is reached after the success path too, so the spinner closes once
                        // the save dialog is already showing.
                        proDialog.dismiss();
                    } catch (Exception e) {
                        proDialog.dismiss();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network failure only the spinner closes; no message is shown and the
                    // inputs keep their text, so the user can retry.
                    proDialog.dismiss();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Shows a non-cancelable dialog after a successful save. The positive button clears all seven
     * inputs for another entry and stays on the screen. The neutral button closes the screen,
     * setting the "yes" result first when redirect is "yes". No negative button is added, so that
     * case cannot fire.
     */
    public  void Savesuccess()
    {
        try {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            try {

                                compname.setText("");
                                address.setText("");
                                state.setText("");
                                gstin.setText("");
                                zipcode.setText("");
                                emailid.setText("");
                                phonenumer.setText("");
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case DialogInterface.BUTTON_NEUTRAL:
                            try {
                                dialog.dismiss();
                                // Same exit rule as the home button and back press, so the caller
                                // gets the same result whichever way the user leaves.
                                if (redirect.equals("yes")) {
                                    Intent i = new Intent();
                                    i.putExtra("result", "yes");

                                    setResult(Activity.RESULT_OK, i);
                                    finish();

                                } else {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            //No button clicked

                            break;

                    }

                }

            };

            AlertDialog.Builder builder = new AlertDialog.Builder(AddCompany.this);
            builder.setTitle("حفظ بنجاح");
            builder.setCancelable(false);
            builder.setMessage("هل تريد إنشاء شركة أخرى؟").setPositiveButton("نعم فعلا", dialogClickListener)
                    .setNeutralButton("لا", dialogClickListener).show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            case android.R.id.home:
                // The result is set before finish so that it is delivered to the calling activity.
                if (redirect.equals("yes")) {
                    Intent i = new Intent();
                    i.putExtra("result", "yes");

                    setResult(Activity.RESULT_OK, i);
                    finish();

                }else {
                    finish();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The result is attached before the screen finishes, as on the other exit paths.
        if (redirect.equals("yes")) {
            Intent i = new Intent();
            i.putExtra("result", "yes");

            setResult(Activity.RESULT_OK, i);
            finish();

        }else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * As a field initializer, this is evaluated when the activity instance is created, so the
     * saved date is the day the screen opened, not the moment of saving. Months and days are
     * zero-padded, in month/day/year order.
     */
    String getcreatedate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
}
