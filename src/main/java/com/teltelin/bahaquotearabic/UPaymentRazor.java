/*
 * Sells extra user seats for a store through the Razorpay checkout and reports the outcome to the
 * app's server. onCreate reads saved login preferences and the store's settings, fills the
 * quantity, card and expiry widgets, and reprices on every keystroke through amountpaid, which
 * keeps the total in paise in setPlanamt. The pay button fixes totQty and calls startPayment, and
 * Razorpay then calls onPaymentSuccess or onPaymentError, which post to the server through
 * paymentseccuess or paymentDecline. The "remain" intent extra decides whether the admin counts as
 * one extra seat and whether the admin details show. A static card-number Validator and two
 * AsyncTasks that post form fields to the user-list endpoint sit beside this flow.
 */
package com.teltelin.bahaquotearabic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.intclass.PaymentDecline;
import com.teltelin.intclass.UserRazorPayment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own click, spinner, touch and Razorpay result listener, so all of these callbacks
 * share the fields below.
 */
public class UPaymentRazor extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnTouchListener, com.razorpay.PaymentResultListener {
    Spinner spnqtysp, cardtype, exp_month, exp_year;
    DataBaseHandler dataBaseHandler;
    TextView edt_mail, edt_name , txt_adminadd,totalqty,
    totalprice,showprice;
    EditText edt_address, edt_namecard, edt_city, edt_state, edt_zipcode,edt_qty,
            edt_cvv, card_nmber;
    /**
     * store and userid come from loadPreferences and are sent with every server request, while
     * phone comes from the store settings row and prefills the checkout.
     */
    String storeemail, companyname, phone, weburl,
            street, city, state, country, zip, userid, store, pref_companyname, emailid, password, format, expdate, logintype, currency;
    LinearLayout firstinfo;
    String encodedString;
    Bitmap bitmap1;
    ProgressDialog proDialog;
    HttpClient httpClient;
    Button paymnt, home;
    ArrayAdapter dataAdapter3, dataAdapter4, dataAdapter5, dataAdapter6;
    String firsttime;
    /**
     * actailprice is the fixed unit price per seat. setPlanamt is the amount in paise handed to
     * Checkout, and it is also divided by 100 again when reporting to the server.
     */
    int actailprice,setPlanamt;
    /**
     * getQty and settotal are rewritten by amountpaid on each quantity change and hold the seat
     * count and the rupee total as strings.
     */
    String chkYear = "",getQty="",setCVV="",settotal = "";
    /**
     * Card holder fields sent by Task7. Nothing here assigns them, so they go out as empty
     * strings.
     */
    String nameonCard="",cardCity="",cardState="",cardZip="",cardAddress="";

    App_Url appurl = App_Url.getInstance();
    // two-digit expiry year codes for the year spinner
    String sec="16",thrd="17",frth="18",fif="19",sixth="20",sevn="21",eght="22",nine="23";
    /**
     * Two-digit year code and month text picked in the expiry spinners, filled by onItemSelected.
     */
    String setYear="",setMonth="";
    MyApp app = MyApp.getInstance();
    /**
     * Shared by Task7 and Task8 as the raw text of the last server response.
     */
    String result;
    Context context = this;
    String selecteCard="";

    /**
     * Seat count fixed at the moment the pay button is pressed; paymentseccuess parses it, so it
     * must be numeric by then.
     */
    String totQty = "";

    /**
     * Copied from the "remain" extra. The value "true" means no extra admin seat is added and the
     * admin details block is hidden.
     */
    String Remaining = "";

