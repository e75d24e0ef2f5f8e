/*
 * Collects a report text and a contact email, then sends them in a GET request to the "send-error"
 * endpoint along with a question id and the package name. The email field is prefilled from the
 * login SDK when it holds a non-empty address. Both fields must be non-empty before sending. The
 * reply is parsed as a SuccessBean, and only an isinsert value equal to "Success", in any case,
 * counts as success. Every other outcome shows the same error toast.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.config.config.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.SuccessBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;
import java.util.Map;

public class BugReportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * HTML heading rendered through Html.fromHtml, with key words bold and colored.
     */
    private String bugTitle = "Found a <b><font color='#3F51B5'>bug?</font></b>" +
            "<br>Have a <b><font color='#3F51B5'>suggestion?</font></b>" +
            "<br>Else <b><font color='#3F51B5'>share</font></b> your feeling here!";
    private EditText email, bugReport;
    private String que;
    /**
     * Question id sent with the report; 0 when the "cat_id" extra is missing or empty.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_report);
        // initView runs before initData; initData touches only the intent and the action bar, so
        // the order does not matter.
        initView();
        initData();
    }

    private void initData() {
        que = getIntent().getStringExtra("Title");
        String id1 = getIntent().getStringExtra("cat_id");
        // Integer.parseInt turns "42" into 42 and throws NumberFormatException for a non-numeric
        // extra.
        id = SupportUtil.isEmptyOrNull(id1) ? 0 : Integer.parseInt(id1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bug Report");
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(Html.fromHtml(bugTitle));
        bugReport = findViewById(R.id.bugReport);
        email = findViewById(R.id.email);
        // Each link of the chain is null-checked, so a missing application instance, login SDK or
        // address just leaves the field empty.
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getLoginSdk() != null &&
                !SupportUtil.isEmptyOrNull(AppApplication.getInstance().getLoginSdk().getEmailId()))
            email.setText(AppApplication.getInstance().getLoginSdk().getEmailId());
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String message = bugReport.getText().toString();
        // The message is checked before the email, so when both are empty only the message toast
        // appears.
        if (SupportUtil.isEmptyOrNull(message)) {
            Toast.makeText(this, "Please enter the error details.", Toast.LENGTH_LONG).show();
            return;
        }
        String emailId = email.getText().toString();
        if (SupportUtil.isEmptyOrNull(emailId)) {
            Toast.makeText(this, "Please enter the email id.", Toast.LENGTH_LONG).show();
            return;
        }
        handleSubmit(message, emailId);
    }

    private void handleSubmit(String detail, String userEmail) {
        // The progress dialog stays up until the callback's first step hides it.
        BaseUtil.showDialog(this, "Submitting...", true);
        Map<String, String> map = new HashMap<>(4);
        map.put("message", detail);
        map.put("email_id", userEmail);
        // Concatenation gives the id's decimal text, so 0 is sent as "0".
        map.put("question_id", "" + id);
        map.put("app_id", getPackageName());
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "send-error", map, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String responseData) {
                BaseUtil.hideDialog();
                if (isSuccess && !SupportUtil.isEmptyOrNull(responseData)) {
                    try {
                        Gson gson = ConfigManager.getGson();
                        SuccessBean successBean = gson.fromJson(responseData, SuccessBean.class);
                        if (successBean != null && !SupportUtil.isEmptyOrNull(successBean.getIsinsert()) && successBean.getIsinsert().equalsIgnoreCase("Success")) {
                            // Using the application context lets the toast show even if this
                            // activity has finished before the reply arrives.
                            SupportUtil.showToastCentre(AppApplication.getInstance(), "Your Report is submitted successfully");
                        } else {
                            SupportUtil.showToastCentre(AppApplication.getInstance(), "Error, please try later.");
                        }
                    } catch (JsonSyntaxException e) {
                        SupportUtil.showToastCentre(AppApplication.getInstance(), "Error, please try later.");
                        e.printStackTrace();
                    }
                } else {
                    SupportUtil.showToastCentre(AppApplication.getInstance(), "Error, please try later.");
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
