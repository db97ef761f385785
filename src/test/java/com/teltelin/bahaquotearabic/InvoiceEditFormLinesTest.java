/*
 * Robolectric tests drive a new invoice's lines and totals the way a user would. Each test opens
 * InvoiceEditForm with the intent that the invoice list's new-invoice button starts, picks a
 * customer, then adds products, services, hours, scanned codes or expenses and reads the rows back
 * through the list adapter. Other screens hand their choices to the form through the MyApp
 * singleton, so each pick runs between a pause/stop and a restart/resume of the form's controller,
 * and the main looper is idled after each step. Dialogs are read as the latest one shown, and
 * saved rows are checked with SQL on the store's database.
 */
package com.teltelin.bahaquotearabic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lines and totals of a new invoice (InvoiceEditForm), from the invoice list's new-invoice button. */
public class InvoiceEditFormLinesTest extends SignedInTest {

    /**
     * Set by open and reused by away and scan to move the form through its lifecycle; open
     * replaces it and form each time it runs.
     */
    private ActivityController<InvoiceEditForm> controller;
    private InvoiceEditForm form;
    /**
     * Shared singleton in which the customer, product and expense screens leave their choices;
     * where a picking screen is skipped, the tests write to it directly.
     */
    private final MyApp app = MyApp.getInstance();

    // E1
    @Test
    public void newInvoiceButtonOpensABlankInvoice() {
        // The intent is the one the list's button actually starts, so the extras asserted here are
        // exactly what the form receives when it is opened below.
        Intent sent = newInvoiceIntent();
        assertEquals(InvoiceEditForm.class.getName(), sent.getComponent().getClassName());
        assertEquals("insert", sent.getStringExtra("addnew"));
        assertEquals("INSERT", sent.getStringExtra("action"));
        assertEquals("no", sent.getStringExtra("exp"));
        assertEquals("no", sent.getStringExtra("redirect"));
        // A stale customer id is planted before opening, to show that a new form resets it instead
        // of carrying it over.
        app.setCustomerID("7");
        open(sent);
        SimpleDateFormat mdy = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // The default due date is today plus 30 days, which matches the 'Payment due in 30 days'
        // term asserted below.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 30);
        assertEquals("Select Customer", text(R.id.clickComponyName));
        assertEquals("800000", app.getCustomerID());
        assertEquals(mdy.format(new Date()), text(R.id.expdate));
        assertEquals(mdy.format(due.getTime()), text(R.id.duedate));
        assertEquals("VAT(%):", text(R.id.taxname));
        assertEquals("Payment due in 30 days", text(R.id.InvoiceTerm));
        assertEquals(0, lines());
    }

