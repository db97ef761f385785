package com.teltelin.bahaquotearabic;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.teltelin.adapter.Invoice_ListAdapter;
import com.teltelin.bahaquote_database.DataBaseHandler;
import com.teltelin.model.invoice_row_model;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invoice detail screen. It lists the invoice's products from parallel per-field lists, computes
 * totals and offers the online payment option.
 */
public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


	String invformat;


	EditText tvcdiscount, tvcshiptotal, tvctaxper, tvctaxper2, tvctaxper3;
	String recive, paycreditamt = "", disType = "";

	String ctaxper, cshiptotal, cdiscount, cgranttotal, csubtotal, tax2, tax3,grnddisval;


	TextView tvcsubtotal, tvbalance, tvcgranttotal;
	DataBaseHandler dataBaseHandler;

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
	public String[] quoteproductid = new String[200];
	public String[] productprice = new String[200];
	public String[] productidnew = new String[200];
	public String[] productqtynew = new String[200];
	public String[] productisgst = new String[200];
	public String[] proGstTax = new String[200];
	public String[] isproincl = new String[200];

	public String[] productgrandtotal = new String[200];
	public String[] Imagestring = new String[8];

	String store;

	ListView listView;



	Invoice_ListAdapter adapter;
	List<invoice_row_model> rowItems;
	List<String> Productcode = new ArrayList<String>();
	List<String> Productcessrate = new ArrayList<String>();
	List<String> Productcessamt = new ArrayList<String>();
	List<String> PnEId = new ArrayList<String>();
	List<String> Productid = new ArrayList<String>();
	List<String> Productname = new ArrayList<String>();
	List<String> Productnote = new ArrayList<String>();
	List<String> Productqty = new ArrayList<String>();
	List<String> Producttax = new ArrayList<String>();
	List<String> ProducttaxName = new ArrayList<String>();
	List<String> Productprice = new ArrayList<String>();
	List<String> QuoteProductid = new ArrayList<String>();
	List<String> Productidnew = new ArrayList<String>();
	List<String> Productqtynew = new ArrayList<String>();
	List<String> ProductIsgst = new ArrayList<String>();
	List<String> ProdGstTax = new ArrayList<String>();
	List<String> IsProIncl = new ArrayList<String>();
	List<String> Productgrandtotal;
	int size;

	boolean chkprogst;
	MyApp app;

	String finalimg ;

	String paymentGateway;
	String isPaymentGatwaySelected;

	String inclusive,inclusive2,inclusive3, place, thoushand;



	
	/**
	 * Recomputes subtotal, grand total and balance from the line totals and from the discount,
	 * shipping and tax fields, then shows them formatted. Any parse failure is swallowed and the
	 * shown totals stay as they were.
	 */
	public void calculate() {
		System.out.println("calculate");
		float v=0, l = 0, j = 0, k = 0, f = 0, c = 0;
		try {

			for (int i = 0; i < size; i++) {
				// Only rows with a product code count, the same filter onResume uses when adding
				// list rows.
				if (productcode[i] != null) {
					System.out.println("productgrandtotal :"+productgrandtotal[i]);
					f = f + Float.valueOf(productgrandtotal[i]);
				}
			}
			Log.e("cshiptotal :", "" + cshiptotal);
			Log.e("cdiscount :", "" + cdiscount);
			// Commas become dots so amounts typed with a decimal comma parse with Float.valueOf.
			cdiscount = tvcdiscount.getText().toString().trim()
					.replace(",", ".");
			cshiptotal = tvcshiptotal.getText().toString().trim()
					.replace(",", ".");

			ctaxper = tvctaxper.getText().toString().trim().replace(",", ".");
			tax2 = tvctaxper2.getText().toString().trim().replace(",", ".");
			tax3 = tvctaxper3.getText().toString().trim().replace(",", ".");
			// Empty fields count as zero so the parses below do not throw.
			if (ctaxper.isEmpty())
				ctaxper = "0.00";
			if (tax2.isEmpty())
				tax2 = "0.00";
			if (tax3.isEmpty())
				tax3 = "0.00";

			if (cshiptotal.isEmpty())
				cshiptotal = "0.00";
			if (cdiscount.isEmpty())
				cdiscount = "0.00";

			Log.e("ctaxper :",""+ctaxper);
			Log.e("tax2 :",""+tax2);
			Log.e("tax3 :",""+tax3);

            // Invoice-level taxes are added only when chkprogst is false. A tax whose inclusive
            // flag is anything other than "false" adds nothing, and a null flag ends the
            // calculation in the catch.
            if(!chkprogst) {

                if (inclusive.equals("false")) {
                    // Each invoice tax is a plain percentage of the subtotal f and they are not
                    // compounded. For example, 5% and 2% on 200 add 10 and 4.
                    l = ((Float.valueOf(ctaxper) * f) / 100);
                } else {
                    l = 0;
                }
                if (inclusive2.equals("false")) {
                    j = ((Float.valueOf(tax2) * f) / 100);
                } else {
                    j = 0;
                }
                if (inclusive3.equals("false")) {
                    k = ((Float.valueOf(tax3) * f) / 100);
                }

			}

			Log.e(" l :",""+l);
			Log.e(" j :",""+j);
			Log.e(" k :",""+k);
			Log.e(" f :",""+f);
			v = l + j + k + f;


			if (disType.equals("%")) {
				// In percent mode the discount field holds a rate applied to the subtotal f only,
				// before taxes and shipping. Example: subtotal 250 at 10% gives 25.00; with 5% tax
				// (12.50) and shipping 10 the grand total is 250 + 12.5 + 10 - 25 = 247.5.
				float tempdis = Float.valueOf(cdiscount) / 100 * f;
				// discount rounded to two decimals
				float i = Math.round(tempdis * 100) / 100f;
				// cdiscount now holds the computed amount, while grnddisval below keeps the rate
				// as typed.
				cdiscount = Float.toString(i);
				c = ((Float.valueOf(v) + Float.valueOf(cshiptotal)) - (Float
						.valueOf(cdiscount)));
				grnddisval = tvcdiscount.getText().toString().trim().replace(",", ".");
			} else {
				float  r = (Float.valueOf(v) + (Float.valueOf(cshiptotal) - Float
						.valueOf(cdiscount)));
                c = r;
                Math.round((c - Float.valueOf(cdiscount)) * 100);
                grnddisval =cdiscount;
			}

			csubtotal = String.valueOf(f);
			cgranttotal = String.valueOf(c);
			System.out.println("csubtotal 1 :"+csubtotal);
			System.out.println("recive 1 :"+recive);
			System.out.println("cgranttotal 1 :"+cgranttotal);

			// Float.valueOf throws on an empty or non-numeric recive or paycreditamt. The catch
			// then leaves all three total views unchanged, although csubtotal and cgranttotal were
			// already assigned.
			tvbalance.setText(FormatList.numberformat(String
					.valueOf((c - (Float.valueOf(recive) + Float
							.valueOf(paycreditamt)))), invformat, thoushand,
					place));

			tvcgranttotal.setText(FormatList.numberformat(cgranttotal,
					invformat, thoushand, place));

			tvcsubtotal.setText(FormatList.numberformat(csubtotal, invformat,
					thoushand, place));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds finalimg as {"Images":[...]} with one entry per non-null image slot. The loop runs to
	 * app.getStringimage().length, which must not exceed the eight slots of Imagestring.
	 */
	public void imagejson() {

		for (int i = 0; i < Imagestring.length; i++) {
				System.out.println(Imagestring[i]+"kkkkk");
		}
		JSONArray imagearray = new JSONArray();

			for (int i = 0; i < app.getStringimage().length; i++) {
				if (Imagestring[i] != null) {
					JSONObject jimg = new JSONObject();

					try {
						jimg.put("ImageName", "abc");
						jimg.put("ImageStream", Imagestring[i]);
						jimg.put("ImageID", "0");

						imagearray.put(jimg);
						System.out.println(imagearray);
						System.out.println(jimg);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}

			}

            JSONObject Jimg1 = new JSONObject();
            try {
                System.out.println(imagearray);
                Jimg1.put("Images", imagearray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

			finalimg = Jimg1.toString();

	}


	@Override
	public void onResume() {

		super.onResume();
		addDynmicallyOnlinePayment() ;

				// Each resume rebuilds these arrays from the lists, replacing the 200-slot arrays.
				// All of them are read by the same index below, so the lists must stay in step and
				// hold at least size entries.
				productcode = new String[Productcode.size()];
				Productcode.toArray(productcode);

				productcessamount = new String[Productcessamt.size()];
				Productcessamt.toArray(productcessamount);

				productcessrate = new String[Productcessrate.size()];
				Productcessrate.toArray(productcessrate);

				pneid = new String[PnEId.size()];
				PnEId.toArray(pneid);

				productid = new String[Productid.size()];
				Productid.toArray(productid);

				productname = new String[Productname.size()];
				Productname.toArray(productname);

				productnote = new String[Productnote.size()];
				Productnote.toArray(productnote);

				productqty = new String[Productqty.size()];
				Productqty.toArray(productqty);

				producttax = new String[Producttax.size()];
				Producttax.toArray(producttax);

				producttaxName = new String[ProducttaxName.size()];
				ProducttaxName.toArray(producttaxName);

				productprice = new String[Productprice.size()];
				Productprice.toArray(productprice);

				productgrandtotal = new String[Productgrandtotal.size()];
				Productgrandtotal.toArray(productgrandtotal);


				quoteproductid = new String[QuoteProductid.size()];
				QuoteProductid.toArray(quoteproductid);

				productidnew = new String[Productidnew.size()];
				Productidnew.toArray(productidnew);

				productqtynew = new String[Productqtynew.size()];
				Productqtynew.toArray(productqtynew);

				productisgst = new String[ProductIsgst.size()];
				ProductIsgst.toArray(productisgst);

				proGstTax = new String[ProdGstTax.size()];
				ProdGstTax.toArray(proGstTax);

				isproincl = new String[IsProIncl.size()];
				IsProIncl.toArray(isproincl);


				rowItems = null;
				rowItems = new ArrayList<invoice_row_model>();

				// The adapter wraps rowItems while it is still empty. Rows are filled in below and
				// appear when the adapter is set at the end.
				adapter = new Invoice_ListAdapter(Invoice_Detail.this,
						R.layout.invoice_list_row_new, rowItems);

				listView.setOnItemClickListener(Invoice_Detail.this);

				adapter.notifyDataSetChanged();

				String item = "";
				for (int i = 0; i < size; i++) {

					System.out.println("producttax[i] : "+producttax[i]);
					if (!producttax[i].equals("") && !producttax[i].equals("0") && !producttax[i].equals("0.00")) {

						if (productisgst[i].equals("true")) {

							String qprodid = pneid[i].toString();
							if (!qprodid.isEmpty()) {
								// When the row has a product entry id, GST is recomputed only if
								// the local database has a quote row for that id.
								if (dataBaseHandler.getproquoteid(qprodid).getCount() != 0) {
									if (productisgst[i].toString().equals("true")) {
										String GSTT = proGstTax[i].toString();

										// GST and cess are both percentages of price times
										// quantity, added on top. Example: price 100, qty 2, GST
										// 18, cess 1 gives 200 + 36 + 2 = 238.
										float gst = ((Float.valueOf(productprice[i])) *
                                                (Float.valueOf(productqty[i]))
                                                *Float.valueOf(GSTT) / 100);
										float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                                *Float.valueOf(productcessrate[i]) / 100);
										float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
										if (isproincl[i].toString().equals("true")) {
											item = String.valueOf(gst + tempitem + cess);
										} else {
											item = String.valueOf(gst + tempitem + cess);
										}
										System.out.println("item2 :"+item);
										// The tax rate is replaced by the GST amount, and the
										// label becomes "GST(rate)"; these are what the row shows.
										producttax[i] = String.valueOf(gst);
										producttaxName[i] = "GST" + "(" + GSTT + ")";
									}
								}
							} else {
								String Invoicegstt =  proGstTax[i].toString();
								float Invoicegst = ((Float.valueOf(productprice[i])) *
                                        (Float.valueOf(productqty[i]))
                                        *Float.valueOf(Invoicegstt) / 100);
								float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                        *Float.valueOf(productcessrate[i]) / 100);
								float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
								if (isproincl[i].toString().equals("true")) {
									item = String.valueOf(Invoicegst + tempitem + cess);
								} else {
									item = String.valueOf(Invoicegst + tempitem + cess);
								}
								System.out.println("item2 :"+item);
								producttax[i] = String.valueOf(Invoicegst);
								producttaxName[i] = "GST" + "(" + Invoicegstt + ")";
							}

						}
						else {
							// Non-GST rows add their own tax rate as a percentage of price times
							// quantity.
							float tax = ((Float.valueOf(productprice[i])) * (Float.valueOf(productqty[i])) * Float.valueOf(producttax[i]) / 100);
							item = String.valueOf((Float.valueOf(productprice[i]) * Float.valueOf(productqty[i])) + tax);
							System.out.println("item2 :"+item);
						}

					} else {


						if (productisgst[i].equals("true")) {


							String qprodid = pneid[i].toString();
							if (!qprodid.isEmpty()) {
								if (dataBaseHandler.getproquoteid(qprodid).getCount() != 0) {
									if (productisgst[i].toString().equals("true")) {
										String GSTT = proGstTax[i].toString();

										float gst = ((Float.valueOf(productprice[i])) *
                                                (Float.valueOf(productqty[i]))
                                                *Float.valueOf(GSTT) / 100);
										float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                                *Float.valueOf(productcessrate[i]) / 100);
										float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
										if (isproincl[i].toString().equals("true")) {
											item = String.valueOf(gst + tempitem + cess);
										} else {
											item = String.valueOf(gst + tempitem + cess);
										}
										System.out.println("item2 :"+item);
										producttax[i] = String.valueOf(gst);
										producttaxName[i] = "GST" + "(" + GSTT + ")";
									}
								}
							} else {
								String Invoicegstt =  proGstTax[i].toString();
								float Invoicegst = ((Float.valueOf(productprice[i])) *
                                        (Float.valueOf(productqty[i]))
                                        *Float.valueOf(Invoicegstt) / 100);
								float cess=((Float.valueOf(productprice[i])) *(Float.valueOf(productqty[i]))
                                        *Float.valueOf(productcessrate[i]) / 100);
								float tempitem = Float.valueOf(productprice[i]) * Float.valueOf(productqty[i]);
								if (isproincl[i].toString().equals("true")) {
									item = String.valueOf(Invoicegst + tempitem + cess);
								} else {
									item = String.valueOf(Invoicegst + tempitem + cess);
								}
								System.out.println("item2 :"+item);
								producttax[i] = String.valueOf(Invoicegst);
								producttaxName[i] = "GST" + "(" + Invoicegstt + ")";
							}

						} else {
							// With no tax and no GST, the line total is price times quantity.
							item = String.valueOf(Float.valueOf(productprice[i])
									* Float.valueOf(productqty[i]));
							System.out.println("item2 :"+item);
						}
					}

					if (productcode[i] != null) {
						invoice_row_model items = new invoice_row_model(productcode[i],  "" + productname[i], productprice[i], " x " + productqty[i],
								producttax[i], item, invformat, thoushand, place,producttaxName[i],productcessrate[i],productcessamount[i],
                                productisgst[i]);
						rowItems.add(items);
						System.out.println(items);
					}
				}
				// This runs after the rows are built, but the totals come from productgrandtotal,
				// not from the line values computed above.
				calculate();

				listView.setAdapter(adapter);
	}





	/**
	 * Rebuilds the online payment area from the store settings. It shows either a setup link or a
	 * checkbox with the configured gateway's name.
	 */
	public void addDynmicallyOnlinePayment() {
		
		
		Log.e("after reselet it is called", "%%%");
		LinearLayout rlLayout = (LinearLayout) findViewById(R.id.onlinepaymentoption);
		// The layout is cleared first because this runs on every resume and would otherwise stack
		// duplicate views.
		rlLayout.removeAllViews();
		TextView tvonlinePayment = new TextView(this);
		tvonlinePayment.setText(getString(R.string.onlinepayment));
		tvonlinePayment.setTypeface(null, Typeface.BOLD);
		tvonlinePayment.setTextSize(18);
		tvonlinePayment.setPadding(7, 7, 12, 7);


		Cursor csrsetting = dataBaseHandler.getSettings(store);
		if (csrsetting.getCount() != 0) {
			paymentGateway = csrsetting.getString(csrsetting
					.getColumnIndex("PaymentGateway"));

			// "0" means no gateway is set up, so a link to set one up is shown instead of the
			// checkbox.
			if (paymentGateway.equalsIgnoreCase("0")) {

				TextView tvSetUpPayment = new TextView(this);
				tvSetUpPayment.setText(getString(R.string.setuponlinepayment));
				tvSetUpPayment.setTypeface(null, Typeface.BOLD_ITALIC);
				tvSetUpPayment.setTextColor(Color.BLUE);

				rlLayout.addView(tvonlinePayment);
				rlLayout.addView(tvSetUpPayment);

				tvSetUpPayment.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isOnline()) {
							// The selection task is started only when online; otherwise a message
							// is shown.
							new StartDialogBoxForSelection().execute("hello");
						} else {
							Toast.makeText(Invoice_Detail.this,
									R.string.Internetmsj, Toast.LENGTH_SHORT)
									.show();
						}

					}
				});

			} else {
				final CheckBox chkbox = new CheckBox(this);
				// This must be non-null whenever a gateway is configured. Values other than "Y" or
				// "N" leave the checkbox unchecked.
				if (isPaymentGatwaySelected.equalsIgnoreCase("N")) {
					chkbox.setChecked(false);
				} else if (isPaymentGatwaySelected.equalsIgnoreCase("Y")) {
					chkbox.setChecked(true);
				}

				rlLayout.addView(tvonlinePayment);
				rlLayout.addView(chkbox);

				TextView tvGateway = new TextView(this);
				tvGateway.setTypeface(null, Typeface.BOLD_ITALIC);
				tvGateway.setTypeface(null, Typeface.BOLD);
				tvGateway.setTypeface(null, Typeface.ITALIC);
				// Only the last setTypeface call takes effect, so the label is in normal style.
				tvGateway.setTypeface(null, Typeface.NORMAL);
				tvGateway.setPadding(6, 6, 6, 6);
				tvGateway.setTextSize(20);
				// Any gateway code other than "1" or "2" leaves the label blank.
				if (paymentGateway.equalsIgnoreCase("1")) {

					// Paypal
					tvGateway.setText(R.string.paypal);
				} else if (paymentGateway.equalsIgnoreCase("2")) {

					tvGateway.setText(R.string.authorize_net);
				}
				System.out.println("isPaymentGatwaySelected 1:"+isPaymentGatwaySelected);
				// The listener is attached after the initial setChecked, so restoring the saved
				// state shows no toast. A change only updates the field.
				chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(
												CompoundButton buttonView, boolean arg1) {
											if (chkbox.isChecked()) {
												Toast.makeText(Invoice_Detail.this, R.string.invoiceonlinepayment, Toast.LENGTH_SHORT).show();
												isPaymentGatwaySelected = "Y";
												System.out.println("151");
											} else {
												Toast.makeText(Invoice_Detail.this, R.string.notinvoiceonlinepayment, Toast.LENGTH_SHORT).show();
												isPaymentGatwaySelected = "N";
												System.out.println("152");

											}
										}
									});
				System.out.println("isPaymentGatwaySelected 2:"+isPaymentGatwaySelected);
				rlLayout.addView(tvGateway);
			}
		}
	}

	
	
	
}
