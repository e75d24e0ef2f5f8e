package gk.mokerlib.paid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;

import java.util.List;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidCategory;
import gk.mokerlib.paid.model.PaidExam;
import gk.mokerlib.paid.model.PaidTest;
import gk.mokerlib.paid.network.PaidNetwork;
import gk.mokerlib.paid.util.PaidTestUtil;

/**
 * One exam: its categories, each with its tests (free, bought or locked). Back from a test or a
 * purchase the list is fetched again, as what is locked may have changed. The menu opens the
 * exam's test series.
 */
public class PaidExamActivity extends PaidBaseActivity {

    private static final int MENU_PACKAGES = 1;

    private int examId;
    private String examTitle;
    private boolean isLoaded;

    public static Intent getIntent(Context context, int examId, String title) {
        return new Intent(context, PaidExamActivity.class).putExtra("exam_id", examId).putExtra("Title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sdk == null) {
            return;
        }
        setContentView(R.layout.paid_list);
        examId = getIntent().getIntExtra("exam_id", 0);
        examTitle = getIntent().getStringExtra("Title");
        setTitleBar(examTitle);
        if (TextUtils.isEmpty(examTitle)) {
            loadTitle();
        }
        showAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null) {
            loadCategories();
        }
    }

    private void loadTitle() {
        PaidNetwork.get(this, "get-exam-detail", PaidNetwork.params("id", String.valueOf(examId)), new TypeToken<PaidExam>() {
        }, new Response.Callback<PaidExam>() {
            @Override
            public void onSuccess(PaidExam exam) {
                examTitle = exam.getTitle();
                setTitleBar(examTitle);
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    private void loadCategories() {
        showProgress(!isLoaded);
        PaidNetwork.get(this, "get-exam-categories", PaidNetwork.params("exam_id", String.valueOf(examId)), new TypeToken<List<PaidCategory>>() {
        }, new Response.Callback<List<PaidCategory>>() {
            @Override
            public void onSuccess(List<PaidCategory> list) {
                isLoaded = true;
                showList(list, R.layout.paid_item_category, (view, category, position) -> {
                    ((TextView) view.findViewById(R.id.paid_category_title)).setText(category.getTitle());
                    ViewGroup tests = view.findViewById(R.id.paid_category_tests);
                    tests.removeAllViews();
                    for (PaidTest test : category.getTests()) {
                        PaidTestUtil.addTestRow(PaidExamActivity.this, tests, test, category.getTitle(),
                                v -> sdk.openPackageActivity(PaidExamActivity.this, null, test.getPackageId()));
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                showError(e);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_PACKAGES, Menu.NONE, R.string.paid_packages);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PACKAGES) {
            startActivity(PaidPackageListActivity.getIntent(this, examId, examTitle));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
