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
	private InputFilter filter;
	private String blockCharacterSet;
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
	DatePickerDialog.OnDateSetListener date1, date2, dateDue, date;
	CheckBox allProToadd;
	/**
	 * Holds a checkbox-like flag as the text "false" rather than a boolean, so any code testing it
	 * must compare strings.
	 */
	String cb_check = "false";

	String monthStartDate = "", mulexp, monthEndDate = "";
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
	String MeasureMent = "", re1, re2, re3, store, service, eSubject, eMesage, pdescription;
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
	String gstStatus;
	LinearLayout saveimg;
	View v;

	/**
	 * These product arrays are public, so other classes can read them. Like the arrays declared
	 * further down, they remain null until assigned.
	 */
	public String[] Products;
	public String[] Products1;
	public String[] ProductInclPrice;
	private LocationProvider mLocationProvider;
	LinearLayout attach, attach1;
	String[] imgstr;
	private static final String ccto = "";
	final int N;
	TextView[] myTextViews;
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
	String Inventory, invformat, recieve, inventory, companyname, paymentGateway, thoushand, inclusive, inclusive2, inclusive3, dateformat, gateway, chkaplycomision, customerLati, customerlongi, cusval;
	int totInv;
	List<String> stagelist;
	List<String> stagelistid;
	List<String> termlist;
	List<String> termlistid;
	Spinner currencySpinner;
	ImageView firstAddButton, secondAddButton, thirdAddButton;
	LinearLayout firstAttachFile, secondAttachFile, thirdAttachFile, attachFile;
	TextView firstTextViewFileName, secondTextViewFileNamem, thirdTextViewFileName;
	String firstFileString, secondFileString, thirdFileString;
	String firstFileName, secondFileName, thirdFileName;
	String firstFilePath, secondFilePath, thirdFilePath;
	boolean statusSaveAction;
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
	public String[] ProductTax, ISProGst, ISProdClus, ProGstTax, ProductCessRate, ProductCessAmount;
	public String[] ProductName;
	public String[] ProductCode;
	public String[] ProGstName, ProductIncl;
	public String[] ProductTaxName;
	public String[] Productprice;
	public String[] Producttotal;
	public String[] Productid;
	public String[] Quantity;
	public String[] Discount;
	String currencyvalue;
	String fromproduct;
	String quantity, invoiceLocationxml, taxtype, taxname, taxamount, taxVal, Terimappingxml, cusid, paymentxml, grnddisval, getmeasurement, getTotGST, stgrandtotal;
	/**
	 * Primitive doubles, so all three tax values and discountvalid start at 0.0 rather than null.
	 */
	double taxValue, taxValue2, taxValue3, discountvalid;
	String CreateDate, DueDate, taxAmount, textmain, textsub, textto, textcc, textfrom, Stock, Invoiceno, notes;
	String prodimage, Quoteid;
	String usercode, addcustxt1, addcustxt2, addcustxt3, addcustxt4;
	String result;
	TableRow taxRow1, taxRow2, taxRow3, tablegst;
	String discount, taxname2, taxname3, costPrice;
	String taxservice;
	ProgressDialog proDialog;
	String updstock, newstock;
	String prohsncode;
	int quan;
	String lang;
	Locale myLocale;
	boolean discountbool;
	String discountvalue, proval = "a";
	String tax2, tax3, checkproid, expid = "", checkinventory, getcommsion, commissionxml;
	String custoid;
	String emailid, emailto, email, quoteno, createDate, order;
	String termsandcondtion, billingadd;
	private static final String appD = "";
	String stsubtotal;
	HttpClient httpClient;
	StringBuilder sbAddress;
	double currentLatitude, currentLongitude;
	String stock;
	private static final int REQUEST_LOCATION = 1000;

	String expense;
	String storeNm, phoneNo, street, city, state, country, zipCode, taxName, taxAmntPer, curNm, companyName, cEmail1, cPhoneNo;
	String gstNumber;
	String cusName, cusEmail, cusZipcode;
	ArrayAdapter dataAdapter1, dataAdapter2, dataAdapter3;
	String taxNm, getcessrate, saleTaxAmnt;
	TextInputLayout designTax;
	String getPre, getNextNum, checkPrebol;
	MyApp app;
	public String[] price;

	String salesOrderStatus;
	boolean chkprogst;

	String getDebitAmount;
	/**
	 * Only the array reference is declared here; it is null until an array is created and
	 * assigned.
	 */
	SingleShotImageView[] imageView;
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
	List<String> servicename, serviceamount, servicetax, serviceqty, servicetotalamount, servicetype;
	List<String> productcode, productid, productname, productqty, producttax, productprice, productincl, productinclprice, producttotal, producttaxname;
	List<String> prodgstname, isprodgst, isprodclus, prodgstTax, prodcessrate, prodcessamount;
	/**
	 * A boxed Float, so it starts null, whereas the primitive float dis below starts at 0.
	 */
	Float Subtotal;
	String strAddress;
	MarshMallowPermission marshMallowPermission;
	String customcheck;
	float dis;
	Context context;
	String salestax, salestax2, salestax3;
	String custTax;
	String emailId, Url, active;
	String billAdd, billCity, billState, billZip, billCountry;
	String shipAdd, shipCity, shipState, shipZip, shipCountry;
	String expenses, syncstatus, synctype, syncid, cuistomergstin;
	String stgcus1, stgcus2, stgcus3, stgcus4;
	String adminState;

}
