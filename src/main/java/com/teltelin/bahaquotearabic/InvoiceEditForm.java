/*
 * Declares the per-screen state of an Android activity for editing an invoice: form widgets,
 * calendars for the date pickers, tax and total fields, product and service data held both as
 * arrays and as lists, attachment slots, and request codes for returned results. The only
 * initialization shown is field initializers, which run in textual order each time the activity
 * object is created. Every other reference field stays null, and every numeric or boolean
 * primitive stays zero or false, until it is assigned.
 */
package com.teltelin.bahaquotearabic;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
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
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.adapter.Invoice_ListAdapter;
import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.model.invoice_row_model;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.client.HttpClient;
import android.text.Spanned;
import android.widget.DatePicker;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import com.google.zxing.client.android.CaptureActivity;
import java.util.Arrays;
import android.app.Dialog;
import android.net.Uri;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import java.text.DecimalFormat;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.CompoundButton;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Patterns;
import android.view.Window;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.regex.Pattern;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import java.util.GregorianCalendar;
import android.content.pm.ActivityInfo;
import com.google.android.gms.common.ConnectionResult;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import android.provider.Settings;


/**
 * The activity itself implements the click, Google API connection, connection-failure,
 * list-item-click and location callback interfaces, so `this` can be registered as the listener
 * for each of these event sources.
 */
