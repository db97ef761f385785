/*
 * Edits the line items of an invoice and serializes its payments. Line items live in the parallel
 * lists below, one index per row, while the capitalized arrays hold the values used to prefill the
 * edit dialogs. onItemClick chooses a dialog from the row's ProductCode: Service, Time, or any
 * other code except Expense, which gets no dialog. Saving writes the edited values back at the
 * same index, and deleting removes that index from the lists; both then call calculate.
 * paymentData separately builds a JSON string of the current quote's payments and leaves it in
 * paymentxml for later use.
 */
package com.teltelin.bahaquotearabic;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener,
		LocationProvider.LocationCallback {

	/**
	 * Holds the JSON text built by paymentData, in the form {"Payments":[...]}; it stays null
	 * until paymentData has run.
	 */
	String paymentxml;

	/**
	 * Filled by loadSavedPreferences from the "user" preference, which falls back to the literal
	 * "user" when the key is absent.
	 */
	String username;
	String taxname;

	/**
	 * Parallel arrays indexed by list position, read only to prefill the dialogs in onItemClick;
	 * edits are written to the lists, not to these arrays.
	 */
	public String[] Quantity,Productprice,ProductTax,ProductName,ProductCode,ISProGst,ProGstTax,ProductIncl,ProductCessRate;

	DataBaseHandler dataBaseHandler;
	/**
	 * Row index shared with the dialog listeners. Each click on a row overwrites it, and the
	 * listeners read it later, when a button is pressed.
	 */
	int pos;
	ScrollView s1;


	/**
	 * Parallel per-row lists: every add, set or remove must touch the same index in each one so
	 * that a row's code, name, quantity, price, tax and total stay aligned.
	 */
	List<String> productname;
	List<String> producttotal;
	List<String> productqty;
	List<String> productid;
	List<String> productcode;
	List<String> producttax;
	List<String> productprice;

	List<String> productincl;
	List<String> prodgstTax;
	List<String> isprodgst;

	List<String> producttaxname;
	List<String> prodcessrate;
	List<String> prodcessamount;
	/**
	 * Decimal separator for display: stored values use "." and are shown with it replaced by this
	 * string, while typed input is converted back by replacing "," with ".".
	 */
	String invformat;

	/**
	 * When true, the product dialog hides its tax field, so that field reads as empty and the save
	 * logic takes the empty-tax branch.
	 */
	boolean chkprogst=false;
	Context context;


	public void paymentData() {
		//region INITIALIZE
		Log.e("paymentData","paymentData");
		String PaymentAmount, PaymentMethod, PaymentDate, IsDeleted, Notes,CreatedDate;

		JSONArray jsonArray = new JSONArray();
		String quoteID;
		// The quote id is read from the row the cursor is currently on; with no rows it becomes ""
		// and the payment lookup uses that empty id.
		Cursor cursorQuoteID = dataBaseHandler.getSalesQuotesValue();
		if (cursorQuoteID.getCount() != 0) {
			quoteID = (cursorQuoteID.getString(cursorQuoteID.getColumnIndex("QuoteID")));

		} else {
			quoteID = "";

		}
		//endregion


		//region INITIALIZE
		Cursor c = dataBaseHandler.getSOPaymentsValue2(quoteID);
		//endregion


		// region PaymentBind function
		if (c.getCount() != 0)
		{
			// Builds one JSON object per payment row. A JSONException drops only that row, because
			// moveToNext still runs after the catch.
			for (int i = 0; i < c.getCount(); i++) {

				JSONObject jsonObjectPayment = new JSONObject();

				try {


					PaymentAmount = c.getString(c.getColumnIndex("PaymentAmount"));
					PaymentMethod = c.getString(c.getColumnIndex("PaymentMethod"));
					PaymentDate = c.getString(c.getColumnIndex("PaymentDate"));
					Notes = c.getString(c.getColumnIndex("Notes"));
					CreatedDate = c.getString(c.getColumnIndex("CreatedDate"));



					jsonObjectPayment.put("PaymentAmount", PaymentAmount);
					jsonObjectPayment.put("PaymentMethod", PaymentMethod);
					jsonObjectPayment.put("PaymentDate", PaymentDate);
					jsonObjectPayment.put("Notes", Notes);
					jsonObjectPayment.put("CreatedDate", CreatedDate);
					IsDeleted = c.getString(c.getColumnIndex("IsDeleted"));
					// The stored flag is normalized for the output: exactly "true" becomes "1",
					// and any other value becomes "0".
					if (IsDeleted.equals("true")) {
						jsonObjectPayment.put("IsDeleted", "1");
					} else {
						jsonObjectPayment.put("IsDeleted", "0");
					}
					jsonArray.put(jsonObjectPayment);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				//region MOVE TOT NEXT
				c.moveToNext();
				//endregion

			}

		}
		//endregion



		JSONObject jobj=new JSONObject();



		//region PUT PAYMENT LIST
		try {
			System.out.println(jsonArray);
			jobj.put("Payments", jsonArray);
		} catch (Exception e) {

			e.printStackTrace();
		}
		//endregion



		//region BIND SALESINVOICE JSONOBJECT IN RITNXML
		paymentxml=jobj.toString();
		//endregion

		System.out.println("Payment Data");

	}


	/**
	 * Reads from the app's default SharedPreferences, so it sees the same "user" value stored
	 * elsewhere under that key.
	 */
	private void  loadSavedPreferences(){
		SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
		username = sharedPreferences.getString("user", "user");
	}




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Saved to a field rather than kept local so the dialog listeners created below can reach
		// the clicked row.
		pos =position;


		if (ProductCode[pos].equals("Service"))
		{

			final Dialog dialogoption = new Dialog(context);
			dialogoption.setContentView(R.layout.service_dialog_edit);
			dialogoption.setTitle(R.string.Service);



			final EditText seramount = (EditText) dialogoption.findViewById(R.id.service_amount);
			final EditText sername = (EditText) dialogoption.findViewById(R.id.service_name);
			final EditText taxname = (EditText) dialogoption.findViewById(R.id.service_tax);

			// Prefills price and tax with the invoice's separator; the tax field shows the stored
			// rate, e.g. 18.
			seramount.setText(Productprice[pos].replace(".",invformat));
			sername.setText(ProductName[pos]);
			taxname.setText(ProductTax[pos].replace(".",invformat));


			final Button button = (Button) dialogoption.findViewById(R.id.doneservedit);
			final Button buttondel = (Button) dialogoption.findViewById(R.id.deleteservedit);

			buttondel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Removes the row from every parallel list at the same index before
					// recalculating, so the later rows shift down together.
					productcode.remove(pos);
					productid.remove(pos);
					productname.remove(pos);
					producttotal.remove(pos);
					productqty.remove(pos);
					producttax.remove(pos);
					productprice.remove(pos);
					prodgstTax.remove(pos);
					isprodgst.remove(pos);
					productincl.remove(pos);
					prodcessrate.remove(pos);
					prodcessamount.remove(pos);
					dialogoption.dismiss();
					calculate(view.getContext());

				}
			});


			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {


					// An empty tax field counts as 0%. Rates above 100 are rejected with a toast
					// and nothing is changed.
					Double taxPer =0.0d;
					if (!taxname.getText().toString().trim().equalsIgnoreCase("")) {
						taxPer = Double.parseDouble(taxname.getText().toString().replace(",","."));
					}


					if (taxPer <= 100) {


						String productprice = seramount.getText().toString().trim().replace(",",".");


					if(!productprice.equals("")) {

						InvoiceEditForm.this.productprice.set(pos, productprice);
						productname.set(pos, sername.getText().toString().trim());
						// A service has no quantity, so its total is the price plus the rate
						// applied to it. For example, price 100 and tax 18 give 18 of tax and a
						// total of 118. The rate itself, not the amount, is stored in producttax.
						if (taxname.getText().toString().equals("") || taxname.getText().toString().equals("0")) {
							producttotal.set(pos, productprice);
							producttax.set(pos,"0");

						} else {

							producttax.set(pos,taxname.getText().toString().replace(",","."));

							float subaddprodtaxamt =(Float.valueOf(productprice) * (Float.valueOf(taxname.getText().toString().replace(",","."))) / 100);
							float subaddprodtaxcal = Float.valueOf(productprice) + subaddprodtaxamt;
							producttotal.set(pos,String.valueOf(subaddprodtaxcal));

						}

					calculate(view.getContext());
						dialogoption.dismiss();

				} else {

					Toast.makeText(getApplicationContext(), R.string.AmountisMandatory, Toast.LENGTH_SHORT).show();
				}
					}

					else if(taxPer > 100){
						Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();

					}

				}
			});


			dialogoption.show();


		}else if (ProductCode[pos].equals("Time"))
		{
			final Dialog dialogoption = new Dialog(context);
			dialogoption.setContentView(R.layout.time_dialog_edit);
			dialogoption.setTitle(R.string.Time);

			final EditText timeamount = (EditText) dialogoption.findViewById(R.id.Time_amount);
			final EditText timeqty = (EditText) dialogoption.findViewById(R.id.Time_qty);
			final EditText minqty = (EditText) dialogoption.findViewById(R.id.min_qty);

			final EditText timenotes = (EditText) dialogoption.findViewById(R.id.Time_notes);


			timeamount.setText(Productprice[pos].replace(".",invformat));
			timenotes.setText(ProductName[pos]);

			// Stored quantity is decimal hours: split into whole hours and minutes
			String [] total=Quantity[pos].split("[,.]");
			String hours=total[0];
			// The stored quantity is split on "." or "," and its fraction is turned back into
			// minutes. For example, "1.5" gives hours "1" and .5 × 60 = 30 minutes. The quantity
			// is expected to contain a separator so that total[1] exists.
			Float mint= Float.parseFloat("."+total[1].replace(",","."))*60;
			Integer minute=Math.round(mint);
			Log.e("Minutes are after caclulateis:  ",""+minute);
			minqty.setText(minute.toString());
			Log.e("Quantity positionis;","DD"+Quantity[pos]);
			timeqty.setText(hours.replace(".",invformat));



			final Button button = (Button) dialogoption.findViewById(R.id.donetimeedit);
			final Button buttondel = (Button) dialogoption.findViewById(R.id.deletetimeedit);

			buttondel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Same per-index removal as the service delete; the dialog is dismissed before
					// the last three lists are trimmed, but calculate still runs after all
					// removals.
					productcode.remove(pos);
					productid.remove(pos);
					productname.remove(pos);
					producttotal.remove(pos);
					productqty.remove(pos);
					producttax.remove(pos);
					productprice.remove(pos);
					prodgstTax.remove(pos);
					isprodgst.remove(pos);
										dialogoption.dismiss();
					prodcessrate.remove(pos);
					prodcessamount.remove(pos);
					productincl.remove(pos);

					calculate(view.getContext());
				}
			});
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {


					String productprice = timeamount.getText().toString().trim().replace(",",".");
					String timeqnty = timeqty.getText().toString().trim().replace(",",".");
					String min = minqty.getText().toString().trim().replace(",",".");

					// A rate is required, plus at least one of hours or minutes; either of those
					// may be blank and then counts as zero.
					if(!productprice.equals("") && !(timeqnty.isEmpty()&&min.isEmpty())) {
						//region EDIT LISH IT CAN CALCULATE FROM MINUTES TO HOURS BEFORE ADD TO HOURS.

						Float time=minqty.getEditableText().toString().trim().isEmpty()?0.0f:Float.parseFloat(minqty.getEditableText().toString().trim().replace(",","."));
						// Minutes become fractional hours rounded to two decimals and are added to
						// the whole hours. For example, 2 h and 30 min give 0.5 + 2 = 2.5, and 20
						// min gives 0.33. The sum is stored as the quantity.
						Float timehr=(time/60);
						float minutesofhour = (float) (Math.round(timehr * 100.0) / 100.0);
						Log.e("TimeHour quantity is: ",""+minutesofhour);
						Float qty=timeqnty.isEmpty()?0f:Float.valueOf(timeqnty);
						timeqnty =Float.valueOf(minutesofhour+qty).toString();
						Log.e("Update timeqnty","timeqnty :"+timeqnty);
						//endregion

					InvoiceEditForm.this.productprice.set(pos, productprice);
					productname.set(pos, timenotes.getText().toString().trim());
					productqty.set(pos, timeqnty);


					// A time row is never taxed: the total is quantity × rate, e.g. 2.5 × 40 =
					// 100, and the tax is set to "0".
					producttotal.set(pos,String.valueOf(Float.valueOf(timeqnty)*Float.valueOf(productprice)));

						producttax.set(pos,"0");


					calculate(view.getContext());
						dialogoption.dismiss();
					}else {

						Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
					}
				}
			});



			dialogoption.show();
		}
		else if (!ProductCode[pos].equals("Expense") && !ProductCode[pos].equals("Time") && !ProductCode[pos].equals("Service"))
			{


			final Dialog dialogedit = new Dialog(this);
			dialogedit.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

			dialogedit.setContentView(R.layout.product_edit_dialog);
			dialogedit.setTitle("Product");


			final EditText edproductqty = (EditText) dialogedit.findViewById(R.id.product_dialogqty);

			final EditText protaxname = (EditText) dialogedit.findViewById(R.id.service_tax);
			final EditText productPriceToChange = (EditText) dialogedit.findViewById(R.id.pricechange);



			// The quantity is shown as stored, with "." unchanged, unlike the price and tax
			// fields.
			edproductqty.setText(Quantity[pos]);
			productPriceToChange.setText(Productprice[pos].replace(".",invformat));


			if (chkprogst) {
				protaxname.setVisibility(View.GONE);

			} else {
				protaxname.setVisibility(View.VISIBLE);
				protaxname.setText(ProductTax[pos].replace(".",invformat));
			}



			final Button button = (Button) dialogedit.findViewById(R.id.doneproductedit);
			Button buttondel = (Button) dialogedit.findViewById(R.id.delproductedit);

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String isgst = ISProGst[pos];


					Double taxPer = 0.0d;


					// A GST product takes its rate from ProGstTax and ignores the tax field; any
					// other product uses the typed rate, and an empty field means 0.
					if (isgst.equals("true")) {

						taxPer = Double.parseDouble(ProGstTax[pos]);

					}


					else if (!protaxname.getText().toString().trim().equalsIgnoreCase("")) {
						taxPer = Double.parseDouble(protaxname.getText().toString().replace(",","."));

					}


					Double priceprods=0.0;
					if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("")) {
						priceprods = Double.parseDouble(productPriceToChange.getText().toString().replace(",","."));


					}



					// A blank or zero price is rejected with the priceproduct toast, and so is any
					// negative price; only a positive price goes on to the tax limit and quantity
					// checks.
					if (priceprods>0.0)
				{
					if(priceprods!=null && !productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase(""))
					{


					if (taxPer <= 100) {


						// For GST products the rate passed on is the numeric value converted back
						// to text, e.g. "5.0". Otherwise it is the raw typed text with "," changed
						// to ".".
						String taxtopass="0";
						if (isgst.equals("true")) {


							taxtopass = String.valueOf(taxPer);

						} else {
							taxtopass = protaxname.getText().toString().trim().replace(",",".");


						}

						String productqty = edproductqty.getText().toString().trim();
						String prodprice = productPriceToChange.getText().toString().trim().replace(",",".");

					if(edproductqty.getText().toString().trim().isEmpty()){
						Toast.makeText(getApplicationContext(), R.string.PleaseEnterQuantity, Toast.LENGTH_SHORT).show();
					}else {

						// The quantity is stored before the tax branches below, so it is saved
						// whichever branch runs.
						InvoiceEditForm.this.productqty.set(pos, productqty);


						// The tax field is empty or "0" both when the user left it blank and when
						// chkprogst hid it. That is how GST products usually reach this branch.
						if (protaxname.getText().toString().equals("") || protaxname.getText().toString().equals("0")) {

							if (isgst.equals("true")) {
								productprice.set(pos, prodprice);
								// GST total is base plus GST plus cess. For example, price 50,
								// quantity 2, GST 5 and cess 1 give a base of 100, GST of 5, cess
								// of 1 and a total of 106. Here producttax receives the amount, 5,
								// not the rate.
								float subaddprodtaxamt =(Float.valueOf(prodprice) * Float.valueOf(productqty) * (Float.valueOf(taxtopass)) / 100);
								float subaddprodtaxcal = (Float.valueOf(prodprice) * Float.valueOf(productqty)) + subaddprodtaxamt + (Float.valueOf(prodprice) * Float.valueOf(productqty) * (Float.valueOf(ProductCessRate[pos]))/100);
								System.out.println("item 123 :"+subaddprodtaxcal);

								// Both paths store the same total; only products with ProductIncl
								// "true" also have their cess amount updated.
								if(ProductIncl[pos].equals("true")) {
									producttotal.set(pos,String.valueOf(subaddprodtaxcal));
									prodcessamount.set(pos,String.valueOf((Float.valueOf(prodprice) * Float.valueOf(productqty) * Float.valueOf(ProductCessRate[pos])/100)));
								}else {
									producttotal.set(pos,String.valueOf(subaddprodtaxcal));
								}

								if (isgst.equals("true")) {
									producttax.set(pos,String.valueOf(subaddprodtaxamt));
								} else {
									producttax.set(pos,taxtopass);
								}
							}

							else {

								// With no tax, the total is simply price × quantity, e.g. 50 × 2 =
								// 100, and the tax is stored as "0".
								productprice.set(pos, prodprice);

								float subaddprodtaxcal = Float.valueOf(Float.valueOf(prodprice)) * Float.valueOf(productqty);
								System.out.println("item 1234 :"+subaddprodtaxcal);
								producttotal.set(pos,String.valueOf((subaddprodtaxcal)));


									producttax.set(pos,"0");

							}



						} else {

							// With a typed rate, the stored tax is the rate itself while the total
							// includes it. For example, price 50, quantity 2 and 10% give 100 + 10
							// = 110.
							producttax.set(pos,taxtopass);
							productprice.set(pos,prodprice);

							float subaddprodtaxamt =((Float.valueOf(Float.valueOf(prodprice)) * Float.valueOf(productqty) * (Float.valueOf(taxtopass))) / 100);
							float subaddprodtaxcal = (Float.valueOf(prodprice) * Float.valueOf(productqty) + subaddprodtaxamt);
							System.out.println("item 123 :"+subaddprodtaxcal);
							producttotal.set(pos,String.valueOf(subaddprodtaxcal));

							if (isgst.equals("true")) {
								producttaxname.set(pos,("GST("+String.valueOf(protaxname)+")"));
							}

						}


						// Recalculation happens only after every list has its new values, and the
						// dialog closes only on a successful save, so the user can correct input
						// after any toast.
						calculate(view.getContext());

						dialogedit.dismiss();
					}
					} else {

						Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
					}
				}
					else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
					}
				}
		else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();

				}
			}});

			buttondel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Deletes the row at pos from every parallel list in the same order as the
					// other dialogs do, then closes the dialog and recalculates.
					productcode.remove(pos);
					productid.remove(pos);
					productname.remove(pos);
					producttotal.remove(pos);
					productqty.remove(pos);
					producttax.remove(pos);
					productprice.remove(pos);
					prodgstTax.remove(pos);
					isprodgst.remove(pos);
					productincl.remove(pos);
					prodcessrate.remove(pos);
					prodcessamount.remove(pos);
					dialogedit.dismiss();
					calculate(view.getContext());
				}
			});

			dialogedit.show();

		}
	}

}
