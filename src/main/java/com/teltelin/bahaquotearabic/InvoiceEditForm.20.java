/*
 * Posts a store's online payment gateway settings to a server and reads them back, using
 * background tasks that share this activity's fields. AddPaymentGateWay sends the current gateway
 * fields with Action SET. On a success code of 200 it records the gateway locally through the
 * database handler and calls addDynmicallyOnlinePayment. StartDialogBoxForSelection asks the same
 * endpoint with Action GET, copies each returned row into the gateway fields and then calls
 * paymentGatewaySetting. Both tasks reuse one progress dialog and one result string, so context,
 * store and the gateway fields must be set before either task is executed.
 */
package com.teltelin.bahaquotearabic;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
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

// Background tasks of InvoiceEditForm that save and load the online payment gateway settings,
// and the UI callbacks that report their results.
// Members used here but declared elsewhere in the class:
//   public boolean isOnline()
//   public void addDynmicallyOnlinePayment()
//   public void paymentGatewaySetting()
public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener,LocationProvider.LocationCallback{


    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog, so it refers to
     * whichever task started last.
     */
    ProgressDialog proDialog;

    /**
     * Store identifier sent as StoreID in both the SET and GET requests, and passed to
     * UpdatePaymentSettings after a successful save.
     */
    String store;
    DataBaseHandler dataBaseHandler;

    /**
     * Replaced with a new client on every request; only the GET task's JSON error path shuts down
     * its connection manager.
     */
    HttpClient httpClient;
    /**
     * Raw body of the most recent response, with a newline after every line; both tasks write it
     * and return it to their onPostExecute.
     */
    String result;

    //For Adding Payment Gateway Details for Store

    String paymentGatewayID;
    /**
     * These fields are sent by the SET task as EmailIDGateway, LoginIDGateway and TransactionKey,
     * and are overwritten with the server's values by the GET task.
     */
    String emailIDGateway;
    String loginIDGateway;
    String transctionKeyGateway;
    /**
     * Filled by the GET task from the same PaymentGateway key as paymentGatewayID; the SET task
     * does not read it.
     */
    String Gateway;
    /**
     * razorPayKeyid receives RazorPayKey from the GET task, while razor_txt is the value the SET
     * task sends under that same key.
     */
    String razorPayKeyid;
    String razor_txt;
    Button cancel;
    Boolean b = true;
    /**
     * Provides the single endpoint both tasks post to; only the Action field distinguishes a save
     * from a fetch.
     */
    App_Url appurl = App_Url.getInstance();
    int list = 0;
    /**
     * Used to build the dialogs and toasts, so it must be assigned before either task runs.
     */
    Context context;

    class Quotesavetask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {

        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and the POST runs in doInBackground
     * between them.
     */
    class AddPaymentGateWay extends AsyncTask<String, Integer, String> {  /*for Adding a Payment Gateway Details on Online Server*/
        @Override
        protected void onPreExecute() {
            // The dialog cannot be closed by the back key or an outside touch, so only the dismiss
            // calls in this task close it.
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.Invoice);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());
            try {
                // The capacity of 3 is only a starting size; seven pairs are added and then
                // form-encoded, for example StoreID=12&Action=SET followed by the gateway fields.
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("StoreID",store));
                nameValuePairs.add(new BasicNameValuePair("Action","SET"));
                nameValuePairs.add(new BasicNameValuePair("PaymentGateway",paymentGatewayID));
                nameValuePairs.add(new BasicNameValuePair("EmailIDGateway",emailIDGateway));
                nameValuePairs.add(new BasicNameValuePair("LoginIDGateway",loginIDGateway));
                nameValuePairs.add(new BasicNameValuePair("TransactionKey",transctionKeyGateway));
                nameValuePairs.add(new BasicNameValuePair("RazorPayKey",razor_txt));

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response1 = httpClient.execute(httpPost);
                System.out.println("update" + response1);
                // Each line read is appended with a newline, so a one-line reply {"success":"200"}
                // becomes that text plus a trailing newline, which JSONObject still parses.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response1.getEntity().getContent()));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line + "\n");
                }
                bufferedReader.close();
                result = builder.toString();
                proDialog.dismiss();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e("00Exception to send",""+e);
                proDialog.dismiss();
                // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so no
                // toast or local update follows a failed request.
                cancel(true);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.e("00Exception to send",""+e);
                proDialog.dismiss();
                cancel(true);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("00Exception to send",""+e);
                proDialog.dismiss();
                cancel(true);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("", "Error connecting to Server " + ex.toString());
                proDialog.dismiss();
                cancel(true);
            }

            return result;
        }


        @Override
        protected void onProgressUpdate(Integer... integers) {

        }

        @Override
        protected void onPostExecute(String result) {

            proDialog.dismiss();
            String success;
            System.out.println("on post" +result);
            try {
                // org.json's getString turns a numeric 200 into the string "200", so either form
                // of the success value passes the check below.
                JSONObject object = new JSONObject(result);
                success = object.getString("success");
                System.out.println(success);
                // Any other success code leaves the screen and the database unchanged.
                if (success.equals("200")) {
                    System.out.println(success);
                    if (success.equals("200")) {
                        // The stored gateway is written before the toast, and the returned flag is
                        // only printed; it does not change what the user sees.
                        Boolean upResult=dataBaseHandler.UpdatePaymentSettings(store,paymentGatewayID);
                        System.out.println("upResult :"+ upResult);
                        System.out.println("yes");
                        Toast.makeText(context, R.string.gatewaysavesuccessfully, Toast.LENGTH_SHORT).show();
                        addDynmicallyOnlinePayment();
                    }else if (!isOnline()) {
                        Toast.makeText(context, R.string.Internetmsj, Toast.LENGTH_SHORT).show();
                    }
                }

            }
            catch (JSONException e) {
                proDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same dialog, POST and parse flow as AddPaymentGateWay, but sends only StoreID
     * and Action GET.
     */
    class StartDialogBoxForSelection extends AsyncTask<String, Integer, String> {  /*for Fetching a Payment Gateway Details from Online Server*/

        @Override
        protected void onPreExecute() {
            proDialog = new ProgressDialog(context);
            proDialog.setTitle(R.string.setting);
            proDialog.setMessage(getResources().getString(R.string.loadingmessage));
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setCancelable(false);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(appurl.getPaymentGateway());
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>(3);
                nameValuePairs.add(new BasicNameValuePair("StoreID", store));
                nameValuePairs.add(new BasicNameValuePair("Action", "GET"));
                Log.e("pairs are going here",""+nameValuePairs);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response1 = httpClient.execute(httpPost);
                System.out.println("update" + response1);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(response1.getEntity().getContent()));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line+"\n");
                }
                bufferedReader.close();
                result = builder.toString();
            }  catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is",""+e);
                cancel(true);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is",""+e);
                cancel(true);

            } catch (IOException e) {
                e.printStackTrace();
                proDialog.dismiss();
                Log.e("@@@@ error payment Gateways is",""+e);
                cancel(true);

            } catch (Exception ex) {
                proDialog.dismiss();
                cancel(true);
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {

        }

        @Override
        protected void onPostExecute(String result) {
            proDialog.dismiss();

            try {
                JSONObject object = new JSONObject(result);
                // The reply must carry success 200 and a Table array; with any other code the
                // gateway fields keep their previous values.
                if ((object.getString("success")).equals("200")) {
                    JSONArray jsonArray = object.getJSONArray("Table");
                    int arraysize = jsonArray.length();
                    // Each row overwrites all the fields and then calls paymentGatewaySetting.
                    // With two rows the method runs twice, and the fields end up holding the
                    // second row's values. An empty Table never calls it.
                    for (int i = 0; i < arraysize; i++) {
                        JSONObject object1 = jsonArray.getJSONObject(i);
                        Gateway = object1.getString("PaymentGateway");
                        emailIDGateway = object1.getString("EmailIDGateway");
                        loginIDGateway = object1.getString("LoginIDGateway");
                        transctionKeyGateway = object1.getString("TransactionKey");
                        paymentGatewayID = object1.getString("PaymentGateway");
                        razorPayKeyid = object1.getString("RazorPayKey");
                        paymentGatewaySetting();
                    }
                }
            } catch (JSONException e) {
                proDialog.dismiss();
                e.printStackTrace();
                Log.e("onPostExecute Method is run","catch Exception is going here");
                // The client's connections are released only on this parse-failure path.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }


}
