package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;

public class Invoice_PaidFragment extends Fragment {

	public static Fragment createInstance(int itemsCount) {
		return new Invoice_PaidFragment();
	}
}
