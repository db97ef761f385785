/*
 * Robolectric tests of the report screens as a signed-in user: GST summaries, expenses by
 * category, the reports hub, the profit report and the store's number format. Helpers insert
 * customers, products, invoices and GST lines, all dated relative to today. Reports are then
 * opened the way a user does, from the launcher's Reports entry and the hub's expandable list.
 * Each list row is read as its views' texts joined by " | " and compared with totals worked out by
 * hand, except in the expense test, which recomputes its expected sums from the same seed data.
 */
package com.teltelin.bahaquotearabic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screens: GST reports, expenses by category, the reports hub and the profit report. */
public class ReportsTest extends SignedInTest {

    // ---- shared setup

    private String customer(String name, String taxNumber) {
        // Returns the inserted row's id as text, which the invoices use as their CustomerID.
        return String.valueOf(insert("customer", "StoreID", STORE, "CompanyName", name, "TaxNumber", taxNumber,
                "BillingState", "Maharashtra", "IsDeleted", "false"));
    }

    private String product(String name, String hsn) {
        return String.valueOf(insert("product", "StoreID", STORE, "ProductName", name, "HSNCode", hsn,
                "Description", name + " desc", "IsDeleted", "false"));
    }

    private String invoice(String no, String customer, String date, String grandTotal, String deleted) {
        // Every invoice is unpaid ("UP") with status "I", and `deleted` is the text "true" or
        // "false".
        return String.valueOf(insert("salesquotes", "QuoteNo", no, "CustomerID", customer, "StoreID", STORE,
                "SalesOrderStatus", "I", "IsDeleted", deleted, "SalesOrderDate", date, "GrandTotal", grandTotal,
                "OrderNo", "UP", "CreatedBy", USER));
    }

    /** A GST line: quantity, unit price, CGST/SGST rate and amounts, IGST rate and amount, cess. */
    private void line(String quote, String product, String name, String qty, String price, String cgstRate,
            String cgst, String sgst, String igstRate, String igst, String cess, String gst) {
        // One rate fills both the CGST and SGST rate columns, while the tax amounts are stored as
        // given, not derived from quantity and rate.
        insert("quoteproducts", "QuoteID", quote, "ProductID", product, "ProductName", name, "Qty", qty,
                "ProductPrice", price, "CGST", cgstRate, "CGSTAmount", cgst, "SGST", cgstRate, "SGSTAmount", sgst,
                "IGST", igstRate, "IGSTAmount", igst, "QpCESSAmount", cess, "IsGSTQP", gst, "IsDeleted", "false",
                "MeasureMent", "pcs");
    }

    /** Opens a report as a user does: the launcher's Reports group, then the hub's entry. */
    private <T extends Activity> T report(int group, int child, Class<T> screen) {
        // The launcher index opens the reports hub; group and child then pick the entry.
        ReportsExpandNew hub = launch(11, ReportsExpandNew.class);
        ExpandableListView list = (ExpandableListView) hub.findViewById(R.id.expandableListView);
        // performItemClick takes a flat position, which depends on which groups are expanded, so
        // it is derived from the packed child position.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return next(hub, screen);
    }

    /** The view of one tab of the GSTR-1 report that the hub opens, its list loaded. */
    private View gstr1(Class<? extends Fragment> tab) {
        // Each call opens a fresh hub and report, so it sees the current rows and preferences; the
        // number-format test relies on this.
        for (Fragment f : report(0, 6, GSTR1TabListing.class).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView();
        }
        // Fails with the tab's class name when no such fragment is attached.
        throw new AssertionError(tab.getName());
    }

