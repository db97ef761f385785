/*
 * An activity class with no members beyond AppCompatActivity's.
 */
package com.teltelin.location;

import android.support.v7.app.AppCompatActivity;

public class UserLocationView extends AppCompatActivity {
}
