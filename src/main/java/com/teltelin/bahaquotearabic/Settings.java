/*
 * Builds the settings screen: a list of options whose rows depend on the stored login type, where
 * each tap opens a dialog, starts another screen or runs a background task. Local settings live in
 * the database opened through dbh. Most changes are first posted to a server and written locally
 * only when the JSON reply carries success "200". All network tasks share the proDialog,
 * httpClient and result fields, so each task overwrites what the previous one left. Other options
 * copy the database file out, or write products, invoices and estimates to CSV files in a
 * bahaquote folder on external storage.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.util.Streams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import au.com.bytecode.opencsv.CSVWriter;

/**
 * Extends ListActivity, so the option rows come from setListAdapter and taps arrive in
 * onListItemClick. Toolbar and action bar support is added separately through an AppCompatDelegate
 * in onCreate.
 */
public class Settings extends ListActivity {
    /**
     * Progress spinner shared by every network task. Each onPreExecute assigns a new dialog to
     * this field, and every later dismiss acts on whichever dialog was assigned last, not
     * necessarily the one the same task showed.
     */
    ProgressDialog proDialog;
    /**
     * Replaced by a new DefaultHttpClient at the start of each doInBackground. The onPostExecute
     * handlers shut down its connection manager on some reply paths, which then acts on the client
     * of the most recent task.
     */
    HttpClient httpClient;
    /**
     * Response body shared by all tasks. A task whose request throws returns whatever an earlier
     * task left here, or null before any reply. Because such a task also calls cancel(true), its
     * onPostExecute does not run with that stale value.
     */
    String result;
    Context context = this;

