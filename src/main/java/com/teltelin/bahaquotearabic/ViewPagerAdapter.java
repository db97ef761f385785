/*
 * Supplies a pager with NumbOfTabs pages and titles page n with Titles[n]. Each page is a new,
 * empty Fragment created on demand.
 */
package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager of the purchase-order tabs: one page per title.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	CharSequence Titles[];
	int NumbOfTabs;

	public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
		super(fm);
		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabsumb;
	}

	@Override
	public Fragment getItem(int position) {
		// Content does not depend on position: each request gets a fresh blank Fragment.
		return new Fragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles must hold at least NumbOfTabs entries, or asking for a later page's title runs
		// past the array.
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
