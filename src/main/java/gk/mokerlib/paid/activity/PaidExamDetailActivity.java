package gk.mokerlib.paid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidExam;
import gk.mokerlib.paid.network.PaidNetwork;

/**
 * What an exam is (its description, in a web view or as text) with a button to its tests.
 */
public class PaidExamDetailActivity extends PaidBaseActivity {

    public static Intent getIntent(Context context, int examId, boolean webView) {
        return new Intent(context, PaidExamDetailActivity.class).putExtra("exam_id", examId).putExtra("web_view", webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sdk == null) {
            return;
        }
        setContentView(R.layout.paid_detail);
        int examId = getIntent().getIntExtra("exam_id", 0);
        boolean isWebView = getIntent().getBooleanExtra("web_view", false);
        findViewById(R.id.paid_list_recycler).setVisibility(View.GONE);
        showProgress(true);
        PaidNetwork.get(this, "get-exam-detail", PaidNetwork.params("id", String.valueOf(examId)), new TypeToken<PaidExam>() {
        }, new Response.Callback<PaidExam>() {
            @Override
            public void onSuccess(PaidExam exam) {
                showProgress(false);
                setTitleBar(exam.getTitle());
                ((TextView) findViewById(R.id.paid_detail_title)).setText(exam.getTitle());
                String description = exam.getDescription() != null ? exam.getDescription() : "";
                if (isWebView) {
                    WebView webView = findViewById(R.id.paid_detail_web);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
                } else {
                    TextView tvDescription = findViewById(R.id.paid_detail_desc);
                    tvDescription.setVisibility(View.VISIBLE);
                    tvDescription.setText(Html.fromHtml(description));
                }
                Button button = findViewById(R.id.paid_detail_button);
                button.setText(R.string.paid_view_tests);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(v -> startActivity(PaidExamActivity.getIntent(PaidExamDetailActivity.this, exam.getId(), exam.getTitle())));
            }

            @Override
            public void onFailure(Exception e) {
                showProgress(false);
                BaseUtil.showToastCentre(PaidExamDetailActivity.this, e.getMessage());
            }
        });
    }
}
