/*
 * Backs an animated expandable menu. Group rows show a title from a header list, with an icon and
 * an expand arrow; child rows show strings from a map keyed by the group's title. getRealChildView
 * and getRealChildrenCount are the child hooks of
 * AnimatedExpandableListView.AnimatedExpandableListAdapter, while the group methods follow the
 * usual expandable adapter contract. getGroupView picks one of two fixed icon layouts by the total
 * number of groups: basicplan when there are exactly 17, paidplan otherwise. Both layouts draw
 * through the shared icon and updown fields, which getGroupView points at the row being bound.
 */
package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends
        AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Used to inflate rows and to read the default shared preferences.
     */
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;
    String logintype, checkAccount;
    ImageView icon, updown;

    /**
     * Keeps the passed list and map by reference, so changes the caller makes to them show up once
     * the list refreshes.
     */
    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Every header in _listDataHeader needs a key in _listDataChild; for a missing key, get
        // returns null and this call throws. A child position past the end of the child list
        // throws IndexOutOfBoundsException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not use ids to
        // track rows across data changes.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled convertView is reused as is; only its text is reset, which is all a child row
        // shows.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so any layout parameters declared on the layout's root
            // are not applied.
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Same lookup as getChild; the size decides how many child rows the animated list builds
        // for this group.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // This count also drives the basic or paid choice in getGroupView, so adding or removing
        // one header switches the whole icon layout.
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(_context);
        // Read again on every group bind and stored in the logintype field.
        logintype = sharedPreferences.getString("logintype", null);
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);

        // icon and updown are shared fields, not per row. They must be assigned from this
        // convertView right before paidplan or basicplan runs, because both draw on whatever views
        // they last pointed to.
        updown = (ImageView) convertView.findViewById(R.id.updown);
        icon = (ImageView) convertView.findViewById(R.id.icon);
        // Exactly 17 groups selects basicplan, which handles positions 0 to 16. Any other count,
        // such as 19, uses paidplan, which handles positions 0 to 18. A position outside the
        // chosen method's range leaves the icon and arrow as the recycled row last had them.
        if (getGroupCount() == 17) {
            basicplan(groupPosition, isExpanded);
        } else {
            paidplan(groupPosition, isExpanded);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable, so child clicks reach the list's child click listener.
        return true;
    }


    /**
     * Positions 0 to 13 are expandable groups: each shows the arrow, with aroup36 when expanded
     * and arodwn_36 when collapsed, plus its own icon. Positions 14 to 18 set the arrow to GONE
     * and draw only an icon. Every branch sets updown's visibility, so a recycled row that had
     * hidden its arrow gets it back when bound to an expandable position.
     */
    public void paidplan(int groupPosition, boolean isExpaded) {

        if (groupPosition == 0) {

            icon.setBackgroundResource(R.drawable.estimate_moc);


            updown.setVisibility(View.VISIBLE);

            // For example, group 0 with isExpaded true gets aroup36, and with false gets
            // arodwn_36; every branch from 0 to 13 repeats this choice.
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 1) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.invoice_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 2) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.status_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 3) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.customer_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 4) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.product_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 5) {
            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.service_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 6) {
            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.purchase_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 7) {
            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.vendor_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }

        } else if (groupPosition == 8) {
            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.payment_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 9) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.receive_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 10) {

            updown.setVisibility(View.VISIBLE);

            icon.setBackgroundResource(R.drawable.expense_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }

        } else if (groupPosition == 11) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.report_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }

        } else if (groupPosition == 12) {
            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.settings_moc);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 13) {
            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.usericon);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 14) {
            // From here on the rows have no arrow; GONE also removes the arrow's space from the
            // row layout.
            updown.setVisibility(View.GONE);

            icon.setBackgroundResource(R.drawable.white_mail);

        } else if (groupPosition == 15) {
            updown.setVisibility(View.GONE);


            icon.setBackgroundResource(R.drawable.help);

        } else if (groupPosition == 16) {
            updown.setVisibility(View.GONE);

            icon.setBackgroundResource(R.drawable.help_desk);

        } else if (groupPosition == 17) {
            updown.setVisibility(View.GONE);

            icon.setBackgroundResource(R.drawable.about1);

        } else if (groupPosition == 18) {
            // Position 18 is the last one handled, so paidplan covers 19 groups.
            updown.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.slogout);
        }
    }


    /**
     * Same scheme as paidplan for the 17-group menu, with its own icon drawables: positions 0 to
     * 12 show the arrow and 13 to 16 hide it. It has no rows for usericon or white_mail, so help,
     * help_desk, about1 and slogout move up from paidplan's positions 15 to 18 to positions 13 to
     * 16 here.
     */
    public void basicplan(int groupPosition, boolean isExpaded) {

        if (groupPosition == 0) {

            icon.setBackgroundResource(R.drawable.sestimate);


            updown.setVisibility(View.VISIBLE);
            // Expanded groups get aroup36 and collapsed groups get arodwn_36, as in paidplan.
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 1) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.sinvoice);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }

        } else if (groupPosition == 2) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.stattus);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }

        } else if (groupPosition == 3) {

            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.scustomer);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }


        } else if (groupPosition == 4) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.sproducts);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 5) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.service_icon);

            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }

        } else if (groupPosition == 6) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.po_img);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }


        } else if (groupPosition == 7) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.vendor);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }


        } else if (groupPosition == 8) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.paymentlist);

            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }


        } else if (groupPosition == 9) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.spayment);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }


        } else if (groupPosition == 10) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.sexpense);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }


        } else if (groupPosition == 11) {


            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.graph);

            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }


        } else if (groupPosition == 12) {

            // Position 12 is the last group with an arrow. The arrow depends only on position and
            // not on the child count, so a group here with no children still shows it.
            updown.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.ssetting);
            if (isExpaded) {
                updown.setBackgroundResource(R.drawable.aroup36);
            } else {
                updown.setBackgroundResource(R.drawable.arodwn_36);
            }
        } else if (groupPosition == 13) {
            // From here the rows have no arrow, matching paidplan from position 14 on.
            updown.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.help);
        } else if (groupPosition == 14) {

            updown.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.help_desk);

        } else if (groupPosition == 15) {
            updown.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.about1);

        } else if (groupPosition == 16) {
            // The last position handled; with 17 groups this is the final row.
            updown.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.slogout);
        }
    }
}
