package com.teltelin.bahaquotearabic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: signs in the session it is given (-Dsession=FILE, else session.properties), launches
 * the launcher SlidemenuActivity against the server replacement and prints the texts on its screen.
 * Run it as the README says; the test run leaves it out.
 */
public class StartApp extends SignedInTest {

    @Test
    public void start() {
        SlidemenuActivity home = Robolectric.setupActivity(SlidemenuActivity.class);
        System.out.println("Started " + home.getTitle() + " for " + session.getProperty("pref.company")
                + " against " + server.url());
        print(home.getWindow().getDecorView());
    }

    private void print(View view) {
        if (view instanceof ExpandableListView) {
            ExpandableListView menu = (ExpandableListView) view;
            for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
                print(menu.getExpandableListAdapter().getGroupView(i, false, null, menu));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
    }
}
