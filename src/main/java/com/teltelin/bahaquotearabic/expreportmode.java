package com.teltelin.bahaquotearabic;

/**
 * One row of the expense-by-category report: the category and its total.
 */
public class expreportmode {

    private String ordername, ordertotal;

    public String getOrdername() { return ordername; }
    public void setOrdername(String ordername) { this.ordername = ordername; }

    public String getOrdertotal() { return ordertotal; }
    public void setOrdertotal(String ordertotal) { this.ordertotal = ordertotal; }
}
