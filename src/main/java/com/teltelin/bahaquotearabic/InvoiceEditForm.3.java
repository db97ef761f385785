/*
 * Builds and wires the invoice editing screen in one long onCreate. It binds the views, reads the
 * intent extras (falling back to the saved instance state), and pulls rows from DataBaseHandler to
 * decide GST mode, the admin state, auto numbering, terms text and the default currency. It then
 * attaches listeners. Discount, shipping and tax fields refuse focus until a customer is chosen
 * and flagProduct is set, and they recompute totals through calgrandtotal when they lose focus.
 * Customer, product and service choices are made in other activities and handed back through
 * shared state on app. Barcode scans, prefix settings and the three attachment slots come back as
 * results with request codes 2, 22 and 4 to 6.
 */
package com.teltelin.bahaquotearabic;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.zxing.client.android.CaptureActivity;
import com.teltelin.adapter.Invoice_ListAdapter;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Besides the location and Google API callbacks, this activity is its own View.OnClickListener.
 * The click handler registered with this receives choice_discount, more and saveimg. cuslinear is
 * also registered with this, but a later registration in onCreate replaces it.
 */
public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback{
	CheckBox checkBoxcus;
	/**
	 * custxt1 to custxt4 are bound in onCreate but never read or given listeners in this method.
	 */
	EditText custxt1, custxt2, custxt3, custxt4, eddiscounttotal,  edsubject, edterm;
	TextView gsttaxcurrency, Grandtotal, Invoicegstamt, subtotal, grandTotalCurrency, subTotalCurrency, pro, edpaydate, dueDate;
	EditText edsalestax, edsalestax2, edsalestax3, edponumber, edshiptotal, cus_invno;
	ScrollView s1;
	LinearLayout mylinear1, cuslinear, saveimg, attachFile, firstAttachFile, secondAttachFile, thirdAttachFile,
			attach;
	ImageView firstAddButton, secondAddButton, thirdAddButton, setimg;
	TableRow taxRow1, taxRow2, taxRow3;
	Button barcodelinear;
	ImageButton more;
	TextView comp, choice_discount;
	Button prolinear, servlinear, timelinear;
	ListView listView;
	/**
	 * customcheck holds the strings "true" or "false" as the custom-number checkbox toggles; it is
	 * null until the first click. termsandcondtion is filled from the TndD settings column.
	 */
	String taxamount, customcheck, termsandcondtion;
	Spinner currencySpinner, stagespin, termspin;
	ArrayAdapter dataAdapter1, dataAdapter2, dataAdapter3;
	List<String> stagelist, termlist, stagelistid, termlistid;
	String getcompid, store, redirect, mulexp, expense, checkPrebol, logintype, getPre, getNextNum, curname, adminState;
	Invoice_ListAdapter adapter1;
	/**
	 * position tracks the term spinner index, pos1 the stage spinner index, and j the currency
	 * index chosen from the saved currency name, which stays 0 when nothing matches.
	 */
	int position, pos1, j;
	MyApp app;
	DataBaseHandler dataBaseHandler;
	ImageView iv;
	View viewlist;
	/**
	 * gstStatus is the raw IsGstTax text, and only the exact string "true" turns GST on.
	 * checklocStatus is the GPSLocation setting, or an empty string when the location table has no
	 * rows.
	 */
	String gstStatus, checklocStatus, companyname, billingadd, phone;
	String currencyname, currencyvalue, expenses, fromproduct, taxname, taxname2, taxname3, tax2, tax3, taxtype;
	String invformat, service;
	/**
	 * The list created here is replaced twice in onCreate: first by a fresh list, then by whatever
	 * the "ExpennseArray" intent extra holds, which may be null.
	 */
	List<String> ExpennseArray = new ArrayList<String>();
	/**
	 * Backs the invoice date picker. The dialog opens at this calendar's current year, month and
	 * day.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Backs the due date picker, kept separate so the two dates can differ.
	 */
	Calendar dueDateCalender = Calendar.getInstance();
	/**
	 * For each attachment slot, an empty file name marks the slot as free. The attach click
	 * handler calls trim() on these names, so they must be non-null by then.
	 */
	String expid = "", firstFileName, secondFileName,
			thirdFileName, firstFilePath, secondFilePath, thirdFilePath, firstFileString, secondFileString, thirdFileString;
	TextView tvoptional, firstTextViewFileName, secondTextViewFileNamem, thirdTextViewFileName;
	TextView tvtaxname, tvtaxname2, tvtaxname3;
	String defDate;
	MarshMallowPermission marshMallowPermission;
	/**
	 * chkprogst is true only when GST is enabled in settings. flagProduct, together with the
	 * customer label, decides whether the total and tax fields may take focus.
	 */
	boolean chkprogst, flagProduct;
	private LocationProvider mLocationProvider;
	private InputFilter filter;
	/**
	 * Receives the date picked for edpaydate; dateDue does the same for dueDate. Both are passed
	 * straight into DatePickerDialog.
	 */
	DatePickerDialog.OnDateSetListener date;
	DatePickerDialog.OnDateSetListener dateDue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run before setContentView and the action bar calls.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invoice_newdesign);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		checkBoxcus = (CheckBox) findViewById(R.id.customchb);
		Invoicegstamt = (TextView) findViewById(R.id.Invoicegstamt);
		edsubject = (EditText) findViewById(R.id.Invoice_subject);
		// Applies the filter field as the only input filter for the subject; edterm gets the same
		// filter further down.
		edsubject.setFilters(new InputFilter[]{ filter });
		eddiscounttotal = (EditText) findViewById(R.id.Invoicetotaldiscount);
		edsalestax = (EditText) findViewById(R.id.InvoiceSalestax);
		edsalestax2 = (EditText) findViewById(R.id.InvoiceSalestax2);
		edsalestax3 = (EditText) findViewById(R.id.InvoiceSalestax3);
		tvoptional = (TextView) findViewById(R.id.tvoptional);
		s1 = (ScrollView) findViewById(R.id.scroll1);
		edpaydate = (TextView) findViewById(R.id.expdate);
		dueDate = (TextView) findViewById(R.id.duedate);
		setimg = (ImageView) findViewById(R.id.setimg);
		dataBaseHandler = new DataBaseHandler(this);
		ExpennseArray = new ArrayList<String>();
		// open() returns the handler to use afterwards, so the field is reassigned from its
		// result.
		dataBaseHandler = dataBaseHandler.open();
		viewlist = findViewById(R.id.viewlist);
		// Everything after this point shares one try. An exception at any step skips all the
		// remaining wiring and only prints the stack trace, so the order of steps below matters.
		try {
			setlang();
			// Fixed month/day/year pattern in Locale.US, so defDate does not depend on the device
			// locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			defDate = dateFormat.format(new Date());
			loadPreferences();
			mLocationProvider = new LocationProvider(this, this);
			Intent is = getIntent();
			expense = is.getStringExtra("exp");
			fromproduct = is.getStringExtra("fromproduct");
			// expense and expenses both come from the same "exp" extra; expense is compared below
			// and expenses holds the same value.
			expenses = is.getStringExtra("exp");
			expid = is.getStringExtra("expid");
			redirect = is.getStringExtra("redirect");
			mulexp = is.getStringExtra("mulexp");
			ExpennseArray = is.getStringArrayListExtra("ExpennseArray");
			System.out.println("InvoiceEdit expense :" + expense);
			System.out.println("InvoiceEdit expid :" + expid);
			// The saved state is consulted only when both the expense and expid extras are
			// missing, for example when the activity is recreated without its original extras.
			if (expense == null && expid == null) {
				expense = savedInstanceState.getString("expense");
				expid = savedInstanceState.getString("expid");
				redirect = savedInstanceState.getString("redirect");
				mulexp = savedInstanceState.getString("mulexp");
				expenses = expense;
			}
			custxt1 = (EditText) findViewById(R.id.custx1);
			choice_discount = (TextView) findViewById(R.id.choice_discount);
			choice_discount.setOnClickListener(this);
			custxt2 = (EditText) findViewById(R.id.custx2);
			custxt3 = (EditText) findViewById(R.id.custx3);
			custxt4 = (EditText) findViewById(R.id.custx4);
			gsttaxcurrency = (TextView) findViewById(R.id.Invoicegstcurrency);
			Grandtotal = (TextView) findViewById(R.id.InvoiceGrandtotal);
			subtotal = (TextView) findViewById(R.id.Invoicesubtotal);
			tvtaxname = (TextView) findViewById(R.id.taxname);
			tvtaxname2 = (TextView) findViewById(R.id.taxname2);
			tvtaxname3 = (TextView) findViewById(R.id.taxname3);
			comp = (TextView) findViewById(R.id.clickComponyName);
			pro = (TextView) findViewById(R.id.clickProductName);
			edponumber = (EditText) findViewById(R.id.Ponumber);
			taxRow1 = (TableRow) findViewById(R.id.tax1);
			taxRow2 = (TableRow) findViewById(R.id.tax2);
			taxRow3 = (TableRow) findViewById(R.id.tax3);
			mylinear1 = (LinearLayout) findViewById(R.id.Attachment1);
			attach = (LinearLayout) findViewById(R.id.Attachment);
			cuslinear = (LinearLayout) findViewById(R.id.linearcustomer_list);
			cuslinear.setOnClickListener(this);
			prolinear = (Button) findViewById(R.id.linearpro_list);
			servlinear = (Button) findViewById(R.id.linearserv_list);
			timelinear = (Button) findViewById(R.id.lineartime_list);
			barcodelinear = (Button) findViewById(R.id.barcode);
			// Reads GPSLocation from the cursor's current row without moving it, and falls back to
			// an empty string when the query returns no rows.
			final Cursor cloc = dataBaseHandler.getGolcationset();
			if (cloc.getCount() != 0) {
				checklocStatus = cloc.getString(cloc.getColumnIndex("GPSLocation"));
			} else {
				checklocStatus = "";
			}
			try {
				final Cursor cursorgsttax = dataBaseHandler.getSettings(store);
				// adminState comes from the company's own detail row when getcompid is not "0" and
				// that company exists; otherwise it comes from the State column of the settings
				// row. A failure in the company lookup is swallowed and leaves adminState as it
				// was.
				if (cursorgsttax.getCount() != 0) {
					for (int i = 0; i < cursorgsttax.getCount(); i++) {
						if (!getcompid.equals("0")) {
							try {
								Cursor cursor = dataBaseHandler.getcompdetail(getcompid);
								if (cursor.getCount() != 0) {
									adminState = cursor.getString(cursor.getColumnIndex("State"));
								} else {
									adminState = cursorgsttax.getString(cursorgsttax.getColumnIndex("State"));
								}
							} catch (Exception e) {
							}
						} else {
							adminState = cursorgsttax.getString(cursorgsttax.getColumnIndex("State"));
						}
						gstStatus = cursorgsttax.getString(cursorgsttax.getColumnIndex("IsGstTax"));
					}
					// null, empty or any value other than "true" all leave chkprogst false. GST
					// mode hides all three tax rows, because GST replaces the separate sales tax
					// rates.
					if (gstStatus != null) {
						if (!gstStatus.isEmpty()) {
							if (gstStatus.equals("true")) {
								chkprogst = true;
								taxRow1.setVisibility(View.GONE);
								taxRow2.setVisibility(View.GONE);
								taxRow3.setVisibility(View.GONE);
							} else {
								chkprogst = false;
							}
						} else {
							chkprogst = false;
						}
					} else {
						chkprogst = false;
					}
				} else {
					chkprogst = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each tap asks for at most one missing permission, camera first and then external
			// storage, and returns. A scan starts only when both are granted and the customer
			// label no longer shows the placeholder. The result arrives with request code 2.
			barcodelinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if (!marshMallowPermission.checkPermissionForCamera()) {
							marshMallowPermission.requestPermissionForCamera();
						} else if (!marshMallowPermission.checkPermissionForExternalStorage()) {
							marshMallowPermission.requestPermissionForExternalStorage();
						} else {
							if (comp.getText().equals(getResources().getString(R.string.SelectCustomer))) {
								Log.e("Tag", "productCode: not exist1");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_SHORT).show();
							} else {
								Intent intent = new Intent(view.getContext(), CaptureActivity.class);
								intent.setAction("com.google.zxing.client.android.SCAN");
								intent.putExtra("SAVE_HISTORY", false);
								startActivityForResult(intent, 2);
							}
						}
					} catch (ActivityNotFoundException anfe) {
						anfe.printStackTrace();
					}
				}
			});
			// The prefix settings shortcut is visible only for the "SuperAdmin" login type. The
			// same check later gates auto numbering.
			if (logintype.equals("SuperAdmin")) {
				setimg.setVisibility(View.VISIBLE);
			} else {
				setimg.setVisibility(View.GONE);
			}
			// Unless the screen was opened in "Expense" mode, the shared customer on app is reset
			// to id "800000" with blank billing address, company, phone and mail, and custext is
			// set to "addnew". This means a customer must be picked again. expense must be
			// non-null here.
			if (!expense.equals("Expense")) {
				app.setCustomerID("800000");
				app.billingadd = new String();
				app.companyname = new String();
				app.phone = new String();
				app.usermail = new String();
				app.setCustext("addnew");
			}
			// Tax labels show the configured names followed by "(%):". The trailing spaces on the
			// second and third labels pad their width.
			tvtaxname.setText(taxname + "(%):");
			tvtaxname2.setText(taxname2 + "(%):      ");
			tvtaxname3.setText(taxname3 + "(%):      ");
			System.out.println("taxamount :" + taxamount);
			System.out.println("tax2 :" + tax2);
			System.out.println("tax3 :" + tax3);
			// A rate of "0.00" or an empty rate leaves the field blank. Any other rate has its dot
			// replaced by invformat, so "5.50" with invformat "," shows as "5,50".
			if (!taxamount.isEmpty()) {
				if (taxamount.equals("0.00")) {
					edsalestax.setText("");
				} else {
					edsalestax.setText(taxamount.replace(".", invformat));
				}
			} else {
				edsalestax.setText("");
			}
			if (!tax2.isEmpty()) {
				if (tax2.equals("0.00")) {
					edsalestax2.setText("");
				} else {
					edsalestax2.setText(tax2.replace(".", invformat));
				}
			} else {
				edsalestax2.setText("");
			}
			if (!tax3.isEmpty()) {
				if (tax3.equals("0.00")) {
					edsalestax3.setText("");
				} else {
					edsalestax3.setText(tax3.replace(".", invformat));
				}
			} else {
				edsalestax3.setText("");
			}
			// taxtype sets how many tax rows stay visible: "0" keeps none, "1" keeps the first,
			// "2" keeps the first two, and any other value keeps all three. Hidden fields are also
			// emptied so no rate remains in them. This step only hides rows and never shows rows
			// that GST mode hid above.
			if (taxtype.equals("0")) {
				taxRow1.setVisibility(View.GONE);
				taxRow2.setVisibility(View.GONE);
				taxRow3.setVisibility(View.GONE);
				edsalestax.setText("");
				edsalestax2.setText("");
				edsalestax3.setText("");
			} else if (taxtype.equals("1")) {
				taxRow2.setVisibility(View.GONE);
				taxRow3.setVisibility(View.GONE);
				edsalestax2.setText("");
				edsalestax3.setText("");
			} else if (taxtype.equals("2")) {
				taxRow3.setVisibility(View.GONE);
				edsalestax3.setText("");
			}
			// Both labels are filled before the date click listeners are attached, so the fields
			// show dates as soon as the screen opens.
			updateLabel();
			updateLabelDueDateFirstTime();
			edpaydate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog starts at myCalendar's current date, and the pick is delivered to
					// the date listener.
					new DatePickerDialog(InvoiceEditForm.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
			dueDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new DatePickerDialog(InvoiceEditForm.this, dateDue, dueDateCalender.get(Calendar.YEAR), dueDateCalender.get(Calendar.MONTH), dueDateCalender.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
			// On gaining focus, the checks run in order: customer and product both missing, then
			// customer missing, then product missing. Each case shows its own toast and makes the
			// field unfocusable, and nothing in this method makes it focusable again. On losing
			// focus, the grand total is recomputed.
			eddiscounttotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View arg0, boolean hasFocus) {
					if (hasFocus) {
						// A customer counts as chosen only when comp's text differs from the
						// SelectCustomer placeholder string.
						if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer)) && !flagProduct) {
							Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerproductfirst), Toast.LENGTH_LONG).show();
							eddiscounttotal.setFocusable(false);
						} else if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer))) {
							Log.e("focus is on", "focus");
							Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_LONG).show();
							eddiscounttotal.setFocusable(false);
						} else if (!flagProduct) {
							Log.e("focus is on", "focus");
							Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectproductfirst), Toast.LENGTH_LONG).show();
							eddiscounttotal.setFocusable(false);
						}

					}
					if (!hasFocus) {
						calgrandtotal();
					}
				}
			});
			edshiptotal = (EditText) findViewById(R.id.Invoiceshiptotal);
			// Same gating and total recomputation as the discount field, applied to shipping.
			edshiptotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View arg0, boolean hasFocus) {
					if (hasFocus) {
						if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer)) && !flagProduct) {
							Log.e("focus is on", "focus");
							Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerproductfirst), Toast.LENGTH_LONG).show();
							edshiptotal.setFocusable(false);
						} else if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer))) {
							Log.e("focus is on", "focus");
							Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_LONG).show();
							edshiptotal.setFocusable(false);
						} else if (!flagProduct) {
							Log.e("focus is on", "focus");
							Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectproductfirst), Toast.LENGTH_LONG).show();
							edshiptotal.setFocusable(false);
						}

					}
					if (!hasFocus) {
						calgrandtotal();
					}
				}
			});
			cus_invno = (EditText) findViewById(R.id.edt_cusinvo);
			// The custom number field is shown only while the box is checked, and customcheck
			// mirrors the state as "true" or "false".
			checkBoxcus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (checkBoxcus.isChecked()) {
						customcheck = "true";
						System.out.println("Checked");
						cus_invno.setVisibility(View.VISIBLE);
					} else {
						customcheck = "false";
						cus_invno.setVisibility(View.GONE);
					}
				}
			});
			// For SuperAdmin with InvIsAutoGenerateNo equal to "true", the number is the prefix
			// followed by the next number, so prefix "INV" and next "105" give "INV105". The field
			// is then made unfocusable and unclickable so the generated value cannot be edited.
			if (logintype.equals("SuperAdmin")) {
				final Cursor cursorcheck = dataBaseHandler.getSettings(store);
				if (cursorcheck.getCount() != 0) {
					checkPrebol = cursorcheck.getString(cursorcheck.getColumnIndex("InvIsAutoGenerateNo"));
					if (checkPrebol != null && checkPrebol.equals("true")) {
						getPre = cursorcheck.getString(cursorcheck.getColumnIndex("InvPrefix"));
						getNextNum = cursorcheck.getString(cursorcheck.getColumnIndex("InvNextNumber"));
						tvoptional.setText(R.string.Invoice);
						cus_invno.setText(getPre + getNextNum);
						cus_invno.setFocusable(false);
						cus_invno.setFocusableInTouchMode(false);
						cus_invno.setClickable(false);
					}
				}
			}
			// Opens PrefixSettings with redirect "yes" under request code 22, so the result comes
			// back to this activity.
			setimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), PrefixSettings.class).putExtra("redirect", "yes");
					startActivityForResult(intent, 22);
				}
			});
			// The three tax fields use the same customer and product gating as discount and
			// shipping, and recompute the grand total on blur. The null checks always pass,
			// because the fields were bound earlier in onCreate.
			edsalestax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (edsalestax != null) {
							if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer)) && !flagProduct) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerproductfirst), Toast.LENGTH_LONG).show();
								edsalestax.setFocusable(false);
							} else if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer))) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_LONG).show();
								edsalestax.setFocusable(false);
							} else if (!flagProduct) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectproductfirst), Toast.LENGTH_LONG).show();
								edsalestax.setFocusable(false);
							}
						}
					}
					if (!hasFocus) {
						calgrandtotal();
					}
				}
			});

			edsalestax2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (edsalestax2 != null) {
							if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer)) && !flagProduct) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerproductfirst), Toast.LENGTH_LONG).show();
								edsalestax2.setFocusable(false);
							} else if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer))) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_LONG).show();
								edsalestax2.setFocusable(false);
							} else if (!flagProduct) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectproductfirst), Toast.LENGTH_LONG).show();
								edsalestax2.setFocusable(false);
							}
						}
					}
					if (!hasFocus) {
						calgrandtotal();
					}
				}
			});
			edsalestax3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (edsalestax3 != null) {
							if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer)) && !flagProduct) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerproductfirst), Toast.LENGTH_LONG).show();
								edsalestax3.setFocusable(false);
							} else if (comp.getText().toString().equals(getResources().getString(R.string.SelectCustomer))) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_LONG).show();
								edsalestax3.setFocusable(false);
							} else if (!flagProduct) {
								Log.e("focus is on", "focus");
								Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectproductfirst), Toast.LENGTH_LONG).show();
								edsalestax3.setFocusable(false);
							}
						}
					}
					if (!hasFocus) {
						calgrandtotal();
					}
				}
			});
			edterm = (EditText) findViewById(R.id.InvoiceTerm);
			edterm.setFilters(new InputFilter[]{ filter });
			more = (ImageButton) findViewById(R.id.moreoption);
			more.setOnClickListener(this);

			saveimg = (LinearLayout) findViewById(R.id.saveimg);
			saveimg.setOnClickListener(this);

			// The lists flag is false while the customer is being chosen and is set to true just
			// before the product or service pickers open.
			app.setLists(false);
			stagespin = (Spinner) findViewById(R.id.Invoicestagespinner);
			iv = (ImageView) findViewById(R.id.cus_list);
			iv.setVisibility(View.VISIBLE);
			termspin = (Spinner) findViewById(R.id.Invoicetermspinner);

			listView = (ListView) findViewById(R.id.quote_product_detail_list);

			try {
				// The terms text is filled only when the TndD value is non-empty, which keeps the
				// field's existing text otherwise. A missing settings row leaves termsandcondtion
				// null, and the exception that follows is caught here.
				Cursor cursor = dataBaseHandler.getSettings(store);
				if (cursor.getCount() != 0) {
					termsandcondtion = cursor.getString(cursor.getColumnIndex("TndD"));
				}
				if (!termsandcondtion.equals("")) {
					edterm.setText(termsandcondtion);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// QuoteDropdown runs asynchronously, so the list contents it fills may arrive after
			// the adapters below are created.
			new QuoteDropdown().execute();

			// Index 0 of each list is a placeholder, "select workflow" or "select term", paired
			// with id "0". stagelist is then replaced wholesale by the fixed Stage_arrays
			// resource.
			stagelist.add(getResources().getString(R.string.selectworkflow));
			stagelist = Arrays.asList(getResources().getStringArray(R.array.Stage_arrays));
			stagelistid.add("0");
			termlist.add(getResources().getString(R.string.selectterm));
			termlistid.add("0");

			dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stagelist);
			dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			stagespin.setAdapter(dataAdapter1);

			dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, termlist);
			dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			termspin.setAdapter(dataAdapter2);

			currencySpinner = (Spinner) findViewById(R.id.Invoicecurrencyspinner);
			// SPINNERLIST holds the display labels and currencyCode the matching codes at the same
			// indexes. The saved CurName is looked up among the codes, and the label at that index
			// is selected. For example, a match at currencyCode[3] sets j to 3 and selects
			// SPINNERLIST[3].
			final String[] SPINNERLIST = getResources().getStringArray(R.array.currency_icons);
			final String currencyCode[] = getResources().getStringArray(R.array.currency_values);

			Cursor cursor = dataBaseHandler.getSettings(store);
			if (cursor.getCount() != 0) {
				curname = cursor.getString(cursor.getColumnIndex("CurName"));
			}
			System.out.println("curname :" + curname);
			// The currency adapter is attached only when a currency name is saved; curname must be
			// non-null to get here.
			if (!curname.equals("")) {
				for (int i = 0; i < currencyCode.length; i++) {
					if (currencyCode[i].equals(curname)) {
						String d = currencyCode[i];
						System.out.println("d=" + d);
						j = i;
						System.out.println("j =" + j);
						break;
					}
				}
				dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SPINNERLIST);
				dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				currencySpinner.setAdapter(dataAdapter3);
				currencySpinner.setSelection(j);
			}

			// Opens the image upload screen with startActivity, so no result comes back to this
			// activity.
			attach.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(view.getContext(), Image_upload.class);
					startActivity(intent);
				}
			});

			grandTotalCurrency = (TextView) findViewById(R.id.InvoiceGrandtotalCurrency);
			subTotalCurrency = (TextView) findViewById(R.id.Invoicesubtotalcurrency);

			// Only the selected index is kept, in position; the item object is fetched but not
			// used.
			termspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int positionTemp, long arg3) {
					Object item = arg0.getItemAtPosition(positionTemp);
					position = positionTemp;

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});

			stagespin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int positionTemp, long arg3) {
					Object item = arg0.getItemAtPosition(positionTemp);
					pos1 = positionTemp;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			// Fires on user choices and also on the selection made with setSelection above. It
			// looks up CurValue by the display name, stores it on app, copies app's currency into
			// all three currency labels, and invalidates the product list adapter so its rows
			// redraw with the new currency.
			currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
					Object item = arg0.getItemAtPosition(position);
					System.out.println("position =" + position);
					currencyname = currencySpinner.getSelectedItem().toString();
					System.out.println("currencyname =" + currencyname);

					Cursor curname = dataBaseHandler.getCurrencyValue(currencyname);
					if (curname.getCount() != 0) {
						currencyvalue = curname.getString(curname.getColumnIndex("CurValue"));
						app.setCurrency(currencyvalue);
					}
					grandTotalCurrency.setText(app.getCurrency());
					subTotalCurrency.setText(app.getCurrency());
					gsttaxcurrency.setText(app.getCurrency());
					if (adapter1 != null) {
						adapter1.notifyDataSetInvalidated();
					}
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			cuslinear.requestFocus();

			// This listener replaces the earlier setOnClickListener(this) on cuslinear.
			// FLAG_ACTIVITY_NO_HISTORY keeps the customer list out of the back stack once the user
			// leaves it.
			cuslinear.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					app.setLists(false);
					Intent intent = new Intent(v.getContext(), Customer_List.class);
					intent.putExtra("fromquote", "1");
					intent.putExtra("redirect", "no");
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
				}
			});

			prolinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Products require a chosen customer. Before the picker opens, every product
					// field on app is cleared so a previous selection is not read back as the new
					// one.
					if (comp.getText().equals(getResources().getString(R.string.SelectCustomer))) {
						Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_SHORT).show();
					} else {
						app.setLists(true);
						app.setProductcode(null);
						app.setProductname(null);
						app.setProductnote(null);
						app.setProductprice(null);
						app.setProductid(null);
						app.setQuantity(null);
						app.setProTaxname(null);
						app.setProTaxvalue(null);
						Intent intent = new Intent(view.getContext(), Product_List_Scroll.class);
						intent.putExtra("fromquote", "1");
						intent.putExtra("currencylocal", app.getCurrency());
						intent.putExtra("redirect", "no");
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
					}
				}
			});

			timelinear.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onTimeClick();
				}
			});

			// Same customer gate as products. service is set to "service" so later code can tell
			// the list was opened for services, and the current currency is passed along to the
			// list.
			servlinear.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (comp.getText().equals(getResources().getString(R.string.SelectCustomer))) {
						Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.pleaseselectcustomerfirst), Toast.LENGTH_SHORT).show();
					} else {
						app.setLists(true);
						service = "service";
						Intent intent = new Intent(v.getContext(), Service_list.class);
						intent.putExtra("fromquote", "1");
						intent.putExtra("currencylocal", app.getCurrency());
						intent.putExtra("redirect", "no");
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
					}
				}
			});

			attachFile = (LinearLayout) findViewById(R.id.attachfile);
			firstAttachFile = (LinearLayout) findViewById(R.id.firstattachfile);
			secondAttachFile = (LinearLayout) findViewById(R.id.secondattachfile);
			firstTextViewFileName = (TextView) findViewById(R.id.firstfileattach);
			secondTextViewFileNamem = (TextView) findViewById(R.id.secondfileattach);
			firstAddButton = (ImageView) findViewById(R.id.firstaddimage);
			secondAddButton = (ImageView) findViewById(R.id.secondaddimage);

			thirdAttachFile = (LinearLayout) findViewById(R.id.thirdtattachfile);
			thirdTextViewFileName = (TextView) findViewById(R.id.thirdfileattach);
			thirdAddButton = (ImageView) findViewById(R.id.thirdaddimage);

			// Picks a file into the first free of the three attachment slots (request codes 4, 5, 6)
			attachFile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent;
					intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("*/*");
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					try {
						// Slots are filled in order first, second, third. A slot freed by its
						// remove button is therefore the next to be refilled ahead of later free
						// slots. When all three hold names, the max-files toast is shown instead.
						if (firstFileName.trim().equalsIgnoreCase("")) {
							startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.selectfiletoupload)), 4);
						} else if (secondFileName.trim().equalsIgnoreCase("")) {
							startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.selectfiletoupload)), 5);
						} else if (thirdFileName.trim().equalsIgnoreCase("")) {
							startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.selectfiletoupload)), 6);
						} else {
							Toast.makeText(InvoiceEditForm.this, getResources().getString(R.string.maxfilemsg), Toast.LENGTH_LONG).show();
						}
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(InvoiceEditForm.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Removing an attachment hides its row and resets name and content to "" and the path
			// to null. The empty name is what marks the slot as free for the attach handler.
			firstAddButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.e("firstFile Name is", "" + firstFileName);
					firstAttachFile.setVisibility(View.GONE);
					firstTextViewFileName.setText("");
					firstFileName = "";
					firstFileString = "";
					firstFilePath = null;
				}
			});

			secondAddButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					secondAttachFile.setVisibility(View.GONE);
					secondTextViewFileNamem.setText("");
					secondFileName = "";
					secondFileString = "";
					secondFilePath = null;
				}
			});

			thirdAddButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					thirdAttachFile.setVisibility(View.GONE);
					thirdTextViewFileName.setText("");
					thirdFileString = "";
					thirdFileName = "";
					thirdFilePath = null;
				}
			});
			// Runs last, after every view and listener above is set, so it can rely on all of them
			// being bound.
			fromexpense();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
