package com.teltelin.bahaquotearabic;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.teltelin.adapter.Invoice_ListAdapter;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for an existing invoice, or for a clone of one when clonevar is "clone". It shows the
 * customer, line items, totals, taxes, dates, up to three attachments and stored images. Nearly
 * all data arrives as intent extras, with the saved state bundle as a fallback.
 */
public class Invoice_Detail extends AppCompatActivity implements OnClickListener, OnItemClickListener {

	TextView tvsettitle;
	Calendar dueDateCalender = Calendar.getInstance();
	Calendar createDateCalender = Calendar.getInstance();

	LinearLayout saveimg;

	RelativeLayout cuslinear;

	ListView listView;

	ImageButton locabtn;
	ImageButton more;
	LinearLayout mylinear;
	Button prolinear,servlinear,timelinear;


	TextView tvcmail, tvcsubtotal, tvcgranttotal, tvbalance, tvrecieved,dueDateBox, createDateBox;

	TextView tv_credit, subTotalCurrency, grandTotalCurrency, recievedCurrency, balanceCurrency, creditCurrency;
	EditText tvcdiscount, tvcshiptotal, tvcquotetermdis, tvctaxper, tvctaxper2 ,tvctaxper3;
	TextView taxname ,taxname2,taxname3;
	TextView csgtcurency, sgstcurency, igstcurency;
	TextView cgstvale, sgstvale, igstvale;

	EditText edt_cuval;
	ArrayAdapter dataAdapter3;
	String currencyname, currencyval;
	Spinner currencySpinner;

	Invoice_ListAdapter adapter;
	DataBaseHandler dataBaseHandler;
	String cdiscription, custTax, cusfield1, cusfield2, cusfield3, cusfield4, tax2, inclusive2, tax3, inclusive3, taxName2, taxName3, getcuscheck, getcusvalue;

	String cusid, cphone, cmail, czipcode, cquotestage, cquoteterms, quoteid, cadd, quoteno, cadd2, inclusive, taxtype, checkgetinvNext;

	Button barcodelinear;

	int prono;
	String comp, cname, createBy, cdate, csub, ctaxper, clonevar, quoteId, paybalance,
			grnddisval, invoiceid;
	String currencyValue, getlat, getlong;
	String balance, paycreditamt = "", recive, order, taxName, filePathName, defDate, getcompid, store;

	int j;

	String cshiptotal, csubtotal, cgranttotal, cdiscount, dateformat, invformat, place, thoushand;
	String disType = "";
	MyApp app;

	TextView choice_discount;

	TableRow tablerowcgst;
	TableRow tablerowsgst;
	TableRow tablerowigst;
	String service = "s";

	int size;
	LinearLayout hidecustom;
	LinearLayout checksign;
	String ponumber;

	EditText edponumber;
	String dueDate;

	NumberFormat format = NumberFormat.getInstance();

	CheckBox checkBoxCus;
	LinearLayout attachFile, firstAttachFile;
	TextView firstTextViewFileName;

	ImageView firstAddButton;

	LinearLayout secondAttachFile, thirdAttachFile;
	TextView secondTextViewFileNamem, thirdTextViewFileName;
	String firstFilePath;
	String secondFilePath;
	String thirdFilePath;
	ImageView secondAddButton, thirdAddButton;
	TableRow taxRow1, taxRow2, taxRow3;
	TextView Invoicecgstcurrency, Invoicesgstcurrency, Invoiceigstcurrency;

	String getcustomerSign = "";
	EditText custxt1, custxt2, custxt3, custxt4;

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
	List<String> QuoteProductid = new ArrayList<>();
	List<String> Productidnew = new ArrayList<>();
	List<String> Productqtynew = new ArrayList<>();
	List<String> ProductIsgst = new ArrayList<>();
	List<String> ProdGstTax = new ArrayList<>();
	List<String> IsProIncl = new ArrayList<>();
	List<String> Productgrandtotal;

