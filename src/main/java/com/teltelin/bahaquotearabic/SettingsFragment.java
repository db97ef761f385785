/*
 * Builds a settings list for the store and routes each row to a dialog, an activity or a
 * background task. onCreateView opens the DataBaseHandler, reads login values from shared
 * preferences and fills the list with checkLisPaid, or with checkLisBsic if that throws; taps go
 * through checkPaid or checkBasic the same way. Most edits post form fields to a server in an
 * AsyncTask and, when the JSON reply's success is "200", write the value into local settings. The
 * tasks share httpClient, proDialog and result, and need store and userid from loadPreferences.
 * Other rows copy the database file or write CSV exports to external storage.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.util.Streams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import au.com.bytecode.opencsv.CSVWriter;

public class SettingsFragment extends ListFragment {

	/**
	 * Opened in onCreateView and replaced after a database import. Dialogs read the settings row
	 * for store through it, and task callbacks write accepted server changes back through it, so
	 * it must be open before any row is handled.
	 */
	DataBaseHandler dbh;
	/**
	 * Holds the host activity once onCreateView has run. The dialogs, toasts and progress dialogs
	 * built from it therefore work only after the view has been created.
	 */
	Context context = getActivity();
	int m = 0;
	/**
	 * Shared string state. loadPreferences fills userid, password, companyname, store, format and
	 * logintype. The profile and settings dialogs overwrite companyname through zip from the
	 * settings cursor, and each server task stores its raw response body in result.
	 */
	String userid, usercode, user, username, taxnm2, taxnm3, storeemail, email, password,
			companyname, phone, weburl, street, city, state, country, zip,
			format, result, logintype, logoimg = "", dateformat,
			imglogo, store;
	/**
	 * Read with a default of 1, so a missing preference key yields 1.
	 */
	int firsttime;
	String poitemeasurement;
	EditText authrizeTrastionKey;
	/**
	 * Logo bitmap decoded in onActivityResult; it is turned into the base64 string imglogo before
	 * upload.
	 */
	Bitmap bm;
	/**
	 * Kept as fields because the Done listeners in changecurrency and changeDateFormat read the
	 * current selections after the method that built the dialog has returned.
	 */
	Spinner currencynam, decimaltoken, thoushandtoken, placetoken, dfSpinner;
	/**
	 * changed_email is written in ChangeEmailTask's background step and read later in its
	 * onPostExecute, on the main thread, to update the local settings row.
	 */
	String emailid, changed_email, expdate, currency;
	String decimal, thoushand, place, termsandcons;
	/**
	 * Request code passed with the image picker intent and matched in onActivityResult; results
	 * for any other request code are ignored there.
	 */
	private static final int SELECT_FILE = 1;
	/**
	 * Each task's doInBackground assigns a fresh DefaultHttpClient here, and its onPostExecute
	 * shuts down that client's connection manager on most branches. The field therefore refers to
	 * the client of the most recently started task.
	 */
	HttpClient httpClient;
	/**
	 * Every task's onPreExecute replaces this with a new spinner dialog. Both the error paths and
	 * onPostExecute dismiss whichever dialog the field refers to at that moment.
	 */
	ProgressDialog proDialog;
	/**
	 * curname starts as "$", so the preselection block in changecurrency runs even when the
	 * settings cursor is empty. curval starts empty and keeps the last looked-up currency value
	 * from one dialog to the next.
	 */
	String taxnm = "", taxamnt = "0.00", curname = "$", curval = "", address,
			newpass, dateFormat;
	int j;
	MyApp app = MyApp.getInstance();
	/**
	 * Singleton that supplies server endpoints. Several tasks post to the same getDateformat
	 * endpoint and are told apart only by their Action parameter.
	 */
	App_Url appurl = App_Url.getInstance();
	/**
	 * Computed once, when the object is constructed, from the public Downloads directory. It ends
	 * with a slash after the file name and is passed unchanged to dbh.importDatabase.
	 */
	String dbPath = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS).toString()
			+ "/offlinedb.db/";
	/**
	 * Kept as fields so the finally blocks in exportDatabase can close them quietly, whichever
	 * step of the copy threw.
	 */
	private FileInputStream fileInputStream;
	private FileOutputStream fileOutputStream;
	/**
	 * Outcome of the last import; it is set to false when importDatabase throws.
	 */
	boolean flag = false;
	/**
	 * True only when checkLisPaid returned without throwing. onListItemClick uses it to decide
	 * whether a checkPaid failure may fall back to checkBasic.
	 */
	boolean paidList = false;
	String getDeviceNameModel = "";
	ArrayAdapter<String> dataAdapter1, dataAdapter2, dataAdapter3, dataAdapter4, dataAdapter5;
	Spinner spinner;
	SQLiteDatabase db = null;
	/**
	 * Set when a signature download starts, and cleared when either signature task receives a
	 * success reply.
	 */
	boolean customerSignatureStatus = false;
	/**
	 * Last position picked in the signature spinner. The Done listener reads it when it starts
	 * CustoerSignature.
	 */
	int positions;
	/**
	 * Carry-over flags for the invoice and estimate CSV loops. A row that repeats the previous
	 * QuoteID sets them, so later columns of that same row are blanked, and each flag is cleared
	 * once its column has been written.
	 */
	boolean expInvTotalCSV, expInvStatusCSV, expInvCSV, expEstCSV,
			expEstGrand, expInvCustomNm, expInvgrandtotal;


	/**
	 * Filled from the server by GetpaymentGateWay, edited by the gateway dialogs and posted back
	 * together by AddPaymentGateWay. paymentGatewayID values "1", "2", "3" and "0" correspond to
	 * radio1, radio2, radio3 and radio4.
	 */
	String paymentGatewayID, razorPayKeyid, paymentGateway, emailIDGateway, loginIDGateway, transctionKeyGateway;
	AppCompatActivity AppCompatActivity;
	EditText paypalSelectionEditText, loginID, edt_razortxt;
	RadioButton radio1, radio2, radio3, radio4;

	String razor_txt;
	/**
	 * Replaced in onCreateView with an instance built from the attached activity, before any row
	 * can request storage permission.
	 */
	MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());

	/**
	 * Stores index in the argument bundle so the value survives when the framework re-creates the
	 * fragment.
	 */
	public static SettingsFragment newInstance(int index) {
		SettingsFragment f = new SettingsFragment();

		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);

		return f;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
 Bundle savedInstanceState) {

		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View v = inflater.inflate(R.layout.fragment_settings, container, false);

		// the field initializer runs before the fragment is attached
		context = getActivity();
		marshMallowPermission = new MarshMallowPermission(getActivity());

		((SlidemenuActivity) getActivity()).getSupportActionBar().setTitle("Settings");

		/************************************** database **************************************************/

		dbh = new DataBaseHandler(getActivity());
		// The handler's open returns the handler to use, so the field is reassigned from its
		// result.
		dbh = dbh.open();

		// Must run before the list is built, because checkLisPaid branches on the logintype read
		// here.
		loadPreferences();

		int iconid[] = { R.drawable.saboutus, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, };

		// If logintype is missing, logintype.equals throws inside checkLisPaid. paidList then
		// stays false and the basic thirteen-row list is shown instead.
		try {
			checkLisPaid();
			paidList = true;
		} catch (Exception e) {
			checkLisBsic();
		}
		return v;
	}

	/**
	 * Mirrors the list choice made in onCreateView. checkPaid runs first; if it throws and the
	 * paid list was never built, the same position goes to checkBasic. For example, with no
	 * logintype preference checkPaid throws at logintype.equals, so position 6 opens the currency
	 * dialog from the basic list. When the paid list is shown, a failure is only printed.
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try {
			checkPaid(position);
		} catch (Exception e) {
			if (paidList) {
				e.printStackTrace();
			} else {
				checkBasic(position);
			}
		}
	}

	/*********************** is netowk is online *****************************************************************/

	public boolean isOnline() {
		// Returns false when there is no active network; otherwise the network must be both
		// available and connected. The ConnectivityManager is fetched on every call, so an
		// attached activity is needed.
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/******************************* import database *********************************************************/

	private void importDatabase() {
		// Asks for confirmation before replacing the local database with the file at dbPath. On
		// success the fragment refreshes through onResume; on failure a retry toast is shown.
		final Dialog dialogoption = new Dialog(context);

		dialogoption.setContentView(R.layout.import_data_dialog);
		dialogoption.setTitle(getResources().getString(R.string.importdatabase));
		Button done = (Button) dialogoption.findViewById(R.id.done);
		Button cancel = (Button) dialogoption.findViewById(R.id.cancel);
		done.setOnClickListener(new View.OnClickListener() {

		
			@Override
			public void onClick(View v) {
				dialogoption.dismiss();
				try {

					// dbh.importDatabase reports success as its return value; an IOException
					// counts as a failed import.
					flag = dbh.importDatabase(dbPath);
				} catch (IOException e) {
					flag = false;
					e.printStackTrace();
				}
				// The import closes the database first, whether or not it succeeds.
				dbh = new DataBaseHandler(context);
				dbh = dbh.open();
				System.out.println("flag :" + flag);
				if (flag) {
					System.out.println("flag 123:" + flag);
					Toast.makeText(context, R.string.importsuccess,
							Toast.LENGTH_LONG).show();
					// onResume is called directly after a successful import, as it is after
					// currency, date-format, email and password changes.
					onResume();

				} else {
					Toast.makeText(context, R.string.pleasetryagain,
							Toast.LENGTH_LONG).show();
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();

			}
		});
		dialogoption.show();

	}

		/**
		 * Shows a profile dialog prefilled from the settings row for store. On Done it writes the
		 * trimmed fields back through dbh.UpdateEdProfile without contacting the server. The whole
		 * body is wrapped, so a failure while building the dialog is only printed.
		 */
		public void accountprofile() {
		try {

			final Dialog dialogoption = new Dialog(getActivity());
			dialogoption.setContentView(R.layout.profile_update_dialog);
			dialogoption.setTitle(getResources().getString(
					R.string.accountProfile));

			TextView email = (TextView) dialogoption.findViewById(R.id.email);
			final EditText compnam = (EditText) dialogoption
					.findViewById(R.id.compony_name);
			final EditText phoneno = (EditText) dialogoption
					.findViewById(R.id.phone_no);
			final EditText webu = (EditText) dialogoption
					.findViewById(R.id.web_url);
			final EditText streetnam = (EditText) dialogoption
					.findViewById(R.id.street);
			final EditText citynam = (EditText) dialogoption
					.findViewById(R.id.city);
			final EditText statenam = (EditText) dialogoption
					.findViewById(R.id.state);
			final EditText countrynam = (EditText) dialogoption
					.findViewById(R.id.country);
			final EditText zipnam = (EditText) dialogoption
					.findViewById(R.id.zipcode);
			// The cursor is read without being moved, so getSettings must return a cursor already
			// on its row. With no row, the fields keep whatever earlier code set, such as
			// companyname from preferences.
			Cursor cus = dbh.getSettings(store);
			if (cus.getCount() != 0) {
				storeemail = cus.getString(cus.getColumnIndex("Email"));
				companyname = cus.getString(cus.getColumnIndex("StoreName"));
				phone = cus.getString(cus.getColumnIndex("Phone"));
				weburl = cus.getString(cus.getColumnIndex("WebURL"));
				street = cus.getString(cus.getColumnIndex("Street"));
				city = cus.getString(cus.getColumnIndex("City"));
				state = cus.getString(cus.getColumnIndex("State"));
				country = cus.getString(cus.getColumnIndex("Country"));
				zip = cus.getString(cus.getColumnIndex("Zipcode"));

			}
			cus.close();
			System.out.println("storeemail :" + storeemail);
			email.setText(storeemail);
			compnam.setText(companyname);
			phoneno.setText(phone);
			webu.setText(weburl);
			streetnam.setText(street);
			citynam.setText(city);
			statenam.setText(state);
			countrynam.setText(country);
			zipnam.setText(zip);

			Button done = (Button) dialogoption
					.findViewById(R.id.doneprofileedit);
			Button cancel = (Button) dialogoption
					.findViewById(R.id.cancelprofileedit);

			done.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The fields are overwritten before the update call, so they hold the edited
					// values even if UpdateEdProfile returns false.
					companyname = compnam.getText().toString().trim();
					phone = phoneno.getText().toString().trim();
					weburl = webu.getText().toString().trim();
					street = streetnam.getText().toString().trim();
					city = citynam.getText().toString().trim();
					state = statenam.getText().toString().trim();
					country = countrynam.getText().toString().trim();
					zip = zipnam.getText().toString().trim();

					Boolean result = dbh.UpdateEdProfile(store, companyname,
							phone, weburl, street, city, state, country, zip);
					System.out.println("result :" + result);
					dialogoption.dismiss();

				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialogoption.dismiss();

				}
			});
			dialogoption.show();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	

	/**************************************************************** changepassword *****************************/

		public void changepassword() {

		// Validates locally in three steps before any request is made. The old password must equal
		// the one loaded from preferences, new and confirm must match, and they must not be empty.
		// For example, a correct old password with new "" and confirm "" passes the match test and
		// then stops at the empty check. Only after all three checks does ChangePasswordTask
		// start.
		final Dialog dialogoption = new Dialog(getActivity());
		dialogoption.setContentView(R.layout.password);
		dialogoption.setTitle(R.string.changepassword);

		final EditText oldpass = (EditText) dialogoption
				.findViewById(R.id.old_password);
		final EditText newpass = (EditText) dialogoption
				.findViewById(R.id.new_password);
		final EditText confirmpass = (EditText) dialogoption
				.findViewById(R.id.confirm_password);

		Button done = (Button) dialogoption.findViewById(R.id.donetaxedit);
		Button cancel = (Button) dialogoption.findViewById(R.id.canceltaxedit);

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Compares against the password read by loadPreferences. ChangePasswordTask
				// updates only the local settings row, never this field.
				if (password.equals(oldpass.getText().toString())) {
					if (confirmpass.getText().toString()
							.equals(newpass.getText().toString())) {
						if (confirmpass.getText().toString().equals("")) {
							Toast.makeText(getActivity(),
									R.string.plzenterpassword,
									Toast.LENGTH_SHORT).show();
						} else {

							// The dialog closes before connectivity is checked, so being offline
							// here discards the typed passwords.
							dialogoption.dismiss();
							if (isOnline()) {
								new ChangePasswordTask().execute(oldpass
										.getText().toString(), newpass
										.getText().toString());
							} else if (!isOnline()) {
								Toast.makeText(getActivity(), R.string.Internetmsj,
										Toast.LENGTH_SHORT).show();
							}
						}

					} else {
						Toast.makeText(getActivity(), R.string.passworddoesntmatch,
								Toast.LENGTH_SHORT).show();
					}
				}

				else {
					Toast.makeText(getActivity(), R.string.correctoldpassword,
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();
			}
		});

		dialogoption.show();

	}

	/*
	 * ***********************************************************************
	 * ************************ Change Emailid
	 * ************************************
	 */

	public void changeemailid() {

		// Collects a new address, checks it with emailValidator and, when online, posts it through
		// ChangeEmailTask, whose success path logs the user out.
		final Dialog dialogoption = new Dialog(getActivity());
		dialogoption.setContentView(R.layout.update_email);
		dialogoption.setTitle(getResources().getString(R.string.changemailid));
		final EditText change_id = (EditText) dialogoption
				.findViewById(R.id.update_email_id);

		Button done = (Button) dialogoption.findViewById(R.id.donetaxedit);
		Button cancel = (Button) dialogoption.findViewById(R.id.canceltaxedit);

		done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The format check runs before the network check. An invalid address keeps the
				// dialog open for correction, while a valid one closes it even if the device turns
				// out to be offline.
				if (emailValidator(change_id.getText().toString())) {
					dialogoption.dismiss();
					if (isOnline()) {
						new ChangeEmailTask().execute(change_id.getText()
								.toString());
					} else if (!isOnline()) {
						Toast.makeText(getActivity(), R.string.Internetmsj,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(getActivity(),
							"invalid email id", Toast.LENGTH_SHORT)
					.show();

				}

	

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();
			}
		});

		dialogoption.show();

	}

	/***************************** email id validation *****************************************************************/

	public static boolean emailValidator(String email) {
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		// matches() needs the whole string to fit, so leading or trailing spaces fail. The caller
		// in changeemailid passes the text untrimmed.
		return matcher.matches();
	}

	/*************************** logout *****************************************************************/

	public void logout() {

		// Marks the logout in the app singleton, then restarts MainActivity with a logout extra.
		Toast.makeText(getActivity(), R.string.Loggingout, Toast.LENGTH_LONG)
				.show();

		app.setLogout("1");
		Intent i = new Intent(context, MainActivity.class);
		i.putExtra("logout", "1");
		// NEW_TASK together with CLEAR_TASK removes every activity of the current task, so Back
		// cannot return to these settings after logout.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);

	}

	/***************************************** CURRENCY *************************************************************/

		@SuppressWarnings("deprecation")
	public void changecurrency() {

		// Builds four spinners from resource arrays and preselects them from the stored settings
		// row. On Done it posts the chosen currency value and tokens through UpdateCurrencyTask;
		// the local row is updated only after the server accepts.
		final Dialog dialogoption = new Dialog(getActivity());
		dialogoption.setContentView(R.layout.currency_edit_dialog);
		dialogoption.setTitle(getResources().getString(R.string.Currency));

		currencynam = (Spinner) dialogoption
				.findViewById(R.id.Criteriaspinner);
		decimaltoken = (Spinner) dialogoption
				.findViewById(R.id.Criteriaspinner1);
		thoushandtoken = (Spinner) dialogoption
				.findViewById(R.id.Criteriaspinner2);
		placetoken = (Spinner) dialogoption.findViewById(R.id.Criteriaspinner3);

		// The currency spinner shows currency_icons, but the stored CurName is searched for in
		// currency_values. The two arrays must stay in the same order for the preselected index to
		// be right.
		String icons[] = getResources().getStringArray(R.array.currency_icons);
		String values[] = getResources().getStringArray(
				R.array.currency_values);
		String deciamal[] = getResources().getStringArray(
				R.array.decimal_token);
		String thoushands[] = getResources().getStringArray(
				R.array.thoushand_token);
		String places[] = getResources()
				.getStringArray(R.array.place_token);
		dataAdapter1 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, icons);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dataAdapter2 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, deciamal);
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dataAdapter3 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, thoushands);
		dataAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dataAdapter4 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, places);
		dataAdapter4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		currencynam.setAdapter(dataAdapter1);
		decimaltoken.setAdapter(dataAdapter2);
		thoushandtoken.setAdapter(dataAdapter3);
		placetoken.setAdapter(dataAdapter4);

		Cursor setcus = dbh.getSettings(store);
		if (setcus.getCount() != 0) {
			curname = setcus.getString(setcus.getColumnIndex("CurName"));
			decimal = setcus.getString(setcus.getColumnIndex("DecimalToken"));
			thoushand = setcus.getString(setcus.getColumnIndex("ThousandToken"));
			place = setcus.getString(setcus.getColumnIndex("PlaceToken"));
			System.out.println("thoushand 123:" + thoushand);
			// A stored empty or blank thousands separator is shown as the "[space]" entry. The
			// Done listener maps "[space]" back to an empty string before sending.
			if (thoushand.trim().isEmpty()) {
				thoushand = "[space]";
				System.out.println("thoushand 12345:" + thoushand);
			}

		}
		setcus.close();
		// Because curname starts as "$", this block is skipped only when the stored CurName is an
		// empty string.
		if (!curname.equals("")) {

			// Each search resets j to 0, so a stored value missing from its array selects the
			// first entry rather than keeping the previous spinner's index.
			j = 0;
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(curname)) {
					System.out.println("d=" + values[i]);
					j = i;
					break;
				}

			}
			currencynam.setSelection(j, true);

			j = 0;
			for (int i = 0; i < deciamal.length; i++) {
				if (deciamal[i].equals(decimal)) {
					System.out.println("d=" + deciamal[i]);
					j = i;
					break;
				}

			}
			decimaltoken.setSelection(j, true);

			j = 0;
			for (int i = 0; i < thoushands.length; i++) {
				if (thoushands[i].equals(thoushand)) {
					System.out.println("d=" + thoushands[i]);
					j = i;
					break;
				}

			}
			thoushandtoken.setSelection(j, true);

			j = 0;
			for (int i = 0; i < places.length; i++) {
				if (places[i].equals(place)) {
					System.out.println("d=" + places[i]);
					j = i;
					break;
				}
			}
			placetoken.setSelection(j, true);
		}
		Button done = (Button) dialogoption
				.findViewById(R.id.donecurrencyedit);
		Button cancel = (Button) dialogoption
				.findViewById(R.id.cancelcurrencyedit);

		done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// curname becomes the selected display entry, which getCurrencyValue turns into
				// CurValue. With no matching row, curval keeps its previous value. The server
				// receives curval, not curname.
				curname = currencynam.getSelectedItem().toString();

				System.out.println("curname =" + curname);
				Cursor cu = dbh.getCurrencyValue(curname);
				if (cu.getCount() != 0) {
					curval = cu.getString(cu.getColumnIndex("CurValue"));
				}
				cu.close();
				// The decimal and thousands tokens are trimmed before sending; place is sent as
				// selected.
				decimal = decimaltoken.getSelectedItem().toString().trim();
				thoushand = thoushandtoken.getSelectedItem().toString().trim();
				if (thoushand.equals("[space]")) {
					thoushand = "";
				}

				place = placetoken.getSelectedItem().toString();

				if (isOnline()) {
					new UpdateCurrencyTask().execute(curval, decimal,
							thoushand, place);
				} else if (!isOnline()) {
					Toast.makeText(getActivity(), R.string.Internetmsj,
							Toast.LENGTH_SHORT).show();
				}

				// The dialog closes whether or not the request was started, so choosing while
				// offline discards the selections.
				dialogoption.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();
			}
		});
		dialogoption.show();
	}

	/***************************************************************** changedateformat ****************************/

	public void changeDateFormat() {

			try {
				// Preselects the stored DateFormat in a spinner built from the dateformat array.
				// On Done it posts the choice through SetDateFormat, whose success path saves the
				// same dateFormat field locally.
				final Dialog dialogoption = new Dialog(getActivity());
				dialogoption.setContentView(R.layout.changedate);
				dialogoption.setTitle(R.string.changedateformat);

				dfSpinner = (Spinner) dialogoption.findViewById(R.id.dateformat);

				String icons1[] = getResources().getStringArray(R.array.dateformat);
				 dataAdapter5 = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, icons1);
					dataAdapter5
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				dfSpinner.setAdapter(dataAdapter5);

				Cursor cus = dbh.getSettings(store);
				if (cus.getCount() != 0) {
					dateFormat = cus.getString(cus.getColumnIndex("DateFormat"));

				}

				cus.close();
				// An unknown or missing stored format falls back to the first array entry, since j
				// starts at 0.
				j = 0;
				for (int i = 0; i < icons1.length; i++) {
					if (icons1[i].equals(dateFormat)) {
						System.out.println("d=" + icons1[i]);
						j = i;
						break;
					}
				}

				dfSpinner.setSelection(j, true);

				Button done = (Button) dialogoption.findViewById(R.id.datesave);
				Button cancel = (Button) dialogoption.findViewById(R.id.datecancel);

				done.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						// SetDateFormat.onPostExecute saves this field, not the task argument, so
						// the field must not change between execute and the reply.
						dateFormat = dfSpinner.getSelectedItem().toString();

						if (isOnline()) {
							new SetDateFormat().execute(dateFormat);
						} else {
							Toast.makeText(context,
									getResources().getString(R.string.Internetmsj),
									Toast.LENGTH_LONG).show();
						}
						dialogoption.dismiss();
					}
				});

				cancel.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						dialogoption.dismiss();
					}
				});
				dialogoption.show();

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	
	
	/*********************** Paymentparameter**********************************************************/


	public void paymentGatewaySetting() {
		// Opened from GetpaymentGateWay.onPostExecute after the gateway fields have been filled
		// from the server. Each radio opens its own sub-dialog. Saving sets paymentGatewayID,
		// posts every gateway field through AddPaymentGateWay and closes both dialogs.
		final Dialog dialogoption = new Dialog(context);
		dialogoption.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogoption.setContentView(R.layout.payment_gateway_setup);
		dialogoption.show();
		Button pay_pal = (Button) dialogoption.findViewById(R.id.paypal_selected);
		Button authorize_net = (Button) dialogoption.findViewById(R.id.authorize_net_select);
		Button no_payment_gate = (Button) dialogoption.findViewById(R.id.payment_gateway_notselected);
		Button razor_button = (Button) dialogoption.findViewById(R.id.razorPayKey);

		ImageButton helpcustom = (ImageButton) dialogoption
				.findViewById(R.id.helpcustom);

		helpcustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the help screen with a Type extra naming the gateway selection topic.
				Intent intent = new Intent(getActivity(),
						UserManual.class);
				intent.putExtra("Type", "Select Payment Gateway");
				startActivity(intent);
			}
		});

		radio1 = (RadioButton) dialogoption.findViewById(R.id.rdbtn1);
		radio2 = (RadioButton) dialogoption.findViewById(R.id.rdbtn2);
		radio3=(RadioButton)dialogoption.findViewById(R.id.rdbtn3);
		radio4=(RadioButton)dialogoption.findViewById(R.id.rdbtn4);
		// Maps the stored ID to a radio: "1" to radio1, "2" to radio2, "3" to radio3 and "0" to
		// radio4. Any other value, or null, leaves all four unchecked.
		if (paymentGatewayID != null) {
			if (paymentGatewayID.equalsIgnoreCase("1"))
				radio1.setChecked(true);
			else if (paymentGatewayID.equalsIgnoreCase("2"))
				radio2.setChecked(true);
			else if (paymentGatewayID.equalsIgnoreCase("0"))
				radio4.setChecked(true);
			else if(paymentGatewayID.equalsIgnoreCase("3"))
				radio3.setChecked(true);
		}
		
		radio1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Each radio listener sets all four buttons explicitly, so only the tapped one ends up
			// checked.
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(false);
			radio1.setChecked(true);
			final Dialog paypaldialog = new Dialog(context);
			paypaldialog.setContentView(R.layout.paypalselection);
			paypaldialog.setTitle(R.string.paypal);
			paypalSelectionEditText = (EditText) paypaldialog.findViewById(R.id.paypalselection);
			
			Button savepaypal = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
			Button cancelpaypal = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);
			paypalSelectionEditText.setText(emailIDGateway);
			// Copies back what the box now shows, so emailIDGateway holds the displayed text even
			// if the user then cancels.
			emailIDGateway = paypalSelectionEditText.getText().toString();
			savepaypal.setOnClickListener(new View.OnClickListener() {

			
				@Override
				public void onClick(View v) {
					// Saving needs a non-empty trimmed entry that also passes isValidEmail. The
					// untrimmed text is what gets saved, and ID "1" is set before the task reads
					// it.
					if (!paypalSelectionEditText.getText().toString().trim().isEmpty()) {
						if(isValidEmail(paypalSelectionEditText.getText().toString().trim())){
							emailIDGateway = paypalSelectionEditText.getText().toString();
								Toast.makeText(context, context.getString(R.string.Emailid)+ paypalSelectionEditText.getText().toString(), Toast.LENGTH_SHORT).show();		
								paymentGatewayID="1";
								// AddPaymentGateWay does not read the string argument; the task
								// posts the fields set just above.
								new AddPaymentGateWay().execute("abc");
								dialogoption.dismiss();	
								paypaldialog.dismiss();
						}else{
							Toast.makeText(context, context.getString(R.string.validemail), Toast.LENGTH_SHORT).show();
						}
						
					} else {
						Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
					}
				}
			});
			cancelpaypal.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancelling closes both the sub-dialog and the gateway chooser and leaves
					// paymentGatewayID as it was.
					Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();	
					paypaldialog.dismiss();
					dialogoption.dismiss();	
				}
			});
			paypaldialog.show();
			}
		});
		radio2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				radio2.setChecked(true);
				radio3.setChecked(false);
				radio4.setChecked(false);
				radio1.setChecked(false);
	final Dialog authorizedialog = new Dialog(context);
	authorizedialog.setContentView(R.layout.authorize_net_payment);
	authorizedialog.setTitle(R.string.authorizenet);
	authrizeTrastionKey = (EditText) authorizedialog.findViewById(R.id.authorize_transactionkey);
	loginID = (EditText) authorizedialog.findViewById(R.id.authrize_login_id);
	loginID.setText(loginIDGateway);
	authrizeTrastionKey.setText(transctionKeyGateway);
	Button saveauthorize = (Button) authorizedialog.findViewById(R.id.saveauthorize_net);
	Button cancelauthorize = (Button) authorizedialog.findViewById(R.id.cancelauthorize);
	// As with the email box, these fields take the displayed values right away, before any save.
	loginIDGateway =loginID.getText().toString();
	transctionKeyGateway=authrizeTrastionKey.getText().toString();
	saveauthorize.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Both the transaction key and the login ID must be non-empty; only the login ID is
			// trimmed for this test.
			if (!authrizeTrastionKey.getText().toString().isEmpty()&&!loginID.getText().toString().trim().isEmpty()) {
				
				Toast.makeText(context, context.getString(R.string.authokey)+ authrizeTrastionKey.getText().toString()+context.getString(R.string.loginid) +loginID.getText().toString(), Toast.LENGTH_SHORT).show();		
				 loginIDGateway =loginID.getText().toString();
				 transctionKeyGateway=authrizeTrastionKey.getText().toString();
				 // ID "2" is set before the task starts because the task reads the field when
				 // doInBackground runs.
				 paymentGatewayID="2";
				 new AddPaymentGateWay().execute("abc");
					dialogoption.dismiss();	
					authorizedialog.dismiss();
			} else {
				Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
			}
		}
	});
	cancelauthorize.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();	
		dialogoption.dismiss();	
		authorizedialog.dismiss();
	}
	});

	authorizedialog.show();
			}
		});

		radio3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				radio2.setChecked(false);
				radio3.setChecked(true);
				radio4.setChecked(false);
				radio1.setChecked(false);
				final Dialog paypaldialog = new Dialog(context);
				paypaldialog.setContentView(R.layout.razorpay_layout);
				paypaldialog.setTitle(R.string.paypal);
				edt_razortxt = (EditText) paypaldialog.findViewById(R.id.edt_razor);

				Button savepaypal = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
				Button cancelpaypal = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);
				edt_razortxt.setText(razorPayKeyid);
		// razor_txt takes the displayed key immediately, so a cancelled dialog still leaves it set
		// to the loaded value.
		razor_txt=edt_razortxt.getText().toString();
				savepaypal.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View v) {

						if (!edt_razortxt.getText().toString().trim().isEmpty()) {
							razor_txt=edt_razortxt.getText().toString();
							// ID "3" is set, and the other gateway fields are posted with their
							// existing values alongside the key.
							paymentGatewayID="3";
							new AddPaymentGateWay().execute("abc");
							dialogoption.dismiss();
							paypaldialog.dismiss();
						} else {
							Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
						}
					}
				});
				cancelpaypal.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(getActivity(), getResources().getString(R.string.cancel), Toast.LENGTH_SHORT).show();
						paypaldialog.dismiss();
						dialogoption.dismiss();
					}
				});
				paypaldialog.show();

			}
		});
		radio4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				radio2.setChecked(false);
				radio3.setChecked(false);
				radio4.setChecked(true);
				radio1.setChecked(false);
	final Dialog noPaymentgatewaySelect = new Dialog(context);
	noPaymentgatewaySelect.setContentView(R.layout.nogatewayselect);
	noPaymentgatewaySelect.setTitle(R.string.none);
	Button savepayment = (Button) noPaymentgatewaySelect.findViewById(R.id.savenopayment);
	Button cancelpayment = (Button) noPaymentgatewaySelect.findViewById(R.id.cancelpayment);
	
	savepayment.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialogoption.dismiss();	
			noPaymentgatewaySelect.dismiss();
			Toast.makeText(context, context.getString(R.string.nogatewayselected), Toast.LENGTH_SHORT).show();	
			// ID "0" is posted with all other gateway fields unchanged; none is cleared.
			paymentGatewayID="0";
			new AddPaymentGateWay().execute("abc");
		
		}
	});
	cancelpayment.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			noPaymentgatewaySelect.dismiss();
			dialogoption.dismiss();	
		}
	});
	noPaymentgatewaySelect.show();
			}
		});
		

	
	}
	/********************************** ChnageCustomerSignature *******************************************/
	public void changeCustomerSignature() {

		// Fetches the current signature setting into the spinner with CustomerSignatureDownload,
		// then lets Done post the selected position through CustoerSignature.
		final Dialog dialogoption = new Dialog(context);
		dialogoption.setContentView(R.layout.customer_signature);
		spinner = (Spinner) dialogoption.findViewById(R.id.viewSpin);
		dialogoption.setTitle(getResources().getString(
				R.string.setcustomersignater));
		final Button done = (Button) dialogoption
				.findViewById(R.id.done);
		final Button cancel = (Button) dialogoption
				.findViewById(R.id.cancel);
		// When offline, the dialog still opens but the spinner selection is never fetched.
		if (isOnline()) {
			CustomerSignatureDownload signatureDownload = new CustomerSignatureDownload();
			try {
				signatureDownload.execute();
				customerSignatureStatus = true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), getResources()
					.getString(R.string.Internetmsj),
					Toast.LENGTH_SHORT).show();
		}
		// The listener fires for the initial selection and again when the download sets the
		// position, and each time it replaces the Done and Cancel listeners. If no selection event
		// happens while online, the buttons have no listener.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				positions = position;

				if (isOnline()) {
					done.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogoption.dismiss();
							// Sends the position read at click time. CustoerSignature maps
							// position 0 to "1" and any other position to "0".
							new CustoerSignature().execute(positions);
						}
					});

					cancel.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dialogoption.dismiss();
						}
					});
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		dialogoption.show();
	}

	/*********************************************
	 * Cleardata Database
	 * ******************************************************************/

	public void cleardata() {

		// Asks for confirmation, then, when online, runs ClearDatabase. That task asks the server
		// to delete the store and wipes the local tables only after a "200" reply.
		final Dialog dialogoption = new Dialog(context);
		dialogoption.setContentView(R.layout.clear_data_dialog);
		dialogoption.setTitle(getResources().getString(R.string.cleardata));
		Button done = (Button) dialogoption.findViewById(R.id.done);
		Button cancel = (Button) dialogoption.findViewById(R.id.cancel);

		done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();
				if (isOnline()) {
					new ClearDatabase().execute();
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();

			}
		});
		dialogoption.show();

	}

	/*********************************************
	 * Terms and Conditions
	 * ************************************************************/

	public void termsandcondition() {

		try {

			// Edits the TndD column of the settings row. Done saves the trimmed text locally
			// through UpdateTermsandCondition without any server request.
			final Dialog dialogoption = new Dialog(getActivity());
			dialogoption.setContentView(R.layout.termsandcondition);
			dialogoption.setTitle(R.string.TermsandConditions);

			final EditText termsandconitions = (EditText) dialogoption
					.findViewById(R.id.termsandconditions);
			Cursor cus = dbh.getSettings(store);
			if (cus.getCount() != 0) {
				termsandcons = cus.getString(cus.getColumnIndex("TndD"));

			}

			cus.close();
			termsandconitions.setText(termsandcons);

			Button done = (Button) dialogoption
					.findViewById(R.id.doneconsedit);
			Button cancel = (Button) dialogoption
					.findViewById(R.id.cancelconsedit);

			done.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Trimmed before saving, so an entry of only spaces is stored as an empty
					// string.
					termsandcons = termsandconitions.getText().toString().trim();
					try {

						Boolean result = dbh.UpdateTermsandCondition(store,
								termsandcons);
						System.out.println("result :" + result);
						dialogoption.dismiss();

					} catch (Exception e) {
						e.printStackTrace();

					}

				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialogoption.dismiss();
				}
			});
			dialogoption.show();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/********************************************** export CSV *****************************************/

	private void exportProCSV() {

		// Confirmation dialog for writing products.csv; the export itself runs in
		// ExportDatabaseCSVTask, off the main thread.
		final Dialog dialogoption = new Dialog(context);
		dialogoption.setContentView(R.layout.export_product_csv);
		dialogoption.setTitle(getResources().getString(R.string.exportproduct));
		Button done = (Button) dialogoption.findViewById(R.id.done);
		Button cancel = (Button) dialogoption.findViewById(R.id.cancel);

		done.setOnClickListener(new View.OnClickListener() {

		
			public void onClick(View v) {
				dialogoption.dismiss();
				try {
					ExportDatabaseCSVTask export = new ExportDatabaseCSVTask();
					export.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();

			}
		});
		dialogoption.show();

	}

	private void exportQuoteCSV() {

		// Same confirmation flow for Invoices.csv, with a hint naming the bahaquote folder on
		// external storage.
		final Dialog dialogoption = new Dialog(context);
		dialogoption.setContentView(R.layout.export_invoices);
		dialogoption.setTitle("Export Invoices");
		TextView text = (TextView) dialogoption.findViewById(R.id.name);
		text.setHint("Your Invoices.csv file will be save in bahaquote folder inside the sdcard");
		Button done = (Button) dialogoption.findViewById(R.id.done);
		Button cancel = (Button) dialogoption.findViewById(R.id.cancel);

		done.setOnClickListener(new View.OnClickListener() {

		
			public void onClick(View v) {
				dialogoption.dismiss();
				try {
					ExportexportCSVTask export = new ExportexportCSVTask();
					export.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				dialogoption.dismiss();

			}
		});
		dialogoption.show();

	}

	private void exportestimateCSV() {

		final Dialog dialogoption = new Dialog(getActivity());
		dialogoption.setContentView(R.layout.export_invoices);
		dialogoption.setTitle("Export Estimates");
		Button done = (Button) dialogoption.findViewById(R.id.done);
		TextView text = (TextView) dialogoption.findViewById(R.id.name);
		text.setHint("Your Estimates.csv file will be save in bahaquote folder inside the sdcard");
		Button cancel = (Button) dialogoption.findViewById(R.id.cancel);
		// Shown before its listeners are attached. Both steps run on the main thread, so no click
		// can be handled in between.
		dialogoption.show();

		done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialogoption.dismiss();
				try {
					ExportEstimate export = new ExportEstimate();
					export.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				dialogoption.dismiss();

			}
		});

	}

	private void loadPreferences() {

		// Reads login state from the default shared preferences. Every string key returns null
		// when absent, and firsttime returns 1.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		emailid = prefs.getString("useremail", null);
		password = prefs.getString("password", null);
		companyname = prefs.getString("company", null);
		store = prefs.getString("storeid", null);
		userid = prefs.getString("userid", null);
		format = prefs.getString("format", null);
		logintype = prefs.getString("logintype", null);
		firsttime = prefs.getInt("firsttime", 1);
		expdate = prefs.getString("expdate", null);
		currency = prefs.getString("currency", null);

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LinearLayout imglinear = (LinearLayout) getActivity().findViewById(
				R.id.imglinear);
		LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Only the picker request with non-null data proceeds; when no data comes back, nothing
		// happens.
		if (requestCode == SELECT_FILE && data != null) {

			Uri selectedImageUri = data.getData();
			// Resolves the content URI to a filesystem path through the MediaStore DATA column, so
			// the image can be decoded by path.
			String selectedImagePath = getPath(selectedImageUri, getActivity());

			BitmapFactory.Options options = new BitmapFactory.Options();
			// This 1/8-scale decode is replaced at once by the result of resizeBitMapImage1. The
			// options object is reused by the stream fallback below, which therefore also decodes
			// at 1/8.
			options.inSampleSize = 8;
			bm = BitmapFactory.decodeFile(selectedImagePath, options);

			bm = resizeBitMapImage1(selectedImagePath, 250, 154);
			if (bm == null) {
				// Fallback for when decoding by path returns null: the image is read through the
				// content resolver instead.
				try {
					InputStream in = getActivity().getContentResolver()
							.openInputStream(selectedImageUri);
					bm = BitmapFactory.decodeStream(in, null, options);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// If both decodes return null, the user sees a retry toast and nothing is uploaded.
			if (bm == null) {
				Toast.makeText(getActivity(), R.string.pleasetryagain,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Encoded as base64 PNG and kept in imglogo, which logoADD posts as the Logo field.
			imglogo = BitMapToString(bm);
			if (isOnline()) {
				new logoADD().execute("aa");
			} else if (!isOnline()) {
				Toast.makeText(getActivity(), R.string.Internetmsj,
						Toast.LENGTH_SHORT).show();
			}
			m++;

		}

	}

	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		// managedQuery ties the cursor to the activity, which then manages closing it.
		// getColumnIndexOrThrow throws when the URI has no DATA column, and a first row must exist
		// to read.
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	class logoADD extends AsyncTask<String, Integer, String> {

		/**
		 * Posts StoreID and the base64 logo to the logo endpoint, showing a non-cancelable spinner
		 * until the reply. Success is reported only when the success value is "200".
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");

			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.setting);
			proDialog.setMessage(getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getApplogo());

			try {

				// The 3 is only an initial capacity; the list grows for any number of pairs.
				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("Logo", imglogo));

				System.out.println(pairs);
				// Form-encodes the pairs as UTF-8, so base64 characters such as '+', '/' and '='
				// are percent-escaped.
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));

				HttpResponse res = httpClient.execute(httppost);
				System.out.println("update" + res);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(res.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				// Reads the body line by line and appends a newline after each line, so a
				// non-empty result always ends with a line break.
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

				System.out.println(result);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute. The
				// dialog is dismissed here because onPostExecute will not run.
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			// Returns the shared result field. After a failure it may still hold an earlier task's
			// body, but cancellation keeps onPostExecute from using it.
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {

			proDialog.dismiss();

			System.out.println("on post" + enc);
			try {

				// A body that is not JSON, or that lacks the success key, throws JSONException.
				// The dialog is then dismissed and the client shut down without a toast.
				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println("sucess");
				System.out.println(enc);
				if (sucess.equals("200")) {
					Toast.makeText(getActivity(),
							R.string.logoaddedsuccessfully, Toast.LENGTH_SHORT)
							.show();
					httpClient.getConnectionManager().shutdown();

				} else {
					System.out.println("no");
					Toast.makeText(getActivity(), R.string.TryAgainLater,
							Toast.LENGTH_SHORT).show();
					httpClient.getConnectionManager().shutdown();
				}
			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();

				httpClient.getConnectionManager().shutdown();
			}

		}
	}

	public String BitMapToString(Bitmap bitmap) {
		// PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
		// breaks every 76 characters, and the form encoder escapes them like any other character.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}

	public static Bitmap resizeBitMapImage1(String filePath, int targetWidth,
			int targetHeight) {
		// Decodes a file with a power-of-two inSampleSize worked out from its bounds, doubling the
		// sample size and retrying if decoding throws. Returns null if the bounds step throws or
		// the file cannot be decoded.
		Bitmap bitMapImage = null;
		BitmapFactory.Options options;
		double sampleSize;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth
			// and outHeight.
			BitmapFactory.decodeFile(filePath, options);

			sampleSize = 0;
			// Scales along whichever dimension is farther from its target. For a 2400x1500 image
			// and a 250x154 target, the height distance 1346 is below the width distance 2150, so
			// width is used: 2400/250 = 9, floor(log2 9) = 3, sample size 8. For a 1000x3000
			// image, height is used: 3000/154 = 19 by integer division, floor(log2 19) = 4, sample
			// size 16.
			Boolean scaleByHeight = Math.abs(options.outHeight - targetHeight) >= Math
					.abs(options.outWidth - targetWidth);
			// When pixel count times two is under 1638, the sample size stays 0, which
			// BitmapFactory treats like 1, so such small images decode at full size.
			if (options.outHeight * options.outWidth * 2 >= 1638) {
				// power-of-two sample size along the dimension closer to its target
				sampleSize = (int) Math.pow(2d, Math.floor(Math.log(scaleByHeight
						? (double) (options.outHeight / targetHeight)
						: options.outWidth / targetWidth)
						/ Math.log(2d)));
			}
			options.inJustDecodeBounds = false;
			// Supplies a 3000-byte scratch buffer for the decoder.
			options.inTempStorage = new byte[3 * 1000];
		}

		catch (Exception error) {
			return bitMapImage;
		}
		for (;;) {
			try {
				options.inSampleSize = (int) sampleSize;
				// decodeFile returns null for an unreadable file rather than throwing, so that
				// case also leaves the loop, with null as the result.
				bitMapImage = BitmapFactory.decodeFile(filePath, options);
				break;
			} catch (Exception exception) {

				sampleSize = sampleSize * 2;
			}
		}
		return bitMapImage;
	}

	/******************************************************************* Email Validation ****************************/
	/**
	 * email validation
	 */
	public static final boolean isValidEmail(CharSequence target) {
		// Null returns false before the matcher is built; otherwise the platform email pattern
		// decides. The gateway email dialog uses this check, while changeemailid uses
		// emailValidator.
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	class CustomerSignatureDownload extends AsyncTask<Integer, Integer, String> {

		/**
		 * Posts Action GetCustomerSignature for the store to the shared date-format endpoint, then
		 * moves the signature spinner to match the reply.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.settingbar);
			proDialog.setMessage(getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(Integer... aurl) {

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getDateformat());

			try {

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("Action",
						"GetCustomerSignature"));

				Log.e("pairs are going here:", "" + pairs);
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				System.out.println(response);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		/**
		 * A non-200 reply leaves the spinner at whatever position it already had.
		 */
		protected void onPostExecute(String enc) {
			Log.e("result is", "SSS" + enc);
			proDialog.dismiss();
			try {
				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println(sucess);

				if (sucess.equals("200")) {
					customerSignatureStatus = false;

					// msg "0" selects position 1 and any other number selects position 0. Values
					// therefore round-trip with CustoerSignature: server "1" becomes position 0,
					// which sends "1", and server "0" becomes position 1, which sends "0".
					int val = Integer.parseInt(obj.getString("msg"));
					int value = val == 0 ? 1 : 0;
					spinner.setSelection(value);

				}

			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();

				httpClient.getConnectionManager().shutdown();
			}

		}

	}

	/******************************************************************* Export CSV ****************************/

	public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Built when the task object is created, so the task must be constructed while the
		 * fragment is attached.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		@Override
		protected void onPreExecute() {
			// The spinner stays up for the whole background export; onPostExecute dismisses it
			// only if it is still showing.
			this.dialog.setMessage("Exporting database...");
			this.dialog.show();
		}

		protected Boolean doInBackground(final String... args) {

			File dbFile = getActivity().getDatabasePath(
					"" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
			System.out.println(dbFile);
			File exportDir = new File(Environment.getExternalStorageDirectory(),
					"/bahaquote/");
			// mkdirs also creates any missing parents of the bahaquote folder. Its result is not
			// checked, so a failure surfaces as an IOException from the file writes.
			if (!exportDir.exists()) {
				exportDir.mkdirs();
			}
			File file = new File(exportDir, "products.csv");
			try {
				// createNewFile does nothing if the file already exists, and FileWriter then
				// truncates it, so each export replaces the previous CSV.
				file.createNewFile();

				CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
				// Exports only products whose isDeleted text is 'false'. The header row is the
				// selected column names, in select order.
				Cursor curCSV = db
						.rawQuery(
								"select ProductName,ProductCode,ProductPrice,Stock,Description from "
										+ "product"
										+ " where isDeleted='false'", null);
				csvWrite.writeNext(curCSV.getColumnNames());
				while (curCSV.moveToNext()) {
					// Every column is copied as text, one array per row, sized from the cursor's
					// column count.
					String arrStr[] = new String[curCSV.getColumnNames().length];
					for (int i = 0; i < curCSV.getColumnNames().length; i++) {
						arrStr[i] = curCSV.getString(i);
					}
					csvWrite.writeNext(arrStr);
				}
				csvWrite.close();
				curCSV.close();
				return true;
			} catch (IOException e) {
				Log.e("MainActivity", e.getMessage(), e);
				return false;
			}
		}

		protected void onPostExecute(final Boolean success) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			if (success) {
				Toast.makeText(getActivity(), "Export successful !",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), "Export failed", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public class ExportexportCSVTask extends AsyncTask<String, Void, Boolean> {
		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		/**
		 * Writes Invoices.csv from active, non-deleted invoices (SalesOrderStatus 'I'), one row
		 * per distinct combination of the grouped columns, newest QuoteID first. Quote-level cells
		 * are blanked on rows that repeat the previous QuoteID.
		 */
		protected Boolean doInBackground(final String... args) {

			File dbFile = getActivity().getDatabasePath(
					"" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
			System.out.println(dbFile);
			File exportDir = new File(Environment.getExternalStorageDirectory(),
					"/bahaquote/");
			if (!exportDir.exists()) {
				exportDir.mkdirs();
			}
			File file = new File(exportDir, "Invoices.csv");
			try {
				// lastid holds the previous row's QuoteID. Rows are ordered by QuoteID, so rows of
				// one quote arrive together and only the first keeps the quote-level cells.
				String lastid = "";
				file.createNewFile();
				CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
				Cursor curCSV = db
						.rawQuery(
								"select sales.QuoteID , sales.QuoteNo ,sales.CustomInvoiceNo as InvoiceName,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.TotatAmnt,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,\n"
										+ "cus.CompanyName,cus.CEmail, sum(salepay.paymentamount) as TotalPaid,sales.OrderNo as InvoiceStatus ,e.Category,e.Notes from "
										+ "salesquotes"
										+ " as sales left join "
										+ "quoteproducts"
										+ " as quo\n"
										+ "on sales.QuoteID=quo.QuoteID \n"
										+ " left join "
										+ "customer"
										+ " as  cus \n"
										+ " on sales.CustomerID = cus.CustId\n"
										+ " left join "
										+ "salesorderpayments"
										+ " as salepay on sales.QuoteID=salepay.QuoteID left join "
										+ "expensemaster"
										+ " e on sales.QuoteID=e.QuoteID\n"
										+ " where  sales.IsActive='1'  and sales.SalesOrderStatus='I' \n"
										+ "and sales.isDeleted='false'\n"
										+ "group by  sales.QuoteID , sales.QuoteNo ,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.TotatAmnt,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,\n"
										+ "cus.CompanyName,cus.CEmail,sales.OrderNo,e.Category,e.Notes\n"
										+ "order by sales.QuoteID desc", null);
				// Column positions used below follow the select list: 0 QuoteID, 1 QuoteNo, 2
				// InvoiceName, 3 GrandTotal, 16 TotalPaid, 17 InvoiceStatus. So cat holds
				// TotalPaid and notes holds the status.
				csvWrite.writeNext(curCSV.getColumnNames());
				while (curCSV.moveToNext()) {
					String arrStr[] = new String[curCSV.getColumnNames().length];
					for (int i = 0; i < curCSV.getColumnNames().length; i++) {
						String id = curCSV.getString(0);
						String ordembr = curCSV.getString(1);
						String InvoiceName = curCSV.getString(2);
						String amt = curCSV.getString(3);
						String cat = curCSV.getString(16);
						String notes = curCSV.getString(17);
						// Worked case, two rows for quote 7. In row one, lastid differs, so every
						// cell is copied and the status is translated. In row two, column 0 takes
						// the else branch: it is emptied, lastid is reset and the flags are set.
						// Columns 1, 2, 3, 16 and a PP, UP or PA status in 17 are then emptied
						// too, leaving only the item columns.
						if (!id.equals(lastid)) {
							arrStr[i] = curCSV.getString(i);
							// In a repeating row this fires at column 1, the first column after
							// the else branch. Replacing QuoteNo within itself yields an empty
							// string.
							if (expInvCSV) {
								arrStr[i] = curCSV.getString(1).replace(
										ordembr, "");
								expInvCSV = false;
							}
							if (i == 2) {
								if (expInvCustomNm) {
									arrStr[i] = curCSV.getString(2).replace(
											InvoiceName, "");
									expInvCustomNm = false;
								} else {
									expInvCustomNm = false;
								}
							}

							if (i == 3) {
								if (expInvgrandtotal) {
									arrStr[i] = curCSV.getString(3).replace(amt,
											"");
									expInvgrandtotal = false;
								} else {
									expInvgrandtotal = false;
								}
							}
							if (i == 16) {
								if (expInvTotalCSV) {
									String totalamt = "";
									totalamt = curCSV.getString(i);
									if (totalamt != null) {
										if (totalamt.equals(cat)) {
											arrStr[i] = curCSV.getString(16)
													.replace(totalamt, "");
										}

									}
									expInvTotalCSV = false;
								}
							}

							// On the first row of a quote, the status code is translated: PP, UP
							// and PA get readable labels. A non-null TotalPaid with status UP
							// becomes "Refund" instead, and any other code is copied unchanged.
							if (i == 17) {
								if (expInvStatusCSV) {

									String statusAmt = curCSV.getString(i);
									if (statusAmt.equals("PP")) {
										arrStr[i] = curCSV.getString(17)
												.replace(statusAmt, "");
										expInvStatusCSV = false;
									} else if (statusAmt.equals("UP")) {
										arrStr[i] = curCSV.getString(17)
												.replace(statusAmt, "");
										expInvStatusCSV = false;
									} else if (statusAmt.equals("PA")) {
										arrStr[i] = curCSV.getString(17)
												.replace(statusAmt, "");
										expInvStatusCSV = false;
									}

								} else {

									String statusAmt = curCSV.getString(i);
									if (cat != null && notes.equals("UP")) {
										arrStr[i] = curCSV
												.getString(17)
												.replace(statusAmt,
														"Refund");
									}

									else if (statusAmt.equals("PP")) {
										arrStr[i] = curCSV.getString(17)
												.replace(statusAmt,
														"Parital Paid");
									}

									else if (statusAmt.equals("UP")) {
										arrStr[i] = curCSV.getString(17)
												.replace(statusAmt,
														"Unpaid Paid");
									}

									else if (statusAmt.equals("PA")) {
										arrStr[i] = curCSV.getString(17)
												.replace(statusAmt,
														"Fully Paid");
									}

								}
							}
						}

						else if (lastid.equals(id)) {
							// Only column 0 can reach this branch, because lastid is emptied here
							// and every later column then compares unequal.
							arrStr[i] = curCSV.getString(0).replace(id, "");
							lastid = "";
							expInvCSV = true;
							expInvTotalCSV = true;
							expInvStatusCSV = true;
							expInvCustomNm = true;
							expInvgrandtotal = true;
						}

					}
					// Set after the whole row has been built, so the next row compares against
					// this row's QuoteID.
					lastid = curCSV.getString(0);
					csvWrite.writeNext(arrStr);
				}
				csvWrite.close();
				curCSV.close();
				return true;
			} catch (IOException e) {
				Log.e("MainActivity", e.getMessage(), e);

				return false;
			}
		}

	}

	public class ExportEstimate extends AsyncTask<String, Void, Boolean> {

		/**
		 * Writes Estimates.csv the same way for SalesOrderStatus 'E'. It blanks QuoteID, QuoteNo
		 * and GrandTotal (columns 0, 1 and 2) on rows that repeat the previous QuoteID.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				getActivity());

		protected Boolean doInBackground(String... args) {
			File dbFile = getActivity().getDatabasePath(
					"" + "/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
			System.out.println(dbFile);
			File exportDir = new File(Environment.getExternalStorageDirectory(),
					"/bahaquote/");
			if (!exportDir.exists()) {
				exportDir.mkdirs();
			}
			File file = new File(exportDir, "Estimates.csv");
			try {
				String lastid = "";

				file.createNewFile();

				CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
				Cursor curCSV = db
						.rawQuery(
								"select sales.QuoteID , sales.QuoteNo ,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,quo.TotatAmnt,\n"
										+ "cus.CompanyName,cus.CEmail,e.Category,e.Notes from "
										+ "salesquotes"
										+ " as sales left join "
										+ "quoteproducts"
										+ " as quo on sales.QuoteID=quo.QuoteID "
										+ "left join "
										+ "customer"
										+ " as  cus  on sales.CustomerID = cus.CustId left join "
										+ "salesorderpayments"
										+ " as salepay on \n"
										+ "sales.QuoteID=salepay.QuoteID left join "
										+ "expensemaster"
										+ " e on sales.QuoteID=e.QuoteID"
										+ " where  sales.IsActive='1' and sales.SalesOrderStatus='E' and sales.isDeleted='false' group by  sales.QuoteID ,\n"
										+ " sales.QuoteNo ,sales.GrandTotal,quo.ProductPrice,quo.Qty,quo.CostPrice,quo.ProductName,quo.ProductCode,quo.Tax,sales.Discount,sales.SalesTax,sales.ShippingTotal,quo.TotatAmnt,cus.CompanyName,cus.CEmail,sales.OrderNo order by sales.QuoteID desc",
								null);
				csvWrite.writeNext(curCSV.getColumnNames());
				while (curCSV.moveToNext()) {
					String arrStr[] = new String[curCSV.getColumnNames().length];
					for (int i = 0; i < curCSV.getColumnNames().length; i++) {
						String id = curCSV.getString(0);
						String ordembr = curCSV.getString(1);
						String amt = curCSV.getString(2);
						// Same grouping as the invoice export. A repeated QuoteID empties column
						// 0, resets lastid and sets expEstCSV and expEstGrand, which then empty
						// columns 1 and 2 of the same row.
						if (!id.equals(lastid)) {

							arrStr[i] = curCSV.getString(i);
							if (expEstCSV) {
								arrStr[i] = curCSV.getString(1).replace(ordembr,
										"");
								expEstCSV = false;
							}
							if (i == 2 && expEstGrand) {
								arrStr[i] = curCSV.getString(2).replace(amt, "");
								expEstGrand = false;
							}
						} else if (lastid.equals(id)) {
							arrStr[i] = curCSV.getString(0).replace(id, "");
							lastid = "";
							expEstCSV = true;
							expEstGrand = true;

						}

					}
					lastid = curCSV.getString(0);
					csvWrite.writeNext(arrStr);
				}
				csvWrite.close();
				curCSV.close();
				return true;
			} catch (IOException e) {
				Log.e("MainActivity", e.getMessage(), e);
				return false;
			}
		}

		/**
		 * Dismisses the progress dialog only if it is showing, then reports the Boolean returned
		 * by doInBackground.
		 */
		protected void onPostExecute(final Boolean success) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			if (success) {
				Toast.makeText(getActivity(), "Export successful !",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), "Export failed", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**************************************** listCheck *******************************************/

	public void checkPaid(int position) {
		// Positions follow the title arrays in checkLisPaid: 21 rows for SuperAdmin and 2 for any
		// other login type, so any reordering there must be mirrored here. A null logintype
		// throws, and onListItemClick answers by trying checkBasic.
		if (logintype.equals("SuperAdmin")) {
			if (position == 0) {
				// Without storage permission, the tap only requests it. The user must tap again
				// after granting, because nothing here resumes the export.
				if (!marshMallowPermission.checkPermissionForExternalStorage()) {
					marshMallowPermission.requestPermissionForExternalStorage();
				} else {
					dataexportDialog();
				}

			} else if (position == 1) {

				importDatabase();

			} else if (position == 2) {


				startActivity(new Intent(getActivity(),
						Account_Profile_New.class)
						.putExtra("store", store)
						.putExtra("user", user));


			} else if (position == 3) {

				if (isOnline()) {

					if (isOnline()) {

						if (!marshMallowPermission
								.checkPermissionForExternalStorage()) {
							marshMallowPermission
									.requestPermissionForExternalStorage();
						} else {
							Intent i = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							i.setType("image/*");
							// The chooser wraps the image picker; the chosen image comes back
							// through onActivityResult under SELECT_FILE.
							startActivityForResult(
									Intent.createChooser(
											i,
											getResources().getString(
													R.string.selectfile)),
									SELECT_FILE);
						}

					} else {
						Toast.makeText(context,
								getResources().getString(R.string.Internetmsj),
								Toast.LENGTH_LONG).show();
					}

				}

			} else if (position == 4) {
				if (isOnline()) {
					changepassword();
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			} else if (position == 5) {
				if (isOnline()) {
					changeemailid();
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			}

			else if (position == 6) {

				Intent i = new Intent(getActivity(), AddCustomFields.class);
				startActivity(i);

			} else if (position == 7) {

					if (isOnline()) {
						changecurrency();
					} else {
						Toast.makeText(
								context,
								getResources().getString(R.string.Internetmsj),
								Toast.LENGTH_LONG).show();
					}
				

			} else if (position == 8) {


					// Unlike most rows, the date-format dialog opens while offline; only its Done
					// button checks connectivity.
					changeDateFormat();
				


			} else if (position == 9) {
				Intent tax = new Intent(getActivity(),
						TaxTypeActivity.class);
				startActivity(tax);
			}

			else if (position == 10) {

				Intent i = new Intent(getActivity(), Stage.class);
				startActivity(i);

			} else if (position == 11) {

				Intent i = new Intent(getActivity(), Term.class);
				startActivity(i);


				
			}  else if (position == 12) {
				if (isOnline()) {
					// The gateway dialog opens from the task's onPostExecute, after the current
					// gateway settings have arrived.
					new GetpaymentGateWay().execute();
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}
			}else if (position == 13) {

				if (isOnline()) {
					Intent i = new Intent(getActivity(),
							InvoiceTemplate.class);
					startActivity(i);
				} else {
					Toast.makeText(getActivity(), getResources()
							.getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			} else if (position == 14) {

				changeCustomerSignature();


				
			} else if (position == 15) {

				termsandcondition();


			} else if (position == 16) {

				startActivity(new Intent(getActivity(), AndroidLocalize.class));
				
				Toast.makeText(getActivity(), R.string.changelanguage,
						Toast.LENGTH_SHORT).show();

			} else if (position == 17) {

				if (isOnline()) {
					Intent intent = new Intent(getActivity(),
							SyncToQuickbook.class);
					// store and userid are passed as extras, so the launched screen gets the login
					// state without reading preferences.
					intent.putExtra("storeid", store);
					intent.putExtra("userid", userid);
					startActivity(intent);
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			} else if (position == 18) {
				if (isOnline()) {
					Intent intent = new Intent(getActivity(),
							UserSetLocation.class);
					intent.putExtra("storeid", store);
					intent.putExtra("userid", userid);
					startActivity(intent);
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			} else if (position == 19) {
				if (isOnline()) {
					Intent intent = new Intent(getActivity(),
							UserListViewLocation.class);
					intent.putExtra("storeid", store);
					intent.putExtra("userid", userid);
					startActivity(intent);
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			} else if (position == 20) {
				if (isOnline()) {
					Intent intent = new Intent(getActivity(),
							PrefixSettings.class).putExtra("redirect", "no");
					intent.putExtra("storeid", store);
					intent.putExtra("userid", userid);
					startActivity(intent);
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			}

		} else {

			// Other login types get two rows: 0 changes the password without a prior connectivity
			// check, and 1 opens language selection.
			if (position == 0) {

				changepassword();

			} else if (position == 1) {

				startActivity(new Intent(getActivity(), AndroidLocalize.class));
				Toast.makeText(getActivity(), R.string.changelanguage,
						Toast.LENGTH_SHORT).show();
				
			} 
		}

	}

	public void checkBasic(int position) {
		// Positions follow the 13 titles of checkLisBsic. This runs only when checkPaid throws and
		// the paid list was never built.
		if (position == 0) {

			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				marshMallowPermission.requestPermissionForExternalStorage();
			} else {
				dataexportDialog();
			}

		} else if (position == 1) {
			importDatabase();

		} else if (position == 2) {
			startActivity(new Intent(getActivity(),
					Account_Profile_New.class)
					.putExtra("store", store)
					.putExtra("user", user));

			
		} else if (position == 3) {
			if (isOnline()) {

				if (isOnline()) {

					if (!marshMallowPermission
							.checkPermissionForExternalStorage()) {
						marshMallowPermission
								.requestPermissionForExternalStorage();
					} else {
						Intent i = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						i.setType("image/*");
						startActivityForResult(
								Intent.createChooser(
										i,
										getResources().getString(
												R.string.selectfile)),
								SELECT_FILE);
					}

				} else {
					Toast.makeText(context,
							getResources().getString(R.string.Internetmsj),
							Toast.LENGTH_LONG).show();
				}

			}

		} else if (position == 4) {
			if (isOnline()) {
				changepassword();
			} else {
				Toast.makeText(context,
						getResources().getString(R.string.Internetmsj),
						Toast.LENGTH_LONG).show();
			}

		} else if (position == 5) {
			if (isOnline()) {
				changeemailid();
			} else {
				Toast.makeText(context,
						getResources().getString(R.string.Internetmsj),
						Toast.LENGTH_LONG).show();
			}

		} else if (position == 6) {
			if (isOnline()) {
				changecurrency();
			} else {
				Toast.makeText(context,
						getResources().getString(R.string.Internetmsj),
						Toast.LENGTH_LONG).show();
			}

		} else if (position == 7) {

			changeDateFormat();


		} else if (position == 8) {
			Intent tax = new Intent(getActivity(),
					TaxTypeActivity.class);
			startActivity(tax);
		} else if (position == 9) {
			if (isOnline()) {
				new GetpaymentGateWay().execute();
			} else {
				Toast.makeText(context,
						getResources().getString(R.string.Internetmsj),
						Toast.LENGTH_LONG).show();
			}
		} else if (position == 10) {

			changeCustomerSignature();

			
		} else if (position == 11) {

			termsandcondition();

			
			
		} else if (position == 12) {

			if (isOnline()) {
				Intent i = new Intent(getActivity(),
						PrefixSettings.class).putExtra("redirect", "no");

				i.putExtra("storeid", store);
				i.putExtra("userid", userid);
				startActivity(i);
			} else {
				Toast.makeText(context,
						getResources().getString(R.string.Internetmsj),
						Toast.LENGTH_LONG).show();
			}
			
		}
		}
	public void checkLisPaid() {
		// SuperAdmin gets 21 rows and other login types get 2. A null logintype throws here, and
		// onCreateView then builds the basic list.
		if (logintype.equals("SuperAdmin")) {

			String title[] = {
					getString(R.string.exportdatabase),
					getString(R.string.importdatabase),
					getString(R.string.editprofile), getString(R.string.addlogo),
					getString(R.string.changepassword),
					getString(R.string.changemailid),
					getString(R.string.customfields),
					getString(R.string.Currency),
					getString(R.string.setdateformat),
					getString(R.string.settax), getString(R.string.stage),
					getString(R.string.terms),
					getString(R.string.setuppaymentgateway),
					getString(R.string.invoicetemplate),
					getString(R.string.setcustomersignater),
					getString(R.string.termsandcond),
					getString(R.string.changelanguage),
					getString(R.string.synctoquickbooks),
					("Manage User Tracking"), ("User Tracking History"),
					("Invoice & Estimate Prefix") };

			String summary[] = {
					getResources()
							.getString(R.string.setExportDatabase),
					getResources()
							.getString(R.string.setImportDatabase),
					getResources().getString(R.string.setAppearance),
					getResources().getString(R.string.setAddlogo),
					getResources().getString(R.string.setchangepassword),
					getResources().getString(R.string.setchangeemail),
					getResources().getString(R.string.setAddcustom),
					getResources().getString(R.string.setSetcurrency),
					getResources().getString(R.string.setDateformat),
					getResources().getString(R.string.setTaxamount),
					getResources().getString(R.string.setStage),
					getResources().getString(R.string.setTerm),
					getResources().getString(R.string.setGateway),
					getResources().getString(R.string.setTemplate),
					getResources().getString(R.string.setCusSign),
					getResources().getString(R.string.setTerms),
					getResources().getString(R.string.setChangeLang),
					getResources().getString(R.string.SetSyncQuikbook),
					("Set Enable & Disable of User Device GPS for Live Tracking "),
					("Tracking History of Users"),
					("Set Prefix for Invoice and Estimate Number ") };
			// Title and summary arrays are parallel. They must keep the same length, and the same
			// order as the positions in checkPaid.
			MyAdapter adp = new MyAdapter(getActivity(), title, summary);
			setListAdapter(adp);
		} else {

			String title[] = { getString(R.string.changepassword),
					getString(R.string.changelanguage),

			};

			String summary[] = {
					getResources().getString(R.string.setchangepassword),

					getResources().getString(R.string.setChangeLang) };
			MyAdapter adp = new MyAdapter(getActivity(), title, summary);
			setListAdapter(adp);
		}

	}

	public void checkLisBsic() {


		// The 13 entries line up with positions 0 to 12 in checkBasic. Unlike the SuperAdmin list,
		// there are no custom field, stage, term, template, language, sync or tracking rows.
		String title[] = { getString(R.string.exportdatabase),
				getString(R.string.importdatabase),
				getString(R.string.editprofile), getString(R.string.addlogo),
				getString(R.string.changepassword),
				getString(R.string.changemailid),
				getString(R.string.Currency),
				getString(R.string.setdateformat),
				getString(R.string.settax),
				getString(R.string.setuppaymentgateway),
				getString(R.string.setcustomersignater),
				getString(R.string.termsandcond),
				("Invoice & Estimate Prefix") };

		String summary[] = {
				getResources().getString(R.string.setExportDatabase),
				getResources().getString(R.string.setImportDatabase),
				getResources().getString(R.string.setAppearance),
				getResources().getString(R.string.setAddlogo),
				getResources().getString(R.string.setchangepassword),
				getResources().getString(R.string.setchangeemail),
				getResources().getString(R.string.setSetcurrency),
				getResources().getString(R.string.setDateformat),
				getResources().getString(R.string.setTaxamount),
				getResources().getString(R.string.setGateway),
				getResources().getString(R.string.setCusSign),
				getResources().getString(R.string.setTerms),
				("Set Prefix for Invoice and Estimate Number ") };
		MyAdapter adp = new MyAdapter(getActivity(), title, summary);
		setListAdapter(adp);
	}

	public void dataexportDialog() {
		try {
			// The positive, negative and neutral buttons map to the PHONE, MAIL and DRIVE export
			// types.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						try {
							dialog.dismiss();
							exportDatabase("PHONE");
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						dialog.dismiss();
						exportDatabase("MAIL");
						break;

					case DialogInterface.BUTTON_NEUTRAL:
						dialog.dismiss();
						exportDatabase("DRIVE");
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(getResources().getString(R.string.exportdatabase));
			builder.setCancelable(true);
			builder.setMessage("Select where you want to export!");
			builder.setPositiveButton("Phone", dialogClickListener);
			builder.setNegativeButton("Mail", dialogClickListener);
			builder.setNeutralButton("Google Drive", dialogClickListener);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void exportDatabase(String exportType) {
		// PHONE asks for confirmation and only copies the file. MAIL and DRIVE copy at once and
		// then hand the copy to bckuptomail or bckuptodrive.
		if (exportType.equals("PHONE")) {

			final Dialog dialogoption = new Dialog(context);

			dialogoption.setContentView(R.layout.export_data_dialog);
			dialogoption.setTitle(getResources().getString(
					R.string.exportdatabase));
			Button done = (Button) dialogoption.findViewById(R.id.done);
			Button cancel = (Button) dialogoption.findViewById(R.id.cancel);
			done.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialogoption.dismiss();
					try {
						File sd = Environment.getExternalStorageDirectory();
						File data = Environment.getDataDirectory();
						// If external storage is not writable, nothing is copied and no message is
						// shown.
						if (sd.canWrite()) {
							File backupDir = new File(
									Environment.getExternalStorageDirectory()
											+ "/bahaquote/");
							// Copies the app's database file from its fixed private path to
							// bahaquote/offlinedb.db on external storage, overwriting any earlier
							// backup there.
							File currentDB = new File(
									"/data/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
							File backupDB = new File(sd, "/bahaquote/"
									+ "offlinedb.db");
							if (!backupDir.exists()) {
								Log.e("going to make new directory", "@@@@@@@@@");
								backupDir.mkdirs();
							} else {
								Log.e("going eslse make new directory",
										"eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
							}
							fileInputStream = new FileInputStream(currentDB);
							FileChannel src = fileInputStream.getChannel();
							fileOutputStream = new FileOutputStream(backupDB);
							FileChannel dst = fileOutputStream.getChannel();
							// transferFrom copies src.size() bytes, starting at position 0, in one
							// call.
							dst.transferFrom(src, 0, src.size());
							// Closing each channel also closes its stream. The finally block
							// closes the streams again quietly, which covers the case where an
							// earlier copy step threw.
							src.close();
							dst.close();
							Toast.makeText(
									getActivity(),

									getResources().getString(
											R.string.exportsuccess),
									Toast.LENGTH_LONG).show();

							System.out.println("currentDB :" + currentDB);
							System.out.println("backupDB :" + backupDB);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						Streams.closeQuietly(fileInputStream);
						Streams.closeQuietly(fileOutputStream);
					}
				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialogoption.dismiss();
				}
			});
			dialogoption.show();
		} else if (exportType.equals("MAIL")) {
			try {
				File sd = Environment.getExternalStorageDirectory();
				File data = Environment.getDataDirectory();
				if (sd.canWrite()) {
					File backupDir = new File(
							Environment.getExternalStorageDirectory()
									+ "/bahaquote/");
					File currentDB = new File(
							"/data/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
					File backupDB = new File(sd, "/bahaquote/"
							+ "offlinedb.db");
					if (!backupDir.exists()) {
						Log.e("going to make new directory", "@@@@@@@@@");
						backupDir.mkdirs();
					} else {
						Log.e("going eslse make new directory",
								"eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
					}
					fileInputStream = new FileInputStream(currentDB);
					FileChannel src = fileInputStream.getChannel();
					fileOutputStream = new FileOutputStream(backupDB);
					FileChannel dst = fileOutputStream.getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					// The copy must finish before sharing, because the mail intent points at the
					// copied file, not the live database.
					bckuptomail(backupDB);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Streams.closeQuietly(fileInputStream);
				Streams.closeQuietly(fileOutputStream);
			}
		} else if (exportType.equals("DRIVE")) {

			try {
				File sd = Environment.getExternalStorageDirectory();
				File data = Environment.getDataDirectory();
				if (sd.canWrite()) {
					File backupDir = new File(
							Environment.getExternalStorageDirectory()
									+ "/bahaquote/");
					File currentDB = new File(
							"/data/data/com.teltelin.bahaquotearabic/databases/offlinedb.db");
					File backupDB = new File(sd, "/bahaquote/"
							+ "offlinedb.db");
					if (!backupDir.exists()) {
						Log.e("going to make new directory", "@@@@@@@@@");
						backupDir.mkdirs();
					} else {
						Log.e("going eslse make new directory",
								"eeeeeeeeeeeeeeeeelllllllllllllssssssss3eeeeeeeeee");
					}
					fileInputStream = new FileInputStream(currentDB);
					FileChannel src = fileInputStream.getChannel();
					fileOutputStream = new FileOutputStream(backupDB);
					FileChannel dst = fileOutputStream.getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					// As with mail, the shared file is the fresh copy made just above.
					bckuptodrive(backupDB);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Streams.closeQuietly(fileInputStream);
				Streams.closeQuietly(fileOutputStream);
			}
		}

	}

	public void bckuptomail(File bckupdb) {
		try {
			if (Build.VERSION.SDK_INT >= 24) {
				File file = new File(String.valueOf(bckupdb));
				if (file.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/octet-stream");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					Intent j = Intent.createChooser(intent, "Open File");

					try {

						Calendar now = Calendar.getInstance();
						// Stamps the subject with the date and time, to the minute.
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd_HH:mm");
						String timestamp = formatter.format(now.getTime());

						Intent email = new Intent(Intent.ACTION_SEND);
						email.setType("application/octet-stream");
						// The authority must match the provider declared in the manifest.
						// Otherwise getUriForFile throws IllegalArgumentException, which the outer
						// catch turns into a retry toast.
						email.putExtra(
								Intent.EXTRA_STREAM,
								FileProvider.getUriForFile(getActivity(),
										"com.teltelin.bahaquotearabic.provider", file)
						);
						// Grants the receiving app read access to the content URI for this one
						// intent.
						email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						email.putExtra(Intent.EXTRA_EMAIL,
								new String[]{emailid});
						email.putExtra(Intent.EXTRA_SUBJECT, "BahaQuote_Backup_"
								+ timestamp);
						email.putExtra(Intent.EXTRA_TEXT,
								"BahaQuote Application Backup");
						// The chooser lets the user pick a mail app. If none is installed, the
						// exception is swallowed on this branch.
						startActivity(Intent.createChooser(email, "BahaQuote_Backup_"));
					} catch (ActivityNotFoundException e) {
					}

				} else {
					Toast.makeText(getActivity(), "File path is incorrect.", Toast.LENGTH_LONG).show();
				}
			}else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(bckupdb), "application/octet-stream");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				try {

					Calendar now = Calendar.getInstance();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd_HH:mm");
					String timestamp = formatter.format(now.getTime());

					Intent email = new Intent(Intent.ACTION_SEND);
					email.setType("application/octet-stream");
					email.putExtra(Intent.EXTRA_EMAIL,
							new String[]{emailid});
					email.putExtra(
							Intent.EXTRA_STREAM,
							Uri.parse("file://" + bckupdb)
					);
					email.putExtra(Intent.EXTRA_SUBJECT, "BahaQuote_Backup_"
							+ timestamp);
					email.putExtra(Intent.EXTRA_TEXT,
							"BahaQuote Application Backup");
					startActivity(Intent.createChooser(email, "BahaQuote_Backup"));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "No PDF reader found", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			// Any other failure, including a FileProvider error, ends in the retry toast.
			Toast.makeText(getActivity(), R.string.pleasetryagain, Toast.LENGTH_LONG).show();
		}
	}

	public void bckuptodrive(File bckupdb) {
		try {
			// Shares the backup with one specific app package through ShareCompat. On API 24 and
			// later it uses a FileProvider URI; on earlier releases, a file URI.
			if (Build.VERSION.SDK_INT >= 24) {
				File file = new File(String.valueOf(bckupdb));
				if (file.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/octet-stream");
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					Intent j = Intent.createChooser(intent, "Open File");

					try {

						String file_name = "offlinedb.db";

						Uri url_To_Share = FileProvider.getUriForFile(getActivity(),
								"com.teltelin.bahaquotearabic.provider", bckupdb);
						// setPackage limits the intent to one app. If that app is not installed,
						// startActivity throws ActivityNotFoundException, which is swallowed on
						// this branch.
						Intent drivebackup = ShareCompat.IntentBuilder.from(getActivity())
								.setText(file_name)
								.setType("application/octet-stream")
								.setEmailTo(new String[]{"test@mail.example"})
								.setStream(url_To_Share)
								.getIntent()
								.setPackage("com.google.android.apps.docs");
						startActivity(drivebackup);
					} catch (ActivityNotFoundException e) {
					}

				} else {
					Toast.makeText(getActivity(), "File path is incorrect.", Toast.LENGTH_LONG).show();
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(bckupdb), "application/octet-stream");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				try {

					String file_name = "offlinedb.db";
					Uri uri = Uri.parse("file:/"+bckupdb);
					Intent drivebackup = ShareCompat.IntentBuilder.from(getActivity())
							.setText(file_name)
							.setType("application/octet-stream")
							.setEmailTo(new String[]{"test@mail.example"})
							.setStream(uri).getIntent()
							.setPackage("com.google.android.apps.docs");
					startActivity(drivebackup);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "No PDF reader found", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), R.string.pleasetryagain, Toast.LENGTH_LONG).show();
		}
	}

	/**************************************** ClearDatabase *******************************************/

	class ClearDatabase extends AsyncTask<String, Integer, String> {

		/**
		 * Asks the server to delete the store's data with Action DeleteStore and, after a success
		 * value of "200", clears the local tables. The spinner blocks the screen until the reply
		 * arrives.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.settingbar);
			proDialog.setMessage(getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getCustomerupload());
			try {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("UserId", userid));
				pairs.add(new BasicNameValuePair("Action", "DeleteStore"));

				Log.e("pairs are going here:", "" + pairs);
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				System.out.println(response);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

				System.out.println("cccccccc" + result);

				System.out.println("error4");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {
			System.out.println("onpost");
			System.out.println("main" + enc);
			proDialog.dismiss();
			try {

				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println(sucess);

				if (sucess.equals("200")) {
					// Local rows are deleted only after the server confirms, so a failed or
					// non-200 reply leaves the device data intact. The sixteen tables are cleared
					// one call at a time, in the order listed.
					dbh.deleteFromAllTables("usermaster");
					dbh.deleteFromAllTables("customer");
					dbh.deleteFromAllTables("product");
					dbh.deleteFromAllTables("productimg");
					dbh.deleteFromAllTables("service");
					dbh.deleteFromAllTables("expensemaster");
					dbh.deleteFromAllTables("quoteproducts");
					dbh.deleteFromAllTables("salesquotes");
					dbh.deleteFromAllTables("salesquotesimg");
					dbh.deleteFromAllTables("salesorderpayments");
					dbh.deleteFromAllTables("vendor");
					dbh.deleteFromAllTables("PurchaseOrder");
					dbh.deleteFromAllTables("PurchaseOrderItem");
					dbh.deleteFromAllTables("ProductInventory");
					dbh.deleteFromAllTables("CreditDebit");
					dbh.deleteFromAllTables("customersignature");
					System.out.println("Delete Database");
					Toast.makeText(getActivity(), R.string.clearsuccess,
							Toast.LENGTH_SHORT).show();

				}

			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

	/******************************************** ChnageCurrency ***********************************************************/

	class UpdateCurrencyTask extends AsyncTask<String, Integer, String> {

		/**
		 * Posts SaveCurrency with the currency value and three tokens; on "200" it stores the same
		 * values locally through UpdateCurrencyFormat.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.settingbar);
			proDialog.setMessage("Loading...");
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {
			System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getChangecurrency());

			try {

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("UserId", userid));
				pairs.add(new BasicNameValuePair("Action", "SaveCurrency"));
				// The argument order is fixed by changecurrency: curval, decimal token, thousands
				// token, place token.
				pairs.add(new BasicNameValuePair("Currency", aurl[0]));
				pairs.add(new BasicNameValuePair("DecimalToken", aurl[1]));
				pairs.add(new BasicNameValuePair("ThousandToken", aurl[2]));
				pairs.add(new BasicNameValuePair("PlaceToken", aurl[3]));

				System.out.println(pairs);
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				System.out.println(response);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

				System.out.println("cccccccc" + result);

				System.out.println("error3");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {

			proDialog.dismiss();
			try {

				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println(sucess);

				if (sucess.equals("200")) {
					// Saves the fields set by the Done listener, not the task arguments. Both hold
					// the same values unless the fields change before the reply.
					int ud = dbh.UpdateCurrencyFormat(store, curval,
							decimal, thoushand, place);
					System.out.println("result :" + ud);
					Toast.makeText(getActivity(), R.string.currencychange,
							Toast.LENGTH_SHORT).show();
					onResume();

				} else {
					// Any non-200 reply is reported with the no-record message, and nothing is
					// saved locally.
					Toast.makeText(getActivity(), R.string.norecordfound,
							Toast.LENGTH_SHORT).show();
					httpClient.getConnectionManager().shutdown();
				}

			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

	/******************************************** ChnagedateFormat ***********************************************************/

	class SetDateFormat extends AsyncTask<String, Integer, String> {

		/**
		 * Posts Action SET with the chosen date format to the date-format endpoint, and saves
		 * dateFormat locally on "200".
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.settingbar);
			proDialog.setMessage(getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getDateformat());

			try {

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("Action", "SET"));
				pairs.add(new BasicNameValuePair("DateFormat", aurl[0]));
				UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(pairs,
						"utf-8");

				Log.e("pairs are", "pairs" + pairs);

				httppost.setEntity(uefe);
				HttpResponse response = httpClient.execute(httppost);
				System.out.println(response);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
				SendMail.showErrorLogCat(e);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				SendMail.showErrorLogCat(e);

				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				SendMail.showErrorLogCat(e);

				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {
			Log.e("onpost", "onpost" + enc);
			System.out.println("main" + enc);
			proDialog.dismiss();
			try {

				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println(sucess);

				// Only "200" is handled; any other success value just closes the dialog without a
				// message.
				if (sucess.equals("200")) {

					Log.e("dateFormat :", "" + dateFormat);
					Boolean ud = dbh.UpdateSettDF(store, dateFormat);

					System.out.print("updatedf :" + ud);

					Toast.makeText(getActivity(), R.string.dateformatchange,
							Toast.LENGTH_SHORT).show();

					onResume();
				}

			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				SendMail.showErrorLogCat(e);
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

	/******************************************** ChnageEmail ***********************************************************/

	class ChangeEmailTask extends AsyncTask<String, Integer, String> {

		/**
		 * Posts ChangeStoreEmail with the new address. "200" updates the local row and logs out,
		 * "0" reports the address as already taken, and "-1" asks for a retry.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.settingbar);
			proDialog.setMessage(getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {
			String paramUsername = aurl[0];

			System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getDateformat());
			// Kept for onPostExecute, which writes this address into the local settings row.
			changed_email = aurl[0];

			try {

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("UserId", userid));
				pairs.add(new BasicNameValuePair("Action",
						"ChangeStoreEmail"));
				pairs.add(new BasicNameValuePair("NewEmail", aurl[0]));

				System.out.println(pairs);
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				System.out.println(response);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

				System.out.println("cccccccc" + result);

				System.out.println("error4");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {
			System.out.println("onpost");
			System.out.println("main" + enc);
			proDialog.dismiss();
			try {
				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println(sucess);
				if (sucess.equals("200")) {
					Boolean ud = dbh.UpdateSettEmail(store, changed_email);
					// A changed address forces a fresh login: logout restarts MainActivity in a
					// cleared task.
					logout();
					System.out.println("updatepassword :" + ud);
					Toast.makeText(getActivity(),
							R.string.emailalchnagesuccess, Toast.LENGTH_SHORT)
							.show();

					onResume();
				} else if (sucess.equals("0")) {
					System.out.println("no");
					Toast.makeText(getActivity(), R.string.emailalreadyexist,
							Toast.LENGTH_SHORT).show();
					httpClient.getConnectionManager().shutdown();
				} else if (sucess.equals("-1")) {
					System.out.println("no");
					Toast.makeText(getActivity(),
							"Please Try Again", Toast.LENGTH_SHORT)
							.show();
					httpClient.getConnectionManager().shutdown();
				}
			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/******************************************** ChnagePassword ***********************************************************/

	class ChangePasswordTask extends AsyncTask<String, Integer, String> {

		/**
		 * Posts CHANGEPASSWORD with the store, user, the email from preferences and both
		 * passwords. "200" stores the new password locally; any other value is shown as a wrong
		 * old password.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.settingbar);
			proDialog.setMessage(getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {
			String paramUsername = aurl[0];

			System.out.println("*** doInBackground ** paramUsername 7 paramPassword :20");

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getChangepassword());
			// newpass is kept for onPostExecute, which writes it to the local settings row.
			newpass = aurl[1];

			try {

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("UserId", userid));
				pairs.add(new BasicNameValuePair("Email", emailid));
				pairs.add(new BasicNameValuePair("OldPassword", aurl[0]));
				pairs.add(new BasicNameValuePair("Action", "CHANGEPASSWORD"));
				pairs.add(new BasicNameValuePair("NewPassword", aurl[1]));

				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				System.out.println(response);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

				System.out.println("cccccccc" + result);

				System.out.println("error4");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {
			System.out.println("onpost");
			System.out.println("main" + enc);
			proDialog.dismiss();
			try {

				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println(sucess);

				if (sucess.equals("200")) {
					System.out.println("store :" + store);
					Boolean ud = dbh.UpdateSettPassword(store, newpass);

					System.out.println("updatepassword :" + ud);
					Toast.makeText(getActivity(), R.string.passwordchanged,
									Toast.LENGTH_SHORT).show();

					onResume();
				} else {
					System.out.println("no");
					Toast.makeText(getActivity(), R.string.correctoldpassword,
							Toast.LENGTH_SHORT).show();
					httpClient.getConnectionManager().shutdown();
				}

			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

	/******************************************** AddPaymentGateWay ***********************************************************/
	
	class AddPaymentGateWay extends AsyncTask<String, Integer, String> {

		/**
		 * Posts Action SET with every gateway field at once, whichever gateway was chosen. On
		 * "200", only the gateway ID is stored locally, through UpdatePaymentSettings.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.Invoice);
			proDialog.setMessage(context.getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getPaymentGateway());

			try {

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("Action", "SET"));
				pairs.add(new BasicNameValuePair("PaymentGateway",
						paymentGatewayID));
				pairs.add(new BasicNameValuePair("EmailIDGateway",
						emailIDGateway));
				pairs.add(new BasicNameValuePair("LoginIDGateway",
						loginIDGateway));
				pairs.add(new BasicNameValuePair("TransactionKey",
						transctionKeyGateway));
				pairs.add(new BasicNameValuePair("RazorPayKey",
						razor_txt));
				Log.e("to add the value pairs ", "" + result);

				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));

				Log.e("setEntity ", "" + result);
				HttpResponse response = httpClient.execute(httppost);
				Log.e("check the response", "" + result);

				System.out.println("update" + response);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();
				Log.e("result ready to send ", "" + result);
				// The dialog is also dismissed here, and onPostExecute dismisses it again when the
				// reply is processed.
				proDialog.dismiss();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {
			proDialog.dismiss();
			System.out.println("on post" + enc);
			Log.e("0On post method", "" + enc);
			try {

				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				Log.e("onpostExecute Method Result is", "" + enc);
				System.out.println(sucess);

				// A non-200 reply shows no message and saves nothing locally.
				if (sucess.equals("200")) {

					System.out.println(sucess);
					if (sucess.equals("200")) {
						System.out.println("yes");

						Boolean UpdatePayment = dbh.UpdatePaymentSettings(
								store, paymentGatewayID);
						System.out.println("152");
						System.out.println("upResult :" + UpdatePayment);
						System.out.println("153");

						Toast.makeText(context,
								context.getString(R.string.gatewaysavesuccessfully),
								Toast.LENGTH_SHORT).show();
					} else if (!isOnline()) {
						Toast.makeText(context,
								context.getString(R.string.Internetmsj),
								Toast.LENGTH_SHORT).show();
					}

					httpClient.getConnectionManager().shutdown();
				}
			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

	/******************************************** GetPaymentGateWay ***********************************************************/

	class GetpaymentGateWay extends AsyncTask<String, Integer, String> {

		/**
		 * Fetches the store's gateway settings with Action GET and opens paymentGatewaySetting
		 * once per row of the Table array. An empty array opens no dialog, and two rows open two.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.setting);
			proDialog.setMessage(context.getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(String... aurl) {

			httpClient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(appurl.getPaymentGateway());

			try {

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("Action", "GET"));
				System.out.println(pairs);
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));

				HttpResponse res = httpClient.execute(httppost);
				System.out.println("update" + res);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(res.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {
			proDialog.dismiss();

			try {
				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				if (sucess.equals("200")) {
					JSONArray TA = obj.getJSONArray("Table");
					int l = TA.length();
					for (int i = 0; i < l; i++) {
						JSONObject comp1 = TA.getJSONObject(i);
						// A missing key in any row throws JSONException, which stops before that
						// row's dialog opens.
						paymentGateway = comp1.getString("PaymentGateway");
						emailIDGateway = comp1.getString("EmailIDGateway");
						loginIDGateway = comp1.getString("LoginIDGateway");
						transctionKeyGateway = comp1
								.getString("TransactionKey");
						paymentGatewayID = comp1.getString("PaymentGateway");
						razorPayKeyid=comp1.getString("RazorPayKey");
						paymentGatewaySetting();
					}

				}

			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

	class CustoerSignature extends AsyncTask<Integer, Integer, String> {

		/**
		 * Posts the chosen signature setting as CustSign to the shared date-format endpoint. On
		 * "200" it clears customerSignatureStatus and shows no message.
		 */
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.settingbar);
			proDialog.setMessage(getResources().getString(
					R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);
			proDialog.show();

		}

		protected String doInBackground(Integer... aurl) {
			String status = "0";

			httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(appurl.getDateformat());

			try {
				Integer paramPassword = 0;
				// Position 0 becomes "1" and any other position becomes "0", the reverse of the
				// mapping CustomerSignatureDownload applies when it reads msg.
				status = (aurl[0] == 0) ? "1" : "0";

				List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
				pairs.add(new BasicNameValuePair("StoreID", store));
				pairs.add(new BasicNameValuePair("CustSign", status.toString()));
				pairs.add(new BasicNameValuePair("Action", "CustomerSignature"));

				Log.e("pairs are going here:", "" + pairs);
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				HttpResponse response = httpClient.execute(httppost);
				System.out.println(response);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				StringBuilder builder = new StringBuilder();
				for (String line = null; (line = reader.readLine()) != null;) {
					builder.append(line + "\n");
				}
				reader.close();
				result = builder.toString();

				System.out.println("cccccccc" + result);

				System.out.println("error4");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				cancel(true);
			} catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(String enc) {
			System.out.println("onpost");
			System.out.println("main" + enc);
			proDialog.dismiss();
			try {

				JSONObject obj = new JSONObject(enc);
				String sucess = obj.getString("success");
				System.out.println(sucess);

				if (sucess.equals("200")) {
					customerSignatureStatus = false;
				}

			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
			}

		}
	}

}
