/*
 * Shows purchase orders on three swipeable tabs: processing, completed and cancelled. Before any
 * views are set up, it reads the store and user ids from the default shared preferences. It passes
 * them as extras to the new-order screen and to the other list screens picked from a toolbar
 * spinner. Picking another section starts that screen and finishes this one, and a help button
 * opens the user manual on the purchase order topic.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class PurchaseOrderList extends AppCompatActivity {

	/**
	 * Filled by loadPreferences; each is null when its key was never saved.
	 */
	String userid, store, logintype, expdate;
	Toolbar toolbar;
	ImageButton newaddpo, Addinvoice, helpInv;

	ViewPagerAdapter adapter;
	ViewPager pager;
	CharSequence Titles[];
	/**
	 * One page for each of the three entries in Titles.
	 */
	int Numboftabs = 3;

	ArrayList<String> list = new ArrayList<String>();
	SlidingTabLayout tabs;
	Context context;
	String emailid, password, companyname, format;
	int firsttime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchaseorder_list);

		// Runs before any listener is attached, so a click always reads the saved store and
		// userid.
		loadPreferences();

		// The order here fixes the spinner positions the switch below uses. Position 0 is this
		// screen, 1 invoices, 2 estimates, 3 products and 4 customers.
		list.add(getResources().getString(R.string.PurchaseOrder2));
		list.add(getResources().getString(R.string.dashboardInvoice));
		list.add(getResources().getString(R.string.dashboardEstimate));
		list.add(getResources().getString(R.string.dashboardProduct));
		list.add(getResources().getString(R.string.dashboardCustomer));

		final Spinner spinnerpoList = (Spinner) findViewById(R.id.spiner_id);
		Titles = new CharSequence[] {
				getResources().getString(R.string.processing),
				getResources().getString(R.string.completed),
				getResources().getString(R.string.cancelled) };

		toolbar = (Toolbar) findViewById(R.id.tool_bar);

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(
				getResources().getString(R.string.PurchaseOrderList));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		Addinvoice = (ImageButton) findViewById(R.id.Addinvoice);

		helpInv = (ImageButton) findViewById(R.id.helpInv);
		helpInv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(getApplicationContext(),
						UserManual.class);
				intent.putExtra("Type", "Purchaseorder");
				startActivity(intent);

			}
		});
		// Opens the purchase order editor in insert mode, carrying the store and user ids.
		Addinvoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplication(),
						PurchaseOrderEdit.class);
				intent.putExtra("addnew", "insert");
				intent.putExtra("storeid", store);
				intent.putExtra("userid", userid);
				intent.putExtra("action", "INSERT");
				intent.putExtra("exp", "no");
				intent.putExtra("redirect", "no");
				startActivity(intent);

			}
		});

		adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles,
				Numboftabs);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		// With a limit of three and only three pages, every tab stays built while the user swipes.
		pager.setOffscreenPageLimit(3);

		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		tabs.setDistributeEvenly(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			spinnerpoList.setPopupBackgroundResource(R.color.table);
		else
			spinnerpoList.setPopupBackgroundResource(R.color.table);

		spinnerpoList.setAdapter(new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spiner_text, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				// Gives each closed spinner item the bundled Roboto font and white text.
				Typeface externalFont = Typeface.createFromAsset(getAssets(),
						"fonts/Roboto-Regular.ttf");
				((TextView) view).setTypeface(externalFont);
				((TextView) view).setTextColor(Color.WHITE);

				return view;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View view = super.getDropDownView(position, convertView,
						parent);

				Typeface externalFont = Typeface.createFromAsset(getAssets(),
						"fonts/Roboto-Regular.ttf");
				return view;
			}
		});

		spinnerpoList
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int pos, long id) {

						// Position 0 is this screen, so the spinner's first selection at position
						// 0 falls to default and does nothing.
						switch (pos) {

							case 1:
								Intent i = new Intent(getApplicationContext(),
										Invoice_ListNewDesign.class);
								i.putExtra("storeid", store);
								i.putExtra("userid", userid);
								i.putExtra("expense", "abc");
								startActivity(i);
								// Finishing here takes this screen off the back stack, so pressing
								// back from the new list does not return to it.
								finish();
								break;

							case 2:

								Intent j = new Intent(getApplicationContext(),
										QuoteNewList.class);
								j.putExtra("storeid", store);
								j.putExtra("userid", userid);
								startActivity(j);
								finish();
								break;

							case 3:
								Intent k = new Intent(getApplicationContext(),
										ProductNewList.class);
								k.putExtra("storeid", store);
								k.putExtra("userid", userid);
								k.putExtra("fromquote", "0");
								startActivity(k);
								finish();
								break;

							case 4:
								Intent l = new Intent(getApplicationContext(),
										CustomerNewList.class);
								l.putExtra("storeid", store);
								l.putExtra("userid", userid);
								l.putExtra("fromquote", "0");
								startActivity(l);
								finish();
								break;

							default:
								break;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {

				// The indicator is yellow under tab 0 and transparent1 under tab 1; any other
				// position uses overdue.
				if (position == 0)
					return getResources().getColor(R.color.yellow);
				else if (position == 1)
					return getResources().getColor(R.color.transparent1);
				else
					return getResources().getColor((R.color.overdue));

			}

		});

		tabs.setViewPager(pager);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The toolbar's up arrow closes the screen.
		if (id == android.R.id.home) {
			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void loadPreferences() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		emailid = prefs.getString("useremail", null);
		password = prefs.getString("password", null);
		companyname = prefs.getString("company", null);
		store = prefs.getString("storeid", null);
		userid = prefs.getString("userid", null);
		format = prefs.getString("format", null);
		logintype = prefs.getString("logintype", null);
		// Defaults to 1 when the key has never been stored.
		firsttime = prefs.getInt("firsttime", 1);
		expdate = prefs.getString("expdate", null);

	}
}
