package com.teltelin.bahaquotearabic;

import android.support.v7.app.AppCompatActivity;

public class Product_List_Scroll extends AppCompatActivity {
}