	SingleShotImageView[] imageView = new SingleShotImageView[8];
	String checkPrebol = "";
	String putnextNum = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.invoice_new_detail);
		dataBaseHandler = new DataBaseHandler(this);

		dataBaseHandler = dataBaseHandler.open();
		// The whole setup sits in one try. Any exception skips every later step inside it, leaving
		// the remaining views unbound and without listeners.
		try {
			Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
			setSupportActionBar(tool_bar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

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

			// This runs before the code below reads dateformat, invformat, thoushand, place,
			// store, getcompid and app, none of which is assigned in this method.
			loadPreferences();

			Intent i = getIntent();
			// comp and cname are both read from the same "cname" extra.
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

			// A missing or non-numeric "prono" throws here and ends setup through the outer catch.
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

			addcustxt1 = i.getStringExtra("cusfield1value");
			addcustxt2 = i.getStringExtra("cusfield2value");
			addcustxt3 = i.getStringExtra("cusfield3value");
			addcustxt4 = i.getStringExtra("cusfield4value");

			getcuscheck = i.getStringExtra("getcuscheck");
			getcusvalue = i.getStringExtra("getcusvalue");
			checkgetinvNext = i.getStringExtra("getinvNext");
			getlat = i.getStringExtra("lati");
			getlong = i.getStringExtra("longi");


			customfields();

			// The map button is shown only when both coordinates are greater than zero; zero or a
			// negative value hides it. A missing or empty coordinate leaves the button as laid
			// out. Non-numeric text throws into the outer catch.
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
			// Only "%" shows "(%)". Any other type, including "", shows "(-)".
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


			// filePathName holds up to three paths joined by ",,", and the names are taken only
			// when the split gives exactly three parts. String.split drops trailing empty parts,
			// so "/x/a.pdf,,/x/b.png,," yields 2 parts and no attachment is loaded. Any count
			// other than 3 leaves all three names null until the checks below set them to "".
			if (filePathName != null) {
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

			// A missing name becomes "" so the trim and equalsIgnoreCase calls below cannot throw.
			// The picker also treats "" as a free slot.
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

			// This block handles slot 1. firstFilePath always keeps the full path. firstFileName
			// becomes the bare file name only when the file exists and has an allowed extension
			// (txt, doc, docx, pdf, png, jpeg, jpg, compared without case). The "extension" is the
			// text after the last dot. With no dot, lastIndexOf gives -1, so the whole name is
			// compared. If the file is missing, the full path stays in firstFileName: the slot
			// counts as used but its row stays hidden.
			if (!(firstFileName.trim()).equalsIgnoreCase(""))
			{
				File file = new File(firstFileName);
				firstFilePath = firstFileName;
				if (file.exists()) {
					String fileNameText = file.getName().toString();
					Log.e("File Name is: going here:  ---", "Name" + fileNameText);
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
									// The file is read in 1024-byte chunks until read returns -1.
									// An IOException partway through keeps the bytes read so far,
									// and those are still encoded below.
									while ((len1 = fin.read(buffer)) != -1) {
										baos.write(buffer, 0, len1);
									}

								} catch (IOException ex) {
									Log.e("ex is", "" + ex);

								}

								byte[] fileBytes = baos.toByteArray();
								Log.e("bytes array is: ", ":" + fileBytes);

								// Base64.DEFAULT pads the output and inserts a line break every 76
								// characters.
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

			// Slot 2 follows the same rules as slot 1, storing into secondFileName, secondFilePath
			// and secondFileString.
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

			// Slot 3 follows the same rules as slot 1, storing into thirdFileName, thirdFilePath
			// and thirdFileString.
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
				// A non-empty signature shows the signature view. A null signature throws, which
				// the local catch absorbs, and that skips the listener too.
				if (!getcustomerSign.equals("")) {
					checksign.setVisibility(View.VISIBLE);
				}
				checksign.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(), ViewignImage.class)
								.putExtra("getcustomerSign", getcustomerSign);
						startActivity(i);
						// finish() closes this screen after opening the signature viewer, so going
						// back does not return here.
						finish();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

				// adminState comes from the company detail row when getcompid is not "0" and that
				// row exists. Otherwise it comes from the settings row. An exception in the
				// company lookup is ignored and leaves adminState unchanged.
				Cursor cur1 = dataBaseHandler.getSettings(store);
				if (cur1.getCount() != 0) {
					for (int i1 = 0; i1 < cur1.getCount(); i1++) {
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

					// Only the exact text "true" turns on the GST mode, which hides the three
					// generic tax rows. A null or empty status, any other value, or no settings
					// row sets chkprogst to false.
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

			// This clears slot 1 completely: name, base64 data and path. The emptied name lets the
			// next pick reuse request code 4.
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

			// This clears slot 2 the same way, freeing request code 5.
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

			// This clears slot 3 the same way, freeing request code 6.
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

			// The currency is set from the extra first, and again below if the state bundle
			// fallback runs.
			app.setCurrency(currencyValue);
			System.out.println("quote details cmail :" + cmail);
			System.out.println("quote details cname :" + cname);

			// This branch falls back to the saved state bundle only when both the cmail and cname
			// extras are null. Some keys differ from the intent: "recive" instead of "recived",
			// "quoteno" instead of "quote", and "prono" is read with getInt. disType, filePath,
			// lati/longi, getcustomerSign and the custom field values are not read here.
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
			app.setList(prono);

			// size follows the quantity list, so it must be read after either data source has been
			// loaded.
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

				// A rate that is empty or exactly "0.00" shows as blank. Otherwise the decimal
				// point is swapped for invformat, so "5.50" with invformat "," shows "5,50".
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

			// taxtype "0" hides all three tax rows, "1" keeps only the first, and "2" keeps the
			// first two. Any other value leaves the rows as they are. This block only hides rows,
			// so rows hidden by GST mode above stay hidden.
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

				// A clone always starts with received and credit at zero. The literal "0.00" is
				// shown with only the separator swapped; every other amount goes through
				// FormatList.numberformat.
				if (clonevar.equals("clone")) {
					tvrecieved.setText("0.00".replace(".", invformat));
					tv_credit.setText("0.00".replace(".", invformat));
				} else {
					if (recive.equals("0.00")) {
						tvrecieved.setText("0.00".replace(".", invformat));
					} else {
						tvrecieved.setText(FormatList.numberformat(recive, invformat, thoushand, place));
					}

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

			String[] currencyicon = getResources().getStringArray(R.array.currency_icons);
			final String[] currencyvalue = getResources().getStringArray(R.array.currency_values);
			// currency_values and currency_icons are parallel arrays: index i of one matches index
			// i of the other. When no value matches, j keeps its previous value, which starts at
			// 0. An empty currencyValue leaves the spinner without an adapter.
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

					currencyname = currencySpinner.getSelectedItem().toString();
					System.out.println("currencyname =" + currencyname);
					// The selected item is the icon text and is looked up as a currency name. If
					// no row matches, app keeps its previous currency, but every currency label is
					// still refreshed from it.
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
						// This invalidates the list so its rows redraw with the new currency.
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
						Intent intent = new Intent(view.getContext(), CaptureActivity.class);
						intent.setAction("com.google.zxing.client.android.SCAN");
						intent.putExtra("SAVE_HISTORY", false);
						// Request code 2 marks a barcode result. SAVE_HISTORY false keeps the scan
						// out of the scanner's history.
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
			// Null parts are printed as the text "null" by string concatenation.
			tvcmail.setText(cname + "\n" + cadd + "\n" + cadd2 + "\n" + cmail);

			TextView tvcsub = new TextView(this);
			tvcsub = (TextView) findViewById(R.id.txt_invoice_subject);
			tvcsub.setText(csub);

			updateLableone();

			createDateBox = (TextView) findViewById(R.id.createdate);

			if (!clonevar.equals("clone"))
			{
				if (dateformat.equals("dd/MM/yyyy"))
				{
					// Only the dd/MM/yyyy setting converts the date; every other format shows the
					// stored MM/dd/yyyy text unchanged. A clone shows today's date instead of
					// cdate.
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
				Cursor curSettings = dataBaseHandler.getSettings(store);
				if (curSettings.getCount() != 0)
				{

					checkPrebol = curSettings.getString(curSettings.getColumnIndex("InvIsAutoGenerateNo"));

					if (checkPrebol != null)
					{

						if (checkPrebol.equals("true"))
						{
							// With auto numbering on, a clone proposes prefix + next number as its
							// custom invoice number. putnextNum keeps next + 1. For example,
							// prefix "A" and next "41" give "A41" and putnextNum "42". A next
							// number that is not an integer throws NumberFormatException, which
							// the outer catch absorbs.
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

			// "true" fills the custom number field and hides the generated number. A non-empty
			// getinvNext also makes the field read-only. "false" or "" unchecks the box and hides
			// the custom layout. Any other value leaves both as laid out.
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
			// For clones the flag is recomputed after the views above were already set from the
			// incoming value. From here on it follows whether a number was produced in the clone
			// branch, not the extra.
			if (clonevar.equals("clone")) {
				if (getcusvalue.isEmpty()) {
					getcuscheck = "false";
				} else {
					getcuscheck = "true";
				}
			}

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
			if (dueDate.equals(""))
			{
				// An empty due date, or any clone, gets the first-time default due date.
				updateLabelDueDateFirstTime();
			}
			else
				{
				if (!clonevar.equals("clone"))
				{
					// For an existing invoice, any due date containing "1900" is replaced by the
					// create date plus 30 days. Calendar.add rolls over month and year ends. The
					// result is always shown as MM/dd/yyyy, even when dateformat is dd/MM/yyyy.
					if (dueDate.contains("1900"))
					{
						SimpleDateFormat dfdue = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

						Calendar cal = Calendar.getInstance();
						// At this point cdate is still the raw extra, because it is only rewritten
						// further down. It must therefore parse as MM/dd/yyyy. A ParseException
						// falls to the outer catch and skips the rest of setup.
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

			if (dateformat.equals("dd/MM/yyyy"))
			{
				// This reads back the text shown in createDateBox, so it must stay after that box
				// is filled. From here on cdate holds the displayed date converted back to the
				// MM/dd/yyyy pattern, whatever display format was chosen.
				cdate = FormatList.dateformat1("MM/dd/yyyy", createDateBox.getText().toString().trim());
			}
			else
				{
				cdate = createDateBox.getText().toString().trim();
			}

			// This replaces the click listener set on cuslinear earlier, because a view keeps only
			// one listener. The same applies to timelinear and servlinear below.
			cuslinear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					app.setLists(false);

					Intent i = new Intent(view.getContext(), Customer_List.class);
					i.putExtra("fromquote", "1");
					i.putExtra("redirect", "no");
					// NO_HISTORY drops the picker from the back stack once the user leaves it.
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

					// The lists flag is true for the service picker and false for the customer
					// picker.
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
			tvcshiptotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {

					// Losing focus on shipping, discount or any tax field calls onResume directly;
					// all five fields use the same hook.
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
				if (cdiscount == null || cdiscount.isEmpty() || cdiscount.equals("0.00")) {
					// The field is blank when the discount is null, empty or "0.00". A "%"
					// discount shows grnddisval (the "disAmount" extra); any other type shows
					// cdiscount.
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

		// This runs outside the main try, so it runs even if setup above stopped early.
		tvcgranttotal = (TextView) findViewById(R.id.txt_invoice_granttotal);

		listView = findViewById(R.id.invoice_product_detail_list);

		// display the images of the invoice

		if (!clonevar.equals("clone"))
		{
			// Clones never show the stored images.
			try {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				System.out.println("app.getStringimageDetail() :" + app.getStringimageDetail());
				// convert each stored image string to a bitmap and add it in a new image view
				if (app.getStringimageDetail() != null && app.getStringimageDetail().length != 0) {
					// imageView has 8 slots. An index of 8 or more throws, and the catch stops
					// adding any further images. Null entries are skipped; they leave a gap in the
					// array but none in the layout.
					for (int j = 0; j < app.getStringimageDetail().length - 1; j++) {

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

}
