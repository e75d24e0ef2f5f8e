package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. Also opened by notification clicks, home-screen shortcuts ("extra_data",
 * "position") and share links (the data URI): it hands the extras and the data URI on to the home
 * screen, which acts on them. The application's init() has run by then (first activity created).
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HomeActivity.class);
        // An open home screen is replaced, so the new one reads these extras when it is created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
    }
}
