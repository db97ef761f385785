/*
 * Supplies the two pages of a tabbed pager: a ProfitSlidingFragment first and a ReportProfit for
 * every other position, with titles taken from the array passed in.
 */
package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class SalesPerListAdapter extends FragmentStatePagerAdapter {

	CharSequence Titles[];
	MyApp app = MyApp.getInstance();
	int NumbOfTabs;
	String invoicestatus = "";

	public SalesPerListAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabsumb;

	}

	@Override
	public Fragment getItem(int position) {

		// Each call creates a new fragment; position 0 gets ProfitSlidingFragment and any other
		// position gets ReportProfit.
		if(position==0)
		{
			Fragment frag= new ProfitSlidingFragment();
			return frag;
		}

		else {
			Fragment frag = new ReportProfit();
			return frag;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles must hold at least getCount() entries, or a higher position goes past the array.
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}

}
