/*
 * Shows the quiz for one day. newInstance stores a date string in the arguments, onCreateView
 * binds the views, and then it reads that date to fill the date label. The play button passes the
 * raw date string to SupportUtil.openQuiz, with a "Downloading..." dialog shown and hidden through
 * the progress callbacks.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QuizFragment extends BaseFragmentGK {

    private View view;
    private Activity activity;
    private String date;
    private TextView tvDate;

    public static QuizFragment newInstance(String currentDate) {
        Bundle args = new Bundle();
        args.putString("date", currentDate);
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before initDataFromArg, because updateUi writes into tvDate.
     */
    private void initView() {
        tvDate = view.findViewById(R.id.tv_quiz_date);
        view.findViewById(R.id.button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuiz();
            }
        });
    }

    private void initDataFromArg() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The stored string is used both for display and, unchanged, for openQuiz.
            date = bundle.getString("date");
            updateUi();
        }
    }

    /**
     * Parses year-month-day digits and returns day, three-letter month and four-digit year. Text
     * that does not parse falls back to the current date, so the label always shows some date.
     * Locale.US keeps month names in English whatever the device language.
     */
    private String getFormattedDate(String currentDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date date;
        try {
            date = inputFormat.parse(currentDate);
        } catch (ParseException e) {
            date = Calendar.getInstance().getTime();
        }
        return outputFormat.format(date);
    }

    private void updateUi() {
        // A null or empty date leaves the label as inflated.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        try {
            tvDate.setText(getFormattedDate(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_quiz, container, false);
        activity = getActivity();
        initView();
        // Called after initView so that tvDate already exists when updateUi sets the text.
        initDataFromArg();
        return view;
    }

    @Override
    public void onRefreshFragment() {

    }

    private void openQuiz() {
        // Fetches the database object on each tap. The date passed on is null when the fragment
        // was created without arguments.
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        SupportUtil.openQuiz(activity, dbHelper, date, new ProgressListener() {
            @Override
            public void onShowProgress() {
                SupportUtil.showDialog("Downloading...", activity);
            }

            @Override
            public void onHideProgress() {
                SupportUtil.hideDialog();
            }
        });
    }
}
