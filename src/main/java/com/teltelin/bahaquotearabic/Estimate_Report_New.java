/*
 * An activity class whose body is empty, so all its behavior comes from AppCompatActivity.
 */
package com.teltelin.bahaquotearabic;

import android.support.v7.app.AppCompatActivity;

public class Estimate_Report_New extends AppCompatActivity {
}
