/*
 * Plain mutable holder for one summary row. Every value, quantities and money included, is a
 * String that is stored and returned as given, with no parsing or validation. Any totals or
 * sorting a report needs must convert the strings itself.
 */
package com.teltelin.model;

/**
 * One row of the HSN-wise GST summary: product, HSN code, quantity and the tax amounts.
 */
public class HsngstModel {

    /**
     * All eleven values start null until set. Qty and the amount columns are never parsed, so
     * comparing them as text orders "10" before "9".
     */
    private String ProductName, HSNCode, Description, Measurement, Qty, CGST, SGST, IGST,
            TaxableValue, TotalValue, CESSAmount;

    public String getProductName() { return ProductName; }
    public void setProductName(String productName) { ProductName = productName; }

    public String getHSNCode() { return HSNCode; }
    public void setHSNCode(String HSNCode) { this.HSNCode = HSNCode; }

    public String getDescription() { return Description; }
    public void setDescription(String description) { Description = description; }

    public String getMeasurement() { return Measurement; }
    public void setMeasurement(String measurement) { Measurement = measurement; }

    public String getQty() { return Qty; }
    public void setQty(String qty) { Qty = qty; }

    public String getCGST() { return CGST; }
    public void setCGST(String CGST) { this.CGST = CGST; }

    public String getSGST() { return SGST; }
    public void setSGST(String SGST) { this.SGST = SGST; }

    public String getIGST() { return IGST; }
    public void setIGST(String IGST) { this.IGST = IGST; }

    public String getTaxableValue() { return TaxableValue; }
    public void setTaxableValue(String taxableValue) { TaxableValue = taxableValue; }

    public String getTotalValue() { return TotalValue; }
    public void setTotalValue(String totalValue) { TotalValue = totalValue; }

    public String getCESSAmount() { return CESSAmount; }
    public void setCESSAmount(String CESSAmount) { this.CESSAmount = CESSAmount; }
}
