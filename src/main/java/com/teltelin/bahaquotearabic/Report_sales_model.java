package com.teltelin.bahaquotearabic;

/**
 * One report row: user name, quote id, number of invoices and their amount.
 */
public class Report_sales_model {

    private String comUserName, comQuoteID, comTotInv, comTotInvAmt;

    public String getComUserName() { return comUserName; }

    public String getComQuoteID() { return comQuoteID; }

    public String getComTotInv() { return comTotInv; }

    public String getComTotInvAmt() { return comTotInvAmt; }
}
