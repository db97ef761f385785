/*
 * Robolectric tests open InvoiceEditForm with the intent the invoice list's new-invoice button
 * sends, fill it with a customer and a product, and check what the save writes: dates, numbering,
 * custom fields, attachments, payment gateway, location, stock, commission, mail, SMS and failure
 * reports. Customer and product picks are simulated by setting MyApp fields and cycling the form's
 * controller through pause, stop, restart and resume; the file chooser, prefix settings and
 * location prompts are answered with receiveResult or callOnActivityResult. storeData seeds a 10%
 * sales tax, one customer and a Bolt product at 5 with stock 10 before each test, and results are
 * read back by SQL and from the local store server's records.
 */
package com.teltelin.bahaquotearabic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.teltelin.server.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-invoice screen from its header to the save: dates, numbers, attachments, gateway, location, mail. */
public class InvoiceEditFormSaveTest extends SignedInTest {

    /**
     * Dates are stored month first in this format, whatever format the form uses to show them.
     */
    private static final SimpleDateFormat MDY = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    private final MyApp app = MyApp.getInstance();
    private ActivityController<InvoiceEditForm> controller;
    private InvoiceEditForm form;
    /**
     * Row ids of the seeded customer and product, used to check saved rows and to fill MyApp.
     */
    private long customer, product;

    @Before
    public void storeData() {
        // A 10% sales tax, as the tax settings leave it.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("taxamount", "10.00").commit();
        // The customer starts with status N and an empty sync id, which the mail test later sees
        // filled in.
        customer = insert("customer", "StoreID", STORE, "UserID", USER, "CompanyName", "Acme Ltd",
                "CEmail", "buyer@acme.example", "CPhoneNo", "5550123", "BillingAddress", "2 Dock Road",
                "BillingCity", "Pune", "BillingState", "Maharashtra", "BillingZipCode", "411002",
                "BillingCountry", "India", "TaxNumber", "TX9", "IsDeleted", "false", "SyncStatus", "N",
                "SyncType", "O", "CustSyncId", "");
        // Stock 10 lets the stock test see the subtraction; the empty tax fields leave only the
        // 10% sales tax.
        product = insert("product", "StoreID", STORE, "UserID", USER, "ProductName", "Bolt", "ProductCode", "B1",
                "CostPrice", "3", "SellingPrice", "5", "ProductPrice", "5", "Stock", "10", "Inventory", "true",
                "IsDeleted", "false", "SyncStatus", "N", "SyncType", "O", "ProdSyncId", "", "MeasureMent", "pcs",
                "TaxName", "", "TaxValue", "", "IsGST", "false", "IsTaxInclusive", "false", "CESSRate", "");
    }

    // ---- E11 invoice and due dates ----

    @Test
    public void invoiceAndDueDatesAreSaved() {
        open();
        Calendar today = Calendar.getInstance();
        assertEquals(MDY.format(today.getTime()), text(R.id.expdate));
        // Three days ahead is before the default due date of today plus 30, and twenty days ahead
        // is after the new invoice date, so both picks are accepted.
        Calendar inv = days(3), due = days(20);
        pickDate(R.id.expdate, inv);
        pickDate(R.id.duedate, due);
        assertEquals(MDY.format(inv.getTime()), text(R.id.expdate));
        fillAndSave(R.id.saveonly);
        // Both dates land in the invoice row, month first.
        assertEquals(Arrays.asList(MDY.format(inv.getTime()) + "|" + MDY.format(due.getTime())),
                column("SELECT SalesOrderDate||'|'||DueDate FROM salesquotes"));
    }

    @Test
    public void invoiceDateMustBeBeforeDueDateAndDueDateAfterIt() {
        open();
        String due = text(R.id.duedate), inv = text(R.id.expdate);
        // Today plus 30 equals the default due date, so an invoice date on it is refused and the
        // text stays as it was.
        pickDate(R.id.expdate, days(30));                      // on the due date: refused
        assertEquals(string(R.string.validcreatedate), ShadowToast.getTextOfLatestToast());
        assertEquals(inv, text(R.id.expdate));
        pickDate(R.id.expdate, days(29));                      // one day before: taken
        assertEquals(MDY.format(days(29).getTime()), text(R.id.expdate));
        // The invoice date is now today plus 29, so a due date on that same day is refused.
        pickDate(R.id.duedate, days(29));                      // on the invoice date: refused
        assertEquals(string(R.string.validduedate), ShadowToast.getTextOfLatestToast());
        assertEquals(due, text(R.id.duedate));
        pickDate(R.id.duedate, days(31));                       // a day after the old one: taken
        assertEquals(MDY.format(days(31).getTime()), text(R.id.duedate));
    }

