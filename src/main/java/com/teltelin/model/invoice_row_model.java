/*
 * Holds one invoice line that is filled once through the constructor. The class has no setters,
 * and only eight of its thirteen values have getters. Price and total are handed back unformatted,
 * together with the number format tokens that the display code applies.
 */
package com.teltelin.model;

/**
 * One line of an invoice as the line list shows it. Quantity comes already prefixed (" x 2"); the
 * number format tokens say how price and total are displayed.
 */
public class invoice_row_model {

    private String productcode, productname, productprice, productqty, producttax, producttotal,
            invformat, thoushand, place, taxname, cessrate, cessamount, isgst;

    /**
     * Thirteen String parameters in a fixed order. Because they all share one type, a swapped
     * argument compiles and only shows up as wrong text on screen.
     */
    public invoice_row_model(String productcode, String productname, String productprice,
                             String productqty, String producttax, String producttotal,
                             String invformat, String thoushand, String place, String taxname,
                             String cessrate, String cessamount, String isgst) {
        this.productcode = productcode;
        this.productname = productname;
        this.productprice = productprice;
        this.productqty = productqty;
        this.producttax = producttax;
        this.producttotal = producttotal;
        this.invformat = invformat;
        this.thoushand = thoushand;
        this.place = place;
        this.taxname = taxname;
        this.cessrate = cessrate;
        this.cessamount = cessamount;
        this.isgst = isgst;
    }

    public String getProductname() { return productname; }

    public String getProductprice() { return productprice; }

    public String getProductqty() { return productqty; }

    public String getProducttotal() { return producttotal; }

    public String getInvformat() { return invformat; }

    public String getThoushand() { return thoushand; }

    public String getPlace() { return place; }

    public String getTaxname() { return taxname; }
}
