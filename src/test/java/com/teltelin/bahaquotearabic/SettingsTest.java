/*
 * Robolectric tests that drive the Settings list screen one row position at a time and check the
 * visible effect of each row. Each test calls open(), taps a position with click(), then works the
 * dialog or activity that appears. It then checks three results: the latest toast, the records
 * held by server, and the settings table in the local database. The helpers share Robolectric's
 * global state, namely the latest dialog, the latest toast and the next started activity. So a
 * dialog is read only after the click that opens it, and the main looper is idled after each
 * action so that posted and background work finishes before the asserts run.
 */
package com.teltelin.bahaquotearabic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends SignedInTest {

    // ---- T1 … T14: one test per job ----

    @Test
    public void backsUpTheDatabaseToPhoneMailAndDrive() throws Exception {
        // Row 0 exports to one of three targets through the alert dialog's positive, negative and
        // neutral buttons. The tests expect every target to write or share the same file under
        // external storage.
        Settings settings = open();
        File backup = new File(Environment.getExternalStorageDirectory(), "bahaquote/offlinedb.db");

        // The positive button writes the copy on the phone. The copy is then opened read-only, and
        // its single store name proves it holds the live data.
        exportTo(settings, AlertDialog.BUTTON_POSITIVE);
        dialogButton(R.id.done).performClick();
        assertEquals(text(R.string.exportsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Demo Traders"), storeNames(backup));

        // The file is deleted before the mail export, so the exists check below shows that the
        // mail path wrote a fresh copy.
        backup.delete();
        exportTo(settings, AlertDialog.BUTTON_NEGATIVE);
        // Mail goes through a chooser, so the real ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"owner@store.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The attachment is a content URI from the app's own provider, not a file path. The
        // read-grant flag checked next lets the receiving mail app open it.
        assertEquals("content://com.teltelin.bahaquotearabic.provider/external_files/bahaquote/offlinedb.db",
                mail.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(backup.exists());

        // The neutral button sends the file straight to the Drive package with no chooser, so the
        // started intent itself is checked.
        exportTo(settings, AlertDialog.BUTTON_NEUTRAL);
        Intent drive = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.google.android.apps.docs", drive.getPackage());
        Uri shared = drive.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.teltelin.bahaquotearabic.provider", shared.getAuthority());
        assertEquals("/external_files/bahaquote/offlinedb.db", shared.getPath());
    }

    @Test
    public void importsTheDatabaseFromDownloads() throws Exception {
        Settings settings = open();
        // The live database is copied into Downloads first and the store is renamed after that.
        // The import must bring back Demo Traders, which shows that it replaced the renamed data.
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        Files.copy(context().getDatabasePath("offlinedb.db").toPath(), new File(download, "offlinedb.db").toPath());
        db().execSQL("UPDATE settings SET StoreName='Renamed'");
        // Checks the precondition that the rename reached the live database file the import will
        // overwrite.
        assertEquals(Collections.singletonList("Renamed"), storeNames(context().getDatabasePath("offlinedb.db")));

        click(settings, 1);
        dialogButton(R.id.done).performClick();

        assertEquals(text(R.string.importsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Demo Traders"), storeNames(context().getDatabasePath("offlinedb.db")));
    }

    @Test
    public void aMissingBackupIsReportedAndTheDatabaseStaysOpen() {
        // Nothing is placed in Downloads, so the import fails with pleasetryagain. Opening the
        // terms dialog afterwards shows the database can still be read after the failed import.
        Settings settings = open();
        click(settings, 1);
        dialogButton(R.id.done).performClick();
        assertEquals(text(R.string.pleasetryagain), ShadowToast.getTextOfLatestToast());
        click(settings, 15);
        EditText terms = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.termsandconditions);
        assertEquals("Payment due in 30 days", terms.getText().toString());
    }

    @Test
    public void editsTheCompanyProfile() {
        Settings settings = open();
        // Row 2 starts Account_Profile_New. The started intent is handed to buildActivity so the
        // screen receives the same extras Settings sent.
        click(settings, 2);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Account_Profile_New.class.getName(), started.getComponent().getClassName());

        Account_Profile_New profile = Robolectric.buildActivity(Account_Profile_New.class, started).setup().get();
        assertEquals("owner@store.example", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        assertEquals("Pune", ((EditText) profile.findViewById(R.id.city)).getText().toString());
        ((EditText) profile.findViewById(R.id.compony_name)).setText(" New Traders ");
        ((EditText) profile.findViewById(R.id.state)).setText("Goa");
        profile.findViewById(R.id.saveimg).performClick();

        assertTrue(profile.isFinishing());
        assertEquals(Arrays.asList("New Traders", "Goa", "Pune", "5550100"),
                row("SELECT StoreName, State, City, Phone FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void uploadsTheLogoToTheServer() throws Exception {
        Settings settings = open();
        // A 500 by 308 PNG is written to the files directory so the upload has real image bytes to
        // send.
        File image = new File(context().getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(500, 308, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image picker's answer is a one-row cursor whose DATA column holds the file path.
        // PickedImages returns it for any MediaStore query, so resolving the picked URI yields
        // this path.
        MatrixCursor picked = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        picked.addRow(new Object[]{image.getPath()});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PickedImages(picked));

        click(settings, 3);
        // Row 3 starts a chooser for a result. The ACTION_PICK intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result URI ends in 7. PickedImages ignores the URI, so any id gives the same path.
        // idle() lets the upload finish before the asserts.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        idle();

        assertEquals(text(R.string.logoaddedsuccessfully), ShadowToast.getTextOfLatestToast());
        assertNotNull(server.logo(STORE));
        assertTrue(server.logo(STORE).length > 0);
    }

    @Test
    public void changesThePassword() {
        Settings settings = open();
        // The second change uses the password set by the first. It can only pass if the first
        // change reached both the server and the local row.
        changePassword(settings, "secret1", "s3cret-2", "s3cret-2");
        changePassword(settings, "s3cret-2", "s3cret-3", "s3cret-3");

        assertEquals(text(R.string.passwordchanged), ShadowToast.getTextOfLatestToast());
        assertEquals("s3cret-3", server.user(STORE, USER).get("Password"));
        assertEquals(Collections.singletonList("s3cret-3"), column("SELECT Password FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void changesTheStoreEmailAndLogsOut() {
        Settings settings = open();
        // Row 5 opens the email dialog. A successful change also logs the user out.
        changeEmail(settings, "shop@store.example");

        assertEquals("shop@store.example", server.store(STORE).get("Email"));
        assertEquals(Collections.singletonList("shop@store.example"), column("SELECT Email FROM settings WHERE StoreID=?", STORE));
        // After the change, MainActivity is started with logout "1" and Settings finishes.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("logout"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void savesCustomFieldLabels() {
        Settings settings = open();
        // Row 6 starts AddCustomFields from the intent Settings built.
        click(settings, 6);
        Intent started = shadowOf(settings).getNextStartedActivity();
        AddCustomFields fields = Robolectric.buildActivity(AddCustomFields.class, started).setup().get();
        ((EditText) fields.findViewById(R.id.edit1)).setText("PO number");
        ((EditText) fields.findViewById(R.id.edit2)).setText("Vehicle");
        fields.findViewById(R.id.saveonly).performClick();

        assertEquals(text(R.string.successfullyupdate), ShadowToast.getTextOfLatestToast());
        assertTrue(fields.isFinishing());
        // Fields left blank are stored as empty strings, not nulls, so all four columns compare as
        // text.
        assertEquals(Arrays.asList("PO number", "Vehicle", "", ""),
                row("SELECT CustomField1, CustomField2, CustomField3, CustomField4 FROM settings WHERE StoreID=?", STORE));
        // shown again when the screen is opened next time
        AddCustomFields again = Robolectric.setupActivity(AddCustomFields.class);
        assertEquals("Vehicle", ((EditText) again.findViewById(R.id.edit2)).getText().toString());
    }

    @Test
    public void changesCurrencyAndNumberFormat() {
        Settings settings = open();
        // Row 7 opens the currency dialog with four spinners, and the first one starts on US
        // Dollar.
        click(settings, 7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("US Dollar ($)", ((Spinner) dialog.findViewById(R.id.Criteriaspinner)).getSelectedItem());
        ((Spinner) dialog.findViewById(R.id.Criteriaspinner)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.Criteriaspinner1)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.Criteriaspinner2)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.Criteriaspinner3)).setSelection(1);
        dialog.findViewById(R.id.donecurrencyedit).performClick();
        idle();

        assertEquals(text(R.string.currencychange), ShadowToast.getTextOfLatestToast());
        // Selecting positions 1, 1, 2 and 1 is expected to store "€", ",", an empty string and
        // "3". The same four values must appear on the server and in the local row.
        assertEquals(Arrays.asList("€", ",", "", "3"), Arrays.asList(server.store(STORE).get("Currency"),
                server.store(STORE).get("DecimalToken"), server.store(STORE).get("ThousandToken"), server.store(STORE).get("PlaceToken")));
        assertEquals(Arrays.asList("€", ",", "", "3"),
                row("SELECT CurName, DecimalToken, ThousandToken, PlaceToken FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void changesTheDateFormat() {
        Settings settings = open();
        // Row 8 shows the date format spinner at MM/dd/yyyy. Position 5 is expected to save
        // yyyy-MM-dd on both sides.
        click(settings, 8);
        Spinner formats = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.dateformat);
        assertEquals("MM/dd/yyyy", formats.getSelectedItem());
        formats.setSelection(5);
        dialogButton(R.id.datesave).performClick();
        idle();

        assertEquals(text(R.string.dateformatchange), ShadowToast.getTextOfLatestToast());
        assertEquals("yyyy-MM-dd", server.store(STORE).get("DateFormat"));
        assertEquals(Collections.singletonList("yyyy-MM-dd"), column("SELECT DateFormat FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void setsUpThePaymentGateway() {
        // The server record is set before open(), so the dialog must show gateway 3 checked from
        // data loaded at launch.
        server.store(STORE).put("PaymentGateway", "3");
        server.store(STORE).put("RazorPayKey", "rzp_live_7");
        Settings settings = open();
        click(settings, 12);
        Dialog gateways = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) gateways.findViewById(R.id.rdbtn3)).isChecked());

        // Clicking rdbtn1 opens a further dialog. That is why the email field is found on the
        // newest dialog, not on the gateway list.
        gateways.findViewById(R.id.rdbtn1).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.paypalselection)).setText("pay@store.example");
        dialogButton(R.id.savepaypalmail).performClick();
        idle();

        assertEquals(text(R.string.gatewaysavesuccessfully), ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.gateway(STORE).get("PaymentGateway"));
        assertEquals("pay@store.example", server.gateway(STORE).get("EmailIDGateway"));
        // Switching to gateway 1 must carry over the RazorPay key already stored for the store.
        assertEquals("rzp_live_7", server.gateway(STORE).get("RazorPayKey"));
        assertEquals(Collections.singletonList("1"), column("SELECT PaymentGateway FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void turnsCustomerSignatureOn() {
        Settings settings = open();
        // Row 14 opens a spinner that starts at position 1. Choosing position 0 is expected to
        // store CustSign "1".
        click(settings, 14);
        Spinner choice = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.viewSpin);
        assertEquals(1, choice.getSelectedItemPosition());
        choice.setSelection(0);
        // The spinner's selection listener runs through the looper, so it is idled before Done is
        // clicked.
        idle();
        dialogButton(R.id.done).performClick();
        idle();

        assertEquals("1", server.store(STORE).get("CustSign"));
    }

    @Test
    public void editsTermsAndConditions() {
        Settings settings = open();
        click(settings, 15);
        EditText terms = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.termsandconditions);
        assertEquals("Payment due in 30 days", terms.getText().toString());
        // The spaces on both sides must be trimmed before the text is stored in TndD.
        terms.setText("  Net 15, no returns  ");
        dialogButton(R.id.doneconsedit).performClick();

        assertEquals(Collections.singletonList("Net 15, no returns"), column("SELECT TndD FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void setsInvoicePrefix() throws Exception {
        Settings settings = open();
        // Row 20 passes redirect "no" to PrefixSettings. The prefix field starts at INV.
        click(settings, 20);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals("no", started.getStringExtra("redirect"));
        PrefixSettings prefix = Robolectric.buildActivity(PrefixSettings.class, started).setup().get();
        assertEquals("INV", ((EditText) prefix.findViewById(R.id.invnextprefix)).getText().toString());
        // Toggling onoff is expected to set auto-numbering, which is stored as the text "true".
        prefix.findViewById(R.id.onoff).performClick();
        ((EditText) prefix.findViewById(R.id.invnextprefix)).setText("TX-");
        ((EditText) prefix.findViewById(R.id.invnextnumber)).setText("2001");
        prefix.findViewById(R.id.saveimg).performClick();
        // The save shows a ProgressDialog. Waiting until the latest alert dialog is no longer one
        // lets the server and local writes finish before they are read.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        assertEquals(Arrays.asList("TX-", "2001", "true"), Arrays.asList(server.store(STORE).get("InvPrefix"),
                server.store(STORE).get("InvNextNumber"), server.store(STORE).get("InvIsAutoGenerateNo")));
        assertEquals(Arrays.asList("TX-", "2001", "true"),
                row("SELECT InvPrefix, InvNextNumber, InvIsAutoGenerateNo FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Settings settings = open();
        // Each pair is a list position and the activity class it must start. Positions 17 and
        // above must also pass the store id as the storeid extra.
        Object[][] rows = {{9, TaxTypeActivity.class}, {10, Stage.class}, {11, Term.class}, {13, InvoiceTemplate.class},
                {16, AndroidLocalize.class}, {17, SyncToQuickbook.class}, {18, UserSetLocation.class},
                {19, UserListViewLocation.class}, {21, CompanyList.class}};
        for (Object[] row : rows) {
            click(settings, (Integer) row[0]);
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals("row " + row[0], ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if ((Integer) row[0] >= 17) assertEquals(STORE, started.getStringExtra("storeid"));
        }
        // The help icon opens UserManual with Type set to Settings.
        settings.findViewById(R.id.helpsetting).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserManual.class.getName(), help.getComponent().getClassName());
        assertEquals("Settings", help.getStringExtra("Type"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void passwordDialogChecksAndServerRefusal() {
        // A wrong old password, a mismatched confirmation and an empty password are each refused
        // with their own toast. Each refusal leaves the dialog open, so cancel closes it before
        // the next try.
        Settings settings = open();
        changePassword(settings, "wrong", "abc123", "abc123");
        assertEquals(text(R.string.correctoldpassword), ShadowToast.getTextOfLatestToast());
        dialogButton(R.id.canceltaxedit).performClick();
        changePassword(settings, "secret1", "abc123", "abc124");
        assertEquals(text(R.string.passworddoesntmatch), ShadowToast.getTextOfLatestToast());
        dialogButton(R.id.canceltaxedit).performClick();
        changePassword(settings, "secret1", "", "");
        assertEquals(text(R.string.plzenterpassword), ShadowToast.getTextOfLatestToast());
        dialogButton(R.id.canceltaxedit).performClick();
        assertEquals("secret1", server.user(STORE, USER).get("Password"));

        // the password was changed elsewhere: the server refuses the old one
        server.user(STORE, USER).put("Password", "changed-on-web");
        changePassword(settings, "secret1", "abc123", "abc123");
        assertEquals(text(R.string.correctoldpassword), ShadowToast.getTextOfLatestToast());
        assertEquals("changed-on-web", server.user(STORE, USER).get("Password"));
        assertEquals(Collections.singletonList("secret1"), column("SELECT Password FROM settings WHERE StoreID=?", STORE));
    }

    @Test
    public void emailDialogRejectsBadAndTakenAddresses() {
        // A second user already owns the clerk address, so changing to it must be refused as
        // already taken.
        server.addUser(STORE, "2", "Clerk", "clerk@store.example", "pw", "User");
        Settings settings = open();
        changeEmail(settings, "not-an-address");
        // This toast is compared with a literal string, not a string resource.
        assertEquals("invalid email id", ShadowToast.getTextOfLatestToast());
        dialogButton(R.id.canceltaxedit).performClick();

        changeEmail(settings, "clerk@store.example");
        assertEquals(text(R.string.emailalreadyexist), ShadowToast.getTextOfLatestToast());
        assertEquals("owner@store.example", server.store(STORE).get("Email"));
        assertEquals(Collections.singletonList("owner@store.example"), column("SELECT Email FROM settings WHERE StoreID=?", STORE));
        // A refused change must not start the logout activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void gatewayEmailIsCheckedAndAFailedSaveKeepsTheOldGateway() {
        Settings settings = open();
        click(settings, 12);
        // Saving with an empty email gives Mandatorymsj, and text without an address form gives
        // validemail. Neither refusal may change the server gateway from 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.rdbtn1).performClick();
        EditText email = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.paypalselection);
        dialogButton(R.id.savepaypalmail).performClick();
        assertEquals(text(R.string.Mandatorymsj), ShadowToast.getTextOfLatestToast());
        email.setText("pay at store");
        dialogButton(R.id.savepaypalmail).performClick();
        assertEquals(text(R.string.validemail), ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.gateway(STORE).get("PaymentGateway"));

        // With the server stopped, a valid email must leave the local gateway at 0 and must not
        // show the success toast.
        server.stop();
        email.setText("pay@store.example");
        dialogButton(R.id.savepaypalmail).performClick();
        idle();
        assertEquals(Collections.singletonList("0"), column("SELECT PaymentGateway FROM settings WHERE StoreID=?", STORE));
        assertTrue(!text(R.string.gatewaysavesuccessfully).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineRowsOnlyAskForTheInternet() {
        Settings settings = open();
        // With online(false), each listed row must only show Internetmsj and start nothing. The
        // toast is reset first so the previous row's toast cannot satisfy the assert.
        online(false);
        for (int row : new int[]{4, 5, 7, 12, 13, 17, 20}) {
            ShadowToast.reset();
            click(settings, row);
            assertEquals("row " + row, text(R.string.Internetmsj), ShadowToast.getTextOfLatestToast());
            assertNull("row " + row, shadowOf(settings).getNextStartedActivity());
        }
    }

    @Test
    public void theListFollowsTheSignedInRole() {
        // With logintype "User" the list has two rows: 0 opens the password dialog and 1 starts
        // AndroidLocalize.
        session("logintype", "User");
        Settings user = open();
        assertEquals(2, user.getListAdapter().getCount());
        click(user, 0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.old_password));
        click(user, 1);
        assertEquals(AndroidLocalize.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());

        // Passing null removes logintype. The list then has 13 rows, and position 9 opens the
        // gateway dialog.
        session("logintype", null);
        Settings basic = open();
        assertEquals(13, basic.getListAdapter().getCount());
        click(basic, 9);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rdbtn1));
    }

    // ---- helpers ----

    private Settings open() {
        // Write access to external storage is granted before every launch, as the backup tests
        // read and write files there.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launch(12, Settings.class);
    }

    private void session(String key, String value) {
        // commit() writes at once, so the next open() already sees the change. A null value
        // removes the key instead of storing null.
        android.content.SharedPreferences.Editor e = android.preference.PreferenceManager.getDefaultSharedPreferences(context()).edit();
        (value == null ? e.remove(key) : e.putString(key, value)).commit();
    }

    private void click(Settings settings, int row) {
        ListView list = settings.getListView();
        // Clicks by adapter position, so the numbers used in the tests depend on the role's list
        // layout.
        shadowOf(list).performItemClick(row);
        // Idling runs the click's posted work, so a dialog or started intent exists before the
        // caller reads it.
        idle();
    }

    private void exportTo(Settings settings, int button) {
        // Row 0 shows the alert whose three buttons pick the export target.
        click(settings, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private void changePassword(Settings settings, String old, String pass, String confirm) {
        // Row 4 opens the password dialog. All three fields are filled before Done so that each
        // check can be reached.
        click(settings, 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(pass);
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirm);
        dialog.findViewById(R.id.donetaxedit).performClick();
        idle();
    }

    private void changeEmail(Settings settings, String email) {
        click(settings, 5);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.update_email_id)).setText(email);
        dialogButton(R.id.donetaxedit).performClick();
        idle();
    }

    private static Button dialogButton(int id) {
        // Always reads the newest dialog, so it must be called after the click that opens the
        // wanted dialog.
        return (Button) ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void idle() {
        // Runs every task queued on the main looper. Without it, asynchronous results could arrive
        // after the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return context().getString(id);
    }

    /** The values of the first row of a query, all columns. */
    private List<String> row(String sql, String... args) {
        // Assumes at least one row. On an empty result, getString on the unpositioned cursor
        // throws.
        try (Cursor c = db().rawQuery(sql, args)) {
            c.moveToFirst();
            String[] values = new String[c.getColumnCount()];
            for (int i = 0; i < values.length; i++) values[i] = c.getString(i);
            return Arrays.asList(values);
        }
    }

    private static List<String> storeNames(File database) {
        // Opens any database file read-only, so exported copies can be checked without touching
        // the live database. It is closed in finally after the cursor.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = copy.rawQuery("SELECT StoreName FROM settings", null)) {
            String[] names = new String[c.getCount()];
            // The array is sized from getCount and filled in cursor order. With one store, for
            // example, it holds exactly one name.
            for (int i = 0; c.moveToNext(); i++) names[i] = c.getString(0);
            return Arrays.asList(names);
        } finally {
            copy.close();
        }
    }

    /** The media picker's answer: the picked image's row with its file path. */
    private static class PickedImages extends ContentProvider {
        /**
         * The same cursor is returned for every query that reaches this provider.
         */
        private final Cursor row;

        PickedImages(Cursor row) {
            this.row = row;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection, so any picked image id resolves to the one
         * registered row.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return row; }
        /**
         * Reports every URI as a PNG image.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
