/*
 * Saves invoice line items into the local database under the current quote ID. productData handles
 * catalogue products: for each one it picks the stored price, splits GST into CGST and SGST for a
 * customer in the admin's state or IGST otherwise, lowers stock and logs the change when inventory
 * is tracked, and inserts a quote-product row. serviceAndTimeData links expense records to the
 * quote and inserts Service and Time rows into the expense table. Both read the same parallel
 * arrays (ProductCode, ProductName, Productprice, Quantity and the rest), which must be filled
 * with equal lengths before either runs. Each ends by passing the quote ID to its own mail method.
 */
package com.teltelin.bahaquotearabic;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity keeps the invoice state in fields that both save methods read. productData also
 * overwrites some of these fields (stock, costPrice, inventory, getmeasurement, Productprice
 * entries), so values from one item can carry over to the next.
 */
public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {

    /**
     * Every read and write in both save methods goes through this handler, so it must be set
     * before either is called.
     */
    DataBaseHandler dataBaseHandler;


    ScrollView s1;



    /**
     * Holds the payment date text that becomes CreateDate for the Service and Time rows.
     */
    TextView edpaydate;

    /**
     * dateformat picks how the pay date is read, and defDate is the fixed timestamp written as the
     * created and modified date and as the inventory log date.
     */
    String dateformat, defDate, CreateDate;

    String getmeasurement;

    MyApp app;

    /**
     * Shared per-save state; adminState is compared with the customer's BillingState to choose
     * between intra-state and inter-state GST, and mulexp chooses between linking one expense
     * (expid) or the whole ExpennseArray.
     */
    String cusid, stock, newstock, store, user, costPrice, inventory, expenses, mulexp, notes, adminState;



    String expid = "";
    /**
     * IDs of expense records to attach to the quote when mulexp is "1".
     */
    List<String> ExpennseArray = new ArrayList<>();
    Boolean b = true;


    /**
     * When false, every product is saved with all GST columns set to "0" and isGST "false",
     * whatever its own IsGST flag says.
     */
    boolean chkprogst;


    /**
     * Rebuilt on each serviceAndTimeData call, so entries from an earlier call never remain.
     */
    List<String> servicename, serviceamount, serviceqty, servicetax, servicetotalamount, servicetype;

    /**
     * Parallel arrays indexed by line position; index i in each refers to the same invoice line,
     * so all must have at least ProductCode.length entries.
     */
    public String[] Productid;
    public String[] ProductName, ProductCode, Productprice, Producttotal;
    public String[] Quantity;
    public String[] ProductTax;
    public String[] ProductTaxName;
    public String[] ProductCessRate;
    public String[] ProductCessAmount;


    /**
     * Walks every line, and for each product line works out tax columns from the product and
     * customer rows before writing stock changes and the quote-product row. One try block wraps
     * the whole loop, so an exception on any line stops the later lines and the productDataMail
     * call, and only a stack trace is printed.
     */
    public void productData() {
        try {
            float producttax1 = 0;
            String Qotid = "";
            for (int i = 0; i < ProductCode.length; i++) {
                if (ProductCode[i] != null && ProductCode[i] != "Service" && ProductCode[i] != "Time" && ProductCode[i] != "Expense") {


                    //Get QotId value
                    Cursor saleQuoteValue = dataBaseHandler.getSalesQuotesValue();
                    // The quote ID is read again for every product line; it stays "" if the
                    // sales-quote query returns no rows, and that empty ID is then written into
                    // the inventory log and the product rows.
                    if (saleQuoteValue.getCount() != 0) {
                        Qotid = saleQuoteValue.getString(saleQuoteValue.getColumnIndex("QuoteID"));
                    }








                      /*
                    Get Product value
                     */

                    Cursor productValue = dataBaseHandler.getProductValue(Productid[i]);
                    // These defaults are written as-is only when no product row is found, which
                    // stores empty GST columns and an empty realprice.
                    String isGST = "", CGSTRate = "", CGSTAmount = "", SGSTRate = "", SGSTAmount = "", IGSTRate = "", IGSTAmount = "", Intragt = "", InterGst = "";
                    String istaxinclusive = "", realprice = "0", IsTaxInclusive = "";
                    if (productValue.getCount() != 0) {

                        // These fields are shared, so if a later line has no product row, its
                        // inventory decision and its costPrice still come from the last product
                        // that was found.
                        costPrice = productValue.getString(productValue.getColumnIndex("CostPrice"));
                        inventory = productValue.getString(productValue.getColumnIndex("Inventory"));
                        stock = productValue.getString(productValue.getColumnIndex("Stock"));
                        String stocknew = productValue.getString(productValue.getColumnIndex("Stock"));
                        String prodprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                        IsTaxInclusive = productValue.getString(productValue.getColumnIndex("IsTaxInclusive"));
                        getmeasurement = productValue.getString(productValue.getColumnIndex("MeasureMent"));
                        // An empty Stock column is treated as zero so that the Integer.parseInt in
                        // the inventory step gets a number.
                        if (stocknew.isEmpty()) {
                            stock = "0";
                        } else {
                            stock = stocknew;
                        }



                        /*
                        Select to case of intra and inter
                         */

                        if (chkprogst) {
                            isGST = productValue.getString(productValue.getColumnIndex("IsGST"));
                            // For a GST product, the single per-line tax percentage is set to "0"
                            // and its name cleared, because the tax is carried in the CGST, SGST
                            // and IGST columns instead.
                            if (isGST.equals("true")) {
                                ProductTax[i] = "0";
                                ProductTaxName[i] = "";

                                // Without a customer row none of the branches below run, so the
                                // GST columns stay empty and the price is left unchanged.
                                Cursor customerValue = dataBaseHandler.getCustomerValue(cusid);
                                if (customerValue.getCount() != 0) {
                                    String State = customerValue.getString(customerValue.getColumnIndex("BillingState"));
                                    // The same state for admin and customer selects intra-state
                                    // tax, which is split equally into CGST and SGST; any other
                                    // state gives IGST.
                                    if (adminState.equals(State)) {

                                        //Intra
                                        Intragt = productValue.getString(productValue.getColumnIndex("IntraGST"));
                                        // Tax-inclusive: the price the line already carries is
                                        // saved as realprice and used as the tax base, while the
                                        // line price is replaced by the catalogue ProductPrice.
                                        // Exclusive: realprice is "0" and the catalogue price is
                                        // the base.
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive

                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = Productprice[i];
                                            Productprice[i] = dbprice;
                                            producttax1 = Float.parseFloat(realprice);
                                            istaxinclusive = "true";

                                        } else {

                                            //Tax gst exclusive
                                            istaxinclusive = "false";
                                            float amt = 0;
                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = "0";
                                            amt = Float.parseFloat(dbprice);
                                            producttax1 = amt;

                                        }
                                        float gsttax = 0;
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive
                                            gsttax = producttax1 * (Float.parseFloat(Intragt) / 2);
                                        } else {
                                            //Tax gst exclusive

                                            gsttax = producttax1 * (Float.parseFloat(Intragt) / 2);
                                        }
                                        // Example: IntraGST "18", base price 100, Quantity "2":
                                        // gsttax = 100 × 9 = 900, taxamount = 900 × 2 / 100 = 18,
                                        // so CGST and SGST each get "18.00" at rate "9.0".
                                        float taxamount = gsttax * Float.parseFloat(Quantity[i]) / 100;
                                        String finaltotal = String.format("%.2f", taxamount);

                                        // Both halves use the same rate and the same rounded
                                        // amount, so CGST and SGST are always equal on a line.
                                        CGSTRate = String.valueOf((Float.parseFloat(Intragt) / 2));
                                        CGSTAmount = String.valueOf(finaltotal);
                                        SGSTRate = String.valueOf((Float.parseFloat(Intragt) / 2));
                                        SGSTAmount = String.valueOf(finaltotal);
                                        IGSTRate = String.valueOf("0");
                                        IGSTAmount = String.valueOf("0");


                                    } else {
                                        //Inter

                                        InterGst = productValue.getString(productValue.getColumnIndex("InterGST"));
                                        // This follows the same price and realprice handling as
                                        // the intra-state branch, but uses the product's InterGST
                                        // rate undivided.
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive

                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = Productprice[i];
                                            Productprice[i] = dbprice;
                                            producttax1 = Float.parseFloat(realprice);
                                            istaxinclusive = "true";
                                        } else {

                                            //Tax gst exclusive
                                            istaxinclusive = "false";
                                            float amt = 0;
                                            String dbprice = productValue.getString(productValue.getColumnIndex("ProductPrice"));
                                            realprice = "0";
                                            amt = Float.parseFloat(dbprice);
                                            producttax1 = amt;

                                        }
                                        float gsttax = 0;
                                        if (IsTaxInclusive.equals("true")) {
                                            //Tax gst inclusive
                                            gsttax = producttax1 * Float.parseFloat(InterGst);
                                        } else {
                                            //Tax gst exclusive

                                            gsttax = producttax1 * Float.parseFloat(InterGst);
                                        }
                                        // Example: InterGST "18", base 100, Quantity "2": gsttax =
                                        // 1800, taxamount = 1800 × 2 / 100 = 36, so IGSTRate is
                                        // "18.0" and IGSTAmount is "36.00".
                                        float taxamount = gsttax * Float.parseFloat(Quantity[i]) / 100;
                                        String finaltotal = String.format("%.2f", taxamount);

                                        CGSTRate = String.valueOf("0");
                                        CGSTAmount = String.valueOf("0");
                                        SGSTRate = String.valueOf("0");
                                        SGSTAmount = String.valueOf("0");
                                        IGSTRate = String.valueOf(Float.parseFloat(InterGst));
                                        IGSTAmount = String.valueOf(finaltotal);
                                    }

                                } else {
                                    //Non GST

                                    CGSTRate = String.valueOf("0");
                                    // The product is not GST-taxed, so every GST column is stored
                                    // as "0".
                                    CGSTAmount = String.valueOf("0");
                                    SGSTRate = String.valueOf("0");
                                    SGSTAmount = String.valueOf("0");
                                    IGSTRate = String.valueOf("0");
                                    IGSTAmount = String.valueOf("0");


                                    // The price swap still depends on tax inclusion: inclusive
                                    // keeps the line's price as realprice and saves the catalogue
                                    // price instead.
                                    isGST = "false";
                                    if (IsTaxInclusive.equals("true")) {
                                        //Tax gst inclusive
                                        istaxinclusive = "true";
                                        realprice = Productprice[i];
                                        Productprice[i] = prodprice;

                                    } else {
                                        //Tax gst exclusive
                                        istaxinclusive = "false";
                                        realprice = "0";
                                    }
                                }


                            } else {

                                // GST is enabled but the product's IsGST is not "true"; this
                                // branch saves it the same way as a non-GST product.
                                CGSTRate = String.valueOf("0");
                                CGSTAmount = String.valueOf("0");
                                SGSTRate = String.valueOf("0");
                                SGSTAmount = String.valueOf("0");
                                IGSTRate = String.valueOf("0");
                                IGSTAmount = String.valueOf("0");
                                //Non GST

                                if (IsTaxInclusive.equals("true")) {
                                    //Tax gst inclusive
                                    istaxinclusive = "true";
                                    realprice = Productprice[i];
                                    Productprice[i] = prodprice;
                                    isGST = "false";
                                } else {
                                    //Tax gst exclusive
                                    istaxinclusive = "false";
                                    isGST = "false";
                                    realprice = "0";
                                }


                            }
                        } else {

                            // With GST disabled, the only choice left is the inclusive price swap.
                            // Exclusive lines keep their own price and realprice "0".
                            CGSTRate = String.valueOf("0");
                            CGSTAmount = String.valueOf("0");
                            SGSTRate = String.valueOf("0");
                            SGSTAmount = String.valueOf("0");
                            IGSTRate = String.valueOf("0");
                            IGSTAmount = String.valueOf("0");
                            //Non GST

                            if (IsTaxInclusive.equals("true")) {
                                //Tax gst inclusive
                                istaxinclusive = "true";
                                realprice = Productprice[i];
                                Productprice[i] = prodprice;
                                Productprice[i].toString();
                                isGST = "false";
                            } else {
                                //Tax gst exclusive
                                istaxinclusive = "false";
                                isGST = "false";
                                realprice = "0";
                            }

                        }

                    } else {
                        // No product row: every GST column, realprice and istaxinclusive are
                        // stored empty, and stock and costPrice still hold the previous line's
                        // values.
                        isGST = "";
                        CGSTRate = "";
                        CGSTAmount = "";
                        SGSTRate = "";
                        SGSTAmount = "";
                        IGSTRate = "";
                        IGSTAmount = "";

                        realprice = "";
                        istaxinclusive = "";
                    }







                /*
                Inventory Update

                 */
                    if (inventory.equals("true")) {
                        // Quantity may be fractional, so it is rounded to a whole number before it
                        // is subtracted from the integer stock.
                        float result = Float.parseFloat(Quantity[i]);
                        int newquntity = Math.round(result);
                        // Example: Stock "10", Quantity "2.6": round(2.6) = 3, so newstock is "7".
                        // Stock can go below zero because nothing limits the subtraction.
                        newstock = String.valueOf(Integer.parseInt(stock) - newquntity);
                        System.out.println("newstock :" + newstock);
                        Boolean result1 = dataBaseHandler.UpdateProdList1(Productid[i], newstock);
                        System.out.println("result1 :" + result1);


                        // Records the subtraction in the inventory log, with the unrounded
                        // quantity, the resulting stock and the quote ID.
                        dataBaseHandler.insertIntoProductInvent(store, user, Productid[i], "SUBTRACT", Quantity[i], newstock, defDate, Qotid, "", "N", "");

                    }

                /*
                float to string conversion
                 */
                    if (istaxinclusive.equals("true")) {
                        // For tax-inclusive lines only, the total is reformatted to two decimals,
                        // e.g. "118.5" becomes "118.50". Other totals are saved as they came in.
                        float ftotal = 0;
                        ftotal = Float.parseFloat(Producttotal[i]);
                        Producttotal[i] = String.format("%.2f", ftotal);
                    }

                    System.out.println("QotId product:" + Qotid);
                    // Fixed "false", "N" and "O" flags and a "0" are stored with every product
                    // row, beside the line data and the GST columns worked out above.
                    Long result = dataBaseHandler.insertIntoQuoteProductsTable(Qotid, Productid[i], Productprice[i], Quantity[i], ProductName[i], ProductCode[i], Producttotal[i], "false", "N", "O", "", ProductTax[i]
                            , costPrice, "0", getmeasurement, ProductTaxName[i], CGSTRate, CGSTAmount, SGSTRate, SGSTAmount, IGSTRate, IGSTAmount, isGST, istaxinclusive, realprice, ProductCessRate[i], ProductCessAmount[i]);
                    System.out.println("result :" + result);
                }



            }


            // This runs once, after every line has been saved, using the quote ID read on the last
            // product line, or "" if no line was processed.
            productDataMail(Qotid);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * First attaches expense records to the quote, then saves Service and Time lines from the
     * shared arrays into the expense table, then calls serviceAndTimeDataMail. Unlike productData,
     * only the per-row insert is inside a try block.
     */
    public void serviceAndTimeData() {
        String Qotid = "";


        //Get QotId value
        Cursor saleQuoteValue = dataBaseHandler.getSalesQuotesValue();
        // The quote ID is read once here and used for expense linking, every inserted row and the
        // mail call.
        if (saleQuoteValue.getCount() != 0) {
            Qotid = saleQuoteValue.getString(saleQuoteValue.getColumnIndex("QuoteID"));
        }

        /*
        Expense Value
         */
        System.out.println("expense QotId :" + Qotid);
        // Expense linking runs only when the expenses flag equals "Expense"; mulexp values other
        // than "1" or "0" link nothing.
        if (expenses.equals("Expense")) {




            if (mulexp.equals("1")) {
                try {

                    // The loop is inside the try block, so a failure on one ID stops the remaining
                    // IDs from being linked.
                    for (int j = 0; j < ExpennseArray.size(); j++) {

                        String temp = "";
                        temp = ExpennseArray.get(j).toString();
                        dataBaseHandler.UpdateExpensemaster(temp, Qotid);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mulexp.equals("0")) {
                // The single-expense case links expid, which is "" unless it was set elsewhere.
                Long result2 = dataBaseHandler.UpdateExpensemaster(expid, Qotid);
                System.out.println("expense result2 :" + result2);

            }


        }


        servicename = new ArrayList<String>();
        serviceamount = new ArrayList<String>();
        serviceqty = new ArrayList<String>();
        servicetax = new ArrayList<String>();
        servicetotalamount = new ArrayList<String>();
        servicetype = new ArrayList<String>();

        // Service, Time and Expense lines are copied in order into the parallel lists, tagged S, T
        // or E; product lines are left out.
        for (int i = 0; i < ProductCode.length; i++) {
            //Time And Service

            if (ProductCode[i].equals("Service")) {

                servicename.add(ProductName[i]);
                serviceamount.add(Productprice[i]);
                serviceqty.add(Quantity[i]);
                servicetax.add(ProductTax[i]);
                servicetotalamount.add(Producttotal[i]);
                servicetype.add("S");
            } else if (ProductCode[i].equals("Time")) {
                servicename.add(ProductName[i]);
                serviceamount.add(Productprice[i]);
                serviceqty.add(Quantity[i]);
                servicetax.add(ProductTax[i]);
                servicetotalamount.add(Producttotal[i]);
                servicetype.add("T");

            } else if (ProductCode[i].equals("Expense")) {
                servicename.add(ProductName[i]);
                serviceamount.add(Productprice[i]);
                serviceqty.add(Quantity[i]);
                servicetax.add(ProductTax[i]);
                servicetotalamount.add(Producttotal[i]);
                servicetype.add("E");

            }


        }


        System.out.println("serviceAndTimeData :");


        // The lists become arrays of equal length, so index i still refers to the same line in
        // each one.
        String[] stringservicename = new String[servicename.size()];
        servicename.toArray(stringservicename);


        String[] stringservicetax = new String[servicetax.size()];
        servicetax.toArray(stringservicetax);

        String[] stringserviceamount = new String[serviceamount.size()];
        serviceamount.toArray(stringserviceamount);

        String[] stringserviceqty = new String[serviceqty.size()];
        serviceqty.toArray(stringserviceqty);

        String[] stringservicetotalamount = new String[servicetotalamount.size()];
        servicetotalamount.toArray(stringservicetotalamount);


        String[] stringservicetype = new String[servicetype.size()];
        servicetype.toArray(stringservicetype);

        System.out.println("serviceAndTimeData QotId :" + Qotid);
        for (int i = 0; i < stringservicename.length; i++) {


            // The null check applies to the name only; a null amount or quantity still reaches the
            // insert.
            if (stringservicename[i] != null) {


                // When the display format is day-first, the field text is passed to
                // FormatList.dateformat1 with a month-first input pattern; in any other format the
                // trimmed text is used as it is. This is redone for every row, though the result
                // depends only on the field.
                if (dateformat.equals("dd/MM/yyyy")) {
                    String inputPattern = "MM/dd/yyyy";
                    String datepayment = edpaydate.getText().toString();
                    datepayment = datepayment.trim();

                    CreateDate = FormatList.dateformat1(inputPattern, datepayment);
                } else {
                    CreateDate = edpaydate.getText().toString().trim();
                }
                System.out.println("defDate :" + defDate);
                System.out.println("CreateDate :" + CreateDate);
                String category = "1";
                try {
                    String refNO = "0";


                    //insert value in Expense Master Table
                    Long result;

                    // The customer ID is taken from the app each time, replacing whatever cusid
                    // held before.
                    cusid = app.getCustomerID();
                    String amt = stringserviceamount[i];
                    String expname = stringservicename[i];
                    String Qty = stringserviceqty[i];
                    String Type = stringservicetype[i];
                    String TaxPerc = stringservicetax[i];
                    String expensetotal = stringservicetotalamount[i];

                    System.out.println("Type :" + Type);


                    /*
                   Get Service And Expense Desc value
                     */
                    Cursor serviceDescValue = dataBaseHandler.getServiceDesc(stringserviceamount[i], stringservicename[i]);
                    // notes changes only when a description is found, so a row without one reuses
                    // the previous row's notes.
                    if (serviceDescValue.getCount() != 0) {
                        notes = serviceDescValue.getString(serviceDescValue.getColumnIndex("Description"));

                    }


                    // Expense-tagged lines are not inserted here; they were linked to the quote
                    // through UpdateExpensemaster above.
                    if (!Type.equals("E")) {


                        result = dataBaseHandler.insertIntoExpenseTable(store, amt, CreateDate, cusid, expname, notes, refNO, user, defDate, user, defDate, category, Qotid, Qty, Type, "false", "N", "O", "", TaxPerc, expensetotal
                                , "", "", "", "", "", "");
                        System.out.println("result :" + result);


                    }


                } catch (Exception ex) {

                    // A failure on one row is printed and the loop goes on to the next row.
                    ex.printStackTrace();
                }
            }

        }

        // The mail step runs even when no rows were inserted, with the quote ID read at the start.
        serviceAndTimeDataMail(Qotid);

    }


}
