package com.teltelin.bahaquotearabic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The users screen; its button buys extra user seats, the admin's seat counted in.
 */
public class UserListNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_list_new);
        findViewById(R.id.buyusers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserListNew.this, UPaymentRazor.class).putExtra("remain", "false"));
            }
        });
    }
}
