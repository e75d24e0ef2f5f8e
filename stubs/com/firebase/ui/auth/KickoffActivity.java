// Stand-in for FirebaseUI Auth's sign-in screen (com.firebase.ui.auth.KickoffActivity): no account
// service here, so the user types a name and e-mail; these become the FirebaseAuth current user
// and the screen returns RESULT_OK. Backing out returns RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class KickoffActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This stub reads only the theme extra and ignores the providers list, so every request
        // shows the same name and e-mail form, unlike FirebaseUI, which runs the flow of each
        // provider asked for.
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Sign in with Google");
        EditText etName = new EditText(this);
        etName.setHint("Name");
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        EditText etEmail = new EditText(this);
        etEmail.setHint("E-mail");
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button btnSignIn = new Button(this);
        btnSignIn.setText("Sign in");
        layout.addView(title);
        layout.addView(etName);
        layout.addView(etEmail);
        layout.addView(btnSignIn);
        setContentView(layout);

        btnSignIn.setOnClickListener(v -> {
            String email = etEmail.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                etEmail.setError("Enter a valid e-mail");
                return;
            }
            FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(etName.getText().toString().trim(), email, null));
            // The result carries only an email extra in this stub, not the IdpResponse that
            // FirebaseUI puts in its result intent, so reading the response from this intent finds
            // none.
            setResult(RESULT_OK, new Intent().putExtra("email", email));
            finish();
        });
    }
}
