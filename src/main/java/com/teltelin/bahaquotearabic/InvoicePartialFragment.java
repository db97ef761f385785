package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;

/** The partially paid invoices: Invoice_Unpaidlist for payment state "PP". */
public class InvoicePartialFragment extends Invoice_Unpaidlist {

	public InvoicePartialFragment() {
		status = "PP";
	}

	public static Fragment createInstance(int itemsCount) {
		return new InvoicePartialFragment();
	}
}