    // E2
    @Test
    public void customerChosenInTheListFillsTheHeader() {
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        // The header puts the name, a one-line address built from street, city, state, zip and
        // country, the phone and the mail on separate lines.
        assertEquals("Acme Traders\n12 Hill Road Pune Maharashtra 411001 India\n5550123\nbuyer@acme.example",
                text(R.id.clickComponyName));
        // Once a customer is chosen, the product button is no longer refused and starts the
        // product list.
        form.findViewById(R.id.linearpro_list).performClick();
        assertEquals(Product_List_Scroll.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    // E3: an inclusive GST price is shown net, the customer's state picks the intra-state rate, cess is added
    @Test
    public void catalogueProductGoesThroughTheQuantityDialog() {
        gstMode();
        // The extra pairs override the plain-product defaults set in product, here turning on GST
        // with an inclusive price and a 1% cess.
        long id = product("P-1", "Steel Rack", "118", "IsGST", "true", "IntraGST", "18", "InterGST", "28",
                "IsTaxInclusive", "true", "CESSRate", "1");
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        Dialog dialog = pickProduct(id);
        // An inclusive price of 118 at the 18% intra-state rate is shown net: 118 / 1.18 = 100.00.
        assertEquals("100.00", field(dialog, R.id.pricechange).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.design3).getVisibility());
        field(dialog, R.id.Quantity_productquote).setText("2");
        dialog.findViewById(R.id.doneservedit).performClick();
        // Two at 100.00 with 18% GST and 1% cess: 200 + 36 + 2 = 238.00. The tax column names only
        // the GST rate, not the cess.
        assertEquals("Steel Rack| x 2|GST(18.0)|238.00", line(0));
        assertEquals("238.00", text(R.id.Invoicesubtotal));
        // The done button starts the product list again straight away, with redirect no; that
        // intent is checked here.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(Product_List_Scroll.class.getName(), next.getComponent().getClassName());
        assertEquals("no", next.getStringExtra("redirect"));
    }

    @Test
    public void aTaxInclusiveGstPriceIsReadWithACommaDecimal() {
        gstMode();
        // The "format" preference switches the decimal separator the form uses both to read and to
        // show prices.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("format", ",").commit();
        long id = product("P-1", "Steel Rack", "118.00", "IsGST", "true", "IntraGST", "18", "InterGST", "28",
                "IsTaxInclusive", "true");
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        // 118.00 / 1.18 gives 100, shown with a comma as 100,00.
        assertEquals("100,00", field(pickProduct(id), R.id.pricechange).getText().toString());
    }

    // E4
    @Test
    public void lowStockWarningCanBeOverridden() {
        // Stock 0 means the default quantity of one is more than is on hand.
        long id = product("P-2", "Gear Box", "40", "Stock", "0");
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        Dialog quantity = pickProduct(id);
        // Done is refused with a toast and a warning dialog instead of adding a line.
        quantity.findViewById(R.id.doneservedit).performClick();
        assertEquals("Product Qty is 0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lines());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Ticking the warning's box adds the line anyway, at the default quantity of one.
        warning.findViewById(R.id.cbshipping).performClick();
        assertEquals("Gear Box| x 1||40.00", line(0));
        assertEquals("40.00", text(R.id.Invoicesubtotal));
    }

    // E5: a known code brings its product (with its own GST rates) to the dialog; an unknown one opens Product_Edit
    @Test
    public void scannedBarcodeAddsItsProductOrOpensProductEdit() {
        gstMode();
        // The code is stored as the product code, so scanning it finds this row; 12% intra-state
        // GST on 50 gives the 56.00 asserted below.
        product("8901234", "Drill Bit", "50", "IsGST", "true", "IntraGST", "12", "InterGST", "18");
        // The scan button needs camera and storage permissions before it starts the scanner.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        scan("8901234");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("50", field(dialog, R.id.pricechange).getText().toString());
        dialog.findViewById(R.id.doneservedit).performClick();
        assertEquals("Drill Bit| x 1|GST(12.0)|56.00", line(0));
        // Drops the product-list intent that done started, so the next read returns what the
        // unknown scan starts.
        shadowOf(form).getNextStartedActivity();
        // No product has this code, so the form opens Product_Edit pre-filled with the code for a
        // new product, and no line is added.
        scan("4000001");
        Intent edit = shadowOf(form).getNextStartedActivity();
        assertEquals(Product_Edit.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("scancode"));
        assertEquals("4000001", edit.getStringExtra("procode"));
        assertEquals("insert", edit.getStringExtra("addnew"));
        assertEquals(1, lines());
    }

    // E6, and the whole way from the launcher: the session's customer, both its products and its service
    // are tapped in their lists, and the saved rows carry the prices, taxes and totals reckoned from them
    @Test
    public void newInvoiceFromTheLauncherIsFilledFromTheListsAndSaved() {
        PartThreeActivity invoices = launch(1, PartThreeActivity.class);
        // The floating button starts the new-invoice intent, which is then opened as the form
        // itself.
        invoices.findViewById(R.id.fabButton).performClick();
        open(shadowOf(invoices).getNextStartedActivity());
        chooseCustomer(1);                                                  // Bright Homes
        form.findViewById(R.id.linearpro_list).performClick();
        // The list row whose code text is LB-10 is tapped; its price label shows the stored price
        // of 120.
        View bulb = pick(shadowOf(form).getNextStartedActivity(), Product_List_Scroll.class, R.id.tvProduct_code, "LB-10");
        assertEquals("Price: $ 120", ((TextView) bulb.findViewById(R.id.tvProduct_price)).getText().toString());
        // An empty trip away lets the form take up the product the list left in MyApp and show its
        // quantity dialog.
        away(() -> { });
        Dialog quantity = ShadowDialog.getLatestDialog();
        field(quantity, R.id.Quantity_productquote).setText("2");
        quantity.findViewById(R.id.doneservedit).performClick();
        // Done on the bulb has already started the product list again, so returnFromProductList
        // answers that intent; the fan's line is added with save-and-new.
        returnFromProductList(2).findViewById(R.id.saveandnew).performClick();   // Ceiling Fan
        pickService("Wiring Check");
        // The bulb, 2 × 120 with 5% VAT, is 252.00, the fan is 250.00 untaxed, and the service, 60
        // plus 10%, is 66.00, so the subtotal is 252 + 250 + 66 = 568.00.
        assertEquals("LED Bulb| x 2|VAT|252.00, Ceiling Fan| x 1||250.00, Wiring Check| x 1||66.00",
                line(0) + ", " + line(1) + ", " + line(2));
        assertEquals("568.00", text(R.id.Invoicesubtotal));
        // save() answers the form's save dialog with its save-only button.
        save();
        // With no sales tax set, the grand total equals the 568 subtotal.
        assertEquals(Arrays.asList("1|Bright Homes|568.0|568.0"),
                column("SELECT CustomerID||'|'||CusName||'|'||SubTotal||'|'||GrandTotal FROM salesquotes"));
        assertEquals(Arrays.asList("LED Bulb|120|2|5|VAT|252.0", "Ceiling Fan|250|1|0||250.0"), column("SELECT ProductName"
                + "||'|'||ProductPrice||'|'||Qty||'|'||Tax||'|'||TaxName||'|'||TotatAmnt FROM quoteproducts"));
        // The service is not a product row: it lands in expensemaster with Type S and keeps its
        // category name and notes.
        assertEquals(Arrays.asList("Wiring Check|Safety inspection|60|1|10|66.0|S"), column("SELECT Category||'|'||Notes"
                + "||'|'||Amount||'|'||Qty||'|'||Tax||'|'||TotalAmount||'|'||Type FROM expensemaster"));
    }

    // E7
    @Test
    public void hoursFromTheTimeDialogAreAddedAsALine() {
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        form.findViewById(R.id.lineartime_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.Time_amount).setText("40");
        field(dialog, R.id.Time_notes).setText("Fitting");
        field(dialog, R.id.hour_qty).setText("2");
        field(dialog, R.id.minute_qty).setText("30");
        // Two hours thirty minutes become a quantity of 2.5; at a rate of 40 that gives 100.00,
        // and the notes become the line's name.
        dialog.findViewById(R.id.save).performClick();
        // A valid save closes the time dialog.
        assertFalse(dialog.isShowing());
        assertEquals("Fitting| x 2.5||100.00", line(0));
        assertEquals("100.00", text(R.id.Invoicesubtotal));
    }

    // E8: the customer's expenses of the day become one line each
    @Test
    public void expensesOfTheCustomerBecomeInvoiceLines() {
        long cust = customer("Acme Traders", "Maharashtra");
        // Two expenses belong to the chosen customer and one to another customer, so only 25 +
        // 40.5 = 65.50 may appear.
        long first = expense(cust, "25"), second = expense(cust, "40.5");
        expense(customer("Other Co", "Goa"), "99");
        // Fills MyApp as the customer list would, because here the form is opened straight from an
        // expense intent.
        pickCustomerInApp(cust);
        app.setExpensetype("0");
        app.setExpensedate("12/01/2026");
        app.setProductcode("Expense");
        app.setProductname("Expense");
        app.setProductprice("25");
        app.setProductid(String.valueOf(first));
        // The extras mark a multi-expense open; the id list names the expense rows, and each
        // becomes its own line.
        Intent intent = new Intent(context(), InvoiceEditForm.class).putExtra("exp", "Expense")
                .putExtra("expid", String.valueOf(first)).putExtra("redirect", "no").putExtra("mulexp", "1")
                .putStringArrayListExtra("ExpennseArray",
                        new ArrayList<>(Arrays.asList(String.valueOf(first), String.valueOf(second))));
        open(intent);
        // Only the street was left in MyApp as the billing address, so the header's address line
        // is just that.
        assertEquals("Acme Traders\n12 Hill Road\n5550123\nbuyer@acme.example", text(R.id.clickComponyName));
        assertEquals(2, lines());
        assertEquals("Expense| x 1||25.00", line(0));
        assertEquals("Expense| x 1||40.50", line(1));
        assertEquals("65.50", text(R.id.Invoicesubtotal));
    }

    // E9, with the names and tax names staying on their own lines (issue 9)
    @Test
    public void lineIsEditedAndDeleted() {
        // A tax name with a value becomes a per-line tax: 100 + 5% = 105.00 and 40 + 10% = 44.00.
        long rack = product("P-1", "Steel Rack", "100", "TaxName", "VAT", "TaxValue", "5");
        long gear = product("P-2", "Gear Box", "40", "TaxName", "Excise", "TaxValue", "10");
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        pickProduct(rack).findViewById(R.id.doneservedit).performClick();
        // Done on the first dialog started the product list again, and that intent is answered
        // with the second product.
        returnFromProductList(gear).findViewById(R.id.doneservedit).performClick();
        assertEquals("Steel Rack| x 1|VAT|105.00", line(0));
        assertEquals("Gear Box| x 1|Excise|44.00", line(1));
        // Clicking a row opens its edit dialog, filled with the line's tax value.
        clickLine(0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("5", field(edit, R.id.service_tax).getText().toString());
        field(edit, R.id.product_dialogqty).setText("3");
        // A quantity of 3 gives 3 × 105 = 315.00 and a subtotal of 315 + 44 = 359.00.
        edit.findViewById(R.id.doneproductedit).performClick();
        assertEquals("Steel Rack| x 3|VAT|315.00", line(0));
        assertEquals("359.00", text(R.id.Invoicesubtotal));
        clickLine(0);
        // Deleting the first line moves the second up to position 0, and the subtotal drops to its
        // 44.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.delproductedit).performClick();
        assertEquals(1, lines());
        assertEquals("Gear Box| x 1|Excise|44.00", line(0));
        assertEquals("44.00", text(R.id.Invoicesubtotal));
    }

    // E10: three exclusive sales taxes on the subtotal, then shipping and a flat or percentage discount
    @Test
    public void totalsAddTaxesAndShippingLessDiscount() {
        // Three exclusive rates of 5, 2.5 and 1 percent add 8.5% on the subtotal.
        salesTaxes("VAT", "5.00", "false", "Levy", "2.50", "false", "City", "1.00", "false", "3");
        long id = product("P-1", "Steel Rack", "100");
        open(newInvoiceIntent());
        // The second rate is shown as soon as the form opens, before any line exists.
        assertEquals("2.50", text(R.id.InvoiceSalestax2));
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        Dialog dialog = pickProduct(id);
        field(dialog, R.id.Quantity_productquote).setText("2");
        dialog.findViewById(R.id.doneservedit).performClick();
        assertEquals("200.00", text(R.id.Invoicesubtotal));
        // 200 + 8.5% = 217.00.
        assertEquals("217.00", text(R.id.InvoiceGrandtotal));
        field(form, R.id.Invoiceshiptotal).setText("15");
        field(form, R.id.Invoicetotaldiscount).setText("10");
        // Item 1 is the percentage choice: 10% of the 200 subtotal is 20, so 217 + 15 − 20 =
        // 212.00.
        chooseDiscount(1);
        assertEquals("(%)", text(R.id.choice_discount));
        assertEquals("212.00", text(R.id.InvoiceGrandtotal));
        chooseDiscount(0);
        // Item 0 takes the 10 as a flat amount: 217 + 15 − 10 = 222.00.
        assertEquals("222.00", text(R.id.InvoiceGrandtotal));
    }

    // Rules of the totals: an inclusive sales tax adds nothing, a percentage discount is taken on the
    // subtotal before taxes and rounded to cents, comma decimals are read
    @Test
    public void inclusiveTaxAddsNothingAndPercentDiscountIsOnTheSubtotal() {
        // Only the 10% VAT is exclusive; the 4% levy is inclusive and the third rate is zero.
        salesTaxes("VAT", "10.00", "false", "Levy", "4.00", "true", "City", "0.00", "false", "3");
        long id = product("P-1", "Steel Rack", "33.33");
        open(newInvoiceIntent());
        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        pickProduct(id).findViewById(R.id.doneservedit).performClick();
        // 33.33 + 3.333 is shown as 36.66.
        assertEquals("36.66", text(R.id.InvoiceGrandtotal));
        field(form, R.id.Invoicetotaldiscount).setText("7,5");
        field(form, R.id.Invoiceshiptotal).setText("1,25");
        chooseDiscount(1);
        // 7.5% of the 33.33 subtotal is 2.49975, rounded to 2.50, so 36.66 + 1.25 − 2.50 = 35.41.
        assertEquals("35.41", text(R.id.InvoiceGrandtotal));
    }

    // Rules of GST: another state takes the inter-state rate on the typed price, cess is added, and
    // in GST mode the store's sales taxes are left out of the total
    @Test
    public void gstFollowsTheCustomersStateAndReplacesSalesTaxes() {
        // These sales taxes total 8% and would change the grand total if they were applied.
        salesTaxes("VAT", "5.00", "false", "Levy", "2.00", "false", "City", "1.00", "false", "3");
        gstMode();
        long id = product("P-3", "Pump", "100", "IsGST", "true", "IntraGST", "18", "InterGST", "28",
                "CESSRate", "2");
        open(newInvoiceIntent());
        // GST mode hides the sales-tax row.
        assertEquals(View.GONE, form.findViewById(R.id.tax1).getVisibility());
        chooseCustomer(customer("Goa Stores", "Goa"));
        Dialog dialog = pickProduct(id);
        // The price is not inclusive, so it is shown as stored.
        assertEquals("100", field(dialog, R.id.pricechange).getText().toString());
        field(dialog, R.id.pricechange).setText("200");
        dialog.findViewById(R.id.doneservedit).performClick();
        // A customer in Goa takes the 28% inter-state rate on the typed 200, and the 2% cess is
        // added: 200 + 56 + 4 = 260.00.
        assertEquals("Pump| x 1|GST(28.0)|260.00", line(0));
        field(form, R.id.Invoiceshiptotal).setText("10");
        chooseDiscount(0);
        // 260 plus 10 shipping, with no sales taxes added, gives 270.00.
        assertEquals("270.00", text(R.id.InvoiceGrandtotal));
    }

    // Harmless mistakes: no customer chosen, no price, a tax over 100%, hours without a rate
    @Test
    public void mistakesAreRefusedAndNothingIsAdded() {
        long id = product("P-1", "Steel Rack", "100");
        open(newInvoiceIntent());
        // Without a customer, the product button only shows a toast and starts nothing.
        form.findViewById(R.id.linearpro_list).performClick();
        assertEquals("Please select a customer first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // The time button likewise opens no dialog, so the latest dialog stays the same.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.lineartime_list).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        chooseCustomer(customer("Acme Traders", "Maharashtra"));
        Dialog dialog = pickProduct(id);
        // An empty price is refused with a toast.
        field(dialog, R.id.pricechange).setText("");
        dialog.findViewById(R.id.doneservedit).performClick();
        assertEquals("Please enter the product price", ShadowToast.getTextOfLatestToast());
        field(dialog, R.id.pricechange).setText("100");
        // A tax over 100% is refused; the dialog stays open and no line is added.
        field(dialog, R.id.Tax_productquote).setText("150");
        dialog.findViewById(R.id.doneservedit).performClick();
        assertEquals("Tax cannot be more than 100%", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, lines());
        field(dialog, R.id.Tax_productquote).setText("");
        // A blank quantity counts as one, and an empty tax adds nothing: 100.00.
        field(dialog, R.id.Quantity_productquote).setText(" ");
        dialog.findViewById(R.id.doneservedit).performClick();
        assertEquals("Steel Rack| x 1||100.00", line(0));

        form.findViewById(R.id.lineartime_list).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // Hours without a rate per hour are refused, and the dialog stays open.
        field(time, R.id.hour_qty).setText("3");
        time.findViewById(R.id.save).performClick();
        assertEquals("Rate per hour is mandatory", ShadowToast.getTextOfLatestToast());
        assertTrue(time.isShowing());
        assertEquals(1, lines());
    }

    // A scanned product brings its own tax rate, as a product picked in the list does
    @Test
    public void scannedProductKeepsItsTaxRate() {
        // The scan button needs these permissions before it starts the scanner.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(newInvoiceIntent());
        chooseCustomer(1);
        // The scanned LB-10 finds the same product as the list pick and keeps its VAT: 2 × 120 ×
        // 1.05 = 252.00.
        scan("LB-10");
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.Quantity_productquote).setText("2");
        dialog.findViewById(R.id.doneservedit).performClick();
        assertEquals("LED Bulb| x 2|VAT|252.00", line(0));
    }

    // The save splits a line's GST from the line's own price, and a time line takes no notes from
    // the service line before it
    @Test
    public void savedGstFollowsTheLinePriceAndATimeLineHasItsOwnNotes() {
        gstMode();
        open(newInvoiceIntent());
        chooseCustomer(1);                                                  // in the store's state
        Dialog fan = pickProduct(2);
        // The typed price of 60 replaces the stored one, and the saved GST is reckoned from it.
        field(fan, R.id.pricechange).setText("60");
        field(fan, R.id.Quantity_productquote).setText("2");
        // Save-and-new adds the fan's line and leaves the form free for the service and time
        // picks.
        fan.findViewById(R.id.saveandnew).performClick();
        pickService("Wiring Check");
        form.findViewById(R.id.lineartime_list).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        field(time, R.id.Time_amount).setText("40");
        field(time, R.id.Time_notes).setText("Fitting");
        field(time, R.id.hour_qty).setText("1");
        field(time, R.id.minute_qty).setText("0");
        time.findViewById(R.id.save).performClick();
        save();
        // The row keeps ProductPrice 60, and its GST is split into equal CGST and SGST amounts of
        // 7.20 each.
        assertEquals(Arrays.asList("60|7.20|7.20"),
                column("SELECT ProductPrice||'|'||CGSTAmount||'|'||SGSTAmount FROM quoteproducts"));
        // The time line is saved with empty notes instead of taking the service's Safety
        // inspection.
        assertEquals(Arrays.asList("S|Safety inspection", "T|"), column("SELECT Type||'|'||Notes FROM expensemaster"));
    }

    // ---- the flow around the screen ----

    private Intent newInvoiceIntent() {
        // setupActivity runs the list through create, start and resume so that its button
        // responds.
        PartThreeActivity invoices = Robolectric.setupActivity(PartThreeActivity.class);
        invoices.findViewById(R.id.fabButton).performClick();
        // The intent is only recorded, not started; open builds the form from it.
        return shadowOf(invoices).getNextStartedActivity();
    }

    private void open(Intent intent) {
        // setup brings the form to a resumed, visible state; the idle then lets its posted work
        // finish.
        controller = Robolectric.buildActivity(InvoiceEditForm.class, intent).setup();
        form = controller.get();
        idle();
    }

    /** The user leaves for another screen, which leaves its choice in MyApp, and comes back. */
    private void away(Runnable whileAway) {
        // Pausing and stopping match the form going to the background while another screen is on
        // top.
        controller.pause().stop();
        whileAway.run();
        // Restart and resume bring the form back so it can read what the other screen left in
        // MyApp.
        controller.restart().resume();
        idle();
    }

    private void chooseCustomer(long id) {
        form.findViewById(R.id.linearcustomer_list).performClick();
        // The customer list the form started must carry fromquote 1.
        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals("1", list.getStringExtra("fromquote"));
        // The row is found in the started list by the text of its company name.
        String name = column("SELECT CompanyName FROM customer WHERE CustId=?", String.valueOf(id)).get(0);
        away(() -> pick(list, Customer_List.class, R.id.tvCompanyname, name));
    }

    /** What the customer list leaves in MyApp for the row chosen. */
    private void pickCustomerInApp(long id) {
        // row fails the test when no customer has the id.
        Cursor c = row("customer", "CustId", id);
        app.setCustomerID(String.valueOf(id));
        app.companyname = value(c, "CompanyName");
        app.billingadd = value(c, "BillingAddress");
        app.phone = value(c, "CPhoneNo");
        app.usermail = value(c, "CEmail");
        app.setCustext(value(c, "CompanyName"));
        // The cursor is only needed to copy the values into MyApp.
        c.close();
    }

    private Dialog pickProduct(long id) {
        form.findViewById(R.id.linearpro_list).performClick();
        return returnFromProductList(id);
    }

    /** The product row is tapped in the product list the form started; the quantity dialog opens. */
    private Dialog returnFromProductList(long id) {
        // The product-list intent is read before the trip away, so the list is built from what the
        // form sent.
        Intent list = shadowOf(form).getNextStartedActivity();
        String code = column("SELECT ProductCode FROM product WHERE ProdId=?", String.valueOf(id)).get(0);
        away(() -> pick(list, Product_List_Scroll.class, R.id.tvProduct_code, code));
        // Returning from the list must leave the product's quantity dialog open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void pickService(String name) {
        form.findViewById(R.id.linearserv_list).performClick();
        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals("1", list.getStringExtra("fromquote"));
        // Services are tapped by the text of the list's text1 row.
        away(() -> pick(list, Service_list.class, android.R.id.text1, name));
    }

    private void save() {
        form.findViewById(R.id.saveimg).performClick();
        idle();
        // The save button opens a dialog; saveonly is its button for saving without mail.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveonly).performClick();
        idle();
    }

    /** The scanner answers request 2 with the code read. */
    private void scan(String code) {
        form.findViewById(R.id.barcode).performClick();
        // The form must start the scanner for a result, with request code 2.
        ShadowActivity.IntentForResult scanner = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
        assertEquals(2, scanner.requestCode);
        // The result is delivered while the form is stopped, as it would be with the scanner
        // screen on top.
        controller.pause().stop();
        // SCAN_RESULT carries the code read.
        shadowOf(form).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        controller.restart().resume();
        idle();
    }

    private void chooseDiscount(int item) {
        form.findViewById(R.id.choice_discount).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the flat discount and item 1 the percentage, as the totals tests show.
        shadowOf(choice).clickOnItem(item);
    }

    private void clickLine(int position) {
        ListView list = (ListView) form.findViewById(R.id.quote_product_detail_list);
        // The position is passed as both position and id, and no row view is given.
        list.performItemClick(null, position, position);
    }

    /** A line as its row shows it: name|quantity|tax name|total. */
    private String line(int position) {
        ListView list = (ListView) form.findViewById(R.id.quote_product_detail_list);
        // getView builds a fresh row for the position, so a row off screen can be read too.
        View row = list.getAdapter().getView(position, null, list);
        TextView tax = (TextView) row.findViewById(R.id.tvProductTax);
        return ((TextView) row.findViewById(R.id.tvProductName)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tvProductQty)).getText() + "|"
                + (tax.getVisibility() == View.VISIBLE ? tax.getText() : "") + "|"
                + ((TextView) row.findViewById(R.id.tvProductTotal)).getText();
    }

    private int lines() {
        ListView list = (ListView) form.findViewById(R.id.quote_product_detail_list);
        // A missing adapter counts as no lines.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static EditText field(Dialog dialog, int id) {
        return (EditText) dialog.findViewById(id);
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    private void idle() {
        // Runs everything queued on the main looper, including work the form posts on resume or
        // after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the store's data, as its own screens keep it ----

    private void salesTaxes(String name1, String rate1, String incl1, String name2, String rate2, String incl2,
                            String name3, String rate3, String incl3, String type) {
        // Each of the three taxes has a name, a rate and an inclusive flag; the last value is
        // saved under taxtype.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("taxname", name1).putString("taxamount", rate1).putString("inclusive", incl1)
                .putString("taxname2", name2).putString("tax2", rate2).putString("inclusive2", incl2)
                .putString("taxname3", name3).putString("tax3", rate3).putString("inclusive3", incl3)
                .putString("taxtype", type).commit();
    }

    private void gstMode() {
        // GST mode is a column of the store's settings row rather than a preference.
        db().execSQL("UPDATE settings SET IsGstTax='true' WHERE StoreID=?", new Object[]{STORE});
    }

    private long customer(String name, String state) {
        // Each customer gets the same street, city, zip, country, phone and mail; only the name
        // and the state vary, and the state decides between the intra- and inter-state GST rates.
        return insert("customer", "StoreID", STORE, "UserID", USER, "CompanyName", name, "FirstName", name,
                "CEmail", "buyer@acme.example", "CPhoneNo", "5550123", "CMobile", "5550123", "Active", "true",
                "BillingAddress", "12 Hill Road", "BillingCity", "Pune", "BillingState", state,
                "BillingZipCode", "411001", "BillingCountry", "India", "IsDeleted", "false", "CompanyID", "0");
    }

    private long product(String code, String name, String price, String... more) {
        // The defaults describe a plain product with stock 10 and no taxes; the column/value pairs
        // in more are appended after them to set taxes or stock.
        List<String> values = new ArrayList<>(Arrays.asList("StoreID", STORE, "UserID", USER,
                "ProductCode", code, "ProductName", name, "SellingPrice", price, "ProductPrice", price,
                "CostPrice", "1", "Stock", "10", "Inventory", "true", "IsDeleted", "false", "IsGST", "false",
                "IntraGST", "", "InterGST", "", "IsTaxInclusive", "false", "CESSRate", "", "TaxName", "",
                "TaxValue", "", "MeasureMent", "pcs"));
        values.addAll(Arrays.asList(more));
        return insert("product", values.toArray(new String[0]));
    }

    private long expense(long customer, String amount) {
        // Each expense is dated the same day and has an empty QuoteID, so it is not yet on any
        // invoice.
        return insert("expensemaster", "StoreID", STORE, "Amount", amount, "ExpenseDate", "12/01/2026",
                "CustomerID", String.valueOf(customer), "Category", "1", "Notes", "Travel", "Type", "E",
                "Qty", "1", "IsDeleted", "false", "QuoteID", "");
    }

    private Cursor row(String table, String key, long id) {
        // Table and key go straight into the SQL text, so only fixed names are passed here; the id
        // is bound.
        Cursor c = db().rawQuery("SELECT * FROM " + table + " WHERE " + key + "=?", new String[]{String.valueOf(id)});
        // Fails the test when no row has the id.
        assertTrue(c.moveToFirst());
        return c;
    }

    private static String value(Cursor c, String column) {
        // getColumnIndexOrThrow makes a misspelt column fail loudly instead of reading index -1.
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
