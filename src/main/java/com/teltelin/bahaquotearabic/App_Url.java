/*
 * Keeps the server addresses the app sends its requests to, in one lazily created shared object.
 * Most addresses are instance fields built when that object is constructed, by joining a
 * per-language base prefix from the private static constants near the end with a page name. A few
 * are written out as full literals instead. Callers get the shared object from getInstance and
 * read an address through its getter. Any setter changes that address for every later caller,
 * because all reads go through the same object. The Arabic-path base is the default, and
 * language-suffixed fields hold parallel addresses on other bases.
 */
package com.teltelin.bahaquotearabic;

/**
 * Only getInstance can create an object, since the constructor is private. Every field initializer
 * below runs once per created object, so a newly created instance always starts from the built-in
 * addresses, whatever setters were called on an earlier one.
 */
public class App_Url {

	String retofiturl = "https://www.salesdesk.example/" +"arabic";

	/**
	 * Returns the Vendor.aspx address from the Arabic base unless setVendorURL has replaced it on
	 * the shared object.
	 */
	public String getVendorURL() {
		return vendorURL;
	}

	public void setVendorURL(String vendorURL) {
		this.vendorURL = vendorURL;
	}

	public String getRetofiturl() {
		return retofiturl;
	}

	public void setRetofiturl(String retofiturl) {
		this.retofiturl = retofiturl;
	}

	public String getDateformat() {
		return dateformat;
	}

	public void setDateformat(String dateformat) {
		this.dateformat = dateformat;
	}

	public String getCustomerupload() {
		return customerupload;
	}

	public void setCustomerupload(String customerupload) {
		this.customerupload = customerupload;
	}

	public String getApplogo() {
		return applogo;
	}

	public void setApplogo(String applogo) {
		this.applogo = applogo;
	}

	/**
	 * The getter names differ from the field names (getSaveInvoiceTemplate reads savetemplate), so
	 * trace these accessors by the field each one returns rather than by the method name.
	 */
	public String getSaveInvoiceTemplate() {
		return savetemplate;
	}

	public void setSaveInvoiceTemplate(String savetemplate) {
		this.savetemplate = savetemplate;
	}
	public String getSaveInvoiceTemplate_it() {
		return savetemplate_it;
	}

	public void setSaveInvoiceTemplate_it(String savetemplate_it) {
		this.savetemplate_it = savetemplate_it;
	}
	/**
	 * Returns an address built on url_de, the base with no language folder. The other payment
	 * addresses (Paymentlist, Paymentsearch, Paymentsave) use the Arabic base instead.
	 */
	public String getPaymentReceiptURL() {
		return PaymentReceiptURL;
	}

	public void setPaymentReceiptURL(String paymentReceiptURL) {
		PaymentReceiptURL = paymentReceiptURL;
	}

	public String getSaveInvoiceTemplate_ru() {
		return savetemplate_ru;
	}

	public void setSaveInvoiceTemplate_ru(String savetemplate_ru) {
		this.savetemplate_ru = savetemplate_ru;
	}
	public String getSaveInvoiceTemplate_fr() {
		return savetemplate_fr;
	}

	public void setSaveInvoiceTemplate_fr(String savetemplate_fr) {
		this.savetemplate_fr = savetemplate_fr;
	}
	public String getSaveInvoiceTemplate_chi() {
		return savetemplate_chi;
	}

	public void setSaveInvoiceTemplate_chi(String savetemplate_chi) {
		this.savetemplate_chi = savetemplate_chi;
	}
	public String getSaveInvoiceTemplate_es() {
		return savetemplate_es;
	}

	public void setSaveInvoiceTemplate_es(String savetemplate_es) {
		this.savetemplate_es = savetemplate_es;
	}
	public String getSaveInvoiceTemplate_de() {
		return savetemplate_de;
	}

	public void setSaveInvoiceTemplate_de(String savetemplate_de) {
		this.savetemplate_de = savetemplate_de;
	}
	public String getUserlist() {
		return Userlist;
	}

	public void setUserlist(String userlist) {
		Userlist = userlist;
	}
	/**
	 * Returns a literal address on a separate OrderAndPayments path that uses none of the base
	 * constants. It ends with "?", so a caller appends query parameters directly.
	 */
	public String getUserPayment() {
		return UserPayment;
	}

	public void setUserPayment(String userPayment) {
		UserPayment = userPayment;
	}


