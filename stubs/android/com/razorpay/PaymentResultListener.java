/*
 * Stand-in for Razorpay's PaymentResultListener: the activity that opened Checkout hears the
 * outcome of the payment here.
 */
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
