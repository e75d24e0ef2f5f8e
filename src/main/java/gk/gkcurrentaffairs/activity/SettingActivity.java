package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.config.util.ConfigUtil;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.util.AppPreferences;

/**
 * The app settings: night mode, the content language and the app's source path.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Settings");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Switch switchNightMode = findViewById(R.id.switchNightMode);
        switchNightMode.setChecked(!AppPreferences.isDayMode(this));
        switchNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The switch is on in night mode, so day mode is stored as the inverse.
            AppPreferences.setDayMode(this, !isChecked);
            AppApplication.getInstance().initColors(this);
        });

        findViewById(R.id.tvLanguage).setOnClickListener(v -> {
            if (ConfigUtil.isConnected(this)) {
                SettingLanguageActivity.open(this);
            } else {
                BaseUtil.showToastCentre(this, "No Internet Connection");
            }
        });

        findViewById(R.id.tvAppSourcePath).setOnClickListener(v -> startActivity(new Intent(this, AppSourcePathActivity.class)));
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