	/**
	 * template and savetemplate start with the same Arabic-base value. They are separate fields,
	 * though, so setting one leaves the other unchanged.
	 */
	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
	public String getTemplate_es() {
		return template_es;
	}

	public void setTemplate_es(String template_es) {
		this.template_es = template_es;
	}
	public String getTemplate_de() {
		return template_de;
	}

	public void setTemplate_de(String template_de) {
		this.template_de = template_de;
	}
	public String getTemplate_it() {
		return template_it;
	}

	public void setTemplate_it(String template_it) {
		this.template_it = template_it;
	}
	public String getTemplate_ru() {
		return template_ru;
	}

	public void setTemplate_ru(String template_ru) {
		this.template_ru = template_ru;
	}
	public String getTemplate_fr() {
		return template_fr;
	}

	public void setTemplate_fr(String template_fr) {
		this.template_fr = template_fr;
	}
	public String getTemplate_chi() {
		return template_chi;
	}

	public void setTemplate_chi(String template_chi) {
		this.template_chi = template_chi;
	}


	public String getRecurringlist() {
		return Recurringlist;
	}

	public void setRecurringlist(String recurringlist) {
		Recurringlist = recurringlist;
	}


	public String getPaymentGateway() {
		return paymentGateway;
	}

	public void setPaymentGateway(String paymentGateway) {
		this.paymentGateway = paymentGateway;
	}



	/**
	 * Here the setter comes before its getter. Both work on entrycount, which starts as the
	 * OfflineCount.aspx address.
	 */
	public void setEntryCount(String entrycount) {
		this.entrycount = entrycount;
	}

	public String getEntryCount() {
		return entrycount;
	}


	public String getCampaign() {
		return Campaign;
	}

	public void setCampaign(String campaign) {
		Campaign = campaign;
	}


	/**
	 * login, Signup and forgotpassword point at pages on the same Arabic base. forgotpassword and
	 * Signup share SignUp.aspx.
	 */
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSignup() {
		return Signup;
	}

	public void setSignup(String signup) {
		Signup = signup;
	}

	public String getForgotpassword() {
		return forgotpassword;
	}

	public void setForgotpassword(String forgotpassword) {
		this.forgotpassword = forgotpassword;
	}

	public String getSettinglist() {
		return settinglist;
	}

	public void setSettinglist(String settinglist) {
		this.settinglist = settinglist;
	}

	public String getChangetax() {
		return changetax;
	}

	public void setChangetax(String changetax) {
		this.changetax = changetax;
	}

	public String getChangepassword() {
		return changepassword;
	}

	public void setChangepassword(String changepassword) {
		this.changepassword = changepassword;
	}

	public String getChangecurrency() {
		return changecurrency;
	}

	public void setChangecurrency(String changecurrency) {
		this.changecurrency = changecurrency;
	}

	public String getChangeprofile() {
		return changeprofile;
	}

	public void setChangeprofile(String changeprofile) {
		this.changeprofile = changeprofile;
	}

	public String getStagelist() {
		return stagelist;
	}

	public void setStagelist(String stagelist) {
		this.stagelist = stagelist;
	}

	public String getSavestage() {
		return savestage;
	}

	public void setSavestage(String savestage) {
		this.savestage = savestage;
	}

	public String getDeletestage() {
		return deletestage;
	}

	public void setDeletestage(String deletestage) {
		this.deletestage = deletestage;
	}

	public String getTermlist() {
		return termlist;
	}

	public void setTermlist(String termlist) {
		this.termlist = termlist;
	}

	public String getSaveterm() {
		return saveterm;
	}

	public void setSaveterm(String saveterm) {
		this.saveterm = saveterm;
	}

	public String getDeleteterm() {
		return deleteterm;
	}

	public void setDeleteterm(String deleteterm) {
		this.deleteterm = deleteterm;
	}

	public String getEstimatesearch() {
		return Estimatesearch;
	}

	public void setEstimatesearch(String estimatesearch) {
		Estimatesearch = estimatesearch;
	}

	public String getEstimatedetail() {
		return Estimatedetail;
	}

	public void setEstimatedetail(String estimatedetail) {
		Estimatedetail = estimatedetail;
	}

	public String getEstimatesave() {
		return Estimatesave;
	}

	public void setEstimatesave(String estimatesave) {
		Estimatesave = estimatesave;
	}

