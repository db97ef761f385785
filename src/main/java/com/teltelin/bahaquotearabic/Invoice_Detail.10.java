package com.teltelin.bahaquotearabic;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

/**
 * Each row lives at the same index in every List and in the matching array. The Lists are the
 * working copy, and the arrays are snapshots rebuilt from them after edits. Any removal or
 * insertion must touch every List at the same index, or the rows fall out of step.
 */
public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * The service dialog declares a local EditText with the same name, which hides this field
     * inside that branch.
     */
    TextView taxname;
    String invformat;
    public String []productcode=new String[200];
    public String []productcessrate=new String[200];
    public String []productcessamount=new String[200];
    public String []pneid=new String[200];
    public String []productid=new String[200];
    public String []productname=new String[200];
    public String []productnote=new String[200];
    public String []productqty=new String[200];
    public String []producttax=new String[200];
    public String []producttaxName=new String[200];
    public String []quoteproductid=new String[200];
    public String []productprice=new String[200];
    public String []productisgst=new String[200];
    public String []proGstTax=new String[200];
    public String []isproincl=new String[200];
    public String []sntid=new String[200];

    public String []qpid=new String[200];
    public String []productgrandtotal=new String[200];

    List<String> Productcode=new ArrayList<String>();
    List<String> Productcessrate=new ArrayList<String>();
    List<String> Productcessamt=new ArrayList<String>();
    List<String> PnEId  =new ArrayList<String>();

    List<String>Productid =new ArrayList<String>();
    List<String>Productname=new ArrayList<String>();
    List<String>Productnote=new ArrayList<String>();
    List<String>Productqty=new ArrayList<String>();
    List<String>Producttax=new ArrayList<String>();
    List<String>ProducttaxName=new ArrayList<String>();
    List<String>Productprice =new ArrayList<String>();
    List<String>QuoteProductid  =new ArrayList<String>();
    /**
     * This List is not initialised here. Every delete and save handler calls it, so it has to be
     * assigned before a row is tapped.
     */
    List<String>Productgrandtotal;
    List<String> ProductIsgst  =new ArrayList<String>();
    List<String> ProdGstTax  =new ArrayList<String>();
    List<String> IsProIncl  =new ArrayList<String>();
    boolean chkprogst;
    /**
     * pos is the tapped row. The dialog listeners read it when clicked, not when the dialog opens.
     * size tracks Productqty.size() after a delete.
     */
    int size,pos;
    /**
     * These fields are static, so they are shared by every instance of this activity in the
     * process.
     */
    static int p,q ;
    Context context = this;
    String productPriceToShow ;

    /**
     * This method opens an edit dialog chosen by the row's code. Service, Time and product rows
     * each get their own dialog, and Expense rows open nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

     /*
     Item types: "Service", "Time", "Expense"; any other code is a product
      */
          pos=i;
          // Codes are compared exactly and are case sensitive.
          if (productcode[pos].equals("Service")) /*if type is service*/ {

               final Dialog dialogoption = new Dialog(context);
               dialogoption.setContentView(R.layout.service_dialog_edit);
               dialogoption.setTitle(R.string.Service);
               final EditText seramount = (EditText) dialogoption.findViewById(R.id.service_amount);
               final EditText sername = (EditText) dialogoption.findViewById(R.id.service_name);
               final EditText taxname = (EditText) dialogoption.findViewById(R.id.service_tax);

               // Stored numbers always use a dot. For display, the dot is swapped for invformat,
               // the user's decimal separator.
               seramount.setText(productprice[pos].replace(".", invformat));
               sername.setText(productname[pos]);
               taxname.setText(producttax[pos].replace(".", invformat));
               final Button button = (Button) dialogoption.findViewById(R.id.doneservedit);
               Button button2 = (Button) dialogoption.findViewById(R.id.deleteservedit);

                // Deleting removes index pos from all sixteen Lists before any array is rebuilt,
                // so the snapshots see the same row count.
                button2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The removed row's id is queued in sntid before the row goes. p is
                        // static, so the count carries across instances of this activity, and it
                        // can grow to at most 200 entries.
                        sntid[p]=PnEId.get(pos);
                        System.out.println("Quote_Detail service id: "+sntid[p]);
                        p++;
                        Productcode.remove(pos);
                        PnEId.remove(pos);
                        Productid.remove(pos);
                        Productname.remove(pos);
                        Productnote.remove(pos);
                        Productqty.remove(pos);
                        Producttax.remove(pos);
                        ProdGstTax.remove(pos);
                        ProductIsgst.remove(pos);
                        Productcessrate.remove(pos);
                        Productcessamt.remove(pos);
                        IsProIncl.remove(pos);
                        ProducttaxName.remove(pos);
                        Productprice.remove(pos);
                        Productgrandtotal.remove(pos);
                        QuoteProductid.remove(pos);
                        // After removal the arrays are rebuilt from the Lists. Most get 200 slots,
                        // so every slot past the last row is null. pneid and quoteproductid are
                        // sized exactly to the List.
                        productcessamount=new String[200];
                        Productcessamt.toArray(productcessamount);
                        productcessrate=new String[200];
                        Productcessrate.toArray(productcessrate);
                        productcode=new String[200];
                        Productcode.toArray(productcode);
                        pneid=new String[PnEId.size()];
                        PnEId.toArray(pneid);
                        productid=new String[200];
                        Productid.toArray(productid);
                        productname=new String[200];
                        Productname.toArray(productname);
                        productnote=new String[200];
                        Productnote.toArray(productnote);
                        productqty=new String[200];
                        Productqty.toArray(productqty);
                        producttax=new String[200];
                        Producttax.toArray(producttax);
                        producttaxName=new String[200];
                        ProducttaxName.toArray(producttaxName);
                        productprice=new String[200];
                        Productprice.toArray(productprice);
                        productgrandtotal=new String[200];
                        Productgrandtotal.toArray(productgrandtotal);
                        productisgst=new String[200];
                        ProductIsgst.toArray(productisgst);
                        proGstTax=new String[200];
                        ProdGstTax.toArray(proGstTax);
                        isproincl=new String[200];
                        IsProIncl.toArray(isproincl);

                        // quoteproductid is sized to the List, unlike the 200-slot arrays.
                        quoteproductid=new String[QuoteProductid.size()];
                        QuoteProductid.toArray(quoteproductid);
                        size=Productqty.size();

                        dialogoption.dismiss();
                        // The Lists are already updated when onResume is called directly here, so
                        // it reads the post-delete rows.
                        onResume();
                    }
                });

               button.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       double taxget;

                       // Input accepts a comma as the decimal separator and stores it with a dot.
                       if (!taxname.getText().toString().trim().equalsIgnoreCase("")) {
                           taxget = Double.parseDouble(taxname.getText().toString().replace(",", "."));
                       } else {
                           taxget = 0;
                       }

                       // Tax above 100 is rejected with a message and nothing is saved. An empty
                       // tax field counts as 0.
                       if (taxget <= 100) {
                           String seramt1 = seramount.getText().toString().trim().replace(",", ".");

                           if (!seramt1.equals("")) {
                               Productprice.set(pos, seramt1);
                               Productname.set(pos, sername.getText().toString().trim());
                               if (!taxname.getText().toString().equals("")
                                       && !taxname.getText().toString().equals("0")) {
                                   Producttax.set(pos, taxname.getText().toString().replace(",", "."));
                                   // Service tax is a percentage of the amount. For example, 200
                                   // at 5 gives 10, and the stored total is 210.0.
                                   float total = Float.valueOf(seramt1) * Float.valueOf(taxname.getText().toString().replace(",", ".")) / 100;
                                   float totalprice = Float.valueOf(seramt1) + total;
                                   Productgrandtotal.set(pos, String.valueOf(totalprice));
                               } else {
                                   Productgrandtotal.set(pos, String.valueOf(seramt1));
                                   Producttax.set(pos, "0");
                               }
                               // Changes are written to the Lists at pos before onResume runs. The
                               // arrays are left as they were until a rebuild.
                               onResume();
                               dialogoption.dismiss();
                           } else {
                               Toast.makeText(getApplicationContext(), R.string.AmountisMandatory,
                                       Toast.LENGTH_SHORT).show();
                           }

                       } else if (taxget > 100) {
                           Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                       }

                   }
               });
               dialogoption.show();
           }
           else if (productcode[pos].equals("Time")) /*If type is Time*/{
               final Dialog dialogoption = new Dialog(context);
               dialogoption.setContentView(R.layout.time_dialog_edit);
               dialogoption.setTitle(R.string.Time);

               final EditText timeamount= (EditText)dialogoption.findViewById(R.id.Time_amount);
               final EditText timeqty= (EditText)dialogoption.findViewById(R.id.Time_qty);
               final EditText timenotes= (EditText)dialogoption.findViewById(R.id.Time_notes);
               final EditText minqty= (EditText)dialogoption.findViewById(R.id.min_qty);

               timeamount.setText(productprice[pos].replace(".",invformat));

               // quantity is stored in hours; the fractional part is shown as minutes
               String[] time = productqty[pos].split("[,.]");
               String Hours = time[0];
               Float Minutestohours = Float.parseFloat("."+time[1].replace(",", "."));
               Integer Minutes = Math.round(Minutestohours * 60);
               Log.e("Minutes are after caclulateis:  ",""+Minutes);
               minqty.setText(Minutes.toString());

               timenotes.setText(productname[pos]);
               timeqty.setText(Hours.replace(".", invformat));
               final Button button= (Button)dialogoption.findViewById(R.id.donetimeedit);
               Button button2= (Button)dialogoption.findViewById(R.id.deletetimeedit);

                 button2.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          sntid[p] = PnEId.get(pos);
                          System.out.print("Quote_Detail time id: " + sntid[p]);
                          p++;
                          Productcode.remove(pos);
                          PnEId.remove(pos);
                          Productid.remove(pos);
                          Productname.remove(pos);
                          Productnote.remove(pos);
                          Productqty.remove(pos);
                          Producttax.remove(pos);
                          ProducttaxName.remove(pos);
                          Productprice.remove(pos);
                          ProdGstTax.remove(pos);
                          ProductIsgst.remove(pos);
                          IsProIncl.remove(pos);
                          Productgrandtotal.remove(pos);
                          QuoteProductid.remove(pos);
                          Productcessrate.remove(pos);
                          Productcessamt.remove(pos);

                          productcessamount=new String[200];
                          Productcessamt.toArray(productcessamount);
                          productcessrate=new String[200];
                          Productcessrate.toArray(productcessrate);

                          productcode=new String[200];
                          Productcode.toArray(productcode);
                          pneid=new String[PnEId.size()];
                          PnEId.toArray(pneid);
                          productid=new String[200];
                          Productid.toArray(productid);
                          productname=new String[200];
                          Productname.toArray(productname);
                          productnote=new String[200];
                          Productnote.toArray(productnote);
                          productqty=new String[200];
                          Productqty.toArray(productqty);
                          producttax=new String[200];
                          Producttax.toArray(producttax);
                          producttaxName=new String[200];
                          ProducttaxName.toArray(producttaxName);
                          productprice=new String[200];
                          Productprice.toArray(productprice);
                          productgrandtotal=new String[200];
                          Productgrandtotal.toArray(productgrandtotal);
                          productisgst=new String[200];
                          ProductIsgst.toArray(productisgst);
                          proGstTax=new String[200];
                          ProdGstTax.toArray(proGstTax);
                          isproincl=new String[200];
                          IsProIncl.toArray(isproincl);

                          quoteproductid=new String[QuoteProductid.size()];
                          QuoteProductid.toArray(quoteproductid);

                          size=Productqty.size();
                          dialogoption.dismiss();

                          onResume();

                      }
                  });
                  button.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {

                          String time = timeamount.getText().toString().trim().replace(",", ".");
                          String qty = timeqty.getText().toString().trim().replace(",", ".");
                          String minqt = minqty.getText().toString().trim().replace(",", ".");

                          // The rate is required, plus at least one of hours or minutes. Either of
                          // those may be blank and counts as 0.
                          if (time.equals("") || (qty.isEmpty() && minqt.isEmpty())) {
                              Toast.makeText(getApplicationContext(), R.string.RateHourandtotalHourisMandatory,
                                      Toast.LENGTH_SHORT).show();
                          } else {
                              Float quantity = 0f;
                              Float minquantity = 0f;
                              if (!minqty.getEditableText().toString().trim().isEmpty())
                                  minquantity = Float.parseFloat(minqty.getEditableText().toString().trim().replace(",", "."));

                              // Minutes become a fraction of an hour rounded to two places. For
                              // example, 20 minutes gives 0.333…, stored as 0.33, and 45 minutes
                              // gives 0.75.
                              float MinutesHour = minquantity / 60;
                               MinutesHour = (float) (Math.round(MinutesHour * 100.0) / 100.0);

                              Log.e("TimeHour quantity is: ",""+MinutesHour);

                              if (!qty.isEmpty()) {
                                  quantity = Float.valueOf(timeqty.getText().toString().trim().replace(",", "."));
                              }

                              // The stored quantity is hours plus the fraction. For example, 2 h
                              // and 20 min gives "2.33", which converts back to 2 h 20 min when
                              // the dialog next opens.
                              String getqty = String.valueOf((MinutesHour + quantity));
                              Productprice.set(pos, time);
                              Productname.set(pos, timenotes.getText().toString().trim());
                              Productqty.set(pos, getqty);
                              Float qtyb = Float.valueOf(getqty);
                              Float pricez = Float.valueOf(time);
                              // A Time row's total is quantity × hourly rate, with tax always 0.
                              // For example, 2.33 × 40 = 93.2.
                              String grandtotal = String.valueOf((qtyb * pricez));
                              Productgrandtotal.set(pos, grandtotal);
                              String tax = "0";
                              Producttax.set(pos, tax);
                              onResume();
                              dialogoption.dismiss();
                          }
                      }
                  });

                  dialogoption.show();
              }
              else if (productcode[pos].equals("Expense") || productcode[pos].equals("Time")
                  || productcode[pos].equals("Service")) {
          }
              else {
              // Reached for any code other than Service, Time or Expense, and treated as a
              // product.
              System.out.println(pos);
              System.out.println("Enter Product");

              final   Dialog dialogedit = new Dialog(Invoice_Detail.this);
              dialogedit.setContentView(R.layout.product_edit_dialog);
              dialogedit.setTitle("Product");
              // This only prints quantities. Null slots past the last row are skipped.
              for (int i1 = 0; i1 < productqty.length; i1++) {
                  if (productqty[i1] != null) {
                      System.out.println(productqty[i1]);
                  }
              }

              final EditText edproductqty = (EditText) dialogedit.findViewById(R.id.product_dialogqty);
              final EditText protaxname = (EditText) dialogedit.findViewById(R.id.service_tax);
              final EditText productPriceToShow=(EditText) dialogedit.findViewById(R.id.pricechange);
              productPriceToShow.setText(productprice[pos].replace(".", invformat));
              edproductqty.setText(productqty[pos]);

              // The manual tax field is hidden in GST mode, and for rows flagged as GST items even
              // outside it. It is filled only when shown.
              if (chkprogst) {
                  protaxname.setVisibility(View.GONE);
              } else {
                  if (productisgst[pos].equals("true")) {
                      protaxname.setVisibility(View.GONE);
                  } else {
                      protaxname.setVisibility(View.VISIBLE);
                      protaxname.setText(producttax[pos].replace(".", invformat));
                  }
              }
              Button button2 = (Button) dialogedit.findViewById(R.id.delproductedit);
              final Button button = (Button) dialogedit.findViewById(R.id.doneproductedit);

              button2.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {

                      // Removed product ids are queued separately in qpid, with their own static
                      // counter q, capped at 200 like sntid.
                      qpid[q] = PnEId.get(pos);
                      q++;
                      Productcode.remove(pos);
                      PnEId.remove(pos);
                      Productid.remove(pos);
                      Productname.remove(pos);
                      Productnote.remove(pos);
                      Productqty.remove(pos);
                      Producttax.remove(pos);
                      ProducttaxName.remove(pos);
                      Productprice.remove(pos);
                      Productgrandtotal.remove(pos);
                      QuoteProductid.remove(pos);
                      ProdGstTax.remove(pos);
                      ProductIsgst.remove(pos);
                      IsProIncl.remove(pos);
                      Productcessrate.remove(pos);
                      Productcessamt.remove(pos);

                      productcessamount=new String[200];
                      Productcessamt.toArray(productcessamount);
                      productcessrate=new String[200];
                      Productcessrate.toArray(productcessrate);
                      productcode=new String[200];
                      Productcode.toArray(productcode);
                      pneid=new String[PnEId.size()];
                      PnEId.toArray(pneid);
                      productid=new String[200];
                      Productid.toArray(productid);
                      productname=new String[200];
                      Productname.toArray(productname);
                      productnote=new String[200];
                      Productnote.toArray(productnote);
                      productqty=new String[200];
                      Productqty.toArray(productqty);
                      producttax=new String[200];
                      Producttax.toArray(producttax);
                      producttaxName=new String[200];
                      ProducttaxName.toArray(producttaxName);
                      productprice=new String[200];
                      Productprice.toArray(productprice);
                      productgrandtotal=new String[200];
                      Productgrandtotal.toArray(productgrandtotal);
                      quoteproductid=new String[QuoteProductid.size()];
                      QuoteProductid.toArray(quoteproductid);

                      productisgst=new String[200];
                      ProductIsgst.toArray(productisgst);
                      proGstTax=new String[200];
                      ProdGstTax.toArray(proGstTax);

                      isproincl=new String[200];
                      IsProIncl.toArray(isproincl);
                      size=Productqty.size();

                      dialogedit.dismiss();
                      onResume();
                  }
              });

              button.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      String gstTax = productisgst[pos].toString();

                      double proTaxget;

                      // A GST item in GST mode takes its rate from proGstTax rather than from the
                      // hidden field. This value is used only for the 100 limit check.
                      if (chkprogst) {
                          if (gstTax.equals("true")) {
                              proTaxget = Double.parseDouble(proGstTax[pos]);
                          } else if (!protaxname.getText().toString().trim().equalsIgnoreCase("")) {
                              proTaxget = Double.parseDouble(protaxname.getText().toString().replace(",", "."));
                          } else
                              proTaxget = 0;
                      }
                      else {
                          if (!protaxname.getText().toString().trim().equalsIgnoreCase(""))
                              proTaxget =Double.parseDouble(protaxname.getText().toString().replace(",", "."));
                          else
                              proTaxget = 0;
                      }

                      double pricequote;
                      if (!productPriceToShow.getText().toString().trim().
                              replace(",",".").equalsIgnoreCase("")) {
                          pricequote = Double.parseDouble(productPriceToShow.getText().toString().
                                  replace(",", "."));
                      } else {
                          pricequote = 0;
                      }

                      // Saving requires a non-empty price that is zero or more. Otherwise only the
                      // price message is shown.
                      if (!productPriceToShow.getText().toString().trim().
                              replace(",", ".").equalsIgnoreCase("")&& pricequote >= 0){

                          // As in the service dialog, a tax over 100 blocks the save.
                          if (proTaxget <= 100)
                          {
                              Productqty.set(pos, edproductqty.getText().toString().trim());
                              // An empty quantity shows a message and keeps the dialog open.
                              if (edproductqty.getText().toString().trim().isEmpty()) {
                                  Toast.makeText(getApplicationContext(), R.string.PleaseEnterQuantity,
                                          Toast.LENGTH_SHORT).show();
                              } else {
                                  Productqty.set(pos, edproductqty.getText().toString().trim());
                                  // The List is updated first and the array rebuilt from it,
                                  // because the arithmetic below reads productqty, producttax and
                                  // productprice from the arrays. Skipping the rebuild would
                                  // compute from stale values.
                                  productqty = new String[Productqty.size()];
                                  Productqty.toArray(productqty);

                                  // A non-empty, non-"0" tax field means a manual rate. Otherwise
                                  // GST or zero tax applies.
                                  if (!protaxname.getText().toString().equals("") && !protaxname.getText().toString().equals("0")) {
                                      // Product input is converted back by replacing invformat
                                      // with a dot. Service and Time input are converted by
                                      // replacing a comma.
                                      Producttax.set(pos, protaxname.getText().toString().replace(invformat, "."));
                                      producttax = new String[Producttax.size()];
                                      Producttax.toArray(producttax);

                                      Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                      productprice = new String[Productprice.size()];
                                      Productprice.toArray(productprice);
                                      // Manual tax is applied on price × quantity. For example, 50
                                      // × 2 = 100, and at 18 the tax is 18, giving 118.0.
                                      float baseprice = Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos]);
                                      float total = baseprice * Float.valueOf(producttax[pos]) / 100;
                                      float totalprice = Float.valueOf(productprice[pos]) *
                                              Float.valueOf(productqty[pos]) + total;
                                      System.out.println("item 123" + totalprice);
                                      productgrandtotal[pos] = String.valueOf(totalprice);
                                      Productgrandtotal.set(pos, String.valueOf(totalprice));
                                  } else {

                                      // In GST mode with a non-GST item, and outside GST mode, the
                                      // tax is 0 and the total is price × quantity.
                                      if (chkprogst) {
                                          if (gstTax.equals("true")) {
                                              String prodGstTax = proGstTax[pos];
                                              Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                              productprice = new String[Productprice.size()];
                                              Productprice.toArray(productprice);
                                              // In GST mode Producttax holds the tax amount, not a
                                              // rate. For example, price 100, qty 2, GST 18 and
                                              // cess rate 1 give a tax of 36, a cess of 2 and a
                                              // total of 238.
                                              float baseprice = ((Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos])) * Float.valueOf(prodGstTax)) / 100;
                                              float cessRate = ((Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos])) * Float.valueOf(productcessrate[pos])) / 100;
                                              float itemgrandTotal = Float.valueOf(productprice[pos]) * Float.valueOf(productqty[pos]) + baseprice + cessRate;
                                              System.out.println("item 123" + itemgrandTotal);
                                              // The cess amount is stored alongside the row so the
                                              // list and array stay aligned with the new total.
                                              Productcessamt.set(pos, String.valueOf(cessRate));
                                              productcessamount = new String[Productcessamt.size()];
                                              Productcessamt.toArray(productcessamount);
                                              Producttax.set(pos, String.valueOf(baseprice));
                                              producttax = new String[Producttax.size()];
                                              Producttax.toArray(producttax);
                                              // Both branches store the same total, so isproincl
                                              // does not change the result here.
                                              if (isproincl[pos].equals("true")) {
                                                  productgrandtotal[pos] = String.valueOf(itemgrandTotal);
                                                  Productgrandtotal.set(pos, String.valueOf(itemgrandTotal));
                                              } else {
                                                  productgrandtotal[pos] = String.valueOf(itemgrandTotal);
                                                  Productgrandtotal.set(pos, String.valueOf(itemgrandTotal));
                                              }
                                          } else {
                                              String tax = "0";
                                              Producttax.set(pos, tax);
                                              producttax = new String[Producttax.size()];
                                              Producttax.toArray(producttax);

                                              Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                              productprice = new String[Productprice.size()];
                                              Productprice.toArray(productprice);
                                              float totalprice = Float.valueOf(productprice[pos]) * Float.valueOf
                                                      (productqty[pos]);
                                              productgrandtotal[pos] = String.valueOf(totalprice);
                                              Productgrandtotal.set(pos, String.valueOf(totalprice));
                                          }
                                      } else {
                                          String tax = "0";
                                          Producttax.set(pos, tax);
                                          producttax = new String[Producttax.size()];
                                          Producttax.toArray(producttax);

                                          Productprice.set(pos, productPriceToShow.getText().toString().replace(invformat, "."));
                                          productprice = new String[Productprice.size()];
                                          Productprice.toArray(productprice);
                                          float totalprice = Float.valueOf(productprice[pos]) * Float.valueOf
                                                  (productqty[pos]);
                                          productgrandtotal[pos] = String.valueOf(totalprice);
                                          Productgrandtotal.set(pos, String.valueOf(totalprice));
                                      }
                                  }
                              // The grand-total array is rebuilt once, at exact size, after
                              // whichever branch ran.
                              productgrandtotal = new String[Productgrandtotal.size()];
                              Productgrandtotal.toArray(productgrandtotal);
                              onResume();
                              dialogedit.dismiss();}


                          } else {
                              Toast.makeText(getApplicationContext(), R.string.taxlimit, Toast.LENGTH_SHORT).show();
                          }

                      } else {
                          Toast.makeText(getApplicationContext(), getResources().
                                  getString(R.string.priceproduct), Toast.LENGTH_SHORT).show();
                      }
                  }
              });
              dialogedit.show();
          }
    }
}
