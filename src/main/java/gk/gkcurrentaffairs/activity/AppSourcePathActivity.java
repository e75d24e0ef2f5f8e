/*
 * Displays the path of this app's installed package file, as reported by ApplicationInfo.sourceDir
 * and followed by a newline, in a single text view.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.R;

public class AppSourcePathActivity extends AppCompatActivity {
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_source_path);
        textView = findViewById(R.id.textView);
        getPath();
    }

    private void getPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(getApplicationInfo().sourceDir).append("\n");
        textView.setText(sb);
    }
}
