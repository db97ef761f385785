package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen: a drawer holding the 19 menu groups, in the order of ExpandableListAdapter's
 * icons. A tap on a group opens the screen the app has for it.
 */
public class SlidemenuActivity extends AppCompatActivity {

	DrawerLayout drawerLayout;
	AnimatedExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	MyApp app = MyApp.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slidemenu_activity);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
				R.string.app_name, R.string.app_name);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		expListView = (AnimatedExpandableListView) findViewById(R.id.expandableListView);
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setGroupIndicator(null);
		expListView.setAdapter(listAdapter);

		// The groups have no children, so a tap opens the group's screen instead of expanding it.
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				drawerLayout.closeDrawer(GravityCompat.START);
				openGroup(groupPosition);
				return true;
			}
		});

		drawerLayout.openDrawer(GravityCompat.START);
	}

	/**
	 * The titles in the order of the adapter's icons; each group gets an empty child list, since
	 * the adapter looks the children up by title.
	 */
	private void prepareListData() {
		String[] titles = {getString(R.string.estimatelist), getString(R.string.Invoice), "Status",
				getString(R.string.customer), "Products", getString(R.string.Service),
				getString(R.string.PurchaseOrderList), "Vendors", getString(R.string.Payment),
				"Received Payments", "Expenses", "Reports", getString(R.string.setting), "Users",
				getString(R.string.Mail), "Help", "Help Desk", "About", "Logout"};
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		for (String title : titles) {
			listDataHeader.add(title);
			listDataChild.put(title, new ArrayList<String>());
		}
	}

	public void openGroup(int groupPosition) {
		Class<?> screen = null;
		switch (groupPosition) {
		case 0: screen = QuoteNewList.class; break;
		case 1: screen = PartThreeActivity.class; break;
		case 3: screen = CustomerNewList.class; break;
		case 4: screen = ProductNewList.class; break;
		case 5: screen = Service_list.class; break;
		case 6: screen = PurchaseOrderList.class; break;
		case 11: screen = ReportsExpandNew.class; break;
		case 12: screen = Settings.class; break;
		case 13: screen = UserListNew.class; break;
		case 15: screen = UserManual.class; break;
		case 17: screen = About.class; break;
		case 18:
			// Logging out goes to the sign-in screen in a new task, as the settings screen does.
			app.setLogout("1");
			Intent logout = new Intent(this, MainActivity.class);
			logout.putExtra("logout", "1");
			logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(logout);
			finish();
			return;
		}
		if (screen != null) {
			startActivity(new Intent(this, screen));
		}
	}
}
