/*
 * Shows the signed-in user's profile by placing LoginUserDataFragment directly in the content
 * area, passing on whether it opens in edit mode; the up arrow closes the page.
 */
package com.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.login.fragment.LoginUserDataFragment;

/**
 * The profile page of the signed-in user; in edit mode the profile can be changed and saved.
 */
public class LoginProfileActivity extends AppCompatActivity {

    private static final String EXTRA_EDIT = "edit";

    /**
     * Used by LoginSdk; edit decides whether the fragment starts in edit mode.
     */
    static Intent getIntent(Context context, boolean edit) {
        return new Intent(context, LoginProfileActivity.class).putExtra(EXTRA_EDIT, edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Profile");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, LoginUserDataFragment.newInstance(getIntent().getBooleanExtra(EXTRA_EDIT, false)))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
