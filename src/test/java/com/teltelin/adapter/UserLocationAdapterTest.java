/*
 * Robolectric test of the location tracking flow, run against the server object that SignedInTest
 * provides. It opens Settings, follows the tapped row to UserSetLocation, and waits for the
 * asynchronous user list. It then switches one user's tracking on and checks the stored server
 * value, the toast, the screen reopening itself, and the live location intent.
 */
package com.teltelin.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelin.bahaquotearabic.R;
import com.teltelin.bahaquotearabic.Settings;
import com.teltelin.bahaquotearabic.SignedInTest;
import com.teltelin.bahaquotearabic.UserSetLocation;
import com.teltelin.location.UserLocationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserLocationAdapterTest extends SignedInTest {

    /** O17: Settings' tracking row lists the store's users; a user's tracking is switched on at the server and the
     *  list reopens; live location opens. */
    @Test
    public void togglingTrackingReachesTheServerAndLiveLocationOpens() throws Exception {
        // Adds a second, plain user beside the signed-in one, so the list holds two rows.
        server.addUser(STORE, "2", "Sam", "sam@store.example", "pw2", "User");
        Settings settings = launch(12, Settings.class);
        // Position 18 of the Settings list is the row expected to open UserSetLocation.
        shadowOf(settings.getListView()).performItemClick(18);
        final UserSetLocation screen = next(settings, UserSetLocation.class);
        ListView list = (ListView) screen.findViewById(R.id.listuser);
        // The user list arrives on a Retrofit callback, so the adapter exists only after the call
        // returns.
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());

        // The first row is expected to keep its main layout hidden, while Sam's row shows name,
        // type and mail.
        assertEquals(View.GONE, adapter.getView(0, null, null).findViewById(R.id.relmain).getVisibility());
        View sam = adapter.getView(1, null, null);
        assertEquals("Sam User sam@store.example", ((TextView) sam.findViewById(R.id.tvUsername)).getText() + " "
                + ((TextView) sam.findViewById(R.id.tvUsertype)).getText() + " " + ((TextView) sam.findViewById(R.id.tvUsermail)).getText());
        // The live track button stays hidden until tracking is switched on for that row.
        assertEquals(View.GONE, sam.findViewById(R.id.livestrack).getVisibility());
        sam.findViewById(R.id.tgl_status).performClick();
        assertEquals(View.VISIBLE, sam.findViewById(R.id.livestrack).getVisibility());
        // The toggle finishes the screen once the server has answered, so the checks after this
        // see the stored value.
        waitUntil(screen::isFinishing);
        assertEquals("true", server.user(STORE, "2").get("UserLocation"));
        assertEquals("Location tracking of Sam is on", ShadowToast.getTextOfLatestToast());
        // The screen restarts itself with the same store and user extras, which reloads the list.
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserSetLocation.class.getName(), reopened.getComponent().getClassName());
        assertEquals(STORE + " 2", reopened.getStringExtra("storeid") + " " + reopened.getStringExtra("userid"));

        // The button on Sam's row opens the live map, passing his mail, his user id and the store
        // id.
        sam.findViewById(R.id.livestrack).performClick();
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserLocationView.class.getName(), live.getComponent().getClassName());
        assertEquals("sam@store.example 2 " + STORE, live.getStringExtra("Umail") + " " + live.getStringExtra("Uid")
                + " " + live.getStringExtra("Sid"));
    }
}
