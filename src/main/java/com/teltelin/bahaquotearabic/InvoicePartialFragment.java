package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;

public class InvoicePartialFragment extends Fragment {

	public static Fragment createInstance(int itemsCount) {
		return new InvoicePartialFragment();
	}
}
