/*
 * Shows a two-tab screen, Listing and Graph, whose pages come from SalesPerListAdapter. onCreate
 * loads saved settings and sets up the toolbar and its two buttons. It then attaches the adapter
 * to the ViewPager and links the SlidingTabLayout to that pager, so tabs and pages move together.
 * The add button opens Product_Edit to insert a new product, and the help button opens the manual
 * with Type set to Product.
 */
package com.teltelin.bahaquotearabic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public class SalesPerReportListing extends AppCompatActivity {
    Toolbar toolbar;
    public static final int requestcode = 1;
    ViewPager pager;
    SalesPerListAdapter adapter;
    SlidingTabLayout tabs;
    CharSequence Titles[];
    ImageButton addproduct, helpInv, getphone_contact;
    String password, logintype, expdate, format;
    MyApp app = MyApp.getInstance();
    /**
     * Page count handed to the adapter; it must not exceed the length of Titles, which
     * getPageTitle indexes.
     */
    int Numboftabs = 2;
    Context context;
    Dialog dialog;
    ArrayList<String> list = new ArrayList<>();
    String store, userid, emailid;
    String companyname;
    TextView txt;

    int firsttime;
    MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_report_listing);
        loadPreferences();
        // One title per page, in page order; index 0 labels the first page.
        Titles = new CharSequence[]{" Listing", " Graph"};
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        helpInv = (ImageButton) findViewById(R.id.helpInv);

        getSupportActionBar().setTitle(getResources().getString(R.string.estimatelist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addproduct = (ImageButton) findViewById(R.id.AddProduct);
        addproduct.setVisibility(View.VISIBLE);

        addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extras set up Product_Edit for a new-product insert with no scanned code
                // and no redirect.
                Intent intent = new Intent(getApplicationContext(), Product_Edit.class);
                intent.putExtra("addnew", "insert");
                intent.putExtra("editform", "0");
                intent.putExtra("redirect", "no");
                intent.putExtra("action", "INSERT");
                intent.putExtra("scancode", "0");
                startActivity(intent);
            }
        });
        helpInv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent instructionPage = new Intent(getApplicationContext(), UserManual.class);
                instructionPage.putExtra("Type", "Product");
                startActivity(instructionPage);
            }
        });
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        context = getApplicationContext();
        // Built before the pager so it can be set on it right away; the support fragment manager
        // holds the page fragments.
        adapter = new SalesPerListAdapter(getSupportFragmentManager(), Titles, Numboftabs);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Both branches return white, so every tab's indicator has the same colour.
                if (position == 0)
                    return getResources().getColor(R.color.white);
                else
                    return getResources().getColor(R.color.white);

            }

        });
        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads saved settings from the default shared preferences; each string is null when its key
     * is absent, and firsttime defaults to 1.
     */
    private void loadPreferences() {
        Context context = this;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        emailid = (pref.getString("useremail", null));
        password = (pref.getString("password", null));
        companyname = (pref.getString("company", null));
        store = (pref.getString("storeid", null));
        userid = (pref.getString("userid", null));
        format = (pref.getString("format", null));
        logintype = (pref.getString("logintype", null));
        firsttime = pref.getInt("firsttime", 1);
        expdate = pref.getString("expdate", null);


    }
}
