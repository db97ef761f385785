/*
 * Shows a menu of reports as an animated expandable list and opens the chosen report's screen when
 * an entry is tapped. onCreate reads the saved settings, opens the database and builds the group
 * titles and their child entries in prepareListData. It hands both to ReportExpandNewAdapter and
 * then expands every group. A tapped child is routed by its group and child position through
 * checkPaid, and through checkBasicFree only if checkPaid throws. The positions those methods test
 * follow the order in which the lists are built, so adding, removing or reordering an entry means
 * changing the matching branches too.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportsExpandNew extends AppCompatActivity  implements View.OnClickListener {
	DataBaseHandler dataBaseHandler;
	Cursor cursor;
	/**
	 * Copied from the default shared preferences by loadPreferences; any key that was never saved
	 * leaves its field null.
	 */
	String store, userid, emailid, currency, format, thoushand, place, dateformat, logintype, usercode;
	/**
	 * Shared application singleton; loadPreferences gives it the saved currency.
	 */
	MyApp app = MyApp.getInstance();
	Button home;
	ImageButton helpreport;
	AnimatedExpandableListView expandableListView;
	ReportExpandNewAdapter expandableListAdapter;
	/**
	 * Group titles in display order; an index in this list is the group position that checkPaid
	 * and checkBasicFree test.
	 */
	List<String> expandableListTitle;
	/**
	 * Maps each group title to its child entries; because titles are the keys, two groups with
	 * equal titles would share one key, and the later put would replace the earlier list.
	 */
	HashMap<String, List<String>> expandableListDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_expand_activity);
		helpreport = (ImageButton) findViewById(R.id.helpreport);
		// Must run before the getUserTotal query below, which passes the store and userid read
		// here.
		loadPreferences();
		dataBaseHandler = new DataBaseHandler(this);
		// Keeps the handler returned by open(), which later serves the query and is closed in
		// onDestroy.
		dataBaseHandler = dataBaseHandler.open();

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		// Shows the toolbar's up arrow; a tap on it arrives in onOptionsItemSelected as
		// android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("");
		expandableListView = (AnimatedExpandableListView) findViewById(R.id.expandableListView);

		// The lists must exist before the adapter below is built, since the adapter receives them
		// at construction; an exception here is swallowed and onCreate carries on with whatever
		// the fields hold.
		try {
			prepareListData();
		} catch (Exception ex) {

		}

		expandableListAdapter = new ReportExpandNewAdapter(this, expandableListTitle, expandableListDetail);
		// Hides the default arrow drawn beside each group title.
		expandableListView.setGroupIndicator(null);
		helpreport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent instructionPage = new Intent(getApplicationContext(), UserManual.class);
				instructionPage.putExtra("Type", "Report");
				startActivity(instructionPage);
			}
		});

		// Kept in a field so that onDestroy can close it.
		cursor = dataBaseHandler.getUserTotal(store, userid);
		// The adapter is set before exp() runs at the end of onCreate, because exp() expands
		// groups by the adapter's group count.
		expandableListView.setAdapter(expandableListAdapter);


		//Listview Group expanded listener
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});

		// Listview Group collasped listener
		expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		//Listview on group click listener
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {

				// Toggles the group with animation; returning true marks the click as handled, so
				// the list does not also run its own non-animated expand or collapse.
				if (expandableListView.isGroupExpanded(groupPosition)) {
					expandableListView.collapseGroupWithAnimation(groupPosition);
				} else {
					expandableListView.expandGroupWithAnimation(groupPosition);
				}

				return true;
			}
		});

		//Listview on child click listener
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				Context context = getApplicationContext();
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				String GotoPaid = pref.getString("GotoPaid", null);
				try {

					// The same positions are passed to checkBasicFree only if checkPaid throws;
					// that method follows the five-group layout, so the positions can lead to a
					// different screen there.
					checkPaid(groupPosition, childPosition);
				}catch (Exception e) {
					checkBasicFree(groupPosition, childPosition);
				}
				// Returning false leaves the click unhandled, so the list's default child-click
				// handling still runs after the screen is started.
				return false;
			}
		});


		// Opens every group at start, so all report entries are visible without tapping a title.
		exp();

	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			// The cursor is closed before the database handler that produced it.
			cursor.close();
		}
		if (dataBaseHandler != null) {
			dataBaseHandler.close();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Reads ten string settings, each null when its key is absent, and passes the currency,
	 * possibly null, to the app singleton.
	 */
	private void loadPreferences() {
		Context context = getApplicationContext();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		store = (pref.getString("storeid", null));
		userid = (pref.getString("userid", null));
		emailid = (pref.getString("useremail", null));
		currency = (pref.getString("currency", null));
		format = (pref.getString("format", null));
		thoushand = (pref.getString("thoushand", null));
		place = (pref.getString("place", null));
		dateformat = (pref.getString("dateformat", null));
		logintype = (pref.getString("logintype", null));
		usercode = (pref.getString("usercode", null));
		app.setCurrency(currency);

	}

	/**
	 * Builds six groups: sales (7 entries), payment (3), expense (3), salesperson (5), inventory
	 * (4) and customer (5). Each call replaces both fields with new collections. Each child list
	 * is stored under the title at the same index, so group position 3, for example, shows the
	 * salesperson list.
	 */
	private void prepareListData() {
		expandableListTitle = new ArrayList<String>();
		expandableListDetail = new HashMap<String, List<String>>();

		List<String> sales = new ArrayList<String>();
		List<String> payment = new ArrayList<String>();
		List<String> expense = new ArrayList<String>();
		List<String> salesperson = new ArrayList<String>();
		List<String> inventory = new ArrayList<String>();
		List<String> customer = new ArrayList<String>();



		sales.add(getString(R.string.dashboardreport));
		sales.add(getString(R.string.salesReport));
		sales.add(getString(R.string.SalesbyCustomer));
		sales.add(getString(R.string.SalesbyItem));
		sales.add(getResources().getString(R.string.profitReport));
		sales.add(getString(R.string.salestaxreport));
		// Seventh sales entry, child position 6, which checkPaid maps to GSTR1TabListing.
		sales.add("تقرير GSTR1");


		payment.add(getString(R.string.PaymentDetails));
		payment.add(getString(R.string.EstimateReport));
		payment.add(getString(R.string.CreditDebitReport));




		expense.add(getString(R.string.ExpenseDetails));
		expense.add(getString(R.string.ExpensebyCategory));
		expense.add(getString(R.string.ExpensebyCustomer));

		// Literal text rather than a string resource; this is child position 0 of group 3, which
		// checkPaid maps to UserListViewLocation.
		salesperson.add("شخص شخص تتبع نظام تحديد المواقع");
		salesperson.add(getString(R.string.SalesbySalesPerson));
		salesperson.add(getString(R.string.SalesPersonCommission));
		salesperson.add(getString(R.string.ProfitbySalesPerson));
		salesperson.add(getString(R.string.ExpensebySalesPerson));



		inventory.add(getString(R.string.LowInventoryReport));
		inventory.add(getResources().getString(R.string.productreport));
		inventory.add(getResources().getString(R.string.ProductwithNosales));
		inventory.add("التنبؤ بالمخزون");

		customer.add(getString(R.string.CustomerSalesReport));
		customer.add(getString(R.string.CustomerwithNoSales));
		customer.add(getString(R.string.CustomerExpenseReport));
		customer.add(getString(R.string.CustomerCreditDebitReport));
		customer.add(getResources().getString(R.string.customerstatementreport));

		expandableListTitle.add(getString(R.string.sales));
		// The titles at index 1 to 3 are built partly or wholly from literal text instead of
		// resources.
		expandableListTitle.add("دفع & " + getString(R.string.receivables));
		expandableListTitle.add("مصروف");
		expandableListTitle.add("مندوب مبيعات");
		expandableListTitle.add(getString(R.string.inventory));
		expandableListTitle.add(getString(R.string.customer));

		// get(i) ties each child list to the title added at index i, so the put order must match
		// the add order above.
		expandableListDetail.put(expandableListTitle.get(0), sales);
		expandableListDetail.put(expandableListTitle.get(1), payment);
		expandableListDetail.put(expandableListTitle.get(2), expense);
		expandableListDetail.put(expandableListTitle.get(3), salesperson);
		expandableListDetail.put(expandableListTitle.get(4), inventory);
		expandableListDetail.put(expandableListTitle.get(5), customer);

	}


	/**
	 * Builds the five-group layout that checkBasicFree's positions follow. It has no salesperson
	 * group, six sales entries and three inventory entries, so inventory is group 3 and customer
	 * is group 4.
	 */
	private void prepareListDataBasicFree() {
		expandableListTitle = new ArrayList<String>();
		expandableListDetail = new HashMap<String, List<String>>();

		List<String> sales = new ArrayList<String>();
		List<String> payment = new ArrayList<String>();
		List<String> expense = new ArrayList<String>();
		List<String> salesperson = new ArrayList<String>();
		List<String> inventory = new ArrayList<String>();
		List<String> customer = new ArrayList<String>();


		sales.add(getString(R.string.dashboardreport));
		sales.add(getString(R.string.salesReport));
		sales.add(getString(R.string.SalesbyCustomer));
		sales.add(getString(R.string.SalesbyItem));
		sales.add(getResources().getString(R.string.profitReport));
		sales.add(getString(R.string.salestaxreport));


		payment.add(getString(R.string.PaymentDetails));
		payment.add(getString(R.string.EstimateReport));
		payment.add(getString(R.string.CreditDebitReport));




		expense.add(getString(R.string.ExpenseDetails));
		expense.add(getString(R.string.ExpensebyCategory));
		expense.add(getString(R.string.ExpensebyCustomer));


		inventory.add(getString(R.string.LowInventoryReport));
		inventory.add(getResources().getString(R.string.productreport));
		inventory.add(getResources().getString(R.string.ProductwithNosales));

		customer.add(getString(R.string.CustomerSalesReport));
		customer.add(getString(R.string.CustomerwithNoSales));
		customer.add(getString(R.string.CustomerExpenseReport));
		customer.add(getString(R.string.CustomerCreditDebitReport));
		customer.add(getResources().getString(R.string.customerstatementreport));

		expandableListTitle.add(getString(R.string.sales));
		expandableListTitle.add("Payment & " + getString(R.string.receivables));
		expandableListTitle.add("Expense");
		expandableListTitle.add(getString(R.string.inventory));
		expandableListTitle.add(getString(R.string.customer));

		expandableListDetail.put(expandableListTitle.get(0), sales);
		expandableListDetail.put(expandableListTitle.get(1), payment);
		expandableListDetail.put(expandableListTitle.get(2), expense);
		expandableListDetail.put(expandableListTitle.get(3), inventory);
		expandableListDetail.put(expandableListTitle.get(4), customer);

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if(id==android.R.id.home){
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Expands groups 0 to count-1 without animation, with count taken from the adapter.
	 */
	public void exp() {
		int count = expandableListAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			expandableListView.expandGroup(i);
		}
	}

	/**
	 * Maps a tapped child to a report screen by its group and child position in the six-group
	 * layout from prepareListData. Each test is a separate if, but no two test the same pair, so
	 * one tap starts at most one activity and a pair with no branch starts none. Example: group 0,
	 * child 4 (the fifth sales entry) opens SalesPerReportListing with the store and user ids as
	 * extras.
	 */
	public void checkPaid(int groupPosition, int childPosition) {

		if (groupPosition == 0 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), DashBoardReport.class);
			startActivity(report);
		}


		if (groupPosition == 0 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), ReportSales_New.class);
			startActivity(report);
		}
		//Sales By Customer
		if (groupPosition == 0 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ReportSalesCustomerNew.class);
			startActivity(report);
		}
		//Sales By Product
		if (groupPosition == 0 && childPosition == 3) {
			Intent report = new Intent(getApplicationContext(), ReportSalesbyProductNew.class);
			startActivity(report);
		}

		//Sales Profit
		if (groupPosition == 0 && childPosition == 4) {
			Intent report = new Intent(getApplicationContext(), SalesPerReportListing.class);
			report.putExtra("storeid", store);
			report.putExtra("userid", userid);
			startActivity(report);
		}

		//SalesTax Report
		if (groupPosition == 0 && childPosition == 5) {
			Intent report = new Intent(getApplicationContext(), ReportTaxSales.class);
			startActivity(report);
		}

		if (groupPosition == 0 && childPosition == 6) {
			Intent report = new Intent(getApplicationContext(), GSTR1TabListing.class);
			startActivity(report);
		}

		//Payment Report
		if (groupPosition == 1 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), PaymentReportNew.class);
			startActivity(report);
		}

		//Estimate Report
		if (groupPosition == 1 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), Estimate_Report_New.class);
			startActivity(report);
		}

		// Customer Statement Report
		if (groupPosition == 1 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ReportCustomerStatement.class);
			startActivity(report);
		}

		//Expense Details
		if (groupPosition == 2 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), Expense_Detail_New.class);
			startActivity(report);
		}

		//Expense By Category
		if (groupPosition == 2 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), Exp_Cat_new.class);
			startActivity(report);
		}

		//Expense By Customer
		if (groupPosition == 2 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ExpensebyCustomerNew.class);
			startActivity(report);
		}


		// Salesperson Tracker
		if (groupPosition == 3 && childPosition == 0) {
			// Passes the store and user ids read by loadPreferences; either may be null if that
			// setting was never saved.
			Intent report = new Intent(getApplicationContext(), UserListViewLocation.class);
			report.putExtra("storeid", store);
			report.putExtra("userid", userid);
			startActivity(report);
		}

		//Sales By SalesPerson
		if (groupPosition == 3 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), UserProfitNew.class);
			startActivity(report);
		}

		// SalesPerson Commission Report
		if (groupPosition == 3 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), UserCommissionNewReport.class);
			startActivity(report);
		}

		//Salesperson Profit
		if (groupPosition == 3 && childPosition == 3) {
			// Opens the same screen as group 0, child 4, but without the id extras.
			Intent report = new Intent(getApplicationContext(), SalesPerReportListing.class);
			startActivity(report);
		}

		//Expense By Salesperson
		if (groupPosition == 3 && childPosition == 4) {
			Intent report = new Intent(getApplicationContext(), ExpenseSalesPersonNew.class);
			startActivity(report);
		}

		//Low Inventory Report
		if (groupPosition == 4 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), LowInvReportNew.class);
			startActivity(report);
		}
		//Product Valuation Report
		if (groupPosition == 4 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), ReportProduct.class);
			startActivity(report);
		}

		//Products with No Sales
		if (groupPosition == 4 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ProductWithNoSales.class);
			startActivity(report);
		}

		//Inventory Forecasting
		if (groupPosition == 4 && childPosition == 3) {
			Intent report = new Intent(getApplicationContext(), InventoryForcasting.class);
			startActivity(report);
		}

		//Aging Report
		if (groupPosition == 5 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), ReportAging.class);
			startActivity(report);
		}
		//CustomerReport
		if (groupPosition == 5 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), ReportCustomer.class);
			startActivity(report);
		}
		//Customer Expense Report
		if (groupPosition == 5 && childPosition == 2) {
			// Opens the same screen as group 2, child 2.
			Intent report = new Intent(getApplicationContext(), ExpensebyCustomerNew.class);
			startActivity(report);

		}
