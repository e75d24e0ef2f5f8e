/*
 * Lists every question of an attempt from the "result_property" extra, using bindQuestion, the row
 * binder the bookmark screen also calls. A missing property, result or question list gives the
 * empty state. When the SDK shows bookmarks, each row's button stores its question as bookmarked
 * and relabels itself once the database confirms the write.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;

/**
 * The solutions of an attempt ("result_property" with its result): each question with the user's
 * answer, the right one and the explanation; a question can be bookmarked.
 */
public class MCQSolutionActivity extends MCQBaseActivity {

    /**
     * Option letters in display order; bindQuestion leaves out any option whose text is empty.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_list);
        setTitleBar(getString(R.string.mcq_solutions));
        MCQTestProperty property = (MCQTestProperty) getIntent().getSerializableExtra("result_property");
        MCQResultDataBean result = property != null ? property.getResultData() : null;
        showList(result != null && result.getQuestions() != null ? result.getQuestions() : new ArrayList<>(), R.layout.mcq_item_solution,
                (view, question, position) -> {
                    bindQuestion(view, question, position, true);
                    Button button = view.findViewById(R.id.mcq_solution_bookmark);
                    // Hidden when the SDK turns bookmarks off; the click listener is set either
                    // way.
                    button.setVisibility(MCQSdk.getInstance().isBookmarkViewVisible() ? View.VISIBLE : View.GONE);
                    // This button only adds a bookmark, and its label changes only after the write
                    // succeeds.
                    button.setOnClickListener(v -> MCQDbUtil.getInstance(this).setBookmark(question, true, new MCQDbCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result1) {
                            button.setText(R.string.mcq_bookmarked);
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    }));
                });
    }

    /**
     * Fills a mcq_item_solution row: the question, its options, the user's answer (when asked),
     * the right answer and the explanation.
     */
    static void bindQuestion(View view, MCQBaseMockTestBean question, int position, boolean isShowUserAnswer) {
        ((TextView) view.findViewById(R.id.mcq_solution_question)).setText(fromHtml((position + 1) + ". " + question.getOptionQuestion()));
        // Options are joined with <br> so fromHtml shows one per line, e.g. with only A and C
        // present the text is "A. x<br>C. y", with no gap for B.
        StringBuilder options = new StringBuilder();
        for (String letter : LETTERS) {
            if (!TextUtils.isEmpty(question.getOption(letter))) {
                options.append(options.length() > 0 ? "<br>" : "").append(letter).append(". ").append(question.getOption(letter));
            }
        }
        ((TextView) view.findViewById(R.id.mcq_solution_options)).setText(fromHtml(options.toString()));
        TextView yourAnswer = view.findViewById(R.id.mcq_solution_your);
        // The bookmark screen passes false to hide this line; its text and colour are still set.
        yourAnswer.setVisibility(isShowUserAnswer ? View.VISIBLE : View.GONE);
        yourAnswer.setText(question.isAnswered() ? "Your answer: " + question.getSelectedAns() : "Not answered");
        // The right colour is used when the answer is correct, the wrong colour when it is
        // answered but not correct, and the plain colour when it is unanswered.
        yourAnswer.setBackgroundColor(ContextCompat.getColor(view.getContext(), question.isCorrect() ? R.color.mcq_option_right
                : question.isAnswered() ? R.color.mcq_option_wrong : R.color.mcq_option));
        ((TextView) view.findViewById(R.id.mcq_solution_correct)).setText("Correct answer: " + question.getOptionAns());
        TextView description = view.findViewById(R.id.mcq_solution_description);
        // The explanation row is hidden when the description is empty.
        description.setVisibility(TextUtils.isEmpty(question.getDescription()) ? View.GONE : View.VISIBLE);
        description.setText(fromHtml(question.getDescription()));
    }

    private static CharSequence fromHtml(String text) {
        // null becomes an empty string, so missing question, option or description text shows as
        // blank.
        return HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
