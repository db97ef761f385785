/*
 * Declares an activity with nothing beyond what AppCompatActivity provides.
 */
package com.teltelin.bahaquotearabic;

import android.support.v7.app.AppCompatActivity;

public class Qoute_edit_form extends AppCompatActivity {
}
