package com.teltelin.bahaquotearabic;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.teltelin.bahaquote_database.DataBaseHandler;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that collects the invoice's customer and product lines; each invoice line is one entry at
 * the same index in every parallel list below.
 */
public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    

    List<String> Productprice = new ArrayList<>();
    
    TextInputLayout designTax;
    EditText edquantity, edtax;
    String quantity, taxAmount, getcessrate = "", chkincluvice = "", productPriceToShow, service = "s";
    float quan;
    int list, size;
    EditText productPriceToChange;
    MyApp app;
    DataBaseHandler dataBaseHandler;
    String cusid, companyname, email, phone, billingadd, adminState, invformat;
    TextView tvcmail;
    boolean chkprogst;

    /**
     * Refreshes the selected customer's details and, when a product was picked,
     * asks for its quantity, price and tax before adding it to the invoice lines.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Dialog dialog;
        try {
            String custext = app.getCustext();
            System.out.println("customer :" + custext);

            if (custext != null) {
                // Customer ID 800000 leaves the customer block and its display unchanged.
                if (!(app.getCustomerID().equals("800000"))) {
                    System.out.println("app.getCustomerID() :" + app.getCustomerID());
                    // A null ID from app keeps the previous cusid.
                    if (app.getCustomerID() != null)
                        cusid = app.getCustomerID();
                    Log.e("Customer id is", "cust id" + cusid);
                    Cursor c = dataBaseHandler.getCustomerValue(cusid);
                    // With no matching row, the name, contact and address fields keep their
                    // earlier values.
                    if (c.getCount() != 0) {
                        companyname = c.getString(c.getColumnIndex("CompanyName"));
                        email = c.getString(c.getColumnIndex("CEmail"));
                        phone = c.getString(c.getColumnIndex("CMobile"));
                        billingadd = c.getString(c.getColumnIndex("BillingAddress")) + " "
                                + c.getString(c.getColumnIndex("BillingCity")) + " "
                                + c.getString(c.getColumnIndex("BillingState")) + " "
                                + c.getString(c.getColumnIndex("BillingZipCode")) + " "
                                + c.getString(c.getColumnIndex("BillingCountry"));
                    }
                    Log.e("@@@@", billingadd + companyname + phone + email);

                    Log.e("", "vvvvvvvvvvvvvvvvvvvvvv" + custext);
                    tvcmail.setTextColor(Color.parseColor("#000000"));
                    tvcmail.setText(companyname + "\n" + billingadd + "\n" + phone + "\n" + email);
                }
            }

            if (app.getLists()) {
                // The flag is cleared first so a later restart does not open the dialog again for
                // the same product unless it is set anew.
                app.setLists(false);
                list = app.getList();

                dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_quantity_invoiceone);
                dialog.setTitle("Please Enter Quantity");

                designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                edquantity = (EditText) dialog.findViewById(R.id.Quantity_productquote);

                // With chkprogst set, the tax field and its layout are hidden and the tax rate
                // comes from the product's GST data instead.
                if (chkprogst) {
                    edtax = (EditText) dialog.findViewById(R.id.Tax_productquote);
                    edtax.setVisibility(View.GONE);
                } else {

                    edtax = (EditText) dialog.findViewById(R.id.Tax_productquote);
                    edtax.setVisibility(View.VISIBLE);
                }

                productPriceToChange = (EditText) dialog.findViewById(R.id.pricechange);

                Cursor cu = dataBaseHandler.getProductValue(app.getProductid());
                if (cu.getCount() != 0) {
                    // A missing or empty cess rate becomes "0" so the cess calculation can parse
                    // it.
                    getcessrate = cu.getString(cu.getColumnIndex("CESSRate"));
                    if (getcessrate != null) {

                        if(!getcessrate.isEmpty()) {
                            getcessrate = cu.getString(cu.getColumnIndex("CESSRate"));
                        } else {
                            getcessrate = "0";
                        }
                    } else {
                        getcessrate = "0";
                    }

                    // A missing or empty IsTaxInclusive value counts as "false". If no product row
                    // is found, chkincluvice and getcessrate keep their values from the previous
                    // product.
                    String  iskincl = cu.getString(cu.getColumnIndex("IsTaxInclusive"));
                    if(iskincl != null) {

                        if(!iskincl.isEmpty()) {
                            chkincluvice = iskincl;
                        } else {
                            chkincluvice = "false";
                        }
                    } else {
                        chkincluvice = "false";
                    }
                }

                // Service and Time prices are shown as stored, with the decimal point replaced by
                // invformat and no GST adjustment.
                if (app.getProductcode().equals("Service") || app.getProductcode().equals("Time")) {

                    productPriceToChange.setText(app.getProductprice().replace(".", invformat));
                } else {

                    if (chkprogst) {
                        if(app.getProIsGST().equals("true")) {
                            if (chkincluvice.equals("true")) {

                                // Tax-inclusive GST price: strip the GST share to get the base price
                                float AmtTaxTotal = 0.00f;
                                String productPrices = app.getProductprice().replace(".", invformat);

                                Cursor c = dataBaseHandler.getCustomerValue(cusid);
                                if (c.getCount() != 0) {
                                    String state = c.getString(c.getColumnIndex("BillingState"));

                                    if (adminState.equals(state)) {
                                        // Same state as the admin uses the intra-state GST rate,
                                        // otherwise the inter-state rate. Commas become dots
                                        // because parseFloat only accepts a dot. With no customer
                                        // row, the rate stays 0 and the price is left unchanged.
                                        AmtTaxTotal = Float.parseFloat(app.getProIntraGST().toString().replace(",", "."));
                                    } else {
                                        AmtTaxTotal = Float.parseFloat(app.getProInterGST().toString().replace(",", "."));
                                    }
                                }

                                // Turns a tax-inclusive price into the base price: price /
                                // (rate/100 + 1). Example: 118 at 18% gives 118 / 1.18 = 100.00,
                                // and 100 at 18% gives 84.75. The base price replaces the stored
                                // product price, so the dialog and the later totals both use it.
                                Float excludeValue = (Float) Float.valueOf(productPrices.toString()) / (Float.valueOf(AmtTaxTotal) / 100 + 1);

                                // String.format uses the default locale, so the decimal separator
                                // in finalStr may be a comma.
                                String finalStr = String.format("%.2f", excludeValue);

                                app.setProductprice(finalStr);
                                productPriceToChange.setText(app.getProductprice().replace(".", invformat));

                            } else {
                                productPriceToChange.setText(app.getProductprice().replace(".", invformat));
                            }
                        } else {

                            productPriceToChange.setText(app.getProductprice().replace(".", invformat));

                        }
                    } else {
                        productPriceToChange.setText(app.getProductprice().replace(".", invformat));
                    }
                }
                Button b = (Button) dialog.findViewById(R.id.saveandnew);
                Button b2 = (Button) dialog.findViewById(R.id.doneservedit);


                if (chkprogst) {

                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);
                    designTax.setVisibility(View.GONE);
                } else {
                    designTax = (TextInputLayout) dialog.findViewById(R.id.design3);

                    designTax.setVisibility(View.VISIBLE);
                }
                // The product's tax name and value are shown only when both are non-empty;
                // otherwise the hint falls back to "Tax" and the field keeps its text.
                if (app.getProTaxname() != null && app.getProTaxvalue() != null) {

                    if (!app.getProTaxname().equals("") && !app.getProTaxvalue().equals("")) {
                        designTax.setHint(app.getProTaxname());
                        edtax.setText(app.getProTaxvalue());
                    } else {
                        designTax.setHint("Tax");
                    }
                } else {
                    designTax.setHint("Tax");
                }

                b2.setOnClickListener(new View.OnClickListener() {
                    @Override


                    public void onClick(View v) {

                        // Tax rate resolution: a typed value wins. Otherwise, for GST products,
                        // the rate follows the customer's billing state. If none applies, it stays
                        // 0.
                        double istaxcale = 0.00;

                        if (!edtax.getText().toString().trim().equalsIgnoreCase("")) {

                            istaxcale = Double.parseDouble(edtax.getText().toString().trim().replace(",","."));
                        } else {
                            if (chkprogst) {
                                // Both GST rates must be non-empty before either is parsed;
                                // otherwise the rate stays 0.
                                if (!(app.getProIntraGST().equals("")) && !(app.getProInterGST().equals(""))) {

                                    // This button looks the customer up by the ID held in app,
                                    // while the other button uses cusid.
                                    Cursor c = dataBaseHandler.getCustomerValue(app.getCustomerID());
                                    if (c.getCount() != 0) {
                                        String state = c.getString(c.getColumnIndex("BillingState"));

                                        if (adminState.equals(state)) {

                                            istaxcale = Double.parseDouble(app.getProIntraGST().toString().replace(",","."));

                                        } else {

                                            istaxcale = Double.parseDouble(app.getProInterGST().toString().replace(",","."));

                                        }
                                    }
                                }
                            }

                        }


                        double price = 0.00;


                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("")) {
                            price = Double.parseDouble(productPriceToChange.getText().toString().trim().replace(",","."));

                        }


                        // A line is added only for a non-empty price above zero; anything else
                        // shows the price message and leaves the lists untouched.
                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("") && price > 0.00) {

                            // Rates above 100 are rejected with the tax-limit message. Negative
                            // rates pass this check.
                            if (istaxcale <= 100) {

                                quantity = edquantity.getText().toString().trim();

                                if (chkprogst) {

                                    if (app.getProIsGST().equals("true")) {

                                        // For GST products the resolved rate is used, so a typed
                                        // value and the state rate are handled alike.
                                        // String.valueOf on a double gives text such as "18.0".
                                        taxAmount = String.valueOf(istaxcale);
                                    } else {

                                        taxAmount = edtax.getText().toString().replace(",",".");
                                    }

                                } else {

                                    taxAmount = edtax.getText().toString().replace(",",".");
                                }

                                productPriceToShow = productPriceToChange.getEditableText().toString().replace(",",".");

                                app.setProductprice(productPriceToShow);

                                // An empty tax field is stored as "0", so the zero-tax branch
                                // below is taken.
                                if (taxAmount.equals("")) {
                                    System.out.println("taxAmount empty");
                                    taxAmount = "0";
                                    app.setProductTax(taxAmount);
                                } else {
                                    System.out.println("taxAmount not empty");
                                    app.setProductTax(taxAmount);
                                }

                                // An empty quantity defaults to 1. Any other text must parse as a
                                // float, or the exception ends the method.
                                if (quantity.isEmpty()) {
                                    quan = 1;
                                    quantity = "1";
                                    app.setQuantity(quantity);
                                } else {
                                    quan = Float.valueOf(quantity);
                                    app.setQuantity(quantity);
                                }


                                Productcode.add(app.getProductcode());
                                PnEId.add(app.getPneid());

                                Productname.add(app.getProductname());
                                Productnote.add(app.getProductnote());

                                Productprice.add(app.getProductprice());
                                Productid.add(app.getProductid());
                                Productqty.add(app.getQuantity());

                                QuoteProductid.add(app.getQuoteproductid());
                                size = Productqty.size();

                                // A zero or empty tax rate skips cess as well, even when the
                                // product has a cess rate.
                                if (taxAmount.equals("") || (taxAmount.equals("0"))) {

                                    float resultst = Float.valueOf(app.getProductprice())
                                            * Float.valueOf(app.getQuantity());
                                    app.setProducttotal(String.valueOf(resultst));
                                    Productgrandtotal.add(String.valueOf(resultst));

                                    ProducttaxName.add(app.getProTaxname());
                                    Producttax.add(app.getProductTax());
                                    ProdGstTax.add("0");
                                    ProductIsgst.add("false");
                                    IsProIncl.add("false");

                                    Productcessrate.add("0");
                                    Productcessamt.add("0");
                                } else {

                                    // Tax and cess are charged on top of price × quantity.
                                    // Example: price 100, quantity 2, tax 18, cess 1 gives tax 36,
                                    // cess 2 and total 238.
                                    float excludeValueAmount = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(taxAmount) / 100;
                                    float excludeValueCess = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(getcessrate) / 100;
                                    float result = Float.valueOf(app.getProductprice()) * Float.valueOf(app.getQuantity()) + excludeValueAmount + excludeValueCess;
                                    if (chkprogst) {
                                        if(app.getProIsGST().equals("true")) {
                                            if (chkincluvice.equals("true")) {

                                                // Every branch stores the same total; the inclusive
                                                // flag only changes what IsProIncl records.
                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));
                                            } else {

                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));

                                            }
                                        } else {
                                            app.setProducttotal(String.valueOf(result));
                                            Productgrandtotal.add(String.valueOf(result));
                                        }
                                    } else {
                                        app.setProducttotal(String.valueOf(result));
                                        Productgrandtotal.add(String.valueOf(result));
                                    }

                                    if (chkincluvice.equals("true")) {
                                        IsProIncl.add("true");
                                    } else {
                                        IsProIncl.add("false");
                                    }

                                    String proGST = app.getProIsGST();


                                    if (chkprogst) {

                                        if (proGST.equals("true")) {

                                            // The tax name carries the rate, e.g. "GST(18.0)". The
                                            // tax amount stored is the computed amount, not the
                                            // rate.
                                            ProducttaxName.add("GST(" + taxAmount + ")");
                                            Producttax.add(String.valueOf(excludeValueAmount));
                                            ProdGstTax.add(taxAmount);
                                            ProductIsgst.add(app.getProIsGST());

                                            Productcessrate.add(getcessrate);
                                            Productcessamt.add(String.valueOf(excludeValueCess));
                                        } else {
                                            Productcessrate.add("0");
                                            Productcessamt.add("0");

                                            ProducttaxName.add(app.getProTaxname());
                                            Producttax.add(app.getProductTax());
                                            ProdGstTax.add("0");
                                            ProductIsgst.add("false");
                                        }
                                    } else {
                                        Productcessrate.add("0");
                                        Productcessamt.add("0");

                                        ProducttaxName.add(app.getProTaxname());
                                        Producttax.add(app.getProductTax());
                                        ProdGstTax.add("0");
                                        ProductIsgst.add("false");
                                    }


                                }

                                // The line counter is advanced and written back to app so it
                                // survives the next restart.
                                list++;
                                app.setList(list);

                                dialog.dismiss();
                                // onResume is called directly because the activity is already
                                // resumed and the framework will not call it again here.
                                onResume();

                                // Setting the flag before opening the product list makes the next
                                // onRestart open this dialog for the product picked there. With
                                // FLAG_ACTIVITY_NO_HISTORY, the list is not kept in the back stack
                                // once it is left.
                                app.setLists(true);
                                Intent intent = new Intent(v.getContext(), Product_List_Scroll.class);
                                intent.putExtra("fromquote", "1");
                                intent.putExtra("currencylocal", app.getCurrency());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                // Unlike the other button, this one stores price, tax and quantity in app before
                // validating them. A rejected entry still leaves them set.
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        productPriceToShow = productPriceToChange.getEditableText().toString().replace(",",".");

                        app.setProductprice(productPriceToShow);

                        quantity = edquantity.getText().toString().trim();

                        double istaxcale = 0.00;
                        if (!edtax.getText().toString().trim().equalsIgnoreCase("")) {

                            istaxcale = Double.parseDouble(edtax.getText().toString().trim().replace(",","."));
                        } else {
                            if (chkprogst) {
                                if (!(app.getProIntraGST().equals("")) && !(app.getProInterGST().equals(""))) {

                                    Cursor c = dataBaseHandler.getCustomerValue(cusid);
                                    if (c.getCount() != 0) {
                                        String state = c.getString(c.getColumnIndex("BillingState"));

                                        if (adminState.equals(state)) {

                                            istaxcale = Double.parseDouble(app.getProIntraGST().toString().replace(",","."));

                                        } else {

                                            istaxcale = Double.parseDouble(app.getProInterGST().toString().replace(",","."));

                                        }
                                    }
                                }
                            }

                        }


                        if (chkprogst) {

                            if (app.getProIsGST().equals("true")) {

                                taxAmount = String.valueOf(istaxcale);
                            } else {

                                taxAmount = edtax.getText().toString().replace(",",".");
                            }


                        } else {

                            taxAmount = edtax.getText().toString().replace(",",".");
                        }

                        if (taxAmount.equals("")) {
                            System.out.println("taxAmount empty");
                            taxAmount = "0";
                            app.setProductTax(taxAmount);
                        } else {
                            System.out.println("taxAmount not empty");
                            app.setProductTax(taxAmount);
                        }

                        if (quantity.isEmpty()) {
                            quan = 1;
                            quantity = "1";
                            app.setQuantity(quantity);
                        } else {
                            quan = Float.valueOf(quantity);
                            app.setQuantity(quantity);
                        }


                        double price = 0.00;


                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("")) {
                            price = Double.parseDouble(productPriceToChange.getText().toString().trim().replace(",","."));

                        }


                        if (!productPriceToChange.getText().toString().trim().replace(",",".").equalsIgnoreCase("") && price > 0.00) {

                            if (istaxcale <= 100) {
                                Productcode.add(app.getProductcode());
                                PnEId.add(app.getPneid());

                                Productname.add(app.getProductname());
                                Productnote.add(app.getProductnote());

                                Productprice.add(app.getProductprice());
                                Productid.add(app.getProductid());
                                Productqty.add(app.getQuantity());

                                QuoteProductid.add(app.getQuoteproductid());
                                size = Productqty.size();

                                if (taxAmount.equals("") || (taxAmount.equals("0"))) {

                                    float resultst = Float.valueOf(app.getProductprice())
                                            * Float.valueOf(app.getQuantity());
                                    app.setProducttotal(String.valueOf(resultst));
                                    Productgrandtotal.add(String.valueOf(resultst));

                                    ProducttaxName.add(app.getProTaxname());
                                    Producttax.add(app.getProductTax());
                                    ProdGstTax.add("0");
                                    ProductIsgst.add("false");
                                    IsProIncl.add("false");

                                    Productcessrate.add("0");
                                    Productcessamt.add("0");
                                } else {

                                    float excludeValueAmount = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(taxAmount) / 100;
                                    float excludeValueCess = Float.valueOf(app.getProductprice()) * Float.valueOf(quantity) * Float.valueOf(getcessrate) / 100;
                                    float result = Float.valueOf(app.getProductprice()) * Float.valueOf(app.getQuantity()) + excludeValueAmount + excludeValueCess;

                                    if (chkprogst) {
                                        if(app.getProIsGST().equals("true")) {
                                            if (chkincluvice.equals("true")) {
                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));
                                            } else {
                                                app.setProducttotal(String.valueOf(result));
                                                Productgrandtotal.add(String.valueOf(result));
                                            }
                                        } else {
                                            app.setProducttotal(String.valueOf(result));
                                            Productgrandtotal.add(String.valueOf(result));
                                        }
                                    } else {
                                        app.setProducttotal(String.valueOf(result));
                                        Productgrandtotal.add(String.valueOf(result));
                                    }


                                    if (chkincluvice.equals("true")) {
                                        IsProIncl.add("true");
                                    } else {
                                        IsProIncl.add("false");
                                    }

                                    String proGST = app.getProIsGST();


                                    if (chkprogst) {

                                        if (proGST.equals("true")) {

                                            ProducttaxName.add("GST(" + taxAmount + ")");
                                            Producttax.add(String.valueOf(excludeValueAmount));
                                            ProdGstTax.add(taxAmount);
                                            ProductIsgst.add(app.getProIsGST());


                                            Productcessrate.add(getcessrate);
                                            Productcessamt.add(String.valueOf(excludeValueCess));
                                        } else {

                                            ProducttaxName.add(app.getProTaxname());
                                            Producttax.add(app.getProductTax());
                                            ProdGstTax.add("0");
                                            ProductIsgst.add("false");

                                            Productcessrate.add("0");
                                            Productcessamt.add("0");
                                        }
                                    } else {
                                        ProducttaxName.add(app.getProTaxname());
                                        Producttax.add(app.getProductTax());
                                        ProdGstTax.add("0");
                                        ProductIsgst.add("false");

                                        Productcessrate.add("0");
                                        Productcessamt.add("0");
                                    }


                                }

                                // This button adds the line and closes the dialog without
                                // reopening the product list.
                                list++;
                                app.setList(list);

                                dialog.dismiss();
                                onResume();

                            } else {
                                Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                // Service and Time entries skip the dialog. They are added at once with no GST or
                // cess, using the total already held in app. Only these entries go into
                // servicetotalamount.
                if (app.getProductcode().equals("Service")) {

                    service = "s";
                    Productcode.add(app.getProductcode());
                    PnEId.add(app.getPneid());
                    Productname.add(app.getProductname());
                    Productnote.add(app.getProductnote());

                    ProducttaxName.add(app.getProTaxname());
                    Productprice.add(app.getProductprice());
                    Productid.add(app.getProductid());
                    Productqty.add(app.getQuantity());
                    Producttax.add(app.getProductTax());
                    QuoteProductid.add(app.getQuoteproductid());

                    ProdGstTax.add("0");
                    ProductIsgst.add("false");
                    IsProIncl.add("false");

                    Productcessrate.add("0");
                    Productcessamt.add("0");

                    size = Productqty.size();
                    servicetotalamount.add(app.getProducttotal());
                    Productgrandtotal.add(app.getProducttotal());
                    list++;
                    app.setList(list);
                    onResume();

                } else if (app.getProductcode().equals("Time")) {

                    service = "s";
                    Productcode.add(app.getProductcode());
                    PnEId.add(app.getPneid());
                    Productname.add(app.getProductname());
                    ProducttaxName.add(app.getProTaxname());
                    Productnote.add(app.getProductnote());
                    Productprice.add(app.getProductprice());
                    Productid.add(app.getProductid());
                    Productqty.add(app.getQuantity());
                    Producttax.add(app.getProductTax());

                    ProdGstTax.add("0");
                    ProductIsgst.add("false");
                    Productcessrate.add("0");
                    Productcessamt.add("0");
                    IsProIncl.add("false");

                    QuoteProductid.add(app.getQuoteproductid());
                    size = Productqty.size();
                    servicetotalamount.add(app.getProducttotal());
                    Productgrandtotal.add(app.getProducttotal());
                    list++;
                    app.setList(list);
                    onResume();

                } else {
                    dialog.show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  

    /**
     * Parallel per-line lists. Every path that adds a line appends exactly one entry to each list
     * (except servicetotalamount), so index i in any list describes the same line. Adding to one
     * list without the others shifts every later line.
     */
    List<String> servicetotalamount = new ArrayList<String>();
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

    List<String> QuoteProductid = new ArrayList<String>();

    List<String> Productgrandtotal;

    List<String> ProductIsgst = new ArrayList<String>();
    List<String> ProdGstTax = new ArrayList<String>();
    List<String> IsProIncl = new ArrayList<String>();

    NumberFormat format = NumberFormat.getInstance();
    
}
