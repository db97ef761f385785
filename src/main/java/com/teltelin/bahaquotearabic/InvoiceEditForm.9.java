/*
 * Lets the user pick and configure an invoice payment gateway, send an SMS notice, encode a bitmap
 * as text, and compute the invoice grand total. paymentGatewaySetting opens an option dialog whose
 * four radio buttons each open a second dialog. Saving in that second dialog stores the entered
 * values in fields, sets paymentGatewayID and starts AddPaymentGateWay. calgrandtotal reads the
 * discount, shipping and tax inputs together with Subtotal, discountbool, chkprogst and the
 * inclusive flags, then writes grandtotal, grnddisval and the Grandtotal view. The context field
 * and the input views must be set before either flow runs, because both use them directly.
 */
package com.teltelin.bahaquotearabic;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.common.api.GoogleApiClient;
import java.io.ByteArrayOutputStream;

public class InvoiceEditForm extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, AdapterView.OnItemClickListener,
        LocationProvider.LocationCallback {

    Button cancel;
    Context context;
 EditText eddiscounttotal;
    EditText edshiptotal;



    /**
     * Three independent tax percentages. Each is applied to Subtotal on its own, so the taxes
     * never compound on one another.
     */
    EditText edsalestax, edsalestax2, edsalestax3;


    RadioButton radio1, radio2, radio3, radio4;
    EditText loginID, edt_razortxt, authrizeTrastionKey, paypalSelectionEditText;
    /**
     * paymentGatewayID holds "0" for none, "1" for the email gateway, "2" for the login and
     * transaction key gateway, or "3" for the key-id gateway; paymentGatewaySetting maps these
     * codes to radio4, radio1, radio2 and radio3.
     */
    String paymentGatewayID, loginIDGateway, transctionKeyGateway, emailIDGateway, razorPayKeyid;

    /**
     * Boxed value that calgrandtotal compares with 0, so it must be assigned before that method
     * runs or the unboxing throws.
     */
    Float Subtotal;
    /**
     * When chkprogst is true, calgrandtotal adds no tax at all; discountbool chooses between a
     * percentage discount (true) and a fixed amount (false).
     */
    boolean chkprogst, discountbool;
    /**
     * grandtotal and grnddisval are outputs of calgrandtotal, kept as plain Float strings without
     * formatting; razor_txt receives the key id saved from the radio3 dialog.
     */
    String grandtotal, grnddisval, razor_txt;

    /**
     * A tax is added to the total only when its inclusive flag equals exactly "false"; any other
     * value treats that tax as already included. invformat, thoushand and place are passed
     * unchanged to FormatList.numberformat.
     */
    String inclusive, inclusive2, inclusive3,invformat,thoushand,place;
    /**
     * Appended to the SMS text that sendSMS sends.
     */
    String emailto;
    TextView Grandtotal;
    ScrollView s1;

    public void paymentGatewaySetting() {
        // The dialog is built on the context field, so context must already be set when this is
        // called.
        final Dialog dialogoption = new Dialog(context);
        dialogoption.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogoption.setContentView(R.layout.payment_gateway_setup);
        dialogoption.show();
        Button paypalSelected = (Button) dialogoption.findViewById(R.id.paypal_selected);
        Button autorize_net = (Button) dialogoption.findViewById(R.id.authorize_net_select);
        Button gatewaynotselected = (Button) dialogoption.findViewById(R.id.payment_gateway_notselected);
        Button razorPayKey = (Button) dialogoption.findViewById(R.id.razorPayKey);
        ImageButton helpcustom = (ImageButton) dialogoption.findViewById(R.id.helpcustom);
        helpcustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), UserManual.class);
                in.putExtra("Type", "Select Payment Gateway");
                startActivity(in);
            }
        });
        radio1 = (RadioButton) dialogoption.findViewById(R.id.rdbtn1);
        radio2 = (RadioButton) dialogoption.findViewById(R.id.rdbtn2);
        radio3 = (RadioButton) dialogoption.findViewById(R.id.rdbtn3);
        radio4 = (RadioButton) dialogoption.findViewById(R.id.rdbtn4);

         /*for check in which value of payment gateway radiobutton is checked */

        if (paymentGatewayID != null) {
            // A null or unrecognised ID leaves every radio unchecked. Note that "0" selects
            // radio4, not radio1.
            if (paymentGatewayID.equalsIgnoreCase("1")) {
                radio1.setChecked(true);
            } else if (paymentGatewayID.equalsIgnoreCase("2")) {
                radio2.setChecked(true);
            } else if (paymentGatewayID.equalsIgnoreCase("0")) {
                radio4.setChecked(true);
            } else if (paymentGatewayID.equalsIgnoreCase("3")) {
                radio3.setChecked(true);
            }
        }
        //onclick listener for paypal payment gatway dialouge to enter email

        radio1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each listener clears the other three radios itself, so only the one just tapped
                // stays checked.
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio1.setChecked(true);
                final Dialog paypaldialog = new Dialog(context);
                paypaldialog.setContentView(R.layout.paypalselection);
                paypaldialog.setTitle(R.string.paypal);
                paypalSelectionEditText = (EditText) paypaldialog.findViewById(R.id.paypalselection);
                Button save = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                // Pre-fills the saved email. Reading it back right away makes emailIDGateway match
                // what the field shows before any save happens.
                paypalSelectionEditText.setText(emailIDGateway);
                emailIDGateway = paypalSelectionEditText.getText().toString();
                save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The trimmed text must be non-empty and then must be a full email match.
                        // The stored value on the next line is not trimmed, so surrounding spaces
                        // are kept.
                        if (!paypalSelectionEditText.getText().toString().trim().isEmpty()) {
                            if (isValidEmail(paypalSelectionEditText.getText().toString().trim())) {
                                emailIDGateway = paypalSelectionEditText.getText().toString();
                                Toast.makeText(context, context.getString(R.string.Emailid) + paypalSelectionEditText.getText().toString(), Toast.LENGTH_SHORT).show();
                                // The ID and email fields are updated before the background task
                                // starts.
                                paymentGatewayID = "1";
                                new AddPaymentGateWay().execute("abc");
                                // Both dialogs close only on a successful save. A validation
                                // failure shows a toast and leaves both dialogs open for
                                // correction.
                                dialogoption.dismiss();
                                paypaldialog.dismiss();
                            } else {
                                Toast.makeText(context, context.getString(R.string.validemail), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Cancel closes both dialogs without touching paymentGatewayID. Reopening
                        // rebuilds the radios from the stored ID, so the radio1 tick shown here
                        // does not persist.
                        Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                        paypaldialog.dismiss();
                        dialogoption.dismiss();

                    }
                });

                paypaldialog.show();
            }
        });
        //onClick listener for autherize net payment gatway

       /*to enter loginid and transaction key for authorize net payment */

        radio2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radio2.setChecked(true);
                radio3.setChecked(false);
                radio4.setChecked(false);
                radio1.setChecked(false);

                final Dialog authorizedialog = new Dialog(context);
                authorizedialog.setContentView(R.layout.authorize_net_payment);
                authorizedialog.setTitle(R.string.authorizenet);
                authrizeTrastionKey = (EditText) authorizedialog.findViewById(R.id.authorize_transactionkey);
                loginID = (EditText) authorizedialog.findViewById(R.id.authrize_login_id);
                // Pre-fills the stored credentials; the two lines after the buttons then reset the
                // fields from whatever the inputs show.
                loginID.setText(loginIDGateway);
                authrizeTrastionKey.setText(transctionKeyGateway);

                Button savepaymentgatway = (Button) authorizedialog.findViewById(R.id.saveauthorize_net);
                Button cancelpaymentgatway = (Button) authorizedialog.findViewById(R.id.cancelauthorize);
                loginIDGateway = loginID.getText().toString();
                transctionKeyGateway = authrizeTrastionKey.getText().toString();
                savepaymentgatway.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The transaction key only has to be non-empty, but the login ID must
                        // contain some non-whitespace text.
                        if (!authrizeTrastionKey.getText().toString().isEmpty() && !loginID.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, context.getString(R.string.authokey) + authrizeTrastionKey.getText().toString() + context.getString(R.string.loginid) + loginID.getText().toString(), Toast.LENGTH_SHORT).show();
                            loginIDGateway = loginID.getText().toString();
                            transctionKeyGateway = authrizeTrastionKey.getText().toString();
                            // The ID is set only after both credentials are copied into their
                            // fields, and then the task starts.
                            paymentGatewayID = "2";
                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            authorizedialog.dismiss();

                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancelpaymentgatway.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                        dialogoption.dismiss();
                        authorizedialog.dismiss();

                    }
                });

                authorizedialog.show();
            }
        });
        radio3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radio2.setChecked(false);
                radio3.setChecked(true);
                radio4.setChecked(false);
                radio1.setChecked(false);
                final Dialog paypaldialog = new Dialog(context);
                paypaldialog.setContentView(R.layout.razorpay_layout);
                paypaldialog.setTitle(R.string.paypal);
                edt_razortxt = (EditText) paypaldialog.findViewById(R.id.edt_razor);
                Button save = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                // Pre-fills from razorPayKeyid, but saving writes only razor_txt, so razorPayKeyid
                // itself is not changed here.
                edt_razortxt.setText(razorPayKeyid);
                razor_txt = edt_razortxt.getText().toString();
                save.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Requires non-whitespace text. The value stored in razor_txt keeps the
                        // untrimmed input.
                        if (!edt_razortxt.getText().toString().trim().isEmpty()) {
                            {
                                razor_txt = edt_razortxt.getText().toString();
                                paymentGatewayID = "3";
                                new AddPaymentGateWay().execute("abc");
                                dialogoption.dismiss();
                                paypaldialog.dismiss();
                            }

                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Toast.makeText(context, context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();
                        paypaldialog.dismiss();
                        dialogoption.dismiss();

                    }
                });

                paypaldialog.show();
            }
        });

        radio4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(true);
                radio1.setChecked(false);
                final Dialog noPaymentgatewaySelect = new Dialog(context);
                noPaymentgatewaySelect.setContentView(R.layout.nogatewayselect);
                noPaymentgatewaySelect.setTitle(R.string.none);

                Button saveno = (Button) noPaymentgatewaySelect.findViewById(R.id.savenopayment);
                Button cancelno = (Button) noPaymentgatewaySelect.findViewById(R.id.cancelpayment);
                // Choosing none sets the ID to "0" but does not clear the email, login or key
                // fields, so those values stay in memory.
                saveno.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialogoption.dismiss();
                        noPaymentgatewaySelect.dismiss();
                        Toast.makeText(context, context.getString(R.string.nogatewayselected), Toast.LENGTH_SHORT).show();
                        paymentGatewayID = "0";
                        new AddPaymentGateWay().execute("abc");

                    }
                });
                cancelno.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        noPaymentgatewaySelect.dismiss();
                        dialogoption.dismiss();

                    }
                });
                noPaymentgatewaySelect.show();

            }
        });

    }


    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
           return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }



    /**
     * Compresses the bitmap to PNG, which is lossless, so the quality value 100 has no effect. It
     * then Base64-encodes the bytes. With Base64.DEFAULT the output contains line breaks and is
     * about four thirds the size of the compressed bytes.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    // Sends the invoice SMS and shows toasts for the sent and delivered status
    private void sendSMS(String phoneNumber, String message) {
        // The SMS text is built from the invoicemail string plus emailto and is sent to
        // phoneNumber.
        String msg = getResources().getString(R.string.invoicemail) + " " + emailto;
        // The sent and delivered actions come from string resources, and the receivers below
        // filter on the same strings, so the two must stay identical.
        String SENT1 = getResources().getString(R.string.smssent1);
        String DELIVERED1 = getResources().getString(R.string.smsdelivered1);
        // With request code 0 and no flags, repeated calls for the same action get back the same
        // PendingIntent rather than a new one.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT1), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED1), 0);

        // Every call to sendSMS registers two new receivers, one for each action.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // The platform sets the result code when the send attempt finishes. Any code not
                // listed here produces no toast.
                switch (getResultCode()) {

                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), R.string.smssent,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(getBaseContext(),  R.string.genericfailure,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getBaseContext(), R.string.noservice,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getBaseContext(), R.string.nullpdu,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getBaseContext(), R.string.radiooff,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT1));


        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), R.string.smsdelivered,
                                Toast.LENGTH_SHORT).show();
                        break;
                    // A delivery report arrives only if the network supplies one. RESULT_CANCELED
                    // is reported as not delivered.
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getBaseContext(), R.string.smsnotdelivered,
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED1));

        SmsManager sms = SmsManager.getDefault();
        // A null service centre address means the default one is used. sentPI and then deliveredPI
        // fire the broadcasts handled above.
        sms.sendTextMessage(phoneNumber, null, msg, sentPI, deliveredPI);

    }

    // displays totalamount in grand_total ( Service + Good + discount + shipping )
    public void calgrandtotal() {
        // Taxes default to "0" so that an empty or inclusive tax adds nothing to the sum later on.
        String dis = "0", shippingtext, tax1 = "0", tax2 = "0", tax3 = "0";

        /* claculate the tax and find out the total amount on that perticular id  i.e edsalestax ,edsalestax2  and edsalestax3*/
        System.out.println("calgrandtotal Subtotal :" + Subtotal);
        // When Subtotal is 0 nothing is computed, and both grandtotal and the Grandtotal view keep
        // their previous values.
        if (Subtotal != 0) {
            // Commas become dots so that input like "2,5" parses as 2.5. Any other non-numeric
            // text makes Float.valueOf throw NumberFormatException.
            if (eddiscounttotal.getText().toString().trim().isEmpty())
                dis = "0";
            else
                dis = eddiscounttotal.getText().toString().trim().replace(",",".");

            if (edshiptotal.getText().toString().trim().isEmpty())
                shippingtext = "0";
            else
                shippingtext = edshiptotal.getText().toString().trim().replace(",",".");

            Float grandtotalamt, hh;
            // This is the no-tax path, used when all three tax fields are blank.
            if (edsalestax.getText().toString().trim().isEmpty() && edsalestax2.getText().toString().trim().isEmpty() && edsalestax3.getText().toString().trim().isEmpty()) {
                grandtotalamt = 0.0f;
                grandtotalamt = grandtotalamt + (Subtotal);
                if(discountbool)
                {
                    // Percentage discount, rounded to cents: Math.round(12.345 * 100) is 1235, and
                    // dividing by 100 gives 12.35. For example, Subtotal 200 with dis "10" and
                    // shipping 5 gives hh = 20.0 and a total of 185.0.
                    hh = Subtotal * (Float.valueOf(dis) / 100.0f);
                    hh = (float) Math.round(hh * 100) / 100;
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-hh;
                    grnddisval = Float.toString(hh);
                }else {

                    // Fixed discount, for example Subtotal 200 + shipping 5 - dis 15 = 190.0. In
                    // this case grnddisval keeps the discount text as typed, with its comma
                    // already replaced.
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-Float.valueOf(dis);
                    hh = Float.valueOf(dis);
                    hh = (float) Math.round((grandtotalamt-hh) * 100) / 100;
                    grnddisval = dis;
                }

                grandtotal = Float.toString(grandtotalamt);

                // The view shows the formatted amount, while grandtotal on the line before holds
                // the raw Float text, such as "190.0".
                Grandtotal.setText(FormatList.numberformat(String.valueOf(grandtotalamt),invformat,thoushand,place));

                System.out.println("calgrandtotal 2 :" + grandtotalamt);
            } else {
               // If chkprogst is true, all three taxes stay "0" even when tax fields are filled,
               // so the result equals the no-tax path.
               if (!chkprogst) {
                    // The inclusive flags must be non-null here, because equals is called on them.
                    if ((inclusive.equals("false"))) {
                        if (!edsalestax.getText().toString().trim().isEmpty()) {
                            tax1 = edsalestax.getText().toString().trim().replace(",",".");
                            // Each tax is a percentage of Subtotal before any discount. For
                            // example, Subtotal 200 with tax1 "5" gives 10.0.
                            hh = (Subtotal * Float.valueOf(tax1) / 100);
                            tax1 = String.valueOf(hh);
                        }
                    }

                    if ((inclusive2.equals("false"))) {
                        if (!edsalestax2.getText().toString().trim().isEmpty()) {
                            tax2 = edsalestax2.getText().toString().trim().replace(",",".");
                            hh = (Subtotal * Float.valueOf(tax2) / 100);
                            tax2 = String.valueOf(hh);
                        }
                    }
                    if (inclusive3.equals("false")) {
                        if (!edsalestax3.getText().toString().trim().isEmpty()) {
                            tax3 = edsalestax3.getText().toString().trim().replace(",",".");
                            hh = (Subtotal * Float.valueOf(tax3) / 100);
                            tax3 = String.valueOf(hh);
                        }
                    }
                }
                grandtotalamt = 0.0f;
                // Continuing the example, tax1 10.0 plus tax2 5.0 (from "2.5") plus tax3 0 plus
                // Subtotal 200 gives 215.0, before shipping and discount are applied.
                grandtotalamt = Float.valueOf(tax1) + Float.valueOf(tax2) + Float.valueOf(tax3) + (Subtotal);
                if(discountbool)
                {


                    // This uses the same cent-rounded percentage discount as the no-tax path,
                    // taken on Subtotal rather than on the taxed amount. So 10% still removes 20.0
                    // from 215.0.
                    hh = Subtotal * (Float.valueOf(dis) / 100.0f);
                    hh = (float) Math.round(hh * 100) / 100;
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-hh;
                    grnddisval=Float.toString(hh);
                }
                else {

                    // Fixed discount after tax: 215.0 + shipping 5 - 15 = 205.0.
                    grandtotalamt = grandtotalamt+Float.valueOf(shippingtext)-Float.valueOf(dis);
                    hh = Float.valueOf(dis);
                    hh = (float) Math.round((grandtotalamt-hh) * 100) / 100;
                    grnddisval = dis;
                }
                // The view and grandtotal are written in the opposite order from the no-tax path.
                // Since neither write reads the other, the order does not matter.
                Grandtotal.setText(FormatList.numberformat(String.valueOf(grandtotalamt),invformat,thoushand,place));
                grandtotal = Float.toString(grandtotalamt);
                System.out.println("calgrandtotal 3 :" + grandtotalamt);
            }
        }

    }


}
