package com.teltelin.bahaquotearabic;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Invoice screen. It handles barcode scan results, three file attachment slots, and a time-entry
 * dialog, and hands the chosen line item over through the fields of app.
 */
public class Invoice_Detail extends AppCompatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    LinearLayout  firstAttachFile, secondAttachFile, thirdAttachFile;
    TextView firstTextViewFileName, secondTextViewFileNamem, thirdTextViewFileName;
    String firstFileName, secondFileName, thirdFileName;
    String firstFileString, secondFileString;
    String firstFilePath, secondFilePath, thirdFilePath;
    MyApp app;
    DataBaseHandler dataBaseHandler;
    String service = "s";
    NumberFormat format = NumberFormat.getInstance();
    List<String> servicetax = new ArrayList<String>();
    boolean timeStatus;
    String currencyval;

    /**
     * Dispatches results by request code. Any exception not caught inside a case shows the
     * pleasetryagain message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Scan Bar Code
        try {

            // Request code 2 carries a barcode scan in the "SCAN_RESULT" extra; 4, 5 and 6 each
            // fill one of the three attachment slots.
            switch (requestCode) {
                case 2:
                    if (resultCode == RESULT_OK) {
                        //get the extras that are returned from the intent
                        String productCode = data.getStringExtra("SCAN_RESULT");
                        Log.e("Tag", "productCode: " + productCode);
                        // A known code fills the app fields from the product row. An unknown code
                        // opens Product_Edit to create a product, prefilled with the scanned code.
                        Cursor cursor = dataBaseHandler.getProductCode(productCode);
                        if (cursor.getCount() != 0) {
                            String product_code = cursor.getString(cursor.getColumnIndex("ProductCode"));
                            String product_name = cursor.getString(cursor.getColumnIndex("ProductName"));
                            String product_id = cursor.getString(cursor.getColumnIndex("ProdId"));
                            String product_price = cursor.getString(cursor.getColumnIndex("SellingPrice"));
                            app.setProductcode(product_code);
                            app.setProductname(product_name);
                            app.setProductnote("");
                            app.setProductprice(product_price);
                            // The product code, not the product id, is used for both quote product
                            // id fields.
                            app.setQuoteproductid(product_code);
                            app.setPrice(product_price);
                            app.setProductid(product_id);
                            app.setPneid("");
                            app.setQuoteproid(product_code);
                            app.setLists(true);
                        } else {
                            Log.e("Tag", "productCode: not exist");
                            Intent productEdit = new Intent(getBaseContext(), Product_Edit.class);
                            productEdit.putExtra("scancode", "1");
                            productEdit.putExtra("procode", productCode);
                            productEdit.putExtra("redirect", "no");
                            productEdit.putExtra("editform", "0");
                            productEdit.putExtra("addnew", "insert");
                            // NO_HISTORY keeps the product form off the back stack once the user
                            // leaves it.
                            productEdit.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(productEdit);
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        // A cancelled scan only shows a message and changes no state.
                        Toast.makeText(getBaseContext(), R.string.scanunsuccessful, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 4: {
                    if (resultCode == RESULT_OK) {
                        try {
                            // Get the Uri of the selected file
                            Uri uri = data.getData();
                            Log.e("YES DONE", "File Uri: " + uri.toString());
                            String path = null;
                            try {
                                path = getPath(this, uri);
                                // The path is stored before the size and type checks, so it is
                                // kept even when the file is then rejected.
                                firstFilePath = path;
                                Log.e("YES DONE", "File Path: " + path);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            // getPath returns null for schemes other than content and file, when
                            // the provider has no "_data" row, or when its query fails. new
                            // File(null) then throws NullPointerException, and the surrounding
                            // catch shows the chooseappropriatefile message.
                            File file = new File(path);
                            long fileSizeInBytes = file.length();
                            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                            long fileSizeInMB = fileSizeInKB / 1024;

                            // Both divisions are integer divisions, so only files under 1,048,576
                            // bytes pass. For example, 1,048,575 bytes is 1023 KB and 0 MB and is
                            // accepted, while 1,048,576 bytes is 1 MB and is rejected.
                            if (fileSizeInMB < 1) {
                                String nameFile = file.getName().toString();
                                Log.e("File Name is: going here:  ---", "Name" + nameFile);
                                // lastIndexOf returns -1 when the name has no dot, so the whole
                                // name is checked against the allowed list, and "report" fails it.
                                // A name ending in a dot yields an empty string and fails the
                                // empty check below.
                                String extensonRemoved = nameFile.substring(nameFile.lastIndexOf(".") + 1);
                                if (extensonRemoved != null && !extensonRemoved.trim().equalsIgnoreCase("")) {
                                    // Only these seven extensions are accepted, compared without
                                    // regard to case and after trimming.
                                    if (extensonRemoved.trim().equalsIgnoreCase("txt") || extensonRemoved.trim().equalsIgnoreCase("doc")
                                            || extensonRemoved.trim().equalsIgnoreCase("pdf") || extensonRemoved.trim().equalsIgnoreCase("png")
                                            || extensonRemoved.trim().equalsIgnoreCase("jpeg") || extensonRemoved.trim().equalsIgnoreCase("jpg")
                                            || extensonRemoved.trim().equalsIgnoreCase("docx")) {
                                        firstFileName = nameFile;

                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                            int bufferSize = 1024;
                                            byte[] buffer = new byte[bufferSize];
                                            int len = 0;
                                            try {
                                                // Copies the file in 1 KB chunks until read returns
                                                // -1 at the end of the stream.
                                                while ((len = fileInputStream.read(buffer)) != -1) {
                                                    byteBuffer.write(buffer, 0, len);
                                                }
                                            } catch (IOException e) {
                                                Log.e("ex is", "" + e);
                                            }
                                            byte[] imgbytes = byteBuffer.toByteArray();
                                            Log.e("bytes array is: ", ":" + imgbytes);
                                            // Base64.DEFAULT breaks the output into lines, so the
                                            // stored string contains newlines. A file just under
                                            // the 1 MB limit becomes roughly 1.4 million
                                            // characters.
                                            firstFileString = Base64.encodeToString(imgbytes, Base64.DEFAULT);
                                            Log.e("file Image Base64 is going here", "HElllolll!!!" + firstFileString);

                                            if (!firstFileName.trim().equalsIgnoreCase("")) {
                                                Log.e("firstFile Name is", "" + firstFileName);
                                                firstAttachFile.setVisibility(LinearLayout.VISIBLE);
                                                firstTextViewFileName.setText(firstFileName);
                                            }
                                        } catch (FileNotFoundException e) {
                                            Log.e("FileNotFoudException", "" + e);
                                        } catch (IOException e1) {
                                            Log.e("FileNotFoudException", "" + e1);
                                        }
                                    } else {
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.filesizemsg), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // This also catches a null Uri or path, which shows the same message
                            // as an unsupported file.
                            Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                }


                // Same size and type checks as request code 4, filling the second attachment slot.
                case 5: {
                    if (resultCode == RESULT_OK) {
                        try {
                            // Get the Uri of the selected file
                            Uri uri = data.getData();
                            Log.e("YES DONE", "File Uri: " + uri.toString());
                            String path = null;
                            try {
                                path = getPath(this, uri);
                                Log.e("YES DONE", "File Path: " + path);
                                secondFilePath = path;
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            File file = new File(path);
                            long fileSizeInBytes = file.length();
                            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                            long fileSizeInMB = fileSizeInKB / 1024;

                            if (fileSizeInMB < 1) {
                                String nameFile = file.getName().toString();
                                Log.e("File Name is: going here:  ---", "Name" + nameFile);
                                String extensonRemoved = nameFile.substring(nameFile.lastIndexOf(".") + 1);
                                if (extensonRemoved != null && !extensonRemoved.trim().equalsIgnoreCase("")) {
                                    if (extensonRemoved.trim().equalsIgnoreCase("txt") || extensonRemoved.trim().equalsIgnoreCase("doc")
                                            || extensonRemoved.trim().equalsIgnoreCase("pdf") || extensonRemoved.trim().equalsIgnoreCase("png")
                                            || extensonRemoved.trim().equalsIgnoreCase("jpeg") || extensonRemoved.trim().equalsIgnoreCase("jpg")
                                            || extensonRemoved.trim().equalsIgnoreCase("docx")) {
                                        secondFileName = nameFile;

                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                            int bufferSize = 1024;
                                            byte[] buffer = new byte[bufferSize];
                                            int len = 0;
                                            try {
                                                while ((len = fileInputStream.read(buffer)) != -1) {
                                                    byteBuffer.write(buffer, 0, len);
                                                }
                                            } catch (IOException e) {
                                                Log.e("ex is", "" + e);
                                            }
                                            byte[] imgbytes = byteBuffer.toByteArray();
                                            Log.e("bytes array is: ", ":" + imgbytes);

                                            secondFileString = Base64.encodeToString(imgbytes, Base64.DEFAULT);
                                            Log.e("file Image Base64 is going here", "HElllolll!!!" + secondFileString);

                                            if (!secondFileName.trim().equalsIgnoreCase("")) {
                                                Log.e("firstFile Name is", "" + firstFileName);
                                                secondAttachFile.setVisibility(LinearLayout.VISIBLE);
                                                secondTextViewFileNamem.setText(secondFileName);
                                            }

                                        } catch (FileNotFoundException e) {
                                            Log.e("FileNotFoudException", "" + e);
                                        } catch (IOException e1) {
                                            Log.e("FileNotFoudException", "" + e1);
                                        }
                                    } else {
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(this, getResources().getString(R.string.filesizemsg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                        }


                    }
                    break;
                }
                // Same size and type checks as request code 4, for the third slot's name, path and
                // label.
                case 6: {
                    if (resultCode == RESULT_OK) {
                        try {
                            // Get the Uri of the selected file
                            Uri uri = data.getData();
                            Log.e("YES DONE", "File Uri: " + uri.toString());
                            String path = null;
                            try {
                                path = getPath(this, uri);
                                thirdFilePath = path;
                                Log.e("YES DONE", "File Path: " + path);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            File file = new File(path);
                            long fileSizeInBytes = file.length();
                            // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
                            long fileSizeInMB = fileSizeInKB / 1024;

                            if (fileSizeInMB < 1) {
                                String nameFile = file.getName().toString();
                                Log.e("File Name is: going here:  ---", "Name" + nameFile);
                                String extensonRemoved = nameFile.substring(nameFile.lastIndexOf(".") + 1);
                                if (extensonRemoved != null && !extensonRemoved.trim().equalsIgnoreCase("")) {
                                    if (extensonRemoved.trim().equalsIgnoreCase("txt") || extensonRemoved.trim().equalsIgnoreCase("doc")
                                            || extensonRemoved.trim().equalsIgnoreCase("pdf") || extensonRemoved.trim().equalsIgnoreCase("png")
                                            || extensonRemoved.trim().equalsIgnoreCase("jpeg") || extensonRemoved.trim().equalsIgnoreCase("jpg")
                                            || extensonRemoved.trim().equalsIgnoreCase("docx")) {
                                        thirdFileName = nameFile;

                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                            int bufferSize = 1024;
                                            byte[] buffer = new byte[bufferSize];
                                            int len = 0;
                                            try {
                                                while ((len = fileInputStream.read(buffer)) != -1) {
                                                    byteBuffer.write(buffer, 0, len);
                                                }
                                            } catch (IOException e) {
                                                Log.e("ex is", "" + e);
                                            }
                                            byte[] imgbytes = byteBuffer.toByteArray();
                                            Log.e("bytes array is: ", ":" + imgbytes);
                                            secondFileString = Base64.encodeToString(imgbytes, Base64.DEFAULT);
                                            Log.e("file Image Base64 is going here", "HElllolll!!!" + secondFileString);

                                            if (!thirdFileName.trim().equalsIgnoreCase("")) {
                                                Log.e("firstFile Name is", "" + firstFileName);
                                                thirdAttachFile.setVisibility(LinearLayout.VISIBLE);
                                                thirdTextViewFileName.setText(thirdFileName);
                                            }

                                        } catch (FileNotFoundException e) {
                                            Log.e("FileNotFoudException", "" + e);
                                        } catch (IOException e1) {
                                            Log.e("FileNotFoudException", "" + e1);
                                        }
                                    } else {
                                        Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(this, getResources().getString(R.string.filesizemsg), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(this, getResources().getString(R.string.chooseappropriatefile), Toast.LENGTH_LONG).show();
                        }


                    }
                    break;
                }
            }
        } catch (Exception ex) {
            Toast.makeText(this, getResources().getString(R.string.pleasetryagain), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves a picked Uri to a file system path. For content Uris it queries the "_data" column
     * and returns the first row's value, and for file Uris it returns the Uri's path. Any
     * exception during the query is swallowed and null is returned, as it is for every other
     * scheme, so callers must handle null. The body never throws the declared URISyntaxException.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    /**
     * Opens the time-entry dialog. A valid entry needs a rate and at least one of hours or
     * minutes. It becomes a service line priced at rate times decimal hours and is handed over
     * through the app fields.
     */
    public void onClickTime() {
        final Dialog dialogoption = new Dialog(this);
        dialogoption.setContentView(R.layout.time_dialogone);
        dialogoption.setTitle("Time");
        final EditText timeamount = (EditText) dialogoption.findViewById(R.id.Time_amount);
        final EditText timenotes = (EditText) dialogoption.findViewById(R.id.Time_notes);
        final EditText timequantity = (EditText) dialogoption.findViewById(R.id.hour_qty);
        final EditText minuteQuantity = (EditText) dialogoption.findViewById(R.id.minute_qty);
        Button save = (Button) dialogoption.findViewById(R.id.save);
        Button saveandnew = (Button) dialogoption.findViewById(R.id.saveandnew);

        saveandnew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts false so that a successful add falls through to reopening a fresh dialog
                // below.
                timeStatus = false;
                Boolean rate = true, hour = true;
                // A blank rate and blank hours each pick their own message below, and both blank
                // picks a combined message.
                if (timeamount.getEditableText().toString().trim().isEmpty()) {
                    rate = false;
                }
                // The hours count as given if either the hours or the minutes field is filled;
                // only both being empty blocks the entry.
                if (timequantity.getEditableText().toString().trim().isEmpty() && minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                    hour = false;
                }
                if (rate & hour) {
                    // Marks that a service line has been added; the field starts as "s".
                    service = "service";
                    dialogoption.dismiss();
                    app.setProductcode("Time");
                    float minuteQTYDouble = 0.00f;
                    String minuteConverter;
                    if (!minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                        // Commas are turned into dots so input typed with a comma decimal
                        // separator still parses.
                        float minuteQty = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",", "."));
                        minuteQTYDouble = minuteQty / 60;
                    }
                    // The hour fraction is rounded to two decimals before formatting. For example,
                    // 20 minutes gives 20/60 = 0.3333, round(33.33) = 33, and so 0.33 hours.
                    minuteQTYDouble = (float) ((Math.round(minuteQTYDouble * 100.00)) / 100.00);
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    // DecimalFormat follows the default locale and may write a comma as the
                    // decimal separator, so the result goes through replace(",", ".") before
                    // Float.parseFloat. "##.##" also drops trailing zeros: 30 minutes becomes
                    // "0.5" and no minutes becomes "0".
                    minuteConverter = decimalFormat.format(minuteQTYDouble);

                    float hrsQty = 0.00f;
                    if (!timequantity.getEditableText().toString().trim().isEmpty()) {
                        hrsQty = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",", "."));
                    }
                    // Hours and the minute fraction are summed into one decimal hour count, so 2
                    // hours and 30 minutes give 2.5.
                    hrsQty += Float.parseFloat(minuteConverter.replace(",", "."));
                    // The combined total is written back into the hours field and read again as
                    // quantity just below, so the field no longer holds what the user typed.
                    // Float.toString always uses a dot.
                    timequantity.setText(Float.toString(hrsQty));

                    String rateval = timeamount.getEditableText().toString().trim().replace(",", ".");
                    String quantity = timequantity.getEditableText().toString().trim().replace(",", ".");

                    app.setPneid("");
                    // The notes text is used both as the product name and as the quote product id
                    // of the time line.
                    app.setProductname(timenotes.getEditableText().toString().trim());
                    app.setProductnote("");
                    app.setProductprice(rateval);
                    app.setQuoteproductid("Time");
                    app.setSymbol(currencyval);
                    // Price and line total are both rate times decimal hours, computed in float.
                    // For example, rate 10 and 2.5 hours give "25.0".
                    app.setPrice(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    app.setProducttotal(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    // Time lines use product id "2" and code "Time" instead of a catalogue
                    // product, and their tax is always zero.
                    app.setProductid("2");
                    app.setQuantity(quantity);
                    app.setQuoteproid(timenotes.getEditableText().toString().trim());
                    app.setProductTax("0");
                    app.setTaxAmount("0");
                    // One tax entry is appended for each added time line, and it is always "0".
                    servicetax.add("0");
                    app.setLists(true);
                    onRestart();
                } else {
                    if ((rate & !hour)) {
                        timeStatus = true;
                        Toast.makeText(getApplicationContext(),
                                R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & hour)) {
                        timeStatus = true;
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & !hour)) {
                        timeStatus = true;
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    }
                    rate = true;
                    hour = true;
                }
                // Only "save and new" reopens the dialog, and only after a successful add. On a
                // validation failure timeStatus was set to true above, so the current dialog stays
                // open with its input.
                if(!timeStatus){
                    onClickTime();
                }

            }
        });
        // Same validation and line building as "save and new", but the dialog closes after one
        // entry.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save never reopens the dialog, whatever the outcome.
                timeStatus = true;
                Boolean rate = true, hour = true;
                if (timeamount.getEditableText().toString().trim().isEmpty()) {
                    rate = false;
                }
                if (timequantity.getEditableText().toString().trim().isEmpty() && minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                    hour = false;
                }
                if (rate & hour) {
                    service = "service";
                    dialogoption.dismiss();
                    app.setProductcode("Time");
                    float minuteQTYDouble = 0.00f;
                    String minuteConverter;
                    if (!minuteQuantity.getEditableText().toString().trim().isEmpty()) {
                        float minuteQty = Float.parseFloat(minuteQuantity.getEditableText().toString().trim().replace(",", "."));
                        minuteQTYDouble = minuteQty / 60;
                    }
                    minuteQTYDouble = (float) ((Math.round(minuteQTYDouble * 100.00)) / 100.00);
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    minuteConverter = decimalFormat.format(minuteQTYDouble);

                    float hrsQty = 0.00f;
                    if (!timequantity.getEditableText().toString().trim().isEmpty()) {
                        hrsQty = Float.parseFloat(timequantity.getEditableText().toString().trim().replace(",", "."));
                    }
                    hrsQty += Float.parseFloat(minuteConverter.replace(",", "."));
                    timequantity.setText(Float.toString(hrsQty));

                    String rateval = timeamount.getEditableText().toString().trim().replace(",", ".");
                    String quantity = timequantity.getEditableText().toString().trim().replace(",", ".");

                    app.setPneid("");
                    app.setProductname(timenotes.getEditableText().toString().trim());
                    app.setProductnote("");
                    app.setProductprice(rateval);
                    app.setQuoteproductid("Time");
                    app.setSymbol(currencyval);
                    app.setPrice(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    app.setProducttotal(String.valueOf(Float.valueOf(rateval).floatValue() * Float.valueOf(quantity).floatValue()));
                    app.setProductid("2");
                    app.setQuantity(quantity);
                    app.setQuoteproid(timenotes.getEditableText().toString().trim());
                    app.setProductTax("0");
                    app.setTaxAmount("0");
                    servicetax.add("0");
                    app.setLists(true);
                    onRestart();
                } else {
                    if ((rate & !hour)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.TotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & hour)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourisMandatory, Toast.LENGTH_SHORT).show();
                    } else if ((!rate & !hour)) {
                        Toast.makeText(getApplicationContext(),
                                R.string.RateHourandtotalHourisMandatory, Toast.LENGTH_SHORT).show();
                    }
                    rate = true;
                    hour = true;
                }


            }
        });
        dialogoption.show();
    }

}
