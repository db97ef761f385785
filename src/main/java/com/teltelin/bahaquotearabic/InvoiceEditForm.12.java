/*
 * Turns one quote's locally stored rows into text payloads. productDataMail writes one
 * '$'-separated key:value record per quote line into Products. customjsonMail,
 * serviceAndTimeDataMail and taxData each build a JSON object string and leave it in finalcustom,
 * finalservice and taxservice. All four read through the shared dataBaseHandler and walk each
 * Cursor row by row with moveToNext. productDataMail needs Products allocated with at least one
 * slot per quote line, and serviceAndTimeDataMail copies the store field into every entry, so both
 * fields must be set before those calls.
 */
package com.teltelin.bahaquotearabic;

import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares Google API client connection callbacks, click, list-item-click and
 * LocationProvider.LocationCallback, but the members below use none of them and work only on rows
 * read from the local database.
 */
public class InvoiceEditForm extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {


    ScrollView s1;
    /**
     * Every Cursor in these methods comes from this handler, and no method here assigns it, so it
     * must be set before any payload method runs or the first query throws NullPointerException.
     */
    DataBaseHandler dataBaseHandler;

    /**
     * Product-master values copied from getProductValue for the current quote line. They are
     * fields rather than locals, so when a product lookup returns no row they still hold the
     * previous line's values, and those values go into that line's record.
     */
    String VendorID;
    String prodimage;
    /**
     * These start as empty strings, unlike the null-initialized fields around them, which string
     * concatenation would write as the text null.
     */
    String MeasureMent = "";
    String quoTaxName = "";
    String quoTaxValue = "";
    String getproIntra = "";
    String getproInter = "";
    String getProIsgst = "";
    /**
     * Holds the product's CESSRate, replaced by "0" when the column is null or empty.
     */
    String processrate = "";
    String pdescription;
    String createdDate;
    String modifiedDate;
    String Stock;
    String prodSyncId;
    String Inventory;
    String actualProductPrice;
    /**
     * No method here assigns it; only serviceAndTimeDataMail reads it, as the StoreID of every
     * service entry.
     */
    String store;
    /**
     * Result of taxData: a JSON object string shaped like {"Taxes":[...]}, replaced on every call.
     */
    String taxservice;
    String prohsncode;
    /**
     * Result of customjsonMail; reset to an empty string whenever that method finds a quote ID,
     * and left unchanged when it finds none.
     */
    String finalcustom;
    /**
     * Result of serviceAndTimeDataMail: a JSON object string shaped like {"Services":[...]}.
     */
    String finalservice;

    /**
     * productDataMail writes the record for the i-th quote line into index i, so the array must
     * have at least as many slots as the quote has lines. Slots past the row count keep whatever
     * they held before.
     */
    public String[] Products;

