/*
 * Screen for editing a saved invoice or building a clone of it. Header values and line items
 * arrive as Intent extras, or from the saved Bundle when both customer name and mail are missing,
 * and sit in parallel String lists where one index is one line. onResume copies those lists into
 * arrays, builds the list rows and calls calculate, which derives subtotal, grand total and
 * balance from the line totals and the typed shipping, discount and tax boxes. Lines are added in
 * onRestart from an entry staged in the MyApp singleton, and edited or removed in onItemClick.
 * Saving validates input, runs Quotesavetask synchronously, then writes service, time, expense and
 * product rows and corrects stock with oldstock before and newstock after the product writes.
 */
package com.teltelin.bahaquotearabic;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import com.teltelin.adapter.Invoice_ListAdapter;
import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.model.invoice_row_model;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.apache.http.client.HttpClient;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Toast;
import com.google.zxing.client.android.CaptureActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.app.Dialog;
import android.net.Uri;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import java.text.ParseException;
import android.widget.CompoundButton;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Patterns;
import android.view.Window;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.CancellationException;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.os.AsyncTask;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles its own clicks for the discount-type label, the save area and the product-list button,
 * and its own list clicks for editing or deleting a line. The many fields below are shared state
 * between onCreate, onRestart, onResume, calculate and the save handler, so a value set in one
 * method is read later by another.
 */
public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Created anew inside each gateway task's doInBackground; StartDialogBoxForSelection shuts
     * down its connection manager when the response cannot be parsed as JSON.
     */
    HttpClient httpClient;
    /**
     * Body of the last gateway HTTP response, read line by line with a newline after each line.
     * Quotesavetask returns this field as it stands, and both gateway tasks return it to their
     * onPostExecute.
     */
    String result;
    ImageView firstAddButton, secondAddButton, thirdAddButton;
    LinearLayout firstAttachFile, secondAttachFile, thirdAttachFile;
    TextView firstTextViewFileName, secondTextViewFileNamem, thirdTextViewFileName;

    /**
     * The four custom field boxes. customfields decides which boxes are visible and which stored
     * value each one shows, and cussave reads them back using the same layout rules, so the two
     * methods must stay in step.
     */
    EditText custxt1, custxt2, custxt3, custxt4, productPriceToChange, eddiscount;
    /**
     * These values match the request codes passed to startActivityForResult by the attach-file
     * listener and handled in onActivityResult, one per attachment slot.
     */
    private static final int file_chooser = 4, file_chooser1 = 5, file_chooser2 = 6;

    /**
     * Static write positions into sntid (p) and qpid (q) for rows deleted in onItemClick. Being
     * static they are shared by every instance of this screen, which is why onCreate sets both
     * back to zero.
     */
    static int p;
    static int q;

    /**
     * Inclusive flags for the three invoice-level taxes. In calculate only the exact text "false"
     * adds that tax on top of the subtotal; any other value adds nothing for that tax.
     */
    String inclusive, inclusive2, inclusive3;

    Button servlinear, timelinear;
    LinearLayout lship;
    String stage, stageValue, cquotestage, order;
    Spinner currencySpinner;
    Spinner stagespin;
    String currency;
    EditText tvcquotetermdis, tvcdiscount, tvctaxper, tvctaxper2, tvctaxper3, tvcshiptotal;
    TextView tvrecieved, tvbalance;
    TextView tvcsubtotal, tvcgranttotal;
    String currencyval;
    /**
     * Array copies of the parallel lists below. onResume replaces each with an array exactly the
     * list's size, and the delete handlers in onItemClick replace most of them with 200-slot
     * arrays, so index i in every array is the same line only after one of those rebuilds.
     */
    public String[] productcode = new String[200];
    public String[] productcessrate = new String[200];
    public String[] productcessamount = new String[200];
    public String[] pneid = new String[200];
    public String[] productid = new String[200];
    public String[] productname = new String[200];
    public String[] productnote = new String[200];
    public String[] productqty = new String[200];
    public String[] producttax = new String[200];
    public String[] producttaxName = new String[200];
    public String[] quoteproductid = new String[200];
    public String[] productprice = new String[200];
    public String[] productdiscount = new String[200];

    /**
     * productidnew and productqtynew hold the product ids and quantities the invoice had when the
     * screen opened; oldstock adds these quantities back to stock before the saved quantities are
     * subtracted again by newstock.
     */
    public String[] productqtynew = new String[200];
    public String[] productidnew = new String[200];
    public String[] productisgst = new String[200];
    public String[] proGstTax = new String[200];
    public String[] isproincl = new String[200];
    /**
     * sntid collects the ids of deleted service or time rows and qpid the ids of deleted product
     * rows. On save, outside clone mode, each non-null entry is passed with quoteId to the
     * matching update method.
     */
    public String[] sntid = new String[200];
    public String[] qpid = new String[200];
    public String[] productgrandtotal = new String[200];


    /**
     * Parallel lists: the same index in each list describes one invoice line. Every add in
     * onRestart and every remove in onItemClick must touch all of them in the same order, or later
     * lookups by index mix fields of different lines.
     */
    List<String> Productcode = new ArrayList<String>();
    List<String> Productcessrate = new ArrayList<String>();
    List<String> Productcessamt = new ArrayList<String>();
    List<String> PnEId = new ArrayList<String>();
    List<String> Productid = new ArrayList<String>();
    List<String> Productname = new ArrayList<String>();
    List<String> Productnote = new ArrayList<String>();
    List<String> Productqty = new ArrayList<String>();
    List<String> Producttax = new ArrayList<String>();
    List<String> ProducttaxName = new ArrayList<String>();
    List<String> Productprice = new ArrayList<String>();
    List<String> QuoteProductid = new ArrayList<String>();
    List<String> Productidnew = new ArrayList<String>();
    List<String> Productqtynew = new ArrayList<String>();
    List<String> ProductIsgst = new ArrayList<String>();
    List<String> ProdGstTax = new ArrayList<String>();
    List<String> IsProIncl = new ArrayList<String>();
    /**
     * getmeasurement stays "" and is passed as the measurement argument of every product insert.
     * paycreditamt holds the customer credit applied to this invoice and is subtracted in the
     * balance.
     */
    String getmeasurement = "", getcustomerSign = "", paycreditamt = "";
    /**
     * Read by imagejson; null entries are skipped there.
     */
    public String[] Imagestring = new String[8];

    /**
     * chkincluvice ("true"/"false") and getcessrate are taken from the picked product's row in
     * onRestart and used when that line's totals are computed; blank or null values become "false"
     * and "0".
     */
    String chkincluvice = "", getcessrate = "";


    ListView listView;
    Context con1;
    List<invoice_row_model> rowItems;
    TextView tv_credit;
    TextView grandTotalCurrency, balanceCurrency;

    String gateway;

    TextView subTotalCurrency, sgstcurency, igstcurency, csgtcurency;
    TextView sgstvale, igstvale, cgstvale;
    TextView Invoicecgstcurrency, Invoiceigstcurrency, Invoicesgstcurrency;


    EditText edquantity;

    LinearLayout mylinear;

    ImageButton edit, more, locabtn;

    TextInputLayout designTax;

    Button barcodelinear, prolinear;
    LinearLayout ltax;
    LinearLayout saveimg, ldiscount;
    /**
     * discountvalid holds the typed discount only when the discount is a percentage, so only
     * percentages are held to the 100 limit on save; an amount discount leaves it at zero.
     */
    boolean discountbool;
    double discountvalid;


    Invoice_ListAdapter adapter;
    EditText edtax, edponumber;

    Button home;

    String invformat, dateformat,
            cname, cadd, cphone, cmail,
            cdate, cexpirydate,
            cquoteterms, cterms, cnotes,
            ctaxper, cpayrcv, cshiptotal,
            cdiscount, camount;

    String cproductamount,
            cproductname, cproductcode, cqty,
            ccategory, chkaplycomision,
            ctaxtotal, csub, cadd2,
            ctotal, csubtotal,
            ctotalepnse, currencyname, cgranttotal;
    /**
     * Rows for up to three invoice-level taxes; taxtype "0", "1" or "2" hides all, the last two or
     * the last one, and GST mode hides all three.
     */
    TableRow taxRow1, taxRow2, taxRow3;

    String taxtype;
    TextView taxname;
    TextView taxname2;
    TextView taxname3;
    String taxName;
    String taxName2, taxName3;
    TextView choice_discount;
    CheckBox checkBoxCus;
    RadioButton radio1, radio2, radio3, radio4;
    String disType = "";
    /**
     * Up to eight image views filled from app.stringimageDetail in onCreate, one per non-null
     * entry at the same index.
     */
    SingleShotImageView[] imageView = new SingleShotImageView[8];
    // ################### Data Members ####################################
    Context context = this;
    NumberFormat format = NumberFormat.getInstance();
    /**
     * dueDateCalender and createDateCalender back the two date pickers; each picker opens on its
     * calendar's current value and writes the picked day back into it.
     */
    Calendar dueDateCalender = Calendar.getInstance();
    Calendar createDateCalender = Calendar.getInstance();
    Calendar dueDateCalenderEst = Calendar.getInstance();
    TextView dueDateBox, createDateBox;
    String comp;
    /**
     * Settings value InvIsAutoGenerateNo read for clones; when it is "true" the save task raises
     * InvNextNumber after the insert.
     */
    String checkPrebol = "";
    /**
     * Next invoice number plus one, computed for clones with auto numbering and passed to the
     * insert.
     */
    String putnextNum = "";
    String disAmount;
    /**
     * Fallback invoice number; Quotesavetask replaces it with the latest stored QuoteNo plus one
     * whenever a row exists.
     */
    String invoiceno = "1001";
    LinearLayout checksign;
    EditText loginID, authrizeTrastionKey, paypalSelectionEditText;

    String getSign;
    String email, paymentGateway;
    EditText          edt_razortxt;
    String checkgetinvNext;
    /**
     * adminState is the seller's state, read from company details or settings in onCreate. It is
     * compared with the customer's billing state to choose the intra-state rate (split into CGST
     * and SGST) or the inter-state rate (IGST).
     */
    String custname, custTax, payrecived = "0.00", gstStatus = "", adminState = "";
    /**
     * True only when the settings row's IsGstTax is exactly "true". It switches tax handling from
     * three invoice-level rates to a GST rate per line, and hides the tax input in the line
     * dialogs.
     */
    boolean chkprogst = false;


    EditText edt_cuval;
    DataBaseHandler dataBaseHandler;
    /**
     * Shared singleton used as a hand-off area: dialogs, the scanner and picker screens stage one
     * line's fields here, and onRestart reads them when getLists() is true.
     */
    MyApp app = MyApp.getInstance();
    App_Url appurl = App_Url.getInstance();
    final int N = 30;
    /**
     * "Y" or "N", toggled by the online payment checkbox and stored with the invoice.
     */
    String isPaymentGatwaySelected = "N";
    String Gateway = "", cusid, custId = "", notes = "", inventory = "false";
    boolean updateResult = false;
    /**
     * timeStatus and serviceStatus decide whether the save-and-new buttons of the time and service
     * dialogs open a fresh dialog; once set to true, the reopening stops.
     */
    boolean timeStatus = false, serviceStatus = false;
