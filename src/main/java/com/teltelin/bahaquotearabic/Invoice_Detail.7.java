package com.teltelin.bahaquotearabic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

public class Invoice_Detail extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    // ################### Data Members ####################################
    Context context = this;
    EditText paypalSelectionEditText;
    RadioButton radio1,radio2,radio3,radio4;
    String emailIDGateway= null,loginIDGateway=null,transctionKeyGateway=null,
            razorPayKeyid=null;

    EditText authrizeTrastionKey,loginID,edt_razortxt;
    String paymentGatewayID =null,razor_txt=null;

    public void paymentGatewaySetting() {
        // dialog to select the gateway: PayPal, Authorize.net, Razorpay or none
        final Dialog dialogoption = new Dialog(context);
        // This must run before setContentView; Android throws once content has been added to the
        // window.
        dialogoption.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogoption.setContentView(R.layout.payment_gateway_setup);
        dialogoption.show();

        Button paypal_selected = (Button) dialogoption.findViewById(R.id.paypal_selected);
        Button authorize_net_select = (Button) dialogoption.findViewById(R.id.authorize_net_select);
        Button payment_gateway_notselected = (Button) dialogoption.findViewById(R.id.payment_gateway_notselected);
        Button razor_btn = (Button) dialogoption.findViewById(R.id.razorPayKey);
        ImageButton helpbtnn = (ImageButton)dialogoption.findViewById(R.id.helpcustom);

        helpbtnn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent helpindent = new Intent(getApplicationContext(),UserManual.class);
                helpindent.putExtra("Type","Select Payment Gateway");
                startActivity(helpindent);
            }
        });

        radio1 = (RadioButton)dialogoption.findViewById(R.id.rdbtn1);
        radio2 = (RadioButton)dialogoption.findViewById(R.id.rdbtn2);
        radio3 = (RadioButton)dialogoption.findViewById(R.id.rdbtn3);
        radio4 = (RadioButton)dialogoption.findViewById(R.id.rdbtn4);

        // gateway ids: 0 none, 1 PayPal, 2 Authorize.net, 3 Razorpay
        if(paymentGatewayID!=null) {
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

        // Each radio handler clears the other three itself. Adding a fifth option means every
        // handler must also clear it, or two can show as checked.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                            radio2.setChecked(false);
                            radio3.setChecked(false);
                            radio4.setChecked(false);

                            radio1.setChecked(true);

                final  Dialog paypaldialog = new Dialog(context);
                paypaldialog.setContentView(R.layout.paypalselection);
                paypaldialog.setTitle(R.string.paypal);
                paypalSelectionEditText = (EditText) paypaldialog.findViewById(R.id.paypalselection);
                Button save_btn_paypalmail = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel_btn_paypalemail = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                // Reading the text straight back turns a null stored email into an empty string,
                // so emailIDGateway is never null after this dialog has opened.
                paypalSelectionEditText.setText(emailIDGateway);
                emailIDGateway = paypalSelectionEditText.getText().toString();

                save_btn_paypalmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the checks trim. The stored email is the text exactly as typed.
                        if (!paypalSelectionEditText.getText().toString().trim().isEmpty()) {
                            if(isValidEmail(paypalSelectionEditText.getText().toString().trim())){
                            emailIDGateway = paypalSelectionEditText.getText().toString();
                            Toast.makeText(context, context.getString(R.string.Emailid) +
                                    paypalSelectionEditText.getText().toString(), Toast.LENGTH_SHORT).show();
                            // The ID and the gateway field are assigned before the task starts, so
                            // anything the task reads from them sees the new choice. Both dialogs
                            // close only on a valid save.
                            paymentGatewayID = "1";
                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            paypaldialog.dismiss();
                            }
                            else{
                                Toast.makeText(context, context.getString(R.string.validemail), Toast.LENGTH_SHORT).show();

                            }


                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                // Cancel closes both dialogs but leaves radio1 checked and paymentGatewayID
                // unchanged. The radios can then disagree with the saved gateway until the
                // selection dialog is rebuilt.
                cancel_btn_paypalemail.setOnClickListener(new View.OnClickListener() {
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

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


              radio2.setChecked(true);
              radio3.setChecked(false);
              radio4.setChecked(false);
              radio1.setChecked(false);


                final Dialog authorizedialog = new Dialog(context);
                authorizedialog.setContentView(R.layout.authorize_net_payment);
                authorizedialog.setTitle(R.string.authorizenet);
                authrizeTrastionKey = (EditText) authorizedialog.findViewById(R.id.authorize_transactionkey);
                loginID = (EditText) authorizedialog.findViewById(R.id.authrize_login_id);

                // Fields are prefilled from the last saved values, and the read-back below turns
                // nulls into empty strings.
                loginID.setText(loginIDGateway);
                authrizeTrastionKey.setText(transctionKeyGateway);

                Button save_btn_authrize = (Button) authorizedialog.findViewById(R.id.saveauthorize_net);
                Button cancel_btn_authorize = (Button) authorizedialog.findViewById(R.id.cancelauthorize);

                loginIDGateway = loginID.getText().toString();
                transctionKeyGateway = authrizeTrastionKey.getText().toString();

                save_btn_authrize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The transaction key is checked untrimmed, so a key of only spaces
                        // passes. The login ID must contain a non-space character.
                        if (!authrizeTrastionKey.getText().toString().isEmpty()
                                &&
                                !loginID.getText().toString().trim().isEmpty()) {


                            Toast.makeText(context, context.getString(R.string.authokey) +
                                    authrizeTrastionKey.getText().toString() +
                                    context.getString(R.string.loginid) +
                                    loginID.getText().toString(), Toast.LENGTH_SHORT).show();

                            loginIDGateway = loginID.getText().toString();
                            transctionKeyGateway = authrizeTrastionKey.getText().toString();
                            // Set only after both fields pass, so a failed save keeps the previous
                            // gateway ID.
                            paymentGatewayID = "2";

                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            authorizedialog.dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                // As with PayPal, cancelling keeps radio2 checked without changing the saved
                // gateway.
                cancel_btn_authorize.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View view) {
                radio2.setChecked(false);
                radio3.setChecked(true);
                radio4.setChecked(false);
                radio1.setChecked(false);

                final  Dialog paypaldialog = new Dialog(context);
                // This layout must define savepaypalmail and cancelpaypalemail. If either is
                // missing, findViewById returns null and setting the listener throws.
                paypaldialog.setContentView(R.layout.razorpay_layout);
                paypaldialog.setTitle(R.string.paypal);
                edt_razortxt = (EditText) paypaldialog.findViewById(R.id.edt_razor);
                Button save_btn_paypalmail = (Button) paypaldialog.findViewById(R.id.savepaypalmail);
                Button cancel_btn_paypalemail = (Button) paypaldialog.findViewById(R.id.cancelpaypalemail);

                edt_razortxt.setText(razorPayKeyid);
                // Loads the saved key into razor_txt, which becomes "" if no key was stored.
                // razorPayKeyid itself is not updated here or on save.
                razor_txt = edt_razortxt.getText().toString();

                save_btn_paypalmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Whitespace-only input is rejected. The untrimmed text is what gets
                        // stored.
                        if (!edt_razortxt.getText().toString().trim().isEmpty()) {
                            razor_txt = edt_razortxt.getText().toString();
                            paymentGatewayID = "3";
                            new AddPaymentGateWay().execute("abc");
                            dialogoption.dismiss();
                            paypaldialog.dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.Mandatorymsj), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                cancel_btn_paypalemail.setOnClickListener(new View.OnClickListener() {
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
            public void onClick(View view) {
                radio2.setChecked(false);
                radio3.setChecked(false);
                radio4.setChecked(true);
                radio1.setChecked(false);
                // Choosing none still asks for confirmation. Only save sets the ID to "0" and
                // starts the task.
                final Dialog noPaymentgatewaySelect = new Dialog(context);
                noPaymentgatewaySelect.setContentView(R.layout.nogatewayselect);
                noPaymentgatewaySelect.setTitle(R.string.none);

                Button save_btn_nopayment = (Button) noPaymentgatewaySelect.findViewById(R.id.savenopayment);
                Button cancel_btn_nopayment = (Button) noPaymentgatewaySelect.findViewById(R.id.cancelpayment);

                save_btn_nopayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogoption.dismiss();
                        noPaymentgatewaySelect.dismiss();
                        Toast.makeText(context, context.getString(R.string.nogatewayselected), Toast.LENGTH_SHORT).show();
                        paymentGatewayID = "0";

                        new AddPaymentGateWay().execute("abc");

                    }
                });

                // Cancel leaves radio4 checked and the gateway ID as it was.
                cancel_btn_nopayment.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Null returns false without touching the matcher. matches() requires the whole string to fit
     * the address pattern, so surrounding text fails.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

}
