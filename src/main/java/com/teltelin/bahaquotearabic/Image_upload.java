/*
 * An activity with an empty body that inherits all its behavior from AppCompatActivity.
 */
package com.teltelin.bahaquotearabic;

import android.support.v7.app.AppCompatActivity;

public class Image_upload extends AppCompatActivity {
}
