package gk.mokerlib.paid.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;

import java.util.List;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidExam;
import gk.mokerlib.paid.network.PaidNetwork;
import gk.mokerlib.paid.setting.SettingPreference;

/**
 * The exam selection: the top exams; the one tapped becomes the user's exam (the paid home opens
 * on it) and the screen closes with RESULT_OK, "exam_id" and "exam_title".
 */
public class PaidExamSelectActivity extends PaidBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sdk == null) {
            return;
        }
        setContentView(R.layout.paid_list);
        setTitleBar(getString(R.string.paid_select_exam));
        showProgress(true);
        int selectedId = SettingPreference.getExamId(this);
        PaidNetwork.get(this, "get-exams", PaidNetwork.params("parent_id", "0"), new TypeToken<List<PaidExam>>() {
        }, new Response.Callback<List<PaidExam>>() {
            @Override
            public void onSuccess(List<PaidExam> list) {
                showList(list, R.layout.paid_item_row, (view, exam, position) -> {
                    bindRow(view, exam.getTitle(), exam.getId() == selectedId ? getString(R.string.paid_selected) : null);
                    view.setOnClickListener(v -> onExamPicked(exam));
                });
            }

            @Override
            public void onFailure(Exception e) {
                showError(e);
            }
        });
    }

    private void onExamPicked(PaidExam exam) {
        SettingPreference.setExamId(this, exam.getId());
        setResult(RESULT_OK, new Intent().putExtra("exam_id", exam.getId()).putExtra("exam_title", exam.getTitle()));
        finish();
    }
}
