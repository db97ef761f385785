package com.teltelin.bahaquotearabic;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter of the tax settings list (the type of the adapter field in PrefixSettings).
 */
public class TaxSetting_Adapter extends ArrayAdapter<TaxSettings_model> {

	public TaxSetting_Adapter(Context context, int resourceId, List<TaxSettings_model> items) {
		super(context, resourceId, items);
	}
}
