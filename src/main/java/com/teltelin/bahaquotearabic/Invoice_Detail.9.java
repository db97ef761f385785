package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.util.ArrayList;
import java.util.List;

public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    DataBaseHandler dataBaseHandler;
    MyApp app;
    String newstock;
    String stock;
    String inventory;
    public String[] productidnew = new String[200];
    public String[] productqtynew = new String[200];
    List<String> Productidnew = new ArrayList<String>();



    //region --oldstock--
    // Adds the previously saved quantities back to the stock of inventory-tracked products
    public void oldstock() {
        Log.e("oldstock:", "oldstock");
        // The loop runs over as many slots as Productidnew has entries but reads the parallel
        // arrays, and slots left null are skipped.
        for (int m = 0; m < Productidnew.size(); m++) {
            System.out.println("productidnew[m] :" +productidnew[m]);
            System.out.println("productqtynew[m] :" +productqtynew[m]);
            if(productidnew[m]!=null) {
                Cursor productval = dataBaseHandler.getProductValue(productidnew[m]);
                if (productval.getCount() != 0) {
                    inventory = productval.getString(productval.getColumnIndex("Inventory"));
                    stock = productval.getString(productval.getColumnIndex("Stock"));
                    // An empty Stock value counts as zero, so restoring onto a blank record starts
                    // from 0.
                    if(stock.isEmpty()){
                        stock="0";
                    }
                    System.out.println("stock 123:" +stock);
                    if (inventory.equals("true")) {
                        // Quantities may be fractional and are rounded to the nearest whole unit
                        // before being added, e.g. "2.5" adds 3 and "2.4" adds 2. Stock must hold
                        // an integer string or parseInt throws.
                        float value = Float.parseFloat(productqtynew[m]);
                        int qty = (int)Math.round(value);
                        newstock = String.valueOf(Integer.parseInt(stock) + qty);
                        System.out.println("newstock 123:" +newstock);
                        Boolean result = dataBaseHandler.UpdateProdList1(productidnew[m], newstock);
                        System.out.println("result1 :" +result);
                    }
                }
            }
        }
    }
    //endregion

    //region --newstock--
    // Subtracts the quote's product quantities from the stock of inventory-tracked products
    public void newstock(String quoteId) {
        Log.e("newstock:", "newstock");
        Cursor abc = dataBaseHandler.getQuoteProductsQty(quoteId);
        if (abc.getCount() != 0) {
            for (int i = 0; i < abc.getCount(); i++) {
                String Qty = abc.getString(abc.getColumnIndex("Qty"));
                String Productid = abc.getString(abc.getColumnIndex("ProductID"));
                Cursor productval = dataBaseHandler.getProductValue(Productid);
                if (productval.getCount() != 0) {
                    inventory = productval.getString(productval.getColumnIndex("Inventory"));
                    stock = productval.getString(productval.getColumnIndex("Stock"));
                    System.out.println("Qty abc:" +Qty);
                    System.out.println("stock abc:" +stock);
                    if (inventory.equals("true")) {
                        // Same rounding as oldstock. There is no empty-to-zero default here, and
                        // the result is not floored, so stock can go negative.
                        float value = Float.parseFloat(Qty);
                        int qty = (int)Math.round(value);
                        newstock = String.valueOf(Integer.parseInt(stock) - qty);
                        System.out.println("newstock abc:" +newstock);
                        Boolean result = dataBaseHandler.UpdateProdList1(Productid, newstock);
                        System.out.println("result1 :" + result);
                    }
                }
                // Advances to the next quote line at the end of each pass, including lines skipped
                // for unknown or untracked products.
                abc.moveToNext();
            }
        }
    }
    //endregion

    //region --Online Connection Check--
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check comes first so the later calls never run on a missing network.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Clears the shared selected-product values so the next screen does not reuse this
        // product's data.
        app.setStringimageDetail(null);
        app.setProductcode(null);
        app.setProductname(null);
        app.setProTaxname(null);
        app.setProductnote(null);
        app.setProductprice(null);
        app.setProductid(null);
        app.setQuantity(null);
        finish();
    }

    //region --StringToBitMap--
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image. Invalid Base64 also
            // ends in null through the catch.
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    //endregion

}
