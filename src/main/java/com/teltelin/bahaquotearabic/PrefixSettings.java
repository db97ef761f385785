/*
 * Runs a settings screen where the user turns automatic numbering for invoices and estimates on or
 * off, and sets each one's prefix and next number. On create, it reads the store id from the
 * default shared preferences and loads that store's stored settings from the local database into
 * two switches and four edit fields. The switch listeners then enable or disable the matching
 * fields. Saving validates the enabled sections and sends every value through a Retrofit call.
 * Only a success code of "200" writes the values to the local database, sets apicall and shows a
 * confirmation dialog. When started with redirect "yes", leaving the screen returns a "result"
 * extra of "yes" or "no" based on apicall.
 */
package com.teltelin.bahaquotearabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.intclass.Insertprefix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("deprecation")
public class PrefixSettings extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	List<TaxSettings_model> rowItems;
	TaxSetting_Adapter adapter;

	String taxID = "", storeid = "", Userid = "", taxName = "", taxper = "",
			taxSyncId = "", credate = "", isDel = "", synstatus = "";
	public String[] values, stageid;

	/**
	 * Singleton that supplies the base URL for the Retrofit adapter built in CalAPI.
	 */
	App_Url appurl = App_Url.getInstance();
	/**
	 * Filled by loadPreferences; store keys both the local settings lookup and the server request,
	 * and is null when the preference was never saved.
	 */
	String store, userid;
	String defDate;
	/**
	 * chnginv and chngest are recomputed on each save: true only when the section's switch is on
	 * and both of its fields are non-empty. firsttime becomes true after any switch toggle, which
	 * lets a save with both sections off still reach the server.
	 */
	boolean chnginv, firsttime, chngest;
	LinearLayout linearitems, linearaddbutton;
	/**
	 * Both refer to this activity; context is used for the progress and tax dialogs, mContex for
	 * the success alert.
	 */
	Context context = this, mContex = this;
	ListView listView;
	ProgressDialog proDialog;
	SwitchCompat switchCompat, onoffestimate;
	String checkInvbol = "", checkEstbol = "";
	LinearLayout txtinp, linearlist;
	EditText invprefix, invnextnumber, estprefix, estnextnumber, edttaxname;
	DataBaseHandler dataBaseHandler;
	List<String> valueslist = new ArrayList<>();
	List<String> stageidlist = new ArrayList<>();
	String gettaxname = "", gettaxval = "", getInvPre = "", getInvNext = "",
			getEstpre = "", getestNext = "";
	/**
	 * Taken from the launching intent; "yes" makes every exit path report a result, and a missing
	 * extra leaves it null, which the "yes".equals checks tolerate.
	 */
	String redirect = "";
	TextView txtsaveupdate;
	ImageButton addtax;
	/**
	 * updateinv and updateest mirror the two switches; apicall turns true only after the server
	 * accepted a save.
	 */
	boolean updateinv, updateest, apicall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefix_setting);
		dataBaseHandler = new DataBaseHandler(this);
		// The handler returned by open() is kept, and it must be open before checkexitstax queries
		// it.
		dataBaseHandler = dataBaseHandler.open();
		// Must run before checkexitstax because store is the lookup key.
		loadPreferences();
		LinearLayout saveimg = (LinearLayout) findViewById(R.id.saveimg);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		
		txtsaveupdate = (TextView) findViewById(R.id.txtsaveupdate);
		linearitems = (LinearLayout) findViewById(R.id.linearitems);
		estprefix = (EditText) findViewById(R.id.estnextprefix);
		estnextnumber = (EditText) findViewById(R.id.estnextnumber);
		invprefix = (EditText) findViewById(R.id.invnextprefix);
		invnextnumber = (EditText) findViewById(R.id.invnextnumber);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy",
				Locale.US);
		defDate = dateformat.format(new Date());
		switchCompat = (SwitchCompat) findViewById(R.id.onoff);
		onoffestimate = (SwitchCompat) findViewById(R.id.onoffestimate);
		txtinp = (LinearLayout) findViewById(R.id.txtinp);

		listView = (ListView) findViewById(R.id.listterm);

		redirect = getIntent().getStringExtra("redirect");
		// Runs before the switch listeners are attached, so the setChecked calls made while
		// loading do not set firsttime and an untouched screen reports no change.
		checkexitstax();

		saveimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOnline()) {

					// A section that is switched on but has a blank field counts as unchanged: its
					// errors are shown, and the save can still go ahead through the branches
					// below.
					if (updateinv) {
						if (!invprefix.getText().toString().equals("")
								&& !invnextnumber.getText().toString().equals("")) {
							chnginv = true;
						} else {
							chnginv = false;
							if (invprefix.getText().length() == 0)
								invprefix.setError("enter prefix value");
							if (invnextnumber.getText().length() == 0)
								invnextnumber.setError("enter increment number");
						}
					} else {
						chnginv = false;
					}
					
					if (updateest) {
						if (!estprefix.getText().toString().equals("")
								&& !estnextnumber.getText().toString().equals("")) {
							chngest = true;
						} else {
							chngest = false;
							if (estprefix.getText().length() == 0)
								estprefix.setError("enter prefix value");
							if (estnextnumber.getText().length() == 0)
								estnextnumber.setError("enter increment number");
						}
					} else {
						chngest = false;
					}
					
					// Taken together, the three cases mean at least one section is switched on
					// with both of its fields filled.
					if ((chnginv == true && chngest == false)
							|| (chngest == true && chnginv == false)
							|| (chngest == true && chnginv == true)) {
						
						String chngInv = "", chngest1 = "", getinvpre = "", getinvnxtnumber = "", getestpre = "", getestnxtnumber = "";
						chngInv = (chnginv == true) ? "true" : "false";
						chngest1 = (chngest == true) ? "true" : "false";
						getinvpre = invprefix.getText().toString().trim();
						getinvnxtnumber = invnextnumber.getText().toString()
								.trim();
						getestpre = estprefix.getText().toString().trim();
						getestnxtnumber = estnextnumber.getText().toString()
								.trim();
						// Text from a disabled section is sent as well, so the server always
						// receives all four values along with the two flags.
						CalAPI(store, chngInv, chngest1, getinvpre,
								getinvnxtnumber, getestpre, getestnxtnumber);

					} else if (chnginv == false && chngest == false) {
						String chngInv = "", chngest1 = "", getinvpre = "", getinvnxtnumber = "", getestpre = "", getestnxtnumber = "";

						chngInv = (chnginv == true) ? "true" : "false";
						chngest1 = (chngest == true) ? "true" : "false";
						getinvpre = invprefix.getText().toString().trim();
						getinvnxtnumber = invnextnumber.getText().toString()
								.trim();
						getestpre = estprefix.getText().toString().trim();
						getestnxtnumber = estnextnumber.getText().toString()
								.trim();

						// Example: the user switches invoices off and saves with estimates also
						// off; firsttime is true, so the request goes out with "false" and
						// "false". Without a toggle, only the no-change toast appears.
						if (firsttime == true) {
							CalAPI(store, chngInv, chngest1, getinvpre,
									getinvnxtnumber, getestpre, getestnxtnumber);
						} else {
							Toast.makeText(
									getApplicationContext(),
									"لا شيء يتغير",
									Toast.LENGTH_SHORT).show();
						}
					}

				} else {
					Toast.makeText(getApplicationContext(),
							R.string.netmsj,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		switchCompat
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Any toggle counts as a change, even toggling back to the stored state.
						firsttime = true;
						if (isChecked) {
							updateinv = true;
							invprefix.setEnabled(true);
							invnextnumber.setEnabled(true);
						} else {
							updateinv = false;
							invprefix.setEnabled(false);
							invnextnumber.setEnabled(false);
						}
					}

				});

		onoffestimate
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						firsttime = true;
						if (isChecked) {
							updateest = true;
							estprefix.setEnabled(true);
							estnextnumber.setEnabled(true);
						} else {
							updateest = false;
							estprefix.setEnabled(false);
							estnextnumber.setEnabled(false);
						}
					}

				});

	}

	/**
	 * Fills the switches and fields from the store's settings row. A null or empty prefix falls
	 * back to "INV" or "EST", and a null or empty next number falls back to "1001".
	 */
	public void checkexitstax() {

		try {

			Cursor cursorstage = dataBaseHandler.getSettings(store);
			try {
			// With no rows, the flags and values keep their initial empty strings, so both
			// switches end up off and the fields are left empty.
			if (cursorstage.getCount() != 0) {
				for (int i = 0; i < cursorstage.getCount(); i++) {

					checkInvbol = cursorstage.getString(cursorstage
							.getColumnIndex("InvIsAutoGenerateNo"));
					checkEstbol = cursorstage.getString(cursorstage
							.getColumnIndex("EstIsAutoGenerateNo"));
					getInvPre = cursorstage.getString(cursorstage
							.getColumnIndex("InvPrefix"));
					getInvNext = cursorstage.getString(cursorstage
							.getColumnIndex("InvNextNumber"));
					getEstpre = cursorstage.getString(cursorstage
							.getColumnIndex("EstPrefix"));
					getestNext = cursorstage.getString(cursorstage
							.getColumnIndex("EstNextNumber"));

					if (getInvPre != null) {
						if (getInvPre.isEmpty()) {
							getInvPre = "INV";
						}
					} else {
						getInvPre = "INV";
					}
					if (getInvNext != null) {
						if (getInvNext.isEmpty()) {
							getInvNext = "1001";
						}
					} else {
						getInvNext = "1001";
					}
					if (getEstpre != null) {
						if (getEstpre.isEmpty()) {
							getEstpre = "EST";
						}
					} else {
						getEstpre = "EST";
					}
					if (getestNext != null) {
						if (getestNext.isEmpty()) {
							getestNext = "1001";
						}
					} else {
						getestNext = "1001";
					}
				}
			}
			} finally {
				// Closed before the UI is updated, because the values have already been copied
				// into fields.
				cursorstage.close();
			}

			// Only the exact string "true" turns a section on; null, empty, "false" or any other
			// value leaves it off, and the loaded text is shown in every case.
			if (checkInvbol != null) {
				if (!checkInvbol.isEmpty()) {
					if (checkInvbol.equals("true")) {
						updateinv = true;
						switchCompat.setChecked(true);
						invprefix.setEnabled(true);
						invnextnumber.setEnabled(true);

						invprefix.setText(getInvPre);
						invnextnumber.setText(getInvNext);
					} else if (checkInvbol.equals("false")) {
						updateinv = false;
						switchCompat.setChecked(false);
						invprefix.setEnabled(false);
						invnextnumber.setEnabled(false);

						invprefix.setText(getInvPre);
						invnextnumber.setText(getInvNext);
					} else {
						updateinv = false;
						switchCompat.setChecked(false);
						invprefix.setEnabled(false);
						invnextnumber.setEnabled(false);

						invprefix.setText(getInvPre);
						invnextnumber.setText(getInvNext);
					}

				} else {
					updateinv = false;
					switchCompat.setChecked(false);
					invprefix.setEnabled(false);
					invnextnumber.setEnabled(false);

					invprefix.setText(getInvPre);
					invnextnumber.setText(getInvNext);
				}
			} else {
				updateinv = false;
				switchCompat.setChecked(false);
				invprefix.setEnabled(false);
				invnextnumber.setEnabled(false);

				invprefix.setText(getInvPre);
				invnextnumber.setText(getInvNext);
			}

			// Same rules as the invoice block, applied to the estimate flag and values.
			if (checkEstbol != null) {
				if (!checkEstbol.isEmpty()) {
					if (checkEstbol.equals("true")) {
						updateest = true;
						onoffestimate.setChecked(true);
						estprefix.setEnabled(true);
						estnextnumber.setEnabled(true);

						estprefix.setText(getEstpre);
						estnextnumber.setText(getestNext);
					} else if (checkEstbol.equals("false")) {
						updateest = false;
						onoffestimate.setChecked(false);
						estprefix.setEnabled(false);
						estnextnumber.setEnabled(false);

						estprefix.setText(getEstpre);
						estnextnumber.setText(getestNext);
					} else {
						updateest = false;
						onoffestimate.setChecked(false);
						estprefix.setEnabled(false);
						estnextnumber.setEnabled(false);

						estprefix.setText(getEstpre);
						estnextnumber.setText(getestNext);
					}

				} else {
					updateest = false;
					onoffestimate.setChecked(false);
					estprefix.setEnabled(false);
					estnextnumber.setEnabled(false);

					estprefix.setText(getEstpre);
					estnextnumber.setText(getestNext);
				}
			} else {
				updateest = false;
				onoffestimate.setChecked(false);
				estprefix.setEnabled(false);
				estnextnumber.setEnabled(false);

				estprefix.setText(getEstpre);
				estnextnumber.setText(getestNext);
			}

		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Shows a tax dialog that stores the trimmed name and value in gettaxname and gettaxval. When
	 * both are non-empty it closes and calls onResume, which only logs.
	 */
	public void AddDialog() {
		// custom dialog
		final Dialog dialogoption = new Dialog(context);
		dialogoption.setContentView(R.layout.taxsettings_dialog);
		dialogoption.setTitle(getResources().getString(
				R.string.Term));
		final EditText taxnam = (EditText) dialogoption
				.findViewById(R.id.taxname);
		final EditText taxval = (EditText) dialogoption
				.findViewById(R.id.taxvalue);

		dialogoption.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dialogoption.dismiss();
			}
		});

		Button submit = (Button) dialogoption
				.findViewById(R.id.donestageedit);
		Button cancel = (Button) dialogoption
				.findViewById(R.id.cancelstageedit);

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				gettaxname = taxnam.getText().toString().trim();
				gettaxval = taxval.getText().toString().trim();

				// Both fields are required. A whitespace-only entry fails this trimmed check but
				// passes the untrimmed length checks below, so the dialog stays open with no
				// toast.
				if (!taxnam.getText().toString().trim().equals("")
						&& !taxval.getText().toString().trim().equals("")) {

					dialogoption.dismiss();
					onResume();
				} else {

					if (taxnam.getText().length() == 0) {
						Toast.makeText(getApplicationContext(),
								"Please Enter Taxname", Toast.LENGTH_SHORT).show();
					}
					if (taxval.getText().length() == 0) {
						Toast.makeText(getApplicationContext(),
								"Please Enter Taxvalue", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogoption.dismiss();
			}
		});

		dialogoption.show();

	}

	private void loadPreferences() {

		SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Both values are null when their keys are absent.
		store = myPrefs.getString("storeid", null);
		userid = myPrefs.getString("userid", null);

	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("Onresume");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// With redirect "yes", the caller receives "yes" only if a save succeeded during this
			// visit. Otherwise the screen closes without setting a result.
			if ("yes".equals(redirect)) {
				if (apicall == true) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("result", "yes");
					setResult(RESULT_OK, resultIntent);
					finish();
				} else {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("result", "no");
					setResult(RESULT_OK, resultIntent);
					finish();
				}

			} else {
				finish();
			}
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline means there is no active network, or the active one is unavailable or not
		// connected.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Sends the settings to the server and, on success, mirrors them into the local database. The
	 * flag arguments arrive as "true" or "false" strings.
	 */
	public void CalAPI(final String store, final String inbol,
			final String estbol, final String invpr, final String invnu,
			final String estpre, final String estnumber) {

		try {
			// When offline, nothing happens at all: no dialog and no message.
			if (this.isOnline()) {

				proDialog = new ProgressDialog(context);
				proDialog.setMessage("Saving...");
				proDialog.show();
				// Touches outside the dialog do not dismiss it, so the user cannot interact with
				// the screen while the request is pending.
				proDialog.setCanceledOnTouchOutside(false);

				// A new adapter is built on every call from the current base URL.
				String url = appurl.getRetofiturl();
				RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url)
						.build();

				Insertprefix api = adapter.create(Insertprefix.class);

				// The argument order differs from this method's parameters: prefixes and numbers
				// come before the two flags, after the "SetSequenceNumber" action name and the
				// store.
				api.insertUser("SetSequenceNumber", store, invpr, invnu,
						estpre, estnumber, inbol, estbol,

						new retrofit.Callback<Response>() {
							@Override
							public void success(Response result,
									Response response) {
								BufferedReader reader = null;

								String output = null;
								try {
									reader = new BufferedReader(
											new InputStreamReader(result
													.getBody().in()));
									// Only the first line of the body is parsed as a JSON object
									// with "success" and "msg" keys.
									output = reader.readLine();
									try {
										JSONObject jsonresponce = new JSONObject(
												output);
										String successCode = jsonresponce
												.getString("success");
										System.out.println(successCode);

										// The code is compared as a string, so a success value of
										// "200" counts as success.
										if (successCode.equals("200")) {
											String getXanderMsg = jsonresponce
													.getString("msg");
											
											// The local copy is written only after the server
											// accepts the save, keeping both sides consistent.
											dataBaseHandler.updateinestincrement(store,
													inbol, estbol, invpr, invnu,
													estpre, estnumber);
											// Set before the dialog opens so that its buttons and
											// the home button report "yes".
											apicall = true;
											ondialogSuccess(getXanderMsg);

										} else {
											String getXanderMsg = jsonresponce
													.getString("msg");
											// Server-side rejections show the server's own
											// message, and the local database is left unchanged.
											Toast.makeText(PrefixSettings.this,
													getXanderMsg, Toast.LENGTH_LONG).show();
										}
									} catch (Exception e) {
									}

									// Reached on both the success path and the rejection path,
									// whenever reading the body does not throw.
									proDialog.dismiss();
								} catch (IOException e) {
									proDialog.dismiss();
									e.printStackTrace();
								} finally {
									if (reader != null) {
										try {
											reader.close();
										} catch (IOException e) {
										}
									}
								}
							}

							@Override
							public void failure(RetrofitError error) {
								// A network or HTTP failure only closes the progress dialog; no
								// message is shown.
								proDialog.dismiss();
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
			proDialog.dismiss();
		}
	}

	/**
	 * Shows the server's message in a non-cancelable alert, so the user must press a button.
	 */
	public void ondialogSuccess(String msg) {
		try {

			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						try {
							// In redirect mode the single button finishes with a result. Otherwise
							// it only dismisses the alert so editing can continue.
							if ("yes".equals(redirect)) {
								if (apicall == true) {
									Intent resultIntent = new Intent();
									resultIntent.putExtra("result", "yes");
									setResult(RESULT_OK, resultIntent);
									finish();
								} else {
									Intent resultIntent = new Intent();
									resultIntent.putExtra("result", "no");
									setResult(RESULT_OK, resultIntent);
									finish();
								}
							} else {
								dialog.dismiss();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					// The neutral button exists only outside redirect mode, and it closes the
					// screen without setting a result.
					case DialogInterface.BUTTON_NEUTRAL:
						try {
							dialog.dismiss();
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					}

				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(mContex);
			builder.setTitle("التغييرات البادئة");
			builder.setIcon(R.drawable.successpayment);
			builder.setCancelable(false);
			if ("yes".equals(redirect)) {
				builder.setMessage(msg)
						.setPositiveButton("قريب",
								dialogClickListener).show();
			} else {
				builder.setMessage(msg)
						.setPositiveButton("متابعة التغييرات",
								dialogClickListener)
						.setNeutralButton("قريب", dialogClickListener).show();
			}

		} catch (Exception e) {
		}
	}

}
