/*
 * Stand-in for Razorpay's Checkout (billing): no payment service is reachable here, so every
 * payment answers unpaid through the activity's onPaymentError, on the main thread.
 */
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        final String response = "Payment of " + options.optString("amount") + " " + options.optString("currency")
                + " for " + options.optString("description") + " was not made";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, response);
            }
        });
    }
}
