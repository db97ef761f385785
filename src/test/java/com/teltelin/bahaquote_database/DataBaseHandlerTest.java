package com.teltelin.bahaquote_database;

import android.database.Cursor;

import com.teltelin.bahaquotearabic.SignedInTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The schema on first open, and the handler's queries over several rows. */
public class DataBaseHandlerTest extends SignedInTest {

    private DataBaseHandler handler() {
        return new DataBaseHandler(context()).open();
    }

    /** The named columns of every row, read as the screens read them: from the first row on, without moveToFirst. */
    private static List<String> read(Cursor c, String... columns) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
            StringBuilder b = new StringBuilder();
            for (String col : columns) b.append(b.length() == 0 ? "" : " ").append(c.getString(c.getColumnIndex(col)));
            rows.add(b.toString());
        }
        return rows;
    }

    private String invoice(String no, String status, String date, String grandTotal, String deleted) {
        return String.valueOf(insert("salesquotes", "QuoteNo", no, "StoreID", STORE, "SalesOrderStatus", status,
                "IsDeleted", deleted, "SalesOrderDate", date, "CreateDate", date, "GrandTotal", grandTotal));
    }

    /** O18: the first open creates all 28 tables at version 4. */
    @Test
    public void firstOpenCreatesTheWholeSchema() {
        assertEquals(Arrays.asList("Company", "CreditDebit", "GstTaxMaster", "InvoiceLocation", "Mailoutbox",
                "ProductInventory", "PurchaseOrder", "PurchaseOrderItem", "SalesTerritory", "TerritoryCustomerMapping",
                "UserCommission", "currency", "customer", "customersignature", "customfields", "expensemaster", "product",
                "productimg", "quoteproducts", "salesorderpayments", "salesquotes", "salesquotesimg", "service",
                "settings", "stage", "terms", "usermaster", "vendor"),
                column("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata',"
                        + "'sqlite_sequence') ORDER BY name"));
        assertEquals(4, db().getVersion());
        assertEquals(77, column("PRAGMA table_info(salesquotes)").size());
        assertEquals(48, column("PRAGMA table_info(settings)").size());
    }

    /** Quotes come newest first, or highest number first (as numbers, not text). */
    @Test
    public void quotesComeNewestFirstOrHighestNumberFirst() {
        invoice("10", "I", "12/01/2026", "1", "false");
        invoice("9", "Q", "12/02/2026", "1", "false");
        invoice("100", "I", "12/03/2026", "1", "false");
        DataBaseHandler h = handler();
        assertEquals(Arrays.asList("100", "9", "10"), read(h.getSalesQuotesValue(), "QuoteNo"));
        assertEquals(Arrays.asList("100", "10", "9"), read(h.getSalesQuotesNumber(), "QuoteNo"));
    }

    /** Report sums take only live invoices of their range, live payments, and keep every cent. */
    @Test
    public void reportSumsTakeOnlyLiveRowsOfTheirRange() {
        String a = invoice("1", "I", "11/30/2026", "1234567.89", "false");
        String b = invoice("2", "I", "12/15/2026", "100.10", "false");
        invoice("3", "I", "12/16/2026", "500", "true");
        invoice("4", "Q", "12/16/2026", "700", "false");
        invoice("5", "I", "01/02/2027", "900", "false");
        insert("salesorderpayments", "QuoteID", a, "PaymentAmount", "1000.01", "IsDeleted", "false");
        insert("salesorderpayments", "QuoteID", b, "PaymentAmount", "50", "IsDeleted", "false");
        insert("salesorderpayments", "QuoteID", b, "PaymentAmount", "25", "IsDeleted", "true");
        DataBaseHandler h = handler();
        assertEquals(Arrays.asList("1234667.99 1050.01 1233617.98"),
                read(h.getSalesRepoToCount("2026-11-30", "2026-12-31"), "Tgrand", "Trec", "TBal"));
        assertEquals(Arrays.asList("1"), read(h.getInvCount("2026-12-01", "2026-12-31"), "Totinv"));

        for (String[] e : new String[][]{{"Rent", "1234567.5", USER, "E", "false"}, {"Rent", "0.25", USER, "E", "false"},
                {"Food", "12", USER, "E", "false"}, {"Food", "40", USER, "E", "true"}, {"Food", "8", "2", "E", "false"}}) {
            insert("expensemaster", "StoreID", STORE, "Category", e[0], "Amount", e[1], "CreatedBy", e[2], "Type", e[3],
                    "IsDeleted", e[4], "ExpenseDate", "12/01/2026");
        }
        assertEquals(Arrays.asList("Food 12.0", "Rent 1234567.75"), read(h.getExpenseCatByAll(STORE, USER), "Category", "Tot"));
    }
}
