/*
 * A fragment that shows a per-product HSN and GST tax list read from the local database, with
 * summary totals under it, a dialog for picking a date range, a way to share a screenshot, and a
 * CSV export of sales quotes. Each time the fragment resumes it clears the row list, binds a fresh
 * adapter to that same list, and starts Taskinvoicelist. Taskinvoicelist then fills the list and
 * calls setBottomRow for the totals. The restart flag and the getFromDate/getToDate strings carry
 * the range chosen in the dialog into that reload. Both date pickers share the mYear, mMonth and
 * mDay fields.
 */
package com.teltelin.bahaquotearabic;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.model.HsngstModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import au.com.bytecode.opencsv.CSVWriter;

public class HsnGstReport extends Fragment {


    View view;

    private LinearLayout mPickDate;
    private LinearLayout endDate;
    /**
     * Year, zero-based month and day shared by both date pickers: onCreateDialog opens each picker
     * at these values, and each listener writes the picked date back before formatting it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Set to today in onCreateView.
     */
    private int mm;
    private int yy;
    private int dd;
    StringBuilder stringBuilderfrom = new StringBuilder();
    StringBuilder stringBuilderto = new StringBuilder();
    MyApp app = MyApp.getInstance();
    /**
     * True only between pressing Done in the date dialog and the end of the next list load;
     * setBottomRow reads it to choose which pair of dates to query.
     */
    boolean restart = false;
    /**
     * Empty until Done is pressed in the date dialog; after that they hold the yyyy-MM-dd text
     * shown in that dialog.
     */
    String getFromDate = "";
    String getToDate = "";
    HsnGstAdapter adapter;
    /**
     * Recreated on each resume and handed to the adapter by reference, so rows that
     * Taskinvoicelist appends later show up through that adapter.
     */
    List<HsngstModel> rowItems;
    TextView rowInvoices, rowInAmount, rowCom;
    ListView listView;
    DataBaseHandler dataBaseHandler;
    /**
     * Default range used when no range has been picked: one calendar month back to today, both as
     * yyyy-MM-dd.
     */
    String Fromdate, Todate;
    ImageButton viewgraph, pickDate;
    Context context = getActivity();
    SQLiteDatabase db = null;
    private TextView mDatestart;
    private TextView mDateend;
    //for screenshot
    String encStoreid, encUserid;
    MarshMallowPermission marshMallowPermission= new MarshMallowPermission(getActivity());
    //shared preferences
    String result;
    String emailid = "", store = "", userid = "", currency = "", format = "", thoushand = "", place = "", dateformat = "", logintype = "",usercode="";
    /**
     * Ids passed to the activity's showDialog and matched in onCreateDialog, 0 for the start
     * picker and 1 for the end picker.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_IDend = 1;
    /**
     * Start-date listener: stores the picked date in the shared fields, then writes it into the
     * dialog's start text.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            mYear = year;
            mDay = day;
            mMonth = month;
            updateDisplay();

        }
    };
    /**
     * End-date listener: same as the start listener but writes into the end text.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerend = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplayend();
        }
    };


    /**
     * With no container it returns null before any field is set, so listView and the row TextViews
     * stay unset in that case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (container == null) {
            // We have different layouts, and in one of them this
            // fragment's containing frame doesn't exist.  The fragment
            // may still be created from its saved state, but there is
            // no reason to try to create its view hierarchy because it
            // won't be displayed.  Note this is not needed -- we could
            // just run the code below, where we would create and return
            // the view hierarchy; it would just never be used.
            return null;
        }
        view = (LinearLayout) inflater.inflate(R.layout.layout_gsthsn,
                container, false);

        // The handler returned by open() replaces the one constructed, and every later query goes
        // through it.
        dataBaseHandler = new DataBaseHandler(this.getActivity());
        dataBaseHandler = dataBaseHandler.open();

        rowInvoices = (TextView) view.findViewById(R.id.rowrec);
        rowInAmount = (TextView) view.findViewById(R.id.rowbal);
        rowCom = (TextView) view.findViewById(R.id.rowtot);
        listView = (ListView) view.findViewById(R.id.listinvoice);


        //load shared preference
        loadPreferences();


        //Default range: the last month up to today
        Calendar cal = Calendar.getInstance();
        // Subtracting a calendar month clamps the day to the shorter month, so day 31 of a month
        // that follows a 30-day month becomes day 30.
        cal.add(Calendar.MONTH, -1);

        Calendar calto = Calendar.getInstance();
        calto.add(Calendar.MONTH, 0);

        Date d2 = calto.getTime();

        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = cal.getTime();


        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        Fromdate = df1.format(d1);

        Todate = df2.format(d2);


        // Today's date, kept in yy, mm and dd.
        final Calendar c = Calendar.getInstance();
        yy = c.get(Calendar.YEAR);
        mm = c.get(Calendar.MONTH);
        dd = c.get(Calendar.DAY_OF_MONTH);

        return view;
    }


    /**
     * Runs on each return to the screen and also directly from the date dialog's Done button, so
     * every call rebuilds the list from scratch.
     */
    @Override
    public void onResume() {
        super.onResume();
        rowItems = null;
        rowItems = new ArrayList<HsngstModel>();
        // onPostExecute is posted to the main thread and runs only after this method returns, so
        // the adapter built below already exists when the rows are added.
        new Taskinvoicelist().execute();
        adapter = new HsnGstAdapter(getActivity(), R.layout.layout_hsn_report,
                rowItems);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }


