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

public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    HttpClient httpClient;
    String result;
    ImageView firstAddButton, secondAddButton, thirdAddButton;
    LinearLayout firstAttachFile, secondAttachFile, thirdAttachFile;
    TextView firstTextViewFileName, secondTextViewFileNamem, thirdTextViewFileName;

    EditText custxt1, custxt2, custxt3, custxt4, productPriceToChange, eddiscount;
    private static final int file_chooser = 4, file_chooser1 = 5, file_chooser2 = 6;

    static int p;
    static int q;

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
     * These arrays have a fixed length of 200 and are allocated even when unused. Any write at
     * index 200 or above throws ArrayIndexOutOfBoundsException instead of growing. The ArrayList
     * fields further down have no such limit.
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

    public String[] productqtynew = new String[200];
    public String[] productidnew = new String[200];
    public String[] productisgst = new String[200];
    public String[] proGstTax = new String[200];
    public String[] isproincl = new String[200];
    public String[] sntid = new String[200];
    public String[] qpid = new String[200];
    public String[] productgrandtotal = new String[200];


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
    String getmeasurement = "", getcustomerSign = "", paycreditamt = "";
    /**
     * Holds eight entries, matching the eight-slot imageView array below. Changing one length
     * without the other would let an index valid in one array fail in the other.
     */
    public String[] Imagestring = new String[8];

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
    TableRow taxRow1, taxRow2, taxRow3;
    double taxValue, taxValue2, taxValue3;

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
    SingleShotImageView[] imageView = new SingleShotImageView[8];
    Context context = this;
    /**
     * This formatter uses the device's default locale, so separators depend on the phone. For
     * example, 1234.5 may format as "1,234.5" or "1.234,5", and parsing text back needs that same
     * locale.
     */
    NumberFormat format = NumberFormat.getInstance();
    /**
     * All three calendars start at the moment this activity instance is created. They are not
     * reset between picks, so each pick only overwrites year, month and day.
     */
    Calendar dueDateCalender = Calendar.getInstance();
    Calendar createDateCalender = Calendar.getInstance();
    Calendar dueDateCalenderEst = Calendar.getInstance();
    TextView dueDateBox, createDateBox;
    String comp;
    String checkPrebol = "";
    String putnextNum = "";
    String disAmount;
    /**
     * The invoice number starts as "1001" until it is overwritten.
     */
    String invoiceno = "1001";
    LinearLayout checksign;
    EditText loginID, authrizeTrastionKey, paypalSelectionEditText;
    String loginIDGateway, transctionKeyGateway;

    String getSign;
    String email, paymentGateway, emailIDGateway, paymentGatewayID, razorPayKeyid, razor_txt;
    EditText          edt_razortxt;
    String checkgetinvNext;
    /**
     * The received amount starts as the text "0.00" rather than null or empty, so it can be shown
     * or parsed before any payment is entered.
     */
    String custname, custTax, payrecived = "0.00", gstStatus = "", adminState = "";
    boolean chkprogst = false;


    EditText edt_cuval;
    DataBaseHandler dataBaseHandler;
    MyApp app = MyApp.getInstance();
    App_Url appurl = App_Url.getInstance();
    final int N = 30;
    String isPaymentGatwaySelected = "N";
    String Gateway = "", cusid, custId = "", notes = "", inventory = "false";
    boolean updateResult = false;
    boolean timeStatus = false, serviceStatus = false;
String Invoiceno;
        String customerid, invoiceid, Quoteid, QotId, quoteId;
    ArrayAdapter dataAdapter3, dataAdapter4;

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
    String ponumber, getlong, getlat, grnddisval, store, addreq, finalimg, clonevar, finalservice;
    String taxAmount, companyname;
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
     * This set is only read by the filter below. The filter matches the inserted text as a
     * substring of this string, so the order of these characters decides which multi-character
     * inserts are also blocked.
     */
    private String blockCharacterSet = "~^&*\"!";
    // Rejects input that matches one of the blocked characters
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence sequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // The whole inserted sequence is tested as one string, not char by char, and the start
            // and end arguments are ignored. A single typed character from blockCharacterSet is
            // dropped, and so is any run that appears in it as written, such as "~^". A paste such
            // as "a~" is not a substring, so it is kept whole. Returning "" discards the
            // insertion, and returning null accepts it unchanged.
            if (sequence != null && blockCharacterSet.contains("" + sequence)) {
                return "";
            }
            return null;
        }
    };

    /**
     * DatePicker reports month zero-based, as Calendar.MONTH expects, so it is stored without
     * adjustment. Only the date fields change; the time of day stays as set when the activity was
     * created.
     */
    DatePickerDialog.OnDateSetListener dateDue = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
            dueDateCalender.set(Calendar.YEAR, year);
            dueDateCalender.set(Calendar.MONTH, month);
            dueDateCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelDueDate();
        }
    };

    /**
     * Same rule as the due-date listener: month is zero-based and goes straight into
     * Calendar.MONTH. The label refresh runs only after all three fields are set, so it never
     * shows a half-updated date.
     */
    DatePickerDialog.OnDateSetListener dateCreate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
            createDateCalender.set(Calendar.YEAR, year);
            createDateCalender.set(Calendar.MONTH, month);
            createDateCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabelCreateDate();
        }
    };

}
