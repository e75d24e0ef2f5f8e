/*
 * Lets the user pick English or Hindi for the app's content, and saves that choice. onCreate
 * inflates the layout and initViews binds the views and click listener. updateViews then sets the
 * starting selection, from either the device language check or the saved preference. Tapping a
 * language row only changes isLanguageEng and the row styling; nothing is stored until Continue.
 * Continue writes the choice and the opened flag through SettingPreference, calls the application
 * refresh methods, and closes the screen when the task reports completion.
 */
package gk.gkcurrentaffairs.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.concurrent.Callable;

public class SettingLanguageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Current on-screen choice, true for English; it is written only by updateLanguageSelection
     * and read when Continue saves.
     */
    private boolean isLanguageEng;
    private View btnContinue;
    private TextView
            tvLanguageEnglishTag,
            tvLanguageEnglish,
            tvLanguageHindiTag,
            tvLanguageHindi;
    private LinearLayout
            llLanguageEnglish,
            llLanguageHindi;
    private ImageView ivClose;
    private ProgressBar progressBar;

    private void initViews() {
        tvLanguageEnglishTag = findViewById(R.id.tvLanguageEnglishTag);
        tvLanguageEnglish = findViewById(R.id.tvLanguageEnglish);
        tvLanguageHindiTag = findViewById(R.id.tvLanguageHindiTag);
        tvLanguageHindi = findViewById(R.id.tvLanguageHindi);

        llLanguageEnglish = findViewById(R.id.llLanguageEnglish);
        progressBar = findViewById(R.id.progressBar);
        btnContinue = findViewById(R.id.btnContinue);

        llLanguageEnglish.setOnClickListener(this);
        llLanguageHindi = findViewById(R.id.llLanguageHindi);
        llLanguageHindi.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        // The close button is only shown once the library's language setting has been opened before
        if (!gk.mokerlib.paid.setting.SettingPreference.isLanguageSettingOpened(this)) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout while it cannot be
            // seen.
            ivClose.setVisibility(View.INVISIBLE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts this screen only while this package's opened flag, stored under pref_lang_eng, is
     * false, so it stops appearing after the first Continue; open below skips the check.
     */
    public static void initialOpen(Context context) {
        if (!SettingPreference.isLanguageSettingOpened(context)) {
            context.startActivity(new Intent(context, SettingLanguageActivity.class));
        }
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, SettingLanguageActivity.class));
    }

    /**
     * Stores the choice and restyles both rows as a mirrored pair. The chosen row gets
     * bg_lang_selcted_english, the bg_select_english tag and white text; the other row gets
     * bg_lang_selcted, bg_select_hindi and grey #FF686767 text. Both branches set every one of
     * these views, because nothing else resets the previous selection's styling.
     */
    private void updateLanguageSelection(boolean isLanguageEng) {
        this.isLanguageEng = isLanguageEng;
        if (isLanguageEng) {
            llLanguageEnglish.setBackgroundResource(R.drawable.bg_lang_selcted_english);
            llLanguageHindi.setBackgroundResource(R.drawable.bg_lang_selcted);

            tvLanguageEnglishTag.setBackgroundResource(R.drawable.bg_select_english);
            tvLanguageHindiTag.setBackgroundResource(R.drawable.bg_select_hindi);

            tvLanguageEnglishTag.setTextColor(Color.WHITE);
            tvLanguageHindiTag.setTextColor(Color.parseColor("#FF686767"));
            tvLanguageEnglish.setTextColor(Color.WHITE);
            tvLanguageHindi.setTextColor(Color.parseColor("#FF686767"));
        } else {
            llLanguageEnglish.setBackgroundResource(R.drawable.bg_lang_selcted);
            llLanguageHindi.setBackgroundResource(R.drawable.bg_lang_selcted_english);

            tvLanguageEnglishTag.setBackgroundResource(R.drawable.bg_select_hindi);
            tvLanguageHindiTag.setBackgroundResource(R.drawable.bg_select_english);

            tvLanguageEnglishTag.setTextColor(Color.parseColor("#FF686767"));
            tvLanguageHindiTag.setTextColor(Color.WHITE);
            tvLanguageEnglish.setTextColor(Color.parseColor("#FF686767"));
            tvLanguageHindi.setTextColor(Color.WHITE);
        }
    }

    /**
     * Picks the starting selection. Until the library's opened flag is set, the device language
     * check decides, and isHindi true selects Hindi. After that the value saved under
     * paid_lang_eng decides, and it falls back to the same check when nothing was saved yet.
     */
    private void updateViews(Context context) {
        if (!gk.mokerlib.paid.setting.SettingPreference.isLanguageSettingOpened(context)) {
            if (SupportUtil.isHindi(context)) {
                updateLanguageSelection(false);
            } else {
                updateLanguageSelection(true);
            }
        } else {
            if (SettingPreference.isLanguageEnglish(getApplicationContext())) {
                updateLanguageSelection(true);
            } else {
                updateLanguageSelection(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnContinue) {
            // Hiding Continue stops further taps on it from starting a second save while the task
            // runs; the progress bar takes its place.
            btnContinue.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The language is written before the opened flag and before the application
                    // refresh calls, so those calls run only after the new choice is stored.
                    SettingPreference.setLanguage(SettingLanguageActivity.this, isEnglishSelected(SettingLanguageActivity.this));
                    SettingPreference.setLanguageSettingOpened(SettingLanguageActivity.this, true);
                    AppApplication.getInstance().updateMockerLanguage();
                    AppApplication.getInstance().refreshOnLanguageChange();
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    // Runs after the task has finished its writes and refresh calls; the
                    // language-changed callbacks fire first, and then the screen closes.
                    AppApplication.getInstance().refreshOnLanguageChangedCallBacks();
                    finish();
                }
            });
        } else if (view.getId() == R.id.llLanguageEnglish) {
            // Row taps only restyle the rows and update the field; leaving through ivClose
            // discards the choice without saving.
            updateLanguageSelection(true);
        } else if (view.getId() == R.id.llLanguageHindi) {
            updateLanguageSelection(false);
        } else if (view.getId() == R.id.ivClose) {
            finish();
        }
    }

    /**
     * Static accessor used by the anonymous Callable, so the selection is read when the task runs,
     * not when Continue was tapped.
     */
    static boolean isEnglishSelected(SettingLanguageActivity activity) {
        return activity.isLanguageEng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, whose findViewById calls need the inflated
        // layout. initViews must come before updateViews, which styles the bound views.
        super.onCreate(savedInstanceState);
        SupportUtil.setTranslucentStatus(getWindow());
        setContentView(R.layout.activity_setting_language);
        initViews();
        updateViews(this);
    }
}
