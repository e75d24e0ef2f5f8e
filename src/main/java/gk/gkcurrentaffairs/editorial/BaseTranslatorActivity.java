/*
 * Shows a tapped word's translation in a bottom sheet at the foot of the screen. Subclasses report
 * results through wordListener, which stores the word and meaning, loads a dictionary page into
 * the sheet's WebView, may speak the meaning, and makes the sheet draggable. initView must run
 * after the layout is set: it looks up every view and attaches the click and sheet callbacks that
 * the other methods rely on. Five seconds after a translation, if the sheet is then collapsed, or
 * whenever it collapses, the header goes back to its prompt and mWord/mMeaning are cleared. That
 * blocks expanding the sheet and adding to vocabulary until the next word.
 */
package gk.gkcurrentaffairs.editorial;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midanix.PageAdsAppCompactActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.WebViewSupport;

public abstract class BaseTranslatorActivity extends PageAdsAppCompactActivity {

    /**
     * Delay in milliseconds (5 × 1000 = 5000) before restoreBottomBarTimeHandler attempts the
     * header reset.
     */
    public final static long RESTORE_BOTTOM_BAR_AFTER_TIME_TAKEN = 1000 * 5;
    /**
     * Bound to the looper of the thread that constructs the activity. restoreBottomBarTimeHandler
     * removes all of its callbacks, so anything else a subclass posts here is dropped too.
     */
    protected Handler handler = new Handler();
    private WebView webView;
    private WebViewSupport webViewSupport;
    private ProgressBar pbMeaning;
    private LinearLayout layoutBottomSheet;
    private LinearLayout bottomSheetHeader;
    private BottomSheetBehavior sheetBehavior;
    private TextView tvTranslatedWord;
    private View llSwipeUpMessage;
    private ImageView btnSpeaker;
    private View ivBack;
    /**
     * Set by onTranslate and cleared by restoreBottomBarFields. Null means no word is shown, and
     * header taps and drags then only show the prompt toast.
     */
    private String mWord;
    private String mMeaning;
    private View layoutBottomSheetBorder;
    /**
     * Never set back to false, so the "select any word" toast appears at most once per activity
     * instance.
     */
    private boolean isMessageVisible = false;

    /**
     * Does nothing unless a translation is currently shown. The insert runs in the background
     * through DataInsertWord, and a failure produces no message.
     */
    private void addWordInDatabase() {
        if (mWord != null && mMeaning != null) {
            new DataInsertWord(this, mWord, mMeaning, new EditorialCallback.Response<String>() {
                @Override
                public void onSuccess(String data) {
                    SupportUtil.showToastCentre(BaseTranslatorActivity.this, mWord + " added in vocabulary.");
                }

                @Override
                public void onFailure(Exception e) {
                }
            }).execute();
        }
    }

