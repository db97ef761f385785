/*
 * Backs an invoice editing screen. It checks the tax and discount input before offering save
 * choices in a dialog, and it reads the device location and turns it into an address string. It
 * also turns offline database rows into JSON strings kept in fields for upload. Each upload
 * builder queries DataBaseHandler, copies cursor columns into one JSONObject per row, swaps local
 * foreign keys for their sync ids where a lookup row exists, and stores the wrapped array as text.
 * Location flows from LocationProvider through handleNewLocation into getAddressFromLocation,
 * which fills locationAddress. dataBaseHandler must be set before any builder runs, and Quoteid
 * before Commissiondata or InvoiceLocationXML.
 */
package com.teltelin.bahaquotearabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {
    /**
     * SaveNow reads its length, so it must be non-null by then; an empty array marks the product
     * as missing.
     */
    public String[] ProductCode;
    /**
     * SaveNow compares this with "800000", and that value brings up the customer-mandatory
     * messages.
     */
    String cusval;
    /**
     * SaveNow opens the save dialog only when this holds "xyz"; SaveNow sets it to "xy" when
     * ProductCode is empty.
     */
    String productval;
    EditText cus_invno;
    String result;
    String customcheck;
    ScrollView s1;
    Button savemail;
    /**
     * Filled by getCurdata from the Totinv column of the current month's count query.
     */
    int totInv;
    String getCustomdata;
    DataBaseHandler dataBaseHandler;
    EditText edsalestax;
    EditText edsalestax2;
    EditText edsalestax3;
    EditText eddiscounttotal;
    Context context;
    /**
     * Disconnected in onPause, so it must be non-null whenever the activity pauses.
     */
    private LocationProvider mLocationProvider;

    /**
     * Tax percentages parsed in SaveNow; each is overwritten only when its box is non-empty, so an
     * empty box keeps the previous value.
     */
    double taxValue;
    double taxValue2;
    double taxValue3;
    /**
     * Holds the discount percentage only when disType is "%"; otherwise SaveNow sets it to 0, so
     * the 100 limit never applies to other discount types.
     */
    double discountvalid;
    GoogleApiClient googleApiClient;
    /**
     * Set together with currentLatitude in handleNewLocation, and only while online.
     */
    double currentLongitude;
    double currentLatitude;
    StringBuilder sbAddress;
    /**
     * Bounds of the current month as yyyy-MM-dd text, set by getCurdata.
     */
    String monthStartDate = "", monthEndDate = "";
    /**
     * The fields whose names end in xml hold JSON text built by the upload methods; paramaction
     * holds the save mode chosen in the dialog.
     */
    String invoiceLocationxml, commissionxml, salesTerixml = "", locationAddress = "", paramaction = "", proval = "a",
            disType = "-", Quoteid, Terimappingxml;
    /**
     * True only after "save and new" is tapped; the other dialog buttons reset it to false before
     * saving or closing.
     */
    boolean statusSaveAction;



    /*Commission Sync Upload */
    public void Commissiondata() {
        // Cleared first, but always replaced below by the wrapped array, which is
        // {"UserCommission":[]} when no rows exist.
        commissionxml = "";
        Cursor commsionCount;
        JSONArray jsonArray = new JSONArray();
        // Only commission rows tied to the current Quoteid are read.
        commsionCount = dataBaseHandler.getOfflineCommsion(Quoteid);
        if (commsionCount.getCount() != 0) {
            // One object per row; the cursor advances after every row even when a JSONException
            // skipped that row's object.
            for (int i = 0; i < commsionCount.getCount(); i++) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("UCID", (commsionCount.getString(
                            commsionCount.getColumnIndex("UCID"))));

                    jo.put("StoreId", (commsionCount.getString(
                            commsionCount.getColumnIndex("StoreId"))));
                    jo.put("UserId", (commsionCount.getString(
                            commsionCount.getColumnIndex("UserId"))));


                    // The local quote id is swapped for the server-side SQSyncId; when the lookup
                    // finds no row, an empty string is sent instead.
                    String salesQuteId = commsionCount.getString(commsionCount.getColumnIndex("QuoteId"));
                    Cursor quotesyncId = dataBaseHandler.getSalesQuteid(salesQuteId);
                    int salquoteid = quotesyncId.getCount();
                    if (salquoteid != 0){
                        jo.put("QuoteId", (quotesyncId.getString(
                                quotesyncId.getColumnIndex("SQSyncId"))));
                    }else {
                        jo.put("QuoteId", "");
                    }

                    jo.put("InvoiceSubTotal", (commsionCount.getString(
                            commsionCount.getColumnIndex("InvoiceSubTotal"))));

                    String CommissionRate = commsionCount.getString(
                            commsionCount.getColumnIndex("CommissionRate"));
                    // An empty rate is sent as "0", so the upload never carries a blank numeric
                    // field.
                    if (!CommissionRate.isEmpty()) {
                        jo.put("CommissionRate", (CommissionRate));
                    } else {
                        jo.put("CommissionRate", ("0"));
                    }

                    jo.put("CreateDate", (commsionCount.getString(
                            commsionCount.getColumnIndex("CreateDate"))));

                    String TotalCommission = commsionCount.getString(
                            commsionCount.getColumnIndex("TotalCommission"));
                    // Same rule as the rate: an empty total becomes "0".
                    if (!TotalCommission.isEmpty()) {
                        jo.put("TotalCommission", (TotalCommission));
                    } else {
                        jo.put("TotalCommission", ("0"));
                    }

                    String UCSyncId = commsionCount.getString(
                            commsionCount.getColumnIndex("UCSyncId"));
                    // Both branches send the column's own text, so an empty id goes out as an
                    // empty string.
                    if (!UCSyncId.isEmpty()) {
                        jo.put("UCSyncId", (UCSyncId));
                    } else {
                        jo.put("UCSyncId", (""));
                    }

                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                commsionCount.moveToNext();
            }
        }

        JSONObject finalObject = new JSONObject();

        try {
            System.out.println(jsonArray);
            finalObject.put("UserCommission", jsonArray);
        } catch (Exception e) {
            // A failure here is passed as text to mMail as well as printed, and the field still
            // receives whatever finalObject holds.
            mMail(String.valueOf(e));
            e.printStackTrace();
        }
        // The result has the shape {"UserCommission":[{...},...]} with one object per commission
        // row.
        commissionxml = finalObject.toString();
        System.out.println("poitems");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the location provider while the screen is hidden.
        mLocationProvider.disconnect();
    }

    public void getlocation() {
        // The client is built and connected only once; later calls do nothing because
        // googleApiClient stays set.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The intervals are in milliseconds: updates are requested every 30 s, and none arrive
            // faster than every 5 s.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            // The settings check runs asynchronously, and its outcome arrives in onResult below.
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final com.google.android.gms.common.api.Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        // When settings already allow location, and when no change is possible,
                        // nothing further happens here.
                        case LocationSettingsStatusCodes.SUCCESS:

                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Ask the user to turn on location settings
                            try {
                                // Opens the system prompt to turn on location; the user's answer
                                // returns to the activity with request code 1000, and a failure to
                                // launch it is ignored.
                                status.startResolutionForResult(InvoiceEditForm.this, 1000);
                            } catch (IntentSender.SendIntentException e) {

                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void handleNewLocation(Location location) {
        try {
            // Coordinates and address change only when isOnline reports a connection; offline
            // fixes are dropped and the previous values stay.
            if (isOnline()) {
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                LatLng latLng = new LatLng(currentLatitude, currentLongitude);
                getAddressFromLocation(latLng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetching the complete address from latitude and longitude.
    private void getAddressFromLocation(LatLng latLng) {

        Geocoder geocoder = new Geocoder(this);
        try {

            // Asks the Geocoder for at most one address for the point.
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                sbAddress = new StringBuilder();
                // Builds text such as "12 Main St\nSpringfield,12345,Country": the first address
                // line and a newline, then locality, postal code and country joined by commas. A
                // missing part shows as the word null.
                if (address.getAddressLine(0) != null) {
                    sbAddress.append(address.getAddressLine(0)).append("\n");
                }
                sbAddress.append(address.getLocality()).append(",");
                sbAddress.append(address.getPostalCode()).append(",");
                sbAddress.append(address.getCountryName());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads sbAddress whether or not this call set it, so a lookup that fails or finds nothing
        // leaves the previous address in place.
        locationAddress = sbAddress.toString();
    }



    public void SaveNow() {

        // An empty product list sets productval to "xy", which fails the product check below.
        int len = ProductCode.length;
        if (len == 0) {
            productval = "xy";
        }

        String tax_value = edsalestax.getText().toString().trim();
        String tax_value2 = edsalestax2.getText().toString().trim();
        String tax_value3 = edsalestax3.getText().toString().trim();



        // Commas are turned into dots so "5,5" parses as 5.5, and the parsed text then passes
        // through changeTaxValue.
        if (!tax_value.equals("")) {
            taxValue = changeTaxValue(edsalestax.getText().toString().trim().replace(",", "."));
        }
        if (!tax_value2.equals("")) {
            taxValue2 = changeTaxValue(edsalestax2.getText().toString().trim().replace(",", "."));
        }
        if (!tax_value3.equals("")) {
            taxValue3 = changeTaxValue(edsalestax3.getText().toString().trim().replace(",", "."));
        }

        // The discount box is read as a percentage only when disType is "%".
        if (disType.equals("%")) {
            if (eddiscounttotal.getText().length() != 0) {
                discountvalid = Double.parseDouble(eddiscounttotal.getText().toString().trim().replace(",", "."));
            } else {
                discountvalid = 0;
            }
        } else {
            discountvalid = 0;
        }

        // The dialog appears only when the product and customer are both set and every percentage
        // is at most 100. For example, taxes of 15, 0 and 0 with a 10 discount pass, while a tax
        // of 101 falls to the messages below.
        if (productval == "xyz" & cusval != "800000" && taxValue <= 100 && taxValue2 <= 100 && taxValue3 <= 100 && discountvalid <= 100) {
            Log.e("Tax Value is", "Tax Value" + taxValue);
            final Dialog dialogoption = new Dialog(this);
            dialogoption.setContentView(R.layout.saveimg_invoice_option);
            dialogoption.setTitle((R.string.Invoice));
            Button saveonlybt = (Button) dialogoption.findViewById(R.id.saveonly);
            Button savemailbt = (Button) dialogoption.findViewById(R.id.savemail);
            Button cancelbt = (Button) dialogoption.findViewById(R.id.cancelestimate);
            Button saveandnewbt = (Button) dialogoption.findViewById(R.id.saveandnew);
            // "Save only" sets Insert mode and saves but leaves the dialog open, so the user can
            // still pick another option.
            saveonlybt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        paramaction = "Insert";
                        statusSaveAction = false;
                        // saveimg_calc does the actual save and reads paramaction and
                        // statusSaveAction, which is why both are set before it is called.
                        saveimg_calc();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // "Save and new" saves in Insert mode with statusSaveAction true, then closes the
            // dialog.
            saveandnewbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    paramaction = "Insert";
                    statusSaveAction = true;
                    saveimg_calc();
                    dialogoption.dismiss();
                }
            });
            // "Save and mail" calls saveimg_calc first and sets paramaction to "SaveAndMail" only
            // after it returns.
            savemailbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusSaveAction = false;
                    saveimg_calc();
                    paramaction = "SaveAndMail";
                    dialogoption.dismiss();
                }
            });
            cancelbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusSaveAction = false;
                    dialogoption.dismiss();

                }
            });
            // show returns at once, so the block below runs before any button can be tapped, and
            // the handlers see the getCustomdata value it sets.
            dialogoption.show();
            // A non-empty invoice number box makes getCustomdata its trimmed text; otherwise
            // getCustomdata is an empty string.
            if (cus_invno.getText().toString().length() != 0) {
                customcheck = "true";
            } else {
                customcheck = "false";
            }
            if (customcheck.equals("true")) {
                if (cus_invno.getText().toString().length() != 0) {
                    getCustomdata = cus_invno.getText().toString().trim();

                }
            } else {
                getCustomdata = "";
            }

        } else {
            System.out.println("productval" + productval);
            System.out.println("cusval" + cusval);
            // The checks run in order, and only the first match is shown. A missing customer
            // together with a tax of 120 shows only the customer message.
            if (productval == "xyz" & cusval == "800000") {
                Toast.makeText(getApplicationContext(), R.string.CustomerisMandatory, Toast.LENGTH_SHORT).show();
                // Scrolls to the top of the form, where the customer entry is placed in the
                // layout.
                s1.smoothScrollTo(0, 0);
            } else if (productval != "xyz" & cusval != "800000") {
                Toast.makeText(getApplicationContext(), R.string.ProductisMandatory, Toast.LENGTH_SHORT).show();
            } else if (productval != "xyz" & cusval == "800000") {
                Toast.makeText(getApplicationContext(), R.string.ProductandCustomerisMandatory, Toast.LENGTH_SHORT).show();
            } else if (taxValue > 100) {
                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
            } else if (taxValue2 > 100) {
                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
            } else if (taxValue3 > 100) {
                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
            } else if (discountvalid > 100) {
                Toast.makeText(getApplicationContext(), R.string.Discountlimit, Toast.LENGTH_SHORT).show();
            }
            // proval is cleared on every rejected save when it held "bnb".
            if (proval == "bnb") {
                proval = "";
            }
        }
    }
    /*InvoiceLocation Sync Upload */

    public void InvoiceLocationXML() {

        // Cleared first and always replaced below; with no rows the result is
        // {"InvoiceLocation":[]}.
        invoiceLocationxml = "";
        Cursor offlineCount;

        JSONArray jsonArray = new JSONArray();

        // Only location rows of the current Quoteid are read.
        offlineCount = dataBaseHandler.MailSalLocation(Quoteid);

        if (offlineCount.getCount() != 0) {
            for (int i = 0; i < offlineCount.getCount(); i++) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("LOID", (offlineCount.getString(
                            offlineCount.getColumnIndex("LOID"))));
                    String salesQuoteId = offlineCount.getString(
                            offlineCount.getColumnIndex("QuoteID"));
                    // The local QuoteID is swapped for the server-side SQSyncId, or an empty
                    // string when no quote row matches.
                    Cursor quoteSyncId = dataBaseHandler.getSalesQuteid(salesQuoteId);
                    int quctCount = quoteSyncId.getCount();
                    if (quctCount != 0) {
                        jo.put("QuoteID", (quoteSyncId.getString(
                                quoteSyncId.getColumnIndex("SQSyncId"))));
                    }else {
                        jo.put("QuoteID", (""));
                    }

                    // Latitude, longitude and address are copied as stored text, with no number
                    // conversion.
                    jo.put("longitude", (offlineCount.getString(
                            offlineCount.getColumnIndex("longitude"))));
                    jo.put("latitude", (offlineCount.getString(
                            offlineCount.getColumnIndex("latitude"))));
                    jo.put("Address", (offlineCount.getString(
                            offlineCount.getColumnIndex("Address"))));

                    jo.put("StoreID", (offlineCount.getString(
                            offlineCount.getColumnIndex("StoreID"))));

                    jo.put("UserID", (offlineCount.getString(
                            offlineCount.getColumnIndex("UserID"))));

                    jo.put("SyncStatus", (offlineCount.getString(
                            offlineCount.getColumnIndex("SyncStatus"))));

                    jo.put("SyncType", (offlineCount.getString(
                            offlineCount.getColumnIndex("SyncType"))));

                    jo.put("LocationSyncID", (offlineCount.getString(
                            offlineCount.getColumnIndex("LocationSyncID"))));

                    jo.put("CreateDate", (offlineCount.getString(
                            offlineCount.getColumnIndex("CreateDate"))));

                    jo.put("IsDeleted", (offlineCount.getString(
                            offlineCount.getColumnIndex("IsDeleted"))));

                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Advances even after a failed row, so a JSONException costs only that row's
                // object.
                offlineCount.moveToNext();
            }
        }
        JSONObject finalObject = new JSONObject();
        try {

            System.out.println(jsonArray);
            finalObject.put("InvoiceLocation", jsonArray);
        } catch (Exception e) {
            // As in Commissiondata, a wrapping failure goes to mMail and is printed.
            mMail(String.valueOf(e));
            e.printStackTrace();
        }
        invoiceLocationxml = finalObject.toString();
    }

    /*SalesTerritory Sync Upload */
    public void SalesTerritoryUploadXML() {

        // Cleared first and always replaced with {"SalesTerritory":[...]} below.
        salesTerixml = "";
        Cursor offlineCount;

        JSONArray jsonArray = new JSONArray();

        // Reads all offline rows of the "SalesTerritory" kind, not only those tied to Quoteid.
        offlineCount = dataBaseHandler.SyncAllOfflineSalesTerritory("SalesTerritory");

        if (offlineCount.getCount() != 0) {
            for (int i = 0; i < offlineCount.getCount(); i++) {
                JSONObject jo = new JSONObject();
                try {
                    // Territory rows are copied column for column; none of their ids are swapped
                    // for sync ids.
                    jo.put("TerID", (offlineCount.getString(
                            offlineCount.getColumnIndex("TerID"))));
                    jo.put("StoreID", (offlineCount.getString(
                            offlineCount.getColumnIndex("StoreID"))));
                    jo.put("UserID", (offlineCount.getString(
                            offlineCount.getColumnIndex("UserID"))));
                    jo.put("TerName", (offlineCount.getString(
                            offlineCount.getColumnIndex("TerName"))));
                    jo.put("SyncStatus", (offlineCount.getString(
                            offlineCount.getColumnIndex("SyncStatus"))));
                    jo.put("TerSyncID", (offlineCount.getString(
                            offlineCount.getColumnIndex("TerSyncID"))));
                    jo.put("CreateDate", (offlineCount.getString(
                            offlineCount.getColumnIndex("CreateDate"))));
                    jo.put("isDeleted", (offlineCount.getString(
                            offlineCount.getColumnIndex("isDeleted"))));
                    jo.put("SyncType", (offlineCount.getString(
                            offlineCount.getColumnIndex("SyncType"))));
                    jo.put("Terlatitude", (offlineCount.getString(
                            offlineCount.getColumnIndex("Terlatitude"))));
                    jo.put("Terlongitude", (offlineCount.getString(
                            offlineCount.getColumnIndex("Terlongitude"))));
                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // The cursor advances once per loop pass, matching getCount passes in all.
                offlineCount.moveToNext();
            }
        }
        JSONObject finalObject = new JSONObject();
        try {

            System.out.println(jsonArray);
            finalObject.put("SalesTerritory", jsonArray);
        } catch (Exception e) {
            mMail(String.valueOf(e));
            e.printStackTrace();
        }
        // Always set, even when the array is empty or a JSONException dropped rows.
        salesTerixml = finalObject.toString();
    }

    /*TerritoryCustomerMapping Sync Upload */

    public void TerritoryCustomerMappingUploadXML() {
        // Cleared first and always replaced with {"TerritoryCustomerMapping":[...]} below.
        Terimappingxml = "";

        Cursor offlineCount;

        JSONArray jsonArray = new JSONArray();

        // Uses the same query method as SalesTerritoryUploadXML, but for the
        // "TerritoryCustomerMapping" kind.
        offlineCount = dataBaseHandler.SyncAllOfflineSalesTerritory("TerritoryCustomerMapping");

        if (offlineCount.getCount() != 0) {
            for (int i = 0; i < offlineCount.getCount(); i++) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("TerMapID", (offlineCount.getString(
                            offlineCount.getColumnIndex("TerMapID"))));
                    jo.put("StoreID", (offlineCount.getString(
                            offlineCount.getColumnIndex("StoreID"))));
                    jo.put("UserID", (offlineCount.getString(
                            offlineCount.getColumnIndex("UserID"))));

                    String terId = offlineCount.getString(offlineCount.getColumnIndex("TerID"));
                    // The local territory id becomes its TerSyncID; a territory with no matching
                    // row is sent with an empty TerID.
                    Cursor territorySyncId = dataBaseHandler.getSaleTeriID(terId);
                    if (territorySyncId.getCount() != 0) {
                        jo.put("TerID", territorySyncId.getString(
                                territorySyncId.getColumnIndex("TerSyncID")));
                    } else {
                        jo.put("TerID", "");
                    }

                    String custId = offlineCount.getString(offlineCount.getColumnIndex("CustID"));
                    // The local customer id becomes its CustSyncId; when no customer row matches,
                    // CustID is sent empty.
                    Cursor customerViewer = dataBaseHandler.getCustomerValue(custId);
                    if (customerViewer.getCount() != 0) {
                        jo.put("CustID", customerViewer.getString(
                                customerViewer.getColumnIndex("CustSyncId")));
                    } else {
                        jo.put("CustID", "");
                    }

                    jo.put("SyncStatus", (offlineCount.getString(
                            offlineCount.getColumnIndex("SyncStatus"))));
                    jo.put("TerMapSyncID", (offlineCount.getString(
                            offlineCount.getColumnIndex("TerMapSyncID"))));
                    jo.put("CreateDate", (offlineCount.getString(
                            offlineCount.getColumnIndex("CreateDate"))));
                    jo.put("isDeleted", (offlineCount.getString(
                            offlineCount.getColumnIndex("isDeleted"))));
                    jo.put("SyncType", (offlineCount.getString(
                            offlineCount.getColumnIndex("SyncType"))));
                    jsonArray.put(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Advances whether or not the row's object was built.
                offlineCount.moveToNext();
            }
        }

        JSONObject finalObject = new JSONObject();
        try {

            System.out.println(jsonArray);
            finalObject.put("TerritoryCustomerMapping", jsonArray);
        } catch (Exception e) {
            mMail(String.valueOf(e));
            e.printStackTrace();
        }
        // Stored as text for later upload, like the other builders' results.
        Terimappingxml = finalObject.toString();
    }

    // Shows a limit dialog offering an account upgrade
    public void StorerLimit(String msg, String issue) {
        try {
            // Only the positive button is handled; it opens App_Plan, and any other button just
            // closes the dialog.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                Intent intent = new Intent(getApplicationContext(), App_Plan.class);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
            // Builds the dialog on the context field, which must be set before this is called.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(msg);
            builder.setIcon(R.drawable.sync_error1);
            builder.setCancelable(true);
            builder.setMessage(issue).setPositiveButton("Upgrade Account", dialogClickListener).show();
            // "GotoPaid" is saved as soon as the dialog shows, whether or not the user taps the
            // upgrade button.
            savePreferences("GotoPaid", "GotoPaid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePreferences(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes the preference at once and blocks until the write finishes.
        editor.commit();
    }

    public void getCurdata() {
        Calendar aCal = Calendar.getInstance();
        // The year is read but not used; aCal2 already starts at the current date.
        aCal.get(Calendar.YEAR);
        int month = aCal.get(Calendar.MONTH);
        Calendar aCal2 = new GregorianCalendar();
        // For a month of 30 days: set day 1, add one month to reach day 1 of the next month,
        // subtract one day to land on day 30, the last day.
        aCal2.set(Calendar.MONTH, month);
        aCal2.set(Calendar.DATE, 1);
        Date firstDateOfMonth = aCal2.getTime();
        aCal2.add(Calendar.MONTH, 1);
        aCal2.add(Calendar.DATE, -1);
        Date lastDateOfMonth = aCal2.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        monthStartDate = sdf.format(firstDateOfMonth);
        monthEndDate = sdf.format(lastDateOfMonth);

        // Counts the invoices between the two yyyy-MM-dd bounds, which are compared as the query
        // defines.
        Cursor invCount = dataBaseHandler.getInvCount(monthStartDate, monthEndDate);
        if (invCount.getCount() != 0 ) {
            for (int i = 0; i < invCount.getCount(); i++) {
                String Totinv = invCount.getString(invCount.getColumnIndex("Totinv"));
                // Parses the Totinv column into totInv; non-numeric text throws
                // NumberFormatException out of this method.
                totInv = Integer.parseInt(Totinv);
            }

        }
    }
}
