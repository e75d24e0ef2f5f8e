/*
 * Runs a test from load to submit. The questions come from the PlayData list unless the test is to
 * be fetched from the database through the category query or its default. Loading also starts the
 * clock and records play statistics. The view moves position, and select writes answers into the
 * question beans. submit scores those beans once, may raise the category's play level, stores the
 * attempt and hands the property, now carrying its result, to the view.
 */
package com.landelio.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.config.statistics.model.StatisticsLevel;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.stats.MCQStatsModel;
import com.landelio.util.Logger;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;
import com.landelio.util.database.BaseDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A test being taken ("test_property"): its questions (the list handed over through PlayData, or
 * those the category's query selects in the database), the answers, the time, and the submit that
 * scores and stores the attempt.
 */
public class MCQTestPresenter extends MCQBasePresenter {

    /**
     * Score share of a play session that raises the play level of its category.
     */
    private static final double LEVEL_UP_SHARE = 0.6;

    public interface TestView {
        void onQuestionsLoaded(List<MCQBaseMockTestBean> questions);

        void onSubmitted(MCQTestProperty resultProperty);
    }

    private TestView testView;
    /**
     * Null until loaded; after that a repeat initialisation reuses the list and keeps the answers
     * given so far.
     */
    private List<MCQBaseMockTestBean> questions;
    private int position;
    private long startTime;
    private boolean isSubmitted;

    public void setTestView(TestView testView) {
        this.testView = testView;
    }

    @Override
    protected void initializeUI() {
        if (getMockBean() == null || getCategoryProperty() == null) {
            return;
        }
        if (questions != null) {
            testView.onQuestionsLoaded(questions);
            return;
        }
        // A fetchFromCache test skips the hand-over list. An empty or missing list also falls
        // through to the database.
        List<MCQBaseMockTestBean> list = getMockBean().isFetchFromCache() ? null : PlayData.takeList();
        if (list != null && !list.isEmpty()) {
            // Copied, so answers are written into this presenter's own list.
            onLoaded(new ArrayList<>(list));
            return;
        }
        getDbUtil().fetchQuestions(getQuery(), new MCQDbCallback<List<MCQBaseMockTestBean>>() {
            @Override
            public void onSuccess(List<MCQBaseMockTestBean> result) {
                // No matching questions is treated as a failure: an error toast, and the screen
                // closes.
                if (result.isEmpty()) {
                    onFailure(new Exception("No questions for " + getQuery()));
                } else {
                    onLoaded(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(MCQTestPresenter.class, "initializeUI"), e.getMessage());
            }
        });
    }

    /**
     * The category's query, else the questions stored for the test id.
     */
    private String getQuery() {
        if (!TextUtils.isEmpty(getCategoryProperty().getQuery())) {
            return getCategoryProperty().getQuery();
        }
        return BaseDbHelper.MCQ_COLUMN_CAT_ID + "=" + getCategoryProperty().getCatId() + " AND " + BaseDbHelper.MCQ_COLUMN_MOCK_TEST_ID + "=" + getMockBean().getId();
    }

    private void onLoaded(List<MCQBaseMockTestBean> list) {
        questions = list;
        // Time is counted from when the questions arrive, not from when the screen opens.
        startTime = SystemClock.elapsedRealtime();
        ArrayList<StatisticsLevel> levels = new ArrayList<>();
        // Statistics levels go from general to specific: the category, then the test.
        levels.add(new StatisticsLevel(getCategoryProperty().getCatId(), getCategoryProperty().getTitle()));
        levels.add(new StatisticsLevel(getMockBean().getId(), getMockBean().getTitle()));
        MCQStatsCreator.saveStatsData(activity, new MCQStatsModel(getMockBean().getId(), levels));
        testView.onQuestionsLoaded(questions);
    }

    public List<MCQBaseMockTestBean> getQuestions() {
        return questions;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getElapsedSeconds() {
        // Integer division drops the partial second, so 95,400 ms gives 95.
        return (SystemClock.elapsedRealtime() - startTime) / 1000;
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }

    /**
     * Answers the current question. With see-answer the first answer stays, as the answer is shown.
     */
    public void select(String letter) {
        MCQBaseMockTestBean question = questions.get(position);
        // Answers are fixed after a submit. With see-answer, a second tap on an answered question
        // is ignored.
        if (isSubmitted || (getMockBean().isSeeAnswer() && question.isAnswered())) {
            return;
        }
        question.setSelectedAns(letter);
    }

    /**
     * Scores the answers, raises the play level after a good play session, stores the attempt and
     * hands the result on.
     */
    public void submit() {
        if (isSubmitted || questions == null) {
            return;
        }
        // Set before the asynchronous insert, so a second submit during it returns early.
        isSubmitted = true;
        MCQResultDataBean result = MCQUtil.getResult(getMockBean(), questions, getElapsedSeconds());
        int catId = getCategoryProperty().getCatId();
        result.setCatId(catId);
        // The same property object carries the result on to the view, and the result presenter
        // then takes its fresh-result path.
        MCQTestProperty property = getTestProperty().setResultData(result);
        // Only for tests that need a login and have marks. With 50 marks, a score of 30 meets 0.6
        // × 50 = 30 and raises the level by one; 29 does not.
        if (property.isLoginRequired() && result.getTotalMarks() > 0 && result.getScore() >= LEVEL_UP_SHARE * result.getTotalMarks()) {
            MCQPreferences.setPlayLevel(activity, catId, MCQPreferences.getPlayLevel(activity, catId) + 1);
        }
        getDbUtil().insertTestProperty(property, new MCQDbCallback<Long>() {
            @Override
            public void onSuccess(Long id) {
                // The attempt gets its row id, which the later rank update uses.
                result.setId(id.intValue());
                testView.onSubmitted(property);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed store still shows the result, with id left at 0.
                testView.onSubmitted(property);
            }
        });
    }

    @Override
    protected void onCleared() {
        testView = null;
    }
}