	public String getEstimatedropdown() {
		return Estimatedropdown;
	}

	public void setEstimatedropdown(String estimatedropdown) {
		Estimatedropdown = estimatedropdown;
	}

	/**
	 * Returns POmail, which starts as the PurchaseOrderOffline.aspx address on the Arabic base.
	 */
	public String getPOmail() {
		return POmail;
	}

	public void setPOmail(String pOmail) {

	}

	public String getEstimatemail() {
		return Estimatemail;
	}

	/**
	 * The setter writes the field directly, and because the object is shared, the new address is
	 * what every later getEstimatemail call returns in any part of the app.
	 */
	public void setEstimatemail(String estimatemail) {
		Estimatemail = estimatemail;
	}

	public String getEstimatemail_chi() {
		return Estimatemail_chi;
	}

	public void setEstimatemail_chi(String estimatemail_chi) {
		Estimatemail_chi = estimatemail_chi;
	}

	public String getEstimatemail_it() {
		return Estimatemail_it;
	}

	public void setEstimatemail_it(String estimatemail_it) {
		Estimatemail_it = estimatemail_it;
	}

	public String getEstimatemail_de() {
		return Estimatemail_de;
	}

	public void setEstimatemail_de(String estimatemail_de) {
		Estimatemail_de = estimatemail_de;
	}

	public String getEstimatemail_ru() {
		return Estimatemail_ru;
	}

	public void setEstimatemail_ru(String estimatemail_ru) {
		Estimatemail_ru = estimatemail_ru;
	}

	public String getEstimatemail_fr() {
		return Estimatemail_fr;
	}

	public void setEstimatemail_fr(String estimatemail_fr) {
		Estimatemail_fr = estimatemail_fr;
	}

	public String getEstimatemail_es() {
		return Estimatemail_es;
	}

	public void setEstimatemail_es(String estimatemail_es) {
		Estimatemail_es = estimatemail_es;
	}

	public String getEstimatedelete() {
		return Estimatedelete;
	}

	public void setEstimatedelete(String estimatedelete) {
		Estimatedelete = estimatedelete;
	}

	public String getEstimateconvert() {
		return Estimateconvert;
	}

	public void setEstimateconvert(String estimateconvert) {
		Estimateconvert = estimateconvert;
	}

	public String getEstimateupdate() {
		return Estimateupdate;
	}

	public void setEstimateupdate(String estimateupdate) {
		Estimateupdate = estimateupdate;
	}

	public String getInvoicelist() {
		return Invoicelist;
	}

	public void setInvoicelist(String invoicelist) {
		Invoicelist = invoicelist;
	}

	public String getInvoicesearch() {
		return Invoicesearch;
	}

	public void setInvoicesearch(String invoicesearch) {
		Invoicesearch = invoicesearch;
	}

	public String getInvoicedetail() {
		return Invoicedetail;
	}

	public void setInvoicedetail(String invoicedetail) {
		Invoicedetail = invoicedetail;
	}

	/**
	 * Reads the field Invoicedetailchi, whose name has no underscore, unlike the other language
	 * variants of Invoicedetail.
	 */
	public String getInvoicedetail_chi() {
		return Invoicedetailchi;
	}

	public void setInvoicedetail_chi(String invoicedetail_chi) {
		Invoicedetailchi = invoicedetail_chi;
	}
	public String getInvoicedetail_es() {
		return Invoicedetail_es;
	}

	public void setInvoicedetail_es(String invoicedetail_es) {
		Invoicedetail_es = invoicedetail_es;
	}
	public String getInvoicedetail_fr() {
		return Invoicedetail_fr;
	}

	public void setInvoicedetail_fr(String invoicedetail_fr) {
		Invoicedetail_fr = invoicedetail_fr;
	}
	public String getInvoicedetail_de() {
		return Invoicedetail_de;
	}

	public void setInvoicedetail_de(String invoicedetail_de) {
		Invoicedetail_de = invoicedetail_de;
	}
	public String getInvoicedetail_it() {
		return Invoicedetail_it;
	}

	public void setInvoicedetail_it(String invoicedetail_it) {
		Invoicedetail_it = invoicedetail_it;
	}
	public String getInvoicedetail_ru() {
		return Invoicedetail_ru;
	}

	public void setInvoicedetail_ru(String invoicedetail_ru) {
		Invoicedetail_ru = invoicedetail_ru;
	}

