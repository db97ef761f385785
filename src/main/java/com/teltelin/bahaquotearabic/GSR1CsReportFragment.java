/*
 * Lists per-invoice tax rows for the stored store id, read from the local database, in a ListView
 * with a totals row beneath it. It also offers a date-range dialog, sharing of a screenshot and a
 * CSV export. onResume builds an empty list and adapter and starts Taskinvoicelist, whose
 * onPostExecute fills the list and then calls setBottomRow for the totals. The restart flag and
 * getFromDate/getToDate carry the range picked in selectDated into setBottomRow, which otherwise
 * uses the Fromdate/Todate defaults set in onCreateView. The date-picker listeners write into the
 * shared mYear/mMonth/mDay and then into the dialog's text views, so selectDated must run first to
 * bind those views.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.model.GSTRcsModel;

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

public class GSR1CsReportFragment extends Fragment {
	// Database

	SQLiteDatabase db = null;
	MarshMallowPermission marshMallowPermission = new MarshMallowPermission(
			getActivity());

	// Shared preference

	private LinearLayout mPickDate, endDate;
	/**
	 * Filled by loadPreferences; any key missing from the default preferences leaves the field
	 * null, not the empty string it starts with.
	 */
	String emailid = "", store = "", userid = "", currency = "", format = "",
			thoushand = "", place = "", dateformat = "", logintype = "",
			usercode = "";

	// dialog

	private TextView mDatestart, mDateend;
	/**
	 * Shared by both date pickers: they seed each DatePickerDialog and hold the last date picked,
	 * which updateDisplay or updateDisplayend then formats.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	// Layout

	ListView listView;

	// datepicker
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Passed to the activity's showDialog and matched in onCreateDialog to pick the end-date
	 * listener instead of the start-date one.
	 */
	static final int DATE_DIALOG_IDend = 1;

	private int yy, mm, dd;
	/**
	 * Fromdate and Todate are the default totals range (one month back to today, yyyy-MM-dd);
	 * encStoreid and encUserid are only set in takeScreenshot.
	 */
	String Fromdate, encStoreid, encUserid, Todate;
	ImageButton pickDate;
	StringBuilder stringBuilderfrom = new StringBuilder();
	StringBuilder stringBuilderto = new StringBuilder();
	TextView rowInvoices, rowInAmount, rowCom;
	MyApp app = MyApp.getInstance();
	/**
	 * True only between the OK click in selectDated and the end of the next load, so setBottomRow
	 * uses the user's range once and then falls back to the defaults.
	 */
	boolean restart = false;
	/**
	 * Range last confirmed in the dialog; kept after a load so that reopening the dialog shows it
	 * again instead of the 30-day default.
	 */
	String getFromDate = "", getToDate = "";

	/**
	 * Backing list shared by the adapter and Taskinvoicelist; it is replaced on every onResume,
	 * and the task appends to whichever list is current.
	 */
	List<GSTRcsModel> rowItems;
	ImageButton viewgraph;
	String result;
	View view;
	Context context = getActivity();
	DataBaseHandler dataBaseHandler;
	GSTR1CsAdapter adapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent container no view is built and null is returned, as Fragment allows.
		if (container == null) {
			return null;
		}
		view = (LinearLayout) inflater.inflate(R.layout.layout_gstrcs,
				container, false);

		// open() returns the handler that is used from then on, so the reassignment keeps the
		// opened instance.
		dataBaseHandler = new DataBaseHandler(getActivity());
		dataBaseHandler = dataBaseHandler.open();

		rowInvoices = (TextView) view.findViewById(R.id.rowrec);

		rowInAmount = (TextView) view.findViewById(R.id.rowbal);

		rowCom = (TextView) view.findViewById(R.id.rowtot);
		listView = (ListView) view.findViewById(R.id.listinvoice);
		loadPreferences();
		Calendar d = Calendar.getInstance();
		// The default start is one calendar month before now; for example, the 15th of a month
		// becomes the 15th of the month before, and Calendar clamps the day when the earlier month
		// is shorter.
		d.add(Calendar.MONTH, -1);
		Calendar d2 = Calendar.getInstance();
		d2.add(Calendar.MONTH, 0);
		Date mtyDate2 = d2.getTime();

		SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd");
		Date mtyDate = d.getTime();
		s2 = new SimpleDateFormat("yyyy-MM-dd");

		Fromdate = s2.format(mtyDate);

		Todate = s2.format(mtyDate2);

		final Calendar c = Calendar.getInstance();
		yy = c.get(Calendar.YEAR);
		mm = c.get(Calendar.MONTH);
		dd = c.get(Calendar.DAY_OF_MONTH);

		return view;
	}

	/**
	 * Runs on every return to the fragment and also directly from the dialog's OK button, so each
	 * call reloads the list from scratch.
	 */
	@Override
	public void onResume() {
		super.onResume();

		rowItems = null;

		rowItems = new ArrayList<GSTRcsModel>();

		// onPostExecute is posted to the main thread, which is busy running this method, so it
		// cannot run before the adapter below is created and attached.
		new Taskinvoicelist().execute();

		adapter = new GSTR1CsAdapter(getActivity(),
				R.layout.row_gstrcs_report, rowItems);

		// The list is still empty here; the rows appear when Taskinvoicelist's onPostExecute adds
		// them and sets the adapter again.
		adapter.notifyDataSetChanged();

		listView.setAdapter(adapter);

	}


	private void loadPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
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
	 * Fills the three totals views from getSalesRepoToCount for the user's range when restart is
	 * set, otherwise for the default range.
	 */
	public void setBottomRow() {
		try {
			String retal = "", retotal = "", rebal = "";
			Cursor c;
			if (restart) {
				c = dataBaseHandler
						.getSalesRepoToCount(getFromDate, getToDate);

			} else {

				c = dataBaseHandler.getSalesRepoToCount(Fromdate, Todate);
			}

			if (c.getCount() != 0) {
				// Each pass overwrites the three values, so with several rows only the last row's
				// totals are shown.
				for (int i = 0; i < c.getCount(); i++) {

					retal = c.getString(c.getColumnIndex("Trec"));
					retotal = c.getString(c.getColumnIndex("Tgrand"));
					rebal = c.getString(c.getColumnIndex("TBal"));
					c.moveToNext();
				}

				// A non-null total is formatted with the stored number format, thousands separator
				// and decimal places and prefixed with the currency; a null total writes null text
				// into the view.
				if (retotal != null) {

					String grandtotal = retotal;
					grandtotal = FormatList.numberformat(grandtotal, format,
							thoushand, place);
					rowCom.setText(currency + " " + grandtotal);
					rowCom.requestFocus();
				} else {
					rowCom.setText(retotal);
				}

				if (rebal != null) {
					String reb = rebal;

					// TBal is shown in rowInAmount, while Trec goes to rowInvoices and Tgrand to
					// rowCom.
					reb = FormatList.numberformat(reb, format, thoushand, place);
					rowInAmount.setText(currency + " " + reb);
					rowInAmount.requestFocus();
				} else {
					rowInAmount.setText(rebal);
				}
				if (retal != null) {
					String amtsale = retal;
					amtsale = FormatList.numberformat(amtsale, format,
							thoushand, place);
					rowInvoices.setText(currency + " " + amtsale);
					rowInvoices.requestFocus();
				} else {
					rowInvoices.setText(retal);
				}

			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds and shows the date-range dialog; the two date rows open the activity's date pickers
	 * and OK stores the range and reloads.
	 */
	public void selectDated() {

		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		dialog.setTitle("Pick Date");
		dialog.setContentView(R.layout.dialog_commission_date);
		// Cleared at once so that a load started while the dialog is open uses the default range
		// until OK is pressed.
		restart = false;

		mPickDate = (LinearLayout) dialog.findViewById(R.id.startdate);

		endDate = (LinearLayout) dialog.findViewById(R.id.enddate);

		mDatestart = (TextView) dialog.findViewById(R.id.setStart);

		mDateend = (TextView) dialog.findViewById(R.id.setEnd);

		Calendar d = Calendar.getInstance();
		d.add(Calendar.MONTH, 0);
		// The dialog's default start is today minus 30 days, unlike the one-month default in
		// onCreateView.
		d.add(Calendar.DAY_OF_YEAR, -30);
		Calendar d2 = Calendar.getInstance();
		d2.add(Calendar.MONTH, 0);
		Date d3 = d2.getTime();
		SimpleDateFormat s2 = new SimpleDateFormat("yyyy-MM-dd");
		Date mtyDate = d.getTime();
		SimpleDateFormat s24 = new SimpleDateFormat("yyyy-MM-dd");

		// A range confirmed earlier is shown again; otherwise the defaults computed above are
		// used.
		if (!getFromDate.equals("")) {
			mDatestart.setText(getFromDate);
		} else {
			mDatestart.setText(s24.format(mtyDate));
		}

		if (!getToDate.equals("")) {
			mDateend.setText(getToDate);
		} else {
			mDateend.setText(s2.format(d3));
		}

		// Both pickers start at today, no matter what the text views show.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		int getyear = c.get(Calendar.MONTH);

		LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.saveimg);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before onResume so the setBottomRow call at the end of the next load reads
				// the picked strings; they are taken as displayed, in yyyy-MM-dd form.
				restart = true;
				getFromDate = mDatestart.getText().toString();
				getToDate = mDateend.getText().toString();
				onResume();
				dialog.dismiss();

			}
		});

		mPickDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through the activity's showDialog with the id, so the picker that appears
				// depends on how the activity builds dialogs for that id.
				getActivity().showDialog(DATE_DIALOG_ID);

			}
		});

		endDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().showDialog(DATE_DIALOG_IDend);

			}
		});

		dialog.show();
	}

	/**
	 * Maps each dialog id to a DatePickerDialog seeded with the shared mYear/mMonth/mDay and the
	 * listener for that end of the range; any other id yields null.
	 */
	public Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(getActivity(), mDateSetListener, mYear,
						mMonth, mDay);
			case DATE_DIALOG_IDend:
				return new DatePickerDialog(getActivity(), mDateSetListenerend, mYear,
						mMonth, mDay);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			mYear = year;

			mDay = dayOfMonth;
			mMonth = monthOfYear;
			updateDisplay();
		}
	};

	/**
	 * Writes the picked start date as year-month-day with zero padding. mMonth is zero-based, so
	 * it is shown as mMonth + 1 and padded when mMonth < 9; for example, mMonth 2 and mDay 5 give
	 * Y-03-05, and mMonth 10 and mDay 5 give Y-11-05.
	 */
	private void updateDisplay() {

		if (mDay < 10) {
			mDatestart.setText(new StringBuilder().append(mYear).append("-")
					.append(mMonth + 1).append("-").append("0").append(mDay));

			// Replaces the text set just above when the month also needs padding, so both month
			// and day get a leading zero.
			if (mMonth < 9) {
				mDatestart.setText(new StringBuilder().append(mYear).append("-")
						.append("0").append(mMonth + 1).append("-").append("0")
						.append(mDay));
			}

		} else if (mMonth < 9) {

			mDatestart.setText(new StringBuilder().append(mYear).append("-")
					.append("0").append(mMonth + 1).append("-").append(mDay));
		} else

			mDatestart.setText(new StringBuilder().append(mYear).append("-")
					.append(mMonth + 1).append("-").append(mDay));
	}

	private DatePickerDialog.OnDateSetListener mDateSetListenerend = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			mYear = year;

			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplayend();
		}
	};

	/**
	 * Same padding rules as updateDisplay, but writes into the end-date view.
	 */
	private void updateDisplayend() {

		if (mDay < 10) {
			mDateend.setText(new StringBuilder().append(mYear).append("-")
					.append(mMonth + 1).append("-").append("0").append(mDay));

			if (mMonth < 9) {
				mDateend.setText(new StringBuilder().append(mYear).append("-")
						.append("0").append(mMonth + 1).append("-").append("0")
						.append(mDay));
			}

		} else if (mMonth < 9) {

			mDateend.setText(new StringBuilder().append(mYear).append("-")
					.append("0").append(mMonth + 1).append("-").append(mDay));
		} else

			mDateend.setText(new StringBuilder().append(mYear).append("-")
					.append(mMonth + 1).append("-").append(mDay));

	}


	/**
	 * Saves the current window as a timestamped JPEG under the bahaquote ScreenShots folder and
	 * hands it to openScreenshot for sharing. Any error is caught and printed.
	 */
	private void takeScreenshot() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		try {

			encStoreid = Base64.encodeToString(store.getBytes("UTF-8"), Base64.DEFAULT);
			// Base64.DEFAULT inserts line breaks into the output, so they are removed to get a
			// single-line value.
			encStoreid = encStoreid.replaceAll("\n", "");

			encUserid = Base64.encodeToString(userid.getBytes("UTF-8"), Base64.DEFAULT);
			encUserid = encUserid.replaceAll("\n", "");

			File imageFile = new File(
					getAlbumStorageDir("ScreenShots"),
					formattedDate + "Report_Sales.jpg");

			// create bitmap screen capture
			View v1 = getActivity().getWindow().getDecorView().getRootView();

			v1.setDrawingCacheEnabled(true);

			Bitmap bitmap;

			// createBitmap makes its own copy of the cached drawing, so the cache can be turned
			// off on the next line without losing the image.
			bitmap = Bitmap.createBitmap(v1.getDrawingCache());
			v1.setDrawingCacheEnabled(false);

			FileOutputStream outputStream = new FileOutputStream(imageFile);
			int quality = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

			outputStream.flush();
			outputStream.close();
			openScreenshot(imageFile);

			}
		catch (Throwable e){
			e.printStackTrace();
			}

	}


	private void openScreenshot(File imageFile) {
		Intent i1 = new Intent();
		i1.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(imageFile);

		Intent i2;
		if (Build.VERSION.SDK_INT >= 24) {
			i2 = new Intent(android.content.Intent.ACTION_SEND);
			i2.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			i2.putExtra(android.content.Intent.EXTRA_TEXT,
					"" + Html.fromHtml(" Dear Member,<br> <br> "
							+ " Please find your requested Report as attachment.<br> "
							+ "<br> You can also visit the our website with same username "
							+ "and password.<br> <br>" + "Thanks <br>" + "Bahaquote ."));
			i2.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.salesreport));
			i2.setType("application/image");
			i2.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(getActivity(), "com.teltelin.bahaquotearabic.provider", imageFile));
			startActivity(i2);
		} else {
			i2 = new Intent(android.content.Intent.ACTION_SEND);
			i2.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			i2.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(" Dear Member,<br> <br> "
							+ " Please find your requested Report as attachment.<br> "
							+ "<br> You can also visit the our website with same username "
							+ "and password.<br> <br>" + "Thanks <br>" + "Bahaquote ."));
			i2.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.salesreport));
			i2.setType("application/image");
			i2.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(i2);
		}

	}

	/**
	 * Returns the album folder under the public bahaquote directory. mkdirs also returns false
	 * when the folder already exists, so the error is logged on every call after the first.
	 */
	public File getAlbumStorageDir(String albumName) {
		// Directory inside the app's folder on public external storage.
		File file = new File(
				Environment
						.getExternalStoragePublicDirectory("/bahaquote/"),
				albumName);
		if (!file.mkdirs()) {
			Log.e("SignaturePad", "Directory not created");
		}
		return file;
	}

	/**
	 * Asks for confirmation in a dialog before starting ExportDatabaseCSVTask; Cancel only closes
	 * the dialog.
	 */
	private void exportProCSV() {

		final Dialog dialogoption = new Dialog(context);
		dialogoption.setContentView(R.layout.export_product_csv);
		dialogoption.setTitle(getResources().getString(R.string.exportproduct));

		Button done = (Button) dialogoption.findViewById(R.id.done);
		Button cancel = (Button) dialogoption.findViewById(R.id.cancel);
		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
			public void onClick(View v) {
				dialogoption.dismiss();
			}
		});

		dialogoption.show();

	}

	/**
	 * Writes the report query to ReportSales.csv in the bahaquote folder of external storage off
	 * the main thread, then shows a toast with the result.
	 */
	public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		protected Boolean doInBackground(final String... args) {

			File dbFile = getActivity().getDatabasePath(
					"" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");

			System.out.println(dbFile);

			File exportDir = new File(Environment.getExternalStorageDirectory(),
					"/bahaquote/");
			// The folder is created before the file, since createNewFile and FileWriter fail when
			// the parent directory is absent.
			if (!exportDir.exists()) {
				exportDir.mkdirs();
			}

			File file = new File(exportDir, "ReportSales.csv");

			try {

				file.createNewFile();
				CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
				Cursor curCSV = db
						.rawQuery(
								"Select case s.usercode when 0 then s.quoteno1 "
										+ "else s.usercode||s.quoteno end QuoteNoNew,"
										+ "s.quoteno1 as Quoteno,s.OStatus as OStatus,round(s.grandtotal,2) as grandtotal,s.salesorderdate as salesorderdate,s.custname as custname, ifnull(s.recamount,0) recamount,(s.grandtotal-ifnull(s.recamount,0)) Bal from (select quoteno,ifnull(u.usercode,0) usercode,case sq.synctype when 'O' then 'QO'|| quoteno when 'W' then 'QW'|| quoteno else quoteno end quoteno1, case orderno when 'PA' then 'Paid' when 'PP' then'Partialy Paid' when 'UP' then 'Unpaid' else orderno end As OStatus,grandtotal,salesorderdate,case when c.firstname='' then c.companyname else c.firstname end as custname,(select round(sum(paymentamount),2) from salesorderpayments where quoteid=sq.quoteid and isdeleted='false') recamount from salesquotes sq join customer c on sq.customerid=c.custid left join usermaster u on sq.createdby=u.webuserid where substr(sq.SalesOrderDate,7)||'-'||substr(sq.SalesOrderDate,1,2)||'-'||substr (sq.SalesOrderDate,4,2) and sq.isdeleted='false'  and sq.salesorderstatus='I' and sq.paymentmode!='1' and sq.isarchive='false') S",
								null);
				// Write the name of the columns on the top
				csvWrite.writeNext(curCSV.getColumnNames());
				// Each row is written with every column read as a string, so the CSV columns match
				// the header written just above.
				while (curCSV.moveToNext()) {
					// one entry per column of the cursor
					String[] arrStr = new String[curCSV.getColumnNames().length];

					for (int i = 0; i < curCSV.getColumnNames().length; i++) {
						// write whole column value
						arrStr[i] = curCSV.getString(i);
					}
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

		protected void onPostExecute(final Boolean success) {

			if (success) {
				Toast.makeText(getActivity(), "Export successful !",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), "Export failed",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * doInBackground only returns the result field; all database reading and list filling happens
	 * in onPostExecute on the main thread.
	 */
	class Taskinvoicelist extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("onpost");
			try {

				// The list query takes only the store id, so the picked date range affects only
				// the totals row and not these rows.
				Cursor c = dataBaseHandler.getGSTRB2CS(store);
				if (c.getCount() != 0) {

					for (int i = 0; i < c.getCount(); i++) {
						GSTRcsModel item = new GSTRcsModel();
						String CompanyName = c.getString(c.getColumnIndex("CompanyName"));
						String TaxNumber = c.getString(c.getColumnIndex("TaxNumber"));
						String BillingState = c.getString(c.getColumnIndex("BillingState"));
						String CustomerID = c.getString(c.getColumnIndex("CustomerID"));
						String QuoteNo = c.getString(c.getColumnIndex("QuoteNo"));
						String CustomInvoiceNo = c.getString(c.getColumnIndex("CustomInvoiceNo"));
						String SalesOrderDate = c.getString(c.getColumnIndex("SalesOrderDate"));
						String GrandTotal = c.getString(c.getColumnIndex("GrandTotal"));
						String CGST = c.getString(c.getColumnIndex("CGST"));
						String CGSTAmount = c.getString(c.getColumnIndex("CGSTAmount"));
						String SGST = c.getString(c.getColumnIndex("SGST"));
						String SGSTAmount = c.getString(c.getColumnIndex("SGSTAmount"));
						String Rate = c.getString(c.getColumnIndex("Rate"));
						String IGSTAmount = c.getString(c.getColumnIndex("IGSTAmount"));
						String TaxableAmount = c.getString(c.getColumnIndex("TaxableAmount"));
						// A null cess amount becomes "0", while every other null column is stored
						// as null.
						String QpCESSAmount = c.getString(c.getColumnIndex("QpCESSAmount")) != null ? c.getString(c.getColumnIndex("QpCESSAmount")) : "0";

						item.setCompname(CompanyName);
						item.setTaxnum(TaxNumber);
						item.setBilstate(BillingState);
						item.setCusid(CustomerID);
						item.setQuoteno(QuoteNo);
						item.setCustomInv(CustomInvoiceNo);
						item.setSalesdate(SalesOrderDate);
						item.setGrandtotal(GrandTotal);
						item.setCgst(CGST);
						item.setCgstamt(CGSTAmount);
						item.setSgst(SGST);
						item.setSgstamt(SGSTAmount);
						// Rate is stored as the item's IGST value.
						item.setIgst(Rate);
						item.setIgstamt(IGSTAmount);
						item.setTaxable(TaxableAmount);
						item.setQpCESSAmount(QpCESSAmount);
						rowItems.add(item);
						c.moveToNext();
					}
					// Setting the adapter again makes the ListView redraw from rowItems, which now
					// holds the rows added above.
					listView.setAdapter(adapter);
				} else {
					Toast.makeText(getActivity(),getResources().getString(R.string.norecordfound),Toast.LENGTH_LONG).show();
				}
				c.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Called even when there are no rows or the query failed; restart is cleared only
			// after it, so setBottomRow still sees the user's range.
			setBottomRow();
			restart = false;

		}

	}

}
