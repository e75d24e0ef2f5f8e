package gk.gkcurrentaffairs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.login.fragment.BaseProfileFragment;

import gk.gkcurrentaffairs.fragment.MyProfileFragment;

/**
 * Hosts the profile page, read-only or in edit mode. The extras become the page's arguments.
 */
public class UserProfileActivity extends AppCompatActivity {

    private static final String EXTRA_SHOW_ACTION_BAR = "show_action_bar";

    /**
     * isEditable opens the page in edit mode; isShowActionBar lets the page show its own title
     * bar, in place of this screen's.
     */
    public static void open(Activity activity, boolean isEditable, boolean isShowActionBar) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra(BaseProfileFragment.EXTRA_PROFILE_EDITABLE, isEditable);
        intent.putExtra(EXTRA_SHOW_ACTION_BAR, isShowActionBar);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (getIntent().getBooleanExtra(EXTRA_SHOW_ACTION_BAR, false)) {
                actionBar.hide();
            } else {
                actionBar.setTitle("Profile");
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        if (savedInstanceState == null) {
            Fragment fragment = MyProfileFragment.getInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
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
