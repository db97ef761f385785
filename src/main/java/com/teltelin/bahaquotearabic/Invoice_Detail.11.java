package com.teltelin.bahaquotearabic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    String disType = "";
    Context context = this;
    String stgcus1;
    String stgcus2;
    String stgcus3;
    String stgcus4;
    EditText custxt1;
    EditText custxt2;
    EditText custxt3;
    EditText custxt4;

    TextView choice_discount;
    String addcustxt1;
    String addcustxt2;
    String addcustxt3;
    String addcustxt4;
    int size;
    boolean discountbool;

    // Reads the custom field inputs back into addcustxt1..4, following the layout chosen by customfields()
    public void cussave(){

        // Each branch mirrors the matching branch in customfields(), so values are read back from
        // the boxes they were shown in. Requires stgcus1..4 to be non-null, which customfields()
        // sets. A null here makes equals throw, and nothing in this method catches it.
        if(stgcus1!="" && (stgcus2.equals("")) && (stgcus3.equals("")) && (stgcus4.equals(""))){

            // Slots not assigned in a branch keep whatever they held before this call.
            addcustxt1 = custxt1.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && (stgcus3.equals("")) && (stgcus4.equals(""))){

            addcustxt2 = custxt1.getText().toString();

        }else if((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3!="" && (stgcus4.equals(""))){

            addcustxt3 = custxt1.getText().toString();

        }else if((stgcus1.equals("")) && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt4 = custxt1.getText().toString();

        }else if(stgcus1!="" && (stgcus2.equals("")) && stgcus3!="" && (stgcus4.equals(""))){

            // Two values, other than the 1+2 pair, come from custxt3 and custxt4, lower-numbered
            // slot first.
            addcustxt1 = custxt3.getText().toString();
            addcustxt3 = custxt4.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt2 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else if(stgcus1!="" && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt1 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && stgcus3!="" && (stgcus4.equals(""))){

            addcustxt2 = custxt3.getText().toString();
            addcustxt3 = custxt4.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && (stgcus3.equals("")) && (stgcus4.equals(""))){

            // The 1+2 pair is the only two-value layout that uses custxt1 and custxt2.
            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();

        }else if((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3!="" && stgcus4!=""){

            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && stgcus3!="" && (stgcus4.equals(""))){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && (stgcus3.equals("")) && stgcus4!=""){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();

        }else if(stgcus1!="" && (stgcus2.equals("")) && stgcus3!="" && stgcus4!=""){

            addcustxt1 = custxt1.getText().toString();
            addcustxt3 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();

        }else if((stgcus1.equals("")) && stgcus2!="" && stgcus3!="" && stgcus4!=""){

            // Three values always come from custxt1 to custxt3 in slot order. For example, slots
            // 2, 3 and 4 take custxt1, custxt2 and custxt3, and custxt4 is not read.
            addcustxt2 = custxt1.getText().toString();
            addcustxt3 = custxt2.getText().toString();
            addcustxt4 = custxt3.getText().toString();

        }else if(stgcus1!="" && stgcus2!="" && stgcus3!="" && stgcus4!=""){

            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

        }else{
            // Reached when no layout matches. This clears all four slots, including ones that held
            // text.
            addcustxt1 = "";
            addcustxt2 = "";
            addcustxt3 = "";
            addcustxt4 = "";
        }
    }


    // Shows the filled custom fields in the input boxes, depending on which of them are set
    public void customfields(){

        try {
            // The layout is chosen from this snapshot of the previous values, taken before the
            // slots are overwritten below. If any addcustxt is null, toString throws and the catch
            // logs it. The stgcus and addcustxt fields not yet reached then keep their old values.
            stgcus1 = addcustxt1.toString();
            stgcus2 = addcustxt2.toString();
            stgcus3 = addcustxt3.toString();
            stgcus4 = addcustxt4.toString();

            // The slots are replaced with the current box text, so a later cussave() starts from
            // what is on screen.
            addcustxt1 = custxt1.getText().toString();
            addcustxt2 = custxt2.getText().toString();
            addcustxt3 = custxt3.getText().toString();
            addcustxt4 = custxt4.getText().toString();

            if ((stgcus1.equals("")) && (stgcus2.equals("")) && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                // Only this case hides boxes. The other branches only make boxes visible, so a box
                // shown earlier stays visible even when the current layout does not use it.
                custxt1.setVisibility(View.GONE);
                custxt2.setVisibility(View.GONE);
                custxt3.setVisibility(View.GONE);
                custxt4.setVisibility(View.GONE);


            } else if (stgcus1 != "" && (stgcus2.equals("")) && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                // A single value always goes in custxt1, whichever slot it came from.
                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus2);

            } else if ((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3 != "" && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus3);

            } else if ((stgcus1.equals("")) && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus4);

            } else if (stgcus1 != "" && (stgcus2.equals("")) && stgcus3 != "" && (stgcus4.equals(""))) {

                // Two values go in custxt3 and custxt4, except the 1+2 pair, which uses custxt1
                // and custxt2.
                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus1);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus3);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && (stgcus3.equals("")) && stgcus4 != "") {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus2);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);

            } else if (stgcus1 != "" && (stgcus2.equals("")) && (stgcus3.equals("")) && stgcus4 != "") {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus1);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && stgcus3 != "" && (stgcus4.equals(""))) {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus2);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus3);

            } else if (stgcus1 != "" && stgcus2 != "" && (stgcus3.equals("")) && (stgcus4.equals(""))) {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

            } else if ((stgcus1.equals("")) && (stgcus2.equals("")) && stgcus3 != "" && stgcus4 != "") {

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus3);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);

            } else if (stgcus1 != "" && stgcus2 != "" && stgcus3 != "" && (stgcus4.equals(""))) {

                // Three values fill custxt1 to custxt3 in slot order, and custxt4 is left
                // untouched.
                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus3);

            } else if (stgcus1 != "" && stgcus2 != "" && (stgcus3.equals("")) && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus4);

            } else if ((stgcus1.equals("")) && stgcus2 != "" && stgcus3 != "" && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus2);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus3);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus4);

            } else if (stgcus1 != "" && stgcus2 != "" && stgcus3 != "" && stgcus4 != "") {

                custxt1.setVisibility(View.VISIBLE);
                custxt1.setText(stgcus1);

                custxt2.setVisibility(View.VISIBLE);
                custxt2.setText(stgcus2);

                custxt3.setVisibility(View.VISIBLE);
                custxt3.setText(stgcus3);

                custxt4.setVisibility(View.VISIBLE);
                custxt4.setText(stgcus4);
            }

            }catch(Exception e) {

                // Errors are only logged. The boxes keep whatever state they had reached, and no
                // caller is told.
                e.printStackTrace();
        }


    }

    /**
     * Lets the user pick how the discount is applied, then recalculates straight away.
     */
    public void ShowAlertDiscount () {

        List<String> Choice_Disc = new ArrayList<>();

        // List order must match the switch cases below: index 0 is subtract and 1 is percentage.
        Choice_Disc.add("Subtract" + "   " + "(-)");
        Choice_Disc.add("Percentage" + "   " + "(%)");

        final CharSequence[] Report = Choice_Disc.toArray(new String[Choice_Disc.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getResources().getString(R.string.Discount1));

        builder.setItems(Report, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                String selectedText = Report[i].toString();  //Selected text from options

                switch (i) {
                    case 0:
                        // 0 - Subtract
                        discountbool = false;
                        choice_discount.setText("(-)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16f);

                        // disType "-" goes with discountbool false. The two must stay in step.
                        disType = "-";
                        // Runs only after discountbool and disType are set, so the recalculation
                        // sees the newly chosen mode.
                        calculate();
                        di.dismiss();
                        break;

                    case 1:
                        // 1 - Percentage
                        discountbool = true;

                        choice_discount.setText("(%)");
                        choice_discount.setTypeface(choice_discount.getTypeface(), Typeface.BOLD);
                        choice_discount.setTextColor(Color.parseColor("#dc153c"));
                        choice_discount.setTextSize(16f);

                        // disType "%" goes with discountbool true.
                        disType = "%";
                        calculate();
                        di.dismiss();
                        break;

                    default:
                        break;
                }
            }});

        AlertDialog alert = builder.create();
        alert.show();

    }


    //back button closes the screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning true marks the event handled. Any other item falls through to the
                // superclass.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
