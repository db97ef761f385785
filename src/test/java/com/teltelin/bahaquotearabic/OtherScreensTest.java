/*
 * Robolectric tests that drive the app's secondary screens as a signed-in user: plans and user
 * seats, adding and editing companies, invoice numbering, the invoice, estimate and order lists,
 * the list row adapters and a few small screens. Each test seeds local rows or server data, clicks
 * through real activities and checks three things: what the screen shows, what it writes to the
 * local database, and what the test server records. The private helpers open screens with string
 * extras and read view texts. They also hand finished screens' results back to the company list,
 * press the latest dialog's button, read a query's first row and post forms straight to the
 * server. Asynchronous saves are awaited with waitUntil before any row or server value is checked.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plans and seats, companies, numbering, the invoice/estimate/order lists, row adapters and small screens. */
public class OtherScreensTest extends SignedInTest {

    // ---- shared setup

    private <T extends Activity> T open(Class<T> screen, String... extras) {
        // Extras are read as key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() runs the activity through create, start and resume, so its views and listeners
        // exist when the test clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Settings' companies row, from the launcher. */
    private CompanyList companies() {
        // The launcher index and the row position are tied to the current menu layouts; moving
        // either menu entry means changing these numbers.
        Settings settings = launch(12, Settings.class);
        shadowOf(settings.getListView()).performItemClick(21);
        return next(settings, CompanyList.class);
    }

    /** Hands the result of a finished screen back to the company list, and gives the names it shows then. */
    private static List<String> back(CompanyList list, Activity from) {
        // Passes the finished screen's result code and result intent to the list, as Android would
        // when that screen closes, so the list can react before its names are read.
        shadowOf(list).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        return shown(list);
    }

    /**
     * Each adapter item is turned into text with String.valueOf, so a row reads as its item's
     * toString, and a null item reads as "null".
     */
    private static List<String> shown(CompanyList list) {
        List<String> shown = new ArrayList<>();
        ListView view = (ListView) list.findViewById(R.id.listcompany);
        for (int i = 0; i < view.getAdapter().getCount(); i++) shown.add(String.valueOf(view.getAdapter().getItem(i)));
        return shown;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the decor view finds the id anywhere in the window.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * setText fires any TextWatcher on the field, so screens that recompute totals while typing
     * react as they would to the keyboard.
     */
    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Each key doubles as the assertion message, so a wrong extra names itself. An odd count of
     * extras overruns the array.
     */
    private static void assertStarted(Intent started, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i], extras[i + 1], started.getStringExtra(extras[i]));
    }

