/*
 * Checks that each of the launcher's 19 menu groups either opens its screen or opens nothing, with
 * the signed-in store of SignedInTest in place; each group is clicked in turn and the intent it
 * started is compared with the table.
 */
package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SlidemenuActivityTest extends SignedInTest {

    @Test
    public void menuGroupsOpenTheirScreens() {
        SlidemenuActivity home = Robolectric.setupActivity(SlidemenuActivity.class);
        ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.expandableListView);
        assertEquals(19, menu.getExpandableListAdapter().getGroupCount());
        // The table is indexed by group position, and null marks a group whose click starts no
        // activity, so getNextStartedActivity must give null for it.
        Class<?>[] screens = {QuoteNewList.class, PartThreeActivity.class, null, CustomerNewList.class,
                ProductNewList.class, Service_list.class, PurchaseOrderList.class, null, null, null, null,
                ReportsExpandNew.class, Settings.class, UserListNew.class, null, UserManual.class, null,
                About.class, MainActivity.class};
        for (int group = 0; group < screens.length; group++) {
            // getFlatListPosition turns the packed group position into a flat list position,
            // taking account of any group an earlier click has expanded.
            menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // only what this click started.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (screens[group] == null) assertNull("group " + group, started);
            else assertEquals("group " + group, screens[group].getName(), started.getComponent().getClassName());
        }
    }
}
