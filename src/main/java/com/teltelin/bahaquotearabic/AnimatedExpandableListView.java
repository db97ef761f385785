/*
 * Extends ExpandableListView so that its adapters supply child rows through getRealChildView and
 * getRealChildrenCount. The nested adapter's standard child callbacks forward to those two
 * methods. The expand and collapse helpers pass straight to the base list.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list used for the menus. Its adapters supply the child rows through
 * getRealChildView and getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Calls expandGroup directly and returns its result, so it behaves exactly like a plain
	 * expand.
	 */
	public boolean expandGroupWithAnimation(int groupPos) {
		return expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		return collapseGroup(groupPos);
	}

	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
											  View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
									   View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		/**
		 * The list asks for the child count here, and the call is forwarded unchanged to the
		 * subclass's getRealChildrenCount.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