	public String getInvoicesave() {
		return Invoicesave;
	}

	public void setInvoicesave(String invoicesave) {
		Invoicesave = invoicesave;
	}

	public String getInvoicedropdown() {
		return Invoicedropdown;
	}

	public void setInvoicedropdown(String invoicedropdown) {
		Invoicedropdown = invoicedropdown;
	}

	public String getInvoicemail() {
		return Invoicemail;
	}

	public void setInvoicemail(String invoicemail) {
		Invoicemail = invoicemail;
	}

	public String getInvoiceupdate() {
		return Invoiceupdate;
	}

	public void setInvoiceupdate(String invoiceupdate) {
		Invoiceupdate = invoiceupdate;
	}

	public String getInvoicedelete() {
		return Invoicedelete;
	}

	public void setInvoicedelete(String invoicedelete) {
		Invoicedelete = invoicedelete;
	}

	public String getCustomerlist() {
		return Customerlist;
	}

	public void setCustomerlist(String customerlist) {
		Customerlist = customerlist;
	}

	public String getCustomersearch() {
		return Customersearch;
	}

	public void setCustomersearch(String customersearch) {
		Customersearch = customersearch;
	}

	public String getCustomersave() {
		return Customersave;
	}

	public void setCustomersave(String customersave) {
		Customersave = customersave;
	}

	public String getCustomerdelete() {
		return Customerdelete;
	}

	public void setCustomerdelete(String customerdelete) {
		Customerdelete = customerdelete;
	}

	public String getProductlist() {
		return Productlist;
	}

	public void setProductlist(String productlist) {
		Productlist = productlist;
	}

	public String getProductsearch() {
		return Productsearch;
	}

	public void setProductsearch(String productsearch) {
		Productsearch = productsearch;
	}

	public String getProductsave() {
		return Productsave;
	}

	public void setProductsave(String productsave) {
		Productsave = productsave;
	}

	public String getPaymentlist() {
		return Paymentlist;
	}

	public void setPaymentlist(String paymentlist) {
		Paymentlist = paymentlist;
	}

	public String getPaymentsearch() {
		return Paymentsearch;
	}

	public void setPaymentsearch(String paymentsearch) {
		Paymentsearch = paymentsearch;
	}

	public String getPaymentsave() {
		return Paymentsave;
	}

	public void setPaymentsave(String paymentsave) {
		Paymentsave = paymentsave;
	}

	public String getExpenselist() {
		return Expenselist;
	}

	public void setExpenselist(String expenselist) {
		Expenselist = expenselist;
	}

	public String getExpenseimge() {
		return Expenseimge;
	}

	public void setExpenseimge(String expenseimge) {

	}

	public String getExpensedetail() {
		return Expensedetail;
	}

	public void setExpensedetail(String expensedetail) {
		Expensedetail = expensedetail;
	}

	public String getExpensecustomerlist() {
		return Expensecustomerlist;
	}

	public void setExpensecustomerlist(String expensecustomerlist) {
		Expensecustomerlist = expensecustomerlist;
	}

	public String getExpensesave() {
		return Expensesave;
	}

	public void setExpensesave(String expensesave) {
		Expensesave = expensesave;
	}

	/**
	 * Replaces the shared object with no null check. Passing null makes the next getInstance build
	 * a fresh object with the built-in addresses. Passing a prepared object swaps every address at
	 * once for later callers.
	 */
	public static void setInstance(App_Url instance) {
		App_Url.instance = instance;
	}

	public String getEstimateList() {
		return EstimateList;
	}

	public void setEstimateList(String estimateList) {
		EstimateList = estimateList;
	}

	/**
	 * Starts null and is assigned only in setInstance and getInstance, so the first getInstance
	 * call decides when the addresses are built.
	 */
	private static App_Url instance;
	
	String Campaign = url+"Campaign.aspx";
	
	/**
	 * The upload and date-format addresses use different pages (SyncOfflineFree.aspx and
	 * Common.aspx) on the same Arabic base.
	 */
	String customerupload = url+"SyncOfflineFree.aspx";
	String dateformat=url+"Common.aspx";
	String Signup = url + "SignUp.aspx";
	String login = url + "Login.aspx";

