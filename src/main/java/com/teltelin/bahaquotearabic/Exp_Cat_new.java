/*
 * Shows expense totals grouped by category for one of four periods (weekly, monthly, yearly or
 * all), picked with four buttons. onCreate binds the views, opens the database handler and loads
 * the store and user ids from the default shared preferences. onResume then binds an empty list to
 * a fresh adapter and starts a Taskinvoicelist, whose onPostExecute queries the handler for the
 * chosen period on the UI thread and fills that list. A button click stores the period in order,
 * restyles the buttons and calls onResume directly to reload. The activity and its tasks share
 * loadCount, so that only the newest task fills the list, and none does after onDestroy.
 */
package com.teltelin.bahaquotearabic;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;
import java.util.List;

public class Exp_Cat_new extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    ArrayAdapter dataAdapterpo;
    LinearLayout linear1, liearn2, linear3, linear4;
    Spinner spinner_po;
    ListView listView;
    TabHost TabHostWindow;
    boolean checkA;
    LinearLayout relatvetop;
    RadioGroup categoryGroup, radioGroupCusDay;
    List<String> stagelistpo = new ArrayList<String>();
    Button home, btn1, btn2, btn3, btn4, btn5, btn6;
    /**
     * order holds the period last requested by a click and starts at Weekly, so the first onResume
     * loads weekly totals. setOrder copies it when a task is started, and onPostExecute branches
     * on setOrder. doInBackground hands result back unchanged.
     */
    String emailid, userid, store, currency, thoushand, place, dateformat,
            logintype, format, result, order = "Weekly", setOrder, usercode;
    ExpenseCatListAdapter adapter;
    List<expreportmode> rowItems;

    DataBaseHandler dataBaseHandler;
    /**
     * Generation counter: each new Taskinvoicelist takes the incremented value and onDestroy also
     * bumps it. A task whose captured value no longer matches knows that a newer task or teardown
     * has replaced it.
     */
    int loadCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_rep);
        // All setup shares one try. If a step throws, the steps after it are skipped and only a
        // stack trace is printed, leaving later fields null; onResume's own catch then absorbs the
        // errors that follow from them.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            getSupportActionBar().setTitle("");
            relatvetop = (LinearLayout) findViewById(R.id.relatvetop);

            linear1 = (LinearLayout) findViewById(R.id.linear1);
            liearn2 = (LinearLayout) findViewById(R.id.lieanr2);
            linear3 = (LinearLayout) findViewById(R.id.lieanr3);
            linear4 = (LinearLayout) findViewById(R.id.lieanr4);

            dataBaseHandler = new DataBaseHandler(Exp_Cat_new.this);
            // The handler stays open for the activity's whole life and onDestroy closes it; every
            // query in onPostExecute goes through it.
            dataBaseHandler.open();

            // Must run before the first onResume, because store and userid read here are the
            // arguments to every period query.
            loadPreferences();

            btn1 = (Button) findViewById(R.id.radio0);
            btn2 = (Button) findViewById(R.id.radio1);
            btn3 = (Button) findViewById(R.id.radio2);
            btn4 = (Button) findViewById(R.id.radio3);

            btn1.setOnClickListener(this);
            btn2.setOnClickListener(this);
            btn3.setOnClickListener(this);
            btn4.setOnClickListener(this);

            listView = (ListView) findViewById(R.id.listcatory);
            // onTouch returns false, so this listener never consumes events and the list still
            // scrolls and takes touches as usual.
            listView.setOnTouchListener(Exp_Cat_new.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The task is started before setOrder is written. This works because onPostExecute is
            // posted to the UI thread and cannot run until this method has returned.
            if (order.equals("All")) {
                new Taskinvoicelist().execute(new String[]{store, userid});
                setOrder = "All";
            } else if (order.equals("Monthly")) {
                new Taskinvoicelist().execute(new String[]{store, userid});
                setOrder = "Monthly";
            } else if (order.equals("Yearly")) {
                new Taskinvoicelist().execute(new String[]{store, userid});
                setOrder = "Yearly";
            } else if (order.equals("Weekly")) {
                liearn2.setBackgroundResource(0);
                btn2.setTextColor(getResources().getColor(R.color.forreport));
                linear3.setBackgroundResource(0);
                btn3.setTextColor(getResources().getColor(R.color.forreport));
                linear4.setBackgroundResource(0);
                btn4.setTextColor(getResources().getColor(R.color.forreport));

                linear1.setBackgroundResource(R.drawable.corner_for_btn);
                btn1.setTextColor(getResources().getColor(R.color.white));
                new Taskinvoicelist().execute(new String[]{store, userid});
                setOrder = "Weekly";
            }

            // The list and adapter are replaced before any task result arrives, so the pending
            // task appends to this new empty list. Without the reset, rows from the previous
            // period would stay and the new rows would be added below them.
            rowItems = null;
            rowItems = new ArrayList<expreportmode>();
            adapter = new ExpenseCatListAdapter(Exp_Cat_new.this,
                    R.layout.expense_row, rowItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(Exp_Cat_new.this);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Bumping the counter makes any task still in flight fail its load check and return before
        // it touches the closed handler.
        loadCount++;
        if (dataBaseHandler != null) {
            dataBaseHandler.close();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Each case highlights the chosen button's container and turns its text white, resets the
        // other three to no background and the report color, then calls onResume to rebuild the
        // list for the new period.
        switch (v.getId()) {

            case R.id.radio0:
                order = "Weekly";
                liearn2.setBackgroundResource(0);
                btn2.setTextColor(getResources().getColor(R.color.forreport));
                linear3.setBackgroundResource(0);
                btn3.setTextColor(getResources().getColor(R.color.forreport));
                linear4.setBackgroundResource(0);
                btn4.setTextColor(getResources().getColor(R.color.forreport));

                linear1.setBackgroundResource(R.drawable.corner_for_btn);
                btn1.setTextColor(getResources().getColor(R.color.white));
                onResume();
                break;

            case R.id.radio1:
                order = "Monthly";
                linear1.setBackgroundResource(0);
                btn1.setTextColor(getResources().getColor(R.color.forreport));
                linear3.setBackgroundResource(0);
                btn3.setTextColor(getResources().getColor(R.color.forreport));
                linear4.setBackgroundResource(0);
                btn4.setTextColor(getResources().getColor(R.color.forreport));

                // Monthly and Yearly use the color resource as the highlight background, while
                // Weekly and All use the rounded corner drawable.
                liearn2.setBackgroundResource(R.color.forreport);
                btn2.setTextColor(getResources().getColor(R.color.white));
                onResume();
                break;

            case R.id.radio2:
                order = "Yearly";
                liearn2.setBackgroundResource(0);
                btn2.setTextColor(getResources().getColor(R.color.forreport));
                linear4.setBackgroundResource(0);
                btn4.setTextColor(getResources().getColor(R.color.forreport));

                linear1.setBackgroundResource(0);
                btn1.setTextColor(getResources().getColor(R.color.forreport));

                linear3.setBackgroundResource(R.color.forreport);
                btn3.setTextColor(getResources().getColor(R.color.white));
                onResume();
                break;

            case R.id.radio3:
                linear1.setBackgroundResource(0);
                btn1.setTextColor(getResources().getColor(R.color.forreport));
                liearn2.setBackgroundResource(0);
                btn2.setTextColor(getResources().getColor(R.color.forreport));
                linear3.setBackgroundResource(0);
                btn3.setTextColor(getResources().getColor(R.color.forreport));

                linear4.setBackgroundResource(R.drawable.corner_for_btn);
                btn4.setTextColor(getResources().getColor(R.color.white));
                // order is only read in onResume, so setting it after the styling here has the
                // same effect as setting it first.
                order = "All";
                onResume();
                break;

        }

    }

    /**
     * Reads the session values from the app's default shared preferences; each getString falls
     * back to null when its key is absent.
     */
    private void loadPreferences() {

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        emailid = sharedPreferences.getString("useremail", null);
        store = sharedPreferences.getString("storeid", null);
        userid = sharedPreferences.getString("userid", null);
        currency = sharedPreferences.getString("currency", null);
        format = sharedPreferences.getString("format", null);
        thoushand = sharedPreferences.getString("thoushand", null);
        place = sharedPreferences.getString("place", null);
        dateformat = sharedPreferences.getString("dateformat", null);
        logintype = sharedPreferences.getString("logintype", null);
        usercode = sharedPreferences.getString("usercode", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar's up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * doInBackground only returns the result field; all querying and list filling happens in
     * onPostExecute.
     */
    class Taskinvoicelist extends AsyncTask<String, Integer, String> {
        /**
         * Captured when onResume constructs the task, one above the previous value. For example,
         * three quick clicks create tasks 1, 2 and 3; when task 1 or 2 finishes, loadCount is
         * already 3, so only task 3 fills the list.
         */
        final int load = ++loadCount;

        @Override
        protected void onPreExecute() {
            Log.d("MyAsyncTask", "MyAsyncTask Started");

        }

        @Override
        protected String doInBackground(String... urls) {

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("onpost");
            // A task that has been replaced by a newer one returns here, leaving the list to the
            // newest task.
            if (load != loadCount) return;
            try {
                // Branches on setOrder as it stands when the task finishes, not on the value when
                // it was started. A second click before then leaves only the newest task to load
                // the list.
                if (setOrder.equals("Weekly")) {

                    // Each cursor row becomes one expreportmode whose name comes from the Category
                    // column and whose total comes from the Tot column, and it is appended to
                    // rowItems. The loop runs getCount times and calls moveToNext after each read.
                    Cursor c = dataBaseHandler.getExpenseCatByWeekly(store, userid);
                    if (c.getCount() != 0) {
                        for (int i = 0; i < c.getCount(); i++) {
                            expreportmode item = new expreportmode();
                            item.setOrdername(c.getString(c.getColumnIndex("Category")));
                            item.setOrdertotal(c.getString(c.getColumnIndex("Tot")));
                            rowItems.add(item);
                            c.moveToNext();
                        }
                    } else {
                        // An empty result is only logged and leaves rowItems empty, so the list
                        // shows no rows.
                        System.out.println("no");
                    }
                    c.close();
                    // Setting the adapter again makes the list rebuild its rows from rowItems,
                    // which now holds the loaded entries.
                    listView.setAdapter(adapter);
                } else if (setOrder.equals("Monthly")) {
                    Cursor c = dataBaseHandler.getExpenseCatByMonthly(store, userid);
                    if (c.getCount() != 0) {
                        for (int i = 0; i < c.getCount(); i++) {
                            expreportmode item = new expreportmode();
                            item.setOrdername(c.getString(c.getColumnIndex("Category")));
                            item.setOrdertotal(c.getString(c.getColumnIndex("Tot")));
                            rowItems.add(item);
                            c.moveToNext();
                        }
                    } else {
                        System.out.println("no");
                    }
                    c.close();
                    listView.setAdapter(adapter);
                } else if (setOrder.equals("Yearly")) {
                    Cursor c = dataBaseHandler.getExpenseCatByYearly(store, userid);
                    if (c.getCount() != 0) {
                        for (int i = 0; i < c.getCount(); i++) {
                            expreportmode item = new expreportmode();
                            item.setOrdername(c.getString(c.getColumnIndex("Category")));
                            item.setOrdertotal(c.getString(c.getColumnIndex("Tot")));
                            rowItems.add(item);
                            c.moveToNext();
                        }
                    } else {
                        System.out.println("no");
                    }
                    c.close();
                    listView.setAdapter(adapter);
                } else if (setOrder.equals("All")) {
                    Cursor c = dataBaseHandler.getExpenseCatByAll(store, userid);
                    if (c.getCount() != 0) {
                        for (int i = 0; i < c.getCount(); i++) {
                            expreportmode item = new expreportmode();
                            item.setOrdername(c.getString(c.getColumnIndex("Category")));
                            item.setOrdertotal(c.getString(c.getColumnIndex("Tot")));
                            rowItems.add(item);
                            c.moveToNext();
                        }
                    } else {
                        System.out.println("no");
                    }
                    c.close();
                    listView.setAdapter(adapter);
                }


            } catch (Exception e) {
                // Any failure, such as getString on a column index of -1 when a column is missing,
                // is only printed; rows already appended stay in the list.
                e.printStackTrace();
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