String Invoiceno;
        /**
         * quoteId comes from the "quote" extra and is the key used by every database update on
         * save; quoteid comes from "quoteid" and is used for the extra-credit lookup and the saved
         * Bundle.
         */
        String customerid, invoiceid, Quoteid, QotId, quoteId;
    ArrayAdapter dataAdapter3, dataAdapter4;

    /**
     * Service, time and expense rows split out of the line lists on save; the save handler
     * replaces each list with a fresh one before filling it.
     */
    List<String> servicename = new ArrayList<String>();
    List<String> serviceid = new ArrayList<String>();
    List<String> serviceamount = new ArrayList<String>();
    List<String> servicetax = new ArrayList<String>();
    List<String> serviceqty = new ArrayList<String>();
  

    List<String> servicetotalamount = new ArrayList<String>();
    List<String> servicetype = new ArrayList<String>();
    List<String> servicenote = new ArrayList<String>();
    List<String> Productgrandtotal = new ArrayList<String>();

    ProgressDialog proDialog;
    ProgressDialog proDialog1;

    String billingadd;


    String emailid, dueDate;
    String currentstock;
    /**
     * pos is the row being edited in onItemClick; size is the line count used by the loops in
     * onResume and calculate; list mirrors app.getList and grows by one per added line.
     */
    int pos, pos2, size, j, list, prono;
    String quoteno, user, salespersonname;
    String quantity;
    TextView tvcmail, tvsettitle;
    String cdiscription, productPriceToShow;

    TextView recievedCurrency, creditCurrency, tvsaleTaxCurrency;
    String recive;
    float quan;
    String stock;
    TableRow tablerowsgst, tablerowigst, tablerowcgst;
    String newstock;
    String tax2, tax3;
    String currencyValue, cusfield1value, cusfield2value, cusfield3value, cusfield4value, stgcus1, stgcus2, stgcus3, stgcus4;
    String cusfield1, cusfield2, cusfield3, cusfield4;
    String balance;
    String userid;
    String service = "s";
    float toatlAmount = 0.0F;
    String getcusvalue, getcuscheck;
    /**
     * grnddisval keeps the discount as typed: a percentage when disType is "%", otherwise the same
     * amount as cdiscount.
     */
    String ponumber, getlong, getlat, grnddisval, store, addreq, finalimg, clonevar, finalservice;
    String taxAmount, companyname;
    /**
     * Paths of the three attachment slots. The save task joins them with ",," into one string; a
     * slot whose path is null joins as the text "null".
     */
    String firstFilePath, secondFilePath, thirdFilePath;
    String quoteid, paybalance;

    String getcommsion;
    String getcompid;
    String costPrice, createBy;
    String logintype;
    String czipcode, phone, place, subject, symbol, thoushand, total;

    LinearLayout hidecustom, attachFile;
    RelativeLayout cuslinear;
    String defDate;
    String filePathName;

    String qutid = "";
    String firstFileName = "", secondFileName = "", thirdFileName = "", firstFileString = "", secondFileString = "", thirdFileString = "";
    String addcustxt1 = "", addcustxt2 = "", addcustxt3 = "", addcustxt4 = "";
    /**
     * Characters that the terms box refuses; see filter below.
     */
    private String blockCharacterSet = "~^&*\"!";
    // Rejects input that matches one of the blocked characters
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence sequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // The whole inserted text is looked up as a substring of the blocked set. Typing "&"
            // returns "", so the character is dropped; pasting "a&" is not a substring of the set
            // and passes unchanged. An empty insertion, as in a deletion, is contained in any
            // string and returns "", which leaves it empty. Returning null keeps the input as
            // typed.
            if (sequence != null && blockCharacterSet.contains("" + sequence)) {
                return "";
            }
            return null;
        }
    };

    DatePickerDialog.OnDateSetListener dateDue = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
            // Stores the picked day, then updateLabelDueDate shows it only if it does not fall
            // before the create date.
            dueDateCalender.set(Calendar.YEAR, year);
            dueDateCalender.set(Calendar.MONTH, month);
            dueDateCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelDueDate();
        }
    };

    DatePickerDialog.OnDateSetListener dateCreate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
            // Stores the picked day and re-derives the cdate string from the label, so a later
            // due-date check compares against the new create date.
            createDateCalender.set(Calendar.YEAR, year);
            createDateCalender.set(Calendar.MONTH, month);
            createDateCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelCreateDate();
        }
    };




	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.invoice_new_detail);
		// The deletion queues start over for each new screen, because p and q are static and would
		// otherwise continue from the previous instance.
		p = 0;
		q = 0;
		dataBaseHandler = new DataBaseHandler(this);

		// The handler returned by open() is the one used for every query on this screen.
		dataBaseHandler = dataBaseHandler.open();
		try {
			Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
			setSupportActionBar(tool_bar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

			// Today's date in MM/dd/yyyy with the US locale. This is the storage format used
			// throughout; only display text is converted when the user's dateformat is dd/MM/yyyy.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			defDate = dateFormat.format(new Date());

			custxt1 = findViewById(R.id.custx1);

			custxt2 = findViewById(R.id.custx2);
			choice_discount = findViewById(R.id.choice_discount);
			custxt3 = findViewById(R.id.custx3);
			custxt4 = findViewById(R.id.custx4);
			checksign = findViewById(R.id.custonersign);
			tvsettitle = findViewById(R.id.settitle);
			locabtn = findViewById(R.id.loc_btn);

			// Must run before the extras are handled, because invformat, dateformat, store and
			// getcompid are read by the display code below.
			loadPreferences();

			Intent i = getIntent();
			comp = i.getStringExtra("cname");

			cname = i.getStringExtra("cname");

			clonevar = i.getStringExtra("clonevar");
			cmail = i.getStringExtra("cmail");
			createBy = i.getStringExtra("createBy");
			czipcode = i.getStringExtra("czipcode");
			custTax = i.getStringExtra("custTax");

			cadd = i.getStringExtra("cadd");
			cadd2 = i.getStringExtra("cadd2");
			cphone = i.getStringExtra("cphone");

			csub = i.getStringExtra("csub");
			cquotestage = i.getStringExtra("cquotestage");
			cquoteterms = i.getStringExtra("cquoteterms");

			invoiceid = i.getStringExtra("invoiceid");
			// Each line list is replaced by the ArrayList carried in the extra, so the lists are
			// filled exactly as the sending screen built them.
			Productcode = i.getStringArrayListExtra("Productcode");
			Productcessrate = i.getStringArrayListExtra("Productcessrate");
			Productcessamt = i.getStringArrayListExtra("Productcessamt");
			PnEId = i.getStringArrayListExtra("PnEId");

			Productnote = i.getStringArrayListExtra("Productnote");
			Productname = i.getStringArrayListExtra("Productname");
			Productqty = i.getStringArrayListExtra("Productqty");
			Producttax = i.getStringArrayListExtra("Producttax");
			ProducttaxName = i.getStringArrayListExtra("ProducttaxName");

			Productprice = i.getStringArrayListExtra("Productprice");
			Productid = i.getStringArrayListExtra("Productid");
			Productidnew = i.getStringArrayListExtra("Productidnew");
			Productqtynew = i.getStringArrayListExtra("Productqtynew");
			ProductIsgst = i.getStringArrayListExtra("ProductIsgst");

			ProdGstTax = i.getStringArrayListExtra("ProdGstTax");
			IsProIncl = i.getStringArrayListExtra("IsProIncl");

			Productgrandtotal = i.getStringArrayListExtra("Productgrandtotal");
			QuoteProductid = i.getStringArrayListExtra("QuoteProductid");
			csubtotal = i.getStringExtra("csubtotal");
			cshiptotal = i.getStringExtra("cshiptotal");
			cdiscount = i.getStringExtra("cdiscount");
			disType = i.getStringExtra("disType");

			ctaxper = i.getStringExtra("ctaxper");

			cgranttotal = i.getStringExtra("cgranttotal");
			quoteid = i.getStringExtra("quoteid");
			// Different key from "quoteid" above; this one becomes quoteId, the invoice key for
			// all save-time updates.
			quoteId = i.getStringExtra("quote");
			cdate = i.getStringExtra("cdate");
			paybalance = i.getStringExtra("paybalance");

			grnddisval = i.getStringExtra("disAmount");

			cdiscription = i.getStringExtra("cdiscription");
			cusid = i.getStringExtra("cusid");
			balance = i.getStringExtra("balance");

			paycreditamt = i.getStringExtra("paycreditamt");

			recive = i.getStringExtra("recived");

			order = i.getStringExtra("order");
			String pronotemp = i.getStringExtra("prono");

			// Integer.valueOf throws on a missing or non-numeric "prono"; the exception is caught
			// by the outer catch and the rest of this setup block is skipped.
			prono = Integer.valueOf(pronotemp);

			isPaymentGatwaySelected = i.getStringExtra("isPaymentGatwaySelected");
			dueDate = i.getStringExtra("dueDate");
			currencyValue = i.getStringExtra("currencyValue");
			ponumber = i.getStringExtra("ponumber");

			taxName = i.getStringExtra("taxname");
			inclusive = i.getStringExtra("inclusive");

			taxName2 = i.getStringExtra("taxname2");
			tax2 = i.getStringExtra("tax2");
			inclusive2 = i.getStringExtra("inclusive2");

			taxName3 = i.getStringExtra("taxname3");
			tax3 = i.getStringExtra("tax3");
			inclusive3 = i.getStringExtra("inclusive3");

			taxtype = i.getStringExtra("taxtype");
			filePathName = i.getStringExtra("filePath");

			getcustomerSign = i.getStringExtra("getcustomerSign");
			choice_discount.setOnClickListener(this);
			cusfield1 = i.getStringExtra("cusfield1");
			cusfield2 = i.getStringExtra("cusfield2");
			cusfield3 = i.getStringExtra("cusfield3");
			cusfield4 = i.getStringExtra("cusfield4");

			// Stored custom field values; customfields below copies them into stgcus1..4 before
			// the addcustxt fields are overwritten.
			addcustxt1 = i.getStringExtra("cusfield1value");
			addcustxt2 = i.getStringExtra("cusfield2value");
			addcustxt3 = i.getStringExtra("cusfield3value");
			addcustxt4 = i.getStringExtra("cusfield4value");

			getcuscheck = i.getStringExtra("getcuscheck");
			getcusvalue = i.getStringExtra("getcusvalue");
			checkgetinvNext = i.getStringExtra("getinvNext");
			getlat = i.getStringExtra("lati");
			getlong = i.getStringExtra("longi");


			// Needs the four custom boxes found above and the four stored values just read, so it
			// runs here and not earlier.
			customfields();

			// The map button appears only when both coordinates are present and both parse to
			// values above zero; "12.5" with "-3.0" hides it. Blank or missing coordinates leave
			// the button as the layout defines it, and text that does not parse throws into the
			// outer catch.
			if (getlat != null && getlong != null && !getlat.isEmpty() && !getlong.isEmpty()) {
				double la = Double.parseDouble(getlat);
				double ln = Double.parseDouble(getlong);
				if (la > 0 && ln > 0) {
					locabtn.setVisibility(View.VISIBLE);
				} else {
					locabtn.setVisibility(View.GONE);
				}
			}
			locabtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Invoice_Detail.this, MapsActivity.class);
					i.putExtra("latt", getlat).putExtra("longg", getlong).putExtra("fromchk", "INV");
					startActivity(i);
				}
			});
			// Only the exact "%" shows the percentage label; any other value, "-" included, shows
			// the subtract label. A null disType throws into the outer catch.
			if (disType.equals("%"))
			{
				choice_discount.setText("(%)");
				choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
				choice_discount.setTextColor(Color.parseColor("#dc153c"));
				choice_discount.setTextSize(16);
			} else
			{
				choice_discount.setText("(-)");
				choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
				choice_discount.setTextColor(Color.parseColor("#dc153c"));
				choice_discount.setTextSize(16);
			}


			if (filePathName != null) {
				// The stored path string holds three paths separated by ",,". Only an exact
				// three-way split fills the names: "a,,b,,c" gives three names, while "a,,b,,"
				// loses its trailing empty part in split, has length two, and leaves all three
				// names "".
				String[] fileNames = filePathName.split(",,");
				if (fileNames.length == 3) {
					firstFileName = fileNames[0];
					Log.e("First File Name", "firstFileName" + firstFileName);

					secondFileName = fileNames[1];
					Log.e("secondFileName File Name", "secondFileName" + secondFileName);
					thirdFileName = fileNames[2];
					Log.e("thirdFileName File Name", "thirdFileName" + thirdFileName);
				}
			}

			// Names may be null when the extras carried none; they are set to "" so the trim calls
			// below do not throw.
			if (firstFileName == null) {
				Log.e("firstFileName Name", "" + firstFileName);
				firstFileName = "";
			}

			if (secondFileName == null) {
				Log.e("SecondFile Name", "" + secondFileName);
				secondFileName = "";
			}

			if (thirdFileName == null) {
				Log.e("Third file name is null", "null");
				thirdFileName = "";
			}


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
			taxRow1 = (TableRow) findViewById(R.id.tax1);
			taxRow2 = (TableRow) findViewById(R.id.tax2);
			taxRow3 = (TableRow) findViewById(R.id.tax3);

			Invoicecgstcurrency = (TextView) findViewById(R.id.Invoicecgstcurrency);

			Invoicesgstcurrency = (TextView) findViewById(R.id.Invoicesgstcurrency);
			Invoiceigstcurrency = (TextView) findViewById(R.id.Invoiceigstcurrency);
			cgstvale = (TextView) findViewById(R.id.cgstvale);
			sgstvale = (TextView) findViewById(R.id.sgstvale);
			igstvale = (TextView) findViewById(R.id.igstvale);

			// A slot is shown only if its file still exists and its extension is one of txt, doc,
			// docx, pdf, png, jpg or jpeg. The path is kept either way; for an accepted file the
			// name is cut to the bare file name and the content is read into the base64 string
			// sent with the invoice.
			if (!(firstFileName.trim()).equalsIgnoreCase(""))
			{
				File file = new File(firstFileName);
				firstFilePath = firstFileName;
				if (file.exists()) {
					String fileNameText = file.getName().toString();
					Log.e("File Name is: going here:  ---", "Name" + fileNameText);
					// Text after the last dot, compared without case. A name with no dot gives
					// lastIndexOf -1, so the whole name is taken; "README" is then not an accepted
					// extension.
					String str1 = fileNameText.substring(fileNameText.lastIndexOf(".") + 1);
					if (str1 != null && !(str1.trim()).equalsIgnoreCase(""))
					{
						if ((str1.trim()).equalsIgnoreCase("txt") || (str1.trim()).equalsIgnoreCase("doc") || (str1.trim()).equalsIgnoreCase("pdf") || (str1.trim()).equalsIgnoreCase("png") || (str1.trim()).equalsIgnoreCase("jpeg") || (str1.trim()).equalsIgnoreCase("jpg") || (str1.trim()).equalsIgnoreCase("docx"))
						{
							firstFileName = fileNameText;
							FileInputStream fin;
							try {
								fin = new FileInputStream(file);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								byte[] buffer = new byte[1024];
								int len1;
								try {
									// Reads 1024 bytes at a time until read returns -1. A read
									// error is logged and the bytes gathered so far are still
									// encoded.
									while ((len1 = fin.read(buffer)) != -1) {
										baos.write(buffer, 0, len1);
									}

								} catch (IOException ex) {
									Log.e("ex is", "" + ex);

								}
								fin.close();

								byte[] fileBytes = baos.toByteArray();
								Log.e("bytes array is: ", ":" + fileBytes);

								// Base64.DEFAULT wraps the output with line breaks.
								firstFileString = Base64.encodeToString(fileBytes, Base64.DEFAULT);


								if (!(firstFileName.trim()).equalsIgnoreCase(""))
								{
									firstAttachFile.setVisibility(View.VISIBLE);
									firstTextViewFileName.setText(firstFileName);
								}

								Log.e("file Image Base64 is going here", "HElllolll!!!" + firstFileString);

							} catch (FileNotFoundException e) {
								Log.e("FileNotFoudException", "" + e);
							} catch (IOException ioe) {
								Log.e("FileNotFoudException", "" + ioe);
							}

						}
					}

				}
			}

			// Same rules as the first slot, applied to the second.
			if (!(secondFileName.trim()).equalsIgnoreCase(""))
			{
				File file = new File(secondFileName);
				secondFilePath = secondFileName;

				if (file.exists()) {
					String fileNameText = file.getName().toString();
					String str1 = fileNameText.substring(fileNameText.lastIndexOf(".") + 1);
					if (str1 != null && !(str1.trim()).equalsIgnoreCase(""))
					{
						if (
								(str1.trim()).equalsIgnoreCase("txt") ||
										(str1.trim()).equalsIgnoreCase("doc") ||
										(str1.trim()).equalsIgnoreCase("pdf") ||
										(str1.trim()).equalsIgnoreCase("png") ||
										(str1.trim()).equalsIgnoreCase("jpeg") ||
										(str1.trim()).equalsIgnoreCase("jpg") ||
										(str1.trim()).equalsIgnoreCase("docx"))
						{
							Log.e("File Name is: going here:  ---", "Name" + fileNameText);
							secondFileName = fileNameText;
							FileInputStream seocndFileInputSteam;
							try {
								seocndFileInputSteam = new FileInputStream(file);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								byte[] buffer = new byte[1024];
								int len1;
								try {
									while ((len1 = seocndFileInputSteam.read(buffer)) != -1) {
										baos.write(buffer, 0, len1);
									}

								} catch (IOException ex) {
									Log.e("ex is", "" + ex);
								}
								seocndFileInputSteam.close();
								byte[] fileBytes = baos.toByteArray();
								Log.e("bytes array is: ", ":" + fileBytes);
								secondFileString = Base64.encodeToString(fileBytes, Base64.DEFAULT);


								if (!(secondFileName.trim()).equalsIgnoreCase(""))
								{
									secondAttachFile.setVisibility(View.VISIBLE);
									secondTextViewFileNamem.setText(secondFileName);
								}

								Log.e("file Image Base64 is going here", "HElllolll!!!" + secondFileString);
							} catch (FileNotFoundException e) {
								Log.e("FileNotFoudException", "" + e);
							} catch (IOException ioe) {
								Log.e("FileNotFoudException", "" + ioe);
							}
						}
					}
				}
			}

			// Same rules again, applied to the third slot.
			if (!(thirdFileName.trim()).equalsIgnoreCase(""))
			{
				File file = new File(thirdFileName);
				thirdFilePath = thirdFileName;

				if (file.exists()) {
					String fileNameText = file.getName().toString();
					String str1 = fileNameText.substring(fileNameText.lastIndexOf(".") + 1);
					if (str1 != null && !(str1.trim()).equalsIgnoreCase(""))
					{
						if ((str1.trim()).equalsIgnoreCase("txt") || (str1.trim()).equalsIgnoreCase("doc") ||
								(str1.trim()).equalsIgnoreCase("pdf") || (str1.trim()).equalsIgnoreCase("png") ||
								(str1.trim()).equalsIgnoreCase("jpeg") || (str1.trim()).equalsIgnoreCase("jpg") ||
								(str1.trim()).equalsIgnoreCase("docx"))
						{
							Log.e("File Name is: going here:  ---", "Name" + fileNameText);
							thirdFileName = fileNameText;
							FileInputStream thirdFileInputSteam;
							try {
								thirdFileInputSteam = new FileInputStream(file);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								byte[] buffer = new byte[1024];
								int len1;
								try {
									while ((len1 = thirdFileInputSteam.read(buffer)) != -1) {
										baos.write(buffer, 0, len1);
									}
								} catch (IOException ex) {
									Log.e("ex is", "" + ex);
								}
								thirdFileInputSteam.close();
								byte[] fileBytes = baos.toByteArray();
								Log.e("bytes array is: ", ":" + fileBytes);
								thirdFileString = Base64.encodeToString(fileBytes, Base64.DEFAULT);

								if (!(thirdFileName.trim()).equalsIgnoreCase(""))
								{
									thirdAttachFile.setVisibility(View.VISIBLE);
									thirdTextViewFileName.setText(thirdFileName);
								}
								Log.e("file Image Base64 is going here", "HElllolll!!!" + thirdFileString);

							} catch (FileNotFoundException e) {
								Log.e("FileNotFoudException", "" + e);
							} catch (IOException ioe) {
								Log.e("FileNotFoudException", "" + ioe);
							}
						}
					}
				}
			}

			try {
				// The signature link shows when a signature string is present; a null
				// getcustomerSign throws here and is caught just below.
				if (!getcustomerSign.equals("")) {
					checksign.setVisibility(View.VISIBLE);
				}
				checksign.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(), ViewignImage.class)
								.putExtra("getcustomerSign", getcustomerSign);
						startActivity(i);
						// Opening the signature viewer also closes this screen.
						finish();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

				// Each pass reads the cursor's current row; the loop body does not move the
				// cursor.
				Cursor cur1 = dataBaseHandler.getSettings(store);
				if (cur1.getCount() != 0) {
					for (int i1 = 0; i1 < cur1.getCount(); i1++) {
						// Company id "0" takes the state from the settings row. Any other id takes
						// it from that company's details, falling back to the settings row when no
						// company row exists. Lookup errors inside are swallowed and leave
						// adminState as it was.
						if (!getcompid.equals("0")) {
							try {
								Cursor cursetting = dataBaseHandler.getcompdetail(getcompid);
								if (cursetting.getCount() != 0) {
									adminState = cursetting.getString(cursetting.getColumnIndex("State"));
								} else {
									adminState = cur1.getString(cur1.getColumnIndex("State"));
								}

							} catch (Exception e) {

							}
						} else {
							adminState = cur1.getString(cur1.getColumnIndex("State"));
						}

						gstStatus = cur1.getString(cur1.getColumnIndex("IsGstTax"));
					}

					// Only the exact text "true" turns on GST mode. Then the three invoice-level
					// tax rows are hidden, because tax is carried by each line instead; blank,
					// null or any other value turns GST mode off.
					if (gstStatus != null) {
						if (!gstStatus.isEmpty()) {
							if (gstStatus.equals("true"))
							{
								chkprogst = true;
								taxRow1.setVisibility(View.GONE);
								taxRow2.setVisibility(View.GONE);
								taxRow3.setVisibility(View.GONE);
							}
							else
								{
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

			// Opens a chooser for any openable file. The request code selects the slot the result
			// fills in onActivityResult.
			attachFile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent chooseFile;
					Intent intent;
					chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
					chooseFile.setType("*/*");
					chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
					intent = Intent.createChooser(chooseFile, getResources().getString(R.string.selectfiletoupload));

					try {
						Log.e("first File:", ":" + firstFileName + ":" + "SEcond FIle:" + secondFileName + ":" + "thirdFIle:" + thirdFileName);
						Log.e("Result is:", "firstFileName.equalsIgnoreCase: " + firstFileName.equalsIgnoreCase("") + "firstFileName.equalsIgnoreCase" + secondFileName.equalsIgnoreCase("") + "thirdFileName.equalsIgnoreCase" + thirdFileName.equalsIgnoreCase("") + "xcf");

						// request code tells which attachment slot the picked file goes to
						if (firstFileName!= null && !firstFileName.equalsIgnoreCase("null") && !(firstFileName.trim()).equalsIgnoreCase(""))
							{
							// The first free slot wins: with "a.pdf" in slot one and the others
							// blank, code 5 is used. The text "null" counts as free, which covers
							// names taken from a saved path string that held null paths. All three
							// filled shows the maximum-files message.
							if (secondFileName != null && !secondFileName.equalsIgnoreCase("null") && !(secondFileName.trim()).equalsIgnoreCase(""))
							{
								if (thirdFileName != null && !thirdFileName.equalsIgnoreCase("null") && !(thirdFileName.trim()).equalsIgnoreCase(""))
								{
									Toast.makeText(Invoice_Detail.this, getResources().getString(R.string.maxfilemsg), Toast.LENGTH_LONG).show();
								}
								else
									{
									startActivityForResult(intent, 6);
								}
							} else {
								startActivityForResult(intent, 5);

							}
						} else {
							startActivityForResult(intent, 4);
						}
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(Invoice_Detail.this, getResources().getString(R.string.pleaseinstalfilemanager),
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// Clearing the name, data and path frees the slot for the next pick. The null path is
			// saved as the text "null" in the joined path string.
			firstAddButton.setOnClickListener(new OnClickListener() {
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

			secondAddButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					secondAttachFile.setVisibility(View.GONE);
					secondTextViewFileNamem.setText("");
					secondFileName = "";
					secondFileString = "";
					secondFilePath = null;
				}
			});

			thirdAddButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					thirdAttachFile.setVisibility(View.GONE);
					thirdTextViewFileName.setText("");
					thirdFileString = "";
					thirdFileName = "";
					thirdFilePath = null;

				}
			});
			System.out.println("Invoice_Detail taxtype :" + taxtype);

			// Seeds the shared currency with the invoice's value so the labels and rows use it
			// until the spinner changes it.
			app.setCurrency(currencyValue);
			System.out.println("quote details cmail :" + cmail);
			System.out.println("quote details cname :" + cname);

			// Runs only when both customer name and mail are null, and then reads the keys written
			// by onSaveInstanceState. On a first creation arg0 is null, so these reads throw into
			// the outer catch.
			if (cmail == null && cname == null) {
				comp = arg0.getString("cname");
				cname = arg0.getString("cname");
				createBy = arg0.getString("createBy");

				clonevar = arg0.getString("clonevar");
				cmail = arg0.getString("cmail");
				czipcode = arg0.getString("czipcode");
				custTax = arg0.getString("custTax");
				cadd = arg0.getString("cadd");
				cadd2 = arg0.getString("cadd2");
				cphone = arg0.getString("cphone");
				csub = arg0.getString("csub");
				cquotestage = arg0.getString("cquotestage");
				cquoteterms = arg0.getString("cquoteterms");
				invoiceid = arg0.getString("invoiceid");

				Productcode = arg0.getStringArrayList("Productcode");
				Productcessrate = arg0.getStringArrayList("Productcessrate");
				Productcessamt = arg0.getStringArrayList("Productcessamt");
				PnEId = arg0.getStringArrayList("PnEId");
				Productname = arg0.getStringArrayList("Productname");
				Productnote = arg0.getStringArrayList("Productnote");
				Productqty = arg0.getStringArrayList("Productqty");
				Producttax = arg0.getStringArrayList("Producttax");
				ProducttaxName = arg0.getStringArrayList("ProducttaxName");

				Productprice = arg0.getStringArrayList("Productprice");
				Productid = arg0.getStringArrayList("Productid");
				Productidnew = arg0.getStringArrayList("Productidnew");
				Productqtynew = arg0.getStringArrayList("Productqtynew");
				ProductIsgst = arg0.getStringArrayList("ProductIsgst");
				ProdGstTax = arg0.getStringArrayList("ProdGstTax");
				IsProIncl = arg0.getStringArrayList("IsProIncl");
				Productgrandtotal = arg0.getStringArrayList("Productgrandtotal");
				QuoteProductid = arg0.getStringArrayList("QuoteProductid");
				csubtotal = arg0.getString("csubtotal");
				cshiptotal = arg0.getString("cshiptotal");
				ctaxper = arg0.getString("ctaxper");

				cgranttotal = arg0.getString("cgranttotal");
				quoteid = arg0.getString("quoteid");
				quoteno = arg0.getString("quoteno");
				cdate = arg0.getString("cdate");
				cdiscount = arg0.getString("cdiscount");
				grnddisval = arg0.getString("disAmount");
				cdiscription = arg0.getString("cdiscription");

				cusid = arg0.getString("cusid");
				balance = arg0.getString("balance");
				paycreditamt = arg0.getString("paycreditamt");
				paybalance = arg0.getString("paybalance");

				recive = arg0.getString("recive");
				order = arg0.getString("order");

				prono = arg0.getInt("prono");

				isPaymentGatwaySelected = arg0.getString("isPaymentGatwaySelected");
				dueDate = arg0.getString("dueDate");
				currencyValue = arg0.getString("currencyValue");
				ponumber = arg0.getString("ponumber");

				taxName = arg0.getString("taxname");
				inclusive = arg0.getString("inclusive");

				taxName2 = arg0.getString("taxname2");
				tax2 = arg0.getString("tax2");
				inclusive2 = arg0.getString("inclusive2");

				taxName3 = arg0.getString("taxname3");
				tax3 = arg0.getString("tax3");
				inclusive3 = arg0.getString("inclusive3");

				taxtype = arg0.getString("taxtype");

				checkgetinvNext = arg0.getString("getinvNext");
				getcuscheck = arg0.getString("getcuscheck");
				getcusvalue = arg0.getString("getcusvalue");
				app.setCurrency(currencyValue);

			}
			// Seeds the shared line counter; each added line increases it by one.
			app.setList(prono);

			// Must follow the final assignment of Productqty, because onResume and calculate loop
			// over this many lines.
			size = Productqty.size();

			grandTotalCurrency = (TextView) findViewById(R.id.InvoiceGrandtotalCurrency);
			subTotalCurrency = (TextView) findViewById(R.id.Invoicesubtotalcurrency);
			recievedCurrency = (TextView) findViewById(R.id.InvoiceRecievedCurrency);
			balanceCurrency = (TextView) findViewById(R.id.InvoiceBalanceCurrency);
			csgtcurency = (TextView) findViewById(R.id.Invoicecgstcurrency);
			sgstcurency = (TextView) findViewById(R.id.Invoicesgstcurrency);
			igstcurency = (TextView) findViewById(R.id.Invoiceigstcurrency);
			creditCurrency = (TextView) findViewById(R.id.InvoiceCreditCurrency);

			saveimg = (LinearLayout) findViewById(R.id.saveimg);
			saveimg.setOnClickListener(this);

			cuslinear = (RelativeLayout) findViewById(R.id.xlinear);
			cuslinear.setOnClickListener(this);

			prolinear = (Button) findViewById(R.id.linearpro_list);
			prolinear.setOnClickListener(this);
			servlinear = (Button) findViewById(R.id.linearserv_list);
			servlinear.setOnClickListener(this);
			timelinear = (Button) findViewById(R.id.lineartime_list);
			timelinear.setOnClickListener(this);

			currencySpinner = (Spinner) findViewById(R.id.Invoicecurrencyspinner);
			tablerowcgst = (TableRow) findViewById(R.id.tablerowcgst);
			tablerowsgst = (TableRow) findViewById(R.id.tablerowsgst);
			tablerowigst = (TableRow) findViewById(R.id.tablerowigst);
			tvbalance = (TextView) findViewById(R.id.txt_invoice_balance);
			tvrecieved = (TextView) findViewById(R.id.txt_invoice_recieved);
			tv_credit = (TextView) findViewById(R.id.txt_invoice_credit);
			edponumber = (EditText) findViewById(R.id.Ponumber);
			taxname = (TextView) findViewById(R.id.txt_qt_salestaxname);
			taxname2 = (TextView) findViewById(R.id.txt_qt_salestaxname2);
			taxname3 = (TextView) findViewById(R.id.txt_qt_salestaxname3);
			tvctaxper = (EditText) findViewById(R.id.txt_invoice_salestax);
			tvctaxper2 = (EditText) findViewById(R.id.txt_invoice_salestax2);
			tvctaxper3 = (EditText) findViewById(R.id.txt_invoice_salestax3);

			System.out.println("ctaxper 123:" + ctaxper);

			try {

				taxname.setText(taxName + "(%):");
				taxname2.setText(taxName2 + "(%):");
				taxname3.setText(taxName3 + "(%):");

				// A blank or "0.00" rate shows an empty box. Any other rate has its dot replaced
				// by the user's decimal separator, so "7.50" with "," shows "7,50".
				if (ctaxper.isEmpty() || ctaxper.equals("0.00")) {
					tvctaxper.setText("");
				} else {
					tvctaxper.setText(ctaxper.replace(".", invformat));
				}

				if (tax2.isEmpty() || tax2.equals("0.00")) {
					tvctaxper2.setText("");
				} else {
					tvctaxper2.setText(tax2.replace(".", invformat));
				}

				if (tax3.isEmpty() || tax3.equals("0.00")) {
					tvctaxper3.setText("");
				} else {
					tvctaxper3.setText(tax3.replace(".", invformat));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// "0" hides and clears all three tax rows, "1" keeps only the first, "2" keeps two;
			// any other value keeps all three visible.
			if (taxtype.equals("0")) {
				taxRow1.setVisibility(View.GONE);
				taxRow2.setVisibility(View.GONE);
				taxRow3.setVisibility(View.GONE);
				tvctaxper.setText("");
				tvctaxper2.setText("");
				tvctaxper3.setText("");
			} else if (taxtype.equals("1")) {
				taxRow2.setVisibility(View.GONE);
				taxRow3.setVisibility(View.GONE);
				tvctaxper2.setText("");
				tvctaxper3.setText("");
			} else if (taxtype.equals("2")) {
				taxRow3.setVisibility(View.GONE);
				tvctaxper3.setText("");
			}

			try {
				tvbalance.setText(FormatList.numberformat(balance, invformat, thoushand, place));

				// A clone starts with nothing received and no credit. Otherwise a received amount
				// of exactly "0.00" shows zero, and any other amount is formatted with the user's
				// separators.
				if (clonevar.equals("clone")) {
					tvrecieved.setText("0.00".replace(".", invformat));
					tv_credit.setText("0.00".replace(".", invformat));
				} else {
					if (recive.equals("0.00")) {
						tvrecieved.setText("0.00".replace(".", invformat));
					} else {
						tvrecieved.setText(FormatList.numberformat(recive, invformat, thoushand, place));
					}

					// "0.00" shows zero. "0.0" looks up a stored credit for this customer and
					// invoice, with a blank Credit read as "0", and shows the extra value when no
					// row exists. Any other value is shown as passed.
					if (paycreditamt.equals("0.00")) {
						tv_credit.setText("0.00".replace(".", invformat));
					} else if (paycreditamt.equals("0.0")) {
						Cursor tempCursor = dataBaseHandler.getExtraCredit(cusid, quoteid);
						if (tempCursor.getCount() != 0) {
							String paycreditamt1 = tempCursor.getString(tempCursor.getColumnIndex("Credit"));

							if (paycreditamt1.isEmpty()) {
								paycreditamt1 = "0";
							}
							tv_credit.setText(FormatList.numberformat(paycreditamt1, invformat, thoushand, place));
						} else {
							tv_credit.setText(FormatList.numberformat(paycreditamt, invformat, thoushand, place));
						}

					} else {
						tv_credit.setText(FormatList.numberformat(paycreditamt, invformat, thoushand, place));
					}
				}
				edponumber.setText(ponumber);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The icon and value arrays are parallel, so the icon at the index whose value matches
			// currencyValue is selected. With no match j keeps its previous value, which is zero
			// at first. A blank currencyValue leaves the spinner without an adapter.
			String[] currencyicon = getResources().getStringArray(R.array.currency_icons);
			final String[] currencyvalue = getResources().getStringArray(R.array.currency_values);
			if (!currencyValue.equals("")) {

				for (int i1 = 0; i1 < currencyvalue.length; i1++) {

					String n = currencyvalue[i1];
					if (n.equals(currencyValue)) {
						System.out.println("d=" + currencyvalue[i1]);
						j = i1;
						break;
					}
				}
				dataAdapter3 = new ArrayAdapter(Invoice_Detail.this, android.R.layout.simple_spinner_item, currencyicon);
				dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				currencySpinner.setAdapter(dataAdapter3);
				currencySpinner.setSelection(j);
			}
			currencySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					parent.getItemAtPosition(position);

					// The spinner shows icons, so the selected icon text is what is looked up for
					// its CurValue. When a row is found the shared currency changes, and every
					// currency label then shows it.
					currencyname = currencySpinner.getSelectedItem().toString();
					System.out.println("currencyname =" + currencyname);
					Cursor cur = dataBaseHandler.getCurrencyValue(currencyname);
					if (cur.getCount() != 0) {
						currencyval = cur.getString(cur.getColumnIndex("CurValue"));
						app.setCurrency(currencyval);

					}
					System.out.println("app.getCurrency()  =" + app.getCurrency());
					grandTotalCurrency.setText(app.getCurrency());
					subTotalCurrency.setText(app.getCurrency());
					recievedCurrency.setText(app.getCurrency());
					balanceCurrency.setText(app.getCurrency());
					creditCurrency.setText(app.getCurrency());
					csgtcurency.setText(app.getCurrency());
					sgstcurency.setText(app.getCurrency());
					igstcurency.setText(app.getCurrency());

					if (adapter != null) {
						// Redraws the existing rows so their amounts pick up the new currency.
						adapter.notifyDataSetInvalidated();
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});

			barcodelinear = (Button) findViewById(R.id.barcode);
			barcodelinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Opens the ZXing scanner with request code 2; the scanned code is handled
						// in onActivityResult.
						Intent intent = new Intent(view.getContext(), CaptureActivity.class);
						intent.setAction("com.google.zxing.client.android.SCAN");
						intent.putExtra("SAVE_HISTORY", false);
						startActivityForResult(intent, 2);
					} catch (ActivityNotFoundException anfe) {
						anfe.printStackTrace();
					}
				}
			});
			more = (ImageButton) findViewById(R.id.moreoption);
			more.setOnClickListener(this);

			mylinear = (LinearLayout) findViewById(R.id.Lineartotal6);

			tvcmail = new TextView(this);
			tvcmail = (TextView) findViewById(R.id.txt_invoice_mail);
			// Shows the customer from the extras; onRestart replaces this text when a customer is
			// picked.
			tvcmail.setText(cname + "\n" + cadd + "\n" + cadd2 + "\n" + cmail);

			TextView tvcsub = new TextView(this);
			tvcsub = (TextView) findViewById(R.id.txt_invoice_subject);
			tvcsub.setText(csub);

			// Parses the stored create date into createDateCalender so the date picker opens on
			// it; parse errors are printed and the calendar keeps today.
			updateLableone();

			createDateBox = (TextView) findViewById(R.id.createdate);

			// An existing invoice shows its stored create date and a clone shows today; both are
			// converted for display only when dateformat is dd/MM/yyyy.
			if (!clonevar.equals("clone"))
			{
				if (dateformat.equals("dd/MM/yyyy"))
				{
					createDateBox.setText(FormatList.dateformat(dateformat, cdate));
				} else
				{
					createDateBox.setText(cdate);
				}
			}
			else
				{
				if (dateformat.equals("dd/MM/yyyy")) {
					createDateBox.setText(FormatList.dateformat(dateformat, defDate));
				} else
				{
					createDateBox.setText(defDate);
				}
			}

			createDateBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					new DatePickerDialog(Invoice_Detail.this, dateCreate, createDateCalender.get(Calendar.YEAR),
							createDateCalender.get(Calendar.MONTH),
							createDateCalender.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

			hidecustom = (LinearLayout) findViewById(R.id.cuslay);
			TextView tvcqid = new TextView(this);
			tvcqid = (TextView) findViewById(R.id.invoice_no);

			if (!clonevar.equals("clone"))
			{
				tvsettitle.setText(getResources().getString(R.string.Invoice) + " " + invoiceid);
			}
			else
				{
				// Clones get a new number. With auto numbering "true" the custom number becomes
				// prefix plus next number and putnextNum is one more: prefix "INV" with next "17"
				// gives "INV17" and "18". Without auto numbering, or without a settings row, the
				// custom number is blank.
				Cursor curSettings = dataBaseHandler.getSettings(store);
				if (curSettings.getCount() != 0)
				{

					checkPrebol = curSettings.getString(curSettings.getColumnIndex("InvIsAutoGenerateNo"));

					if (checkPrebol != null)
					{

						if (checkPrebol.equals("true"))
						{
							String temppreno = curSettings.getString(curSettings.getColumnIndex("InvPrefix"));
							String nextnumber = curSettings.getString(curSettings.getColumnIndex("InvNextNumber"));

							tvcqid.setText("");
							tvsettitle.setText(getResources().getString(R.string.Invoice));
							getcusvalue = temppreno + "" + nextnumber;
							putnextNum = String.valueOf(Integer.parseInt(nextnumber) + 1);
						}
						else
							{
							tvsettitle.setText(getResources().getString(R.string.Invoice));
							tvcqid.setText("");
							getcusvalue = "";
						}
					}
					else
						{
						tvsettitle.setText(getResources().getString(R.string.Invoice));
						tvcqid.setText("");
						getcusvalue = "";
					}
				}
				else
					{
					tvsettitle.setText(getResources().getString(R.string.Invoice));
					tvcqid.setText("");
					getcusvalue = "";
				}
			}

			checkBoxCus = (CheckBox) findViewById(R.id.customchb);
			edt_cuval = (EditText) findViewById(R.id.edt_cusinvo);

			// For clones the flag follows whether a number was produced in the clone branch, not
			// the extra, so the box below is filled with that number.
			if (clonevar.equals("clone")) {
				if (getcusvalue.isEmpty()) {
					getcuscheck = "false";
				} else {
					getcuscheck = "true";
				}
			}

			// A custom number that is set is put into its box, and the plain number view is
			// hidden. When getinvNext is not empty the box cannot be focused or clicked, so that
			// number cannot be changed here.
			if (getcuscheck.equals("true"))
			{
				edt_cuval.setText(getcusvalue);
				tvcqid.setVisibility(View.GONE);
                tvsettitle.setText(getResources().getString(R.string.Invoice));

				if (!checkgetinvNext.isEmpty())
				{
					edt_cuval.setFocusable(false);
					edt_cuval.setFocusableInTouchMode(false);
					edt_cuval.setClickable(false);
				}
			}
			else if (getcuscheck.equals("false") || getcuscheck.isEmpty())
				{
				checkBoxCus.setChecked(false);
				hidecustom.setVisibility(View.GONE);
			}

			// Ticking the box shows the number input and sets the flag to "true". The save check
			// then requires a number; unticking sets "false" and the check lets the save pass
			// without one.
			checkBoxCus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						getcuscheck = "true";
						System.out.println("Checked");
						edt_cuval.setVisibility(View.VISIBLE);

					} else {
						getcuscheck = "false";
						edt_cuval.setVisibility(View.GONE);
					}

				}
			});

			dueDateBox = (TextView) findViewById(R.id.duedate);
			// A blank due date becomes today plus 30 days, and so does any clone. A stored date
			// containing "1900" becomes the create date plus 30 days, shown in MM/dd/yyyy whatever
			// the dateformat; other stored dates are shown, converted when needed.
			if (dueDate.equals(""))
			{
				updateLabelDueDateFirstTime();
			}
			else
				{
				if (!clonevar.equals("clone"))
				{
					if (dueDate.contains("1900"))
					{
						SimpleDateFormat dfdue = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

						Calendar cal = Calendar.getInstance();
						// Requires cdate in MM/dd/yyyy; a ParseException here is caught by the
						// outer catch and skips the rest of this setup.
						cal.setTime(dfdue.parse(cdate));
						cal.add(Calendar.DATE, 30);
						dueDateBox.setText(dfdue.format(cal.getTime()));
					} else if (dateformat.equals("dd/MM/yyyy"))
					{
						dueDateBox.setText(FormatList.dateformat(dateformat, dueDate));
					}
					else
						{
						dueDateBox.setText(dueDate);
					}
				}
				else
					{
					System.out.println("dueDateCalender 123");
					updateLabelDueDateFirstTime();
				}
			}

			dueDateBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					new DatePickerDialog(Invoice_Detail.this, dateDue, dueDateCalender.get(Calendar.YEAR),
							dueDateCalender.get(Calendar.MONTH), dueDateCalender.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

			tvcsubtotal = (TextView) findViewById(R.id.txt_invoice_subtotal);

			// Turns the create-date label back into the MM/dd/yyyy storage form used by the
			// due-date check and the save.
			if (dateformat.equals("dd/MM/yyyy"))
			{
				cdate = FormatList.dateformat1("MM/dd/yyyy", createDateBox.getText().toString().trim());
			}
			else
				{
				cdate = createDateBox.getText().toString().trim();
			}

			cuslinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// Clears the line flag, so returning from the customer list only refreshes the
					// customer and does not open a quantity dialog.
					app.setLists(false);

					Intent i = new Intent(view.getContext(), Customer_List.class);
					i.putExtra("fromquote", "1");
					i.putExtra("redirect", "no");
					i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(i);
				}
			});
			timelinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					onClickTime();
				}
			});
			servlinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// Sets the line flag so that onRestart, on return, processes the service
					// staged by that screen.
					app.setLists(true);
					service = "service";
					Intent i = new Intent(view.getContext(), Service_list.class);
					i.putExtra("fromquote", "1");
					i.putExtra("currencylocal", app.getCurrency());
					i.putExtra("redirect", "no");
					i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(i);

				}
			});

			tvcshiptotal = (EditText) findViewById(R.id.txt_invoice_shiptotal);
			System.out.println("cshiptotal 123:" + cshiptotal);
			try {
				// A blank or "0.00" shipping total shows an empty box; otherwise the dot is
				// replaced with the user's separator.
				if (cshiptotal.isEmpty() || cshiptotal.equals("0.00"))
				{
					tvcshiptotal.setText("");
				}
				else
					{
					tvcshiptotal.setText(cshiptotal.replace(".", invformat));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Leaving any of the amount boxes calls onResume directly. This rebuilds the rows and
			// reruns calculate, so the totals follow each edit.
			tvcshiptotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if (hasFocus == false)
					{
						onResume();
					}

				}
			});

			tvcquotetermdis = (EditText) findViewById(R.id.txt_invoice_term);
			tvcquotetermdis.setFilters(new InputFilter[]{filter});

			tvcdiscount = (EditText) findViewById(R.id.txt_invoice_discount);

			try {

				tvcquotetermdis.setText(cdiscription);
				// A missing or zero discount shows an empty box. A percentage discount shows the
				// typed rate from grnddisval, and an amount discount shows cdiscount.
				if (cdiscount == null || cdiscount.isEmpty() || cdiscount.equals("0.00")) {
					tvcdiscount.setText("");
				} else {
					if (disType.equals("%")) {
						tvcdiscount.setText(grnddisval.replace(".", invformat));
					} else {
						tvcdiscount.setText(cdiscount.replace(".", invformat));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			tvcdiscount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if (hasFocus == false) {
						onResume();
					}

				}
			});
			tvctaxper.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					System.out.println("126");

					if (hasFocus == false) {
						System.out.println("127");
						onResume();
					}

				}
			});
			tvctaxper2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if (hasFocus == false) {
						onResume();
					}

				}
			});
			tvctaxper3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					if (hasFocus == false) {
						onResume();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Found outside the try, so the grand total view is set even when setup failed part way.
		tvcgranttotal = (TextView) findViewById(R.id.txt_invoice_granttotal);

		listView = findViewById(R.id.invoice_product_detail_list);

		// display the images of the invoice

		if (!clonevar.equals("clone"))
		{
			try {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				System.out.println("app.getStringimageDetail() :" + app.getStringimageDetail());
				// convert each stored image string to a bitmap and add it in a new image view
				if (app.getStringimageDetail() != null && app.getStringimageDetail().length != 0) {
					for (int j = 0; j < app.getStringimageDetail().length; j++) {

						// Null entries are skipped; the image view takes the same index as its
						// source string.
						if (!(app.stringimageDetail[j] == null)) {
							imageView[j] = new SingleShotImageView(getBaseContext());
							imageView[j].setLayoutParams(params);
							imageView[j].setPadding(4, 4, 4, 4);

							Bitmap bt = StringToBitMap(app.stringimageDetail[j]);
							imageView[j].setImageBitmap(bt);
							mylinear.addView(imageView[j]);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Scan Bar Code
        try {

            // Code 2 is the barcode scan; codes 4, 5 and 6 are attachment slots one to three.
            switch (requestCode) {
                case 2:
                    if (resultCode == RESULT_OK) {
                        //get the extras that are returned from the intent
                        String productCode = data.getStringExtra("SCAN_RESULT");
                        Log.e("Tag", "productCode: " + productCode);
                        // A known code stages the product's fields, GST rates and tax in the
                        // shared app object and sets the line flag, so onRestart opens the
                        // quantity dialog for it. An unknown code opens the product editor with
                        // the scanned code filled in.
                        Cursor cursor = dataBaseHandler.getProductCode(productCode);
                        if (cursor.getCount() != 0) {
                            String product_code = cursor.getString(cursor.getColumnIndex("ProductCode"));
                            String product_name = cursor.getString(cursor.getColumnIndex("ProductName"));
                            String product_id = cursor.getString(cursor.getColumnIndex("ProdId"));
                            String product_price = cursor.getString(cursor.getColumnIndex("SellingPrice"));
                            app.setProductcode(product_code);
                            app.setProductname(product_name);
                            app.setProductnote("");
                            app.setProductprice(product_price);
                            app.setQuoteproductid(product_code);
                            app.setPrice(product_price);
                            app.setProductid(product_id);
                            app.setProIsGST(cursor.getString(cursor.getColumnIndex("IsGST")));
                            app.setProIntraGST(cursor.getString(cursor.getColumnIndex("IntraGST")));
                            app.setProInterGST(cursor.getString(cursor.getColumnIndex("InterGST")));
                            app.setProTaxname(cursor.getString(cursor.getColumnIndex("TaxName")));
                            app.setProTaxvalue(cursor.getString(cursor.getColumnIndex("TaxValue")));
                            app.setPneid("");
                            app.setQuoteproid(product_code);
                            app.setLists(true);
                        } else {
                            Log.e("Tag", "productCode: not exist");
                            Intent productEdit = new Intent(getBaseContext(), Product_Edit.class);
                            productEdit.putExtra("scancode", "1");
                            productEdit.putExtra("procode", productCode);
                            productEdit.putExtra("redirect", "no");
                            productEdit.putExtra("editform", "0");
                            productEdit.putExtra("addnew", "insert");
                            productEdit.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(productEdit);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(getBaseContext(), R.string.scanunsuccessful, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 4: {
                    if (resultCode == RESULT_OK) {
                        try {
                            // Get the Uri of the selected file
                            Uri uri = data.getData();
                            Log.e("YES DONE", "File Uri: " + uri.toString());
                            String path = null;
                            try {
                                // getPath can return null, for example when the content provider
                                // has no "_data" column. Building a File from null then throws,
                                // and the outer catch shows the choose-file message.
                                path = getPath(this, uri);
                                firstFilePath = path;
                                Log.e("YES DONE", "File Path: " + path);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            File file = new File(path);
                            long fileSizeInBytes = file.length();
                            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                            long fileSizeInMB = fileSizeInKB / 1024;

                            if (fileSizeInMB < 1) {
                                String nameFile = file.getName().toString();
                                Log.e("File Name is: going here:  ---", "Name" + nameFile);
                                // Same extension list as in onCreate; another extension, or a name
                                // with nothing after the dot, shows the choose-file message and
                                // leaves the slot unchanged.
                                String extensonRemoved = nameFile.substring(nameFile.lastIndexOf(".") + 1);
                                if (extensonRemoved != null && !extensonRemoved.trim().equalsIgnoreCase("")) {
                                    if (extensonRemoved.trim().equalsIgnoreCase("txt") || extensonRemoved.trim().equalsIgnoreCase("doc")
                                            || extensonRemoved.trim().equalsIgnoreCase("pdf") || extensonRemoved.trim().equalsIgnoreCase("png")
                                            || extensonRemoved.trim().equalsIgnoreCase("jpeg") || extensonRemoved.trim().equalsIgnoreCase("jpg")
                                            || extensonRemoved.trim().equalsIgnoreCase("docx")) {
                                        // The displayed name becomes the bare file name. The full
                                        // path was already stored above, even if the checks that
                                        // follow refuse the file.
                                        firstFileName = nameFile;

                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                            int bufferSize = 1024;
                                            byte[] buffer = new byte[bufferSize];
                                            int len = 0;
                                            try {
                                                while ((len = fileInputStream.read(buffer)) != -1) {
                                                    byteBuffer.write(buffer, 0, len);
                                                }
                                            } catch (IOException e) {
                                                Log.e("ex is", "" + e);
                                            }
                                            fileInputStream.close();
                                            byte[] imgbytes = byteBuffer.toByteArray();
                                            Log.e("bytes array is: ", ":" + imgbytes);
                                            firstFileString = Base64.encodeToString(imgbytes, Base64.DEFAULT);
                                            Log.e("file Image Base64 is going here", "HElllolll!!!" + firstFileString);

                                            if (!firstFileName.trim().equalsIgnoreCase("")) {
                                                Log.e("firstFile Name is", "" + firstFileName);
                                                firstAttachFile.setVisibility(LinearLayout.VISIBLE);
                                                firstTextViewFileName.setText(firstFileName);
                                            }
                                        } catch (FileNotFoundException e) {
                                            Log.e("FileNotFoudException", "" + e);
                                        } catch (IOException e1) {
                                            Log.e("FileNotFoudException", "" + e1);
                                        }
                                    } else {
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.filesizemsg), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                }


                case 5: {
                    if (resultCode == RESULT_OK) {
                        try {
                            // Get the Uri of the selected file
                            Uri uri = data.getData();
                            Log.e("YES DONE", "File Uri: " + uri.toString());
                            String path = null;
                            try {
                                // Second slot: same path, size and extension rules as the first.
                                path = getPath(this, uri);
                                Log.e("YES DONE", "File Path: " + path);
                                secondFilePath = path;
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            File file = new File(path);
                            long fileSizeInBytes = file.length();
                            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                            long fileSizeInMB = fileSizeInKB / 1024;

                            if (fileSizeInMB < 1) {
                                String nameFile = file.getName().toString();
                                Log.e("File Name is: going here:  ---", "Name" + nameFile);
                                String extensonRemoved = nameFile.substring(nameFile.lastIndexOf(".") + 1);
                                if (extensonRemoved != null && !extensonRemoved.trim().equalsIgnoreCase("")) {
                                    if (extensonRemoved.trim().equalsIgnoreCase("txt") || extensonRemoved.trim().equalsIgnoreCase("doc")
                                            || extensonRemoved.trim().equalsIgnoreCase("pdf") || extensonRemoved.trim().equalsIgnoreCase("png")
                                            || extensonRemoved.trim().equalsIgnoreCase("jpeg") || extensonRemoved.trim().equalsIgnoreCase("jpg")
                                            || extensonRemoved.trim().equalsIgnoreCase("docx")) {
                                        secondFileName = nameFile;

                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                            int bufferSize = 1024;
                                            byte[] buffer = new byte[bufferSize];
                                            int len = 0;
                                            try {
                                                while ((len = fileInputStream.read(buffer)) != -1) {
                                                    byteBuffer.write(buffer, 0, len);
                                                }
                                            } catch (IOException e) {
                                                Log.e("ex is", "" + e);
                                            }
                                            fileInputStream.close();
                                            byte[] imgbytes = byteBuffer.toByteArray();
                                            Log.e("bytes array is: ", ":" + imgbytes);

                                            secondFileString = Base64.encodeToString(imgbytes, Base64.DEFAULT);
                                            Log.e("file Image Base64 is going here", "HElllolll!!!" + secondFileString);

                                            if (!secondFileName.trim().equalsIgnoreCase("")) {
                                                Log.e("firstFile Name is", "" + firstFileName);
                                                secondAttachFile.setVisibility(LinearLayout.VISIBLE);
                                                secondTextViewFileNamem.setText(secondFileName);
                                            }

                                        } catch (FileNotFoundException e) {
                                            Log.e("FileNotFoudException", "" + e);
                                        } catch (IOException e1) {
                                            Log.e("FileNotFoudException", "" + e1);
                                        }
                                    } else {
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(this, getResources().getString(R.string.filesizemsg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                        }


                    }
                    break;
                }
                case 6: {
                    if (resultCode == RESULT_OK) {
                        try {
                            // Get the Uri of the selected file
                            Uri uri = data.getData();
                            Log.e("YES DONE", "File Uri: " + uri.toString());
                            String path = null;
                            try {
                                // Third slot: same rules again.
                                path = getPath(this, uri);
                                thirdFilePath = path;
                                Log.e("YES DONE", "File Path: " + path);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            File file = new File(path);
                            long fileSizeInBytes = file.length();
                            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                            long fileSizeInMB = fileSizeInKB / 1024;

                            if (fileSizeInMB < 1) {
                                String nameFile = file.getName().toString();
                                Log.e("File Name is: going here:  ---", "Name" + nameFile);
                                String extensonRemoved = nameFile.substring(nameFile.lastIndexOf(".") + 1);
                                if (extensonRemoved != null && !extensonRemoved.trim().equalsIgnoreCase("")) {
                                    if (extensonRemoved.trim().equalsIgnoreCase("txt") || extensonRemoved.trim().equalsIgnoreCase("doc")
                                            || extensonRemoved.trim().equalsIgnoreCase("pdf") || extensonRemoved.trim().equalsIgnoreCase("png")
                                            || extensonRemoved.trim().equalsIgnoreCase("jpeg") || extensonRemoved.trim().equalsIgnoreCase("jpg")
                                            || extensonRemoved.trim().equalsIgnoreCase("docx")) {
                                        thirdFileName = nameFile;

                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                            int bufferSize = 1024;
                                            byte[] buffer = new byte[bufferSize];
                                            int len = 0;
                                            try {
                                                while ((len = fileInputStream.read(buffer)) != -1) {
                                                    byteBuffer.write(buffer, 0, len);
                                                }
                                            } catch (IOException e) {
                                                Log.e("ex is", "" + e);
                                            }
                                            fileInputStream.close();
                                            byte[] imgbytes = byteBuffer.toByteArray();
                                            Log.e("bytes array is: ", ":" + imgbytes);
                                            thirdFileString = Base64.encodeToString(imgbytes, Base64.DEFAULT);
                                            Log.e("file Image Base64 is going here", "HElllolll!!!" + secondFileString);

                                            if (!thirdFileName.trim().equalsIgnoreCase("")) {
                                                Log.e("firstFile Name is", "" + firstFileName);
                                                thirdAttachFile.setVisibility(LinearLayout.VISIBLE);
                                                thirdTextViewFileName.setText(thirdFileName);
                                            }

                                        } catch (FileNotFoundException e) {
                                            Log.e("FileNotFoudException", "" + e);
                                        } catch (IOException e1) {
                                            Log.e("FileNotFoudException", "" + e1);
                                        }
                                    } else {
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(this, getResources().getString(R.string.filesizemsg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                        }


                    }
                    break;
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, getResources().getString(R.string.pleasetryagain), Toast.LENGTH_LONG).show();
        }
    }

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        // content: URIs are resolved through a query for the "_data" column, and the first row's
        // value is returned. file: URIs return their path. Any other scheme, no row, or any
        // exception returns null; the cursor is closed in every case.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    /**
     * Dialog for a time entry: a rate, hours, minutes and a note. A valid entry is staged in the
     * shared app object as a "Time" line and added through onRestart.
     */
    public void onClickTime() {
        final Dialog dialogoption = new Dialog(this);
        dialogoption.setContentView(R.layout.time_dialogone);
        dialogoption.setTitle("Time");
        final EditText timeamount = (EditText) dialogoption.findViewById(R.id.Time_amount);
        final EditText timenotes = (EditText) dialogoption.findViewById(R.id.Time_notes);
        final EditText timequantity = (EditText) dialogoption.findViewById(R.id.hour_qty);
        final EditText minuteQuantity = (EditText) dialogoption.findViewById(R.id.minute_qty);
        Button save = (Button) dialogoption.findViewById(R.id.save);
        Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);

        saveandnew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing timeStatus makes a valid save reopen a fresh dialog for the next entry;
                // any missing field sets it, so the same dialog stays open instead.
                timeStatus = false;
                Boolean rate = true, hour = true;
                if (timeamount.getEditableText().toString().trim().isEmpty()) {
                    rate = false;
                }
                // A missing hour and a missing minute value together count as no hours; either one
                // alone is enough.
                if (timequantity.getEditableText().toString().trim().isEmpty() && minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                    hour = false;
                }
                if (rate & hour) {
                    service = "service";
                    dialogoption.dismiss();
                    app.setProductcode("Time");
                    float minuteQTYDouble = 0.00f;
                    String minuteConverter;
                    if (!minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                        // Minutes are turned into hours and rounded to two places: 90 gives 1.5,
                        // and 20 gives 0.333, kept as 0.33.
                        float minuteQty = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",", "."));
                        minuteQTYDouble = minuteQty / 60;
                    }
                    minuteQTYDouble = (float) ((Math.round(minuteQTYDouble * 100.00)) / 100.00);
                    // DecimalFormat follows the default locale and may write a comma, which is why
                    // the comma is turned back into a dot before parsing below.
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    minuteConverter = decimalFormat.format(minuteQTYDouble);

                    float hrsQty = 0.00f;
                    if (!timequantity.getEditableText().toString().trim().isEmpty()) {
                        hrsQty = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",", "."));
                    }
                    hrsQty += Float.parseFloat(minuteConverter.replace(",", "."));
                    // The hours box is overwritten with the total hours, 2 hours and 20 minutes
                    // giving "2.33", and then read back as the quantity.
                    timequantity.setText(Float.toString(hrsQty));

                    String rateval = timeamount.getEditableText().toString().trim().replace(",", ".");
                    String quantity = timequantity.getEditableText().toString().trim().replace(",", ".");

                    app.setPneid("");
                    app.setProductname(timenotes.getEditableText().toString().trim());
                    app.setProductnote("");
                    app.setProductprice(rateval);
                    app.setQuoteproductid("Time");
                    app.setSymbol(currencyval);
                    // The line total is rate times total hours: 40 at 2.33 hours gives about 93.2.
                    app.setPrice(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    app.setProducttotal(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    // Time and service lines carry product id "2" and zero tax.
                    app.setProductid("2");
                    app.setQuantity(quantity);
                    app.setQuoteproid(timenotes.getEditableText().toString().trim());
                    app.setProductTax("0");
                    app.setTaxAmount("0");
                    servicetax.add("0");
                    app.setLists(true);
                    // Called directly so the staged "Time" line is added at once; onRestart finds
                    // the line flag set and the code "Time".
                    onRestart();
                } else {
                    if ((rate & !hour)) {
                        timeStatus = true;
                        Toast.makeText(getApplicationContext(),
                                R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & hour)) {
                        timeStatus = true;
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & !hour)) {
                        timeStatus = true;
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    }
                    rate = true;
                    hour = true;
                }
                if(!timeStatus){
                    onClickTime();
                }

            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button does not reopen the dialog after a valid save, since timeStatus is
                // set before the check.
                timeStatus = true;
                Boolean rate = true, hour = true;
                if (timeamount.getEditableText().toString().trim().isEmpty()) {
                    rate = false;
                }
                if (timequantity.getEditableText().toString().trim().isEmpty() && minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                    hour = false;
                }
                if (rate & hour) {
                    service = "service";
                    dialogoption.dismiss();
                    app.setProductcode("Time");
                    float minuteQTYDouble = 0.00f;
                    String minuteConverter;
                    if (!minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                        float minuteQty = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",", "."));
                        minuteQTYDouble = minuteQty / 60;
                    }
                    minuteQTYDouble = (float) ((Math.round(minuteQTYDouble * 100.00)) / 100.00);
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    minuteConverter = decimalFormat.format(minuteQTYDouble);

                    float hrsQty = 0.00f;
                    if (!timequantity.getEditableText().toString().trim().isEmpty()) {
                        hrsQty = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",", "."));
                    }
                    hrsQty += Float.parseFloat(minuteConverter.replace(",", "."));
                    timequantity.setText(Float.toString(hrsQty));

                    String rateval = timeamount.getEditableText().toString().trim().replace(",", ".");
                    String quantity = timequantity.getEditableText().toString().trim().replace(",", ".");

                    app.setPneid("");
                    app.setProductname(timenotes.getEditableText().toString().trim());
                    app.setProductnote("");
                    app.setProductprice(rateval);
                    app.setQuoteproductid("Time");
                    app.setSymbol(currencyval);
                    app.setPrice(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    app.setProducttotal(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    app.setProductid("2");
                    app.setQuantity(quantity);
                    app.setQuoteproid(timenotes.getEditableText().toString().trim());
                    app.setProductTax("0");
                    app.setTaxAmount("0");
                    servicetax.add("0");
                    app.setLists(true);
                    onRestart();
                } else {
                    if ((rate & !hour)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & hour)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & !hour)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    }
                    rate = true;
                    hour = true;
                }


            }
        });
        dialogoption.show();
    }




	/**
	 * Dialog for a service line: amount, name and an optional tax rate. A rate above 100 is
	 * refused; a valid entry is staged as "Service" and added through onRestart.
	 */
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
				// A blank rate counts as zero; the comma is turned into a dot before parsing.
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
							// Tax is amount times rate over 100: 200 at 5 gives 10 and a total of
							// 210.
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
							// The rate is also appended to servicetax; the save handler later
							// rebuilds servicetax from the lines.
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

						// Once an empty amount has been seen, save-and-new no longer opens a new
						// dialog after a later valid entry.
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

	private void updateLabelDueDateFirstTime() {
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		// dueDateCalender starts at the moment the screen was created, so its first use gives
		// today plus 30 days; each further call adds 30 days to the calendar's current value.
		dueDateCalender.setTime(dueDateCalender.getTime());
		dueDateCalender.add(Calendar.DATE, 30);
		System.out.println("dueDateCalender :"
				+ sdf.format(dueDateCalender.getTime()));
		if (dateformat.equals("dd/MM/yyyy")) {
			dueDateBox.setText(FormatList.dateformat(dateformat,
					sdf.format(dueDateCalender.getTime())));
		} else {
			dueDateBox.setText(sdf.format(dueDateCalender.getTime()));
		}

		// The due-date label is turned back into the MM/dd/yyyy storage form used by the save
		// task.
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
		// Each key written here is read back by the Bundle branch of onCreate, so both lists of
		// keys must stay in step. The lists are cast to ArrayList as putStringArrayList requires.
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

	private void loadPreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// All of these are null when never stored; dateformat and invformat are dereferenced in
		// many places without checks.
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

		// The label follows the user's dateformat, and cdate is re-derived from it in MM/dd/yyyy
		// so every comparison and save uses one format.
		if (dateformat.equals("dd/MM/yyyy")) {
			createDateBox.setText(FormatList.dateformat(dateformat,
					sdf.format(createDateCalender.getTime())));
		} else {
			createDateBox.setText(sdf.format(createDateCalender.getTime()));
		}

		if (dateformat.equals("dd/MM/yyyy")) {
			cdate = FormatList.dateformat1("MM/dd/yyyy", createDateBox
					.getText().toString().trim());
		} else {
			cdate = createDateBox.getText().toString().trim();
		}
		Log.e("create date after update", "" + cdate);
	}

	private void updateLable() {
		String toset = dueDate;
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		System.out.println("Invoice Detail dueDate :" + dueDate);
		try {
			// Parses the stored due date into the calendar so the picker opens on it; a blank
			// value leaves the calendar unchanged and a bad value only prints the parse error.
			if (!dueDate.equals("")) {
				Date todate1 = sdf.parse(toset);
				dueDateCalender.setTime(todate1);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	private void updateLableone() {
		String toset = cdate;
		String myFormat = "MM/dd/yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		try {
			// Same as above, for the create date and createDateCalender.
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
		try {
			// When cdate cannot be parsed, the comparison uses the current time instead.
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




    /**
     * Refreshes the selected customer's details and, when a product was picked,
     * asks for its quantity, price and tax before adding it to the invoice lines.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Dialog dialog;
        try {
            String custext = app.getCustext();
            System.out.println("customer :" + custext);

            if (custext != null) {
                // A customer id of "800000" leaves the customer text unchanged.
                if (!(app.getCustomerID().equals("800000"))) {
                    System.out.println("app.getCustomerID() :" + app.getCustomerID());
                    if (app.getCustomerID() != null)
                        cusid = app.getCustomerID();
                    Log.e("Customer id is", "cust id" + cusid);
                    Cursor c = dataBaseHandler.getCustomerValue(cusid);
                    if (c.getCount() != 0) {
                        companyname = c.getString(c.getColumnIndex("CompanyName"));
                        email = c.getString(c.getColumnIndex("CEmail"));
                        phone = c.getString(c.getColumnIndex("CMobile"));
                        // Address parts are joined with single spaces; a null part prints as
                        // "null".
                        billingadd = c.getString(c.getColumnIndex("BillingAddress")) + " "
                                + c.getString(c.getColumnIndex("BillingCity")) + " "
                                + c.getString(c.getColumnIndex("BillingState")) + " "
                                + c.getString(c.getColumnIndex("BillingZipCode")) + " "
                                + c.getString(c.getColumnIndex("BillingCountry"));
                    }
                    Log.e("@@@@", billingadd + companyname + phone + email);

                    Log.e("", "vvvvvvvvvvvvvvvvvvvvvv" + custext);
                    tvcmail.setTextColor(Color.parseColor("#000000"));
                    tvcmail.setText(companyname + "\n" + billingadd + "\n" + phone + "\n" + email);
                }
            }

            if (app.getLists()) {
                // The flag is cleared first, so a later restart without a new pick does not add
                // the same line again.
                app.setLists(false);
                list = app.getList();

                dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_quantity_invoiceone);
                dialog.setTitle("Please Enter Quantity");

                designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                edquantity = (EditText) dialog.findViewById(R.id.Quantity_productquote);

                // In GST mode the tax box is hidden, because the rate comes from the product's
                // intra- or inter-state GST.
                if (chkprogst) {
                    edtax = (EditText) dialog.findViewById(R.id.Tax_productquote);
                    edtax.setVisibility(View.GONE);
                } else {

                    edtax = (EditText) dialog.findViewById(R.id.Tax_productquote);
                    edtax.setVisibility(View.VISIBLE);
                }

                productPriceToChange = (EditText) dialog.findViewById(R.id.pricechange);

                // Cess rate and the tax-inclusive flag come from the product's row, with blank or
                // null values read as "0" and "false". When no row matches, both keep the values
                // from the previous pick.
                Cursor cu = dataBaseHandler.getProductValue(app.getProductid());
                if (cu.getCount() != 0) {
                    getcessrate = cu.getString(cu.getColumnIndex("CESSRate"));
                    if (getcessrate != null) {

                        if(!getcessrate.isEmpty()) {
                            getcessrate = cu.getString(cu.getColumnIndex("CESSRate"));
                        } else {
                            getcessrate = "0";
                        }
                    } else {
                        getcessrate = "0";
                    }

                    String  iskincl = cu.getString(cu.getColumnIndex("IsTaxInclusive"));
                    if(iskincl != null) {

                        if(!iskincl.isEmpty()) {
                            chkincluvice = iskincl;
                        } else {
                            chkincluvice = "false";
                        }
                    } else {
                        chkincluvice = "false";
                    }
                }

                // Service and time prices are shown as entered; only catalog products may need the
                // GST share taken out.
                if (app.getProductcode().equals("Service") || app.getProductcode().equals("Time")) {

                    productPriceToChange.setText(app.getProductprice().replace(".", invformat));
                } else {

                    if (chkprogst) {
                        if(app.getProIsGST().equals("true")) {
                            if (chkincluvice.equals("true")) {

                                // Tax-inclusive GST price: strip the GST share to get the base price
                                float AmtTaxTotal = 0.00f;
                                String productPrices = app.getProductprice().replace(".", invformat);

                                Cursor c = dataBaseHandler.getCustomerValue(cusid);
                                if (c.getCount() != 0) {
                                    String state = c.getString(c.getColumnIndex("BillingState"));

                                    // The intra-state rate applies when the customer's billing
                                    // state equals the seller's, otherwise the inter-state rate;
                                    // with no customer row the rate stays zero.
                                    if (adminState.equals(state)) {
                                        AmtTaxTotal = Float.parseFloat(app.getProIntraGST().toString().replace(",", "."));
                                    } else {
                                        AmtTaxTotal = Float.parseFloat(app.getProInterGST().toString().replace(",", "."));
                                    }
                                }

                                // The base price is the price divided by one plus the rate: 118 at
                                // 18 percent gives 100.00, and a zero rate leaves the price
                                // unchanged.
                                Float excludeValue = Float.valueOf(productPrices.toString().replace(",", ".")) / (Float.valueOf(AmtTaxTotal) / 100 + 1);

                                String finalStr = String.format("%.2f", excludeValue);

                                app.setProductprice(finalStr);
                                productPriceToChange.setText(app.getProductprice().replace(".", invformat));

                            } else {
                                productPriceToChange.setText(app.getProductprice().replace(".", invformat));
                            }
                        } else {

                            productPriceToChange.setText(app.getProductprice().replace(".", invformat));

                        }
                    } else {
                        productPriceToChange.setText(app.getProductprice().replace(".", invformat));
                    }
                }
                Button b = (Button) dialog.findViewById(R.id.saveandnew);
                Button b2 = (Button) dialog.findViewById(R.id.doneservedit);


                // The tax field's label is hidden with the tax box in GST mode.
                if (chkprogst) {

                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                    designTax.setVisibility(View.GONE);
                } else {
                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);

                    designTax.setVisibility(View.VISIBLE);
                }
                // When the product has a tax name and value, the label shows the name and the box
                // is prefilled with the value; otherwise the label reads "Tax".
                if (app.getProTaxname() != null && app.getProTaxvalue() != null) {

                    if (!app.getProTaxname().equals("") && !app.getProTaxvalue().equals("")) {
                        designTax.setHint(app.getProTaxname());
                        edtax.setText(app.getProTaxvalue());
                    } else {
                        designTax.setHint("Tax");
                    }
                } else {
                    designTax.setHint("Tax");
                }

                // This button adds the line and then reopens the product list for another pick;
                // the other button adds the line and stays on the invoice.
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override


                    public void onClick(View v) {

                        double istaxcale = 0.00;

                        // A typed rate wins. In GST mode a blank box uses the intra-state rate
                        // when the customer's billing state equals the seller's, otherwise the
                        // inter-state rate: with intra "12" and inter "18", a buyer from another
                        // state gets 18.
                        if (!edtax.getText().toString().trim().equalsIgnoreCase("")) {

                            istaxcale = Double.parseDouble(edtax.getText().toString().trim().replace(",","."));
                        } else {
                            if (chkprogst) {
                                if (!(app.getProIntraGST().equals("")) && !(app.getProInterGST().equals(""))) {

                                    Cursor c = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (c.getCount() != 0) {
                                        String state = c.getString(c.getColumnIndex("BillingState"));

                                        if (adminState.equals(state)) {

                                            istaxcale = Double.parseDouble(app.getProIntraGST().toString().replace(",","."));

                                        } else {

                                            istaxcale = Double.parseDouble(app.getProInterGST().toString().replace(",","."));

                                        }
                                    }
                                }
                            }

                        }


                        double price = 0.00;


                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("")) {
                            price = Double.parseDouble(productPriceToChange.getText().toString().trim().replace(",","."));

                        }


                        // The price must be present and above zero, and the rate at most 100;
                        // otherwise the matching message is shown and the dialog stays open.
                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("") && price > 0.00) {

                            if (istaxcale <= 100) {

                                quantity = edquantity.getText().toString().trim();

                                if (chkprogst) {

                                    if (app.getProIsGST().equals("true")) {

                                        // A GST product keeps the resolved rate; any other product
                                        // keeps the typed text, which may be blank.
                                        taxAmount = String.valueOf(istaxcale);
                                    } else {

                                        taxAmount = edtax.getText().toString().replace(",",".");
                                    }

                                } else {

                                    taxAmount = edtax.getText().toString().replace(",",".");
                                }

                                productPriceToShow = productPriceToChange.getEditableText().toString().replace(",",".");

                                app.setProductprice(productPriceToShow);

                                if (taxAmount.equals("")) {
                                    System.out.println("taxAmount empty");
                                    taxAmount = "0";
                                    app.setProductTax(taxAmount);
                                } else {
                                    System.out.println("taxAmount not empty");
                                    app.setProductTax(taxAmount);
                                }

                                // A blank quantity means 1.
                                if (quantity.isEmpty()) {
                                    quan = 1;
                                    quantity = "1";
                                    app.setQuantity(quantity);
                                } else {
                                    quan = Float.valueOf(quantity);
                                    app.setQuantity(quantity);
                                }


                                // One value is appended to each parallel list here and in the tax
                                // branches below, keeping every list the same length.
                                Productcode.add(app.getProductcode());
                                PnEId.add(app.getPneid());

                                Productname.add(app.getProductname());
                                Productnote.add(app.getProductnote());

                                Productprice.add(app.getProductprice());
                                Productid.add(app.getProductid());
                                Productqty.add(app.getQuantity());

                                QuoteProductid.add(app.getQuoteproductid());
                                size = Productqty.size();

                                // Without tax the line total is price times quantity: 25 at 4
                                // gives 100.
                                if (taxAmount.equals("") || (taxAmount.equals("0"))) {

                                    float resultst = Float.valueOf(app.getProductprice())
                                            * Float.valueOf(app.getQuantity());
                                    app.setProducttotal(String.valueOf(resultst));
                                    Productgrandtotal.add(String.valueOf(resultst));

                                    ProducttaxName.add(app.getProTaxname());
                                    Producttax.add(app.getProductTax());
                                    ProdGstTax.add("0");
                                    ProductIsgst.add("false");
                                    IsProIncl.add("false");

                                    Productcessrate.add("0");
                                    Productcessamt.add("0");
                                } else {

                                    // With tax the line total is base plus tax plus cess: 100 at
                                    // quantity 2 with 18 percent tax and 1 percent cess gives 36
                                    // tax, 2 cess and 238 total.
                                    float excludeValueAmount = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(taxAmount) / 100;
                                    float excludeValueCess = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(getcessrate) / 100;
                                    float result = Float.valueOf(app.getProductprice()) * Float.valueOf(app.getQuantity()) + excludeValueAmount + excludeValueCess;
                                    if (chkprogst) {
                                        if(app.getProIsGST().equals("true")) {
                                            if (chkincluvice.equals("true")) {

                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));
                                            } else {

                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));

                                            }
                                        } else {
                                            app.setProducttotal(String.valueOf(result));
                                            Productgrandtotal.add(String.valueOf(result));
                                        }
                                    } else {
                                        app.setProducttotal(String.valueOf(result));
                                        Productgrandtotal.add(String.valueOf(result));
                                    }

                                    if (chkincluvice.equals("true")) {
                                        IsProIncl.add("true");
                                    } else {
                                        IsProIncl.add("false");
                                    }

                                    String proGST = app.getProIsGST();


                                    if (chkprogst) {

                                        if (proGST.equals("true")) {

                                            // GST lines store the tax amount in Producttax and the
                                            // rate in ProdGstTax, labelled "GST(18.0)". Other
                                            // lines store the rate in Producttax, so that list's
                                            // meaning depends on ProductIsgst.
                                            ProducttaxName.add("GST(" + taxAmount + ")");
                                            Producttax.add(String.valueOf(excludeValueAmount));
                                            ProdGstTax.add(taxAmount);
                                            ProductIsgst.add(app.getProIsGST());

                                            Productcessrate.add(getcessrate);
                                            Productcessamt.add(String.valueOf(excludeValueCess));
                                        } else {
                                            Productcessrate.add("0");
                                            Productcessamt.add("0");

                                            ProducttaxName.add(app.getProTaxname());
                                            Producttax.add(app.getProductTax());
                                            ProdGstTax.add("0");
                                            ProductIsgst.add("false");
                                        }
                                    } else {
                                        Productcessrate.add("0");
                                        Productcessamt.add("0");

                                        ProducttaxName.add(app.getProTaxname());
                                        Producttax.add(app.getProductTax());
                                        ProdGstTax.add("0");
                                        ProductIsgst.add("false");
                                    }


                                }

                                // Advances the shared line counter for the added line.
                                list++;
                                app.setList(list);

                                dialog.dismiss();
                                // Rebuilds the rows and totals before the product list opens.
                                onResume();

                                // Set again so that returning from the product list opens the
                                // quantity dialog for the next pick.
                                app.setLists(true);
                                Intent intent = new Intent(v.getContext(), Product_List_Scroll.class);
                                intent.putExtra("fromquote", "1");
                                intent.putExtra("currencylocal", app.getCurrency());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Price and quantity are read before validation, so the shared app object
                        // may hold them even when the entry is refused.
                        productPriceToShow = productPriceToChange.getEditableText().toString().replace(",",".");

                        app.setProductprice(productPriceToShow);

                        quantity = edquantity.getText().toString().trim();

                        double istaxcale = 0.00;
                        if (!edtax.getText().toString().trim().equalsIgnoreCase("")) {

                            istaxcale = Double.parseDouble(edtax.getText().toString().trim().replace(",","."));
                        } else {
                            if (chkprogst) {
                                if (!(app.getProIntraGST().equals("")) && !(app.getProInterGST().equals(""))) {

                                    // Unlike the other button, this one looks up the customer by
                                    // cusid and not by app.getCustomerID().
                                    Cursor c = dataBaseHandler.getCustomerValue(cusid);
                                    if (c.getCount() != 0) {
                                        String state = c.getString(c.getColumnIndex("BillingState"));

                                        if (adminState.equals(state)) {

                                            istaxcale = Double.parseDouble(app.getProIntraGST().toString().replace(",","."));

                                        } else {

                                            istaxcale = Double.parseDouble(app.getProInterGST().toString().replace(",","."));

                                        }
                                    }
                                }
                            }

                        }


                        if (chkprogst) {

                            if (app.getProIsGST().equals("true")) {

                                taxAmount = String.valueOf(istaxcale);
                            } else {

                                taxAmount = edtax.getText().toString().replace(",",".");
                            }


                        } else {

                            taxAmount = edtax.getText().toString().replace(",",".");
                        }

                        if (taxAmount.equals("")) {
                            System.out.println("taxAmount empty");
                            taxAmount = "0";
                            app.setProductTax(taxAmount);
                        } else {
                            System.out.println("taxAmount not empty");
                            app.setProductTax(taxAmount);
                        }

                        if (quantity.isEmpty()) {
                            quan = 1;
                            quantity = "1";
                            app.setQuantity(quantity);
                        } else {
                            quan = Float.valueOf(quantity);
                            app.setQuantity(quantity);
                        }


                        double price = 0.00;


                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("")) {
                            price = Double.parseDouble(productPriceToChange.getText().toString().trim().replace(",","."));

                        }


                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("") && price > 0.00) {

                            if (istaxcale <= 100) {
                                Productcode.add(app.getProductcode());
                                PnEId.add(app.getPneid());

                                Productname.add(app.getProductname());
                                Productnote.add(app.getProductnote());

                                Productprice.add(app.getProductprice());
                                Productid.add(app.getProductid());
                                Productqty.add(app.getQuantity());

                                QuoteProductid.add(app.getQuoteproductid());
                                size = Productqty.size();

                                if (taxAmount.equals("") || (taxAmount.equals("0"))) {

                                    float resultst = Float.valueOf(app.getProductprice())
                                            * Float.valueOf(app.getQuantity());
                                    app.setProducttotal(String.valueOf(resultst));
                                    Productgrandtotal.add(String.valueOf(resultst));

                                    ProducttaxName.add(app.getProTaxname());
                                    Producttax.add(app.getProductTax());
                                    ProdGstTax.add("0");
                                    ProductIsgst.add("false");
                                    IsProIncl.add("false");

                                    Productcessrate.add("0");
                                    Productcessamt.add("0");
                                } else {

                                    float excludeValueAmount = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(taxAmount) / 100;
                                    float excludeValueCess = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(getcessrate) / 100;
                                    float result = Float.valueOf(app.getProductprice()) * Float.valueOf(app.getQuantity()) + excludeValueAmount + excludeValueCess;

                                    if (chkprogst) {
                                        if(app.getProIsGST().equals("true")) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));
                                            } else {
                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));
                                            }
                                        } else {
                                            app.setProducttotal(String.valueOf(result));
                                            Productgrandtotal.add(String.valueOf(result));
                                        }
                                    } else {
                                        app.setProducttotal(String.valueOf(result));
                                        Productgrandtotal.add(String.valueOf(result));
                                    }


                                    if (chkincluvice.equals("true")) {
                                        IsProIncl.add("true");
                                    } else {
                                        IsProIncl.add("false");
                                    }

                                    String proGST = app.getProIsGST();


                                    if (chkprogst) {

                                        if (proGST.equals("true")) {

                                            ProducttaxName.add("GST(" + taxAmount + ")");
                                            Producttax.add(String.valueOf(excludeValueAmount));
                                            ProdGstTax.add(taxAmount);
                                            ProductIsgst.add(app.getProIsGST());


                                            Productcessrate.add(getcessrate);
                                            Productcessamt.add(String.valueOf(excludeValueCess));
                                        } else {

                                            ProducttaxName.add(app.getProTaxname());
                                            Producttax.add(app.getProductTax());
                                            ProdGstTax.add("0");
                                            ProductIsgst.add("false");

                                            Productcessrate.add("0");
                                            Productcessamt.add("0");
                                        }
                                    } else {
                                        ProducttaxName.add(app.getProTaxname());
                                        Producttax.add(app.getProductTax());
                                        ProdGstTax.add("0");
                                        ProductIsgst.add("false");

                                        Productcessrate.add("0");
                                        Productcessamt.add("0");
                                    }


                                }

                                list++;
                                app.setList(list);

                                dialog.dismiss();
                                onResume();

                            } else {
                                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                // Service and time entries skip the dialog. Their staged values are appended to
                // every list at once, with zero GST and cess, and with the total from
                // app.getProducttotal.
                if (app.getProductcode().equals("Service")) {

                    service = "s";
                    Productcode.add(app.getProductcode());
                    PnEId.add(app.getPneid());
                    Productname.add(app.getProductname());
                    Productnote.add(app.getProductnote());

                    ProducttaxName.add(app.getProTaxname());
                    Productprice.add(app.getProductprice());
                    Productid.add(app.getProductid());
                    Productqty.add(app.getQuantity());
                    Producttax.add(app.getProductTax());
                    QuoteProductid.add(app.getQuoteproductid());

                    ProdGstTax.add("0");
                    ProductIsgst.add("false");
                    IsProIncl.add("false");

                    Productcessrate.add("0");
                    Productcessamt.add("0");

                    size = Productqty.size();
                    servicetotalamount.add(app.getProducttotal());
                    Productgrandtotal.add(app.getProducttotal());
                    list++;
                    app.setList(list);
                    onResume();

                } else if (app.getProductcode().equals("Time")) {

                    service = "s";
                    Productcode.add(app.getProductcode());
                    PnEId.add(app.getPneid());
                    Productname.add(app.getProductname());
                    ProducttaxName.add(app.getProTaxname());
                    Productnote.add(app.getProductnote());
                    Productprice.add(app.getProductprice());
                    Productid.add(app.getProductid());
                    Productqty.add(app.getQuantity());
                    Producttax.add(app.getProductTax());

                    ProdGstTax.add("0");
                    ProductIsgst.add("false");
                    Productcessrate.add("0");
                    Productcessamt.add("0");
                    IsProIncl.add("false");

                    QuoteProductid.add(app.getQuoteproductid());
                    size = Productqty.size();
                    servicetotalamount.add(app.getProducttotal());
                    Productgrandtotal.add(app.getProducttotal());
                    list++;
                    app.setList(list);
                    onResume();

                } else {
                    // Catalog products wait for the quantity dialog; the line is added only when
                    // one of its buttons is used.
                    dialog.show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    




	
	public void calculate() {
		System.out.println("calculate");
		float v=0, l = 0, j = 0, k = 0, f = 0, c = 0;
		try {

			// The subtotal is the sum of line totals over the first size entries with a code; the
			// line totals already include per-line tax and cess.
			for (int i = 0; i < size; i++) {
				if (productcode[i] != null) {
					System.out.println("productgrandtotal :"+productgrandtotal[i]);
					f = f + Float.valueOf(productgrandtotal[i]);
				}
			}
			Log.e("cshiptotal :", "" + cshiptotal);
			Log.e("cdiscount :", "" + cdiscount);
			// Box values with a comma turned into a dot; blanks become "0.00", so a cleared box
			// counts as zero.
			cdiscount = tvcdiscount.getText().toString().trim()
					.replace(",", ".");
			cshiptotal = tvcshiptotal.getText().toString().trim()
					.replace(",", ".");

			ctaxper = tvctaxper.getText().toString().trim().replace(",", ".");
			tax2 = tvctaxper2.getText().toString().trim().replace(",", ".");
			tax3 = tvctaxper3.getText().toString().trim().replace(",", ".");
			if (ctaxper.isEmpty())
				ctaxper = "0.00";
			if (tax2.isEmpty())
				tax2 = "0.00";
			if (tax3.isEmpty())
				tax3 = "0.00";

			if (cshiptotal.isEmpty())
				cshiptotal = "0.00";
			if (cdiscount.isEmpty())
				cdiscount = "0.00";

			Log.e("ctaxper :",""+ctaxper);
			Log.e("tax2 :",""+tax2);
			Log.e("tax3 :",""+tax3);

            // Invoice-level taxes apply only outside GST mode. Each rate whose inclusive flag is
            // "false" adds rate percent of the subtotal: 200 at 5 and 2 percent adds 10 and 4,
            // giving 214.
            if(!chkprogst) {

                if (inclusive.equals("false")) {
                    l = ((Float.valueOf(ctaxper) * f) / 100);
                } else {
                    l = 0;
                }
                if (inclusive2.equals("false")) {
                    j = ((Float.valueOf(tax2) * f) / 100);
                } else {
                    j = 0;
                }
                if (inclusive3.equals("false")) {
                    k = ((Float.valueOf(tax3) * f) / 100);
                }

			}

			Log.e(" l :",""+l);
			Log.e(" j :",""+j);
			Log.e(" k :",""+k);
			Log.e(" f :",""+f);
			v = l + j + k + f;


			// A percentage discount is taken from the subtotal, not from the taxed total, and
			// rounded to two places: 10 percent of 200 is 20, so 214 plus 0 shipping gives 194.
			// cdiscount becomes that amount, while grnddisval keeps the typed rate.
			if (disType.equals("%")) {
				float tempdis = Float.valueOf(cdiscount) / 100 * f;
				// discount rounded to two decimals
				float i = Math.round(tempdis * 100) / 100f;
				cdiscount = Float.toString(i);
				c = ((Float.valueOf(v) + Float.valueOf(cshiptotal)) - (Float
						.valueOf(cdiscount)));
				grnddisval = tvcdiscount.getText().toString().trim().replace(",", ".");
			} else {
				// An amount discount is subtracted as typed: 214 plus 5 shipping minus 15 gives
				// 204, and grnddisval equals the amount.
				float  r = (Float.valueOf(v) + (Float.valueOf(cshiptotal) - Float
						.valueOf(cdiscount)));
                c = r;
                Math.round((c - Float.valueOf(cdiscount)) * 100);
                grnddisval =cdiscount;
			}

			// String.valueOf of a float, so a subtotal of 200 is stored as "200.0".
			csubtotal = String.valueOf(f);
			cgranttotal = String.valueOf(c);
			System.out.println("csubtotal 1 :"+csubtotal);
			System.out.println("recive 1 :"+recive);
			System.out.println("cgranttotal 1 :"+cgranttotal);

			// The balance is the grand total less received and credit: 204 minus 100 and 0 gives
			// 104. A null received or credit value throws, and the labels keep their previous
			// text.
			tvbalance.setText(FormatList.numberformat(String
					.valueOf((c - (Float.valueOf(recive) + Float
							.valueOf(paycreditamt)))), invformat, thoushand,
					place));

			tvcgranttotal.setText(FormatList.numberformat(cgranttotal,
					invformat, thoushand, place));

			tvcsubtotal.setText(FormatList.numberformat(csubtotal, invformat,
					thoushand, place));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void imagejson() {

		for (int i = 0; i < Imagestring.length; i++) {
				System.out.println(Imagestring[i]+"kkkkk");
		}
		JSONArray imagearray = new JSONArray();

			// Each non-null image becomes an object with a fixed name, its base64 data and id "0";
			// the array is wrapped under "Images" and kept in finalimg as a string.
			for (int i = 0; i < app.getStringimage().length; i++) {
				if (Imagestring[i] != null) {
					JSONObject jimg = new JSONObject();

					try {
						jimg.put("ImageName", "abc");
						jimg.put("ImageStream", Imagestring[i]);
						jimg.put("ImageID", "0");

						imagearray.put(jimg);
						System.out.println(imagearray);
						System.out.println(jimg);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}

			}

            JSONObject Jimg1 = new JSONObject();
            try {
                System.out.println(imagearray);
                Jimg1.put("Images", imagearray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

			finalimg = Jimg1.toString();

	}


	@Override
	public void onResume() {

		super.onResume();
		// The payment section is rebuilt first on every resume, which is why that method empties
		// its layout before adding views.
		addDynmicallyOnlinePayment() ;

				// Each array is recreated at its list's exact size, undoing the 200-slot arrays
				// left by the delete handlers.
				productcode = new String[Productcode.size()];
				Productcode.toArray(productcode);

				productcessamount = new String[Productcessamt.size()];
				Productcessamt.toArray(productcessamount);

				productcessrate = new String[Productcessrate.size()];
				Productcessrate.toArray(productcessrate);

				pneid = new String[PnEId.size()];
				PnEId.toArray(pneid);

				productid = new String[Productid.size()];
				Productid.toArray(productid);

				productname = new String[Productname.size()];
				Productname.toArray(productname);

				productnote = new String[Productnote.size()];
				Productnote.toArray(productnote);

				productqty = new String[Productqty.size()];
				Productqty.toArray(productqty);

				producttax = new String[Producttax.size()];
				Producttax.toArray(producttax);

				producttaxName = new String[ProducttaxName.size()];
				ProducttaxName.toArray(producttaxName);

				productprice = new String[Productprice.size()];
				Productprice.toArray(productprice);

				productgrandtotal = new String[Productgrandtotal.size()];
				Productgrandtotal.toArray(productgrandtotal);


				quoteproductid = new String[QuoteProductid.size()];
				QuoteProductid.toArray(quoteproductid);

				productidnew = new String[Productidnew.size()];
				Productidnew.toArray(productidnew);

				productqtynew = new String[Productqtynew.size()];
				Productqtynew.toArray(productqtynew);

				productisgst = new String[ProductIsgst.size()];
				ProductIsgst.toArray(productisgst);

				proGstTax = new String[ProdGstTax.size()];
				ProdGstTax.toArray(proGstTax);

				isproincl = new String[IsProIncl.size()];
				IsProIncl.toArray(isproincl);


				rowItems = null;
				rowItems = new ArrayList<invoice_row_model>();

				// A new adapter over a new row list is built on each call; it is attached only
				// after all rows are added.
				adapter = new Invoice_ListAdapter(Invoice_Detail.this,
						R.layout.invoice_list_row_new, rowItems);

				listView.setOnItemClickListener(Invoice_Detail.this);

				adapter.notifyDataSetChanged();

				String item = "";
				for (int i = 0; i < size; i++) {

					System.out.println("producttax[i] : "+producttax[i]);
					// GST lines are treated the same whether the stored tax is zero or not. Their
					// tax and cess come from price, quantity and rate: 100 at 2 with 18 and 1
					// percent gives 36, 2 and a row total of 238. Only the array copy of the tax
					// becomes the amount, and the label shows "GST(rate)".
					if (!producttax[i].equals("") && !producttax[i].equals("0") && !producttax[i].equals("0.00")) {

						if (productisgst[i].equals("true")) {

							String qprodid = pneid[i].toString();
							if (!qprodid.isEmpty()) {
								// Lines already saved have their GST recomputed only when their
								// stored row is found; new lines, with a blank id, are always
								// recomputed.
								if (dataBaseHandler.getproquoteid(qprodid).getCount() != 0) {
									if (productisgst[i].toString().equals("true")) {
										String GSTT = proGstTax[i].toString();

										float gst = ((Float.valueOf(productprice[i])) *
                                                (Float.valueOf(productqty[i]))
                                                *Float.valueOf(GSTT) / 100);
										float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                                *Float.valueOf(productcessrate[i]) / 100);
										float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
										if (isproincl[i].toString().equals("true")) {
											item = String.valueOf(gst + tempitem + cess);
										} else {
											item = String.valueOf(gst + tempitem + cess);
										}
										System.out.println("item2 :"+item);
										producttax[i] = String.valueOf(gst);
										producttaxName[i] = "GST" + "(" + GSTT + ")";
									}
								}
							} else {
								String Invoicegstt =  proGstTax[i].toString();
								float Invoicegst = ((Float.valueOf(productprice[i])) *
                                        (Float.valueOf(productqty[i]))
                                        *Float.valueOf(Invoicegstt) / 100);
								float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                        *Float.valueOf(productcessrate[i]) / 100);
								float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
								if (isproincl[i].toString().equals("true")) {
									item = String.valueOf(Invoicegst + tempitem + cess);
								} else {
									item = String.valueOf(Invoicegst + tempitem + cess);
								}
								System.out.println("item2 :"+item);
								producttax[i] = String.valueOf(Invoicegst);
								producttaxName[i] = "GST" + "(" + Invoicegstt + ")";
							}

						}
						else {
							// A non-GST taxed line shows base plus rate percent: 50 at quantity 2
							// with 10 percent gives 110. A zero-tax line shows price times
							// quantity.
							float tax = ((Float.valueOf(productprice[i])) * (Float.valueOf(productqty[i])) * Float.valueOf(producttax[i]) / 100);
							item = String.valueOf((Float.valueOf(productprice[i]) * Float.valueOf(productqty[i])) + tax);
							System.out.println("item2 :"+item);
						}

					} else {


						if (productisgst[i].equals("true")) {


							String qprodid = pneid[i].toString();
							if (!qprodid.isEmpty()) {
								if (dataBaseHandler.getproquoteid(qprodid).getCount() != 0) {
									if (productisgst[i].toString().equals("true")) {
										String GSTT = proGstTax[i].toString();

										float gst = ((Float.valueOf(productprice[i])) *
                                                (Float.valueOf(productqty[i]))
                                                *Float.valueOf(GSTT) / 100);
										float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                                *Float.valueOf(productcessrate[i]) / 100);
										float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
										if (isproincl[i].toString().equals("true")) {
											item = String.valueOf(gst + tempitem + cess);
										} else {
											item = String.valueOf(gst + tempitem + cess);
										}
										System.out.println("item2 :"+item);
										producttax[i] = String.valueOf(gst);
										producttaxName[i] = "GST" + "(" + GSTT + ")";
									}
								}
							} else {
								String Invoicegstt =  proGstTax[i].toString();
								float Invoicegst = ((Float.valueOf(productprice[i])) *
                                        (Float.valueOf(productqty[i]))
                                        *Float.valueOf(Invoicegstt) / 100);
								float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                        *Float.valueOf(productcessrate[i]) / 100);
								float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
								if (isproincl[i].toString().equals("true")) {
									item = String.valueOf(Invoicegst + tempitem + cess);
								} else {
									item = String.valueOf(Invoicegst + tempitem + cess);
								}
								System.out.println("item2 :"+item);
								producttax[i] = String.valueOf(Invoicegst);
								producttaxName[i] = "GST" + "(" + Invoicegstt + ")";
							}

						} else {
							item = String.valueOf(Float.valueOf(productprice[i])
									* Float.valueOf(productqty[i]));
							System.out.println("item2 :"+item);
						}
					}

					if (productcode[i] != null) {
						invoice_row_model items = new invoice_row_model(productcode[i],  "" + productname[i], productprice[i], " x " + productqty[i],
								producttax[i], item, invformat, thoushand, place,producttaxName[i],productcessrate[i],productcessamount[i],
                                productisgst[i]);
						rowItems.add(items);
						System.out.println(items);
					}
				}
				// Totals are computed after the rows so both reflect the same arrays.
				calculate();

				listView.setAdapter(adapter);
	}


	public void addDynmicallyOnlinePayment() {
		
		
		Log.e("after reselet it is called", "%%%");
		LinearLayout rlLayout = (LinearLayout) findViewById(R.id.onlinepaymentoption);
		// Emptied first because onResume and the gateway task both call this; without it the
		// section would be added again on each call.
		rlLayout.removeAllViews();
		TextView tvonlinePayment = new TextView(this);
		tvonlinePayment.setText(getString(R.string.onlinepayment));
		tvonlinePayment.setTypeface(null, Typeface.BOLD);
		tvonlinePayment.setTextSize(18);
		tvonlinePayment.setPadding(7, 7, 12, 7);


		Cursor csrsetting = dataBaseHandler.getSettings(store);
		if (csrsetting.getCount() != 0) {
			paymentGateway = csrsetting.getString(csrsetting
					.getColumnIndex("PaymentGateway"));

			// Gateway "0" shows a link that, when online, fetches the current gateway settings
			// from the server and opens the setup dialog. Any other value shows the checkbox with
			// the gateway's name.
			if (paymentGateway.equalsIgnoreCase("0")) {

				TextView tvSetUpPayment = new TextView(this);
				tvSetUpPayment.setText(getString(R.string.setuponlinepayment));
				tvSetUpPayment.setTypeface(null, Typeface.BOLD_ITALIC);
				tvSetUpPayment.setTextColor(Color.BLUE);

				rlLayout.addView(tvonlinePayment);
				rlLayout.addView(tvSetUpPayment);

				tvSetUpPayment.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isOnline()) {
							new StartDialogBoxForSelection().execute("hello");
						} else {
							Toast.makeText(Invoice_Detail.this,
									R.string.Internetmsj, Toast.LENGTH_SHORT)
									.show();
						}

					}
				});

			} else {
				final CheckBox chkbox = new CheckBox(this);
				// A flag other than "N" or "Y" leaves the checkbox unchecked.
				if (isPaymentGatwaySelected.equalsIgnoreCase("N")) {
					chkbox.setChecked(false);
				} else if (isPaymentGatwaySelected.equalsIgnoreCase("Y")) {
					chkbox.setChecked(true);
				}

				rlLayout.addView(tvonlinePayment);
				rlLayout.addView(chkbox);

				TextView tvGateway = new TextView(this);
				tvGateway.setTypeface(null, Typeface.BOLD_ITALIC);
				tvGateway.setTypeface(null, Typeface.BOLD);
				tvGateway.setTypeface(null, Typeface.ITALIC);
				// Only the last setTypeface call counts, so the name is drawn in the normal style.
				tvGateway.setTypeface(null, Typeface.NORMAL);
				tvGateway.setPadding(6, 6, 6, 6);
				tvGateway.setTextSize(20);
				// Only "1" and "2" get a name; any other gateway value leaves the text empty.
				if (paymentGateway.equalsIgnoreCase("1")) {

					// Paypal
					tvGateway.setText(R.string.paypal);
				} else if (paymentGateway.equalsIgnoreCase("2")) {

					tvGateway.setText(R.string.authorize_net);
				}
				System.out.println("isPaymentGatwaySelected 1:"+isPaymentGatwaySelected);
				chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(
												CompoundButton buttonView, boolean arg1) {
											// The flag changes at once and is saved with the
											// invoice on the next save.
											if (chkbox.isChecked()) {
												Toast.makeText(Invoice_Detail.this, R.string.invoiceonlinepayment, Toast.LENGTH_SHORT).show();
												isPaymentGatwaySelected = "Y";
												System.out.println("151");
											} else {
												Toast.makeText(Invoice_Detail.this, R.string.notinvoiceonlinepayment, Toast.LENGTH_SHORT).show();
												isPaymentGatwaySelected = "N";
												System.out.println("152");

											}
										}
									});
				System.out.println("isPaymentGatwaySelected 2:"+isPaymentGatwaySelected);
				rlLayout.addView(tvGateway);
			}
		}
	}

	
	
	


    String emailIDGateway= null,loginIDGateway=null,transctionKeyGateway=null,
            razorPayKeyid=null;
    String paymentGatewayID =null,razor_txt=null;

    public void paymentGatewaySetting() {
        // dialog to select the gateway: PayPal, Authorize.net, Razorpay or none
        final Dialog dialogoption = new Dialog(context);
        dialogoption.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogoption.setContentView(R.layout.payment_gateway_setup);
        dialogoption.show();

        Button paypal_selected = (Button) dialogoption.findViewById(R.id.paypal_selected);
        Button authorize_net_select = (Button) dialogoption.findViewById(R.id.authorize_net_select);
        Button payment_gateway_notselected = (Button) dialogoption.findViewById(R.id.payment_gateway_notselected);
        Button razor_btn = (Button) dialogoption.findViewById(R.id.razorPayKey);
        ImageButton helpbtnn = (ImageButton)dialogoption.findViewById(R.id.helpcustom);

        helpbtnn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent helpindent = new Intent(getApplicationContext(),UserManual.class);
                helpindent.putExtra("Type","Select Payment Gateway");
                startActivity(helpindent);
            }
        });

        radio1 = (RadioButton)dialogoption.findViewById(R.id.rdbtn1);
        radio2 = (RadioButton)dialogoption.findViewById(R.id.rdbtn2);
        radio3 = (RadioButton)dialogoption.findViewById(R.id.rdbtn3);
        radio4 = (RadioButton)dialogoption.findViewById(R.id.rdbtn4);

        // gateway ids: 0 none, 1 PayPal, 2 Authorize.net, 3 Razorpay
        if(paymentGatewayID!=null) {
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

        // The four radio handlers check their own button and clear the other three by hand.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                            radio2.setChecked(false);
                            radio3.setChecked(false);
                            radio4.setChecked(false);

                            radio1.setChecked(true);

                final  Dialog paypaldialog = new Dialog(context);
                paypaldialog.setContentView(R.layout.paypalselection);
                paypaldialog.setTitle(R.string.paypal);
                paypalSelectionEditText = (EditText) paypaldialog.findViewById(R.id.paypalselection);
                Button save_btn_paypalmail = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel_btn_paypalemail = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                // Prefilled with the email fetched from the server.
                paypalSelectionEditText.setText(emailIDGateway);
                emailIDGateway = paypalSelectionEditText.getText().toString();

                save_btn_paypalmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!paypalSelectionEditText.getText().toString().trim().isEmpty()) {
                            // Only a well-formed email is accepted. The gateway id is set before
                            // the task starts, so the background request sends it.
                            if(isValidEmail(paypalSelectionEditText.getText().toString().trim())){
                            emailIDGateway = paypalSelectionEditText.getText().toString();
                            Toast.makeText(context, context.getString(R.string.Emailid) +
                                    paypalSelectionEditText.getText().toString(), Toast.LENGTH_SHORT).show();
                            paymentGatewayID = "1";
                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            paypaldialog.dismiss();
                            }
                            else{
                                Toast.makeText(context, context.getString(R.string.validemail), Toast.LENGTH_SHORT).show();

                            }


                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                cancel_btn_paypalemail.setOnClickListener(new View.OnClickListener() {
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

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


              radio2.setChecked(true);
              radio3.setChecked(false);
              radio4.setChecked(false);
              radio1.setChecked(false);


                final Dialog authorizedialog = new Dialog(context);
                authorizedialog.setContentView(R.layout.authorize_net_payment);
                authorizedialog.setTitle(R.string.authorizenet);
                authrizeTrastionKey = (EditText) authorizedialog.findViewById(R.id.authorize_transactionkey);
                loginID = (EditText) authorizedialog.findViewById(R.id.authrize_login_id);

                loginID.setText(loginIDGateway);
                authrizeTrastionKey.setText(transctionKeyGateway);

                Button save_btn_authrize = (Button) authorizedialog.findViewById(R.id.saveauthorize_net);
                Button cancel_btn_authorize = (Button) authorizedialog.findViewById(R.id.cancelauthorize);

                // Read right after prefilling, so these hold the fetched values until the user
                // saves new ones.
                loginIDGateway = loginID.getText().toString();
                transctionKeyGateway = authrizeTrastionKey.getText().toString();

                save_btn_authrize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!authrizeTrastionKey.getText().toString().isEmpty()
                                &&
                                !loginID.getText().toString().trim().isEmpty()) {


                            Toast.makeText(context, context.getString(R.string.authokey) +
                                    authrizeTrastionKey.getText().toString() +
                                    context.getString(R.string.loginid) +
                                    loginID.getText().toString(), Toast.LENGTH_SHORT).show();

                            loginIDGateway = loginID.getText().toString();
                            transctionKeyGateway = authrizeTrastionKey.getText().toString();
                            paymentGatewayID = "2";

                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            authorizedialog.dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                cancel_btn_authorize.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View view) {
                radio2.setChecked(false);
                radio3.setChecked(true);
                radio4.setChecked(false);
                radio1.setChecked(false);

                final  Dialog paypaldialog = new Dialog(context);
                paypaldialog.setContentView(R.layout.razorpay_layout);
                paypaldialog.setTitle(R.string.paypal);
                edt_razortxt = (EditText) paypaldialog.findViewById(R.id.edt_razor);
                Button save_btn_paypalmail = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel_btn_paypalemail = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                edt_razortxt.setText(razorPayKeyid);
                // Same pattern for the key: prefilled from the fetched value, replaced only on
                // save.
                razor_txt = edt_razortxt.getText().toString();

                save_btn_paypalmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!edt_razortxt.getText().toString().trim().isEmpty()) {
                            razor_txt = edt_razortxt.getText().toString();
                            paymentGatewayID = "3";
                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            paypaldialog.dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                cancel_btn_paypalemail.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View view) {
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(true);
                radio1.setChecked(false);
                final Dialog noPaymentgatewaySelect = new Dialog(context);
                noPaymentgatewaySelect.setContentView(R.layout.nogatewayselect);
                noPaymentgatewaySelect.setTitle(R.string.none);

                Button save_btn_nopayment = (Button) noPaymentgatewaySelect.findViewById(R.id.savenopayment);
                Button cancel_btn_nopayment = (Button) noPaymentgatewaySelect.findViewById(R.id.cancelpayment);

                save_btn_nopayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogoption.dismiss();
                        noPaymentgatewaySelect.dismiss();
                        Toast.makeText(context, context.getString(R.string.nogatewayselected), Toast.LENGTH_SHORT).show();
                        // Id "0" is sent as the choice of no gateway.
                        paymentGatewayID = "0";

                        new AddPaymentGateWay().execute("abc");

                    }
                });

                cancel_btn_nopayment.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Null gives false; other input must match Android's email pattern as a whole.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


	/**
	 * Invoice tax rates parsed on save and held to 100; each is set only when its box is not
	 * blank.
	 */
	double taxValue = 0, taxValue2 = 0, taxValue3 = 0;

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id != R.id.moreoption) {
			if (id == R.id.choice_discount) {
				ShowAlertDiscount();
			} else if (id == R.id.saveimg) {

					// Commas become dots and blanks become "0.00" before anything is checked or
					// saved.
					cshiptotal = tvcshiptotal.getText().toString().trim().replace(",", ".");
					cdiscount = tvcdiscount.getText().toString().trim().replace(",", ".");
					ctaxper = tvctaxper.getText().toString().trim().replace(",", ".");
					tax2 = tvctaxper2.getText().toString().trim().replace(",", ".");
					tax3 = tvctaxper3.getText().toString().trim().replace(",", ".");
					ponumber = edponumber.getText().toString().trim();
					cdiscription = tvcquotetermdis.getText().toString().trim();
                    if (cshiptotal.isEmpty()) {
                        cshiptotal = "0.00";
                    }
                    if (cdiscount.isEmpty()) {
                        cdiscount = "0.00";
                    }
                    if (ctaxper.isEmpty()) {
                        ctaxper = "0.00";
                    }
                    if (tax2.isEmpty()) {
                        tax2 = "0.00";
                    }
                    if (tax3.isEmpty()) {
                        tax3 = "0.00";
                    }
					// Refreshes name, mail, zip code and tax number from the customer's stored
					// row, so a customer changed on this screen is saved.
					Cursor customerCur = dataBaseHandler.getCustomerValue(cusid);
					if (customerCur.getCount() != 0) {
						cname = customerCur.getString(customerCur.getColumnIndex("CompanyName"));
						cmail = customerCur.getString(customerCur.getColumnIndex("CEmail"));
						czipcode = customerCur.getString(customerCur.getColumnIndex("BillingZipCode"));
						custTax = customerCur.getString(customerCur.getColumnIndex("TaxNumber"));
					}

					// Outside clone mode, rows deleted on this screen are first applied to the
					// database, each queued id being passed with quoteId.
					if (!clonevar.equals("clone")) {

						for (int l = 0; l < sntid.length; l++) {

							if (sntid[l] != null) {
								Boolean UpdateResult = dataBaseHandler.UpdateExpensemasterValue(sntid[l], quoteId);
								System.out.println("upResult :" + UpdateResult);
							}
						}

						for (int k = 0; k < qpid.length; k++) {
							if (qpid[k] != null) {

								Boolean UpdateResult = dataBaseHandler.UpdateQuoteProductsValue(qpid[k], quoteId);
								System.out.println("upResult :" + UpdateResult);
							}
						}
					}

					// Tax percentage check

					String chktax = tvctaxper.getText().toString().trim();
					String chktax2 = tvctaxper2.getText().toString().trim();
					String chktax3 = tvctaxper3.getText().toString().trim();
					if (!chktax.equals("")) {
						taxValue = Double.parseDouble(tvctaxper.getText().toString().trim().replace(",", "."));
					}
					if (!chktax2.equals("")) {
						taxValue2 = Double.parseDouble(tvctaxper2.getText().toString().trim().replace(",", "."));
					}

					if (!chktax3.equals("")) {
						taxValue3 = Double.parseDouble(tvctaxper3.getText().toString().trim().replace(",", "."));
					}

					getcusvalue = edt_cuval.getText().toString().trim();

					if (disType.equals("%")) {

						if (tvcdiscount.getText().length() != 0) {

							discountvalid = Double.parseDouble(tvcdiscount.getText().toString().trim().replace(",","."));

						} else {
							discountvalid = 0;
						}
					} else {
						discountvalid = 0;
					}

					try {
						// When several rows come back, the last row's rate and apply flag win.
						Cursor getChkCommis = dataBaseHandler.getUserCommission(store, user);
						if (getChkCommis.getCount() != 0) {
							for (int k = 0; k < getChkCommis.getCount(); k++) {
								getcommsion = getChkCommis.getString(getChkCommis.getColumnIndex("Commission"));
								chkaplycomision = getChkCommis.getString(getChkCommis.getColumnIndex("ApplyCommission"));
								getChkCommis.moveToNext();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The save is blocked when there are no lines, any rate or percentage discount
					// is above 100, or the custom number is ticked but blank. A flag that is
					// neither "true" nor "false", blank for example, also blocks it. The first
					// matching message is shown.
					if (Productcode.size() == 0 ||((taxValue > 100 || taxValue2 > 100 || taxValue3 > 100
							|| discountvalid > 100) || !((getcuscheck.equals("true") && edt_cuval.getText().toString().length() != 0)
							|| (getcuscheck.equals("false"))))) {
						if (taxValue > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.taxlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (taxValue2 > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.taxlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (taxValue3 > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.taxlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (discountvalid > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.Discountlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (Productcode.size() != 0 && edt_cuval.getText().toString().length() == 0)
						{
							edt_cuval.setError("Invoice no required!");
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.ProductisMandatory,Toast.LENGTH_SHORT)
									.show();
						}
					} else {

						// Calculate Function Call

						calculate();

						cussave();


						Quotesavetask _Quotesavetask = new Quotesavetask();
						try {
							// execute().get() makes this click wait until doInBackground ends.
							// onPostExecute, with its finish(), runs only after this handler
							// returns, so the line writes below happen first. A cancelled task
							// makes get() throw CancellationException, which is only printed.
							_Quotesavetask.execute().get();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						} catch (CancellationException e) {
							e.printStackTrace();
						}

						//-------Product and Service Seperation--------------

						serviceid = new ArrayList<String>();
						servicename = new ArrayList<String>();
						serviceamount = new ArrayList<String>();
						serviceqty = new ArrayList<String>();
						servicetax = new ArrayList<String>();
						servicetotalamount = new ArrayList<String>();
						servicetype = new ArrayList<String>();
						servicenote = new ArrayList<String>();

						// Service, time and expense lines are copied into the service lists with
						// type "S", "T" or "E"; other lines are products, handled further down.
						for (int i = 0; i <= (Productqty.size() - 1); i++) {

							if (productcode[i].equals("Service")) {

								serviceid.add(pneid[i]);
								servicename.add(productname[i]);
								serviceamount.add(productprice[i]);
								serviceqty.add(productqty[i]);
								servicetax.add(producttax[i]);
								servicetotalamount.add(productgrandtotal[i]);
								servicetype.add("S");
								servicenote.add(productnote[i]);

							} else if (productcode[i].equals("Time")) {

								serviceid.add(pneid[i]);
								servicename.add(productname[i]);
								serviceamount.add(productprice[i]);
								serviceqty.add(productqty[i]);
								servicetax.add(producttax[i]);
								servicetotalamount.add(productgrandtotal[i]);
								servicetype.add("T");
								servicenote.add(productnote[i]);

							} else if (productcode[i].equals("Expense")) {

								serviceid.add(pneid[i]);
								servicename.add(productname[i]);
								serviceamount.add(productprice[i]);
								serviceqty.add(productqty[i]);
								servicetax.add(producttax[i]);
								servicetotalamount.add(productgrandtotal[i]);
								servicetype.add("E");
								servicenote.add(productnote[i]);

							}
						}

						String[] strServiceId = null;
						strServiceId = new String[serviceid.size()];
						serviceid.toArray(strServiceId);

						String[] strTypeName = null;
						strTypeName = new String[servicename.size()];
						servicename.toArray(strTypeName);

						String[] strAmount = null;
						strAmount = new String[serviceamount.size()];
						serviceamount.toArray(strAmount);

						String[] strQty = null;
						strQty = new String[serviceqty.size()];
						serviceqty.toArray(strQty);

						String[] strTax = null;
						strTax = new String[servicetax.size()];
						servicetax.toArray(strTax);

						String[] strTotalAmount = null;
						strTotalAmount = new String[servicetotalamount.size()];
						servicetotalamount.toArray(strTotalAmount);

						String[] strType = null;
						strType = new String[servicetype.size()];
						servicetype.toArray(strType);

						String[] strNote = null;
						strNote = new String[servicenote.size()];
						servicenote.toArray(strNote);

						// -----------------------Servicetable----------------

						for (int i = 0; i < strTypeName.length; i++) {
							if (strTypeName[i] != null) {
								System.out.println(cdate);
								try {
									String str_ServiceId = strServiceId[i];
									String strAmnt = strAmount[i];
									String strTypename = strTypeName[i];
									String strqty = strQty[i];
									String strtype = strType[i];
									String strnote = strNote[i];
									String strtax = strTax[i];
									String strtotamt = strTotalAmount[i];

									System.out.println("save Amount:" + strAmnt);
									System.out.println("save Type :" + strtype);
									System.out.println("cusid :" + cusid);
									// QotId is read from the quote row that getSalesQuotesValue
									// returns. In clone mode the new lines are inserted under that
									// id.
									Cursor pdt_cursor = dataBaseHandler.getSalesQuotesValue();
									if (pdt_cursor.getCount() != 0) {
										QotId = pdt_cursor
												.getString(pdt_cursor
														.getColumnIndex("QuoteID"));
									}
									System.out.println("QotId product:" + QotId);

									Cursor getService = dataBaseHandler
											.getServiceDesc(strAmount[i],
													strTypeName[i]);

									// A stored description for the same amount and name replaces
									// the line note.
									if (getService.getCount() != 0) {
										strnote = getService
												.getString(getService
														.getColumnIndex("Description"));
									}

									// Clones insert every service, time and expense line as new;
									// expense lines pass "2" in the argument where the others pass
									// "0".
									if (clonevar.equals("clone")) {

										if (strtype.equals("E")) {
											Long delResult = dataBaseHandler
													.insertIntoExpenseTable(
															store, strAmnt,
															defDate, cusid,
															strTypename,
															strnote, "2",
															user, defDate,
															user, defDate,
															"1", QotId,
															strqty, strtype,
															"false", "N", "O",
															"", strtax,
															strtotamt, "", "",
															"", "", "", "");

											System.out
													.println("clone result Insert:"
															+ delResult);
										} else {
											Long delResult = dataBaseHandler
													.insertIntoExpenseTable(
															store, strAmnt,
															defDate, cusid,
															strTypename,
															strnote, "0",
															user, defDate,
															user, defDate,
															"1", QotId,
															strqty, strtype,
															"false", "N", "O",
															"", strtax,
															strtotamt, "", "",
															"", "", "", "");

											System.out
													.println("clone result Insert:"
															+ delResult);
										}
									} else {

										// Existing lines are updated by id: expenses are linked to
										// quoteId, services and time rows are rewritten with the
										// new values. Lines without an id are inserted under
										// quoteId with createBy as creator.
										if (strtype.equals("E")) {
											if (!str_ServiceId.equals("")) {
												Boolean UpdateId = dataBaseHandler
														.UpdateExpenseValue(
																store,
																str_ServiceId,
																quoteId);
												System.out
														.println("Expense UpResult1 :"
																+ UpdateId);
											}

										} else {
											if (!str_ServiceId.equals("")) {
												Boolean UpdateId = dataBaseHandler
														.UpdateSnTList(
																str_ServiceId,
																strAmnt,
																defDate, cusid,
																strTypename,
																notes, user,
																defDate, strqty,
																"U", strtax,
																strtotamt);
												System.out
														.println("upResult :"
																+ UpdateId);
											} else {
												Long result = dataBaseHandler
														.insertIntoExpenseTable(
																store,
																strAmnt,
																defDate,cusid,
																strTypename,
																strnote, "0",
																createBy,
																defDate, user,
																defDate, "1",
																quoteId, strqty,
																strtype,
																"false", "N",
																"O", "", strtax,
																strtotamt, "",
																"", "", "", "",
																"");

												System.out
														.println("result Insert:"
																+ result);
											}
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}

						// =======================Product Table===================

						if (!clonevar.equals("clone")) {
							// Stock is first restored from the quantities the invoice had on
							// opening, then newstock subtracts the saved quantities. With stock
							// 10, 3 before and 5 now, 10 becomes 13 and then 8.
							oldstock();
						}

						for (int m = 0; m < Productqty.size(); m++) {

							if (productcode[m] != null) {

								Cursor pdt_cursor = dataBaseHandler.getSalesQuotesValue();
								if (pdt_cursor.getCount() != 0) {
									QotId = pdt_cursor.getString(pdt_cursor.getColumnIndex("QuoteID"));

								}

								// Holds the product's list price
								String costprice = "";
								// costPrice keeps the cost price for the insert; the local
								// costprice takes the catalog price.
								Cursor cursor3 = dataBaseHandler.getProductValue(productid[m]);
								if (cursor3.getCount() != 0) {
									costPrice = cursor3.getString(cursor3.getColumnIndex("CostPrice"));
									costprice = cursor3.getString(cursor3.getColumnIndex("ProductPrice"));
								}

								String incvalue = null, strfnlgstcost = null, strfnlgst = null;
								String strcgsttype = null, strcgstamn = null, strsgsttype = null, strsgstamn = null,
										strigsttype = null, strigstamn = null;

								// Taken before the GST branches, which may overwrite it.
								incvalue = isproincl[m].toString();

								// Only catalog products are written here; service, time and
								// expense lines were written above.
								if (!productcode[m].equals("Service") && !productcode[m].equals("Time")
										&& !productcode[m].equals("Expense")) {

									if (clonevar.equals("clone")) {

										// Clone QuoteProduct Table

										if (productisgst[m].toString().equals("true")) {
											String prodid = productid[m].toString();
											Cursor gstp_cur = dataBaseHandler.getProductValue(prodid);

											strfnlgst = gstp_cur.getString(gstp_cur.getColumnIndex("IsGST"));
											if (strfnlgst.equals("true")) {

												// GST lines save zero in the plain tax field, since
												// the split fields carry the tax.
												producttax[m] = "0";
												producttaxName[m] = "";

												Cursor getcustomer = dataBaseHandler.getCustomerValue(cusid);
												if (getcustomer.getCount() != 0) {
													String strstate = getcustomer.getString(getcustomer
															.getColumnIndex("BillingState"));

													// Intra State

													if (adminState.equals(strstate)) {

														String strcgst = gstp_cur.getString(gstp_cur
																.getColumnIndex("IntraGST"));
														float strfnlgst2 = Float.parseFloat(strcgst);
														float strfnlgst3 = strfnlgst2 / 2;

														// For a tax-inclusive product the entered price is
														// kept as the GST cost, the saved price becomes the
														// catalog price, and the tax is worked on the
														// entered price.
														if (incvalue.equals("true")) {

															String incproprice = gstp_cur
																	.getString(gstp_cur
																			.getColumnIndex("ProductPrice"));
															incvalue = "true";
															strfnlgstcost = productprice[m];
															productprice[m] = incproprice;

															float price = Float.parseFloat(strfnlgstcost) * Float.parseFloat(productqty[m]);

															// The tax amount is worked out on the line price
															// times the quantity.
															float cgstam = (price * strfnlgst3) / 100;

															strcgstamn = String.valueOf(cgstam);
															strsgstamn = String.valueOf(cgstam);
															strcgsttype = String.valueOf(strfnlgst3);
															strsgsttype = String.valueOf(strfnlgst3);
															strigsttype = String.valueOf("0");
															strigstamn = String.valueOf("0");
														} else {

															String proprice = gstp_cur.getString(gstp_cur.getColumnIndex("ProductPrice"));
															incvalue = "false";
															strfnlgstcost = "0";

															float price = Float.parseFloat(productprice[m]) * Float.parseFloat(productqty[m]);
															float cgstam = (price * strfnlgst3) / 100;

															strcgstamn = String.valueOf(cgstam);
															strsgstamn = String.valueOf(cgstam);
															strcgsttype = String.valueOf(strfnlgst3);
															strsgsttype = String.valueOf(strfnlgst3);
															strigsttype = String.valueOf("0");
															strigstamn = String.valueOf("0");
														}

													}

													// Inter State

													else {

														String strigst = gstp_cur.getString(gstp_cur
																.getColumnIndex("InterGST"));

														if (incvalue.equals("true")) {

															String incproprice = gstp_cur
																	.getString(gstp_cur
																			.getColumnIndex("ProductPrice"));
															incvalue = "true";
															strfnlgstcost = productprice[m];
															productprice[m] = incproprice;

															float price = Float.parseFloat(strfnlgstcost) * Float.parseFloat(productqty[m]);

															float price3 = Float.parseFloat(strigst);
															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);
															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");
														} else {

															String proprice = gstp_cur.getString(gstp_cur
																	.getColumnIndex("ProductPrice"));
															incvalue = "false";
															strfnlgstcost = "0";

															float price = Float.parseFloat(productprice[m]) * Float.parseFloat(productqty[m]);

															float price3 = Float.parseFloat(strigst);
															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);

															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");
														}

													}

												} else {

													strfnlgst = "false";
													strcgsttype = String.valueOf("0");
													strcgstamn = String.valueOf("0");
													strsgsttype = String.valueOf("0");
													strsgstamn = String.valueOf("0");
													strigsttype = String.valueOf("0");
													strigstamn = String.valueOf("0");
													strfnlgstcost = "";
												}

											} else {

												strfnlgst = "false";

												strcgsttype = String.valueOf("0");
												strcgstamn = String.valueOf("0");
												strsgsttype = String.valueOf("0");
												strsgstamn = String.valueOf("0");
												strigsttype = String.valueOf("0");
												strigstamn = String.valueOf("0");
												strfnlgstcost = "";
											}

										} else {

											strfnlgst = "false";

											strcgsttype = String.valueOf("0");
											strcgstamn = String.valueOf("0");
											strsgsttype = String.valueOf("0");
											strsgstamn = String.valueOf("0");
											strigsttype = String.valueOf("0");
											strigstamn = String.valueOf("0");
											strfnlgstcost = "";
										}

										// Tax-inclusive totals are saved with two decimals, using
										// String.format with the default locale.
										if (incvalue.equals("true")) {

											float price = Float.parseFloat(productgrandtotal[m]);
											String valTotalAmt = String.format("%.2f", price);
											productgrandtotal[m] = valTotalAmt;
										}

										Long hasdelete;

										// The clone's product rows go under QotId, the id read
										// from getSalesQuotesValue above.
										hasdelete = dataBaseHandler.insertIntoQuoteProductsTable(
														QotId, productid[m],
														productprice[m],
														productqty[m],
														productname[m],
														productcode[m],
														productgrandtotal[m],
														"false", "N", "O", "",
														producttax[m],
														costPrice, "0",
														getmeasurement,
														producttaxName[m],
														strcgsttype,
														strcgstamn,
														strsgsttype,
														strsgstamn,
														strigsttype,
														strigstamn,
														strfnlgst, incvalue,
														strfnlgstcost,productcessrate[m],productcessamount[m]);

										System.out.println("clone quoteproducts result1 :"
														+ hasdelete);

									} else if (!pneid[m].equals("")) {

										// Update QuoteProducts

										if (productisgst[m].toString().equals("true")) {

											// For existing GST lines, the amounts already stored
											// decide the split. A CGST amount above zero halves
											// the line's GST rate, proGstTax, into CGST and SGST
											// (18 gives "9.0" each). An IGST amount above zero
											// stores that rate as IGST.
											// If both are zero, no update call is made for this
											// line.
											float price = Float.parseFloat(productgrandtotal[m]);
											String valTotalAmt = String.format("%.2f", price);
											productgrandtotal[m] = valTotalAmt;

											// The stored row decides the split for existing GST
											// lines; tax-inclusive lines take the stored price
											// back into the saved price.
											String strpro = pneid[m].toString();
											Cursor gstpp_cur = dataBaseHandler.getproquoteid(strpro);
											if (gstpp_cur.getCount() != 0) {
												String strcgstamount = gstpp_cur.getString(gstpp_cur
																.getColumnIndex("CGSTAmount"));
												String strigstamount = gstpp_cur.getString(gstpp_cur
																.getColumnIndex("IGSTAmount"));
												String strprice = gstpp_cur.getString(gstpp_cur
														.getColumnIndex("ProductPrice"));
												float cost1 = Float.parseFloat(strcgstamount);
												float cost2 = Float.parseFloat(strigstamount);
												if (incvalue.equals("true")) {
													productprice[m] = strprice;
												}

												if (cost1 > 0) {

													float tax = Float
															.parseFloat(proGstTax[m]);

													dataBaseHandler
																	.UpdateQuoteProductCgstgstupdate(
																			pneid[m],
																			productqty[m],
																			productgrandtotal[m],
																			"U",
																			"0.0",
																			productprice[m],
																			String.valueOf(tax / 2),
																			String.valueOf(tax / 2),
																			"0.0");

												} else if (cost2 > 0) {

													dataBaseHandler
															.UpdateQuoteProductCgstgstupdate(
																	pneid[m],
																	productqty[m],
																	productgrandtotal[m],
																	"U", "0.0",
																	productprice[m],
																	"0.0",
																	"0.0",
																	proGstTax[m]);
												}
											} else {

												// Without a stored row the line is updated with its
												// plain tax value.
												dataBaseHandler
														.UpdateQuoteProductLists(
																pneid[m],
																productqty[m],
																productgrandtotal[m],
																"U",
																producttax[m],
																productprice[m]);
											}
										} else {

											dataBaseHandler
													.UpdateQuoteProductLists(
															pneid[m],
															productqty[m],
															productgrandtotal[m],
															"U",
															producttax[m],
															productprice[m]);
										}

										Log.e("#############Result is :::::::::::::",
														"upResult productqty[m] "+ productqty[m]);

									} else {

										// Insert QuoteProducts

										if (productisgst[m].toString().equals("true")) {

											// New GST lines are inserted under quoteId with the
											// same split rules as clones.
											producttax[m] = "0";
											producttaxName[m] = "";
											String prodid = productid[m].toString();
											Cursor gstp_cur = dataBaseHandler.getProductValue(prodid);

											strfnlgst = gstp_cur.getString(gstp_cur.getColumnIndex("IsGST"));
											if (strfnlgst.equals("true")) {

												Cursor getcustomer = dataBaseHandler.getCustomerValue(cusid);
												if (getcustomer.getCount() != 0) {
													String strstate = getcustomer.getString(getcustomer
															.getColumnIndex("BillingState"));

													// Intra State

													if (adminState.equals(strstate)) {

														String strcgst = gstp_cur.getString(gstp_cur
																.getColumnIndex("IntraGST"));
														float strfnlgst2 = Float.parseFloat(strcgst);
														float strfnlgst3 = strfnlgst2 / 2;

														if (incvalue.equals("true")) {
																String incproprice = gstp_cur.getString(gstp_cur.getColumnIndex("ProductPrice"));
																incvalue = "true";
																strfnlgstcost = productprice[m];
																productprice[m] = incproprice;
																float price = Float.parseFloat(strfnlgstcost) * Float.parseFloat(productqty[m]);
																float cgstam = (price * strfnlgst3) / 100;
																strcgstamn = String.valueOf(cgstam);
																strsgstamn = String.valueOf(cgstam);
																strcgsttype = String.valueOf(strfnlgst3);
																strsgsttype = String.valueOf(strfnlgst3);
																strigsttype = String.valueOf("0");
																strigstamn = String.valueOf("0");
														} else {
																String proprice = gstp_cur.getString(gstp_cur
																		.getColumnIndex("ProductPrice"));
																incvalue = "false";
																strfnlgstcost = "0";

																float price = Float.parseFloat(productprice[m]) * Float.parseFloat(productqty[m]);
																float cgstam = (price * strfnlgst3) / 100;
																strcgstamn = String.valueOf(cgstam);
																strsgstamn = String.valueOf(cgstam);
																strcgsttype = String.valueOf(strfnlgst3);
																strsgsttype = String.valueOf(strfnlgst3);
																strigsttype = String.valueOf("0");
																strigstamn = String.valueOf("0");
														}

													} else {

														String strigst = gstp_cur.getString(gstp_cur
																.getColumnIndex("InterGST"));

														if (incvalue.equals("true")) {

															String incproprice = gstp_cur.getString(gstp_cur
																	.getColumnIndex("ProductPrice"));
															incvalue = "true";
															strfnlgstcost = productprice[m];
															productprice[m] = incproprice;

															float price = Float.parseFloat(strfnlgstcost) * Float.parseFloat(productqty[m]);

															float price3 = Float.parseFloat(strigst);
															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);
															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");
														} else {

															String proprice = gstp_cur.getString(gstp_cur
																	.getColumnIndex("ProductPrice"));
															incvalue = "false";
															strfnlgstcost = "0";

															float price = Float.parseFloat(productprice[m]) * Float.parseFloat(productqty[m]);

															float price3 = Float.parseFloat(strigst);

															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);

															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");

														}

													}

												} else {

													strfnlgst = "false";

													strcgsttype = String.valueOf("0");
													strcgstamn = String.valueOf("0");
													strsgsttype = String.valueOf("0");
													strsgstamn = String.valueOf("0");
													strigsttype = String.valueOf("0");
													strigstamn = String.valueOf("0");

													if (incvalue.equals("true")) {

														String incproprice = gstp_cur.getString(gstp_cur
																		.getColumnIndex("ProductPrice"));
														incvalue = "true";
														strfnlgstcost = productprice[m];
														productprice[m] = incproprice;

													} else {
														strfnlgstcost = "0";
														incvalue = "false";
													}
												}
											} else {

												strfnlgst = "false";

												strcgsttype = String.valueOf("0");
												strcgstamn = String.valueOf("0");
												strsgsttype = String.valueOf("0");
												strsgstamn = String.valueOf("0");
												strigsttype = String.valueOf("0");
												strigstamn = String.valueOf("0");

												if (incvalue.equals("true")) {

													String incproprice = gstp_cur.getString(gstp_cur.getColumnIndex("ProductPrice"));
													incvalue = "true";
													strfnlgstcost = productprice[m];
													productprice[m] = incproprice;

												} else {

													strfnlgstcost = "0";
													incvalue = "false";
												}
											}
										} else {

											strfnlgst = "false";

											strcgsttype = String.valueOf("0");
											strcgstamn = String.valueOf("0");
											strsgsttype = String.valueOf("0");
											strsgstamn = String.valueOf("0");
											strigsttype = String.valueOf("0");
											strigstamn = String.valueOf("0");

											// Non-GST tax-inclusive lines save the catalog price
											// and keep the entered price as the GST cost value.
											if (incvalue.equals("true")) {

												String incproprice = costprice;
												incvalue = "true";
												strfnlgstcost = productprice[m];
												productprice[m] = incproprice;

											} else {

												strfnlgstcost = "0";
												incvalue = "false";
											}
										}

										if (incvalue.equals("true")) {
											float price = Float.parseFloat(productgrandtotal[m]);
											String valTotalAmt = String.format("%.2f", price);
											productgrandtotal[m] = valTotalAmt;
										}

										dataBaseHandler.insertIntoQuoteProductsTable(
										                       quoteId,
														productid[m],
														productprice[m],
														productqty[m],
														productname[m],
														productcode[m],
														productgrandtotal[m],
														"false", "N", "O", "",
														producttax[m],
														costPrice, "0",
														getmeasurement,
														producttaxName[m],
														strcgsttype,
														strcgstamn,
														strsgsttype,
														strsgstamn,
														strigsttype,
														strigstamn,
														strfnlgst, incvalue,
														strfnlgstcost,productcessrate[m],productcessamount[m]);

										Log.e("#############Result is :::::::::::::",
												"result1 productqty[m]"+ productqty[m]+"productprice[m]"+ productprice[m]);

									}
								}
							}
						}
						// Clones subtract stock for the lines stored under QotId, other invoices
						// for the lines stored under quoteId.
						if (clonevar.equals("clone")) {
							newstock(QotId);
						} else {
							newstock(quoteId);
						}
					}

			} else if (id == R.id.linearpro_list) {

					app.setLists(true);

					// Sets the line flag so the pick returned from the product list opens the
					// quantity dialog.
					Intent goPl = new Intent(view.getContext(),
							Product_List_Scroll.class);
					goPl.putExtra("fromquote", "1");
					goPl.putExtra("currencylocal", app.getCurrency());
					goPl.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(goPl);

			}
		}

	}


    //region --oldstock--
    // Adds the previously saved quantities back to the stock of inventory-tracked products
    public void oldstock() {
        Log.e("oldstock:", "oldstock");
        // Quantities are rounded to whole units: "2.6" adds 3. A blank stock counts as "0", and
        // only products with Inventory "true" change.
        for (int m = 0; m < Productidnew.size(); m++) {
            System.out.println("productidnew[m] :" +productidnew[m]);
            System.out.println("productqtynew[m] :" +productqtynew[m]);
            if(productidnew[m]!=null) {
                Cursor productval = dataBaseHandler.getProductValue(productidnew[m]);
                if (productval.getCount() != 0) {
                    inventory = productval.getString(productval.getColumnIndex("Inventory"));
                    stock = productval.getString(productval.getColumnIndex("Stock"));
                    if(stock.isEmpty()){
                        stock="0";
                    }
                    System.out.println("stock 123:" +stock);
                    if (inventory.equals("true")) {
                        float value = Float.parseFloat(productqtynew[m]);
                        int qty = (int)Math.round(value);
                        newstock = String.valueOf(Integer.parseInt(stock) + qty);
                        System.out.println("newstock 123:" +newstock);
                        Boolean result = dataBaseHandler.UpdateProdList1(productidnew[m], newstock);
                        System.out.println("result1 :" +result);
                    }
                }
            }
        }
    }
    //endregion

    //region --newstock--
    // Subtracts the quote's product quantities from the stock of inventory-tracked products
    public void newstock(String quoteId) {
        Log.e("newstock:", "newstock");
        // Each stored line subtracts its rounded quantity from a tracked product's stock: 13 with
        // 5 gives 8. The cursor is moved at the end of each pass.
        Cursor abc = dataBaseHandler.getQuoteProductsQty(quoteId);
        if (abc.getCount() != 0) {
            for (int i = 0; i < abc.getCount(); i++) {
                String Qty = abc.getString(abc.getColumnIndex("Qty"));
                String Productid = abc.getString(abc.getColumnIndex("ProductID"));
                Cursor productval = dataBaseHandler.getProductValue(Productid);
                if (productval.getCount() != 0) {
                    inventory = productval.getString(productval.getColumnIndex("Inventory"));
                    stock = productval.getString(productval.getColumnIndex("Stock"));
                    System.out.println("Qty abc:" +Qty);
                    System.out.println("stock abc:" +stock);
                    if (inventory.equals("true")) {
                        float value = Float.parseFloat(Qty);
                        int qty = (int)Math.round(value);
                        newstock = String.valueOf(Integer.parseInt(stock) - qty);
                        System.out.println("newstock abc:" +newstock);
                        Boolean result = dataBaseHandler.UpdateProdList1(Productid, newstock);
                        System.out.println("result1 :" + result);
                    }
                }
                abc.moveToNext();
            }
        }
    }
    //endregion

    //region --Online Connection Check--
    public boolean isOnline() {
        // True only when an active network exists and reports itself available and connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Clears the staged product and images so the next screen that reads the shared object
        // does not pick up this screen's values.
        app.setStringimageDetail(null);
        app.setProductcode(null);
        app.setProductname(null);
        app.setProTaxname(null);
        app.setProductnote(null);
        app.setProductprice(null);
        app.setProductid(null);
        app.setQuantity(null);
        finish();
    }

    //region --StringToBitMap--
    public Bitmap StringToBitMap(String encodedString) {
        try {
            // Returns null when the string is not valid base64; decodeByteArray also returns null
            // for bytes it cannot decode.
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    //endregion





    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

     /*
     Item types: "Service", "Time", "Expense"; any other code is a product
      */
          pos=i;
          // Service rows open an edit dialog filled with amount, name and tax rate, shown with the
          // user's decimal separator.
          if (productcode[pos].equals("Service")) /*if type is service*/ {

               final Dialog dialogoption = new Dialog(context);
               dialogoption.setContentView(R.layout.service_dialog_edit);
               dialogoption.setTitle(R.string.Service);
               final EditText seramount = (EditText) dialogoption.findViewById(R.id.service_amount);
               final EditText sername = (EditText) dialogoption.findViewById(R.id.service_name);
               final EditText taxname = (EditText) dialogoption.findViewById(R.id.service_tax);

               seramount.setText(productprice[pos].replace(".", invformat));
               sername.setText(productname[pos]);
               taxname.setText(producttax[pos].replace(".", invformat));
               final Button button = (Button) dialogoption.findViewById(R.id.doneservedit);
               Button button2 = (Button) dialogoption.findViewById(R.id.deleteservedit);

                button2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The removed row's id is queued in sntid before the row goes. p is
                        // static but restarts at zero in onCreate, and it can grow to at most
                        // 200 entries.
                        sntid[p]=PnEId.get(pos);
                        System.out.println("Quote_Detail service id: "+sntid[p]);
                        p++;
                        Productcode.remove(pos);
                        PnEId.remove(pos);
                        Productid.remove(pos);
                        Productname.remove(pos);
                        Productnote.remove(pos);
                        Productqty.remove(pos);
                        Producttax.remove(pos);
                        ProdGstTax.remove(pos);
                        ProductIsgst.remove(pos);
                        Productcessrate.remove(pos);
                        Productcessamt.remove(pos);
                        IsProIncl.remove(pos);
                        ProducttaxName.remove(pos);
                        Productprice.remove(pos);
                        Productgrandtotal.remove(pos);
                        QuoteProductid.remove(pos);
                        // The arrays are refilled from the shortened lists, most at 200 slots and
                        // pneid and quoteproductid at the list size; onResume then resizes them
                        // all.
                        productcessamount=new String[200];
                        Productcessamt.toArray(productcessamount);
                        productcessrate=new String[200];
                        Productcessrate.toArray(productcessrate);
                        productcode=new String[200];
                        Productcode.toArray(productcode);
                        pneid=new String[PnEId.size()];
                        PnEId.toArray(pneid);
                        productid=new String[200];
                        Productid.toArray(productid);
                        productname=new String[200];
                        Productname.toArray(productname);
                        productnote=new String[200];
                        Productnote.toArray(productnote);
                        productqty=new String[200];
                        Productqty.toArray(productqty);
                        producttax=new String[200];
                        Producttax.toArray(producttax);
                        producttaxName=new String[200];
                        ProducttaxName.toArray(producttaxName);
                        productprice=new String[200];
                        Productprice.toArray(productprice);
                        productgrandtotal=new String[200];
                        Productgrandtotal.toArray(productgrandtotal);
                        productisgst=new String[200];
                        ProductIsgst.toArray(productisgst);
                        proGstTax=new String[200];
                        ProdGstTax.toArray(proGstTax);
                        isproincl=new String[200];
                        IsProIncl.toArray(isproincl);

                        quoteproductid=new String[QuoteProductid.size()];
                        QuoteProductid.toArray(quoteproductid);
                        size=Productqty.size();

                        dialogoption.dismiss();
                        onResume();
                    }
                });

               button.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       double taxget;

                       if (!taxname.getText().toString().trim().equalsIgnoreCase("")) {
                           taxget = Double.parseDouble(taxname.getText().toString().replace(",", "."));
                       } else {
                           taxget = 0;
                       }

                       // A rate above 100 is refused. Otherwise the total is amount plus rate
                       // percent: 80 at 5 gives 84; a blank or "0" rate saves the amount with tax
                       // "0".
                       if (taxget <= 100) {
                           String seramt1 = seramount.getText().toString().trim().replace(",", ".");

                           if (!seramt1.equals("")) {
                               Productprice.set(pos, seramt1);
                               Productname.set(pos, sername.getText().toString().trim());
                               if (!taxname.getText().toString().equals("")
                                       && !taxname.getText().toString().equals("0")) {
                                   Producttax.set(pos, taxname.getText().toString().replace(",", "."));
                                   float total = Float.valueOf(seramt1) * Float.valueOf(taxname.getText().toString().replace(",", ".")) / 100;
                                   float totalprice = Float.valueOf(seramt1) + total;
                                   Productgrandtotal.set(pos, String.valueOf(totalprice));
                               } else {
                                   Productgrandtotal.set(pos, String.valueOf(seramt1));
                                   Producttax.set(pos, "0");
                               }
                               onResume();
                               dialogoption.dismiss();
                           } else {
                               Toast.makeText(getApplicationContext(), R.string.AmountisMandatory,
                                       Toast.LENGTH_SHORT).show();
                           }

                       } else if (taxget > 100) {
                           Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                       }

                   }
               });
               dialogoption.show();
           }
           else if (productcode[pos].equals("Time")) /*If type is Time*/{
               final Dialog dialogoption = new Dialog(context);
               dialogoption.setContentView(R.layout.time_dialog_edit);
               dialogoption.setTitle(R.string.Time);

               final EditText timeamount= (EditText)dialogoption.findViewById(R.id.Time_amount);
               final EditText timeqty= (EditText)dialogoption.findViewById(R.id.Time_qty);
               final EditText timenotes= (EditText)dialogoption.findViewById(R.id.Time_notes);
               final EditText minqty= (EditText)dialogoption.findViewById(R.id.min_qty);

               timeamount.setText(productprice[pos].replace(".",invformat));

               // quantity is stored in hours; the fractional part is shown as minutes
               String[] time = productqty[pos].split("[,.]");
               // The quantity is in hours: "1.5" shows 1 hour and round(0.5 times 60) = 30
               // minutes.
               String Hours = time[0];
               Float Minutestohours = Float.parseFloat("."+time[1].replace(",", "."));
               Integer Minutes = Math.round(Minutestohours * 60);
               Log.e("Minutes are after caclulateis:  ",""+Minutes);
               minqty.setText(Minutes.toString());

               timenotes.setText(productname[pos]);
               timeqty.setText(Hours.replace(".", invformat));
               final Button button= (Button)dialogoption.findViewById(R.id.donetimeedit);
               Button button2= (Button)dialogoption.findViewById(R.id.deletetimeedit);

                 button2.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          sntid[p] = PnEId.get(pos);
                          System.out.print("Quote_Detail time id: " + sntid[p]);
                          p++;
                          Productcode.remove(pos);
                          PnEId.remove(pos);
                          Productid.remove(pos);
                          Productname.remove(pos);
                          Productnote.remove(pos);
                          Productqty.remove(pos);
                          Producttax.remove(pos);
                          ProducttaxName.remove(pos);
                          Productprice.remove(pos);
                          ProdGstTax.remove(pos);
                          ProductIsgst.remove(pos);
                          IsProIncl.remove(pos);
                          Productgrandtotal.remove(pos);
                          QuoteProductid.remove(pos);
                          Productcessrate.remove(pos);
                          Productcessamt.remove(pos);

                          productcessamount=new String[200];
                          Productcessamt.toArray(productcessamount);
                          productcessrate=new String[200];
                          Productcessrate.toArray(productcessrate);

                          productcode=new String[200];
                          Productcode.toArray(productcode);
                          pneid=new String[PnEId.size()];
                          PnEId.toArray(pneid);
                          productid=new String[200];
                          Productid.toArray(productid);
                          productname=new String[200];
                          Productname.toArray(productname);
                          productnote=new String[200];
                          Productnote.toArray(productnote);
                          productqty=new String[200];
                          Productqty.toArray(productqty);
                          producttax=new String[200];
                          Producttax.toArray(producttax);
                          producttaxName=new String[200];
                          ProducttaxName.toArray(producttaxName);
                          productprice=new String[200];
                          Productprice.toArray(productprice);
                          productgrandtotal=new String[200];
                          Productgrandtotal.toArray(productgrandtotal);
                          productisgst=new String[200];
                          ProductIsgst.toArray(productisgst);
                          proGstTax=new String[200];
                          ProdGstTax.toArray(proGstTax);
                          isproincl=new String[200];
                          IsProIncl.toArray(isproincl);

                          quoteproductid=new String[QuoteProductid.size()];
                          QuoteProductid.toArray(quoteproductid);

                          size=Productqty.size();
                          dialogoption.dismiss();

                          onResume();

                      }
                  });
                  button.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {

                          String time = timeamount.getText().toString().trim().replace(",", ".");
                          String qty = timeqty.getText().toString().trim().replace(",", ".");
                          String minqt = minqty.getText().toString().trim().replace(",", ".");

                          // The rate and at least one of hours or minutes are required.
                          if (time.equals("") || (qty.isEmpty() && minqt.isEmpty())) {
                              Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory,
                                      Toast.LENGTH_SHORT).show();
                          } else {
                              Float quantity = 0f;
                              Float minquantity = 0f;
                              if (!minqty.getEditableText().toString().trim().isEmpty())
                                  minquantity = Float.parseFloat(minqty.getEditableText().toString().trim().replace(",", "."));

                              // Minutes become hours rounded to two places: 45 gives 0.75, plus 2
                              // hours gives 2.75, and the total is hours times rate with zero tax.
                              float MinutesHour = minquantity / 60;
                               MinutesHour = (float) (Math.round(MinutesHour * 100.0) / 100.0);

                              Log.e("TimeHour quantity is: ",""+MinutesHour);

                              if (!qty.isEmpty()) {
                                  quantity = Float.valueOf(timeqty.getText().toString().trim().replace(",", "."));
                              }

                              String getqty = String.valueOf((MinutesHour + quantity));
                              Productprice.set(pos, time);
                              Productname.set(pos, timenotes.getText().toString().trim());
                              Productqty.set(pos, getqty);
                              Float qtyb = Float.valueOf(getqty);
                              Float pricez = Float.valueOf(time);
                              String grandtotal = String.valueOf((qtyb * pricez));
                              Productgrandtotal.set(pos, grandtotal);
                              String tax = "0";
                              Producttax.set(pos, tax);
                              onResume();
                              dialogoption.dismiss();
                          }
                      }
                  });

                  dialogoption.show();
              }
              else if (productcode[pos].equals("Expense") || productcode[pos].equals("Time")
                  || productcode[pos].equals("Service")) {
          }
              else {
              System.out.println(pos);
              System.out.println("Enter Product");

              final   Dialog dialogedit = new Dialog(Invoice_Detail.this);
              dialogedit.setContentView(R.layout.product_edit_dialog);
              dialogedit.setTitle("Product");
              for (int i1 = 0; i1 < productqty.length; i1++) {
                  if (productqty[i1] != null) {
                      System.out.println(productqty[i1]);
                  }
              }

              final EditText edproductqty = (EditText) dialogedit.findViewById(R.id.product_dialogqty);
              final EditText protaxname = (EditText) dialogedit.findViewById(R.id.service_tax);
              final EditText productPriceToShow=(EditText) dialogedit.findViewById(R.id.pricechange);
              productPriceToShow.setText(productprice[pos].replace(".", invformat));
              edproductqty.setText(productqty[pos]);

              // The tax box is hidden in GST mode and for GST lines, whose rate comes from
              // proGstTax.
              if (chkprogst) {
                  protaxname.setVisibility(View.GONE);
              } else {
                  if (productisgst[pos].equals("true")) {
                      protaxname.setVisibility(View.GONE);
                  } else {
                      protaxname.setVisibility(View.VISIBLE);
                      protaxname.setText(producttax[pos].replace(".", invformat));
                  }
              }
              Button button2 = (Button) dialogedit.findViewById(R.id.delproductedit);
              final Button button = (Button) dialogedit.findViewById(R.id.doneproductedit);

              button2.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {

                      // Product deletions are queued in qpid so the save can update their stored
                      // rows.
                      qpid[q] = PnEId.get(pos);
                      q++;
                      Productcode.remove(pos);
                      PnEId.remove(pos);
                      Productid.remove(pos);
                      Productname.remove(pos);
                      Productnote.remove(pos);
                      Productqty.remove(pos);
                      Producttax.remove(pos);
                      ProducttaxName.remove(pos);
                      Productprice.remove(pos);
                      Productgrandtotal.remove(pos);
                      QuoteProductid.remove(pos);
                      ProdGstTax.remove(pos);
                      ProductIsgst.remove(pos);
                      IsProIncl.remove(pos);
                      Productcessrate.remove(pos);
                      Productcessamt.remove(pos);

                      productcessamount=new String[200];
                      Productcessamt.toArray(productcessamount);
                      productcessrate=new String[200];
                      Productcessrate.toArray(productcessrate);
                      productcode=new String[200];
                      Productcode.toArray(productcode);
                      pneid=new String[PnEId.size()];
                      PnEId.toArray(pneid);
                      productid=new String[200];
                      Productid.toArray(productid);
                      productname=new String[200];
                      Productname.toArray(productname);
                      productnote=new String[200];
                      Productnote.toArray(productnote);
                      productqty=new String[200];
                      Productqty.toArray(productqty);
                      producttax=new String[200];
                      Producttax.toArray(producttax);
                      producttaxName=new String[200];
                      ProducttaxName.toArray(producttaxName);
                      productprice=new String[200];
                      Productprice.toArray(productprice);
                      productgrandtotal=new String[200];
                      Productgrandtotal.toArray(productgrandtotal);
                      quoteproductid=new String[QuoteProductid.size()];
                      QuoteProductid.toArray(quoteproductid);

                      productisgst=new String[200];
                      ProductIsgst.toArray(productisgst);
                      proGstTax=new String[200];
                      ProdGstTax.toArray(proGstTax);

                      isproincl=new String[200];
                      IsProIncl.toArray(isproincl);
                      size=Productqty.size();

                      dialogedit.dismiss();
                      onResume();
                  }
              });

              button.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      String gstTax = productisgst[pos].toString();

                      double proTaxget;

                      // GST lines use the stored rate; other lines use the typed rate, blank
                      // meaning zero.
                      if (chkprogst) {
                          if (gstTax.equals("true")) {
                              proTaxget = Double.parseDouble(proGstTax[pos]);
                          } else if (!protaxname.getText().toString().trim().equalsIgnoreCase("")) {
                              proTaxget = Double.parseDouble(protaxname.getText().toString().replace(",", "."));
                          } else
                              proTaxget = 0;
                      }
                      else {
                          if (!protaxname.getText().toString().trim().equalsIgnoreCase(""))
                              proTaxget =Double.parseDouble(protaxname.getText().toString().replace(",", "."));
                          else
                              proTaxget = 0;
                      }

                      double pricequote;
                      if (!productPriceToShow.getText().toString().trim().
                              replace(",",".").equalsIgnoreCase("")) {
                          pricequote = Double.parseDouble(productPriceToShow.getText().toString().
                                  replace(",", "."));
                      } else {
                          pricequote = 0;
                      }

                      // Unlike the add dialog, a price of zero is accepted here.
                      if (!productPriceToShow.getText().toString().trim().
                              replace(",", ".").equalsIgnoreCase("")&& pricequote >= 0){

                          if (proTaxget <= 100)
                          {
                              Productqty.set(pos, edproductqty.getText().toString().trim());
                              // A blank quantity keeps the previous one and shows a message; the
                              // dialog stays open.
                              if (edproductqty.getText().toString().trim().isEmpty()) {
                                  Productqty.set(pos, productqty[pos]);
                                  Toast.makeText(getApplicationContext(), R.string.PleaseEnterQuantity,
                                          Toast.LENGTH_SHORT).show();
                              } else {
                                  Productqty.set(pos, edproductqty.getText().toString().trim());
                                  productqty = new String[Productqty.size()];
                                  Productqty.toArray(productqty);

                                  // A typed rate turns the display separator back into a dot. The
                                  // total is base plus rate percent: 30 at 3 with 10 percent gives
                                  // 99.
                                  if (!protaxname.getText().toString().equals("") && !protaxname.getText().toString().equals("0")) {
                                      Producttax.set(pos, protaxname.getText().toString().replace(invformat, "."));
                                      producttax = new String[Producttax.size()];
                                      Producttax.toArray(producttax);

                                      Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                      productprice = new String[Productprice.size()];
                                      Productprice.toArray(productprice);
                                      float baseprice = Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos]);
                                      float total = baseprice * Float.valueOf(producttax[pos]) / 100;
                                      float totalprice = Float.valueOf(productprice[pos]) *
                                              Float.valueOf(productqty[pos]) + total;
                                      System.out.println("item 123" + totalprice);
                                      productgrandtotal[pos] = String.valueOf(totalprice);
                                      Productgrandtotal.set(pos, String.valueOf(totalprice));
                                  } else {

                                      // For GST lines tax and cess are recomputed from the stored
                                      // rates, and Producttax holds the tax amount; other lines
                                      // without a rate save tax "0".
                                      if (chkprogst) {
                                          if (gstTax.equals("true")) {
                                              String prodGstTax = proGstTax[pos];
                                              Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                              productprice = new String[Productprice.size()];
                                              Productprice.toArray(productprice);
                                              float baseprice = ((Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos])) * Float.valueOf(prodGstTax)) / 100;
                                              float cessRate = ((Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos])) * Float.valueOf(productcessrate[pos])) / 100;
                                              float itemgrandTotal = Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos]) + baseprice + cessRate;
                                              System.out.println("item 123" + itemgrandTotal);
                                              Productcessamt.set(pos, String.valueOf(cessRate));
                                              productcessamount = new String[Productcessamt.size()];
                                              Productcessamt.toArray(productcessamount);
                                              Producttax.set(pos, String.valueOf(baseprice));
                                              producttax = new String[Producttax.size()];
                                              Producttax.toArray(producttax);
                                              if (isproincl[pos].equals("true")) {
                                                  productgrandtotal[pos] = String.valueOf(itemgrandTotal);
                                                  Productgrandtotal.set(pos, String.valueOf(itemgrandTotal));
                                              } else {
                                                  productgrandtotal[pos] = String.valueOf(itemgrandTotal);
                                                  Productgrandtotal.set(pos, String.valueOf(itemgrandTotal));
                                              }
                                          } else {
                                              String tax = "0";
                                              Producttax.set(pos, tax);
                                              producttax = new String[Producttax.size()];
                                              Producttax.toArray(producttax);

                                              Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                              productprice = new String[Productprice.size()];
                                              Productprice.toArray(productprice);
                                              float totalprice = Float.valueOf(productprice[pos]) * Float.valueOf
                                                      (productqty[pos]);
                                              productgrandtotal[pos] = String.valueOf(totalprice);
                                              Productgrandtotal.set(pos, String.valueOf(totalprice));
                                          }
                                      } else {
                                          String tax = "0";
                                          Producttax.set(pos, tax);
                                          producttax = new String[Producttax.size()];
                                          Producttax.toArray(producttax);

                                          Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                          productprice = new String[Productprice.size()];
                                          Productprice.toArray(productprice);
                                          float totalprice = Float.valueOf(productprice[pos]) * Float.valueOf
                                                  (productqty[pos]);
                                          productgrandtotal[pos] = String.valueOf(totalprice);
                                          Productgrandtotal.set(pos, String.valueOf(totalprice));
                                      }
                                  }
                              // The grand total array is refreshed from the list before the rows
                              // are rebuilt.
                              productgrandtotal = new String[Productgrandtotal.size()];
                              Productgrandtotal.toArray(productgrandtotal);
                              onResume();
                              dialogedit.dismiss();}


                          } else {
                              Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                          }

                      } else {
                          Toast.makeText(getApplicationContext(), getResources().
                                  getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                      }
                  }
              });
              dialogedit.show();
          }
    }


    // Reads the custom field inputs back into addcustxt1..4, following the layout chosen by customfields()
    public void cussave(){

        // The branch whose pattern of blank stored values matches the layout chosen by
        // customfields reads the boxes that layout used. With fields 1 and 3 set, boxes 3 and 4
        // are read into fields 1 and 3.
        if(stgcus1!="" && (stgcus2.equals("")) && (stgcus3.equals("")) && (stgcus4.equals(""))){

            addcustxt1 = custxt1.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && (stgcus3.equals("")) && (stgcus4.equals(""))){

            addcustxt2 = custxt1.getText().toString();

        }else if((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3!="" && (stgcus4.equals(""))){

            addcustxt3 = custxt1.getText().toString();

        }else if((stgcus1.equals("")) && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt4 = custxt1.getText().toString();

        }else if(stgcus1!="" && (stgcus2.equals("")) && stgcus3!="" && (stgcus4.equals(""))){

            addcustxt1 = custxt3.getText().toString();
            addcustxt3 = custxt4.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt2 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else if(stgcus1!="" && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt1 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && stgcus3!="" && (stgcus4.equals(""))){

            addcustxt2 = custxt3.getText().toString();
            addcustxt3 = custxt4.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && (stgcus3.equals("")) && (stgcus4.equals(""))){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();

        }else if((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3!="" && stgcus4!=""){

            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && stgcus3!="" && (stgcus4.equals(""))){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();

        }else if(stgcus1!="" && (stgcus2.equals("")) && stgcus3!="" && stgcus4!=""){

            addcustxt1 = custxt1.getText().toString();
            addcustxt3 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && stgcus3!="" && stgcus4!=""){

            addcustxt2 = custxt1.getText().toString();
            addcustxt3 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && stgcus3!="" && stgcus4!=""){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else{
            addcustxt1 = "";
            addcustxt2 = "";
            addcustxt3 = "";
            addcustxt4 = "";
        }
    }


    // Shows the filled custom fields in the input boxes, depending on which of them are set
    public void customfields(){

        try {
            // The stored values are kept in stgcus1..4 first, since the next lines overwrite
            // addcustxt1..4 with the boxes' current text.
            stgcus1 = addcustxt1.toString();
            stgcus2 = addcustxt2.toString();
            stgcus3 = addcustxt3.toString();
            stgcus4 = addcustxt4.toString();

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

            // All four blank hides every box; other patterns show only the boxes they fill.
            if ((stgcus1.equals("")) && (stgcus2.equals("")) && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.GONE);
                custxt2.setVisibility(View.GONE);
                custxt3.setVisibility(View.GONE);
                custxt4.setVisibility(View.GONE);


            } else if (stgcus1 != "" && (stgcus2.equals("")) && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus2);

            } else if ((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3 != "" && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus3);

            } else if ((stgcus1.equals("")) && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus4);

            } else if (stgcus1 != "" && (stgcus2.equals("")) && stgcus3 != "" && (stgcus4.equals(""))) {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus1);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus3);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && (stgcus3.equals("")) && stgcus4 != "") {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus2);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);

            } else if (stgcus1 != "" && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4 != "") {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus1);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && stgcus3 != "" && (stgcus4.equals(""))) {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus2);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus3);

            } else if (stgcus1 != "" && stgcus2 != "" && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

            } else if ((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3 != "" && stgcus4 != "") {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus3);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);

            } else if (stgcus1 != "" && stgcus2 != "" && stgcus3 != "" && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus3);

            } else if (stgcus1 != "" && stgcus2 != "" && (stgcus3.equals("")) && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus4);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && stgcus3 != "" && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus2);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus3);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus4);

            } else if (stgcus1 != "" && stgcus2 != "" && stgcus3 != "" && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus3);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);
            }

            }catch(Exception e) {

                e.printStackTrace();
        }


    }

    public void ShowAlertDiscount () {

        List<String> Choice_Disc = new ArrayList<>();

        Choice_Disc.add("Subtract" + "   " + "(-)");
        Choice_Disc.add("Percentage" + "   " + "(%)");

        final CharSequence[] Report = Choice_Disc.toArray(new String[Choice_Disc.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getResources().getString(R.string.Discount1));

        builder.setItems(Report, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                String selectedText = Report[i].toString();  //Selected text from options

                // Index 0 sets subtract and index 1 sets percentage. calculate then reads the same
                // box under the new type, so 10 becomes an amount of 10 or 10 percent of the
                // subtotal.
                switch (i) {
                    case 0:
                        // 0 - Subtract
                        discountbool = false;
                        choice_discount.setText("(-)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16f);

                        disType = "-";
                        calculate();
                        di.dismiss();
                        break;

                    case 1:
                        // 1 - Percentage
                        discountbool = true;

                        choice_discount.setText("(%)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16f);

                        disType = "%";
                        calculate();
                        di.dismiss();
                        break;

                    default:
                        break;
                }
            }});

        AlertDialog alert = builder.create();
        alert.show();

    }


    //back button closes the screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        // The home arrow closes the screen; other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }


	class Quotesavetask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			// proDialog is shared by all three tasks, so each task shows and dismisses the one it
			// created last.
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.SavingInvoice);
			proDialog.setMessage(getResources().getString(R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);;
			proDialog.show();

		}
		@Override
		protected String doInBackground(String... arg0) {


			try {

				// The new number is the latest stored QuoteNo plus one: "1041" gives "1042". A
				// non-numeric value throws and cancels the task.
				Cursor cc = dataBaseHandler.getSalesQuotesNumber();
				if (cc.getCount()!=0){
					Invoiceno = cc.getString(cc.getColumnIndex("QuoteNo"));
					System.out.println("Invoiceno :"+Invoiceno);
					int InvoNo = Integer.parseInt(Invoiceno)+1;
					invoiceno = String.valueOf(InvoNo);
					System.out.println("invoiceno :"+invoiceno);
				}

				if (dateformat.equals("dd/MM/yyyy")){
					dueDate = FormatList.dateformat1("MM/dd/yyyy", dueDateBox.getText().toString().trim());
				}
				else {
					dueDate = dueDateBox.getText().toString().trim();
				}
				if(clonevar.equals("clone")){

					// Paths are joined with ",," as onCreate splits them; null paths join as
					// "null".
					String urlfile = firstFilePath+",,"+secondFilePath+",,"+thirdFilePath;

					Long result = dataBaseHandler.insertIntoSalesQuotesTable(invoiceno, csub,"PR", cusid, cquoteterms, csubtotal, ctaxper, cgranttotal, cdiscount, cshiptotal, cdiscription, store, "", cdate, user, defDate, "I", cname, cmail, czipcode, "UP", "N", "O","", currencyval, "","","" , "0", dueDate,isPaymentGatwaySelected, "false",ponumber, "false", user,defDate,taxName,inclusive,taxName2,tax2,inclusive2,taxName3,tax3,inclusive3,taxtype,urlfile,cusfield1,cusfield2,cusfield3,cusfield4,addcustxt1,addcustxt2,addcustxt3,addcustxt4,getcuscheck,getcusvalue,"",grnddisval,disType,putnextNum,"",custTax,getcompid);
					System.out.println("result :"+result);

					// With auto numbering the stored next number is raised by one after the
					// insert; the local putnextNum here is separate from the field.
					if(checkPrebol!=null&&checkPrebol.equals("true")){
						Cursor c = dataBaseHandler.getSettings(store);
						if(c.getCount()!=0){
							c.getString(c.getColumnIndex("InvPrefix"));
							String rnextNum = c .getString(c.getColumnIndex("InvNextNumber"));
							int nextNum = Integer.parseInt(rnextNum) + 1;
							String putnextNum = String.valueOf(nextNum);
							dataBaseHandler.updateSettingsInvxt(store, putnextNum);
						}
					}

				}
				else{
					System.out.println("result recive:"+recive);
					System.out.println("result cgranttotal:"+cgranttotal);
					// A paid invoice stays "PA" only when the grand total text equals the text of
					// received plus credit: "234.0" against 200 and 34 matches, while 234.5
					// becomes "PP".
					if(order.equals("PA")){

						String paidinvoice = String.valueOf(Float.valueOf(recive)+Float.valueOf(paycreditamt));
						if(!cgranttotal.equals(paidinvoice)){
							order="PP";
						}
					}
					String urlfile = firstFilePath+",,"+secondFilePath+",,"+thirdFilePath;

					updateResult = dataBaseHandler.UpdateSalesQuotesInvoice(quoteId, csubtotal, ctaxper, cgranttotal, cdiscount, cshiptotal, cdiscription, order, user, defDate, "U", "","","",  currencyval, dueDate,isPaymentGatwaySelected,cusid,cname,cmail,czipcode,cdate,ponumber,tax2,tax3,urlfile,cusfield1,cusfield2,cusfield3,cusfield4,addcustxt1,addcustxt2,addcustxt3,addcustxt4,getcuscheck,getcusvalue,grnddisval,disType,custTax, getcompid);
					System.out.println("updateResult :"+ updateResult);

				}
			}catch (Exception e) {
				// On any error the dialog is closed and the task is cancelled, so onPostExecute
				// does not run.
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(clonevar.equals("clone")){
					Cursor mm = dataBaseHandler.getSalesQuotesValue();
					if(mm.getCount() != 0)
					{
						Quoteid = mm.getString(mm.getColumnIndex("QuoteID"));
						System.out.println("Quoteid :"+Quoteid);

						finish();
					}
					else
					{
						System.out.println("no");
						proDialog.dismiss();
						Toast.makeText(getBaseContext(), R.string.TryAgainLater, Toast.LENGTH_SHORT).show();
					}
				}
				else{
					// On success, users other than SuperAdmin get commission when ApplyCommission
					// is "true". An existing record is updated with its stored rate; otherwise one
					// is inserted with the user's rate. 200 at 5 percent gives 10.0.
					if (updateResult) {
						System.out.println("sucess updateResult :" + updateResult);

						if (!logintype.equals("SuperAdmin")) {

							Cursor jj = dataBaseHandler.getSalesQuotesValue();
							if (jj.getCount() != 0) {
								qutid = jj.getString(jj.getColumnIndex("QuoteID"));
							}

							// Add Comm
							if("true".equals(chkaplycomision)){

								Cursor cc = dataBaseHandler.checkCommquoteid(quoteId);
								if (cc.getCount() != 0) {
									String ratedb= cc.getString(cc.getColumnIndex("CommissionRate"));
									String UCIDdb= cc.getString(cc.getColumnIndex("UCID"));
									String totalcomm = String.valueOf((Float.parseFloat(csubtotal.toString()) * Float.parseFloat(ratedb.toString())) / 100);
									Boolean resultUp = dataBaseHandler.UpdateCommissiononEDit(store,csubtotal,UCIDdb,totalcomm);
									System.out.println("resultUp :" + resultUp);

								}
								else {

									String totalcomm = String.valueOf((Float.parseFloat(csubtotal.toString()) * Float.parseFloat(getcommsion.toString())) / 100);
									Long exp = dataBaseHandler.insertCommissiontotable(store,user,quoteId,csubtotal,getcommsion,totalcomm,defDate,"N","O","");
									System.out.println("save result :"+exp);
								}

							}

						}

						finish();

					} else {
						System.out.println("no");
						proDialog.dismiss();
						Toast.makeText(getBaseContext(), R.string.TryAgainLater, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				proDialog.dismiss();
				e.printStackTrace();
			}
		}
	}

	class AddPaymentGateWay extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.Invoice);
			proDialog.setMessage(getResources().getString(R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);;
			proDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());

			try {
				// The capacity is only a hint; seven pairs are added.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("StoreID", store));
				nameValuePairs.add(new BasicNameValuePair("Action","SET"));
				nameValuePairs.add(new BasicNameValuePair("PaymentGateway",paymentGatewayID));
				nameValuePairs.add(new BasicNameValuePair("EmailIDGateway",emailIDGateway));
				nameValuePairs.add(new BasicNameValuePair("LoginIDGateway",loginIDGateway));
				nameValuePairs.add(new BasicNameValuePair("TransactionKey",transctionKeyGateway));
				nameValuePairs.add(new BasicNameValuePair("RazorPayKey", razor_txt));

				Log.e("to add the value pairs ", "" + result);

				// Sent as a UTF-8 form with Action "SET" and the chosen gateway fields.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpClient.execute(httpPost);
				System.out.println("update" + response);

				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				reader.close();
				result = sb.toString();

				proDialog.dismiss();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			proDialog.dismiss();
			System.out.println("on post" + result);
			try {

				// Only a "success" of "200" stores the gateway id locally and rebuilds the payment
				// section; a body that is not JSON, or lacks "success", is caught and printed.
				JSONObject json = new JSONObject(result);
				String save = json.getString("success");
				System.out.println(save);
				if (save.equals("200")) {
					System.out.println(save);


					if (save.equals("200")) {

						Boolean upResult = dataBaseHandler.UpdatePaymentSettings(store,paymentGatewayID);
						System.out.println("upResult :" + upResult);
						System.out.println("yes");
						Toast.makeText(context, R.string.gatewaysavesuccessfully, Toast.LENGTH_SHORT)
								.show();

						addDynmicallyOnlinePayment();
					}
					else{

						boolean net = isOnline();
						if (!net) {
							Toast.makeText(context, R.string.Internetmsj, Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
			}
		}

	}

	class StartDialogBoxForSelection extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.setting);
			proDialog.setMessage(getResources().getString(R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);;
			proDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("StoreID", store));
				// Action "GET" asks for the store's current gateway settings.
				nameValuePairs.add(new BasicNameValuePair("Action","GET"));

				Log.e("pairs are going here", "" + nameValuePairs);

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpClient.execute(httpPost);
				System.out.println("update" + response);

				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				reader.close();
				result = sb.toString();
				// The response carries gateway keys, so only its size is logged
				Log.e("@@@@ restult for payment Gateways is","" + result.length());
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				Log.e("@@@@ error payment Gateways is","" + result);
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				Log.e("@@@@ error payment Gateways is","" + result);
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				Log.e("@@@@ error payment Gateways is","" + result);
				cancel(true);
			} catch (Exception e) {
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {

			proDialog.dismiss();
			System.out.println("on post");
			try {
				JSONObject json = new JSONObject(result);

				String save = json.getString("success");
				// Each row in "Table" copies its gateway fields and opens the setup dialog, so
				// several rows open several dialogs, and the last row's values are the ones kept.
				if (save.equals("200")) {
					JSONArray array = json.getJSONArray("Table");
					for (int i = 0, count = array.length(); i < count; i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						Gateway = jsonObject.getString("PaymentGateway");
						emailIDGateway = jsonObject.getString("EmailIDGateway");
						loginIDGateway = jsonObject.getString("LoginIDGateway");
						transctionKeyGateway = jsonObject.getString("TransactionKey");
						paymentGatewayID = jsonObject.getString("PaymentGateway");
						razorPayKeyid = jsonObject.getString("RazorPayKey");
						paymentGatewaySetting();
					}
				}
			} catch (JSONException e) {

				proDialog.dismiss();
				e.printStackTrace();
				Log.e("onPostExecute Method is run", "catch Exception is going here");
				// On a response that cannot be parsed, the connection manager is shut down and
				// nothing is shown.
				httpClient.getConnectionManager().shutdown();
				return;
			}
		}
	}

}
