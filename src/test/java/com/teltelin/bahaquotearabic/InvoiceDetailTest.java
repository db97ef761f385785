/*
 * Robolectric tests of Invoice_Detail, the invoice editing screen, run for the signed-in store set
 * up by SignedInTest. Each test seeds one invoice (QuoteNo 1001 for Acme, with one Widget line of
 * 2 x 50), two customers and two products. It opens the invoice the way a user would, by a tap on
 * its list row to edit or a long press to clone. It then drives the screen's views and dialogs,
 * saves, and checks the SQLite rows. Picker screens are simulated by pausing the screen with
 * leave(), acting on the started picker, and resuming with comeBack(). The main looper is idled
 * after each step so posted work runs before checks.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoice_Detail: an invoice saved earlier, opened again from its invoice list for editing or cloning (JOBS.md D1-D13). */
public class InvoiceDetailTest extends SignedInTest {

    /**
     * Row ids, as strings, of the seeded customers, products, invoice and Widget line; they are
     * set afresh before each test.
     */
    private String acme, zenith, widget, gadget, quote, widgetLine;
    /** The app state the pickers (customer, product and service lists) leave their choice in. */
    private MyApp app;
    /**
     * Controller of the Invoice_Detail built most recently by open(); leave() and comeBack() act
     * on it, so they affect only the last screen opened.
     */
    private ActivityController<Invoice_Detail> controller;

