/*
 * Renders editorial text into a TextView in one of two ways: as tappable words, or as a selectable
 * passage with a custom selection menu. It also handles word translation, clipboard copy, reading
 * a selection out of a WebView, point deletion, sharing and the font-size dialog. In NORMAL mode,
 * setClickableString wraps each word in a ClickableSpan. A tap reports the word to the
 * WordListener, then sends an asynchronous translate request whose result, progress and errors
 * come back through that same listener. For web content, onActivityActionMenuStarted stores the
 * ActionMode and swaps in the contextual menu. A menu click then injects a script whose
 * window.alert carries the selection to a WebChromeClient, which forwards the text and closes the
 * stored ActionMode.
 */
package gk.gkcurrentaffairs.editorial;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.config.util.ConfigUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.TranslaterBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.BreakIterator;
import java.util.List;
import java.util.Locale;

import permission.PermissionRequest;
import permissionlistener.PermissionListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the host activity, used for dialogs, toasts, menus and the selection callback; a Handler
 * for delayed view setup; and the current ActionMode, so that closeActionMode can end it from any
 * entry point.
 */
public class ETTextEditor {
    private final Activity activity;
    /**
     * Set by onActivityActionMenuStarted and reset to null by closeActionMode; null means no
     * contextual menu is being tracked.
     */
    public ActionMode mActionMode;
    private final Handler handler;
    /**
     * Stays null until setCategoryProperty is called, and getIsWebView treats null as false.
     */
    private CategoryProperty categoryProperty;

    public ETTextEditor(Activity activity) {
        this.activity = activity;
        // A no-argument Handler binds to the looper of the constructing thread, so this object
        // must be built on the UI thread for the delayed selection setup to touch views.
        this.handler = new Handler();
    }

    /**
     * Method to copy text to clipboard
     *
     * @param context -- activity/fragment context
     * @param text    -- text to copy
     */
    public static void copyToClipBoard(Context context, CharSequence text) {
        // Null text is ignored and the clipboard is left unchanged.
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same text is used both as the clip label and as its content.
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
    }

    public void setCategoryProperty(CategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
    }

    private boolean getIsWebView() {
        return categoryProperty != null && categoryProperty.isWebView();
    }

    /**
     * clickable string for word meaning.
     *
     * @param pEditorialMode -- mode
     * @param pTxtView       TextView to apply properties
     * @param pzString       -- string which to apply
     */
    public void setClickableString(EditorialMode pEditorialMode, TextView pTxtView, String pzString, EditorialCallback.WordListener pWordListener, EditorialCallback.SelectionCallback pSelectionCallback) {
        // Reads the stored font size on every call, so each render picks up the latest preference.
        int mfontSize = AppPreferences.getFontSize(pTxtView.getContext());
        setClickableString(pEditorialMode, pTxtView, pzString, mfontSize, pWordListener, pSelectionCallback);
    }