    /**
     * Reads the session and number-format settings; any key that is absent leaves its field null.
     */
    private void loadPreferences() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        emailid = sharedPreferences.getString("useremail", null);
        store = sharedPreferences.getString("storeid", null);
        userid = sharedPreferences.getString("userid", null);
        currency = sharedPreferences.getString("currency", null);
        format = sharedPreferences.getString("format", null);
        thoushand = sharedPreferences.getString("thoushand", null);
        place = sharedPreferences.getString("place", null);
        dateformat = sharedPreferences.getString("dateformat", null);
        logintype = sharedPreferences.getString("logintype", null);
        usercode = sharedPreferences.getString("usercode", null);

    }



    /**
     * Fills the three summary TextViews from getSalesRepoToCount, using the dialog's range when
     * restart is set and the default range otherwise.
     */
    public void setBottomRow() {
        Cursor getcommitioncount = null;
        try {
            String trec = "", tgrand = "", tbal = "";
            if (restart == true) {
                getcommitioncount = dataBaseHandler.getSalesRepoToCount(getFromDate, getToDate);
            } else {
                getcommitioncount = dataBaseHandler.getSalesRepoToCount(Fromdate, Todate);
            }


            if (getcommitioncount.getCount() != 0) {
                // Each pass overwrites the three values, so with several rows the last row read is
                // the one shown.
                for (int i = 0; i < getcommitioncount.getCount(); i++) {

                    trec = getcommitioncount.getString(getcommitioncount
                            .getColumnIndex("Trec"));
                    tgrand = getcommitioncount.getString(getcommitioncount
                            .getColumnIndex("Tgrand"));
                    tbal = getcommitioncount.getString(getcommitioncount
                            .getColumnIndex("TBal"));

                    getcommitioncount.moveToNext();
                }

                // A non-null total is formatted with the stored number settings and prefixed by
                // the currency text; a null total is passed through unformatted.
                if (tgrand != null) {
                    String amounttot = FormatList.numberformat(tgrand, format, thoushand, place);
                    rowCom.setText(currency + " " + amounttot);
                    rowCom.requestFocus();
                } else {
                    rowCom.setText(tgrand);
                }

                if (tbal != null) {
                    String amounttot = FormatList.numberformat(tbal, format, thoushand, place);
                    rowInAmount.setText(currency + " " + amounttot);
                    rowInAmount.requestFocus();
                } else {
                    rowInAmount.setText(tbal);
                }

                // The received total also gets the currency prefix, like the other two.
                if (trec != null) {
                    String amounttot = FormatList.numberformat(trec, format, thoushand, place);
                    rowInvoices.setText(currency + " " + amounttot);
                    rowInvoices.requestFocus();
                } else {
                    rowInvoices.setText(trec);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the query or the formatting threw.
            if (getcommitioncount != null) {
                getcommitioncount.close();
            }
        }
    }


    /**
     * Builds the date-range dialog. Done copies the two texts into getFromDate/getToDate, sets
     * restart and reloads; tapping either date row opens a picker that writes back into the
     * dialog's text.
     */
    public void selectDated() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Pick Date");
        dialog.setContentView(R.layout.dialog_commission_date);
        // Cleared so that only a Done press marks the next reload as using the picked range.
        restart = false;
        mPickDate = (LinearLayout) dialog.findViewById(R.id.startdate);
        endDate = (LinearLayout) dialog.findViewById(R.id.enddate);
        mDatestart = (TextView) dialog.findViewById(R.id.setStart);
        mDateend = (TextView) dialog.findViewById(R.id.setEnd);

        //Date
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        // The dialog's default start is 30 days back, which can differ by a day or two from the
        // one-calendar-month default in onCreateView.
        cal.add(Calendar.DAY_OF_YEAR, -30);

        Calendar calto = Calendar.getInstance();
        calto.add(Calendar.MONTH, 0);

        Date d2 = calto.getTime();

        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = cal.getTime();


        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");


        // A range picked earlier is shown again; otherwise the 30-day default is shown.
        if (!getFromDate.equals("")) {
            mDatestart.setText(getFromDate);
        } else {
            mDatestart.setText(df1.format(d1));
        }
        if (!getToDate.equals("")) {
            mDateend.setText(getToDate);
        } else {
            mDateend.setText(df2.format(d2));
        }


        // Both pickers open at today until one of them is used; after that they open at the date
        // last picked in either one.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        final int mnth = c.get(Calendar.MONTH);

        LinearLayout btn_Done = (LinearLayout) dialog.findViewById(R.id.saveimg);

        btn_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before onResume so that the setBottomRow call at the end of the load uses
                // the picked range.
                restart = true;

                getFromDate = mDatestart.getText().toString();
                getToDate = mDateend.getText().toString();
                // Calls the fragment's own onResume, which resets the list and starts a new load.
                onResume();

                dialog.dismiss();
            }
        });

        // The pickers are shown through the activity's showDialog with the ids that onCreateDialog
        // switches on.
        mPickDate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                getActivity().showDialog(DATE_DIALOG_ID);

            }

        });

        endDate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                getActivity().showDialog(DATE_DIALOG_IDend);

            }

        });
        dialog.show();

    }

    /**
     * Returns a date picker for a known id, opened at the shared date fields, or null for any
     * other id.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay);
            case DATE_DIALOG_IDend:
                return new DatePickerDialog(getActivity(), mDateSetListenerend, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Writes the shared date into the start text as year-month-day with a two-digit month and day;
     * with mMonth 2 and mDay 5 the text ends in "-03-05", and with mMonth 11 and mDay 25 it ends
     * in "-12-25".
     */
    private void updateDisplay() {
        // Month is 0 based so add 1

        if (mDay < 10) {
            mDatestart.setText(new StringBuilder().append(mYear)
                    .append("-").append((mMonth + 1)).append("-").append("0").append(mDay));
            // mMonth is zero-based, so below 9 means months 1 to 9, the ones that need a leading
            // zero; this second setText replaces the one just above.
            if (mMonth < 9) {
                mDatestart.setText(new StringBuilder().append(mYear)
                        .append("-").append("0").append((mMonth + 1)).append("-").append("0").append(mDay));
            }
        } else {
            if (mMonth < 9) {
                mDatestart.setText(new StringBuilder().append(mYear)
                        .append("-").append("0").append((mMonth + 1)).append("-").append(mDay));
            } else {
                mDatestart.setText(new StringBuilder().append(mYear)
                        .append("-").append((mMonth + 1)).append("-").append(mDay));
            }
        }

    }

    /**
     * Same padding as updateDisplay, written into the end-date text.
     */
    private void updateDisplayend() {
        if (mDay < 10) {
            mDateend.setText(new StringBuilder().append(mYear)
                    .append("-").append((mMonth + 1)).append("-").append("0").append(mDay));
            if (mMonth < 9) {
                mDateend.setText(new StringBuilder().append(mYear)
                        .append("-").append("0").append((mMonth + 1)).append("-").append("0").append(mDay));
            }
        } else {
            if (mMonth < 9) {
                mDateend.setText(new StringBuilder().append(mYear)
                        .append("-").append("0").append((mMonth + 1)).append("-").append(mDay));
            } else {
                mDateend.setText(new StringBuilder().append(mYear)
                        .append("-").append((mMonth + 1)).append("-").append(mDay));
            }
        }

    }


    /**
     * Captures the activity's whole window as a JPEG under the public bahaquote/ScreenShots
     * folder, then hands the file to a share intent.
     */
    private void takeScreenshot() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String date = dateFormat.format(c.getTime());
        FileOutputStream fos = null;


        try {
            // Store id and user id are kept Base64-encoded with newlines removed; if either
            // preference is null, getBytes throws, the catch below takes it, and no screenshot is
            // written.
            byte[] encdatastoreid = store.getBytes("UTF-8");
            String getstoreid = Base64.encodeToString(encdatastoreid, Base64.DEFAULT);
            encStoreid = getstoreid.replaceAll("\n", "");
            byte[] encdatauserid = userid.getBytes("UTF-8");
            String getuserid = Base64.encodeToString(encdatauserid, Base64.DEFAULT);
            encUserid = getuserid.replaceAll("\n", "");


            // The name starts with the timestamp.
            File file = new File(getAlbumStorageDir("ScreenShots"), date+"Report_Sales"+".jpg");

            // Reads the drawing cache of the root decor view, so the image covers the whole
            // window, and copies it into a new bitmap before the cache is turned off.
            View v1 = getActivity().getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();


            openScreenshot(file);
        } catch (Throwable e) {
            // Several errors may come out of file handling
            e.printStackTrace();
        } finally {
            // This close runs when compress or flush threw; after the normal close above, closing
            // a FileOutputStream again has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Opens a share chooser for the image with a fixed HTML message body and the sales-report
     * subject.
     */
    private void openScreenshot(File file) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + Html.fromHtml(" Dear Member,<br> <br>  Please find your requested Report as attachment.<br> <br> You can also visit the our website with same username and password.<br> <br>Thanks <br>Bahaquote ."));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.salesreport));
            shareIntent.setType("application/image");

            File imageFile = new File(file.getPath());
            // This authority string has to match the provider declared in the manifest, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.teltelin.bahaquotearabic.provider", imageFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(shareIntent);

        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(" Dear Member,<br> <br>  Please find your requested Report as attachment.<br> <br> You can also visit the our website with same username and password.<br> <br>Thanks <br>Bahaquote ."));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.salesreport));
            shareIntent.setType("application/image");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        }

    }

    /**
     * Returns the album folder under the public external bahaquote directory, creating it if
     * needed.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the album directory inside the public bahaquote directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                "/bahaquote/"), albumName);
        // mkdirs also returns false when the folder already exists, so the error is logged on
        // every call after the first, and the folder is returned either way.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Shows a confirm dialog; Done closes it and starts the CSV export, and Cancel only closes it.
     */
    private void exportProCSV() {
        final Dialog dialogoption = new Dialog(getActivity());
        dialogoption.setContentView(R.layout.export_product_csv);
        dialogoption.setTitle(getResources().getString(R.string.exportproduct));
        Button done = (Button) dialogoption.findViewById(R.id.done);
        Button cancel = (Button) dialogoption.findViewById(R.id.cancel);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before the task starts, so it is gone even if starting
                // the task throws.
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

    ///export sales report CSV
    public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {

        // can use UI thread here
        protected void onPreExecute() {

        }

        // automatically done on worker thread (separate from UI thread)
        protected Boolean doInBackground(final String... args) {

            // Only printed to the log; the database actually opened below is found by its name
            // through getDatabasePath.
            File dbFile = getActivity().getDatabasePath(String.valueOf("" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db"));
            System.out.println(dbFile);  // displays the data base path in your logcat
            File exportDir = new File(Environment.getExternalStorageDirectory(), "/bahaquote/");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
            // FileWriter opens the file without append, so each export replaces any earlier
            // ReportSales.csv.
            File file = new File(exportDir, "ReportSales.csv");
            try {
                file.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                db = SQLiteDatabase.openDatabase(getActivity().getDatabasePath("offlinedb.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);

                Cursor curCSV = db.rawQuery("Select case s.usercode when 0 then s.quoteno1 else s.usercode||s.quoteno end QuoteNoNew,s.quoteno1 as Quoteno,s.OStatus as OStatus,round(s.grandtotal,2) as grandtotal,s.salesorderdate as salesorderdate,s.custname as custname, ifnull(s.recamount,0) recamount,(s.grandtotal-ifnull(s.recamount,0)) Bal from (select quoteno,ifnull(u.usercode,0) usercode,case sq.synctype when 'O' then 'QO'|| quoteno when 'W' then 'QW'|| quoteno else quoteno end quoteno1, case orderno when 'PA' then 'Paid' when 'PP' then'Partialy Paid' when 'UP' then 'Unpaid' else orderno end As OStatus,grandtotal,salesorderdate,case when c.firstname='' then c.companyname else c.firstname end as custname,(select round(sum(paymentamount),2) from salesorderpayments where quoteid=sq.quoteid and isdeleted='false') recamount from salesquotes sq join customer c on sq.customerid=c.custid left join usermaster u on sq.createdby=u.webuserid where substr(sq.SalesOrderDate,7)||'-'||substr(sq.SalesOrderDate,1,2)||'-'||substr (sq.SalesOrderDate,4,2) and sq.isdeleted='false'  and sq.salesorderstatus='I' and sq.paymentmode!='1' and sq.isarchive='false') S", null);

                // The first CSV line is the query's column names, and every following line holds
                // one quote.
                csvWrite.writeNext(curCSV.getColumnNames());

                // Every column is read as a string, so numbers are written in SQLite's text form.
                while (curCSV.moveToNext()) {
                    //Export every column of the row
                    String arrStr[] = new String[curCSV.getColumnNames().length];
                    for (int i = 0; i < curCSV.getColumnNames().length; i++) {
                        arrStr[i] = curCSV.getString(i);
                    }
                    csvWrite.writeNext(arrStr);
                }
                csvWrite.close();
                curCSV.close();
                db.close();
                return true;
            } catch (IOException e) {
                Log.e("MainActivity", e.getMessage(), e);

                return false;
            }

        }

        // can use UI thread here
        protected void onPostExecute(final Boolean success) {


            // A successful export shows a long toast and a failed one a short toast.
            if (success) {
                Toast.makeText(getActivity(), "Export successful !", Toast.LENGTH_LONG).show();


            } else {
                Toast.makeText(getActivity(), "Export failed", Toast.LENGTH_SHORT).show();


            }
        }
    }

    /**
     * Loads the HSN/GST rows for the current store into rowItems and then refreshes the totals.
     */
    class Taskinvoicelist extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... arg0) {

            // No work is done off the main thread: the result field is returned as is, and the
            // query and row building below run on the main thread.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            Cursor getcommitioncount = null;
            try {
                // The rows are selected by store only; the chosen date range is used only for the
                // totals in setBottomRow.
                getcommitioncount = dataBaseHandler.getGSTRHS(store);
                if (getcommitioncount.getCount() != 0) {

                    for (int k = 0; k < getcommitioncount.getCount(); k++) {

                        HsngstModel row = new HsngstModel();

                        String ProductName = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("ProductName"));
                        String HSNCode = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("HSNCode"));
                        String Description = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("Description"));
                        String MeasureMent = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("MeasureMent"));
                        String Qty = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("TotalQuantity"));
                        String CESSAmount = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("CESSAmount"));
                        // Rounds the cess amount to two decimals, so "3.456" becomes "3.46". A
                        // null or non-numeric value throws here, which ends the loop with only the
                        // rows read so far in the list.
                        CESSAmount = String.format("%.2f",Float.valueOf(CESSAmount));

                        String CGST = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("CGST"));
                        String SGST = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("SGST"));
                        String IGST = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("IGST"));
                        String TaxableValue = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("TaxableValue"));
                        String TotalValue = getcommitioncount.getString(getcommitioncount
                                .getColumnIndex("TotalValue"));

                        row.setProductName(ProductName);
                        row.setHSNCode(HSNCode);
                        row.setDescription(Description);
                        row.setMeasurement(MeasureMent);
                        row.setQty(Qty);
                        row.setCGST(CGST);
                        row.setSGST(SGST);

                        row.setIGST(IGST);
                        row.setTaxableValue(TaxableValue);
                        row.setTotalValue(TotalValue);
                        row.setCESSAmount(CESSAmount);
                        rowItems.add(row);
                        getcommitioncount.moveToNext();
                    }

                    // Setting the adapter again redraws the list with the rows appended to the
                    // list it already holds.
                    listView.setAdapter(adapter);

                } else {
                    // With no rows the list stays empty, because rowItems was recreated in
                    // onResume.
                    Toast.makeText(getActivity(), getResources().getString(R.string.norecordfound), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (getcommitioncount != null) {
                    getcommitioncount.close();
                }
            }
            // Runs after the finally block, so the totals are refreshed even when reading the rows
            // failed.
            setBottomRow();

            // Reset after the totals are drawn, so a later plain resume goes back to the default
            // range.
            restart = false;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {

        }

    }


}
