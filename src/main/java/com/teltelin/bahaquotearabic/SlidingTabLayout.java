/*
 * Draws a horizontally scrolling row of tabs, one per ViewPager page, inside a LinearLayout strip
 * that is its only child. setViewPager builds the tabs from the adapter's titles, wires each tab's
 * click to setCurrentItem, and follows page changes so the strip's selected index tracks swipes.
 * The strip paints a bar under the selected tab in the TabColorizer's colour.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager: one tab per page title, a tap selects the page, and the selected
 * tab is underlined in the colour the TabColorizer gives for it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private final TabStrip mTabStrip;
	private boolean mDistributeEvenly;
	private ViewPager mViewPager;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Read only while setViewPager builds tabs, so it must be set before that call to take effect.
	 */
	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		mTabStrip.colorizer = tabColorizer;
		mTabStrip.invalidate();
	}

	public void setViewPager(ViewPager viewPager) {
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		if (viewPager == null) {
			return;
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mTabStrip.select(position);
			}
		});
		// The pager needs its adapter set before this call, since its count and titles are read
		// here.
		PagerAdapter adapter = viewPager.getAdapter();
		// Converts 16 dp to pixels for the current screen: at density 2.0 that is 32 px on each
		// side.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTypeface(Typeface.DEFAULT_BOLD);
			tab.setPadding(padding, padding, padding, padding);
			tab.setText(adapter.getPageTitle(i));
			if (mDistributeEvenly) {
				// Zero width with weight 1 gives every tab an equal share of the strip's width.
				mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			} else {
				mTabStrip.addView(tab);
			}
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
		}
		mTabStrip.select(viewPager.getCurrentItem());
	}

	private static class TabStrip extends LinearLayout {

		TabColorizer colorizer;
		private int selected;
		private final Paint paint = new Paint();
		private final int thickness;

		TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default; without this, the underline would never be
			// painted.
			setWillNotDraw(false);
			thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
					context.getResources().getDisplayMetrics());
		}

		void select(int position) {
			selected = position;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setSelected(i == position);
			}
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View tab = getChildAt(selected);
			// No underline is drawn before a colorizer is set, or when the selected index has no
			// tab.
			if (tab == null || colorizer == null) {
				return;
			}
			paint.setColor(colorizer.getIndicatorColor(selected));
			// The bar spans the tab's left to right edge at the strip's bottom: with a height of
			// 120 and a thickness of 6, it runs from y 114 to 120.
			canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
		}
	}
}
