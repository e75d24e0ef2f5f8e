/*
 * Shows the prime-member count and a member list from the copy LoginSharedPrefUtil holds. It shows
 * them once at once and again after LoginNetworkHelper's fetch answers. The fetch's Boolean is not
 * looked at; showUsers simply reads the stored copy again.
 */
package com.login;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.login.model.LibPrimeActivatedUser;
import com.login.model.LibPrimeActivatedUsers;
import com.login.util.LoginNetworkCallback;
import com.login.util.LoginNetworkHelper;
import com.login.util.LoginSharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The prime members: the count and the latest members, fetched again on opening.
 */
public class PrimeUsersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_login_activity_prime_users);
        setTitle("Prime members");
        // Shows any copy stored earlier right away, before the network answers.
        showUsers();
        LoginNetworkHelper.getInstance().fetchPrimeUsers(this, new LoginNetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                showUsers();
            }
        });
    }

    private void showUsers() {
        LibPrimeActivatedUsers users = LoginSharedPrefUtil.getLibPrimeActivatedUsers(this);
        // With no stored copy the layout is left as it is. A screen that is already closing is not
        // touched when the fetch answers late.
        if (users == null || isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.lib_login_tv_prime_count)).setText(users.getMemberCount() + " Prime members");
        List<String> rows = new ArrayList<>();
        for (LibPrimeActivatedUser user : users.getMember_list()) {
            // Each row is the member's name and created_at value as the server sent them, e.g. a
            // member A with created_at X reads "A · since X".
            rows.add(user.getName() + " · since " + user.getCreated_at());
        }
        ((ListView) findViewById(R.id.lib_login_lv_prime_users)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
