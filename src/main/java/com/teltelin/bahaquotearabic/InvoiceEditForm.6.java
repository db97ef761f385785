/*
 * Runs part of an invoice edit screen. It clears the product selection held in the shared MyApp
 * object when the user leaves, and rebuilds the stage and term spinners and the custom field
 * inputs each time the screen resumes. It also fills in the payment date and due date labels.
 * Store settings read through DataBaseHandler name up to four custom field labels: customfields()
 * shows and labels the four EditTexts to fit them, and getfields() reads the inputs back into
 * addcustxt1..4 using the same layout. Location tracking through LocationProvider connects only
 * when the device is online, the store's location flag is "1" and GPS is on.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Receives Google API connection, click, list item and location callbacks; only the lifecycle,
 * custom field and date helpers are defined below.
 */
public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener,
        AdapterView.OnItemClickListener, LocationProvider.LocationCallback {

    /**
     * edpaydate shows the chosen payment date and dueDate shows the due date; only the two label
     * methods below write them.
     */
    TextView edpaydate,dueDate;
    /**
     * When redirect is "yes", back navigation opens SlidemenuActivity in a fresh task. The store
     * value is the key passed to getSettings.
     */
    String redirect,store;
    /**
     * pos1 and position are re-applied to the stage and term spinners on every resume.
     */
    int position,pos1;
    /**
     * Holds the payment date that updateLabel checks against dueDateCalender.
     */
    Calendar myCalendar = Calendar.getInstance();;
    ArrayAdapter dataAdapter1,dataAdapter2;
    /**
     * Starts at the current time when the activity is created; updateLabelDueDateFirstTime moves
     * it forward 30 days on each call.
     */
    Calendar dueDateCalender = Calendar.getInstance();
    EditText custxt1,custxt2,custxt3,custxt4;
    /**
     * Only the exact value "dd/MM/yyyy" changes the displayed format; any other value shows
     * MM/dd/yyyy. It must be non-null before either label method runs, because equals is called on
     * it.
     */
    String dateformat;
    /**
     * Location tracking is started only when this equals "1".
     */
    String checklocStatus;
    String cusval;
    /**
     * Custom field labels from the store settings; an empty string means that slot has no label.
     */
    String stgcus1,stgcus2,stgcus3,stgcus4;
    /**
     * Values typed into the custom inputs, indexed by label slot (1 to 4) rather than by which
     * EditText they came from.
     */
    String addcustxt1,addcustxt2,addcustxt3,addcustxt4;
    private LocationProvider mLocationProvider;
    DataBaseHandler dataBaseHandler;
    Spinner stagespin, termspin;
    MyApp app;

    /**
     * Both branches clear the same eight MyApp product fields, so the next product pick starts
     * empty. The "yes" branch also replaces the whole back stack with SlidemenuActivity through
     * NEW_TASK and CLEAR_TASK. redirect must be non-null here.
     */
    @Override
    public void onBackPressed() {

        if (redirect.equals("yes")) {
            app.setProductcode(null);
            app.setProductname(null);
            app.setProductnote(null);
            app.setProductprice(null);
            app.setProductid(null);
            app.setQuantity(null);
            app.setProTaxname(null);
            app.setProTaxvalue(null);
            finish();
            Intent intent = new Intent(getBaseContext(), SlidemenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            mLocationProvider.disconnect();
        } else {
            app.setProductcode(null);
            app.setProductname(null);
            app.setProductnote(null);
            app.setProductprice(null);
            app.setProductid(null);
            app.setQuantity(null);
            app.setProTaxname(null);
            app.setProTaxvalue(null);
            finish();
            mLocationProvider.disconnect();
        }
    }


    /**
     * Refreshes the screen on every resume. All steps share one try block, so an exception in any
     * step skips the steps after it and is only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {


        addDynmicallyOnlinePayment();
        stagespin.setAdapter(dataAdapter1);
        termspin.setAdapter(dataAdapter2);
        // Saved positions are applied again after the adapters are attached, so the spinners
        // return to the earlier choices.
        stagespin.setSelection(pos1);
        termspin.setSelection(position);
        // Reread on each resume so a customer chosen on another screen is picked up here.
        cusval = app.getCustomerID();
        System.out.println("onResume cusval :"+cusval);
        // Re-reading the settings on each resume lets label changes made elsewhere show up.
        customfields();
        // If the device is offline or the flag is not "1", the provider is left as it was. If GPS
        // is off, disconnect stops any earlier tracking.
        if (isOnline() && checklocStatus != null && !checklocStatus.isEmpty() && checklocStatus.equals("1")) {

            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                mLocationProvider.connect();
            } else {
                mLocationProvider.disconnect();
            }
        }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the input text into the addcustxt slots. The branch is chosen by which labels are
     * empty, and it follows the same input layout that customfields() uses. For example, with only
     * labels 1 and 3 set, customfields shows custxt3 and custxt4, and this reads them into
     * addcustxt1 and addcustxt3. Slots not written by the matched branch keep their previous
     * values.
     */
    public void getfields(){
        if (stgcus1 != "" && stgcus2.equals("") && stgcus3.equals("") && stgcus4.equals("")) {
            addcustxt1 = custxt1.getText().toString();
        } else if (stgcus1.equals("") && stgcus2 != "" && stgcus3.equals("") && stgcus4.equals("")) {
            addcustxt2 = custxt1.getText().toString();
        } else if (stgcus1.equals("") && stgcus2.equals("") && stgcus3 != "" && stgcus4.equals("")) {
            addcustxt3 = custxt1.getText().toString();
        } else if (stgcus1.equals("") && stgcus2.equals("") && stgcus3.equals("") && stgcus4 != "") {
            addcustxt4 = custxt1.getText().toString();
        } else if (stgcus1 != "" && stgcus2.equals("") && stgcus3 != "" && stgcus4.equals("")) {
            addcustxt1 = custxt3.getText().toString();
            addcustxt3 = custxt4.getText().toString();
        } else if (stgcus1.equals("") && stgcus2 != "" && stgcus3.equals("") && stgcus4 != "") {
            addcustxt2 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();
        } else if (stgcus1 != "" && stgcus2.equals("") && stgcus3.equals("") && stgcus4 != "") {
            addcustxt1 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();
        } else if (stgcus1.equals("") && stgcus2 != "" && stgcus3 != "" && stgcus4.equals("")) {
            addcustxt2 = custxt3.getText().toString();
            addcustxt3 = custxt4.getText().toString();
        } else if (stgcus1 != "" && stgcus2 != "" && stgcus3.equals("") && stgcus4.equals("")) {
            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
        } else if (stgcus1.equals("") && stgcus2.equals("") && stgcus3 != "" && stgcus4 != "") {
            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();
        } else if (stgcus1 != "" && stgcus2 != "" && stgcus3 != "" && stgcus4.equals("")) {
            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();
        } else if (stgcus1 != "" && stgcus2 != "" && stgcus3.equals("") && stgcus4 != "") {
            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();
        } else if (stgcus1 != "" && stgcus2.equals("") && stgcus3 != "" && stgcus4 != "") {
            addcustxt1 = custxt1.getText().toString();
            addcustxt3 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();
        } else if (stgcus1.equals("") && stgcus2 != "" && stgcus3 != "" && stgcus4 != "") {
            addcustxt2 = custxt1.getText().toString();
            addcustxt3 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();
        } else if (stgcus1 != "" && stgcus2 != "" && stgcus3 != "" && stgcus4 != "") {
            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();
        }
        else {
            // When no combination matches, all four slots are cleared rather than left stale.
            addcustxt1 = "";
            addcustxt2 = "";
            addcustxt3 = "";
            addcustxt4 = "";
        }

}
    /**
     * Reads all four inputs straight into slots 1 to 4, whatever the label layout; hidden inputs
     * add whatever text they still hold.
     */
    public void emptyfields(){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();


    }
    /**
     * Reads CustomField1 to CustomField4 from the settings cursor for this store. If all four
     * labels are empty, it hides every input. Otherwise it shows the inputs for the set labels and
     * uses the labels as hints. No branch except the all-empty one hides anything, so inputs shown
     * by the layout or by an earlier call stay visible.
     */
    public void customfields(){

        try {
            Cursor tmp5 = dataBaseHandler.getSettings(store);
            // An empty result leaves the labels, stgcus values and input visibility unchanged.
            if (tmp5.getCount() != 0) {
                String stgcus11 = tmp5.getString(tmp5.getColumnIndex("CustomField1"));
                String stgcus21 = tmp5.getString(tmp5.getColumnIndex("CustomField2"));
                String stgcus31 = tmp5.getString(tmp5.getColumnIndex("CustomField3"));
                String stgcus41 = tmp5.getString(tmp5.getColumnIndex("CustomField4"));
                // A null column value throws here; the catch below prints it, and the slots after
                // it keep their old values.
                stgcus1 = stgcus11.toString();
                stgcus2 = stgcus21.toString();
                stgcus3 = stgcus31.toString();
                stgcus4 = stgcus41.toString();

                if (stgcus1.equals("") && stgcus2.equals("") && stgcus3.equals("") && stgcus4.equals("")) {
                    custxt1.setVisibility(View.GONE);
                    custxt2.setVisibility(View.GONE);
                    custxt3.setVisibility(View.GONE);
                    custxt4.setVisibility(View.GONE);
                } else if (!stgcus1.equals("") && stgcus2.equals("") && stgcus3.equals("") && stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus1);
                } else if (stgcus1.equals("") && !stgcus2.equals("") && stgcus3.equals("") && stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus2);
                } else if (stgcus1.equals("") && stgcus2.equals("") && !stgcus3.equals("") && stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus3);
                } else if (stgcus1.equals("") && stgcus2.equals("") && stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus4);
                } else if (!stgcus1.equals("") && stgcus2.equals("") && !stgcus3.equals("") && stgcus4.equals("")) {
                    // Two labels that are not 1 and 2 use custxt3 and custxt4, while labels 1 and
                    // 2 use custxt1 and custxt2.
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus1);
                    custxt4.setVisibility(View.VISIBLE);
                    custxt4.setHint(stgcus3);
                } else if (stgcus1.equals("") && !stgcus2.equals("") && stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus2);
                    custxt4.setVisibility(View.VISIBLE);
                    custxt4.setHint(stgcus4);
                } else if (!stgcus1.equals("") && stgcus2.equals("") && stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus1);
                    custxt4.setVisibility(View.VISIBLE);
                    custxt4.setHint(stgcus4);
                } else if (stgcus1.equals("") && !stgcus2.equals("") && !stgcus3.equals("") && stgcus4.equals("")) {
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus2);
                    custxt4.setVisibility(View.VISIBLE);
                    custxt4.setHint(stgcus3);
                } else if (!stgcus1.equals("") && !stgcus2.equals("") && stgcus3.equals("") && stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus1);
                    custxt2.setVisibility(View.VISIBLE);
                    custxt2.setHint(stgcus2);
                } else if (stgcus1.equals("") && stgcus2.equals("") && !stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus3);
                    custxt4.setVisibility(View.VISIBLE);
                    custxt4.setHint(stgcus4);
                } else if (!stgcus1.equals("") && !stgcus2.equals("") && !stgcus3.equals("") && stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus1);
                    custxt2.setVisibility(View.VISIBLE);
                    custxt2.setHint(stgcus2);
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus3);

                } else if (!stgcus1.equals("") && !stgcus2.equals("") && stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus1);
                    custxt2.setVisibility(View.VISIBLE);
                    custxt2.setHint(stgcus2);
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus4);
                } else if (!stgcus1.equals("") && stgcus2.equals("") && !stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus1);
                    custxt2.setVisibility(View.VISIBLE);
                    custxt2.setHint(stgcus3);
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus4);
                } else if (stgcus1.equals("") && !stgcus2.equals("") && !stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus2);
                    custxt2.setVisibility(View.VISIBLE);
                    custxt2.setHint(stgcus3);
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus4);
                } else if (!stgcus1.equals("") && !stgcus2.equals("") && !stgcus3.equals("") && !stgcus4.equals("")) {
                    custxt1.setVisibility(View.VISIBLE);
                    custxt1.setHint(stgcus1);
                    custxt2.setVisibility(View.VISIBLE);
                    custxt2.setHint(stgcus2);
                    custxt3.setVisibility(View.VISIBLE);
                    custxt3.setHint(stgcus3);
                    custxt4.setVisibility(View.VISIBLE);
                    custxt4.setHint(stgcus4);
                }

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. It queries the ConnectivityManager three times rather than keeping the result.
     */
    public boolean isOnline() {
        ConnectivityManager cm =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Formats myCalendar as MM/dd/yyyy in the US locale. A payment date later than the due date
     * shows the validduedate toast and leaves the label unchanged. For example, with the due date
     * 30 days ahead, choosing day 31 shows the toast and choosing day 30 is accepted.
     */
    private void updateLabel() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // The comparison uses a copy, so dueDateCalender itself is never changed by this check.
        Calendar c = Calendar.getInstance();
        c.setTime(dueDateCalender.getTime());

        if(myCalendar.getTime().after(c.getTime())) {
            Toast.makeText(getBaseContext(),R.string.validduedate,Toast.LENGTH_SHORT).show();
        }
        else{
            if(dateformat.equals("dd/MM/yyyy")) {
                // FormatList.dateformat is given the MM/dd/yyyy string and the target pattern to
                // produce the dd/MM/yyyy text.
                edpaydate.setText(FormatList.dateformat( dateformat,sdf.format(myCalendar.getTime())));
            }
            else{
                edpaydate.setText(sdf.format(myCalendar.getTime()));
            }
        }
    }
    /**
     * Each call adds another 30 days to dueDateCalender, so calling it twice after creation puts
     * the due date 60 days out. The result uses the same display format rule as updateLabel.
     */
    private void updateLabelDueDateFirstTime() {
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dueDateCalender.setTime(dueDateCalender.getTime());
        dueDateCalender.add(Calendar.DATE, 30);

        if(dateformat.equals("dd/MM/yyyy")){
            dueDate.setText(FormatList.dateformat( dateformat,sdf.format(dueDateCalender.getTime())));
        }
        else{
        dueDate.setText(sdf.format(dueDateCalender.getTime()));}
    }

}
