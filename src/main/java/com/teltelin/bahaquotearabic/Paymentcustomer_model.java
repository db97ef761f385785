package com.teltelin.bahaquotearabic;

/**
 * One customer payment total row.
 */
public class Paymentcustomer_model {

    private String companyname, total;

    public String getCompanyname() { return companyname; }

    public String getTotal() { return total; }
}
