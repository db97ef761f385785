/*
 * Lists the invoices of the company whose id is in default shared preferences, filtered by the
 * status field. It reloads in onResume and keeps row positions aligned with quoteids. A tap or
 * long press passes the row's QuoteID to detail, which builds the Intent for Invoice_Detail. That
 * Intent carries the quote header, the customer contact, every product line and non-deleted
 * expense line as parallel string lists, the paid and credited totals with the balance, and the
 * location and signature. value and line are the helpers for reading one column and for appending
 * one line across all lists.
 */
package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;

/**
 * The unpaid invoices of the active company, one row each: number, customer and total. A tap
 * opens the invoice in Invoice_Detail, a long press opens it as a clone. InvoicePartialFragment
 * and Invoice_PaidFragment are this page for another payment state.
 */
public class Invoice_Unpaidlist extends ListFragment {

	/**
	 * Subclasses overwrite this in their constructors, before any view exists, so onResume queries
	 * their payment state.
	 */
	String status = "UP";
	DataBaseHandler dataBaseHandler;
	/**
	 * Index k holds the QuoteID of list row k; the list is cleared and refilled together with the
	 * rows on each resume.
	 */
	ArrayList<String> quoteids = new ArrayList<>();

	public static Fragment createInstance(int itemsCount) {
		return new Invoice_Unpaidlist();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dataBaseHandler = new DataBaseHandler(getActivity()).open();
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(detail(quoteids.get(position), "clone"));
				// Returning true consumes the long press so that a normal click does not also
				// fire.
				return true;
			}
		});
	}

	// Reloads on every resume, so an invoice saved or changed on another screen shows on return.
	@Override
	public void onResume() {
		super.onResume();
		// Null when no company id is saved; it is passed to the query as it is.
		String getcompid = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("companyid", null);
		Cursor c = dataBaseHandler.getInvoiceList("I", status, "false", getcompid);
		ArrayList<String> rows = new ArrayList<>();
		quoteids.clear();
		// Reads each row before moving, so the cursor must come back on its first row.
		for (int k = 0; k < c.getCount(); k++) {
			quoteids.add(value(c, "QuoteID"));
			// The row text is the number, customer and total joined by two spaces, for example
			// "INV-12  Customer  150".
			rows.add(value(c, "QuoteNo") + "  " + value(c, "CusName") + "  " + value(c, "GrandTotal"));
			c.moveToNext();
		}
		c.close();
		setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// A plain tap passes an empty clonevar; only the long press passes "clone".
		startActivity(detail(quoteids.get(position), ""));
	}

	/** The extras Invoice_Detail reads, from the saved invoice, its customer, lines, payments and location. */
	Intent detail(String quote, String clonevar) {
		Intent i = new Intent(getActivity(), Invoice_Detail.class).putExtra("clonevar", clonevar);
		Cursor sq = dataBaseHandler.getSalesQuotesValue(quote);
		// Holds pairs of extra key then column name, with the key at the even index and its column
		// at the next one. For example, "cname" gets CusName, and QuoteID fills both "quoteid" and
		// "quote".
		String[] columns = {"cname", "CusName", "cmail", "CusEmail", "createBy", "CreatedBy", "czipcode", "CusZipCode",
				"custTax", "CustTaxNumber", "csub", "Subject", "cquotestage", "Stage", "cquoteterms", "TermID",
				"invoiceid", "QuoteNo", "csubtotal", "SubTotal", "cshiptotal", "ShippingTotal", "cdiscount", "Discount",
				"disType", "DiscountType", "ctaxper", "SalesTax", "cgranttotal", "GrandTotal", "disAmount", "DiscountValue",
				"quoteid", "QuoteID", "quote", "QuoteID", "cdate", "SalesOrderDate", "dueDate", "DueDate",
				"cdiscription", "Description", "cusid", "CustomerID", "order", "OrderNo", "isPaymentGatwaySelected", "Gateway",
				"currencyValue", "Currency", "ponumber", "PONumber", "taxname", "TaxName", "inclusive", "Inclusive",
				"taxname2", "TaxName2", "tax2", "Tax2", "inclusive2", "Inclusive2", "taxname3", "TaxName3",
				"tax3", "Tax3", "inclusive3", "Inclusive3", "taxtype", "TaxType", "filePath", "FilePath",
				"cusfield1", "Field1", "cusfield2", "Field2", "cusfield3", "Field3", "cusfield4", "Field4",
				"cusfield1value", "Field1Value", "cusfield2value", "Field2Value", "cusfield3value", "Field3Value",
				"cusfield4value", "Field4Value", "getcuscheck", "CustomNoCheck", "getcusvalue", "CustomInvoiceNo",
				"getinvNext", "InvNextNumber"};
		for (int k = 0; k < columns.length; k += 2) i.putExtra(columns[k], value(sq, columns[k + 1]));
		String cusid = value(sq, "CustomerID");
		Cursor c = dataBaseHandler.getCustomerValue(cusid);
		// The address and phone extras are added only when the customer row exists; otherwise
		// Invoice_Detail gets none of them.
		if (c.getCount() != 0) {
			i.putExtra("cadd", value(c, "BillingAddress"));
			i.putExtra("cadd2", value(c, "BillingCity") + " " + value(c, "BillingState"));
			i.putExtra("cphone", value(c, "CMobile"));
		}
		c.close();

		// One entry per line in each list: the product lines, then the service, time and expense lines.
		String[] keys = {"Productcode", "PnEId", "QuoteProductid", "Productname", "Productnote", "Productprice",
				"Productqty", "Producttax", "ProducttaxName", "Productgrandtotal", "Productid", "Productidnew",
				"Productqtynew", "ProductIsgst", "ProdGstTax", "IsProIncl", "Productcessrate", "Productcessamt"};
		// Every list starts empty so that line can append to it, and all lists keep the same
		// length, one entry per invoice line.
		for (String key : keys) i.putStringArrayListExtra(key, new ArrayList<String>());
		Cursor qp = dataBaseHandler.getQuoteProductsQty(quote);
		for (int k = 0; k < qp.getCount(); k++) {
			String isgst = value(qp, "IsGSTQP");
			// The combined GST rate is used only for GST lines: CGST 9, SGST 9 and IGST 0 give
			// "18.0". All other lines use "0".
			String gst = !"true".equals(isgst) ? "0" : String.valueOf(Float.parseFloat(value(qp, "CGST"))
					+ Float.parseFloat(value(qp, "SGST")) + Float.parseFloat(value(qp, "IGST")));
			// Values go in keys order: QuoteProductID, ProductID and Qty each fill two lists, and
			// the note is blank.
			line(i, keys, value(qp, "ProductCode"), value(qp, "QuoteProductID"), value(qp, "QuoteProductID"),
					value(qp, "ProductName"), "", value(qp, "ProductPrice"), value(qp, "Qty"), value(qp, "Tax"),
					value(qp, "TaxName"), value(qp, "TotatAmnt"), value(qp, "ProductID"), value(qp, "ProductID"),
					value(qp, "Qty"), isgst, gst, value(qp, "IsTaxInclusive"), value(qp, "QpCESSRate"), value(qp, "QpCESSAmount"));
			qp.moveToNext();
		}
		qp.close();
		Cursor ex = dataBaseHandler.getExpenseMasterValue(quote);
		for (int k = 0; k < ex.getCount(); k++) {
			// Deleted expense entries are skipped, so they add no line and are not counted in
			// prono.
			if (!"true".equals(value(ex, "IsDeleted"))) {
				// Type "S" is Service, "T" is Time and anything else is Expense. The label also
				// fills the code and QuoteProductid lists.
				String code = "S".equals(value(ex, "Type")) ? "Service" : "T".equals(value(ex, "Type")) ? "Time" : "Expense";
				line(i, keys, code, value(ex, "ExpenseID"), code, value(ex, "Category"), value(ex, "Notes"),
						value(ex, "Amount"), value(ex, "Qty"), value(ex, "Tax"), "", value(ex, "TotalAmount"), "", "",
						value(ex, "Qty"), "false", "0", "false", "0", "0");
			}
			ex.moveToNext();
		}
		ex.close();
		// The line count across products and expenses, taken from the length of one of the
		// equal-length lists.
		i.putExtra("prono", String.valueOf(i.getStringArrayListExtra("Productqty").size()));

		float recived = 0, credit = 0;
		Cursor pay = dataBaseHandler.getSOPaymentsValue2(quote);
		for (int k = 0; k < pay.getCount(); k++) {
			// Only payments not marked deleted count toward the received total.
			if (!"true".equals(value(pay, "IsDeleted"))) recived += Float.parseFloat(value(pay, "PaymentAmount"));
			pay.moveToNext();
		}
		pay.close();
		Cursor cd = dataBaseHandler.getExtraCredit(cusid, quote);
		// When there is no credit row, credit stays 0.
		if (cd.getCount() != 0) credit = Float.parseFloat(value(cd, "Credit"));
		cd.close();
		// A GrandTotal of 100, received 30 and credit 10 give "60.0". sq is closed only after this
		// last read.
		String balance = String.valueOf(Float.parseFloat(value(sq, "GrandTotal")) - recived - credit);
		sq.close();
		i.putExtra("recived", String.valueOf(recived)).putExtra("paycreditamt", String.valueOf(credit));
		i.putExtra("balance", balance).putExtra("paybalance", balance);

		Cursor loc = dataBaseHandler.MailSalLocation(quote);
		i.putExtra("lati", loc.getCount() != 0 ? value(loc, "latitude") : "");
		i.putExtra("longi", loc.getCount() != 0 ? value(loc, "longitude") : "");
		loc.close();
		Cursor sign = dataBaseHandler.getCustomerSign(quote);
		i.putExtra("getcustomerSign", sign.getCount() != 0 ? value(sign, "SignImageName") : "");
		sign.close();
		return i;
	}

	/**
	 * values must hold at least keys.length entries, in keys order, and each list gets exactly one
	 * of them.
	 */
	static void line(Intent i, String[] keys, String... values) {
		for (int k = 0; k < keys.length; k++) i.getStringArrayListExtra(keys[k]).add(values[k]);
	}

	/**
	 * Reads the named column of the cursor's current row as a string, without moving the cursor.
	 */
	static String value(Cursor c, String column) {
		return c.getString(c.getColumnIndex(column));
	}
}