    String card_number = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation and the no-title feature are requested before super.onCreate and before any
        // setContentView, because window features cannot be requested once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so a failure leaves the screen partly wired
        // rather than closing the activity.
        try {
            // When there is no connection the payment layout is never inflated, so none of the
            // view fields below are assigned in that case.
            if (isOnline()) {
                // Preferences load first because store is needed by getSettings further down.
                loadPreferences();

                Remaining = getIntent().getStringExtra("remain");

                setContentView(R.layout.payment_userrazor);

                Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                dataBaseHandler = new DataBaseHandler(this);
                // open() returns the handler that is used from here on, so the reassignment keeps
                // the opened instance.
                dataBaseHandler = dataBaseHandler.open();

                edt_qty = (EditText)findViewById(R.id.edt_qty);
                showprice = (TextView)findViewById(R.id.showprice);
                firstinfo = (LinearLayout)findViewById(R.id.firstlayout);
                totalqty = (TextView)findViewById(R.id.totalqty);
                cardtype = (Spinner) findViewById(R.id.cardtype);
                exp_month = (Spinner) findViewById(R.id.exp_month);
                exp_year = (Spinner) findViewById(R.id.exp_year);
                totalprice  =  (TextView)findViewById(R.id.totqtyprice);
                edt_mail = (TextView) findViewById(R.id.edt_email);
                edt_name = (TextView) findViewById(R.id.edt_Name);
                txt_adminadd = (TextView) findViewById(R.id.txt_adminadd);
                edt_address = (EditText) findViewById(R.id.ed_address);
                edt_namecard = (EditText) findViewById(R.id.ed_nameoncard);
                edt_city = (EditText) findViewById(R.id.ed_city);
                edt_state = (EditText) findViewById(R.id.ed_state);
                edt_zipcode = (EditText) findViewById(R.id.ed_zipcode);
                edt_cvv = (EditText) findViewById(R.id.edt_cv);
                card_nmber = (EditText) findViewById(R.id.card_no);
                paymnt = (Button) findViewById(R.id.btn_paymt);
                paymnt.setOnClickListener(this);
                cardtype.setOnItemSelectedListener(this);
                exp_month.setOnItemSelectedListener(this);
                exp_year.setOnItemSelectedListener(this);

                // Fixed unit price of 99 per seat, shown as the currency symbol followed by "99
                // /month".
                actailprice = 99;
                String value = String.valueOf(actailprice);
                showprice.setText(getResources().getString(R.string.indian_curency)+value+" /month");

                getResources().getStringArray(R.array.P_Qty);
                String[] cardarray = getResources().getStringArray(R.array.P_Cards);
                String[] mnthExp = getResources().getStringArray(R.array.Exp_Month);
                String[] yrExp = getResources().getStringArray(R.array.Exp_Year);

                dataAdapter4 = new ArrayAdapter(UPaymentRazor.this, android.R.layout.simple_spinner_item, cardarray);
                dataAdapter5 = new ArrayAdapter(UPaymentRazor.this, android.R.layout.simple_spinner_item, mnthExp);
                dataAdapter6 = new ArrayAdapter(UPaymentRazor.this, android.R.layout.simple_spinner_item, yrExp);

                dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cardtype.setAdapter(dataAdapter4);
                dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                exp_month.setAdapter(dataAdapter5);
                dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                exp_year.setAdapter(dataAdapter6);

                // Store contact details are read from the cursor at the position getSettings
                // leaves it. When it has no rows, storeemail and companyname stay null and the
                // labels are set from those nulls.
                Cursor cursor = dataBaseHandler.getSettings(store);
                if (cursor.getCount() != 0) {
                    storeemail = cursor.getString(cursor.getColumnIndex("Email"));
                    companyname = cursor.getString(cursor.getColumnIndex("StoreName"));
                    phone = cursor.getString(cursor.getColumnIndex("Phone"));
                    weburl = cursor.getString(cursor.getColumnIndex("WebURL"));
                    street = cursor.getString(cursor.getColumnIndex("Street"));
                    city = cursor.getString(cursor.getColumnIndex("City"));
                    state = cursor.getString(cursor.getColumnIndex("State"));
                    country = cursor.getString(cursor.getColumnIndex("Country"));
                    zip = cursor.getString(cursor.getColumnIndex("Zipcode"));
                }
                edt_mail.setText(storeemail);
                edt_name.setText(companyname);

                // "true" hides the admin block and leaves the plain email and name, while any
                // other value shows the block with "Email: " and "Name: " labels.
                if (Remaining.equals("true")){
                    firstinfo.setVisibility(View.GONE);
                    txt_adminadd.setVisibility(View.GONE);
                }else {
                    firstinfo.setVisibility(View.VISIBLE);
                    txt_adminadd.setVisibility(View.VISIBLE);
                    edt_mail.setText("Email: "+storeemail);
                    edt_name.setText("Name: "+companyname);
                }

                // Reprices on every edit. An empty field shows zero in both labels but leaves
                // getQty, settotal and setPlanamt at their previous values.
                edt_qty.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        String qty = s.toString();
                        try {
                            if (qty.isEmpty() && qty.equals("")) {
                                totalprice.setText(getResources().getString(R.string.indian_curency)+"0");
                                totalqty.setText("0");
                            } else {
                                // Text that does not parse as an int, such as one past
                                // Integer.MAX_VALUE, throws NumberFormatException, which is
                                // printed while the totals stay as they were. Typing "3" calls
                                // amountpaid(3).
                                int q = Integer.parseInt(qty.toString());
                                amountpaid(q);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });


            } else {
                Toast.makeText(getApplicationContext(), R.string.Internetmsj, Toast.LENGTH_LONG).show();
                setContentView(R.layout.internet_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // The three spinners share this listener, so the id of the parent view tells which
        // selection is being stored.
        switch (parent.getId()) {

            case R.id.cardtype:
                selecteCard =  parent.getItemAtPosition(position).toString();
                break;

            case R.id.exp_month:
                setMonth = parent.getItemAtPosition(position).toString();
                break;

            // Turns the four-digit year label into its two-digit code, so "2020" becomes "20". A
            // label outside 2016 to 2023 and the placeholder leaves setYear unchanged or "----".
            case R.id.exp_year:
                String year = parent.getItemAtPosition(position).toString();
                if (year.equals("----")) {
                    setYear = "----";
                } else if (year.equals("2016")) {
                    setYear = sec;
                } else if (year.equals("2017")) {
                    setYear = thrd;
                } else if (year.equals("2018")) {
                    setYear = frth;
                } else if (year.equals("2019")) {
                    setYear = fif;
                } else if (year.equals("2020")) {
                    setYear = sixth;
                } else if (year.equals("2021")) {
                    setYear = sevn;
                } else if (year.equals("2022")) {
                    setYear = eght;
                } else if (year.equals("2023")) {
                    setYear = nine;
                }

                break;
        }
    }

    /**
     * Checks card numbers by the prefix and length rules of a series code, then by the Luhn
     * checksum.
     */
    public static class Validator {

        // Card series codes accepted by validate(String, byte)
        public final static byte Visa = 1, MasterCard = 2, AMEX = 3, DINERS_CLUB = 4, CARTE_BLANCHE = 5, Dicover = 6,
                ENROUTE = 7, JCB = 8;

        /**
         * Runs the series check first and the checksum only if that passes. An unknown series code
         * throws IllegalArgumentException rather than returning false.
         */
        public static boolean validate(String cardNumber, byte seriesType) {
            cardNumber = cardNumber.trim(); // remove the Whitespace from given Card number
            boolean isValid = true; //Take the boolean member for return as per condition
            switch (seriesType) { // Given Switch check validation using series Type
                case Validator.Visa:
                    // Visa allows 13 to 16 digits starting with 4.
                    if ((cardNumber.length() < 13 || cardNumber.length() > 16)
                            || (!cardNumber.startsWith("4"))) {
                        isValid = false;
                    }
                    break;
                case Validator.MasterCard:
                    // The length test comes first, so the two-digit substring is parsed only for
                    // 16-character input. A prefix from 51 to 55 passes, for example "53".
                    if ((cardNumber.length() != 16)
                            || (!(Integer.parseInt(cardNumber.substring(0, 2)) >= 51 && Integer
                            .parseInt(cardNumber.substring(0, 2)) <= 55))) {
                        isValid = false;

                    }
                    break;

                case Validator.AMEX:
                    // AMEX needs exactly 15 digits starting with 34 or 37.
                    if ((cardNumber.length() != 15)
                            || (!(cardNumber.startsWith("34") || cardNumber
                            .startsWith("37")))) {
                        isValid = false;
                    }

                    break;

                case Validator.DINERS_CLUB:
                case Validator.CARTE_BLANCHE:
                    // Diners Club and Carte Blanche share one rule: 14 digits with a prefix of 300
                    // to 305, 36 or 38. The length test comes first, so substring(0, 3) is only
                    // reached on 14-character input.
                    if ((cardNumber.length() != 14)
                            || !((Integer.parseInt(cardNumber.substring(0, 3)) >= 300
                            && Integer.parseInt(cardNumber.substring(0, 3)) <= 305)
                            || cardNumber.startsWith("36") || cardNumber
                            .startsWith("38"))) {
                        isValid = false;
                    }
                    break;

                case Validator.Dicover:
                    if ((cardNumber.length() != 16)
                            || (!cardNumber.startsWith("6011"))) {
                        isValid = false;
                    }
                    break;

                case Validator.ENROUTE:
                    if ((cardNumber.length() != 16)
                            || (!(cardNumber.startsWith("2014") || cardNumber
                            .startsWith("2149")))) {
                        isValid = false;
                    }

                    break;

                case Validator.JCB:
                    // JCB accepts two shapes: 16 digits starting with 3, or 15 digits starting
                    // with 2131 or 1800.
                    if (!((cardNumber.length() == 16 && cardNumber.startsWith("3"))
                            || (cardNumber.length() == 15 && (cardNumber.startsWith("2131")
                            || cardNumber.startsWith("1800"))))) {
                        isValid = false;
                    }
                    break;

                default:
                    throw new IllegalArgumentException();
            }
            //After check Series Type check the Value with Luhan Alogrithm
            if (isValid) {
                isValid = validate(cardNumber);
            }
            return isValid;
        }

        /**
         * Luhn check. Counting from the rightmost digit at i = 0, digits at even i are added as
         * they are and digits at odd i are doubled and reduced by sumDigits. "79927398713" gives
         * 42 + 28 = 70, which is divisible by 10, so it is valid. An empty string sums to 0 and
         * returns true.
         */
        public static boolean validate(String cardNumber) {
            int _cardNumberLength = cardNumber.length();
            boolean isOdd = true;
            int digit = 0;
            int sum = 0;
            for (int i = 0; i < cardNumber.length(); i++) {
                if (i % 2 == 0) {
                    // Indexing from the end lets the same position parity apply to numbers of any
                    // length.
                    digit = cardNumber.charAt(_cardNumberLength - i - 1) - '0';
                    sum += digit;
                } else {
                    digit = cardNumber.charAt(_cardNumberLength - i - 1) - '0';
                    sum += sumDigits(digit * 2);
                }
            }
            // Luhan Alogrithm Formula of Validation
            if (sum % 10 == 0)
                isOdd = true;
            else
                isOdd = false;

            return isOdd;
        }

        private static int sumDigits(int x) {
            // Adds the digits of a doubled digit, which is at most 18. For example 16 becomes 6 +
            // 1 = 7, and 8 stays 8.
            return x % 10 + x / 10;
        }

        public static final boolean isValidEmail(CharSequence target) {
            // Null or empty input returns false before the Android email pattern is tried.
            if (TextUtils.isEmpty(target)) {
                return false;
            } else {
                return Patterns.EMAIL_ADDRESS.matcher(target).matches();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the pay button is handled. A press while offline shows the internet message and
        // starts nothing.
        if (id == R.id.btn_paymt) {
            if (isOnline()){

                if (edt_qty.getText().toString().length()!=0){
                    // An empty field and "0" both show the same error on the field and in a toast.
                    if (!edt_qty.getText().toString().equals("0")){

                        String getQty = edt_qty.getText().toString();

                        // the admin account is counted as one extra user unless only remaining users are paid for
                        int ttlQty;
                        // Entering 3 gives totQty "3" when only remaining users are paid for, and
                        // "4" otherwise.
                        if (Remaining.equals("true")){
                            totQty = getQty;
                        }else{
                            ttlQty = Integer.parseInt(getQty) + 1;
                            totQty = String.valueOf(ttlQty);
                        }

                        // The charge uses setPlanamt as last computed by the text watcher, not a
                        // value computed from totQty here.
                        startPayment();

                    }else {
                        edt_qty.setError("Please Enter Quantity!");
                        Toast.makeText(getApplicationContext(), "Please Enter Quantity!", Toast.LENGTH_LONG).show();
                    }
                }else {
                    edt_qty.setError("Please Enter Quantity!");
                    Toast.makeText(getApplicationContext(), "Please Enter Quantity!", Toast.LENGTH_LONG).show();
                }

            }else {
                Toast.makeText(context, R.string.Internetmsj, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Works out the seat count and prices from the typed quantity. When Remaining is not "true",
     * one seat is added for the admin, so q = 4 from 3.
     */
    public void amountpaid(int q) {

        if (!Remaining.equals("true")) {
            Math.round(actailprice);
            q += 1;
        }

        // Updates the field getQty. The local of the same name in onClick is separate from it.
        getQty = String.valueOf(q);
        totalqty.setText(getQty);

        // With a unit price of 99, q = 4 gives dfg = 396 and setPlanamt = 39600.
        int dfg = Math.round(actailprice)*q;
        settotal = String.valueOf(dfg);
        // Razorpay expects the amount in paise
        setPlanamt = Integer.parseInt(settotal)*100;

        totalprice.setText(getResources().getString(R.string.indian_curency) + String.valueOf(dfg));
    }

    /**
     * Reads the login state saved in default shared preferences. Each missing key leaves its field
     * null.
     */
    private void loadPreferences() {
        SharedPreferences checked = PreferenceManager.getDefaultSharedPreferences(this);
        emailid = checked.getString("useremail", null);
        password = checked.getString("password", null);
        pref_companyname = checked.getString("company", null);
        store = checked.getString("storeid", null);
        userid = checked.getString("userid", null);
        format = checked.getString("format", null);
        logintype = checked.getString("logintype", null);
        expdate = checked.getString("expdate", null);
        currency = checked.getString("currency", null);
    }

    /**
     * Reprices from the quantity field's trimmed text through amountpaid.
     */
    public void ChkQty()
    {
        int cont = Integer.parseInt(edt_qty.getText().toString().trim());
        if (edt_qty.getText().toString().length() != 0) {
            amountpaid(cont);
        }
    }


    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as online only when an active network exists and reports both available and
        // connected.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touches are never consumed and the view keeps its normal handling.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar up arrow enabled in onCreate just finishes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a card purchase form with the "BuyUser" action. execute needs seven strings in this
     * order: amount, quantity, card type, card number, expiry month, expiry year and CVV.
     */
    class Task7 extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            // The dialog is kept in the shared proDialog field so the failure branches and
            // onPostExecute can dismiss it. It cannot be cancelled by back or an outside touch.
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.Payment);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");
            // The client is kept in a field so onPostExecute can shut down its connection manager
            // afterwards.
            httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(appurl.getUserlist());
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(12);
                nameValuePairs.add(new BasicNameValuePair("Action", "BuyUser"));
                nameValuePairs.add(new BasicNameValuePair("StoreID", store));
                nameValuePairs.add(new BasicNameValuePair("UserID", userid));
                nameValuePairs.add(new BasicNameValuePair("Amount", params[0]));
                nameValuePairs.add(new BasicNameValuePair("Qty", params[1]));
                nameValuePairs.add(new BasicNameValuePair("CCType", params[2]));
                nameValuePairs.add(new BasicNameValuePair("CCNo", params[3]));
                nameValuePairs.add(new BasicNameValuePair("ExpMonth", params[4]));
                nameValuePairs.add(new BasicNameValuePair("ExpYear", params[5]));
                nameValuePairs.add(new BasicNameValuePair("CVV", params[6]));
                nameValuePairs.add(new BasicNameValuePair("NameOnCard", nameonCard));
                nameValuePairs.add(new BasicNameValuePair("Address", cardAddress));
                nameValuePairs.add(new BasicNameValuePair("City", cardCity));
                nameValuePairs.add(new BasicNameValuePair("State", cardState));
                nameValuePairs.add(new BasicNameValuePair("Zip", cardZip));

                // Fields are sent form-encoded as UTF-8.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"utf-8"));

                HttpResponse response = httpClient.execute(httpPost);
                System.out.println(response);

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

                StringBuilder stringBuilder = new StringBuilder();

                String bufferedStrChunk = null;

                // Response lines are joined with newline endings into one string for JSON parsing.
                while((bufferedStrChunk = bufferedReader.readLine()) != null){

                    stringBuilder.append(bufferedStrChunk + "\n");
                }
                bufferedReader.close();
                result = stringBuilder.toString();
                System.out.println("cccccccc"+result);

            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                proDialog.dismiss();
                // cancel(true) makes AsyncTask call onCancelled rather than onPostExecute, so none
                // of the response branches run after a failure.
                cancel(true);
            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                proDialog.dismiss();
                cancel(true);

            } catch (IOException ioe) {
                ioe.printStackTrace();
                proDialog.dismiss();
                cancel(true);

            }
            catch (Exception ioe) {
                Log.e("", "Error connecting to Server "+ioe.toString());
                proDialog.dismiss();
                cancel(true);
            }
            // Returns the shared result field, which still holds an earlier response if this
            // request did not complete.
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            System.out.println("main"+result);
            proDialog.dismiss();

            try
            {
                JSONObject json = new JSONObject(result);
                // The server's "success" code is read as a string. 200 leads to the user editor,
                // and 0, -1 and -3 show the server's "msg" text.
                String jsonsuccess = json.getString("success");
                System.out.println(jsonsuccess);
                if (jsonsuccess.equals("200"))
                {
                    // After payment the user editor opens in insert mode with redirect set to
                    // "no", and this screen finishes.
                    Intent i = new Intent(getApplicationContext(),User_edit.class);
                    i.putExtra("addnew","insert");
                    i.putExtra("redirect","no");
                    startActivity(i);
                    finish();
                    httpClient.getConnectionManager().shutdown();
                    Toast.makeText(getApplicationContext(), "Payment Successfully", Toast.LENGTH_LONG).show();

                }
                else if (jsonsuccess.equals("0"))
                {
                    System.out.println("no");
                    String error = json.getString("msg");
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    httpClient.getConnectionManager().shutdown();
                }
                else if (jsonsuccess.equals("-1"))
                {
                    System.out.println("no");
                    String error = json.getString("msg");
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    httpClient.getConnectionManager().shutdown();

                }
                else if (jsonsuccess.equals("-3"))
                {
                    System.out.println("no");
                    String error = json.getString("msg");
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    httpClient.getConnectionManager().shutdown();

                }

            }
            catch (JSONException e) {
                // Unparsable response text dismisses the dialog again and shuts down the client.
                proDialog.dismiss();
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
            }
        }

    }

    /**
     * Asks the same endpoint for the "UserCurrentRate" of this store and user and updates the
     * price label.
     */
    class Task8 extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.Payment);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");
            httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(appurl.getUserlist());
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(12);
                nameValuePairs.add(new BasicNameValuePair("Action", "UserCurrentRate"));
                nameValuePairs.add(new BasicNameValuePair("StoreID", store));
                nameValuePairs.add(new BasicNameValuePair("UserID", userid));

                System.out.println(nameValuePairs);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"utf-8"));

                HttpResponse response = httpClient.execute(httpPost);
                System.out.println(response);

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

                StringBuilder stringBuilder = new StringBuilder();

                String bufferedStrChunk = null;

                while((bufferedStrChunk = bufferedReader.readLine()) != null){

                    stringBuilder.append(bufferedStrChunk + "\n");
                }
                bufferedReader.close();
                result = stringBuilder.toString();
                System.out.println("cccccccc"+result);

            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                proDialog.dismiss();
                cancel(true);

            } catch (IOException ioe) {
                ioe.printStackTrace();
                proDialog.dismiss();
                cancel(true);

            }
            catch (Exception ioe) {
                Log.e("", "Error connecting to Server "+ioe.toString());
                proDialog.dismiss();
                cancel(true);
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            System.out.println("main"+result);
            proDialog.dismiss();

            try
            {
                JSONObject json = new JSONObject(result);
                String jsonsuccess = json.getString("success");
                System.out.println(jsonsuccess);
                if (jsonsuccess.equals("200"))
                {
                    // On code 200 the label is rewritten from actailprice with a dollar prefix and
                    // "/Month". "Unit Price" is read from the reply.
                    double setval = json.getDouble("Unit Price");
                    int setprice = Math.round(actailprice);
                    String value = String.valueOf(setprice);
                  showprice.setText("$ "+value+" /Month");
                }
                else if (jsonsuccess.equals("0"))
                {
                    System.out.println("no");
                    httpClient.getConnectionManager().shutdown();
                }
                else if (jsonsuccess.equals("-1"))
                {
                    System.out.println("no");
                    httpClient.getConnectionManager().shutdown();
                }

            }
            catch (JSONException e) {
                proDialog.dismiss();
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
            }
        }

    }

    /**
     * Builds the checkout options and opens the Razorpay screen. The outcome arrives later through
     * onPaymentSuccess or onPaymentError, not as a return value.
     */
    public void startPayment() {


        final Checkout co = new Checkout();
        try {

            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Account Upgrade Charges");

            options.put("image", "https://rzp-mobile.s3.amazonaws.com/images/rzp.png");
            // Currency INR with amount setPlanamt in paise, so 39600 charges 396 rupees.
            options.put("currency", "INR");
            options.put("amount", setPlanamt);

            JSONObject prefill = new JSONObject();
            // The checkout form is prefilled with the email saved in preferences and the phone
            // number from the store settings row.
            prefill.put("email", emailid);
            prefill.put("contact", phone);

            options.put("prefill", prefill);
            // Any failure to build the options or open checkout is shown in a short toast with the
            // exception message.
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * The name of the function has to be
     * onPaymentSuccess
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {

            // The server report is sent asynchronously before the dialog is shown, so the dialog
            // does not wait for the server's reply.
            paymentseccuess(razorpayPaymentID);

            DialogInterface.OnClickListener OnClick=new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switch (which)
                    {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                Intent intentLogin = new Intent(UPaymentRazor.this.getBaseContext(), UserListNew.class);
                                // NEW_TASK with CLEAR_TASK starts the user list as a fresh task,
                                // which removes this screen from the back stack.
                                intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intentLogin);
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
            AlertDialog.Builder Msg=new AlertDialog.Builder(this);
            Msg.setTitle("Payment Successfully");
            Msg.setIcon(R.drawable.successpayment);
            // Not cancellable, so only OK leaves the dialog.
            Msg.setCancelable(false);
            Msg.setMessage("Thanks for payment ").setPositiveButton("OK",OnClick).show();

        } catch (Exception e) {

        }

    }

    /**
     * The name of the function has to be
     * onPaymentError
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */
    public void onPaymentError(int code, String response)
    {
        try {

            // Only the response text is passed on as the decline message, and the error code is
            // not used. Any exception is swallowed.
            paymentDecline(response);
        } catch (Exception e) {
        }
    }


    /**
     * Using Retrofit post Value to server
     * Reports a successful Razorpay payment for the purchased users
     */
    public void paymentseccuess(String id) {
        // Reports a successful payment. When offline, nothing is sent and no retry follows.
        try {

            if (isOnline()) {
                // setPlanamt 39600 becomes "396" in rupees. Integer division drops any paise.
                String valuePayStamp = String.valueOf(setPlanamt / 100);
                // totQty "4" gives "8". A non-numeric totQty throws NumberFormatException, which
                // the outer catch prints, and then nothing is sent.
                String valuePayInt  = String.valueOf(Integer.parseInt(totQty) * 2);

                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(appurl.getRetofiturl()).build();
                UserRazorPayment retrofitService = restAdapter.create(UserRazorPayment.class);

                // Arguments in order: action, store, user, doubled seat count, payment id, rupee
                // amount and seat count.
                retrofitService.insertUser("BuyUserRazorPay", store, userid, valuePayInt, id, valuePayStamp , totQty, new Callback<Response>() {

                    @Override
                    public void success(Response result, Response response) {
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    result.getBody().in()));
                            // Only the first line of the reply is read and then discarded. A
                            // failed request is ignored in failure.
                            String resp = reader.readLine();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Records a declined payment with the gateway's message, the type "RAZORPAY" and the rupee
     * amount of the attempted charge. When offline, nothing is sent.
     */
    public void paymentDecline(String msg) {
        try {
            if (isOnline()) {
                String valuePayStamp = String.valueOf(setPlanamt / 100);
                String typePayReq  = "RAZORPAY";
                // The count argument is sent as an empty string for a decline.
                String valuePayInt  = String.valueOf("");

                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(appurl.getRetofiturl()).build();
                PaymentDecline retrofitService = restAdapter.create(PaymentDecline.class);

                retrofitService.insertUser("DeclinePayment", store, userid, valuePayInt, msg, typePayReq, valuePayStamp , new Callback<Response>() {

                    @Override
                    public void success(Response result, Response response) {
                        try {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    result.getBody().in()));
                            // As in paymentseccuess, the first reply line is read and dropped, and
                            // failures are ignored.
                            String resp = reader.readLine();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
