/*
 * Loads the store's user list from the server once, when the screen is created, and shows it in a
 * ListView through UserLocationAdapter. The store and user ids come from the launching intent's
 * "storeid" and "userid" extras and are posted with the action "UserList". The answer arrives
 * asynchronously on the Retrofit callback, which either fills the list or shows a toast, so the
 * list has no adapter until the call returns.
 */
package com.teltelin.bahaquotearabic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.teltelin.adapter.UserLocationAdapter;
import com.teltelin.intclass.UserList;
import com.teltelin.model.UserListModel;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The store's users from the server's user list, each with its location tracking switch.
 */
public class UserSetLocation extends AppCompatActivity {

    ListView listView;
    /**
     * Singleton that supplies the server base URL used as the Retrofit endpoint.
     */
    App_Url appurl = App_Url.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_location);
        listView = (ListView) findViewById(R.id.listuser);
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(appurl.getRetofiturl()).build();
        restAdapter.create(UserList.class).getUsers("UserList", getIntent().getStringExtra("storeid"),
                getIntent().getStringExtra("userid"), new Callback<UserListModel>() {
                    @Override
                    public void success(UserListModel users, Response response) {
                        // Only the exact string "200" counts as success; any other code shows the
                        // server's own message and leaves the list empty.
                        if (users.getSuccess().equals("200")) {
                            listView.setAdapter(new UserLocationAdapter(UserSetLocation.this,
                                    R.layout.row_user_setlocation, users.getTable()));
                        } else {
                            Toast.makeText(UserSetLocation.this, users.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network or parsing failures show a generic retry message, and the list
                        // stays without an adapter.
                        Toast.makeText(UserSetLocation.this, R.string.TryAgainLater, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