    /** The texts of the given views of each row of a list. */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are inflated with no recycled view, so each row is built from its item alone;
            // an empty adapter gives an empty list.
            View row = adapter.getView(i, null, list);
            StringBuilder b = new StringBuilder();
            for (int id : ids) b.append(b.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
            rows.add(b.toString());
        }
        return rows;
    }

    private static String today(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        // Dates use the app's MM/dd/yyyy form in the US locale; 0 gives today.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- jobs

    /** O6: the HSN summary sums each product's GST lines of live invoices. */
    @Test
    public void hsnReportSumsTheGstLinesPerProduct() {
        String rod = product("Steel rod", "7214"), paint = product("Paint", "3208"), c = customer("Acme", "");
        String a = invoice("1", c, today(0), "627.5", "false"), b = invoice("2", c, today(0), "381", "false");
        // Invoice 1 holds two GST lines and one non-GST line, which the summary must skip.
        line(a, rod, "Steel rod", "2", "100", "9", "9", "9", "0", "0", "1.5", "true");
        line(a, paint, "Paint", "1", "50", "0", "0", "0", "9", "4.5", "0", "true");
        line(a, paint, "Paint", "4", "10", "0", "0", "0", "0", "0", "0", "false");
        line(b, rod, "Steel rod", "3", "100", "9", "27", "27", "0", "0", "0", "true");
        // Invoice 3 is deleted, so its rod line must not count.
        line(invoice("3", c, today(0), "118", "true"), rod, "Steel rod", "1", "100", "9", "9", "9", "0", "0", "0", "true");

        // Rod: quantity 2 + 3 = 5; taxable 200 + 300 = 500; CGST and SGST 9 + 27 = 36 each; cess
        // 1.5; total 500 + 36 + 36 + 1.5 = 573.50. Paint: only the 50 line with IGST 4.5, total
        // 54.50.
        assertEquals(Arrays.asList(
                "Paint | 3208 | 1.0 | $ 0.00 | $ 0.00 | $ 4.50 | $ 0.00 | $ 50.00 | $ 54.50",
                "Steel rod | 7214 | 5.0 | $ 36.00 | $ 36.00 | $ 0.00 | $ 1.50 | $ 500.00 | $ 573.50"),
                rows((ListView) gstr1(HsnGstReport.class).findViewById(R.id.listinvoice), R.id.proname, R.id.hsncode,
                        R.id.totqty, R.id.txtcgst, R.id.txtsgst, R.id.txtigst, R.id.cessamt, R.id.txable, R.id.totvalue));
    }

    @Test
    public void hsnReportKeepsTheCentsOfLargeAmounts() {
        String crane = product("Crane", "8426");
        // 12345678.91 needs ten significant digits, more than a float holds, so this checks that
        // the cents reach the screen intact.
        line(invoice("4", customer("Acme", ""), today(0), "12345678.91", "false"), crane, "Crane", "1", "12345678.91",
                "0", "0", "0", "0", "0", "0", "true");
        assertEquals(Arrays.asList("$ 12345678.91"),
                rows((ListView) gstr1(HsnGstReport.class).findViewById(R.id.listinvoice), R.id.txable));
    }

    /** O7: GSTR-1 B2CS lists consumer invoices (no tax number) per rate with state and taxes; with none it says so. */
    @Test
    public void gstr1B2csListsConsumerInvoicesPerRate() {
        String rod = product("Steel rod", "7214");
        // A customer with a tax number is a business, so its invoice does not belong in B2CS.
        String business = invoice("7", customer("Big Buyer", "27AAACB1234F1Z5"), "12/01/2026", "118", "false");
        line(business, rod, "Steel rod", "1", "100", "9", "9", "9", "0", "0", "0", "true");
        gstr1(GSR1CsReportFragment.class);
        // With only that invoice the tab shows a "No record found" toast.
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());

        // A null tax number marks a consumer.
        String shop = customer("Walk-in", null);
        String a = invoice("8", shop, "12/02/2026", "330", "false");
        // Invoice 8 has lines at rates 9 and 6, which give two rows. At 9: 2 × 100 = 200 taxable
        // with 18 CGST. At 6: 80 taxable with 4.8. Both rows repeat the grand total, 330.
        line(a, rod, "Steel rod", "2", "100", "9", "18", "18", "0", "0", "0", "true");
        line(a, rod, "Steel rod", "1", "80", "6", "4.8", "4.8", "0", "0", "0", "true");
        String b = invoice("9", shop, "12/03/2026", "59", "false");
        // A custom invoice number replaces the quote number in the row.
        db().execSQL("UPDATE salesquotes SET CustomInvoiceNo='INV-9' WHERE QuoteID=?", new Object[]{b});
        line(b, rod, "Steel rod", "1", "50", "9", "4.5", "4.5", "0", "0", "0", "true");

        List<String> shown = rows((ListView) gstr1(GSR1CsReportFragment.class).findViewById(R.id.listinvoice),
                R.id.tvCompname, R.id.tvQuoteno, R.id.tvSalesdate, R.id.tvState, R.id.tvCgst, R.id.tvCgstamt,
                R.id.tvSgstamt, R.id.tvIgstamt, R.id.tvCess, R.id.tvTaxable, R.id.tvGrandtotal);
        // The order of invoice 8's two rate rows is left open, so they are sorted before
        // comparing.
        Collections.sort(shown.subList(0, 2));
        assertEquals(Arrays.asList(
                "Walk-in | 8 | 12/02/2026 | Maharashtra | 6 | $ 4.80 | $ 4.80 | $ 0.00 | $ 0.00 | $ 80.00 | $ 330.00",
                "Walk-in | 8 | 12/02/2026 | Maharashtra | 9 | $ 18.00 | $ 18.00 | $ 0.00 | $ 0.00 | $ 200.00 | $ 330.00",
                "Walk-in | INV-9 | 12/03/2026 | Maharashtra | 9 | $ 4.50 | $ 4.50 | $ 0.00 | $ 0.00 | $ 50.00 | $ 59.00"), shown);
    }

    /** O8: expenses by category for the week, month, year and all time. */
    @Test
    public void expensesByCategoryFollowThePeriodTabs() {
        // Each entry is category, amount and days back; the week, month and year tabs must filter
        // by that date.
        Object[][] expenses = {{"Food", "10", 0}, {"Food", "5.5", 0}, {"Travel", "20", 8}, {"Rent", "100", 40},
                {"Rent", "50", 400}};
        for (Object[] e : expenses) insert("expensemaster", "StoreID", STORE, "CreatedBy", USER, "Type", "E",
                "IsDeleted", "false", "Category", (String) e[0], "Amount", (String) e[1], "ExpenseDate", today((Integer) e[2]));
        // A deleted expense and one by another user are left out of `expenses`, so the expected
        // sums exclude them.
        insert("expensemaster", "StoreID", STORE, "CreatedBy", USER, "Type", "E", "IsDeleted", "true",
                "Category", "Food", "Amount", "99", "ExpenseDate", today(0));
        insert("expensemaster", "StoreID", STORE, "CreatedBy", "2", "Type", "E", "IsDeleted", "false",
                "Category", "Food", "Amount", "7", "ExpenseDate", today(0));

        Exp_Cat_new screen = report(2, 1, Exp_Cat_new.class);
        int[] tabs = {0, R.id.radio1, R.id.radio2, R.id.radio3};
        int[] starts = {Calendar.DAY_OF_WEEK, Calendar.MONTH, Calendar.YEAR, 0};
        // Tab 0 is the default view and needs no click; the others are radio buttons whose
        // listeners run once the looper idles.
        for (int t = 0; t < tabs.length; t++) {
            if (tabs[t] != 0) {
                screen.findViewById(tabs[t]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            Map<String, Double> expected = new TreeMap<>();
            for (Object[] e : expenses) {
                // For the week, Food is 10 + 5.5 = 15.5, and Travel, 8 days back, is left out.
                if (within((Integer) e[2], starts[t])) expected.merge((String) e[0], Double.valueOf((String) e[1]), Double::sum);
            }
            List<String> shown = new ArrayList<>();
            // TreeMap orders categories alphabetically, and sums print as Double.toString, e.g.
            // 100 → "$ 100.0".
            for (Map.Entry<String, Double> e : expected.entrySet()) shown.add(e.getKey() + " | $ " + e.getValue());
            assertEquals("tab " + t, shown, rows((ListView) screen.findViewById(R.id.listcatory), R.id.tvOrdername, R.id.tvOrdertotal));
        }
    }

    /** Whether a day so many days back falls in the current week (last 7 days), month, year, or always. */
    private static boolean within(int daysBack, int period) {
        // The week is a rolling seven days counting today, not the calendar week; the Calendar
        // constants serve only as keys.
        Calendar day = Calendar.getInstance(), now = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        switch (period) {
            case Calendar.DAY_OF_WEEK: return daysBack <= 6;
            // Month and year compare the calendar fields of the shifted date, so whether 8 or 40
            // days back falls inside depends on today's date.
            case Calendar.MONTH: return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.MONTH) == now.get(Calendar.MONTH);
            case Calendar.YEAR: return day.get(Calendar.YEAR) == now.get(Calendar.YEAR);
            default: return true;
        }
    }

    /** O9: the hub shows six expanded groups; each entry opens its report; a group tap folds it. */
    @Test
    public void reportsHubOpensTheReportOfEachEntry() {
        // The hub is opened on its own here; all six groups start expanded.
        ReportsExpandNew hub = Robolectric.setupActivity(ReportsExpandNew.class);
        ExpandableListView list = (ExpandableListView) hub.findViewById(R.id.expandableListView);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        Class<?>[][] screens = {
                {DashBoardReport.class, ReportSales_New.class, ReportSalesCustomerNew.class, ReportSalesbyProductNew.class,
                        SalesPerReportListing.class, ReportTaxSales.class, GSTR1TabListing.class},
                {PaymentReportNew.class, Estimate_Report_New.class, ReportCustomerStatement.class},
                {Expense_Detail_New.class, Exp_Cat_new.class, ExpensebyCustomerNew.class},
                {UserListViewLocation.class, UserProfitNew.class, UserCommissionNewReport.class, SalesPerReportListing.class,
                        ExpenseSalesPersonNew.class},
                {LowInvReportNew.class, ReportProduct.class, ProductWithNoSales.class, InventoryForcasting.class},
                {ReportAging.class, ReportCustomer.class, ExpensebyCustomerNew.class, ReportCustomerStatement.class,
                        CustomerMonthlyStatNew.class}};
        assertEquals(screens.length, groups.getGroupCount());
        for (int g = 0; g < screens.length; g++) {
            assertTrue(list.isGroupExpanded(g));
            assertEquals(screens[g].length, groups.getChildrenCount(g));
            for (int c = 0; c < screens[g].length; c++) {
                // Each child is clicked, and the started intent must name that entry's screen.
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                Intent started = shadowOf(hub).getNextStartedActivity();
                assertEquals(g + "/" + c, screens[g][c].getName(), started.getComponent().getClassName());
                // Only the profit listing and the first entry of group 3 are checked for store and
                // user extras.
                if (g == 0 && c == 4 || g == 3 && c == 0) {
                    assertEquals(STORE, started.getStringExtra("storeid"));
                    assertEquals(USER, started.getStringExtra("userid"));
                }
            }
        }
        // Tapping group 2's header folds only that group.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 0);
        assertTrue(!list.isGroupExpanded(2) && list.isGroupExpanded(1));
        hub.findViewById(R.id.helpreport).performClick();
        assertEquals("Report", shadowOf(hub).getNextStartedActivity().getStringExtra("Type"));
    }

    /** O10: the profit report pages Listing and Graph by tab; the graph draws its six bars. */
    @Test
    public void profitReportSwitchesBetweenListingAndGraph() {
        SalesPerReportListing screen = report(0, 4, SalesPerReportListing.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The tab views sit in the strip's first child; the second tab's label starts with a
        // space.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals(" Graph", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof ProfitSlidingFragment);
        tabs.getChildAt(1).performClick();
        // The tab click moves the pager only after the looper idles, and it makes the graph page's
        // fragment present.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        boolean graphShown = false;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) graphShown |= f instanceof ReportProfit;
        assertTrue(graphShown);

        // The placeholder TextView lets the test check that the chart replaces the host's children
        // instead of adding beside them.
        LinearLayout host = new LinearLayout(screen);
        host.addView(new TextView(screen));
        new GraphViewShow(screen).openChart(new Double[]{10.0, 0.0, 25.5, 3.0, 0.0, 40.0},
                new String[]{"Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}, host, "", "Profit", "Month");
        assertEquals(1, host.getChildCount());
        XYSeries bars = ((GraphicalView) host.getChildAt(0)).getChart().getDataset().getSeriesAt(0);
        assertEquals(6, bars.getItemCount());
        assertEquals(25.5, bars.getY(2), 0);
        assertEquals("Dec", ((GraphicalView) host.getChildAt(0)).getChart().getRenderer().getXTextLabel(5.0));
        // The y axis tops out at 48.0, above the largest bar, 40.
        assertEquals(48.0, ((GraphicalView) host.getChildAt(0)).getChart().getRenderer().getYAxisMax(), 1e-9);
    }

    // ---- rules

    /** Report totals take the live invoices of the last month with their live payments, formatted with the
     *  store's decimal and thousand separators and places. */
    @Test
    public void reportTotalsFollowTheStoresNumberFormat() {
        String c = customer("Acme", "");
        // Only invoice 1 counts: invoice 2 is deleted and invoice 3 is 40 days old.
        String a = invoice("1", c, today(0), "12345.5", "false");
        invoice("2", c, today(0), "1000", "true");
        invoice("3", c, today(40), "700", "false");
        // Only the live payment counts, so balance = 12345.5 − 1000.25 = 11345.25.
        insert("salesorderpayments", "QuoteID", a, "PaymentAmount", "1000.25", "IsDeleted", "false");
        insert("salesorderpayments", "QuoteID", a, "PaymentAmount", "500", "IsDeleted", "true");

        View v = gstr1(HsnGstReport.class);
        assertEquals("$ 12,345.50 | $ 1,000.25 | $ 11,345.25",
                text(v, R.id.rowtot) + " | " + text(v, R.id.rowrec) + " | " + text(v, R.id.rowbal));

        // With "," as the decimal mark, "." as thousands separator and 3 places, 12345.5 shows as
        // "12.345,500".
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("format", ",")
                .putString("thoushand", ".").putString("place", "3").commit();
        assertEquals("$ 12.345,500", text(gstr1(GSR1CsReportFragment.class), R.id.rowtot));
        // With no thousands separator and 0 places, 11345.25 shows as "11345".
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("thoushand", "").putString("place", "0").commit();
        assertEquals("$ 11345", text(gstr1(GSR1CsReportFragment.class), R.id.rowbal));
    }
}
