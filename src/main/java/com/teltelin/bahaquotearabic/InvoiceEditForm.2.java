/*
 * Holds the editing state of an invoice form: parallel arrays and lists of product and service
 * line fields, many customer, store and sync strings, and four date-picker listeners that share
 * Calendar fields. The creation-date and due-date listeners check each new date against the other
 * stored calendar and commit only when the order holds. The start-date and end-date listeners
 * always commit and only colour the field red when the order fails. Every listener builds its text
 * with the pattern MM/dd/yyyy in Locale.US, so dateformat, defDate, the TextViews and the related
 * labels must be set before any dialog reports a date.
 */
package com.teltelin.bahaquotearabic;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InvoiceEditForm extends AppCompatActivity  implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener,
        AdapterView.OnItemClickListener, LocationProvider.LocationCallback {

    /**
     * Written by both the creation-date listener and the start-date listener, so picking a start
     * date also moves the creation date that the due-date check compares against.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Upper bound for the creation date; it changes only when the due-date listener accepts a
     * date.
     */
    Calendar dueDateCalender = Calendar.getInstance();
    Calendar myCalendar1 = Calendar.getInstance();


	/**
	 * Scratch calendar that each creation or due listener replaces with a clone before editing it.
	 * It stays null until the first such call.
	 */
	Calendar currentCalendar;

	final int N = 30;
	TextView strdate, enddate,dueDate;
	String defDate;
	String dateformat;
	TextView edpaydate;
	Date date5,date55,date7;
	TextView[] myTextViews = new TextView[N];
	SingleShotImageView[] imageView = new SingleShotImageView[8];
	/**
	 * These 200-slot arrays are read by row index, so index i across them describes one product
	 * row. Any index of 200 or more throws ArrayIndexOutOfBoundsException.
	 */
	public String[] ProductName=new String[200];
	public String[] ProductCode=new String[200];
	public String[] Productprice=new String[200];
	public String[] ProductTax=new String[200];
	public String[] ProductTaxName=new String[200];
	public String[] Producttotal=new String[200];
	public String[] price=new String[200];
	public String[] Productid=new String[200];
	public String[] Quantity=new String[200];
	public String[] Discount=new String[200];
	public String[] Products=new String[200];
	public String[] Products1=new String[200];
	public String[] ProGstName=new String[200];
	public String[] ProGstTax=new String[200];
	public String[] ISProGst=new String[200];
	public String[] ISProdClus=new String[200];
	public String[] ProductIncl=new String[200];
	public String[] ProductInclPrice=new String[200];
	public String[] ProductCessRate=new String[200];
	public String[] ProductCessAmount=new String[200];

	/**
	 * The service lists grow together, so one index across them describes one service entry.
	 */
	List<String> servicename=new ArrayList<String>();
	List<String> serviceamount=new ArrayList<String>();
	List<String> servicetax=new ArrayList<String>();
	List<String> serviceqty=new ArrayList<String>();
	List<String> servicetotalamount=new ArrayList<String>();
	List<String> servicetype=new ArrayList<String>();
	/**
	 * The product lists mirror the arrays above and must stay the same length, so an index lines
	 * up across them.
	 */
	List<String> productcode=new ArrayList<String>();
	List<String> productid=new ArrayList<String>();
	List<String> productname=new ArrayList<String>();
	List<String> productqty=new ArrayList<String>();
	List<String> producttax=new ArrayList<String>();
	List<String> productprice=new ArrayList<String>();
	List<String> productincl=new ArrayList<String>();
	List<String> productinclprice=new ArrayList<String>();
	List<String> producttotal=new ArrayList<String>();
	List<String> producttaxname=new ArrayList<String>();
	List<String> prodgstname=new ArrayList<String>();
	List<String> isprodgst=new ArrayList<String>();
	List<String> isprodclus=new ArrayList<String>();
	List<String> prodgstTax=new ArrayList<String>();
	List<String> prodcessrate=new ArrayList<String>();
	List<String> prodcessamount=new ArrayList<String>();

	String[] imgstr = new String[8];

	String service = "s";
	Float Subtotal = Float.parseFloat("0");

	String strAddress = "";
	MarshMallowPermission marshMallowPermission = new MarshMallowPermission(
			this);

	List<String> stagelist = new ArrayList<String>();
	List<String> stagelistid = new ArrayList<String>();

	List<String> termlist = new ArrayList<String>();
	List<String> termlistid = new ArrayList<String>();

	String checkPrebol = "";
	String getPre = "";
	String getNextNum = "";
	int quan=0;
	String customcheck = "false";
	String invoiceLocationxml = "", Terimappingxml = "";
	float dis = 0;
	int totInv = 0;
	String expense = "";
	Context context = this;
	String mulexp = "0";
	String fromproduct = "";
	String getcessrate = "";

	String salestax="",salestax2="",salestax3="";

	String salesOrderStatus = "I";


	String notes ="";

	String cusName =	"";
	String cusEmail = "";
	String cusZipcode ="";


	String order ="UP";

	String custTax ="";

	MyApp app = MyApp.getInstance();

	String  emailId ="";
	String  storeNm =  "";
	String  phoneNo = "";
	String 	Url ="";
	String 	street="";
	String	city	 = "";
	String 	state	 = "";
	String 	country	 =	"";
	String 	zipCode	 	 = "";
	String 	taxName	 = "";
	String 	taxAmntPer	 = "";
	String 	curNm	 =	"";
	String 	gstNumber	 = "";
	String  companyName = "";
	String 	cEmail1	 =	"";
	String 	cPhoneNo = "";
	String 	active	 = "";
	String 	billAdd  =  "";
	String  billCity = "";
	String  billState =	 "";
	String 	billZip = "";
	String  billCountry ="";
	String  shipAdd = "";
	String  shipCity	 = "";
	String 	shipState = "";
	String 	shipZip = "";
	String 	shipCountry ="";
	String  saleTaxAmnt = "";
	String expenses =	"";
	String syncstatus	 = "N";
	String synctype = "O";
	String syncid	 = "" ;
	String  paymentGateway = "";
	String gateway = "";
	String recieve = "0.00";
	String inventory = "false";

	String customerLati = "";
	String customerlongi = "";
	String cuistomergstin = "";

	boolean statusSaveAction = false;

	String firstFileName = "";
	String secondFileName = "";
	String thirdFileName = "";

	String firstFileString ="";
	String secondFileString = "";
	String thirdFileString = "";

	String stgcus1	 = "";
	String stgcus2 = "";
	String stgcus3  = "";
	String stgcus4 = "";

	String getTotGST = "";

	String addcustxt1 = "";
	String addcustxt2 = "";
	String addcustxt3 = "";
	String addcustxt4 = "";


	/** Input filter for edit texts that blocks the characters ~^%&*"! */
	private String blockCharacterSet = "~^%&*\"!";
	private InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// "" + source turns the whole inserted text into a String, which is then checked as a
			// substring of the blocked set. Typing "!" yields "!", which is found, so "" is
			// returned and the character is dropped. Returning null tells Android to keep the
			// input as typed.
			if (source != null && blockCharacterSet.contains("" + source)) {
				return "";
			}
			return null;
		}
	};

	boolean chkprogst = false;
	String gstStatus = "";
	String adminState = "";

	/** Sets the creation date; it has to be before the due date. */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

			// Cloned so the check never changes the stored due date when the pick is rejected.
			Calendar dueDateCal = (Calendar) dueDateCalender.clone();
			currentCalendar = (Calendar) myCalendar.clone();
			currentCalendar.set(Calendar.YEAR, year);
			currentCalendar.set(Calendar.MONTH, month);
			currentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			// The picked day plus one must not fall after the due date, so creation must be at
			// least one day earlier. With equal times of day and a due date on the 10th, picking
			// the 9th gives the 10th and is accepted, while picking the 10th gives the 11th and is
			// rejected. Time of day comes from each calendar, so it can shift the result.
			currentCalendar.add(Calendar.DATE, 1);

			if(currentCalendar.getTime().after(dueDateCal.getTime())) {
				Toast.makeText(getBaseContext(),R.string.validcreatedate, Toast.LENGTH_SHORT).show();
			}
			else{
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, month);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				// For the dd/MM/yyyy setting, the MM/dd/yyyy string goes to FormatList.dateformat
				// with that pattern. Any other setting shows the MM/dd/yyyy string as is.
				if (dateformat.equals("dd/MM/yyyy")) {
					edpaydate.setText(FormatList.dateformat(dateformat, sdf.format(myCalendar.getTime())));
				} else {

					edpaydate.setText(sdf.format(myCalendar.getTime()));
				}
			}
		}

	};
	/** Sets the due date; it has to be after the creation date. */
	DatePickerDialog.OnDateSetListener dateDue = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

			// Applies the new day to a clone so the time of day from dueDateCalender is kept for
			// the comparison.
			currentCalendar = (Calendar) dueDateCalender.clone();
			currentCalendar.set(Calendar.YEAR, year);
			currentCalendar.set(Calendar.MONTH, month);
			currentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

			Calendar createCal = Calendar.getInstance();
			createCal.setTime(myCalendar.getTime());
			// Mirrors the creation check: the creation date plus one day must not be after the new
			// due date, so the due date must be at least one day later. On rejection,
			// dueDateCalender and its text stay unchanged.
			createCal.add(Calendar.DATE, 1);

			if(createCal.getTime().after(currentCalendar.getTime())) {
				Toast.makeText(getBaseContext(),R.string.validduedate, Toast.LENGTH_SHORT).show();
			}
			else{

				dueDateCalender.set(Calendar.YEAR, year);
				dueDateCalender.set(Calendar.MONTH, month);
				dueDateCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				if (dateformat.equals("dd/MM/yyyy")) {
                    dueDate.setText(FormatList.dateformat(dateformat, sdf.format(dueDateCalender.getTime())));
				} else {

                    dueDate.setText(sdf.format(dueDateCalender.getTime()));
				}
			}
		}

	};

	/** Sets the start date and marks it red when it is not after the default date. */
	DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

			System.out.println("151");
			// Unlike the creation listener, this commits to myCalendar before any check, and an
			// invalid date is only flagged. It is never checked against the due date.
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, month);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			// Formatting and then parsing removes the time of day, so the comparison with defDate
			// is by calendar day. defDate must be in MM/dd/yyyy form.
			String datevalue = sdf.format(myCalendar.getTime());

			date55 = new Date();
			date7 = new Date();
			try {
				date55 = sdf.parse(datevalue);
				date7 = sdf.parse(defDate);

				// A start date on the same day as defDate gives equal Dates, so after() is false
				// and the field turns red.
				if (date55.after(date7)) {
					strdate.setBackgroundResource(R.drawable.border_layout);
				} else {
					strdate.setBackgroundResource(R.drawable.border_layout_red);
					Toast.makeText(getApplicationContext(), R.string.startdate, Toast.LENGTH_SHORT).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println("153");
			// Runs whether the date passed or failed the check, so the label always reflects the
			// committed date.
			updateLabel2();
		}

	};

	/** Sets the end date and marks it red when it is not after the start date. */
	DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

			System.out.println("152");
			// The end date keeps its own calendar, so it never changes the creation or start date.
			myCalendar1.set(Calendar.YEAR, year);
			myCalendar1.set(Calendar.MONTH, month);
			myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			String datevalue = sdf.format(myCalendar1.getTime());

			date55 = new Date();
			date5 = new Date();
			try {
				date55 = sdf.parse(datevalue);
				// Compares against the start field's displayed text read as MM/dd/yyyy, not
				// against myCalendar. If the text does not parse, the ParseException is caught and
				// the background is left as it was.
				date5 = sdf.parse(strdate.getText().toString());
				if (date55.after(date5)) {
					enddate.setBackgroundResource(R.drawable.border_layout);
				} else {
					enddate.setBackgroundResource(R.drawable.border_layout_red);
					Toast.makeText(getApplicationContext(), R.string.enddate, Toast.LENGTH_SHORT).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			System.out.println("154");
			// Called on every pick, including ones flagged red.
			updateLabel3();
		}

	};
}