    @Test
    public void dayFirstDatesAreShownDayFirstAndStoredMonthFirst() {
        // dd/MM/yyyy changes only how dates are shown; the save still writes MM/dd/yyyy.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("dateformat", "dd/MM/yyyy").commit();
        open();
        Calendar due = days(30), inv = days(2);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(due.getTime()), text(R.id.duedate));
        pickDate(R.id.expdate, inv);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(inv.getTime()), text(R.id.expdate));
        fillAndSave(R.id.saveonly);
        assertEquals(Arrays.asList(MDY.format(inv.getTime()) + "|" + MDY.format(due.getTime())),
                column("SELECT SalesOrderDate||'|'||DueDate FROM salesquotes"));
    }

    // ---- E12 header fields, invoice number, custom fields ----

    @Test
    public void headerPrefixNumberAndCustomFieldsAreSaved() {
        // A label in CustomField1 shows the first custom box, with the label as its hint.
        db().execSQL("UPDATE settings SET CustomField1='Site'");
        // This terms row becomes item 1 of the terms spinner.
        insert("terms", "StoreID", STORE, "UserID", USER, "Terms", "Net 15");
        open();
        EditText site = (EditText) form.findViewById(R.id.custx1);
        assertEquals(View.VISIBLE, site.getVisibility());
        assertEquals("Site", site.getHint().toString());
        site.setText("Dock 4");
        EditText subject = (EditText) form.findViewById(R.id.Invoice_subject);
        subject.setText("Spring order");
        subject.append("!");                                    // typed characters ~^%&*"! are dropped
        ((EditText) form.findViewById(R.id.Ponumber)).setText("PO-9");
        ((Spinner) form.findViewById(R.id.Invoicestagespinner)).setSelection(0);
        ((Spinner) form.findViewById(R.id.Invoicetermspinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.Invoicecurrencyspinner)).setSelection(1);
        idle();
        // Currency item 1 changes the grand total's currency sign.
        assertEquals("€", text(R.id.InvoiceGrandtotalCurrency));

        // The settings gear starts prefix settings for a result, with request code 22 and redirect
        // yes.
        form.findViewById(R.id.setimg).performClick();
        ShadowActivity.IntentForResult prefix = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PrefixSettings.class.getName(), prefix.intent.getComponent().getClassName());
        assertEquals("yes", prefix.intent.getStringExtra("redirect"));
        assertEquals(22, prefix.requestCode);
        // PrefixSettings stores the numbering, then answers "yes".
        db().execSQL("UPDATE settings SET InvIsAutoGenerateNo='true', InvPrefix='INV', InvNextNumber='42'");
        // A yes answer makes the form read the numbering again: prefix plus next number gives
        // INV42, and the box can no longer be focused.
        shadowOf(form).receiveResult(prefix.intent, Activity.RESULT_OK, new Intent().putExtra("result", "yes"));
        EditText number = (EditText) form.findViewById(R.id.edt_cusinvo);
        assertEquals("INV42", number.getText().toString());
        assertFalse(number.isFocusable());

        // fillAndSave reuses this open form because it is not finishing.
        fillAndSave(R.id.saveonly);
        // Stage item 0 saves as PE, the typed "!" is missing from the subject, and the numbering
        // saves as custom with number 42.
        assertEquals(Arrays.asList("Spring order|PE|Net 15|PO-9|€|true|INV42|42|Site|Dock 4"),
                column("SELECT Subject||'|'||Stage||'|'||TermID||'|'||PONumber||'|'||Currency||'|'||CustomNoCheck"
                        + "||'|'||CustomInvoiceNo||'|'||InvNextNumber||'|'||Field1||'|'||Field1Value FROM salesquotes"));
        // Saving moves the store's next number on to 43.
        assertEquals(Arrays.asList("43"), column("SELECT InvNextNumber FROM settings"));
    }

    @Test
    public void customFieldsFillTheBoxesTheirLabelsChoose() {
        // Labels in slots 1 and 3 fill boxes custx3 and custx4 in order, while custx1 stays
        // hidden; they save as Field1 and Field3, with slots 2 and 4 left empty.
        db().execSQL("UPDATE settings SET CustomField1='Site', CustomField3='Crew'");
        open();
        assertEquals(View.GONE, form.findViewById(R.id.custx1).getVisibility());
        assertEquals("Site", ((EditText) form.findViewById(R.id.custx3)).getHint().toString());
        assertEquals("Crew", ((EditText) form.findViewById(R.id.custx4)).getHint().toString());
        ((EditText) form.findViewById(R.id.custx3)).setText("Dock 4");
        ((EditText) form.findViewById(R.id.custx4)).setText("Team B");
        fillAndSave(R.id.saveonly);
        assertEquals(Arrays.asList("Site=Dock 4,=,Crew=Team B,="), column("SELECT Field1||'='||Field1Value||','||"
                + "Field2||'='||Field2Value||','||Field3||'='||Field3Value||','||Field4||'='||Field4Value FROM salesquotes"));
    }

    // ---- E13 attachments and photos ----

    @Test
    public void threeFilesAndPhotosAreAttached() throws IOException {
        open();
        // Each file is made of zero bytes of the given size; 2000 bytes is under the 1 MiB limit.
        File pdf = file("quote.pdf", 2000), doc = file("terms.docx", 10), png = file("plan.png", 10);
        // Each slot is filled through its own request code: 4, 5 and 6.
        attach(4, Uri.fromFile(pdf));
        // The second file comes through a content URI whose provider answers with its path.
        attach(5, contentUri(doc));
        attach(6, Uri.fromFile(png));
        assertEquals("quote.pdf", text(R.id.firstfileattach));
        assertEquals("terms.docx", text(R.id.secondfileattach));
        assertEquals(View.VISIBLE, form.findViewById(R.id.thirdtattachfile).getVisibility());
        // A fourth attach is refused with a toast, and no chooser is started.
        form.findViewById(R.id.attachfile).performClick();
        assertEquals(string(R.string.maxfilemsg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivityForResult());

        form.findViewById(R.id.Attachment).performClick();
        assertEquals(Image_upload.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Image_upload leaves the photos and their text in MyApp.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Three bitmaps come with two strings; the null one is not saved.
        app.setBitmap(new Bitmap[]{photo, photo, photo});
        app.setStringimage(new String[]{"cGhvdG8x", "cGhvdG8y", null});
        app.setImage(true);
        // Coming back shows one thumbnail per bitmap.
        back();
        assertEquals(3, ((LinearLayout) form.findViewById(R.id.Attachment1)).getChildCount());

        fillAndSave(R.id.saveonly);
        // The three paths are joined with a double comma, with the content URI resolved to its
        // file path.
        assertEquals(Arrays.asList(pdf.getPath() + ",," + doc.getPath() + ",," + png.getPath()),
                column("SELECT FilePath FROM salesquotes"));
        // One salesquotesimg row is written per non-null photo string, in order.
        assertEquals(Arrays.asList("cGhvdG8x", "cGhvdG8y"), column("SELECT Images FROM salesquotesimg ORDER BY QuoteImgID"));
    }

    @Test
    public void saveAndNewFreesAllThreeAttachmentSlots() throws IOException {
        open();
        attach(4, Uri.fromFile(file("quote.pdf", 10)));
        attach(5, Uri.fromFile(file("terms.pdf", 10)));
        attach(6, Uri.fromFile(file("plan.png", 10)));
        // Save-and-new keeps the form open; attach asserts request codes 4 and 5 again, so the
        // slots were freed.
        fillAndSave(R.id.saveandnew);
        attach(4, Uri.fromFile(file("next.pdf", 10)));
        attach(5, Uri.fromFile(file("next.png", 10)));
    }

    @Test
    public void attachmentsMustBeSmallerThan1MiBAndOfAKnownType() throws IOException {
        open();
        // Exactly 1 MiB is refused; one byte less is accepted below.
        attach(4, Uri.fromFile(file("big.pdf", 1024 * 1024)));
        assertEquals(string(R.string.filesizemsg), ShadowToast.getTextOfLatestToast());
        // An unknown extension and a name with no extension are both refused, and nothing shows in
        // the first slot.
        attach(4, Uri.fromFile(file("tool.exe", 10)));
        assertEquals(string(R.string.chooseappropriatefile), ShadowToast.getTextOfLatestToast());
        attach(4, Uri.fromFile(file("README", 10)));
        assertEquals(string(R.string.chooseappropriatefile), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.findViewById(R.id.firstattachfile).getVisibility());
        // The type check ignores case, so .JPG is accepted.
        attach(4, Uri.fromFile(file("SCAN.JPG", 1024 * 1024 - 1)));
        assertEquals("SCAN.JPG", text(R.id.firstfileattach));
        form.findViewById(R.id.firstaddimage).performClick();          // removed: the first slot is free again
        assertEquals(View.GONE, form.findViewById(R.id.firstattachfile).getVisibility());
        attach(4, Uri.fromFile(file("notes.txt", 10)));
        assertEquals("notes.txt", text(R.id.firstfileattach));
    }

    // ---- E14 online payment and gateway setup ----

    @Test
    public void payPalGatewayIsSetUpAndTheInvoiceOffersOnlinePayment() {
        open();
        // The online-payment row's second child is a setup link until a gateway exists, and a
        // checkbox afterwards.
        LinearLayout online = (LinearLayout) form.findViewById(R.id.onlinepaymentoption);
        TextView setup = (TextView) online.getChildAt(1);
        assertEquals(string(R.string.setuponlinepayment), setup.getText().toString());
        setup.performClick();
        idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        // rdbtn1 is the PayPal choice, which opens the mail dialog.
        choice.findViewById(R.id.rdbtn1).performClick();
        Dialog paypal = ShadowDialog.getLatestDialog();
        ((EditText) paypal.findViewById(R.id.paypalselection)).setText("pay@store.example");
        // Saving posts the gateway to the store server and writes it to the settings row.
        paypal.findViewById(R.id.savepaypalmail).performClick();
        idle();
        assertEquals("1", server.gateway(STORE).get("PaymentGateway"));
        assertEquals("pay@store.example", server.gateway(STORE).get("EmailIDGateway"));
        assertEquals(Arrays.asList("1"), column("SELECT PaymentGateway FROM settings"));
        // The same child is now a ticked box, and the third child shows the gateway's name.
        assertTrue(((CheckBox) online.getChildAt(1)).isChecked());
        assertEquals(string(R.string.paypal), ((TextView) online.getChildAt(2)).getText().toString());
        fillAndSave(R.id.saveonly);
        // An invoice saved with the box ticked is marked Y.
        assertEquals(Arrays.asList("Y"), column("SELECT Gateway FROM salesquotes"));
    }

    @Test
    public void gatewayIsNotSavedWithABadMailOrWhenTheServerFails() {
        open();
        ((LinearLayout) form.findViewById(R.id.onlinepaymentoption)).getChildAt(1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rdbtn1).performClick();
        Dialog paypal = ShadowDialog.getLatestDialog();
        EditText mail = (EditText) paypal.findViewById(R.id.paypalselection);
        mail.setText("pay-at-store");
        // A malformed address is refused with a toast before anything is sent.
        paypal.findViewById(R.id.savepaypalmail).performClick();
        assertEquals(string(R.string.validemail), ShadowToast.getTextOfLatestToast());
        // With the server down, the valid address is not saved locally either: settings stay at 0
        // and the setup link stays.
        server.stop();
        mail.setText("pay@store.example");
        paypal.findViewById(R.id.savepaypalmail).performClick();
        idle();
        assertEquals(Arrays.asList("0"), column("SELECT PaymentGateway FROM settings"));
        assertNotEquals(string(R.string.gatewaysavesuccessfully), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.setuponlinepayment), ((TextView) ((LinearLayout)
                form.findViewById(R.id.onlinepaymentoption)).getChildAt(1)).getText().toString());
    }

    // ---- E15 GPS location ----

    @Test
    public void locationOfTheSaleIsRecorded() {
        // GPSLocation 1 makes the form record a location with each invoice.
        db().execSQL("UPDATE settings SET GPSLocation='1'");
        gps(true);
        open();
        // The idle lets the form take the last known location after it opens.
        idle();
        fillAndSave(R.id.saveonly);
        // The location row keeps the store id and starts unsynced as N.
        assertEquals(Arrays.asList("18.52|73.85|" + STORE + "|N"),
                column("SELECT latitude||'|'||longitude||'|'||StoreID||'|'||SyncStatus FROM InvoiceLocation"
                        + " WHERE QuoteID=(SELECT QuoteID FROM salesquotes)"));
    }

    @Test
    public void aLocationSouthAndWestOfZeroIsRecorded() {
        db().execSQL("UPDATE settings SET GPSLocation='1'");
        // Negative coordinates keep their sign in the stored text.
        gps(true, -33.45, -70.66);
        open();
        idle();
        fillAndSave(R.id.saveonly);
        assertEquals(Arrays.asList("-33.45|-70.66"), column("SELECT latitude||'|'||longitude FROM InvoiceLocation"));
    }

    @Test
    public void withGpsOffTheSaveWaitsForTheLocationSettingsAnswer() {
        db().execSQL("UPDATE settings SET GPSLocation='1'");
        gps(false);
        open();
        chooseCustomer();
        addProduct("1");
        // With GPS off, the save stops with a toast before the save dialog, and nothing is
        // written.
        form.findViewById(R.id.saveimg).performClick();
        idle();
        assertEquals("GPS OFF , Please Enable", ShadowToast.getTextOfLatestToast());
        assertEquals(0, column("SELECT QuoteID FROM salesquotes").size());
        // The location settings prompt (request 1000) answers that location is now on.
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Request 1000 answered OK, once GPS is on, brings the save dialog back, and save-only
        // then writes the location.
        shadowOf(form).callOnActivityResult(1000, Activity.RESULT_OK, null);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveonly).performClick();
        idle();
        assertEquals(Arrays.asList("18.52|73.85"), column("SELECT latitude||'|'||longitude FROM InvoiceLocation"));
    }

    // ---- E16 save locally ----

    @Test
    public void saveAndNewWritesTheInvoiceItsLinesStockAndNextNumber() {
        // Numbering on, with prefix INV and next number 7.
        db().execSQL("UPDATE settings SET InvIsAutoGenerateNo='true', InvPrefix='INV', InvNextNumber='7'");
        open();
        chooseCustomer();
        // Three bolts at 5 come to 15.00.
        addProduct("3");
        form.findViewById(R.id.lineartime_list).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((EditText) time.findViewById(R.id.Time_amount)).setText("20");
        ((EditText) time.findViewById(R.id.hour_qty)).setText("1");
        ((EditText) time.findViewById(R.id.minute_qty)).setText("30");
        ((EditText) time.findViewById(R.id.Time_notes)).setText("Fitting");
        // One hour thirty minutes at 20 an hour is 1.5 × 20 = 30.00.
        time.findViewById(R.id.saveandnew).performClick();
        idle();
        save(R.id.saveandnew);
        assertEquals(string(R.string.InvoiceAddedSuccessfully), ShadowToast.getTextOfLatestToast());
        String quote = column("SELECT QuoteID FROM salesquotes").get(0);
        // The subtotal is 15 + 30 = 45, plus 10% sales tax gives 49.5; the row starts as N and O.
        assertEquals(Arrays.asList("1001|" + customer + "|45.0|49.5|INV7|N|O"), column("SELECT QuoteNo||'|'||CustomerID"
                + "||'|'||SubTotal||'|'||GrandTotal||'|'||CustomInvoiceNo||'|'||SyncStatus||'|'||SyncType FROM salesquotes"));
        assertEquals(Arrays.asList(quote + "|Bolt|3|15.0"),
                column("SELECT QuoteID||'|'||ProductName||'|'||Qty||'|'||TotatAmnt FROM quoteproducts"));
        assertEquals(Arrays.asList(quote + "|Fitting|1.5|30.0|T"),
                column("SELECT QuoteID||'|'||Category||'|'||Qty||'|'||TotalAmount||'|'||Type FROM expensemaster"));
        // Stock 10 less the 3 sold leaves 7, logged as a SUBTRACT of 3 to 7 against this invoice.
        assertEquals(Arrays.asList("7"), column("SELECT Stock FROM product WHERE ProdId=?", String.valueOf(product)));
        assertEquals(Arrays.asList(product + "|SUBTRACT|3|7|" + quote),
                column("SELECT ProductId||'|'||Action||'|'||UpdatedStock||'|'||FinalStock||'|'||InvoiceId FROM ProductInventory"));
        // The next number moves to 8, and save-and-new leaves a blank form showing INV8.
        assertEquals(Arrays.asList("8"), column("SELECT InvNextNumber FROM settings"));
        // A fresh form with the next number.
        assertFalse(form.isFinishing());
        assertEquals(string(R.string.SelectCustomer), text(R.id.clickComponyName));
        assertEquals("INV8", text(R.id.edt_cusinvo));
    }

    @Test
    public void aSalesmanEarnsCommissionButTheOwnerDoesNot() {
        // A 4% commission applies only when the login type is User.
        db().execSQL("UPDATE usermaster SET Commission='4', ApplyCommission='true'");
        // The owner's save writes no commission row, and save-only finishes the form, so the next
        // fillAndSave opens a new one.
        fillAndSave(R.id.saveonly);
        assertEquals(0, column("SELECT UCID FROM UserCommission").size());
        assertTrue(form.isFinishing());
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("logintype", "User").commit();
        fillAndSave(R.id.saveonly);
        // 4% of the 10.0 subtotal is 0.4.
        assertEquals(Arrays.asList("10.0|4|0.4|N"), column("SELECT InvoiceSubTotal||'|'||CommissionRate||'|'||"
                + "TotalCommission||'|'||SyncStatus FROM UserCommission WHERE QuoteId=(SELECT MAX(QuoteID) FROM salesquotes)"));
    }

    @Test
    public void aCommaLocaleStillStoresDotTotalsAndTheCommission() {
        // An inclusive product adds no sales tax, so the subtotal and the line both stay at 10.00.
        db().execSQL("UPDATE product SET IsTaxInclusive='true'");
        db().execSQL("UPDATE usermaster SET Commission='4', ApplyCommission='true'");
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("logintype", "User").commit();
        Locale locale = Locale.getDefault();
        // A German default locale formats numbers with a comma; the finally puts the original
        // locale back for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            fillAndSave(R.id.saveonly);
        } finally {
            Locale.setDefault(locale);
        }
        // Each table holds one row, so the join gives one line.
        assertEquals(Arrays.asList("10.00|10.00"), column("SELECT SubTotal||'|'||TotatAmnt FROM salesquotes, quoteproducts"));
        assertEquals(Arrays.asList("0.4"), column("SELECT TotalCommission FROM UserCommission"));
    }

    @Test
    public void saveIsRefusedWithoutCustomerOrProductOrWithRatesOver100() {
        open();
        form.findViewById(R.id.saveimg).performClick();
        assertEquals(string(R.string.ProductandCustomerisMandatory), ShadowToast.getTextOfLatestToast());
        chooseCustomer();
        form.findViewById(R.id.saveimg).performClick();
        assertEquals(string(R.string.ProductisMandatory), ShadowToast.getTextOfLatestToast());
        addProduct("1");
        ((EditText) form.findViewById(R.id.InvoiceSalestax)).setText("101");
        form.findViewById(R.id.saveimg).performClick();
        assertEquals(string(R.string.taxlimit), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.InvoiceSalestax)).setText("5");
        form.findViewById(R.id.choice_discount).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.Invoicetotaldiscount)).setText("150");
        form.findViewById(R.id.saveimg).performClick();
        assertEquals(string(R.string.Discountlimit), ShadowToast.getTextOfLatestToast());
        assertEquals(0, column("SELECT QuoteID FROM salesquotes").size());
    }

    // ---- E17 save and mail, E18 SMS, E19 plan limit, E20 support mail ----

    @Test
    public void mailedInvoiceReachesTheServerAndGetsItsSyncIds() {
        // saveAndMail saves with the mail button and returns the mail dialog, filled from the
        // customer and the store.
        Dialog mail = saveAndMail();
        assertEquals("buyer@acme.example", field(mail, R.id.email_to));
        assertEquals("owner@store.example", field(mail, R.id.email_from));
        assertEquals(string(R.string.Invoice) + " U11001", field(mail, R.id.email_subject));
        mail.findViewById(R.id.mail).performClick();
        idle();
        assertEquals(string(R.string.InvoiceMailedSuccessfully), ShadowToast.getTextOfLatestToast());
        // The store server records the mail with the invoice's id; its body lists each line as
        // name, quantity and price.
        StoreServer.Mail sent = server.outbox().get(0);
        assertEquals("buyer@acme.example", sent.to);
        assertTrue(sent.body, sent.body.contains("Bolt  2 x 5"));
        // 2 × 5 = 10, plus 10%, gives 11.0.
        assertTrue(sent.body, sent.body.contains("Grand total: $11.0"));
        String quote = column("SELECT QuoteID FROM salesquotes").get(0);
        assertEquals(quote, sent.quoteId);
        // After the send, the invoice, customer and line rows get sync ids and status I.
        assertEquals(Arrays.asList("I"), column("SELECT SyncStatus FROM salesquotes WHERE SQSyncId<>''"));
        assertEquals(Arrays.asList("I"), column("SELECT SyncStatus FROM customer WHERE CustSyncId<>''"));
        assertEquals(Arrays.asList("I"), column("SELECT SyncStatus FROM quoteproducts WHERE QPSyncId<>''"));
        // A Mailoutbox row records the send, with isMail 0.
        assertEquals(Arrays.asList(quote + "|buyer@acme.example|0"),
                column("SELECT QuoteID||'|'||MailTo||'|'||isMail FROM Mailoutbox"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void theMailCarriesTheNewInvoicesCommissionAndLocation() {
        // This invoice has both a commission and a location; after the mail, both rows are marked
        // I.
        db().execSQL("UPDATE settings SET GPSLocation='1'");
        db().execSQL("UPDATE usermaster SET Commission='4', ApplyCommission='true'");
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("logintype", "User").commit();
        gps(true);
        open();
        idle();
        saveAndMail().findViewById(R.id.mail).performClick();
        idle();
        assertEquals(Arrays.asList("I"), column("SELECT SyncStatus FROM UserCommission"));
        assertEquals(Arrays.asList("I"), column("SELECT SyncStatus FROM InvoiceLocation"));
    }

    @Test
    public void aMailOfMoreThan30LinesCarriesThemAll() {
        open();
        chooseCustomer();
        // 31 lines, the last with quantity 7, must all reach the mail body.
        for (int i = 0; i < 30; i++) addProduct("1");
        addProduct("7");
        save(R.id.savemail);
        ShadowDialog.getLatestDialog().findViewById(R.id.mail).performClick();
        idle();
        assertTrue(server.outbox().get(0).body.contains("Bolt  7 x 5"));
    }

    @Test
    public void offlineMailIsQueuedInTheOutboxOnce() {
        Dialog mail = saveAndMail();
        // Offline, the mail is refused with a toast, and a second dialog offers saving to the
        // outbox.
        online(false);
        mail.findViewById(R.id.mail).performClick();
        assertEquals(string(R.string.Internetmsj), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.savemail).performClick();
        assertEquals("Successfully save in Outbox", ShadowToast.getTextOfLatestToast());
        // The mail is queued once with isMail 1; the server receives nothing, and the form
        // finishes.
        assertEquals(Arrays.asList("buyer@acme.example|1"), column("SELECT MailTo||'|'||isMail FROM Mailoutbox"));
        assertTrue(server.outbox().isEmpty());
        assertTrue(form.isFinishing());
    }

    @Test
    public void customerIsTextedAfterTheMail() {
        Dialog mail = saveAndMail();
        // The mobile box is filled from the customer's phone.
        assertEquals("5550123", field(mail, R.id.Mobile_no));
        ((EditText) mail.findViewById(R.id.email_to)).setText("accounts@acme.example");
        // Ticking SMS texts that phone after the mail succeeds; the text names the customer's
        // stored address, not the edited To field.
        mail.findViewById(R.id.smscheck).performClick();
        mail.findViewById(R.id.mail).performClick();
        idle();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550123", sms.getDestinationAddress());
        assertEquals(string(R.string.invoicemail) + " buyer@acme.example", sms.getText());
    }

    @Test
    public void mailDialogRefusesEmptyFieldsAndATextWithoutNumber() {
        Dialog mail = saveAndMail();
        ((EditText) mail.findViewById(R.id.email_to)).setText("");
        mail.findViewById(R.id.mail).performClick();
        assertEquals(string(R.string.validfield), ShadowToast.getTextOfLatestToast());
        ((EditText) mail.findViewById(R.id.email_to)).setText("buyer@acme.example");
        ((EditText) mail.findViewById(R.id.Mobile_no)).setText("");
        // Ticking SMS with an empty number is refused; nothing is mailed or texted, and the form
        // stays open.
        mail.findViewById(R.id.smscheck).performClick();
        mail.findViewById(R.id.mail).performClick();
        assertEquals(string(R.string.validMobile), ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(server.outbox().isEmpty());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertFalse(form.isFinishing());
    }

    @Test
    public void planLimitOffersTheUpgrade() {
        // A limit of 0 makes the server refuse the mail.
        server.setInvoiceLimit(STORE, 0);
        saveAndMail().findViewById(R.id.mail).performClick();
        idle();
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The refusal shows a Mail Failed dialog, leaves the invoice unsynced at N and stores a
        // GotoPaid value in the preferences.
        assertEquals("Mail Failed", shadowOf(limit).getTitle().toString());
        assertTrue(server.outbox().isEmpty());
        assertEquals(Arrays.asList("N"), column("SELECT SyncStatus FROM salesquotes"));
        assertEquals("GotoPaid", PreferenceManager.getDefaultSharedPreferences(context()).getString("GotoPaid", null));
        // The dialog's positive button starts App_Plan.
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(App_Plan.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedMailIsReportedToSupportBySmtp() throws Exception {
        // A local SMTP server on a free port with one user; the mail code is pointed at it through
        // the system properties set below.
        GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort())
                .withConfiguration(GreenMailConfiguration.aConfig().withUser("info@mailer.example", "mail-secret"));
        smtp.start();
        try {
            System.setProperty("mail.smtp.password", "mail-secret");
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
            Dialog mail = saveAndMail();
            // Stopping the store server makes the send fail, and the failure is then reported over
            // SMTP.
            server.stop();
            mail.findViewById(R.id.mail).performClick();
            idle();
            assertTrue(smtp.waitForIncomingEmail(5000, 1));
            MimeMessage report = smtp.getReceivedMessages()[0];
            assertEquals("BahaQuote", report.getSubject());
            assertEquals("android@support.example", ((InternetAddress) report.getAllRecipients()[0]).getAddress());
            // The report names the store id, and the invoice stays unsynced.
            assertTrue(String.valueOf(report.getContent()).contains("Store-ID: " + STORE));
            assertEquals(Arrays.asList("N"), column("SELECT SyncStatus FROM salesquotes"));
        } finally {
            // System properties are global, so they are cleared and the server stopped even when
            // an assertion fails.
            System.clearProperty("mail.smtp.password");
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            smtp.stop();
        }
    }

    // ---- the flow, as a user drives it ----

    /** Opened as PartThreeActivity's new-invoice button opens it. */
    private void open() {
        // The same extras the list's button sends, as the lines test asserts.
        Intent intent = new Intent(context(), InvoiceEditForm.class).putExtra("addnew", "insert")
                .putExtra("action", "INSERT").putExtra("exp", "no").putExtra("redirect", "no");
        // No idle here; tests that need posted work to finish idle for themselves.
        controller = Robolectric.buildActivity(InvoiceEditForm.class, intent).setup();
        form = controller.get();
    }

    /** The customer list leaves its choice in MyApp; the form shows it on return. */
    private void chooseCustomer() {
        form.findViewById(R.id.linearcustomer_list).performClick();
        // The started list is only checked; its choice is written to MyApp by hand.
        assertEquals(Customer_List.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        app.setCustomerID(String.valueOf(customer));
        app.setCustext("Acme Ltd");
        app.companyname = "Acme Ltd";
        app.billingadd = "2 Dock Road";
        app.phone = "5550123";
        app.usermail = "buyer@acme.example";
        // back runs the form through resume so that it reads the new customer.
        back();
    }

    /** The product list leaves its product in MyApp; the quantity dialog adds the line. */
    private void addProduct(String qty) {
        form.findViewById(R.id.linearpro_list).performClick();
        assertEquals(Product_List_Scroll.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The product fields a product list would leave, with the stored price of 5.
        app.setProductcode("B1");
        app.setProductname("Bolt");
        app.setProductprice("5");
        app.setProductid(String.valueOf(product));
        back();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.Quantity_productquote)).setText(qty);
        // Save-and-new adds the line from the dialog.
        quantity.findViewById(R.id.saveandnew).performClick();
        idle();
    }

    /** A customer and two bolts, saved with one of the save dialog's buttons. */
    private void fillAndSave(int button) {
        // Opens a form when none exists or the last save-only finished it, so a test can save
        // twice.
        if (form == null || form.isFinishing()) open();
        chooseCustomer();
        addProduct("2");
        save(button);
    }

    private void save(int button) {
        form.findViewById(R.id.saveimg).performClick();
        idle();
        // The save dialog offers saveonly, saveandnew and savemail.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    private Dialog saveAndMail() {
        fillAndSave(R.id.savemail);
        Dialog mail = ShadowDialog.getLatestDialog();
        assertTrue(mail.isShowing());
        return mail;
    }

    private void back() {
        // One chain stands for leaving to another screen and coming back.
        controller.pause().stop().restart().resume();
        idle();
    }

    private void pickDate(int view, Calendar day) {
        form.findViewById(view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in both Calendar and updateDate, so they pass straight through.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button commits the date, and the form then checks it against the other
        // date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps "attach file" and answers the file chooser with the picked document. */
    private void attach(int requestCode, Uri picked) {
        form.findViewById(R.id.attachfile).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        // The request code tells which slot the file will fill.
        assertEquals(requestCode, chooser.requestCode);
        // The chooser wraps a GET_CONTENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picked URI comes back as the result's data.
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private File file(String name, int size) throws IOException {
        File f = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Only the file's name and length matter to the checks.
            out.write(new byte[size]);
        }
        return f;
    }

    /** A document provider's content:// address for the file, answering its _data column. */
    private Uri contentUri(final File f) {
        // A provider under the docs.example authority answers every query with one row holding the
        // file's path in _data.
        ShadowContentResolver.registerProviderInternal("docs.example", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{"_data"});
                c.addRow(new Object[]{f.getPath()});
                return c;
            }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The URI's path is arbitrary, because the query ignores it.
        return Uri.parse("content://docs.example/document/1");
    }

    private void gps(boolean on) {
        // The default position used by the location tests.
        gps(on, 18.52, 73.85);
    }

    private void gps(boolean on, double latitude, double longitude) {
        // Without fine location permission, the form could not read the fix.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The last known fix is the position the form records.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static Calendar days(int n) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year over when the days run past them.
        c.add(Calendar.DATE, n);
        return c;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Returns the text itself, unlike the lines test's helper of the same name, which returns the
     * EditText.
     */
    private static String field(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        // Resolves strings through the form, so toasts are compared with the app's own resources.
        return form.getString(id);
    }
}
