/*
 * Lists estimates on four tabs: weekly, monthly, yearly and all, with fragments supplied by
 * QuoteViewPagerAdapter and labels shown by a TabLayout. onCreate opens the database first, then
 * loads saved preferences. getCurdata then works out the current month's first and last day and
 * stores that range's invoice count in totInv. The add button opens the estimate edit form.
 * StorerLimitOffline shows an upgrade prompt that leads to the plan screen.
 */
package com.teltelin.bahaquotearabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class QuoteNewList extends AppCompatActivity{
	
	String userid,store,logintype,expdate;
	CharSequence Titles[];
	Toolbar toolbar;
	ImageButton newaddpo,helpEst;
	QuoteViewPagerAdapter adapter;
	TabLayout tabs;
	ViewPager pager;
	
	DataBaseHandler dataBaseHandler;
	/**
	 * Stays 0 unless the invoice count query returns a row.
	 */
	int totInv  = 0;
	String monthStartDate="";	
	String monthEndDate="";
	
	ArrayList<String> list = new ArrayList<String>();
	Context context;
	String emailid, password, companyname, format,checkAccount="";
	int firsttime;
	
	int Numboftabs = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.quote_new_list);
		// open() returns the handler used from here on, and it must run before getCurdata queries
		// it.
		dataBaseHandler = new DataBaseHandler(QuoteNewList.this);	
		dataBaseHandler = dataBaseHandler.open();
		
		helpEst = (ImageButton) findViewById(R.id.helpEst);
		helpEst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				Intent intent = new Intent(getApplicationContext(),
						UserManual.class);
				intent.putExtra("Type", "Estimate");
				startActivity(intent);
			}
		});
		loadPreferences();
		
		getCurdata();
		
		list.add(getResources().getString(R.string.dashboardEstimate));
		list.add(getResources().getString(R.string.dashboardInvoice));
		list.add(getResources().getString(R.string.dashboardProduct));
		list.add(getResources().getString(R.string.dashboardCustomer));
		list.add(getResources().getString(R.string.PurchaseOrder2));
		
		// There must be at least Numboftabs titles, because the adapter reads Titles[position] for
		// each tab. With fewer it would throw ArrayIndexOutOfBoundsException.
		Titles = new CharSequence[] {getResources().getString(R.string.Weekly),getResources().getString(R.string.Monthly),getResources().getString(R.string.Yearly),"All" };
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		
		setSupportActionBar(toolbar);
		newaddpo = (ImageButton)findViewById(R.id.addpo);
		getSupportActionBar().setTitle(getResources().getString(R.string.estimatelist));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		// Creating The ViewPagerAdapter and Passing Fragment Manager, Titles for the Tabs and Number Of Tabs.
        adapter =  new QuoteViewPagerAdapter(getSupportFragmentManager(),Titles,Numboftabs);
		
		// Assigning ViewPager View and setting the adapter
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
		
        // With four pages and a limit of four, no tab is torn down while swiping.
        pager.setOffscreenPageLimit(4);
		
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			 }

			 @Override
			 public void onPageScrolled(int position, float positionOffset,
			   int positionOffsetPixels) {
			 }

			 @Override
			 public void onPageSelected(int position) {
			 }
			}); 
		

		tabs = (TabLayout) findViewById(R.id.tabs);

		// The tab labels come from the adapter's getPageTitle.
		tabs.setupWithViewPager(pager);

		newaddpo.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View view)
			{
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				 
				 
					// Null when GotoPaid was never saved.
					checkAccount = prefs.getString("GotoPaid", null);					
				 
				
				
				// Both branches open the edit form with redirect set to no, so logintype does not
				// change where the button leads.
				if(!"SuperAdmin".equals(logintype)){
				
					
	            	Intent intent = new Intent(view.getContext(), Qoute_edit_form.class);	            	
	            	intent.putExtra("redirect", "no");
	            	startActivity(intent);
				
		       }else{
		            Intent intent = new Intent(view.getContext(), Qoute_edit_form.class);
	            	intent.putExtra("redirect", "no");
	            	startActivity(intent);
		       }


			}
		});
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
        firsttime = prefs.getInt("firsttime", 1);
        expdate = prefs.getString("expdate",null);

    }
    
    /**
     * Sets monthStartDate and monthEndDate to the current month's first and last day in
     * yyyy-MM-dd, then stores the database's invoice count for that range in totInv.
     */
    public void getCurdata() {
		
		Calendar c = Calendar.getInstance();
		int CurrentYear = c.get(Calendar.YEAR);
		int CurrentMonth = c.get(Calendar.MONTH);
		
		
		// A new GregorianCalendar starts at the current moment, so only month and day are set and
		// the year stays current.
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.MONTH, CurrentMonth);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date date = cal.getTime();
		
		// Moving to day 1 of next month and then back one day finds the last day of any month
		// length. For a 30-day month, day 1 plus one month minus one day lands on day 30.
		cal.add(Calendar.MONTH, 1); // next month
		cal.add(Calendar.DAY_OF_MONTH, -1); 
		Date endOfMonth = cal.getTime(); 
		
		
		
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        monthStartDate = sdf.format(date);
        monthEndDate = sdf.format(endOfMonth);
        
        
        Cursor invoiceCursor = dataBaseHandler.getInvCount(monthStartDate, monthEndDate);
		// With an empty result totInv keeps 0. The Totinv text is parsed as an int, so text that
		// is not a number would throw NumberFormatException.
		if(invoiceCursor.getCount()!=0)
		{
			for(int i=0; i<invoiceCursor.getCount(); i++)

			{
				totInv=Integer.parseInt(invoiceCursor.getString(invoiceCursor.getColumnIndex("Totinv")));
				
			}
		}
		// Closed after reading so the cursor's resources are released.
		invoiceCursor.close();
	}
    
    /**
     * Shows a cancelable dialog saying the monthly estimate and invoice limit is exceeded. Upgrade
     * dismisses it and opens App_Plan, and Close only dismisses it.
     */
    public void StorerLimitOffline(){
		try{
				// One listener serves both buttons and tells them apart by the which argument.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            switch (which){
			            case DialogInterface.BUTTON_POSITIVE:
			            	try{
			            		 //Upgrade button clicked
				            	dialog.dismiss();
				            	 Intent intent = new Intent(getApplicationContext(), App_Plan.class);
							 	 startActivity(intent);
							 	
						 	}catch(Exception e){
						 		
						 		e.printStackTrace();
						 	}		                
			            break;
			            
			            case DialogInterface.BUTTON_NEUTRAL:
			            	dialog.dismiss();
			            break;
			            }
			        }
				    };
				    
			AlertDialog.Builder builder = new AlertDialog.Builder(QuoteNewList.this);
			builder.setTitle("Upgrade Account");
		    builder.setCancelable(true);	
	    	builder.setMessage("Your monthly limit to use Estimate/Invoice has been exceed, please upgrade your account!")
	    	.setPositiveButton("Upgrade", dialogClickListener)
	    	.setNeutralButton("Close", dialogClickListener).show();

		 } catch(Exception e) {
			 e.printStackTrace();
		 }
	}
}
