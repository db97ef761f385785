/*
 * Lets the user edit four custom field labels kept in the local settings for the current store and
 * user. loadPreferences reads storeid and userid before the layout is set. onResume then fills the
 * four inputs from getSettings for that store. Either save control writes all four values back
 * through UpdateCustomField, shows a toast and closes the screen. Because onResume reloads from
 * the database each time, returning from the help page replaces any unsaved edits with the stored
 * values.
 */
package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;

public class AddCustomFields extends AppCompatActivity {

    DataBaseHandler dataBaseHandler;
    /**
     * Holds the text read at the moment of a save click.
     */
    String tx1="",tx2="",tx3="",tx4="";
    EditText edt1,edt2,edt3,edt4;
    Button endhome, saveonly;
    LinearLayout saveimg;
    /**
     * actionUpdate starts as "INSERT". Both branches below call the same update method, so either
     * value saves the same way.
     */
    String store,cusID,userid, st1,st2,st3,st4,actionUpdate = "INSERT";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBaseHandler = new DataBaseHandler(this);
        dataBaseHandler = dataBaseHandler.open();
        // Must run before any listener or onResume uses store and userid.
        loadPreferences();
        setContentView(R.layout.add_custom_fields);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        edt1 = findViewById(R.id.edit1);
        edt2 = findViewById(R.id.edit2);
        edt3 = findViewById(R.id.edit3);
        edt4 = findViewById(R.id.edit4);
        saveonly = findViewById(R.id.saveonly);
        final ImageButton help = findViewById(R.id.helpcustom);
        // The Type extra tells UserManual which help page to show.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emp = new Intent(getApplicationContext(), UserManual.class);
                emp.putExtra("Type", "Customfield");
                startActivity(emp);
            }
        });
        saveimg = findViewById(R.id.saveimg);
        saveimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx1 = edt1.getText().toString();
                tx2 = edt2.getText().toString();
                tx3 = edt3.getText().toString();
                tx4 = edt4.getText().toString();

                // The comparison ignores case; a value other than INSERT or Update would make the
                // click do nothing.
                if (actionUpdate.equalsIgnoreCase("INSERT")) {
                    dataBaseHandler.UpdateCustomField(store,userid,tx1,tx2,tx3,tx4);
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.successfullyupdate), Toast.LENGTH_SHORT).show();
                    finish();
                }
                else if (actionUpdate.equalsIgnoreCase("Update"))
                {
                    dataBaseHandler.UpdateCustomField(store,userid,tx1,tx2,tx3,tx4);
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.successfullyupdate), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        // Reads and saves exactly as the saveimg listener does.
        saveonly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx1 = edt1.getText().toString();
                tx2 = edt2.getText().toString();
                tx3 = edt3.getText().toString();
                tx4 = edt4.getText().toString();

                if (actionUpdate.equalsIgnoreCase("INSERT")) {
                    dataBaseHandler.UpdateCustomField(store,userid,tx1,tx2,tx3,tx4);
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.successfullyupdate), Toast.LENGTH_SHORT).show();
                    finish();
                }
                else if (actionUpdate.equalsIgnoreCase("Update"))
                {
                    dataBaseHandler.UpdateCustomField(store,userid,tx1,tx2,tx3,tx4);
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.successfullyupdate), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });


    }

    /**
     * Both values are null when the keys have never been written to the default shared
     * preferences.
     */
    private void loadPreferences() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        store = sharedPref.getString("storeid", null);
        userid = sharedPref.getString("userid", null);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Cursor cur = null;
        try {
            // The settings row is looked up by store only; userid plays no part in this query.
            cur = dataBaseHandler.getSettings(store);
            // An empty cursor leaves the inputs unchanged. Any exception is printed and swallowed,
            // and the finally block still closes the cursor.
            if (cur.getCount()!=0)
            {
                String getStoreID= cur.getString(cur.getColumnIndex("StoreID"));
                String getCurrentUserID = cur.getString(cur.getColumnIndex("UserID"));
                String getCustomField1 = cur.getString(cur.getColumnIndex("CustomField1"));
                String getCustomField2 = cur.getString(cur.getColumnIndex("CustomField2"));
                String getCustomField3 = cur.getString(cur.getColumnIndex("CustomField3"));
                String getCustomField4 = cur.getString(cur.getColumnIndex("CustomField4"));

                // All four strings are assigned before any input is set, so a null column throws
                // before any setText call and leaves every input unfilled.
                st1 =getCustomField1.toString();
                st2 =getCustomField2.toString();
                st3 =getCustomField3.toString();
                st4 =getCustomField4.toString();
                edt1.setText(st1);
                edt2.setText(st2);
                edt3.setText(st3);
                edt4.setText(st4);
            }




        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            // The up arrow closes the screen without saving any edits.
            case android.R.id.home:
                 finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
