/*
 * Declares an activity with no members, so its behavior is entirely AppCompatActivity's.
 */
package com.teltelin.bahaquotearabic;

import android.support.v7.app.AppCompatActivity;

public class Invoice_ListNewDesign extends AppCompatActivity {
}
