package com.teltelin.bahaquotearabic;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Invoice screen. The per-line Product* lists are parallel (one entry per invoice line at the same
 * index) and are saved together in onSaveInstanceState.
 */
public class Invoice_Detail extends AppCompatActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	MyApp app;
	String getcompid;
	String clonevar;
	String store, user, dueDate, currency, dateformat, order, logintype, invoiceid,
			invformat, recive, ponumber, quoteid, currencyval;
	int prono;
	String place;
	String thoushand;
	String balance,isPaymentGatwaySelected;
	String cname, cmail, createBy, czipcode, custTax, cphone, cquotestage, cquoteterms, cadd, cadd2, comp,
			csub, cdate, cgranttotal, paybalance, cdiscount, cdiscription, csubtotal, cshiptotal,
			ctaxper, quoteno, cusid, grnddisval, currencyValue;
	TextView dueDateBox, createDateBox;
	Calendar dueDateCalender = Calendar.getInstance();
	Calendar createDateCalender = Calendar.getInstance();
	List<String> servicetax = new ArrayList<>();
	List<String> Productcode = new ArrayList<>();
	List<String> Productcessrate = new ArrayList<>();
	List<String> Productcessamt = new ArrayList<>();
	List<String> PnEId = new ArrayList<>();
	List<String> Productid = new ArrayList<>();
	List<String> Productname = new ArrayList<>();
	List<String> Productnote = new ArrayList<>();
	List<String> Productqty = new ArrayList<>();
	List<String> Producttax = new ArrayList<>();
	List<String> ProducttaxName = new ArrayList<>();
	List<String> Productprice = new ArrayList<>();
	List<String> Productgrandtotal;
	List<String> QuoteProductid = new ArrayList<>();
	List<String> Productidnew = new ArrayList<>();
	List<String> Productqtynew = new ArrayList<>();
	List<String> ProductIsgst = new ArrayList<>();
	List<String> ProdGstTax = new ArrayList<>();
	List<String> IsProIncl = new ArrayList<>();
	String taxName, inclusive, inclusive2, inclusive3, tax2, taxName2, taxName3, tax3, taxtype;
	String service = "s";

	public void onClickService() {
		final Dialog dialogoption = new Dialog(Invoice_Detail.this);
		dialogoption.setContentView(R.layout.invoice_service_dialogone);
		dialogoption.setTitle("Service");
		final EditText seramount = (EditText) dialogoption
				.findViewById(R.id.service_amount);
		final EditText sername = (EditText) dialogoption
				.findViewById(R.id.service_name);
		final EditText taxname = (EditText) dialogoption
				.findViewById(R.id.service_tax);

		Button save = (Button) dialogoption.findViewById(R.id.save);
		Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);

		saveandnew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("save and new", "ss");
				double taxnumber1 = 0;
				if (!(taxname.getText().toString().trim().equalsIgnoreCase(""))) {
					// A comma is accepted as the decimal separator, so "7,5" parses as 7.5. Text
					// that is still non-numeric makes parseDouble throw.
					taxnumber1 = Double.parseDouble((taxname.getText()
							.toString()).replace(",", "."));
				}
				// An empty tax field leaves the rate at 0 and passes. Only rates above 100 are
				// rejected.
				if (taxnumber1 <= 100) {
					boolean ser;
					if ((seramount.getEditableText().toString().trim()
							.isEmpty())) {
						ser = false;
					} else {
						ser = true;
					}
					if (ser == true)

					{

						service = "service";
						dialogoption.dismiss();
						String productcode = "Service";

						app.setProductcode(productcode);
						String taxrate = taxname.getEditableText().toString()
								.trim().replace(",", ".");
						String productPrice = seramount.getEditableText()
								.toString().trim().replace(",", ".");
						float tax;
						float total;
						// Blank tax means no tax, and the line is recorded with tax "0" below.
						if (!(taxrate.equals(""))) {
							tax = (Float.valueOf(productPrice) * Float
									.valueOf(taxrate)) / 100;
							total = tax + Float.valueOf(productPrice);
							app.setPrice(String.valueOf(total));
						} else {
							app.setPrice(String.valueOf(productPrice));
						}

						app.setPneid("");
						app.setProductname(sername.getEditableText().toString()
								.trim());
						app.setProductnote("");
						app.setProductprice(productPrice);
						app.setQuoteproductid("Service");
						app.setSymbol(currencyval);
						// This runs after the taxed branch above, so the price the app keeps is
						// the untaxed amount. For example, amount "200" with rate "5" gives tax 10
						// and total 210, but 200 is what remains.
						app.setPrice(productPrice);
						app.setProductid("2");
						app.setQuantity("1");
						app.setQuoteproid(sername.getEditableText().toString()
								.trim());
						// get tax rate
						if (!(taxrate.equals(""))) {
							System.out.println("144");
							app.setProductTax(taxrate);
							app.setTaxAmount(taxrate);
							servicetax.add(taxrate);
							System.out.println("getProductTax :"
									+ app.getProductTax());
						} else {
							app.setProductTax("0");
							app.setTaxAmount("0");
							servicetax.add("0");
						}

						app.setLists(true);
						// Calls the activity's own onRestart directly, after setLists(true), to
						// pick up the line just stored in app.
						Invoice_Detail.this.onRestart();
					} else {

						// With no amount the dialog is not dismissed, so the user can correct it
						// there. Setting this flag also skips the reopen step below.
						serviceStatus = true;

						Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();
					}

					// reopen the dialog for the next service entry
					if (!serviceStatus) {
						onClickService();
					}
				} else if (taxnumber1 > 100) {
					Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();

				}

			}

		});
		// Same as save-and-new, except the dialog is never reopened afterwards.
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("save and new", "ss");
				double taxnumber1 = 0;
				if (!(taxname.getText().toString().trim().equalsIgnoreCase(""))) {
					taxnumber1 = Double.parseDouble((taxname.getText()
							.toString()).replace(",", "."));

				}
				if (taxnumber1 <= 100) {
					boolean ser;
					if ((seramount.getEditableText().toString().trim()
							.isEmpty())) {
						ser = false;
					} else {
						ser = true;
					}
					if (ser == true)

					{
						service = "service";
						dialogoption.dismiss();

						String productcode = "Service";

						app.setProductcode(productcode);
						String taxrate = taxname.getEditableText().toString()
								.trim().replace(",", ".");
						String productPrice = seramount.getEditableText()
								.toString().trim().replace(",", ".");
						float tax;
						float total;
						if (!(taxrate.equals(""))) {
							tax = (Float.valueOf(productPrice) * Float
									.valueOf(taxrate)) / 100;
							total = tax + Float.valueOf(productPrice);
							app.setPrice(String.valueOf(total));
						} else {
							app.setPrice(String.valueOf(productPrice));
						}

						app.setPneid("");
						app.setProductname(sername.getEditableText().toString()
								.trim());
						app.setProductnote("");
						app.setProductprice(productPrice);
						app.setQuoteproductid("Service");
						app.setSymbol(currencyval);
						app.setPrice(productPrice);
						app.setProductid("2");
						app.setQuantity("1");
						app.setQuoteproid(sername.getEditableText().toString()
								.trim());
						// get tax rate
						if (!(taxrate.equals(""))) {
							System.out.println("144");
							app.setProductTax(taxrate);
							app.setTaxAmount(taxrate);
							servicetax.add(taxrate);
							System.out.println("getProductTax :"
									+ app.getProductTax());
						} else {
							app.setProductTax("0");
							app.setTaxAmount("0");
							servicetax.add("0");
						}

						app.setLists(true);
						Invoice_Detail.this.onRestart();

					} else {
						Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();
					}
				} else if (taxnumber1 > 100) {
					Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();

				}
			}
		});
		dialogoption.show();
	}

	boolean serviceStatus;

	/**
	 * The default due date is 30 days after the current time.
	 */
	private void updateLabelDueDateFirstTime() {
		String myFormat = "MM/dd/yyyy";
		// Locale.US keeps the pattern and its digits fixed whatever the device locale is.
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		dueDateCalender.setTime(dueDateCalender.getTime());
		dueDateCalender.add(Calendar.DATE, 30);
		System.out.println("dueDateCalender :"
				+ sdf.format(dueDateCalender.getTime()));
		// Only "dd/MM/yyyy" changes the display. Every other setting shows MM/dd/yyyy as is.
		if (dateformat.equals("dd/MM/yyyy")) {
			dueDateBox.setText(FormatList.dateformat(dateformat,
					sdf.format(dueDateCalender.getTime())));
		} else {
			dueDateBox.setText(sdf.format(dueDateCalender.getTime()));
		}

		// dueDate is always kept in MM/dd/yyyy, whatever the display format. The display text is
		// converted back when it was shown as dd/MM/yyyy.
		if (dateformat.equals("dd/MM/yyyy")) {
			dueDate = FormatList.dateformat1("MM/dd/yyyy", dueDateBox.getText()
					.toString().trim());
		} else {
			dueDate = dueDateBox.getText().toString().trim();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(outState);
		Log.e("onSaveInstanceState ", "onSaveInstanceState");
		outState.putString("cname", cname);
		outState.putString("cmail", cmail);
		outState.putString("createBy", createBy);
		outState.putString("czipcode", czipcode);
		outState.putString("custTax", custTax);
		outState.putString("clonevar", clonevar);
		outState.putString("cadd", cadd);
		outState.putString("cadd2", cadd2);
		outState.putString("cphone", cphone);
		outState.putString("csub", csub);
		outState.putString("cquotestage", cquotestage);
		outState.putString("cquoteterms", cquoteterms);
		outState.putString("comp", comp);
		// These casts need every list to stay an ArrayList, or they throw ClassCastException. A
		// null list is passed through as null.
		outState.putStringArrayList("Productcode", (ArrayList<String>) Productcode);
		outState.putStringArrayList("Productcessamt", (ArrayList<String>) Productcessamt);
		outState.putStringArrayList("Productcessrate", (ArrayList<String>) Productcessrate);
		outState.putStringArrayList("PnEId", (ArrayList<String>) PnEId);
		outState.putStringArrayList("Productid", (ArrayList<String>) Productid);
		outState.putStringArrayList("Productname", (ArrayList<String>) Productname);
		outState.putStringArrayList("Productnote", (ArrayList<String>) Productnote);
		outState.putStringArrayList("Productqty", (ArrayList<String>) Productqty);
		outState.putStringArrayList("Producttax", (ArrayList<String>) Producttax);
		outState.putStringArrayList("ProducttaxName", (ArrayList<String>) ProducttaxName);
		outState.putStringArrayList("Productprice", (ArrayList<String>) Productprice);
		outState.putStringArrayList("Productgrandtotal", (ArrayList<String>) Productgrandtotal);
		outState.putStringArrayList("QuoteProductid", (ArrayList<String>) QuoteProductid);
		outState.putStringArrayList("Productqtynew", (ArrayList<String>) Productqtynew);
		outState.putStringArrayList("ProductIsgst", (ArrayList<String>) ProductIsgst);
		outState.putStringArrayList("ProdGstTax", (ArrayList<String>) ProdGstTax);
		outState.putStringArrayList("IsProIncl", (ArrayList<String>) IsProIncl);
		outState.putStringArrayList("Productidnew", (ArrayList<String>) Productidnew);
		outState.putString("csubtotal", csubtotal);
		outState.putString("cshiptotal", cshiptotal);
		outState.putString("ctaxper", ctaxper);
		outState.putString("cgranttotal", cgranttotal);
		outState.putString("quoteid", quoteid);
		outState.putString("invoiceid", invoiceid);
		outState.putString("paybalance", paybalance);
		outState.putString("cdate", cdate);
		outState.putString("quoteno", quoteno);
		outState.putString("cdiscount", cdiscount);
		// Some keys differ from the field names ("disAmount" for grnddisval, "taxname" for
		// taxName). Restore code must use these exact keys.
		outState.putString("disAmount", grnddisval);
		outState.putString("cdiscription", cdiscription);
		outState.putString("cusid", cusid);
		outState.putString("balance", balance);
		outState.putString("recive", recive);
		outState.putString("order", order);
		outState.putInt("prono", prono);
		outState.putString("isPaymentGatwaySelected", isPaymentGatwaySelected);
		outState.putString("dueDate", dueDate);
		outState.putString("currencyValue", currencyValue);
		outState.putString("ponumber", ponumber);
		outState.putString("taxname", taxName);
		outState.putString("inclusive", inclusive);
		outState.putString("taxname2", taxName2);
		outState.putString("tax2", tax2);
		outState.putString("inclusive2", inclusive2);
		outState.putString("taxname3", taxName3);
		outState.putString("tax3", tax3);
		outState.putString("inclusive3", inclusive3);
		outState.putString("taxtype", taxtype);
	}

	/**
	 * Every value is null when it was never stored. Methods that call dateformat.equals need this
	 * to have run with a stored "dateformat".
	 */
	private void loadPreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		store = prefs.getString("storeid", null);
		user = prefs.getString("userid", null);
		currency = prefs.getString("currency", null);
		logintype = prefs.getString("logintype", null);
		invformat = prefs.getString("format", null);
		thoushand = prefs.getString("thoushand", null);
		place = prefs.getString("place", null);
		dateformat = prefs.getString("dateformat", null);
		getcompid = prefs.getString("companyid", null);
	}

	private void updateLabelCreateDate() {
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		Calendar inducedate = Calendar.getInstance();

		if (dateformat.equals("dd/MM/yyyy")) {
			createDateBox.setText(FormatList.dateformat(dateformat,
					sdf.format(createDateCalender.getTime())));
		} else {
			createDateBox.setText(sdf.format(createDateCalender.getTime()));
		}

		// Like dueDate, cdate is always stored in MM/dd/yyyy. updateLableone and
		// updateLabelDueDate parse it with that pattern.
		if (dateformat.equals("dd/MM/yyyy")) {
			cdate = FormatList.dateformat1("MM/dd/yyyy", createDateBox
					.getText().toString().trim());
		} else {
			cdate = createDateBox.getText().toString().trim();
		}
		Log.e("create date after update", "" + cdate);
	}

	/**
	 * Loads dueDate (MM/dd/yyyy) into dueDateCalender. An empty string leaves the calendar as it
	 * was. A parse failure is only logged, and the calendar keeps its time.
	 */
	private void updateLable() {
		String toset = dueDate;
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		System.out.println("Invoice Detail dueDate :" + dueDate);
		try {
			if (!dueDate.equals("")) {
				Date todate1 = sdf.parse(toset);
				dueDateCalender.setTime(todate1);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as updateLable, for cdate and createDateCalender.
	 */
	private void updateLableone() {
		String toset = cdate;
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		try {
			if (!(cdate.equals(""))) {
				Date todate1 = sdf.parse(toset);
				createDateCalender.setTime(todate1);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	private void updateLabelDueDate() {
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		Calendar inducedate = Calendar.getInstance();
		// If cdate cannot be parsed, inducedate keeps the current time and the comparison below
		// uses now.
		try {
			inducedate.setTime(sdf.parse(cdate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// the due date may not lie before the create date
		if (inducedate.getTime().after(dueDateCalender.getTime())) {
			Toast.makeText(getApplicationContext(), R.string.validduedate, Toast.LENGTH_SHORT).show();
		} else {
			if (dateformat.equals("dd/MM/yyyy")) {
				dueDateBox.setText(FormatList.dateformat(dateformat, sdf.format(dueDateCalender.getTime())));
			} else {
				dueDateBox.setText(sdf.format(dueDateCalender.getTime()));
			}
		}
	}
}
