package com.teltelin.bahaquotearabic;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import com.teltelin.bahaquote_database.DataBaseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	String Invoiceno;
	String Quoteid;
	String cdate;
	String cdiscount;
	String cdiscription;
	String cgranttotal;
	String chkaplycomision;
	String clonevar;
	String cmail;
	String cname;
	String cquoteterms;
	String cshiptotal;
	String csub;
	String csubtotal;
	String ctaxper;
	String currencyval;
	String cusfield1;
	String cusfield2;
	String cusfield3;
	String cusfield4;
	String cusid;
	String custTax;
	String czipcode;
	DataBaseHandler dataBaseHandler;
	String dateformat;
	String defDate;
	String dueDate;
	TextView dueDateBox;
	String emailIDGateway;
	String firstFilePath;
	String getcommsion;
	String getcompid;
	String getcuscheck;
	String getcusvalue;
	String grnddisval;
	HttpClient httpClient;
	String inclusive;
	String inclusive2;
	String inclusive3;
	int list;
	String loginIDGateway;
	String logintype;
	String order;
	String paymentGatewayID;
	String ponumber;
	ProgressDialog proDialog;
	String quoteId;
	String razorPayKeyid;
	String razor_txt;
	String recive;
	String result;
	String secondFilePath;
	String store;
	String tax2;
	String tax3;
	String taxName;
	String taxName2;
	String taxName3;
	String taxtype;
	String thirdFilePath;
	String transctionKeyGateway;
	String user;
	/**
	 * Added to the received amount when checking whether a "PA" invoice is fully paid.
	 */
	String paycreditamt = "";
	String disType = "";
	App_Url appurl = App_Url.getInstance();
	Context context = this;
	String checkPrebol = "";
	String putnextNum = "";
	/**
	 * Used as the invoice number when no saved quote exists to count from.
	 */
	String invoiceno = "1001";
	String isPaymentGatwaySelected;
	String Gateway;
	boolean updateResult;
	String qutid;
	String addcustxt1;
	String addcustxt2;
	String addcustxt3;
	String addcustxt4;

	/**
	 * Saves the invoice in the local database. In clone mode it inserts a new invoice; otherwise
	 * it updates the existing quoteId and may record commission.
	 */
	class Quotesavetask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			Log.d("MyAsyncTask", "MyAsyncTask Started");
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.SavingInvoice);
			proDialog.setMessage(getResources().getString(R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			// The dialog cannot be dismissed by the user, so the screen stays blocked while the
			// database write runs.
			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);;
			proDialog.show();

		}
		@Override
		protected String doInBackground(String... arg0) {


			try {

				Cursor cc = dataBaseHandler.getSalesQuotesNumber();
				if (cc.getCount()!=0){
					Invoiceno = cc.getString(cc.getColumnIndex("QuoteNo"));
					System.out.println("Invoiceno :"+Invoiceno);
					// The next invoice number is the last stored QuoteNo plus one, e.g. "1005"
					// gives "1006". When no quote exists, the default "1001" is used. A
					// non-numeric QuoteNo throws here and lands in the catch below.
					int InvoNo = Integer.parseInt(Invoiceno)+1;
					invoiceno = String.valueOf(InvoNo);
					System.out.println("invoiceno :"+invoiceno);
				}

				// When the user sees dd/MM/yyyy, the due date is converted to MM/dd/yyyy. For any
				// other format it is stored exactly as typed.
				if (dateformat.equals("dd/MM/yyyy")){
					dueDate = FormatList.dateformat1("MM/dd/yyyy", dueDateBox.getText().toString().trim());
				}
				else {
					dueDate = dueDateBox.getText().toString().trim();
				}
				if(clonevar.equals("clone")){

					// The three attachment paths are joined with ",," as the separator. A null
					// path is stored as the text "null".
					String urlfile = firstFilePath+",,"+secondFilePath+",,"+thirdFilePath;

					Long result = dataBaseHandler.insertIntoSalesQuotesTable(invoiceno, csub,"PR", cusid, cquoteterms, csubtotal, ctaxper, cgranttotal, cdiscount, cshiptotal, cdiscription, store, "", cdate, user, defDate, "I", cname, cmail, czipcode, "UP", "N", "O","", currencyval, "","","" , "0", dueDate,isPaymentGatwaySelected, "false",ponumber, "false", user,defDate,taxName,inclusive,taxName2,tax2,inclusive2,taxName3,tax3,inclusive3,taxtype,urlfile,cusfield1,cusfield2,cusfield3,cusfield4,addcustxt1,addcustxt2,addcustxt3,addcustxt4,getcuscheck,getcusvalue,"",grnddisval,disType,putnextNum,"",custTax,getcompid);
					System.out.println("result :"+result);

					// The store's invoice counter advances only for cloned invoices and only when
					// checkPrebol is "true", e.g. InvNextNumber "41" becomes "42".
					if(checkPrebol!=null&&checkPrebol.equals("true")){
						Cursor c = dataBaseHandler.getSettings(store);
						if(c.getCount()!=0){
							c.getString(c.getColumnIndex("InvPrefix"));
							String rnextNum = c .getString(c.getColumnIndex("InvNextNumber"));
							int nextNum = Integer.parseInt(rnextNum) + 1;
							String putnextNum = String.valueOf(nextNum);
							dataBaseHandler.updateSettingsInvxt(store, putnextNum);
						}
					}

				}
				else{
					System.out.println("result recive:"+recive);
					System.out.println("result cgranttotal:"+cgranttotal);
					if(order.equals("PA")){

						// An empty paycreditamt (its initial value) makes Float.valueOf throw, and
						// the save is abandoned through the catch below.
						String paidinvoice = String.valueOf(Float.valueOf(recive)+Float.valueOf(paycreditamt));
						// This compares text, not amounts. Received "60" plus credit "40" gives
						// "100.0", so the order stays "PA" only if cgranttotal is exactly "100.0".
						// Any other text downgrades it to "PP".
						if(!cgranttotal.equals(paidinvoice)){
							order="PP";
						}
					}
					String urlfile = firstFilePath+",,"+secondFilePath+",,"+thirdFilePath;

					updateResult = dataBaseHandler.UpdateSalesQuotesInvoice(quoteId, csubtotal, ctaxper, cgranttotal, cdiscount, cshiptotal, cdiscription, order, user, defDate, "U", "","","",  currencyval, dueDate,isPaymentGatwaySelected,cusid,cname,cmail,czipcode,cdate,ponumber,tax2,tax3,urlfile,cusfield1,cusfield2,cusfield3,cusfield4,addcustxt1,addcustxt2,addcustxt3,addcustxt4,getcuscheck,getcusvalue,grnddisval,disType,custTax, getcompid);
					System.out.println("updateResult :"+ updateResult);

				}
			}catch (Exception e) {
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				// Cancelling makes AsyncTask skip onPostExecute, so after any failure the screen
				// stays open and shows no toast.
				cancel(true);
			}
			// This task never assigns result. onPostExecute decides from clonevar and
			// updateResult, not from this value.
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(clonevar.equals("clone")){
					// The clone counts as saved only if a quote row can be read back. Its QuoteID
					// is kept in Quoteid before the screen closes.
					Cursor mm = dataBaseHandler.getSalesQuotesValue();
					if(mm.getCount() != 0)
					{
						Quoteid = mm.getString(mm.getColumnIndex("QuoteID"));
						System.out.println("Quoteid :"+Quoteid);

						finish();
					}
					else
					{
						System.out.println("no");
						Toast.makeText(getBaseContext(), R.string.TryAgainLater, Toast.LENGTH_SHORT).show();
					}
				}
				else{
					if (updateResult) {
						System.out.println("sucess updateResult :" + updateResult);

						// Commission is never recorded for SuperAdmin logins, and otherwise only
						// when chkaplycomision is "true".
						if (!logintype.equals("SuperAdmin")) {

							Cursor jj = dataBaseHandler.getSalesQuotesValue();
							if (jj.getCount() != 0) {
								qutid = jj.getString(jj.getColumnIndex("QuoteID"));
							}

							// Add Comm
							if(chkaplycomision.equals("true")){

								Cursor cc = dataBaseHandler.checkCommquoteid(qutid);
								if (cc.getCount() != 0) {
									String ratedb= cc.getString(cc.getColumnIndex("CommissionRate"));
									String UCIDdb= cc.getString(cc.getColumnIndex("UCID"));
									// Commission is subtotal times rate over 100, e.g. 200 at rate
									// 5 gives "10.0". An existing commission row for this quote is
									// updated rather than duplicated.
									String totalcomm = String.valueOf((Float.parseFloat(csubtotal.toString()) * Float.parseFloat(ratedb.toString())) / 100);
									Boolean resultUp = dataBaseHandler.UpdateCommissiononEDit(store,csubtotal,UCIDdb,totalcomm);
									System.out.println("resultUp :" + resultUp);

								}
								else {

									String totalcomm = String.valueOf((Float.parseFloat(csubtotal.toString()) * Float.parseFloat(getcommsion.toString())) / 100);
									Long exp = dataBaseHandler.insertCommissiontotable(store,user,Quoteid,csubtotal,getcommsion,totalcomm,defDate,"N","O","");
									System.out.println("save result :"+exp);
								}

							}

						}

						finish();

					} else {
						System.out.println("no");
						Toast.makeText(getBaseContext(), R.string.TryAgainLater, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				proDialog.dismiss();
				e.printStackTrace();
			}
		}
	}

	class AddPaymentGateWay extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.Invoice);
			proDialog.setMessage(getResources().getString(R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);;
			proDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			httpClient = new DefaultHttpClient();

			// Sends the store's gateway choice and its credentials with Action "SET", form-encoded
			// as UTF-8.
			HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("StoreID", store));
				nameValuePairs.add(new BasicNameValuePair("Action","SET"));
				nameValuePairs.add(new BasicNameValuePair("PaymentGateway",paymentGatewayID));
				nameValuePairs.add(new BasicNameValuePair("EmailIDGateway",emailIDGateway));
				nameValuePairs.add(new BasicNameValuePair("LoginIDGateway",loginIDGateway));
				nameValuePairs.add(new BasicNameValuePair("TransactionKey",transctionKeyGateway));
				nameValuePairs.add(new BasicNameValuePair("RazorPayKey", razor_txt));

				Log.e("to add the value pairs ", "" + result);

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpClient.execute(httpPost);
				System.out.println("update" + response);

				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				reader.close();
				result = sb.toString();

				proDialog.dismiss();

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("00Exception to send", "" + result);
				proDialog.dismiss();
				cancel(true);
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.e("", "Error connecting to Server " + e.toString());
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			proDialog.dismiss();
			System.out.println("on post" + result);
			try {

				// A body that is not JSON, or has no "success" key, throws JSONException. In that
				// case nothing is saved locally and no toast is shown.
				JSONObject json = new JSONObject(result);
				String save = json.getString("success");
				System.out.println(save);
				if (save.equals("200")) {
					System.out.println(save);


					if (save.equals("200")) {

						// The local payment settings change only after the server answers "200".
						// The online payment options are then rebuilt from the new gateway.
						Boolean upResult = dataBaseHandler.UpdatePaymentSettings(store,paymentGatewayID);
						System.out.println("upResult :" + upResult);
						System.out.println("yes");
						Toast.makeText(context, R.string.gatewaysavesuccessfully, Toast.LENGTH_SHORT)
								.show();

						addDynmicallyOnlinePayment();
					}
					else{

						boolean net = isOnline();
						if (!net) {
							Toast.makeText(context, R.string.Internetmsj, Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (JSONException e) {
				proDialog.dismiss();
				e.printStackTrace();
			}
		}

	}

	class StartDialogBoxForSelection extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			proDialog = new ProgressDialog(context);
			proDialog.setTitle(R.string.setting);
			proDialog.setMessage(getResources().getString(R.string.loadingmessage));
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			proDialog.setCancelable(false);
			proDialog.setCanceledOnTouchOutside(false);;
			proDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			httpClient = new DefaultHttpClient();

			// Only StoreID and Action "GET" are sent. The reply lists the gateways configured for
			// the store.
			HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());

			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("StoreID", store));
				nameValuePairs.add(new BasicNameValuePair("Action","GET"));

				Log.e("pairs are going here", "" + nameValuePairs);

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

				HttpResponse response = httpClient.execute(httpPost);
				System.out.println("update" + response);

				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				reader.close();
				result = sb.toString();
				// The response carries gateway keys, so only its size is logged
				Log.e("@@@@ restult for payment Gateways is","" + result.length());
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				proDialog.dismiss();
				Log.e("@@@@ error payment Gateways is","" + result);
				cancel(true);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				proDialog.dismiss();
				Log.e("@@@@ error payment Gateways is","" + result);
				cancel(true);
			} catch (IOException e) {
				e.printStackTrace();
				proDialog.dismiss();
				Log.e("@@@@ error payment Gateways is","" + result);
				cancel(true);
			} catch (Exception e) {
				proDialog.dismiss();
				cancel(true);
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {

			proDialog.dismiss();
			System.out.println("on post");
			try {
				JSONObject json = new JSONObject(result);

				String save = json.getString("success");
				if (save.equals("200")) {
					JSONArray array = json.getJSONArray("Table");
					// Every row overwrites the same gateway fields and calls
					// paymentGatewaySetting. After the loop, the fields hold the last row's
					// values.
					for (int i = 0, count = array.length(); i < count; i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						Gateway = jsonObject.getString("PaymentGateway");
						emailIDGateway = jsonObject.getString("EmailIDGateway");
						loginIDGateway = jsonObject.getString("LoginIDGateway");
						transctionKeyGateway = jsonObject.getString("TransactionKey");
						paymentGatewayID = jsonObject.getString("PaymentGateway");
						razorPayKeyid = jsonObject.getString("RazorPayKey");
						paymentGatewaySetting();
					}
				}
			} catch (JSONException e) {

				proDialog.dismiss();
				e.printStackTrace();
				Log.e("onPostExecute Method is run", "catch Exception is going here");
				// The HTTP connection manager is shut down only when the GET response cannot be
				// parsed as JSON.
				httpClient.getConnectionManager().shutdown();
				return;
			}
		}
	}
}