    public void share(View view, int mcatId, int mPointId, String finalTitle, final String hindiCont, final WindowManager windowManager) {
        // TaskShareContent starts only after WRITE_EXTERNAL_STORAGE is granted, and the web-view
        // flag is read at grant time. On denial, a toast lists the denied permissions.
        PermissionRequest.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(List<String> pList) {
                        Toast.makeText(getActivity(ETTextEditor.this), "Permission Denied\n" + pList.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionGranted() {
                        new TaskShareContent(view, mcatId, mPointId, finalTitle, hindiCont, isCategoryWebView(ETTextEditor.this), windowManager).execute();
                    }
                })
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * clickable string for word meaning.
     *
     * @param pEditorialMode -- mode
     * @param pTxtView       TextView to apply properties
     * @param pzString       -- string which to apply
     * @param pFontSize      -- int font point to apply to textview
     * @param pWordListener
     */
    public void setClickableString(EditorialMode pEditorialMode, final TextView pTxtView, String pzString, int pFontSize, final EditorialCallback.WordListener pWordListener, final EditorialCallback.SelectionCallback pSelectionCallback) {
        // For a null or empty string the view keeps its old text, size and listeners.
        if (SupportUtil.isEmptyOrNull(pzString))
            return;
        try {
            // If HTML parsing or sizing throws, the error is logged and execution continues, so
            // the span step still runs on whatever text the view now holds.
            pTxtView.setText(SupportUtil.fromHtml(pzString));
            pTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pFontSize);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            if (pEditorialMode == EditorialMode.NORMAL) {
                // LinkMovementMethod is what routes touch events to the ClickableSpans added
                // below; without it, taps on words do nothing.
                pTxtView.setMovementMethod(LinkMovementMethod.getInstance());
                pTxtView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed, so the view's default
                        // long-click handling still runs after the editor mode is enabled.
                        pSelectionCallback.enableEditorMode();
                        return false;
                    }
                });
            } else {
                // Any mode other than NORMAL returns here before spans are added, so no word is
                // tappable and the text becomes selectable instead.
                setEditorialPointMode(pTxtView, pSelectionCallback);
                return;
            }
            // The cast needs the displayed text to be Spannable, which setting a movement method
            // arranges. If the cast fails anyway, the outer catch logs it.
            Spannable spans = (Spannable) pTxtView.getText();
            BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
            try {
                // Re-parses the same HTML so that the character offsets found in the source match
                // the text shown in the view.
                String source = SupportUtil.fromHtml(pzString).toString();
                iterator.setText(source);
                int start = iterator.first();
                // Word boundaries split "Hi, all" into "Hi" (0–2), "," (2–3), " " (3–4) and "all"
                // (4–7). Only segments that start with a letter or digit get a span, here 0–2 and
                // 4–7.
                for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
                    String word = source.substring(start, end);
                    if (Character.isLetterOrDigit(word.charAt(0))) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a word
                        // from joining that word's span.
                        spans.setSpan(getClickableSpan(pTxtView.getContext(), word, pWordListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * it in creating clickable string span.
     *
     * @param word -- single word
     */
    private ClickableSpan getClickableSpan(final Context context, final String word, final EditorialCallback.WordListener wordListener) {
        // Each word gets its own span, which keeps a copy of the word so that a tap reports
        // exactly the segment it covers.
        return new ClickableSpan() {
            final String mWord;

            {
                mWord = word;
            }

            @Override
            public void onClick(View widget) {
                // The listener hears of the click before the translation request is queued, so it
                // can react while the lookup is running.
                wordListener.onWordClicked(mWord);
                getTranslateWord(context, mWord, wordListener);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and colours the word with the
                // clickable_text_color resource.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(context, R.color.clickable_text_color));
            }
        };
    }

    private void getTranslateWord(final Context context, final String word, final EditorialCallback.WordListener listener) {
        // Progress is shown first. Every path below (response, failure, or an exception while
        // building the request) hides it again with GONE.
        listener.onProgressUpdate(View.VISIBLE);
        try {
            String yandexKey = "";
            // The stored translation key is read only when the config manager and host alias exist
            // and the host_word_translate alias contains "yandex". Otherwise the key stays empty.
            if (AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getHostAlias() != null) {
                String wordTranslateType = AppApplication.getInstance().getConfigManager().getHostAlias().get("host_word_translate");
                if (!TextUtils.isEmpty(wordTranslateType) && wordTranslateType.contains("yandex")) {
                    yandexKey = AppPreferences.getKeyTrans(context);
                }
            }
            // Retrofit's enqueue runs the request off the main thread and, on Android, delivers
            // the callbacks on the main thread. The direction comes from getLanguageType.
            AppApplication.getInstance().getWordTranslatorApiEndpointInterface(context).wordTranslate(yandexKey, word, getLanguageType(word), "plain", "1").enqueue(new Callback<TranslaterBean>() {
                @Override
                public void onResponse(Call<TranslaterBean> call, Response<TranslaterBean> response) {
                    try {
                        listener.onProgressUpdate(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success needs a body with code 200 and a non-empty text list whose first
                    // entry is not empty; only that first entry is passed on. Any other response
                    // only shows a toast and does not call onError.
                    if (response.body() != null && response.body().getCode() == 200 &&
                            response.body().getText() != null && response.body().getText().size() > 0 && !ConfigUtil.isEmptyOrNull(response.body().getText().get(0))) {
                        listener.onTranslate(word, response.body().getText().get(0));
                    } else {
                        Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TranslaterBean> call, Throwable t) {
                    // A transport failure hides progress, then reports through onError and a
                    // toast.
                    listener.onProgressUpdate(View.GONE);
                    try {
                        listener.onError(new Exception("Error, please try later."));
                        Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building the request. The message depends on
            // connectivity: "Error, No host added." when connected, otherwise "No Internet
            // Connection".
            e.printStackTrace();
            listener.onProgressUpdate(View.GONE);
            try {
                String errorMsg = SupportUtil.isConnected(context) ? "Error, No host added." : "No Internet Connection";
                listener.onError(new Exception(errorMsg));
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private String getLanguageType(String word) {
        // A word detected as Hindi is translated with "hi-en"; any other word uses "en-hi".
        return SupportUtil.isWordInHindiLanguage(word) ? "hi-en" : "en-hi";
    }

    /*
this functionality is to mark the text as important point which is imported by user
*/
    private void setEditorialPointMode(final TextView pTextView, final EditorialCallback.SelectionCallback pSelectionCallback) {
        // The selection setup runs 500 ms later on the handler's thread, so for that half second
        // the text is not yet selectable and has no custom menu.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pTextView.setTextIsSelectable(true);
                // The callback receives the host activity, not the TextView's context.
                TextActionModeCallback pChildCallback = new TextActionModeCallback(getActivity(ETTextEditor.this), pTextView, pSelectionCallback);
                pTextView.setCustomSelectionActionModeCallback(pChildCallback);
            }
        }, 500);
    }


    /**
     * Finishes the tracked mode and forgets it; when nothing is tracked, the call does nothing.
     */
    public void closeActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * get selected text from TextView
     *
     * @param pTxtView
     * @return CharSequence
     */
    public static CharSequence getSelectedText(final TextView pTxtView) {
        // A null view gives null. An unfocused view gives the whole text. For a focused view, the
        // selection ends are ordered and clamped at 0, so start 7 and end 3 give 3–7, and ends of
        // -1 with no selection give an empty sequence.
        if (pTxtView == null)
            return null;
        int min = 0;
        int max = pTxtView.getText().length();
        if (pTxtView.isFocused()) {
            final int selStart = pTxtView.getSelectionStart();
            final int selEnd = pTxtView.getSelectionEnd();
            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));
        }
        return pTxtView.getText().subSequence(min, max);
    }


    public void deletePoint(final Activity pActivity, final HomeBean item) {
        // Passes 0 and the item to TaskDeletePoint. On success it shows a centred toast and
        // finishes the given activity.
        new TaskDeletePoint(pActivity, 0, item, new EditorialCallback.Response<Integer>() {
            @Override
            public void onSuccess(Integer pInteger) {
                SupportUtil.showToastCentre(pActivity, "Point deleted successful.");
                pActivity.finish();
            }

            @Override
            public void onFailure(Exception e) {

            }
        }).execute();
    }

    /**
     * Static accessors let the anonymous listeners and tasks reach the instance's activity and
     * web-view flag.
     */
    static Activity getActivity(ETTextEditor pATextEditor) {
        return pATextEditor.activity;
    }

    static boolean isCategoryWebView(ETTextEditor pATextEditor) {
        return pATextEditor.getIsWebView();
    }

    public void getSelectedTextFromWebView(WebView pWebView, final EditorialCallback.SelectionCallback pSelectionCallback) {
        // The script reads the page's current selection and hands it to the page's alert, which is
        // caught below. It returns an empty string early when there is no selection, so no alert
        // fires then.
        String zScript = "(function highlightText() {" +
                "var selection = null;" +
                "if (window.getSelection) {" +
                "selection = window.getSelection;" +
                "} else if (window.document.getSelection){" +
                "selection = window.document.getSelection;" +
                "}if (!selection()) return '';" +
                "var sel_text = selection();" +
                "window.alert(sel_text);" +
                "return '';" +
                "})()";
        pWebView.evaluateJavascript(zScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
        // Replaces the WebView's chrome client on every call, so the most recent call decides the
        // outcome. A null callback copies the text to the clipboard; a non-null one receives it
        // through onAddPointClick.
        pWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (pSelectionCallback != null) {
                    pSelectionCallback.onAddPointClick(message);
                } else {
                    copyToClipBoard(view.getContext(), message);
                    Toast.makeText(view.getContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                // confirm() completes the alert without showing a dialog, and returning true tells
                // the WebView the alert was handled.
                result.confirm();
                // Ends the contextual menu once the selection has been delivered.
                closeActionMode();
                return true;
            }
        });

    }


    /**
     * Stores the mode so it can be closed later, and clears the menu before inflating so that only
     * the app's contextual items appear.
     */
    public void onActivityActionMenuStarted(ActionMode pMode) {
        mActionMode = pMode;
        Menu menu = pMode.getMenu();
        menu.clear();
        activity.getMenuInflater().inflate(R.menu.contextual_action_mode_menu, menu);
    }


    /**
     * contextual menu item click callback for web view.
     */
    public void onContextualMenuItemClicked(WebView webView, MenuItem item, EditorialCallback.SelectionCallback selectionCallback) {
        // Copy passes a null callback, which leads to the clipboard path; Add Point passes the
        // caller's callback. Other item IDs are ignored.
        if (item.getItemId() == R.id.actionCopy) {
            getSelectedTextFromWebView(webView, null);
        } else if (item.getItemId() == R.id.actionAddPoint) {
            getSelectedTextFromWebView(webView, selectionCallback);
        }
    }

    public void openFontDialog(Activity activity) {
        // The activity must implement FontListener, or this cast throws ClassCastException.
        final EditorialCallback.FontListener fontListener = (EditorialCallback.FontListener) activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = activity.getLayoutInflater().inflate(R.layout.dg_font, null);
        v.findViewById(R.id.tvFontIncrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap calls the listener straight away, so the size changes while the dialog
                // is still open.
                fontListener.onIncreaseFontSize();
            }
        });
        v.findViewById(R.id.tvFontDecrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontListener.onDecreaseFontSize();
            }
        });
        //Adding views
        builder.setView(v);

        // The OK button only dismisses the dialog; font changes were already applied by the
        // listener.
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
