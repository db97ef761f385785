package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;

/** The paid invoices: Invoice_Unpaidlist for payment state "PA". */
public class Invoice_PaidFragment extends Invoice_Unpaidlist {

	public Invoice_PaidFragment() {
		status = "PA";
	}

	public static Fragment createInstance(int itemsCount) {
		return new Invoice_PaidFragment();
	}
}
