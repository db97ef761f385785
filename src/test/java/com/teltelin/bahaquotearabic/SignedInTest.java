package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelin.bahaquote_database.DataBaseHelper;
import com.teltelin.server.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in store: the server replacement runs on 127.0.0.1 with App_Url pointed at it, and the
 * session of session.properties (or the file named by -Dsession) is stored as the sign-in leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInTest {

    protected static final String STORE = "1", USER = "1";
    protected StoreServer server;
    protected Properties session;
    private SQLiteDatabase db;

    @Before
    public void signIn() throws Exception {
        server = new StoreServer();
        server.start();
        server.pointAppUrlAt(App_Url.getInstance());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        session = new Properties();
        String file = System.getProperty("session");
        try (InputStream in = file != null ? new java.io.FileInputStream(file)
                : getClass().getResourceAsStream("/session.properties")) {
            session.load(new java.io.InputStreamReader(in, "UTF-8"));
        }
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context()).edit();
        // Other keys are table.column, or table.row.column where the table has several rows.
        Map<String, ContentValues> rows = new TreeMap<>();
        for (String key : session.stringPropertyNames()) {
            String value = session.getProperty(key), name = key.substring(key.lastIndexOf('.') + 1);
            if (key.startsWith("pref.")) prefs.putString(name, value);
            else rows.computeIfAbsent(key.substring(0, key.lastIndexOf('.')), row -> new ContentValues()).put(name, value);
        }
        prefs.commit();
        for (Map.Entry<String, ContentValues> row : rows.entrySet()) db().insert(row.getKey().split("\\.")[0], null, row.getValue());
        server.addStore(session.getProperty("pref.storeid"), session.getProperty("pref.userid"),
                session.getProperty("pref.useremail"), session.getProperty("pref.password"));
    }

    @After
    public void stopServer() {
        server.stop();
        App_Url.setInstance(null);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected SQLiteDatabase db() {
        if (db == null) db = new DataBaseHelper(context(), "offlinedb.db", null, 4).getWritableDatabase();
        return db;
    }

    /** Opens the picker a screen started, taps the row whose view textId shows the text, and returns that row. */
    protected View pick(Intent started, Class<? extends Activity> picker, int textId, String text) {
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, started).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.pickerlist);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                list.performItemClick(row, i, i);
                assertTrue(screen.isFinishing());
                return row;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** Inserts a row from column, value pairs and returns its id. */
    protected long insert(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        return db().insert(table, null, values);
    }

    /** The values of one column over the rows a query returns. */
    protected List<String> column(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    /** Connects (Wi-Fi) or cuts the network that the screens' isOnline reads. */
    protected void online(boolean on) {
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Clicks a group of the launcher's menu and opens the screen it starts. */
    protected <T extends Activity> T launch(int group, Class<T> screen) {
        SlidemenuActivity home = Robolectric.setupActivity(SlidemenuActivity.class);
        ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.expandableListView);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        return next(home, screen);
    }

    /** Opens the screen another one started last, after checking it is the given one, and lets it load. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Runs the main looper until the condition holds, for answers that come back on other threads. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
