/*
 * Supplies the estimate list pages. Position 0 is weekly, 1 monthly and 2 yearly, and any other
 * position shows all quotes. Each request builds a new fragment. Titles and page count come from
 * the constructor, so the titles array must hold at least as many entries as the count.
 */
package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class QuoteViewPagerAdapter extends FragmentStatePagerAdapter{
	
	CharSequence Titles[];
    int NumbOfTabs;
	
    public QuoteViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb)
    {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;
         
    }
	

	
	
	@Override
    public Fragment getItem(int position)
    {
         
          
        if(position==0) // if the position is 0 we are returning the First tab
        {
            QuoteListWeekly inv = new QuoteListWeekly();
            return inv;
        }
        else if(position==1)            // position 1 is the monthly tab
        {
        	QuoteListMonthly inv = new QuoteListMonthly();
            return inv;
        }	
        else if(position==2)
        {
        	QuoteListYearly inv = new QuoteListYearly();
            return inv;
        }
        else
        {
        	QuoteListAll inv = new QuoteListAll();
            return inv;
        }
        
         
    }
     
     
    @Override
    public CharSequence getPageTitle(int position)
    {
        // Throws ArrayIndexOutOfBoundsException if the count given to the constructor exceeds the
        // titles supplied.
        return Titles[position];
    }
    
    @Override
    public int getCount()
    {
        return NumbOfTabs;
    }
}
