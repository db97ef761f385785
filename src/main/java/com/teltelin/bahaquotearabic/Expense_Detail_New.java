/*
 * An AppCompatActivity subclass that defines nothing beyond its inherited behavior.
 */
package com.teltelin.bahaquotearabic;

import android.support.v7.app.AppCompatActivity;

public class Expense_Detail_New extends AppCompatActivity {
}
