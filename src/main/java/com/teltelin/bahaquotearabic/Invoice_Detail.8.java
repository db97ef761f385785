package com.teltelin.bahaquotearabic;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	String QotId;
	DataBaseHandler dataBaseHandler;
	MyApp app;
	String adminState;
	String user, store, createBy;
	String defDate;
	EditText tvcshiptotal, tvcdiscount, tvctaxper, tvctaxper2, tvctaxper3, edt_cuval, edponumber, tvcquotetermdis;
	String cmail, cusid, cshiptotal, cdiscount, ctaxper, tax2, tax3;
	String ponumber, quoteId, czipcode, cname;
	String cdate, clonevar;
	double taxValue = 0, taxValue2 = 0, taxValue3 = 0;
	double discountvalid;

	String custTax;
	String getcommsion, chkaplycomision;

	String getcusvalue, cdiscription, notes;
	String newstock;

	String getmeasurement = "";
	String disType = "";
	String costPrice;

	List<String> servicename = new ArrayList<String>();
	List<String> serviceid = new ArrayList<String>();
	List<String> serviceamount = new ArrayList<String>();
	List<String> servicetax = new ArrayList<String>();
	List<String> serviceqty = new ArrayList<String>();
	List<String> servicetotalamount = new ArrayList<String>();
	List<String> servicetype = new ArrayList<String>();
	List<String> servicenote = new ArrayList<String>();

	/**
	 * These fixed arrays of 200 slots hold one line item per index, kept in step across all of
	 * them. Productqty.size() gives how many slots are in use.
	 */
	public String[] productcode = new String[200];
	public String[] productcessrate = new String[200];
	public String[] productcessamount = new String[200];
	public String[] pneid = new String[200];
	public String[] productid = new String[200];
	public String[] productname = new String[200];

	public String[] productnote = new String[200];

	public String[] productqty = new String[200];
	public String[] producttax = new String[200];
	public String[] producttaxName = new String[200];

	public String[] productprice = new String[200];
	public String[] productisgst = new String[200];
	public String[] isproincl = new String[200];

	public String[] sntid = new String[200];
	public String[] qpid = new String[200];
	public String[] productgrandtotal = new String[200];

	/**
	 * An empty Productcode blocks saving, and the size of Productqty bounds every loop over the
	 * arrays.
	 */
	List<String> Productcode = new ArrayList<String>();
	List<String> Productqty = new ArrayList<String>();

	String getcuscheck;

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// A tap on moreoption is ignored here.
		if (id != R.id.moreoption) {
			if (id == R.id.choice_discount) {
				ShowAlertDiscount();
			} else if (id == R.id.saveimg) {

					// Commas become dots so that decimal-comma input parses with
					// Double.parseDouble further on.
					cshiptotal = tvcshiptotal.getText().toString().trim().replace(",", ".");
					cdiscount = tvcdiscount.getText().toString().trim().replace(",", ".");
					ctaxper = tvctaxper.getText().toString().trim().replace(",", ".");
					tax2 = tvctaxper2.getText().toString().trim().replace(",", ".");
					tax3 = tvctaxper3.getText().toString().trim().replace(",", ".");
					ponumber = edponumber.getText().toString().trim();
					cdiscription = tvcquotetermdis.getText().toString().trim();
                    // An empty box is stored as "0.00" rather than as an empty string.
                    if (cshiptotal.isEmpty()) {
                        cshiptotal = "0.00";
                    }
                    if (cdiscount.isEmpty()) {
                        cdiscount = "0.00";
                    }
                    if (ctaxper.isEmpty()) {
                        ctaxper = "0.00";
                    }
                    if (tax2.isEmpty()) {
                        tax2 = "0.00";
                    }
                    if (tax3.isEmpty()) {
                        tax3 = "0.00";
                    }
					// Customer fields are overwritten only when a row exists. Otherwise they keep
					// their earlier values.
					Cursor customerCur = dataBaseHandler.getCustomerValue(cusid);
					if (customerCur.getCount() != 0) {
						cname = customerCur.getString(customerCur.getColumnIndex("CompanyName"));
						cmail = customerCur.getString(customerCur.getColumnIndex("CEmail"));
						czipcode = customerCur.getString(customerCur.getColumnIndex("BillingZipCode"));
						custTax = customerCur.getString(customerCur.getColumnIndex("TaxNumber"));
					}

					// Except when cloning, every existing sntid and qpid row is first relinked to
					// quoteId. The loops scan all 200 slots and skip empty (null) ones.
					if (!clonevar.equals("clone")) {

						for (int l = 0; l < sntid.length; l++) {

							if (sntid[l] != null) {
								Boolean UpdateResult = dataBaseHandler.UpdateExpensemasterValue(sntid[l], quoteId);
								System.out.println("upResult :" + UpdateResult);
							}
						}

						for (int k = 0; k < qpid.length; k++) {
							if (qpid[k] != null) {

								Boolean UpdateResult = dataBaseHandler.UpdateQuoteProductsValue(qpid[k], quoteId);
								System.out.println("upResult :" + UpdateResult);
							}
						}
					}

					// Tax percentage check

					String chktax = tvctaxper.getText().toString().trim();
					String chktax2 = tvctaxper2.getText().toString().trim();
					String chktax3 = tvctaxper3.getText().toString().trim();
					// These fields are not reset on each click. An empty box keeps the value
					// parsed on an earlier save attempt.
					if (!chktax.equals("")) {
						taxValue = Double.parseDouble(tvctaxper.getText().toString().trim().replace(",", "."));
					}
					if (!chktax2.equals("")) {
						taxValue2 = Double.parseDouble(tvctaxper2.getText().toString().trim().replace(",", "."));
					}

					if (!chktax3.equals("")) {
						taxValue3 = Double.parseDouble(tvctaxper3.getText().toString().trim().replace(",", "."));
					}

					getcusvalue = edt_cuval.getText().toString().trim();

					// Only a percent discount is held to the 100 limit. Any other discount type
					// sets discountvalid to 0, so every amount passes.
					if (disType.equals("%")) {

						if (tvcdiscount.getText().length() != 0) {

							discountvalid = Double.parseDouble(tvcdiscount.getText().toString().trim().replace(",","."));

						} else {
							discountvalid = 0;
						}
					} else {
						discountvalid = 0;
					}

					// Only the last commission row's values are kept. Any lookup error is
					// swallowed so that it never blocks the save.
					try {
						Cursor getChkCommis = dataBaseHandler.getUserCommission(store, user);
						if (getChkCommis.getCount() != 0) {
							for (int k = 0; k < getChkCommis.getCount(); k++) {
								getcommsion = getChkCommis.getString(getChkCommis.getColumnIndex("Commission"));
								chkaplycomision = getChkCommis.getString(getChkCommis.getColumnIndex("ApplyCommission"));
								getChkCommis.moveToNext();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Saving is blocked when there are no products, when any tax exceeds 100, or
					// when a percent discount exceeds 100. It is also blocked when getcuscheck is
					// "true" but edt_cuval is empty, or when getcuscheck is neither "true" nor
					// "false". The first check that fails, in this order, picks the one message
					// shown.
					if (Productcode.size() == 0 ||((taxValue > 100 || taxValue2 > 100 || taxValue3 > 100
							|| discountvalid > 100) || !((getcuscheck.equals("true") && edt_cuval.getText().toString().length() != 0)
							|| (getcuscheck.equals("false"))))) {
						if (taxValue > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.taxlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (taxValue2 > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.taxlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (taxValue3 > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.taxlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (discountvalid > 100) {
							Toast.makeText(getApplicationContext(),
									R.string.Discountlimit, Toast.LENGTH_SHORT)
									.show();
						} else if (edt_cuval.getText().toString().length() == 0)
						{
							edt_cuval.setError("Invoice no required!");
						} else {
							Toast.makeText(getApplicationContext(),
									R.string.ProductisMandatory,Toast.LENGTH_SHORT)
									.show();
						}
					} else {

						// Calculate Function Call

						calculate();

						cussave();


						// get() makes the click wait until the save task finishes, so every
						// line-item write below runs after it. An interrupted or failed task is
						// only logged, and saving carries on.
						Quotesavetask _Quotesavetask = new Quotesavetask();
						try {
							_Quotesavetask.execute().get();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}

						//-------Product and Service Seperation--------------

						serviceid = new ArrayList<String>();
						servicename = new ArrayList<String>();
						serviceamount = new ArrayList<String>();
						serviceqty = new ArrayList<String>();
						servicetax = new ArrayList<String>();
						servicetotalamount = new ArrayList<String>();
						servicetype = new ArrayList<String>();
						servicenote = new ArrayList<String>();

						// Only the first Productqty.size() slots are read, and each productcode[i]
						// in that range must be non-null. Service, Time and Expense rows are
						// copied into the service lists with type letters S, T and E. All other
						// codes are products, handled further on.
						for (int i = 0; i <= (Productqty.size() - 1); i++) {

							if (productcode[i].equals("Service")) {

								serviceid.add(pneid[i]);
								servicename.add(productname[i]);
								serviceamount.add(productprice[i]);
								serviceqty.add(productqty[i]);
								servicetax.add(producttax[i]);
								servicetotalamount.add(productgrandtotal[i]);
								servicetype.add("S");
								servicenote.add(productnote[i]);

							} else if (productcode[i].equals("Time")) {

								serviceid.add(pneid[i]);
								servicename.add(productname[i]);
								serviceamount.add(productprice[i]);
								serviceqty.add(productqty[i]);
								servicetax.add(producttax[i]);
								servicetotalamount.add(productgrandtotal[i]);
								servicetype.add("T");
								servicenote.add(productnote[i]);

							} else if (productcode[i].equals("Expense")) {

								serviceid.add(pneid[i]);
								servicename.add(productname[i]);
								serviceamount.add(productprice[i]);
								serviceqty.add(productqty[i]);
								servicetax.add(producttax[i]);
								servicetotalamount.add(productgrandtotal[i]);
								servicetype.add("E");
								servicenote.add(productnote[i]);

							}
						}

						// Each list becomes an array of the same length, so index i still names
						// the same row in all of them.
						String[] strServiceId = null;
						strServiceId = new String[serviceid.size()];
						serviceid.toArray(strServiceId);

						String[] strTypeName = null;
						strTypeName = new String[servicename.size()];
						servicename.toArray(strTypeName);

						String[] strAmount = null;
						strAmount = new String[serviceamount.size()];
						serviceamount.toArray(strAmount);

						String[] strQty = null;
						strQty = new String[serviceqty.size()];
						serviceqty.toArray(strQty);

						String[] strTax = null;
						strTax = new String[servicetax.size()];
						servicetax.toArray(strTax);

						String[] strTotalAmount = null;
						strTotalAmount = new String[servicetotalamount.size()];
						servicetotalamount.toArray(strTotalAmount);

						String[] strType = null;
						strType = new String[servicetype.size()];
						servicetype.toArray(strType);

						String[] strNote = null;
						strNote = new String[servicenote.size()];
						servicenote.toArray(strNote);

						// -----------------------Servicetable----------------

						for (int i = 0; i < strTypeName.length; i++) {
							if (strTypeName[i] != null) {
								System.out.println(cdate);
								try {
									String str_ServiceId = strServiceId[i];
									String strAmnt = strAmount[i];
									String strTypename = strTypeName[i];
									String strqty = strQty[i];
									String strtype = strType[i];
									String strnote = strNote[i];
									String strtax = strTax[i];
									String strtotamt = strTotalAmount[i];

									System.out.println("save Amount:" + strAmnt);
									System.out.println("save Type :" + strtype);
									System.out.println("cusid :" + cusid);
									// QotId is re-read on every row. Clone inserts use it, while
									// non-clone writes use quoteId.
									Cursor pdt_cursor = dataBaseHandler.getSalesQuotesValue();
									if (pdt_cursor.getCount() != 0) {
										QotId = pdt_cursor
												.getString(pdt_cursor
														.getColumnIndex("QuoteID"));
									}
									System.out.println("QotId product:" + QotId);

									Cursor getService = dataBaseHandler
											.getServiceDesc(strAmount[i],
													strTypeName[i]);

									// A matching service description, looked up by amount and
									// name, replaces the row's own note.
									if (getService.getCount() != 0) {
										strnote = getService
												.getString(getService
														.getColumnIndex("Description"));
									}

									// A clone inserts every service row as new. Expense rows get
									// "2" where the others get "0".
									if (clonevar.equals("clone")) {

										if (strtype.equals("E")) {
											Long delResult = dataBaseHandler
													.insertIntoExpenseTable(
															store, strAmnt,
															defDate, cusid,
															strTypename,
															strnote, "2",
															user, defDate,
															user, defDate,
															"1", QotId,
															strqty, strtype,
															"false", "N", "O",
															"", strtax,
															strtotamt, "", "",
															"", "", "", "");

											System.out
													.println("clone result Insert:"
															+ delResult);
										} else {
											Long delResult = dataBaseHandler
													.insertIntoExpenseTable(
															store, strAmnt,
															defDate, cusid,
															strTypename,
															strnote, "0",
															user, defDate,
															user, defDate,
															"1", QotId,
															strqty, strtype,
															"false", "N", "O",
															"", strtax,
															strtotamt, "", "",
															"", "", "", "");

											System.out
													.println("clone result Insert:"
															+ delResult);
										}
									} else {

										// Only expense rows that already have an id are touched
										// here, and they are relinked to quoteId.
										if (strtype.equals("E")) {
											if (!str_ServiceId.equals("")) {
												Boolean UpdateId = dataBaseHandler
														.UpdateExpenseValue(
																store,
																str_ServiceId,
																quoteId);
												System.out
														.println("Expense UpResult1 :"
																+ UpdateId);
											}

										} else {
											// Rows that already have an id are updated. New ones
											// are inserted with createBy as creator and user as
											// modifier.
											if (!str_ServiceId.equals("")) {
												Boolean UpdateId = dataBaseHandler
														.UpdateSnTList(
																str_ServiceId,
																strAmnt,
																defDate, cusid,
																strTypename,
																notes, user,
																defDate, strqty,
																"U", strtax,
																strtotamt);
												System.out
														.println("upResult :"
																+ UpdateId);
											} else {
												Long result = dataBaseHandler
														.insertIntoExpenseTable(
																store,
																strAmnt,
																defDate,cusid,
																strTypename,
																strnote, "0",
																createBy,
																defDate, user,
																defDate, "1",
																quoteId, strqty,
																strtype,
																"false", "N",
																"O", "", strtax,
																strtotamt, "",
																"", "", "", "",
																"");

												System.out
														.println("result Insert:"
																+ result);
											}
										}
									}

								} catch (Exception e) {
									// A failure on one row is logged, and the remaining rows are
									// still saved.
									e.printStackTrace();
								}

							}
						}

						// =======================Product Table===================

						if (!clonevar.equals("clone")) {
							oldstock();
						}

						for (int m = 0; m < Productqty.size(); m++) {

							if (productcode[m] != null) {

								Cursor pdt_cursor = dataBaseHandler.getSalesQuotesValue();
								if (pdt_cursor.getCount() != 0) {
									QotId = pdt_cursor.getString(pdt_cursor.getColumnIndex("QuoteID"));

								}

								// Holds the product's list price
								String costprice = "";
								Cursor cursor3 = dataBaseHandler.getProductValue(productid[m]);
								if (cursor3.getCount() != 0) {
									// costPrice is a field, so it keeps the previous row's value
									// when no product row is found. The lowercase costprice holds
									// ProductPrice.
									costPrice = cursor3.getString(cursor3.getColumnIndex("CostPrice"));
									costprice = cursor3.getString(cursor3.getColumnIndex("ProductPrice"));
								}

								String incvalue = null, strfnlgstcost = null, strfnlgst = null;
								String strcgsttype = null, strcgstamn = null, strsgsttype = null, strsgstamn = null,
										strigsttype = null, strigstamn = null;

								// isproincl[m] must be non-null for every product line.
								incvalue = isproincl[m].toString();

								if (!productcode[m].equals("Service") && !productcode[m].equals("Time")
										&& !productcode[m].equals("Expense")) {

									if (clonevar.equals("clone")) {

										// Clone QuoteProduct Table

										if (productisgst[m].toString().equals("true")) {
											String prodid = productid[m].toString();
											Cursor gstp_cur = dataBaseHandler.getProductValue(prodid);

											// IsGST is read without checking the row count, so the
											// product must exist in the catalog.
											strfnlgst = gstp_cur.getString(gstp_cur.getColumnIndex("IsGST"));
											if (strfnlgst.equals("true")) {

												// GST lines carry no flat tax. The rate and amounts
												// go into the CGST, SGST and IGST fields instead.
												producttax[m] = "0";
												producttaxName[m] = "";

												Cursor getcustomer = dataBaseHandler.getCustomerValue(cusid);
												if (getcustomer.getCount() != 0) {
													String strstate = getcustomer.getString(getcustomer
															.getColumnIndex("BillingState"));

													// Intra State

													if (adminState.equals(strstate)) {

														String strcgst = gstp_cur.getString(gstp_cur
																.getColumnIndex("IntraGST"));
														float strfnlgst2 = Float.parseFloat(strcgst);
														float strfnlgst3 = strfnlgst2 / 2;

														// For tax-inclusive lines, the entered line price is
														// kept in strfnlgstcost and the catalog ProductPrice
														// replaces productprice[m]. Otherwise strfnlgstcost
														// is "0" and the line price is left as it is.
														if (incvalue.equals("true")) {

															String incproprice = gstp_cur
																	.getString(gstp_cur
																			.getColumnIndex("ProductPrice"));
															incvalue = "true";
															strfnlgstcost = productprice[m];
															productprice[m] = incproprice;

															float price = Float.parseFloat(incproprice);

															// The tax amount is worked out on the catalog
															// ProductPrice for one unit. It does not use the
															// line price or the quantity.
															float cgstam = (price * strfnlgst3) / 100;

															strcgstamn = String.valueOf(cgstam);
															strsgstamn = String.valueOf(cgstam);
															strcgsttype = String.valueOf(strfnlgst3);
															strsgsttype = String.valueOf(strfnlgst3);
															strigsttype = String.valueOf("0");
															strigstamn = String.valueOf("0");
														} else {

															String proprice = gstp_cur.getString(gstp_cur.getColumnIndex("ProductPrice"));
															incvalue = "false";
															strfnlgstcost = "0";

															float price = Float.parseFloat(proprice);
															float cgstam = (price * strfnlgst3) / 100;

															strcgstamn = String.valueOf(cgstam);
															strsgstamn = String.valueOf(cgstam);
															strcgsttype = String.valueOf(strfnlgst3);
															strsgsttype = String.valueOf(strfnlgst3);
															strigsttype = String.valueOf("0");
															strigstamn = String.valueOf("0");
														}

													}

													// Inter State

													else {

														// Inter-state GST takes the full InterGST rate as
														// IGST and zeroes CGST and SGST. Example: InterGST
														// 18 on 250 gives an IGST amount of 45.0.
														String strigst = gstp_cur.getString(gstp_cur
																.getColumnIndex("InterGST"));

														if (incvalue.equals("true")) {

															String incproprice = gstp_cur
																	.getString(gstp_cur
																			.getColumnIndex("ProductPrice"));
															incvalue = "true";
															strfnlgstcost = productprice[m];
															productprice[m] = incproprice;

															float price = Float.parseFloat(incproprice);

															float price3 = Float.parseFloat(strigst);
															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);
															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");
														} else {

															String proprice = gstp_cur.getString(gstp_cur
																	.getColumnIndex("ProductPrice"));
															incvalue = "false";
															strfnlgstcost = "0";

															float price = Float.parseFloat(proprice);

															float price3 = Float.parseFloat(strigst);
															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);

															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");
														}

													}

												} else {

													// With no customer row the GST state can't be worked
													// out, so all GST parts are zero and strfnlgstcost
													// is empty.
													strfnlgst = "false";
													strcgsttype = String.valueOf("0");
													strcgstamn = String.valueOf("0");
													strsgsttype = String.valueOf("0");
													strsgstamn = String.valueOf("0");
													strigsttype = String.valueOf("0");
													strigstamn = String.valueOf("0");
													strfnlgstcost = "";
												}

											} else {

												strfnlgst = "false";

												strcgsttype = String.valueOf("0");
												strcgstamn = String.valueOf("0");
												strsgsttype = String.valueOf("0");
												strsgstamn = String.valueOf("0");
												strigsttype = String.valueOf("0");
												strigstamn = String.valueOf("0");
												strfnlgstcost = "";
											}

										} else {

											strfnlgst = "false";

											strcgsttype = String.valueOf("0");
											strcgstamn = String.valueOf("0");
											strsgsttype = String.valueOf("0");
											strsgstamn = String.valueOf("0");
											strigsttype = String.valueOf("0");
											strigstamn = String.valueOf("0");
											strfnlgstcost = "";
										}

										// Inclusive totals are rounded to 2 decimals.
										// String.format uses the device locale, so the separator
										// may be a comma.
										if (incvalue.equals("true")) {

											float price = Float.parseFloat(productgrandtotal[m]);
											String valTotalAmt = String.format("%.2f", price);
											productgrandtotal[m] = valTotalAmt;
										}

										Long hasdelete;

										hasdelete = dataBaseHandler.insertIntoQuoteProductsTable(
														QotId, productid[m],
														productprice[m],
														productqty[m],
														productname[m],
														productcode[m],
														productgrandtotal[m],
														"false", "N", "O", "",
														producttax[m],
														costPrice, "0",
														getmeasurement,
														producttaxName[m],
														strcgsttype,
														strcgstamn,
														strsgsttype,
														strsgstamn,
														strigsttype,
														strigstamn,
														strfnlgst, incvalue,
														strfnlgstcost,productcessrate[m],productcessamount[m]);

										System.out.println("clone quoteproducts result1 :"
														+ hasdelete);

									} else if (!pneid[m].equals("")) {

										// Update QuoteProducts

										if (productisgst[m].toString().equals("true")) {

											// For existing GST lines, the amounts already stored
											// decide the split. A CGST amount above zero halves
											// producttax into CGST and SGST (18 gives "9.0" each).
											// An IGST amount above zero stores producttax as IGST.
											// If both are zero, no update call is made for this
											// line.
											float price = Float.parseFloat(productgrandtotal[m]);
											String valTotalAmt = String.format("%.2f", price);
											productgrandtotal[m] = valTotalAmt;

											String strpro = pneid[m].toString();
											Cursor gstpp_cur = dataBaseHandler.getproquoteid(strpro);
											if (gstpp_cur.getCount() != 0) {
												String strcgstamount = gstpp_cur.getString(gstpp_cur
																.getColumnIndex("CGSTAmount"));
												String strigstamount = gstpp_cur.getString(gstpp_cur
																.getColumnIndex("IGSTAmount"));
												String strprice = gstpp_cur.getString(gstpp_cur
														.getColumnIndex("ProductPrice"));
												float cost1 = Float.parseFloat(strcgstamount);
												float cost2 = Float.parseFloat(strigstamount);
												if (incvalue.equals("true")) {
													productprice[m] = strprice;
												}

												if (cost1 > 0) {

													float tax = Float
															.parseFloat(producttax[m]);

													dataBaseHandler
																	.UpdateQuoteProductCgstgstupdate(
																			pneid[m],
																			productqty[m],
																			productgrandtotal[m],
																			"U",
																			"0.0",
																			productprice[m],
																			String.valueOf(tax / 2),
																			String.valueOf(tax / 2),
																			"0.0");

												} else if (cost2 > 0) {

													dataBaseHandler
															.UpdateQuoteProductCgstgstupdate(
																	pneid[m],
																	productqty[m],
																	productgrandtotal[m],
																	"U", "0.0",
																	productprice[m],
																	"0.0",
																	"0.0",
																	producttax[m]);
												}
											} else {

												dataBaseHandler
														.UpdateQuoteProductLists(
																pneid[m],
																productqty[m],
																productgrandtotal[m],
																"U",
																producttax[m],
																productprice[m]);
											}
										} else {

											dataBaseHandler
													.UpdateQuoteProductLists(
															pneid[m],
															productqty[m],
															productgrandtotal[m],
															"U",
															producttax[m],
															productprice[m]);
										}

										Log.e("#############Result is :::::::::::::",
														"upResult productqty[m] "+ productqty[m]);

									} else {

										// Insert QuoteProducts

										if (productisgst[m].toString().equals("true")) {

											producttax[m] = "0";
											producttaxName[m] = "";
											String prodid = productid[m].toString();
											Cursor gstp_cur = dataBaseHandler.getProductValue(prodid);

											strfnlgst = gstp_cur.getString(gstp_cur.getColumnIndex("IsGST"));
											if (strfnlgst.equals("true")) {

												Cursor getcustomer = dataBaseHandler.getCustomerValue(cusid);
												if (getcustomer.getCount() != 0) {
													String strstate = getcustomer.getString(getcustomer
															.getColumnIndex("BillingState"));

													// Intra State

													if (adminState.equals(strstate)) {

														String strcgst = gstp_cur.getString(gstp_cur
																.getColumnIndex("IntraGST"));
														float strfnlgst2 = Float.parseFloat(strcgst);
														float strfnlgst3 = strfnlgst2 / 2;

														if (incvalue.equals("true")) {
																String incproprice = gstp_cur.getString(gstp_cur.getColumnIndex("ProductPrice"));
																incvalue = "true";
																strfnlgstcost = productprice[m];
																productprice[m] = incproprice;
																float price = Float.parseFloat(incproprice);
																float cgstam = (price * strfnlgst3) / 100;
																strcgstamn = String.valueOf(cgstam);
																strsgstamn = String.valueOf(cgstam);
																strcgsttype = String.valueOf(strfnlgst3);
																strsgsttype = String.valueOf(strfnlgst3);
																strigsttype = String.valueOf("0");
																strigstamn = String.valueOf("0");
														} else {
																String proprice = gstp_cur.getString(gstp_cur
																		.getColumnIndex("ProductPrice"));
																incvalue = "false";
																strfnlgstcost = "0";

																float price = Float.parseFloat(proprice);
																float cgstam = (price * strfnlgst3) / 100;
																strcgstamn = String.valueOf(cgstam);
																strsgstamn = String.valueOf(cgstam);
																strcgsttype = String.valueOf(strfnlgst3);
																strsgsttype = String.valueOf(strfnlgst3);
																strigsttype = String.valueOf("0");
																strigstamn = String.valueOf("0");
														}

													} else {

														String strigst = gstp_cur.getString(gstp_cur
																.getColumnIndex("InterGST"));

														if (incvalue.equals("true")) {

															String incproprice = gstp_cur.getString(gstp_cur
																	.getColumnIndex("ProductPrice"));
															incvalue = "true";
															strfnlgstcost = productprice[m];
															productprice[m] = incproprice;

															float price = Float.parseFloat(incproprice);

															float price3 = Float.parseFloat(strigst);
															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);
															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");
														} else {

															String proprice = gstp_cur.getString(gstp_cur
																	.getColumnIndex("ProductPrice"));
															incvalue = "false";
															strfnlgstcost = "0";

															float price = Float.parseFloat(proprice);

															float price3 = Float.parseFloat(strigst);

															float price4 = (price * price3) / 100;

															strigstamn = String.valueOf(price4);
															strigsttype = String.valueOf(price3);

															strcgsttype = String.valueOf("0");
															strcgstamn = String.valueOf("0");
															strsgsttype = String.valueOf("0");
															strsgstamn = String.valueOf("0");

														}

													}

												} else {

													strfnlgst = "false";

													strcgsttype = String.valueOf("0");
													strcgstamn = String.valueOf("0");
													strsgsttype = String.valueOf("0");
													strsgstamn = String.valueOf("0");
													strigsttype = String.valueOf("0");
													strigstamn = String.valueOf("0");

													// The line is flagged GST but the catalog says it is
													// not. No tax is split, yet an inclusive line still
													// swaps in the catalog price.
													if (incvalue.equals("true")) {

														String incproprice = gstp_cur.getString(gstp_cur
																		.getColumnIndex("ProductPrice"));
														incvalue = "true";
														strfnlgstcost = productprice[m];
														productprice[m] = incproprice;

													} else {
														strfnlgstcost = "0";
														incvalue = "false";
													}
												}
											} else {

												strfnlgst = "false";

												strcgsttype = String.valueOf("0");
												strcgstamn = String.valueOf("0");
												strsgsttype = String.valueOf("0");
												strsgstamn = String.valueOf("0");
												strigsttype = String.valueOf("0");
												strigstamn = String.valueOf("0");

												if (incvalue.equals("true")) {

													String incproprice = gstp_cur.getString(gstp_cur.getColumnIndex("ProductPrice"));
													incvalue = "true";
													strfnlgstcost = productprice[m];
													productprice[m] = incproprice;

												} else {

													strfnlgstcost = "0";
													incvalue = "false";
												}
											}
										} else {

											strfnlgst = "false";

											strcgsttype = String.valueOf("0");
											strcgstamn = String.valueOf("0");
											strsgsttype = String.valueOf("0");
											strsgstamn = String.valueOf("0");
											strigsttype = String.valueOf("0");
											strigstamn = String.valueOf("0");

											if (incvalue.equals("true")) {

												// A non-GST inclusive line stores the catalog
												// ProductPrice read into costprice.
												String incproprice = costprice;
												incvalue = "true";
												strfnlgstcost = productprice[m];
												productprice[m] = incproprice;

											} else {

												strfnlgstcost = "0";
												incvalue = "false";
											}
										}

										if (incvalue.equals("true")) {
											float price = Float.parseFloat(productgrandtotal[m]);
											String valTotalAmt = String.format("%.2f", price);
											productgrandtotal[m] = valTotalAmt;
										}

										// New product lines are inserted under quoteId.
										dataBaseHandler.insertIntoQuoteProductsTable(
										                       quoteId,
														productid[m],
														productprice[m],
														productqty[m],
														productname[m],
														productcode[m],
														productgrandtotal[m],
														"false", "N", "O", "",
														producttax[m],
														costPrice, "0",
														getmeasurement,
														producttaxName[m],
														strcgsttype,
														strcgstamn,
														strsgsttype,
														strsgstamn,
														strigsttype,
														strigstamn,
														strfnlgst, incvalue,
														strfnlgstcost,productcessrate[m],productcessamount[m]);

										Log.e("#############Result is :::::::::::::",
												"result1 productqty[m]"+ productqty[m]+"productprice[m]"+ productprice[m]);

									}
								}
							}
						}
						// A clone's line items were written under QotId, so its stock is posted
						// against that ID. Otherwise quoteId is used.
						if (clonevar.equals("clone")) {
							newstock(QotId);
						} else {
							newstock(quoteId);
						}
					}

			} else if (id == R.id.linearpro_list) {

					// NO_HISTORY keeps the product list off the back stack once it is left.
					app.setLists(true);

					Intent goPl = new Intent(view.getContext(),
							Product_List_Scroll.class);
					goPl.putExtra("fromquote", "1");
					goPl.putExtra("currencylocal", app.getCurrency());
					goPl.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(goPl);

			}
		}

	}

}
