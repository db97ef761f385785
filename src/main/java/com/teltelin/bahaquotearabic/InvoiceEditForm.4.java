/*
 * Handles the results of activities launched from the invoice edit screen and routes each result
 * by its request code. Codes 4, 5 and 6 fill three attachment slots: each checks the picked file's
 * size and extension, then stores the file's path, name and Base64 content in that slot's fields
 * and shows its row. Code 2 takes a scanned barcode and either loads the matching product into the
 * shared MyApp object or opens Product_Edit to create it. Code 1000 reconnects location after the
 * user enables it, validates taxes, discount, product and customer, and then offers the save
 * dialog. Code 22 reloads the store's invoice-numbering settings.
 */
package com.teltelin.bahaquotearabic;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Activity that is also a Google API client callback, click and item-click listener and location
 * callback. Its package-private fields hold form widgets and save state that onActivityResult
 * reads and writes.
 */
public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener, LocationProvider.LocationCallback {

    /**
     * Button field for save-and-mail; the dialog built in onActivityResult looks up its own
     * savemail button instead of using this field.
     */
    Button savemail;
    /**
     * Location source; the request-1000 branch calls connect on it once the user has turned
     * location on.
     */
    private LocationProvider mLocationProvider;
    /**
     * Customer invoice number field. It is locked and prefilled when settings auto-generate
     * numbers, and its text feeds getCustomdata before saving.
     */
    EditText cus_invno;

    /**
     * Rows for the three attachment slots; each stays hidden until a file is accepted for that
     * slot.
     */
    LinearLayout firstAttachFile,secondAttachFile,thirdAttachFile;
    /**
     * Labels inside the attachment rows that show the accepted file's name.
     */
    TextView firstTextViewFileName, secondTextViewFileNamem, thirdTextViewFileName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every incoming request code, so each picker, scan or settings return can be traced
        // in logcat.
        Log.e("YES DONE", "requestCode : " + requestCode);
        // One outer try wraps every branch, so an exception not handled inside a branch is only
        // printed and the screen stays as it was.
        try {
            // Request codes 4, 5 and 6 are the file pickers for the first, second and third
            // attachment slots, and they share the same steps.
            if (requestCode ==4 || requestCode ==5 || requestCode ==6) {
                switch (requestCode) {
                    case 4: {
                        // Left null until the path is known; a cancelled pick (result not OK)
                        // changes nothing.
                        File file = null;
                        if (resultCode == RESULT_OK) {
                            try {
                                // A null data Intent throws here, and the catch below turns that
                                // into the "choose appropriate file" toast.
                                Uri uri = data.getData();
                                Log.e("YES DONE", "File Uri: " + uri.toString());
                                // Get the File path from the Uri
                                String path = null;
                                try {
                                    // getPath resolves the content Uri to a file path. If it
                                    // throws URISyntaxException, path stays null, new File(null)
                                    // then throws, and the outer catch shows the toast.
                                    path = getPath(this, uri);
                                    // The path is stored before size and type are checked, so a
                                    // rejected file still leaves its path in firstFilePath.
                                    firstFilePath = path;
                                    Log.e("YES DONE", "File Path: " + path);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();

                                }
                                file = new File(path);



                                // File.length returns 0 for a path that does not exist, so a
                                // missing file passes the size check and fails later, when it is
                                // opened.
                                long fileSizeInBytes = file.length();
                                long fileSizeInKB = fileSizeInBytes / 1024;
                                // Integer division truncates to whole megabytes. For example,
                                // 921,600 bytes gives 900 KB and 0 MB and is accepted, while
                                // 1,200,000 bytes gives 1171 KB and 1 MB and is rejected. Only
                                // files under 1,048,576 bytes pass.
                                long fileSizeInMB = fileSizeInKB / 1024;

                                if(fileSizeInMB<1.0){

                                    String nameNew = file.getName().toString();
                                    // With no dot, lastIndexOf returns -1, so the substring starts
                                    // at 0 and the whole name is taken as the extension. For
                                    // example, "report" yields "report" and is rejected below, and
                                    // "scan.PDF" yields "PDF".
                                    String ext = nameNew.substring(nameNew.lastIndexOf(".") + 1);
                                    if(ext!=null&&!ext.trim().equalsIgnoreCase("")){
                                        // The extension is compared without regard to case against
                                        // txt, doc, docx, pdf, png, jpeg and jpg; anything else
                                        // falls to the toast in the else branch.
                                        if (ext.trim().equalsIgnoreCase("txt")||ext.trim().equalsIgnoreCase("doc")||ext.trim().equalsIgnoreCase("pdf")||ext.trim().equalsIgnoreCase("png")
                                                ||ext.trim().equalsIgnoreCase("jpeg")||ext.trim().equalsIgnoreCase("jpg")||ext.trim().equalsIgnoreCase("docx")){
                                            Log.e("File Name is: going here:  ---", "Name" + nameNew);
                                            // The name is recorded before the file is read, so it
                                            // stays set even if opening the file then fails.
                                            firstFileName = nameNew;
                                            try {
                                                FileInputStream fis = new FileInputStream(file);
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                byte[] buf = new byte[1024];// buffer length
                                                try {
                                                    // Copies the file in 1024-byte chunks until read
                                                    // returns -1, writing only the readNum bytes
                                                    // actually filled on each pass.
                                                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                                                        bos.write(buf, 0, readNum);
                                                    }
                                                } catch (IOException ex) {
                                                    // A read failure partway through is only logged, so
                                                    // the Base64 below encodes whatever bytes were
                                                    // copied before it.
                                                    Log.e("ex is", "" + ex);
                                                }
                                                byte[] bytes = bos.toByteArray();
                                                Log.e("bytes array is: ", ":" + bytes);

                                                // Base64.DEFAULT inserts line breaks in its output.
                                                // This string is the slot's attachment content, held
                                                // in firstFileString.
                                                firstFileString = Base64.encodeToString(bytes, Base64.DEFAULT);

                                                Log.e("file Image Base64 is going here", "HElllolll!!!" + firstFileString);
                                                // The row is shown only when a non-blank name was
                                                // recorded; otherwise the content is kept but
                                                // nothing appears on screen.
                                                if (!firstFileName.trim().equalsIgnoreCase("")) {
                                                    Log.e("firstFile Name is", "" + firstFileName);

                                                    firstAttachFile.setVisibility(View.VISIBLE);
                                                    firstTextViewFileName.setText(firstFileName);
                                                }
                                            } catch (FileNotFoundException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            } catch (IOException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            }

                                        }else{
                                            Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    // Shown for files of 1 MB or more, and for a path whose length
                                    // cannot be read as under that limit.
                                    Toast.makeText(this,getResources().getString(R.string.filesizemsg),Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                try {
                                    Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            }


                        }
                        break;
                    }

                    // Second attachment slot; follows the same path, size, extension and encoding
                    // rules as slot 4 but writes the second* fields and row.
                    case 5:
                    {
                        File file = null;
                        if (resultCode == RESULT_OK) {
                            try {
                                Uri uri = data.getData();
                                Log.e("YES DONE", "File Uri: " + uri.toString());
                                // Get the File path from the Uri
                                String path = null;
                                try {
                                    path = getPath(this, uri);
                                    Log.e("YES DONE", "File Path: " + path);
                                    // Here the path is stored after the log line rather than
                                    // before, but still before the size and type checks.
                                    secondFilePath = path;
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();

                                }
                                file = new File(path);



                                // The same whole-megabyte truncation as slot 4 applies, so only
                                // files under 1,048,576 bytes are accepted.
                                long fileSizeInBytes = file.length();
                                long fileSizeInKB = fileSizeInBytes / 1024;
                                long fileSizeInMB = fileSizeInKB / 1024;

                                if(fileSizeInMB<1.0){

                                    String nameNew = file.getName().toString();
                                    String ext = nameNew.substring(nameNew.lastIndexOf(".") + 1);
                                    if(ext!=null&&!ext.trim().equalsIgnoreCase("")){
                                        if (ext.trim().equalsIgnoreCase("txt")||ext.trim().equalsIgnoreCase("doc")||ext.trim().equalsIgnoreCase("pdf")||ext.trim().equalsIgnoreCase("png")
                                                ||ext.trim().equalsIgnoreCase("jpeg")||ext.trim().equalsIgnoreCase("jpg")||ext.trim().equalsIgnoreCase("docx")){
                                            Log.e("File Name is: going here:  ---", "Name" + nameNew);
                                            secondFileName = nameNew;
                                            try {
                                                FileInputStream fis = new FileInputStream(file);
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                byte[] buf = new byte[1024];// buffer length
                                                try {
                                                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                                                        bos.write(buf, 0, readNum);
                                                    }
                                                } catch (IOException ex) {
                                                    Log.e("ex is", "" + ex);
                                                }
                                                byte[] bytes = bos.toByteArray();
                                                Log.e("bytes array is: ", ":" + bytes);

                                                // The encoded content goes to secondFileString; the
                                                // log line below prints firstFileName, not this
                                                // slot's name.
                                                secondFileString = Base64.encodeToString(bytes, Base64.DEFAULT);

                                                Log.e("file Image Base64 is going here", "HElllolll!!!" + secondFileString);
                                                if (!secondFileName.trim().equalsIgnoreCase("")) {
                                                    Log.e("firstFile Name is", "" + firstFileName);

                                                    secondAttachFile.setVisibility(View.VISIBLE);
                                                    secondTextViewFileNamem.setText(secondFileName);
                                                }
                                            } catch (FileNotFoundException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            } catch (IOException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            }

                                        }else{
                                            Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(this,getResources().getString(R.string.filesizemsg),Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                try {
                                    Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            }


                        }
                        break;
                    }

                    // Third attachment slot, with the same rules again, writing the third* fields
                    // and row.
                    case 6:
                    {
                        File file = null;
                        if (resultCode == RESULT_OK) {
                            try {
                                Uri uri = data.getData();
                                Log.e("YES DONE", "File Uri: " + uri.toString());
                                // Get the File path from the Uri
                                String path = null;
                                try {
                                    path = getPath(this, uri);
                                    thirdFilePath = path;
                                    Log.e("YES DONE", "File Path: " + path);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();

                                }
                                file = new File(path);



                                long fileSizeInBytes = file.length();
                                long fileSizeInKB = fileSizeInBytes / 1024;
                                long fileSizeInMB = fileSizeInKB / 1024;

                                // The size limit is the same: integer megabytes must be 0.
                                if(fileSizeInMB<1.0){

                                    String nameNew = file.getName().toString();
                                    String ext = nameNew.substring(nameNew.lastIndexOf(".") + 1);
                                    if(ext!=null&&!ext.trim().equalsIgnoreCase("")){
                                        if (ext.trim().equalsIgnoreCase("txt")||ext.trim().equalsIgnoreCase("doc")||ext.trim().equalsIgnoreCase("pdf")||ext.trim().equalsIgnoreCase("png")
                                                ||ext.trim().equalsIgnoreCase("jpeg")||ext.trim().equalsIgnoreCase("jpg")||ext.trim().equalsIgnoreCase("docx")){
                                            Log.e("File Name is: going here:  ---", "Name" + nameNew);
                                            thirdFileName = nameNew;
                                            try {
                                                FileInputStream fis = new FileInputStream(file);
                                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                byte[] buf = new byte[1024];// buffer length
                                                try {
                                                    for (int readNum; (readNum = fis.read(buf)) != -1;) {
                                                        bos.write(buf, 0, readNum);
                                                    }
                                                } catch (IOException ex) {
                                                    Log.e("ex is", "" + ex);
                                                }
                                                byte[] bytes = bos.toByteArray();
                                                Log.e("bytes array is: ", ":" + bytes);

                                                // The encoded content goes to thirdFileString and
                                                // becomes visible through thirdAttachFile once the
                                                // name check below passes.
                                                thirdFileString = Base64.encodeToString(bytes, Base64.DEFAULT);

                                                Log.e("file Image Base64 is going here", "HElllolll!!!" + thirdFileString);
                                                if (!thirdFileName.trim().equalsIgnoreCase("")) {
                                                    Log.e("firstFile Name is", "" + firstFileName);

                                                    thirdAttachFile.setVisibility(View.VISIBLE);
                                                    thirdTextViewFileName.setText(thirdFileName);
                                                }
                                            } catch (FileNotFoundException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            } catch (IOException e) {
                                                Log.e("FileNotFoudException", "" + e);
                                            }

                                        }else{
                                            Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(this,getResources().getString(R.string.filesizemsg),Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                try {
                                    Toast.makeText(this,getResources().getString(R.string.chooseappropriatefile),Toast.LENGTH_LONG).show();
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                            }


                        }
                        break;
                    }

                }
            }        else if (requestCode == 2) {

            if (resultCode == RESULT_OK) {

                String productCode=data.getStringExtra("SCAN_RESULT");
                Log.e("Tag","productCode: "+productCode);

                // Looks up the scanned code in the local product table; a count of 0 means the
                // product is unknown.
                Cursor scancode=dataBaseHandler.getProductCode(productCode);

                if(scancode.getCount()!=0){
                    // Reads code, name, id and selling price from the cursor by column name, so
                    // those column names must exist in the query's result.
                    String pcode=scancode.getString(scancode.getColumnIndex("ProductCode"));
                    String pname=scancode.getString(scancode.getColumnIndex("ProductName"));
                    String pid=scancode.getString(scancode.getColumnIndex("ProdId"));
                    String pprice=scancode.getString(scancode.getColumnIndex("SellingPrice"));



                    // Publishes the product through the shared MyApp object. The note and pneid
                    // are cleared, the code fills both quote-product id setters, and
                    // setLists(true) flags that a product is waiting to be picked up.
                    app.setProductcode(pcode);
                    app.setProductname(pname);
                    app.setProductnote("");
                    app.setProductprice(pprice);
                    app.setQuoteproductid(pcode);
                    app.setPrice(pprice);
                    app.setProductid(pid);
                    app.setPneid("");
                    app.setQuoteproid(pcode);
                    app.setLists(true);
                    setlang();


                }else{
                    Log.e("Tag","productCode: not exist");
                    // For an unknown code, opens Product_Edit in insert mode with the scanned code
                    // prefilled. FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack
                    // once the user leaves it.
                    Intent returnIntent=new Intent(this.getBaseContext(),Product_Edit.class);
                    returnIntent.putExtra("scancode","1");
                    returnIntent.putExtra("procode",productCode);
                    returnIntent.putExtra("redirect","no");
                    returnIntent.putExtra("editform","0");
                    returnIntent.putExtra("addnew","insert");
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(returnIntent);
                }
                // setlang runs after both the found and not-found outcomes, and runs a second time
                // when a product was found.
                setlang();
            } else if (resultCode == RESULT_CANCELED) {
                // Handle cancel
                setlang();
                // A cancelled scan only re-applies the language and tells the user the scan
                // failed; no product state changes.
                Toast.makeText(this.getBaseContext(), getResources().getString(R.string.scanunsuccessful), Toast.LENGTH_SHORT).show();
            }

        }
            else if (requestCode == 1000) {

            // Request code 1000 is the answer to the location-settings prompt; only RESULT_OK
            // continues to validation and the save dialog.
            switch (resultCode) {
                case RESULT_OK:
                    // All required changes were successfully made
                    mLocationProvider.connect();
                    Toast.makeText(this, "Location enabled ! Now you can save ", Toast.LENGTH_LONG).show();

                    // An empty ProductCode array sets productval to "xy", which fails the product
                    // check below.
                    if (ProductCode.length == 0) {
                        productval = "xy";
                    }

                    // The raw tax texts are used only to skip empty fields; an empty field keeps
                    // the tax value from the previous validation.
                    String gettax1 = edsalestax.getText().toString().trim();
                    String gettax2 = edsalestax2.getText().toString().trim();
                    String gettax3 = edsalestax3.getText().toString().trim();

                    // A comma is turned into a dot before conversion, so "7,5" is passed to
                    // changeTaxValue as "7.5".
                    if (!(gettax1).equals(""))
                        taxValue = changeTaxValue(edsalestax.getText().toString().trim().replace(",", "."));

                    if (!(gettax2).equals(""))
                        taxValue2 = changeTaxValue(edsalestax2.getText().toString().trim().replace(",", "."));


                    if (!(gettax3).equals(""))
                        taxValue3 = changeTaxValue(edsalestax3.getText().toString().trim().replace(",", "."));


                    // The discount is checked only when disType is "%". A flat discount is set to
                    // 0 here, so it always passes the 100 limit.
                    if (disType.equals("%")) {
                        if (eddiscounttotal.getText().length() != 0) {
                            // For example, "12,5" parses to 12.5 and passes, while "150" gives 150
                            // and later shows the Discountlimit toast. Text that is not a number
                            // throws here and is caught only by the outer catch.
                            discountvalid = Double.parseDouble(eddiscounttotal.getText().toString().trim().replace(",", "."));
                        } else {
                            discountvalid = 0.00;
                        }
                    } else {
                        discountvalid = 0.00;
                    }

                    // The dialog opens only when productval is the "xyz" literal, cusval is not
                    // the "800000" literal, all three taxes are at most 100 and the discount is at
                    // most 100.
                    if ((productval == "xyz" & cusval != "800000") && taxValue <= 100.0 && taxValue2 <= 100.0
                            && taxValue3 <= 100.0 && discountvalid <= 100.00) {

                            Log.e("Tax Value is", "Tax Value" + taxValue);
                            // The save-options dialog: each button sets paramaction and
                            // statusSaveAction, which saveimg_calc reads to decide how to finish
                            // the save.
                            final Dialog dialogoption = new Dialog(InvoiceEditForm.this);
                            dialogoption.setContentView(R.layout.saveimg_invoice_option);
                            dialogoption.setTitle(R.string.Invoice);

                            Button saveonly = (Button) dialogoption.findViewById(R.id.saveonly);
                            Button savenmail = (Button) dialogoption.findViewById(R.id.savemail);
                            Button cancelly = (Button) dialogoption.findViewById(R.id.cancelestimate);
                            Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);
                            // Save only: an insert with statusSaveAction false. Unlike the other
                            // buttons, it does not dismiss the dialog.
                            saveonly.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {

                                    try {

                                        paramaction = "Insert";
                                        statusSaveAction = false;

                                        saveimg_calc();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            });

                            // Save and new: an insert with statusSaveAction true, then the dialog
                            // is dismissed.
                            saveandnew.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {
                                    paramaction = "Insert";
                                    statusSaveAction = true;

                                    saveimg_calc();

                                    dialogoption.dismiss();


                                }

                            });

                            // Save and mail: clears statusSaveAction and calls saveimg_calc before
                            // paramaction is set to "SaveAndMail", so saveimg_calc sees the value
                            // paramaction held before this tap.
                            savenmail.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {


                                    statusSaveAction = false;

                                    saveimg_calc();
                                    paramaction = "SaveAndMail";

                                    dialogoption.dismiss();

                                }

                            });

                            // Cancel only clears statusSaveAction and closes the dialog, and
                            // nothing is saved.
                            cancelly.setOnClickListener(new View.OnClickListener() {
                                public void onClick(final View arg0) {

                                    statusSaveAction = false;

                                    dialogoption.dismiss();
                                }

                            });

                            dialogoption.show();

                            // Runs right after show on the UI thread, before any dialog button can
                            // be tapped. So getCustomdata is set before saveimg_calc can run.
                            String getCun_invno = cus_invno.getText().toString();

                            if (getCun_invno.length() != 0) {
                                customcheck = "true";
                            } else {
                                customcheck = "false";
                            }

                            // A non-empty invoice number is trimmed into getCustomdata; an empty
                            // one sets it to "".
                            if (customcheck.equals("true")) {
                                if (!(cus_invno.getText().toString().length() == 0)) {
                                    getCustomdata = cus_invno.getText().toString().trim();
                                }
                            } else {
                                getCustomdata = "";
                            }

                    } else {
                        System.out.println("productval" + productval);
                        System.out.println("cusval" + cusval);
                        // The messages are checked in order: customer, product, both, then each
                        // tax, then the discount. Only the first failing rule is reported; for
                        // example, a missing product with a tax of 120 shows only the product
                        // message.
                        if (productval == "xyz" & cusval == "800000") {
                            Toast.makeText(getApplicationContext(), R.string.CustomerisMandatory, Toast.LENGTH_SHORT).show();
                            // Scrolls the form back to the top, where the customer field is, when
                            // only the customer is missing.
                            s1.smoothScrollTo(0, 0);
                        } else if (productval != "xyz" & cusval != "800000") {
                            Toast.makeText(getApplicationContext(), R.string.ProductisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (productval != "xyz" & cusval == "800000") {
                            Toast.makeText(getApplicationContext(), R.string.ProductandCustomerisMandatory, Toast.LENGTH_SHORT).show();
                        } else if (taxValue > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                        } else if (taxValue2 > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                        } else if (taxValue3 > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                        } else if (discountvalid > 100.00) {
                            Toast.makeText(getApplicationContext(), R.string.Discountlimit, Toast.LENGTH_SHORT).show();
                        }


                        // A proval of "bnb" is reset to "" after any failed validation.
                        if (proval == "bnb") {
                            proval = "";
                        }
                    }


                    break;
                case RESULT_CANCELED:
                    // The user was asked to change settings, but chose not to
                    Toast.makeText(this, "Location not enabled, user cancelled.", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
        else if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                // A missing "result" extra makes result null, and equals then throws into the
                // outer catch.
                if (result.equals("yes")) {
                    Cursor Settings = dataBaseHandler.getSettings(store);
                    if (Settings.getCount() != 0) {
                        // InvIsAutoGenerateNo decides whether the invoice number is generated from
                        // settings or typed by the user.
                        checkPrebol = Settings.getString(Settings.getColumnIndex("InvIsAutoGenerateNo"));
                        if (checkPrebol != null) {
                            if (checkPrebol.equals("true")) {
                                getPre = Settings.getString(Settings.getColumnIndex("InvPrefix"));
                                getNextNum = Settings.getString(Settings.getColumnIndex("InvNextNumber"));
                                tvoptional.setText(R.string.Invoice);
                                // The number is the prefix followed by the next number; for
                                // example, prefix "INV" and next number "0042" give "INV0042". The
                                // field is then locked against editing.
                                cus_invno.setText(getPre + getNextNum);
                                cus_invno.setFocusable(false);
                                cus_invno.setFocusableInTouchMode(false);
                                cus_invno.setClickable(false);

                            } else {
                                // With auto-generation off, the field is cleared, made editable
                                // again and labelled optional.
                                tvoptional.setText(R.string.optional);
                                getPre = "";
                                getNextNum = "";
                                cus_invno.setText("");
                                cus_invno.setFocusable(true);
                                cus_invno.setFocusableInTouchMode(true);
                                cus_invno.setClickable(true);
                            }
                        } else {
                            // When the setting is null or no settings row exists, only the prefix
                            // and next number are cleared; the field's text and editability are
                            // left as they were.
                            getPre = "";
                            getNextNum = "";
                        }
                    } else {
                        getPre = "";
                        getNextNum = "";
                    }

                }
            }
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * File paths from the three pickers, recorded even when a file is later rejected.
     */
    String firstFilePath,secondFilePath,thirdFilePath;
    /**
     * Names of the accepted files for each slot, shown in the matching label.
     */
    String firstFileName,secondFileName,thirdFileName;
    /**
     * Base64 content of each accepted file.
     */
    String firstFileString,secondFileString,thirdFileString;

	/**
	 * Save mode passed to saveimg_calc: "Insert" or "SaveAndMail".
	 */
	String paramaction="";
    /**
     * Three tax inputs and the discount input read during request-1000 validation.
     */
    EditText edsalestax,edsalestax2,edsalestax3,eddiscounttotal;
	/**
	 * Parsed tax values; each must be at most 100 for the save dialog to open.
	 */
	double taxValue,taxValue2,taxValue3;
	/**
	 * Percentage discount being validated; it is 0 when the discount type is not "%".
	 */
	double discountvalid;
	/**
	 * Store key used to load invoice-numbering settings.
	 */
	String store;
	/**
	 * Label beside the invoice number, set to Invoice or optional by the settings reload.
	 */
	TextView tvoptional;

    String proval="a";
	/**
	 * Discount type; the discount is validated only when it equals "%".
	 */
	String disType="-";

	/**
	 * Product codes on the invoice; an empty array marks the product as missing during validation.
	 */
	public String[] ProductCode;
	/**
	 * Invoice prefix, next number and the auto-generate flag read from settings.
	 */
	String getPre,getNextNum,checkPrebol;
    /**
     * "true" when the user entered a custom invoice number, "false" otherwise.
     */
    String customcheck;
	/**
	 * Scroll container of the form, scrolled to the top when the customer is missing.
	 */
	ScrollView s1;

	/**
	 * True only for save-and-new; read by saveimg_calc after it saves.
	 */
	boolean statusSaveAction;


	/**
	 * Local database access for product lookups and store settings.
	 */
	DataBaseHandler dataBaseHandler;


    /**
     * Product and customer validation markers compared against the literals above.
     */
    String productval,cusval;
    /**
     * Shared application object that carries a scanned product to the rest of the app.
     */
    MyApp app;
	/**
	 * Trimmed custom invoice number, or "" when none was entered.
	 */
	String getCustomdata;

}