    /** Presses a button of the dialog shown last. */
    private static void press(int button) {
        // getLatestAlertDialog gives null when no dialog was shown, which fails here with a
        // NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the work the button click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertReturnedYes(Activity screen) {
        // A screen counts as returning "yes" only if it is finishing, set RESULT_OK and put "yes"
        // under the "result" extra.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("yes", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }

    /** The values of the first row a query returns. */
    private List<String> row(String sql, String... args) {
        List<String> values = new ArrayList<>();
        try (android.database.Cursor c = db().rawQuery(sql, args)) {
            // A query that returns no rows fails with its SQL as the message instead of returning
            // an empty list.
            assertTrue(sql, c.moveToFirst());
            // Values come back as strings in column order; a NULL column gives null.
            for (int i = 0; i < c.getColumnCount(); i++) values.add(c.getString(i));
        }
        return values;
    }

    private String post(String page, String form) throws Exception {
        // Posts straight to the test server, bypassing the app, so a test can create server data
        // and get the id the server assigns.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/arabic/Ipad/" + page).openConnection();
        // setDoOutput makes the connection send the form as a POST body.
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes("UTF-8"));
        // For an error status, getInputStream throws IOException, so a rejected form fails the
        // test.
        try (InputStream in = http.getInputStream()) {
            // The "\A" delimiter makes the whole response one token; an empty body would throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A list row model as its screen fills it, from field/value pairs. */
    private static <T> T model(Class<T> type, String... fieldsAndValues) {
        JsonObject json = new JsonObject();
        // Every value goes in as a JSON string property, and Gson fills the type's fields of the
        // same names; fields not given keep their defaults.
        for (int i = 0; i < fieldsAndValues.length; i += 2) json.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        return new Gson().fromJson(json, type);
    }

    private void invoice(String paymentState, String companyId) {
        // OrderNo carries the payment state. In the tab test, "UP" rows count on tab 0, "PP" rows
        // on tab 1 and "PA" rows on tab 2.
        insert("salesquotes", "StoreID", STORE, "SalesOrderStatus", "I", "OrderNo", paymentState, "IsDeleted", "false",
                "CompanyID", companyId);
    }

    // ---- jobs

    /** O1: both plans open the payment; the unpaid answer is reported to the server as a decline. */
    @Test
    public void buyingAPlanReportsTheDeclinedPayment() throws Exception {
        // O1 walks the offline case first, then one press of each plan button while online.
        App_Plan plan = open(App_Plan.class);
        online(false);
        plan.findViewById(R.id.upgradebasic).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Idling after the offline toast lets any posted request run, so an empty payment list
        // proves nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.payments(STORE).isEmpty());
        online(true);
        plan.findViewById(R.id.upgradebasic).performClick();
        // Each press is awaited separately so the two reports arrive in button order.
        waitUntil(() -> server.payments(STORE).size() == 1);
        plan.findViewById(R.id.upgradepremium).performClick();
        waitUntil(() -> server.payments(STORE).size() == 2);
        List<String> seen = new ArrayList<>();
        for (Map<String, String> p : server.payments(STORE)) {
            seen.add(p.get("Action") + " " + p.get("Status") + " " + p.get("UserID") + " " + p.get("Plan") + " "
                    + p.get("Amount") + " " + p.get("PaymentType") + " " + p.get("Response"));
        }
        // The response text gives the amount ×100, e.g. 99 → 9900 and 699 → 69900, while Amount
        // holds the plan price itself.
        assertEquals(Arrays.asList(
                "DeclinePayment declined 1 2 99 RAZORPAY Payment of 9900 INR for Account Upgrade Charges was not made",
                "DeclinePayment declined 1 12 699 RAZORPAY Payment of 69900 INR for Account Upgrade Charges was not made"), seen);
        // A declined payment must leave the server's plan and the local GotoPaid preference unset.
        assertNull(server.store(STORE).get("Plan"));
        assertNull(PreferenceManager.getDefaultSharedPreferences(context()).getString("GotoPaid", null));
    }

    /** O2: Users' buy button prices the seats with the admin's added; no quantity is refused; the decline is reported. */
    @Test
    public void buyingUserSeatsCountsTheAdminAndReportsTheDecline() throws Exception {
        // The launcher index opens the users screen directly; its buy button leads to the seat
        // payment screen.
        UserListNew users = launch(13, UserListNew.class);
        users.findViewById(R.id.buyusers).performClick();
        UPaymentRazor seats = next(users, UPaymentRazor.class);
        assertEquals("Email: owner@store.example", text(seats, R.id.edt_email));
        seats.findViewById(R.id.btn_paymt).performClick();
        // An empty quantity is refused twice over: as an error on the field and as a toast.
        assertEquals("Please Enter Quantity!", ((EditText) seats.findViewById(R.id.edt_qty)).getError().toString());
        assertEquals("Please Enter Quantity!", ShadowToast.getTextOfLatestToast());

        // Typing 3 seats gives total 4, because the admin's seat is added, and price 4 × 99 = 396.
        type(seats, R.id.edt_qty, "3");
        assertEquals("4", text(seats, R.id.totalqty));
        assertEquals("₹396", text(seats, R.id.totqtyprice));
        seats.findViewById(R.id.btn_paymt).performClick();
        waitUntil(() -> !server.payments(STORE).isEmpty());
        Map<String, String> paid = server.payments(STORE).get(0);
        assertEquals(Arrays.asList("DeclinePayment", "declined", "396", "RAZORPAY"),
                Arrays.asList(paid.get("Action"), paid.get("Status"), paid.get("Amount"), paid.get("PaymentType")));
        // Exactly one decline is recorded, and the store's seat count stays at 1.
        assertEquals(1, server.payments(STORE).size());
        assertEquals("1", server.store(STORE).get("UserSeats"));
    }

    /** O3: the companies' add button: a company needs a name; the server's id is stored; the list shows it. */
    @Test
    public void registeringACompanyStoresItUnderTheServersId() throws Exception {
        CompanyList list = companies();
        list.findViewById(R.id.addcompany).performClick();
        AddCompany add = next(list, AddCompany.class);
        type(add, R.id.phonenumer, "5550111");
        type(add, R.id.state, "Maharashtra");
        type(add, R.id.emailid, "exports@store.example");
        // A missing name is caught before any request: only the name field gets an error, and no
        // dialog appears.
        add.findViewById(R.id.savepay).performClick();
        assertNotNull(((EditText) add.findViewById(R.id.compname)).getError());
        assertNull(((EditText) add.findViewById(R.id.phonenumer)).getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(add, R.id.compname, "Demo Exports");
        type(add, R.id.gstin, "27AAACD1234F1Z5");
        add.findViewById(R.id.savepay).performClick();
        // The local row appears only once the server has answered with its id, so waiting for any
        // CompanyID waits for the whole save.
        waitUntil(() -> !column("SELECT CompanyID FROM Company").isEmpty());
        Map<String, String> sent = server.companies(STORE).get(0);
        assertEquals("Demo Exports 27AAACD1234F1Z5 5550111", sent.get("CompanyName") + " " + sent.get("GSTIN") + " " + sent.get("Phone"));
        // The local row's CompanyID must equal the id the server received, and a new company is
        // stored active and not deleted.
        assertEquals(Arrays.asList(STORE, "Demo Exports", "27AAACD1234F1Z5", "exports@store.example", "true", "false",
                sent.get("CompanyID")), row("SELECT StoreID, CompanyName, CGSTIN, CompanyEmail, IsActive, IsDelete, CompanyID FROM Company"));
        // The confirmation offers a neutral button, which closes the screen with the "yes" result.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertReturnedYes(add);
        assertEquals(Arrays.asList("Demo Exports"), back(list, add));
    }

    /** O4: a tapped company is loaded, renamed and set inactive on the server, then in its row and the list. */
    @Test
    public void editingACompanySetsItInactive() throws Exception {
        // The company is created on the server first so the local row can carry a real server id
        // for the update to find.
        String id = new JSONObject(post("Company.aspx", "Action=INSERT&StoreID=1&CompanyName=Old+Name&Phone=5550111"
                + "&State=Goa&Email=old%40store.example")).getString("CompanyID");
        insert("Company", "StoreID", STORE, "CompanyName", "Old Name", "CompanyPhone", "5550111", "State", "Goa",
                "CompanyEmail", "old@store.example", "IsActive", "true", "IsDelete", "false", "CompanyID", id);
        // A second company keeps the list at two rows and shows that only the tapped one changes.
        insert("Company", "StoreID", STORE, "CompanyName", "Other Co", "CompanyID", "1");
        CompanyList list = companies();
        assertEquals(Arrays.asList("Old Name", "Other Co"), shown(list));
        shadowOf((ListView) list.findViewById(R.id.listcompany)).performItemClick(0);
        EditCompany edit = next(list, EditCompany.class);
        assertEquals("Old Name", text(edit, R.id.compname));
        CheckBox active = (CheckBox) edit.findViewById(R.id.comptatus);
        assertTrue(active.isChecked());
        // Unchecking the box marks the company inactive on save.
        active.performClick();
        type(edit, R.id.phonenumer, "");
        // An empty phone is refused locally: the field shows an error and no dialog appears.
        edit.findViewById(R.id.savepay).performClick();
        assertNotNull(((EditText) edit.findViewById(R.id.phonenumer)).getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(edit, R.id.phonenumer, "5550111");
        type(edit, R.id.compname, "New Name");
        edit.findViewById(R.id.savepay).performClick();
        // The wait ends when the renamed row is stored; fields not edited, such as State, must
        // survive the update.
        waitUntil(() -> row("SELECT CompanyName FROM Company").get(0).equals("New Name"));
        assertEquals(Arrays.asList("New Name", "false", "Goa"), row("SELECT CompanyName, IsActive, State FROM Company"));
        Map<String, String> onServer = server.companies(STORE).get(0);
        assertEquals("New Name false", onServer.get("CompanyName") + " " + onServer.get("IsActive"));
        // Here the confirmation's positive button closes the screen.
        press(AlertDialog.BUTTON_POSITIVE);
        assertReturnedYes(edit);
        assertEquals(Arrays.asList("New Name", "Other Co"), back(list, edit));
    }

    /** A company the server refuses to update keeps its row, and the server's message is shown. */
    @Test
    public void refusedCompanyEditKeepsTheRow() throws Exception {
        insert("Company", "StoreID", STORE, "CompanyName", "Lost Co", "CompanyPhone", "1", "State", "Goa",
                "CompanyEmail", "lost@store.example", "IsActive", "true", "CompanyID", "999");
        // Id 999 has no company on the server, so the update request is refused.
        EditCompany edit = open(EditCompany.class, "store", STORE, "compid", "999");
        type(edit, R.id.compname, "Found Co");
        edit.findViewById(R.id.savepay).performClick();
        // The toast must carry the server's own message.
        waitUntil(() -> "Company not found".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the local row keeps its old name and active flag, and the screen stays
        // open for another try.
        assertEquals(Arrays.asList("Lost Co", "true"), row("SELECT CompanyName, IsActive FROM Company"));
        assertFalse(edit.isFinishing());
    }

    /** O5: nothing changed is not sent; turning invoice numbering on saves it remotely, then locally. */
    @Test
    public void numberingIsSavedOnTheServerThenLocally() throws Exception {
        // The screen starts with invoice numbering off, showing "INV" and 1001 in disabled fields.
        PrefixSettings prefix = open(PrefixSettings.class, "redirect", "yes");
        assertEquals("INV 1001", text(prefix, R.id.invnextprefix) + " " + text(prefix, R.id.invnextnumber));
        assertFalse(prefix.findViewById(R.id.invnextprefix).isEnabled());
        // Saving with nothing changed shows a toast and sends nothing to the server.
        prefix.findViewById(R.id.saveimg).performClick();
        assertEquals("لا شيء يتغير", ShadowToast.getTextOfLatestToast());
        assertNull(server.store(STORE).get("InvPrefix"));

        // Turning the switch on enables the fields before the new prefix and number are typed.
        prefix.findViewById(R.id.onoff).performClick();
        type(prefix, R.id.invnextprefix, "BQ-");
        type(prefix, R.id.invnextnumber, "2001");
        prefix.findViewById(R.id.saveimg).performClick();
        waitUntil(() -> "BQ-".equals(row("SELECT InvPrefix FROM settings").get(0)));
        // Only the invoice columns change; the estimate numbering (off, "EST", 1001) keeps its
        // values.
        assertEquals(Arrays.asList("true", "2001", "false", "EST", "1001"), row("SELECT InvIsAutoGenerateNo, "
                + "InvNextNumber, EstIsAutoGenerateNo, EstPrefix, EstNextNumber FROM settings WHERE StoreID=?", STORE));
        assertEquals("BQ- 2001 true", server.store(STORE).get("InvPrefix") + " " + server.store(STORE).get("InvNextNumber")
                + " " + server.store(STORE).get("InvIsAutoGenerateNo"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertReturnedYes(prefix);
    }

    /** O11: each payment-state tab shows its invoice count for the company and lists them; the button starts an invoice. */
    @Test
    public void invoiceTabsCountTheirInvoices() {
        // Company 0 gets two unpaid, one part-paid and three paid invoices. One more unpaid
        // invoice belongs to company 5 and must not be counted.
        invoice("UP", "0");
        invoice("UP", "0");
        invoice("UP", "5");
        invoice("PP", "0");
        for (int i = 0; i < 3; i++) invoice("PA", "0");
        PartThreeActivity list = open(PartThreeActivity.class);
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tabLayout);
        assertEquals("Unpaid", tabs.getTabAt(0).getText().toString());
        // Tab 0 is selected first and shows 2, because company 5's invoice is left out.
        assertEquals("2", text(list, R.id.showtotal));
        tabs.getTabAt(2).select();
        assertEquals("3", text(list, R.id.showtotal));
        tabs.getTabAt(1).select();
        assertEquals("1", text(list, R.id.showtotal));
        // Each pager page is a ListFragment whose adapter count must match its tab's total.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter();
        int[] listed = new int[3];
        for (int i = 0; i < 3; i++) listed[i] = ((ListFragment) pages.getItem(i)).getListAdapter().getCount();
        assertEquals("[2, 1, 3]", Arrays.toString(listed));
        list.findViewById(R.id.fabButton).performClick();
        // The floating button starts a new invoice in insert mode with both "exp" and "redirect"
        // set to "no".
        assertStarted(shadowOf(list).getNextStartedActivity(), InvoiceEditForm.class,
                "addnew", "insert", "action", "INSERT", "exp", "no", "redirect", "no");
    }

    /** O12: estimates are paged weekly, monthly, yearly and all; the add button starts an estimate. */
    @Test
    public void estimateListPagesByPeriod() {
        QuoteNewList list = open(QuoteNewList.class, "storeid", STORE, "userid", USER);
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
        // Page classes must appear in this order: weekly, monthly, yearly, all.
        Class<?>[] pages = {QuoteListWeekly.class, QuoteListMonthly.class, QuoteListYearly.class, QuoteListAll.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], ((QuoteViewPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        TabLayout tabs = (TabLayout) list.findViewById(R.id.tabs);
        assertEquals("Monthly", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(3).select();
        // Selecting a tab moves the pager to the same index.
        assertEquals(3, pager.getCurrentItem());
        list.findViewById(R.id.addpo).performClick();
        assertStarted(shadowOf(list).getNextStartedActivity(), Qoute_edit_form.class, "redirect", "no");
        list.findViewById(R.id.helpEst).performClick();
        assertStarted(shadowOf(list).getNextStartedActivity(), UserManual.class, "Type", "Estimate");
    }

    /** O13: orders are tabbed by status; the add button starts an order; the spinner switches lists. */
    @Test
    public void purchaseOrderListTabsAndSwitches() {
        PurchaseOrderList list = open(PurchaseOrderList.class);
        // The tab views sit inside the strip's first child, so child i of that group is tab i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Processing Completed Cancelled", ((TextView) tabs.getChildAt(0)).getText() + " "
                + ((TextView) tabs.getChildAt(1)).getText() + " " + ((TextView) tabs.getChildAt(2)).getText());
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
        list.findViewById(R.id.Addinvoice).performClick();
        assertStarted(shadowOf(list).getNextStartedActivity(), PurchaseOrderEdit.class, "addnew", "insert",
                "storeid", STORE, "userid", USER, "action", "INSERT", "exp", "no", "redirect", "no");
        ((Spinner) list.findViewById(R.id.spiner_id)).setSelection(2);
        // The spinner's selection listener runs only after the looper idles; selecting entry 2
        // starts the estimate list and finishes this screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(shadowOf(list).getNextStartedActivity(), QuoteNewList.class, "storeid", STORE, "userid", USER);
        assertTrue(list.isFinishing());
    }

    /** O14: the customer, estimate, payment and product row adapters show their rows and selection. */
    @Test
    public void rowAdaptersShowTheirRowsAndSelection() {
        // HideView serves only as a live activity context for inflating rows.
        Activity host = open(HideView.class);
        // Acme's address is only spaces and it has no assigned user, so both of its optional
        // fields must be hidden. Bolt fills both.
        CustomListViewAdapter customers = new CustomListViewAdapter(host, R.layout.customer_list_row, Arrays.asList(
                model(customer_model.class, "companyname", "Acme", "companymail", "a@acme.example", "companyphone", "555",
                        "companyadd", "    "),
                model(customer_model.class, "companyname", "Bolt", "companymail", "b@bolt.example", "companyphone", "556",
                        "companyadd", "2 Dock Road", "asignUser", "Sam")));
        // Selecting row 1 paints it gray while unselected rows stay white; toggling the same row
        // again clears the selection.
        customers.toggleSelection(1);
        View acme = customers.getView(0, null, null), bolt = customers.getView(1, null, null);
        assertEquals("Acme a@acme.example 555", text(acme, R.id.tvCompanyname) + " " + text(acme, R.id.tvCompanymail)
                + " " + text(acme, R.id.tvCompanyphone));
        assertEquals(View.GONE, acme.findViewById(R.id.tvCompanyAdd).getVisibility());
        assertEquals(View.GONE, acme.findViewById(R.id.asigname).getVisibility());
        assertEquals("2 Dock Road Sam", text(bolt, R.id.tvCompanyAdd) + " " + text(bolt, R.id.asigname));
        assertEquals(Color.GRAY, ((ColorDrawable) bolt.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) acme.getBackground()).getColor());
        assertEquals(1, customers.getSelectedCount());
        customers.toggleSelection(1);
        assertEquals(0, customers.getSelectedCount());

        // The price is shown with the currency prefix and two decimals, "250.00" → "$ 250.00".
        View estimate = new EstimateAdapter(host, R.layout.row_estimate, Arrays.asList(model(Report_sales_model.class,
                "comUserName", "Owner", "comQuoteID", "EST-7", "comTotInv", "3", "comTotInvAmt", "250.00"))).getView(0, null, null);
        assertEquals("Owner EST-7 3 $ 250.00", text(estimate, R.id.rowName) + " " + text(estimate, R.id.rowdate) + " "
                + text(estimate, R.id.rowInvoices) + " " + text(estimate, R.id.rowPrice));

        // The app-wide currency is set from the session before the payment rows are built.
        MyApp.getInstance().setCurrency(session.getProperty("pref.currency"));
        View payment = new PaymentCust_listview_Adapter(host, R.layout.paymentcustomer_list_row, Arrays.asList(
                model(Paymentcustomer_model.class, "companyname", "Acme", "total", "120.50"))).getView(0, null, null);
        assertEquals("Acme $ 120.50", text(payment, R.id.tvcompanyName) + " " + text(payment, R.id.tvPaymentTotal));
        // Row fields: the code is the first constructor argument, the price the third and the
        // stock the sixth.
        View product = new ProductInvListViewAdapter(host, R.layout.productinv_list_row, Arrays.asList(
                new Product_model("P-1", "Rod", "12.50", ".", "10", "7"))).getView(0, null, null);
        assertEquals("P-1 $ 12.50 7", text(product, R.id.tvProduct_code) + " " + text(product, R.id.tvProduct_price)
                + " " + text(product, R.id.tvstock));
    }

    /** O19: About shows its texts; the mail link writes to support; the logo goes home. */
    @Test
    public void aboutShowsTextsMailLinkAndHome() {
        About about = open(About.class, "userid", USER, "storeid", STORE);
        // The About text is loaded into a WebView as data, so the test reads the last loaded data
        // rather than a TextView.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.txt_about1)).getLastLoadData().data.contains("BahaQuote"));
        about.findViewById(R.id.txt_about3).performClick();
        // The mail link starts a chooser, and the actual send intent sits in its EXTRA_INTENT.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        about.findViewById(R.id.logo).performClick();
        // The logo goes to the home screen with the store and user ids and finishes About.
        assertStarted(shadowOf(about).getNextStartedActivity(), SlidemenuActivity.class, "StoreID", STORE, "UserID", USER);
        assertTrue(about.isFinishing());
    }

    /** O20: HideView's button hides and shows its panel; the quantity and result shells open. */
    @Test
    public void hideViewTogglesItsPanelAndShellsOpen() {
        HideView hide = open(HideView.class);
        TextView button = (TextView) hide.findViewById(R.id.button);
        // Each press toggles the panel between GONE and VISIBLE and flips the label between "Show"
        // and "Hide".
        button.performClick();
        assertEquals(View.GONE, hide.findViewById(R.id.viewsContainer).getVisibility());
        assertEquals("Show", button.getText().toString());
        button.performClick();
        assertEquals(View.VISIBLE, hide.findViewById(R.id.viewsContainer).getVisibility());
        assertEquals("Hide", button.getText().toString());

        assertFalse(open(Quantity_activity.class).isFinishing());
        // ResultActivity needs a "selectedItems" string array before it can build its criteria
        // views.
        Intent criteria = new Intent(context(), ResultActivity.class).putExtra("selectedItems", new String[]{"Name"});
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, criteria).setup().get();
        assertNotNull(result.findViewById(R.id.Criteriaspinner));
        assertNotNull(result.findViewById(R.id.done));
    }
}
