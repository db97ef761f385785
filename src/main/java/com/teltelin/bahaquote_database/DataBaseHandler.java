/*
 * Holds one SQLiteDatabase opened through DataBaseHelper and offers reads and writes for settings,
 * customers, products, quotes and invoices with their lines, expenses, payments, commissions,
 * locations, territories, the mail outbox and companies, plus report totals. open() must run
 * first, since the query and write methods all use the db field it sets. Reads pass through query,
 * which blanks null arguments and positions the cursor. Most writes pass through update, which
 * turns SQLite's changed-row count into a boolean. Report queries rebuild stored MM/dd/yyyy text
 * as yyyy-MM-dd so that SQLite can compare dates as plain strings.
 */
package com.teltelin.bahaquote_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the local database offlinedb.db built by DataBaseHelper. Every query returns
 * its cursor already moved to the first row, so callers read it at once and walk on with
 * moveToNext. Flags and numbers are passed and stored as text.
 */
public class DataBaseHandler {
	/**
	 * File name under the app's database directory; importDatabase overwrites this same file.
	 */
	static final String DATABASE_NAME = "offlinedb.db";
	// The last version handled by DataBaseHelper.onUpgrade
	static final int DATABASE_VERSION = 4;

	// Invoice date as stored (MM/dd/yyyy) turned into yyyy-MM-dd for date comparisons
	static final String SALES_DATE = "substr(sq.SalesOrderDate,7,4)||'-'||substr(sq.SalesOrderDate,1,2)||'-'||substr(sq.SalesOrderDate,4,2)";
	/**
	 * Same rearrangement as SALES_DATE, applied to CreateDate. substr is 1-based: characters 7 to
	 * 10 are the year, 1 to 2 the month and 4 to 5 the day. These fragments name the alias sq, so
	 * they only work in queries that alias salesquotes as sq. The stored text must be zero-padded,
	 * or the positions shift.
	 */
	static final String CREATE_DATE = "substr(sq.CreateDate,7,4)||'-'||substr(sq.CreateDate,1,2)||'-'||substr(sq.CreateDate,4,2)";
	/**
	 * Has no alias, so it fits only queries whose FROM is expensemaster alone.
	 */
	static final String EXPENSE_DATE = "substr(ExpenseDate,7,4)||'-'||substr(ExpenseDate,1,2)||'-'||substr(ExpenseDate,4,2)";

	/**
	 * Context is kept for importDatabase, which needs getDatabasePath.
	 */
	final Context context;
	DataBaseHelper dbHelper;
	/**
	 * Null until open() runs; every read and write dereferences it.
	 */
	SQLiteDatabase db;

