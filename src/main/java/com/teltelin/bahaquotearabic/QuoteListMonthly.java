/*
 * Declares a support Fragment subclass with no fields, methods or overrides.
 */
package com.teltelin.bahaquotearabic;

import android.support.v4.app.Fragment;

public class QuoteListMonthly extends Fragment {
}
