/*
 * Holds one product's details as plain strings and does no parsing or checks, so prices, stock and
 * tax keep whatever text the caller gives. A caller either builds it empty and fills it through
 * setters, or uses the six-argument constructor for the core fields, then reads values back
 * through getters. toString gives only code, name and price, one per line.
 */
package com.teltelin.bahaquotearabic;

public class Product_model {

	private String Productcode;
	private String Productname;
	private String Productprice;
	private String Productformat;
	/**
	 * Productstock and proStock are separate fields with their own accessors, and the constructor
	 * fills both.
	 */
	private String Productstock;
	private String Productid;
	private String Inclusive;
	private String Taxname;
	private String Taxvalue;
	private String vendorName;
	
	/**
	 * Kept apart from Productprice; the constructor takes the two as separate arguments.
	 */
	private String CostPrice;
	private String proStock;
	private String ProID;
	
	
	
	/**
	 * Every field stays null until its setter runs.
	 */
	public Product_model() {
		super();
		
	}

	/**
	 * Sets only code, name, sale price, format, cost price and both stock fields. Id, tax,
	 * inclusive and vendor stay null until their setters run.
	 */
	public Product_model(String productcode, String productname,
			String productprice, String productformat, String costPrice,
			String proStock) {
		super();
		Productcode = productcode;
		Productname = productname;
		Productprice = productprice;
		Productformat = productformat;
		CostPrice = costPrice;
		this.proStock = proStock;
		// Both stock fields start from the one argument, so the two getters agree until one of the
		// setters changes its own field alone.
		Productstock = proStock;
	}






	public String getInclusive() {
		return Inclusive;
	}











	public void setInclusive(String inclusive) {
		Inclusive = inclusive;
	}











	public String getProductid() {
		return Productid;
	}











	public void setProductid(String productid) {
		Productid = productid;
	}











	public String getProductstock() {
		return Productstock;
	}











	/**
	 * Changes Productstock only; proStock keeps its earlier value.
	 */
	public void setProductstock(String productstock) {
		Productstock = productstock;
	}











	public String getProductformat() {
		return Productformat;
	}











	public void setProductformat(String productformat) {
		Productformat = productformat;
	}

	



	public String getProductcode() {
		return Productcode;
	}

	public void setProductcode(String productcode) {
		Productcode = productcode;
	}

	public String getProductname() {
		return Productname;
	}

	public void setProductname(String productname) {
		Productname = productname;
	}

	public String getProductprice() {
		return Productprice;
	}

	public void setProductprice(String productprice) {
		Productprice = productprice;
	}

	public String getTaxname() {
		return Taxname;
	}

	public void setTaxname(String taxname) {
		Taxname = taxname;
	}

	public String getTaxvalue() {
		return Taxvalue;
	}

	public void setTaxvalue(String taxvalue) {
		Taxvalue = taxvalue;
	}

	

	/**
	 * A null field prints as the text null. For example, code A1, name Pen and price 5 give A1,
	 * Pen and 5 on three lines.
	 */
	@Override
	public String toString() {
		return Productcode + "\n" + Productname + "\n" + Productprice ;
	}








	public String getVendorName() {
		return vendorName;
	}








	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}








	public String getCostPrice() {
		return CostPrice;
	}








	public void setCostPrice(String costPrice) {
		CostPrice = costPrice;
	}








	public String getProStock() {
		return proStock;
	}








	public void setProStock(String proStock) {
		this.proStock = proStock;
	}








	public String getProID() {
		return ProID;
	}








	public void setProID(String proID) {
		ProID = proID;
	}

}