public class InvoiceEditForm extends AppCompatActivity implements
		View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {


	LinearLayout cuslinear, mylinear1;
	TextView pro, dueDate, enddate, edpaydate, comp, strdate, txtsubtotal, tvoptional, choice_discount, tvtaxname, tvtaxname2, tvtaxname3, totaltext, Invoicegstamt, subtotal, Grandtotal;
	Button prolinear, servlinear, timelinear, savemail, save, cancel, settitle, barcodelinear;
	/**
	 * An InputFilter is the Android hook that can reject or replace characters as they are typed
	 * into an EditText; blockCharacterSet is a separate private string field next to it.
	 */
	RadioButton radio1, radio2, radio3, radio4;

	String actualProductPrice;
	EditText cus_invno, eddiscount, eddiscounttotal, edshiptotal, edsalestax, edsalestax2, edsalestax3, edtaxamount, paypalSelectionEditText, custxt1, custxt2, custxt3, custxt4;
	TextView gsttaxcurrency;
	EditText edstage, edt_razortxt, edsubject, edterm, editProductPrice, edquantity, edponumber;
	EditText loginID;
	/**
	 * Each listener receives the date chosen in whichever DatePickerDialog it is passed to, so
	 * separate instances keep the invoice's dates apart.
	 */
	CheckBox allProToadd;
	/**
	 * Holds a checkbox-like flag as the text "false" rather than a boolean, so any code testing it
	 * must compare strings.
	 */
	String cb_check = "false";

	String monthStartDate = "", monthEndDate = "";
	int position, x, roudnvale, limitpro, finalstock, pos, j, pos1, pos2;
	boolean flagProduct;
	/**
	 * Every Calendar.getInstance() call returns a separate object set to the current time, so
	 * moving myCalendar does not move dueDateCalender or the others. currentCalendar has no
	 * initializer and starts null.
	 */
	Calendar c = Calendar.getInstance(), myCalendar = Calendar.getInstance(), dueDateCalender = Calendar.getInstance(), myCalendar1 = Calendar.getInstance(), myCalendar2 = Calendar.getInstance(), myCalendar3 = Calendar.getInstance(), currentCalendar;
	/**
	 * These depend on c already being set, which holds because initializers run in declaration
	 * order. Moving this line above the previous one would be an illegal forward reference.
	 * Calendar.MONTH is zero-based, so a March date gives startMonth 2, not 3.
	 */
	int startYear = c.get(Calendar.YEAR), startMonth = c.get(Calendar.MONTH), startDay = c.get(Calendar.DAY_OF_MONTH);
	public String symbol;
	String[] WebPOID;
	public String[] INVPROID;
	ImageView iv;
	ImageButton more, updatetotal;
	String MeasureMent = "", re1, re2, re3, store, eSubject, eMesage, pdescription;
	Date date5, date55, date6, date7;
	View viewlist;
	String quoTaxName = "", quoTaxValue = "", getproIntra = "", getproInter = "", getProIsgst = "";
	String curname;
	String processrate = "";
	/**
	 * Created empty here so items can be added without a null check, unlike the lists declared
	 * further down.
	 */
	List<String> ExpennseArray = new ArrayList<>();

	ListView listView;
	List<invoice_row_model> rowItems1;
	invoice_row_model item1;
	Invoice_ListAdapter adapter1;


	String getproid = "", CCustSyncId, modifiedDate, getfinalstock = "", getCustomdata, invqty = "", invproid = "", Gateway;
 	/**
 	 * Starts at 0 for each new activity instance.
 	 */
 	float totalqty = 0;
 	String chkincluvice = "";
	String salesTerixml = "";


	/**
	 * invoiceno defaults to "1001" until it is assigned; salestaxper, razorPayKeyid and razor_txt
	 * start null.
	 */
	String invoiceno = "1001", element = "true", salestaxper, razorPayKeyid, razor_txt;
	/**
	 * Both are boxed Booleans. b starts as true, while datefie has no initializer and holds null
	 * rather than false.
	 */
	Boolean b = true, datefie;
	String strval = "yes";
	String action = "", transctionKeyGateway, check = "No", note, term, termstr, stage, stagestr, mobno, paramaction = "", currencyname, currency, finalservice, loginIDGateway, checklocStatus;
	String recurring = "no";
	String emailIDGateway, locationAddress = "", isPaymentGatwaySelected;
	LinearLayout saveimg;
	View v;

	/**
	 * These product arrays are public, so other classes can read them. Like the arrays declared
	 * further down, they remain null until assigned.
	 */
	private LocationProvider mLocationProvider;
	LinearLayout attach, attach1;
	private static final String ccto = "";
	/**
	 * The three codes 4, 5 and 6 are distinct from each other and from REQUEST_CODE (22) and
	 * REQUEST_LOCATION (1000), so each returned result can be told apart.
	 */
	private static final int file_chooser = 4, file_chooser1 = 5, file_chooser2 = 6;
	ImageView setimg;
	private static final String usernamemail = "mailer@mail.example";
	private static final String passwordmail = "MAIL_PASSWORD";
	Spinner stagespin, termspin;
	String logintype;
	String Inventory, invformat, companyname, thoushand, inclusive, inclusive2, inclusive3, dateformat, chkaplycomision, cusval;
	Spinner currencySpinner;
	ImageView firstAddButton, secondAddButton, thirdAddButton;
	LinearLayout firstAttachFile, secondAttachFile, thirdAttachFile, attachFile;
	TextView firstTextViewFileName, secondTextViewFileNamem, thirdTextViewFileName;
	String firstFilePath, secondFilePath, thirdFilePath;
	EditText authrizeTrastionKey;
	public static final int REQUEST_CODE = 22;
	CheckBox checkBoxcus;
	String getcompid, grandtotal;

	TextView grandTotalCurrency, subTotalCurrency, saleTaxCurrency;
	String eid, categary, ponumber;

	/**
	 * Per-product tax, GST and cess values are kept as parallel String arrays alongside the name,
	 * code, price, total, id, quantity and discount arrays that follow.
	 */
	String currencyvalue;
	String quantity, taxtype, taxname, taxamount, taxVal, cusid, paymentxml, grnddisval, getmeasurement, stgrandtotal;
	/**
	 * Primitive doubles, so all three tax values and discountvalid start at 0.0 rather than null.
	 */
	double discountvalid;
	String CreateDate, DueDate, taxAmount, textmain, textsub, textto, textcc, textfrom, Stock, Invoiceno;
	String prodimage, Quoteid;
	String usercode;
	String result;
	TableRow taxRow1, taxRow2, taxRow3, tablegst;
	String discount, taxname2, taxname3, costPrice;
	String taxservice;
	ProgressDialog proDialog;
	String updstock, newstock;
	String prohsncode;
	String lang;
	Locale myLocale;
	boolean discountbool;
	String discountvalue, proval = "a";
	String tax2, tax3, checkproid, expid = "", checkinventory, getcommsion, commissionxml;
	String custoid;
	String emailid, emailto, email, quoteno, createDate;
	String termsandcondtion, billingadd;
	private static final String appD = "";
	String stsubtotal;
	HttpClient httpClient;
	StringBuilder sbAddress;
	double currentLatitude, currentLongitude;
	String stock;
	private static final int REQUEST_LOCATION = 1000;
	ArrayAdapter dataAdapter1, dataAdapter2, dataAdapter3;
	String taxNm;
	TextInputLayout designTax;

	String getDebitAmount;
	/**
	 * Only the array reference is declared here; it is null until an array is created and
	 * assigned.
	 */
	/**
	 * Allocates ten slots up front, each null until a Bitmap is stored in it.
	 */
	Bitmap[] bitmap = new Bitmap[10];

	String VendorID, createdDate, defDate, discountmain, discription, finalcustom, finalimg, paymentGatewayID, phone, place, prodSyncId, productval, redirect, shiptotal, str1, subject, user, username;
	DataBaseHandler dataBaseHandler;
	GoogleApiClient googleApiClient;
	ScrollView s1;
	/**
	 * The App_Url instance is fetched once, when each activity object is constructed.
	 */
	App_Url appurl = App_Url.getInstance();
	int list = 0;
	boolean found = false;
	String disType = "-";
	String exp1 = "e";
	/**
	 * These service, product, GST and cess lists have no initializer and are null until assigned,
	 * unlike ExpennseArray.
	 */
	/**
	 * A boxed Float, so it starts null, whereas the primitive float dis below starts at 0.
	 */


	/*
	 * Holds the editing state of an invoice form: parallel arrays and lists of product and service
	 * line fields, many customer, store and sync strings, and four date-picker listeners that share
	 * Calendar fields. The creation-date and due-date listeners check each new date against the other
	 * stored calendar and commit only when the order holds. The start-date and end-date listeners
	 * always commit and only colour the field red when the order fails. Every listener builds its text
	 * with the pattern MM/dd/yyyy in Locale.US, so dateformat, defDate, the TextViews and the related
	 * labels must be set before any dialog reports a date.
	 */


    /**
     * Written by both the creation-date listener and the start-date listener, so picking a start
     * date also moves the creation date that the due-date check compares against.
     */
    /**
     * Upper bound for the creation date; it changes only when the due-date listener accepts a
     * date.
     */


	/**
	 * Scratch calendar that each creation or due listener replaces with a clone before editing it.
	 * It stays null until the first such call.
	 */

	final int N = 30;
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
	/**
	 * Besides the location and Google API callbacks, this activity is its own View.OnClickListener.
	 * The click handler registered with this receives choice_discount, more and saveimg. cuslinear is
	 * also registered with this, but a later registration in onCreate replaces it.
	 */
	/**
	 * custxt1 to custxt4 are bound in onCreate but never read or given listeners in this method.
	 */
	/**
	 * customcheck holds the strings "true" or "false" as the custom-number checkbox toggles; it is
	 * null until the first click. termsandcondtion is filled from the TndD settings column.
	 */
	/**
	 * position tracks the term spinner index, pos1 the stage spinner index, and j the currency
	 * index chosen from the saved currency name, which stays 0 when nothing matches.
	 */
	/**
	 * gstStatus is the raw IsGstTax text, and only the exact string "true" turns GST on.
	 * checklocStatus is the GPSLocation setting, or an empty string when the location table has no
	 * rows.
	 */
	/**
	 * The list created here is replaced twice in onCreate: first by a fresh list, then by whatever
	 * the "ExpennseArray" intent extra holds, which may be null.
	 */
	/**
	 * Backs the invoice date picker. The dialog opens at this calendar's current year, month and
	 * day.
	 */
	/**
	 * Backs the due date picker, kept separate so the two dates can differ.
	 */
	/**
	 * For each attachment slot, an empty file name marks the slot as free. The attach click
	 * handler calls trim() on these names, so they must be non-null by then.
	 */
	/**
	 * chkprogst is true only when GST is enabled in settings. flagProduct, together with the
	 * customer label, decides whether the total and tax fields may take focus.
	 */
	/**
	 * Receives the date picked for edpaydate; dateDue does the same for dueDate. Both are passed
	 * straight into DatePickerDialog.
	 */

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

	/*
	 * Handles the results of activities launched from the invoice edit screen and routes each result
	 * by its request code. Codes 4, 5 and 6 fill three attachment slots: each checks the picked file's
	 * size and extension, then stores the file's path, name and Base64 content in that slot's fields
	 * and shows its row. Code 2 takes a scanned barcode and either loads the matching product into the
	 * shared MyApp object or opens Product_Edit to create it. Code 1000 reconnects location after the
	 * user enables it, validates taxes, discount, product and customer, and then offers the save
	 * dialog. Code 22 reloads the store's invoice-numbering settings.
	 */
	/**
	 * Activity that is also a Google API client callback, click and item-click listener and location
	 * callback. Its package-private fields hold form widgets and save state that onActivityResult
	 * reads and writes.
	 */


    /**
     * Button field for save-and-mail; the dialog built in onActivityResult looks up its own
     * savemail button instead of using this field.
     */
    /**
     * Location source; the request-1000 branch calls connect on it once the user has turned
     * location on.
     */
    /**
     * Customer invoice number field. It is locked and prefilled when settings auto-generate
     * numbers, and its text feeds getCustomdata before saving.
     */

    /**
     * Rows for the three attachment slots; each stays hidden until a file is accepted for that
     * slot.
     */
    /**
     * Labels inside the attachment rows that show the accepted file's name.
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every incoming request code, so each picker, scan or settings return can be traced
        // in logcat.
        Log.e("YES DONE", "requestCode : " + requestCode);
        // One outer try wraps every branch, so an exception not handled inside a branch is only
        // printed and the screen stays as it was.
        try {
            // Request codes 4, 5 and 6 are the file pickers for the first, second and third
            // attachment slots, and they share the same steps.
            if (requestCode ==4 || requestCode ==5 || requestCode ==6) {
                switch (requestCode) {
                    case 4: {
                        // Left null until the path is known; a cancelled pick (result not OK)
                        // changes nothing.
                        File file = null;
                        if (resultCode == RESULT_OK) {
                            try {
                                // A null data Intent throws here, and the catch below turns that
                                // into the "choose appropriate file" toast.
                                Uri uri = data.getData();
                                Log.e("YES DONE", "File Uri: " + uri.toString());
                                // Get the File path from the Uri
                                String path = null;
                                try {
                                    // getPath resolves the content Uri to a file path. If it
                                    // throws URISyntaxException, path stays null, new File(null)
                                    // then throws, and the outer catch shows the toast.
                                    path = getPath(this, uri);
                                    // The path is stored before size and type are checked, so a
                                    // rejected file still leaves its path in firstFilePath.
                                    firstFilePath = path;
                                    Log.e("YES DONE", "File Path: " + path);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();

                                }
                                file = new File(path);


                                // File.length returns 0 for a path that does not exist, so a
                                // missing file passes the size check and fails later, when it is
                                // opened.
                                long fileSizeInBytes = file.length();
                                long fileSizeInKB = fileSizeInBytes / 1024;
                                // Integer division truncates to whole megabytes. For example,
                                // 921,600 bytes gives 900 KB and 0 MB and is accepted, while
                                // 1,200,000 bytes gives 1171 KB and 1 MB and is rejected. Only
                                // files under 1,048,576 bytes pass.
                                long fileSizeInMB = fileSizeInKB / 1024;

                                if(fileSizeInMB<1.0){

                                    String nameNew = file.getName().toString();
                                    // With no dot, lastIndexOf returns -1, so the substring starts
                                    // at 0 and the whole name is taken as the extension. For
                                    // example, "report" yields "report" and is rejected below, and
                                    // "scan.PDF" yields "PDF".
                                    String ext = nameNew.substring(nameNew.lastIndexOf(".") + 1);
                                    if(ext!=null&&!ext.trim().equalsIgnoreCase("")){
                                        // The extension is compared without regard to case against
                                        // txt, doc, docx, pdf, png, jpeg and jpg; anything else
                                        // falls to the toast in the else branch.
                                        if (ext.trim().equalsIgnoreCase("txt")||ext.trim().equalsIgnoreCase("doc")||ext.trim().equalsIgnoreCase("pdf")||ext.trim().equalsIgnoreCase("png")
                                                ||ext.trim().equalsIgnoreCase("jpeg")||ext.trim().equalsIgnoreCase("jpg")||ext.trim().equalsIgnoreCase("docx")){
                                            Log.e("File Name is: going here:  ---", "Name" + nameNew);
                                            // The name is recorded before the file is read, so it
                                            // stays set even if opening the file then fails.
                                            firstFileName = nameNew;
                                            try {
                                                FileInputStream fis = new FileInputStream(file);
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                byte[] buf = new byte[1024];// buffer length
                                                try {
                                                    // Copies the file in 1024-byte chunks until read
                                                    // returns -1, writing only the readNum bytes
                                                    // actually filled on each pass.
                                                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                                                        bos.write(buf, 0, readNum);
                                                    }
                                                } catch (IOException ex) {
                                                    // A read failure partway through is only logged, so
                                                    // the Base64 below encodes whatever bytes were
                                                    // copied before it.
                                                    Log.e("ex is", "" + ex);
                                                }
                                                fis.close();
                                                byte[] bytes = bos.toByteArray();
                                                Log.e("bytes array is: ", ":" + bytes);

                                                // Base64.DEFAULT inserts line breaks in its output.
                                                // This string is the slot's attachment content, held
                                                // in firstFileString.
                                                firstFileString = Base64.encodeToString(bytes, Base64.DEFAULT);

                                                Log.e("file Image Base64 is going here", "HElllolll!!!" + firstFileString);
                                                // The row is shown only when a non-blank name was
                                                // recorded; otherwise the content is kept but
                                                // nothing appears on screen.
                                                if (!firstFileName.trim().equalsIgnoreCase("")) {
                                                    Log.e("firstFile Name is", "" + firstFileName);

                                                    firstAttachFile.setVisibility(View.VISIBLE);
                                                    firstTextViewFileName.setText(firstFileName);
                                                }
                                            } catch (FileNotFoundException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            } catch (IOException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            }

                                        }else{
                                            Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    // Shown for files of 1 MB or more, and for a path whose length
                                    // cannot be read as under that limit.
                                    Toast.makeText(this,getResources().getString(R.string.filesizemsg),Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                try {
                                    Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            }


                        }
                        break;
                    }

                    // Second attachment slot; follows the same path, size, extension and encoding
                    // rules as slot 4 but writes the second* fields and row.
                    case 5:
                    {
                        File file = null;
                        if (resultCode == RESULT_OK) {
                            try {
                                Uri uri = data.getData();
                                Log.e("YES DONE", "File Uri: " + uri.toString());
                                // Get the File path from the Uri
                                String path = null;
                                try {
                                    path = getPath(this, uri);
                                    Log.e("YES DONE", "File Path: " + path);
                                    // Here the path is stored after the log line rather than
                                    // before, but still before the size and type checks.
                                    secondFilePath = path;
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();

                                }
                                file = new File(path);


                                // The same whole-megabyte truncation as slot 4 applies, so only
                                // files under 1,048,576 bytes are accepted.
                                long fileSizeInBytes = file.length();
                                long fileSizeInKB = fileSizeInBytes / 1024;
                                long fileSizeInMB = fileSizeInKB / 1024;

                                if(fileSizeInMB<1.0){

                                    String nameNew = file.getName().toString();
                                    String ext = nameNew.substring(nameNew.lastIndexOf(".") + 1);
                                    if(ext!=null&&!ext.trim().equalsIgnoreCase("")){
                                        if (ext.trim().equalsIgnoreCase("txt")||ext.trim().equalsIgnoreCase("doc")||ext.trim().equalsIgnoreCase("pdf")||ext.trim().equalsIgnoreCase("png")
                                                ||ext.trim().equalsIgnoreCase("jpeg")||ext.trim().equalsIgnoreCase("jpg")||ext.trim().equalsIgnoreCase("docx")){
                                            Log.e("File Name is: going here:  ---", "Name" + nameNew);
                                            secondFileName = nameNew;
                                            try {
                                                FileInputStream fis = new FileInputStream(file);
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                byte[] buf = new byte[1024];// buffer length
                                                try {
                                                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                                                        bos.write(buf, 0, readNum);
                                                    }
                                                } catch (IOException ex) {
                                                    Log.e("ex is", "" + ex);
                                                }
                                                fis.close();
                                                byte[] bytes = bos.toByteArray();
                                                Log.e("bytes array is: ", ":" + bytes);

                                                // The encoded content goes to secondFileString; the
                                                // log line below prints firstFileName, not this
                                                // slot's name.
                                                secondFileString = Base64.encodeToString(bytes, Base64.DEFAULT);

                                                Log.e("file Image Base64 is going here", "HElllolll!!!" + secondFileString);
                                                if (!secondFileName.trim().equalsIgnoreCase("")) {
                                                    Log.e("firstFile Name is", "" + firstFileName);

                                                    secondAttachFile.setVisibility(View.VISIBLE);
                                                    secondTextViewFileNamem.setText(secondFileName);
                                                }
                                            } catch (FileNotFoundException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            } catch (IOException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            }

                                        }else{
                                            Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(this,getResources().getString(R.string.filesizemsg),Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                try {
                                    Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            }


                        }
                        break;
                    }

                    // Third attachment slot, with the same rules again, writing the third* fields
                    // and row.
                    case 6:
                    {
                        File file = null;
                        if (resultCode == RESULT_OK) {
                            try {
                                Uri uri = data.getData();
                                Log.e("YES DONE", "File Uri: " + uri.toString());
                                // Get the File path from the Uri
                                String path = null;
                                try {
                                    path = getPath(this, uri);
                                    thirdFilePath = path;
                                    Log.e("YES DONE", "File Path: " + path);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();

                                }
                                file = new File(path);


                                long fileSizeInBytes = file.length();
                                long fileSizeInKB = fileSizeInBytes / 1024;
                                long fileSizeInMB = fileSizeInKB / 1024;

                                // The size limit is the same: integer megabytes must be 0.
                                if(fileSizeInMB<1.0){

                                    String nameNew = file.getName().toString();
                                    String ext = nameNew.substring(nameNew.lastIndexOf(".") + 1);
                                    if(ext!=null&&!ext.trim().equalsIgnoreCase("")){
                                        if (ext.trim().equalsIgnoreCase("txt")||ext.trim().equalsIgnoreCase("doc")||ext.trim().equalsIgnoreCase("pdf")||ext.trim().equalsIgnoreCase("png")
                                                ||ext.trim().equalsIgnoreCase("jpeg")||ext.trim().equalsIgnoreCase("jpg")||ext.trim().equalsIgnoreCase("docx")){
                                            Log.e("File Name is: going here:  ---", "Name" + nameNew);
                                            thirdFileName = nameNew;
                                            try {
                                                FileInputStream fis = new FileInputStream(file);
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                byte[] buf = new byte[1024];// buffer length
                                                try {
                                                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                                                        bos.write(buf, 0, readNum);
                                                    }
                                                } catch (IOException ex) {
                                                    Log.e("ex is", "" + ex);
                                                }
                                                fis.close();
                                                byte[] bytes = bos.toByteArray();
                                                Log.e("bytes array is: ", ":" + bytes);

                                                // The encoded content goes to thirdFileString and
                                                // becomes visible through thirdAttachFile once the
                                                // name check below passes.
                                                thirdFileString = Base64.encodeToString(bytes, Base64.DEFAULT);

                                                Log.e("file Image Base64 is going here", "HElllolll!!!" + thirdFileString);
                                                if (!thirdFileName.trim().equalsIgnoreCase("")) {
                                                    Log.e("firstFile Name is", "" + firstFileName);

                                                    thirdAttachFile.setVisibility(View.VISIBLE);
                                                    thirdTextViewFileName.setText(thirdFileName);
                                                }
                                            } catch (FileNotFoundException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            } catch (IOException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            }

                                        }else{
                                            Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(this,getResources().getString(R.string.filesizemsg),Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                try {
                                    Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            }


                        }
                        break;
                    }

                }
            }        else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {

                String productCode=data.getStringExtra("SCAN_RESULT");
                Log.e("Tag","productCode: "+productCode);

                // Looks up the scanned code in the local product table; a count of 0 means the
                // product is unknown.
                Cursor scancode=dataBaseHandler.getProductCode(productCode);

                if(scancode.getCount()!=0){
                    // Reads code, name, id and selling price from the cursor by column name, so
                    // those column names must exist in the query's result.
                    String pcode=scancode.getString(scancode.getColumnIndex("ProductCode"));
                    String pname=scancode.getString(scancode.getColumnIndex("ProductName"));
                    String pid=scancode.getString(scancode.getColumnIndex("ProdId"));
                    String pprice=scancode.getString(scancode.getColumnIndex("SellingPrice"));


                    // Publishes the product through the shared MyApp object. The note and pneid
                    // are cleared, the code fills both quote-product id setters, and
                    // setLists(true) flags that a product is waiting to be picked up.
                    app.setProductcode(pcode);
                    app.setProductname(pname);
                    app.setProductnote("");
                    app.setProductprice(pprice);
                    app.setQuoteproductid(pcode);
                    app.setPrice(pprice);
                    app.setProductid(pid);
                    app.setProIsGST(scancode.getString(scancode.getColumnIndex("IsGST")));
                    app.setProIntraGST(scancode.getString(scancode.getColumnIndex("IntraGST")));
                    app.setProInterGST(scancode.getString(scancode.getColumnIndex("InterGST")));
                    app.setProTaxname(scancode.getString(scancode.getColumnIndex("TaxName")));
                    app.setProTaxvalue(scancode.getString(scancode.getColumnIndex("TaxValue")));
                    app.setPneid("");
                    app.setQuoteproid(pcode);
                    app.setLists(true);
                    setlang();


                }else{
                    Log.e("Tag","productCode: not exist");
                    // For an unknown code, opens Product_Edit in insert mode with the scanned code
                    // prefilled. FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack
                    // once the user leaves it.
                    Intent returnIntent=new Intent(this.getBaseContext(),Product_Edit.class);
                    returnIntent.putExtra("scancode","1");
                    returnIntent.putExtra("procode",productCode);
                    returnIntent.putExtra("redirect","no");
                    returnIntent.putExtra("editform","0");
                    returnIntent.putExtra("addnew","insert");
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(returnIntent);
                }
                // setlang runs after both the found and not-found outcomes, and runs a second time
                // when a product was found.
                setlang();
            } else if (resultCode == RESULT_CANCELED) {
                // Handle cancel
                setlang();
                // A cancelled scan only re-applies the language and tells the user the scan
                // failed; no product state changes.
                Toast.makeText(this.getBaseContext(), getResources().getString(R.string.scanunsuccessful), Toast.LENGTH_SHORT).show();
            }

        }
            else if (requestCode == 1000) {

            // Request code 1000 is the answer to the location-settings prompt; only RESULT_OK
            // continues to validation and the save dialog.
            switch (resultCode) {
                case RESULT_OK:
                    // All required changes were successfully made
                    mLocationProvider.connect();
                    Toast.makeText(this, "Location enabled ! Now you can save ", Toast.LENGTH_LONG).show();

                    // An empty ProductCode array sets productval to "xy", which fails the product
                    // check below.
                    if (ProductCode.length == 0) {
                        productval = "xy";
                    }

                    // The raw tax texts are used only to skip empty fields; an empty field keeps
                    // the tax value from the previous validation.
                    String gettax1 = edsalestax.getText().toString().trim();
                    String gettax2 = edsalestax2.getText().toString().trim();
                    String gettax3 = edsalestax3.getText().toString().trim();

                    // A comma is turned into a dot before conversion, so "7,5" is passed to
                    // changeTaxValue as "7.5".
                    if (!(gettax1).equals(""))
                        taxValue = changeTaxValue(edsalestax.getText().toString().trim().replace(",", "."));

                    if (!(gettax2).equals(""))
                        taxValue2 = changeTaxValue(edsalestax2.getText().toString().trim().replace(",", "."));


                    if (!(gettax3).equals(""))
                        taxValue3 = changeTaxValue(edsalestax3.getText().toString().trim().replace(",", "."));


                    // The discount is checked only when disType is "%". A flat discount is set to
                    // 0 here, so it always passes the 100 limit.
                    if (disType.equals("%")) {
                        if (eddiscounttotal.getText().length() != 0) {
                            // For example, "12,5" parses to 12.5 and passes, while "150" gives 150
                            // and later shows the Discountlimit toast. Text that is not a number
                            // throws here and is caught only by the outer catch.
                            discountvalid = Double.parseDouble(eddiscounttotal.getText().toString().trim().replace(",", "."));
                        } else {
                            discountvalid = 0.00;
                        }
                    } else {
                        discountvalid = 0.00;
                    }

                    // The dialog opens only when productval is the "xyz" literal, cusval is not
                    // the "800000" literal, all three taxes are at most 100 and the discount is at
                    // most 100.
                    if ((productval == "xyz" & cusval != "800000") && taxValue <= 100.0 && taxValue2 <= 100.0
                            && taxValue3 <= 100.0 && discountvalid <= 100.00) {

                            Log.e("Tax Value is", "Tax Value" + taxValue);
                            // The save-options dialog: each button sets paramaction and
                            // statusSaveAction, which saveimg_calc reads to decide how to finish
                            // the save.
                            final Dialog dialogoption = new Dialog(InvoiceEditForm.this);
                            dialogoption.setContentView(R.layout.saveimg_invoice_option);
                            dialogoption.setTitle(R.string.Invoice);

                            Button saveonly = (Button) dialogoption.findViewById(R.id.saveonly);
                            Button savenmail = (Button) dialogoption.findViewById(R.id.savemail);
                            Button cancelly = (Button) dialogoption.findViewById(R.id.cancelestimate);
                            Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);
                            // Save only: an insert with statusSaveAction false. Unlike the other
                            // buttons, it does not dismiss the dialog.
                            saveonly.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {

                                    try {

                                        paramaction = "Insert";
                                        statusSaveAction = false;

                                        saveimg_calc();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            });

                            // Save and new: an insert with statusSaveAction true, then the dialog
                            // is dismissed.
                            saveandnew.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {
                                    paramaction = "Insert";
                                    statusSaveAction = true;

                                    saveimg_calc();

                                    dialogoption.dismiss();


                                }

                            });

                            // Save and mail: clears statusSaveAction and calls saveimg_calc before
                            // paramaction is set to "SaveAndMail", so saveimg_calc sees the value
                            // paramaction held before this tap.
                            savenmail.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {


                                    statusSaveAction = false;

                                    saveimg_calc();
                                    paramaction = "SaveAndMail";

                                    dialogoption.dismiss();

                                }

                            });

                            // Cancel only clears statusSaveAction and closes the dialog, and
                            // nothing is saved.
                            cancelly.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {

                                    statusSaveAction = false;

                                    dialogoption.dismiss();
                                }

                            });

                            dialogoption.show();

                            // Runs right after show on the UI thread, before any dialog button can
                            // be tapped. So getCustomdata is set before saveimg_calc can run.
                            String getCun_invno = cus_invno.getText().toString();

                            if (getCun_invno.length() != 0) {
                                customcheck = "true";
                            } else {
                                customcheck = "false";
                            }

                            // A non-empty invoice number is trimmed into getCustomdata; an empty
                            // one sets it to "".
                            if (customcheck.equals("true")) {
                                if (!(cus_invno.getText().toString().length() == 0)) {
                                    getCustomdata = cus_invno.getText().toString().trim();
                                }
                            } else {
                                getCustomdata = "";
                            }

                    } else {
                        System.out.println("productval" + productval);
                        System.out.println("cusval" + cusval);
                        // The messages are checked in order: customer, product, both, then each
                        // tax, then the discount. Only the first failing rule is reported; for
                        // example, a missing product with a tax of 120 shows only the product
                        // message.
                        if (productval == "xyz" & cusval == "800000") {
                            Toast.makeText(getApplicationContext(), R.string.CustomerisMandatory, Toast.LENGTH_SHORT).show();
                            // Scrolls the form back to the top, where the customer field is, when
                            // only the customer is missing.
                            s1.smoothScrollTo(0, 0);
                        } else if (productval != "xyz" & cusval != "800000") {
                            Toast.makeText(getApplicationContext(), R.string.ProductisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (productval != "xyz" & cusval == "800000") {
                            Toast.makeText(getApplicationContext(), R.string.ProductandCustomerisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (taxValue > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                        } else if (taxValue2 > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                        } else if (taxValue3 > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                        } else if (discountvalid > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.Discountlimit, Toast.LENGTH_SHORT).show();
                        }


                        // A proval of "bnb" is reset to "" after any failed validation.
                        if (proval == "bnb") {
                            proval = "";
                        }
                    }


                    break;
                case RESULT_CANCELED:
                    // The user was asked to change settings, but chose not to
                    Toast.makeText(this, "Location not enabled, user cancelled.", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
        else if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                // A missing "result" extra makes result null, and equals then throws into the
                // outer catch.
                if (result.equals("yes")) {
                    Cursor Settings = dataBaseHandler.getSettings(store);
                    if (Settings.getCount() != 0) {
                        // InvIsAutoGenerateNo decides whether the invoice number is generated from
                        // settings or typed by the user.
                        checkPrebol = Settings.getString(Settings.getColumnIndex("InvIsAutoGenerateNo"));
                        if (checkPrebol != null) {
                            if (checkPrebol.equals("true")) {
                                getPre = Settings.getString(Settings.getColumnIndex("InvPrefix"));
                                getNextNum = Settings.getString(Settings.getColumnIndex("InvNextNumber"));
                                tvoptional.setText(R.string.Invoice);
                                // The number is the prefix followed by the next number; for
                                // example, prefix "INV" and next number "0042" give "INV0042". The
                                // field is then locked against editing.
                                cus_invno.setText(getPre + getNextNum);
                                cus_invno.setFocusable(false);
                                cus_invno.setFocusableInTouchMode(false);
                                cus_invno.setClickable(false);

                            } else {
                                // With auto-generation off, the field is cleared, made editable
                                // again and labelled optional.
                                tvoptional.setText(R.string.optional);
                                getPre = "";
                                getNextNum = "";
                                cus_invno.setText("");
                                cus_invno.setFocusable(true);
                                cus_invno.setFocusableInTouchMode(true);
                                cus_invno.setClickable(true);
                            }
                        } else {
                            // When the setting is null or no settings row exists, only the prefix
                            // and next number are cleared; the field's text and editability are
                            // left as they were.
                            getPre = "";
                            getNextNum = "";
                        }
                    } else {
                        getPre = "";
                        getNextNum = "";
                    }

                }
            }
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * File paths from the three pickers, recorded even when a file is later rejected.
     */
    /**
     * Names of the accepted files for each slot, shown in the matching label.
     */
    /**
     * Base64 content of each accepted file.
     */

	/**
	 * Save mode passed to saveimg_calc: "Insert" or "SaveAndMail".
	 */
    /**
     * Three tax inputs and the discount input read during request-1000 validation.
     */
	/**
	 * Parsed tax values; each must be at most 100 for the save dialog to open.
	 */
	/**
	 * Percentage discount being validated; it is 0 when the discount type is not "%".
	 */
	/**
	 * Store key used to load invoice-numbering settings.
	 */
	/**
	 * Label beside the invoice number, set to Invoice or optional by the settings reload.
	 */
	/**
	 * Discount type; the discount is validated only when it equals "%".
	 */

	/**
	 * Product codes on the invoice; an empty array marks the product as missing during validation.
	 */
	/**
	 * Invoice prefix, next number and the auto-generate flag read from settings.
	 */
    /**
     * "true" when the user entered a custom invoice number, "false" otherwise.
     */
	/**
	 * Scroll container of the form, scrolled to the top when the customer is missing.
	 */

	/**
	 * True only for save-and-new; read by saveimg_calc after it saves.
	 */


	/**
	 * Local database access for product lookups and store settings.
	 */


    /**
     * Product and customer validation markers compared against the literals above.
     */
    /**
     * Shared application object that carries a scanned product to the rest of the app.
     */
	/**
	 * Trimmed custom invoice number, or "" when none was entered.
	 */


	/*
	 * Builds invoice lines from two entry dialogs, one for billed time and one for a service charge,
	 * and only opens them once the customer label no longer shows the placeholder prompt. Each
	 * accepted dialog writes the line's code, name, price, quantity, total and tax into the shared
	 * MyApp object. It then sets the service marker and calls onRestart, so the screen can pick up the
	 * pending line from that object. Time lines are also appended to five parallel lists that grow in
	 * step. Settings come from the default shared preferences, and a few string fields are kept across
	 * recreation through the saved-state bundle.
	 */
	/**
	 * Acts as Google API connection callback, click listener, item-click listener and
	 * LocationProvider.LocationCallback, while the dialog buttons below use their own anonymous
	 * listeners rather than the activity's onClick.
	 */

    /**
     * Customer label; while its text equals the SelectCustomer string, both entry dialogs refuse
     * to open and show a toast instead.
     */
    /**
     * Up to three tax settings, each a name, a rate and an inclusive flag, are read as strings by
     * loadPreferences and stay null when the key was never stored.
     */
    /**
     * Kept across recreation together with expense and redirect by onSaveInstanceState.
     */
    /**
     * Starts as "e" and becomes "Expense" only through fromexpense.
     */
    /**
     * Parallel lists: the time dialog adds exactly one entry to each of these five lists per saved
     * line, so index i in all of them describes the same line; they must exist before a time line
     * is saved, and the service dialog never touches them.
     */
    /**
     * Set to "service" after any time or service line is saved.
     */
    /**
     * Shared holder through which the pending line's fields are handed to the rest of the screen.
     */

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("onSaveInstanceState ", "onSaveInstanceState");
        outState.putString("expense", expense);
        outState.putString("expid", expid);
        outState.putString("redirect", redirect);
    }
    /**
     * Resolves a Uri to a filesystem path: for a content Uri it queries the "_data" column and
     * returns the first row's value; for a file Uri it returns the path part; any other scheme
     * yields null.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                // An empty result, a null cursor or a provider without a "_data" column all end in
                // the null return below, because the exception is caught and the method falls
                // through.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }
    /**
     * Relies on Double.parseDouble, so null throws NullPointerException and non-numeric text,
     * including a comma decimal separator, throws NumberFormatException; the dialogs in this class
     * replace commas with dots before parsing.
     */
    public double changeTaxValue(String tax) {
        return Double.parseDouble(tax);
    }
    /**
     * Acts only when expense equals "Expense", and expense must be non-null or equals throws; it
     * marks the customer text as "new", records the expense origin in exp1 and calls onRestart to
     * refresh.
     */
    public void fromexpense(){
        if(expense.equals("Expense")) {
            app.setCustext("new");
            exp1 = "Expense";
            onRestart();
        }
    }
    /**
     * Opens the time dialog with rate, notes, hours and minutes; a line is accepted when the rate
     * is filled and at least one of hours or minutes is filled, and hours and minutes are merged
     * into one decimal hour quantity.
     */
    private void onTimeClick(){
        if (comp.getText().equals(getResources().getString(R.string.SelectCustomer))) {
            Toast.makeText(InvoiceEditForm.this,
                    getResources().getString(R.string.pleaseselectcustomerfirst),
                    Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialogoption = new Dialog(InvoiceEditForm.this);
            dialogoption.setContentView(R.layout.time_dialogone);
            dialogoption.setTitle(R.string.Time);
            final EditText timeamount = (EditText) dialogoption.findViewById(R.id.Time_amount);
            final EditText timenotes = (EditText) dialogoption.findViewById(R.id.Time_notes);
            final EditText timequantity = (EditText) dialogoption.findViewById(R.id.hour_qty);
            final EditText minuteQuantity = (EditText) dialogoption.findViewById(R.id.minute_qty);
            Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);
            Button save = (Button) dialogoption.findViewById(R.id.save);

            // On success this saves the line and then opens a fresh time dialog through the
            // recursive onTimeClick call at the end of the handler.
            saveandnew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Boolean checkmail = true;
                    Boolean checktime = true;
                    // Stays 0 only on the success path; every failing branch sets it to 1, so no
                    // second dialog is stacked while the current one is still open with the user's
                    // input.
                    int validationFail = 0;
                    Boolean h = !timeamount.getEditableText().toString().trim().isEmpty();
                    Boolean q = !timequantity.getEditableText().toString().trim().isEmpty() || !minuteQuantity.getEditableText().toString().trim().isEmpty();
                    if (h & q) {
                        dialogoption.dismiss();
                        app.setProductcode("Time");
                        float minutee;
                        // Empty minutes count as zero, and commas are turned into dots so values
                        // typed with a comma decimal separator still parse.
                        if(minuteQuantity.getEditableText().toString().trim().isEmpty())
                            minutee = 0;
                        else
                            minutee = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",","."));

                        // minutes as a fraction of an hour, rounded to two decimals
                        double mine = minutee / 60;
                        // Example: 20 minutes gives 0.3333, times 100 is 33.33, rounded to 33,
                        // divided back to 0.33 hours.
                        mine = mine * 100;
                        mine = Math.round(mine);
                        mine = mine / 100;

                        // DecimalFormat uses the default locale's decimal separator, which may be
                        // a comma, so the string is normalised with replace before it is parsed
                        // back.
                        String aDouble = new DecimalFormat("##.##").format((float) mine);
                        float dicequantity;
                        if(timequantity.getEditableText().toString().trim().isEmpty())
                            dicequantity = 0;
                        else
                            dicequantity = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",","."));

                        // Example: 1 hour and 20 minutes gives 1 + 0.33 = 1.33; 2 hours and 30
                        // minutes gives 2.5.
                        Float quantie = dicequantity + Float.parseFloat(aDouble.replace(",","."));
                        // The combined quantity is written back into the hours field because
                        // heamount below is read from that field, not from quantie.
                        timequantity.setText(quantie.toString());


                        String herracte = timeamount.getEditableText().toString().trim().replace(",", ".");
                        String heamount = timequantity.getEditableText().toString().trim().replace(",", ".");
                        app.setProductname(timenotes.getEditableText().toString().trim());
                        app.setProductnote("");
                        app.setProductprice(herracte);
                        app.setQuoteproductid(timenotes.getEditableText().toString().trim());
                        app.setSymbol(currencyvalue);
                        // The total is the rate times the combined hours; for example, a rate of
                        // 40 and 2.5 hours gives 100.0.
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        // Time lines are always stored with product id "2", a quantity equal to
                        // the decimal hours and zero tax.
                        app.setProductid("2");
                        app.setQuantity(heamount);
                        app.setQuoteproid(timenotes.getEditableText().toString().trim());
                        // One entry goes into each parallel list, with type "T" marking a time
                        // line.
                        serviceamount.add(herracte);
                        servicename.add(timenotes.getEditableText().toString().trim());
                        serviceqty.add(heamount);
                        servicetype.add("T");
                        app.setProductTax("0");
                        app.setTaxAmount("0");
                        servicetax.add("0");
                        service = "service";
                        // Flags that there are list entries to show before onRestart refreshes the
                        // screen.
                        app.setLists(true);
                        onRestart();
                    } else {
                        // Exactly one of the three branches below matches, because h and q are not
                        // both true here, so validationFail always becomes 1 on this path.
                        checkmail = h;
                        checktime = q;
                        if (checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                            validationFail = 1;
                        } else if (!checkmail & checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                            validationFail = 1;
                        } else if (!checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                            validationFail = 1;
                        }

                        Boolean h1 = true;
                        Boolean q1 = true;
                        checkmail = h1;
                        checktime = q1;

                    }
                    // Recursion opens another time dialog only after a successful save; by then
                    // the first dialog has already been dismissed.
                    if(validationFail == 0)
                        onTimeClick();
                }

            });
            // Uses the same validation and stored fields as save-and-new but does not reopen the
            // dialog afterwards.
            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Boolean checkmail = true;
                    Boolean checktime = true;
                    Boolean h = !timeamount.getEditableText().toString().trim().isEmpty();
                    Boolean q = !timequantity.getEditableText().toString().trim().isEmpty() || !minuteQuantity.getEditableText().toString().isEmpty();
                    if (h & q) {
                        dialogoption.dismiss();
                        app.setProductcode("Time");
                        float minutee;
                        if(minuteQuantity.getEditableText().toString().trim().isEmpty())
                            minutee = 0;
                        else
                            minutee = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",","."));
                        // minutes as a fraction of an hour, rounded to two decimals
                        double mine = minutee / 60;
                        mine = mine * 100;
                        mine = Math.round(mine);
                        mine = mine / 100;

                        String aDouble = new DecimalFormat("##.##").format((float) mine);
                        float dicequantity;
                        if(timequantity.getEditableText().toString().trim().isEmpty())
                            dicequantity = 0;
                        else
                            dicequantity = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",","."));

                        Float quantie = dicequantity + Float.parseFloat(aDouble.replace(",","."));
                        timequantity.setText(quantie.toString());


                        String herracte = timeamount.getEditableText().toString().trim().replace(",", ".");
                        String heamount = timequantity.getEditableText().toString().trim().replace(",", ".");
                        app.setProductname(timenotes.getEditableText().toString().trim());
                        app.setProductnote("");
                        app.setProductprice(herracte);
                        app.setQuoteproductid(timenotes.getEditableText().toString().trim());
                        app.setSymbol(currencyvalue);
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        app.setProducttotal(String.valueOf(Float.valueOf(herracte) * Float.valueOf(heamount)));
                        app.setProductid("2");
                        app.setQuantity(heamount);
                        app.setQuoteproid(timenotes.getEditableText().toString().trim());
                        serviceamount.add(herracte);
                        servicename.add(timenotes.getEditableText().toString().trim());
                        serviceqty.add(heamount);
                        servicetype.add("T");
                        app.setProductTax("0");
                        app.setTaxAmount("0");
                        servicetax.add("0");
                        service = "service";
                        app.setLists(true);
                        onRestart();
                    } else {
                        checkmail = h;
                        checktime = q;
                        if (checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (!checkmail & checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (!checkmail & !checktime) {
                            Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                        }

                        Boolean h1 = true;
                        Boolean q1 = true;
                        checkmail = h1;
                        checktime = q1;

                    }
                }

            });

            dialogoption.show();
        }
    }

    /**
     * Opens the service dialog with amount, name and an optional tax percentage; a tax above 100
     * or an empty amount shows a toast and leaves the dialog open for correction.
     */
    public void onServiceClick() {
        if (comp.getText().equals(getResources().getString(R.string.SelectCustomer))) {
            Toast.makeText(InvoiceEditForm.this,
                    getResources().getString(R.string.pleaseselectcustomerfirst),
                    Toast.LENGTH_SHORT).show();
        } else {
            final Dialog dialogoption = new Dialog(InvoiceEditForm.this);
            dialogoption.setContentView(R.layout.invoice_service_dialogone);
            dialogoption.setTitle(R.string.Service);
            final EditText seramount = (EditText) dialogoption.findViewById(R.id.service_amount);
            final EditText sername = (EditText) dialogoption.findViewById(R.id.service_name);
            final  EditText tax = (EditText) dialogoption.findViewById(R.id.service_tax);
            Button save = (Button) dialogoption.findViewById(R.id.save);
            Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);

            saveandnew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty tax counts as 0; a non-numeric tax makes parseDouble throw before
                    // any check runs.
                    double taxper = 0;
                    // Set to 1 only when a line is saved, so the dialog reopens for the next entry
                    // only after a success.
                    int storeinvnext = 0;
                    if(!tax.getText().toString().trim().equalsIgnoreCase(""))
                        taxper = Double.parseDouble(tax.getText().toString().replace(",","."));
                    else
                        taxper = 0;

                    // Only values above 100 are refused; the else-if below is the only other
                    // outcome.
                    if(taxper <= 100) {
                        Boolean checkmail = true;
                        Boolean h = !seramount.getEditableText().toString().trim().isEmpty();

                        if (h ) {

                            dialogoption.dismiss();
                            app.setProductcode("Service");
                            String taxxes = tax.getEditableText().toString().trim().replace(",", ".");
                            String heamount = seramount.getEditableText().toString().trim().replace(",", ".");
                            if(!taxxes.equals("")) {
                                // The total includes tax: an amount of 200 with tax 15 gives 200 *
                                // 15 / 100 = 30, so the total is 230.0; with an empty tax the
                                // total is the amount string as typed.
                                float amt = (Float.valueOf(heamount) * Float.valueOf(taxxes)) / 100;
                                float amts = Float.valueOf(heamount) + amt;
                                app.setProducttotal(String.valueOf(amts));
                            }else{
                                app.setProducttotal(String.valueOf(heamount));
                            }
                            app.setProductname(sername.getEditableText().toString().trim());
                            app.setProductnote("");
                            // The price stays the pre-tax amount and the quantity is fixed at 1,
                            // while the total above already includes the tax.
                            app.setProductprice(heamount);
                            app.setQuoteproductid(sername.getEditableText().toString().trim());
                            app.setSymbol(currencyvalue);
                            app.setProductid("2");
                            app.setQuantity("1");
                            app.setQuoteproid(sername.getEditableText().toString().trim());
                            if(!taxxes.equals("")) {
                                // The percentage itself, not a computed amount, goes into both
                                // ProductTax and TaxAmount; an empty tax stores "0" in both.
                                app.setProductTax(taxxes);
                                app.setTaxAmount(taxxes);
                            } else{
                                app.setProductTax("0");
                                app.setTaxAmount("0");
                            }
                            // Unlike time lines, service lines are not appended to the parallel
                            // lists and reach the screen only through app.
                            service = "service";
                            app.setLists(true);
                            storeinvnext = 1;
                            onRestart();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();
                            storeinvnext = 0;

                        }

                        Boolean h1 = true;
                        checkmail = h1;

                        // Reopens a fresh service dialog only when storeinvnext was set by a
                        // successful save.
                        if (storeinvnext != 0)
                            onServiceClick();
                    }else if(taxper > 100){
                        Toast.makeText(getApplicationContext(),R.string.taxlimit,Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Uses the same checks and stored fields as save-and-new but does not reopen the
            // dialog.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double taxper = 0;
                    if(!tax.getText().toString().trim().equalsIgnoreCase(""))
                        taxper = Double.parseDouble(tax.getText().toString().replace(",","."));
                    else
                        taxper = 0;

                    if(taxper <= 100) {
                        Boolean checkmail = true;
                        Boolean h = !seramount.getEditableText().toString().trim().isEmpty();

                        if (h )  {

                            dialogoption.dismiss();
                            app.setProductcode("Service");
                            String taxxes = tax.getEditableText().toString().trim().replace(",", ".");
                            String heamount = seramount.getEditableText().toString().trim().replace(",", ".");
                            if(!taxxes.equals("")) {
                                float amt = (Float.valueOf(heamount) * Float.valueOf(taxxes)) / 100;
                                float amts = Float.valueOf(heamount) + amt;
                                app.setProducttotal(String.valueOf(amts));
                            }else{
                                app.setProducttotal(String.valueOf(heamount));
                            }
                            app.setProductname(sername.getEditableText().toString().trim());
                            app.setProductnote("");
                            app.setProductprice(heamount);
                            app.setQuoteproductid(sername.getEditableText().toString().trim());
                            app.setSymbol(currencyvalue);
                            app.setProductid("2");
                            app.setQuantity("1");
                            app.setQuoteproid(sername.getEditableText().toString().trim());
                            if(!taxxes.equals("")) {
                                app.setProductTax(taxxes);
                                app.setTaxAmount(taxxes);
                            } else{
                                app.setProductTax("0");
                                app.setTaxAmount("0");
                            }
                            service = "service";
                            app.setLists(true);
                            onRestart();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();

                        }

                        Boolean h1 = true;
                        checkmail = h1;
                    }else if(taxper > 100){
                        Toast.makeText(getApplicationContext(),R.string.taxlimit,Toast.LENGTH_SHORT).show();

                    }
                }
            });

            dialogoption.show();
        }

    }
    /**
     * Reads settings from the default shared preferences into fields; every key defaults to null
     * when absent, so all of these fields except getcompid can be null afterwards.
     */
    private void loadPreferences() {

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        emailid = prefs.getString("useremail", null);
        taxname = prefs.getString("taxname",null);
        taxamount = prefs.getString("taxamount",null);
        store = prefs.getString("storeid",null);
        user = prefs.getString("userid",null);
        currency = prefs.getString("currency",null);
        invformat = prefs.getString("format",null);
        thoushand = prefs.getString("thoushand",null);
        place = prefs.getString("place",null);
        dateformat = prefs.getString("dateformat",null);
        logintype = prefs.getString("logintype",null);
        usercode = prefs.getString("usercode",null);
        inclusive = prefs.getString("inclusive",null);
        taxname2 = prefs.getString("taxname2",null);
        tax2 = prefs.getString("tax2",null);
        inclusive2 = prefs.getString("inclusive2",null);
        taxname3 = prefs.getString("taxname3",null);
        tax3 = prefs.getString("tax3",null);
        inclusive3 = prefs.getString("inclusive3",null);
        taxtype = prefs.getString("taxtype",null);
        getcompid = prefs.getString("companyid",null);
        // A missing or an empty company id both become "0", so getcompid is never null or empty
        // once this method returns.
        if(getcompid == null)
            getcompid = "0";
        if(getcompid.isEmpty())
            getcompid = "0";
    }


	/*
	 * Runs part of an invoice edit screen. It clears the product selection held in the shared MyApp
	 * object when the user leaves, and rebuilds the stage and term spinners and the custom field
	 * inputs each time the screen resumes. It also fills in the payment date and due date labels.
	 * Store settings read through DataBaseHandler name up to four custom field labels: customfields()
	 * shows and labels the four EditTexts to fit them, and getfields() reads the inputs back into
	 * addcustxt1..4 using the same layout. Location tracking through LocationProvider connects only
	 * when the device is online, the store's location flag is "1" and GPS is on.
	 */
	/**
	 * Receives Google API connection, click, list item and location callbacks; only the lifecycle,
	 * custom field and date helpers are defined below.
	 */


    /**
     * edpaydate shows the chosen payment date and dueDate shows the due date; only the two label
     * methods below write them.
     */
    /**
     * When redirect is "yes", back navigation opens SlidemenuActivity in a fresh task. The store
     * value is the key passed to getSettings.
     */
    /**
     * pos1 and position are re-applied to the stage and term spinners on every resume.
     */
    /**
     * Holds the payment date that updateLabel checks against dueDateCalender.
     */
    /**
     * Starts at the current time when the activity is created; updateLabelDueDateFirstTime moves
     * it forward 30 days on each call.
     */
    /**
     * Only the exact value "dd/MM/yyyy" changes the displayed format; any other value shows
     * MM/dd/yyyy. It must be non-null before either label method runs, because equals is called on
     * it.
     */
    /**
     * Location tracking is started only when this equals "1".
     */
    /**
     * Custom field labels from the store settings; an empty string means that slot has no label.
     */
    /**
     * Values typed into the custom inputs, indexed by label slot (1 to 4) rather than by which
     * EditText they came from.
     */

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


	/*
	 * Rebuilds an invoice edit screen each time the activity restarts. It refreshes the customer
	 * header and the attached image thumbnails from the shared MyApp object, and turns the image
	 * strings into a JSON string kept in finalimg. When MyApp signals a pending line, it reads stock,
	 * tax-inclusive and CESS settings for that product from DataBaseHandler. Expense, service and time
	 * lines are then appended directly, while an ordinary product opens a quantity dialog. The
	 * dialog's two buttons check stock, resolve a tax rate, compute tax, CESS and total, append the
	 * values to the per-line lists and call calculate; one button also reopens Product_List_Scroll.
	 * MyApp's pending flag and line count carry state between restarts, so each addition follows the
	 * cycle of raising the flag, leaving the screen and restarting.
	 */
	/**
	 * Activity that implements Google API client connection callbacks, a location callback, and click
	 * and item-click listeners. In onRestart, the fields below and the values held in MyApp together
	 * drive invoice line entry.
	 */

    /**
     * Becomes true once onRestart has processed a pending line. On later restarts with a customer
     * set, it makes the shipping, discount and three sales-tax fields focusable again.
     */
    /**
     * Header text for the customer block. onRestart fills it with company, address, phone and mail
     * on separate lines, or with the select-customer prompt in expense mode when no customer ID is
     * set.
     */
    /**
     * quantity holds the trimmed quantity typed in the dialog and falls back to "1" when blank.
     * taxAmount is the tax percentage string used to compute a line, and it can be empty for
     * non-GST input. productval is set to "xyz" whenever a line is appended.
     */
    /**
     * Container that receives a new SingleShotImageView for each stored bitmap whenever MyApp
     * reports fresh images.
     */
    /**
     * Made visible when the customer header is filled, and when expense mode has no customer.
     */
    /**
     * edquantity, edtaxamount and editProductPrice are looked up again from every quantity dialog,
     * so they point at the most recently built dialog. The remaining totals fields only have their
     * focusability switched here.
     */
    /**
     * Replaced by app.getBitmap() on every restart, so the ten-slot array created here is only
     * used until the first restart.
     */
    /**
     * Customer details copied from MyApp on each restart, with null turned into an empty string.
     * custoid is looked up from the expense date in multiple-expense mode.
     */
    /**
     * String flag compared against "true". When it is "true", both save buttons add the line even
     * if the stock check fails, and the stock-checked save-and-new path sets it back to "false"
     * after a priced attempt.
     */
    /**
     * finalimg holds the JSON built from the image strings. adminState is compared with the
     * customer's BillingState to choose the intra-state or inter-state GST rate. service is set to
     * "s" when a service or time line is added.
     */
    /**
     * Reallocated in onRestart with one slot per bitmap.
     */
    /**
     * Tax input wrapper in the quantity dialog. It is hidden when GST mode is on, and its hint is
     * either the product's tax name or "Tax".
     */
    /**
     * Image strings from MyApp; null slots are skipped when the JSON is built.
     */
    /**
     * GST mode switch. When true, the dialog hides the tax field and inclusive prices are reduced
     * to net. The rate then comes from the product's intra or inter GST value when the customer is
     * found.
     */
    /**
     * Holds the product's IsTaxInclusive column, or "false" when that column is null or empty.
     * Only the exact value "true" counts as inclusive in the checks below.
     */
    /**
     * Per-line discount slots indexed by list. Each added line writes the current discount into
     * slot list before list is advanced, so the array needs more slots than the number of lines
     * added.
     */
    /**
     * Expense mode selector read as a string: "1" pulls expense amounts from the database, and "0"
     * adds one expense line from MyApp's product values.
     */
    /**
     * finalstock is the product's Stock column parsed as an int, or 0 when empty. The stock gate
     * passes only when limitpro is strictly below it: stock 5 with limitpro 4 passes, while
     * limitpro 5 does not.
     */
    /**
     * Product's Inventory column. "true" routes saves through the stock gate and "false" skips it;
     * any other value ends in showmessage unless cb_check is "true".
     */
    /**
     * CESS rate string for the product, forced to "0" when the column is null or empty, so the
     * Float parse in the totals never sees a blank.
     */
    /**
     * Decimal separator put in place of "." when a price is shown in the dialog; saving turns ","
     * back into "." before parsing.
     */
    /**
     * expense equal to "Expense" selects the expense branch, and it is cleared to an empty string
     * once the expense lines are added. currencyvalue is copied into MyApp on each dialog save.
     * discount is stored into Discount for every new line.
     */
    /**
     * Per-line value lists. Each addition appends to most of them, including tax name, GST rate,
     * GST flag, inclusive flag, and CESS rate and amount; servicetotalamount grows only for
     * service and time lines. The entry order in each list therefore follows the order in which
     * lines were added.
     */
    /**
     * Count of lines added so far. It is restored from app.getList() when line processing starts
     * and written back with app.setList after each addition, and it also gives the next Discount
     * slot.
     */


    /**
     * Runs when the user comes back to this activity from another screen. It reloads the customer
     * header and images, and when app.getLists() is true it processes the pending item: expense
     * rows, a service or time line, or a product through the quantity dialog. All work sits in one
     * try block, so an exception stops the rest of the method; the dialog button handlers run
     * later and fall outside it.
     */
    @Override
    public void onRestart() {
        // The superclass call comes first, as Android requires for lifecycle callbacks; without it
        // the framework throws.
        super.onRestart();

        try {

            // Customer text marker from MyApp, compared below against "addnew" to decide whether
            // to rebuild the header block.
            String custtext = app.getCustext();

            billingadd=app.getBillingadd();
            companyname=app.getCompanyname();
            phone=app.getPhone();
            email=app.getUsermail();

            // Each field is read again and a null becomes an empty string, so the four-line header
            // shows blank lines rather than the text "null".
            billingadd = app.getBillingadd();
            if (billingadd == null) { billingadd = ""; }
            companyname = app.getCompanyname();
            if (companyname == null) { companyname = ""; }
            phone = app.getPhone();
            if (phone == null) { phone = ""; }
            email = app.getUsermail();
            if (email == null) { email = ""; }


            Log.e("first FIle name is Going here","file Name is::"+ firstFileName);

            System.out.println(billingadd + companyname + phone + email);
            // Stays null unless the multiple-expense branch assigns it from one of the expense
            // queries.
            Cursor customergetcurs = null;

            if (custtext != "addnew") {
                System.out.println("vvvvvvvvvvvvvvvvvvvvvv" + custtext);


                // Header text is set to black, normal type and shifted right by 100 pixels.
                // Example: company "A", empty address, phone "5" and empty mail give "A\n\n5\n".
                comp.setTextColor(Color.parseColor("#000000"));

                comp.setText(companyname + "\n" + billingadd + "\n" + phone + "\n" + email);
                comp.setTypeface(null, Typeface.NORMAL);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                        .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(100, 3, 0, 0);
                comp.setLayoutParams(params);
                // When a line was already processed on an earlier restart, the totals fields
                // become focusable again so the user can edit shipping, discount and the three
                // sales taxes.
                if(flagProduct){
                    edshiptotal.setFocusableInTouchMode(true);
                    edshiptotal.setFocusable(true);
                    eddiscounttotal.setFocusableInTouchMode(true);
                    eddiscounttotal.setFocusable(true);
                    edsalestax.setFocusableInTouchMode(true);
                    edsalestax.setFocusable(true);
                    edsalestax2.setFocusableInTouchMode(true);
                    edsalestax2.setFocusable(true);
                    edsalestax3.setFocusableInTouchMode(true);
                    edsalestax3.setFocusable(true);
                }


                iv.setVisibility(View.VISIBLE);
                // In expense mode the pending flag is raised here, so the line-adding block
                // further down runs during this same restart.
                if(expense.equals("Expense")){
                    app.setLists(true);
                }

                edshiptotal.setFocusableInTouchMode(true);

            }

            // Images are rebuilt only when MyApp reports new ones and the bitmap array is
            // non-empty. The flag is then cleared, so the next restart does not append the same
            // views again.
            Boolean imgacive = false;
            ViewGroup.LayoutParams myImageViewParams = new ViewGroup.LayoutParams
                    (
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            bitmap=app.getBitmap();
            imgacive = app.getImage();

            if ((imgacive .equals(true))&& app.getBitmap().length!=0){

                // A null entry still gets a view with no image.
                imageView = new SingleShotImageView[bitmap.length];
                for (int i = 0; i < app.getBitmap().length; i++) {

                    // Views are created with the base context, fixed wrap-content parameters and
                    // 4-pixel padding, then appended after any views already in mylinear1.
                    imageView[i] = new SingleShotImageView(getBaseContext());
                    imageView[i].setLayoutParams(myImageViewParams);
                    imageView[i].setPadding(4,4,4,4);
                    imageView[i].setImageBitmap(bitmap[i]);

                    mylinear1.addView(imageView[i]);
                }
                app.setImage(false);
            }
            imgstr=app.getStringimage();

            // Each non-null image string becomes an object with ImageName "abc", ImageStream set
            // to the string and ImageID "0", and all of them are collected into one array.
            JSONArray imgarrayobj = new JSONArray();
            JSONObject imgobj = new JSONObject();
            if(imgstr !=null){
                // The last slot of the array is not read, and null slots are skipped.
                for(int i=0; i<app.getStringimage().length-1; i++)
                {
                    if(null != imgstr[i])
                    {
                            JSONObject jsonimgobj = new JSONObject();
                            try {
                                jsonimgobj.put("ImageName", "abc");
                                jsonimgobj.put("ImageStream", imgstr[i]);
                                jsonimgobj.put("ImageID","0");

                                imgarrayobj.put(jsonimgobj);
                                System.out.println(imgarrayobj);
                                System.out.println(jsonimgobj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                }
            }
            try {
                // The Images key is written even when no strings were added, so with no images
                // finalimg is {"Images":[]}.
                imgobj.put("Images",imgarrayobj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            finalimg=imgobj.toString();

            Log.e("app.getLists() ", "app.getLists() :" + app.getLists());

            // Only a raised pending flag leads into line processing; without it, onRestart ends
            // after the images.
            if (app.getLists()) {

                // The line counter is taken from MyApp, so the next Discount slot follows the
                // lines already added.
                list=app.getList();
                flagProduct=true;

                // Marks that a line is in progress and opens the totals fields for editing
                // straight away.
                edshiptotal.setFocusableInTouchMode(true);
                edshiptotal.setFocusable(true);
                eddiscounttotal.setFocusableInTouchMode(true);
                eddiscounttotal.setFocusable(true);
                edsalestax.setFocusableInTouchMode(true);
                edsalestax.setFocusable(true);
                edsalestax2.setFocusableInTouchMode(true);
                edsalestax2.setFocusable(true);
                edsalestax3.setFocusableInTouchMode(true);
                edsalestax3.setFocusable(true);

                // Product row for the pending product ID. With no row, the stock, inventory,
                // inclusive and CESS fields keep whatever earlier restarts left in them.
                Cursor cursor=dataBaseHandler.getProductValue(app.getProductid());

                if(cursor.getCount()!=0){
                    // Empty stock reads as 0; otherwise the text is parsed, so "12" gives 12. A
                    // non-numeric value throws NumberFormatException, which the outer catch
                    // prints, ending this restart before the dialog is built.
                    String inq=cursor.getString(cursor.getColumnIndex("Stock"));
                    if (inq.isEmpty()) {
                        finalstock=0;
                    }else {
                        finalstock=Integer.parseInt(inq);
                    }
                    // Inventory mode for the stock gate is read as text and compared with "true"
                    // and "false" when a save button is pressed.
                    checkinventory = cursor.getString(cursor.getColumnIndex("Inventory"));

                    // A null or empty column leaves the line treated as exclusive of tax.
                    String getIsTaxIncl = cursor.getString(cursor.getColumnIndex("IsTaxInclusive"));
                    if (getIsTaxIncl != null) {
                        if (!getIsTaxIncl.isEmpty()) {
                            chkincluvice = getIsTaxIncl;
                        }else { chkincluvice = "false"; }
                    }else { chkincluvice = "false"; }

                    getcessrate=cursor.getString(cursor.getColumnIndex("CESSRate"));

                    // Blank or missing CESS becomes "0", so a product without CESS adds nothing to
                    // the total below.
                    if(getcessrate!=null){
                        if(!getcessrate.isEmpty()){
                            getcessrate=cursor.getString(cursor.getColumnIndex("CESSRate"));
                        }
                        else {
                            getcessrate="0";
                        }
                    }
                    else {
                        getcessrate="0";
                    }


                }

                // A fresh dialog is built on each pending restart, but it is shown only in the
                // last branch, for an ordinary product; the expense, service and time branches add
                // their lines without it.
                final Dialog dialog = new Dialog(InvoiceEditForm.this);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                dialog.setContentView(R.layout.dialog_quantity_invoiceone);
                dialog.setTitle(R.string.PleaseEnterQuantity);
                edquantity = (EditText) dialog.findViewById(R.id.Quantity_productquote);
                edtaxamount = (EditText) dialog.findViewById(R.id.Tax_productquote);
                editProductPrice = (EditText) dialog.findViewById(R.id.pricechange);
                // In GST mode the tax field is hidden, since the rate is normally resolved from
                // the product's GST values rather than typed.
                if (chkprogst) {
                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                    designTax.setVisibility(View.GONE);
                } else {
                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                    designTax.setVisibility(View.VISIBLE);
                }
                // Quantity starts at 1, and a blank quantity on save also falls back to 1.
                edquantity.setText("1");
                final Button button = (Button) dialog.findViewById(R.id.doneservedit);
                final Button saveandnew = (Button) dialog.findViewById(R.id.saveandnew);
                // The shown price is reduced to the net amount only for an ordinary product
                // outside expense mode, with GST mode on, GST enabled on the product and a
                // tax-inclusive price. Every other case shows the stored price with invformat as
                // separator.
                if (!app.getProductcode().equals("Service") && !app.getProductcode().equals("Time")
                        && !expense.equals("Expense")) {
                    if (chkprogst) {
                        if (app.getProIsGST().equals("true")) {

                            if (chkincluvice.equals("true")) {

                                // Take the included GST out of the stored price.
                                float getproductprice = 0;
                                // Stored price, with "." swapped for invformat; the net-price
                                // formula below turns a comma back into a dot to parse it.
                                String getprodprice = app.getProductprice().replace(".",invformat);
                                String quotecustid = app.getCustomerID();


                                // The GST rate stays 0 when the customer row is missing, which
                                // leaves the price unchanged; for example, 118 stays 118.00.
                                Cursor cus = dataBaseHandler.getCustomerValue(quotecustid);
                                if (cus.getCount() != 0) {

                                    String custstate = cus.getString(cus.getColumnIndex("BillingState"));

                                    // When the admin's state equals the customer's billing state,
                                    // the intra-state rate is used; any other state, including a
                                    // null one, selects the inter-state rate.
                                    if (adminState.equals(custstate)) {
                                        getproductprice = Float.parseFloat(app.getProIntraGST().toString().replace(","
                                                ,"."));
                                    } else {
                                        getproductprice = Float.parseFloat(app.getProInterGST().toString().replace(","
                                                ,"."));
                                    }

                                }
                                // Net price is the price divided by one plus the rate as a
                                // fraction, rounded to two places: 118 at 18 percent gives 118 /
                                // 1.18 = 100.00.
                                String get = String.format("%.2f", Float.valueOf(getprodprice.replace(",", "."))/ ((Float.valueOf(getproductprice)/100)+1));

                                // The net price is written back to MyApp, so the value shown and
                                // later saved is the net figure, not the inclusive one.
                                app.setProductprice(get);

                                // The shown price uses invformat as separator; with ",", "100.00"
                                // shows as "100,00".
                                editProductPrice.setText(app.getProductprice().replace(".",invformat));
                            }
                            else {

                                editProductPrice.setText(app.getProductprice().replace(".",invformat));
                            }

                        } else {

                            editProductPrice.setText(app.getProductprice().replace(".",invformat));
                        }
                    } else {

                        editProductPrice.setText(app.getProductprice().replace(".",invformat));
                    }
                } else {

                    editProductPrice.setText(app.getProductprice().replace(".",invformat));
                }

                // When the product tax name and value are both non-null and non-empty, they label
                // and prefill the tax field. Otherwise the hint reads "Tax" and the field keeps
                // its layout default.
                if ((app.getProTaxname()) != null && (app.getProTaxvalue()) != null) {

                    if (!app.getProTaxname().equals("") && !app.getProTaxvalue().equals("")) {


                        designTax.setHint(app.getProTaxname());
                        edtaxamount.setText(app.getProTaxvalue());

                    } else {
                        designTax.setHint("Tax");

                    }
                } else {


                    designTax.setHint("Tax");

                }
                // Done handler. It checks stock, resolves the tax rate, validates price and rate,
                // appends the line and runs calculate. It then closes the dialog and reopens the
                // product list so another item can be picked.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Java binds && tighter than ||, so the test is (inventory "true" and
                        // limitpro below finalstock) or cb_check "true"; the >= part adds nothing
                        // once limitpro < finalstock holds. Example: stock 3 with limitpro 2
                        // passes, while stock 2 with limitpro 2 fails unless cb_check is "true".
                        if (checkinventory.equals("true") && finalstock >= limitpro && (limitpro < finalstock)
                                ||cb_check.equals("true")) {
                            Log.e("save", "ss");
                            // Rate resolution: in GST mode, with both GST values present and the
                            // customer found, the state comparison picks the intra or inter rate.
                            // In every other case the typed tax is used, with commas turned into
                            // dots so "12,5" parses as 12.5, and a blank means 0.
                            double taxamount = 0;

                            if (chkprogst) {
                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    // The customer row is read at save time, so the rate follows
                                    // the billing state stored for the customer ID currently held
                                    // in MyApp.
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        // Customer not found: the typed tax is used in place of a
                                        // GST rate, and a blank means 0.
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            // A blank price counts as 0, and only a price above 0 continues. A
                            // price of 0 or below shows the priceproduct message and keeps the
                            // dialog open.
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                // Rates up to 100 percent are accepted; anything higher shows the
                                // taxlimit message and adds nothing.
                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    // For a GST product, the stored rate is the resolved number as
                                    // text, so 18 becomes "18.0". Otherwise it is the raw tax
                                    // text, which can be empty and then takes the no-rate path
                                    // below.
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    // The price is stored with a dot separator, so later Float
                                    // parses succeed for comma input such as "99,5".
                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("set price is :", "price:::: " + price);
                                    System.out.println(quantity);
                                    // A blank quantity becomes "1". After this the value is
                                    // non-empty, so the next check always takes the path that
                                    // copies it into MyApp.
                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    // Code, name and quantity are appended before the totals are
                                    // computed.
                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // With a rate present: tax f1 = price * qty * rate / 100, CESS
                                    // f2 = price * qty * cess / 100, and total f3 = price * qty +
                                    // f1 + f2. Example: price 100, qty 2, rate 18 and cess 1 give
                                    // f1 36, f2 2 and f3 238.0.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;

                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        // GST products store the tax amount (f1 as text, such as
                                        // "36.0") and record the CESS rate and amount. Other
                                        // products store the percentage string and zero CESS, so
                                        // producttax holds an amount or a rate depending on the
                                        // GST flag.
                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");

                                            }

                                        } else {
                                            app.setProductTax(taxAmount);
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");

                                        }

                                    }
                                    else {
                                        // No rate typed: the total is price * quantity (100 * 2
                                        // gives 200.0), and tax and CESS are recorded as "0".
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        System.out.println("item 12345 :" + f1);
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    // The inclusive flag for each line follows the product's
                                    // IsTaxInclusive value, whichever branch computed the total.
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());
                                    // The current discount goes into slot list, then list advances
                                    // and is mirrored to MyApp. Clearing the pending flag stops a
                                    // later restart from adding the same line again unless the
                                    // flag is raised once more.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);


                                    // GST lines are labelled with their rate, such as "GST(18.0)",
                                    // and record that rate. Non-GST lines keep the product's tax
                                    // name and record a GST rate of "0".
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }


                                    // Totals are recalculated after all lists have grown, so
                                    // calculate runs with the new line already in place.
                                    calculate(view.getContext());

                                    dialog.dismiss();

                                    // The pending flag is raised again before the product list
                                    // opens, so the next return to this activity goes straight
                                    // into line processing.
                                    app.setLists(true);
                                    Intent intent = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);


                                    intent.putExtra("fromquote", "1");
                                    intent.putExtra("currencylocal", app.getCurrency());
                                    intent.putExtra("redirect", "no");

                                    // FLAG_ACTIVITY_NO_HISTORY keeps the product list out of the
                                    // back stack once the user leaves it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(intent);

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        } else if (checkinventory.equals("false")) {
                            Log.e("save", "ss");
                            double taxamount = 0;

                            if (chkprogst) {
                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            // Same price and rate limits as the stock-checked branch: a positive
                            // price and a rate of at most 100.
                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("set price is :", "price:::: " + price);
                                    System.out.println(quantity);
                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // Same tax, CESS and total formulas as above. For example,
                                    // price 50, qty 1, rate 5 and cess 0 give f1 2.5, f2 0 and f3
                                    // 52.5.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;

                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");

                                            }

                                        } else {
                                            app.setProductTax(taxAmount);
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");

                                        }

                                    } else {
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        System.out.println("item 12345 :" + f1);
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        // In GST mode the tax becomes an empty string, replacing
                                        // the "0" just set, so producttax receives "" for this
                                        // line; outside GST mode it stays "0".
                                        if (chkprogst) {

                                            String taxAm = String.valueOf("");
                                            app.setProductTax(taxAm);

                                        } else {
                                            app.setProductTax(taxAmount);

                                        }
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());


                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }

                                    // Discount slot, counter and pending flag are updated exactly
                                    // as in the stock-checked branch.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);

                                    // After calculate, the dialog closes and the product list
                                    // opens again with the same extras and the same no-history
                                    // flag.
                                    calculate(view.getContext());

                                    dialog.dismiss();

                                    app.setLists(true);
                                    Intent intent = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);


                                    intent.putExtra("fromquote", "1");
                                    intent.putExtra("currencylocal", app.getCurrency());
                                    intent.putExtra("redirect", "no");

                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    startActivity(intent);

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        } else {
                            dialog.dismiss();
                            showmessage();
                        }
                    }
                });
                // Save-and-new handler. It uses the same gate, rate resolution, validation and
                // line building as Done, but it neither raises the pending flag nor opens the
                // product list, so the activity stays on screen after the dialog closes.
                saveandnew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same precedence as in Done: (inventory "true" and limitpro < finalstock)
                        // or cb_check "true".
                        if (checkinventory.equals("true") && finalstock >= limitpro && (limitpro < finalstock)
                                ||cb_check.equals("true")) {
                            Log.e("save and new", "ss");
                            double taxamount = 0;

                            if (chkprogst) {

                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    // Quantity and rate text are read from the dialog as in Done,
                                    // with commas converted to dots before any parse.
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("prodcut price is going here", "product price::: " + price);

                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // Same formulas as Done: price 10, qty 3, rate 12 and cess 0
                                    // give f1 3.6, f2 0 and f3 33.6, although float arithmetic can
                                    // add trailing digits.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;
                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");

                                            }

                                        } else {
                                            app.setProductTax(taxAmount);
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");

                                        }

                                    } else {
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    // The append order differs from Done, but each list is
                                    // separate, so a line takes the same position in every list it
                                    // is added to.
                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());


                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    // Discount slot, counter and MyApp count advance as in Done,
                                    // and the pending flag is left cleared.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);

                                    // Only calculate and dismiss follow here, so the user stays on
                                    // this screen to start another item.
                                    calculate(view.getContext());

                                    dialog.dismiss();

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                                // This reset happens whenever the price was valid, whether or not
                                // the rate passed, so a stock override lasts for one priced
                                // attempt.
                                cb_check = "false";
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        }else if (checkinventory.equals("false")) {
                            Log.e("save and new", "ss");
                            double taxamount = 0;

                            if (chkprogst) {

                                if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                    Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (customer.getCount() != 0) {

                                        String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                        if (adminState.equals(custstate)) {
                                            taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                        } else {
                                            taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }
                                    } else {
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {

                                            taxamount = 0;
                                        }

                                    }
                                } else {

                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {

                                        taxamount = 0;
                                    }
                                }
                            } else {
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {

                                    taxamount = 0;
                                }
                            }
                            double enteredPrice;

                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                enteredPrice = 0;
                            }


                            // Price must be non-blank and above 0, otherwise the priceproduct
                            // message is shown.
                            if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                if (taxamount <= 100) {

                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    String price;

                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxamount);

                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");

                                    }

                                    price = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(price);

                                    Log.e("prodcut price is going here", "product price::: " + price);

                                    if (quantity.trim().equalsIgnoreCase("")) {

                                        quantity = "1";

                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);

                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    // Same formulas again. With price 200, qty 1 and a rate typed
                                    // as "0", the tax is 0 and the total is 200.0 plus any CESS.
                                    if (!taxAmount.equals("")) {

                                        float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                / 100;
                                        float f2 = Float.valueOf(price) * Float.valueOf(quantity) *
                                                Float.valueOf(getcessrate)
                                                / 100;
                                        float f3 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1 + f2;
                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(f3));
                                            } else {
                                                app.setProducttotal(String.valueOf(f3));
                                            }
                                        }
                                        else {
                                            app.setProducttotal(String.valueOf(f3));
                                        }

                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxGST = String.valueOf(f1);
                                                app.setProductTax(taxGST);

                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(f2));

                                            } else {
                                                // Non-GST products record zero CESS and keep the
                                                // typed percentage as their tax.
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");
                                                app.setProductTax(taxAmount);

                                            }

                                        } else {
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");
                                            app.setProductTax(taxAmount);

                                        }

                                    } else {
                                        float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(f1));
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");

                                    }
                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());


                                    // Tax name and GST values follow the same rule as Done: a
                                    // "GST(rate)" label for GST products, and the product tax name
                                    // with a "0" rate otherwise.
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {

                                            producttaxname.add("GST(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }

                                    } else {
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        producttaxname.add(app.getProTaxname());
                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);


                                    calculate(view.getContext());

                                    dialog.dismiss();

                                } else if (taxamount > 100) {
                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        } else {
                            dialog.dismiss();
                            showmessage();
                            if (cb_check.equals("true")) {
                                Log.e("save and new", "ss");
                                double taxamount = 0;
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxamount = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                }

                                else if (chkprogst) {
                                    if ((!app.getProIntraGST().equals("")) && (!app.getProInterGST().equals(""))) {
                                        Cursor customer = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                        if (customer.getCount() != 0) {

                                            String custstate = customer.getString(customer.getColumnIndex("BillingState"));

                                            if (adminState.equals(custstate)) {
                                                taxamount = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));
                                            } else {
                                                taxamount = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                            }
                                        } else {
                                            taxamount = 0;
                                        }
                                    } else {
                                        taxamount = 0;
                                    }


                                } else {

                                    taxamount = 0;
                                }
                                double enteredPrice;

                                if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                    enteredPrice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                                } else {
                                    enteredPrice = 0;
                                }


                                if (enteredPrice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {

                                    if (taxamount <= 100) {

                                        app.setCurrency(currencyvalue);
                                        quantity = edquantity.getText().toString().trim();
                                        String price;
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");


                                        price = editProductPrice.getText().toString().trim().replace(",", ".");
                                        app.setProductprice(price);

                                        Log.e("prodcut price is going here", "product price::: " + price);

                                        if (quantity.trim().equalsIgnoreCase("")) {

                                            quantity = "1";

                                        }

                                        productval = "xyz";
                                        if (quantity.isEmpty()) {
                                            quantity = "1";
                                            app.setQuantity(quantity);

                                        } else {
                                            app.setQuantity(quantity);
                                        }

                                        productcode.add(app.getProductcode());
                                        productname.add(app.getProductname());
                                        productqty.add(app.getQuantity());

                                        if (!taxAmount.equals("")) {

                                            float f1 = Float.valueOf(price) * Float.valueOf(quantity) * Float.valueOf(taxAmount)
                                                    / 100;

                                            float f2 = Float.valueOf(price) * Float.valueOf(app.getQuantity()) + f1;
                                            if (chkprogst) {
                                                if (chkincluvice.equals("true")) {

                                                    app.setProducttotal(String.valueOf(f2));
                                                } else {
                                                    app.setProducttotal(String.valueOf(f2));
                                                }
                                            }
                                            else {
                                                app.setProducttotal(String.valueOf(f2));
                                            }

                                            if (chkprogst) {
                                                if (app.getProIsGST().equals("true")) {
                                                    String taxGST = String.valueOf(f1);
                                                    app.setProductTax(taxGST);


                                                } else {

                                                    app.setProductTax(taxAmount);

                                                }

                                            } else {
                                                app.setProductTax(taxAmount);

                                            }

                                        } else {
                                            float f1 = Float.valueOf(price) * Float.valueOf(app.getQuantity());
                                            app.setProducttotal(String.valueOf(f1));
                                            taxAmount = "0";
                                            app.setProductTax(taxAmount);

                                        }
                                        productprice.add(app.getProductprice());
                                        producttax.add(app.getProductTax());


                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {

                                                producttaxname.add("GST(" + taxAmount + ")");
                                                prodgstTax.add(taxAmount);
                                                isprodgst.add(app.getProIsGST());
                                            } else {
                                                producttaxname.add(app.getProTaxname());
                                                prodgstTax.add("0");
                                                isprodgst.add("false");
                                            }

                                        } else {
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                            producttaxname.add(app.getProTaxname());
                                        }
                                        if (chkincluvice.equals("true")) {
                                            productincl.add("true");
                                        } else {
                                            productincl.add("false");
                                        }
                                        productid.add(app.getProductid());
                                        producttotal.add(app.getProducttotal());
                                        Discount[list] = discount;
                                        list++;
                                        app.setLists(false);
                                        app.setList(list);


                                        calculate(view.getContext());

                                        dialog.dismiss();

                                    } else if (taxamount > 100) {
                                        Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT);
                                    toast.show();

                                }
                            }
                        }
                    }
                });
                // Expense mode adds its lines without the dialog. With mulexp "1" the amounts come
                // from saved expenses; with "0" one line uses MyApp's product price.
                if (expense.equals("Expense")) {
                    if (mulexp.equals("1")) {
                        // No customer selected: the header switches to the select-customer prompt
                        // with a 60-pixel margin, but the expense lookups below still run.
                        if (app.getCustomerID() == null || app.getCustomerID().isEmpty()) {

                            iv.setVisibility(View.VISIBLE);
                            comp.setText(getResources().getString(R.string.SelectCustomer));
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(60, 3, 0, 0);
                            comp.setLayoutParams(params);

                        }
                        // Expense type "1" finds the customer ID from the expense date and loads
                        // that customer's expenses. Type "0" loads the expenses for the current
                        // customer on the expense date.
                        if (app.getExpensetype().equals("1")) {
                            Cursor custname;
                            custname = dataBaseHandler.getExpensebyCustomerName(app.getExpensedate());
                            // With no row for the date, custoid keeps its earlier value for the
                            // next query.
                            if (custname.getCount() != 0) {
                                custoid = custname.getString(custname.getColumnIndex("CustId"));
                            }
                            customergetcurs = dataBaseHandler.getExpensebyCustomer(custoid);
                        } else if (app.getExpensetype().equals("0")) {


                            String cid = app.getCustomerID(), edate = app.getExpensedate();

                            customergetcurs = dataBaseHandler.getExpenseAmountbyCustomer(app.getCustomerID(), app.getExpensedate());
                        }
                        if (customergetcurs.getCount() != 0) {
                            // Each row becomes a line with quantity 1, tax "0", zero GST and CESS,
                            // and its Amount as price, and the cursor advances after each row.
                            for (int i = 0; i < customergetcurs.getCount(); i++) {
                                String price = customergetcurs.getString(customergetcurs.getColumnIndex("Amount"));
                                String p = price;

                                productprice.add(p);
                                app.setProductTax("0");
                                // Clearing expense keeps the next restart from raising the pending
                                // flag again through expense mode.
                                expense = "";
                                productval = "xyz";
                                quantity = "1";
                                app.setQuantity(quantity);

                                productcode.add(app.getProductcode());
                                productname.add(app.getProductname());
                                productqty.add(app.getQuantity());
                                producttax.add(app.getProductTax());
                                producttaxname.add(app.getProTaxname());
                                // The total is amount * 1, so "250" gives 250.0. A non-numeric
                                // amount throws, and the outer catch stops the rest of onRestart.
                                float f = Float.valueOf(p) * Float.valueOf(app.getQuantity());
                                app.setProducttotal(String.valueOf(f));
                                prodgstTax.add("0");
                                isprodgst.add("false");
                                productincl.add("false");
                                prodcessrate.add("0");
                                prodcessamount.add("0");

                                productid.add(app.getProductid());
                                producttotal.add(app.getProducttotal());
                                Discount[list] = discount;
                                customergetcurs.moveToNext();
                            }
                        }
                    } else if (mulexp.equals("0")) {
                        // Single expense: one line with quantity 1, tax "0" and MyApp's product
                        // price, with a total of price * 1.
                        app.setProductTax("0");
                        expense = "";
                        productval = "xyz";
                        quantity = "1";
                        app.setQuantity(quantity);

                        productcode.add(app.getProductcode());
                        productname.add(app.getProductname());
                        productprice.add(app.getProductprice());
                        productqty.add(app.getQuantity());
                        producttax.add(app.getProductTax());
                        producttaxname.add(app.getProTaxname());
                        float f = Float.valueOf(app.getProductprice()) * Float.valueOf(app.getQuantity());
                        app.setProducttotal(String.valueOf(f));
                        prodgstTax.add("0");
                        isprodgst.add("false");
                        prodcessrate.add("0");
                        prodcessamount.add("0");
                        productincl.add("false");
                        productid.add(app.getProductid());
                        producttotal.add(app.getProducttotal());
                        Discount[list] = discount;
                    }
                    // The counter advances once and the pending flag clears for the expense branch
                    // as a whole. Totals are then recalculated with this activity as context.
                    list++;
                    app.setLists(false);
                    app.setList(list);
                    calculate(this);
                } else if (app.getProductcode().equals("Service")) {

                    service = "s";
                    productval = "xyz";

                    productcode.add(app.getProductcode());
                    productname.add(app.getProductname());
                    productprice.add(app.getProductprice());

                    productqty.add(app.getQuantity());
                    producttax.add(app.getProductTax());
                    producttaxname.add(app.getProTaxname());
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");

                    // Discount slot, counter and pending flag are updated as for the other line
                    // kinds before totals are recalculated.
                    Discount[list] = discount;
                    list++;
                    app.setLists(false);
                    app.setList(list);

                    calculate(this);
                } else if (app.getProductcode().equals("Time")) {

                    service = "s";
                    productval = "xyz";
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");
                    productcode.add(app.getProductcode());
                    productname.add(app.getProductname());
                    productprice.add(app.getProductprice());


                    productqty.add(app.getQuantity());
                    producttax.add(app.getProductTax());
                    producttaxname.add(app.getProTaxname());
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());

                    Discount[list] = discount;
                    list++;
                    app.setLists(false);
                    app.setList(list);
                    calculate(this);
                } else {
                    dialog.show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/*
	 * Shows and edits an invoice and computes its totals. calculate turns parallel per-product string
	 * lists into arrays, builds list rows from them, adds up the line totals into a subtotal, and adds
	 * up to three percentage sales taxes to get a grand total. It writes the results to the views and
	 * to string fields. addDynmicallyOnlinePayment rebuilds the online-payment area from the store's
	 * settings row, and its checkbox listener keeps isPaymentGatwaySelected at "Y" or "N". Both
	 * methods read fields such as the lists, views, format settings and dataBaseHandler, so these must
	 * be set before either is called.
	 */


    /**
     * item1 holds the last row built by calculate; rowItems1 is the list the adapter displays.
     */

    /**
     * calculate fills these arrays from the matching lists, and index i in every array describes
     * the same product, so all lists must keep the same order and hold at least as many entries as
     * productcode.
     */
    /**
     * Subtotal keeps the last computed subtotal as a number, while stsubtotal and grandtotal keep
     * the string forms of the results.
     */
    /**
     * When true, calculate adds no sales tax, whatever the tax fields hold.
     */
    /**
     * Holds "Y" or "N" and is changed both by addDynmicallyOnlinePayment and by its checkbox
     * listener.
     */

    /**
     * Any exception is caught and printed, so a failure partway through can leave the views and
     * total fields only partly updated.
     */
    public void calculate(Context context) {


        try {

            // Each call assigns the field to a new array of the list's size before toArray fills
            // it, so the arrays match the lists as they are at this moment.
            prodcessamount.toArray(ProductCessAmount = new String[prodcessamount.size()]);
            prodcessrate.toArray(ProductCessRate = new String[prodcessrate.size()]);
            productincl.toArray(ProductIncl = new String[productincl.size()]);
            productcode.toArray(ProductCode = new String[productcode.size()]);
            productid.toArray(Productid = new String[productid.size()]);
            productname.toArray(ProductName = new String[productname.size()]);
            productqty.toArray(Quantity = new String[productqty.size()]);
            producttax.toArray(ProductTax = new String[producttax.size()]);
            producttaxname.toArray(ProductTaxName = new String[producttaxname.size()]);
            productprice.toArray(Productprice = new String[productprice.size()]);
            producttotal.toArray(Producttotal = new String[producttotal.size()]);
            producttotal.toArray(Producttotal = new String[producttotal.size()]);
            prodgstTax.toArray(ProGstTax = new String[prodgstTax.size()]);
            isprodgst.toArray(ISProGst = new String[isprodgst.size()]);

            // A new list on every call drops the rows from any earlier calculation.
            rowItems1 = new ArrayList<invoice_row_model>();
            // The list area is shown only when there is at least one product.
            if (ProductCode.length > 0) {

                viewlist.setVisibility(View.VISIBLE);

            } else {

                viewlist.setVisibility(View.GONE);
            }

            // The adapter wraps the still empty rowItems1; the rows added in the loop reach it
            // through the same list reference.
            adapter1 = new Invoice_ListAdapter(context, R.layout.invoice_list_row_new,
                    rowItems1);
            Log.e("rowItems1 TO ADD IS", "rowItems1" + rowItems1);
            // Item taps are handled by this activity's onItemClick.
            listView.setOnItemClickListener(this);
            adapter1.notifyDataSetChanged();
            float Productsubtotal = 0;
            System.out.println("ProductCode.length :" + ProductCode.length);
            for (int i = 0; i < ProductCode.length; i++) {

                // A product with a null code gets no row, but the loop still adds its line total
                // to the subtotal.
                if (ProductCode[i] != null) {

                    // The quantity is prefixed for display, so "2" becomes " x 2".
                    item1 = new invoice_row_model(ProductCode[i], "" + ProductName[i],
                            Productprice[i], " x " + Quantity[i], ProductTax[i],
                            Producttotal[i], invformat, thoushand, place, ProductTaxName[i],
                            ProductCessRate[i], ProductCessAmount[i], ISProGst[i]
                    );
                    rowItems1.add(item1);
                    Log.e("ITEM TO ADD IS", "ITEM"+item1);
                }
                System.out.println("Producttotal[i] :" + Producttotal[i]);
                // Parsing a non-numeric total throws NumberFormatException, which jumps to the
                // catch and leaves the totals unchanged; totals "10.5" and "4.5" give a subtotal
                // of 15.0.
                Float producttotal = Float.valueOf(Producttotal[i]);
                Productsubtotal = Productsubtotal + (1 * producttotal);
            }


            // The adapter is attached only after the loop, once every row is in the list.
            listView.setAdapter(adapter1);
            Float grandtotal1, taxamount, taxamount2, taxamount3;
            float taxrate4 = 0, taxrate5 = 0, taxrate6 = 0;
            // Starting the tax amounts at zero makes the grand total equal the subtotal whenever
            // no tax applies.
            grandtotal1 = taxamount3 = taxamount2 = taxamount = 0.0F;


            // With all three tax fields blank, the grand total is simply the subtotal.
            if (edsalestax.getText().toString().trim().isEmpty() && edsalestax2.getText().toString().trim().isEmpty()
                    && edsalestax3.getText().toString().trim().isEmpty()) {
                Grandtotal.setText(FormatList.numberformat(String.valueOf(Productsubtotal), invformat, thoushand, place));
                grandtotal = Float.toString(Productsubtotal);
            } else {

                // Sales taxes are only added on top when they are not inclusive and no per-product GST applies
                if (!chkprogst) {
                    taxamount = 0.0f;
                    // Only the exact string "false" counts as exclusive; any other value treats
                    // the rate as already included and adds nothing.
                    if (inclusive.equals("false")) {
                        if (!edsalestax.getText().toString().trim().isEmpty()) {
                            // Commas become dots so that Float.valueOf accepts input like "7,5";
                            // with a subtotal of 200 that rate gives 200 * 7.5 / 100 = 15.0.
                            String v1 = edsalestax.getText().toString().trim().replace(",", ".");
                            taxrate4 = Float.valueOf(v1);
                            taxamount = Productsubtotal * taxrate4 / 100;
                        }

                    } else {
                        taxamount = 0.0f;
                        taxrate4 = 0.0f;
                    }
                    taxamount2 = 0.0f;

                    // Each rate is applied to the subtotal alone, so the taxes add up side by side
                    // rather than being stacked on one another.
                    if (inclusive2.equals("false")) {
                        if (!edsalestax2.getText().toString().trim().isEmpty()) {
                            String v2 = edsalestax2.getText().toString().trim().replace(",", ".");
                            taxrate5 = Float.valueOf(v2);
                            taxamount2 = Productsubtotal * taxrate5 / 100;
                        }

                    } else {
                        taxamount2 = 0.0f;
                        taxrate5 = 0.0f;
                    }


                    taxamount3 = 0.0f;
                    if (inclusive3.equals("false")) {


                        if (!edsalestax3.getText().toString().trim().isEmpty()) {
                            String v3 = edsalestax3.getText().toString().trim().replace(",", ".");
                            taxrate6 = Float.valueOf(v3);
                            taxamount3 = Productsubtotal * taxrate6 / 100;
                        }
                    } else {
                        taxamount3 = 0.0f;
                        taxrate6 = 0.0f;
                    }

                } else {

                    taxamount3 = taxamount2 = taxamount = 0.0F;
                }

                // With a subtotal of 100 and exclusive rates of 5, 2 and blank, this gives 5 + 2 +
                // 0 + 100 = 107.
                grandtotal1 = taxamount
                        + taxamount2
                        + taxamount3 + Productsubtotal + 0.0f;
                Grandtotal.setText(FormatList.numberformat(String.valueOf(grandtotal1), invformat,
                        thoushand, place));
                grandtotal = Float.toString(grandtotal1);
            }

            // The subtotal is formatted with the same invformat, thoushand and place settings as
            // the grand total.
            subtotal.setText(FormatList.numberformat(String.valueOf(Productsubtotal), invformat,
                    thoushand, place));
            Subtotal = Productsubtotal;
            stsubtotal = Float.toString(Productsubtotal);


            // The app's product tax name is cleared only after a successful run; an exception
            // skips this line.
            app.setProTaxname(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly: it clears the layout and rebuilds it from the current settings row.
     */
    public void addDynmicallyOnlinePayment() {
        Log.e("after reselet it is called","%%%");
        // The flag is reset first and becomes "Y" only when a known gateway is found or the
        // checkbox is ticked.
        isPaymentGatwaySelected = "N";
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.onlinepaymentoption);
        String mystring = getString(R.string.onlinepayment);
        TextView onlinepaymentnew = null;
        // Removing the old views keeps repeated calls from stacking duplicate headings and
        // controls.
        parentLayout.removeAllViews();
        TextView textView = new TextView(this);
        textView.setText(mystring);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextSize(15);
        textView.setPadding(7, 7, 12, 7);

        // The underlined text replaces the plain heading text set above.
        SpannableString content = new SpannableString(mystring);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
        Cursor curSettings = dataBaseHandler.getSettings(store);
        // With no settings row, nothing is added and the payment area stays empty.
        if (curSettings.getCount() != 0) {
            paymentGateway = curSettings.getString(curSettings
                    .getColumnIndex("PaymentGateway"));
            // "0" means no gateway is configured; only a SuperAdmin gets the setup link, and other
            // login types see an empty area.
            if (paymentGateway.equalsIgnoreCase("0")) {
                if (logintype.equals("SuperAdmin")) {
                    onlinepaymentnew = new TextView(this);
                    onlinepaymentnew.setText(getString(R.string.setuponlinepayment));
                    onlinepaymentnew.setTypeface(null, Typeface.BOLD_ITALIC);
                    onlinepaymentnew.setTextColor(Color.BLUE);
                    parentLayout.addView(textView);
                    parentLayout.addView(onlinepaymentnew);


                    onlinepaymentnew.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selection dialog task starts only with a connection; otherwise a
                            // toast explains why nothing happened.
                            if (isOnline()) {
                                new StartDialogBoxForSelection().execute("hello");
                            } else {
                                Toast.makeText(InvoiceEditForm.this, R.string.Internetmsj, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }


            } else {
                // The checkbox starts ticked, to match the "Y" that a known gateway sets below.
                final CheckBox onlinecheckBox = new CheckBox(this);
                onlinecheckBox.setChecked(true);
                parentLayout.addView(textView);
                parentLayout.addView(onlinecheckBox);
                onlinepaymentnew = new TextView(this);
                onlinepaymentnew.setTypeface(null, Typeface.BOLD_ITALIC);
                onlinepaymentnew.setTypeface(null, Typeface.BOLD);
                onlinepaymentnew.setTypeface(null, Typeface.ITALIC);
                onlinepaymentnew.setTypeface(null, Typeface.NORMAL);
                onlinepaymentnew.setPadding(3, 3, 3, 3);
                onlinepaymentnew.setTextSize(15);
                // "1" and "2" select the gateway label; any other nonzero value leaves the label
                // blank and the flag at "N" even though the box is ticked.
                if (paymentGateway.equalsIgnoreCase("1")) {
                    onlinepaymentnew.setText(getString(R.string.paypal));
                    isPaymentGatwaySelected = "Y";
                } else if (paymentGateway.equalsIgnoreCase("2")) {
                    onlinepaymentnew.setText(R.string.authorize_net);
                    isPaymentGatwaySelected = "Y";
                }
                System.out.println("isPaymentGatwaySelected 1:" + isPaymentGatwaySelected);
                // Toggling the box switches the flag between "Y" and "N" and shows a matching
                // toast.
                onlinecheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (onlinecheckBox.isChecked()) {

                            Toast.makeText(InvoiceEditForm.this, R.string.invoiceonlinepayment, Toast.LENGTH_SHORT).show();
                            isPaymentGatwaySelected = "Y";
                        } else {
                            Toast.makeText(InvoiceEditForm.this, R.string.notinvoiceonlinepayment, Toast.LENGTH_SHORT).show();
                            isPaymentGatwaySelected = "N";
                        }
                    }
                });
                System.out.println("isPaymentGatwaySelected 2:" + isPaymentGatwaySelected);
                parentLayout.addView(onlinepaymentnew);
                // Tapping the area itself only tells the user that the gateway is changed in
                // settings.
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(InvoiceEditForm.this, "For changes of payment gateway, please go to settings", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        }

    }

	/*
	 * Lets the user pick and configure an invoice payment gateway, send an SMS notice, encode a bitmap
	 * as text, and compute the invoice grand total. paymentGatewaySetting opens an option dialog whose
	 * four radio buttons each open a second dialog. Saving in that second dialog stores the entered
	 * values in fields, sets paymentGatewayID and starts AddPaymentGateWay. calgrandtotal reads the
	 * discount, shipping and tax inputs together with Subtotal, discountbool, chkprogst and the
	 * inclusive flags, then writes grandtotal, grnddisval and the Grandtotal view. The context field
	 * and the input views must be set before either flow runs, because both use them directly.
	 */


    /**
     * Three independent tax percentages. Each is applied to Subtotal on its own, so the taxes
     * never compound on one another.
     */
    /**
     * paymentGatewayID holds "0" for none, "1" for the email gateway, "2" for the login and
     * transaction key gateway, or "3" for the key-id gateway; paymentGatewaySetting maps these
     * codes to radio4, radio1, radio2 and radio3.
     */

    /**
     * Boxed value that calgrandtotal compares with 0, so it must be assigned before that method
     * runs or the unboxing throws.
     */
    /**
     * When chkprogst is true, calgrandtotal adds no tax at all; discountbool chooses between a
     * percentage discount (true) and a fixed amount (false).
     */
    /**
     * grandtotal and grnddisval are outputs of calgrandtotal, kept as plain Float strings without
     * formatting; razor_txt receives the key id saved from the radio3 dialog.
     */

    /**
     * A tax is added to the total only when its inclusive flag equals exactly "false"; any other
     * value treats that tax as already included. invformat, thoushand and place are passed
     * unchanged to FormatList.numberformat.
     */

    public void paymentGatewaySetting() {
        // The dialog is built on the context field, so context must already be set when this is
        // called.
        final Dialog dialogoption = new Dialog(context);
        dialogoption.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogoption.setContentView(R.layout.payment_gateway_setup);
        dialogoption.show();
        Button paypalSelected = (Button) dialogoption.findViewById(R.id.paypal_selected);
        Button autorize_net = (Button) dialogoption.findViewById(R.id.authorize_net_select);
        Button gatewaynotselected = (Button) dialogoption.findViewById(R.id.payment_gateway_notselected);
        Button razorPayKey = (Button) dialogoption.findViewById(R.id.razorPayKey);
        ImageButton helpcustom = (ImageButton) dialogoption.findViewById(R.id.helpcustom);
        helpcustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), UserManual.class);
                in.putExtra("Type", "Select Payment Gateway");
                startActivity(in);
            }
        });
        radio1 = (RadioButton) dialogoption.findViewById(R.id.rdbtn1);
        radio2 = (RadioButton) dialogoption.findViewById(R.id.rdbtn2);
        radio3 = (RadioButton) dialogoption.findViewById(R.id.rdbtn3);
        radio4 = (RadioButton) dialogoption.findViewById(R.id.rdbtn4);

         /*for check in which value of payment gateway radiobutton is checked */

        if (paymentGatewayID != null) {
            // A null or unrecognised ID leaves every radio unchecked. Note that "0" selects
            // radio4, not radio1.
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
        //onclick listener for paypal payment gatway dialouge to enter email

        radio1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each listener clears the other three radios itself, so only the one just tapped
                // stays checked.
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio1.setChecked(true);
                final Dialog paypaldialog = new Dialog(context);
                paypaldialog.setContentView(R.layout.paypalselection);
                paypaldialog.setTitle(R.string.paypal);
                paypalSelectionEditText = (EditText) paypaldialog.findViewById(R.id.paypalselection);
                Button save = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                // Pre-fills the saved email. Reading it back right away makes emailIDGateway match
                // what the field shows before any save happens.
                paypalSelectionEditText.setText(emailIDGateway);
                emailIDGateway = paypalSelectionEditText.getText().toString();
                save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The trimmed text must be non-empty and then must be a full email match.
                        // The stored value on the next line is not trimmed, so surrounding spaces
                        // are kept.
                        if (!paypalSelectionEditText.getText().toString().trim().isEmpty()) {
                            if (isValidEmail(paypalSelectionEditText.getText().toString().trim())) {
                                emailIDGateway = paypalSelectionEditText.getText().toString();
                                Toast.makeText(context, context.getString(R.string.Emailid) + paypalSelectionEditText.getText().toString(), Toast.LENGTH_SHORT).show();
                                // The ID and email fields are updated before the background task
                                // starts.
                                paymentGatewayID = "1";
                                new AddPaymentGateWay().execute("abc");
                                // Both dialogs close only on a successful save. A validation
                                // failure shows a toast and leaves both dialogs open for
                                // correction.
                                dialogoption.dismiss();
                                paypaldialog.dismiss();
                            } else {
                                Toast.makeText(context, context.getString(R.string.validemail), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Cancel closes both dialogs without touching paymentGatewayID. Reopening
                        // rebuilds the radios from the stored ID, so the radio1 tick shown here
                        // does not persist.
                        Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                        paypaldialog.dismiss();
                        dialogoption.dismiss();

                    }
                });

                paypaldialog.show();
            }
        });
        //onClick listener for autherize net payment gatway

       /*to enter loginid and transaction key for authorize net payment */

        radio2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radio2.setChecked(true);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio1.setChecked(false);

                final Dialog authorizedialog = new Dialog(context);
                authorizedialog.setContentView(R.layout.authorize_net_payment);
                authorizedialog.setTitle(R.string.authorizenet);
                authrizeTrastionKey = (EditText) authorizedialog.findViewById(R.id.authorize_transactionkey);
                loginID = (EditText) authorizedialog.findViewById(R.id.authrize_login_id);
                // Pre-fills the stored credentials; the two lines after the buttons then reset the
                // fields from whatever the inputs show.
                loginID.setText(loginIDGateway);
                authrizeTrastionKey.setText(transctionKeyGateway);

                Button savepaymentgatway = (Button) authorizedialog.findViewById(R.id.saveauthorize_net);
                Button cancelpaymentgatway = (Button) authorizedialog.findViewById(R.id.cancelauthorize);
                loginIDGateway = loginID.getText().toString();
                transctionKeyGateway = authrizeTrastionKey.getText().toString();
                savepaymentgatway.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The transaction key only has to be non-empty, but the login ID must
                        // contain some non-whitespace text.
                        if (!authrizeTrastionKey.getText().toString().isEmpty() && !loginID.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, context.getString(R.string.authokey) + authrizeTrastionKey.getText().toString() + context.getString(R.string.loginid) + loginID.getText().toString(), Toast.LENGTH_SHORT).show();
                            loginIDGateway = loginID.getText().toString();
                            transctionKeyGateway = authrizeTrastionKey.getText().toString();
                            // The ID is set only after both credentials are copied into their
                            // fields, and then the task starts.
                            paymentGatewayID = "2";
                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            authorizedialog.dismiss();

                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancelpaymentgatway.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                        dialogoption.dismiss();
                        authorizedialog.dismiss();

                    }
                });

                authorizedialog.show();
            }
        });
        radio3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radio2.setChecked(false);
                radio3.setChecked(true);
                radio4.setChecked(false);
                radio1.setChecked(false);
                final Dialog paypaldialog = new Dialog(context);
                paypaldialog.setContentView(R.layout.razorpay_layout);
                paypaldialog.setTitle(R.string.paypal);
                edt_razortxt = (EditText) paypaldialog.findViewById(R.id.edt_razor);
                Button save = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                // Pre-fills from razorPayKeyid, but saving writes only razor_txt, so razorPayKeyid
                // itself is not changed here.
                edt_razortxt.setText(razorPayKeyid);
                razor_txt = edt_razortxt.getText().toString();
                save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Requires non-whitespace text. The value stored in razor_txt keeps the
                        // untrimmed input.
                        if (!edt_razortxt.getText().toString().trim().isEmpty()) {
                            {
                                razor_txt = edt_razortxt.getText().toString();
                                paymentGatewayID = "3";
                                new AddPaymentGateWay().execute("abc");
                                dialogoption.dismiss();
                                paypaldialog.dismiss();
                            }

                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                        paypaldialog.dismiss();
                        dialogoption.dismiss();

                    }
                });

                paypaldialog.show();
            }
        });

        radio4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(true);
                radio1.setChecked(false);
                final Dialog noPaymentgatewaySelect = new Dialog(context);
                noPaymentgatewaySelect.setContentView(R.layout.nogatewayselect);
                noPaymentgatewaySelect.setTitle(R.string.none);

                Button saveno = (Button) noPaymentgatewaySelect.findViewById(R.id.savenopayment);
                Button cancelno = (Button) noPaymentgatewaySelect.findViewById(R.id.cancelpayment);
                // Choosing none sets the ID to "0" but does not clear the email, login or key
                // fields, so those values stay in memory.
                saveno.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialogoption.dismiss();
                        noPaymentgatewaySelect.dismiss();
                        Toast.makeText(context, context.getString(R.string.nogatewayselected), Toast.LENGTH_SHORT).show();
                        paymentGatewayID = "0";
                        new AddPaymentGateWay().execute("abc");

                    }
                });
                cancelno.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        noPaymentgatewaySelect.dismiss();
                        dialogoption.dismiss();

                    }
                });
                noPaymentgatewaySelect.show();

            }
        });

    }


    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
           return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Compresses the bitmap to PNG, which is lossless, so the quality value 100 has no effect. It
     * then Base64-encodes the bytes. With Base64.DEFAULT the output contains line breaks and is
     * about four thirds the size of the compressed bytes.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    // Sends the invoice SMS and shows toasts for the sent and delivered status
    private void sendSMS(String phoneNumber, String message) {
        // The given message is sent to phoneNumber.
        String msg = message;
        // The sent and delivered actions come from string resources, and the receivers below
        // filter on the same strings, so the two must stay identical.
        String SENT1 = getResources().getString(R.string.smssent1);
        String DELIVERED1 = getResources().getString(R.string.smsdelivered1);
        // With request code 0 and no flags, repeated calls for the same action get back the same
        // PendingIntent rather than a new one.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT1), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED1), 0);

        // Every call to sendSMS registers two new receivers, one for each action.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // The platform sets the result code when the send attempt finishes. Any code not
                // listed here produces no toast.
                switch (getResultCode()) {

                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), R.string.smssent,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getBaseContext(),  R.string.genericfailure,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getBaseContext(), R.string.noservice,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getBaseContext(), R.string.nullpdu,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getBaseContext(), R.string.radiooff,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT1));


        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), R.string.smsdelivered,
                                Toast.LENGTH_SHORT).show();
                        break;
                    // A delivery report arrives only if the network supplies one. RESULT_CANCELED
                    // is reported as not delivered.
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getBaseContext(), R.string.smsnotdelivered,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED1));

        SmsManager sms = SmsManager.getDefault();
        // A null service centre address means the default one is used. sentPI and then deliveredPI
        // fire the broadcasts handled above.
        sms.sendTextMessage(phoneNumber, null, msg, sentPI, deliveredPI);

    }

    // displays totalamount in grand_total ( Service + Good + discount + shipping )
    public void calgrandtotal() {
        // Taxes default to "0" so that an empty or inclusive tax adds nothing to the sum later on.
        String dis = "0", shippingtext, tax1 = "0", tax2 = "0", tax3 = "0";

        /* claculate the tax and find out the total amount on that perticular id  i.e edsalestax ,edsalestax2  and edsalestax3*/
        System.out.println("calgrandtotal Subtotal :" + Subtotal);
        // When Subtotal is 0 nothing is computed, and both grandtotal and the Grandtotal view keep
        // their previous values.
        if (Subtotal != 0) {
            // Commas become dots so that input like "2,5" parses as 2.5. Any other non-numeric
            // text makes Float.valueOf throw NumberFormatException.
            if (eddiscounttotal.getText().toString().trim().isEmpty())
                dis = "0";
            else
                dis = eddiscounttotal.getText().toString().trim().replace(",",".");

            if (edshiptotal.getText().toString().trim().isEmpty())
                shippingtext = "0";
            else
                shippingtext = edshiptotal.getText().toString().trim().replace(",",".");

            Float grandtotalamt, hh;
            // This is the no-tax path, used when all three tax fields are blank.
            if (edsalestax.getText().toString().trim().isEmpty() && edsalestax2.getText().toString().trim().isEmpty() && edsalestax3.getText().toString().trim().isEmpty()) {
                grandtotalamt = 0.0f;
                grandtotalamt = grandtotalamt + (Subtotal);
                if(discountbool)
                {
                    // Percentage discount, rounded to cents: Math.round(12.345 * 100) is 1235, and
                    // dividing by 100 gives 12.35. For example, Subtotal 200 with dis "10" and
                    // shipping 5 gives hh = 20.0 and a total of 185.0.
                    hh = Subtotal * (Float.valueOf(dis) / 100.0f);
                    hh = (float) Math.round(hh * 100) / 100;
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-hh;
                    grnddisval = Float.toString(hh);
                }else {

                    // Fixed discount, for example Subtotal 200 + shipping 5 - dis 15 = 190.0. In
                    // this case grnddisval keeps the discount text as typed, with its comma
                    // already replaced.
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-Float.valueOf(dis);
                    hh = Float.valueOf(dis);
                    hh = (float) Math.round((grandtotalamt-hh) * 100) / 100;
                    grnddisval = dis;
                }

                grandtotal = Float.toString(grandtotalamt);

                // The view shows the formatted amount, while grandtotal on the line before holds
                // the raw Float text, such as "190.0".
                Grandtotal.setText(FormatList.numberformat(String.valueOf(grandtotalamt),invformat,thoushand,place));

                System.out.println("calgrandtotal 2 :" + grandtotalamt);
            } else {
               // If chkprogst is true, all three taxes stay "0" even when tax fields are filled,
               // so the result equals the no-tax path.
               if (!chkprogst) {
                    // The inclusive flags must be non-null here, because equals is called on them.
                    if ((inclusive.equals("false"))) {
                        if (!edsalestax.getText().toString().trim().isEmpty()) {
                            tax1 = edsalestax.getText().toString().trim().replace(",",".");
                            // Each tax is a percentage of Subtotal before any discount. For
                            // example, Subtotal 200 with tax1 "5" gives 10.0.
                            hh = (Subtotal * Float.valueOf(tax1) / 100);
                            tax1 = String.valueOf(hh);
                        }
                    }

                    if ((inclusive2.equals("false"))) {
                        if (!edsalestax2.getText().toString().trim().isEmpty()) {
                            tax2 = edsalestax2.getText().toString().trim().replace(",",".");
                            hh = (Subtotal * Float.valueOf(tax2) / 100);
                            tax2 = String.valueOf(hh);
                        }
                    }
                    if (inclusive3.equals("false")) {
                        if (!edsalestax3.getText().toString().trim().isEmpty()) {
                            tax3 = edsalestax3.getText().toString().trim().replace(",",".");
                            hh = (Subtotal * Float.valueOf(tax3) / 100);
                            tax3 = String.valueOf(hh);
                        }
                    }
                }
                grandtotalamt = 0.0f;
                // Continuing the example, tax1 10.0 plus tax2 5.0 (from "2.5") plus tax3 0 plus
                // Subtotal 200 gives 215.0, before shipping and discount are applied.
                grandtotalamt = Float.valueOf(tax1) + Float.valueOf(tax2) + Float.valueOf(tax3) + (Subtotal);
                if(discountbool)
                {


                    // This uses the same cent-rounded percentage discount as the no-tax path,
                    // taken on Subtotal rather than on the taxed amount. So 10% still removes 20.0
                    // from 215.0.
                    hh = Subtotal * (Float.valueOf(dis) / 100.0f);
                    hh = (float) Math.round(hh * 100) / 100;
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-hh;
                    grnddisval=Float.toString(hh);
                }
                else {

                    // Fixed discount after tax: 215.0 + shipping 5 - 15 = 205.0.
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-Float.valueOf(dis);
                    hh = Float.valueOf(dis);
                    hh = (float) Math.round((grandtotalamt-hh) * 100) / 100;
                    grnddisval = dis;
                }
                // The view and grandtotal are written in the opposite order from the no-tax path.
                // Since neither write reads the other, the order does not matter.
                Grandtotal.setText(FormatList.numberformat(String.valueOf(grandtotalamt),invformat,thoushand,place));
                grandtotal = Float.toString(grandtotalamt);
                System.out.println("calgrandtotal 3 :" + grandtotalamt);
            }
        }

    }


	/*
	 * Activity for editing an invoice: a save click refreshes the selected customer from the local
	 * database, may require a GPS fix, checks the tax and discount entries, and then opens a dialog of
	 * save choices. Each choice sets paramaction and statusSaveAction and runs saveimg_calc. That
	 * method reads the form into fields, loads commission and currency rows, runs Quotesavetask and
	 * waits for it, then calls a fixed chain of data and XML builders. onClick and saveimg_calc pass
	 * state only through instance fields, so they must be filled before the task reads them. Small
	 * helpers write MM/dd/yyyy dates into strdate and enddate.
	 */

    /**
     * Each tax value starts at 0.0 and is overwritten only when its field is non-empty, so an
     * empty field keeps the last value parsed.
     */
    double taxValue = 0.0, taxValue2 = 0.0,taxValue3 = 0.0;
    /**
     * Only the value "%" makes the discount field count toward the 100 limit on save; any other
     * value sets discountvalid to 0.
     */
    /**
     * Only "1" turns on the GPS path in onClick; null or any other value goes straight to SaveNow.
     */
    /**
     * Must be non-null before a save click, because the GPS path reads its length; a length of 0
     * sets productval to "xy".
     */
    /**
     * Both coordinates default to 0.0, and the save path treats a fix as usable only when both are
     * greater than zero.
     */
    /**
     * When this list contains "true", saveimg_calc reformats the subtotal and grand total to two
     * decimals before sending them.
     */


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
            stsubtotal = String.format(Locale.US, "%.2f", formatsubtot);
            Float formattot = Float.parseFloat(grandtotal);
            grandtotal = String.format(Locale.US, "%.2f", formattot);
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

                                    // Without a fix (both coordinates still 0) the provider is
                                    // reconnected and the user is asked to press save again.
                                    if (currentLatitude != 0 || currentLongitude != 0) {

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
    /**
     * Only the save-and-new button sets this to true; the other buttons reset it to false.
     */

	/*
	 * Saves invoice line items into the local database under the current quote ID. productData handles
	 * catalogue products: for each one it picks the stored price, splits GST into CGST and SGST for a
	 * customer in the admin's state or IGST otherwise, lowers stock and logs the change when inventory
	 * is tracked, and inserts a quote-product row. serviceAndTimeData links expense records to the
	 * quote and inserts Service and Time rows into the expense table. Both read the same parallel
	 * arrays (ProductCode, ProductName, Productprice, Quantity and the rest), which must be filled
	 * with equal lengths before either runs. Each ends by passing the quote ID to its own mail method.
	 */
	/**
	 * The activity keeps the invoice state in fields that both save methods read. productData also
	 * overwrites some of these fields (stock, costPrice, inventory, getmeasurement, Productprice
	 * entries), so values from one item can carry over to the next.
	 */


    /**
     * Every read and write in both save methods goes through this handler, so it must be set
     * before either is called.
     */


    /**
     * Holds the payment date text that becomes CreateDate for the Service and Time rows.
     */

    /**
     * dateformat picks how the pay date is read, and defDate is the fixed timestamp written as the
     * created and modified date and as the inventory log date.
     */

    /**
     * Shared per-save state; adminState is compared with the customer's BillingState to choose
     * between intra-state and inter-state GST, and mulexp chooses between linking one expense
     * (expid) or the whole ExpennseArray.
     */
    /**
     * IDs of expense records to attach to the quote when mulexp is "1".
     */


    /**
     * When false, every product is saved with all GST columns set to "0" and isGST "false",
     * whatever its own IsGST flag says.
     */


    /**
     * Rebuilt on each serviceAndTimeData call, so entries from an earlier call never remain.
     */

    /**
     * Parallel arrays indexed by line position; index i in each refers to the same invoice line,
     * so all must have at least ProductCode.length entries.
     */


    /**
     * Walks every line, and for each product line works out tax columns from the product and
     * customer rows before writing stock changes and the quote-product row. One try block wraps
     * the whole loop, so an exception on any line stops the later lines and the productDataMail
     * call, and only a stack trace is printed.
     */
    public void productData() {
        try {
            float producttax1 = 0;
            String Qotid = "";
            for (int i = 0; i < ProductCode.length; i++) {
                if (ProductCode[i] != null && ProductCode[i] != "Service" && ProductCode[i] != "Time" && ProductCode[i] != "Expense") {


                    //Get QotId value
                    Cursor saleQuoteValue = dataBaseHandler.getSalesQuotesValue();
                    // The quote ID is read again for every product line; it stays "" if the
                    // sales-quote query returns no rows, and that empty ID is then written into
                    // the inventory log and the product rows.
                    if (saleQuoteValue.getCount() != 0) {
                        Qotid = saleQuoteValue.getString(saleQuoteValue.getColumnIndex("QuoteID"));
                    }


                      /*
                    Get Product value
                     */

                    Cursor productValue = dataBaseHandler.getProductValue(Productid[i]);
                    // These defaults are written as-is only when no product row is found, which
                    // stores empty GST columns and an empty realprice.
                    String isGST = "", CGSTRate = "", CGSTAmount = "", SGSTRate = "", SGSTAmount = "", IGSTRate = "", IGSTAmount = "", Intragt = "", InterGst = "";
                    String istaxinclusive = "", realprice = "0", IsTaxInclusive = "";
                    if (productValue.getCount() != 0) {

                        // These fields are shared, so if a later line has no product row, its
                        // inventory decision and its costPrice still come from the last product
                        // that was found.
                        costPrice = productValue.getString(productValue.getColumnIndex("CostPrice"));
                        inventory = productValue.getString(productValue.getColumnIndex("Inventory"));
                        stock = productValue.getString(productValue.getColumnIndex("Stock"));
                        String stocknew = productValue.getString(productValue.getColumnIndex("Stock"));
                        String prodprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                        IsTaxInclusive = productValue.getString(productValue.getColumnIndex("IsTaxInclusive"));
                        getmeasurement = productValue.getString(productValue.getColumnIndex("MeasureMent"));
                        // An empty Stock column is treated as zero so that the Integer.parseInt in
                        // the inventory step gets a number.
                        if (stocknew.isEmpty()) {
                            stock = "0";
                        } else {
                            stock = stocknew;
                        }


                        /*
                        Select to case of intra and inter
                         */

                        if (chkprogst) {
                            isGST = productValue.getString(productValue.getColumnIndex("IsGST"));
                            // For a GST product, the single per-line tax percentage is set to "0"
                            // and its name cleared, because the tax is carried in the CGST, SGST
                            // and IGST columns instead.
                            if (isGST.equals("true")) {
                                ProductTax[i] = "0";
                                ProductTaxName[i] = "";

                                // Without a customer row none of the branches below run, so the
                                // GST columns stay empty and the price is left unchanged.
                                Cursor customerValue = dataBaseHandler.getCustomerValue(cusid);
                                if (customerValue.getCount() != 0) {
                                    String State = customerValue.getString(customerValue.getColumnIndex("BillingState"));
                                    // The same state for admin and customer selects intra-state
                                    // tax, which is split equally into CGST and SGST; any other
                                    // state gives IGST.
                                    if (adminState.equals(State)) {

                                        //Intra
                                        Intragt = productValue.getString(productValue.getColumnIndex("IntraGST"));
                                        // Tax-inclusive: the price the line already carries is
                                        // saved as realprice and used as the tax base, while the
                                        // line price is replaced by the catalogue ProductPrice.
                                        // Exclusive: realprice is "0" and the line price is the
                                        // base.
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive

                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = Productprice[i];
                                            Productprice[i] = dbprice;
                                            producttax1 = Float.parseFloat(realprice);
                                            istaxinclusive = "true";

                                        } else {

                                            //Tax gst exclusive
                                            istaxinclusive = "false";
                                            float amt = 0;
                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = "0";
                                            amt = Float.parseFloat(Productprice[i]);
                                            producttax1 = amt;

                                        }
                                        float gsttax = 0;
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive
                                            gsttax = producttax1 * (Float.parseFloat(Intragt) / 2);
                                        } else {
                                            //Tax gst exclusive

                                            gsttax = producttax1 * (Float.parseFloat(Intragt) / 2);
                                        }
                                        // Example: IntraGST "18", base price 100, Quantity "2":
                                        // gsttax = 100 × 9 = 900, taxamount = 900 × 2 / 100 = 18,
                                        // so CGST and SGST each get "18.00" at rate "9.0".
                                        float taxamount = gsttax * Float.parseFloat(Quantity[i]) / 100;
                                        String finaltotal = String.format(Locale.US, "%.2f", taxamount);

                                        // Both halves use the same rate and the same rounded
                                        // amount, so CGST and SGST are always equal on a line.
                                        CGSTRate = String.valueOf((Float.parseFloat(Intragt) / 2));
                                        CGSTAmount = String.valueOf(finaltotal);
                                        SGSTRate = String.valueOf((Float.parseFloat(Intragt) / 2));
                                        SGSTAmount = String.valueOf(finaltotal);
                                        IGSTRate = String.valueOf("0");
                                        IGSTAmount = String.valueOf("0");


                                    } else {
                                        //Inter

                                        InterGst = productValue.getString(productValue.getColumnIndex("InterGST"));
                                        // This follows the same price and realprice handling as
                                        // the intra-state branch, but uses the product's InterGST
                                        // rate undivided.
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive

                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = Productprice[i];
                                            Productprice[i] = dbprice;
                                            producttax1 = Float.parseFloat(realprice);
                                            istaxinclusive = "true";
                                        } else {

                                            //Tax gst exclusive
                                            istaxinclusive = "false";
                                            float amt = 0;
                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = "0";
                                            amt = Float.parseFloat(Productprice[i]);
                                            producttax1 = amt;

                                        }
                                        float gsttax = 0;
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive
                                            gsttax = producttax1 * Float.parseFloat(InterGst);
                                        } else {
                                            //Tax gst exclusive

                                            gsttax = producttax1 * Float.parseFloat(InterGst);
                                        }
                                        // Example: InterGST "18", base 100, Quantity "2": gsttax =
                                        // 1800, taxamount = 1800 × 2 / 100 = 36, so IGSTRate is
                                        // "18.0" and IGSTAmount is "36.00".
                                        float taxamount = gsttax * Float.parseFloat(Quantity[i]) / 100;
                                        String finaltotal = String.format(Locale.US, "%.2f", taxamount);

                                        CGSTRate = String.valueOf("0");
                                        CGSTAmount = String.valueOf("0");
                                        SGSTRate = String.valueOf("0");
                                        SGSTAmount = String.valueOf("0");
                                        IGSTRate = String.valueOf(Float.parseFloat(InterGst));
                                        IGSTAmount = String.valueOf(finaltotal);
                                    }

                                } else {
                                    //Non GST

                                    CGSTRate = String.valueOf("0");
                                    // The product is not GST-taxed, so every GST column is stored
                                    // as "0".
                                    CGSTAmount = String.valueOf("0");
                                    SGSTRate = String.valueOf("0");
                                    SGSTAmount = String.valueOf("0");
                                    IGSTRate = String.valueOf("0");
                                    IGSTAmount = String.valueOf("0");


                                    // The price swap still depends on tax inclusion: inclusive
                                    // keeps the line's price as realprice and saves the catalogue
                                    // price instead.
                                    isGST = "false";
                                    if (IsTaxInclusive.equals("true")) {
                                        //Tax gst inclusive
                                        istaxinclusive = "true";
                                        realprice = Productprice[i];
                                        Productprice[i] = prodprice;

                                    } else {
                                        //Tax gst exclusive
                                        istaxinclusive = "false";
                                        realprice = "0";
                                    }
                                }


                            } else {

                                // GST is enabled but the product's IsGST is not "true"; this
                                // branch saves it the same way as a non-GST product.
                                CGSTRate = String.valueOf("0");
                                CGSTAmount = String.valueOf("0");
                                SGSTRate = String.valueOf("0");
                                SGSTAmount = String.valueOf("0");
                                IGSTRate = String.valueOf("0");
                                IGSTAmount = String.valueOf("0");
                                //Non GST

                                if (IsTaxInclusive.equals("true")) {
                                    //Tax gst inclusive
                                    istaxinclusive = "true";
                                    realprice = Productprice[i];
                                    Productprice[i] = prodprice;
                                    isGST = "false";
                                } else {
                                    //Tax gst exclusive
                                    istaxinclusive = "false";
                                    isGST = "false";
                                    realprice = "0";
                                }


                            }
                        } else {

                            // With GST disabled, the only choice left is the inclusive price swap.
                            // Exclusive lines keep their own price and realprice "0".
                            CGSTRate = String.valueOf("0");
                            CGSTAmount = String.valueOf("0");
                            SGSTRate = String.valueOf("0");
                            SGSTAmount = String.valueOf("0");
                            IGSTRate = String.valueOf("0");
                            IGSTAmount = String.valueOf("0");
                            //Non GST

                            if (IsTaxInclusive.equals("true")) {
                                //Tax gst inclusive
                                istaxinclusive = "true";
                                realprice = Productprice[i];
                                Productprice[i] = prodprice;
                                Productprice[i].toString();
                                isGST = "false";
                            } else {
                                //Tax gst exclusive
                                istaxinclusive = "false";
                                isGST = "false";
                                realprice = "0";
                            }

                        }

                    } else {
                        // No product row: every GST column, realprice and istaxinclusive are
                        // stored empty, and stock and costPrice still hold the previous line's
                        // values.
                        isGST = "";
                        CGSTRate = "";
                        CGSTAmount = "";
                        SGSTRate = "";
                        SGSTAmount = "";
                        IGSTRate = "";
                        IGSTAmount = "";

                        realprice = "";
                        istaxinclusive = "";
                    }


                /*
                Inventory Update

                 */
                    if (inventory.equals("true")) {
                        // Quantity may be fractional, so it is rounded to a whole number before it
                        // is subtracted from the integer stock.
                        float result = Float.parseFloat(Quantity[i]);
                        int newquntity = Math.round(result);
                        // Example: Stock "10", Quantity "2.6": round(2.6) = 3, so newstock is "7".
                        // Stock can go below zero because nothing limits the subtraction.
                        newstock = String.valueOf(Integer.parseInt(stock) - newquntity);
                        System.out.println("newstock :" + newstock);
                        Boolean result1 = dataBaseHandler.UpdateProdList1(Productid[i], newstock);
                        System.out.println("result1 :" + result1);


                        // Records the subtraction in the inventory log, with the unrounded
                        // quantity, the resulting stock and the quote ID.
                        dataBaseHandler.insertIntoProductInvent(store, user, Productid[i], "SUBTRACT", Quantity[i], newstock, defDate, Qotid, "", "N", "");

                    }

                /*
                float to string conversion
                 */
                    if (istaxinclusive.equals("true")) {
                        // For tax-inclusive lines only, the total is reformatted to two decimals,
                        // e.g. "118.5" becomes "118.50". Other totals are saved as they came in.
                        float ftotal = 0;
                        ftotal = Float.parseFloat(Producttotal[i]);
                        Producttotal[i] = String.format(Locale.US, "%.2f", ftotal);
                    }

                    System.out.println("QotId product:" + Qotid);
                    // Fixed "false", "N" and "O" flags and a "0" are stored with every product
                    // row, beside the line data and the GST columns worked out above.
                    Long result = dataBaseHandler.insertIntoQuoteProductsTable(Qotid, Productid[i], Productprice[i], Quantity[i], ProductName[i], ProductCode[i], Producttotal[i], "false", "N", "O", "", ProductTax[i]
                            , costPrice, "0", getmeasurement, ProductTaxName[i], CGSTRate, CGSTAmount, SGSTRate, SGSTAmount, IGSTRate, IGSTAmount, isGST, istaxinclusive, realprice, ProductCessRate[i], ProductCessAmount[i]);
                    System.out.println("result :" + result);
                }


            }


            // This runs once, after every line has been saved, using the quote ID read on the last
            // product line, or "" if no line was processed.
            productDataMail(Qotid);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * First attaches expense records to the quote, then saves Service and Time lines from the
     * shared arrays into the expense table, then calls serviceAndTimeDataMail. Unlike productData,
     * only the per-row insert is inside a try block.
     */
    public void serviceAndTimeData() {
        String Qotid = "";


        //Get QotId value
        Cursor saleQuoteValue = dataBaseHandler.getSalesQuotesValue();
        // The quote ID is read once here and used for expense linking, every inserted row and the
        // mail call.
        if (saleQuoteValue.getCount() != 0) {
            Qotid = saleQuoteValue.getString(saleQuoteValue.getColumnIndex("QuoteID"));
        }

        /*
        Expense Value
         */
        System.out.println("expense QotId :" + Qotid);
        // Expense linking runs only when the expenses flag equals "Expense"; mulexp values other
        // than "1" or "0" link nothing.
        if (expenses.equals("Expense")) {


            if (mulexp.equals("1")) {
                try {

                    // The loop is inside the try block, so a failure on one ID stops the remaining
                    // IDs from being linked.
                    for (int j = 0; j < ExpennseArray.size(); j++) {

                        String temp = "";
                        temp = ExpennseArray.get(j).toString();
                        dataBaseHandler.UpdateExpensemaster(temp, Qotid);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mulexp.equals("0")) {
                // The single-expense case links expid, which is "" unless it was set elsewhere.
                Long result2 = dataBaseHandler.UpdateExpensemaster(expid, Qotid);
                System.out.println("expense result2 :" + result2);

            }


        }


        servicename = new ArrayList<String>();
        serviceamount = new ArrayList<String>();
        serviceqty = new ArrayList<String>();
        servicetax = new ArrayList<String>();
        servicetotalamount = new ArrayList<String>();
        servicetype = new ArrayList<String>();

        // Service, Time and Expense lines are copied in order into the parallel lists, tagged S, T
        // or E; product lines are left out.
        for (int i = 0; i < ProductCode.length; i++) {
            //Time And Service

            if (ProductCode[i].equals("Service")) {

                servicename.add(ProductName[i]);
                serviceamount.add(Productprice[i]);
                serviceqty.add(Quantity[i]);
                servicetax.add(ProductTax[i]);
                servicetotalamount.add(Producttotal[i]);
                servicetype.add("S");
            } else if (ProductCode[i].equals("Time")) {
                servicename.add(ProductName[i]);
                serviceamount.add(Productprice[i]);
                serviceqty.add(Quantity[i]);
                servicetax.add(ProductTax[i]);
                servicetotalamount.add(Producttotal[i]);
                servicetype.add("T");

            } else if (ProductCode[i].equals("Expense")) {
                servicename.add(ProductName[i]);
                serviceamount.add(Productprice[i]);
                serviceqty.add(Quantity[i]);
                servicetax.add(ProductTax[i]);
                servicetotalamount.add(Producttotal[i]);
                servicetype.add("E");

            }


        }


        System.out.println("serviceAndTimeData :");


        // The lists become arrays of equal length, so index i still refers to the same line in
        // each one.
        String[] stringservicename = new String[servicename.size()];
        servicename.toArray(stringservicename);


        String[] stringservicetax = new String[servicetax.size()];
        servicetax.toArray(stringservicetax);

        String[] stringserviceamount = new String[serviceamount.size()];
        serviceamount.toArray(stringserviceamount);

        String[] stringserviceqty = new String[serviceqty.size()];
        serviceqty.toArray(stringserviceqty);

        String[] stringservicetotalamount = new String[servicetotalamount.size()];
        servicetotalamount.toArray(stringservicetotalamount);


        String[] stringservicetype = new String[servicetype.size()];
        servicetype.toArray(stringservicetype);

        System.out.println("serviceAndTimeData QotId :" + Qotid);
        for (int i = 0; i < stringservicename.length; i++) {


            // The null check applies to the name only; a null amount or quantity still reaches the
            // insert.
            if (stringservicename[i] != null) {


                // When the display format is day-first, the field text is passed to
                // FormatList.dateformat1 with a month-first input pattern; in any other format the
                // trimmed text is used as it is. This is redone for every row, though the result
                // depends only on the field.
                if (dateformat.equals("dd/MM/yyyy")) {
                    String inputPattern = "MM/dd/yyyy";
                    String datepayment = edpaydate.getText().toString();
                    datepayment = datepayment.trim();

                    CreateDate = FormatList.dateformat1(inputPattern, datepayment);
                } else {
                    CreateDate = edpaydate.getText().toString().trim();
                }
                System.out.println("defDate :" + defDate);
                System.out.println("CreateDate :" + CreateDate);
                String category = "1";
                try {
                    String refNO = "0";


                    //insert value in Expense Master Table
                    Long result;

                    // The customer ID is taken from the app each time, replacing whatever cusid
                    // held before.
                    cusid = app.getCustomerID();
                    String amt = stringserviceamount[i];
                    String expname = stringservicename[i];
                    String Qty = stringserviceqty[i];
                    String Type = stringservicetype[i];
                    String TaxPerc = stringservicetax[i];
                    String expensetotal = stringservicetotalamount[i];

                    System.out.println("Type :" + Type);


                    /*
                   Get Service And Expense Desc value
                     */
                    Cursor serviceDescValue = dataBaseHandler.getServiceDesc(stringserviceamount[i], stringservicename[i]);
                    notes = "";
                    if (serviceDescValue.getCount() != 0) {
                        notes = serviceDescValue.getString(serviceDescValue.getColumnIndex("Description"));

                    }


                    // Expense-tagged lines are not inserted here; they were linked to the quote
                    // through UpdateExpensemaster above.
                    if (!Type.equals("E")) {


                        result = dataBaseHandler.insertIntoExpenseTable(store, amt, CreateDate, cusid, expname, notes, refNO, user, defDate, user, defDate, category, Qotid, Qty, Type, "false", "N", "O", "", TaxPerc, expensetotal
                                , "", "", "", "", "", "");
                        System.out.println("result :" + result);


                    }


                } catch (Exception ex) {

                    // A failure on one row is printed and the loop goes on to the next row.
                    ex.printStackTrace();
                }
            }

        }

        // The mail step runs even when no rows were inserted, with the quote ID read at the start.
        serviceAndTimeDataMail(Qotid);

    }


	/*
	 * Turns one quote's locally stored rows into text payloads. productDataMail writes one
	 * '$'-separated key:value record per quote line into Products. customjsonMail,
	 * serviceAndTimeDataMail and taxData each build a JSON object string and leave it in finalcustom,
	 * finalservice and taxservice. All four read through the shared dataBaseHandler and walk each
	 * Cursor row by row with moveToNext. productDataMail needs Products allocated with at least one
	 * slot per quote line, and serviceAndTimeDataMail copies the store field into every entry, so both
	 * fields must be set before those calls.
	 */
	/**
	 * Declares Google API client connection callbacks, click, list-item-click and
	 * LocationProvider.LocationCallback, but the members below use none of them and work only on rows
	 * read from the local database.
	 */
    /**
     * Every Cursor in these methods comes from this handler, and no method here assigns it, so it
     * must be set before any payload method runs or the first query throws NullPointerException.
     */

    /**
     * Product-master values copied from getProductValue for the current quote line. They are
     * fields rather than locals, so when a product lookup returns no row they still hold the
     * previous line's values, and those values go into that line's record.
     */
    /**
     * These start as empty strings, unlike the null-initialized fields around them, which string
     * concatenation would write as the text null.
     */
    /**
     * Holds the product's CESSRate, replaced by "0" when the column is null or empty.
     */
    /**
     * No method here assigns it; only serviceAndTimeDataMail reads it, as the StoreID of every
     * service entry.
     */
    /**
     * Result of taxData: a JSON object string shaped like {"Taxes":[...]}, replaced on every call.
     */
    /**
     * Result of customjsonMail; reset to an empty string whenever that method finds a quote ID,
     * and left unchanged when it finds none.
     */
    /**
     * Result of serviceAndTimeDataMail: a JSON object string shaped like {"Services":[...]}.
     */

    /**
     * productDataMail writes the record for the i-th quote line into index i, so the array must
     * have at least as many slots as the quote has lines. Slots past the row count keep whatever
     * they held before.
     */

    /**
     * For each quote line it normalizes the line's tax columns, looks up the product master and
     * the product image, and concatenates everything as key:value pairs joined by '$' with a
     * trailing '|'. An empty quote ID, or a quote with no lines, leaves Products untouched.
     */
    public void productDataMail(String currentQuoteId) {
        if (!currentQuoteId.equals("")) {


            // Returns the quote's lines; each row becomes one Products slot.
            Cursor c = dataBaseHandler.getQuoteProductsValue(currentQuoteId);

            // getCount bounds the loop, and moveToNext at the end of each pass advances the
            // cursor, so every read in a pass comes from the same row.
            if (c.getCount() != 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    String productId = c.getString(c.getColumnIndex("ProductID"));

                    // Null or empty becomes "0"; otherwise the same column is read again, which
                    // gives the same text. For example, a null CGST yields "0" and "9" stays "9".
                    // CGSTAmount, SGST, SGSTAmount, IGST and IGSTAmount below follow the identical
                    // pattern.
                    String cGST = c.getString(c
                            .getColumnIndex("CGST"));
                    if (cGST == null) {
                        cGST = "0";

                    } else {
                        if (cGST.isEmpty()) {
                            cGST = "0";
                        } else {
                            cGST = c
                                    .getString(c
                                            .getColumnIndex("CGST"));

                        }
                    }

                    String cGSTAount = c
                            .getString(c
                                    .getColumnIndex("CGSTAmount"));
                    if (cGSTAount == null) {
                        cGSTAount = "0";

                    } else {
                        if (cGSTAount.isEmpty()) {
                            cGSTAount = "0";
                        } else {
                            cGSTAount = c
                                    .getString(c
                                            .getColumnIndex("CGSTAmount"));

                        }
                    }

                    String sGST = c
                            .getString(c
                                    .getColumnIndex("SGST"));
                    if (sGST == null) {
                        sGST = "0";

                    } else {
                        if (sGST.isEmpty()) {
                            sGST = "0";
                        } else {
                            sGST = c
                                    .getString(c
                                            .getColumnIndex("SGST"));

                        }
                    }

                    String sGSTAount = c
                            .getString(c
                                    .getColumnIndex("SGSTAmount"));
                    if (sGSTAount == null) {
                        sGSTAount = "0";

                    } else {
                        if (sGSTAount.isEmpty()) {
                            sGSTAount = "0";
                        } else {
                            sGSTAount = c
                                    .getString(c
                                            .getColumnIndex("SGSTAmount"));

                        }
                    }

                    String iGST = c
                            .getString(c
                                    .getColumnIndex("IGST"));
                    if (iGST == null) {
                        iGST = "0";

                    } else {
                        if (iGST.isEmpty()) {
                            iGST = "0";
                        } else {
                            iGST = c
                                    .getString(c
                                            .getColumnIndex("IGST"));

                        }
                    }

                    String iGSTAount = c
                            .getString(c
                                    .getColumnIndex("IGSTAmount"));
                    if (iGSTAount == null) {
                        iGSTAount = "0";

                    } else {
                        if (iGSTAount.isEmpty()) {
                            iGSTAount = "0";
                        } else {
                            iGSTAount = c
                                    .getString(c
                                            .getColumnIndex("IGSTAmount"));

                        }
                    }
                    // Only the exact text "true" is kept. Null, empty and any other value,
                    // including "TRUE" or "1", become "false", because equals is case-sensitive.
                    String isgstqp = c
                            .getString(c
                                    .getColumnIndex("IsGSTQP"));
                    if (isgstqp == null) {
                        isgstqp = "false";

                    } else {
                        if (isgstqp.isEmpty()) {
                            isgstqp = "false";
                        } else {
                            isgstqp = c.getString(c
                                    .getColumnIndex("IsGSTQP"));
                            if (isgstqp.equals("true")) {
                                isgstqp = "true";
                            } else {
                                isgstqp = "false";
                            }
                        }
                    }

                    // Same true/false mapping as IsGSTQP: only the exact text "true" stays "true".
                    String isTaxinclusive = c
                            .getString(c
                                    .getColumnIndex("IsTaxInclusive"));
                    if (isTaxinclusive == null) {
                        isTaxinclusive = "false";
                    } else {
                        if (isTaxinclusive.isEmpty()) {
                            isTaxinclusive = "false";
                        } else {
                            isTaxinclusive = c
                                    .getString(c
                                            .getColumnIndex("IsTaxInclusive"));
                            if (isTaxinclusive.equals("true")) {
                                isTaxinclusive = "true";
                            } else {
                                isTaxinclusive = "false";
                            }
                        }
                    }

                    // InclusiveAmount and the two QpCESS columns after it default to "0" when null
                    // or empty, like the GST values.
                    String inclusiveAmount = c
                            .getString(c
                                    .getColumnIndex("InclusiveAmount"));
                    if (inclusiveAmount == null) {
                        inclusiveAmount = "0";

                    } else {
                        if (inclusiveAmount.isEmpty()) {
                            inclusiveAmount = "0";
                        } else {
                            inclusiveAmount = c
                                    .getString(c
                                            .getColumnIndex("InclusiveAmount"));

                        }
                    }

                    String qPCessRate = c
                            .getString(c
                                    .getColumnIndex("QpCESSRate"));
                    if (qPCessRate == null) {
                        qPCessRate = "0";

                    } else {
                        if (qPCessRate.isEmpty()) {
                            qPCessRate = "0";
                        } else {
                            qPCessRate = c
                                    .getString(c
                                            .getColumnIndex("QpCESSRate"));

                        }
                    }

                    String qPCESSAmount = c
                            .getString(c
                                    .getColumnIndex("QpCESSAmount"));
                    if (qPCESSAmount == null) {
                        qPCESSAmount = "0";

                    } else {
                        if (qPCESSAmount.isEmpty()) {
                            qPCESSAmount = "0";
                        } else {
                            qPCESSAmount = c
                                    .getString(c
                                            .getColumnIndex("QpCESSAmount"));

                        }
                    }


                    //product details

                    Cursor product = dataBaseHandler.getProductValue(productId);
                    // When the product has no master row this block is skipped, and every master
                    // field keeps the value set for an earlier line.
                    if (product.getCount() != 0) {
                        pdescription = product
                                .getString(product
                                        .getColumnIndex("Description"));

                        createdDate = product.getString(product.getColumnIndex("CreatedDate"));
                        modifiedDate = product.getString(product.getColumnIndex("ModifiedDate"));
                        Stock = product.getString(product.getColumnIndex("Stock"));
                        Inventory = product.getString(product.getColumnIndex("Inventory"));
                        prodSyncId = product.getString(product.getColumnIndex("ProdSyncId"));
                        actualProductPrice = product.getString(product.getColumnIndex("ProductPrice"));
                        VendorID = product.getString(product.getColumnIndex("VendorID"));
                        MeasureMent = product.getString(product.getColumnIndex("MeasureMent"));
                        quoTaxName = product.getString(product.getColumnIndex("TaxName"));
                        // An empty TaxValue is sent as "0"; a non-empty one is read again
                        // unchanged.
                        String TaxValue = product.getString(product.getColumnIndex("TaxValue"));
                        if (!TaxValue.isEmpty()) {
                            quoTaxValue = product.getString(product.getColumnIndex("TaxValue"));
                        } else {
                            quoTaxValue = "0";
                        }

                        // IntraGST and InterGST each become "0" when null or empty, and are
                        // otherwise copied.
                        String intrgst = product.getString(product.getColumnIndex("IntraGST"));
                        if (intrgst == null) {
                            getproIntra = "0";
                        } else {
                            if (intrgst.isEmpty()) {
                                getproIntra = "0";
                            } else {
                                getproIntra = product.getString(product.getColumnIndex("IntraGST"));
                            }
                        }
                        String intergst = product.getString(product
                                .getColumnIndex("InterGST"));
                        if (intergst == null) {
                            getproInter = "0";
                        } else {
                            if (intergst.isEmpty()) {
                                getproInter = "0";
                            } else {
                                getproInter = product.getString(product.getColumnIndex("InterGST"));
                            }
                        }

                        // This check tests the value already read instead of reading the column
                        // again, but the mapping is the same: only the exact text "true" gives
                        // "true".
                        String isgst = product.getString(product.getColumnIndex("IsGST"));
                        if (isgst == null) {
                            getProIsgst = "false";
                        } else {
                            if (isgst.isEmpty()) {
                                getProIsgst = "false";
                            } else {
                                if (isgst.equals("true")) {
                                    getProIsgst = "true";
                                } else {
                                    getProIsgst = "false";
                                }
                            }
                        }

                        // processrate first takes the raw column, then becomes "0" if that was
                        // null or empty.
                        processrate = product.getString(product.getColumnIndex("CESSRate"));
                        if (processrate == null) {
                            processrate = "0";
                        } else {
                            if (processrate.isEmpty()) {
                                processrate = "0";
                            } else {
                                processrate = product.getString(product.getColumnIndex("CESSRate"));
                            }
                        }

                        // HSNCode is copied as it is, so a null value appears as the text null in
                        // the record.
                        prohsncode = product.getString(product.getColumnIndex("HSNCode"));

                        // VendorID is the only master field mapped from null to an empty string,
                        // so the record ends with "VendorID:|" rather than "VendorID:null|".
                        if (VendorID == null) {
                            VendorID = "";
                        }
                    }


                    // The image lookup uses the quote line's ProductID, not any value taken from
                    // the product master.
                    String prodId = productId;
                    System.out.println("productData prodId :" + prodId);

                    /* ---------code for COllect the product image --------- */
                    Cursor productImg = dataBaseHandler.getProductImgValue(prodId);

                    // Without an image row, prodimage is reset to null and is written as the text
                    // null under ProductImagePath. Unlike the other master fields, it never
                    // carries over from an earlier line.
                    if (productImg.getCount() != 0) {
                        prodimage = productImg
                                .getString(productImg
                                        .getColumnIndex("Images"));
                        Log.e("pairs for Invoiceedit form", "product list" + prodimage);
                    } else {
                        prodimage = null;
                    }


                    /* Collecting all product details to one array */
                    String test = ("QuoteID:" + currentQuoteId

                            + "$ProductCode:"
                            + c.getString(c
                            .getColumnIndex("ProductCode"))

                            + "$ProductName:"
                            + c.getString(c
                            .getColumnIndex("ProductName"))

                            + "$ProductPrice:"
                            + c.getString(c
                            .getColumnIndex("ProductPrice"))

                            + "$CostPrice:"
                            + c.getString(c
                            .getColumnIndex("CostPrice"))

                            + "$Qty:"
                            + c.getString(c.getColumnIndex("Qty"))

                            + "$QuoteProductID:"
                            + c.getString(c
                            .getColumnIndex("QuoteProductID"))

                            + "$ProductID:"
                            + c.getString(c
                            .getColumnIndex("ProductID"))

                            + "$Discount:"
                            + c.getString(c
                            .getColumnIndex("Discount"))

                            + "$IsDeleted:"
                            + c.getString(c
                            .getColumnIndex("IsDeleted"))

                            + "$Markup:"
                            + c.getString(c
                            .getColumnIndex("Markup"))

                            + "$QPSyncId:"
                            + c.getString(c
                            .getColumnIndex("QPSyncId"))


                            + "$Tax:"
                            + c.getString(c
                            .getColumnIndex("Tax"))

                            + "$CGST:"
                            + cGST

                            + "$CGSTAmount:"
                            + cGSTAount

                            + "$SGST:"
                            + sGST

                            + "$SGSTAmount:"
                            + sGSTAount

                            + "$IGST:"
                            + iGST

                            + "$IGSTAmount:"
                            + iGSTAount

                            + "$IsGSTQP:"
                            + isgstqp

                            + "$IsTaxInclusive:"
                            + isTaxinclusive

                            + "$InclusiveAmount:"
                            + inclusiveAmount

                            + "$QpCESSRate:"
                            + qPCessRate

                            + "$QpCESSAmount:"
                            + qPCESSAmount


                            + "$PDescription:"
                            + pdescription

                            + "$CreatedDate:"
                            + createdDate

                            + "$ModifiedDate:"
                            + modifiedDate

                            + "$Stock:"
                            + Stock

                            + "$AllowInventory:"
                            + Inventory

                            + "$IntraGST:"
                            + getproIntra

                            + "$InterGST:"
                            + getproInter

                            + "$IsGST:"
                            + getProIsgst

                            + "$ProdSyncId:"
                            + prodSyncId

                            + "$CESSRate:"
                            + processrate

                            + "$ProductAmount:"
                            + c.getString(c
                            .getColumnIndex("TotatAmnt"))

                            + "$ProductImagePath:"
                            + prodimage

                            + "$ActualProductPrice:"
                            + actualProductPrice

                            + "$MeasureMent:"
                            + MeasureMent

                            + "$TaxName:"
                            + quoTaxName

                            + "$TaxValue:"
                            + quoTaxValue

                            + "$HSNCode:"
                            + prohsncode

                            + "$VendorID:"
                            + VendorID


                            + "|");

                    // Each record is one string of the form
                    // QuoteID:<id>$ProductCode:<code>$...$VendorID:<vendor>|. It mixes the quote
                    // row's own columns, the normalized tax values and the master fields, and
                    // ProductAmount is taken from the TotatAmnt column. Values are inserted as
                    // they are, without escaping, and a reader splits on '$' and then on the first
                    // ':' of each pair.
                    Products[i] = test;

                    Log.e("PQID IS ::: ", "UUU  "
                            + c.getString(c
                            .getColumnIndex("QPSyncId")));

                    Log.e("finalProduct is:",
                            "finalProduct::: " + Products[i]);


                    // Advancing only after every read for the row keeps all column reads of one
                    // pass on the same quote line.
                    c.moveToNext();
                }
            }
        }
    }

        /**
         * Takes the quote ID from the row getSalesQuotesValue's cursor is on and serializes that
         * quote's custom fields into finalcustom as {"SalesQuotesCustomFields":[...]}. Each row
         * becomes one object holding only its non-empty Field1 to Field4 and Field1Value to
         * Field4Value entries. A row where all eight are empty adds nothing to the array.
         */
        public void customjsonMail() {
            String quoted = "";
            Cursor salesQuotes_db = dataBaseHandler
                    .getSalesQuotesValue();
            // Only the current row is read, so exactly one quote's custom fields are gathered.
            if (salesQuotes_db.getCount() != 0) {
                quoted = salesQuotes_db.getString(salesQuotes_db
                        .getColumnIndex("QuoteID"));

            }
            // With no sales quote row the ID stays empty and finalcustom keeps its previous value.
            // With a quote but no custom-field rows it ends as an empty string, not as an empty
            // JSON array.
            if (!quoted.equals("")) {
                finalcustom = "";
                JSONArray js = new JSONArray();
                SimpleDateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy",
                        Locale.US);
                Cursor customField_db = dataBaseHandler
                        .getCustomFValue(quoted);
                if (customField_db.getCount() != 0) {
                    for (int i = 0; i < customField_db.getCount(); i++) {

                        JSONObject jsonObject = new JSONObject();

                        // Each column is read once into a local for the empty test and read again
                        // for the value put into jsonObject; keys whose value is empty are left
                        // out of the object.
                        try {
                            String Field1 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field1")));
                            if (!Field1.equals("")) {
                                jsonObject.put("Field1", (customField_db.getString(customField_db
                                        .getColumnIndex("Field1"))));
                            }
                            String Field2 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field2")));
                            if (!Field2.equals("")) {
                                jsonObject.put("Field2", (customField_db.getString(customField_db
                                        .getColumnIndex("Field2"))));
                            }

                            String Field3 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field3")));
                            if (!Field3.equals("")) {
                                jsonObject.put("Field3", (customField_db.getString(customField_db
                                        .getColumnIndex("Field3"))));
                            }


                            String Field4 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field4")));
                            if (!Field4.equals("")) {
                                jsonObject.put("Field4", (customField_db.getString(customField_db
                                        .getColumnIndex("Field4"))));
                            }
                            String Field1Value = (customField_db.getString(customField_db
                                    .getColumnIndex("Field1Value")));
                            if (!Field1Value.equals("")) {
                                jsonObject.put("Field1Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field1Value"))));
                            }

                            String Field2Value = (customField_db.getString(customField_db
                                    .getColumnIndex("Field2Value")));
                            if (!Field2Value.equals("")) {
                                jsonObject.put("Field2Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field2Value"))));
                            }

                            String Field3Value = customField_db.getString(customField_db
                                    .getColumnIndex("Field3Value"));
                            if (!Field3Value.equals("")) {
                                jsonObject.put("Field3Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field3Value"))));
                            }

                            String Field4Value = (customField_db.getString(customField_db
                                    .getColumnIndex("Field4Value")));
                            if (!Field4Value.equals("")) {
                                jsonObject.put("Field4Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field4Value"))));
                            }


                            // The non-short-circuit & evaluates all eight equals calls, and the
                            // condition holds only when every one of the eight values is empty.
                            if (Field1.equals("") & Field2.equals("") & Field3.equals("") & Field4.equals("") &
                                    Field1Value.equals("") & Field2Value.equals("") & Field3Value.equals("") & Field4Value.equals(""))

                            {
                                // The wrapper is rebuilt after every row, so finalcustom always
                                // shows the array as it stands so far. Example: row A has Field1
                                // "Color" and row B is all empty; both passes leave
                                // {"SalesQuotesCustomFields":[{"Field1":"Color"}]}.
                                JSONObject name = new JSONObject();
                                name.put("SalesQuotesCustomFields", js);
                                finalcustom = name.toString();
                                System.out.println("service and time");

                            } else {

                                JSONObject name = new JSONObject();
                                js.put(jsonObject);
                                name.put("SalesQuotesCustomFields", js);
                                finalcustom = name.toString();
                                System.out.println("service and time");

                            }

                        } catch (JSONException e) {
                            // A JSONException means the current row's object never reaches js.
                            // moveToNext below still runs, so the loop carries on with the next
                            // row.
                            e.printStackTrace();
                        }
                        customField_db.moveToNext();
                    }

                }
            }

        }

        /**
         * Serializes the expense rows of the given quote into finalservice as {"Services":[...]},
         * one object per row. Each object holds the stored columns plus a derived Notes text and
         * TotalAmount. An empty quoted leaves finalservice untouched; a quote with no expense rows
         * gives {"Services":[]}.
         */
        public void serviceAndTimeDataMail(String quoted) {
            if (!quoted.equals("")) {

                JSONArray js = new JSONArray();

                Cursor expenseMaster_db = dataBaseHandler
                        .getExpenseMasterValue(quoted);
                if (expenseMaster_db.getCount() != 0) {
                    // Row count bounds the loop, and moveToNext at the end of each pass keeps
                    // every read of the pass on one expense row.
                    for (int i = 0; i < expenseMaster_db.getCount(); i++) {

                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("ExpenseID", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("ExpenseID"))));
                            // When store is null, org.json's put removes the key rather than
                            // storing a null, so the entry then has no StoreID.
                            jsonObject.put("StoreID", store);
                            jsonObject.put("Amount", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Amount"))));
                            jsonObject.put("Category", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Category"))));

                            String category = (expenseMaster_db.getString(expenseMaster_db
                                    .getColumnIndex("Type")));


                            // Rows of Type "T" get a generated note built from Qty and Amount, so
                            // Qty 3 and Amount 50 give "3 hrs @ 50". Every other type, compared
                            // case-sensitively, copies the stored Notes column.
                            if (category.equals("T")) {
                                jsonObject
                                        .put("Notes",
                                                (expenseMaster_db
                                                        .getString(expenseMaster_db
                                                                .getColumnIndex("Qty")))
                                                        + " hrs @ "
                                                        + (expenseMaster_db
                                                        .getString(expenseMaster_db
                                                                .getColumnIndex("Amount"))));
                            } else {
                                jsonObject.put("Notes",
                                        (expenseMaster_db
                                                .getString(expenseMaster_db
                                                        .getColumnIndex("Notes"))));
                            }

                            jsonObject.put("QuoteID", quoted);
                            jsonObject.put("Type", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Type"))));

                            jsonObject
                                    .put("ExpenseDate",
                                            (expenseMaster_db
                                                    .getString(expenseMaster_db
                                                            .getColumnIndex("ExpenseDate"))));
                            jsonObject.put("CreatedBy", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("CreatedBy"))));
                            jsonObject.put("CreatedDate", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("CreatedDate"))));
                            jsonObject.put("ModifiedDate", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("ModifiedDate"))));
                            jsonObject.put("Qty", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Qty"))));
                            jsonObject.put("IsDeleted", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("IsDeleted"))));
                            jsonObject.put("ExpSyncId", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("ExpSyncId"))));
                            jsonObject.put("Tax", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Tax"))));

                            // subTotal is Amount times Tax divided by 100, left at 0 when Tax is
                            // empty. finalValue adds Amount times Qty, so Amount 50, Tax 10 and
                            // Qty 3 give 5 + 150 = 155.0, stored as the string "155.0".
                            float subTotal = 0;
                            try {
                                if (!(expenseMaster_db.getString(expenseMaster_db
                                        .getColumnIndex("Tax")).equals(""))) {
                                    subTotal = (((Float.valueOf(expenseMaster_db
                                            .getString(expenseMaster_db
                                                    .getColumnIndex("Amount")))
                                            * (Float.valueOf(expenseMaster_db
                                            .getString(expenseMaster_db
                                                    .getColumnIndex("Tax"))))) / 100));
                                }
                                float finalValue = subTotal
                                        + (Float.valueOf(expenseMaster_db
                                        .getString(expenseMaster_db
                                                .getColumnIndex("Amount"))) * (Float
                                        .valueOf(expenseMaster_db
                                                .getString(expenseMaster_db
                                                        .getColumnIndex("Qty")))));
                                jsonObject.put("TotalAmount",
                                        String.valueOf(finalValue));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            jsonObject.put("Status", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Status"))));
                            jsonObject
                                    .put("CustomerID",
                                            (expenseMaster_db
                                                    .getString(expenseMaster_db
                                                            .getColumnIndex("CustomerID"))));
                            // Appending is the last step inside the try, so a JSONException on any
                            // earlier put drops the whole row instead of adding a partial object.
                            js.put(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        expenseMaster_db.moveToNext();
                    }
                }
                // Unlike customjsonMail, the wrapper is built once after the loop and written even
                // when the array is empty. finalservice is replaced on every call that has a
                // non-empty quote ID.
                JSONObject name = new JSONObject();
                try {
                    System.out.println(js);
                    name.put("Services", js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finalservice = name.toString();
                System.out.println("service and time");

            }
        }

    /**
     * Reads the tax settings of the quote whose ID is on the current row of getSalesQuotesValue,
     * fetched through the overload that takes that ID, and stores them in taxservice as
     * {"Taxes":[...]}. Each row yields three tax name and rate pairs with their inclusive flags,
     * plus TaxType. Unlike customjsonMail, it does not stop on an empty quote ID; it queries with
     * the empty string.
     */
    public void taxData() {
        Log.e("taxData","taxData");

        JSONArray js = new JSONArray();
        String quoteID = "";
        Cursor salesQuotesDb = dataBaseHandler.getSalesQuotesValue();
        if (salesQuotesDb.getCount() != 0) {
            quoteID = salesQuotesDb.getString(salesQuotesDb.getColumnIndex("QuoteID"));


        }
        Cursor taxDb = dataBaseHandler.getSalesQuotesValue(quoteID);
        if (taxDb.getCount() != 0) {
            for (int i = 0; i < taxDb.getCount(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject
                            .put("TaxName1",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxName"))));


                    // An empty rate is sent as "0.00"; any other text, such as "5", passes through
                    // without reformatting.
                    String tAx = (taxDb.getString(taxDb
                            .getColumnIndex("SalesTax")));
                    if (tAx.isEmpty()) {
                        tAx = "0.00";
                        jsonObject
                                .put("Tax1", tAx);
                    } else {
                        jsonObject
                                .put("Tax1", tAx);
                    }

                    String checkIncl = taxDb.getString(taxDb
                            .getColumnIndex("Inclusive"));
                    // An inclusive flag becomes "1" only for the exact text "true"; anything else,
                    // such as "false" or "1", becomes "0".
                    if (checkIncl.equals("true")) {
                        jsonObject
                                .put("Inclusive", "1");
                    } else {
                        jsonObject
                                .put("Inclusive", "0");
                    }

                    jsonObject
                            .put("TaxName2",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxName2"))));

                    // The second and third tax slots repeat the first slot's defaults: an empty
                    // rate becomes "0.00" and the flag maps to "1" or "0".
                    String tAx2 = (taxDb.getString(taxDb
                            .getColumnIndex("Tax2")));
                    if (tAx2.isEmpty()) {
                        tAx2 = "0.00";
                        jsonObject
                                .put("Tax2", tAx2);
                    } else {
                        jsonObject
                                .put("Tax2", tAx2);
                    }

                    String checkIncl2 = taxDb.getString(taxDb
                            .getColumnIndex("Inclusive2"));
                    if (checkIncl2.equals("true")) {
                        jsonObject
                                .put("Inclusive2", "1");
                    } else {
                        jsonObject
                                .put("Inclusive2", "0");
                    }

                    jsonObject
                            .put("TaxName3",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxName3"))));

                    String tAx3 = (taxDb.getString(taxDb
                            .getColumnIndex("Tax3")));
                    if (tAx3.isEmpty()) {
                        tAx3 = "0.00";
                        jsonObject
                                .put("Tax3", tAx3);
                    } else {
                        jsonObject
                                .put("Tax3", tAx3);
                    }

                    String checkIncl3 = taxDb.getString(taxDb
                            .getColumnIndex("Inclusive3"));
                    if (checkIncl3.equals("true")) {
                        jsonObject
                                .put("Inclusive3", "1");
                    } else {
                        jsonObject
                                .put("Inclusive3", "0");
                    }

                    // TaxType is copied unchanged; if the column is null, put removes the key, so
                    // the object has no TaxType.
                    jsonObject
                            .put("TaxType",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxType"))));

                    // As in serviceAndTimeDataMail, the row is appended only if every earlier put
                    // succeeded.
                    js.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                taxDb.moveToNext();
            }
        }
        JSONObject name = new JSONObject();
        try {
            System.out.println(js);
            name.put("Taxes", js);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // taxservice is overwritten on every call and always holds a Taxes object, with an empty
        // array when no tax rows are found.
        taxservice = name.toString();

    }


	/*
	 * Edits the line items of an invoice and serializes its payments. Line items live in the parallel
	 * lists below, one index per row, while the capitalized arrays hold the values used to prefill the
	 * edit dialogs. onItemClick chooses a dialog from the row's ProductCode: Service, Time, or any
	 * other code except Expense, which gets no dialog. Saving writes the edited values back at the
	 * same index, and deleting removes that index from the lists; both then call calculate.
	 * paymentData separately builds a JSON string of the current quote's payments and leaves it in
	 * paymentxml for later use.
	 */


	/**
	 * Holds the JSON text built by paymentData, in the form {"Payments":[...]}; it stays null
	 * until paymentData has run.
	 */

	/**
	 * Filled by loadSavedPreferences from the "user" preference, which falls back to the literal
	 * "user" when the key is absent.
	 */

	/**
	 * Parallel arrays indexed by list position, read only to prefill the dialogs in onItemClick;
	 * edits are written to the lists, not to these arrays.
	 */
	/**
	 * Row index shared with the dialog listeners. Each click on a row overwrites it, and the
	 * listeners read it later, when a button is pressed.
	 */


	/**
	 * Parallel per-row lists: every add, set or remove must touch the same index in each one so
	 * that a row's code, name, quantity, price, tax and total stay aligned.
	 */
	/**
	 * Decimal separator for display: stored values use "." and are shown with it replaced by this
	 * string, while typed input is converted back by replacing "," with ".".
	 */

	/**
	 * When true, the product dialog hides its tax field, so that field reads as empty and the save
	 * logic takes the empty-tax branch.
	 */


	public void paymentData() {
		//region INITIALIZE
		Log.e("paymentData","paymentData");
		String PaymentAmount, PaymentMethod, PaymentDate, IsDeleted, Notes,CreatedDate;

		JSONArray jsonArray = new JSONArray();
		String quoteID;
		// The quote id is read from the row the cursor is currently on; with no rows it becomes ""
		// and the payment lookup uses that empty id.
		Cursor cursorQuoteID = dataBaseHandler.getSalesQuotesValue();
		if (cursorQuoteID.getCount() != 0) {
			quoteID = (cursorQuoteID.getString(cursorQuoteID.getColumnIndex("QuoteID")));

		} else {
			quoteID = "";

		}
		//endregion


		//region INITIALIZE
		Cursor c = dataBaseHandler.getSOPaymentsValue2(quoteID);
		//endregion


		// region PaymentBind function
		if (c.getCount() != 0)
		{
			// Builds one JSON object per payment row. A JSONException drops only that row, because
			// moveToNext still runs after the catch.
			for (int i = 0; i < c.getCount(); i++) {

				JSONObject jsonObjectPayment = new JSONObject();

				try {


					PaymentAmount = c.getString(c.getColumnIndex("PaymentAmount"));
					PaymentMethod = c.getString(c.getColumnIndex("PaymentMethod"));
					PaymentDate = c.getString(c.getColumnIndex("PaymentDate"));
					Notes = c.getString(c.getColumnIndex("Notes"));
					CreatedDate = c.getString(c.getColumnIndex("CreatedDate"));


					jsonObjectPayment.put("PaymentAmount", PaymentAmount);
					jsonObjectPayment.put("PaymentMethod", PaymentMethod);
					jsonObjectPayment.put("PaymentDate", PaymentDate);
					jsonObjectPayment.put("Notes", Notes);
					jsonObjectPayment.put("CreatedDate", CreatedDate);
					IsDeleted = c.getString(c.getColumnIndex("IsDeleted"));
					// The stored flag is normalized for the output: exactly "true" becomes "1",
					// and any other value becomes "0".
					if (IsDeleted.equals("true")) {
						jsonObjectPayment.put("IsDeleted", "1");
					} else {
						jsonObjectPayment.put("IsDeleted", "0");
					}
					jsonArray.put(jsonObjectPayment);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				//region MOVE TOT NEXT
				c.moveToNext();
				//endregion

			}

		}
		//endregion


		JSONObject jobj=new JSONObject();


		//region PUT PAYMENT LIST
		try {
			System.out.println(jsonArray);
			jobj.put("Payments", jsonArray);
		} catch (Exception e) {

			e.printStackTrace();
		}
		//endregion


		//region BIND SALESINVOICE JSONOBJECT IN RITNXML
		paymentxml=jobj.toString();
		//endregion

		System.out.println("Payment Data");

	}


	/**
	 * Reads from the app's default SharedPreferences, so it sees the same "user" value stored
	 * elsewhere under that key.
	 */
	private void  loadSavedPreferences(){
		SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
		username = sharedPreferences.getString("user", "user");
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Saved to a field rather than kept local so the dialog listeners created below can reach
		// the clicked row.
		pos =position;


		if (ProductCode[pos].equals("Service"))
		{

			final Dialog dialogoption = new Dialog(context);
			dialogoption.setContentView(R.layout.service_dialog_edit);
			dialogoption.setTitle(R.string.Service);


			final EditText seramount = (EditText) dialogoption.findViewById(R.id.service_amount);
			final EditText sername = (EditText) dialogoption.findViewById(R.id.service_name);
			final EditText taxname = (EditText) dialogoption.findViewById(R.id.service_tax);

			// Prefills price and tax with the invoice's separator; the tax field shows the stored
			// rate, e.g. 18.
			seramount.setText(Productprice[pos].replace(".",invformat));
			sername.setText(ProductName[pos]);
			taxname.setText(ProductTax[pos].replace(".",invformat));


			final Button button = (Button) dialogoption.findViewById(R.id.doneservedit);
			final Button buttondel = (Button) dialogoption.findViewById(R.id.deleteservedit);

			buttondel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Removes the row from every parallel list at the same index before
					// recalculating, so the later rows shift down together.
					productcode.remove(pos);
					productid.remove(pos);
					productname.remove(pos);
					producttotal.remove(pos);
					productqty.remove(pos);
					producttax.remove(pos);
					producttaxname.remove(pos);
					productprice.remove(pos);
					prodgstTax.remove(pos);
					isprodgst.remove(pos);
					productincl.remove(pos);
					prodcessrate.remove(pos);
					prodcessamount.remove(pos);
					dialogoption.dismiss();
					calculate(view.getContext());

				}
			});


			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {


					// An empty tax field counts as 0%. Rates above 100 are rejected with a toast
					// and nothing is changed.
					Double taxPer =0.0d;
					if (!taxname.getText().toString().trim().equalsIgnoreCase("")) {
						taxPer = Double.parseDouble(taxname.getText().toString().replace(",","."));
					}


					if (taxPer <= 100) {


						String productprice = seramount.getText().toString().trim().replace(",",".");


					if(!productprice.equals("")) {

						InvoiceEditForm.this.productprice.set(pos, productprice);
						productname.set(pos, sername.getText().toString().trim());
						// A service has no quantity, so its total is the price plus the rate
						// applied to it. For example, price 100 and tax 18 give 18 of tax and a
						// total of 118. The rate itself, not the amount, is stored in producttax.
						if (taxname.getText().toString().equals("") || taxname.getText().toString().equals("0")) {
							producttotal.set(pos, productprice);
							producttax.set(pos,"0");

						} else {

							producttax.set(pos,taxname.getText().toString().replace(",","."));

							float subaddprodtaxamt =(Float.valueOf(productprice) * (Float.valueOf(taxname.getText().toString().replace(",","."))) / 100);
							float subaddprodtaxcal = Float.valueOf(productprice) + subaddprodtaxamt;
							producttotal.set(pos,String.valueOf(subaddprodtaxcal));

						}

					calculate(view.getContext());
						dialogoption.dismiss();

				} else {

					Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();
				}
					}

					else if(taxPer > 100){
						Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();

					}

				}
			});


			dialogoption.show();


		}else if (ProductCode[pos].equals("Time"))
		{
			final Dialog dialogoption = new Dialog(context);
			dialogoption.setContentView(R.layout.time_dialog_edit);
			dialogoption.setTitle(R.string.Time);

			final EditText timeamount = (EditText) dialogoption.findViewById(R.id.Time_amount);
			final EditText timeqty = (EditText) dialogoption.findViewById(R.id.Time_qty);
			final EditText minqty = (EditText) dialogoption.findViewById(R.id.min_qty);

			final EditText timenotes = (EditText) dialogoption.findViewById(R.id.Time_notes);


			timeamount.setText(Productprice[pos].replace(".",invformat));
			timenotes.setText(ProductName[pos]);

			// Stored quantity is decimal hours: split into whole hours and minutes
			String [] total=Quantity[pos].split("[,.]");
			String hours=total[0];
			// The stored quantity is split on "." or "," and its fraction is turned back into
			// minutes. For example, "1.5" gives hours "1" and .5 × 60 = 30 minutes. The quantity
			// is expected to contain a separator so that total[1] exists.
			Float mint= Float.parseFloat("."+total[1].replace(",","."))*60;
			Integer minute=Math.round(mint);
			Log.e("Minutes are after caclulateis:  ",""+minute);
			minqty.setText(minute.toString());
			Log.e("Quantity positionis;","DD"+Quantity[pos]);
			timeqty.setText(hours.replace(".",invformat));


			final Button button = (Button) dialogoption.findViewById(R.id.donetimeedit);
			final Button buttondel = (Button) dialogoption.findViewById(R.id.deletetimeedit);

			buttondel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Same per-index removal as the service delete; the dialog is dismissed before
					// the last three lists are trimmed, but calculate still runs after all
					// removals.
					productcode.remove(pos);
					productid.remove(pos);
					productname.remove(pos);
					producttotal.remove(pos);
					productqty.remove(pos);
					producttax.remove(pos);
					producttaxname.remove(pos);
					productprice.remove(pos);
					prodgstTax.remove(pos);
					isprodgst.remove(pos);
										dialogoption.dismiss();
					prodcessrate.remove(pos);
					prodcessamount.remove(pos);
					productincl.remove(pos);

					calculate(view.getContext());
				}
			});
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {


					String productprice = timeamount.getText().toString().trim().replace(",",".");
					String timeqnty = timeqty.getText().toString().trim().replace(",",".");
					String min = minqty.getText().toString().trim().replace(",",".");

					// A rate is required, plus at least one of hours or minutes; either of those
					// may be blank and then counts as zero.
					if(!productprice.equals("") && !(timeqnty.isEmpty()&&min.isEmpty())) {
						//region EDIT LISH IT CAN CALCULATE FROM MINUTES TO HOURS BEFORE ADD TO HOURS.

						Float time=minqty.getEditableText().toString().trim().isEmpty()?0.0f:Float.parseFloat(minqty.getEditableText().toString().trim().replace(",","."));
						// Minutes become fractional hours rounded to two decimals and are added to
						// the whole hours. For example, 2 h and 30 min give 0.5 + 2 = 2.5, and 20
						// min gives 0.33. The sum is stored as the quantity.
						Float timehr=(time/60);
						float minutesofhour = (float) (Math.round(timehr * 100.0) / 100.0);
						Log.e("TimeHour quantity is: ",""+minutesofhour);
						Float qty=timeqnty.isEmpty()?0f:Float.valueOf(timeqnty);
						timeqnty =Float.valueOf(minutesofhour+qty).toString();
						Log.e("Update timeqnty","timeqnty :"+timeqnty);
						//endregion

					InvoiceEditForm.this.productprice.set(pos, productprice);
					productname.set(pos, timenotes.getText().toString().trim());
					productqty.set(pos, timeqnty);


					// A time row is never taxed: the total is quantity × rate, e.g. 2.5 × 40 =
					// 100, and the tax is set to "0".
					producttotal.set(pos,String.valueOf(Float.valueOf(timeqnty)*Float.valueOf(productprice)));

						producttax.set(pos,"0");


					calculate(view.getContext());
						dialogoption.dismiss();
					}else {

						Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
					}
				}
			});


			dialogoption.show();
		}
		else if (!ProductCode[pos].equals("Expense") && !ProductCode[pos].equals("Time") && !ProductCode[pos].equals("Service"))
			{


			final Dialog dialogedit = new Dialog(this);
			dialogedit.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

			dialogedit.setContentView(R.layout.product_edit_dialog);
			dialogedit.setTitle("Product");


			final EditText edproductqty = (EditText) dialogedit.findViewById(R.id.product_dialogqty);

			final EditText protaxname = (EditText) dialogedit.findViewById(R.id.service_tax);
			final EditText productPriceToChange = (EditText) dialogedit.findViewById(R.id.pricechange);


			// The quantity is shown as stored, with "." unchanged, unlike the price and tax
			// fields.
			edproductqty.setText(Quantity[pos]);
			productPriceToChange.setText(Productprice[pos].replace(".",invformat));


			if (chkprogst) {
				protaxname.setVisibility(View.GONE);

			} else {
				protaxname.setVisibility(View.VISIBLE);
				protaxname.setText(ProductTax[pos].replace(".",invformat));
			}


			final Button button = (Button) dialogedit.findViewById(R.id.doneproductedit);
			Button buttondel = (Button) dialogedit.findViewById(R.id.delproductedit);

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String isgst = ISProGst[pos];


					Double taxPer = 0.0d;


					// A GST product takes its rate from ProGstTax and ignores the tax field; any
					// other product uses the typed rate, and an empty field means 0.
					if (isgst.equals("true")) {

						taxPer = Double.parseDouble(ProGstTax[pos]);

					}


					else if (!protaxname.getText().toString().trim().equalsIgnoreCase("")) {
						taxPer = Double.parseDouble(protaxname.getText().toString().replace(",","."));

					}


					Double priceprods=0.0;
					if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("")) {
						priceprods = Double.parseDouble(productPriceToChange.getText().toString().replace(",","."));


					}


					// A blank or zero price is rejected with the priceproduct toast, and so is any
					// negative price; only a positive price goes on to the tax limit and quantity
					// checks.
					if (priceprods>0.0)
				{
					if(priceprods!=null && !productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase(""))
					{


					if (taxPer <= 100) {


						// For GST products the rate passed on is the numeric value converted back
						// to text, e.g. "5.0". Otherwise it is the raw typed text with "," changed
						// to ".".
						String taxtopass="0";
						if (isgst.equals("true")) {


							taxtopass = String.valueOf(taxPer);

						} else {
							taxtopass = protaxname.getText().toString().trim().replace(",",".");


						}

						String productqty = edproductqty.getText().toString().trim();
						String prodprice = productPriceToChange.getText().toString().trim().replace(",",".");

					if(edproductqty.getText().toString().trim().isEmpty()){
						Toast.makeText(getApplicationContext(), R.string.PleaseEnterQuantity, Toast.LENGTH_SHORT).show();
					}else {

						// The quantity is stored before the tax branches below, so it is saved
						// whichever branch runs.
						InvoiceEditForm.this.productqty.set(pos, productqty);


						// The tax field is empty or "0" both when the user left it blank and when
						// chkprogst hid it. That is how GST products usually reach this branch.
						if (protaxname.getText().toString().equals("") || protaxname.getText().toString().equals("0")) {

							if (isgst.equals("true")) {
								productprice.set(pos, prodprice);
								// GST total is base plus GST plus cess. For example, price 50,
								// quantity 2, GST 5 and cess 1 give a base of 100, GST of 5, cess
								// of 1 and a total of 106. Here producttax receives the amount, 5,
								// not the rate.
								float subaddprodtaxamt =(Float.valueOf(prodprice) * Float.valueOf(productqty) * (Float.valueOf(taxtopass)) / 100);
								float subaddprodtaxcal = (Float.valueOf(prodprice) * Float.valueOf(productqty)) + subaddprodtaxamt + (Float.valueOf(prodprice) * Float.valueOf(productqty) * (Float.valueOf(ProductCessRate[pos]))/100);
								System.out.println("item 123 :"+subaddprodtaxcal);

								// Both paths store the same total; only products with ProductIncl
								// "true" also have their cess amount updated.
								if(ProductIncl[pos].equals("true")) {
									producttotal.set(pos,String.valueOf(subaddprodtaxcal));
									prodcessamount.set(pos,String.valueOf((Float.valueOf(prodprice) * Float.valueOf(productqty) * Float.valueOf(ProductCessRate[pos])/100)));
								}else {
									producttotal.set(pos,String.valueOf(subaddprodtaxcal));
								}

								if (isgst.equals("true")) {
									producttax.set(pos,String.valueOf(subaddprodtaxamt));
								} else {
									producttax.set(pos,taxtopass);
								}
							}

							else {

								// With no tax, the total is simply price × quantity, e.g. 50 × 2 =
								// 100, and the tax is stored as "0".
								productprice.set(pos, prodprice);

								float subaddprodtaxcal = Float.valueOf(Float.valueOf(prodprice)) * Float.valueOf(productqty);
								System.out.println("item 1234 :"+subaddprodtaxcal);
								producttotal.set(pos,String.valueOf((subaddprodtaxcal)));


									producttax.set(pos,"0");

							}


						} else {

							// With a typed rate, the stored tax is the rate itself while the total
							// includes it. For example, price 50, quantity 2 and 10% give 100 + 10
							// = 110.
							producttax.set(pos,taxtopass);
							productprice.set(pos,prodprice);

							float subaddprodtaxamt =((Float.valueOf(Float.valueOf(prodprice)) * Float.valueOf(productqty) * (Float.valueOf(taxtopass))) / 100);
							float subaddprodtaxcal = (Float.valueOf(prodprice) * Float.valueOf(productqty) + subaddprodtaxamt);
							System.out.println("item 123 :"+subaddprodtaxcal);
							producttotal.set(pos,String.valueOf(subaddprodtaxcal));

							if (isgst.equals("true")) {
								producttaxname.set(pos,("GST("+String.valueOf(protaxname.getText())+")"));
							}

						}


						// Recalculation happens only after every list has its new values, and the
						// dialog closes only on a successful save, so the user can correct input
						// after any toast.
						calculate(view.getContext());

						dialogedit.dismiss();
					}
					} else {

						Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
					}
				}
					else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
					}
				}
		else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

				}
			}});

			buttondel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Deletes the row at pos from every parallel list in the same order as the
					// other dialogs do, then closes the dialog and recalculates.
					productcode.remove(pos);
					productid.remove(pos);
					productname.remove(pos);
					producttotal.remove(pos);
					productqty.remove(pos);
					producttax.remove(pos);
					producttaxname.remove(pos);
					productprice.remove(pos);
					prodgstTax.remove(pos);
					isprodgst.remove(pos);
					productincl.remove(pos);
					prodcessrate.remove(pos);
					prodcessamount.remove(pos);
					dialogedit.dismiss();
					calculate(view.getContext());
				}
			});

			dialogedit.show();

		}
	}


	/*
	 * Edits an invoice's product lines. It adds a product whose stock is low, picks the discount type,
	 * applies the saved language and sends support mail or opens an SMS. productCheck reads stock and
	 * inventory values from DataBaseHandler, and showmessage then offers the low-stock dialog. The
	 * dialog's checkbox listener works out the tax, cess and total, then appends one entry to each
	 * parallel product list and to Discount. The current product travels through the shared MyApp
	 * object. Mail goes through sendMail, which builds a session and message and hands them to
	 * SendMailTask, so the network send runs off the UI thread.
	 */


    /**
     * Filled by productCheck at the same index as ProductCode; entries stay null for skipped codes
     * and for products with no database row.
     */

    /**
     * Reassigned from the layout each time showmessage builds its dialog, so it always refers to
     * the latest dialog's checkbox.
     */

    /**
     * Copied into Discount at the index of each product line added from the low-stock dialog.
     */
    /**
     * True after the user picks the percentage discount and false after the subtract discount.
     */
    /**
     * Overwritten for every product read in productCheck, so it holds the stock of the last one;
     * showmessage shows it in a toast.
     */

    /**
     * When it equals "true", each added line is recorded as tax-inclusive in productincl.
     */

    /**
     * Counts the lines added so far; it is the index of the next Discount slot and is pushed to
     * app through setList.
     */

    /**
     * String flag set to "true" while a low-stock product is being added and reset to "false"
     * afterwards or when the box is unchecked.
     */

    /**
     * Holds "-" for a subtracted discount or "%" for a percentage discount; the default is
     * subtract.
     */

    /**
     * productCheck indexes Productid with the same i it uses for ProductCode, so Productid must be
     * at least as long.
     */
    /**
     * Written at index list for each added line, so it must have more slots than the number of
     * lines the dialog will add.
     */

    /**
     * Parallel lists: each added product appends exactly one entry to every list, so index i
     * across all of them describes one invoice line.
     */

    /**
     * Parsed with Float.valueOf whenever a tax amount is present, so it must hold numeric text by
     * then.
     */

    /**
     * Shared holder for the product being edited; the dialog reads the product from it and writes
     * the price, quantity, tax and total back.
     */

    /**
     * Turns on the per-product GST rules; when false, the typed tax field is always used.
     */
    /**
     * Compared with the customer's billing state to choose between the intra-state and inter-state
     * GST rates.
     */

    /**
     * Runs Transport.send on a background thread because Android forbids network calls on the main
     * thread; failures are only printed, so the caller never learns the result.
     */
    /**
     * Sends the first Message it is given; a MessagingException is only printed, and neither hook
     * does anything beyond the base class.
     */
    private class SendMailTask extends AsyncTask<Message, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected Void doInBackground(Message... messages) {
            try {
                // Only the first message passed to execute is sent.
                Transport.send(messages[0]);
            } catch (MessagingException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Builds a fresh session and message for each call; address or encoding errors are printed and
     * nothing is sent.
     */
    private void sendMail(String email, String subject, String messageBody) {
        Session session = createSessionObject();

        try {
            Message message = createMessage(email, subject, messageBody, session);
            new SendMailTask().execute(message);
        } catch (AddressException e) {
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a plain-text message with a named sender and one TO recipient whose display name is
     * the address itself.
     */
    private Message createMessage(String email, String subject, String messageBody, Session session) throws MessagingException, UnsupportedEncodingException {
        Message message = new MimeMessage(session);
        message.setFrom(new InternetAddress("info@mailer.example", "BahaQuote"));
        message.addRecipient(Message.RecipientType.TO, new InternetAddress(email, email));
        message.setSubject(subject);
        message.setText(messageBody);
        return message;
    }

    /**
     * Configures SMTP with authentication and STARTTLS on mail.smtp.port (25 by default) and
     * returns a new Session on every call.
     */
    private Session createSessionObject() {
        Properties properties = new Properties();
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtpout.secureserver.net"));
        properties.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));

        // Because mail.smtp.auth is true, Transport asks this authenticator for credentials when
        // it connects; the password comes from the mail.smtp.password setting.
        return Session.getInstance(properties, new javax.mail.Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("info@mailer.example", System.getProperty("mail.smtp.password", ""));
            }
        });
    }


    public static boolean isValid(String email)
    {
        if(Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches())
        {
            return true;
        }
        return false;
    }

    /**
     * Does not send anything itself; it opens the device's messaging app with a prefilled number
     * and body. If no app handles the intent, it shows a toast instead.
     */
    protected void sendSMS() {

        Log.i("Send SMS", "");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);

        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", new String("123456"));
        smsIntent.putExtra("sms_body","Thank you ");

        try {
            startActivity(smsIntent);
            Log.i("Finished sending SMS...", "");
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(),
                    "SMS faild, please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a support report from the store, emailid and problem text and mails it to eid. Fields
     * that were never set appear as "null" in the body, because Java string concatenation renders
     * null that way.
     */
    public void mMail(String problem )
    {

        eid ="android@support.example";
        String[] mailsend={eid,"info@mailer.example"};
        eSubject ="BahaQuote";

        eMesage = "Sync Problem "+" from Store-ID: "+store +"\n"+"User email-id. is "+emailid+"\n"+"Problem on sync  : "+problem
                +"\n"+"BahaQuote Regards,"+"\n"+"BahaQuote Team"+"\n"+"www.quotes-app.example"
                +"\n";

        sendMail(eid,eSubject, eMesage);


    }


    /**
     * Applies the language code saved in the "MyLang" preferences, or a fixed fallback locale when
     * none is saved. Only resources looked up after this call use the new locale.
     */
    public void setlang() {
        SharedPreferences prefslang = getApplicationContext().getSharedPreferences("MyLang", Context.MODE_PRIVATE);
        prefslang.edit();
        lang = prefslang.getString("key_name5", null);
        // Both branches update the configuration the same way; they differ only in the locale they
        // build.
        if(lang!=null) {
            myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);

        }else {
            myLocale = new Locale("en_us");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

    }

    /**
     * For each real product code (null, Service, Time and Expense are skipped), reads the product
     * row and records its Stock into finalstock and its Inventory into INVPROID. An exception
     * stops the rest of the loop, leaving INVPROID partly filled.
     */
    public void productCheck(){

        try {
            INVPROID = new String[ProductCode.length];
            for (int i = 0; i < ProductCode.length; i++) {
                if (ProductCode[i] != null && ProductCode[i] != "Service" && ProductCode[i] != "Time" && ProductCode[i] != "Expense") {

                    Cursor c = dataBaseHandler.getSalesQuotesValue();

                    if (c.getCount() != 0) {
                        String quoteId = c.getString(c.getColumnIndex("QuoteID"));
                    }
                    Cursor c1 = dataBaseHandler.getProductValue(Productid[i]);

                    if (c1.getCount() != 0) {

                        // parseInt throws on empty or decimal stock text such as "3.5", which ends
                        // the whole loop through the outer catch.
                        finalstock = Integer.parseInt(c1.getString(c1.getColumnIndex("Stock")));

                        INVPROID[i] = c1.getString(c1.getColumnIndex("Inventory"));
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Shows the low-stock dialog. Ticking its checkbox adds the current product from app to the
     * invoice lines, and the OK button just closes it. Failures while building the dialog, such as
     * a null context, are printed and the dialog is not shown.
     */
    public void showmessage()
    {

        try {
            final Dialog dialog = new  Dialog(context);
            dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
            dialog.setContentView(R.layout.activity_chechproduct);
            dialog.setTitle("Low Stock");

            TextView text = (TextView) dialog.findViewById(R.id.text);

            allProToadd = (CheckBox) dialog.findViewById(R.id.cbshipping);

            // Checking the box adds the current product even though its stock is low
            allProToadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (allProToadd.isChecked()) {
                        cb_check = "true";
                        System.out.println("Checked");
                        // The dialog is closed before the line is added, so any validation toast
                        // below appears over the screen itself.
                        dialog.dismiss();

                        if (cb_check.equals("true")) {
                            Log.e("save and new", "ss");

                            double taxval = 0;

                            // GST rate depends on whether the customer's billing state matches the admin's state
                            if (chkprogst) {
                                // The GST rates are used only when both the intra-state and
                                // inter-state rates are non-empty; otherwise the typed tax field
                                // decides.
                                if (!app.getProIntraGST().equals("") && !app.getProInterGST().equals("")) {

                                    Cursor c4 = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (c4.getCount() != 0) {
                                        String cBillingState = c4.getString(c4.getColumnIndex("BillingState"));

                                        // Equal states choose the intra rate; for example, an
                                        // admin and a customer in the same state get
                                        // getProIntraGST, and different states get getProInterGST.
                                        if (adminState.equals(cBillingState)) {
                                            // Commas are replaced so text like "5,5" parses as
                                            // 5.5, since Double.parseDouble only accepts a dot.
                                            taxval = Double.parseDouble(app.getProIntraGST().toString().replace(",", "."));

                                        } else {

                                            taxval = Double.parseDouble(app.getProInterGST().toString().replace(",", "."));
                                        }

                                    } else {
                                        // With no customer row, the rate falls back to the typed
                                        // tax field, and an empty field counts as 0.
                                        if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                            taxval = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                        } else {
                                            taxval = 0;
                                        }
                                    }
                                } else {
                                    if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                        taxval = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                    } else {
                                        taxval = 0;
                                    }
                                }
                            } else {

                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    taxval = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                } else {
                                    taxval = 0;
                                }
                            }

                            // An empty price counts as 0, which the price > 0 check below turns
                            // into the "price product" toast, so nothing is added.
                            double price = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                price = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            } else {
                                price = 0;
                            }
                            if (price > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                // A tax rate above 100 is rejected with a toast and nothing is
                                // appended.
                                if (taxval <= 100) {
                                    app.setCurrency(currencyvalue);

                                    quantity = edquantity.getText().toString().trim();
                                    // For GST products the derived rate is used; otherwise the raw
                                    // typed text is used, which may be empty and then leads to the
                                    // no-tax branch below.
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            taxAmount = String.valueOf(taxval);
                                        } else {
                                            taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        }
                                    } else {
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    }

                                    String Price = editProductPrice.getText().toString().trim().replace(",", ".");

                                    app.setProductprice(Price);
                                    Log.e("prodcut price is going here", "product price::: " + Price);
                                    // An empty quantity defaults to "1", so app always receives a
                                    // non-empty quantity.
                                    if (quantity.trim().equalsIgnoreCase("")) {
                                        quantity = "1";
                                    }
                                    productval = "xyz";


                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);
                                    } else {
                                        app.setQuantity(quantity);
                                    }

                                    // From here one entry is appended to every parallel list,
                                    // including exactly one cess rate and one cess amount on each
                                    // path, which keeps the lists the same length.
                                    productcode.add(app.getProductcode());
                                    if (chkprogst) {
                                        if (app.getProIsGST().equals("true")) {
                                            producttaxname.add("GST" + "(" + taxAmount + ")");
                                            prodgstTax.add(taxAmount);
                                            isprodgst.add(app.getProIsGST());
                                        } else {
                                            producttaxname.add(app.getProTaxname());
                                            prodgstTax.add("0");
                                            isprodgst.add("false");
                                        }
                                    } else {
                                        producttaxname.add(app.getProTaxname());
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                    }

                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());

                                    if (!taxAmount.equals("")) {
                                        // Example: Price 100, quantity 2, tax 5 and cess 1 give a
                                        // tax of 100×2×5/100 = 10, a cess of 2 and a line total of
                                        // 200 + 10 + 2 = 212.
                                        float TotalProtaxamount = Float.valueOf(Price) * Float.valueOf(quantity) * Float.valueOf(taxAmount) / 100f;
                                        float getcessvalueas = Float.valueOf(Price) * Float.valueOf(quantity) * Float.valueOf(getcessrate) / 100f;
                                        float TotalPlusTotaltax = Float.valueOf(Price) * Float.valueOf(app.getQuantity()) + TotalProtaxamount + getcessvalueas;

                                        if (chkprogst) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(TotalPlusTotaltax));
                                            } else {
                                                app.setProducttotal(String.valueOf(TotalPlusTotaltax));
                                            }
                                        } else {

                                            app.setProducttotal(String.valueOf(TotalPlusTotaltax));
                                        }

                                        // For GST lines the stored product tax is the computed
                                        // money amount from above; for other lines it is the rate
                                        // text held in taxAmount.
                                        if (chkprogst) {
                                            if (app.getProIsGST().equals("true")) {
                                                String taxAmount = String.valueOf(TotalProtaxamount);
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add(getcessrate);
                                                prodcessamount.add(String.valueOf(getcessvalueas));

                                            } else {
                                                app.setProductTax(taxAmount);
                                                prodcessrate.add("0");
                                                prodcessamount.add("0");
                                            }
                                        } else {
                                            prodcessrate.add("0");
                                            prodcessamount.add("0");
                                            app.setProductTax(taxAmount);
                                        }
                                    } else {
                                        // With no tax the total is just price × quantity, for
                                        // example 100 × 2 = 200, and the tax and cess are recorded
                                        // as "0".
                                        float TotalProtaxamount = Float.valueOf(Price) * Float.valueOf(app.getQuantity());
                                        app.setProducttotal(String.valueOf(TotalProtaxamount));
                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                        prodcessrate.add("0");
                                        prodcessamount.add("0");
                                    }
                                    if (chkincluvice.equals("true")) {
                                        productincl.add("true");
                                    } else {
                                        productincl.add("false");
                                    }

                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    // Stores the current discount at this line's index before list
                                    // advances, so Discount and the lists stay aligned.
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);

                                    // Publishes the new line count and recalculates the invoice
                                    // totals with the added line, then clears the flag for the
                                    // next addition.
                                    app.setList(list);
                                    calculate(context);
                                    cb_check = "false";

                                } else if (taxval > 100) {

                                    Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                    else {
                        // Unchecking only resets the flag; no line is added or removed.
                        cb_check = "false";
                    }
                }
            });

            // Closes the dialog without adding the product.
            final Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });


            dialog.show();
            // Shows the stock of the last product read by productCheck, not necessarily the
            // product in the dialog.
            Toast.makeText(getApplicationContext(),"Product Qty is "+finalstock,Toast.LENGTH_SHORT).show();


        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Offers two discount types: item 0 is subtract and item 1 is percentage. Each choice sets
     * discountbool, the label and disType, then calls calgrandtotal so the grand total reflects
     * the new type at once.
     */
    public void ShowAlertDiscount() {

        List<String> Numbers = new ArrayList<String>();

        Numbers.add("Subtract" + "   " + "(-)");
        Numbers.add("Percentage" + "   " + "(%)");

        final CharSequence[] Report = Numbers.toArray(new String[Numbers.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getResources().getString(R.string.Discount1));
        builder.setItems(Report, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selectedRe = Report[item].toString();
                switch (item) {
                    case 0:

                        discountbool=false;
                        choice_discount.setText("(-)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16);
                        disType = "-";
                        calgrandtotal();
                        dialog.dismiss();

                        break;

                    case 1:
                        discountbool=true;
                        choice_discount.setText("(%)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16);
                        disType = "%";
                        calgrandtotal();
                        dialog.dismiss();

                        break;


                }
            }
        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * On the home button it finishes the activity, clears the current product fields in app so
     * later screens don't see them, and disconnects location updates. finish() only schedules the
     * close, so these steps still run. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            app.setProductcode(null);
            app.setProductname(null);
            app.setProductnote(null);
            app.setProductprice(null);
            app.setProductid(null);
            app.setQuantity(null);
            app.setProTaxname(null);
            app.setProTaxvalue(null);
            mLocationProvider.disconnect();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


	/*
	 * Turns one pending item into a new invoice line. stepinvoice reads customer details and the
	 * chosen item from the shared MyApp object and shows the customer block. It places any picked
	 * bitmaps in the image strip and packs the encoded image strings into a JSON string. It then
	 * appends one entry to each parallel per-line list (code, name, quantity, tax, price, total, id
	 * and related lists), so index i in every list describes the same line. Products pass through a
	 * quantity, tax and price dialog whose buttons do the append; expenses, services and time entries
	 * are appended at once. app.getLists() marks an item as waiting and is cleared once it is added,
	 * app.getList() carries the line count between calls, and calculate() runs after every append.
	 */


    /**
     * Billing address shown in the customer block; null from MyApp becomes an empty string.
     */
    /**
     * Inventory flag of the current product, read from its "Inventory" column as the text "true"
     * or "false"; it selects which branch the dialog buttons take.
     */
    /**
     * Header text view that shows either the customer's details or the select-customer prompt.
     */
    /**
     * Container of the customer block; its background turns grey once a customer is shown.
     */
    /**
     * Customer id taken from the expense-by-date lookup when expensetype is "1".
     */
    /**
     * Database access used for the product stock lookup and the expense lookups.
     */
    /**
     * Discount value written into Discount at the position of each line added here.
     */
    /**
     * Discount total field; it becomes editable once a product has been added.
     */
    /**
     * Unit price field in the quantity dialog; it is prefilled from app with invformat in place of
     * the decimal point.
     */
    /**
     * Quantity field in the quantity dialog, prefilled with "1".
     */
    /**
     * The three sales tax fields are made editable together with the shipping and discount totals.
     */
    /**
     * Shipping total field, made focusable whenever an item is being added.
     */
    /**
     * Tax percentage field in the quantity dialog; blank means 0 percent.
     */
    /**
     * JSON text of the attached images in the form {"Images":[...]}, rebuilt on every call.
     */
    /**
     * Stock of the current product from its "Stock" column; a blank column gives 0.
     */
    /**
     * Set once a product line is being added; while true the totals fields are editable when the
     * customer block is drawn.
     */
    /**
     * Decimal separator put in place of '.' when the price is shown, for example "," turns "12.50"
     * into "12,50".
     */
    /**
     * Icon beside the customer text; visible only while a customer still has to be chosen.
     */
    /**
     * Threshold compared with finalstock; the stock branch needs finalstock to be strictly greater
     * than it.
     */
    /**
     * Strip that receives one image view per attached bitmap.
     */
    /**
     * Number of lines added so far; it indexes Discount and is stored back with app.setList after
     * each add.
     */
    /**
     * Replaced by app.getBitmap() in stepinvoice; it has 10 slots only until then.
     */
    /**
     * Text flag "true" or "false"; "true" lets a product pass the stock test, and "save and new"
     * resets it after a priced attempt.
     */
    /**
     * Receives one view per shown bitmap, so it must have at least app.getBitmap().length - 1
     * slots before stepinvoice runs.
     */
    /**
     * Per-line discount, indexed by the line position held in list.
     */
    /**
     * Totals of service and time lines, also recorded in producttotal.
     */
    /**
     * Parallel per-line lists; every add path appends to them together so an index names one line
     * in all of them.
     */
    /**
     * Line totals as text, e.g. "31.5" for a price of 10, quantity 3 and 5 percent tax.
     */
    /**
     * Per-line GST flag and rate; the lines added here get "false" and "0".
     */
    /**
     * Per-line cess rate and amount, set to "0" for the expense, service and time lines added
     * here.
     */
    /**
     * Encoded image strings from app; null entries are skipped when the JSON is built.
     */
    /**
     * Set to "s" when a service or time line is added.
     */
    /**
     * When it equals "Expense" the expense path runs; it is cleared to "" once the expense lines
     * are appended.
     */
    /**
     * Expense mode: "1" loads one or more expense amounts from the database, "0" adds the single
     * expense held in app.
     */
    /**
     * Shared application state: the carrier of the pending item, customer details, images and the
     * line counter between screens.
     */
    /**
     * Only written to the log here.
     */

    /*
     * Prepares invoice data: loads customer details, attaches images, and adds
     * products, services or expenses to the invoice lists.
     */
    public void stepinvoice() {
        // A single try covers the whole method, so any failure (a null field, a bad number, a
        // cursor error) is printed and the method stops, keeping whatever entries were already
        // appended.
        try {
            // custext decides whether the customer block is filled with the selected customer's
            // details.
            String custext = app.getCustext();
            // The values read here are read again below with a null check, so only those later
            // assignments decide what is shown.
            billingadd = app.getBillingadd();
            companyname = app.getCompanyname();
            phone = app.getPhone();
            email = app.getUsermail();
            billingadd = app.getBillingadd();
            // Each null value becomes "" so the four-line text at the customer block shows blanks
            // rather than the word "null".
            if (billingadd == null) {
                billingadd = "";
            }
            companyname = app.getCompanyname();
            if (companyname == null) {
                companyname = "";
            }

            phone = app.getPhone();
            if (phone == null) {
                phone = "";
            }

            email = app.getUsermail();
            if (email == null) {
                email = "";
            }
            Log.e("first FIle name is Going here", "file Name is::" + firstFileName);
            System.out.println(billingadd + companyname + phone + email);
            // Stays null unless the multi-expense path below assigns a cursor to it.
            Cursor invcustomer = null;
            // When custext is not "addnew", the header shows company, address, phone and email on
            // four lines in bold black on a grey background.
            if (custext != "addnew") {
                System.out.println("vvvvvvvvvvvvvvvvvvvvvv" + custext);
                comp.setTextColor(Color.parseColor("#000000"));
                comp.setText(companyname + "\n" + billingadd + "\n" + phone + "\n" + email);
                comp.setTypeface(null, Typeface.BOLD);
                cuslinear.setBackgroundColor(Color.parseColor("#f0f0f0"));
                // comp sits in a RelativeLayout; a left margin of 5 is used while the icon is
                // hidden, against 60 when the select-customer prompt shows the icon.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 3, 0, 0);
                comp.setLayoutParams(layoutParams);
                {

                    // Once a product has been added, the shipping, discount and three sales tax
                    // fields are made editable.
                    if (flagProduct) {
                        edshiptotal.setFocusableInTouchMode(true);
                        edshiptotal.setFocusable(true);
                        eddiscounttotal.setFocusableInTouchMode(true);
                        eddiscounttotal.setFocusable(true);
                        edsalestax.setFocusableInTouchMode(true);
                        edsalestax.setFocusable(true);
                        edsalestax2.setFocusableInTouchMode(true);
                        edsalestax2.setFocusable(true);
                        edsalestax3.setFocusableInTouchMode(true);
                        edsalestax3.setFocusable(true);
                    }

                }
                iv.setVisibility(View.GONE);
                // For an expense the waiting-item flag is forced on, so the adding block at the
                // app.getLists() test runs in this same call.
                if (expense.equals("Expense")) {
                    app.setLists(true);

                }
                edshiptotal.setFocusableInTouchMode(true);

            }
            // One layout parameter object is shared by every image view built below.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap = app.getBitmap();
            // Images are added only while app's image flag is true and the array is not empty; the
            // flag is cleared afterwards, so a later call does not add the same views again.
            if (app.getImage().equals(true) && app.getBitmap().length != 0) {

                // The loop stops at length - 1, so for a 10-slot array views are built for indices
                // 0 to 8.
                for (int j = 0; j < app.getBitmap().length - 1; j++) {
                    imageView[j] = new SingleShotImageView(getBaseContext());
                    imageView[j].setLayoutParams(layoutParams);
                    imageView[j].setPadding(4, 4, 4, 4);
                    imageView[j].setImageBitmap(bitmap[j]);
                    mylinear1.addView(imageView[j]);

                }

                app.setImage(false);
            }
            imgstr = app.getStringimage();

            // Builds {"Images":[{"ImageName","ImageStream","ImageID"},...]} from the encoded
            // strings.
            JSONArray jsonArray = new JSONArray();
            if (imgstr != null) {
                // Same length - 1 bound, and null slots are skipped: for ["a", null, "b", "c"]
                // only "a" and "b" become objects.
                for (int j = 0; j < app.getStringimage().length - 1; j++) {
                    if (imgstr[j] != null) {
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            // Every image gets the fixed name "abc" and id "0"; only the stream
                            // differs.
                            jsonObject1.put("ImageName", "abc");
                            jsonObject1.put("ImageStream", imgstr[j]);
                            jsonObject1.put("ImageID", "0");
                            jsonArray.put(jsonObject1);
                            System.out.println(jsonArray);
                            System.out.println(jsonObject1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // With no images the result is {"Images":[]}; a JSONException is only printed.
            JSONObject finalobject1 = new JSONObject();
            try {
                finalobject1.put("Images", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finalimg = finalobject1.toString();
            Log.e("app.getLists() ", "app.getLists() :" + app.getLists());
            // Only a waiting item (flag true) is appended; otherwise the method ends after the
            // header and images are drawn.
            if (app.getLists()) {
                // list continues from the count stored in app, so Discount and the line count
                // carry on from earlier calls.
                list = app.getList();
                flagProduct = true;
                edshiptotal.setFocusableInTouchMode(true);
                edshiptotal.setFocusable(true);
                eddiscounttotal.setFocusableInTouchMode(true);
                eddiscounttotal.setFocusable(true);
                edsalestax.setFocusableInTouchMode(true);
                edsalestax.setFocusable(true);
                edsalestax2.setFocusableInTouchMode(true);
                edsalestax2.setFocusable(true);
                edsalestax3.setFocusableInTouchMode(true);
                edsalestax3.setFocusable(true);
                // A new quantity dialog is built on every call, but it is shown only for a plain
                // product; expense, service and time items never show it.
                final Dialog dialog = new Dialog(this);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
                dialog.setContentView(R.layout.dialog_quantity_invoiceone);
                dialog.setTitle(R.string.PleaseEnterQuantity);
                edquantity = (EditText) dialog.findViewById(R.id.Quantity_productquote);
                edtaxamount = (EditText) dialog.findViewById(R.id.Tax_productquote);
                editProductPrice = (EditText) dialog.findViewById(R.id.pricechange);
                // Quantity defaults to 1; a blank field is also read as 1 when saved.
                edquantity.setText("1");
                Button btndone = (Button) dialog.findViewById(R.id.doneservedit);
                Button btssave = (Button) dialog.findViewById(R.id.saveandnew);
                // The stored price uses '.', which is replaced by invformat for display; both
                // buttons turn ',' back into '.' before parsing.
                editProductPrice.setText(app.getProductprice().replace(".", invformat));
                // Reads Stock and Inventory of the current product id; when no row comes back,
                // finalstock and checkinventory keep their earlier values.
                Cursor productDeatils = dataBaseHandler.getProductValue(app.getProductid());
                if (productDeatils.getCount() != 0) {
                    String stock = productDeatils.getString(productDeatils
                            .getColumnIndex("Stock"));
                    // Blank stock counts as 0; text that is not an integer throws and the outer
                    // catch ends the method.
                    if (stock.isEmpty()) {
                        finalstock = 0;
                    } else {
                        finalstock = Integer.parseInt(stock);
                    }

                    checkinventory = productDeatils.getString(productDeatils
                            .getColumnIndex("Inventory"));

                }

                // "Done": checks, appends the line, recalculates and then reopens the product list
                // for the next pick.
                btndone.setOnClickListener(new View.OnClickListener() {
                    // Holds the tax percentage parsed from the tax field, not a price.
                    double price;

                    public void onClick(View v) {
                        // Taken when stock is tracked and finalstock is greater than limitpro, or
                        // when cb_check is "true"; e.g. stock 5 with limit 3 passes, stock 3 with
                        // limit 3 does not.
                        if ((checkinventory.equals("true") && finalstock >= limitpro && limitpro < finalstock) || cb_check.equals("true")) {
                            Log.e("save", "ss");

                            price = 0;
                            // The tax percentage is parsed with ',' swapped for '.'; a blank field
                            // counts as 0.
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            // Only a positive unit price goes on; 0 or blank shows the
                            // priceproduct message and nothing is appended.
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                // Tax percentages above 100 are refused with the taxlimit message,
                                // and nothing is appended.
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("set price is :", "price:::: " + pricevalue);
                                    System.out.println(quantity);
                                    // A blank quantity is saved as "1".
                                    if (quantity.trim().equalsIgnoreCase("")) {
                                        quantity = "1";
                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);
                                    } else {
                                        app.setQuantity(quantity);
                                    }


                                    // The appends below must each run once per line; skipping one
                                    // would shift every later index against the other lists.
                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());
                                    if (!taxAmount.equals("")) {
                                        // Tax is price times quantity times percent / 100, added
                                        // to the base: price 10, quantity 3 and tax 5 give 1.5 tax
                                        // and a total of 31.5, stored as "31.5" in float
                                        // precision.
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        // Without a tax value the total is price times quantity,
                                        // and the tax is recorded as "0".
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));
                                        System.out.println("item 12345 :" + item);

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());

                                    // The discount is stored at the current line position before
                                    // list moves on, then the new count is saved in app.
                                    Discount[list] = discount;
                                    list++;
                                    // The flag is cleared while totals are recalculated and set
                                    // again after the dialog closes, so a later stepinvoice call
                                    // takes the adding path for the next chosen item.
                                    app.setLists(false);
                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();
                                    app.setLists(true);


                                    // Reopens the product list with "fromquote" "1", the current
                                    // currency and "redirect" "no" so another product can be
                                    // picked.
                                    Intent gotoProductList = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);
                                    gotoProductList.putExtra("fromquote", "1");
                                    gotoProductList.putExtra("currencylocal", app.getCurrency());
                                    gotoProductList.putExtra("redirect", "no");
                                    gotoProductList.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);     // remove history
                                    startActivity(gotoProductList);
                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }

                        } else if (checkinventory.equals("false")) {
                            Log.e("save", "ss");

                            price = 0;
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("set price is :", "price:::: " + pricevalue);
                                    System.out.println(quantity);
                                    if (quantity.trim().equalsIgnoreCase("")) {
                                        quantity = "1";
                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);
                                    } else {
                                        app.setQuantity(quantity);
                                    }


                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());
                                    if (!taxAmount.equals("")) {
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));
                                        System.out.println("item 12345 :" + item);

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    productprice.add(app.getProductprice());

                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);
                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();
                                    app.setLists(true);


                                    Intent gotoProductList = new Intent(InvoiceEditForm.this, Product_List_Scroll.class);
                                    gotoProductList.putExtra("fromquote", "1");
                                    gotoProductList.putExtra("currencylocal", app.getCurrency());
                                    gotoProductList.putExtra("redirect", "no");
                                    gotoProductList.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);     // remove history
                                    startActivity(gotoProductList);
                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            dialog.dismiss();
                            showmessage();

                        }
                    }
                });
                // "Save and new": same checks and appends as "Done", but it leaves the flag
                // cleared and does not reopen the product list.
                btssave.setOnClickListener(new View.OnClickListener() {
                    double price;

                    public void onClick(View v) {
                        if ((checkinventory.equals("true") && finalstock >= limitpro && limitpro < finalstock) || cb_check.equals("true")) {
                            Log.e("save and new", "ss");

                            price = 0;
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("prodcut price is going here", "product price::: " + pricevalue);
                                    if (quantity.trim().equalsIgnoreCase("")) {
                                        quantity = "1";
                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);
                                    } else {
                                        app.setQuantity(quantity);
                                    }


                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());
                                    if (!taxAmount.equals("")) {
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    // The order of appends differs from "Done", but each list
                                    // still gets exactly one entry for the line.
                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);

                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();

                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                                // Any priced attempt in this branch resets cb_check, even one
                                // refused for tax over 100, so an override covers one attempt.
                                cb_check = "false";
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }
                        } else if (checkinventory.equals("false")) {
                            Log.e("save and new", "ss");

                            price = 0;
                            if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                            }
                            double unitprice = 0;
                            if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                            }
                            if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                if (price <= 100) {
                                    app.setCurrency(currencyvalue);
                                    quantity = edquantity.getText().toString().trim();
                                    taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                    String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                    app.setProductprice(pricevalue);
                                    Log.e("prodcut price is going here", "product price::: " + pricevalue);
                                    if (quantity.trim().equalsIgnoreCase("")) {
                                        quantity = "1";
                                    }

                                    productval = "xyz";
                                    if (quantity.isEmpty()) {
                                        quantity = "1";
                                        app.setQuantity(quantity);
                                    } else {
                                        app.setQuantity(quantity);
                                    }


                                    productcode.add(app.getProductcode());
                                    productname.add(app.getProductname());
                                    productqty.add(app.getQuantity());
                                    if (!taxAmount.equals("")) {
                                        float pro = Float.valueOf(pricevalue);
                                        float qua = Float.valueOf(quantity);
                                        float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                        float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                        app.setProducttotal(String.valueOf(item));
                                        app.setProductTax(taxAmount);

                                    } else {
                                        float pro = Float.valueOf(pricevalue);
                                        float item = pro * Float.valueOf(app.getQuantity());

                                        app.setProducttotal(String.valueOf(item));

                                        taxAmount = "0";
                                        app.setProductTax(taxAmount);
                                    }


                                    productprice.add(app.getProductprice());
                                    producttax.add(app.getProductTax());
                                    productid.add(app.getProductid());
                                    producttotal.add(app.getProducttotal());
                                    // This branch also records a GST rate of "0" and a GST flag of
                                    // "false" for the line.
                                    prodgstTax.add("0");
                                    isprodgst.add("false");
                                    Discount[list] = discount;
                                    list++;
                                    app.setLists(false);

                                    app.setList(list);
                                    calculate(v.getContext());
                                    dialog.dismiss();

                                } else if (price > 100) {
                                    Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                    t.show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // The dialog closes and showmessage() runs first; cb_check is read
                            // again afterwards, and when it is "true" the line is built from the
                            // values still in the closed dialog's fields.
                            dialog.dismiss();
                            showmessage();
                            if (cb_check.equals("true")) {
                                Log.e("save and new", "ss");

                                price = 0;
                                if (!edtaxamount.getText().toString().trim().equalsIgnoreCase("")) {
                                    price = Double.parseDouble(edtaxamount.getText().toString().replace(",", "."));
                                }
                                double unitprice = 0;
                                if (!editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                    unitprice = Double.parseDouble(editProductPrice.getText().toString().replace(",", "."));
                                }
                                if (unitprice > 0 && !editProductPrice.getText().toString().trim().replace(",", ".").equalsIgnoreCase("")) {
                                    if (price <= 100) {
                                        app.setCurrency(currencyvalue);
                                        quantity = edquantity.getText().toString().trim();
                                        taxAmount = edtaxamount.getText().toString().trim().replace(",", ".");
                                        String pricevalue = editProductPrice.getText().toString().trim().replace(",", ".");
                                        app.setProductprice(pricevalue);
                                        Log.e("prodcut price is going here", "product price::: " + pricevalue);
                                        if (quantity.trim().equalsIgnoreCase("")) {
                                            quantity = "1";
                                        }

                                        productval = "xyz";
                                        if (quantity.isEmpty()) {
                                            quantity = "1";
                                            app.setQuantity(quantity);
                                        } else {
                                            app.setQuantity(quantity);
                                        }


                                        productcode.add(app.getProductcode());
                                        productname.add(app.getProductname());
                                        productqty.add(app.getQuantity());
                                        if (!taxAmount.equals("")) {
                                            float pro = Float.valueOf(pricevalue);
                                            float qua = Float.valueOf(quantity);
                                            float totaltaxna = (pro * qua * Float.valueOf(taxAmount)) / 100;

                                            float item = pro * Float.valueOf(app.getQuantity()) + totaltaxna;
                                            app.setProducttotal(String.valueOf(item));
                                            app.setProductTax(taxAmount);

                                        } else {
                                            float pro = Float.valueOf(pricevalue);
                                            float item = pro * Float.valueOf(app.getQuantity());

                                            app.setProducttotal(String.valueOf(item));

                                            taxAmount = "0";
                                            app.setProductTax(taxAmount);
                                        }


                                        productprice.add(app.getProductprice());
                                        producttax.add(app.getProductTax());
                                        productid.add(app.getProductid());
                                        producttotal.add(app.getProducttotal());
                                        // This path also records a GST rate of "0" and a GST flag
                                        // of "false" for the line.
                                        prodgstTax.add("0");
                                        isprodgst.add("false");
                                        Discount[list] = discount;
                                        list++;
                                        app.setLists(false);

                                        app.setList(list);
                                        calculate(v.getContext());
                                        dialog.dismiss();

                                    } else if (price > 100) {
                                        Toast t = Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT);
                                        t.show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

                                }

                            }
                        }
                    }
                });

                // Expense items were flagged as waiting at the customer block, so they always
                // reach this point.
                if (expense.equals("Expense")) {
                    if (mulexp.equals("1")) {
                        // Without a customer id the header shows the select-customer prompt, the
                        // icon is made visible and the text moves right with a margin of 60.
                        if (app.getCustomerID() == null || app.getCustomerID().isEmpty()) {
                            iv.setVisibility(View.VISIBLE);
                            comp.setText(getResources().getString(R.string.SelectCustomer));
                            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams1.setMargins(60, 3, 0, 0);
                            comp.setLayoutParams(layoutParams1);

                        }
                        // With expensetype "1", the customer is found from the expense date and
                        // all of that customer's expenses are loaded; with "0", the amounts for
                        // the app's customer and date are loaded.
                        if (app.getExpensetype().equals("1")) {
                            Cursor expCus = dataBaseHandler.getExpensebyCustomerName(app.getExpensedate());
                            // When the date lookup finds no row, custoid keeps its earlier value
                            // for the expense query.
                            if (expCus.getCount() != 0) {
                                custoid = expCus.getString(expCus
                                        .getColumnIndex("CustId"));

                            }
                            invcustomer = dataBaseHandler.getExpensebyCustomer(custoid);
                        } else if (app.getExpensetype().equals("0")) {
                            app.getCustomerID();

                            app.getExpensedate();

                            invcustomer = dataBaseHandler.getExpenseAmountbyCustomer(app.getCustomerID(), app.getExpensedate());
                        }

                        // With any other expensetype invcustomer stays null, so this call throws
                        // and the outer catch ends the method.
                        if (invcustomer.getCount() != 0) {
                            for (int i = 0; i < invcustomer.getCount(); i++) {

                                // Each row becomes one line with quantity 1, tax 0 and a total
                                // equal to its amount; rows of 20 and 35.5 give totals "20.0" and
                                // "35.5".
                                String amount = invcustomer.getString(invcustomer
                                        .getColumnIndex("Amount"));
                                productprice.add(amount);
                                app.setProductTax("0");

                                // Clearing expense keeps a later call from taking the expense path
                                // again.
                                expense = "";
                                productval = "xyz";
                                quantity = "1";

                                app.setQuantity(quantity);

                                prodgstTax.add("0");
                                isprodgst.add("false");
                                productincl.add("false");
                                prodcessrate.add("0");
                                prodcessamount.add("0");
                                // Code, name and id come from app, so every row receives the same
                                // values.
                                productcode.add(app.getProductcode());
                                productname.add(app.getProductname());
                                productqty.add(app.getQuantity());
                                producttax.add(app.getProductTax());

                                float pro = Float.valueOf(amount);
                                float item = pro * Float.valueOf(app.getQuantity());
                                app.setProducttotal(String.valueOf(item));

                                productid.add(app.getProductid());
                                producttotal.add(app.getProducttotal());
                                Discount[list] = discount;
                                // Moves the cursor to the next row for the next pass.
                                invcustomer.moveToNext();
                            }
                        }

                    } else if (mulexp.equals("0")) {


                        app.setProductTax("0");
                        expense = "";
                        productval = "xyz";
                        quantity = "1";

                        app.setQuantity(quantity);

                        prodgstTax.add("0");
                        isprodgst.add("false");
                        productincl.add("false");
                        prodcessrate.add("0");
                        prodcessamount.add("0");
                        productcode.add(app.getProductcode());
                        productname.add(app.getProductname());
                        productprice.add(app.getProductprice());
                        productqty.add(app.getQuantity());
                        producttax.add(app.getProductTax());

                        // With quantity 1 the total equals the price, e.g. "12.5" gives 12.5.
                        float pro = Float.valueOf(app.getProductprice());
                        float item = pro * Float.valueOf(app.getQuantity());
                        app.setProducttotal(String.valueOf(item));


                        productid.add(app.getProductid());

                        producttotal.add(app.getProducttotal());
                        Discount[list] = discount;
                    }

                    // The expense entry advances the line count once, clears the waiting flag,
                    // saves the count and recalculates.
                    list++;
                    app.setLists(false);

                    app.setList(list);

                    calculate(this);
                } else if (app.getProductcode().equals("Service")) {

                    service = "s";
                    productval = "xyz";

                    productcode.add(app.getProductcode());
                    productname.add(app.getProductname());
                    productprice.add(app.getProductprice());
                    productqty.add(app.getQuantity());
                    producttax.add(app.getProductTax());
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());
                    Discount[list] = discount;
                    list++;
                    app.setLists(false);

                    app.setList(list);

                    calculate(this);
                } else if (app.getProductcode().equals("Time")) {

                    service = "s";
                    productval = "xyz";

                    productcode.add(app.getProductcode());
                    productname.add(app.getProductname());
                    productprice.add(app.getProductprice());
                    productqty.add(app.getQuantity());
                    producttax.add(app.getProductTax());
                    prodgstTax.add("0");
                    isprodgst.add("false");
                    productincl.add("false");
                    prodcessrate.add("0");
                    prodcessamount.add("0");
                    servicetotalamount.add(app.getProducttotal());
                    productid.add(app.getProductid());
                    producttotal.add(app.getProducttotal());
                    Discount[list] = discount;
                    list++;
                    app.setLists(false);

                    app.setList(list);
                    calculate(this);
                } else {
                    // Any other code is a plain product: the dialog is shown and its buttons
                    // append the line.
                    dialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    /**
     * SaveNow reads its length, so it must be non-null by then; an empty array marks the product
     * as missing.
     */
    /**
     * SaveNow compares this with "800000", and that value brings up the customer-mandatory
     * messages.
     */
    /**
     * SaveNow opens the save dialog only when this holds "xyz"; SaveNow sets it to "xy" when
     * ProductCode is empty.
     */
    /**
     * Filled by getCurdata from the Totinv column of the current month's count query.
     */
    /**
     * Disconnected in onPause, so it must be non-null whenever the activity pauses.
     */

    /**
     * Tax percentages parsed in SaveNow; each is overwritten only when its box is non-empty, so an
     * empty box keeps the previous value.
     */
    /**
     * Holds the discount percentage only when disType is "%"; otherwise SaveNow sets it to 0, so
     * the 100 limit never applies to other discount types.
     */
    /**
     * Set together with currentLatitude in handleNewLocation, and only while online.
     */
    /**
     * Bounds of the current month as yyyy-MM-dd text, set by getCurdata.
     */
    /**
     * The fields whose names end in xml hold JSON text built by the upload methods; paramaction
     * holds the save mode chosen in the dialog.
     */
    /**
     * True only after "save and new" is tapped; the other dialog buttons reset it to false before
     * saving or closing.
     */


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

	/*
	 * Builds an invoice edit screen that works out a due date from a chosen payment term and sends the
	 * whole invoice to a server as a URL-encoded form POST. setTerming reads the shared position and
	 * dateformat fields and writes the dueDate view. QuoteMailTask later reads dueDate and edpaydate
	 * back, gathers company, customer, totals, XML blocks, attachments and email fields from the
	 * activity's fields, and stores the reply body in result. The fields must be filled before the
	 * task runs, because doInBackground only reads them. SendMailTask sends one prepared javax.mail
	 * Message off the main thread.
	 */
	/**
	 * This class is for Invoice to Edit
	 */

/**
 * Shows the due date; setTerming writes it and QuoteMailTask reads its text back as the DueDate
 * value.
 */

    /**
     * Sets dueDate from the shared position field, not from the terming argument: 1 adds 90 days
     * to today, 2 adds 60, 3 adds 45, 4 adds 30, 5 adds 15, and any other value reuses
     * dueDateCalender. The date is first formatted as MM/dd/yyyy and is passed through
     * FormatList.dateformat only when the display format is dd/MM/yyyy. For example, position 4 on
     * the 10th of a 31-day month gives the 9th of the next month.
     */
    public void setTerming(String terming) {
        // position must already hold the selected term index when this runs, since it picks the
        // branch.
        if (position == 1) {
            // Locale.US keeps the month and day as ASCII digits on any device locale, so the
            // MM/dd/yyyy text has a known shape before any reformatting.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
                    Locale.US);
            // The offset counts from the current date and time, not from the sales order date in
            // edpaydate.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 90);  // number of days to add
            // dateformat must be non-null here, or equals throws NullPointerException; any value
            // other than dd/MM/yyyy keeps the MM/dd/yyyy text.
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 2) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 60);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 3) {
            //Net 45
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            // Adding DAY_OF_YEAR moves across month and year ends the same way DATE does, so the
            // first of December plus 45 lands on the fifteenth of January.
            c.add(Calendar.DAY_OF_YEAR, 45);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 4) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 30);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else if (position == 5) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 15);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(c.getTime())));

            } else {
                dueDate.setText(sdf.format(c.getTime()));
            }
        } else {
            // Fallback for any position other than 1 to 5: the date comes from dueDateCalender
            // rather than from today.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Setting dueDateCalender to its own time and adding zero days leaves the date held in
            // the field as it was.
            dueDateCalender.setTime(dueDateCalender.getTime());

            dueDateCalender.add(Calendar.DATE, 0);  // number of days to add
            if (dateformat.equals("dd/MM/yyyy")) {
                dueDate.setText(FormatList.dateformat(dateformat, sdf.format(dueDateCalender.getTime())));

            } else {
                dueDate.setText(sdf.format(dueDateCalender.getTime()));
            }
        }

    }
    /**
     * Invoice values sent to the server as form fields without change; doInBackground reads stage
     * and translates it in place.
     */
    /**
     * Product fragments joined into QuoteProducts; doInBackground reads every slot.
     */
    // Companies Details
    /**
     * Sent as the Gateway form value.
     */
    /**
     * Created in QuoteMailTask.onPreExecute and dismissed in each error branch of doInBackground.
     */
    /**
     * Sent as CreateDate exactly as held, with no date-format conversion.
     */
    /**
     * Holds the sales order date, read back as text and sent as SalesOrderDate.
     */
    /**
     * XML text blocks passed to the server unchanged as separate form fields.
     */

    /**
     * Customer contact and address values sent under the Cust, Billing and Shipping field names.
     */
    /**
     * Sent as the Received form value.
     */
    /**
     * Reply body from the last successful POST, one newline after each line; an error leaves the
     * earlier value in place.
     */
    /**
     * Display date format; only the exact text dd/MM/yyyy makes setTerming and QuoteMailTask
     * convert dates.
     */
    /**
     * Selected payment-term index that setTerming maps to a day offset.
     */
    // Email Attachemnt //
    /**
     * Starts empty so SalesTerritoryXML carries an empty value when nothing sets it.
     */
    /**
     * Shared App_Url instance that supplies the per-language invoice endpoints.
     */
    /**
     * Due date kept across calls; only the fallback branch of setTerming reads it.
     */
    /**
     * Default sent as DiscountType when no other discount type is set.
     */


    /**
     * Removes every character that is not an ASCII digit, so "(555) 12-34" becomes "5551234", text
     * with no digits gives "", and null input throws NullPointerException from matcher.
     */
    public static String getOnlyDigits(String s) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(s);
        String number = matcher.replaceAll("");
        return number;

    }


    /**
     * Google API connection events are received but ignored; nothing in this class reacts to them.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /*TOTAL CALCULATION*/
    public void totalCalulation() {
    }

    /**
     * Posts the invoice and email details to the invoice endpoint; args must hold at least five
     * values in the order from, to, cc, subject and notes.
     */
    /**
     * Handles the server reply to an invoice mail, where "success" selects the branch: "-3" means
     * a storage limit and "200" means success.
     */
    class QuoteMailTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");
            // context must be set before execute; the dialog cannot be cancelled or closed by
            // touch, so it stays up until an error branch dismisses it.
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.Invoice);
            proDialog.setMessage(getResources().getString(R.string.sendingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // A new client is made on each run and kept in the httpClient field.
            httpClient = new DefaultHttpClient();
            HttpPost httpPost;
            // The endpoint depends on lang: es, zh, fr, de, ru and it each have their own URL,
            // while null or any other code uses the default one.
            if (lang != null) {
                if (lang.equals("es")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_es());
                } else if (lang.equals("zh")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_chi());
                } else if (lang.equals("fr")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_fr());
                } else if (lang.equals("de")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_de());
                } else if (lang.equals("ru")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_ru());
                } else if (lang.equals("it")) {
                    httpPost = new HttpPost(appurl.getInvoicedetail_it());
                } else {
                    httpPost = new HttpPost(appurl.getInvoicedetail());
                }
            } else {
                httpPost = new HttpPost(appurl.getInvoicedetail());
            }
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.e("input is goinig here", "((((((((((((((((((((");

                // Turns the localized stage label into the server code PE, PR or CP; a label that
                // matches none is sent unchanged, and a null stage throws and lands in the
                // catch-all.
                if (stage.equals(getResources().getString(R.string.pending))) {
                    stage = "PE";
                } else if (stage.equals(getResources().getString(R.string.processing))) {
                    stage = "PR";
                } else if (stage.equals(getResources().getString(R.string.completed))) {
                    stage = "CP";
                }
                // The 3 is only the starting capacity; the list grows to hold every field added
                // below.
                List<NameValuePair> params = new ArrayList<NameValuePair>(3);
                params.add(new BasicNameValuePair("Action", "EMAIL"));
                // The quote identifiers carry Quoteid and Invoiceno, so the same request shape
                // serves this invoice.
                params.add(new BasicNameValuePair("QuoteID", Quoteid));
                params.add(new BasicNameValuePair("QuoteNo", Invoiceno));
                params.add(new BasicNameValuePair("StoreID", store));
                params.add(new BasicNameValuePair("UserID", user));
                params.add(new BasicNameValuePair("Subject", subject));
                params.add(new BasicNameValuePair("Stage", stage));
                // Companies Details
                params.add(new BasicNameValuePair("StoreName", storeNm));
                params.add(new BasicNameValuePair("GSTNumber", gstNumber));
                params.add(new BasicNameValuePair("StoreEmail", emailId));
                params.add(new BasicNameValuePair("StorePhone", phoneNo));
                params.add(new BasicNameValuePair("WebURL", Url));
                params.add(new BasicNameValuePair("StoreAddress", street));
                params.add(new BasicNameValuePair("StoreState", state));
                params.add(new BasicNameValuePair("StoreCity", city));
                params.add(new BasicNameValuePair("StoreCountry", country));
                params.add(new BasicNameValuePair("StoreZipCode", zipCode));
                // Customers Details
                params.add(new BasicNameValuePair("CustId", app.getCustomerID()));
                params.add(new BasicNameValuePair("CustName", companyName));
                params.add(new BasicNameValuePair("CustEmail", cEmail1));
                params.add(new BasicNameValuePair("CustPhone", cPhoneNo));
                params.add(new BasicNameValuePair("TaxNumber", custTax));
                // Billing address
                params.add(new BasicNameValuePair(
                        "BillingAddress", billAdd));
                params.add(new BasicNameValuePair(
                        "BillingCity", billCity));
                params.add(new BasicNameValuePair(
                        "BillingState", billState));
                params.add(new BasicNameValuePair(
                        "BillingZipCode", billZip));
                params.add(new BasicNameValuePair(
                        "BillingCountry", billCountry));
                // Shipping address
                params.add(new BasicNameValuePair(
                        "ShippingAddress", shipAdd));
                params.add(new BasicNameValuePair(
                        "ShippingCity", shipCity));
                params.add(new BasicNameValuePair(
                        "ShippingState", shipState));
                params.add(new BasicNameValuePair(
                        "ShippingZipCode", shipZip));
                params.add(new BasicNameValuePair(
                        "ShippingCountry", shipCountry));
                params.add(new BasicNameValuePair(
                        "CustSyncId", CCustSyncId));
                params.add(new BasicNameValuePair("Terms", term));
                params.add(new BasicNameValuePair("Description", discription));
                params.add(new BasicNameValuePair("PONumber", ponumber));
                Log.e("gateway is here going", "!!!!" + isPaymentGatwaySelected);
                params.add(new BasicNameValuePair("Gateway", isPaymentGatwaySelected));
                params.add(new BasicNameValuePair("SalesTaxAmount", saleTaxAmnt));
                params.add(new BasicNameValuePair("Discount", grnddisval));
                params.add(new BasicNameValuePair("DiscountValue", discountmain));
                params.add(new BasicNameValuePair("DiscountType", disType));
                params.add(new BasicNameValuePair("ShippingTotal", shiptotal));
                params.add(new BasicNameValuePair("SalesTaxValue", taxAmntPer));
                params.add(new BasicNameValuePair("SubTotal", stsubtotal));
                params.add(new BasicNameValuePair("GrandTotal", grandtotal));
                // Balanced is always sent equal to GrandTotal.
                params.add(new BasicNameValuePair("Balanced", grandtotal));
                params.add(new BasicNameValuePair("Received", recieve));
                params.add(new BasicNameValuePair("SalesTaxName", taxName));
                params.add(new BasicNameValuePair("CreateDate", defDate));
                params.add(new BasicNameValuePair("CompanyID", getcompid));
                params.add(new BasicNameValuePair("SalesOrderStatus", "N"));
                // Converts the displayed dd/MM/yyyy due date back to MM/dd/yyyy with
                // FormatList.dateformat1, so the server always gets MM/dd/yyyy; other formats are
                // sent as typed.
                if (dateformat.equals("dd/MM/yyyy")) {
                    params.add(new BasicNameValuePair("DueDate", FormatList.dateformat1("MM/dd/yyyy", dueDate.getText().toString().trim())));
                } else {
                    params.add(new BasicNameValuePair("DueDate", dueDate.getText().toString().trim()));
                }
                // SalesOrderDate follows the same rule as DueDate, using the text in edpaydate.
                if (dateformat.equals("dd/MM/yyyy")) {
                    params.add(new BasicNameValuePair("SalesOrderDate", FormatList.dateformat1("MM/dd/yyyy", edpaydate.getText().toString().trim())));
                } else {
                    params.add(new BasicNameValuePair("SalesOrderDate", edpaydate.getText().toString().trim()));
                }
                params.add(new BasicNameValuePair("PaymentTerms", discription));
                params.add(new BasicNameValuePair("SYMBOL", currencyvalue));
                // SQSyncId is always sent as an empty value.
                params.add(new BasicNameValuePair("SQSyncId", ""));
                String product = "";
                // Joins the non-null entries of all slots in order with no separator; null slots
                // are skipped.
                for (int m = 0; m < Products.length; m++) {
                    if (Products[m] != null) {
                        product += Products[m];
                    }
                }
                params.add(new BasicNameValuePair("QuoteProducts", product));

                params.add(new BasicNameValuePair("TaxXML", taxservice));
                params.add(new BasicNameValuePair("ServiceXML", finalservice));
                params.add(new BasicNameValuePair("CustomFieldXML", finalcustom));
                params.add(new BasicNameValuePair("PaymentXML", paymentxml));
                params.add(new BasicNameValuePair("ImageXML", finalimg));

                // Email Details
                params.add(new BasicNameValuePair("TO", args[1]));
                params.add(new BasicNameValuePair("FROM", args[0]));
                params.add(new BasicNameValuePair("CC", args[2]));
                params.add(new BasicNameValuePair("MSUBJECT", args[3]));
                params.add(new BasicNameValuePair("NOTES", args[4]));
                params.add(new BasicNameValuePair("Attachment1", firstFileString));
                params.add(new BasicNameValuePair("Attachment2", secondFileString));
                params.add(new BasicNameValuePair("Attachment3", thirdFileString));
                params.add(new BasicNameValuePair("FileName1", firstFileName));
                params.add(new BasicNameValuePair("FileName2", secondFileName));
                params.add(new BasicNameValuePair("FileName3", thirdFileName));
                params.add(new BasicNameValuePair("CustomNoCheck", customcheck));
                params.add(new BasicNameValuePair("CustomInvoiceNo", getCustomdata));
                // DebitAmount is fixed at "0" for this request.
                params.add(new BasicNameValuePair("DebitAmount", "0"));
                params.add(new BasicNameValuePair("CommissionXML", commissionxml));
                params.add(new BasicNameValuePair("InvoiceLocationXML", invoiceLocationxml));
                params.add(new BasicNameValuePair("SalesTerritoryXML", salesTerixml));
                params.add(new BasicNameValuePair("TerritoryCustomerMappingXML", Terimappingxml));
                params.add(new BasicNameValuePair("CustLatitude", customerLati));
                params.add(new BasicNameValuePair("CustLongitude", customerlongi));
                params.add(new BasicNameValuePair("CustTaxNumber", custTax));
                params.add(new BasicNameValuePair("InvNextNumber", getNextNum));
                // The language code comes from the app's string resources, not from lang.
                params.add(new BasicNameValuePair("LanguageCode", getResources().getString(R.string.languagecode)));

                System.out.println(params);
                Log.e("pairs are going here", "::::" + params);
                Log.e("Attachment1", firstFileString);
                Log.e("Attachment1", secondFileString);
                Log.e("Attachment2", thirdFileString);
                Log.e("file1", firstFileName);
                Log.e("file2", secondFileName);
                Log.e("file3", thirdFileName);
                // Encodes the pairs as an application/x-www-form-urlencoded body; an encoding
                // failure lands in the first catch.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                // Blocking network call, which is why it runs in doInBackground.
                HttpResponse response = httpClient.execute(httpPost);
                System.out.println("update" + response);
                // InputStreamReader without a charset uses the platform default to decode the
                // reply.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(response.getEntity().getContent()));
                StringBuilder sb1 = new StringBuilder();
                String line1 = null;
                // A newline is added after each line, so a one-line reply "OK" is stored as
                // "OK\n".
                while ((line1 = reader.readLine()) != null) {
                    sb1.append(line1 + "\n");
                }
                reader.close();
                result = sb1.toString();
                System.out.println(result);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            } catch (IOException e) {
                e.printStackTrace();
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                this.cancel(true);
                mMail(String.valueOf(e));
            }
            // After a failure this returns whatever result held before, which is null if no
            // earlier POST succeeded.
            return result;
        }


        @Override
        protected void onPostExecute(String results) {
            proDialog.dismiss();
            Log.e("Result is", "result" + results);
            try {
                // The pending image is cleared before parsing, so it is gone even if the reply
                // cannot be parsed.
                finalimg = "";
                app.setStringimage(null);

                JSONObject jObject = new JSONObject(results);
                String success = jObject.getString("success");
                System.out.println(success);
                // The "-3" branch shows the server message, raises the storage-limit alert and
                // skips every sync update.
                if (success.equals("-3")) {
                    httpClient.getConnectionManager().shutdown();
                    String rmessage = jObject.getString("msg");
                    Toast.makeText(InvoiceEditForm.this.getApplicationContext(), rmessage, Toast.LENGTH_LONG).show();
                    // storage limit alert
                    StorerLimit("Mail Failed",rmessage);

                } else  {

                    // Each "200" block reads one named array; if a key is missing, getJSONArray
                    // throws and jumps to the catch, which skips all later blocks, including the
                    // outbox insert.
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("SettingReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String ExpDate = json.getString("ExpDate");

                            // Every entry writes its ExpDate to the settings for this store, so
                            // with several entries the last one is the one that stays.
                            Boolean updateResult = dataBaseHandler.UpdateSettExpDate(store,ExpDate);
                            System.out.println("updateExpdate :" + updateResult);

                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("CustomerReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String CustID = json.getString("CustID");
                            String CustSyncID = json.getString("CustSyncID");
                            // The server ID and the local sync ID are passed with the status "I"
                            // so the local customer row is linked to its server record.
                            Boolean upResult = dataBaseHandler.UpdateCustSyncStatus(store,CustSyncID, "I", CustID);
                            System.out.println("Email cust upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("ProductReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String ProductID = json.getString("ProductID");
                            String ProdSyncID = json.getString("ProdSyncID");


                            Boolean upResult = dataBaseHandler.UpdateProdSyncStatus(store,ProdSyncID, "I", ProductID);
                            System.out.println("Email Prod upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("SalesQuoteReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String SQID = json.getString("QuoteID");
                            String SQSyncID = json.getString("SQSyncID");


                            Boolean upResult = dataBaseHandler.UpdateSQSyncStatus(store,SQSyncID, "I",SQID);
                            System.out.println("Email Salesquotes upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("QuoteProductReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String QPID = json.getString("QuoteProductID");
                            String QPSyncID = json.getString("QPSyncID");


                            // Unlike the other updates, the quote-product update is not limited to
                            // the current store.
                            Boolean upResult = dataBaseHandler.UpdateQuoteProductsSyncStatus(QPSyncID, "I",QPID);
                            System.out.println("Email QuoteProducts upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("CommissionReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String UCID = json.getString("UCID");
                            String UCSyncId = json.getString("UCSyncId");
                            // The argument order differs here: the server ID comes before the sync
                            // ID.
                            Boolean upResult = dataBaseHandler.UpdateCommission(store,UCID,UCSyncId,"I");
                            System.out.println("Email SalesOrderPayments upResult :" + upResult);
                        }
                    }
                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("ExpenseReturn");
                        int Len = jsonarray.length();
                        for (int i = 0; i < Len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String ExpenseID = json.getString("ExpenseID");
                            String ExpenseSyncID = json.getString("ExpenseSyncID");
                            Boolean upResult = dataBaseHandler.UpdateExpSyncStatus(store,ExpenseSyncID,"I",ExpenseID);
                            System.out.println("Email Expensemaster upResult :" + upResult);

                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("InvoiceLocationReturn");
                        int len = jsonarray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String LOID = json.getString("LOID");
                            String LocationSyncID = json.getString("LocationSyncID");

                            dataBaseHandler.UpdateLocationaftersync(store,LOID,LocationSyncID,"I");
                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("SalesTerritoryReturn");
                        int len = jsonarray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String TerID = json.getString("TerID");
                            String TerSyncID = json.getString("TerSyncID");

                            dataBaseHandler.SalesTerritoryaftersync(store,TerID,TerSyncID,"I");

                        }
                    }

                    if(success.equals("200"))
                    {
                        System.out.println("yes");
                        JSONArray jsonarray = jObject.getJSONArray("TerritoryCustomerMappingReturn");
                        int len = jsonarray.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject json = jsonarray.getJSONObject(i);
                            String TerMapID = json.getString("TerMapID");
                            String TerMapSyncID = json.getString("TerMapSyncID");

                            dataBaseHandler.SalesTerritoryMapaftersync(store,TerMapID,TerMapSyncID,"I");

                        }
                    }

                    if(success.equals("200")) {
                        // The mail is queued locally only after every sync array has been handled
                        // without an error.
                        Long mailresult = dataBaseHandler.insertIntoMAILOUTBOXTable(store, user, Quoteid, textfrom, textto, textcc, textsub, textmain, "0", defDate, "false");
                        System.out.println("mail result :" + mailresult);
                    }
                    System.out.println(success);
                    if (success.equals("200")) {
                        System.out.println("yes");
                        Toast.makeText(getBaseContext(),R.string.InvoiceMailedSuccessfully,Toast.LENGTH_SHORT).show();
                        String message = getResources().getString(R.string.invoicemail) +" " + app.getUsermail();
                        // The SMS carries the localized invoice-mail text followed by the user's
                        // mail address.
                        if (check.equals("Yes")) {
                            sendSMS(mobno,message);
                        }

                        // On the expense route, NEW_TASK together with CLEAR_TASK replaces the
                        // whole back stack with the invoice list.
                        if(exp1.equals("Expense")){
                            Intent intent = new Intent(context, Invoice_ListNew.class);
                            intent.putExtra("expense", expense);
                            intent.putExtra("expid", expid);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else {
                            finish();
                        }
                    }
                    else {
                        // Any success code other than "200" or "-3" ends here with a retry toast
                        // and no local changes.
                        System.out.println("no");
                        httpClient.getConnectionManager().shutdown();
                        Toast.makeText(getBaseContext(),R.string.TryAgainLater,Toast.LENGTH_SHORT).show();
                    }
                }
                // The screen orientation is released only when the reply was handled without a
                // JSON error.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (JSONException e) {
                // A malformed reply or a missing key ends here, and the exception text is passed
                // to mMail.
                proDialog.dismiss();
                e.printStackTrace();
                mMail(String.valueOf(e));
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }


	/*
	 * Holds the state of an invoice edit screen and runs three background tasks against it.
	 * Quotesavetask works out the next invoice number, turns the status and dates into their stored
	 * form and writes one sales-quote row through DataBaseHandler. QuoteDropdown loads payment terms
	 * into two parallel lists. QuoteMailTask reads the server's JSON reply to a mail request, marks
	 * the returned records as synced, queues the mail in the outbox and then sends an SMS, navigates
	 * or closes. All three tasks share the activity fields, including a single ProgressDialog
	 * reference, so the fields they read must be set before they run.
	 */
	/**
	 * The activity also acts as the Google API, click, item-click and location callback, and its
	 * fields are the only channel between the form and the inner tasks.
	 */


    // Object Declaration
    /**
     * Each task's onPreExecute replaces this reference, so later code can only dismiss the most
     * recently created dialog.
     */
    /**
     * Used to build the progress dialogs and the navigation Intent, so it must be set before any
     * task starts.
     */
    /**
     * All local persistence in this class goes through this handler: term lookups, the sales-quote
     * insert, sync-status updates and the mail outbox.
     */
    /**
     * Only touched on failure or non-success paths, where its connection manager is shut down.
     */

    /**
     * Quotesavetask and QuoteDropdown return this field as their result, and neither of them
     * assigns it.
     */
    /**
     * dateformat decides whether the date fields are converted before saving, while user and
     * defDate go into the saved row and the outbox row.
     */
    /**
     * Invoiceno holds the raw QuoteNo read from the database, and Quoteid identifies the quote in
     * the mail outbox row.
     */
    /**
     * invoiceno starts at "1001" and keeps that value when no stored quote number exists; mail
     * results send an SMS to mobno only when check is exactly "Yes".
     */
    /**
     * The value "Expense" sends the user to Invoice_ListNew after a successful mail; any other
     * value just finishes the activity.
     */
    /**
     * Passed as an Intent extra on the expense route, where it defaults to empty.
     */
    /**
     * These mail parts are written to the outbox only after the server answers "200".
     */

    ///////// Stage 1 Text Data ////////////////

    /**
     * The three paths are joined with ",," into one column, so a null path appears as the text
     * "null", e.g. "a.pdf,,null,,null".
     */
    /**
     * disType starts as "-" and is stored next to discountmain in the saved row.
     */
    // for payment term list

    /**
     * Saves the invoice off the UI thread, and expects at least ten string arguments, where arg[1]
     * is the localized status text.
     */
    /*--------------------------------------------------------------*/
    /*-----------------------Asyntask to save sales quotes----------------*/
    /*--------------------------------------------------------------*/
    class Quotesavetask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.SavingInvoice);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // A dialog that cannot be cancelled blocks further input while the row is being
            // written.
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                // When the cursor has rows, the stored QuoteNo plus one becomes the new number,
                // e.g. "1057" gives "1058"; with no rows, invoiceno keeps its current value.
                Cursor cCreditsNote = dataBaseHandler.getSalesQuotesNumber();
                if (cCreditsNote.getCount() != 0) {
                    Invoiceno = cCreditsNote.getString(cCreditsNote.getColumnIndex("QuoteNo"));
                    System.out.println("Invoiceno :" + Invoiceno);
                    // A QuoteNo that is not numeric throws here, which falls through to the catch
                    // below and aborts the save.
                    int invno = Integer.parseInt(Invoiceno) + 1;
                    invoiceno = String.valueOf(invno);
                    System.out.println("invoiceno :" + invoiceno);
                }
                // map the localized status text to its stored code
                if(arg[1].equals(getResources().getString(R.string.pending))){
                    arg[1] = "PE";
                } else  if(arg[1].equals(getResources().getString(R.string.processing))){
                    arg[1] = "PR";
                } else  if(arg[1].equals(getResources().getString(R.string.completed))){
                    arg[1] = "CP";
                }

                // Only the dd/MM/yyyy setting triggers the conversion through
                // FormatList.dateformat1 with the MM/dd/yyyy pattern; any other setting stores the
                // text as typed.
                if(dateformat.equals("dd/MM/yyyy"))
                {
                    CreateDate = FormatList.dateformat1("MM/dd/yyyy",edpaydate.getText().toString().trim());
                }
                else
                {
                    CreateDate = edpaydate.getText().toString().trim();
                }
                if(dateformat.equals("dd/MM/yyyy"))
                {
                    DueDate = FormatList.dateformat1("MM/dd/yyyy",dueDate.getText().toString().trim());
                }
                else
                {
                    DueDate = dueDate.getText().toString().trim();
                }
                String pdf_mul_url = firstFilePath + ",," + secondFilePath + ",," + thirdFilePath;

                Log.e("is Payment Delete","::::::::::" + isPaymentGatwaySelected);

                // Runs just before the insert, so any fields it sets are current when the row is
                // built.
                getfields();

                // The arguments are positional, so their order must match
                // insertIntoSalesQuotesTable exactly; the literal "0", "false" and empty values
                // fill fixed columns.
                Long insertresult = dataBaseHandler.insertIntoSalesQuotesTable(invoiceno,arg[0],arg[1],arg[2],arg[3],arg[4],
                        arg[5],arg[6],arg[7],arg[8],arg[9],store,"",CreateDate,user,defDate,salesOrderStatus,cusName, cusEmail, cusZipcode,order,syncstatus,synctype,syncid,currencyvalue,"","","","0",
                        DueDate,isPaymentGatwaySelected,"false",ponumber,"false",user,defDate,taxname,inclusive,taxname2,salestax2,inclusive2,taxname3,salestax3,inclusive3,taxtype,
                        pdf_mul_url,stgcus1,stgcus2,stgcus3,stgcus4,addcustxt1,addcustxt2,addcustxt3,addcustxt4,customcheck,getCustomdata,"",discountmain,disType,getNextNum,"",custTax,getcompid);

                System.out.println("save result :" + insertresult);
            } catch (Exception e) {
                Log.e("", "Error connecting to Server " + e.toString());
                proDialog.dismiss();
                cancel(true);
            }
            return result;
        }


        /**
         * Runs on the UI thread once the background save is done; the result string s is not used.
         * Everything after the dialog dismiss sits in one try block, so any exception, such as a
         * bad number in parseFloat or parseInt, stops the remaining steps and leaves the form as
         * it is.
         */
        @Override
        protected void onPostExecute(String s) {
            proDialog.dismiss();

            try {

                Cursor card6;
                // Columns are read with no move call, so when the count is nonzero the cursor must
                // already be on the saved quote's row.
                card6 = dataBaseHandler.getSalesQuotesValue();
                if (card6.getCount() != 0) {

                    Quoteid = card6.getString(card6.getColumnIndex("QuoteID"));
                    Invoiceno = card6.getString(card6.getColumnIndex("QuoteNo"));
                    System.out.println("Quoteid :" + Quoteid);
                    // For a super admin the prefix comes from the quote's creator: if
                    // getUserQuoteNo finds a row, its UserCode is put before QuoteNo, so "AB" and
                    // "15" give "AB15"; if not, SyncType "O" gives "QO15" and any other value
                    // gives "QW15". Other users always use their own usercode.
                    if (logintype.equals("SuperAdmin")) {
                        String SyncType = card6.getString(card6.getColumnIndex("CreatedBy"));
                        Cursor rowcheck = dataBaseHandler.getUserQuoteNo(store, user, SyncType);
                        if (rowcheck.getCount() != 0) {
                            String UserCode = rowcheck.getString(rowcheck.getColumnIndex("UserCode"));
                            quoteno = UserCode + card6.getString(card6.getColumnIndex("QuoteNo"));


                        } else {
                            if(card6.getString(card6.getColumnIndex("SyncType")).equals("O")){
                                quoteno = "QO" + card6.getString(card6.getColumnIndex("QuoteNo"));
                            }else {
                                quoteno = "QW" + card6.getString(card6.getColumnIndex("QuoteNo"));

                            }

                        }
                    } else {

                        quoteno = usercode + card6.getString(card6.getColumnIndex("QuoteNo"));
                    }
                    // Shown before images, commission and location are written, so it still
                    // appears even if one of those later steps throws.
                    Toast.makeText(getBaseContext(), R.string.InvoiceAddedSuccessfully, Toast.LENGTH_SHORT).show();

                    // Only non-null slots are stored, because the image array has a fixed size and
                    // unused slots stay null; each stored string becomes one image row linked to
                    // Quoteid.
                    imgstr = app.getStringimage();

                    System.out.println("imgstr :" + imgstr);
                   if(imgstr!=null) {
                       for (int i = 0; i < app.getStringimage().length - 1; i++) {


                           Log.e("invoice create form", "invoice :" + imgstr[i]);
                           if (imgstr[i] != null) {
                               Long result4 = dataBaseHandler.insertIntoSalesQuotesImgTable(imgstr[i], Quoteid);
                               System.out.println("result4 :" + result4);
                           }


                       }
                   }
                    // Commission equals subtotal times percentage over 100: a subtotal of "250" at
                    // "4" gives 10.0, stored as the string "10.0" with the subtotal and rate.
                    // Super admins never get a commission row.
                    if (!logintype.equals("SuperAdmin") && "true".equals(chkaplycomision)) {

                        float subamount = Float.parseFloat(stsubtotal.toString()) * Float.parseFloat(getcommsion.toString()) / 100;

                        String amount = String.valueOf(subamount);
                        Long result = dataBaseHandler.insertCommissiontotable(store,user, Quoteid, stsubtotal,getcommsion,amount,CreateDate,"N","O","");
                        System.out.println("save result :" + result);


                    }
                    // Latitude and longitude are stored as their decimal strings together with the
                    // address; disconnecting right after means the provider stops once a single
                    // location has been recorded for this invoice.
                    if (checklocStatus != null && checklocStatus.equals("1")) {
                        Long result = dataBaseHandler.insertlocationtable(Quoteid,
                                String.valueOf(currentLatitude),
                                String.valueOf(currentLongitude), locationAddress, store,user, "N", synctype, "",CreateDate,"false");
                        System.out.println("save result :" + result);
                        mLocationProvider.disconnect();
                    }
                    // Built again now that this invoice's id and its commission and location rows
                    // exist, so the mail carries them.
                    Commissiondata();
                    InvoiceLocationXML();

                    // Moves the auto number forward: "41" becomes "42" and is written to settings
                    // for this store. This runs before the save-and-new path reloads the settings,
                    // so that path shows the new number.
                    if (checkPrebol != null && checkPrebol.equals("true")) {
                        int num = Integer.parseInt(getNextNum);
                        num = num + 1;
                        String getNum = String.valueOf(num);

                        dataBaseHandler.updateSettingsInvxt(store, getNum);


                    }

                    // Mail path: loadSavedPreferences runs before the dialog fills the From field
                    // with emailid. The dialog fields are final locals so the click listeners
                    // below can read them.
                    if (paramaction.equals("SaveAndMail")) {
                        loadSavedPreferences();
                        final Dialog dialogoption = new Dialog(context);
                        dialogoption.setContentView(R.layout.email_invoice);
                        dialogoption.setTitle(R.string.Mail);
                        Button mail = (Button) dialogoption.findViewById(R.id.mail);

                        Button cancel = (Button)dialogoption.findViewById(R.id.cancel);
                        final EditText from = (EditText) dialogoption.findViewById(R.id.email_from);
                        final EditText to = (EditText) dialogoption.findViewById(R.id.email_to);
                        final EditText cc = (EditText) dialogoption.findViewById(R.id.email_CC);
                        final EditText sub = (EditText) dialogoption.findViewById(R.id.email_subject);
                        final EditText main = (EditText) dialogoption.findViewById(R.id.email_main);
                        final EditText sms = (EditText) dialogoption.findViewById(R.id.Mobile_no);
                        final CheckBox smscheck = (CheckBox) dialogoption.findViewById(R.id.smscheck);

                        // The subject is the localized Invoice word followed by either the custom
                        // data or the number built above.
                        if (customcheck.equals("true")) {
                            sub.setText(getResources().getString(R.string.Invoice) + " " + getCustomdata);
                        } else {
                            sub.setText(getResources().getString(R.string.Invoice) + " " + quoteno);
                        }
                        // The To field is filled from the app user mail and the SMS field from the
                        // app phone, not from the customer row loaded later.
                        from.setText(emailid);
                        to.setText(app.getUsermail());
                        sms.setText(app.getPhone());
                        main.setText(R.string.mailinvoice);

                        // Only sets check and shows a toast; strval is set to "yes" in both
                        // branches, and whether SMS can go ahead is decided again on the mail
                        // click.
                        smscheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (smscheck.isChecked()) {

                                    //---checkbox is checked---
                                    Toast.makeText(getApplicationContext(),
                                            R.string.smsen,
                                            Toast.LENGTH_SHORT).show();
                                    check = "Yes";
                                    strval = "yes";

                                } else {
                                    //---check is unchecked---
                                    check = "No";

                                    Toast.makeText(getApplicationContext(),
                                            R.string.smsdn,
                                            Toast.LENGTH_SHORT).show();
                                    strval = "yes";

                                }
                            }
                        });


                        mail.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // strval is worked out again on every click, so after a blocked
                                // attempt the user can fill in the mobile number and press again.
                                strval = "yes";
                                if (check.equals("Yes")) {
                                    if (sms.getText().toString().trim().isEmpty()) {
                                        strval = "no";
                                    }
                                }
                                if (strval.equals("yes")) {
                                    from.setBackgroundResource(R.drawable.border_layout);
                                    to.setBackgroundResource(R.drawable.border_layout);
                                    sub.setBackgroundResource(R.drawable.border_layout);
                                    main.setBackgroundResource(R.drawable.border_layout);
                                    // Borders go back to normal and b is set to true before the
                                    // checks, so an earlier failed attempt does not block this
                                    // one; the trimmed inputs are kept in fields for later use by
                                    // the outbox insert.
                                    b = true;
                                    textfrom = from.getText().toString().trim();
                                    textto = to.getText().toString().trim();
                                    textcc = cc.getText().toString().trim();
                                    textsub = sub.getText().toString().trim();
                                    textmain = main.getText().toString().trim();
                                    mobno = sms.getText().toString().trim();
                                    emailto = textto;


                                // Checks run in the order From, To, Subject, Body; CC is never
                                // required.
                                if (b == true) {
                                    if (textfrom.isEmpty()) {
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        from.setBackgroundResource(R.drawable.border_layout_red);
                                        b = false;
                                    } else {
                                        b = true;
                                    }

                                }
                                // Reached only if From was not empty.
                                if (b == true) {
                                    if (textto.isEmpty()) {
                                        to.setBackgroundResource(R.drawable.border_layout_red);
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        b = false;
                                    } else {
                                        b = true;
                                    }
                                }
                                // Reached only if From and To were both filled.
                                if (b == true) {
                                    if (textsub.isEmpty()) {
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        sub.setBackgroundResource(R.drawable.border_layout_red);
                                        b = false;
                                    } else {
                                        b = true;
                                    }

                                }
                                // The last check; the body is outlined in red only when all
                                // earlier fields passed.
                                if (b == true) {

                                    if (textmain.isEmpty()) {
                                        Toast.makeText(getApplicationContext(),
                                                R.string.validfield, Toast.LENGTH_SHORT).show();
                                        b = false;
                                        main.setBackgroundResource(R.drawable.border_layout_red);
                                    } else {
                                        b = true;
                                    }

                                }
                                if (b == true) {

                                    // The check is made when the user presses the button, so going
                                    // offline while the dialog is open sends the user to the
                                    // outbox dialog instead.
                                    if (isOnline()) {
                                        dialogoption.dismiss();

                                        Cursor card;
                                        card = dataBaseHandler.getSettings(store);
                                        if (card.getCount() != 0) {

                                            // Store settings are read by fixed column position;
                                            // index 40 supplies the GST number.
                                            emailId = card.getString(2);
                                            storeNm = card.getString(3);
                                            phoneNo = card.getString(4);
                                            Url = card.getString(5);
                                            street = card.getString(6);
                                            city = card.getString(7);
                                            state = card.getString(8);
                                            country = card.getString(9);
                                            zipCode = card.getString(10);
                                            taxName = card.getString(12);
                                            curNm = card.getString(14);

                                            gstNumber = card.getString(40);


                                        }

                                        Cursor datacard;
                                        // The customer is looked up by the id held in the app
                                        // object, not by anything saved on the quote row.
                                        datacard = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                        if (datacard.getCount() != 0) {

                                            companyName = datacard.getString(3);
                                            cEmail1 = datacard.getString(5);
                                            cPhoneNo = datacard.getString(6);
                                            active = datacard.getString(8);
                                            billAdd = datacard.getString(9);
                                            billCity = datacard.getString(10);
                                            billState = datacard.getString(11);
                                            billZip = datacard.getString(12);
                                            billCountry = datacard.getString(13);
                                            shipAdd = datacard.getString(14);
                                            shipCity = datacard.getString(15);
                                            shipState = datacard.getString(16);
                                            shipZip = datacard.getString(17);
                                            shipCountry = datacard.getString(18);
                                            CCustSyncId = datacard.getString(37);
                                            customerLati = datacard.getString(39);
                                            customerlongi = datacard.getString(40);
                                            custTax = datacard.getString(41);

                                        }

                                        // --- send the mail ---//
                                        new QuoteMailTask()
                                                .execute(textfrom, textto, textcc,
                                                        textsub, textmain);

                                        // Called right after execute returns and before the async
                                        // mail finishes, so the mail date is written whether or
                                        // not the send works.
                                        dataBaseHandler.UpdateSalesMailDate(Quoteid, defDate);


                                    } else if (!isOnline()) {
                                        // Offline: after the toast, a second dialog offers either
                                        // saving the mail to the outbox or opening device
                                        // settings; an exception while building it is caught and
                                        // ignored.
                                        Toast.makeText(getApplicationContext(),
                                                R.string.Internetmsj, Toast.LENGTH_SHORT)
                                                .show();
                                        try {
                                            final Dialog dialogoption5 = new Dialog(context);
                                            dialogoption5.setContentView(R.layout.outbox_email);
                                            Button savemail = (Button) dialogoption5.findViewById(R.id.savemail);
                                            final Button openinternet = (Button) dialogoption5.findViewById(R.id.openinternet);

                                            savemail.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogoption.dismiss();
                                                    dialogoption5.dismiss();

                                                    Cursor c;
                                                    c = dataBaseHandler.checkMailOutbox(store, Quoteid);
                                                    // At most one outbox row per store and quote: if one
                                                    // exists the user is told and the activity finishes
                                                    // without a second insert.
                                                    if (c.getCount() != 0) {
                                                        Toast.makeText(
                                                                        getApplicationContext(),
                                                                        "Already in Outbox",
                                                                        Toast.LENGTH_LONG)
                                                                .show();
                                                        finish();
                                                    } else {
                                                        // The outbox row keeps the captured From, To, CC,
                                                        // Subject and Body with the store, user and quote
                                                        // id, so the mail can be sent later.
                                                        dataBaseHandler
                                                                .insertIntoMAILOUTBOXTable(store,user, Quoteid, textfrom,
                                                                        textto, textcc, textsub,
                                                                        textmain, "1","","false");

                                                        Toast.makeText(
                                                                        getApplicationContext(),
                                                                        "Successfully save in Outbox",
                                                                        Toast.LENGTH_LONG)
                                                                .show();
                                                        finish();
                                                    }

                                                }
                                            });

                                            // Opens the system settings screen with request code
                                            // 0, and leaves both dialogs open for the user to
                                            // retry.
                                            openinternet.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(
                                                            Settings.ACTION_SETTINGS);
                                                    startActivityForResult(
                                                            intent, 0);
                                                }
                                            });

                                            dialogoption5.show();

                                        } catch (Exception e2) {
                                        }

                                    }
                                }
                                } else {
                                    // Reached when SMS is ticked and the mobile field is empty;
                                    // nothing is sent.
                                    Toast.makeText(getApplicationContext(),
                                            R.string.validMobile, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // Closing the mail dialog does not undo the save; for an expense it opens
                        // Invoice_ListNew as a new task that clears the back stack, otherwise it
                        // just finishes.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogoption.dismiss();
                                if (exp1.equals("Expense")) {
                                    Intent k = new Intent(context,
                                            Invoice_ListNew.class);
                                    k.putExtra("expense", expense);
                                    k.putExtra("expid", expid);
                                    k.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(k);
                                } else {
                                    finish();
                                }
                            }
                        });

                        dialogoption.show();
                    } else {

                        // For an expense the app starts SlidemenuActivity in a cleared task, but
                        // the reset below still runs on this activity afterwards.
                        if (exp1.equals("Expense")) {
                            Intent j = new Intent(context,
                                    SlidemenuActivity.class);
                            j.putExtra("expense", expense);
                            j.putExtra("expid", expid);
                            j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(j);
                        }


                        // Image holders are replaced with empty arrays so no attachment from this
                        // invoice is carried into the next form.
                        imgstr = new String[8];
                        bitmap = new Bitmap[8];
                        app.stringimage = new String[5];
                        app.stringimage = new String[5];

                        // Both branches clear the same form fields. Only the else branch reloads
                        // the auto invoice number and restores the customer header look, and only
                        // this branch ends with finish().
                        if (statusSaveAction != true) {
                            Log.e("Save   is Called: ", "!!!!!!");
                            comp.setTextColor(Color.parseColor("#000000"));
                            comp.setText("Select Customer");
                            iv.setVisibility(View.VISIBLE);

                            myCalendar = Calendar.getInstance();
                            dueDateCalender = Calendar.getInstance();
                            // Both calendars are set back to the current time first, so the two
                            // label updates read the new instances.
                            updateLabel();
                            updateLabelDueDateFirstTime();
                            custxt1.setText("");
                            custxt2.setText("");
                            custxt3.setText("");
                            custxt4.setText("");


                            edsubject.setText("");
                            edponumber.setText("");
                            // Setting the adapters again puts both spinners back on their first
                            // entry.
                            stagespin.setAdapter(dataAdapter1);
                            termspin.setAdapter(dataAdapter2);

                            subtotal.setText(getResources().getString(R.string.defaultvalue));
                            eddiscounttotal.setText("");
                            edshiptotal.setText("");
                            Grandtotal.setText(getResources().getString(R.string.defaultvalue));
                            // Clears the shared image state on the app object so the next form
                            // does not pick up attachments from this one.
                            app.setBitmap(new Bitmap[0]);
                            app.setStringimage(new String[0]);
                            app.setImage(false);
                            mylinear1.removeAllViews();

                            adapter1.clear();
                            adapter1.setNotifyOnChange(true);

                            // Puts productval and cusval back to the same fixed values that the
                            // save-and-new path uses.
                            productval = "xy";
                            cusval = "800000";
                            // Each per-line array is swapped for a new 200-slot array and not
                            // cleared in place.
                            ProductName = new String[200];
                            ProductCode = new String[200];
                            Productprice = new String[200];
                            ProductTax = new String[200];
                            ProductTaxName = new String[200];
                            Producttotal = new String[200];


                            productcode = new ArrayList<String>();
                            productid = new ArrayList<String>();
                            productname = new ArrayList<String>();
                            productqty = new ArrayList<String>();
                            producttax = new ArrayList<String>();
                            productprice = new ArrayList<String>();
                            producttotal = new ArrayList<String>();


                            price = new String[200];
                            Productid = new String[200];
                            Quantity = new String[200];
                            Discount = new String[200];
                            Products = new String[200];
                            Products1 = new String[200];

                            servicename = new ArrayList<String>();
                            serviceamount = new ArrayList<String>();
                            servicetax = new ArrayList<String>();
                            serviceqty = new ArrayList<String>();
                            servicetotalamount = new ArrayList<String>();
                            servicetype = new ArrayList<String>();

                            // Detaching the adapter empties the visible line list at once.
                            listView.setAdapter(null);

                            adapter1.clear();
                            item1 = null;
                            rowItems1.removeAll(productid);
                            rowItems1.removeAll(productname);
                            rowItems1.removeAll(productprice);
                            rowItems1.removeAll(productqty);
                            rowItems1.removeAll(producttotal);
                            rowItems1.removeAll(producttax);

                            // The three attachment rows are hidden and their file names, paths and
                            // encoded contents are cleared.
                            firstAttachFile.setVisibility(View.GONE);
                            secondAttachFile.setVisibility(View.GONE);
                            thirdAttachFile.setVisibility(View.GONE);


                            firstFileString="";
                            secondFileString="";
                            thirdFileString="";
                            firstFileName="";
                            secondFileName="";
                            thirdFileName="";
                            firstFilePath=null;
                            secondFilePath=null;
                            thirdFilePath=null;
                            // A plain save ends here and returns to the previous screen.
                            finish();

                        } else {

                            // Save and new: the activity stays open and every field is cleared so
                            // the next invoice can be entered.
                            custxt1.setText("");
                            custxt2.setText("");
                            custxt3.setText("");
                            custxt4.setText("");

                            Log.e("Save and new is Called: ", "!!!!!!");
                            comp.setTextColor(Color.parseColor("#000000"));
                            comp.setText(getResources().getString(R.string.SelectCustomer));
                            iv.setVisibility(View.VISIBLE);

                            myCalendar = Calendar.getInstance();
                            dueDateCalender = Calendar.getInstance();
                            updateLabel();

                            // Reloads the auto-number settings after the increment above: with
                            // InvIsAutoGenerateNo "true" the invoice field shows prefix plus next
                            // number, for example "INV" and "42" give "INV42", and it is made
                            // read-only; any other setting, or a missing row, leaves the field
                            // empty.
                            if (checkPrebol != null) {

                                if (checkPrebol.equals("true")) {
                                    Cursor card;
                                    card = dataBaseHandler.getSettings(store);

                                    if (card.getCount() != 0) {
                                        checkPrebol = card.getString(card.getColumnIndex("InvIsAutoGenerateNo"));
                                        if (checkPrebol != null) {
                                            if (checkPrebol.equals("true")) {
                                                getPre = card.getString(card.getColumnIndex("InvPrefix"));
                                                getNextNum = card
                                                        .getString(card.getColumnIndex("InvNextNumber"));
                                                tvoptional.setText(R.string.Invoice);
                                                cus_invno.setFocusable(false);
                                                cus_invno.setFocusableInTouchMode(false);
                                                cus_invno.setClickable(false);
                                                cus_invno.setText(getPre + getNextNum);
                                            } else {
                                                cus_invno.setText("");
                                            }
                                        } else {
                                            cus_invno.setText("");
                                        }

                                    } else {
                                        cus_invno.setText("");
                                    }


                                }
                            }
                            // Puts the customer label back to black text with wrap-content layout
                            // and fixed margins, and gives cuslinear its grey background, together
                            // with the "Select Customer" text above.
                            comp.setTextColor(Color.parseColor("#000000"));
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(70, 3, 0, 0);
                            comp.setLayoutParams(params);
                            cuslinear.setBackgroundColor(Color.parseColor("#f0f0f0"));

                            // Called after the due date calendar was reset above, so the due date
                            // label shows the current date again.
                            updateLabelDueDateFirstTime();

                            edsubject.setText("");
                            edponumber.setText("");
                            stagespin.setAdapter(dataAdapter1);
                            termspin.setAdapter(dataAdapter2);
                            subtotal.setText(getResources().getString(R.string.defaultvalue));
                            eddiscounttotal.setText("");
                            edshiptotal.setText("");
                            Grandtotal.setText(getResources().getString(R.string.defaultvalue));
                            // Same app-level image reset as on the plain save path, so attachments
                            // do not carry over into the new invoice.
                            app.setBitmap(new Bitmap[0]);
                            app.setStringimage(new String[0]);
                            app.setImage(false);
                            mylinear1.removeAllViews();

                            adapter1.clear();
                            adapter1.setNotifyOnChange(true);

                            productval = "xy";
                            cusval = "800000";
                            ProductName = new String[200];
                            ProductCode = new String[200];
                            Productprice = new String[200];
                            ProductTax = new String[200];
                            ProductTaxName = new String[200];
                            Producttotal = new String[200];


                            price = new String[200];
                            Productid = new String[200];
                            Quantity = new String[200];
                            Discount = new String[200];
                            Products = new String[200];
                            Products1 = new String[200];

                            servicename = new ArrayList<String>();
                            serviceamount = new ArrayList<String>();
                            servicetax = new ArrayList<String>();
                            serviceqty = new ArrayList<String>();
                            servicetotalamount = new ArrayList<String>();
                            servicetype = new ArrayList<String>();

                            listView.setAdapter(null);

                            adapter1.clear();
                            // Empties the row list backing the line items; the product column
                            // lists are then replaced with new empty lists.
                            rowItems1.clear();

                            rowItems1.removeAll(productcode);
                            rowItems1.removeAll(productid);
                            rowItems1.removeAll(productname);
                            rowItems1.removeAll(productprice);
                            rowItems1.removeAll(productqty);
                            rowItems1.removeAll(producttotal);
                            rowItems1.removeAll(producttax);

                            productcode = new ArrayList<String>();
                            productid = new ArrayList<String>();
                            productname = new ArrayList<String>();
                            productqty = new ArrayList<String>();
                            producttax = new ArrayList<String>();
                            productprice = new ArrayList<String>();
                            producttotal = new ArrayList<String>();
                            producttaxname = new ArrayList<String>();
                            prodgstTax = new ArrayList<String>();
                            isprodgst = new ArrayList<String>();
                            productincl = new ArrayList<String>();
                            prodcessrate = new ArrayList<String>();
                            prodcessamount = new ArrayList<String>();

                            // Drops the reference to the last line item so the next invoice starts
                            // with none.
                            item1 = null;

                            // Hides the attachment rows and clears their stored names, paths and
                            // encoded contents, as on the plain save path.
                            firstAttachFile.setVisibility(View.GONE);
                            secondAttachFile.setVisibility(View.GONE);
                            thirdAttachFile.setVisibility(View.GONE);


                            firstFileString="";
                            secondFileString="";
                            thirdFileString="";
                            firstFileName="";
                            secondFileName="";
                            thirdFileName="";
                            firstFilePath=null;
                            secondFilePath=null;
                            thirdFilePath=null;


                        }

                    }
                } else {
                    // No quote row was found: nothing is written, the user sees TryAgainLater, and
                    // the form keeps its values so it can be saved again.
                    System.out.println("no");
                    Toast.makeText(getBaseContext(),
                            R.string.TryAgainLater, Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                // Any exception ends the post-save steps; whatever was written before it stays in
                // the database, and the stack trace is printed.
                proDialog.dismiss();
                e.printStackTrace();
            }


        }

        @Override
        protected void onProgressUpdate(Integer... integers) {

        }
    }

    /**
     * doInBackground does no work, so the term loading in onPostExecute runs on the UI thread
     * right after the dialog appears.
     */
    class QuoteDropdown extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

            Log.d("MyAsyncTask", "MyAsyncTask Started");
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.InvoiceForm);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {

            return result;
        }

        @Override
        protected void onPostExecute(String results) {


            // The dialog is dismissed before the lookup, so the loading indicator is already gone
            // while the terms are read.
            proDialog.dismiss();

            try {
                Cursor sterms = dataBaseHandler.getTermsValue(store, user);
                if (!(sterms.getCount() == 0)) {
                    // The loop reads getCount rows and advances the cursor after each one, reading
                    // from the cursor's current position onward.
                    for (int i = 0; i < sterms.getCount(); i++) {
                        termlist.add(sterms.getString(sterms.getColumnIndex("Terms")));
                        termlistid.add(sterms.getString(sterms.getColumnIndex("TermID")));
                        sterms.moveToNext();
                    }
                }
            } catch (Exception e) {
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
	 * Activity backing the invoice edit form; it takes Google API connection callbacks, click and list
	 * item click events, and location updates from LocationProvider, and it keeps all form values in
	 * instance fields that the save task reads and later resets.
	 */

    /**
     * Single database helper used for every step after a save: quote lookup, user code lookup,
     * image rows, commission and location rows, settings, customer data, mail date and outbox
     * rows.
     */
    /**
     * check becomes "Yes" when the SMS box is ticked; on each mail click strval is set back to
     * "yes" and drops to "no" only if SMS is wanted and the mobile field is blank, which shows the
     * validMobile toast instead of sending; the text fields keep the last captured dialog input
     * for the outbox insert.
     */
    /**
     * Filled by fixed column position from the store settings row just before the mail task
     * starts, so the column order returned by getSettings must stay in step with these reads.
     */
    /**
     * Only the value "SaveAndMail" opens the mail dialog after a save; any other value, including
     * the default empty string, takes the reset path.
     */
    /**
     * Replaced by a new array of length 8 when the form is reset after a plain save.
     */

    // Location
    /**
     * Only the value "1" writes a location row for the saved quote and disconnects the location
     * provider; null or any other value skips both.
     */

    /**
     * Must be assigned before the save task finishes, because onPostExecute calls dismiss on it
     * unconditionally as its first step and again in the catch block.
     */
    /**
     * Creation stamp copied onto both the commission row and the location row for the saved quote.
     */

    /**
     * Sent as the "expid" extra together with "expense" when exp1 is "Expense".
     */
    /**
     * Only the value "Expense" sends the user to another activity with the expense and expid
     * extras after saving; the default "e" never matches.
     */
    /**
     * Parallel per-line arrays indexed by line position; a reset swaps each one for a fresh array
     * of 200 null slots.
     */


    /**
     * Same indexing as ProductName; a reset gives each of these a fresh 200-slot array.
     */

    /**
     * Also per-line arrays with 200 slots after a reset, so at most 200 lines fit without
     * reallocation.
     */


    /**
     * Service line columns kept as parallel lists; both reset paths swap them for new empty lists
     * instead of clearing them.
     */

    /**
     * Product line columns kept as parallel lists; a reset replaces each with a new empty list.
     */

    /**
     * Gate for the mail field checks: each check runs only while b is still true, so the first
     * empty field stops the chain and only that field is outlined in red.
     */
    /**
     * Holds the encoded images taken from app.getStringimage() at save time; null means there are
     * no image rows to write.
     */
    /**
     * Backing row list for the invoice line list view; the save-and-new path empties it with
     * clear().
     */
    /**
     * Quoteid read from the saved row ties together the image, commission, location, mail date and
     * outbox rows; Invoiceno gets the raw QuoteNo.
     */
    /**
     * Customer fields loaded by column position from getCustomerValue right before the mail task
     * starts.
     */

    /**
     * logintype "SuperAdmin" selects the creator-based number prefix and skips commission;
     * chkaplycomision "true" with the percentage in getcommsion writes a commission row;
     * customcheck "true" puts getCustomdata instead of the built number in the mail subject.
     */
    /**
     * Invoice subtotal as text; it is parsed as a float for the commission, so a non-numeric value
     * throws and ends the post-save steps in the catch block.
     */
    /**
     * false means a plain save: the form is reset and the activity finishes. true means save and
     * new: the form is reset, the next invoice number is reloaded, and the activity stays open.
     */

    /**
     * When checkPrebol is "true", getNextNum is the numeric part of the auto number and getPre its
     * prefix; after each save the number is increased by one and written back to settings.
     */


	/*
	 * Posts a store's online payment gateway settings to a server and reads them back, using
	 * background tasks that share this activity's fields. AddPaymentGateWay sends the current gateway
	 * fields with Action SET. On a success code of 200 it records the gateway locally through the
	 * database handler and calls addDynmicallyOnlinePayment. StartDialogBoxForSelection asks the same
	 * endpoint with Action GET, copies each returned row into the gateway fields and then calls
	 * paymentGatewaySetting. Both tasks reuse one progress dialog and one result string, so context,
	 * store and the gateway fields must be set before either task is executed.
	 */
	// Background tasks of InvoiceEditForm that save and load the online payment gateway settings,
	// and the UI callbacks that report their results.
	// Members used here but declared elsewhere in the class:
	//   public boolean isOnline()
	//   public void addDynmicallyOnlinePayment()
	//   public void paymentGatewaySetting()


    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog, so it refers to
     * whichever task started last.
     */

    /**
     * Store identifier sent as StoreID in both the SET and GET requests, and passed to
     * UpdatePaymentSettings after a successful save.
     */

    /**
     * Replaced with a new client on every request; only the GET task's JSON error path shuts down
     * its connection manager.
     */
    /**
     * Raw body of the most recent response, with a newline after every line; both tasks write it
     * and return it to their onPostExecute.
     */

    //For Adding Payment Gateway Details for Store

    /**
     * These fields are sent by the SET task as EmailIDGateway, LoginIDGateway and TransactionKey,
     * and are overwritten with the server's values by the GET task.
     */
    /**
     * Filled by the GET task from the same PaymentGateway key as paymentGatewayID; the SET task
     * does not read it.
     */
    /**
     * razorPayKeyid receives RazorPayKey from the GET task, while razor_txt is the value the SET
     * task sends under that same key.
     */
    /**
     * Provides the single endpoint both tasks post to; only the Action field distinguishes a save
     * from a fetch.
     */
    /**
     * Used to build the dialogs and toasts, so it must be assigned before either task runs.
     */

    /**
     * onPreExecute and onPostExecute run on the UI thread, and the POST runs in doInBackground
     * between them.
     */
    class AddPaymentGateWay extends AsyncTask<String, Integer, String> {  /*for Adding a Payment Gateway Details on Online Server*/
        @Override
        protected void onPreExecute() {
            // The dialog cannot be closed by the back key or an outside touch, so only the dismiss
            // calls in this task close it.
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.Invoice);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());
            try {
                // The capacity of 3 is only a starting size; seven pairs are added and then
                // form-encoded, for example StoreID=12&Action=SET followed by the gateway fields.
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("StoreID",store));
                nameValuePairs.add(new BasicNameValuePair("Action","SET"));
                nameValuePairs.add(new BasicNameValuePair("PaymentGateway",paymentGatewayID));
                nameValuePairs.add(new BasicNameValuePair("EmailIDGateway",emailIDGateway));
                nameValuePairs.add(new BasicNameValuePair("LoginIDGateway",loginIDGateway));
                nameValuePairs.add(new BasicNameValuePair("TransactionKey",transctionKeyGateway));
                nameValuePairs.add(new BasicNameValuePair("RazorPayKey",razor_txt));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response1 = httpClient.execute(httpPost);
                System.out.println("update" + response1);
                // Each line read is appended with a newline, so a one-line reply {"success":"200"}
                // becomes that text plus a trailing newline, which JSONObject still parses.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response1.getEntity().getContent()));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                bufferedReader.close();
                result = builder.toString();
                proDialog.dismiss();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e("00Exception to send",""+e);
                proDialog.dismiss();
                // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so no
                // toast or local update follows a failed request.
                cancel(true);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.e("00Exception to send",""+e);
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("00Exception to send",""+e);
                proDialog.dismiss();
                cancel(true);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("", "Error connecting to Server " + ex.toString());
                proDialog.dismiss();
                cancel(true);
            }

            return result;
        }


        @Override
        protected void onProgressUpdate(Integer... integers) {

        }

        @Override
        protected void onPostExecute(String result) {

            proDialog.dismiss();
            String success;
            System.out.println("on post" +result);
            try {
                // org.json's getString turns a numeric 200 into the string "200", so either form
                // of the success value passes the check below.
                JSONObject object = new JSONObject(result);
                success = object.getString("success");
                System.out.println(success);
                // Any other success code leaves the screen and the database unchanged.
                if (success.equals("200")) {
                    System.out.println(success);
                    if (success.equals("200")) {
                        // The stored gateway is written before the toast, and the returned flag is
                        // only printed; it does not change what the user sees.
                        Boolean upResult=dataBaseHandler.UpdatePaymentSettings(store,paymentGatewayID);
                        System.out.println("upResult :"+ upResult);
                        System.out.println("yes");
                        Toast.makeText(context, R.string.gatewaysavesuccessfully, Toast.LENGTH_SHORT).show();
                        addDynmicallyOnlinePayment();
                    }else if (!isOnline()) {
                        Toast.makeText(context, R.string.Internetmsj, Toast.LENGTH_SHORT).show();
                    }
                }

            }
            catch (JSONException e) {
                proDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same dialog, POST and parse flow as AddPaymentGateWay, but sends only StoreID
     * and Action GET.
     */
    class StartDialogBoxForSelection extends AsyncTask<String, Integer, String> {  /*for Fetching a Payment Gateway Details from Online Server*/

        @Override
        protected void onPreExecute() {
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.setting);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("StoreID", store));
                nameValuePairs.add(new BasicNameValuePair("Action", "GET"));
                Log.e("pairs are going here",""+nameValuePairs);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response1 = httpClient.execute(httpPost);
                System.out.println("update" + response1);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response1.getEntity().getContent()));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line+"\n");
                }
                bufferedReader.close();
                result = builder.toString();
            }  catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is",""+e);
                cancel(true);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is",""+e);
                cancel(true);

            } catch (IOException e) {
                e.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is",""+e);
                cancel(true);

            } catch (Exception ex) {
                proDialog.dismiss();
                cancel(true);
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {

        }

        @Override
        protected void onPostExecute(String result) {
            proDialog.dismiss();

            try {
                JSONObject object = new JSONObject(result);
                // The reply must carry success 200 and a Table array; with any other code the
                // gateway fields keep their previous values.
                if ((object.getString("success")).equals("200")) {
                    JSONArray jsonArray = object.getJSONArray("Table");
                    int arraysize = jsonArray.length();
                    // Each row overwrites all the fields and then calls paymentGatewaySetting.
                    // With two rows the method runs twice, and the fields end up holding the
                    // second row's values. An empty Table never calls it.
                    for (int i = 0; i < arraysize; i++) {
                        JSONObject object1 = jsonArray.getJSONObject(i);
                        Gateway = object1.getString("PaymentGateway");
                        emailIDGateway = object1.getString("EmailIDGateway");
                        loginIDGateway = object1.getString("LoginIDGateway");
                        transctionKeyGateway = object1.getString("TransactionKey");
                        paymentGatewayID = object1.getString("PaymentGateway");
                        razorPayKeyid = object1.getString("RazorPayKey");
                        paymentGatewaySetting();
                    }
                }
            } catch (JSONException e) {
                proDialog.dismiss();
                e.printStackTrace();
                Log.e("onPostExecute Method is run","catch Exception is going here");
                // The client's connections are released only on this parse-failure path.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }


}