	/**
	 * Building the helper does not open or create the file; that waits for open().
	 */
	public DataBaseHandler(Context context) {
		this.context = context;
		dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * getWritableDatabase creates the file or upgrades it to DATABASE_VERSION on first use.
	 * Returning this allows new DataBaseHandler(context).open() in one expression.
	 */
	public DataBaseHandler open() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's connection; the db field then refers to a closed database, so open()
	 * must run again before further calls.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Each read method funnels its SQL and bind values through here. Values are bound as strings,
	 * so numeric columns are compared as text unless the SQL casts them.
	 */
	private Cursor query(String sql, String... args) {
		// Android refuses to bind a null string argument. Turning null into an empty string keeps
		// the query valid and makes it match nothing instead of throwing.
		for (int i = 0; i < args.length; i++) if (args[i] == null) args[i] = ""; // a missing id matches no row
		Cursor cursor = db.rawQuery(sql, args);
		// The cursor is handed back already on row 0. On an empty result moveToFirst returns false
		// and getCount is 0, so callers must check the count before reading a column.
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * True when at least one row matched the where clause; false when none did, for example an
	 * unknown id.
	 */
	private boolean update(String table, ContentValues values, String where, String... args) {
		return db.update(table, values, where, args) > 0;
	}

	/**
	 * Replaces the database file with the copy at dbPath. Returns false when there is no such
	 * file.
	 */
	public boolean importDatabase(String dbPath) throws IOException {
		// Releases the open connection so nothing holds the old file while its bytes are replaced.
		dbHelper.close();
		File newDb = new File(dbPath);
		File oldDb = context.getDatabasePath(DATABASE_NAME);
		// The helper is already closed at this point, so even on a false return the caller needs
		// open() again.
		if (!newDb.exists()) {
			return false;
		}
		InputStream in = new FileInputStream(newDb);
		try {
			OutputStream out = new FileOutputStream(oldDb);
			try {
				// Copies in 8 KB blocks until read reports end of stream with -1, so files of any
				// size are copied without loading them whole.
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} finally {
				// The nested finally blocks close both streams even when a read or write throws;
				// the IOException still reaches the caller.
				out.close();
			}
		} finally {
			in.close();
		}
		// Opening once lets DataBaseHelper bring an older imported file up to DATABASE_VERSION. It
		// is then closed again, so the caller must call open() before using this handler.
		dbHelper.getWritableDatabase().close();
		return true;
	}

	/**
	 * With a null where clause every row of the named table is removed, while the table itself and
	 * its columns stay.
	 */
	public void deleteFromAllTables(String table) {
		db.delete(table, null, null);
	}

	// ---------------------------------------------------------------- settings

	public Cursor getSettings(String storeId) {
		// Returns the store's settings row positioned for reading, or an empty cursor when the
		// store id is unknown.
		return query("SELECT * FROM settings WHERE StoreID=?", storeId);
	}

	/**
	 * Has no filter, so the cursor sits on the GPSLocation of the first settings row found, with
	 * any other rows after it.
	 */
	public Cursor getGolcationset() {
		return query("SELECT GPSLocation FROM settings");
	}

	/**
	 * Writes only the profile and address columns; the currency, numbering, custom-field and other
	 * settings columns keep their values.
	 */
	public boolean UpdateEdProfile(String storeId, String storeName, String phone, String webUrl,
			String street, String city, String state, String country, String zipcode) {
		ContentValues values = new ContentValues();
		values.put("StoreName", storeName);
		values.put("Phone", phone);
		values.put("WebURL", webUrl);
		values.put("Street", street);
		values.put("City", city);
		values.put("State", state);
		values.put("Country", country);
		values.put("Zipcode", zipcode);
		return update("settings", values, "StoreID=?", storeId);
	}

	public boolean UpdateTermsandCondition(String storeId, String tndD) {
		ContentValues values = new ContentValues();
		values.put("TndD", tndD);
		return update("settings", values, "StoreID=?", storeId);
	}

	public boolean UpdateSettDF(String storeId, String dateFormat) {
		ContentValues values = new ContentValues();
		values.put("DateFormat", dateFormat);
		return update("settings", values, "StoreID=?", storeId);
	}

	public boolean UpdateSettEmail(String storeId, String email) {
		ContentValues values = new ContentValues();
		values.put("Email", email);
		return update("settings", values, "StoreID=?", storeId);
	}

	public boolean UpdateSettPassword(String storeId, String password) {
		ContentValues values = new ContentValues();
		values.put("Password", password);
		return update("settings", values, "StoreID=?", storeId);
	}

	public boolean UpdateSettExpDate(String storeId, String expDate) {
		ContentValues values = new ContentValues();
		values.put("ExpDate", expDate);
		return update("settings", values, "StoreID=?", storeId);
	}

	public boolean UpdatePaymentSettings(String storeId, String paymentGateway) {
		ContentValues values = new ContentValues();
		values.put("PaymentGateway", paymentGateway);
		return update("settings", values, "StoreID=?", storeId);
	}

	/** The currency code goes to settings.CurName; returns the number of rows changed. */
	public int UpdateCurrencyFormat(String storeId, String curName, String decimalToken,
			String thousandToken, String placeToken) {
		ContentValues values = new ContentValues();
		values.put("CurName", curName);
		values.put("DecimalToken", decimalToken);
		values.put("ThousandToken", thousandToken);
		values.put("PlaceToken", placeToken);
		return db.update("settings", values, "StoreID=?", new String[] { storeId });
	}

	/** The labels are kept on the store's settings row, where the screens read them. */
	public boolean UpdateCustomField(String storeId, String userId, String customField1,
			String customField2, String customField3, String customField4) {
		ContentValues values = new ContentValues();
		values.put("CustomField1", customField1);
		values.put("CustomField2", customField2);
		values.put("CustomField3", customField3);
		values.put("CustomField4", customField4);
		return update("settings", values, "StoreID=?", storeId);
	}

	/**
	 * Sets the auto-number flags, prefixes and next numbers for both invoices and estimates in one
	 * statement, so the two numbering schemes change together.
	 */
	public boolean updateinestincrement(String storeId, String invIsAutoGenerateNo,
			String estIsAutoGenerateNo, String invPrefix, String invNextNumber, String estPrefix,
			String estNextNumber) {
		ContentValues values = new ContentValues();
		values.put("InvIsAutoGenerateNo", invIsAutoGenerateNo);
		values.put("EstIsAutoGenerateNo", estIsAutoGenerateNo);
		values.put("InvPrefix", invPrefix);
		values.put("InvNextNumber", invNextNumber);
		values.put("EstPrefix", estPrefix);
		values.put("EstNextNumber", estNextNumber);
		return update("settings", values, "StoreID=?", storeId);
	}

	/**
	 * Touches InvNextNumber only, leaving the invoice prefix and all estimate numbering as they
	 * are.
	 */
	public boolean updateSettingsInvxt(String storeId, String invNextNumber) {
		ContentValues values = new ContentValues();
		values.put("InvNextNumber", invNextNumber);
		return update("settings", values, "StoreID=?", storeId);
	}

	// ---------------------------------------------------------------- lookups

	public Cursor getCurrencyValue(String curName) {
		return query("SELECT * FROM currency WHERE CurName=?", curName);
	}

	public Cursor getTermsValue(String storeId, String userId) {
		// Both keys must match, so the terms belong to one user within one store.
		return query("SELECT * FROM terms WHERE StoreID=? AND UserID=?", storeId, userId);
	}

	public Cursor getCustomerValue(String custId) {
		return query("SELECT * FROM customer WHERE CustId=?", custId);
	}

	public Cursor getCustomerList(String storeId) {
		// IsDeleted holds the text 'false' rather than a boolean, so soft-deleted customers are
		// left out by comparing against that literal.
		return query("SELECT * FROM customer WHERE StoreID=? AND IsDeleted='false'", storeId);
	}

	/**
	 * Stores the server-side id and the new status for one customer, matched by both store and
	 * customer id.
	 */
	public boolean UpdateCustSyncStatus(String storeId, String custSyncId, String syncStatus,
			String custId) {
		ContentValues values = new ContentValues();
		values.put("CustSyncId", custSyncId);
		values.put("SyncStatus", syncStatus);
		return update("customer", values, "StoreID=? AND CustId=?", storeId, custId);
	}

	public Cursor getUserCommission(String storeId, String userId) {
		return query("SELECT * FROM usermaster WHERE StoreID=? AND WebUserID=?", storeId, userId);
	}

	/** The user row of the quote's creator (CreatedBy holds the web user id). */
	public Cursor getUserQuoteNo(String storeId, String userId, String createdBy) {
		// The cursor is positioned on the user row whose WebUserID equals createdBy; userId is not
		// used in the lookup.
		return query("SELECT * FROM usermaster WHERE StoreID=? AND WebUserID=?", storeId, createdBy);
	}

	public Cursor getServiceDesc(String servicePrice, String service) {
		// Finds a service by its price and name together, both compared as text, so "10" and
		// "10.00" do not match each other.
		return query("SELECT * FROM service WHERE ServicePrice=? AND Service=?", servicePrice, service);
	}

	public Cursor getServiceList(String storeId) {
		return query("SELECT * FROM service WHERE StoreID=? AND IsDeleted='false'", storeId);
	}

	// ---------------------------------------------------------------- products

	public Cursor getProductValue(String prodId) {
		return query("SELECT * FROM product WHERE ProdId=?", prodId);
	}

	public Cursor getProductList(String storeId) {
		// As with customers, only rows whose IsDeleted text is 'false' are listed.
		return query("SELECT * FROM product WHERE StoreID=? AND IsDeleted='false'", storeId);
	}

	public Cursor getProductCode(String productCode) {
		return query("SELECT * FROM product WHERE ProductCode=?", productCode);
	}

	public Cursor getProductImgValue(String productId) {
		return query("SELECT * FROM productimg WHERE ProductId=?", productId);
	}

	/**
	 * Stock is overwritten with the given text rather than adjusted, so the caller supplies the
	 * final figure.
	 */
	public boolean UpdateProdList1(String prodId, String stock) {
		ContentValues values = new ContentValues();
		values.put("Stock", stock);
		return update("product", values, "ProdId=?", prodId);
	}

	public boolean UpdateProdSyncStatus(String storeId, String prodSyncId, String syncStatus,
			String prodId) {
		ContentValues values = new ContentValues();
		values.put("ProdSyncId", prodSyncId);
		values.put("SyncStatus", syncStatus);
		return update("product", values, "StoreID=? AND ProdId=?", storeId, prodId);
	}

	/**
	 * Adds one stock movement row. Like every insert here it returns the new row id, or -1 when
	 * SQLite rejects the row.
	 */
	public long insertIntoProductInvent(String storeId, String userId, String productId,
			String action, String updatedStock, String finalStock, String createDate,
			String invoiceId, String purchaseOrderId, String syncStatus, String invSyncId) {
		ContentValues values = new ContentValues();
		values.put("StoreId", storeId);
		values.put("UserId", userId);
		values.put("ProductId", productId);
		values.put("Action", action);
		values.put("UpdatedStock", updatedStock);
		values.put("FinalStock", finalStock);
		values.put("CreateDate", createDate);
		values.put("InvoiceId", invoiceId);
		values.put("PurchaseOrderId", purchaseOrderId);
		values.put("SyncStatus", syncStatus);
		values.put("InvSyncId", invSyncId);
		return db.insert("ProductInventory", null, values);
	}

	// ---------------------------------------------------------------- sales quotes

	/** All quotes, the newest first. */
	public Cursor getSalesQuotesValue() {
		return query("SELECT * FROM salesquotes ORDER BY QuoteID DESC");
	}

	public Cursor getSalesQuotesValue(String quoteId) {
		return query("SELECT * FROM salesquotes WHERE QuoteID=?", quoteId);
	}

	/** All quotes, the highest QuoteNo first. */
	public Cursor getSalesQuotesNumber() {
		// The cast makes numbers sort by value: as text "9" sorts above "10", but as integers 10
		// comes first. A QuoteNo that starts with non-digits casts to 0 and sorts last.
		return query("SELECT * FROM salesquotes ORDER BY CAST(QuoteNo AS INTEGER) DESC");
	}

	public Cursor getSalesQuteid(String quoteId) {
		// Runs the same statement as getSalesQuotesValue(quoteId) and returns the full quote row.
		return query("SELECT * FROM salesquotes WHERE QuoteID=?", quoteId);
	}

	public Cursor getCustomFValue(String quoteId) {
		// Returns the whole quote row; the custom field labels and values are in its Field1 to
		// Field4 and Field1Value to Field4Value columns.
		return query("SELECT * FROM salesquotes WHERE QuoteID=?", quoteId);
	}

	/**
	 * Saves a new quote or invoice. The arguments come in the order the save screens pass them;
	 * IsActive is always '1'.
	 */
	public long insertIntoSalesQuotesTable(String quoteNo, String subject, String stage,
			String customerId, String termId, String subTotal, String salesTax, String grandTotal,
			String discount, String shippingTotal, String description, String storeId,
			String locationId, String salesOrderDate, String createdBy, String createDate,
			String salesOrderStatus, String cusName, String cusEmail, String cusZipCode,
			String orderNo, String syncStatus, String syncType, String sqSyncId, String currency,
			String notificationEmails, String attechedFilePath, String shippingName,
			String paymentMode, String dueDate, String gateway, String isArchive, String poNumber,
			String isDeleted, String modifiedBy, String modifiedDate, String taxName,
			String inclusive, String taxName2, String tax2, String inclusive2, String taxName3,
			String tax3, String inclusive3, String taxType, String filePath, String field1,
			String field2, String field3, String field4, String field1Value, String field2Value,
			String field3Value, String field4Value, String customNoCheck, String customInvoiceNo,
			String debitAmount, String discountValue, String discountType, String invNextNumber,
			String estNextNumber, String custTaxNumber, String companyId) {
		// Every column is filled from a parameter except IsActive. The result is the new row id,
		// or -1 when the insert fails.
		ContentValues values = new ContentValues();
		values.put("QuoteNo", quoteNo);
		values.put("Subject", subject);
		values.put("Stage", stage);
		values.put("CustomerID", customerId);
		values.put("TermID", termId);
		values.put("SubTotal", subTotal);
		values.put("SalesTax", salesTax);
		values.put("GrandTotal", grandTotal);
		values.put("Discount", discount);
		values.put("ShippingTotal", shippingTotal);
		values.put("Description", description);
		values.put("StoreID", storeId);
		values.put("LocationID", locationId);
		values.put("SalesOrderDate", salesOrderDate);
		values.put("CreatedBy", createdBy);
		values.put("CreateDate", createDate);
		values.put("SalesOrderStatus", salesOrderStatus);
		values.put("CusName", cusName);
		values.put("CusEmail", cusEmail);
		values.put("CusZipCode", cusZipCode);
		values.put("OrderNo", orderNo);
		values.put("SyncStatus", syncStatus);
		values.put("SyncType", syncType);
		values.put("SQSyncId", sqSyncId);
		values.put("Currency", currency);
		values.put("NotificationEmails", notificationEmails);
		values.put("AttechedFilePath", attechedFilePath);
		values.put("ShippingName", shippingName);
		values.put("PaymentMode", paymentMode);
		values.put("DueDate", dueDate);
		values.put("Gateway", gateway);
		values.put("isArchive", isArchive);
		values.put("PONumber", poNumber);
		values.put("IsDeleted", isDeleted);
		values.put("ModifiedBy", modifiedBy);
		values.put("ModifiedDate", modifiedDate);
		values.put("IsActive", "1");
		values.put("TaxName", taxName);
		values.put("Inclusive", inclusive);
		values.put("TaxName2", taxName2);
		values.put("Tax2", tax2);
		values.put("Inclusive2", inclusive2);
		values.put("TaxName3", taxName3);
		values.put("Tax3", tax3);
		values.put("Inclusive3", inclusive3);
		values.put("TaxType", taxType);
		values.put("FilePath", filePath);
		values.put("Field1", field1);
		values.put("Field2", field2);
		values.put("Field3", field3);
		values.put("Field4", field4);
		values.put("Field1Value", field1Value);
		values.put("Field2Value", field2Value);
		values.put("Field3Value", field3Value);
		values.put("Field4Value", field4Value);
		values.put("CustomNoCheck", customNoCheck);
		values.put("CustomInvoiceNo", customInvoiceNo);
		values.put("DebitAmount", debitAmount);
		values.put("DiscountValue", discountValue);
		values.put("DiscountType", discountType);
		values.put("InvNextNumber", invNextNumber);
		values.put("EstNextNumber", estNextNumber);
		values.put("CustTaxNumber", custTaxNumber);
		values.put("CompanyID", companyId);
		return db.insert("salesquotes", null, values);
	}

	/** Saves the edited invoice quoteId; true when the row was changed. */
	public boolean UpdateSalesQuotesInvoice(String quoteId, String subTotal, String salesTax,
			String grandTotal, String discount, String shippingTotal, String description,
			String orderNo, String modifiedBy, String modifiedDate, String syncStatus,
			String notificationEmails, String attechedFilePath, String shippingName,
			String currency, String dueDate, String gateway, String customerId, String cusName,
			String cusEmail, String cusZipCode, String salesOrderDate, String poNumber,
			String tax2, String tax3, String filePath, String field1, String field2,
			String field3, String field4, String field1Value, String field2Value,
			String field3Value, String field4Value, String customNoCheck, String customInvoiceNo,
			String discountValue, String discountType, String custTaxNumber, String companyId) {
		// QuoteNo, Subject, Stage, StoreID, CreatedBy, CreateDate, the tax names and inclusive
		// flags, and the next-number columns are not written here, so they keep the values saved
		// at insert time.
		ContentValues values = new ContentValues();
		values.put("SubTotal", subTotal);
		values.put("SalesTax", salesTax);
		values.put("GrandTotal", grandTotal);
		values.put("Discount", discount);
		values.put("ShippingTotal", shippingTotal);
		values.put("Description", description);
		values.put("OrderNo", orderNo);
		values.put("ModifiedBy", modifiedBy);
		values.put("ModifiedDate", modifiedDate);
		values.put("SyncStatus", syncStatus);
		values.put("NotificationEmails", notificationEmails);
		values.put("AttechedFilePath", attechedFilePath);
		values.put("ShippingName", shippingName);
		values.put("Currency", currency);
		values.put("DueDate", dueDate);
		values.put("Gateway", gateway);
		values.put("CustomerID", customerId);
		values.put("CusName", cusName);
		values.put("CusEmail", cusEmail);
		values.put("CusZipCode", cusZipCode);
		values.put("SalesOrderDate", salesOrderDate);
		values.put("PONumber", poNumber);
		values.put("Tax2", tax2);
		values.put("Tax3", tax3);
		values.put("FilePath", filePath);
		values.put("Field1", field1);
		values.put("Field2", field2);
		values.put("Field3", field3);
		values.put("Field4", field4);
		values.put("Field1Value", field1Value);
		values.put("Field2Value", field2Value);
		values.put("Field3Value", field3Value);
		values.put("Field4Value", field4Value);
		values.put("CustomNoCheck", customNoCheck);
		values.put("CustomInvoiceNo", customInvoiceNo);
		values.put("DiscountValue", discountValue);
		values.put("DiscountType", discountType);
		values.put("CustTaxNumber", custTaxNumber);
		values.put("CompanyID", companyId);
		return update("salesquotes", values, "QuoteID=?", quoteId);
	}

	public boolean UpdateSQSyncStatus(String storeId, String sqSyncId, String syncStatus,
			String quoteId) {
		ContentValues values = new ContentValues();
		values.put("SQSyncId", sqSyncId);
		values.put("SyncStatus", syncStatus);
		// Records the server id and status after a sync. Storing the id lets later updates target
		// the server's copy of this quote.
		return update("salesquotes", values, "StoreID=? AND QuoteID=?", storeId, quoteId);
	}

	public boolean UpdateSalesMailDate(String quoteId, String mailedDate) {
		ContentValues values = new ContentValues();
		values.put("MailedDate", mailedDate);
		return update("salesquotes", values, "QuoteID=?", quoteId);
	}

	/**
	 * Adds one row per image, so a quote with three images has three salesquotesimg rows sharing
	 * its QuoteID.
	 */
	public long insertIntoSalesQuotesImgTable(String images, String quoteId) {
		ContentValues values = new ContentValues();
		values.put("Images", images);
		values.put("QuoteID", quoteId);
		return db.insert("salesquotesimg", null, values);
	}

	/** Invoices (not deleted) created between the two yyyy-MM-dd dates, as Totinv. */
	public Cursor getInvCount(String monthStartDate, String monthEndDate) {
		// Filters on CreateDate, not SalesOrderDate. BETWEEN includes both end dates, and the two
		// bounds must be zero-padded yyyy-MM-dd text for the string comparison to hold.
		return query("SELECT COUNT(*) AS Totinv FROM salesquotes sq WHERE sq.SalesOrderStatus='I' AND sq.IsDeleted='false' AND "
				+ CREATE_DATE + " BETWEEN ? AND ?", monthStartDate, monthEndDate);
	}

	/** Number of documents of one kind and payment state, as Total. */
	public Cursor getInvoiceCount(String salesOrderStatus, String orderNo, String isDeleted,
			String companyId) {
		// All four filters are compared as text, so isDeleted must be passed as 'false' or 'true'
		// exactly as stored.
		return query("SELECT COUNT(*) AS Total FROM salesquotes WHERE SalesOrderStatus=? AND OrderNo=? AND IsDeleted=? AND CompanyID=?",
				salesOrderStatus, orderNo, isDeleted, companyId);
	}

	/** The documents getInvoiceCount counts, the newest first. */
	public Cursor getInvoiceList(String salesOrderStatus, String orderNo, String isDeleted,
			String companyId) {
		return query("SELECT * FROM salesquotes WHERE SalesOrderStatus=? AND OrderNo=? AND IsDeleted=? AND CompanyID=? ORDER BY QuoteID DESC",
				salesOrderStatus, orderNo, isDeleted, companyId);
	}

	/** The customer's signature of quote quoteId (SignImageName). */
	public Cursor getCustomerSign(String quoteId) {
		return query("SELECT * FROM customersignature WHERE QuoteID=?", quoteId);
	}

	public Cursor getUserTotal(String storeId, String userId) {
		// SQLite's TOTAL returns 0.0 rather than NULL when no invoice matches, so GrandTotal reads
		// as "0.0" and Total as 0. Neither column is ever null.
		return query("SELECT COUNT(*) AS Total, CAST(TOTAL(GrandTotal) AS TEXT) AS GrandTotal FROM salesquotes WHERE StoreID=? AND CreatedBy=? AND SalesOrderStatus='I' AND IsDeleted='false'",
				storeId, userId);
	}

	// ---------------------------------------------------------------- quote lines

	public Cursor getQuoteProductsValue(String quoteId) {
		// Unlike getQuoteProductsQty, this keeps lines already marked deleted.
		return query("SELECT * FROM quoteproducts WHERE QuoteID=?", quoteId);
	}

	public Cursor getQuoteProductsQty(String quoteId) {
		// Only live lines of the quote, the set the invoice screens and GST reports count.
		return query("SELECT * FROM quoteproducts WHERE QuoteID=? AND IsDeleted='false'", quoteId);
	}

	public Cursor getproquoteid(String quoteProductId) {
		return query("SELECT * FROM quoteproducts WHERE QuoteProductID=?", quoteProductId);
	}

	public long insertIntoQuoteProductsTable(String quoteId, String productId, String productPrice,
			String qty, String productName, String productCode, String totatAmnt, String isDeleted,
			String syncStatus, String syncType, String qpSyncId, String tax, String costPrice,
			String discount, String measureMent, String taxName, String cgst, String cgstAmount,
			String sgst, String sgstAmount, String igst, String igstAmount, String isGstQp,
			String isTaxInclusive, String inclusiveAmount, String qpCessRate,
			String qpCessAmount) {
		// Stores the line with its GST split (CGST, SGST, IGST and cess rates and amounts) as
		// given; nothing is computed here.
		ContentValues values = new ContentValues();
		values.put("QuoteID", quoteId);
		values.put("ProductID", productId);
		values.put("ProductPrice", productPrice);
		values.put("Qty", qty);
		values.put("ProductName", productName);
		values.put("ProductCode", productCode);
		values.put("TotatAmnt", totatAmnt);
		values.put("IsDeleted", isDeleted);
		values.put("SyncStatus", syncStatus);
		values.put("SyncType", syncType);
		values.put("QPSyncId", qpSyncId);
		values.put("Tax", tax);
		values.put("CostPrice", costPrice);
		values.put("Discount", discount);
		values.put("MeasureMent", measureMent);
		values.put("TaxName", taxName);
		values.put("CGST", cgst);
		values.put("CGSTAmount", cgstAmount);
		values.put("SGST", sgst);
		values.put("SGSTAmount", sgstAmount);
		values.put("IGST", igst);
		values.put("IGSTAmount", igstAmount);
		values.put("IsGSTQP", isGstQp);
		values.put("IsTaxInclusive", isTaxInclusive);
		values.put("InclusiveAmount", inclusiveAmount);
		values.put("QpCESSRate", qpCessRate);
		values.put("QpCESSAmount", qpCessAmount);
		return db.insert("quoteproducts", null, values);
	}

	public boolean UpdateQuoteProductLists(String quoteProductId, String qty, String totatAmnt,
			String syncStatus, String tax, String productPrice) {
		// Changes price, quantity, total and tax of one line; the GST rate columns stay as they
		// were.
		ContentValues values = new ContentValues();
		values.put("Qty", qty);
		values.put("TotatAmnt", totatAmnt);
		values.put("SyncStatus", syncStatus);
		values.put("Tax", tax);
		values.put("ProductPrice", productPrice);
		return update("quoteproducts", values, "QuoteProductID=?", quoteProductId);
	}

	public boolean UpdateQuoteProductCgstgstupdate(String quoteProductId, String qty,
			String totatAmnt, String syncStatus, String tax, String productPrice, String cgst,
			String sgst, String igst) {
		// Same as UpdateQuoteProductLists but also rewrites the three GST rates; the matching
		// amount columns are not touched.
		ContentValues values = new ContentValues();
		values.put("Qty", qty);
		values.put("TotatAmnt", totatAmnt);
		values.put("SyncStatus", syncStatus);
		values.put("Tax", tax);
		values.put("ProductPrice", productPrice);
		values.put("CGST", cgst);
		values.put("SGST", sgst);
		values.put("IGST", igst);
		return update("quoteproducts", values, "QuoteProductID=?", quoteProductId);
	}

	/** Marks a line removed from invoice quoteId as deleted. */
	public boolean UpdateQuoteProductsValue(String quoteProductId, String quoteId) {
		// The row is kept with IsDeleted set to 'true', so the queries that filter on 'false' skip
		// it. Both ids must match, so a line id from another quote changes nothing.
		ContentValues values = new ContentValues();
		values.put("IsDeleted", "true");
		return update("quoteproducts", values, "QuoteProductID=? AND QuoteID=?", quoteProductId, quoteId);
	}

	public boolean UpdateQuoteProductsSyncStatus(String qpSyncId, String syncStatus,
			String quoteProductId) {
		ContentValues values = new ContentValues();
		values.put("QPSyncId", qpSyncId);
		values.put("SyncStatus", syncStatus);
		return update("quoteproducts", values, "QuoteProductID=?", quoteProductId);
	}

	// ---------------------------------------------------------------- expenses, services, time

	public Cursor getExpenseMasterValue(String quoteId) {
		return query("SELECT * FROM expensemaster WHERE QuoteID=?", quoteId);
	}

	/** The customers of the expenses dated expenseDate. */
	public Cursor getExpensebyCustomerName(String expenseDate) {
		// Returns one row per matching expense, so a customer with two expenses on that date
		// appears twice.
		return query("SELECT c.CustId, c.CompanyName FROM expensemaster e JOIN customer c ON e.CustomerID=c.CustId WHERE e.ExpenseDate=? AND e.IsDeleted='false'",
				expenseDate);
	}

	/** The customer's expenses not yet on an invoice. */
	public Cursor getExpensebyCustomer(String customerId) {
		// IFNULL turns NULL into an empty string, so a QuoteID that is NULL, '' or '0' all count
		// as not yet billed.
		return query("SELECT * FROM expensemaster WHERE CustomerID=? AND IsDeleted='false' AND IFNULL(QuoteID,'') IN ('','0')",
				customerId);
	}

	public Cursor getExpenseAmountbyCustomer(String customerId, String expenseDate) {
		return query("SELECT * FROM expensemaster WHERE CustomerID=? AND ExpenseDate=? AND IsDeleted='false'",
				customerId, expenseDate);
	}

	public long insertIntoExpenseTable(String storeId, String amount, String expenseDate,
			String customerId, String category, String notes, String status, String createdBy,
			String createdDate, String modifiedBy, String modifiedDate, String isActive,
			String quoteId, String qty, String type, String isDeleted, String syncStatus,
			String syncType, String expSyncId, String tax, String totalAmount,
			String expenseImage, String expenseType, String expenseStatus, String payee,
			String referenceNo, String expenseImageByte) {
		// Stores the receipt image both as a path in ExpenseImage and as text in
		// ExpenseImage_byte.
		ContentValues values = new ContentValues();
		values.put("StoreID", storeId);
		values.put("Amount", amount);
		values.put("ExpenseDate", expenseDate);
		values.put("CustomerID", customerId);
		values.put("Category", category);
		values.put("Notes", notes);
		values.put("Status", status);
		values.put("CreatedBy", createdBy);
		values.put("CreatedDate", createdDate);
		values.put("ModifiedBy", modifiedBy);
		values.put("ModifiedDate", modifiedDate);
		values.put("IsActive", isActive);
		values.put("QuoteID", quoteId);
		values.put("Qty", qty);
		values.put("Type", type);
		values.put("IsDeleted", isDeleted);
		values.put("SyncStatus", syncStatus);
		values.put("SyncType", syncType);
		values.put("ExpSyncId", expSyncId);
		values.put("Tax", tax);
		values.put("TotalAmount", totalAmount);
		values.put("ExpenseImage", expenseImage);
		values.put("ExpenseType", expenseType);
		values.put("ExpenseStatus", expenseStatus);
		values.put("Payee", payee);
		values.put("ReferenceNo", referenceNo);
		values.put("ExpenseImage_byte", expenseImageByte);
		return db.insert("expensemaster", null, values);
	}

	public boolean UpdateSnTList(String expenseId, String amount, String expenseDate,
			String customerId, String category, String notes, String modifiedBy,
			String modifiedDate, String qty, String syncStatus, String tax, String totalAmount) {
		// Edits by ExpenseID alone; QuoteID, Type and the status columns are left as they are.
		ContentValues values = new ContentValues();
		values.put("Amount", amount);
		values.put("ExpenseDate", expenseDate);
		values.put("CustomerID", customerId);
		values.put("Category", category);
		values.put("Notes", notes);
		values.put("ModifiedBy", modifiedBy);
		values.put("ModifiedDate", modifiedDate);
		values.put("Qty", qty);
		values.put("SyncStatus", syncStatus);
		values.put("Tax", tax);
		values.put("TotalAmount", totalAmount);
		return update("expensemaster", values, "ExpenseID=?", expenseId);
	}

	/** Puts expense expenseId on invoice quoteId; returns the number of rows changed. */
	public long UpdateExpensemaster(String expenseId, String quoteId) {
		// Returns the raw changed-row count, 0 when no expense has this id.
		ContentValues values = new ContentValues();
		values.put("QuoteID", quoteId);
		return db.update("expensemaster", values, "ExpenseID=?", new String[] { expenseId });
	}

	public boolean UpdateExpenseValue(String storeId, String expenseId, String quoteId) {
		// Same change as UpdateExpensemaster, but the store must match too and the result is a
		// boolean.
		ContentValues values = new ContentValues();
		values.put("QuoteID", quoteId);
		return update("expensemaster", values, "StoreID=? AND ExpenseID=?", storeId, expenseId);
	}

	/** Marks a service or time line removed from invoice quoteId as deleted. */
	public boolean UpdateExpensemasterValue(String expenseId, String quoteId) {
		// Soft delete: both ids must match, and the row stays, marked 'true'.
		ContentValues values = new ContentValues();
		values.put("IsDeleted", "true");
		return update("expensemaster", values, "ExpenseID=? AND QuoteID=?", expenseId, quoteId);
	}

	public boolean UpdateExpSyncStatus(String storeId, String expSyncId, String syncStatus,
			String expenseId) {
		ContentValues values = new ContentValues();
		values.put("ExpSyncId", expSyncId);
		values.put("SyncStatus", syncStatus);
		return update("expensemaster", values, "StoreID=? AND ExpenseID=?", storeId, expenseId);
	}

	/**
	 * period is appended to the SQL text, not bound, so it must be empty or begin with " AND ".
	 * Only storeId and userId are parameters. Amounts of Type 'E' are totalled per category, and
	 * TOTAL yields "0.0" text rather than null.
	 */
	private Cursor getExpenseCat(String storeId, String userId, String period) {
		return query("SELECT Category, CAST(TOTAL(Amount) AS TEXT) AS Tot FROM expensemaster WHERE StoreID=? AND CreatedBy=? AND Type='E' AND IsDeleted='false'"
				+ period + " GROUP BY Category ORDER BY Category", storeId, userId);
	}

	public Cursor getExpenseCatByWeekly(String storeId, String userId) {
		// date() returns yyyy-MM-dd in device local time. Going back six days and keeping dates on
		// or after that day covers seven days including today.
		return getExpenseCat(storeId, userId, " AND " + EXPENSE_DATE + ">=date('now','localtime','-6 days')");
	}

	public Cursor getExpenseCatByMonthly(String storeId, String userId) {
		// 'start of month' turns today into the first of the current month, so the sum runs from
		// that day onward.
		return getExpenseCat(storeId, userId, " AND " + EXPENSE_DATE + ">=date('now','localtime','start of month')");
	}

	public Cursor getExpenseCatByYearly(String storeId, String userId) {
		// 'start of year' turns today into the first of January of the current year.
		return getExpenseCat(storeId, userId, " AND " + EXPENSE_DATE + ">=date('now','localtime','start of year')");
	}

	public Cursor getExpenseCatByAll(String storeId, String userId) {
		// With an empty period, every undeleted expense of the user is totalled per category.
		return getExpenseCat(storeId, userId, "");
	}

	// ---------------------------------------------------------------- payments and credit

	public Cursor getSOPaymentsValue2(String quoteId) {
		return query("SELECT * FROM salesorderpayments WHERE QuoteID=?", quoteId);
	}

	public Cursor getExtraCredit(String customerId, String quoteId) {
		// Matched by customer and quote together, so credit for the same customer on other
		// invoices is excluded.
		return query("SELECT * FROM CreditDebit WHERE CustomerId=? AND QuoteId=?", customerId, quoteId);
	}

	// ---------------------------------------------------------------- commission

	public Cursor getOfflineCommsion(String quoteId) {
		return query("SELECT * FROM UserCommission WHERE QuoteId=?", quoteId);
	}

	public Cursor checkCommquoteid(String quoteId) {
		// Same query as getOfflineCommsion; a non-empty cursor means the quote already has a
		// commission row.
		return query("SELECT * FROM UserCommission WHERE QuoteId=?", quoteId);
	}

	public long insertCommissiontotable(String storeId, String userId, String quoteId,
			String invoiceSubTotal, String commissionRate, String totalCommission,
			String createDate, String syncStatus, String syncType, String ucSyncId) {
		// All values are stored as passed; the caller computes the commission total.
		ContentValues values = new ContentValues();
		values.put("StoreId", storeId);
		values.put("UserId", userId);
		values.put("QuoteId", quoteId);
		values.put("InvoiceSubTotal", invoiceSubTotal);
		values.put("CommissionRate", commissionRate);
		values.put("TotalCommission", totalCommission);
		values.put("CreateDate", createDate);
		values.put("SyncStatus", syncStatus);
		values.put("SyncType", syncType);
		values.put("UCSyncId", ucSyncId);
		return db.insert("UserCommission", null, values);
	}

	public boolean UpdateCommission(String storeId, String ucid, String ucSyncId,
			String syncStatus) {
		ContentValues values = new ContentValues();
		values.put("UCSyncId", ucSyncId);
		values.put("SyncStatus", syncStatus);
		return update("UserCommission", values, "StoreId=? AND UCID=?", storeId, ucid);
	}

	public boolean UpdateCommissiononEDit(String storeId, String invoiceSubTotal, String ucid,
			String totalCommission) {
		// CommissionRate is not rewritten, so the caller supplies a totalCommission that matches
		// the stored rate.
		ContentValues values = new ContentValues();
		values.put("InvoiceSubTotal", invoiceSubTotal);
		values.put("TotalCommission", totalCommission);
		return update("UserCommission", values, "StoreId=? AND UCID=?", storeId, ucid);
	}

	// ---------------------------------------------------------------- location and territory

	public long insertlocationtable(String quoteId, String latitude, String longitude,
			String address, String storeId, String userId, String syncStatus, String syncType,
			String locationSyncId, String createDate, String isDeleted) {
		ContentValues values = new ContentValues();
		values.put("QuoteID", quoteId);
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		values.put("Address", address);
		values.put("StoreID", storeId);
		values.put("UserID", userId);
		values.put("SyncStatus", syncStatus);
		values.put("SyncType", syncType);
		values.put("LocationSyncID", locationSyncId);
		values.put("CreateDate", createDate);
		values.put("IsDeleted", isDeleted);
		return db.insert("InvoiceLocation", null, values);
	}

	public Cursor MailSalLocation(String quoteId) {
		return query("SELECT * FROM InvoiceLocation WHERE QuoteID=?", quoteId);
	}

	public boolean UpdateLocationaftersync(String storeId, String loid, String locationSyncId,
			String syncStatus) {
		ContentValues values = new ContentValues();
		values.put("LocationSyncID", locationSyncId);
		values.put("SyncStatus", syncStatus);
		return update("InvoiceLocation", values, "StoreID=? AND LOID=?", storeId, loid);
	}

	/** The rows of SalesTerritory or TerritoryCustomerMapping not yet sent to the server. */
	public Cursor SyncAllOfflineSalesTerritory(String table) {
		// The table name is spliced into the SQL text, so it must name a table with a SyncStatus
		// column. 'N' marks the rows still waiting to be sent.
		return query("SELECT * FROM " + table + " WHERE SyncStatus='N'");
	}

	public Cursor getSaleTeriID(String terId) {
		return query("SELECT * FROM SalesTerritory WHERE TerID=?", terId);
	}

	public boolean SalesTerritoryaftersync(String storeId, String terId, String terSyncId,
			String syncStatus) {
		ContentValues values = new ContentValues();
		values.put("TerSyncID", terSyncId);
		values.put("SyncStatus", syncStatus);
		// Stores the server territory id and status for one territory, matched by store and local
		// TerID.
		return update("SalesTerritory", values, "StoreID=? AND TerID=?", storeId, terId);
	}

	public boolean SalesTerritoryMapaftersync(String storeId, String terMapId,
			String terMapSyncId, String syncStatus) {
		ContentValues values = new ContentValues();
		values.put("TerMapSyncID", terMapSyncId);
		values.put("SyncStatus", syncStatus);
		return update("TerritoryCustomerMapping", values, "StoreID=? AND TerMapID=?", storeId, terMapId);
	}

	// ---------------------------------------------------------------- mail outbox

	public Cursor checkMailOutbox(String storeId, String quoteId) {
		// A non-empty cursor means a mail for this quote is already queued for the store.
		return query("SELECT * FROM Mailoutbox WHERE StoreID=? AND QuoteID=?", storeId, quoteId);
	}

	public long insertIntoMAILOUTBOXTable(String storeId, String userId, String quoteId,
			String mailFrom, String mailTo, String mailCc, String mailSubject, String mailContent,
			String isMail, String mailDate, String isDeleted) {
		ContentValues values = new ContentValues();
		values.put("StoreID", storeId);
		values.put("UserID", userId);
		values.put("QuoteID", quoteId);
		values.put("MailFrom", mailFrom);
		values.put("MailTo", mailTo);
		values.put("MailCC", mailCc);
		values.put("MailSubject", mailSubject);
		values.put("MailContent", mailContent);
		values.put("isMail", isMail);
		values.put("MailDate", mailDate);
		values.put("isDeleted", isDeleted);
		return db.insert("Mailoutbox", null, values);
	}

	// ---------------------------------------------------------------- companies

	public long insertIntocompany(String storeId, String companyName, String cgstin,
			String address, String state, String zipCode, String createDate, String isDelete,
			String isActive, String companyId, String companyEmail, String companyPhone) {
		// CompanyID is supplied by the caller and stored next to the table's own row id. Note that
		// the delete flag column here is IsDelete, not IsDeleted.
		ContentValues values = new ContentValues();
		values.put("StoreID", storeId);
		values.put("CompanyName", companyName);
		values.put("CGSTIN", cgstin);
		values.put("Address", address);
		values.put("State", state);
		values.put("ZipCode", zipCode);
		values.put("CreateDate", createDate);
		values.put("IsDelete", isDelete);
		values.put("IsActive", isActive);
		values.put("CompanyID", companyId);
		values.put("CompanyEmail", companyEmail);
		values.put("CompanyPhone", companyPhone);
		return db.insert("Company", null, values);
	}

	public Cursor getcompanylist(String storeId) {
		return query("SELECT * FROM Company WHERE StoreID=?", storeId);
	}

	/** companyId is the server id kept in Company.CompanyID. */
	public Cursor getcompdetail(String companyId) {
		return query("SELECT * FROM Company WHERE CompanyID=?", companyId);
	}

	public boolean UpdateCompnay(String companyName, String cgstin, String address, String state,
			String zipCode, String companyId, String companyEmail, String companyPhone,
			String isActive) {
		// Keyed by CompanyID; StoreID, CreateDate and IsDelete keep their stored values.
		ContentValues values = new ContentValues();
		values.put("CompanyName", companyName);
		values.put("CGSTIN", cgstin);
		values.put("Address", address);
		values.put("State", state);
		values.put("ZipCode", zipCode);
		values.put("CompanyEmail", companyEmail);
		values.put("CompanyPhone", companyPhone);
		values.put("IsActive", isActive);
		return update("Company", values, "CompanyID=?", companyId);
	}

	// ---------------------------------------------------------------- reports

	/** Billed, received and balance totals of the invoices dated between from and to (yyyy-MM-dd). */
	public Cursor getSalesRepoToCount(String fromDate, String toDate) {
		// The inner query gives each undeleted invoice its GrandTotal and the sum of its live
		// payments, 0 when there are none. The outer query totals those and rounds each to two
		// places. Example: invoices of 100 and 50, with 30 paid on the first, give Tgrand 150.0,
		// Trec 30.0 and TBal 120.0.
		return query("SELECT CAST(ROUND(TOTAL(s.GrandTotal),2) AS TEXT) AS Tgrand, CAST(ROUND(TOTAL(s.Received),2) AS TEXT) AS Trec, CAST(ROUND(TOTAL(s.GrandTotal)-TOTAL(s.Received),2) AS TEXT) AS TBal"
				+ " FROM (SELECT sq.GrandTotal, (SELECT TOTAL(p.PaymentAmount) FROM salesorderpayments p WHERE p.QuoteID=sq.QuoteID AND p.IsDeleted='false') AS Received"
				+ " FROM salesquotes sq WHERE sq.SalesOrderStatus='I' AND sq.IsDeleted='false' AND "
				+ SALES_DATE + " BETWEEN ? AND ?) s", fromDate, toDate);
	}

	/** GST product lines of the store's invoices summed per product (HSN summary). */
	public Cursor getGSTRHS(String storeId) {
		// The LEFT JOIN keeps lines whose product row is missing, with a null HSNCode and
		// Description. Rows are grouped by ProductID, so a product's name and unit come from one
		// of its lines. Example: lines of 2×50 and 1×50 with CGST amounts of 9 and 4.5 give
		// TaxableValue 150.0 and TotalValue 163.5.
		return query("SELECT qp.ProductName, p.HSNCode, p.Description, qp.MeasureMent, CAST(TOTAL(qp.Qty) AS TEXT) AS TotalQuantity,"
				+ " CAST(TOTAL(qp.QpCESSAmount) AS TEXT) AS CESSAmount, CAST(TOTAL(qp.CGSTAmount) AS TEXT) AS CGST, CAST(TOTAL(qp.SGSTAmount) AS TEXT) AS SGST,"
				+ " CAST(TOTAL(qp.IGSTAmount) AS TEXT) AS IGST, CAST(TOTAL(qp.ProductPrice*qp.Qty) AS TEXT) AS TaxableValue,"
				+ " CAST(TOTAL(qp.ProductPrice*qp.Qty)+TOTAL(qp.CGSTAmount)+TOTAL(qp.SGSTAmount)+TOTAL(qp.IGSTAmount)+TOTAL(qp.QpCESSAmount) AS TEXT) AS TotalValue"
				+ " FROM quoteproducts qp JOIN salesquotes sq ON qp.QuoteID=sq.QuoteID LEFT JOIN product p ON qp.ProductID=p.ProdId"
				+ " WHERE sq.StoreID=? AND sq.SalesOrderStatus='I' AND sq.IsDeleted='false' AND qp.IsDeleted='false' AND qp.IsGSTQP='true'"
				+ " GROUP BY qp.ProductID ORDER BY qp.ProductName", storeId);
	}

	/** GST lines of the store's invoices to customers without a tax number, per invoice and rate. */
	public Cursor getGSTRB2CS(String storeId) {
		// IFNULL keeps customers with a null or empty TaxNumber, and also invoices with no
		// matching customer row, since the LEFT JOIN leaves TaxNumber null there. Grouping by
		// invoice and rate gives an invoice with lines at two different rate sets two rows.
		return query("SELECT c.CompanyName, c.TaxNumber, c.BillingState, sq.CustomerID, sq.QuoteNo, sq.CustomInvoiceNo, sq.SalesOrderDate, sq.GrandTotal,"
				+ " qp.CGST, CAST(TOTAL(qp.CGSTAmount) AS TEXT) AS CGSTAmount, qp.SGST, CAST(TOTAL(qp.SGSTAmount) AS TEXT) AS SGSTAmount, qp.IGST AS Rate,"
				+ " CAST(TOTAL(qp.IGSTAmount) AS TEXT) AS IGSTAmount, CAST(TOTAL(qp.ProductPrice*qp.Qty) AS TEXT) AS TaxableAmount, CAST(TOTAL(qp.QpCESSAmount) AS TEXT) AS QpCESSAmount"
				+ " FROM salesquotes sq JOIN quoteproducts qp ON qp.QuoteID=sq.QuoteID LEFT JOIN customer c ON sq.CustomerID=c.CustId"
				+ " WHERE sq.StoreID=? AND sq.SalesOrderStatus='I' AND sq.IsDeleted='false' AND qp.IsDeleted='false' AND qp.IsGSTQP='true'"
				+ " AND IFNULL(c.TaxNumber,'')=''"
				+ " GROUP BY sq.QuoteID, qp.CGST, qp.SGST, qp.IGST ORDER BY sq.QuoteID", storeId);
	}
}
