/*
 * Reuses the sales report layout and hides the parents of its help and add-product views. It then
 * puts two pages in a ViewPager: HsnGstReport at position 0 and GSR1CsReportFragment at position
 * 1. SlidingTabLayout shows them as evenly spread tabs.
 */
package com.teltelin.bahaquotearabic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The GSTR-1 report: the HSN summary and the B2CS invoices as two tabs.
 */
public class GSTR1TabListing extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_report_listing);
        ((View) findViewById(R.id.helpInv).getParent()).setVisibility(View.GONE);
        ((View) findViewById(R.id.AddProduct).getParent()).setVisibility(View.GONE);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The state pager adapter calls getItem whenever it needs a page, and each call builds a
        // new fragment.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the B2CS page; getCount limits positions to 0
                // and 1.
                return position == 0 ? new HsnGstReport() : new GSR1CsReportFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "HSN" : "B2CS";
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        tabs.setViewPager(pager);
    }
}
