/*
 * Plain mutable holder for one report row. Each value is set and read as a String, with no
 * parsing, rounding or checks, so a caller that sums amounts must convert them itself. The three
 * taxes come as pairs (cgst and cgstamt, sgst and sgstamt, igst and igstamt), with the CESS amount
 * kept beside them.
 */
package com.teltelin.model;

/**
 * One invoice row of the GSTR-1 B2CS report: customer, invoice, place of supply and tax amounts.
 */
public class GSTRcsModel {

    /**
     * Each field stays null until its setter runs, and getters return whatever was stored, null
     * included.
     */
    private String compname, taxnum, bilstate, cusid, quoteno, customInv, salesdate, grandtotal,
            cgst, cgstamt, sgst, sgstamt, igst, igstamt, taxable, QpCESSAmount;

    public String getCompname() { return compname; }
    public void setCompname(String compname) { this.compname = compname; }

    public void setTaxnum(String taxnum) { this.taxnum = taxnum; }

    public String getBilstate() { return bilstate; }
    public void setBilstate(String bilstate) { this.bilstate = bilstate; }

    public void setCusid(String cusid) { this.cusid = cusid; }

    public String getQuoteno() { return quoteno; }
    public void setQuoteno(String quoteno) { this.quoteno = quoteno; }

    public String getCustomInv() { return customInv; }
    public void setCustomInv(String customInv) { this.customInv = customInv; }

    public String getSalesdate() { return salesdate; }
    public void setSalesdate(String salesdate) { this.salesdate = salesdate; }

    /**
     * grandtotal and taxable are stored independently; nothing here keeps them consistent with the
     * tax amounts or with each other.
     */
    public String getGrandtotal() { return grandtotal; }
    public void setGrandtotal(String grandtotal) { this.grandtotal = grandtotal; }

    public String getCgst() { return cgst; }
    public void setCgst(String cgst) { this.cgst = cgst; }

    public String getCgstamt() { return cgstamt; }
    public void setCgstamt(String cgstamt) { this.cgstamt = cgstamt; }

    public String getSgst() { return sgst; }
    public void setSgst(String sgst) { this.sgst = sgst; }

    public String getSgstamt() { return sgstamt; }
    public void setSgstamt(String sgstamt) { this.sgstamt = sgstamt; }

    public String getIgst() { return igst; }
    public void setIgst(String igst) { this.igst = igst; }

    public String getIgstamt() { return igstamt; }
    public void setIgstamt(String igstamt) { this.igstamt = igstamt; }

    public String getTaxable() { return taxable; }
    public void setTaxable(String taxable) { this.taxable = taxable; }

    /**
     * The setter assigns the field directly, since its parameter name differs from the field only
     * in the case of the first letter.
     */
    public String getQpCESSAmount() { return QpCESSAmount; }
    public void setQpCESSAmount(String qpCESSAmount) { QpCESSAmount = qpCESSAmount; }
}