    /**
     * Bolds characters 0–2 and from index 16 to the end, only in the new design. If the string is
     * too short for those offsets, setSpan throws and the catch returns the text unstyled.
     */
    private SpannableString getSpannableMessage() {
        SpannableString spannableString = new SpannableString(getString(R.string.edit_msg_select_some_word));
        try {
            if (SupportUtil.isNewGKDesign(this)) {
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 3, 0);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 16, spannableString.length(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * The parameter shadows the field of the same name. The WebView is cleared before loading so
     * the previous word's page does not linger while the new one loads.
     */
    private void loadDictionary(String mWord, boolean isHindi) {
        final String url = SupportUtil.getDictWebUrl(mWord, isHindi);
        webViewSupport.getWebView().setBackgroundColor(ContextCompat.getColor(this, R.color.webview_color));
        webViewSupport.clearView();
        webViewSupport.loadUrl(url);
    }

    /**
     * Only resets while the sheet is collapsed. An expanded sheet keeps its word until the user
     * collapses it, and the collapse callback then calls this again. Posting to the header runs
     * the view changes on the UI thread's queue.
     */
    private void restoreBottomBarFields() {
        if (layoutBottomSheet != null) {
            sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetHeader.post(new Runnable() {
                    @Override
                    public void run() {
                        tvTranslatedWord.setText(getSpannableMessage());
                        llSwipeUpMessage.setVisibility(View.GONE);
                        btnSpeaker.setVisibility(View.GONE);
                        ivBack.setVisibility(View.GONE);
                        layoutBottomSheetBorder.setVisibility(View.VISIBLE);
                        bottomSheetHeader.setGravity(Gravity.CENTER);
                        bottomSheetHeader.setBackgroundColor(Color.TRANSPARENT);
                        // Clearing these makes the header click and sheet callbacks treat the
                        // sheet as empty.
                        mWord = null;
                        mMeaning = null;
                        sheetBehavior.setDraggable(false);
                    }
                });
            }
        }
    }

    /**
     * Removing every pending callback first restarts the countdown instead of stacking resets. For
     * example, translations at 0 s and 3 s give one reset attempt at 8 s. If scheduling throws,
     * the reset runs at once.
     */
    private void restoreBottomBarTimeHandler() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreBottomBarFields();
                    }
                }, RESTORE_BOTTOM_BAR_AFTER_TIME_TAKEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
            restoreBottomBarFields();
        }
    }

    /**
     * Puts the header in its highlighted state. ivBack is left alone because the sheet-state
     * callback controls it.
     */
    private void showBottomBarFields() {
        llSwipeUpMessage.setVisibility(View.VISIBLE);
        btnSpeaker.setVisibility(View.VISIBLE);
        layoutBottomSheetBorder.setVisibility(View.VISIBLE);
        bottomSheetHeader.setGravity(Gravity.CENTER);
        int color = ContextCompat.getColor(this, R.color.grape);
        bottomSheetHeader.setBackgroundColor(color);
    }

    private void showSliderErrorMessage() {
        if (!isMessageVisible) {
            SupportUtil.showToastCentre(this, "Please select any word.");
            isMessageVisible = true;
        }
    }

    /**
     * Speaks only when the speaker preference is on; the speaker button in initView flips that
     * preference.
     */
    private void speakMeaning(String meaning) {
        if (SharedPrefUtil.isSpeakerEnabled(this))
            AppApplication.getInstance().getTextSpeech(this).speakText(meaning);
    }

    /**
     * Runs from onPause so speech does not carry on once the activity leaves the foreground.
     */
    private void stopSpeaker() {
        AppApplication.getInstance().getTextSpeech(this).stop();
    }

    private void updateSpeakerIcon() {
        int srcId = SharedPrefUtil.isSpeakerEnabled(this) ? R.drawable.ic_speaker_on : R.drawable.ic_speaker_off;
        btnSpeaker.setImageResource(srcId);
    }

    /**
     * onWordClicked fills the header with "word = ", and onTranslate later replaces that with the
     * full "word = meaning" text. onError ignores failures.
     */
    protected EditorialCallback.WordListener wordListener = new EditorialCallback.WordListener() {
        @Override
        public void onTranslate(String word, String meaning) {
            // Stored first because loadDictionary, addWordInDatabase and the sheet callbacks read
            // these fields.
            mWord = word;
            mMeaning = meaning;
            final boolean isHindiWord = SupportUtil.isWordInHindiLanguage(mWord);
            loadDictionary(mWord, isHindiWord);
            speakMeaning(meaning);
            tvTranslatedWord.setText(word + " = " + meaning);
            // Dragging stays enabled until the next reset turns it off; each translation restarts
            // the reset timer.
            sheetBehavior.setDraggable(true);
            restoreBottomBarTimeHandler();
        }

        @Override
        public void onWordClicked(String word) {
            showBottomBarFields();
            tvTranslatedWord.setText(word + " = ");
        }

        @Override
        public void onProgressUpdate(int visibility) {
            // visibility is passed straight to the progress bar, so callers supply a View constant
            // such as View.VISIBLE or View.GONE.
            pbMeaning.setVisibility(visibility);
        }

        @Override
        public void onError(Exception ex) {
        }
    };

    /**
     * Only has an effect after initView has found the views; before that, the null check skips the
     * hiding.
     */
    protected void initDataSet(boolean isAppVersionPro) {
        if (isAppVersionPro) {
            if (layoutBottomSheet != null && layoutBottomSheetBorder != null) {
                layoutBottomSheet.setVisibility(View.GONE);
                layoutBottomSheetBorder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must be called after the content view is set, since every view comes from findViewById.
     * BottomSheetBehavior.from throws if layoutBottomSheet is not a CoordinatorLayout child with a
     * bottom-sheet behavior.
     */
    protected void initView(Context context) {
        webView = findViewById(R.id.webView);
        layoutBottomSheetBorder = findViewById(R.id.layoutBottomSheetBorder);
        layoutBottomSheet = findViewById(R.id.layoutBottomSheet);
        bottomSheetHeader = findViewById(R.id.bottomSheetHeader);
        Button btnAddWord = findViewById(R.id.btnAddWord);
        llSwipeUpMessage = findViewById(R.id.llSwipeUpMessage);
        btnSpeaker = findViewById(R.id.btnSpeaker);
        ivBack = findViewById(R.id.ivBack);
        pbMeaning = findViewById(R.id.pbMeaning);
        webViewSupport = new WebViewSupport(webView);
        tvTranslatedWord = findViewById(R.id.tvTranslatedWord);
        tvTranslatedWord.setText(getSpannableMessage());
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        bottomSheetHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no word shown, a tap only shows the prompt; otherwise it toggles between
                // expanded and collapsed.
                if (mWord == null) {
                    showSliderErrorMessage();
                } else {
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            }
        });

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // With no word, a drag that starts is forced back to collapsed. The back arrow
                // shows only when a word is present and the sheet is not collapsed.
                if (mWord == null) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    showSliderErrorMessage();
                    ivBack.setVisibility(View.GONE);
                } else ivBack.setVisibility(
                        newState != BottomSheetBehavior.STATE_COLLAPSED ? View.VISIBLE : View.GONE);
                // A collapse resets the header at once instead of waiting for the timer.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    restoreBottomBarFields();
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });

        btnAddWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addWordInDatabase();
            }
        });

        updateSpeakerIcon();
        btnSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored preference, which the next speakMeaning reads; speech already
                // playing is not stopped.
                SharedPrefUtil.setSpeakerEnabled(BaseTranslatorActivity.this,
                        !SharedPrefUtil.isSpeakerEnabled(BaseTranslatorActivity.this));
                updateSpeakerIcon();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet, and only a collapsed sheet lets back leave the
        // activity.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSpeaker();
    }
}
