package com.teltelin.bahaquotearabic;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;

/**
 * The store's services. Opened by an invoice screen ("fromquote" "1"), a tap leaves the service
 * in MyApp as a line of quantity 1, where the screen reads it when it comes back, and closes the
 * list; opened from the menu, the list only shows them.
 */
public class Service_list extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picker_list);
		final MyApp app = MyApp.getInstance();
		final Cursor c = new DataBaseHandler(this).open().getServiceList(app.getStoreid());
		ArrayList<String> services = new ArrayList<String>();
		for (int i = 0; i < c.getCount(); i++) {
			services.add(c.getString(c.getColumnIndex("Service")));
			c.moveToNext();
		}
		ListView list = (ListView) findViewById(R.id.pickerlist);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, services));
		if (!"1".equals(getIntent().getStringExtra("fromquote"))) {
			return;
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				c.moveToPosition(position);
				String price = c.getString(c.getColumnIndex("ServicePrice"));
				String tax = c.getString(c.getColumnIndex("Tax"));
				app.setProductcode("Service");
				app.setProductname(c.getString(c.getColumnIndex("Service")));
				app.setProductnote(c.getString(c.getColumnIndex("Description")));
				app.setProductprice(price);
				app.setQuantity("1");
				// The tax is a rate; the total includes it, as the invoice screens' own service
				// dialogs reckon it: 60 at 10 gives 66.0.
				app.setProductTax(tax);
				app.setProTaxname("");
				app.setProducttotal(String.valueOf(Float.valueOf(price) + Float.valueOf(price) * Float.valueOf(tax) / 100));
				app.setProductid(c.getString(c.getColumnIndex("ServiceId")));
				app.setPneid("");
				app.setQuoteproductid("Service");
				finish();
			}
		});
	}
}
