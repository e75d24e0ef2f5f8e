/*
 * Shows one attempt's result, read from the "result_property" extra by a MCQResultPresenter
 * obtained through ViewModelProvider. The presenter reports back through onResult and onRank;
 * onResult also passes on the result's own rank. From here the user can open the solutions, which
 * receive the same property carrying the result, or reattempt the same questions.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.presenter.MCQResultPresenter;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an attempt: score by the test's marking, right / wrong / unanswered counts, time,
 * the rank when the server gave one; solutions and reattempt.
 */
public class MCQResultActivity extends MCQBaseActivity implements MCQResultPresenter.ResultView {

    private MCQResultPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_result);
        setTitleBar(getString(R.string.mcq_result));
        findViewById(R.id.mcq_result_solution).setOnClickListener(v -> openSolutions());
        findViewById(R.id.mcq_result_reattempt).setOnClickListener(v -> reattempt());
        // The view is attached before init, so any callback made during init already reaches this
        // activity.
        presenter = new ViewModelProvider(this).get(MCQResultPresenter.class);
        presenter.setResultView(this);
        presenter.init(this, getIntent(), "result_property");
    }

    @Override
    public void onResult(MCQResultDataBean result) {
        ((TextView) findViewById(R.id.mcq_result_title)).setText(result.getTitle());
        ((TextView) findViewById(R.id.mcq_result_score)).setText("Score: " + MCQUtil.formatMarks(result.getScore()) + " / " + MCQUtil.formatMarks(result.getTotalMarks()));
        ((TextView) findViewById(R.id.mcq_result_correct)).setText("Correct: " + result.getCorrectAns());
        ((TextView) findViewById(R.id.mcq_result_wrong)).setText("Wrong: " + result.getWrongAns());
        ((TextView) findViewById(R.id.mcq_result_unattempted)).setText("Unattempted: " + result.getUnattempted());
        ((TextView) findViewById(R.id.mcq_result_time)).setText("Time taken: " + MCQUtil.formatTime(result.getTimeTaken()));
        onRank(result.getRank());
    }

    @Override
    public void onRank(String rank) {
        TextView tvRank = findViewById(R.id.mcq_result_rank);
        // A null rank hides the line.
        tvRank.setVisibility(rank != null ? View.VISIBLE : View.GONE);
        tvRank.setText("Rank: " + rank);
    }

    private void openSolutions() {
        // Until the presenter has a result, the button does nothing.
        if (presenter.getResult() != null) {
            Intent intent = new Intent(this, MCQSolutionActivity.class);
            // The property gets the result attached before it is sent, since MCQSolutionActivity
            // reads the questions from getResultData().
            intent.putExtra("result_property", presenter.getResultProperty().setResultData(presenter.getResult()));
            startActivity(intent);
        }
    }

    /**
     * The same questions again, with no answers.
     */
    private void reattempt() {
        MCQResultDataBean result = presenter.getResult();
        MCQTestProperty property = presenter.getResultProperty();
        // Reattempt needs the stored questions and the mock bean; without either, the tap is
        // ignored.
        if (result == null || result.getQuestions() == null || property.getMockBean() == null) {
            return;
        }
        List<MCQBaseMockTestBean> questions = new ArrayList<>();
        for (MCQBaseMockTestBean question : result.getQuestions()) {
            // Answers are cleared on the result's own question objects, which the new list then
            // holds.
            question.setSelectedAns("");
            questions.add(question);
        }
        PlayData.setList(questions);
        // setFetchFromCache(false) is set on the same mock bean that the new test property
        // carries.
        property.getMockBean().setFetchFromCache(false);
        MCQSdk.getInstance().openMockTest(this, new MCQTestProperty().setTestId(property.getTestId())
                .setTestTitle(property.getTestTitle())
                .setMockBean(property.getMockBean())
                .setCategoryProperty(property.getCategoryProperty())
                .setLoginRequired(property.isLoginRequired())
                .setIncludeAd(property.isIncludeAd()));
        // finish() removes this result screen, so going back from the new attempt does not return
        // to it.
        finish();
    }
}