//Customer Statement Report
		if (groupPosition == 5 && childPosition == 3) {
			// Opens the same screen as group 1, child 2.
			Intent report = new Intent(getApplicationContext(), ReportCustomerStatement.class);
			startActivity(report);
		}

		//Customer Monthly Statement
		if (groupPosition == 5 && childPosition == 4) {
			Intent report = new Intent(getApplicationContext(), CustomerMonthlyStatNew.class);
			startActivity(report);
		}




	}

	/**
	 * Maps positions in the five-group layout: there is no salesperson group, so inventory is
	 * group 3 and customer is group 4, and sales ends at child 5. It is reached only when
	 * checkPaid throws, and it receives the same positions. The same pair can therefore mean a
	 * different screen here: group 3, child 0 opens LowInvReportNew instead of
	 * UserListViewLocation.
	 */
	public void checkBasicFree(int groupPosition, int childPosition) {

		if (groupPosition == 0 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), DashBoardReport.class);
			startActivity(report);
		}


		if (groupPosition == 0 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), ReportSales_New.class);
			startActivity(report);
		}
		//Sales By Customer
		if (groupPosition == 0 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ReportSalesCustomerNew.class);
			startActivity(report);
		}
		//Sales By Product
		if (groupPosition == 0 && childPosition == 3) {
			Intent report = new Intent(getApplicationContext(), ReportSalesbyProductNew.class);
			startActivity(report);
		}

		//Sales Profit
		if (groupPosition == 0 && childPosition == 4) {
			// Here the sales profit entry opens SalesReportListing, while checkPaid opens
			// SalesPerReportListing for the same position.
			Intent report = new Intent(getApplicationContext(), SalesReportListing.class);
			report.putExtra("storeid", store);
			report.putExtra("userid", userid);
			startActivity(report);
		}

		//SalesTax Report
		if (groupPosition == 0 && childPosition ==5) {
			Intent report = new Intent(getApplicationContext(), ReportTaxSales.class);
			startActivity(report);
		}

		//Payment Report
		if (groupPosition == 1 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), PaymentReportNew.class);
			startActivity(report);
		}

		//Estimate Report
		if (groupPosition == 1 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), Estimate_Report_New.class);
			startActivity(report);
		}

		// Customer Statement Report
		if (groupPosition == 1 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ReportCustomerStatement.class);
			startActivity(report);
		}

		//Expense Details
		if (groupPosition == 2 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), Expense_Detail_New.class);
			startActivity(report);
		}

		//Expense By Category
		if (groupPosition == 2 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), Exp_Cat_new.class);
			startActivity(report);
		}

		//Expense By Customer
		if (groupPosition == 2 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ExpensebyCustomerNew.class);
			startActivity(report);
		}


		//Low Inventory Report
		if (groupPosition == 3 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), LowInvReportNew.class);
			startActivity(report);
		}
		//Product Valuation Report
		if (groupPosition == 3 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), ReportProduct.class);
			startActivity(report);
		}

		//Products with No Sales
		if (groupPosition == 3 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ProductWithNoSales.class);
			startActivity(report);
		}

		//Aging Report
		if (groupPosition == 4 && childPosition == 0) {
			Intent report = new Intent(getApplicationContext(), ReportAging.class);
			startActivity(report);
		}
		//CustomerReport
		if (groupPosition == 4 && childPosition == 1) {
			Intent report = new Intent(getApplicationContext(), ReportCustomer.class);
			startActivity(report);
		}
		//Customer Expense Report
		if (groupPosition == 4 && childPosition == 2) {
			Intent report = new Intent(getApplicationContext(), ExpensebyCustomerNew.class);
			startActivity(report);

		}
//Customer Statement Report
		if (groupPosition == 4 && childPosition == 3) {
			Intent report = new Intent(getApplicationContext(), ReportCustomerStatement.class);
			startActivity(report);
		}

		//Customer Monthly Statement
		if (groupPosition == 4 && childPosition == 4) {
			Intent report = new Intent(getApplicationContext(), CustomerMonthlyStatNew.class);
			startActivity(report);
		}




	}


}