	String paymentGateway = url + "SetPaymentGateway.aspx";
	// Setting requests url url..//
	String forgotpassword = url + "SignUp.aspx";
	/**
	 * settinglist, changetax and changecurrency all start as SalesTax.aspx, and changepassword
	 * shares SignUp.aspx with Signup. The page alone does not tell these requests apart, and
	 * changing one through its setter leaves the others as they were.
	 */
	String settinglist = url + "SalesTax.aspx";
	String changetax = url + "SalesTax.aspx";
	String changepassword = url + "SignUp.aspx";
	String changecurrency = url + "SalesTax.aspx";
	String changeprofile = url + "CompanyProfile.aspx";
	/**
	 * The list, save and delete stage addresses are the same QuoteStage.aspx string; the term
	 * fields below likewise share Terms.aspx.
	 */
	String stagelist = url + "QuoteStage.aspx";
	String savestage = url + "QuoteStage.aspx";
	String deletestage = url + "QuoteStage.aspx";
	String termlist = url + "Terms.aspx";
	String saveterm = url + "Terms.aspx";
	String deleteterm = url + "Terms.aspx";
	String applogo = url + "AddLogo.aspx";
	String vendorURL = url + "Vendor.aspx";
	String entrycount = url + "OfflineCount.aspx";

	// Estimate requests url..//
	String EstimateList = url + "QuoteList.aspx";
	/**
	 * Search and list share QuoteList.aspx, and detail, save, dropdown, delete, convert and update
	 * below all share SalesQuote.aspx.
	 */
	String Estimatesearch = url + "QuoteList.aspx";
	String Estimatedetail = url + "SalesQuote.aspx";
	String Estimatesave = url + "SalesQuote.aspx";
	String Estimatedropdown = url + "SalesQuote.aspx";
	String POmail = url + "PurchaseOrderOffline.aspx";
	String Estimatemail = url + "MailOffline.aspx?";
	
	/**
	 * The language variants differ from Estimatemail only in their base prefix. Each keeps the
	 * trailing "?" so callers can append the query string the same way.
	 */
	String Estimatemail_chi = url_chi + "MailOffline.aspx?";
	String Estimatemail_es = url_es + "MailOffline.aspx?";
	String Estimatemail_fr = url_fr + "MailOffline.aspx?";
	String Estimatemail_de = url_de + "MailOffline.aspx?";
	String Estimatemail_it = url_it + "MailOffline.aspx?";
	String Estimatemail_ru = url_ru + "MailOffline.aspx?";

	String Estimatedelete = url + "SalesQuote.aspx";
	String Estimateconvert = url + "SalesQuote.aspx";
	String Estimateupdate = url + "SalesQuote.aspx";

	// Invoice requests url..//
	String Invoicelist = url + "SalesOrderList.aspx";
	String Invoicesearch = url + "SalesOrderList.aspx";
	/**
	 * Invoicedetail and its language variants point at the same MailOffline.aspx? page as the
	 * estimate mail fields, not at a SalesOrder page.
	 */
	String Invoicedetail = url + "MailOffline.aspx?";

	String Invoicedetailchi = url_chi + "MailOffline.aspx?";
	String Invoicedetail_es = url_es + "MailOffline.aspx?";
	String Invoicedetail_fr = url_fr + "MailOffline.aspx?";
	String Invoicedetail_de = url_de + "MailOffline.aspx?";
	String Invoicedetail_it = url_it + "MailOffline.aspx?";
	String Invoicedetail_ru = url_ru + "MailOffline.aspx?";

	/**
	 * Save, dropdown, mail, update and delete for invoices all start as the same SalesOrder.aspx
	 * address.
	 */
	String Invoicesave = url + "SalesOrder.aspx";
	String Invoicedropdown = url + "SalesOrder.aspx";
	String Invoicemail = url + "SalesOrder.aspx";
	String Invoiceupdate = url + "SalesOrder.aspx";
	String Invoicedelete = url + "SalesOrder.aspx";

	// Customer requests url..//
	String Customerlist = url + "CustomerList.aspx";
	String Customersearch = url + "CustomerList.aspx";
	/**
	 * Saving a customer uses CreateCustomer.aspx, while list, search and delete share
	 * CustomerList.aspx.
	 */
	String Customersave = url + "CreateCustomer.aspx";
	String Customerdelete = url + "CustomerList.aspx";

