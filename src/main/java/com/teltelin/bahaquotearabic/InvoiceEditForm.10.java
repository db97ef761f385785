/*
 * Activity for editing an invoice: a save click refreshes the selected customer from the local
 * database, may require a GPS fix, checks the tax and discount entries, and then opens a dialog of
 * save choices. Each choice sets paramaction and statusSaveAction and runs saveimg_calc. That
 * method reads the form into fields, loads commission and currency rows, runs Quotesavetask and
 * waits for it, then calls a fixed chain of data and XML builders. onClick and saveimg_calc pass
 * state only through instance fields, so they must be filled before the task reads them. Small
 * helpers write MM/dd/yyyy dates into strdate and enddate.
 */
package com.teltelin.bahaquotearabic;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.LocationManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnClickListener, OnItemClickListener,LocationProvider.LocationCallback  {
    TextView strdate, enddate;
    String chkaplycomision;
    String stage;
    String discription;

    String stsubtotal, grandtotal, grnddisval;
    ScrollView s1;
    String paramaction = "";

    /**
     * Each tax value starts at 0.0 and is overwritten only when its field is non-empty, so an
     * empty field keeps the last value parsed.
     */
    double taxValue = 0.0, taxValue2 = 0.0,taxValue3 = 0.0;
    Calendar myCalendar = Calendar.getInstance();
    Calendar myCalendar1 = Calendar.getInstance();
    String proval = "a";
    /**
     * Only the value "%" makes the discount field count toward the 100 limit on save; any other
     * value sets discountvalid to 0.
     */
    String disType = "-";
    /**
     * Only "1" turns on the GPS path in onClick; null or any other value goes straight to SaveNow.
     */
    String checklocStatus;


    Spinner termspin;
    String ponumber;

    String shiptotal;
    /**
     * Must be non-null before a save click, because the GPS path reads its length; a length of 0
     * sets productval to "xy".
     */
    public String[] ProductCode;
    String store;
    String user;
    /**
     * Both coordinates default to 0.0, and the save path treats a fix as usable only when both are
     * greater than zero.
     */
    double currentLatitude;
    double currentLongitude;
    /**
     * When this list contains "true", saveimg_calc reformats the subtotal and grand total to two
     * decimals before sending them.
     */
    List<String> productincl;
    MarshMallowPermission marshMallowPermission;
    String customcheck,productval;

    EditText cus_invno;
    String getcommsion, getCustomdata;


    /**
     * Collects the form into fields, saves through Quotesavetask, and then runs the follow-up
     * builders in a fixed order; statusSaveAction and paramaction must already be set by the
     * caller.
     */
    public void saveimg_calc() {
        // Runs first so that stsubtotal, grandtotal and grnddisval are current before they are
        // passed to the task.
        calgrandtotal();
        subject = edsubject.getText().toString().trim();
        stage = stagespin.getSelectedItem().toString();
        // The placeholder workflow entry is replaced by the processing stage, so a stage is always
        // sent.
        if (stage.equals(getResources().getString(R.string.selectworkflow))) {

            stage = getResources().getString(R.string.processing);
        } else {
            stage = stagespin.getSelectedItem().toString();
        }
        term = termspin.getSelectedItem().toString();
        // The placeholder term entry is sent as an empty string.
        if (term.equals(getResources().getString(R.string.selectterm))) {
            term = "";
        } else {
            term = termspin.getSelectedItem().toString();
        }

        // Commas become periods so that locale-style input such as "5,5" is stored as "5.5".
        discountmain = eddiscounttotal.getText().toString().trim().replace(",",".");
        shiptotal = edshiptotal.getText().toString().trim().replace(",",".");

        ponumber = edponumber.getText().toString().trim();

        discription = edterm.getText().toString().trim();
        salestax = edsalestax.getText().toString().trim().replace(",",".");
        salestax2 = edsalestax2.getText().toString().trim().replace(",",".");
        salestax3 = edsalestax3.getText().toString().trim().replace(",",".");

        cusid = app.getCustomerID();
        try {
            // Each row overwrites getcommsion and chkaplycomision, so the last row read wins; an
            // exception is only printed and leaves the earlier values in place.
            Cursor crs = dataBaseHandler.getUserCommission(store, user);
            if (crs.getCount() != 0) {

                for (int i = 0; i < crs.getCount(); i++) {
                    getcommsion = crs.getString(crs.getColumnIndex("Commission"));
                    chkaplycomision = crs.getString(crs.getColumnIndex("ApplyCommission"));
                    crs.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If no currency row matches, currencyvalue keeps its earlier value.
        currencyname = currencySpinner.getSelectedItem().toString();
        Cursor cursor = dataBaseHandler.getCurrencyValue(currencyname);
        if (cursor.getCount() != 0) {

            currencyvalue = cursor.getString(cursor.getColumnIndex("CurValue"));
        }

        // Example: "12.5" becomes "12.50". Text that is not numeric throws NumberFormatException
        // out of this method before the task runs.
        if (productincl.contains("true")) {
            Float formatsubtot = Float.parseFloat(stsubtotal);
            stsubtotal = String.format("%.2f", formatsubtot);
            Float formattot = Float.parseFloat(grandtotal);
            grandtotal = String.format("%.2f", formattot);
        }
        InvoiceEditForm.Quotesavetask task = new InvoiceEditForm.Quotesavetask();


        try {
            // get() blocks the calling thread until the task finishes, so customjsonMail and the
            // builders below run only after the save result is available; the order of arguments
            // is fixed.
            task.execute(subject, stage, cusid, term, stsubtotal, salestax, grandtotal, grnddisval, shiptotal, discription).get();
            customjsonMail();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These run even when the task or customjsonMail threw, because both catch blocks only
        // print the exception.
        productData();
        serviceAndTimeData();
        paymentData();



        taxData();


        Commissiondata();

        InvoiceLocationXML();
        SalesTerritoryUploadXML();
        TerritoryCustomerMappingUploadXML();
    }




    String salestax, discountmain;
    EditText eddiscounttotal, edsubject, edsalestax,edsalestax2,edsalestax3, edterm, edponumber, edshiptotal;
    TextView choice_discount;
    Spinner stagespin, currencySpinner;


    LinearLayout saveimg;
    double discountvalid;
    Button savemail;
    String subject;
    private LocationProvider mLocationProvider;
    String term;
    DataBaseHandler dataBaseHandler;

    /**
     * Handles the discount chooser and the save button; for a save it runs SaveNow directly or
     * goes through the location and validation gates before showing the save dialog.
     */
    @Override
    public void onClick(View v) {
        cusid = app.getCustomerID();
        // The customer fields are reloaded on every click, including moreoption, so that a later
        // save sees the latest selection.
        Cursor c = dataBaseHandler.getCustomerValue(cusid);
        if (c.getCount() != 0) {
            cusName = c.getString(c.getColumnIndex("CompanyName"));
            cusEmail = c.getString(c.getColumnIndex("CEmail"));
            cusZipcode = c.getString(c.getColumnIndex("BillingZipCode"));
            custTax=c.getString(c.getColumnIndex("TaxNumber"));
        }

        switch (v.getId()) {
            case R.id.choice_discount:
                ShowAlertDiscount();
                break;
            case R.id.saveimg:
                // When offline, or when the location check is off, SaveNow runs without the
                // product, tax and discount checks below.
                if (isOnline() == true) {
                    if(checklocStatus != null) {
                        if (checklocStatus.equals("1")) {
                            mLocationProvider.connect();
                            final LocationManager manager = (LocationManager) this.getSystemService( Context.LOCATION_SERVICE );
                            if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {

                                // Permissions are requested only when both fine and coarse
                                // location are denied; this click then ends, and the user has to
                                // press save again.
                                if (!marshMallowPermission.checkPermissionForFINE_LOCATION()&&!marshMallowPermission.checkPermissionForCOARSE_LOCATION()) {



                                    marshMallowPermission.requestPermissionForFINE_LOCATION();
                                    marshMallowPermission.requestPermissionForCOARSE_LOCATION();
                                } else {
                                    mLocationProvider.connect();

                                    // Without a positive fix the provider is reconnected and the
                                    // user is asked to press save again.
                                    if (currentLatitude > 0 && currentLongitude > 0) {

                                        if (ProductCode.length == 0) {

                                            productval = "xy";

                                        }


                                        String edtax = edsalestax.getText().toString().trim();
                                        String edtax2 = edsalestax2.getText().toString().trim();
                                        String edtax3 = edsalestax3.getText().toString().trim();

                                        // Empty fields are skipped, so taxValue, taxValue2 and
                                        // taxValue3 keep their earlier values.
                                        if(!edtax.equals("")){
                                            taxValue = changeTaxValue(edsalestax.getText().toString().trim().replace(",","."));
                                        }

                                        if(!edtax2.equals("")){
                                            taxValue2 = changeTaxValue(edsalestax2.getText().toString().trim().replace(",","."));
                                        }

                                        if(!edtax3.equals("")){
                                            taxValue3 = changeTaxValue(edsalestax3.getText().toString().trim().replace(",","."));
                                        }


                                        // A flat-amount discount is not limited: discountvalid is
                                        // forced to 0, which always passes the check below.
                                        if (disType.equals("%")) {
                                            if (eddiscounttotal.getText().length() != 0) {

                                                discountvalid = Double.parseDouble(eddiscounttotal.getText().toString().trim().replace(",","."));
                                            } else {

                                                discountvalid = 0.00;
                                            }
                                        } else {

                                            discountvalid = 0.00;
                                        }

                                        // Every condition must hold for the dialog to open.
                                        // Example: a tax of 101 fails here, and the else branch
                                        // shows taxlimit.
                                        if (productval == "xyz" & cusval !="800000" && taxValue <= 100.000 && taxValue2 <= 100.000 && taxValue3 <= 100.000 && discountvalid <= 100.00) {
                                            Log.e("Tax Value is", "Tax Value" + taxValue);
                                            final Dialog dialogoption = new Dialog(InvoiceEditForm.this);
                                            dialogoption.setContentView(R.layout.saveimg_invoice_option);
                                            dialogoption.setTitle(R.string.Invoice);

                                            Button saveonly = (Button) dialogoption.findViewById(R.id.saveonly);
                                            Button mail = (Button) dialogoption.findViewById(R.id.savemail);
                                            Button cancel = (Button) dialogoption.findViewById(R.id.cancelestimate);
                                            Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);


                                            // Save-only leaves the dialog open, while save-and-new
                                            // and mail dismiss it once saveimg_calc returns.
                                            saveonly.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        paramaction = "Insert";
                                                        statusSaveAction = false;

                                                        saveimg_calc();

                                                         } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            saveandnew.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    paramaction = "Insert";
                                                     statusSaveAction = true;
                                                    saveimg_calc();
                                                    dialogoption.dismiss();
                                                  }
                                            });
                                            // paramaction is assigned after saveimg_calc returns,
                                            // so during that call it still holds its earlier
                                            // value.
                                            mail.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    statusSaveAction = false;
                                                    saveimg_calc();
                                                    paramaction = "SaveAndMail";
                                                    dialogoption.dismiss();
                                                }
                                            });
                                            cancel.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    statusSaveAction = false;
                                                    dialogoption.dismiss();
                                                }
                                            });
                                            dialogoption.show();

                                            // show() does not block, so this runs before any
                                            // dialog button can be tapped, and getCustomdata is
                                            // ready when saveimg_calc runs.
                                            if (cus_invno.getText().toString().length() != 0) {
                                                customcheck = "true";

                                            } else {
                                                customcheck = "false";
                                            }
                                            if (customcheck.equals("true")) {
                                                if (cus_invno.getText().toString().length() != 0) {
                                                    String str = cus_invno.getText().toString().trim();
                                                    getCustomdata = str;
                                                }
                                            } else {
                                                getCustomdata = "";
                                            }

                                        } else {
                                            // Only the first matching check shows a message, in
                                            // this order: customer, product, both, then each tax
                                            // and then the discount.
                                            System.out.println("productval"+productval);
                                            System.out.println("cusval"+cusval);

                                            if (productval == "xyz" & cusval == "800000") {
                                                Toast.makeText(getApplicationContext(), R.string.CustomerisMandatory, Toast.LENGTH_SHORT).show();
                                                s1.smoothScrollTo(0, 0);

                                            } else if (productval != "xyz" & cusval != "800000") {
                                                Toast.makeText(getApplicationContext(), R.string.ProductisMandatory, Toast.LENGTH_SHORT).show();
                                            } else if (productval != "xyz" & cusval == "800000") {
                                                Toast.makeText(getApplicationContext(), R.string.ProductandCustomerisMandatory, Toast.LENGTH_SHORT).show();
                                            } else if (taxValue > 100.000) {
                                                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();

                                            } else  if (taxValue2 > 100.000) {
                                                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();


                                            } else  if (taxValue3 > 100.000) {
                                                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();


                                            }
                                            else if (discountvalid > 100.00) {
                                                Toast.makeText(getApplicationContext(), R.string.Discountlimit, Toast.LENGTH_SHORT).show();

                                            }

                                            if (proval == "bnb") {
                                                proval = "";
                                            }
                                        }
                                    } else {
                                        mLocationProvider.connect();
                                        Toast.makeText(getApplicationContext(), "Getting your location ,  Click Save now ", Toast.LENGTH_LONG).show();
                                    }
                                }


                            } else {
                                // With GPS off the provider is disconnected. A location is
                                // requested only if a permission is already granted; otherwise
                                // permissions are asked for.
                                mLocationProvider.disconnect();
                                Toast.makeText(getApplicationContext(), "GPS OFF , Please Enable", Toast.LENGTH_LONG).show();
                                if (!marshMallowPermission.checkPermissionForFINE_LOCATION()&&!marshMallowPermission.checkPermissionForCOARSE_LOCATION()) {


                                    marshMallowPermission.requestPermissionForFINE_LOCATION();
                                    marshMallowPermission.requestPermissionForCOARSE_LOCATION();
                                } else {
                                    getlocation();
                                }
                            }
                        } else {
                            SaveNow();
                        }
                    }else {
                        SaveNow();
                    }
                } else {
                    SaveNow();
                }

                break;

            case R.id.moreoption:
                break;

        }
    }

    /**
     * Writes today plus one day into strdate; Calendar.add carries over month and year ends.
     */
    private void updateLabel11() {
        System.out.println("155");
        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        Calendar c = Calendar.getInstance();
        c = (Calendar) c.clone();
        c.add(Calendar.DAY_OF_YEAR, 1);
        strdate.setText(sdf.format(c.getTime()));
    }

    /**
     * Writes today plus two days into enddate.
     */
    private void updateLabel1() {

        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DAY_OF_YEAR, 2);

        enddate.setText(sdf.format(ca.getTime()));

    }

    /**
     * Shows the date held in myCalendar, so myCalendar must be set before this is called.
     */
    private void updateLabel2() {

        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        strdate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Shows the date held in myCalendar1 in enddate.
     */
    private void updateLabel3() {

        String myFormat = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        enddate.setText(sdf.format(myCalendar1.getTime()));
    }



    /**
     * Loaded from app.getCustomerID on every click and again in saveimg_calc, so the saved value
     * matches the latest selection.
     */
    String cusid;
    String cusval;

    String salestax2, salestax3;
    String cusName, cusEmail, cusZipcode, custTax;
    MyApp app;
    /**
     * Only the save-and-new button sets this to true; the other buttons reset it to false.
     */
    boolean statusSaveAction;

    String currencyvalue, currencyname;
}
