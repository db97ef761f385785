/*
 * Lists the companies of the store whose id arrives in the "storeid" extra, keeping their ids in
 * compids in the same order as the rows. Tapping a row starts EditCompany with that id, and the
 * add button starts AddCompany. When either screen returns, for any result, loadcompanies rebuilds
 * both the names and the ids from the database.
 */
package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltelin.bahaquote_database.DataBaseHandler;

import java.util.ArrayList;

/**
 * The store's companies: a tap edits one, the button registers another, and the list is read
 * again when either screen returns.
 */
public class CompanyList extends AppCompatActivity {

    ListView listView;
    DataBaseHandler dataBaseHandler;
    String store;
    /**
     * Maps row position to CompanyID and must stay index-aligned with the adapter's names;
     * loadcompanies keeps them aligned by filling both in one loop.
     */
    ArrayList<String> compids = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_list);
        store = getIntent().getStringExtra("storeid");
        dataBaseHandler = new DataBaseHandler(this).open();
        listView = (ListView) findViewById(R.id.listcompany);
        loadcompanies();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyList.this, EditCompany.class);
                intent.putExtra("store", store);
                intent.putExtra("compid", compids.get(position));
                intent.putExtra("redirect", "yes");
                // Request codes 1 and 2 are not told apart, because onActivityResult reloads for
                // both.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.addcompany).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyList.this, AddCompany.class);
                intent.putExtra("storeid", store);
                intent.putExtra("redirect", "yes");
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs even when the child screen was cancelled, so the list is read again after every
        // return.
        loadcompanies();
    }

    public void loadcompanies() {
        ArrayList<String> names = new ArrayList<String>();
        compids.clear();
        Cursor cursor = dataBaseHandler.getcompanylist(store);
        // Reads the current row before moving, so the cursor is expected to come back already on
        // its first row.
        for (int i = 0; i < cursor.getCount(); i++) {
            names.add(cursor.getString(cursor.getColumnIndex("CompanyName")));
            compids.add(cursor.getString(cursor.getColumnIndex("CompanyID")));
            cursor.moveToNext();
        }
        cursor.close();
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
