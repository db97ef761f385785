/*
 * Offers two account upgrades, takes payment for them in the Razorpay Checkout screen, and reports
 * each result to a server through Retrofit. onCreate first loads the store id, user id and contact
 * details from shared preferences and the local database. It then wires each upgrade button to set
 * two shared fields, the charge and a plan number, and open the checkout. Checkout answers
 * asynchronously in onPaymentSuccess or onPaymentError, and these read the same two fields to post
 * an upgrade or a decline. So the fields must be set before startPayment and stay unchanged until
 * its result arrives. After a success the user must confirm a dialog, which stores a "GotoPaid"
 * flag and restarts the app at SlidemenuActivity in a fresh task.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.intclass.PaymentDecline;
import com.teltelin.intclass.PaymentSuccess;
import com.teltelin.intclass.PaypalCancel;
import com.teltelin.intclass.PaypalSuccess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("ALL")
public class App_Plan extends AppCompatActivity implements DialogInterface.OnClickListener, PaymentResultListener {


    /**
     * Holds this activity as a Context; onPaymentSuccess builds its result dialog on it.
     */
    Context mContex = this;

    TextView txt1, txtmonth, txtyear;
    LinearLayout basiclin2, basiclin1;

    Button btnupdebasic, btnuppremium;
    RadioGroup radioGroupbasic, radioGroupamnt;


    boolean checkplan, checkplanbasic;
    /**
     * setPlanamt is the charge in paise (9900 means 99 rupees), as Checkout expects an integer in
     * the smallest currency unit, and setplanDorllar is the plan number sent to the server (2 or
     * 12); a button click writes both and the payment callbacks read them later.
     */
    int setPlanamt, setplanDorllar;

    DataBaseHandler dbh;
    /**
     * accStatus starts as "" but loadPreferences overwrites it with null when "GotoPaid" has never
     * been saved.
     */
    String store, userid, currency, emailid, phone, accStatus = "";
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Shared instance that supplies the base url every RestAdapter below is built on.
     */
    App_Url appurl = App_Url.getInstance();

    private static final String TAG = App_Plan.class.getSimpleName();
    String about = "For any development needs or consultation call";
    String abphn = "+1 555-0100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_plan);
        // The database must be opened before loadPreferences, which queries the settings table
        // through dbh; open() returns the handler, so the field is reassigned with its result.
        dbh = new DataBaseHandler(getApplication());
        dbh = dbh.open();

        // Runs before any button is wired, so store, userid, emailid and phone are in place before
        // startPayment or a report method can use them.
        loadPreferences();

        Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(tool_bar);
        // getSupportActionBar is non-null here only because the toolbar was set as the action bar
        // on the line above; the home arrow it shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        txt1 = (TextView) findViewById(R.id.txt1);
        basiclin2 = (LinearLayout) findViewById(R.id.basiclin2);
        basiclin1 = (LinearLayout) findViewById(R.id.basiclin1);

        btnupdebasic = (Button) findViewById(R.id.upgradebasic);

        btnuppremium = (Button) findViewById(R.id.upgradepremium);

        findViewById(R.id.framelayout_bottom_sheet);


        TextView aboutcompany = (TextView) findViewById(R.id.aboutcompany);
        TextView aboutemail = (TextView) findViewById(R.id.aboutemail);
        TextView aboutphone = (TextView) findViewById(R.id.aboutphone);

        // The two-argument Html.fromHtml exists only from API 24 (N); older devices fall back to
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            aboutcompany.setText(Html.fromHtml(about, Html.FROM_HTML_MODE_LEGACY));
            aboutphone.setText(Html.fromHtml(abphn, Html.FROM_HTML_MODE_LEGACY));
        } else {
            aboutcompany.setText(Html.fromHtml(about));
            aboutphone.setText(Html.fromHtml(abphn));
        }

        SpannableString content = new SpannableString(getResources().getString(R.string.mailstring));
        // The text is underlined twice, by a span over its full length and by the paint flag
        // below, so it looks like a link on any renderer.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        aboutemail.setText(content);
        aboutemail.setPaintFlags(aboutemail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        aboutemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mailto: SENDTO intent is answered only by email apps; the chooser lets the
                // user pick one, with empty subject and body.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getResources().getString(R.string.about3), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });


        checkplan = false;
        checkplanbasic = false;

        btnupdebasic.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {

                                                // Offline clicks only show a toast and leave the
                                                // amount and plan from any earlier click unchanged.
                                                if (isOnline()) {

                                                    // Basic: 9900 paise; after payment paymentseccuess
                                                    // sends amount "99" and plan "2".
                                                    setPlanamt = 9900;
                                                    setplanDorllar = 2;

                                                    startPayment();


                                                } else {
                                                    Toast.makeText(App_Plan.this, R.string.netmsj, Toast.LENGTH_SHORT).show();
                                                }


                                            }
                                        }
        );
        btnuppremium.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {

                                                if (isOnline()) {

                                                    // Premium: 69900 paise; after payment the server
                                                    // gets amount "699" and plan "12".
                                                    setPlanamt = 69900;
                                                    setplanDorllar = 12;

                                                    startPayment();

                                                } else {
                                                    Toast.makeText(App_Plan.this, R.string.netmsj, Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Required by DialogInterface.OnClickListener; the dialogs here use their own anonymous
     * listeners instead.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }


    /**
     * Builds the Checkout options and opens the payment screen; nothing is returned, since the
     * outcome arrives later in onPaymentSuccess or onPaymentError, which this activity receives as
     * the PaymentResultListener.
     */
    public void startPayment() {
        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Account Upgrade Charges");
            options.put("image", "https://rzp-mobile.s3.amazonaws.com/images/rzp.png");
            options.put("currency", "INR");
            options.put("amount", setPlanamt);

            JSONObject preFill = new JSONObject();
            // JSONObject.put with a null value removes the key, so when loadPreferences found no
            // settings row the prefill simply lacks email or contact instead of failing.
            preFill.put("email", emailid);
            preFill.put("contact", phone);

            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            // Catches JSONException from building the options as well as any exception from
            // opening Checkout, and reports the message in a toast.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {

            paymentseccuess(razorpayPaymentID);

            DialogInterface.OnClickListener onOkClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Only a positive button is added and the dialog is not cancelable, so the
                    // user must press OK to store the flag and leave this screen.
                    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                        try {
                            if (setplanDorllar == 12) {
                                // Stores "GotoPaid", the key loadPreferences reads into accStatus
                                // the next time this screen opens.
                                savePreferences("GotoPaid", "BASIC");
                            } else if (setplanDorllar == 2) {
                                savePreferences("GotoPaid", "BASIC");
                            } else {
                                savePreferences("GotoPaid", "BASIC");
                            }

                            Intent intent = new Intent(getBaseContext(), SlidemenuActivity.class);
                            // NEW_TASK with CLEAR_TASK clears the whole back stack, this screen
                            // included, so Back cannot return to the payment page.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            };


            android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(mContex);
            ad.setTitle("Payment Successfully");
            ad.setIcon(R.drawable.successpayment);
            ad.setCancelable(false);
            ad.setMessage("Thanks for payment ").setPositiveButton("OK", onOkClick).show();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            paymentDecline(response);

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    /**
     * Posts a successful checkout to the server. Integer division turns paise into whole rupees,
     * e.g. 9900 / 100 = 99 sent as "99", and any remainder is dropped (9950 would also give 99).
     * When offline nothing is sent and nothing is queued for later, and a new RestAdapter is built
     * on every call.
     */
    public void paymentseccuess(String payid) {

        try {
            if (isOnline()) {

                int planamt = setPlanamt / 100;
                String pamt = String.valueOf(planamt);
                String planD = String.valueOf(setplanDorllar);

                RestAdapter restAdapter;

                restAdapter = new RestAdapter.Builder().setEndpoint(appurl.getRetofiturl()).build();

                PaymentSuccess temp = restAdapter.create(PaymentSuccess.class);
                // success reads only the first line of the reply and discards it; failure has an
                // empty body, so a failed post leaves no trace on the device.
                temp.insertUser("UpgradeRazorPay", store, userid, planD, payid, pamt, new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            BufferedReader reader;

                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

                            reader.readLine();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same flow as paymentseccuess but posts "DeclinePayment" with the gateway label "RAZORPAY"
     * and the checkout's response text as the failure id, computing the rupee amount the same way.
     */
    public void paymentDecline(String response) {

        try {
            if (isOnline()) {

                int planamt = setPlanamt / 100;
                String pamt = String.valueOf(planamt);
                String failedid = response;
                String planD = String.valueOf(setplanDorllar);

                RestAdapter restAdapter;

                restAdapter = new RestAdapter.Builder().setEndpoint(appurl.getRetofiturl()).build();

                PaymentDecline temp = restAdapter.create(PaymentDecline.class);
                temp.insertUser("DeclinePayment", store, userid, planD, failedid, "RAZORPAY", pamt, new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            BufferedReader reader;

                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

                            reader.readLine();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null check must
     * come first; the device counts as online only when that network is both available and
     * connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }


    /**
     * Reads ids with null defaults, so store may be null when passed to getSettings; emailid and
     * phone stay null when the cursor has no rows. The cursor is closed here, after its values
     * have been read.
     */
    private void loadPreferences() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        store = sp.getString("storeid", null);
        userid = sp.getString("userid", null);
        currency = sp.getString("currency", null);

        Cursor bc = dbh.getSettings(store);

        if (bc.getCount() != 0) {
            emailid = bc.getString(bc.getColumnIndex("Email"));
            phone = bc.getString(bc.getColumnIndex("Phone"));
        }
        bc.close();

        accStatus = sp.getString("GotoPaid", null);

    }

    /**
     * commit writes synchronously, so the value is stored before the caller goes on to restart the
     * app.
     */
    private void savePreferences(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }


    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    private static final int REQUEST_CODE_PROFILE_SHARING = 3;


    /**
     * Posts "UpgradePaypal" with the amount passed in by the caller, sent as given, together with
     * the payment id; offline calls send nothing.
     */
    public void paypalsuccess(String payid, String amt) {

        try {
            if (isOnline()) {

                int planamt = setPlanamt / 100;
                String pamt = String.valueOf(planamt);
                String planD = String.valueOf(setplanDorllar);

                RestAdapter restAdapter;

                restAdapter = new RestAdapter.Builder().setEndpoint(appurl.getRetofiturl()).build();

                PaypalSuccess temp = restAdapter.create(PaypalSuccess.class);
                temp.insertUser("UpgradePaypal", store, userid, amt, payid, new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            BufferedReader reader;

                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

                            reader.readLine();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Posts "CancelPaypal" with the response text as the failure id and a fixed cancellation
     * message; like the others it sends nothing when offline.
     */
    public void paypalcencel(String response) {

        try {
            if (isOnline()) {

                int planamt = setPlanamt / 100;
                String failedid = response;

                RestAdapter restAdapter;

                restAdapter = new RestAdapter.Builder().setEndpoint(appurl.getRetofiturl()).build();

                PaypalCancel temp = restAdapter.create(PaypalCancel.class);
                temp.insertUser("CancelPaypal", store, userid, failedid, "Payment cancelled by paypal", new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            BufferedReader reader;

                            reader = new BufferedReader(new InputStreamReader(result.getBody().in()));

                            reader.readLine();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                    }
                });
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

}