    /**
     * For each quote line it normalizes the line's tax columns, looks up the product master and
     * the product image, and concatenates everything as key:value pairs joined by '$' with a
     * trailing '|'. An empty quote ID, or a quote with no lines, leaves Products untouched.
     */
    public void productDataMail(String currentQuoteId) {
        if (!currentQuoteId.equals("")) {


            // Returns the quote's lines; each row becomes one Products slot.
            Cursor c = dataBaseHandler.getQuoteProductsValue(currentQuoteId);

            // getCount bounds the loop, and moveToNext at the end of each pass advances the
            // cursor, so every read in a pass comes from the same row.
            if (c.getCount() != 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    String productId = c.getString(c.getColumnIndex("ProductID"));

                    // Null or empty becomes "0"; otherwise the same column is read again, which
                    // gives the same text. For example, a null CGST yields "0" and "9" stays "9".
                    // CGSTAmount, SGST, SGSTAmount, IGST and IGSTAmount below follow the identical
                    // pattern.
                    String cGST = c.getString(c
                            .getColumnIndex("CGST"));
                    if (cGST == null) {
                        cGST = "0";

                    } else {
                        if (cGST.isEmpty()) {
                            cGST = "0";
                        } else {
                            cGST = c
                                    .getString(c
                                            .getColumnIndex("CGST"));

                        }
                    }

                    String cGSTAount = c
                            .getString(c
                                    .getColumnIndex("CGSTAmount"));
                    if (cGSTAount == null) {
                        cGSTAount = "0";

                    } else {
                        if (cGSTAount.isEmpty()) {
                            cGSTAount = "0";
                        } else {
                            cGSTAount = c
                                    .getString(c
                                            .getColumnIndex("CGSTAmount"));

                        }
                    }

                    String sGST = c
                            .getString(c
                                    .getColumnIndex("SGST"));
                    if (sGST == null) {
                        sGST = "0";

                    } else {
                        if (sGST.isEmpty()) {
                            sGST = "0";
                        } else {
                            sGST = c
                                    .getString(c
                                            .getColumnIndex("SGST"));

                        }
                    }

                    String sGSTAount = c
                            .getString(c
                                    .getColumnIndex("SGSTAmount"));
                    if (sGSTAount == null) {
                        sGSTAount = "0";

                    } else {
                        if (sGSTAount.isEmpty()) {
                            sGSTAount = "0";
                        } else {
                            sGSTAount = c
                                    .getString(c
                                            .getColumnIndex("SGSTAmount"));

                        }
                    }

                    String iGST = c
                            .getString(c
                                    .getColumnIndex("IGST"));
                    if (iGST == null) {
                        iGST = "0";

                    } else {
                        if (iGST.isEmpty()) {
                            iGST = "0";
                        } else {
                            iGST = c
                                    .getString(c
                                            .getColumnIndex("IGST"));

                        }
                    }

                    String iGSTAount = c
                            .getString(c
                                    .getColumnIndex("IGSTAmount"));
                    if (iGSTAount == null) {
                        iGSTAount = "0";

                    } else {
                        if (iGSTAount.isEmpty()) {
                            iGSTAount = "0";
                        } else {
                            iGSTAount = c
                                    .getString(c
                                            .getColumnIndex("IGSTAmount"));

                        }
                    }
                    // Only the exact text "true" is kept. Null, empty and any other value,
                    // including "TRUE" or "1", become "false", because equals is case-sensitive.
                    String isgstqp = c
                            .getString(c
                                    .getColumnIndex("IsGSTQP"));
                    if (isgstqp == null) {
                        isgstqp = "false";

                    } else {
                        if (isgstqp.isEmpty()) {
                            isgstqp = "false";
                        } else {
                            isgstqp = c.getString(c
                                    .getColumnIndex("IsGSTQP"));
                            if (isgstqp.equals("true")) {
                                isgstqp = "true";
                            } else {
                                isgstqp = "false";
                            }
                        }
                    }

                    // Same true/false mapping as IsGSTQP: only the exact text "true" stays "true".
                    String isTaxinclusive = c
                            .getString(c
                                    .getColumnIndex("IsTaxInclusive"));
                    if (isTaxinclusive == null) {
                        isTaxinclusive = "false";
                    } else {
                        if (isTaxinclusive.isEmpty()) {
                            isTaxinclusive = "false";
                        } else {
                            isTaxinclusive = c
                                    .getString(c
                                            .getColumnIndex("IsTaxInclusive"));
                            if (isTaxinclusive.equals("true")) {
                                isTaxinclusive = "true";
                            } else {
                                isTaxinclusive = "false";
                            }
                        }
                    }

                    // InclusiveAmount and the two QpCESS columns after it default to "0" when null
                    // or empty, like the GST values.
                    String inclusiveAmount = c
                            .getString(c
                                    .getColumnIndex("InclusiveAmount"));
                    if (inclusiveAmount == null) {
                        inclusiveAmount = "0";

                    } else {
                        if (inclusiveAmount.isEmpty()) {
                            inclusiveAmount = "0";
                        } else {
                            inclusiveAmount = c
                                    .getString(c
                                            .getColumnIndex("InclusiveAmount"));

                        }
                    }

                    String qPCessRate = c
                            .getString(c
                                    .getColumnIndex("QpCESSRate"));
                    if (qPCessRate == null) {
                        qPCessRate = "0";

                    } else {
                        if (qPCessRate.isEmpty()) {
                            qPCessRate = "0";
                        } else {
                            qPCessRate = c
                                    .getString(c
                                            .getColumnIndex("QpCESSRate"));

                        }
                    }

                    String qPCESSAmount = c
                            .getString(c
                                    .getColumnIndex("QpCESSAmount"));
                    if (qPCESSAmount == null) {
                        qPCESSAmount = "0";

                    } else {
                        if (qPCESSAmount.isEmpty()) {
                            qPCESSAmount = "0";
                        } else {
                            qPCESSAmount = c
                                    .getString(c
                                            .getColumnIndex("QpCESSAmount"));

                        }
                    }


                    //product details

                    Cursor product = dataBaseHandler.getProductValue(productId);
                    // When the product has no master row this block is skipped, and every master
                    // field keeps the value set for an earlier line.
                    if (product.getCount() != 0) {
                        pdescription = product
                                .getString(product
                                        .getColumnIndex("Description"));

                        createdDate = product.getString(product.getColumnIndex("CreatedDate"));
                        modifiedDate = product.getString(product.getColumnIndex("ModifiedDate"));
                        Stock = product.getString(product.getColumnIndex("Stock"));
                        Inventory = product.getString(product.getColumnIndex("Inventory"));
                        prodSyncId = product.getString(product.getColumnIndex("ProdSyncId"));
                        actualProductPrice = product.getString(product.getColumnIndex("ProductPrice"));
                        VendorID = product.getString(product.getColumnIndex("VendorID"));
                        MeasureMent = product.getString(product.getColumnIndex("MeasureMent"));
                        quoTaxName = product.getString(product.getColumnIndex("TaxName"));
                        // An empty TaxValue is sent as "0"; a non-empty one is read again
                        // unchanged.
                        String TaxValue = product.getString(product.getColumnIndex("TaxValue"));
                        if (!TaxValue.isEmpty()) {
                            quoTaxValue = product.getString(product.getColumnIndex("TaxValue"));
                        } else {
                            quoTaxValue = "0";
                        }

                        // IntraGST and InterGST each become "0" when null or empty, and are
                        // otherwise copied.
                        String intrgst = product.getString(product.getColumnIndex("IntraGST"));
                        if (intrgst == null) {
                            getproIntra = "0";
                        } else {
                            if (intrgst.isEmpty()) {
                                getproIntra = "0";
                            } else {
                                getproIntra = product.getString(product.getColumnIndex("IntraGST"));
                            }
                        }
                        String intergst = product.getString(product
                                .getColumnIndex("InterGST"));
                        if (intergst == null) {
                            getproInter = "0";
                        } else {
                            if (intergst.isEmpty()) {
                                getproInter = "0";
                            } else {
                                getproInter = product.getString(product.getColumnIndex("InterGST"));
                            }
                        }

                        // This check tests the value already read instead of reading the column
                        // again, but the mapping is the same: only the exact text "true" gives
                        // "true".
                        String isgst = product.getString(product.getColumnIndex("IsGST"));
                        if (isgst == null) {
                            getProIsgst = "false";
                        } else {
                            if (isgst.isEmpty()) {
                                getProIsgst = "false";
                            } else {
                                if (isgst.equals("true")) {
                                    getProIsgst = "true";
                                } else {
                                    getProIsgst = "false";
                                }
                            }
                        }

                        // processrate first takes the raw column, then becomes "0" if that was
                        // null or empty.
                        processrate = product.getString(product.getColumnIndex("CESSRate"));
                        if (processrate == null) {
                            processrate = "0";
                        } else {
                            if (processrate.isEmpty()) {
                                processrate = "0";
                            } else {
                                processrate = product.getString(product.getColumnIndex("CESSRate"));
                            }
                        }

                        // HSNCode is copied as it is, so a null value appears as the text null in
                        // the record.
                        prohsncode = product.getString(product.getColumnIndex("HSNCode"));

                        // VendorID is the only master field mapped from null to an empty string,
                        // so the record ends with "VendorID:|" rather than "VendorID:null|".
                        if (VendorID == null) {
                            VendorID = "";
                        }
                    }


                    // The image lookup uses the quote line's ProductID, not any value taken from
                    // the product master.
                    String prodId = productId;
                    System.out.println("productData prodId :" + prodId);

                    /* ---------code for COllect the product image --------- */
                    Cursor productImg = dataBaseHandler.getProductImgValue(prodId);

                    // Without an image row, prodimage is reset to null and is written as the text
                    // null under ProductImagePath. Unlike the other master fields, it never
                    // carries over from an earlier line.
                    if (productImg.getCount() != 0) {
                        prodimage = productImg
                                .getString(productImg
                                        .getColumnIndex("Images"));
                        Log.e("pairs for Invoiceedit form", "product list" + prodimage);
                    } else {
                        prodimage = null;
                    }



                    /* Collecting all product details to one array */
                    String test = ("QuoteID:" + currentQuoteId

                            + "$ProductCode:"
                            + c.getString(c
                            .getColumnIndex("ProductCode"))

                            + "$ProductName:"
                            + c.getString(c
                            .getColumnIndex("ProductName"))

                            + "$ProductPrice:"
                            + c.getString(c
                            .getColumnIndex("ProductPrice"))

                            + "$CostPrice:"
                            + c.getString(c
                            .getColumnIndex("CostPrice"))

                            + "$Qty:"
                            + c.getString(c.getColumnIndex("Qty"))

                            + "$QuoteProductID:"
                            + c.getString(c
                            .getColumnIndex("QuoteProductID"))

                            + "$ProductID:"
                            + c.getString(c
                            .getColumnIndex("ProductID"))

                            + "$Discount:"
                            + c.getString(c
                            .getColumnIndex("Discount"))

                            + "$IsDeleted:"
                            + c.getString(c
                            .getColumnIndex("IsDeleted"))

                            + "$Markup:"
                            + c.getString(c
                            .getColumnIndex("Markup"))

                            + "$QPSyncId:"
                            + c.getString(c
                            .getColumnIndex("QPSyncId"))


                            + "$Tax:"
                            + c.getString(c
                            .getColumnIndex("Tax"))

                            + "$CGST:"
                            + cGST

                            + "$CGSTAmount:"
                            + cGSTAount

                            + "$SGST:"
                            + sGST

                            + "$SGSTAmount:"
                            + sGSTAount

                            + "$IGST:"
                            + iGST

                            + "$IGSTAmount:"
                            + iGSTAount

                            + "$IsGSTQP:"
                            + isgstqp

                            + "$IsTaxInclusive:"
                            + isTaxinclusive

                            + "$InclusiveAmount:"
                            + inclusiveAmount

                            + "$QpCESSRate:"
                            + qPCessRate

                            + "$QpCESSAmount:"
                            + qPCESSAmount


                            + "$PDescription:"
                            + pdescription

                            + "$CreatedDate:"
                            + createdDate

                            + "$ModifiedDate:"
                            + modifiedDate

                            + "$Stock:"
                            + Stock

                            + "$AllowInventory:"
                            + Inventory

                            + "$IntraGST:"
                            + getproIntra

                            + "$InterGST:"
                            + getproInter

                            + "$IsGST:"
                            + getProIsgst

                            + "$ProdSyncId:"
                            + prodSyncId

                            + "$CESSRate:"
                            + processrate

                            + "$ProductAmount:"
                            + c.getString(c
                            .getColumnIndex("TotatAmnt"))

                            + "$ProductImagePath:"
                            + prodimage

                            + "$ActualProductPrice:"
                            + actualProductPrice

                            + "$MeasureMent:"
                            + MeasureMent

                            + "$TaxName:"
                            + quoTaxName

                            + "$TaxValue:"
                            + quoTaxValue

                            + "$HSNCode:"
                            + prohsncode

                            + "$VendorID:"
                            + VendorID


                            + "|");

                    // Each record is one string of the form
                    // QuoteID:<id>$ProductCode:<code>$...$VendorID:<vendor>|. It mixes the quote
                    // row's own columns, the normalized tax values and the master fields, and
                    // ProductAmount is taken from the TotatAmnt column. Values are inserted as
                    // they are, without escaping, and a reader splits on '$' and then on the first
                    // ':' of each pair.
                    Products[i] = test;

                    Log.e("PQID IS ::: ", "UUU  "
                            + c.getString(c
                            .getColumnIndex("QPSyncId")));

                    Log.e("finalProduct is:",
                            "finalProduct::: " + Products[i]);


                    // Advancing only after every read for the row keeps all column reads of one
                    // pass on the same quote line.
                    c.moveToNext();
                }
            }
        }
    }

        /**
         * Takes the quote ID from the row getSalesQuotesValue's cursor is on and serializes that
         * quote's custom fields into finalcustom as {"SalesQuotesCustomFields":[...]}. Each row
         * becomes one object holding only its non-empty Field1 to Field4 and Field1Value to
         * Field4Value entries. A row where all eight are empty adds nothing to the array.
         */
        public void customjsonMail() {
            String quoted = "";
            Cursor salesQuotes_db = dataBaseHandler
                    .getSalesQuotesValue();
            // Only the current row is read, so exactly one quote's custom fields are gathered.
            if (salesQuotes_db.getCount() != 0) {
                quoted = salesQuotes_db.getString(salesQuotes_db
                        .getColumnIndex("QuoteID"));

            }
            // With no sales quote row the ID stays empty and finalcustom keeps its previous value.
            // With a quote but no custom-field rows it ends as an empty string, not as an empty
            // JSON array.
            if (!quoted.equals("")) {
                finalcustom = "";
                JSONArray js = new JSONArray();
                SimpleDateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy",
                        Locale.US);
                Cursor customField_db = dataBaseHandler
                        .getCustomFValue(quoted);
                if (customField_db.getCount() != 0) {
                    for (int i = 0; i < customField_db.getCount(); i++) {

                        JSONObject jsonObject = new JSONObject();

                        // Each column is read once into a local for the empty test and read again
                        // for the value put into jsonObject; keys whose value is empty are left
                        // out of the object.
                        try {
                            String Field1 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field1")));
                            if (!Field1.equals("")) {
                                jsonObject.put("Field1", (customField_db.getString(customField_db
                                        .getColumnIndex("Field1"))));
                            }
                            String Field2 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field2")));
                            if (!Field2.equals("")) {
                                jsonObject.put("Field2", (customField_db.getString(customField_db
                                        .getColumnIndex("Field2"))));
                            }

                            String Field3 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field3")));
                            if (!Field3.equals("")) {
                                jsonObject.put("Field3", (customField_db.getString(customField_db
                                        .getColumnIndex("Field3"))));
                            }


                            String Field4 = (customField_db.getString(customField_db
                                    .getColumnIndex("Field4")));
                            if (!Field4.equals("")) {
                                jsonObject.put("Field4", (customField_db.getString(customField_db
                                        .getColumnIndex("Field4"))));
                            }
                            String Field1Value = (customField_db.getString(customField_db
                                    .getColumnIndex("Field1Value")));
                            if (!Field1Value.equals("")) {
                                jsonObject.put("Field1Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field1Value"))));
                            }

                            String Field2Value = (customField_db.getString(customField_db
                                    .getColumnIndex("Field2Value")));
                            if (!Field2Value.equals("")) {
                                jsonObject.put("Field2Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field2Value"))));
                            }

                            String Field3Value = customField_db.getString(customField_db
                                    .getColumnIndex("Field3Value"));
                            if (!Field3Value.equals("")) {
                                jsonObject.put("Field3Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field3Value"))));
                            }

                            String Field4Value = (customField_db.getString(customField_db
                                    .getColumnIndex("Field4Value")));
                            if (!Field4Value.equals("")) {
                                jsonObject.put("Field4Value", (customField_db.getString(customField_db
                                        .getColumnIndex("Field4Value"))));
                            }


                            // The non-short-circuit & evaluates all eight equals calls, and the
                            // condition holds only when every one of the eight values is empty.
                            if (Field1.equals("") & Field2.equals("") & Field3.equals("") & Field4.equals("") &
                                    Field1Value.equals("") & Field2Value.equals("") & Field3Value.equals("") & Field4Value.equals(""))

                            {
                                // The wrapper is rebuilt after every row, so finalcustom always
                                // shows the array as it stands so far. Example: row A has Field1
                                // "Color" and row B is all empty; both passes leave
                                // {"SalesQuotesCustomFields":[{"Field1":"Color"}]}.
                                JSONObject name = new JSONObject();
                                name.put("SalesQuotesCustomFields", js);
                                finalcustom = name.toString();
                                System.out.println("service and time");

                            } else {

                                JSONObject name = new JSONObject();
                                js.put(jsonObject);
                                name.put("SalesQuotesCustomFields", js);
                                finalcustom = name.toString();
                                System.out.println("service and time");

                            }

                        } catch (JSONException e) {
                            // A JSONException means the current row's object never reaches js.
                            // moveToNext below still runs, so the loop carries on with the next
                            // row.
                            e.printStackTrace();
                        }
                        customField_db.moveToNext();
                    }

                }
            }

        }

        /**
         * Serializes the expense rows of the given quote into finalservice as {"Services":[...]},
         * one object per row. Each object holds the stored columns plus a derived Notes text and
         * TotalAmount. An empty quoted leaves finalservice untouched; a quote with no expense rows
         * gives {"Services":[]}.
         */
        public void serviceAndTimeDataMail(String quoted) {
            if (!quoted.equals("")) {

                JSONArray js = new JSONArray();

                Cursor expenseMaster_db = dataBaseHandler
                        .getExpenseMasterValue(quoted);
                if (expenseMaster_db.getCount() != 0) {
                    // Row count bounds the loop, and moveToNext at the end of each pass keeps
                    // every read of the pass on one expense row.
                    for (int i = 0; i < expenseMaster_db.getCount(); i++) {

                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("ExpenseID", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("ExpenseID"))));
                            // When store is null, org.json's put removes the key rather than
                            // storing a null, so the entry then has no StoreID.
                            jsonObject.put("StoreID", store);
                            jsonObject.put("Amount", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Amount"))));
                            jsonObject.put("Category", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Category"))));

                            String category = (expenseMaster_db.getString(expenseMaster_db
                                    .getColumnIndex("Type")));


                            // Rows of Type "T" get a generated note built from Qty and Amount, so
                            // Qty 3 and Amount 50 give "3 hrs @ 50". Every other type, compared
                            // case-sensitively, copies the stored Notes column.
                            if (category.equals("T")) {
                                jsonObject
                                        .put("Notes",
                                                (expenseMaster_db
                                                        .getString(expenseMaster_db
                                                                .getColumnIndex("Qty")))
                                                        + " hrs @ "
                                                        + (expenseMaster_db
                                                        .getString(expenseMaster_db
                                                                .getColumnIndex("Amount"))));
                            } else {
                                jsonObject.put("Notes",
                                        (expenseMaster_db
                                                .getString(expenseMaster_db
                                                        .getColumnIndex("Notes"))));
                            }

                            jsonObject.put("QuoteID", quoted);
                            jsonObject.put("Type", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Type"))));

                            jsonObject
                                    .put("ExpenseDate",
                                            (expenseMaster_db
                                                    .getString(expenseMaster_db
                                                            .getColumnIndex("ExpenseDate"))));
                            jsonObject.put("CreatedBy", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("CreatedBy"))));
                            jsonObject.put("CreatedDate", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("CreatedDate"))));
                            jsonObject.put("ModifiedDate", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("ModifiedDate"))));
                            jsonObject.put("Qty", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Qty"))));
                            jsonObject.put("IsDeleted", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("IsDeleted"))));
                            jsonObject.put("ExpSyncId", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("ExpSyncId"))));
                            jsonObject.put("Tax", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Tax"))));

                            // subTotal is Amount times Tax divided by 100, left at 0 when Tax is
                            // empty. finalValue adds Amount times Qty, so Amount 50, Tax 10 and
                            // Qty 3 give 5 + 150 = 155.0, stored as the string "155.0".
                            float subTotal = 0;
                            try {
                                if (!(expenseMaster_db.getString(expenseMaster_db
                                        .getColumnIndex("Tax")).equals(""))) {
                                    subTotal = (((Float.valueOf(expenseMaster_db
                                            .getString(expenseMaster_db
                                                    .getColumnIndex("Amount")))
                                            * (Float.valueOf(expenseMaster_db
                                            .getString(expenseMaster_db
                                                    .getColumnIndex("Tax"))))) / 100));
                                }
                                float finalValue = subTotal
                                        + (Float.valueOf(expenseMaster_db
                                        .getString(expenseMaster_db
                                                .getColumnIndex("Amount"))) * (Float
                                        .valueOf(expenseMaster_db
                                                .getString(expenseMaster_db
                                                        .getColumnIndex("Qty")))));
                                jsonObject.put("TotalAmount",
                                        String.valueOf(finalValue));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            jsonObject.put("Status", (expenseMaster_db
                                    .getString(expenseMaster_db
                                            .getColumnIndex("Status"))));
                            jsonObject
                                    .put("CustomerID",
                                            (expenseMaster_db
                                                    .getString(expenseMaster_db
                                                            .getColumnIndex("CustomerID"))));
                            // Appending is the last step inside the try, so a JSONException on any
                            // earlier put drops the whole row instead of adding a partial object.
                            js.put(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        expenseMaster_db.moveToNext();
                    }
                }
                // Unlike customjsonMail, the wrapper is built once after the loop and written even
                // when the array is empty. finalservice is replaced on every call that has a
                // non-empty quote ID.
                JSONObject name = new JSONObject();
                try {
                    System.out.println(js);
                    name.put("Services", js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finalservice = name.toString();
                System.out.println("service and time");

            }
        }

    /**
     * Reads the tax settings of the quote whose ID is on the current row of getSalesQuotesValue,
     * fetched through the overload that takes that ID, and stores them in taxservice as
     * {"Taxes":[...]}. Each row yields three tax name and rate pairs with their inclusive flags,
     * plus TaxType. Unlike customjsonMail, it does not stop on an empty quote ID; it queries with
     * the empty string.
     */
    public void taxData() {
        Log.e("taxData","taxData");

        JSONArray js = new JSONArray();
        String quoteID = "";
        Cursor salesQuotesDb = dataBaseHandler.getSalesQuotesValue();
        if (salesQuotesDb.getCount() != 0) {
            quoteID = salesQuotesDb.getString(salesQuotesDb.getColumnIndex("QuoteID"));


        }
        Cursor taxDb = dataBaseHandler.getSalesQuotesValue(quoteID);
        if (taxDb.getCount() != 0) {
            for (int i = 0; i < taxDb.getCount(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject
                            .put("TaxName1",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxName"))));


                    // An empty rate is sent as "0.00"; any other text, such as "5", passes through
                    // without reformatting.
                    String tAx = (taxDb.getString(taxDb
                            .getColumnIndex("SalesTax")));
                    if (tAx.isEmpty()) {
                        tAx = "0.00";
                        jsonObject
                                .put("Tax1", tAx);
                    } else {
                        jsonObject
                                .put("Tax1", tAx);
                    }

                    String checkIncl = taxDb.getString(taxDb
                            .getColumnIndex("Inclusive"));
                    // An inclusive flag becomes "1" only for the exact text "true"; anything else,
                    // such as "false" or "1", becomes "0".
                    if (checkIncl.equals("true")) {
                        jsonObject
                                .put("Inclusive", "1");
                    } else {
                        jsonObject
                                .put("Inclusive", "0");
                    }

                    jsonObject
                            .put("TaxName2",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxName2"))));

                    // The second and third tax slots repeat the first slot's defaults: an empty
                    // rate becomes "0.00" and the flag maps to "1" or "0".
                    String tAx2 = (taxDb.getString(taxDb
                            .getColumnIndex("Tax2")));
                    if (tAx2.isEmpty()) {
                        tAx2 = "0.00";
                        jsonObject
                                .put("Tax2", tAx2);
                    } else {
                        jsonObject
                                .put("Tax2", tAx2);
                    }

                    String checkIncl2 = taxDb.getString(taxDb
                            .getColumnIndex("Inclusive2"));
                    if (checkIncl2.equals("true")) {
                        jsonObject
                                .put("Inclusive2", "1");
                    } else {
                        jsonObject
                                .put("Inclusive2", "0");
                    }

                    jsonObject
                            .put("TaxName3",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxName3"))));

                    String tAx3 = (taxDb.getString(taxDb
                            .getColumnIndex("Tax3")));
                    if (tAx3.isEmpty()) {
                        tAx3 = "0.00";
                        jsonObject
                                .put("Tax3", tAx3);
                    } else {
                        jsonObject
                                .put("Tax3", tAx3);
                    }

                    String checkIncl3 = taxDb.getString(taxDb
                            .getColumnIndex("Inclusive3"));
                    if (checkIncl3.equals("true")) {
                        jsonObject
                                .put("Inclusive3", "1");
                    } else {
                        jsonObject
                                .put("Inclusive3", "0");
                    }

                    // TaxType is copied unchanged; if the column is null, put removes the key, so
                    // the object has no TaxType.
                    jsonObject
                            .put("TaxType",
                                    (taxDb.getString(taxDb
                                            .getColumnIndex("TaxType"))));

                    // As in serviceAndTimeDataMail, the row is appended only if every earlier put
                    // succeeded.
                    js.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                taxDb.moveToNext();
            }
        }
        JSONObject name = new JSONObject();
        try {
            System.out.println(js);
            name.put("Taxes", js);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // taxservice is overwritten on every call and always holds a Taxes object, with an empty
        // array when no tax rows are found.
        taxservice = name.toString();

    }


}
