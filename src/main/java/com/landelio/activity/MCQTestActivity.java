/*
 * Runs an attempt. A MCQTestPresenter, obtained through ViewModelProvider, loads the questions
 * from the "test_property" extra and holds the position, answers, elapsed time and submitted
 * state; this activity draws what it holds. Option, previous and next taps go to the presenter and
 * redraw through showQuestion. After onQuestionsLoaded, a one-second Handler tick updates the
 * timer and submits when a countdown reaches zero. onSubmitted stops the tick and opens the result
 * screen with the presenter's result property.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.presenter.MCQTestPresenter;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.List;

/**
 * The test: one question at a time with its options, a timer (counting down from the test time,
 * or up when it has none; at zero the test is submitted), a bookmark, and submit, which opens the
 * result.
 */
public class MCQTestActivity extends MCQBaseActivity implements MCQTestPresenter.TestView {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E"};
    /**
     * OPTION_IDS[i] is the view for LETTERS[i]; the two arrays must keep the same length and
     * order.
     */
    private static final int[] OPTION_IDS = {R.id.mcq_test_option_a, R.id.mcq_test_option_b, R.id.mcq_test_option_c,
            R.id.mcq_test_option_d, R.id.mcq_test_option_e};

    /**
     * Bound to the main looper, so each tick runs on the UI thread and can update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MCQTestPresenter presenter;
    private TextView tvTimer;
    private Button btBookmark;
    /**
     * The last bookmark state shown for the current question; toggleBookmark asks for its
     * opposite.
     */
    private boolean isBookmarked;

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            // The tick reposts itself every second until the presenter reports the test as
            // submitted, so a submit from any path ends the loop after the next run.
            if (!presenter.isSubmitted()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_test);
        tvTimer = findViewById(R.id.mcq_test_timer);
        btBookmark = findViewById(R.id.mcq_test_bookmark);
        btBookmark.setVisibility(MCQSdk.getInstance().isBookmarkViewVisible() ? View.VISIBLE : View.GONE);
        btBookmark.setOnClickListener(v -> toggleBookmark());
        // These listeners are set before the presenter exists; they read the field at tap time, by
        // which point it is assigned.
        for (int i = 0; i < OPTION_IDS.length; i++) {
            String letter = LETTERS[i];
            findViewById(OPTION_IDS[i]).setOnClickListener(v -> {
                // Taps before the questions arrive are ignored.
                if (presenter.getQuestions() == null || presenter.getQuestions().isEmpty()) {
                    return;
                }
                presenter.select(letter);
                showQuestion();
            });
        }
        findViewById(R.id.mcq_test_prev).setOnClickListener(v -> moveTo(presenter.getPosition() - 1));
        findViewById(R.id.mcq_test_next).setOnClickListener(v -> moveTo(presenter.getPosition() + 1));
        findViewById(R.id.mcq_test_submit).setOnClickListener(v -> presenter.submit());
        // Through ViewModelProvider a re-created activity gets the same presenter back, with its
        // position and answers.
        presenter = new ViewModelProvider(this).get(MCQTestPresenter.class);
        presenter.setTestView(this);
        presenter.init(this, getIntent(), "test_property");
    }

    @Override
    public void onQuestionsLoaded(List<MCQBaseMockTestBean> questions) {
        setTitleBar(presenter.getMockBean().getTitle());
        findViewById(R.id.mcq_test_progress).setVisibility(View.GONE);
        showQuestion();
        // Removing first keeps a repeated load from starting a second, parallel tick.
        handler.removeCallbacks(timerTick);
        handler.post(timerTick);
    }

    private void moveTo(int position) {
        // Moves out of range, or before the questions load, are dropped.
        if (presenter.getQuestions() != null && position >= 0 && position < presenter.getQuestions().size()) {
            presenter.setPosition(position);
            showQuestion();
        }
    }

    private void showQuestion() {
        List<MCQBaseMockTestBean> questions = presenter.getQuestions();
        int position = presenter.getPosition();
        MCQBaseMockTestBean question = questions.get(position);
        // Answers are revealed only when the test allows it and this question is answered; until
        // then the pick just shows as selected.
        boolean isShowAnswer = presenter.getMockBean().isSeeAnswer() && question.isAnswered();
        ((TextView) findViewById(R.id.mcq_test_count)).setText("Question " + (position + 1) + "/" + questions.size());
        ((TextView) findViewById(R.id.mcq_test_question)).setText(fromHtml(question.getOptionQuestion()));
        for (int i = 0; i < OPTION_IDS.length; i++) {
            TextView option = findViewById(OPTION_IDS[i]);
            String text = question.getOption(LETTERS[i]);
            option.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            option.setText(fromHtml(LETTERS[i] + ". " + text));
            int color = R.color.mcq_option;
            // The right answer takes precedence, then a wrong pick, then a plain selection. E.g.
            // with answers shown, right answer B and pick C: B gets the right colour and C the
            // wrong colour; picking B colours only B.
            if (isShowAnswer && LETTERS[i].equalsIgnoreCase(question.getOptionAns())) {
                color = R.color.mcq_option_right;
            } else if (isShowAnswer && LETTERS[i].equalsIgnoreCase(question.getSelectedAns())) {
                color = R.color.mcq_option_wrong;
            } else if (LETTERS[i].equalsIgnoreCase(question.getSelectedAns())) {
                color = R.color.mcq_option_selected;
            }
            option.setBackgroundColor(ContextCompat.getColor(this, color));
        }
        TextView description = findViewById(R.id.mcq_test_description);
        description.setVisibility(isShowAnswer && !TextUtils.isEmpty(question.getDescription()) ? View.VISIBLE : View.GONE);
        description.setText(fromHtml(question.getDescription()));
        // Previous is disabled on the first question, and next on the last.
        findViewById(R.id.mcq_test_prev).setEnabled(position > 0);
        findViewById(R.id.mcq_test_next).setEnabled(position < questions.size() - 1);
        if (MCQSdk.getInstance().isBookmarkViewVisible()) {
            MCQDbUtil.getInstance(this).isBookmarked(question.getId(), new MCQDbCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // The lookup answers later, so its result is applied only if the same question
                    // object is still shown; a late reply cannot mark another question.
                    if (presenter.getQuestions().get(presenter.getPosition()) == question) {
                        setBookmarkView(result);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                }
            });
        }
    }

    private static CharSequence fromHtml(String text) {
        return HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    private void setBookmarkView(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
        btBookmark.setText(isBookmarked ? R.string.mcq_bookmarked : R.string.mcq_bookmark);
    }

    private void toggleBookmark() {
        // Ignored until the questions load.
        if (presenter.getQuestions() == null) {
            return;
        }
        MCQBaseMockTestBean question = presenter.getQuestions().get(presenter.getPosition());
        // Asks for the opposite of the shown state; the Boolean the callback receives then becomes
        // the shown state and picks the toast text.
        MCQDbUtil.getInstance(this).setBookmark(question, !isBookmarked, new MCQDbCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                setBookmarkView(result);
                MCQUtil.showToastCentre(MCQTestActivity.this, result ? "Bookmarked" : "Bookmark removed");
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    private void updateTimer() {
        MCQMockHomeBean mockBean = presenter.getMockBean();
        long elapsed = presenter.getElapsedSeconds();
        if (mockBean.getTestTime() > 0) {
            // getTestTime() is multiplied by 60 to compare with the elapsed seconds: a 30-minute
            // test after 100 s has 1700 s left. The display is clamped at 0.
            long remaining = mockBean.getTestTime() * 60L - elapsed;
            tvTimer.setText(MCQUtil.formatTime(Math.max(remaining, 0)));
            // At or below zero the test is submitted.
            if (remaining <= 0) {
                presenter.submit();
            }
        } else {
            // With no test time the timer counts up from the elapsed seconds.
            tvTimer.setText(MCQUtil.formatTime(elapsed));
        }
    }

    @Override
    public void onSubmitted(MCQTestProperty resultProperty) {
        // The tick is stopped before leaving, so it does not fire on the finishing activity.
        handler.removeCallbacks(timerTick);
        Intent intent = new Intent(this, MCQResultActivity.class);
        intent.putExtra("result_property", resultProperty);
        startActivity(intent);
        // finish() removes the test screen, so going back from the result does not return into it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Any pending tick is dropped, so the Runnable no longer runs against this destroyed
        // activity.
        handler.removeCallbacks(timerTick);
        super.onDestroy();
    }
}
