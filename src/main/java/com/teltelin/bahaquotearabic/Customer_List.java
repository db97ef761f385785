/*
 * Shows the customers of MyApp's current store, each with company name, email, mobile and a
 * one-line billing address. A tap copies that customer's id, name, address, phone and email into
 * the MyApp singleton and finishes. The cursor stays open while the list is shown and is closed in
 * onDestroy.
 */
package com.teltelin.bahaquotearabic;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;

/**
 * The customer picker of the invoice screens: a tap leaves the customer in MyApp, where they read
 * it when they come back, and closes the list.
 */
public class Customer_List extends AppCompatActivity {

	/**
	 * Kept as a field only so that onDestroy can close the cursor the click handler still reads.
	 */
	private Cursor customerCursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picker_list);
		final MyApp app = MyApp.getInstance();
		final Cursor c = new DataBaseHandler(this).open().getCustomerList(app.getStoreid());
		customerCursor = c;
		final ArrayList<customer_model> customers = new ArrayList<customer_model>();
		// Reads each row before moving, so the cursor must start on its first row.
		for (int i = 0; i < c.getCount(); i++) {
			// The address in one line; the row hides it when all five parts are empty.
			String address = c.getString(c.getColumnIndex("BillingAddress")) + " "
					+ c.getString(c.getColumnIndex("BillingCity")) + " "
					+ c.getString(c.getColumnIndex("BillingState")) + " "
					+ c.getString(c.getColumnIndex("BillingZipCode")) + " "
					+ c.getString(c.getColumnIndex("BillingCountry"));
			customers.add(new customer_model(c.getString(c.getColumnIndex("CompanyName")),
					c.getString(c.getColumnIndex("CEmail")), c.getString(c.getColumnIndex("CMobile")), address));
			c.moveToNext();
		}
		ListView list = (ListView) findViewById(R.id.pickerlist);
		list.setAdapter(new CustomListViewAdapter(this, R.layout.customer_list_row, customers));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				customer_model customer = customers.get(position);
				// customers was built in cursor order, so the list position equals the cursor row.
				// Moving there gives the CustId, which the model does not hold.
				c.moveToPosition(position);
				app.setCustomerID(c.getString(c.getColumnIndex("CustId")));
				app.setCustext(customer.getCompanyname());
				app.companyname = customer.getCompanyname();
				app.billingadd = customer.getCompanyadd();
				app.phone = customer.getCompanyphone();
				app.usermail = customer.getCompanymail();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (customerCursor != null) {
			customerCursor.close();
		}
		super.onDestroy();
	}
}