	// Product requests url..//
	String Productlist = url + "ProductList.aspx";
	String Productsearch = url + "ProductList.aspx";
	/**
	 * Saving a product uses NewProduct.aspx; list and search share ProductList.aspx.
	 */
	String Productsave = url + "NewProduct.aspx";

	// Payment requests url..//
	String Paymentlist = url + "PaymentReceived.aspx";
	String Paymentsearch = url + "PaymentReceived.aspx";
	String Paymentsave = url + "PaymentReceived.aspx";

	// Expense requests url..//
	String Expenselist = url + "Expense.aspx";
	/**
	 * All five expense addresses start as the same Expense.aspx string.
	 */
	String Expenseimge = url + "Expense.aspx";
	String Expensedetail = url + "Expense.aspx";
	String Expensecustomerlist = url + "Expense.aspx";
	String Expensesave = url + "Expense.aspx";

	// Reucrring requests url..//
	String Recurringlist = url + "RecurringInvoice.aspx";

	/**
	 * This is a literal on the spanish host with no Ipad segment. template_es is built on url_es
	 * and so includes "/Ipad/", which means the two Spanish template addresses differ.
	 */
	String savetemplate_es = "https://spanish.salesdesk.example/InvoiceTemplate.aspx";
	/**
	 * This literal is the same string as template_de, and neither is built on url_de, which ends
	 * in "/Ipad/".
	 */
	String savetemplate_de = "https://www.salesdesk.example/InvoiceTemplate.aspx";
	String savetemplate_it = url_it + "InvoiceTemplate.aspx";
	String savetemplate_chi = url_chi + "InvoiceTemplate.aspx";
	String savetemplate_fr = url_fr + "InvoiceTemplate.aspx";
	String savetemplate_ru = url_ru + "InvoiceTemplate.aspx";
	/**
	 * Built on url, so it follows the Arabic base that template uses.
	 */
	String savetemplate=url + "InvoiceTemplate.aspx";
	/**
	 * The template fields take their bases from the language constants, except template_de, which
	 * is a literal.
	 */
	String template= url + "InvoiceTemplate.aspx";
	String template_es = url_es + "InvoiceTemplate.aspx";
	String template_de ="https://www.salesdesk.example/InvoiceTemplate.aspx";
	String template_fr = url_fr + "InvoiceTemplate.aspx";
	String template_chi = url_chi + "InvoiceTemplate.aspx";
	String template_ru = url_ru + "InvoiceTemplate.aspx";
	String template_it = url_it + "InvoiceTemplate.aspx";
	
	String PaymentReceiptURL=url_de+"PaymentReceived.aspx";

	String Userlist = url + "Users.aspx";

	/**
	 * Each base ends with "/", so a page name is appended with plain concatenation. The Spanish
	 * base uses its own subdomain, whereas the others use a folder on the main host.
	 */
	private static final String url_de = "https://www.salesdesk.example/Ipad/";
	private static final String url = "https://www.salesdesk.example/arabic/Ipad/";
	private static final String url_fr = "https://www.salesdesk.example/french/Ipad/";
	private static final String url_chi = "https://www.salesdesk.example/chinese/Ipad/";
	private static final String url_es = "https://spanish.salesdesk.example/Ipad/";
	private static final String templeteurl="https://www.salesdesk.example/German/Ipad/";
	private static final String url_ru = "https://www.salesdesk.example/russian/Ipad/";
	private static final String url_it = "https://www.salesdesk.example/italian/Ipad/";

	/**
	 * Literal address on its own path, ending with "?" so query parameters can follow directly.
	 */
	String UserPayment="https://www.salesdesk.example/OrderAndPayments/PaymentMobile.aspx?";


	/**
	 * Left empty on purpose: all address setup happens in the field initializers, which run as
	 * part of this constructor.
	 */
	private App_Url() {

	}
	
	/**
	 * The synchronized modifier locks on the class, so two threads making the first call at the
	 * same time cannot each build an object. Every later call also takes that lock before
	 * returning the stored one.
	 */
	public static synchronized App_Url getInstance() {
		/**
		 * Singleton pattern for creating instances. It make sure that only one
		 * instance is created. So just call this method to create or call any
		 * previously created instance of this object.
		 * 
		 */
		if (instance == null) {
			// Runs on the first call, or after setInstance(null), building a new object whose
			// fields hold the built-in addresses.
			instance = new App_Url();
		}
		return instance;
	}
	

}
