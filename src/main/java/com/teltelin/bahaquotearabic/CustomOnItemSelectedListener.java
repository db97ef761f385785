/*
 * Implements spinner selection callbacks with empty bodies, so selecting or clearing an item
 * triggers no action.
 */
package com.teltelin.bahaquotearabic;

import android.view.View;
import android.widget.AdapterView;

public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	  @Override
	  public void onItemSelected(AdapterView<?> parent, View view, int pos,
		long id) {
		}
	  
	  @Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	 
}
