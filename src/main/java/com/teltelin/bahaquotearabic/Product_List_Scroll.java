/*
 * Lists the store's products from the local database. On a tap, it copies that product's code,
 * name, price, id, tax and GST fields into MyApp and closes, so the screen that opened it can read
 * them. The same cursor feeds both the row list and the tap handler, and it stays open until
 * onDestroy closes it.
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
 * The product picker of the invoice screens: a tap leaves the product in MyApp, where they read it
 * when they come back to ask for its quantity, and closes the list.
 */
public class Product_List_Scroll extends AppCompatActivity {

	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picker_list);
		final MyApp app = MyApp.getInstance();
		// Kept in a field so onDestroy can close it, since the click handler still reads from it
		// after onCreate ends.
		final Cursor c = new DataBaseHandler(this).open().getProductList(app.getStoreid());
		cursor = c;
		ArrayList<Product_model> products = new ArrayList<Product_model>();
		// Each row is read before moveToNext, so this relies on getProductList returning the
		// cursor already on its first row.
		for (int i = 0; i < c.getCount(); i++) {
			Product_model product = new Product_model(c.getString(c.getColumnIndex("ProductCode")),
					c.getString(c.getColumnIndex("ProductName")), c.getString(c.getColumnIndex("SellingPrice")),
					c.getString(c.getColumnIndex("MeasureMent")), c.getString(c.getColumnIndex("CostPrice")),
					c.getString(c.getColumnIndex("Stock")));
			product.setVendorName("");
			products.add(product);
			c.moveToNext();
		}
		ListView list = (ListView) findViewById(R.id.pickerlist);
		list.setAdapter(new ProductListAdapterOld(this, R.layout.product_list_rowold, products));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions match cursor rows, since the loop added one model per row in
				// cursor order.
				c.moveToPosition(position);
				app.setProductcode(c.getString(c.getColumnIndex("ProductCode")));
				app.setProductname(c.getString(c.getColumnIndex("ProductName")));
				// Note and pneid are cleared so that values left by an earlier pick do not carry
				// over.
				app.setProductnote("");
				app.setProductprice(c.getString(c.getColumnIndex("SellingPrice")));
				app.setProductid(c.getString(c.getColumnIndex("ProdId")));
				app.setPneid("");
				app.setQuoteproductid(c.getString(c.getColumnIndex("ProductCode")));
				app.setProTaxname(c.getString(c.getColumnIndex("TaxName")));
				app.setProTaxvalue(c.getString(c.getColumnIndex("TaxValue")));
				app.setProIsGST(c.getString(c.getColumnIndex("IsGST")));
				app.setProIntraGST(c.getString(c.getColumnIndex("IntraGST")));
				app.setProInterGST(c.getString(c.getColumnIndex("InterGST")));
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
