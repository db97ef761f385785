/*
 * Builds and migrates the app's local SQLite schema through Android's SQLiteOpenHelper. The
 * framework calls onCreate once, when the database file has no schema yet, and calls onUpgrade
 * when the version given to the constructor is higher than the version stored in the file.
 * onCreate creates the full set of tables for users, settings, customers, products, services,
 * expenses, quotes and their lines, payments, vendors, purchase orders, inventory, credit entries,
 * images, commissions, locations, territories, outgoing mail, GST rates and companies, then seeds
 * the currency table from two string-array resources. onUpgrade walks a fall-through switch whose
 * cases add tables and columns in steps. The Context kept by the constructor is the only state the
 * two paths share, used for the resource lookup in onCreate.
 */
package com.teltelin.bahaquote_database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.teltelin.bahaquotearabic.R;

/**
 * Opening is lazy in SQLiteOpenHelper: nothing touches the file until the first
 * getWritableDatabase or getReadableDatabase call, and that call is where onCreate or onUpgrade
 * runs. Both run inside a transaction the helper opens, so an exception thrown by any execSQL here
 * rolls back that pass and leaves the stored version unchanged.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	String CustomNoCheck;
	/**
	 * Held so onCreate can read the currency string arrays. The helper keeps it for its whole
	 * life, so the object passed in stays reachable as long as this helper does.
	 */
	final Context context;

	/**
	 * name selects the database file and version is the schema number compared with the one stored
	 * in the file. When the stored number is lower, onUpgrade runs on first open; when the file is
	 * new, onCreate runs instead. factory may be null to get the default cursors.
	 */
	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * Runs only for a brand-new database, so the plain "create table" statements cannot hit an
	 * existing table here. Each table gets an INTEGER PRIMARY KEY AUTOINCREMENT key, except
	 * settings, whose key is the StoreID text. With AUTOINCREMENT, SQLite never hands out a
	 * deleted row's id again. Almost every other column is TEXT, so amounts, flags and dates are
	 * stored and compared as strings: in an ORDER BY on such a column, '10' sorts before '9'
	 * unless a query casts it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Users are keyed by the generated UserId. Commission and ApplyCommission sit at the end
		// of the list because onUpgrade adds them as later columns, so a fresh table and an
		// upgraded one end up with the same column names.
		db.execSQL("create table usermaster(UserId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, EmailID TEXT, Password TEXT, UserType TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, IsActive TEXT, IsDeleted TEXT, UserName TEXT, Address TEXT, State TEXT, City TEXT, Country TEXT, ZipCode TEXT, Description TEXT, PhoneNo TEXT, WebUserID TEXT, UserCode TEXT, ExpiryDate TEXT, Commission TEXT, ApplyCommission TEXT);");

		// StoreID as a TEXT PRIMARY KEY allows at most one settings row per store; inserting a
		// second row with the same StoreID fails with a constraint error. The numbering columns
		// (InvPrefix, InvNextNumber, EstPrefix, EstNextNumber) have no defaults here. The upgrade
		// path gives rows that already exist the defaults 'INV', 'EST' and '1001'.
		db.execSQL("CREATE TABLE IF NOT EXISTS settings(StoreID TEXT PRIMARY KEY, UserID TEXT, Email TEXT , StoreName TEXT, Phone TEXT, WebURL TEXT, Street TEXT, City TEXT, State TEXT, Country TEXT, Zipcode TEXT, LogoImg BLOB, TaxName TEXT, TaxAmount TEXT, CurName TEXT, Password TEXT, PaymentGateway TEXT, TndD TEXT, InvoiceTemplete TEXT, SyncStatus TEXT, DecimalToken TEXT, ThousandToken TEXT, PlaceToken TEXT, DateFormat TEXT, UserType TEXT, ExpDate TEXT, UserCode TEXT, Inclusive TEXT, TaxName2 TEXT, Tax2 TEXT, Inclusive2 TEXT, TaxName3 TEXT, Tax3 TEXT, Inclusive3 TEXT, TaxType TEXT, CustomField1 TEXT, CustomField2 TEXT, CustomField3 TEXT, CustomField4 TEXT, GPSLocation TEXT,GSTNumber TEXT, InvIsAutoGenerateNo TEXT, EstIsAutoGenerateNo TEXT, InvPrefix TEXT,InvNextNumber TEXT,EstPrefix TEXT, EstNextNumber TEXT,IsGstTax TEXT);");

		db.execSQL("create table stage(StageID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, Stage TEXT);");

		db.execSQL("create table currency(CurID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, CurName TEXT, CurValue TEXT);");

		db.execSQL("create table terms(TermID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, Terms TEXT);");

		// Customer rows carry both the generated CustId and CustSyncId. CompanyID is text with no
		// default here, while an upgraded table fills older rows with '0'.
		db.execSQL("create table customer(CustId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, CompanyName TEXT, FirstName TEXT, CEmail TEXT, CPhoneNo TEXT, CMobile TEXT, Active TEXT, BillingAddress TEXT, BillingCity TEXT, BillingState TEXT, BillingZipCode TEXT, BillingCountry TEXT, ShippingAddress TEXT, ShippingCity TEXT, ShippingState TEXT, ShippingZipCode TEXT, ShippingCountry TEXT, Fax TEXT, HomePhone TEXT, OtherPhone TEXT, Assistant TEXT, AssistantPhone TEXT, LeasdSource TEXT, BirthDate TEXT, Department TEXT, Description TEXT, ReportsTo TEXT, Title TEXT, IsDeleted TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, SyncStatus TEXT, SyncType TEXT, CustSyncId TEXT, CreditAmount TEXT, CustLatitude TEXT, CustLongitude TEXT, TaxNumber TEXT,CompanyID TEXT);");

		// Product holds both tax settings (TaxName, TaxValue) and GST settings (IsGST, IntraGST,
		// InterGST, CESSRate), plus IsTaxInclusive. All are text, so a rate such as 18 is stored
		// as '18'.
		db.execSQL("CREATE TABLE IF NOT EXISTS product(ProdId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , ProductName TEXT, ProductCode TEXT, CatID TEXT, CostPrice TEXT, Markup TEXT, SellingPrice TEXT, ProductPrice TEXT, Stock TEXT, Description TEXT, ProductStatus TEXT, AllowTax TEXT, CreatedBy TEXT, IsConfigurable TEXT, OtherConfiguration TEXT, IsDeleted TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, SyncStatus TEXT, SyncType TEXT, ProdSyncId TEXT,Inventory TEXT, VendorID TEXT,MeasureMent TEXT, HSNCode TEXT, TaxName TEXT,TaxValue TEXT,IsGST TEXT,IntraGST TEXT ,InterGST TEXT ,IsTaxInclusive TEXT ,CESSRate TEXT);");

		db.execSQL("create table service(ServiceId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , Service TEXT, CostPrice TEXT, ServicePrice TEXT, TotalAmnt TEXT, Description TEXT, Tax TEXT, IsDeleted TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, SyncStatus TEXT, SyncType TEXT, ServSyncId TEXT);");

		// ExpenseImage is text while ExpenseImage_byte is a BLOB column, so one expense can hold
		// both an image reference and the image bytes in the same row.
		db.execSQL("create table expensemaster(ExpenseID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, Amount TEXT, ExpenseDate TEXT, CustomerID TEXT, Category TEXT, Notes TEXT, Status TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, IsActive TEXT, QuoteID TEXT, Qty TEXT, Type TEXT, IsDeleted TEXT, SyncStatus TEXT, SyncType TEXT, ExpSyncId TEXT, Tax TEXT, TotalAmount TEXT, ExpenseImage TEXT,ExpenseType TEXT,ExpenseStatus TEXT, Payee TEXT,ReferenceNo TEXT,ExpenseImage_byte BLOB);");

		// salesquotes is the widest table. QuoteID is the key that quoteproducts,
		// salesorderpayments, salesquotesimg, customersignature, InvoiceLocation, Mailoutbox,
		// UserCommission and CreditDebit store as a text column. No foreign keys are declared, so
		// SQLite does not stop a quote from being deleted while those rows still point to it.
		db.execSQL("create table salesquotes(QuoteID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteNo TEXT, Subject TEXT, Stage TEXT, CustomerID TEXT, LocationID TEXT, TermID TEXT, Description TEXT, NotificationEmails TEXT, AttechedFilePath TEXT, SubMRCTotal TEXT, SubNRCTotal TEXT, SubTotal TEXT, GrandTotal TEXT, Discount TEXT, SalesTax TEXT, ShippingTotal TEXT, CreatedBy TEXT, CreateDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, IsActive TEXT, IsDeleted TEXT, SalesOrderStatus TEXT, IsCompleted TEXT, MailedDate TEXT, StoreID TEXT, PaymentTerms TEXT, ShippingAddressRequired TEXT, PaymentMode TEXT, StartDate TEXT, EndDate TEXT, Frequency TEXT, CustomerExpenses TEXT, SalesOrderDate TEXT, Deposit TEXT, PONumber TEXT, RIDate TEXT, ShippingName TEXT, CusName TEXT, CusEmail TEXT, CusZipCode TEXT, OrderNo TEXT, isArchive TEXT, SyncStatus TEXT, SyncType TEXT, SQSyncId TEXT, Currency TEXT, DueDate TEXT, Gateway TEXT, TaxName TEXT, Inclusive TEXT, TaxName2 TEXT, Tax2 TEXT, Inclusive2 TEXT, TaxName3 TEXT, Tax3 TEXT, Inclusive3 TEXT, TaxType TEXT,FilePath TEXT,Field1 TEXT,Field2 TEXT,Field3 TEXT,Field4 TEXT,Field1Value TEXT,Field2Value TEXT,Field3Value TEXT,Field4Value TEXT, CustomNoCheck TEXT, CustomInvoiceNo TEXT, DebitAmount TEXT,DiscountValue TEXT,DiscountType TEXT,InvNextNumber TEXT,EstNextNumber TEXT,CustTaxNumber TEXT,CompanyID  TEXT);");

		// The vendor key is VIDForSync, and VendorID is a separate text column. PurchaseOrder and
		// product refer to a vendor through their own VendorID text column.
		db.execSQL("create table vendor(VIDForSync INTEGER PRIMARY KEY AUTOINCREMENT, VendorID TEXT, StoreID TEXT, VCompanyName TEXT, VName TEXT, VEmailID TEXT, VendorCode TEXT, CreatedBy TEXT, CreatedDate TEXT, IsDeleted TEXT, UserID TEXT, VAddress TEXT, VCity TEXT, VState TEXT, VCountry TEXT, VZip Text, VPhone TEXT);");

		// Quote lines copy product data (name, code, price, tax and GST split) rather than only
		// linking to a product. A line keeps its values even if the product row changes later.
		db.execSQL("create table quoteproducts(QuoteProductID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteID TEXT, ProductID TEXT, ProductPrice TEXT, Qty TEXT, Discount TEXT, CostPrice TEXT, Markup TEXT, product_image TEXT, ProductName TEXT, PDescription TEXT, IsConfigurable TEXT, ProductCode TEXT, TotatAmnt TEXT, IsDeleted TEXT, SyncStatus TEXT, SyncType TEXT, QPSyncId TEXT, Tax TEXT, IsOptional TEXT, MeasureMent TEXT, TaxName TEXT, CGST TEXT, CGSTAmount TEXT, SGST TEXT, SGSTAmount TEXT, IGST TEXT, IGSTAmount TEXT, IsGSTQP TEXT, IsTaxInclusive TEXT, InclusiveAmount TEXT, QpCESSRate TEXT,QpCESSAmount TEXT);");

		db.execSQL("create table salesorderpayments(OrderPaymentID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteID TEXT, PaymentAmount TEXT, PaymentMethod TEXT, PaymentDate TEXT, Notes TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, StoreID TEXT, IsDeleted TEXT, TransactionID TEXT, SyncStatus TEXT, SyncType TEXT, SOPSyncId TEXT);");

		// Image tables store raw bytes inline as BLOBs, keyed back to their owner by a text id
		// (ProductId, QuoteID).
		db.execSQL("create table productimg(ProdImgId INTEGER PRIMARY KEY AUTOINCREMENT, Images BLOB, ProductId TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS salesquotesimg(QuoteImgID INTEGER PRIMARY KEY AUTOINCREMENT, Images BLOB, QuoteID TEXT)");

		db.execSQL("create table customfields(customID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , CustomField1 TEXT, CustomField2 TEXT, CustomField3 TEXT, CustomField4 TEXT);");

		// PurchaseOrder copies store, vendor and address details into each order row, so the order
		// keeps them even if settings or vendor rows change later.
		db.execSQL("CREATE TABLE IF NOT EXISTS PurchaseOrder(Autoid INTEGER PRIMARY KEY AUTOINCREMENT, PoID TEXT, StoreID TEXT, PONo TEXT, PODate TEXT, DeliveryDate TEXT, StoreName TEXT, StoreEmail TEXT, BillingAddress TEXT, BillingCity TEXT, BillingState TEXT, BillingZipCode TEXT, BillingCountry TEXT, ShippingAddress TEXT, ShippingCity TEXT, ShippingState TEXT, ShippingZipCode TEXT, ShippingCountry TEXT, Logo TEXT, VendorID TEXT, VendorName TEXT, VEmail TEXT, VPhone TEXT, VAddress TEXT, VCity TEXT, VZip TEXT, VState TEXT, VCountry TEXT, Notes TEXT, SubTotal TEXT, TaxRate TEXT, TaxName TEXT, TaxAmount TEXT, Discount TEXT, GrandTotal TEXT, Status TEXT, CreateDate TEXT, CreatedBy TEXT, ModifiedBy TEXT, ModifyDate TEXT, IsDeleted TEXT, POSyncId TEXT, Currency TEXT, SyncStatus TEXT, SyncType TEXT, ShippingAddressRequired TEXT, WebURL TEXT, ShippingTotal TEXT);");

		db.execSQL("CREATE TABLE IF NOT EXISTS PurchaseOrderItem(POItemID INTEGER PRIMARY KEY AUTOINCREMENT, POID TEXT, ProductID TEXT, ProductPrice TEXT, Qty TEXT, Discount TEXT, ProductName TEXT, PDescription TEXT, TotalAmount TEXT, IsDeleted TEXT, POItemSyncID TEXT, SyncStatus TEXT,  SyncType TEXT, MeasureMent TEXT);");

		// Each stock change is kept as its own row. UpdatedStock and FinalStock are text, and
		// InvoiceId or PurchaseOrderId ties the change back to the quote or order that caused it.
		db.execSQL("CREATE TABLE IF NOT EXISTS ProductInventory(InvId  INTEGER PRIMARY KEY AUTOINCREMENT, StoreId TEXT, UserId TEXT, ProductId TEXT, Action TEXT, UpdatedStock TEXT, FinalStock TEXT, CreateDate TEXT, InvoiceId TEXT, PurchaseOrderId Text, SyncStatus Text, InvSyncId TEXT);");
		// CreditDebit keeps Credit, Debit and a running Balance as text per row. Nothing in the
		// schema ties Balance to the other two.
		db.execSQL("CREATE TABLE IF NOT EXISTS CreditDebit(CreditId INTEGER PRIMARY KEY AUTOINCREMENT, CustomerId TEXT, QuoteId TEXT, Credit TEXT, Debit TEXT, CreatedBy TEXT, CreatedDate TEXT, CreditNote TEXT,Balance TEXT,SyncStatus TEXT,SyncType TEXT,CreditSyncId TEXT,StoreID TEXT);");
		// Signature and photo bytes share one row, linked to a quote by both the local QuoteID and
		// QuoteSyncID.
		db.execSQL("CREATE TABLE IF NOT EXISTS customersignature(SignImgID INTEGER PRIMARY KEY AUTOINCREMENT, SignImages BLOB, SignImageName TEXT,PhotoImages BLOB, PhotoName TEXT,QuoteID Text,QuoteSyncID TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS UserCommission(UCID INTEGER PRIMARY KEY AUTOINCREMENT, StoreId TEXT, UserId TEXT, QuoteId TEXT, InvoiceSubTotal TEXT, CommissionRate TEXT, TotalCommission TEXT, CreateDate TEXT,SyncStatus TEXT,SyncType TEXT, UCSyncId TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceLocation(LOID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteID TEXT, latitude TEXT, longitude TEXT, Address TEXT, StoreID TEXT, UserID TEXT, SyncStatus TEXT, SyncType TEXT, LocationSyncID TEXT, CreateDate TEXT, IsDeleted TEXT);");
		// A territory has its own coordinates in Terlatitude and Terlongitude.
		// TerritoryCustomerMapping, created on the next line, joins territories to customers
		// through text TerID and CustID values.
		db.execSQL("CREATE TABLE IF NOT EXISTS SalesTerritory(TerID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, TerName TEXT, SyncStatus TEXT, TerSyncID TEXT, CreateDate TEXT, isDeleted TEXT, SyncType TEXT, Terlatitude TEXT, Terlongitude  TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS TerritoryCustomerMapping(TerMapID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, TerID TEXT, CustID TEXT, SyncStatus TEXT, TerMapSyncID  TEXT, CreateDate TEXT, isDeleted TEXT, SyncType  TEXT);");

		// Outgoing mail is queued per quote. isMail and isDeleted are free-text flags that the
		// schema does not constrain.
		db.execSQL("CREATE TABLE IF NOT EXISTS Mailoutbox(MailboxID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , QuoteID TEXT, MailFrom TEXT, MailTo TEXT, MailCC TEXT, MailSubject TEXT, MailContent TEXT, isMail TEXT, MailDate TEXT, isDeleted TEXT);");
		// GST rates are stored as an intra-state and an inter-state pair per named entry, as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS GstTaxMaster(GID INTEGER PRIMARY KEY AUTOINCREMENT, GstName TEXT, IntraTaxRate TEXT , InterTaxRate TEXT, Storeid TEXT, UserId TEXT, IsActive TEXT, IsDelete TEXT, CreateDate TEXT, ModifyDate TEXT, GSTSyncId TEXT);");
		// Company rows carry their own CompanyID text next to the generated CompID. Customer and
		// salesquotes rows point to a company through CompanyID.
		db.execSQL("CREATE TABLE IF NOT EXISTS Company(CompID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, CompanyName TEXT, CGSTIN TEXT, Address TEXT, State TEXT, ZipCode TEXT, CreateDate TEXT, IsDelete TEXT, IsActive TEXT, CompanyID TEXT, CompanyEmail TEXT, CompanyPhone TEXT);");

		// One currency row per choice the screens offer: CurName is the label they look up,
		// CurValue the matching entry of currency_values.
		String[] names = context.getResources().getStringArray(R.array.currency_icons);
		// Both arrays are read from resources on each onCreate. The loop below indexes values by
		// the same position as names, so values must have at least names.length entries; a shorter
		// array throws ArrayIndexOutOfBoundsException, and the open fails and rolls back.
		String[] values = context.getResources().getStringArray(R.array.currency_values);
		// Example: with three names and three values, three rows are inserted and get CurID 1, 2
		// and 3 on this new table, with StoreID and UserID left NULL. Values are bound as
		// parameters, so a label containing a quote character needs no escaping.
		for (int i = 0; i < names.length; i++)
			db.execSQL("INSERT INTO currency(CurName, CurValue) VALUES(?, ?)", new Object[] { names[i], values[i] });
	}

	/**
	 * SQLiteOpenHelper calls this only when the stored version is lower than the constructor's
	 * version, and only on an existing file. The starting case is chosen by newVersion, not
	 * oldVersion. For example, newVersion 3 runs every case 3 step and then every case 4 step
	 * before the break, whatever the old version was. A newVersion above 4 matches no case, so
	 * none of the steps below run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Logged before any step runs, with tag "TaskDBAdapter", so the version pair appears in
		// logcat even if a later statement throws.
		Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// Cases fall through, so every later step runs as well
		switch (newVersion) {
		case 1:
			db.execSQL("DROP TABLE IF EXISTS create table usermaster(UserId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, EmailID TEXT, Password TEXT, UserType TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, IsActive TEXT, IsDeleted TEXT, UserName TEXT, Address TEXT, State TEXT, City TEXT, Country TEXT, ZipCode TEXT, Description TEXT, PhoneNo TEXT, WebUserID TEXT, UserCode TEXT, ExpiryDate TEXT, Commission TEXT, ApplyCommission TEXT);");

			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS settings(StoreID TEXT PRIMARY KEY, UserID TEXT, Email TEXT , StoreName TEXT, Phone TEXT, WebURL TEXT, Street TEXT, City TEXT, State TEXT, Country TEXT, Zipcode TEXT, LogoImg BLOB, TaxName TEXT, TaxAmount TEXT, CurName TEXT, Password TEXT, PaymentGateway TEXT, TndD TEXT, InvoiceTemplete TEXT, SyncStatus TEXT, DecimalToken TEXT, ThousandToken TEXT, PlaceToken TEXT, DateFormat TEXT, UserType TEXT, ExpDate TEXT, UserCode TEXT, Inclusive TEXT, TaxName2 TEXT, Tax2 TEXT, Inclusive2 TEXT, TaxName3 TEXT, Tax3 TEXT, Inclusive3 TEXT, TaxType TEXT, CustomField1 TEXT, CustomField2 TEXT, CustomField3 TEXT, CustomField4 TEXT, GPSLocation TEXT,GSTNumber TEXT, InvIsAutoGenerateNo TEXT, EstIsAutoGenerateNo TEXT, InvPrefix TEXT,InvNextNumber TEXT,EstPrefix TEXT, EstNextNumber TEXT,IsGstTax TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table currency(CurID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, CurName TEXT, CurValue TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table stage(StageID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, Stage TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table terms(TermID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, Terms TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table customer(CustId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, CompanyName TEXT, FirstName TEXT, CEmail TEXT, CPhoneNo TEXT, CMobile TEXT, Active TEXT, BillingAddress TEXT, BillingCity TEXT, BillingState TEXT, BillingZipCode TEXT, BillingCountry TEXT, ShippingAddress TEXT, ShippingCity TEXT, ShippingState TEXT, ShippingZipCode TEXT, ShippingCountry TEXT, Fax TEXT, HomePhone TEXT, OtherPhone TEXT, Assistant TEXT, AssistantPhone TEXT, LeasdSource TEXT, BirthDate TEXT, Department TEXT, Description TEXT, ReportsTo TEXT, Title TEXT, IsDeleted TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, SyncStatus TEXT, SyncType TEXT, CustSyncId TEXT, CreditAmount TEXT, CustLatitude TEXT, CustLongitude TEXT, TaxNumber TEXT,CompanyID TEXT);");

			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS product(ProdId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , ProductName TEXT, ProductCode TEXT, CatID TEXT, CostPrice TEXT, Markup TEXT, SellingPrice TEXT, ProductPrice TEXT, Stock TEXT, Description TEXT, ProductStatus TEXT, AllowTax TEXT, CreatedBy TEXT, IsConfigurable TEXT, OtherConfiguration TEXT, IsDeleted TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, SyncStatus TEXT, SyncType TEXT, ProdSyncId TEXT,Inventory TEXT, VendorID TEXT,MeasureMent TEXT, HSNCode TEXT, TaxName TEXT,TaxValue TEXT,IsGST TEXT,IntraGST TEXT ,InterGST TEXT ,IsTaxInclusive TEXT ,CESSRate TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table service(ServiceId INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , Service TEXT, CostPrice TEXT, ServicePrice TEXT, TotalAmnt TEXT, Description TEXT, Tax TEXT, IsDeleted TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, SyncStatus TEXT, SyncType TEXT, ServSyncId TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table expensemaster(ExpenseID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, Amount TEXT, ExpenseDate TEXT, CustomerID TEXT, Category TEXT, Notes TEXT, Status TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, IsActive TEXT, QuoteID TEXT, Qty TEXT, Type TEXT, IsDeleted TEXT, SyncStatus TEXT, SyncType TEXT, ExpSyncId TEXT, Tax TEXT, TotalAmount TEXT, ExpenseImage TEXT,ExpenseType TEXT,ExpenseStatus TEXT, Payee TEXT,ReferenceNo TEXT,ExpenseImage_byte BLOB);");

			db.execSQL("DROP TABLE IF EXISTS create table salesquotes(QuoteID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteNo TEXT, Subject TEXT, Stage TEXT, CustomerID TEXT, LocationID TEXT, TermID TEXT, Description TEXT, NotificationEmails TEXT, AttechedFilePath TEXT, SubMRCTotal TEXT, SubNRCTotal TEXT, SubTotal TEXT, GrandTotal TEXT, Discount TEXT, SalesTax TEXT, ShippingTotal TEXT, CreatedBy TEXT, CreateDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, IsActive TEXT, IsDeleted TEXT, SalesOrderStatus TEXT, IsCompleted TEXT, MailedDate TEXT, StoreID TEXT, PaymentTerms TEXT, ShippingAddressRequired TEXT, PaymentMode TEXT, StartDate TEXT, EndDate TEXT, Frequency TEXT, CustomerExpenses TEXT, SalesOrderDate TEXT, Deposit TEXT, PONumber TEXT, RIDate TEXT, ShippingName TEXT, CusName TEXT, CusEmail TEXT, CusZipCode TEXT, OrderNo TEXT, isArchive TEXT, SyncStatus TEXT, SyncType TEXT, SQSyncId TEXT, Currency TEXT, DueDate TEXT, Gateway TEXT, TaxName TEXT, Inclusive TEXT, TaxName2 TEXT, Tax2 TEXT, Inclusive2 TEXT, TaxName3 TEXT, Tax3 TEXT, Inclusive3 TEXT, TaxType TEXT,FilePath TEXT,Field1 TEXT,Field2 TEXT,Field3 TEXT,Field4 TEXT,Field1Value TEXT,Field2Value TEXT,Field3Value TEXT,Field4Value TEXT, CustomNoCheck TEXT, CustomInvoiceNo TEXT, DebitAmount TEXT,DiscountValue TEXT,DiscountType TEXT,InvNextNumber TEXT,EstNextNumber TEXT,CustTaxNumber TEXT,CompanyID  TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table vendor(VIDForSync INTEGER PRIMARY KEY AUTOINCREMENT, VendorID TEXT, StoreID TEXT, VCompanyName TEXT, VName TEXT, VEmailID TEXT, VendorCode TEXT, CreatedBy TEXT, CreatedDate TEXT, IsDeleted TEXT, UserID TEXT, VAddress TEXT, VCity TEXT, VState TEXT, VCountry TEXT, VZip Text, VPhone TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table quoteproducts(QuoteProductID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteID TEXT, ProductID TEXT, ProductPrice TEXT, Qty TEXT, Discount TEXT, CostPrice TEXT, Markup TEXT, product_image TEXT, ProductName TEXT, PDescription TEXT, IsConfigurable TEXT, ProductCode TEXT, TotatAmnt TEXT, IsDeleted TEXT, SyncStatus TEXT, SyncType TEXT, QPSyncId TEXT, Tax TEXT, IsOptional TEXT, MeasureMent TEXT, TaxName TEXT, CGST TEXT, CGSTAmount TEXT, SGST TEXT, SGSTAmount TEXT, IGST TEXT, IGSTAmount TEXT, IsGSTQP TEXT, IsTaxInclusive TEXT, InclusiveAmount TEXT, QpCESSRate TEXT,QpCESSAmount TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table salesorderpayments(OrderPaymentID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteID TEXT, PaymentAmount TEXT, PaymentMethod TEXT, PaymentDate TEXT, Notes TEXT, CreatedBy TEXT, CreatedDate TEXT, ModifiedBy TEXT, ModifiedDate TEXT, StoreID TEXT, IsDeleted TEXT, TransactionID TEXT, SyncStatus TEXT, SyncType TEXT, SOPSyncId TEXT);");

			db.execSQL("DROP TABLE IF EXISTS create table productimg(ProdImgId INTEGER PRIMARY KEY AUTOINCREMENT, Images BLOB, ProductId TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS salesquotesimg(QuoteImgID INTEGER PRIMARY KEY AUTOINCREMENT, Images BLOB, QuoteID TEXT)");

			db.execSQL("DROP TABLE IF EXISTS create table customfields(customID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , CustomField1 TEXT, CustomField2 TEXT, CustomField3 TEXT, CustomField4 TEXT);");

			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS PurchaseOrder(Autoid INTEGER PRIMARY KEY AUTOINCREMENT, PoID TEXT, StoreID TEXT, PONo TEXT, PODate TEXT, DeliveryDate TEXT, StoreName TEXT, StoreEmail TEXT, BillingAddress TEXT, BillingCity TEXT, BillingState TEXT, BillingZipCode TEXT, BillingCountry TEXT, ShippingAddress TEXT, ShippingCity TEXT, ShippingState TEXT, ShippingZipCode TEXT, ShippingCountry TEXT, Logo TEXT, VendorID TEXT, VendorName TEXT, VEmail TEXT, VPhone TEXT, VAddress TEXT, VCity TEXT, VZip TEXT, VState TEXT, VCountry TEXT, Notes TEXT, SubTotal TEXT, TaxRate TEXT, TaxName TEXT, TaxAmount TEXT, Discount TEXT, GrandTotal TEXT, Status TEXT, CreateDate TEXT, CreatedBy TEXT, ModifiedBy TEXT, ModifyDate TEXT, IsDeleted TEXT, POSyncId TEXT, Currency TEXT, SyncStatus TEXT, SyncType TEXT, ShippingAddressRequired TEXT, WebURL TEXT, ShippingTotal TEXT);");

			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS PurchaseOrderItem(POItemID INTEGER PRIMARY KEY AUTOINCREMENT, POID TEXT, ProductID TEXT, ProductPrice TEXT, Qty TEXT, Discount TEXT, ProductName TEXT, PDescription TEXT, TotalAmount TEXT, IsDeleted TEXT, POItemSyncID TEXT, SyncStatus TEXT,  SyncType TEXT, MeasureMent TEXT);");

			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS ProductInventory(InvId  INTEGER PRIMARY KEY AUTOINCREMENT, StoreId TEXT, UserId TEXT, ProductId TEXT, Action TEXT, UpdatedStock TEXT, FinalStock TEXT, CreateDate TEXT, InvoiceId TEXT, PurchaseOrderId Text, SyncStatus Text, InvSyncId TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS CreditDebit(CreditId INTEGER PRIMARY KEY AUTOINCREMENT, CustomerId TEXT, QuoteId TEXT, Credit TEXT, Debit TEXT, CreatedBy TEXT, CreatedDate TEXT, CreditNote TEXT,Balance TEXT,SyncStatus TEXT,SyncType TEXT,CreditSyncId TEXT,StoreID TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS customersignature(SignImgID INTEGER PRIMARY KEY AUTOINCREMENT, SignImages BLOB, SignImageName TEXT,PhotoImages BLOB, PhotoName TEXT,QuoteID Text,QuoteSyncID TEXT)");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS UserCommission(UCID INTEGER PRIMARY KEY AUTOINCREMENT, StoreId TEXT, UserId TEXT, QuoteId TEXT, InvoiceSubTotal TEXT, CommissionRate TEXT, TotalCommission TEXT, CreateDate TEXT,SyncStatus TEXT,SyncType TEXT, UCSyncId TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS InvoiceLocation(LOID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteID TEXT, latitude TEXT, longitude TEXT, Address TEXT, StoreID TEXT, UserID TEXT, SyncStatus TEXT, SyncType TEXT, LocationSyncID TEXT, CreateDate TEXT, IsDeleted TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS SalesTerritory(TerID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, TerName TEXT, SyncStatus TEXT, TerSyncID TEXT, CreateDate TEXT, isDeleted TEXT, SyncType TEXT, Terlatitude TEXT, Terlongitude  TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS TerritoryCustomerMapping(TerMapID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, TerID TEXT, CustID TEXT, SyncStatus TEXT, TerMapSyncID  TEXT, CreateDate TEXT, isDeleted TEXT, SyncType  TEXT);");
			
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS Mailoutbox(MailboxID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , QuoteID TEXT, MailFrom TEXT, MailTo TEXT, MailCC TEXT, MailSubject TEXT, MailContent TEXT, isMail TEXT, MailDate TEXT, isDeleted TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS GstTaxMaster(GID INTEGER PRIMARY KEY AUTOINCREMENT, GstName TEXT, IntraTaxRate TEXT , InterTaxRate TEXT, Storeid TEXT, UserId TEXT, IsActive TEXT, IsDelete TEXT, CreateDate TEXT, ModifyDate TEXT, GSTSyncId TEXT);");
			db.execSQL("DROP TABLE IF EXISTS CREATE TABLE IF NOT EXISTS Company(CompID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, CompanyName TEXT, CGSTIN TEXT, Address TEXT, State TEXT, ZipCode TEXT, CreateDate TEXT, IsDelete TEXT, IsActive TEXT, CompanyID TEXT, CompanyEmail TEXT, CompanyPhone TEXT);");
			
		// From here on, each ALTER TABLE ... ADD COLUMN needs the table to exist and the column to
		// be absent. SQLite rejects a duplicate column name, execSQL throws, and the whole upgrade
		// transaction rolls back. SQLite also requires a non-NULL default when it adds a NOT NULL
		// column, which is why every added column here carries a DEFAULT.
		case 2:

			// Rows already in salesquotes get CustomNoCheck 'false' as a four-letter string. Rows
			// inserted later that name no value for it also get 'false'.
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN CustomNoCheck TEXT NOT NULL DEFAULT 'false'");
			// The default here is a single space, not an empty string. A query testing
			// CustomInvoiceNo = '' does not match these rows.
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN CustomInvoiceNo TEXT NOT NULL DEFAULT ' '");
			
			// These expense columns default to a single space, the same way as CustomInvoiceNo, so
			// existing expenses read back ' ' rather than ''.
			db.execSQL("ALTER TABLE expensemaster ADD COLUMN ExpenseImage TEXT NOT NULL DEFAULT ' '");
			db.execSQL("ALTER TABLE expensemaster ADD COLUMN ExpenseType TEXT NOT NULL DEFAULT ' '");
			db.execSQL("ALTER TABLE expensemaster ADD COLUMN ExpenseStatus TEXT NOT NULL DEFAULT ' '");
			db.execSQL("ALTER TABLE expensemaster ADD COLUMN Payee TEXT NOT NULL DEFAULT ' '");
			db.execSQL("ALTER TABLE expensemaster ADD COLUMN ReferenceNo TEXT NOT NULL DEFAULT ' '");
			// The column is declared BLOB, which gives it no type conversion in SQLite. The ' '
			// default is kept as a one-character text value, not as bytes. Code reading it with
			// getBlob gets the text's bytes, not an image.
			db.execSQL("ALTER TABLE expensemaster ADD COLUMN ExpenseImage_byte BLOB NOT NULL DEFAULT ' '");
			// CREATE TABLE IF NOT EXISTS does nothing when the table is already there, so these
			// four statements can run on any database. On a database that already has one of these
			// tables, they do not add or change its columns.
			db.execSQL("CREATE TABLE IF NOT EXISTS PurchaseOrder(Autoid INTEGER PRIMARY KEY AUTOINCREMENT, PoID TEXT, StoreID TEXT, PONo TEXT, PODate TEXT, DeliveryDate TEXT, StoreName TEXT, StoreEmail TEXT, BillingAddress TEXT, BillingCity TEXT, BillingState TEXT, BillingZipCode TEXT, BillingCountry TEXT, ShippingAddress TEXT, ShippingCity TEXT, ShippingState TEXT, ShippingZipCode TEXT, ShippingCountry TEXT, Logo TEXT, VendorID TEXT, VendorName TEXT, VEmail TEXT, VPhone TEXT, VAddress TEXT, VCity TEXT, VZip TEXT, VState TEXT, VCountry TEXT, Notes TEXT, SubTotal TEXT, TaxRate TEXT, TaxName TEXT, TaxAmount TEXT, Discount TEXT, GrandTotal TEXT, Status TEXT, CreateDate TEXT, CreatedBy TEXT, ModifiedBy TEXT, ModifyDate TEXT, IsDeleted TEXT, POSyncId TEXT, Currency TEXT, SyncStatus TEXT, SyncType TEXT, ShippingAddressRequired TEXT, WebURL TEXT, ShippingTotal TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS PurchaseOrderItem(POItemID INTEGER PRIMARY KEY AUTOINCREMENT, POID TEXT, ProductID TEXT, ProductPrice TEXT, Qty TEXT, Discount TEXT, ProductName TEXT, PDescription TEXT, TotalAmount TEXT, IsDeleted TEXT, POItemSyncID TEXT, SyncStatus TEXT,  SyncType TEXT, MeasureMent TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS ProductInventory(InvId  INTEGER PRIMARY KEY AUTOINCREMENT, StoreId TEXT, UserId TEXT, ProductId TEXT, Action TEXT, UpdatedStock TEXT, FinalStock TEXT, CreateDate TEXT, InvoiceId TEXT, PurchaseOrderId Text, SyncStatus Text, InvSyncId TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS CreditDebit(CreditId INTEGER PRIMARY KEY AUTOINCREMENT, CustomerId TEXT, QuoteId TEXT, Credit TEXT, Debit TEXT, CreatedBy TEXT, CreatedDate TEXT, CreditNote TEXT,Balance TEXT,SyncStatus TEXT,SyncType TEXT,CreditSyncId TEXT,StoreID TEXT);");
			// Unlike the single-space defaults above, CreditAmount and DebitAmount default to an
			// empty string, so existing customers and quotes read back ''.
			db.execSQL("ALTER TABLE customer ADD COLUMN CreditAmount TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN DebitAmount TEXT NOT NULL DEFAULT ''");
			
			// Existing vendors get empty address and phone fields. Each statement adds one column,
			// because SQLite's ADD COLUMN takes only one column per ALTER.
			db.execSQL("ALTER TABLE vendor ADD COLUMN VAddress TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE vendor ADD COLUMN VCity TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE vendor ADD COLUMN VState TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE vendor ADD COLUMN VCountry TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE vendor ADD COLUMN VZip TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE vendor ADD COLUMN VPhone TEXT NOT NULL DEFAULT ''");
		// Entered directly when newVersion is 3, or reached by falling through from case 2.
		// PurchaseOrderItem, product, quoteproducts, salesquotes, usermaster, settings and
		// customer must already exist for the ALTERs in this block to succeed.
		case 3:
			// The signature table is created only if it is missing, so running this block a second
			// time leaves it alone.
			db.execSQL("CREATE TABLE IF NOT EXISTS customersignature(SignImgID INTEGER PRIMARY KEY AUTOINCREMENT, SignImages BLOB, SignImageName TEXT,PhotoImages BLOB, PhotoName TEXT,QuoteID Text,QuoteSyncID TEXT)");
			// Added with '0' on every existing quote, and then overwritten from Discount a few
			// lines down.
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN DiscountValue TEXT NOT NULL DEFAULT '0'");
			// Existing quotes get '-' as their DiscountType.
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN DiscountType TEXT NOT NULL DEFAULT '-'");
			db.execSQL("ALTER TABLE product ADD COLUMN MeasureMent TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN MeasureMent TEXT NOT NULL DEFAULT ''");
			// This ALTER needs PurchaseOrderItem to exist without a MeasureMent column. When
			// falling through from case 2, the table comes from the CREATE above, if that CREATE
			// made it.
			db.execSQL("ALTER TABLE PurchaseOrderItem ADD COLUMN MeasureMent TEXT NOT NULL DEFAULT ''");
			// Must follow the ADD COLUMN for DiscountValue, or the column would not exist yet. It
			// copies each quote's Discount into DiscountValue; for example, a row with Discount
			// '5' ends with DiscountValue '5' instead of the '0' default. A row whose Discount is
			// NULL would try to write NULL into a NOT NULL column, and SQLite rejects that with a
			// constraint error.
			db.execSQL("Update salesquotes set DiscountValue=Discount");
			
			// Commission records are linked to a user and a quote by text ids, with the rate and
			// total stored as text.
			db.execSQL("CREATE TABLE IF NOT EXISTS UserCommission(UCID INTEGER PRIMARY KEY AUTOINCREMENT, StoreId TEXT, UserId TEXT, QuoteId TEXT, InvoiceSubTotal TEXT, CommissionRate TEXT, TotalCommission TEXT, CreateDate TEXT,SyncStatus TEXT,SyncType TEXT, UCSyncId TEXT);");
			// Existing users get Commission '0' and ApplyCommission 'false', both strings rather
			// than a number or a boolean.
			db.execSQL("ALTER TABLE usermaster ADD COLUMN Commission TEXT NOT NULL DEFAULT '0'");
			db.execSQL("ALTER TABLE usermaster ADD COLUMN ApplyCommission TEXT NOT NULL DEFAULT 'false'");
			
			// Existing settings and customers get empty location values. Nothing in the schema
			// requires the latitude and longitude columns to be filled together.
			db.execSQL("ALTER TABLE settings ADD COLUMN GPSLocation TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE customer ADD COLUMN CustLatitude TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE customer ADD COLUMN CustLongitude TEXT NOT NULL DEFAULT ''");
			
                        // These three tables and Mailoutbox are created only if absent. Mailoutbox
                        // is repeated in case 4, where the CREATE is a no-op if this block already
                        // made it.
                        db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceLocation(LOID INTEGER PRIMARY KEY AUTOINCREMENT, QuoteID TEXT, latitude TEXT, longitude TEXT, Address TEXT, StoreID TEXT, UserID TEXT, SyncStatus TEXT, SyncType TEXT, LocationSyncID TEXT, CreateDate TEXT, IsDeleted TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS SalesTerritory(TerID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, TerName TEXT, SyncStatus TEXT, TerSyncID TEXT, CreateDate TEXT, isDeleted TEXT, SyncType TEXT, Terlatitude TEXT, Terlongitude  TEXT);");
			db.execSQL("CREATE TABLE IF NOT EXISTS TerritoryCustomerMapping(TerMapID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT, TerID TEXT, CustID TEXT, SyncStatus TEXT, TerMapSyncID  TEXT, CreateDate TEXT, isDeleted TEXT, SyncType  TEXT);");
	
			db.execSQL("CREATE TABLE IF NOT EXISTS Mailoutbox(MailboxID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , QuoteID TEXT, MailFrom TEXT, MailTo TEXT, MailCC TEXT, MailSubject TEXT, MailContent TEXT, isMail TEXT, MailDate TEXT, isDeleted TEXT);");
			
		// The last step: entered directly when newVersion is 4, or reached by falling through from
		// the earlier cases. It adds GST fields, numbering settings, tax numbers and company
		// links.
		case 4:
			db.execSQL("ALTER TABLE product ADD COLUMN HSNCode TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE product ADD COLUMN TaxName TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE product ADD COLUMN TaxValue TEXT NOT NULL DEFAULT ''");
			// GSTNumber on settings defaults to '', so existing stores start with no GST number.
			db.execSQL("ALTER TABLE settings ADD COLUMN GSTNumber TEXT NOT NULL DEFAULT ''");
			
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN TaxName TEXT NOT NULL DEFAULT ''");
			
			// Repeated from case 3 so that entering at case 4 directly still creates the mailbox
			// table. IF NOT EXISTS makes the second run harmless.
			db.execSQL("CREATE TABLE IF NOT EXISTS Mailoutbox(MailboxID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, UserID TEXT , QuoteID TEXT, MailFrom TEXT, MailTo TEXT, MailCC TEXT, MailSubject TEXT, MailContent TEXT, isMail TEXT, MailDate TEXT, isDeleted TEXT);");
	
			// Numbering fields for existing settings rows: auto-numbering off ('false'), prefixes
			// 'INV' and 'EST', and both counters at '1001' stored as text. Any code that
			// increments a counter has to parse it from the string first.
			db.execSQL("ALTER TABLE settings ADD COLUMN InvIsAutoGenerateNo TEXT NOT NULL DEFAULT 'false'");
			db.execSQL("ALTER TABLE settings ADD COLUMN EstIsAutoGenerateNo TEXT NOT NULL DEFAULT 'false'");
			db.execSQL("ALTER TABLE settings ADD COLUMN InvPrefix TEXT NOT NULL DEFAULT 'INV'");
			db.execSQL("ALTER TABLE settings ADD COLUMN InvNextNumber TEXT NOT NULL DEFAULT '1001'");
			db.execSQL("ALTER TABLE settings ADD COLUMN EstPrefix TEXT NOT NULL DEFAULT 'EST'");
			db.execSQL("ALTER TABLE settings ADD COLUMN EstNextNumber TEXT NOT NULL DEFAULT '1001'");
			
			// Per-quote number snapshots default to '' for quotes that already exist.
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN InvNextNumber TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN EstNextNumber TEXT NOT NULL DEFAULT ''");
			
			// The GST rate table is created if absent, and settings get the IsGstTax switch,
			// defaulting to the string 'false'.
			db.execSQL("CREATE TABLE IF NOT EXISTS GstTaxMaster(GID INTEGER PRIMARY KEY AUTOINCREMENT, GstName TEXT, IntraTaxRate TEXT , InterTaxRate TEXT, Storeid TEXT, UserId TEXT, IsActive TEXT, IsDelete TEXT, CreateDate TEXT, ModifyDate TEXT, GSTSyncId TEXT);");
			db.execSQL("ALTER TABLE settings ADD COLUMN IsGstTax TEXT NOT NULL DEFAULT 'false'");
			
			// TaxNumber on customers and CustTaxNumber on quotes both default to ''.
			db.execSQL("ALTER TABLE customer ADD COLUMN TaxNumber TEXT NOT NULL DEFAULT ''");
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN CustTaxNumber TEXT NOT NULL DEFAULT ''");
			
			// Existing products start with GST off ('false') and both GST rates at '0'.
			db.execSQL("ALTER TABLE product ADD COLUMN IsGST TEXT NOT NULL DEFAULT 'false'");
			db.execSQL("ALTER TABLE product ADD COLUMN IntraGST TEXT NOT NULL DEFAULT '0'");
			
			db.execSQL("ALTER TABLE product ADD COLUMN InterGST TEXT NOT NULL DEFAULT '0'");
			
			// Each GST component on a quote line has a rate and an amount column, each defaulting
			// to '0'. A line can therefore store CGST, SGST and IGST values side by side.
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN CGST TEXT NOT NULL DEFAULT '0'");
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN CGSTAmount TEXT NOT NULL DEFAULT '0'");
			
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN SGST TEXT NOT NULL DEFAULT '0'");
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN SGSTAmount TEXT NOT NULL DEFAULT '0'");
			
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN IGST TEXT NOT NULL DEFAULT '0'");
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN IGSTAmount TEXT NOT NULL DEFAULT '0'");
			
			// IsGSTQP and IsTaxInclusive default to 'false', and InclusiveAmount defaults to '0',
			// for existing quote lines and products.
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN IsGSTQP TEXT NOT NULL DEFAULT 'false'");
			db.execSQL("ALTER TABLE product ADD COLUMN IsTaxInclusive TEXT NOT NULL DEFAULT 'false'");
			
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN IsTaxInclusive TEXT NOT NULL DEFAULT 'false'");
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN InclusiveAmount TEXT NOT NULL DEFAULT '0'");
			
			// The cess rate on product and on quote lines, and the cess amount on quote lines,
			// default to '0'.
			db.execSQL("ALTER TABLE product ADD COLUMN CESSRate TEXT NOT NULL DEFAULT '0'");
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN QpCESSRate TEXT NOT NULL DEFAULT '0'");
			
			db.execSQL("ALTER TABLE quoteproducts ADD COLUMN QpCESSAmount TEXT NOT NULL DEFAULT '0'");
			// Existing quotes and customers get CompanyID '0'. Since no foreign key is declared,
			// the Company table can be created after these columns.
			db.execSQL("ALTER TABLE salesquotes ADD COLUMN CompanyID TEXT NOT NULL DEFAULT '0'");
			
			db.execSQL("ALTER TABLE customer ADD COLUMN CompanyID TEXT NOT NULL DEFAULT '0'");
			// Company is created only if missing, which ends the list of steps. The break that
			// follows leaves the switch.
			db.execSQL("CREATE TABLE IF NOT EXISTS Company(CompID INTEGER PRIMARY KEY AUTOINCREMENT, StoreID TEXT, CompanyName TEXT, CGSTIN TEXT, Address TEXT, State TEXT, ZipCode TEXT, CreateDate TEXT, IsDelete TEXT, IsActive TEXT, CompanyID TEXT, CompanyEmail TEXT, CompanyPhone TEXT);");
			break;
		}
	}

}
