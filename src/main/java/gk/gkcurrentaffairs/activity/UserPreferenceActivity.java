package gk.gkcurrentaffairs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.fragment.UserPreferenceFragment;

/**
 * Hosts the category preference picker; closes once a selection is saved.
 */
public class UserPreferenceActivity extends AppCompatActivity implements UserPreferenceFragment.OnPreferenceUpdate {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, UserPreferenceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Select Category");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new UserPreferenceFragment())
                    .commit();
        }
    }

    @Override
    public void onPreferenceUpdate() {
        finish();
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