    /**
     * Seeds an unpaid invoice (OrderNo UP) with subtotal and grand total 100.0 and no tax,
     * discount, shipping or attachments, at TaxType 3. Widget has stock 8 at price 50 with no GST;
     * Gadget has stock 5 at 100, with GST rates 18 and 12.
     */
    @Before
    public void seedInvoice() {
        app = MyApp.getInstance();
        // Acme is billed in Maharashtra and Zenith in Karnataka; the GST split test uses both
        // customers and expects them to get different splits.
        acme = id(insert("customer", "StoreID", STORE, "CompanyName", "Acme Ltd", "CEmail", "buyer@acme.example",
                "CMobile", "5550111", "BillingAddress", "4 Hill Road", "BillingCity", "Pune", "BillingState", "Maharashtra",
                "BillingZipCode", "411002", "BillingCountry", "India", "TaxNumber", "TX-1", "IsDeleted", "false"));
        zenith = id(insert("customer", "StoreID", STORE, "CompanyName", "Zenith Co", "CEmail", "desk@zenith.example",
                "CMobile", "5550222", "BillingAddress", "9 Lake View", "BillingCity", "Mysore", "BillingState", "Karnataka",
                "BillingZipCode", "570001", "BillingCountry", "India", "TaxNumber", "TX-2", "IsDeleted", "false"));
        widget = product("Widget", "W1", "50", "8", "false", "", "");
        gadget = product("Gadget", "G1", "100", "5", "true", "18", "12");
        quote = id(insert("salesquotes", "QuoteNo", "1001", "Subject", "Spring order", "Stage", "PR", "CustomerID", acme,
                "TermID", "Net 30", "SubTotal", "100.0", "SalesTax", "0.00", "GrandTotal", "100.0", "Discount", "0.00",
                "ShippingTotal", "0.00", "Description", "Thanks", "StoreID", STORE, "SalesOrderDate", "03/02/2026",
                "CreatedBy", USER, "CreateDate", "03/02/2026", "SalesOrderStatus", "I", "CusName", "Acme Ltd",
                "CusEmail", "buyer@acme.example", "CusZipCode", "411002", "OrderNo", "UP", "SyncStatus", "N", "SyncType", "O",
                "Currency", "$", "DueDate", "04/01/2026", "Gateway", "N", "PONumber", "PO-7", "IsDeleted", "false",
                "IsActive", "1", "TaxName", "VAT", "Inclusive", "false", "TaxName2", "", "Tax2", "0.00", "Inclusive2", "false",
                "TaxName3", "", "Tax3", "0.00", "Inclusive3", "false", "TaxType", "3", "FilePath", "null,,null,,null",
                "Field1", "Site", "Field2", "", "Field3", "", "Field4", "", "Field1Value", "", "Field2Value", "", "Field3Value", "",
                "Field4Value", "", "CustomNoCheck", "false", "CustomInvoiceNo", "", "InvNextNumber", "", "DiscountValue", "0.00",
                "DiscountType", "-", "CustTaxNumber", "TX-1", "CompanyID", "0"));
        widgetLine = id(insert("quoteproducts", "QuoteID", quote, "ProductID", widget, "ProductPrice", "50", "Qty", "2",
                "ProductName", "Widget", "ProductCode", "W1", "TotatAmnt", "100.0", "IsDeleted", "false", "SyncStatus", "N",
                "SyncType", "O", "Tax", "0", "CostPrice", "30", "TaxName", "", "IsGSTQP", "false", "IsTaxInclusive", "false",
                "CGST", "0", "CGSTAmount", "0", "SGST", "0", "SGSTAmount", "0", "IGST", "0", "IGSTAmount", "0",
                "QpCESSRate", "0", "QpCESSAmount", "0"));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void opensTheInvoiceFromItsListAndAClone() {                            // D1
        // A payment of 40 makes the expected balance 100 - 40 = 60.
        payment("40");
        // A list row reads number, customer and grand total, each separated by two spaces.
        assertEquals("1001  Acme Ltd  100.0", invoices().getAdapter().getItem(0));
        Invoice_Detail screen = open(edit());
        assertEquals("Invoice 1001", text(screen, R.id.settitle));
        assertEquals("Acme Ltd\n4 Hill Road\nPune Maharashtra\nbuyer@acme.example", text(screen, R.id.txt_invoice_mail));
        assertEquals("03/02/2026 04/01/2026 PO-7", text(screen, R.id.createdate) + " " + text(screen, R.id.duedate)
                + " " + text(screen, R.id.Ponumber));
        // A row is name + quantity text + space + total, so " x 2" carries its own leading space.
        assertEquals(Arrays.asList("Widget x 2 100.00"), rows(screen));
        assertEquals("100.00 40.00 60.00", text(screen, R.id.txt_invoice_granttotal) + " "
                + text(screen, R.id.txt_invoice_recieved) + " " + text(screen, R.id.txt_invoice_balance));

        // With auto numbering on, a clone takes prefix + next number, here INV-41.
        autoNumbering("INV-", "41");
        Invoice_Detail clone = open(copy());
        assertEquals("Invoice", text(clone, R.id.settitle));
        assertEquals("INV-41", text(clone, R.id.edt_cusinvo));
        // The clone is dated today and shows nothing received, because the 40 payment stays with
        // the original.
        assertEquals(today(), text(clone, R.id.createdate));
        assertEquals("0.00", text(clone, R.id.txt_invoice_recieved));
        assertEquals(Arrays.asList("Widget x 2 100.00"), rows(clone));
    }

    /**
     * Picking another customer shows its full billing block (address, city, state, zip, country,
     * mobile, mail), and saving replaces id, name, mail and tax number on the invoice row.
     */
    @Test
    public void changesTheCustomer() {                                              // D2
        Invoice_Detail screen = open(edit());
        click(screen, R.id.xlinear);
        Intent list = started(screen, Customer_List.class);
        // The customer list is started with fromquote "1".
        assertEquals("1", list.getStringExtra("fromquote"));
        leave();
        // The screen is stopped while the picker acts, and the choice is read back when the screen
        // resumes.
        pick(list, Customer_List.class, R.id.tvCompanyname, "Zenith Co");
        comeBack();
        assertEquals("Zenith Co\n9 Lake View Mysore Karnataka 570001 India\n5550222\ndesk@zenith.example",
                text(screen, R.id.txt_invoice_mail));
        save(screen);
        assertEquals(zenith + " Zenith Co desk@zenith.example TX-2",
                one("SELECT CustomerID||' '||CusName||' '||CusEmail||' '||CustTaxNumber FROM salesquotes WHERE QuoteID=?", quote));
    }

    /**
     * Gadget picked with quantity 3 and a 5 percent line tax totals 3 x 100 x 1.05 = 315, so the
     * subtotal becomes 100 + 315 = 415.
     */
    @Test
    public void addsACatalogueProduct() {                                           // D3
        Invoice_Detail screen = open(edit());
        Dialog quantity = pickProduct(screen, "G1", "Gadget", "100", gadget);
        // The quantity dialog opens with the catalogue price, 100.
        assertEquals("100", text(quantity, R.id.pricechange));
        type(quantity, R.id.Quantity_productquote, "3");
        type(quantity, R.id.Tax_productquote, "5");
        quantity.findViewById(R.id.doneservedit).performClick();
        assertEquals(Arrays.asList("Widget x 2 100.00", "Gadget x 3 315.00"), rows(screen));
        assertEquals("415.00", text(screen, R.id.txt_invoice_subtotal));
        // After Done, the product list is expected to be started again.
        started(screen, Product_List_Scroll.class);
    }

    /**
     * In GST mode a scanned product brings its own rate: for Acme, 2 x 100 plus 18 percent gives
     * 236.
     */
    @Test
    public void addsAScannedProductWithItsOwnGst() {                                // D4
        gstMode();
        Invoice_Detail screen = open(edit());
        scan(screen, "G1");
        Dialog quantity = ShadowDialog.getLatestDialog();
        type(quantity, R.id.Quantity_productquote, "2");
        quantity.findViewById(R.id.saveandnew).performClick();
        assertEquals(Arrays.asList("Widget x 2 100.00", "Gadget x 2 236.00"), rows(screen));

        // An unknown code opens Product_Edit with the code filled in and scancode "1".
        scan(screen, "X9");
        Intent newProduct = started(screen, Product_Edit.class);
        assertEquals("X9 1", newProduct.getStringExtra("procode") + " " + newProduct.getStringExtra("scancode"));
    }

    /**
     * A picked service shows as quantity 1 with total 66.00. On save it goes to expensemaster as
     * Type S, with its notes, amount 60 and total 66.0, linked to this invoice.
     */
    @Test
    public void addsAServiceLine() {                                                // D5
        Invoice_Detail screen = open(edit());
        click(screen, R.id.linearserv_list);
        Intent list = started(screen, Service_list.class);
        // The service list receives the invoice's currency symbol.
        assertEquals("$", list.getStringExtra("currencylocal"));
        leave();
        pick(list, Service_list.class, android.R.id.text1, "Wiring Check");
        comeBack();
        assertEquals(Arrays.asList("Widget x 2 100.00", "Wiring Check x 1 66.00"), rows(screen));
        save(screen);
        assertEquals("Wiring Check Safety inspection S 60 66.0 " + quote, one("SELECT Category||' '||Notes||' '||Type||' '||Amount"
                + "||' '||TotalAmount||' '||QuoteID FROM expensemaster"));
    }

    /**
     * Time is priced by the hour: 2 h 30 min is 2.5 hours, and 2.5 x 40 = 100. It is saved to
     * expensemaster as Type T with Qty 2.5.
     */
    @Test
    public void addsATimeLine() {                                                   // D6
        Invoice_Detail screen = open(edit());
        click(screen, R.id.lineartime_list);
        Dialog time = ShadowDialog.getLatestDialog();
        type(time, R.id.Time_amount, "40");
        type(time, R.id.Time_notes, "Repair");
        type(time, R.id.hour_qty, "2");
        type(time, R.id.minute_qty, "30");
        time.findViewById(R.id.save).performClick();
        assertEquals(Arrays.asList("Widget x 2 100.00", "Repair x 2.5 100.00"), rows(screen));
        save(screen);
        assertEquals("Repair T 40 2.5 100.0 " + quote, one("SELECT Category||' '||Type||' '||Amount||' '||Qty"
                + "||' '||TotalAmount||' '||QuoteID FROM expensemaster"));
    }

    /**
     * Setting Widget's quantity to 4 gives 4 x 50 = 200. Deleting the Gadget line marks it
     * IsDeleted true instead of removing the row, and Widget's row is updated in place.
     */
    @Test
    public void editsOneLineAndDeletesAnother() {                                   // D7
        String gadgetLine = line("G1", "Gadget", "100", "1", gadget);
        // Totals are raised to 200 so that they match the two seeded lines.
        Invoice_Detail screen = open(edit("SubTotal", "200.0", "GrandTotal", "200.0"));
        Dialog edit = tapRow(screen, 0);
        type(edit, R.id.product_dialogqty, "4");
        edit.findViewById(R.id.doneproductedit).performClick();
        assertEquals(Arrays.asList("Widget x 4 200.00", "Gadget x 1 100.00"), rows(screen));
        tapRow(screen, 1).findViewById(R.id.delproductedit).performClick();
        assertEquals(Arrays.asList("Widget x 4 200.00"), rows(screen));
        save(screen);
        assertEquals("true", one("SELECT IsDeleted FROM quoteproducts WHERE QuoteProductID=?", gadgetLine));
        assertEquals("4 200.0 false", one("SELECT Qty||' '||TotatAmnt||' '||IsDeleted FROM quoteproducts WHERE QuoteProductID=?",
                widgetLine));
    }

    /**
     * With 30 received and 20 credit, the opening balance is 100 - 30 - 20 = 50. After 10 percent
     * tax, 5 shipping and a 10 percent discount: 100 + 10 + 5 - 10 = 105, leaving 105 - 30 - 20 =
     * 55.
     */
    @Test
    public void recomputesTotalsBalanceReceivedAndCredit() {                        // D8
        payment("30");
        insert("CreditDebit", "CustomerId", acme, "QuoteId", quote, "Credit", "20");
        Invoice_Detail screen = open(edit());
        assertEquals("30.00 20.00 50.00", text(screen, R.id.txt_invoice_recieved) + " "
                + text(screen, R.id.txt_invoice_credit) + " " + text(screen, R.id.txt_invoice_balance));
        type(screen, R.id.txt_invoice_salestax, "10");
        type(screen, R.id.txt_invoice_shiptotal, "5");
        type(screen, R.id.txt_invoice_discount, "10");
        click(screen, R.id.choice_discount);
        // Item 1 of the discount choice switches to percent, shown as (%).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("(%)", text(screen, R.id.choice_discount));
        assertEquals("100.00 105.00 55.00", text(screen, R.id.txt_invoice_subtotal) + " "
                + text(screen, R.id.txt_invoice_granttotal) + " " + text(screen, R.id.txt_invoice_balance));
        save(screen);
        // Discount holds the computed amount 10.0, DiscountValue the typed 10 and DiscountType the
        // % sign.
        assertEquals("100.0 10 5 10.0 10 % 105.0", one("SELECT SubTotal||' '||SalesTax||' '||ShippingTotal||' '||Discount"
                + "||' '||DiscountValue||' '||DiscountType||' '||GrandTotal FROM salesquotes WHERE QuoteID=?", quote));
    }

    /**
     * Dates, currency, custom number and the first custom field all change on screen and are saved
     * together on the invoice row.
     */
    @Test
    public void changesDatesCurrencyCustomNumberAndFields() {                       // D9
        Invoice_Detail screen = open(edit("Field1Value", "Gate 4"));
        // DatePicker months are zero-based, so month 10 is November: 11/20/2026.
        pickDate(screen, R.id.createdate, 2026, 10, 20);
        assertEquals("11/20/2026", text(screen, R.id.createdate));
        // A due date before the invoice date is refused with a toast, and the old due date is
        // kept.
        pickDate(screen, R.id.duedate, 2026, 10, 1);
        assertEquals(screen.getString(R.string.validduedate), ShadowToast.getTextOfLatestToast());
        assertEquals("04/01/2026", text(screen, R.id.duedate));
        pickDate(screen, R.id.duedate, 2026, 11, 20);
        assertEquals("12/20/2026", text(screen, R.id.duedate));
        ((Spinner) screen.findViewById(R.id.Invoicecurrencyspinner)).setSelection(1);
        idle();
        // Currency entry 1 shows the euro sign next to the grand total.
        assertEquals("€", text(screen, R.id.InvoiceGrandtotalCurrency));
        // Checking the custom number box lets the user type an own invoice number.
        click(screen, R.id.customchb);
        type(screen, R.id.edt_cusinvo, "INV-900");
        assertEquals("Gate 4", text(screen, R.id.custx1));
        type(screen, R.id.custx1, "Gate 5");
        save(screen);
        assertEquals("11/20/2026 12/20/2026 € true INV-900 Site Gate 5", one("SELECT SalesOrderDate||' '||DueDate||' '||Currency"
                + "||' '||CustomNoCheck||' '||CustomInvoiceNo||' '||Field1||' '||Field1Value FROM salesquotes WHERE QuoteID=?", quote));
    }

    /**
     * The three attachment slots use request codes 4, 5 and 6 in order. Freeing the second slot
     * makes the next file go there with code 5, and FilePath joins the three paths with ",,".
     */
    @Test
    public void attachesFilesIntoTheFreeSlots() throws Exception {                 // D10
        Invoice_Detail screen = open(edit());
        File terms = file("terms.pdf", 300), photo = file("site.png", 400), notes = file("notes.txt", 20);
        assertEquals(4, attach(screen, terms));
        assertEquals(5, attach(screen, photo));
        assertEquals(6, attach(screen, notes));
        assertEquals("terms.pdf site.png notes.txt", text(screen, R.id.firstfileattach) + " "
                + text(screen, R.id.secondfileattach) + " " + text(screen, R.id.thirdfileattach));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.thirdtattachfile).getVisibility());
        // The third slot keeps the file's bytes as Base64 text.
        assertEquals(Base64.encodeToString(new byte[20], Base64.DEFAULT), screen.thirdFileString);
        // A fourth attach with every slot full is refused with a toast.
        click(screen, R.id.attachfile);
        assertEquals(screen.getString(R.string.maxfilemsg), ShadowToast.getTextOfLatestToast());
        click(screen, R.id.secondaddimage);
        File plan = file("plan.jpg", 100);
        assertEquals(5, attach(screen, plan));
        save(screen);
        assertEquals(terms.getPath() + ",," + plan.getPath() + ",," + notes.getPath(),
                one("SELECT FilePath FROM salesquotes WHERE QuoteID=?", quote));
    }

    /**
     * Two stored photos and one null give two image views. The map button passes the saved
     * coordinates with fromchk INV, and the signature button passes the signature file name.
     */
    @Test
    public void showsPhotosSignatureAndMap() {                                      // D10
        String photo = Base64.encodeToString(png(), Base64.DEFAULT);
        app.setStringimageDetail(new String[]{photo, photo, null});
        insert("customersignature", "SignImageName", "sign-7.png", "QuoteID", quote);
        insert("InvoiceLocation", "QuoteID", quote, "latitude", "18.52", "longitude", "73.85");
        Invoice_Detail screen = open(edit());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.Lineartotal6)).getChildCount());
        click(screen, R.id.loc_btn);
        Intent map = started(screen, MapsActivity.class);
        assertEquals("18.52 73.85 INV", map.getStringExtra("latt") + " " + map.getStringExtra("longg") + " "
                + map.getStringExtra("fromchk"));
        click(screen, R.id.custonersign);
        assertEquals("sign-7.png", started(screen, ViewignImage.class).getStringExtra("getcustomerSign"));
    }

    /**
     * Choosing PayPal in the gateway dialog and saving a mail writes PaymentGateway 1 to both the
     * local settings and the server. After that, the offer box marks the invoice Gateway Y.
     */
    @Test
    public void setsUpAGatewayAndOffersOnlinePayment() throws Exception {          // D11
        Invoice_Detail screen = open(edit());
        ViewGroup online = (ViewGroup) screen.findViewById(R.id.onlinepaymentoption);
        online.getChildAt(1).performClick();
        // The gateway dialog appears only after asynchronous work, so the test waits for its radio
        // button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rdbtn1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rdbtn1).performClick();
        Dialog paypal = ShadowDialog.getLatestDialog();
        type(paypal, R.id.paypalselection, "pay@store.example");
        paypal.findViewById(R.id.savepaypalmail).performClick();
        // The local settings row is written asynchronously, so the test polls it before reading
        // the server.
        waitUntil(() -> "1".equals(one("SELECT PaymentGateway FROM settings WHERE StoreID=?", STORE)));
        assertEquals("1 pay@store.example", server.gateway(STORE).get("PaymentGateway") + " "
                + server.gateway(STORE).get("EmailIDGateway"));
        CheckBox offer = (CheckBox) online.getChildAt(1);
        assertEquals(screen.getString(R.string.paypal), ((TextView) online.getChildAt(2)).getText().toString());
        offer.performClick();
        save(screen);
        assertEquals("Y", one("SELECT Gateway FROM salesquotes WHERE QuoteID=?", quote));
    }

    /**
     * A user on 5 percent commission raises Widget to 3 (150) and adds one Gadget (100), giving
     * 250 and commission 0.05 x 250 = 12.5. Stock falls only by the added quantity: Widget 8 - (3
     * - 2) = 7, Gadget 5 - 1 = 4. The invoice becomes SyncStatus U, modified today.
     */
    @Test
    public void savesTheChangesStockAndCommission() {                               // D12
        // logintype User makes the save record commission for the signed-in user.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("logintype", "User").commit();
        db().execSQL("UPDATE usermaster SET ApplyCommission='true', Commission='5'");
        Invoice_Detail screen = open(edit());
        Dialog edit = tapRow(screen, 0);
        type(edit, R.id.product_dialogqty, "3");
        edit.findViewById(R.id.doneproductedit).performClick();
        Dialog quantity = pickProduct(screen, "G1", "Gadget", "100", gadget);
        type(quantity, R.id.Quantity_productquote, "1");
        quantity.findViewById(R.id.saveandnew).performClick();
        save(screen);
        assertTrue(screen.isFinishing());
        assertEquals("250.0 250.0 U " + today(), one("SELECT SubTotal||' '||GrandTotal||' '||SyncStatus||' '||ModifiedDate"
                + " FROM salesquotes WHERE QuoteID=?", quote));
        assertEquals(Arrays.asList("W1 3 150.0", "G1 1 100.0"), column("SELECT ProductCode||' '||Qty||' '||TotatAmnt"
                + " FROM quoteproducts WHERE QuoteID=? ORDER BY QuoteProductID", quote));
        assertEquals(Arrays.asList("7", "4"), column("SELECT Stock FROM product WHERE ProdId IN (?, ?) ORDER BY ProdId",
                widget, gadget));
        assertEquals(quote + " 250.0 12.5", one("SELECT QuoteId||' '||InvoiceSubTotal||' '||TotalCommission FROM UserCommission"));
    }

    /**
     * Saving an unchanged GST line twice must keep CGST 9 and SGST 9, and the tax column then
     * shows their sum as GST(18.0).
     */
    @Test
    public void savingAGstInvoiceUnchangedKeepsItsRates() {                         // D12
        gstMode();
        // A GST line of 2 x 100 at 9 + 9 percent: 18.00 each, total 236.
        String gstLine = id(insert("quoteproducts", "QuoteID", quote, "ProductID", gadget, "ProductPrice", "100", "Qty", "2",
                "ProductName", "Gadget", "ProductCode", "G1", "TotatAmnt", "236.0", "IsDeleted", "false", "Tax", "0",
                "TaxName", "", "IsGSTQP", "true", "IsTaxInclusive", "false", "CGST", "9.0", "CGSTAmount", "18.00",
                "SGST", "9.0", "SGSTAmount", "18.00", "IGST", "0", "IGSTAmount", "0", "QpCESSRate", "0", "QpCESSAmount", "0"));
        save(open(edit()));
        save(open(edit()));
        assertEquals("9.0 9.0 0.0", one("SELECT CGST||' '||SGST||' '||IGST FROM quoteproducts WHERE QuoteProductID=?", gstLine));
        Invoice_Detail screen = open(edit());
        ListView list = (ListView) screen.findViewById(R.id.invoice_product_detail_list);
        assertEquals("GST(18.0)", text(list.getAdapter().getView(1, null, list), R.id.tvProductTax));
        assertEquals(Arrays.asList("Widget x 2 100.00", "Gadget x 2 236.00"), rows(screen));
    }

    /**
     * A clone is saved as QuoteNo 1002, the next after the highest number 1001; the extra 999 row
     * does not change that. It gets auto number INV-41 and today's date, copies the Widget line,
     * and takes 2 more Widgets from stock (8 - 2 = 6). It also raises InvNextNumber to 42 and
     * leaves the original's single line in place.
     */
    @Test
    public void clonesAsANewInvoice() {                                             // D13
        autoNumbering("INV-", "41");
        // A second invoice row, so numbering is tested against more than one existing invoice.
        insert("salesquotes", "QuoteNo", "999", "StoreID", STORE, "SalesOrderStatus", "I", "IsDeleted", "false");
        Invoice_Detail screen = open(copy());
        save(screen);
        assertTrue(screen.isFinishing());
        String copy = one("SELECT MAX(QuoteID) FROM salesquotes");
        assertEquals("1002 PR I UP true INV-41 100.0 " + today(), one("SELECT QuoteNo||' '||Stage||' '||SalesOrderStatus"
                + "||' '||OrderNo||' '||CustomNoCheck||' '||CustomInvoiceNo||' '||GrandTotal||' '||SalesOrderDate"
                + " FROM salesquotes WHERE QuoteID=?", copy));
        assertEquals(Arrays.asList("Widget 2 100.0"), column("SELECT ProductName||' '||Qty||' '||TotatAmnt FROM quoteproducts"
                + " WHERE QuoteID=?", copy));
        assertEquals(Arrays.asList("1"), column("SELECT COUNT(*) FROM quoteproducts WHERE QuoteID=?", quote));
        assertEquals("6 42", one("SELECT Stock FROM product WHERE ProdId=?", widget) + " "
                + one("SELECT InvNextNumber FROM settings WHERE StoreID=?", STORE));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void totalsWithFlatDiscountShippingAndThreeTaxes() {
        // With 1000 received, the balance goes negative.
        payment("1000");
        // Key-value pairs for edit(); Tax2 is inclusive and the 7 discount is flat.
        String[] taxes = {"SalesTax", "5.00", "Tax2", "2.00", "Inclusive2", "true", "Tax3", "3.00",
                "Discount", "7.00", "ShippingTotal", "10.00"};
        // TaxType 3 applies all three taxes: 100 + 5 + 3 + 10 - 7 = 111, with the inclusive 2
        // percent adding nothing. The balance is 111 - 1000 = -889.
        Invoice_Detail all = open(edit(with(taxes, "TaxType", "3")));
        assertEquals("100.00 111.00 -889.00", text(all, R.id.txt_invoice_subtotal) + " "
                + text(all, R.id.txt_invoice_granttotal) + " " + text(all, R.id.txt_invoice_balance));
        // TaxType 1 hides the other tax rows and applies only the first: 100 + 5 + 10 - 7 = 108.
        Invoice_Detail first = open(edit(with(taxes, "TaxType", "1")));
        assertEquals(View.GONE, first.findViewById(R.id.tax3).getVisibility());
        assertEquals("108.00", text(first, R.id.txt_invoice_granttotal));
        type(first, R.id.txt_invoice_shiptotal, "1134.5");
        click(first, R.id.choice_discount);
        // Item 0 keeps the flat discount, so 100 + 5 + 1134.5 - 7 = 1232.5, shown with a thousands
        // separator.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("1,232.50", text(first, R.id.txt_invoice_granttotal));
    }

    /**
     * Price 120 x 3 = 360. For Acme the 18 percent rate splits into CGST 9 and SGST 9, 32.4 each;
     * for Zenith the 12 percent rate goes to IGST, 43.2.
     */
    @Test
    public void gstOfANewLineIsSplitFromItsPriceAndQuantity() {
        gstMode();
        List<String> split = new ArrayList<>();
        for (String customer : new String[]{acme, zenith}) {
            Invoice_Detail screen = open(edit("CustomerID", customer));
            Dialog quantity = pickProduct(screen, "G1", "Gadget", "100", gadget);
            type(quantity, R.id.pricechange, "120");
            type(quantity, R.id.Quantity_productquote, "3");
            quantity.findViewById(R.id.saveandnew).performClick();
            save(screen);
            // Newest Gadget line first, so each pass reads the line it just saved.
            split.add(one("SELECT ProductPrice||' '||CGST||' '||CGSTAmount||' '||SGST||' '||SGSTAmount||' '||IGST"
                    + "||' '||IGSTAmount FROM quoteproducts WHERE ProductID=? ORDER BY QuoteProductID DESC", gadget));
        }
        assertEquals(Arrays.asList("120 9.0 32.4 9.0 32.4 0 0", "120 0 0 0 0 12.0 43.2"), split);
    }

    /**
     * A fully paid invoice (100 received of 100) keeps OrderNo PA on save. Raising Widget to 3
     * makes 150 with balance 50, and the save turns it to PP.
     */
    @Test
    public void aPaidInvoiceStaysPaidUntilItsTotalGrows() {
        payment("100");
        save(open(edit("OrderNo", "PA")));
        assertEquals("PA", one("SELECT OrderNo FROM salesquotes WHERE QuoteID=?", quote));
        Invoice_Detail screen = open(edit());
        Dialog edit = tapRow(screen, 0);
        type(edit, R.id.product_dialogqty, "3");
        edit.findViewById(R.id.doneproductedit).performClick();
        assertEquals("50.00", text(screen, R.id.txt_invoice_balance));
        save(screen);
        assertEquals("PP", one("SELECT OrderNo FROM salesquotes WHERE QuoteID=?", quote));
    }

    /**
     * Only documents or pictures under 1024 x 1024 bytes are taken. An .exe and a file of exactly
     * that size are each refused with a toast and leave the first slot empty, while one byte less
     * fills slot code 4.
     */
    @Test
    public void attachmentsMustBeSmallDocumentsOrPictures() throws Exception {
        Invoice_Detail screen = open(edit());
        attach(screen, file("setup.exe", 10));
        assertEquals(screen.getString(R.string.chooseappropriatefile), ShadowToast.getTextOfLatestToast());
        attach(screen, file("scan.pdf", 1024 * 1024));
        assertEquals(screen.getString(R.string.filesizemsg), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.firstfileattach));
        assertEquals(4, attach(screen, file("scan.jpeg", 1024 * 1024 - 1)));
        assertEquals("scan.jpeg", text(screen, R.id.firstfileattach));
    }

    /**
     * A checked custom number box with no number puts an error on the field, and a 150 percent tax
     * is refused with a toast. Neither save touches the row, which stays SyncStatus N at 100.0,
     * and the screen stays open.
     */
    @Test
    public void savingRefusesAMissingCustomNumberAndATaxOver100() {
        Invoice_Detail screen = open(edit());
        click(screen, R.id.customchb);
        save(screen);
        assertEquals("Invoice no required!", ((EditText) screen.findViewById(R.id.edt_cusinvo)).getError().toString());
        type(screen, R.id.edt_cusinvo, "INV-9");
        type(screen, R.id.txt_invoice_salestax, "150");
        save(screen);
        assertEquals(screen.getString(R.string.taxlimit), ShadowToast.getTextOfLatestToast());
        assertEquals("N 100.0", one("SELECT SyncStatus||' '||GrandTotal FROM salesquotes WHERE QuoteID=?", quote));
        assertFalse(screen.isFinishing());
    }

    /**
     * An emptied quantity is refused with a toast, and the row keeps its old quantity 2.
     */
    @Test
    public void aClearedQuantityLeavesTheLineAsItWas() {
        Invoice_Detail screen = open(edit());
        Dialog edit = tapRow(screen, 0);
        type(edit, R.id.product_dialogqty, "");
        edit.findViewById(R.id.doneproductedit).performClick();
        assertEquals(screen.getString(R.string.PleaseEnterQuantity), ShadowToast.getTextOfLatestToast());
        edit.dismiss();
        // Pausing and resuming rebuilds the list, which shows that the cleared value was not kept.
        leave();
        comeBack();
        assertEquals(Arrays.asList("Widget x 2 100.00"), rows(screen));
    }

    /**
     * A user whose ApplyCommission is NULL can still save and close, and no UserCommission row is
     * written.
     */
    @Test
    public void aUserWithNoCommissionSettingStillSaves() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("logintype", "User").commit();
        db().execSQL("UPDATE usermaster SET ApplyCommission=NULL");
        Invoice_Detail screen = open(edit());
        save(screen);
        assertTrue(screen.isFinishing());
        assertEquals("0", one("SELECT COUNT(*) FROM UserCommission"));
    }

    /**
     * With comma as the decimal separator, a tax-inclusive 118.00 at 18 percent shows its net 118
     * / 1.18 = 100, written 100,00.
     */
    @Test
    public void aTaxInclusiveGstPriceIsReadWithACommaDecimal() {
        gstMode();
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("format", ",").commit();
        db().execSQL("UPDATE product SET IsTaxInclusive='true', SellingPrice='118.00' WHERE ProdId=?", new Object[]{gadget});
        Dialog quantity = pickProduct(open(edit()), "G1", "Gadget", "118.00", gadget);
        assertEquals("100,00", text(quantity, R.id.pricechange));
    }

    // ------------------------------------------------------------------ helpers

    /** Adds a saved line to the seeded invoice and returns its id. */
    private String line(String code, String name, String price, String qty, String productId) {
        // Computed in float, so "100" x "1" gives "100.0", matching how saved totals read.
        String total = String.valueOf(Float.parseFloat(price) * Float.parseFloat(qty));
        return id(insert("quoteproducts", "QuoteID", quote, "ProductID", productId, "ProductPrice", price, "Qty", qty,
                "ProductName", name, "ProductCode", code, "TotatAmnt", total, "IsDeleted", "false", "Tax", "0",
                "TaxName", "", "IsGSTQP", "false", "IsTaxInclusive", "false", "QpCESSRate", "0", "QpCESSAmount", "0"));
    }

    private void gstMode() {
        // Turns GST taxation on in every settings row.
        db().execSQL("UPDATE settings SET IsGstTax='true'");
    }

    private void autoNumbering(String prefix, String next) {
        // Sets auto numbering, prefix and next number in every settings row.
        db().execSQL("UPDATE settings SET InvIsAutoGenerateNo='true', InvPrefix=?, InvNextNumber=?", new Object[]{prefix, next});
    }

    /**
     * Joins two key-value arrays with extras first, so when edit() puts them in order a later
     * duplicate key wins.
     */
    private static String[] with(String[] extras, String... more) {
        String[] all = Arrays.copyOf(extras, extras.length + more.length);
        System.arraycopy(more, 0, all, extras.length, more.length);
        return all;
    }

    private String one(String sql, String... args) {
        List<String> values = column(sql, args);
        // First value of the column, or null when the query returns no rows.
        return values.isEmpty() ? null : values.get(0);
    }

    private static String today() {
        // Same MM/dd/yyyy form the invoice dates use; the US locale keeps the digits ASCII.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }

    /** Taps the product's row, showing its name and price, in the product list and returns the quantity dialog. */
    private Dialog pickProduct(Invoice_Detail screen, String code, String name, String price, String productId) {
        click(screen, R.id.linearpro_list);
        Intent list = started(screen, Product_List_Scroll.class);
        leave();
        // pick returns the tapped row so that its name and price text can be checked.
        View row = pick(list, Product_List_Scroll.class, R.id.tvProduct_code, code);
        assertEquals(name + " Price: $ " + price, text(row, R.id.tvProduct_name) + " " + text(row, R.id.tvProduct_price));
        comeBack();
        // The picker leaves the chosen product id in MyApp, and the quantity dialog is open once
        // the screen resumes.
        assertEquals(productId, app.getProductid());
        return ShadowDialog.getLatestDialog();
    }

    /** Scans a code: the scanner screen is started for a result and answers with the code. */
    private void scan(Invoice_Detail screen, String code) {
        click(screen, R.id.barcode);
        ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        // The scanner is expected to be started with request code 2.
        assertEquals(CaptureActivity.class.getName() + " 2", scanner.intent.getComponent().getClassName() + " " + scanner.requestCode);
        leave();
        // The code arrives in the SCAN_RESULT extra while the screen is stopped, and is handled
        // once it resumes.
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        comeBack();
    }

    /** Picks a file in the chooser the attach button opens; returns the request code it was asked for. */
    private int attach(Invoice_Detail screen, File file) {
        click(screen, R.id.attachfile);
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The chooser's answer is the file as a file Uri; the request code tells which slot was
        // asked for.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return chooser.requestCode;
    }

    private File file(String name, int size) throws Exception {
        // Writes the given number of zero bytes into the app's files directory; only name and
        // length matter to the checks.
        File file = new File(context().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static byte[] png() {
        // A real 2 x 2 PNG, so that the screen can decode the Base64 photos.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void pickDate(Invoice_Detail screen, int box, int year, int month, int day) {
        click(screen, box);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, as in DatePicker.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Dialog tapRow(Invoice_Detail screen, int row) {
        ListView list = (ListView) screen.findViewById(R.id.invoice_product_detail_list);
        // Clicks the row at the given position and returns the dialog that the click opens.
        list.performItemClick(null, row, row);
        return ShadowDialog.getLatestDialog();
    }

    private static void save(Invoice_Detail screen) {
        // Idling lets posted save work run before the caller checks the database.
        click(screen, R.id.saveimg);
        idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void type(Dialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The next screen this one started, which must be of the given class. */
    private static Intent started(Activity screen, Class<?> target) {
        // Takes the next started intent off the queue, so each call checks a later one.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen goes behind a picker ... */
    private void leave() {
        // Pause then stop, as when another activity covers the screen.
        controller.pause().stop();
    }

    /** ... and comes back to the front when the picker ends. */
    private void comeBack() {
        // Restart then resume runs onRestart, onStart and onResume, where the screen takes up the
        // picker's choice.
        controller.restart().resume();
        idle();
    }

    private String product(String name, String code, String price, String stock, String gst, String intra, String inter) {
        // Cost price 30 for every product; selling and product price both take the given price,
        // with inventory on and no plain tax.
        return id(insert("product", "StoreID", STORE, "ProductName", name, "ProductCode", code, "CostPrice", "30",
                "SellingPrice", price, "ProductPrice", price, "Stock", stock, "Inventory", "true", "IsGST", gst,
                "IntraGST", intra, "InterGST", inter, "TaxName", "", "TaxValue", "", "IsTaxInclusive", "false",
                "CESSRate", "0", "IsDeleted", "false"));
    }

    private static String id(long rowId) {
        // insert returns the SQLite row id as a long.
        return String.valueOf(rowId);
    }

    private void payment(String amount) {
        // One payment row, not deleted, against the seeded invoice.
        insert("salesorderpayments", "QuoteID", quote, "PaymentAmount", amount, "IsDeleted", "false");
    }

    /** The page of PartThreeActivity (launcher, Invoices) that lists the seeded invoice, by its payment state. */
    private ListView invoices() {
        PartThreeActivity list = Robolectric.buildActivity(PartThreeActivity.class).setup().get();
        // The tabs are UP, PP and PA at pages 0, 1 and 2, chosen by the invoice's current OrderNo.
        int page = Arrays.asList("UP", "PP", "PA").indexOf(one("SELECT OrderNo FROM salesquotes WHERE QuoteID=?", quote));
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(page).select();
        idle();
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        // Takes the fragment for that page from the pager's adapter and returns its list.
        return ((ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page)).getListView();
    }

    /** The seeded invoice tapped on its list, after pairs of salesquotes columns and values change it. */
    private Intent edit(String... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Reads the pairs two at a time; a later pair for the same column overwrites an earlier
        // one.
        for (int k = 0; k < columnsAndValues.length; k += 2) values.put(columnsAndValues[k], columnsAndValues[k + 1]);
        // The row is updated only when there are changes, before the list is built.
        if (values.size() > 0) db().update("salesquotes", values, "QuoteID=?", new String[]{quote});
        ListView invoices = invoices();
        // Tapping row 0 opens the invoice for editing.
        invoices.performItemClick(null, 0, 0);
        return started((Activity) invoices.getContext(), Invoice_Detail.class);
    }

    /** The seeded invoice long-pressed on its list: opened as a clone. */
    private Intent copy() {
        ListView invoices = invoices();
        // Calls the long-click listener directly with position 0, which opens the invoice as a
        // clone.
        invoices.getOnItemLongClickListener().onItemLongClick(invoices, null, 0, 0);
        return started((Activity) invoices.getContext(), Invoice_Detail.class);
    }

    private Invoice_Detail open(Intent intent) {
        // setup runs create, start and resume; the controller is kept for leave() and comeBack().
        controller = Robolectric.buildActivity(Invoice_Detail.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs every task posted to the main looper, such as callbacks and list updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The line rows as shown: name, quantity and total. */
    private static List<String> rows(Invoice_Detail screen) {
        ListView list = (ListView) screen.findViewById(R.id.invoice_product_detail_list);
        ListAdapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int k = 0; k < adapter.getCount(); k++) {
            View row = adapter.getView(k, null, list);
            // No space between name and quantity; the quantity text brings its own, as in " x 2".
            shown.add(text(row, R.id.tvProductName) + text(row, R.id.tvProductQty) + " " + text(row, R.id.tvProductTotal));
        }
        return shown;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
