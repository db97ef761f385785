/*
 * Checks the schema that the first open of the database produces: the table names, the schema
 * version and the column counts of the two widest tables.
 */
package com.teltelin.bahaquote_database;

import com.teltelin.bahaquotearabic.SignedInTest;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The schema DataBaseHelper creates on first open. */
public class DataBaseHelperTest extends SignedInTest {

    /** O18: the first open creates all 28 tables at version 4. */
    @Test
    public void firstOpenCreatesTheWholeSchema() {
        // Names are sorted, and android_metadata and sqlite_sequence are excluded because Android
        // and SQLite create them on their own.
        assertEquals(Arrays.asList("Company", "CreditDebit", "GstTaxMaster", "InvoiceLocation", "Mailoutbox",
                "ProductInventory", "PurchaseOrder", "PurchaseOrderItem", "SalesTerritory", "TerritoryCustomerMapping",
                "UserCommission", "currency", "customer", "customersignature", "customfields", "expensemaster", "product",
                "productimg", "quoteproducts", "salesorderpayments", "salesquotes", "salesquotesimg", "service",
                "settings", "stage", "terms", "usermaster", "vendor"),
                column("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata',"
                        + "'sqlite_sequence') ORDER BY name"));
        // Reads the database's user version, which must be 4 right after creation.
        assertEquals(4, db().getVersion());
        assertEquals(77, column("PRAGMA table_info(salesquotes)").size());
        assertEquals(48, column("PRAGMA table_info(settings)").size());
    }
}