    int imageCount = 0;
    SQLiteDatabase db = null;
    /**
     * Filled by loadPreferences from the default shared preferences. store is the StoreID sent
     * with every server request and the key for every dbh settings call. logintype chooses which
     * list onCreate builds. password is the value changepassword checks the old password against.
     */
    String userid, password, emailid, format, store, logintype, termsandcons;
    int firsttime;
    String expdate, logoimg = "", taxnm = "", taxamnt = "0.00";
    String imglogo;
    EditText authrizeTrastionKey, loginID;
    EditText paypalSelectionEditText, edt_razortxt;
    /**
     * curname starts as "$" and curval as "". changecurrency therefore runs its selection loops
     * even when no settings row is read. Task5 sends the previous curval (initially "") when no
     * CurValue row matches the chosen currency.
     */
    String newpass, currency, curname = "$", curval = "";
    /**
     * Scratch index shared by every spinner-matching loop. It is reset to 0 before each loop, so a
     * stored value that matches no entry selects the first one.
     */
    int selectedIndex;
    String user, username, usercode, dateformat, decimal, thoushand, place;
    String getDeviceNameModel = "";
    /**
     * Gateway values loaded by GetpaymentGateWay and edited in the paymentGatewaySetting dialogs.
     * AddPaymentGateWay posts all of them together with paymentGatewayID. Saving one gateway
     * therefore also resends the current values of the others.
     */
    String emailIDGateway, loginIDGateway, transctionKeyGateway, paymentGateway, paymentGatewayID, razor_txt, razorPayKeyid;
    Spinner currencynam, decimaltoken, thoushandtoken, placetoken, spinner, dfSpinner;
    String street, city, state, country, zip, email, taxnm2, taxnm3, storeemail, companyname, phone, weburl;
    ArrayAdapter<String> dataAdapter1, dataAdapter2, dataAdapter3, dataAdapter4, dataAdapter5;
    String dateFormat, changed_email, poitemeasurement, address;
    /**
     * Flags the two sales CSV exports use to blank the quote-level columns on every row after a
     * quote's first row. A repeated QuoteID sets them, and each is cleared once its column has
     * been blanked within that row.
     */
    boolean expInvCSV, expInvStatusCSV, expInvTotalCSV, expEstCSV, expInvgrandtotal, expInvCustomNm, expEstGrand;
    Bitmap bm;
    public static final int REQUEST_CODE = 13;
    AppCompatActivity AppCompatActivity;
    /**
     * Request code for the image picker started from the add-logo row. onActivityResult acts only
     * on this code with RESULT_OK.
     */
    private static final int SELECT_FILE = 1;
    /**
     * Kept as fields so the finally blocks in exportDatabase can close whichever of the two
     * streams was opened, including when a failure happens part way through the copy.
     */
    private FileInputStream fileInputStream = null;
    private FileOutputStream fileOutputStream = null;
    MyApp app = MyApp.getInstance();
    App_Url appurl = App_Url.getInstance();
    DataBaseHandler dbh;
    /**
     * Source path handed to dbh.importDatabase. It points into the public Downloads directory,
     * which is not the bahaquote folder that exportDatabase writes its copy to.
     */
    String dbPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/offlinedb.db/";
    /**
     * Outcome of the last import. It is set from dbh.importDatabase, or to false when that call
     * throws an IOException, and read immediately afterwards to pick the toast.
     */
    boolean flag = false;
    /**
     * True once checkLisPaid has built its list without throwing. onListItemClick then only prints
     * checkPaid's exceptions instead of retrying the tap with checkBasic.
     */
    boolean paidList = false;
    /**
     * Set true when the signature download starts. Either signature task sets it back to false
     * when the server replies "200".
     */
    boolean customerSignatureStatus = false;
    RadioButton radio1, radio2, radio3, radio4;
    /**
     * Spinner index captured in onItemSelected and read when save is tapped, so CustoerSignature
     * receives the latest selection.
     */
    int positions;
    /**
     * Built with this activity as a field initializer. Used to check and request external-storage
     * permission before the database export and the logo pick, in both checkPaid and checkBasic.
     */
    MarshMallowPermission marshMallowPermission = new MarshMallowPermission(Settings.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ListActivity has no AppCompat support of its own, so a delegate supplies the
        // toolbar-based action bar. The callback returns null from
        // onWindowStartingSupportActionMode, which leaves action modes to the default handling.
        AppCompatDelegate mDelegate = AppCompatDelegate.create(Settings.this, new AppCompatCallback() {
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {

            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {

            }

            @Nullable
            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }
        });
        mDelegate.onCreate(savedInstanceState);
        // The content must be set through the delegate so that the toolbar found below lives
        // inside the delegate's decor and can become its action bar.
        mDelegate.setContentView(R.layout.settings);
        dbh = new DataBaseHandler(Settings.this);
        // open() returns the handler to keep. dbh must be open before any dialog or task here
        // calls it, and importDatabase replaces it with a newly opened one.
        dbh = dbh.open();
        // Must run before the list is built, because checkLisPaid reads logintype, and most later
        // actions send store, userid or emailid.
        loadPreferences();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        mDelegate.setSupportActionBar(toolbar);
        mDelegate.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDelegate.getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDelegate.setTitle("");
        ImageButton helpsetting = (ImageButton) findViewById(R.id.helpsetting);
        // Opens the user manual with Type "Settings"; the gateway picker uses the same screen with
        // its own Type value.
        helpsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), UserManual.class);
                intent.putExtra("Type", "Settings");
                startActivity(intent);
            }
        });

        int[] images = new int[]{
                R.drawable.saboutus,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher,
                R.drawable.ic_launcher};

        // checkLisPaid calls equals on logintype, so it throws a NullPointerException when no
        // logintype preference is stored. That case, or any other exception, builds the basic list
        // instead and leaves paidList false.
        try {
            checkLisPaid();
            paidList = true;
        } catch (Exception e) {
            checkLisBsic();
        }
    }


    /**
     * Positions mean different things per list. checkPaid maps the 22-row admin list or the 2-row
     * user list, while checkBasic maps the 13-row basic list.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);

        // With the basic list, which is built when logintype is null, checkPaid throws at its
        // first line before doing anything. That routes the tap to checkBasic. With a paid list,
        // an exception from an action is only printed.
        try {
            checkPaid(position);
        } catch (Exception e) {
            if (paidList) {
                e.printStackTrace();
            } else {
                checkBasic(position);
            }
        }


    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
     * screen; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True only when an active network exists and is both available and connected. With no active
     * network, getActiveNetworkInfo returns null and the first test ends the chain before any call
     * on it.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Asks for confirmation, then replaces the local database with the file at dbPath and reopens
     * the handler whatever the outcome.
     */
    private void importDatabase() {
        final Dialog dialogoption = new Dialog(context);
        dialogoption.setContentView(R.layout.import_data_dialog);
        dialogoption.setTitle(getResources().getString(R.string.importdatabase));
        Button done = (Button) dialogoption.findViewById(R.id.done);
        Button cancel = (Button) dialogoption.findViewById(R.id.cancel);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
                try {
                    // A thrown IOException counts as a failed import, exactly like a false return,
                    // and both lead to the please-try-again toast.
                    flag = dbh.importDatabase(dbPath);


                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    flag = false;
                }
                // The import closes the database first, whether or not it succeeds.
                dbh = new DataBaseHandler(context);
                dbh = dbh.open();
                System.out.println("flag :" + flag);
                if (flag) {
                    System.out.println("flag 123:" + flag);
                    Toast.makeText(context, R.string.importsuccess, Toast.LENGTH_LONG).show();
                    onResume();

                } else {
                    Toast.makeText(context, R.string.pleasetryagain, Toast.LENGTH_LONG).show();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
            }
        });


        dialogoption.show();
    }

    /**
     * Shows the store's profile fields from the local settings row and writes edits back through
     * UpdateEdProfile. Nothing is sent to the server, and the e-mail address is only displayed, in
     * a TextView rather than an EditText.
     */
    public void accountprofile() {

        try {

            final Dialog dialogoption = new Dialog(Settings.this);
            dialogoption.setContentView(R.layout.profile_update_dialog);
            dialogoption.setTitle(getResources().getString(R.string.accountProfile));


            final TextView view = (TextView) dialogoption.findViewById(R.id.email);
            final EditText compnam = (EditText) dialogoption.findViewById(R.id.compony_name);
            final EditText phoneno = (EditText) dialogoption.findViewById(R.id.phone_no);
            final EditText webu = (EditText) dialogoption.findViewById(R.id.web_url);
            final EditText streetnam = (EditText) dialogoption.findViewById(R.id.street);
            final EditText citynam = (EditText) dialogoption.findViewById(R.id.city);
            final EditText statenam = (EditText) dialogoption.findViewById(R.id.state);
            final EditText countrynam = (EditText) dialogoption.findViewById(R.id.country);
            final EditText zipnam = (EditText) dialogoption.findViewById(R.id.zipcode);

            // getString is called without moving the cursor, so getSettings is relied on to return
            // a cursor already on its row. With zero rows the fields keep their current values;
            // companyname, for example, then still holds the preference value.
            Cursor setcheck = dbh.getSettings(store);

            if (setcheck.getCount() != 0) {

                storeemail = setcheck.getString(setcheck.getColumnIndex("Email"));
                companyname = setcheck.getString(setcheck.getColumnIndex("StoreName"));
                phone = setcheck.getString(setcheck.getColumnIndex("Phone"));
                weburl = setcheck.getString(setcheck.getColumnIndex("WebURL"));
                street = setcheck.getString(setcheck.getColumnIndex("Street"));
                city = setcheck.getString(setcheck.getColumnIndex("City"));
                state = setcheck.getString(setcheck.getColumnIndex("State"));
                country = setcheck.getString(setcheck.getColumnIndex("Country"));
                zip = setcheck.getString(setcheck.getColumnIndex("Zipcode"));
            }
            setcheck.close();
            System.out.println("storeemail :" + storeemail);
            view.setText(storeemail);
            compnam.setText(companyname);
            phoneno.setText(phone);
            webu.setText(weburl);
            streetnam.setText(street);
            citynam.setText(city);
            statenam.setText(state);
            countrynam.setText(country);
            zipnam.setText(zip);

            Button done = (Button) dialogoption.findViewById(R.id.doneprofileedit);
            Button cancel = (Button) dialogoption.findViewById(R.id.cancelprofileedit);

            done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Values are trimmed before saving. The fields are overwritten even if
                    // UpdateEdProfile returns false, because its result is only printed.
                    companyname = compnam.getText().toString().trim();
                    phone = phoneno.getText().toString().trim();
                    weburl = webu.getText().toString().trim();
                    street = streetnam.getText().toString().trim();
                    city = citynam.getText().toString().trim();
                    state = statenam.getText().toString().trim();
                    country = countrynam.getText().toString().trim();
                    zip = zipnam.getText().toString().trim();

                    Boolean upResult = dbh.UpdateEdProfile(store, companyname, phone, weburl, street, city, state, country, zip);
                    System.out.println("result :" + upResult);
                    dialogoption.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialogoption.dismiss();

                }
            });
            dialogoption.show();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Validates the entries locally, then sends the change to the server through Task6. The local
     * row and the saved preference change only when the server answers "200".
     */
    public void changepassword() {

        final Dialog dialogoption = new Dialog(Settings.this);
        dialogoption.setContentView(R.layout.password);
        dialogoption.setTitle(R.string.changepassword);
        final EditText oldpass = (EditText) dialogoption.findViewById(R.id.old_password);
        // This local EditText hides the String field of the same name inside this method. Task6
        // later sets the field from its second parameter.
        final EditText newpass = (EditText) dialogoption.findViewById(R.id.new_password);
        final EditText confirmpass = (EditText) dialogoption.findViewById(R.id.confirm_password);
        Button done = (Button) dialogoption.findViewById(R.id.donetaxedit);

        Button cancel = (Button) dialogoption.findViewById(R.id.canceltaxedit);

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The old password is compared with the value loaded from preferences, or with the
                // one Task6 stored after an earlier change in this session, before any network
                // call is made.
                if (password.equals(oldpass.getText().toString())) {

                    if (confirmpass.getText().toString().equals(newpass.getText().toString())) {
                        // Testing only the confirmation for emptiness is enough, because at this
                        // point it already equals the new password.
                        if (confirmpass.getText().toString().equals("")) {

                            Toast.makeText(getApplicationContext(), R.string.plzenterpassword, Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog closes before the online check, so an attempt made while
                            // offline discards the typed values.
                            dialogoption.dismiss();

                            if (isOnline()) {
                                new Task6().execute(oldpass.getText().toString(), newpass.getText().toString());
                            } else if (!isOnline()) {
                                Toast.makeText(getApplicationContext(), R.string.Internetmsj, Toast.LENGTH_SHORT).show();

                            }
                        }


                    } else {
                        Toast.makeText(getApplicationContext(), R.string.passworddoesntmatch, Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(getApplicationContext(), R.string.correctoldpassword, Toast.LENGTH_SHORT).show();

                }

            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogoption.dismiss();
            }
        });
        dialogoption.show();


    }

    /**
     * Validates the new address with emailValidator and sends it through Task7, which logs the
     * user out when the server accepts it. An invalid address keeps the dialog open.
     */
    public void changeemailid() {

        final Dialog dialogoption = new Dialog(Settings.this);
        dialogoption.setContentView(R.layout.update_email);
        dialogoption.setTitle(getResources().getString(R.string.changemailid));


        final EditText change_id = (EditText) dialogoption.findViewById(R.id.update_email_id);
        Button done = (Button) dialogoption.findViewById(R.id.donetaxedit);

        Button cancel = (Button) dialogoption.findViewById(R.id.canceltaxedit);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (emailValidator(change_id.getText().toString())) {
                    dialogoption.dismiss();
                    if (isOnline()) {

                        new Task7().execute(change_id.getText().toString());

                    } else if (!isOnline()) {

                        Toast.makeText(getApplicationContext(), R.string.Internetmsj, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "invalid email id", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogoption.dismiss();
            }
        });
        dialogoption.show();
    }

    public static boolean emailValidator(final String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Finishes this screen, sets the logout flag on the app instance, and restarts MainActivity
     * with the extra logout "1". NEW_TASK together with CLEAR_TASK removes the existing back
     * stack, so pressing back cannot return here.
     */
    public void logout() {

        Toast.makeText(getApplicationContext(), R.string.Loggingout, Toast.LENGTH_LONG).show();

        finish();
        app.setLogout("1");

        Intent nextScreen = new Intent(context, MainActivity.class);
        nextScreen.putExtra("logout", "1");
        nextScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(nextScreen);


    }


    /**
     * Loads the stored currency, decimal, thousand and place tokens into four spinners. On done it
     * sends them through Task5, which writes them locally only after a "200" reply.
     */
    public void changecurrency() {

        final Dialog dialogoption = new Dialog(Settings.this);
        dialogoption.setContentView(R.layout.currency_edit_dialog);
        dialogoption.setTitle(getResources().getString(R.string.Currency));

        currencynam = (Spinner) dialogoption.findViewById(R.id.Criteriaspinner);
        decimaltoken = (Spinner) dialogoption.findViewById(R.id.Criteriaspinner1);
        thoushandtoken = (Spinner) dialogoption.findViewById(R.id.Criteriaspinner2);
        placetoken = (Spinner) dialogoption.findViewById(R.id.Criteriaspinner3);

        // The currency spinner shows currency_icons, but the stored CurName is matched against
        // currency_values. The two arrays are therefore read as parallel: a match at index i
        // selects icon i.
        String[] iconvalues = getResources().getStringArray(R.array.currency_icons);
        String[] currencyvalues = getResources().getStringArray(R.array.currency_values);
        String[] dtokenvalues = getResources().getStringArray(R.array.decimal_token);
        String[] ttokenvalues = getResources().getStringArray(R.array.thoushand_token);
        String[] placetokenvalues = getResources().getStringArray(R.array.place_token);


        dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, iconvalues);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dtokenvalues);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ttokenvalues);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, placetokenvalues);
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        currencynam.setAdapter(dataAdapter1);
        decimaltoken.setAdapter(dataAdapter2);
        thoushandtoken.setAdapter(dataAdapter3);
        placetoken.setAdapter(dataAdapter4);


        // Read without moving the cursor, as in accountprofile. With no settings row, the token
        // fields keep their current values.
        Cursor setcheck = dbh.getSettings(store);

        if (setcheck.getCount() != 0) {

            curname = setcheck.getString(setcheck.getColumnIndex("CurName"));
            decimal = setcheck.getString(setcheck.getColumnIndex("DecimalToken"));
            thoushand = setcheck.getString(setcheck.getColumnIndex("ThousandToken"));
            place = setcheck.getString(setcheck.getColumnIndex("PlaceToken"));
            System.out.println("thoushand 123:" + thoushand);
            // A blank stored thousand token is swapped for the "[space]" entry so it can be
            // matched in thoushand_token. Done maps "[space]" back to "". For example, a stored "
            // " is shown as "[space]" and saved again as "".
            if (thoushand.trim().isEmpty()) {
                thoushand = "[space]";
                System.out.println("thoushand 12345:" + thoushand);
            }
        }
        setcheck.close();

        // Each loop below looks for its stored value and keeps index 0 when none matches. The
        // whole block is skipped only when curname is empty.
        if (!curname.equals("")) {
            selectedIndex = 0;
            for (int i = 0; i < currencyvalues.length; i++) {
                if (currencyvalues[i].equals(curname)) {
                    System.out.println("d=" + currencyvalues[i]);
                    selectedIndex = i;
                    break;
                }
            }

            currencynam.setSelection(selectedIndex, true);

            selectedIndex = 0;
            for (int i = 0; i < dtokenvalues.length; i++) {
                if (dtokenvalues[i].equals(decimal)) {
                    System.out.println("d=" + dtokenvalues[i]);
                    selectedIndex = i;
                    break;
                }
            }

            decimaltoken.setSelection(selectedIndex, true);

            selectedIndex = 0;
            for (int i = 0; i < ttokenvalues.length; i++) {
                if (ttokenvalues[i].equals(thoushand)) {
                    System.out.println("d=" + ttokenvalues[i]);
                    selectedIndex = i;
                    break;
                }
            }

            thoushandtoken.setSelection(selectedIndex, true);


            selectedIndex = 0;
            for (int i = 0; i < placetokenvalues.length; i++) {
                if (placetokenvalues[i].equals(place)) {
                    System.out.println("d=" + placetokenvalues[i]);
                    selectedIndex = i;
                    break;
                }
            }

            placetoken.setSelection(selectedIndex, true);


        }


        Button done = (Button) dialogoption.findViewById(R.id.donecurrencyedit);
        Button cancel = (Button) dialogoption.findViewById(R.id.cancelcurrencyedit);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected item is a currency_icons entry and serves as the key for
                // getCurrencyValue. If no row matches, curval keeps its previous value, and that
                // is what Task5 sends.
                curname = currencynam.getSelectedItem().toString();
                System.out.println("curname =" + curname);
                Cursor curvals = dbh.getCurrencyValue(curname);
                if (curvals.getCount() != 0) {
                    curval = curvals.getString(curvals.getColumnIndex("CurValue"));
                }
                curvals.close();
                // The decimal and thousand tokens are trimmed, while the place token is sent
                // exactly as shown in its spinner.
                decimal = decimaltoken.getSelectedItem().toString().trim();
                thoushand = thoushandtoken.getSelectedItem().toString().trim();
                if (thoushand.equals("[space]")) {
                    thoushand = "";
                }
                place = placetoken.getSelectedItem().toString();

                if (isOnline()) {
                    new Task5().execute(curval, decimal, thoushand, place);

                } else if (!isOnline()) {
                    Toast.makeText(getApplicationContext(), R.string.Internetmsj, Toast.LENGTH_SHORT).show();


                }

                // The dialog closes whether the request started or the offline toast was shown.
                dialogoption.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
            }
        });

        dialogoption.show();


    }

    /**
     * Preselects the stored DateFormat in a spinner of R.array.dateformat entries and posts the
     * chosen format with SetDateFormat. The local settings row changes only on a "200" reply.
     */
    public void changeDateFormat() {
        try {

            final Dialog dialogoption = new Dialog(Settings.this);
            dialogoption.setContentView(R.layout.changedate);

            dialogoption.setTitle(R.string.changedateformat);

            dfSpinner = (Spinner) dialogoption.findViewById(R.id.dateformat);
            String[] datevalues = getResources().getStringArray(R.array.dateformat);

            dataAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, datevalues);
            dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            dfSpinner.setAdapter(dataAdapter5);

            Cursor setcheck = dbh.getSettings(store);

            if (setcheck.getCount() != 0) {
                dateFormat = setcheck.getString(setcheck.getColumnIndex("DateFormat"));
            }
            setcheck.close();


            // A stored format that is not in the array, or a null one, leaves the first entry
            // selected.
            selectedIndex = 0;
            for (int i = 0; i < datevalues.length; i++) {
                if (datevalues[i].equals(dateFormat)) {
                    System.out.println("d=" + datevalues[i]);
                    selectedIndex = i;
                    break;
                }
            }

            dfSpinner.setSelection(selectedIndex, true);


            Button save = (Button) dialogoption.findViewById(R.id.datesave);
            Button cancel = (Button) dialogoption.findViewById(R.id.datecancel);

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored in the field because SetDateFormat.onPostExecute writes this field,
                    // not its parameter, to the local row.
                    dateFormat = dfSpinner.getSelectedItem().toString();
                    if (isOnline()) {

                        new SetDateFormat().execute(dateFormat);

                    } else {

                        Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();

                    }


                    dialogoption.dismiss();


                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogoption.dismiss();
                }
            });

            dialogoption.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the gateway picker with the radio for paymentGatewayID ("1", "2", "3" or "0") checked.
     * Each radio opens a second dialog for that gateway's details, and every save sets
     * paymentGatewayID and starts AddPaymentGateWay. GetpaymentGateWay calls this once per
     * returned row.
     */
    public void paymentGatewaySetting() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.payment_gateway_setup);
        dialog.show();

        Button ok = (Button) dialog.findViewById(R.id.paypal_selected);
        Button OK1 = (Button) dialog.findViewById(R.id.authorize_net_select);
        Button none = (Button) dialog.findViewById(R.id.payment_gateway_notselected);
        Button razor_payment = (Button) dialog.findViewById(R.id.razorPayKey);
        ImageButton helpSetting = (ImageButton) dialog.findViewById(R.id.helpcustom);
        helpSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), UserManual.class);
                intent.putExtra("Type", "Select Payment Gateway");
                startActivity(intent);
            }
        });

        radio1 = (RadioButton) dialog.findViewById(R.id.rdbtn1);
        radio2 = (RadioButton) dialog.findViewById(R.id.rdbtn2);
        radio3 = (RadioButton) dialog.findViewById(R.id.rdbtn3);
        radio4 = (RadioButton) dialog.findViewById(R.id.rdbtn4);

        // Null, or an ID other than these four, leaves all four radios unchecked.
        if (paymentGatewayID != null) {
            if (paymentGatewayID.equalsIgnoreCase("1")) {
                radio1.setChecked(true);
            } else if (paymentGatewayID.equalsIgnoreCase("2")) {
                radio2.setChecked(true);
            } else if (paymentGatewayID.equalsIgnoreCase("0")) {
                radio4.setChecked(true);
            } else if (paymentGatewayID.equalsIgnoreCase("3")) {
                radio3.setChecked(true);
            }
        }


        // Each radio handler unchecks the other three itself, so exactly one stays checked after
        // any tap.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio1.setChecked(true);


                final Dialog dialog1 = new Dialog(context);
                dialog1.setContentView(R.layout.paypalselection);
                dialog1.setTitle(R.string.paypal);
                paypalSelectionEditText = (EditText) dialog1.findViewById(R.id.paypalselection);
                Button savePayPal = (Button) dialog1.findViewById(R.id.savepaypalmail);
                Button cancelButton = (Button) dialog1.findViewById(R.id.cancelpaypalemail);
                // Reading the box right after setText stores what it shows. A null emailIDGateway
                // therefore becomes "" before anything is sent.
                paypalSelectionEditText.setText(emailIDGateway);
                emailIDGateway = paypalSelectionEditText.getText().toString();
                savePayPal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Both checks use the trimmed text, but the address that is stored and
                        // sent is the untrimmed text.
                        if (!paypalSelectionEditText.getText().toString().trim().isEmpty()) {
                            if (isValidEmail(paypalSelectionEditText.getText().toString().trim())) {
                                emailIDGateway = paypalSelectionEditText.getText().toString();
                                Toast.makeText(context, (context.getString(R.string.Emailid) + paypalSelectionEditText.getText().toString()), Toast.LENGTH_SHORT).show();
                                paymentGatewayID = "1";
                                // AddPaymentGateWay reads every value it posts from the fields, so
                                // the ID and address must be set before this call.
                                new AddPaymentGateWay().execute("abc");
                                dialog.dismiss();
                                dialog1.dismiss();
                            } else {

                                Toast.makeText(context, (context.getString(R.string.validemail)), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, (context.getString(R.string.Mandatorymsj)), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                // Cancel closes both dialogs without touching paymentGatewayID, so the gateway
                // saved earlier stays in effect.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, (context.getString(R.string.cancel)), Toast.LENGTH_SHORT).show();

                        dialog1.dismiss();
                        dialog.dismiss();
                    }
                });


                dialog1.show();
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                radio2.setChecked(true);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio1.setChecked(false);

                final Dialog dialog1 = new Dialog(context);
                dialog1.setContentView(R.layout.authorize_net_payment);
                dialog1.setTitle(R.string.authorizenet);
                authrizeTrastionKey = (EditText) dialog1.findViewById(R.id.authorize_transactionkey);
                loginID = (EditText) dialog1.findViewById(R.id.authrize_login_id);
                loginID.setText(loginIDGateway);
                authrizeTrastionKey.setText(transctionKeyGateway);
                Button save = (Button) dialog1.findViewById(R.id.saveauthorize_net);
                Button cancel = (Button) dialog1.findViewById(R.id.cancelauthorize);
                // As with the e-mail box, reading back right after setText turns null login and
                // key values into "".
                loginIDGateway = loginID.getText().toString();
                transctionKeyGateway = authrizeTrastionKey.getText().toString();

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The transaction key is tested untrimmed and the login ID trimmed; both
                        // are stored untrimmed.
                        if (!authrizeTrastionKey.getText().toString().isEmpty() && !loginID.getText().toString().trim().isEmpty()) {

                            Toast.makeText(context, (context.getString(R.string.authokey) + authrizeTrastionKey.getText().toString() + context.getString(R.string.loginid) + loginID.getText().toString()), Toast.LENGTH_SHORT).show();
                            loginIDGateway = loginID.getText().toString();
                            transctionKeyGateway = authrizeTrastionKey.getText().toString();
                            paymentGatewayID = "2";
                            new AddPaymentGateWay().execute("abc");
                            dialog.dismiss();
                            dialog1.dismiss();
                        } else {
                            Toast.makeText(context, (context.getString(R.string.Mandatorymsj)), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, (context.getString(R.string.cancel)), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }
        });


        // Gateway "3" needs one key. razorPayKeyid only prefills the box, while razor_txt is what
        // AddPaymentGateWay sends as RazorPayKey.
        radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    radio2.setChecked(false);
                    radio3.setChecked(true);
                    radio4.setChecked(false);
                    radio1.setChecked(false);


                    final Dialog dialog1 = new Dialog(context);
                    dialog1.setContentView(R.layout.razorpay_layout);
                    dialog1.setTitle(R.string.paypal);
                    edt_razortxt = (EditText) dialog1.findViewById(R.id.edt_razor);
                    Button savepaypal = (Button) dialog1.findViewById(R.id.savepaypalmail);
                    Button cancelbutton = (Button) dialog1.findViewById(R.id.cancelpaypalemail);
                    edt_razortxt.setText(razorPayKeyid);
                    razor_txt = edt_razortxt.getText().toString();
                    savepaypal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            if (!edt_razortxt.getText().toString().trim().isEmpty()) {
                                razor_txt = edt_razortxt.getText().toString();
                                paymentGatewayID = "3";
                                new AddPaymentGateWay().execute("abc");
                                dialog.dismiss();
                                dialog1.dismiss();
                            } else {
                                Toast.makeText(context, (context.getString(R.string.Mandatorymsj)), Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    cancelbutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(getApplicationContext(), (getResources().getString(R.string.cancel)), Toast.LENGTH_SHORT).show();

                            dialog1.dismiss();
                            dialog.dismiss();
                        }
                    });


                    dialog1.show();
                }
            }
        });


        // Choosing none still posts to the server, with ID "0", and leaves the other gateway
        // fields as they were.
        radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(true);
                radio1.setChecked(false);


                final Dialog dialognogateway = new Dialog(context);
                dialognogateway.setContentView(R.layout.nogatewayselect);
                dialognogateway.setTitle(R.string.none);
                Button savenoGateway = (Button) dialognogateway.findViewById(R.id.savenopayment);
                Button cancelnogateway = (Button) dialognogateway.findViewById(R.id.cancelpayment);
                savenoGateway.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialognogateway.dismiss();
                        Toast.makeText(context, (context.getString(R.string.nogatewayselected)), Toast.LENGTH_SHORT).show();
                        paymentGatewayID = "0";
                        new AddPaymentGateWay().execute("abc");
                    }

                });
                cancelnogateway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialognogateway.dismiss();
                        dialog.dismiss();
                    }
                });
                dialognogateway.show();
            }
        });
    }

    /**
     * Shows a spinner whose rows 0 and 1 stand for the customer-signature flag.
     * CustomerSignatureDownload preselects the row from the server, and save sends the chosen row
     * through CustoerSignature.
     */
    public void changeCustomerSignature() {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.customer_signature);
        spinner = (Spinner) dialog.findViewById(R.id.viewSpin);
        dialog.setTitle(getResources().getString(R.string.setcustomersignater));
        final Button save = (Button) dialog.findViewById(R.id.done);
        final Button cancel = (Button) dialog.findViewById(R.id.cancel);

        // When offline, the dialog still opens but nothing is loaded, and the buttons never get
        // listeners.
        if (isOnline()) {

            CustomerSignatureDownload customerSignatureDownload = new CustomerSignatureDownload();
            customerSignatureDownload.execute();
            customerSignatureStatus = true;


        } else {
            Toast.makeText(this, getResources().getString(R.string.Internetmsj), Toast.LENGTH_SHORT).show();
        }


        // Save and cancel get their listeners only here, after the spinner reports a selection
        // while online. Before that, or when offline, tapping either button does nothing.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                positions = i;
                if (isOnline()) {
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // positions is read at tap time, so the most recent selection is the
                            // one sent.
                            dialog.dismiss();
                            new CustoerSignature().execute(positions);

                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        dialog.show();
    }

    /**
     * After confirmation, and only when online, ClearDatabase asks the server to delete the store
     * and then empties the local tables.
     */
    public void cleardata() {

        final Dialog dialogoption = new Dialog(context);
        dialogoption.setContentView(R.layout.clear_data_dialog);
        dialogoption.setTitle(getResources().getString(R.string.cleardata));
        Button done = (Button) dialogoption.findViewById(R.id.done);
        Button cancel = (Button) dialogoption.findViewById(R.id.cancel);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
                if (isOnline()) {
                    new ClearDatabase().execute();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
            }
        });
        dialogoption.show();
    }

    /**
     * Edits the TndD text of the local settings row. The change is saved only through
     * UpdateTermsandCondition, with no server call.
     */
    public void termsandcondition() {

        try {
            final Dialog dialogoption = new Dialog(Settings.this);
            dialogoption.setContentView(R.layout.termsandcondition);
            dialogoption.setTitle(R.string.TermsandConditions);
            final EditText termsandconitions = (EditText) dialogoption.findViewById(R.id.termsandconditions);
            Cursor setcheck = dbh.getSettings(store);

            if (setcheck.getCount() != 0) {
                // Read without moving the cursor, as in the other settings dialogs. With no row,
                // the box shows the previous termsandcons value.
                termsandcons = setcheck.getString(setcheck.getColumnIndex("TndD"));
            }
            setcheck.close();
            termsandconitions.setText(termsandcons);

            Button done = (Button) dialogoption.findViewById(R.id.doneconsedit);

            Button cancel = (Button) dialogoption.findViewById(R.id.cancelconsedit);

            done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    termsandcons = termsandconitions.getText().toString().trim();

                    try {
                        Boolean upResult = dbh.UpdateTermsandCondition(store, termsandcons);
                        System.out.println("result :" + upResult);

                        // If the update throws, the dialog stays open so the text can be saved
                        // again.
                        dialogoption.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialogoption.dismiss();
                }
            });
            dialogoption.show();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Confirmation step before ExportDatabaseCSVTask writes products.csv. The task shows its own
     * progress dialog and result toast.
     */
    private void exportProCSV() {


        final Dialog dialogoption = new Dialog(context);
        dialogoption.setContentView(R.layout.export_product_csv);
        dialogoption.setTitle(getResources().getString(R.string.exportproduct));
        Button done = (Button) dialogoption.findViewById(R.id.done);
        Button cancel = (Button) dialogoption.findViewById(R.id.cancel);


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
                try {
                    new ExportDatabaseCSVTask().execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
            }
        });
        dialogoption.show();


    }


    /**
     * Confirmation step before ExportexportCSVTask writes Invoices.csv into the bahaquote folder
     * on external storage.
     */
    private void exportQuoteCSV() {

        final Dialog dialogoption = new Dialog(context);
        dialogoption.setContentView(R.layout.export_invoices);
        dialogoption.setTitle("Export Invoices");
        final TextView hint = (TextView) dialogoption.findViewById(R.id.name);
        hint.setHint("Your Invoices.csv file will be save in bahaquote folder inside the sdcard");
        Button done = (Button) dialogoption.findViewById(R.id.done);
        Button cancel = (Button) dialogoption.findViewById(R.id.cancel);


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
                try {
                    new ExportexportCSVTask().execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption.dismiss();
            }
        });
        dialogoption.show();


    }


    /**
     * Confirmation step before ExportEstimate writes Estimates.csv. Unlike the other two, this
     * dialog is shown before its button listeners are attached.
     */
    private void exportestimateCSV() {

        final Dialog dialogoption1 = new Dialog(getApplication());
        dialogoption1.setContentView(R.layout.export_invoices);
        dialogoption1.setTitle("Export Estimates");
        Button done = (Button) dialogoption1.findViewById(R.id.done);
        final TextView hint1 = (TextView) dialogoption1.findViewById(R.id.name);
        hint1.setHint("Your Estimates.csv file will be save in bahaquote folder inside the sdcard");
        Button cancel = (Button) dialogoption1.findViewById(R.id.cancel);
        dialogoption1.show();

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption1.dismiss();
                try {
                    new ExportEstimate().execute();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoption1.dismiss();
            }
        });


    }


    /**
     * Reads the login values saved in the default shared preferences. Every string defaults to
     * null and firsttime to 1 when its key is missing, so code that calls equals on logintype or
     * password depends on the login having stored them.
     */
    private void loadPreferences() {
        SharedPreferences prefValue = PreferenceManager.getDefaultSharedPreferences(this);
        emailid = prefValue.getString("useremail", null);
        password = prefValue.getString("password", null);
        companyname = prefValue.getString("company", null);
        store = prefValue.getString("storeid", null);
        userid = prefValue.getString("userid", null);
        format = prefValue.getString("format", null);
        logintype = prefValue.getString("logintype", null);
        firsttime = prefValue.getInt("firsttime", 1);
        expdate = prefValue.getString("expdate", null);
        currency = prefValue.getString("currency", null);


    }

    /**
     * Handles only a successful image pick. It turns the picked image into a downscaled bitmap,
     * encodes it as Base64 PNG, and posts it with logoADD when online.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LinearLayout imglinear = (LinearLayout) this.findViewById(R.id.imglinear);
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (resultCode == Activity.RESULT_OK)
            if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = data.getData();
                // getPath returns the MediaStore DATA column. That column can be null for
                // providers that have no file path, and the stream fallback below covers that
                // case.
                String selectedImagePath = getPath(selectedImageUri, Settings.this);

                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bm = BitmapFactory.decodeFile(selectedImagePath, options);
                    // resizeBitMapImage1 aims near 250 by 154 pixels, and its result replaces the
                    // bitmap decoded on the line above.
                    bm = resizeBitMapImage1(selectedImagePath, 250, 154);
                    if (bm == null) {
                        // The provider gave no file path, as a cloud photo does: read the picture
                        // through its address instead.
                        try {
                            InputStream in = getContentResolver().openInputStream(selectedImageUri);
                            // The fallback reuses options, so this decode runs at an inSampleSize
                            // of 8.
                            bm = BitmapFactory.decodeStream(in, null, options);
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both decodes failed, so there is nothing to upload; the method returns
                    // before imglogo is touched.
                    if (bm == null) {
                        Toast.makeText(getApplicationContext(), R.string.pleasetryagain, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imglogo = BitMapToString(bm);
                    if (isOnline()) {
                        new logoADD().execute("aa");
                    } else if (!isOnline()) {

                        Toast.makeText(getApplicationContext(), R.string.Internetmsj, Toast.LENGTH_SHORT).show();
                    }
                    // The counter increases even when offline and no upload starts.
                    imageCount++;


                }


            }

    }

    /**
     * Queries the content URI for its MediaStore DATA column and returns the value from the first
     * row. managedQuery ties the cursor to this activity's lifecycle, which is why it is not
     * closed here.
     */
    public String getPath(Uri uri, Activity activity) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /**
     * Compresses to PNG, where the quality argument of 100 is ignored because PNG is lossless. The
     * bytes are then Base64-encoded with the DEFAULT flags, which insert line breaks into the
     * output. The result is posted as the Logo form field.
     */
    public String BitMapToString(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }


    /**
     * Writes estimates (SalesOrderStatus 'E') to bahaquote/Estimates.csv, one row per product
     * line. The quote-level columns appear only on each quote's first row.
     */
    public class ExportEstimate extends
            AsyncTask<String, Void, Boolean> {
        private final ProgressDialog dialog = new ProgressDialog(getApplication());

        @Override
        protected Boolean doInBackground(final String... args) {

            File dbFile = getDatabasePath("" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
            System.out.println(dbFile);

            // Creates the bahaquote folder when needed. createNewFile leaves an existing file in
            // place and FileWriter then truncates it, so each export overwrites the previous one.
            File exportDir = new File(Environment.getExternalStorageDirectory(), "/bahaquote/");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            File file = new File(exportDir, "Estimates.csv");

            try {
                String secondColumn = "";
                file.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                // The left joins can repeat a product line once per payment or expense row, and
                // the group by collapses identical combinations. Ordering by QuoteID keeps all
                // rows of a quote next to each other, highest ID first, which the blanking logic
                // below depends on.
                Cursor curCSV = db.rawQuery("select sales.QuoteID , sales.QuoteNo ,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,quo.TotatAmnt,\n" +
                        "cus.CompanyName,cus.CEmail,e.Category,e.Notes from salesquotes as sales left join quoteproducts as quo on sales.QuoteID=quo.QuoteID left join customer as  cus  on sales.CustomerID = cus.CustId left join salesorderpayments as salepay on \n" +
                        "sales.QuoteID=salepay.QuoteID left join expensemaster e on sales.QuoteID=e.QuoteID where  sales.IsActive='1' and sales.SalesOrderStatus='E' and sales.isDeleted='false' group by  sales.QuoteID ,\n" +
                        " sales.QuoteNo ,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,quo.TotatAmnt,cus.CompanyName,cus.CEmail,sales.OrderNo order by sales.QuoteID desc", null);
                // The header row is the cursor's column names, so renaming a select alias changes
                // the CSV header.
                csvWrite.writeNext(curCSV.getColumnNames());

                // secondColumn holds the previous row's QuoteID. For quote 5 with two lines, row
                // one differs from "" and every column is copied. Row two matches at i=0, which
                // blanks column 0, clears secondColumn and sets both flags. From i=1 on the IDs
                // differ again, so column 1 is blanked by expEstCSV and column 2 by expEstGrand.
                // The result leaves QuoteID, QuoteNo and GrandTotal empty while the product
                // columns are copied.
                while (curCSV.moveToNext()) {
                    String arrStr[] = new String[curCSV.getColumnNames().length];


                    for (int i = 0; i < curCSV.getColumnNames().length; i++) {
                        String firstCol = curCSV.getString(0);
                        String firstColCSV = curCSV.getString(1);
                        String FirstgrandTotal = curCSV.getString(2);


                        if (!firstCol.equals(secondColumn)) {
                            arrStr[i] = curCSV.getString(i);
                            if (expEstCSV) {
                                // Replacing a non-null string by itself with "" yields "", so this
                                // is how a column gets blanked.
                                arrStr[i] = curCSV.getString(1).replace(firstColCSV, "");
                                expEstCSV = false;

                            }
                            if (i == 2) {
                                if (expEstGrand) {
                                    arrStr[i] = curCSV.getString(2).replace(FirstgrandTotal, "");
                                    expEstGrand = false;

                                }

                            }

                        } else if (secondColumn.equals(firstCol)) {
                            arrStr[i] = curCSV.getString(0).replace(firstCol, "");
                            secondColumn = "";
                            expEstCSV = true;
                            expEstGrand = true;

                        }

                    }

                    // Set after the whole row has been processed, even when the loop cleared it,
                    // so the next row is compared with this quote.
                    secondColumn = curCSV.getString(0);

                    csvWrite.writeNext(arrStr);


                }
                // Only an IOException reports failure. Other exceptions propagate out of
                // doInBackground.
                csvWrite.close();
                curCSV.close();
                return true;
            } catch (IOException e) {

                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (success) {
                Toast.makeText(Settings.this, "Export successful !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Settings.this, "Export failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes invoices (SalesOrderStatus 'I') to bahaquote/Invoices.csv. It uses the same
     * repeat-blanking as ExportEstimate, adds the summed payments as TotalPaid, and turns the
     * OrderNo status codes into words.
     */
    public class ExportexportCSVTask extends
            AsyncTask<String, Void, Boolean> {
        private final ProgressDialog dialog = new ProgressDialog(Settings.this);

        @Override
        protected Boolean doInBackground(final String... args) {

            File dbFile = getDatabasePath("" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
            System.out.println(dbFile);

            File exportDir = new File(Environment.getExternalStorageDirectory(), "/bahaquote/");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            File file = new File(exportDir, "Invoices.csv");

            try {
                String secondColumn = "";
                file.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                // The loop relies on these column indexes: 0 QuoteID, 1 QuoteNo, 2 InvoiceName, 3
                // GrandTotal, 16 TotalPaid, 17 InvoiceStatus. Adding or moving a select column
                // shifts them.
                Cursor curCSV = db.rawQuery("select sales.QuoteID , sales.QuoteNo ,sales.CustomInvoiceNo as InvoiceName,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.TotatAmnt,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,\n" +
                        "cus.CompanyName,cus.CEmail, sum(salepay.paymentamount) as TotalPaid,sales.OrderNo as InvoiceStatus ,e.Category,e.Notes from salesquotes as sales left join quoteproducts as quo\n" +
                        "on sales.QuoteID=quo.QuoteID \n" +
                        " left join customer as  cus \n" +
                        " on sales.CustomerID = cus.CustId\n" +
                        " left join salesorderpayments as salepay on sales.QuoteID=salepay.QuoteID left join expensemaster e on sales.QuoteID=e.QuoteID\n" +
                        " where  sales.IsActive='1'  and sales.SalesOrderStatus='I' \n" +
                        "and sales.isDeleted='false'\n" +
                        "group by  sales.QuoteID , sales.QuoteNo ,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.TotatAmnt,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,\n" +
                        "cus.CompanyName,cus.CEmail,sales.OrderNo,e.Category,e.Notes\n" +
                        "order by sales.QuoteID desc", null);
                csvWrite.writeNext(curCSV.getColumnNames());

                while (curCSV.moveToNext()) {
                    String arrStr[] = new String[curCSV.getColumnNames().length];


                    for (int i = 0; i < curCSV.getColumnNames().length; i++) {
                        String firstCol = curCSV.getString(0);
                        String firstColCSV = curCSV.getString(1);
                        String FirstgrandTotal = curCSV.getString(3);
                        String firstColSt = curCSV.getString(17);
                        String firstColTotalN = curCSV.getString(16);
                        String thirdcol = curCSV.getString(2);


                        // On a quote's first row all five flags are already false, so every column
                        // is copied and only column 17 is rewritten, into a status label.
                        if (!firstCol.equals(secondColumn)) {
                            arrStr[i] = curCSV.getString(i);
                            if (expInvCSV) {
                                arrStr[i] = curCSV.getString(1).replace(firstColCSV, "");
                                expInvCSV = false;

                            }
                            if (i == 2) {

                                // The else branch sets the flag to the false value it already
                                // holds, so only a repeated row blanks InvoiceName.
                                if (expInvCustomNm) {
                                    arrStr[i] = curCSV.getString(2).replace(thirdcol, "");
                                    expInvCustomNm = false;


                                } else {
                                    expInvCustomNm = false;
                                }

                            }

                            if (i == 3) {

                                if (expInvgrandtotal) {
                                    arrStr[i] = curCSV.getString(3).replace(FirstgrandTotal, "");
                                    expInvgrandtotal = false;


                                } else {
                                    expInvgrandtotal = false;
                                }

                            }

                            // On a repeated row, TotalPaid is blanked when it is not null. Both
                            // sides of the comparison come from column 16, so any non-null sum is
                            // cleared, and the flag drops either way.
                            if (i == 16) {
                                if (expInvTotalCSV) {

                                    String grtTotalArr = curCSV.getString(i);
                                    if (grtTotalArr != null) {
                                        if (grtTotalArr.equals(firstColTotalN)) {
                                            arrStr[i] = curCSV.getString(16).replace(grtTotalArr, "");

                                        }

                                    }
                                    expInvTotalCSV = false;
                                }
                            }
                            if (i == 17) {


                                // On a repeated row a PP, UP or PA status is blanked and the flag
                                // is cleared. Any other value stays copied and leaves
                                // expInvStatusCSV set, so the next row's status also passes
                                // through this branch.
                                if (expInvStatusCSV) {

                                    String stCSVArr = curCSV.getString(i);
                                    if (stCSVArr.equals("PP")) {
                                        arrStr[i] = curCSV.getString(17).replace(stCSVArr, "");
                                        expInvStatusCSV = false;


                                    } else if (stCSVArr.equals("UP")) {
                                        arrStr[i] = curCSV.getString(17).replace(stCSVArr, "");
                                        expInvStatusCSV = false;


                                    } else if (stCSVArr.equals("PA")) {
                                        arrStr[i] = curCSV.getString(17).replace(stCSVArr, "");
                                        expInvStatusCSV = false;

                                    }


                                } else {
                                    // On a first row the code becomes a label. UP with a non-null
                                    // TotalPaid becomes "Refund"; otherwise PP, UP and PA become
                                    // the labels below. For example, UP with no payment rows has a
                                    // null sum and gives "Unpaid Paid", while UP with payments
                                    // gives "Refund". Other codes stay as copied.
                                    String gtrCSV = curCSV.getString(i);

                                    if (firstColTotalN != null && firstColSt.equals("UP")) {
                                        arrStr[i] = curCSV.getString(17).replace(gtrCSV, "Refund");


                                    } else if (gtrCSV.equals("PP")) {
                                        arrStr[i] = curCSV.getString(17).replace(gtrCSV, "Parital Paid");


                                    } else if (gtrCSV.equals("UP")) {
                                        arrStr[i] = curCSV.getString(17).replace(gtrCSV, "Unpaid Paid");


                                    } else if (gtrCSV.equals("PA")) {
                                        arrStr[i] = curCSV.getString(17).replace(gtrCSV, "Fully Paid");

                                    }
                                }
                            }


                        } else if (secondColumn.equals(firstCol)) {
                            // A repeated QuoteID blanks column 0 and arms all five flags. The
                            // branches above then blank columns 1, 2, 3 and 16, and column 17 for
                            // the three known codes, for the rest of this row.
                            arrStr[i] = curCSV.getString(0).replace(firstCol, "");
                            secondColumn = "";
                            expInvCSV = true;
                            expInvTotalCSV = true;
                            expInvStatusCSV = true;
                            expInvCustomNm = true;
                            expInvgrandtotal = true;
                        }


                    }

                    // Recorded after the row so the next row is compared with this quote,
                    // including after the match branch cleared it.
                    secondColumn = curCSV.getString(0);

                    csvWrite.writeNext(arrStr);


                }
                csvWrite.close();
                curCSV.close();
                return true;
            } catch (IOException e) {

                Log.e("MainActivity", e.getMessage(), e);
                return false;
            }
        }
    }

    /**
     * Posts StoreID and the Base64 logo held in imglogo to the app-logo endpoint and reports
     * success or failure with a toast. Nothing is stored locally.
     */
    class logoADD extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.setting);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getApplogo());
            try {
                // The capacity of 3 is only an initial size; the list grows as more pairs are
                // added.
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("Logo", imglogo));
                System.out.println(pairs);
                // The form is URL-encoded as UTF-8, so the line breaks and plus signs in the
                // Base64 text are percent-encoded on the way.
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println("update" + httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                bufferedReader.close();
                result = sb.toString();
                System.out.println(result);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
                // this dismiss is the only cleanup on a failed request.
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);
            }
            return result;


        }


        @Override
        protected void onPostExecute(String result) {
            proDialog.dismiss();
            System.out.println("on post" + result);
            String success = "";
            try {
                // A body that is not JSON lands in the JSONException branch, which shows no
                // message.
                JSONObject jsonObject = new JSONObject(result);
                success = jsonObject.getString("success");
                System.out.println("sucess");
                System.out.println(result);
                if (success.equals("200")) {
                    Toast.makeText(getBaseContext(), R.string.logoaddedsuccessfully, Toast.LENGTH_SHORT).show();
                    httpClient.getConnectionManager().shutdown();
                } else {

                    System.out.println("no");
                    Toast.makeText(getBaseContext(), R.string.TryAgainLater, Toast.LENGTH_SHORT).show();
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (JSONException e) {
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
     * Decodes the file at a power-of-two sample size chosen from the side whose size differs most
     * from its target. The result is only roughly the target size and is never scaled exactly. It
     * is null if decoding fails.
     */
    public static Bitmap resizeBitMapImage1(String filePath, int targetWidth, int targetHeight) {
        Bitmap bitMapImage = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            double sampleSize = 0;
            // Picks the side that differs more from its target. For a 1000 by 2000 image and a 250
            // by 154 target, |2000-154| = 1846 beats |1000-250| = 750, so height decides.
            Boolean scaleByHeight = Math.abs(options.outHeight - targetHeight) >= Math.abs(options.outWidth - targetWidth);
            // The test compares twice the pixel count with 1638, so any image of 819 pixels or
            // more is sampled. Smaller ones keep sampleSize 0, which the decoder treats like 1.
            if (options.outHeight * options.outWidth * 2 >= 1638) {
                // The integer division happens before the value becomes a double: 2000 / 154 gives
                // 12.
                sampleSize = scaleByHeight ? options.outHeight / targetHeight : options.outWidth / targetWidth;
                // Rounds down to a power of two. log2(12) is about 3.58, whose floor is 3, giving
                // 8, so the example decodes at 125 by 250. An image smaller than its target gives
                // 0 here, because log(0) is negative infinity and pow then returns 0.
                sampleSize = (int) Math.pow(2d, Math.floor(Math.log(sampleSize) / Math.log(2d)));
            }

            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[3000];
            // Retries with a doubled sample size whenever decodeFile throws an Exception. The
            // first call that returns, even with null, ends the loop.
            for (; ; ) {
                try {
                    options.inSampleSize = (int) sampleSize;
                    bitMapImage = BitmapFactory.decodeFile(filePath, options);
                    break;
                } catch (Exception exception) {
                    sampleSize = sampleSize * 2;
                }
            }
        } catch (Exception ex) {
        }
        return bitMapImage;
    }

    /**
     * Null gives false. Anything else is tested against the platform's Patterns.EMAIL_ADDRESS, a
     * different rule from emailValidator, and is used for the gateway e-mail.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Maps a tap in a paid list to its action. Positions 0 to 21 follow the SuperAdmin labels
     * built in checkLisPaid. Other login types have only 0 (password) and 1 (language). Positions
     * outside these do nothing.
     */
    public void checkPaid(int position) {
        if (logintype.equals("SuperAdmin")) {


            if (position == 0) {
                // Without storage permission, the tap only requests it and ends. The export dialog
                // opens on a tap made while permission is granted.
                if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                    marshMallowPermission.requestPermissionForExternalStorage();

                } else {
                    dataexportDialog();

                }


            } else if (position == 1) {

                importDatabase();

            } else if (position == 2) {
                startActivity(new Intent(getApplicationContext(), Account_Profile_New.class).putExtra("store", store).putExtra("user", user));

            } else if (position == 3) {
                // When offline, the outer test fails and the tap does nothing. The inner else
                // toast can show only if connectivity drops between the two checks.
                if (isOnline()) {

                    if (isOnline()) {
                        if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                            marshMallowPermission.requestPermissionForExternalStorage();

                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            // The chooser's result comes back to onActivityResult under
                            // SELECT_FILE.
                            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.selectfile)), SELECT_FILE);
                        }
                    } else {

                        Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();

                    }
                }
            } else if (position == 4) {

                if (isOnline()) {

                    changepassword();
                } else {

                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();

                }


            } else if (position == 5) {


                if (isOnline()) {

                    changeemailid();
                } else {

                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }


            } else if (position == 6) {

                startActivity(new Intent(getApplicationContext(), AddCustomFields.class));


            } else if (position == 7) {

                if (isOnline()) {

                    changecurrency();
                } else {

                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }


            } else if (position == 8) {

                // The date format, tax, stage and term rows open without an online check, although
                // the date format still needs a connection to be saved.
                changeDateFormat();


            } else if (position == 9) {

                startActivity(new Intent(this, TaxTypeActivity.class));

            } else if (position == 10) {
                startActivity(new Intent(this, Stage.class));


            } else if (position == 11) {
                startActivity(new Intent(this, Term.class));


            } else if (position == 12) {

                // Gateway setup first fetches the saved gateway. GetpaymentGateWay opens
                // paymentGatewaySetting once per row it receives, so with no rows no picker
                // appears.
                if (isOnline()) {
                    new GetpaymentGateWay().execute();
                } else {

                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();

                }
            } else if (position == 13) {

                if (isOnline()) {

                    startActivity(new Intent(getBaseContext(), InvoiceTemplate.class));

                } else {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();


                }
            } else if (position == 14) {

                changeCustomerSignature();

            } else if (position == 15) {

                termsandcondition();

            } else if (position == 16) {
                startActivity(new Intent(getApplicationContext(), AndroidLocalize.class));
                Toast.makeText(getBaseContext(), R.string.changelanguage, Toast.LENGTH_SHORT).show();


            } else if (position == 17) {

                if (isOnline()) {
                    Intent intent = new Intent(getApplicationContext(), SyncToQuickbook.class);
                    intent.putExtra("storeid", store);
                    intent.putExtra("userid", userid);
                    startActivity(intent);

                } else {
                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }


            } else if (position == 18) {

                if (isOnline()) {
                    Intent intent = new Intent(getApplicationContext(), UserSetLocation.class);
                    intent.putExtra("storeid", store);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }


            } else if (position == 19) {

                if (isOnline()) {
                    Intent intent = new Intent(getApplicationContext(), UserListViewLocation.class);
                    intent.putExtra("storeid", store);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }

            } else if (position == 20) {
                if (isOnline()) {
                    Intent intent = new Intent(getApplicationContext(), PrefixSettings.class).putExtra("redirect", "no");
                    intent.putExtra("storeid", store);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }

            } else if (position == 21) {
                Intent intent = new Intent(getApplicationContext(), CompanyList.class);
                intent.putExtra("storeid", store);
                intent.putExtra("userid", userid);
                intent.putExtra("redirect", "yes");
                startActivity(intent);
            }


        } else {

            // Users who are not SuperAdmin see only two rows: change password and change language.
            if (position == 0) {

                changepassword();

            } else if (position == 1) {
                startActivity(new Intent(getApplicationContext(), AndroidLocalize.class));
                Toast.makeText(getBaseContext(), R.string.changelanguage, Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Runs the same actions as checkPaid for the 13-row basic list built by checkLisBsic. That
     * list leaves out custom fields, stage, term, template and the other admin-only rows, so index
     * n here is not index n in checkPaid. For example, 6 is currency here but custom fields there.
     */
    public void checkBasic(int position) {

        if (position == 0) {
            if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                marshMallowPermission.requestPermissionForExternalStorage();

            } else {
                dataexportDialog();
            }


        } else if (position == 1) {

            importDatabase();

        } else if (position == 2) {
            startActivity(new Intent(getApplicationContext(), Account_Profile_New.class).putExtra("store", store).putExtra("user", user));

        } else if (position == 3) {
            if (isOnline()) {

                if (isOnline()) {
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();

                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.selectfile)), SELECT_FILE);
                    }
                } else {

                    Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
                }
            }
        } else if (position == 4) {

            if (isOnline()) {

                changepassword();
            } else {

                Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();

            }

        } else if (position == 5) {


            if (isOnline()) {

                changeemailid();
            } else {

                Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
            }
        } else if (position == 6) {

            if (isOnline()) {

                changecurrency();
            } else {

                Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
            }

        } else if (position == 7) {

            changeDateFormat();

        } else if (position == 8) {

            startActivity(new Intent(this, TaxTypeActivity.class));

        } else if (position == 9) {


            if (isOnline()) {
                new GetpaymentGateWay().execute();
            } else {

                Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
            }
        } else if (position == 10) {

            changeCustomerSignature();

        } else if (position == 11) {

            termsandcondition();

        } else if (position == 12) {
            if (isOnline()) {
                Intent intent = new Intent(getApplicationContext(), PrefixSettings.class).putExtra("redirect", "no");
                intent.putExtra("storeid", store);
                intent.putExtra("userid", userid);
                startActivity(intent);

            } else {
                Toast.makeText(context, getResources().getString(R.string.Internetmsj), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Builds the list from two parallel arrays of titles and descriptions, 22 entries each for
     * SuperAdmin and 2 otherwise. Index i in both must match the branch for position i in
     * checkPaid.
     */
    public void checkLisPaid() {
        // Throws a NullPointerException when logintype is null; onCreate relies on that to fall
        // back to checkLisBsic.
        if (logintype.equals("SuperAdmin")) {


            String[] mobileArray = {this.getString(R.string.exportdatabase),
                    this.getString(R.string.importdatabase),
                    this.getString(R.string.editprofile),
                    this.getString(R.string.addlogo),
                    this.getString(R.string.changepassword),
                    this.getString(R.string.changemailid),
                    this.getString(R.string.customfields),
                    this.getString(R.string.Currency),
                    this.getString(R.string.setdateformat),
                    this.getString(R.string.settax),
                    this.getString(R.string.stage),
                    this.getString(R.string.terms),
                    this.getString(R.string.setuppaymentgateway),
                    this.getString(R.string.invoicetemplate),
                    this.getString(R.string.setcustomersignater),
                    this.getString(R.string.termsandcond),
                    this.getString(R.string.changelanguage),
                    this.getString(R.string.synctoquickbooks),
                    this.getString(R.string.manageusertracking),
                    "سجل تتبع المستخدم",
                    this.getString(R.string.Invoiceestprefix),
                    this.getString(R.string.multiplecompany)

            };

            // The last four descriptions are literal text rather than resources. The trailing
            // comma after the last element is legal Java and adds no element.
            String[] mobileUser = {getResources().getString(R.string.setExportDatabase),
                    getResources().getString(R.string.setImportDatabase),

                    getResources().getString(R.string.setAppearance),
                    getResources().getString(R.string.setAddlogo),
                    getResources().getString(R.string.setchangepassword),
                    getResources().getString(R.string.setchangeemail),
                    getResources().getString(R.string.setAddcustom),
                    getResources().getString(R.string.setSetcurrency),
                    getResources().getString(R.string.setDateformat),
                    getResources().getString(R.string.setTaxamount),
                    getResources().getString(R.string.setStage),
                    getResources().getString(R.string.setTerm),
                    getResources().getString(R.string.setGateway),
                    getResources().getString(R.string.setTemplate),
                    getResources().getString(R.string.setCusSign),
                    getResources().getString(R.string.setTerms),
                    getResources().getString(R.string.setChangeLang),
                    getResources().getString(R.string.SetSyncQuikbook),
                    "اضبط تمكين وتعطيل نظام تحديد المواقع العالمي لجهاز المستخدم من أجل التتبع المباشر ",
                    "تتبع تاريخ المستخدمين",
                    "تعيين البادئة للفاتورة وتقدير الرقم",
                    "إدارة شركة متعددة",


            };

            setListAdapter(new MyAdapter(this, mobileArray, mobileUser));

        } else {
            String[] mobileArray = {this.getString(R.string.changepassword),
                    this.getString(R.string.changelanguage)
            };

            String[] mobileUser = {getResources().getString(R.string.setchangepassword),
                    getResources().getString(R.string.setChangeLang)
            };

            setListAdapter(new MyAdapter(this, mobileArray, mobileUser));
        }


    }

    /**
     * Builds 13 titles and 13 descriptions. Their order must stay aligned with the position
     * branches in checkBasic.
     */
    public void checkLisBsic() {

        String[] mobileArray = {this.getString(R.string.exportdatabase),
                this.getString(R.string.importdatabase),
                this.getString(R.string.editprofile),
                this.getString(R.string.addlogo),
                this.getString(R.string.changepassword),
                this.getString(R.string.changemailid),
                this.getString(R.string.Currency),
                this.getString(R.string.setdateformat),
                this.getString(R.string.settax),
                this.getString(R.string.setuppaymentgateway),
                this.getString(R.string.setcustomersignater),
                this.getString(R.string.termsandcond),
                "Invoice & Estimate Prefix"


        };

        String[] mobileUser = {getResources().getString(R.string.setExportDatabase),
                getResources().getString(R.string.setImportDatabase),

                getResources().getString(R.string.setAppearance),
                getResources().getString(R.string.setAddlogo),
                getResources().getString(R.string.setchangepassword),
                getResources().getString(R.string.setchangeemail),
                getResources().getString(R.string.setSetcurrency),
                getResources().getString(R.string.setDateformat),
                getResources().getString(R.string.setTaxamount),
                getResources().getString(R.string.setGateway),
                getResources().getString(R.string.setCusSign),
                getResources().getString(R.string.setTerms),
                "تعيين البادئة للفاتورة وتقدير الرقم ",


        };

        setListAdapter(new MyAdapter(this, mobileArray, mobileUser));


    }

    /**
     * Offers three export targets as the positive, negative and neutral buttons of one
     * AlertDialog. The listener's id is the standard DialogInterface button constant: -1 positive
     * (PHONE), -2 negative (MAIL), -3 neutral (DRIVE).
     */
    public void dataexportDialog() {

        try {
            DialogInterface.OnClickListener backupDialog = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    switch (id) {

                        case -3:
                            dialog.dismiss();
                            exportDatabase("DRIVE");
                            break;
                        case -1:
                            try {

                                dialog.dismiss();
                                exportDatabase("PHONE");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            break;
                        case -2:
                            dialog.dismiss();
                            exportDatabase("MAIL");
                            break;

                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.exportdatabase));
            builder.setCancelable(true);
            builder.setMessage("حدد المكان الذي تريد تصديره!");
            builder.setPositiveButton("هاتف", backupDialog)
                    .setNegativeButton("بريد", backupDialog).setNeutralButton("جوجل درايف", backupDialog

            ).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the app's offlinedb.db to bahaquote/offlinedb.db on external storage. For MAIL or
     * DRIVE it then hands the copy to another app, while PHONE asks for confirmation first and
     * only copies. Every target overwrites the previous copy.
     */
    private void exportDatabase(String actionValue) {

        if (actionValue.equals("PHONE")) {
            final Dialog dialogoption = new Dialog(context);
            dialogoption.setContentView(R.layout.export_data_dialog);
            dialogoption.setTitle(getResources().getString(R.string.exportdatabase));
            Button done = (Button) dialogoption.findViewById(R.id.done);
            Button cancel = (Button) dialogoption.findViewById(R.id.cancel);


            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogoption.dismiss();
                    try {
                        File sd = Environment.getExternalStorageDirectory();
                        File data = Environment.getDataDirectory();
                        // If external storage is not writable, nothing is copied and no message is
                        // shown.
                        if (sd.canWrite()) {
                            File file = new File(Environment.getExternalStorageDirectory() + "/bahaquote/");
                            File currentDB = getDatabasePath("offlinedb.db");
                            File backupDB = new File(sd, "/bahaquote/offlinedb.db");
                            if (!file.exists()) {
                                Log.e("going to make new directory", "@@@@@@@@@");
                                file.mkdirs();
                            } else
                                Log.e("going eslse make new directory", "eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
                            fileInputStream = new FileInputStream(currentDB);
                            FileChannel src = fileInputStream.getChannel();
                            fileOutputStream = new FileOutputStream(backupDB);
                            FileChannel dst = fileOutputStream.getChannel();
                            // transferFrom copies src.size() bytes starting at position 0 in a
                            // single call.
                            dst.transferFrom(src, 0, src.size());
                            src.close();
                            dst.close();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.exportsuccess), Toast.LENGTH_LONG).show();
                            System.out.println("currentDB :" + currentDB);
                            System.out.println("backupDB :" + backupDB);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Streams.closeQuietly(fileInputStream);
                        Streams.closeQuietly(fileOutputStream);
                    }

                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogoption.dismiss();
                }
            });


            dialogoption.show();

        } else if (actionValue.equals("MAIL")) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();
                if (sd.canWrite()) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/bahaquote/");
                    File currentDB = getDatabasePath("offlinedb.db");
                    File backupDB = new File(sd, "/bahaquote/offlinedb.db");
                    if (!file.exists()) {
                        Log.e("going to make new directory", "@@@@@@@@@");
                        file.mkdirs();
                    } else
                        Log.e("going eslse make new directory", "eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
                    fileInputStream = new FileInputStream(currentDB);
                    FileChannel src = fileInputStream.getChannel();
                    fileOutputStream = new FileOutputStream(backupDB);
                    FileChannel dst = fileOutputStream.getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    // Mail sending starts only after the copy, because any exception above jumps
                    // to the catch and skips it.
                    bckuptomail(backupDB);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Streams.closeQuietly(fileInputStream);
                Streams.closeQuietly(fileOutputStream);
            }
        } else if (actionValue.equals("DRIVE")) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                File data = Environment.getDataDirectory();
                if (sd.canWrite()) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/bahaquote/");
                    File currentDB = getDatabasePath("offlinedb.db");
                    File backupDB = new File(sd, "/bahaquote/offlinedb.db");
                    if (!file.exists()) {
                        Log.e("going to make new directory", "@@@@@@@@@");
                        file.mkdirs();
                    } else
                        Log.e("going eslse make new directory", "eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
                    fileInputStream = new FileInputStream(currentDB);
                    FileChannel src = fileInputStream.getChannel();
                    fileOutputStream = new FileOutputStream(backupDB);
                    FileChannel dst = fileOutputStream.getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    // As with mail, the hand-off happens only after the copy has finished without
                    // an exception.
                    bckuptodrive(backupDB);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Streams.closeQuietly(fileInputStream);
                Streams.closeQuietly(fileOutputStream);
            }
        }

    }

    /**
     * Shares the copied database through a send chooser addressed to the stored emailid. The
     * subject is built from the current time in the pattern yyyy-MM-dd_HH:mm.
     */
    public void bckuptomail(File backupDB) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File pdf = new File(String.valueOf(backupDB));
                if (pdf.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(pdf), "application/octet-stream");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent.createChooser(intent, "Open File");

                    try {
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm");
                        String formattedDate = df.format(c.getTime());


                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("application/octet-stream");
                        // The authority string must match the provider declared for the app.
                        // Otherwise getUriForFile throws IllegalArgumentException, which the outer
                        // catch turns into a try-again toast.
                        email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.teltelin.bahaquotearabic.provider", pdf)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
                        email.putExtra(Intent.EXTRA_SUBJECT, "BahaQuote_Backup_" + formattedDate);
                        email.putExtra(Intent.EXTRA_TEXT, "BahaQuote Application Backup");
                        startActivity(Intent.createChooser(email, "BahaQuote_Backup_"));
                    } catch (ActivityNotFoundException ex) {

                    }


                } else {

                    Toast.makeText(getApplicationContext(), "File path is incorrect.", Toast.LENGTH_LONG).show();
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(backupDB), "application/octet-stream");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm");
                    String formattedDate = df.format(c.getTime());

                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("application/octet-stream");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
                    email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + backupDB));

                    email.putExtra(Intent.EXTRA_SUBJECT, "BahaQuote_Backup_" + formattedDate);
                    email.putExtra(Intent.EXTRA_TEXT, "BahaQuote Application Backup");
                    startActivity(Intent.createChooser(email, "BahaQuote_Backup"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No PDF reader found", Toast.LENGTH_LONG).show();
                }
            }


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.pleasetryagain, Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Sends the copied database to the single app package named in setPackage, using ShareCompat
     * to build a send intent with a fixed recipient, a text and the file as its stream.
     */
    public void bckuptodrive(File backupDB) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File pdf = new File(String.valueOf(backupDB));
                if (pdf.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(pdf), "application/octet-stream");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent.createChooser(intent, "Open File");

                    try {
                        // Same FileProvider authority as in bckuptomail; the URI grants the
                        // receiving app access to the external-storage copy.
                        Uri uri = FileProvider.getUriForFile(this, "com.teltelin.bahaquotearabic.provider", backupDB);
                        String mailto = "user@mail.example";
                        String[] receivers = new String[]{mailto};
                        // setPackage restricts the intent to one package. If that package is not
                        // installed, startActivity throws ActivityNotFoundException, which is
                        // swallowed on this branch.
                        Intent intent1 = ShareCompat.IntentBuilder.from(this)
                                .setText("offlinedb.db")
                                .setType("application/octet-stream")
                                .setEmailTo(receivers)
                                .setStream(uri)
                                .getIntent().setPackage("com.google.android.apps.docs");
                        startActivity(intent1);
                    } catch (ActivityNotFoundException ex) {

                    }


                } else {

                    Toast.makeText(getApplicationContext(), "File path is incorrect.", Toast.LENGTH_LONG).show();
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(backupDB), "application/octet-stream");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Uri browserUri = Uri.parse("file:/" + backupDB);
                    String mailto = "user@mail.example";
                    String[] receivers = new String[]{mailto};
                    Intent intent1 = ShareCompat.IntentBuilder.from(this)
                            .setText("offlinedb.db")
                            .setType("application/octet-stream")
                            .setEmailTo(receivers)
                            .setStream(browserUri)
                            .getIntent().setPackage("com.google.android.apps.docs");
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No PDF reader found", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.pleasetryagain, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server to delete the store (Action DeleteStore) and, only on a "200" reply, empties
     * sixteen local tables. Any other reply leaves local data untouched and shows no message.
     */
    class ClearDatabase extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.settingbar);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getCustomerupload());
            try {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("UserId", userid));
                pairs.add(new BasicNameValuePair("Action", "DeleteStore"));
                Log.e("pairs are going here:", "" + pairs);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println(httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                result = sb.toString();
                System.out.println("cccccccc" + result);

                System.out.println("error4");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);

            }

            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            System.out.println("main" + result);
            String success = "";
            proDialog.dismiss();
            try {

                JSONObject jsonObject = new JSONObject(result);


                success = jsonObject.getString("success");
                System.out.println(success);



                if (success.equals("200")) {

                    // Each named table is passed to deleteFromAllTables in turn; a table left off
                    // this list keeps its rows.
                    dbh.deleteFromAllTables("usermaster");
                    dbh.deleteFromAllTables("customer");
                    dbh.deleteFromAllTables("product");
                    dbh.deleteFromAllTables("productimg");
                    dbh.deleteFromAllTables("service");
                    dbh.deleteFromAllTables("expensemaster");
                    dbh.deleteFromAllTables("quoteproducts");
                    dbh.deleteFromAllTables("salesquotes");
                    dbh.deleteFromAllTables("salesquotesimg");
                    dbh.deleteFromAllTables("salesorderpayments");
                    dbh.deleteFromAllTables("vendor");
                    dbh.deleteFromAllTables("PurchaseOrder");
                    dbh.deleteFromAllTables("PurchaseOrderItem");
                    dbh.deleteFromAllTables("ProductInventory");
                    dbh.deleteFromAllTables("CreditDebit");
                    dbh.deleteFromAllTables("customersignature");
                    System.out.println("Delete Database");
                    Toast.makeText(getApplicationContext(), R.string.clearsuccess, Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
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
     * Fetches the store's customer-signature flag (Action GetCustomerSignature) from the endpoint
     * returned by getDateformat. On "200" it selects the matching spinner row.
     */
    class CustomerSignatureDownload extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.settingbar);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(Integer... param) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getDateformat());
            try {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("Action", "GetCustomerSignature"));
                Log.e("pairs are going here:", "" + pairs);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println(httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                result = sb.toString();


            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);

            }

            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            Log.e("result is", "SSS" + result);

            proDialog.dismiss();
            try {

                JSONObject jsonObject = new JSONObject(result);


                String success = jsonObject.getString("success");
                System.out.println(success);



                if (success.equals("200")) {
                    customerSignatureStatus = false;


                    // msg carries the flag as text. 0 selects row 1, and any other number counts
                    // as set and selects row 0. The local positions below hides the field, which
                    // changes only in onItemSelected.
                    int status = Integer.parseInt(jsonObject.getString("msg"));

                    // The spinner order is the reverse of the server flag
                    int positions;
                    if (status == 0) {
                        positions = 1;
                    } else {
                        positions = 0;
                    }
                    spinner.setSelection(positions);

                }

            } catch (JSONException e) {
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
     * Posts Action SET with the chosen DateFormat. On "200" it writes the dateFormat field to the
     * local settings row with UpdateSettDF.
     */
    class SetDateFormat extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.settingbar);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getDateformat());
            try {

                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("Action", "SET"));
                pairs.add(new BasicNameValuePair("DateFormat", param[0]));
                UrlEncodedFormEntity urlEntityPair = new UrlEncodedFormEntity(pairs, "utf-8");


                Log.e("pairs are", "pairs" + pairs);
                httpPost.setEntity(urlEntityPair);


                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println(httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                result = sb.toString();


            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
                // Unlike the other tasks, this one also passes its failures to
                // SendMail.showErrorLogCat.
                SendMail.showErrorLogCat(e1);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                SendMail.showErrorLogCat(e1);
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                SendMail.showErrorLogCat(e);
                cancel(true);
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            Log.e("onpost", "onpost" + result);
            System.out.println("main" + result);
            String success = "";
            proDialog.dismiss();
            try {

                JSONObject jsonObject = new JSONObject(result);


                success = jsonObject.getString("success");
                System.out.println(success);


                // Any reply other than "200" closes the progress dialog without a message or a
                // local write.
                if (success.equals("200")) {
                    Log.e("dateFormat :", "" + dateFormat);
                    Boolean upResult = dbh.UpdateSettDF(store, dateFormat);
                    System.out.print("updatedf :" + upResult);

                    Toast.makeText(getBaseContext(), R.string.dateformatchange, Toast.LENGTH_SHORT).show();


                    onResume();
                }

            } catch (JSONException e) {
                proDialog.dismiss();
                e.printStackTrace();
                SendMail.showErrorLogCat(e);
                httpClient.getConnectionManager().shutdown();

            }


        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

    }

    /**
     * Saves the spinner choice to the server as CustSign (Action CustomerSignature). On "200" it
     * only clears customerSignatureStatus, with no local write or message.
     */
    class CustoerSignature extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.settingbar);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(Integer... param) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getDateformat());
            try {
                // Spinner position 0 maps to server flag 1 and vice versa
                int temp = 0;
                if (param[0] == 0) {
                    temp = 1;
                } else {
                    temp = 0;
                }
                // For example, row 1 sends "0", which CustomerSignatureDownload turns back into
                // row 1 the next time the dialog opens.
                String customsign = String.valueOf(temp);
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("CustSign", customsign));
                pairs.add(new BasicNameValuePair("Action", "CustomerSignature"));
                Log.e("pairs are going here:", "" + pairs);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println(httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                result = sb.toString();
                System.out.println("cccccccc" + result);

                System.out.println("error4");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);

            }

            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            System.out.println("main" + result);
            String success = "";
            proDialog.dismiss();
            try {

                JSONObject jsonObject = new JSONObject(result);


                success = jsonObject.getString("success");
                System.out.println(success);



                if (success.equals("200")) {
                    customerSignatureStatus = false;
                }

            } catch (JSONException e) {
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
     * Posts the full gateway record (Action SET): paymentGatewayID plus the e-mail, login ID,
     * transaction key and key fields. On "200" only the ID is recorded locally through
     * UpdatePaymentSettings; the credentials are not written locally here.
     */
    class AddPaymentGateWay extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.Invoice);
            proDialog.setMessage(context.getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            int paramCount = param.length;
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());
            try {

                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));

                Log.e("before the try block to send ", "" + result);
                pairs.add(new BasicNameValuePair("Action", "SET"));
                // Every value sent comes from a field, so these must be set on the UI thread
                // before execute is called.
                pairs.add(new BasicNameValuePair("PaymentGateway", paymentGatewayID));
                pairs.add(new BasicNameValuePair("EmailIDGateway", emailIDGateway));
                pairs.add(new BasicNameValuePair("LoginIDGateway", loginIDGateway));
                pairs.add(new BasicNameValuePair("TransactionKey", transctionKeyGateway));
                pairs.add(new BasicNameValuePair("RazorPayKey", razor_txt));


                Log.e("to add the value pairs ", "" + result);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                Log.e("setEntity ", "" + result);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                Log.e("check the response", "" + result);
                System.out.println("update" + httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                bufferedReader.close();
                result = sb.toString();
                Log.e("result ready to send ", "" + result);
                proDialog.dismiss();


            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                Log.e("00Exception to send", "" + result);
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                Log.e("00Exception to send", "" + result);
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.e("00Exception to send", "" + result);
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);

            }
            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            proDialog.dismiss();
            System.out.println("on post" + result);
            Log.e("0On post method", "" + result);


            try {
                JSONObject jsonObject = new JSONObject(result);
                String success = jsonObject.getString("success");
                Log.e("onpostExecute Method Result is", "" + result);
                System.out.println(success);


                if (success.equals("200")) {
                    {

                        System.out.println(success);
                        if (success.equals("200")) {
                            System.out.println("yes");
                            // The local write and the success toast happen only on a "200" reply;
                            // any other reply shows nothing.
                            Boolean upResult = dbh.UpdatePaymentSettings(store, paymentGatewayID);
                            System.out.println("152");
                            System.out.println("upResult :" + upResult);
                            System.out.println("153");
                            Toast.makeText(context, context.getString(R.string.gatewaysavesuccessfully), Toast.LENGTH_SHORT).show();

                        } else if (!isOnline()) {

                            Toast.makeText(context, context.getString(R.string.Internetmsj), Toast.LENGTH_SHORT).show();
                        }


                    }
                    // The connection manager is shut down after a "200" reply or a JSON failure,
                    // not after other replies.
                    httpClient.getConnectionManager().shutdown();

                }

            } catch (JSONException e) {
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
     * Fetches the saved gateway (Action GET) and, on "200", copies each row of the Table array
     * into the gateway fields and opens paymentGatewaySetting for it. Each picker checks its radio
     * from the row that was current when it opened. The detail boxes read the fields when a radio
     * is tapped, and by then the fields hold the last row's values.
     */
    class GetpaymentGateWay extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.setting);
            proDialog.setMessage(context.getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());
            try {

                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("Action", "GET"));
                System.out.println(pairs);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println("update" + httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                bufferedReader.close();
                result = sb.toString();
                Log.e("@@@@ restult for payment Gateways is", "" + result);


            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is", "" + result);

                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is", "" + result);

                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is", "" + result);
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is", "" + result);

                cancel(true);

            }
            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            proDialog.dismiss();
            System.out.println("on post" + result);
            String success = "";
            try {
                JSONObject jsonObject = new JSONObject(result);


                success = jsonObject.getString("success");
                Log.e("onPostExecute Method is run", "!!" + success.equalsIgnoreCase("200"));
                if (success.equals("200")) {
                    JSONArray Table = jsonObject.getJSONArray("Table");
                    int count = Table.length();
                    Log.e("lenth of jsonarray is going here", "!!!!" + count);
                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject1 = Table.getJSONObject(i);
                        paymentGateway = jsonObject1.getString("PaymentGateway");
                        emailIDGateway = jsonObject1.getString("EmailIDGateway");
                        loginIDGateway = jsonObject1.getString("LoginIDGateway");
                        transctionKeyGateway = jsonObject1.getString("TransactionKey");
                        paymentGatewayID = jsonObject1.getString("PaymentGateway");
                        // razorPayKeyid prefills the key box, while razor_txt is what
                        // AddPaymentGateWay sends, so both start from the server value.
                        razorPayKeyid = razor_txt = jsonObject1.getString("RazorPayKey");
                        paymentGatewaySetting();
                        Log.e("!!! output for payment GateWay is", "paymentGateway" + paymentGateway + "EmailIDGateWay" + emailIDGateway + "loginID" + loginIDGateway + "transactionKey");


                    }

                }

            } catch (JSONException e) {
                proDialog.dismiss();
                e.printStackTrace();
                Log.e("onPostExecute Method is run", "catch Exception is going here");
                httpClient.getConnectionManager().shutdown();

            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

    }

    /**
     * Saves the currency settings to the server (Action SaveCurrency). Its parameters are the
     * currency value and the decimal, thousand and place tokens, in that order. On "200",
     * UpdateCurrencyFormat writes the same values, taken from the fields, to the local row.
     */
    class Task5 extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.settingbar);
            proDialog.setMessage("Loading...");
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getChangecurrency());
            try {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("UserId", userid));
                pairs.add(new BasicNameValuePair("Action", "SaveCurrency"));
                pairs.add(new BasicNameValuePair("Currency", param[0]));
                pairs.add(new BasicNameValuePair("DecimalToken", param[1]));
                pairs.add(new BasicNameValuePair("ThousandToken", param[2]));
                pairs.add(new BasicNameValuePair("PlaceToken", param[3]));
                System.out.println(pairs);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println(httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                bufferedReader.close();
                result = sb.toString();
                System.out.println("cccccccc" + result);

                System.out.println("error3");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);

            }

            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            proDialog.dismiss();
            String success = "";
            try {
                JSONObject jsonObject = new JSONObject(result);

                success = jsonObject.getString("success");
                System.out.println(success);

                // Any reply other than "200" is reported with the no-record-found message.
                if (success.equals("200")) {
                    int upResult = dbh.UpdateCurrencyFormat(store, curval, decimal, thoushand, place);
                    System.out.println("result :" + upResult);
                    Toast.makeText(getBaseContext(), R.string.currencychange, Toast.LENGTH_SHORT).show();
                    onResume();
                } else {
                    Toast.makeText(getBaseContext(), R.string.norecordfound, Toast.LENGTH_SHORT).show();
                    httpClient.getConnectionManager().shutdown();

                }

            } catch (JSONException e) {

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
     * Sends NewEmail (Action ChangeStoreEmail) to the endpoint returned by getDateformat. Replies
     * "200", "0" and "-1" each have a branch, and any other code produces no message.
     */
    class Task7 extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.settingbar);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String email_str = param[0];
            System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getDateformat());
            // Kept in a field because onPostExecute writes it to the local settings row.
            changed_email = param[0];
            try {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("UserId", userid));
                pairs.add(new BasicNameValuePair("Action", "ChangeStoreEmail"));
                pairs.add(new BasicNameValuePair("NewEmail", param[0]));
                System.out.println(pairs);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println(httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                bufferedReader.close();
                result = sb.toString();
                System.out.println("cccccccc" + result);

                System.out.println("error4");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);

            }

            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            System.out.println("main" + result);
            String success = "";
            proDialog.dismiss();
            try {

                JSONObject jsonObject = new JSONObject(result);


                success = jsonObject.getString("success");
                System.out.println(success);

                if (success.equals("200")) {
                    // On success the local row is updated first, then logout() finishes this
                    // screen and clears the task, so the toast and onResume after it run on an
                    // activity that is finishing.
                    Boolean upResult = dbh.UpdateSettEmail(store, changed_email);
                    logout();
                    System.out.println("updatepassword :" + upResult);
                    Toast.makeText(getBaseContext(), R.string.emailalchnagesuccess, Toast.LENGTH_SHORT).show();
                    onResume();
                } else if (success.equals("0")) {

                    System.out.println("no");
                    Toast.makeText(getBaseContext(), R.string.emailalreadyexist, Toast.LENGTH_SHORT).show();
                    httpClient.getConnectionManager().shutdown();
                } else if (success.equals("-1")) {

                    System.out.println("no");
                    Toast.makeText(getBaseContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    httpClient.getConnectionManager().shutdown();
                }


            } catch (JSONException e) {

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
     * Posts the old and new passwords together with Email, UserId and StoreID (Action
     * CHANGEPASSWORD). On "200" it updates the local row and the saved preference; any other reply
     * is reported as a wrong old password.
     */
    class Task6 extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.settingbar);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String oldPassword = param[0];
            System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getChangepassword());
            // Stored in the field newpass so onPostExecute can save the same value locally and in
            // preferences.
            newpass = param[1];
            try {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
                pairs.add(new BasicNameValuePair("StoreID", store));
                pairs.add(new BasicNameValuePair("UserId", userid));
                pairs.add(new BasicNameValuePair("Email", emailid));
                pairs.add(new BasicNameValuePair("OldPassword", param[0]));
                pairs.add(new BasicNameValuePair("Action", "CHANGEPASSWORD"));
                pairs.add(new BasicNameValuePair("NewPassword", param[1]));
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                System.out.println(httpResponse);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                        httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                bufferedReader.close();
                result = sb.toString();
                System.out.println("cccccccc" + result);

                System.out.println("error4");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e1) {
                e1.printStackTrace();
                proDialog.dismiss();
                cancel(true);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);

            }

            return result;

        }


        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            System.out.println("main" + result);
            String success = "";
            proDialog.dismiss();
            try {

                JSONObject jsonObject = new JSONObject(result);


                success = jsonObject.getString("success");
                System.out.println(success);

                if (success.equals("200")) {
                    System.out.println("store :" + store);
                    Boolean upResult = dbh.UpdateSettPassword(store, newpass);
                    // The chained assignment also updates the password field, so a second change
                    // in the same session is checked against the new password. commit writes the
                    // preference synchronously.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("password", password = newpass).commit();
                    System.out.println("updatepassword :" + upResult);
                    Toast.makeText(getBaseContext(), R.string.passwordchanged, Toast.LENGTH_SHORT).show();
                    onResume();
                } else {

                    System.out.println("no");
                    Toast.makeText(getBaseContext(), R.string.correctoldpassword, Toast.LENGTH_SHORT).show();
                    httpClient.getConnectionManager().shutdown();
                }


            } catch (JSONException e) {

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
     * Writes ProductName, ProductCode, ProductPrice, Stock and Description of products not marked
     * deleted to bahaquote/products.csv, header first. A progress dialog is shown while the task
     * runs.
     */
    public class ExportDatabaseCSVTask extends
            AsyncTask<String, Void, Boolean> {
        private final ProgressDialog dialog = new ProgressDialog(Settings.this);

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Exporting database...");
            this.dialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            File dbFile = getDatabasePath("" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
            System.out.println(dbFile);

            File exportDir = new File(Environment.getExternalStorageDirectory(), "/bahaquote/");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            File file = new File(exportDir, "products.csv");
            try {
                file.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

                // isDeleted is compared with the text 'false', the same filter the sales export
                // queries use.
                Cursor curCSV = db.rawQuery("select ProductName,ProductCode,ProductPrice,Stock,Description from " + "product" + " where isDeleted='false'", null);
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String arrStr[] = new String[curCSV.getColumnNames().length];
                    // Every column is copied as text; getString returns null for SQL NULL values,
                    // which the writer receives unchanged.
                    for (int i = 0; i < curCSV.getColumnNames().length; i++) {
                        arrStr[i] = curCSV.getString(i);
                    }
                    csvWrite.writeNext(arrStr);

                }
                csvWrite.close();

                curCSV.close();
                return true;
            } catch (IOException e) {

                Log.e("MainActivity", e.getMessage(), e);
                // Only an IOException yields the failure toast; onPostExecute dismisses the
                // progress dialog in both cases.
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (success) {
                Toast.makeText(Settings.this, "Export successful !", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Settings.this, "Export failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
