/*
 * Shows a three-tab screen of invoices grouped by payment state (unpaid, partially paid, paid),
 * with a total for the selected tab. onCreate reads the saved login preferences, opens the
 * database handler, and then builds the toolbar and pager. That order matters because the tab code
 * calls ShowTotalInvoice, which needs both the opened handler and the company id from preferences.
 * ShowTotalInvoice writes its result into the shared totcount field, and callers then copy that
 * field into the showtotal view. A floating button opens InvoiceEditForm to create a new invoice.
 */
package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;
import java.util.List;

public class PartThreeActivity extends AppCompatActivity {

    /**
     * Session values copied from the default shared preferences by loadPreferences; getcompid
     * filters the invoice counts, and totcount holds the last total read by ShowTotalInvoice.
     */
    String  emailid,password,companyname,format,userid,store,logintype,expdate,getcompid,totcount;
    int firsttime;
    DataBaseHandler dataBaseHandler;

    Toolbar toolbar;

    TextView showtotal;

    /**
     * Read from the GotoPaid preference at start-up and read again on each floating button press.
     */
    String checkAccount = "";

    ArrayList<String> list=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_three);


        // Must run before initViewPagerAndTabs, which passes getcompid into the count query and
        // reads logintype in the button handler.
        loadPreferences();

        list.add(getResources().getString(R.string.dashboardInvoice));
        list.add(getResources().getString(R.string.dashboardEstimate));
        list.add(getResources().getString(R.string.dashboardProduct));
        list.add(getResources().getString(R.string.dashboardCustomer));
        list.add(getResources().getString(R.string.PurchaseOrder2));

        // Opened ahead of initViewPagerAndTabs because the initial total is queried during that
        // call; the field then holds whatever open() returns.
        dataBaseHandler = new DataBaseHandler(this);
        dataBaseHandler = dataBaseHandler.open();

        initToolbar();
        initViewPagerAndTabs();

    }

    private void loadPreferences(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        emailid = sp.getString("useremail", null);
        password = sp.getString("password", null);
        companyname = sp.getString("company", null);
        store = sp.getString("storeid", null);
        userid = sp.getString("userid", null);
        format = sp.getString("format", null);
        logintype = sp.getString("logintype", null);
        // Defaults to 1 when the key has never been stored, while every string key here defaults
        // to null.
        firsttime = sp.getInt("firsttime", 1);
        expdate = sp.getString("expdate", null);
        checkAccount = sp.getString("GotoPaid", null);
        getcompid = sp.getString("companyid", null);
    }


    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar((toolbar));

        // The action bar title set here is replaced with an empty string in initViewPagerAndTabs.
        setTitle(getString(R.string.app_name));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));


    }


    /**
     * Init ViewPager and TabLayout and setup with View
     */
    private void initViewPagerAndTabs() {

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Tab positions follow insertion order: 0 is unpaid, 1 is partially paid and 2 is paid.
        // The status codes in the listeners below ("UP", "PP", "PA") depend on this order.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());

        showtotal =  (TextView) findViewById(R.id.showtotal);

        adapter.addFragment(Invoice_Unpaidlist.createInstance(0), getResources().getString(R.string.Unpaid));
        adapter.addFragment(InvoicePartialFragment.createInstance(0), getResources().getString(R.string.Partially));
        adapter.addFragment(Invoice_PaidFragment.createInstance(0), getResources().getString(R.string.Paid));

        // All three fragments are added before the adapter is attached, so getCount already
        // reports every page.
        viewPager.setAdapter(adapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // With three pages, a limit of 3 keeps the fragment of every tab alive instead of
        // recreating it on a swipe.
        viewPager.setOffscreenPageLimit(3);

        // Creates one tab per adapter page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        FloatingActionButton fabButton = (FloatingActionButton) findViewById(R.id.fabButton);
        // Starts InvoiceEditForm with extras that mark a new insert. Any exception thrown while
        // building or starting the intent is swallowed.
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                checkAccount = sp.getString("GotoPaid", null);

                try {

                    if (!"SuperAdmin".equals(logintype)) {

                        Intent intent = new Intent(getApplicationContext(), InvoiceEditForm.class);
                        intent.putExtra("addnew", "insert");
                        intent.putExtra("action", "INSERT");
                        intent.putExtra("exp", "no");
                        intent.putExtra("redirect", "no");
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(getApplicationContext(), InvoiceEditForm.class);
                        intent.putExtra("addnew", "insert");
                        intent.putExtra("action", "INSERT");
                        intent.putExtra("exp", "no");
                        intent.putExtra("redirect", "no");
                        startActivity(intent);
                    }
                }catch (Exception ex){

                }
            }
        });

        // Moves the pager when a tab is tapped, through the superclass call, and refreshes
        // totcount. It does not write showtotal; the listener added further down does that.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager){

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // Any position other than 0 or 1 falls through to the paid status "PA".
                switch (tab.getPosition()) {

                    case 0: {

                        ShowTotalInvoice("I", "UP", "false",getcompid);

                        break;
                    }
                    case 1: {
                        ShowTotalInvoice("I", "PP", "false",getcompid);

                        break;
                    }
                    default: {

                        ShowTotalInvoice("I", "PA", "false",getcompid);
                        break;
                    }
                }
            }

        });

        // Fills showtotal once for the tab selected at start-up, because the selection listeners
        // only react to later selection changes.
        int currentTabPosition = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getPosition();

        switch (currentTabPosition) {

            case 0: {

                ShowTotalInvoice("I", "UP", "false",getcompid);
                showtotal.setText(totcount);
                break;
            }
            case 1: {
                // For example, position 1 queries docType "I", status "PP" and sync "false" for
                // this company. If no row comes back, totcount keeps its earlier value, which is
                // null at start.
                ShowTotalInvoice("I", "PP", "false",getcompid);
                showtotal.setText(totcount);
                break;
            }
            case 2: {
                ShowTotalInvoice("I", "PA", "false",getcompid);
                showtotal.setText(totcount);
                break;
            }
        }

        // Added alongside the listener set above, so each tab selection runs the count query in
        // both listeners, and this one then writes totcount into showtotal.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               switch (tab.getPosition()) {

                    case 0: {

                        ShowTotalInvoice("I", "UP", "false",getcompid);
                        showtotal.setText(totcount);
                        break;
                    }
                    case 1: {
                        ShowTotalInvoice("I", "PP", "false",getcompid);
                        showtotal.setText(totcount);
                        break;
                    }
                    case 2: {

                        ShowTotalInvoice("I", "PA", "false",getcompid);
                       showtotal.setText(totcount);
                        break;
                    }
                }
            }

            // Unselecting or reselecting a tab does nothing for any position.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
               switch (tab.getPosition()){

                   case 0:{

                       break;
                   }
                   case 1:{

                       break;
                   }
                   case 2:{

                       break;
                   }
               }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()){

                    case 0:{
                        break;
                    }
                    case 1:{
                        break;
                    }
                    case 2:{
                        break;
                    }
                }
            }
        });

    }

    /**
     * Queries the count for one document type and status, stores the Total column in totcount and
     * returns nothing, so callers read totcount afterwards. Exceptions are swallowed and leave
     * totcount unchanged. The cursor is closed whenever one was obtained.
     */
    public void ShowTotalInvoice(String docType, String status, String sync, String getcompid) {

        Cursor c = null;
        try {
            c = dataBaseHandler.getInvoiceCount(docType, status, sync, getcompid);

            // An empty result skips the assignment, so the total from the previous query stays in
            // place.
            if (c.getCount() != 0) {

                String total = c.getString(c.getColumnIndex("Total"));
               totcount = total;


            }
        }catch (Exception ex){

        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow, enabled in initViewPagerAndTabs, closes this screen.
            case android.R.id.home:

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }






    /**
     * Holds fragments and their titles in two parallel lists whose indexes must stay aligned.
     * addFragment keeps them aligned by appending to both lists together.
     */
    static class PagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }
    }
}
