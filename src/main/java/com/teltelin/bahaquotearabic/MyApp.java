/*
 * Holds state that screens pass to each other through the single application object: the chosen
 * customer, the product or service line being added with its price, tax and GST fields, expense
 * choices, attached images and the pending logout flag. One screen writes a value with a setter
 * and a later screen reads it back, so a value stays until something overwrites it. The store id,
 * the user id and, by default, the currency come from the default shared preferences rather than
 * from fields.
 */
package com.teltelin.bahaquotearabic;

import android.app.Application;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

/**
 * The application object. The screens share the chosen customer, the line being added, the
 * attached images and the pending flags through the single instance of this class.
 */
public class MyApp extends Application {

	/**
	 * Set by onCreate, which the system runs when the process starts and before any activity, so
	 * getInstance returns that object from then on.
	 */
	private static MyApp sInstance;

	/**
	 * These public fields have getters but no setters, so other code assigns them directly.
	 */
	public String billingadd, companyname, phone, usermail;
	public String[] stringimage, stringimageDetail;

	/**
	 * customerID starts as "800000"; the other strings start as null until a screen sets them.
	 */
	private String customerID = "800000", custext, currency, logout;
	private boolean lists;
	private int list;
	private String productcode, productname, productprice, productid, productnote, pneid, quoteproductid;
	private String quoteproid, price, quantity, productTax, producttotal, proTaxname, proTaxvalue;
	/**
	 * The GST fields hold text, not booleans or numbers: proIsGST starts as the string "false" and
	 * the two rates as empty strings.
	 */
	private String proIsGST = "false", proIntraGST = "", proInterGST = "";
	private String symbol, taxAmount, expensetype, expensedate;
	private Boolean image = false;
	/**
	 * Starts as an empty array rather than null, so a reader can take its length before any image
	 * is set.
	 */
	private Bitmap[] bitmap = new Bitmap[0];

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public static MyApp getInstance() {
		// The field is null only before onCreate has run; in that case a new MyApp is made with
		// new and kept.
		if (sInstance == null) {
			sInstance = new MyApp();
		}
		return sInstance;
	}

	// The signed-in store and user are the ones the sign-in left in the preferences.
	public String getStoreid() {
		// Both methods read the default shared preferences on each call and return null when the
		// key was never stored.
		return PreferenceManager.getDefaultSharedPreferences(this).getString("storeid", null);
	}

	public String getUserid() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString("userid", null);
	}

	public void setLogout(String logout) { this.logout = logout; }

	public String getCustomerID() { return customerID; }
	public void setCustomerID(String customerID) { this.customerID = customerID; }

	public String getCustext() { return custext; }
	public void setCustext(String custext) { this.custext = custext; }

	public String getBillingadd() { return billingadd; }
	public String getCompanyname() { return companyname; }
	public String getPhone() { return phone; }
	public String getUsermail() { return usermail; }

	public boolean getLists() { return lists; }
	public void setLists(boolean lists) { this.lists = lists; }

	public int getList() { return list; }
	public void setList(int list) { this.list = list; }

	public String getProductcode() { return productcode; }
	public void setProductcode(String productcode) { this.productcode = productcode; }

	public String getProductname() { return productname; }
	public void setProductname(String productname) { this.productname = productname; }

	public String getProductprice() { return productprice; }
	public void setProductprice(String productprice) { this.productprice = productprice; }

	public String getProductid() { return productid; }
	public void setProductid(String productid) { this.productid = productid; }

	public String getProductnote() { return productnote; }
	public void setProductnote(String productnote) { this.productnote = productnote; }

	public String getPneid() { return pneid; }
	public void setPneid(String pneid) { this.pneid = pneid; }

	public String getQuoteproductid() { return quoteproductid; }
	public void setQuoteproductid(String quoteproductid) { this.quoteproductid = quoteproductid; }

	public void setQuoteproid(String quoteproid) { this.quoteproid = quoteproid; }

	public void setPrice(String price) { this.price = price; }

	public String getQuantity() { return quantity; }
	public void setQuantity(String quantity) { this.quantity = quantity; }

	public String getProductTax() { return productTax; }
	public void setProductTax(String productTax) { this.productTax = productTax; }

	public String getProducttotal() { return producttotal; }
	public void setProducttotal(String producttotal) { this.producttotal = producttotal; }

	public String getProTaxname() { return proTaxname; }
	public void setProTaxname(String proTaxname) { this.proTaxname = proTaxname; }

	public String getProTaxvalue() { return proTaxvalue; }
	public void setProTaxvalue(String proTaxvalue) { this.proTaxvalue = proTaxvalue; }

	// The product list and the expense screen, which hand their choice back here, set these.
	public String getProIsGST() { return proIsGST; }
	public void setProIsGST(String proIsGST) { this.proIsGST = proIsGST; }

	public String getProIntraGST() { return proIntraGST; }
	public void setProIntraGST(String proIntraGST) { this.proIntraGST = proIntraGST; }

	public String getProInterGST() { return proInterGST; }
	public void setProInterGST(String proInterGST) { this.proInterGST = proInterGST; }

	public String getExpensetype() { return expensetype; }
	public void setExpensetype(String expensetype) { this.expensetype = expensetype; }

	public String getExpensedate() { return expensedate; }
	public void setExpensedate(String expensedate) { this.expensedate = expensedate; }

	// Until a screen sets it, the currency is the session's, as the sign-in left it.
	public String getCurrency() {
		// A set value wins even if it is empty; only null falls back to the preference, which may
		// itself be null.
		return currency != null ? currency : PreferenceManager.getDefaultSharedPreferences(this).getString("currency", null);
	}
	public void setCurrency(String currency) { this.currency = currency; }

	public void setSymbol(String symbol) { this.symbol = symbol; }

	public void setTaxAmount(String taxAmount) { this.taxAmount = taxAmount; }

	public Boolean getImage() { return image; }
	/**
	 * Takes a primitive but stores a Boolean that starts false, so getImage never returns null.
	 */
	public void setImage(boolean image) { this.image = image; }

	public Bitmap[] getBitmap() { return bitmap; }
	/**
	 * Stores the caller's array itself, so later changes to it show through getBitmap.
	 */
	public void setBitmap(Bitmap[] bitmap) { this.bitmap = bitmap; }

	public String[] getStringimage() { return stringimage; }
	public void setStringimage(String[] stringimage) { this.stringimage = stringimage; }

	public String[] getStringimageDetail() { return stringimageDetail; }
	public void setStringimageDetail(String[] stringimageDetail) { this.stringimageDetail = stringimageDetail; }
}
