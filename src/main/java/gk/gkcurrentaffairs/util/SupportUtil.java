/*
 * Static helpers shared across the app: per-app checks keyed on the package name, screen launches,
 * share intents, dialogs, toasts, ads, image loading, and calls to the config server and the local
 * database. Most calls reach shared state through AppApplication.getInstance(), so the application
 * object has to exist before they run. Server calls pass a host key, an endpoint and a parameter
 * map to the app's ConfigManager and parse the reply with Gson. Database writes then run through
 * TaskRunner on a background task, wrapped in DbHelper.callDBFunction, and results go back through
 * the listener interfaces declared near the end. Notification payloads are flattened into a Bundle
 * by updateNotificationIntent, then either handed to the live home screen or sent through the
 * splash screen. The home-page fetch runs getHomeData, then parseHomePageData, then ranking and
 * sorting, then preferences, then the important-updates count, then the listener.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.config.util.EncryptData;
import com.droidhelios.swipedrag.SwipeDragHelper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;
import com.helper.util.DayNightPreference;
import com.helper.util.GsonParser;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;
import com.login.util.LoginUtil;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;
import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotification;
import com.squareup.picasso.Picasso;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.CalenderActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.ImpCategoryActivity;
import gk.gkcurrentaffairs.activity.NewsPaperActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.NotesMcqOnlyActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.DynamicLanguageModel;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.HomeSubCatModel;
import gk.gkcurrentaffairs.bean.ImpCatBean;
import gk.gkcurrentaffairs.bean.MockHomeBean;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.StatusBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.editorial.PointsActivity;
import gk.gkcurrentaffairs.editorial.TranslatorActivity;
import gk.gkcurrentaffairs.editorial.WordsActivity;
import gk.gkcurrentaffairs.model.HomePageModel;
import gk.gkcurrentaffairs.model.PropertyModel;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.DynamicUrlGenerate;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportUtil {
    /**
     * Package names compared with context.getPackageName() to choose per-app behaviour. Each
     * is-check below matches one of them exactly, except isHindi, which ignores case.
     */
    public static final String APPLICATION_ID_ENGLISH_GK = "gk.currentaffairs.india";
    private static final String APPLICATION_ID_HINDI_GK = "gk.india.hindi";
    public static final String APPLICATION_ID_NDA_EXAM = "com.ndaexam";
    public static final String APPLICATION_ID_CTET_EXAM = "com.ctetexam";
    private static final String APPLICATION_ID_SSC = "sscexam.com";
    private static final String APPLICATION_ID_SSC_OLD = "ssc.cgl.chsl.mts";
    private static final String APPLICATION_ID_DEFENCE = "nda.cds.defenceexams";
    private static final String APPLICATION_ID_RRB = "rrb.railwayexam";
    private static final String APPLICATION_ID_BANKING = "ibps.bankexam";
    private static final String APPLICATION_ID_BANKING_NEW = "bankexam.ibps";
    private static final String APPLICATION_ID_TEACHING = "ctet.uptet.mptet";
    private static final String APPLICATION_ID_ENGLISH_VOCAB = "englishvocabulary.dailyeditorial";

    /**
     * Book-type labels handed to the NCERT classes screen, indexed by the tile position in
     * openCategory, so only positions 0 and 1 are valid there.
     */
    private static String[] NCERT_TYPE = {"NCERT Books", "NCERT Solution English"};

    /**
     * The one progress popup owned by showDialog and hideDialog. While it is non-null, further
     * showDialog calls do nothing.
     */
    private static AlertDialog dialog = null;

    /**
     * Returns true for every context, so stats are on in every build that uses this helper.
     */
    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return true;
    }

    public static boolean isEnglish(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_ENGLISH_GK);
    }

    /**
     * Returns true for every context, so getNavColor picks the new navigation colours every time.
     */
    public static boolean isNewGKDesign(Context context) {
        return true;
    }

    /**
     * True for either the English or the Hindi GK package; each comparison is exact and
     * case-sensitive.
     */
    public static boolean isGKDesign(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_ENGLISH_GK) || context.getPackageName().equals(APPLICATION_ID_HINDI_GK);
    }

    public static boolean isSSCExam(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_SSC);
    }

    /**
     * Unlike the other package checks, this one uses equalsIgnoreCase.
     */
    public static boolean isHindi(Context context) {
        return context.getPackageName().equalsIgnoreCase(APPLICATION_ID_HINDI_GK);
    }

    public static boolean isRRB(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_RRB);
    }

    public static boolean isBanking(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_BANKING);
    }

    public static boolean isBankingNew(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_BANKING_NEW);
    }

    public static boolean isTeaching(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_TEACHING);
    }

    public static boolean isCtetExam(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_CTET_EXAM);
    }

    public static boolean isNDAExam(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_NDA_EXAM);
    }

    public static boolean isDefence(Context context) {
        return context.getPackageName().equals(APPLICATION_ID_DEFENCE);
    }

    /**
     * True when the package matches any of the eight exam-app constants checked below. A null
     * context yields false before any getPackageName call.
     */
    public static boolean isSSCExamTypeApps(Context context) {
        boolean isSSCExamType = false;
        if (context != null && (isSSCExam(context) || isRRB(context) || isTeaching(context) || isBankingNew(context) || isCtetExam(context) ||
                isNDAExam(context) || isBanking(context) || isDefence(context))) {
            isSSCExamType = true;
        }
        return isSSCExamType;
    }

    /**
     * True only once both the application instance and its login SDK exist, so callers can test
     * this before touching login state.
     */
    public static boolean isLoginInit() {
        return AppApplication.getInstance() != null && AppApplication.getInstance().getLoginSdk() != null;
    }

    /**
     * Compares the running package with a fixed package name, ignoring case, and returns false
     * while the application instance is not yet created.
     */
    public static boolean isLucentHindiApp() {
        if (AppApplication.getInstance() != null)
            return AppApplication.getInstance().getPackageName().equalsIgnoreCase("ek.lucentgkhindi");
        else return false;
    }

    /**
     * Scans characters left to right and stops at the first one in the Devanagari Unicode block. A
     * single such character makes the whole word count as Hindi, and an empty string returns
     * false.
     */
    public static boolean isWordInHindiLanguage(String word) {
        boolean isHindiWord = false;
        char[] characterList = word.toCharArray();
        for (char c : characterList)
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI) {
                isHindiWord = true;
                break;
            }
        return isHindiWord;
    }

    /**
     * True for null or zero-length text; a string of spaces counts as non-empty.
     */
    public static boolean isEmptyOrNull(String value) {
        return value == null || TextUtils.isEmpty(value);
    }

    /**
     * Passing a null theme resolves the drawable without any theme attributes applied.
     */
    public static Drawable getDrawable(Context context, int res) {
        return context.getResources().getDrawable(res, null);
    }

    /**
     * Builds a translate-page link with source language auto and target "en" or "hi". The word is
     * appended as given, with no escaping.
     */
    public static String getDictWebUrl(String word, boolean isEnglish) {
        return "https://translate.google.co.in/#view=home&op=translate&sl=auto&tl=" + ((isEnglish) ? "en" : "hi") + "&text=" + word;
    }

    /**
     * A null context falls back to Color.GRAY instead of resolving the resource.
     */
    public static int getColor(int res, Context context) {
        return context != null ? ContextCompat.getColor(context, res) : Color.GRAY;
    }

    /**
     * Logs a SHARE menu event first, then sends a plain-text share of the caller's text followed
     * by a download line and the store link for this package.
     */
    public static void share(String data, Context context) {
        AppApplication.getInstance().getAppAnalytics().setMenuEvent("SHARE");

        // The caller's data is joined straight onto "Download ...", with nothing between them, so
        // the caller supplies any trailing newline.
        String msg = data + "Download " + context.getString(R.string.app_name) + " app. \nLink : ";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg + "http://play.google.com/store/apps/details?id="
                + context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

    /**
     * Opens the pay screen in its non-note mode through the application object.
     */
    public static void loadPaidModule(Activity activity) {
        SupportUtil.openPayActivity(activity, false);
    }

    public static void rateUs(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(goToMarket);
    }

    /**
     * Unpacks a displayable notification into the fields the overload below needs.
     */
    public static void handleForegroundNotificationUI(IDisplayableNotification notification) {
        handleForegroundNotificationUI(notification.getAndroidNotificationId(), notification.getNotificationId(), notification.getTitle(),
                notification.getBody(), notification.getAdditionalData());
    }

    /**
     * Shows a notification received while the app is in the foreground as a dialog on whatever
     * activity is current. Nothing is shown when there is no current activity.
     */
    public static void handleForegroundNotificationUI(int androidNotificationId, String notificationId, String title,
                                                      String body, JSONObject jsonObject) {
        // Both the application and a current activity are needed, because the dialog is built on
        // that activity and posted to its UI thread.
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getCurrentActivity() != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The builder is bound to the current activity read at run time, which is
                        // the moment the runnable executes on the UI thread.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AppApplication.getInstance().getCurrentActivity(),
                                R.style.AppCompatAlertDialogStyle);
                        // Not cancelable, so the user has to choose OK or Cancel.
                        builder.setMessage(body).setCancelable(false)
                                .setPositiveButton("OK", (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                    dialogInterface.cancel();
                                    // OK without additional data only closes the dialog; routing
                                    // needs the JSON payload.
                                    if (jsonObject != null) {
                                        // Marks the stored notification read by title and id on a
                                        // background task, before navigating.
                                        unReadNotification(title, notificationId);
                                        Intent intent = new Intent();
                                        updateNotificationIntent(jsonObject, intent, androidNotificationId, notificationId);
                                        // Drops this id from the application's pending
                                        // notification list so it is not handled twice.
                                        AppApplication.getInstance().removeItemNotificationIdList(notificationId);
                                        // When the home screen exists, the extras go straight to
                                        // it instead of starting a new activity.
                                        if (HomeActivity.getInstance() != null) {
                                            HomeActivity.getInstance().initBundle(intent.getExtras());
                                        } else {
                                            // With no home screen alive, the app is started fresh
                                            // through the splash screen. NEW_TASK and CLEAR_TOP
                                            // are set because the application context starts it.
                                            intent.setClass(AppApplication.getInstance(), SplashActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            AppApplication.getInstance().startActivity(intent);
                                        }
                                    }
                                })
                                .setNegativeButton("Cancel", (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                    dialogInterface.cancel();
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle(title);
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Any failure in posting, for example a dead activity, is printed and the dialog is
            // simply not shown.
            try {
                AppApplication.getInstance().getCurrentActivity().runOnUiThread(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the read-flag update off the main thread; the database call is wrapped in
     * callDBFunction as the other DB writes in this helper are.
     */
    private static void unReadNotification(String title, String uuid) {
        TaskRunner.getInstance().executeAsync(() -> {
            DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(() -> {
                dbHelper.updateNotificationRead(title, uuid);
                return null;
            });
            return null;
        });
    }

    public static void openAppInPlayStore(Context context, String appId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)).addFlags
                    (Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +
                    appId)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Picks the home tab titles for this package. A null context or an unlisted package gets
     * AppConstant.HOME_TITLE_ARRAY.
     */
    public static String[] getHomeTitleArray(Context context) {
        String[] data = AppConstant.HOME_TITLE_ARRAY;
        if (context != null) {
            String id = context.getPackageName();
            // For example, the RRB package falls into the SSC group and gets
            // HOME_TITLE_ARRAY_SSC_EXAM, while the defence package gets the "other" SSC set.
            switch (id) {
                case APPLICATION_ID_NDA_EXAM:
                    data = AppConstant.HOME_TITLE_ARRAY_NDA_EXAM;
                    break;
                case APPLICATION_ID_BANKING_NEW:
                case APPLICATION_ID_TEACHING:
                case APPLICATION_ID_CTET_EXAM:
                case APPLICATION_ID_DEFENCE:
                    data = AppConstant.HOME_TITLE_ARRAY_SSC_EXAM_OTHER;
                    break;
                case APPLICATION_ID_SSC:
                case APPLICATION_ID_RRB:
                    data = AppConstant.HOME_TITLE_ARRAY_SSC_EXAM;
                    break;
                case APPLICATION_ID_ENGLISH_GK:
                case APPLICATION_ID_HINDI_GK:
                default:
                    data = AppConstant.HOME_TITLE_ARRAY;
                    break;
            }
        }
        return data;
    }

    /**
     * The word travels under the extra key "trans_word", which the translator screen reads.
     */
    public static void openTranslatorActivity(Context context, String word) {
        Intent translatorIntent = new Intent(context, TranslatorActivity.class);
        translatorIntent.putExtra("trans_word", word);
        translatorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(translatorIntent);
    }

    public static void openWordsActivity(Context context) {
        Intent translatorIntent = new Intent(context, WordsActivity.class);
        translatorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(translatorIntent);
    }

    /**
     * Delegates to ConfigUtil so every connectivity check in the app shares one rule.
     */
    public static boolean isConnected(Context context) {
        return ConfigUtil.isConnected(context);
    }
    public static boolean isNotConnected(Context context) {
        return !ConfigUtil.isConnected(context);
    }

    /**
     * Skips the toast when the context is null, so it can be called from failure paths that may
     * have lost their activity.
     */
    public static void showToastRestart(Context context) {
        if (context != null)
            showToastCentre(context, "Please restart the app for this feature");
    }

    /**
     * Centred short toast, the same style as showToastCentre, with a fixed no-internet message.
     */
    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection. ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void openPointsActivity(Activity context) {
        context.startActivity(new Intent(context, PointsActivity.class));
    }

    /**
     * Starts the shimmer and makes it visible; stopShimmerAnimation reverses both steps and
     * removes the view from layout with GONE.
     */
    public static void startShimmerAnimation(ShimmerFrameLayout shimmer) {
        shimmer.startShimmer();
        shimmer.setVisibility(View.VISIBLE);
    }

    public static void stopShimmerAnimation(ShimmerFrameLayout shimmer) {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }

    /**
     * Binds an adaptive banner into the holder only when the ads SDK has been created; otherwise
     * the holder is left untouched.
     */
    public static void initAds(RelativeLayout ll_banner_ad_holder, Activity activity) {
        if (AppApplication.getInstance().getAdsSDK() != null) {
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(ll_banner_ad_holder, activity);
        }
    }

    /**
     * Follows the same path as the two-argument overload; the banner comes from
     * setAdoptiveBannerAdsOnView.
     */
    public static void initAds(RelativeLayout ll_banner_ad_holder, Activity activity, int adHeight) {
        if (AppApplication.getInstance().getAdsSDK() != null) {
            AppApplication.getInstance().getAdsSDK().setAdoptiveBannerAdsOnView(ll_banner_ad_holder, activity);
        }
    }

    /**
     * Posts the native-ad bind 10 ms later on the calling thread's Handler, so it has to be called
     * from a thread with a Looper, normally the main thread. The container null check is made when
     * the post runs.
     */
    public static void loadNativeAds(Activity activity, RelativeLayout rlNativeAd, int type, boolean isSmall) {
        if (AdsSDK.getInstance() != null && activity != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlNativeAd != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(activity, getNative(rlNativeAd, type), isSmall);
                    }
                }
            }, 10);
        }
    }

    /**
     * Same flow as loadNativeAds, with a 100 ms delay and the isSmall and type arguments in the
     * other order.
     */
    public static void loadNativeAd(Activity activity, RelativeLayout nativeContainer, boolean isSmall, int type) {
        if (AdsSDK.getInstance() != null && activity != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nativeContainer != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(activity, getNative(nativeContainer, type), isSmall);
                    }
                }
            }, 100);
        }
    }

    /**
     * Replaces whatever the container held with a freshly inflated ad layout, then wraps the
     * container, not the inflated view, in a full native-ad view holder.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout nativeContainer, int layout) {
        View adView = LayoutInflater.from(nativeContainer.getContext())
                .inflate(layout, null, false);
        nativeContainer.removeAllViews();
        nativeContainer.addView(adView);
        return new NativeUnifiedAdsFullViewHolder(nativeContainer);
    }

    /**
     * Opens the article screen for a bean already loaded, with web view off and the caller's own
     * query string.
     */
    public static void openArticleActivity(Activity activity, HomeBean homeBean, int catId, String query) {
        Intent openDescription = new Intent(activity, DescActivity.class);
        openDescription.putExtra("item", homeBean);
        openDescription.putExtra("query", query);
        openDescription.putExtra("cat_id", catId);
        openDescription.putExtra("web_view", false);
        activity.startActivity(openDescription);
    }

    /**
     * Opens an article by id; the screen receives a ready-made SQL selection plus the raw ids.
     */
    public static void openArticle(Context context, int articleId, int catId, boolean isWebView) {
        if (context != null) {
            Intent intent = new Intent(context, DescActivity.class);
            intent.putExtra("data", articleId);
            // For catId 5 and articleId 42 the query becomes the cat-id column "=5 AND " the id
            // column "=42".
            intent.putExtra("query", DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " + DbHelper.COLUMN_ID + "=" + articleId);
            intent.putExtra("cat_id", catId);
            intent.putExtra("web_view", isWebView);
            intent.putExtra("Category", true);
            context.startActivity(intent);
        }
    }

    /**
     * Returns every day from lastDate back to currentDate inclusive, newest first, in the
     * "yyyy-MMM-dd" US format. When lastDate is three days after currentDate, four strings come
     * back. When lastDate is earlier, the list is empty. Parse failures also give an empty list.
     */
    public static List<String> getDates(String currentDate, String lastDate) {
        List<String> dates = new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        try {
            Date date1 = formatter.parse(lastDate);
            Date date2 = formatter.parse(currentDate);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            // calendar1 starts at lastDate and moves back one day per pass until it falls before
            // currentDate.
            while (!calendar1.before(calendar2)) {
                String date = formatter.format(calendar1.getTime());
                dates.add(date);
                calendar1.add(Calendar.DATE, -1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }


    /**
     * Copies every key of the notification's JSON data into a Bundle and puts it on the intent.
     * The Android notification id and the uuid are added only when set.
     */
    public static void updateNotificationIntent(JSONObject data, Intent intent, int notificationId, String watchLater) {
        try {
            Bundle bundle = new Bundle();
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    // Real JSON integers and all-digit strings both become int extras, so "15" and
                    // 15 read the same; anything else, such as "1.5" or true, is stored as its
                    // string form.
                    if (data.opt(key) instanceof Integer) {
                        bundle.putInt(key, data.optInt(key));
                    } else if (TextUtils.isDigitsOnly(data.optString(key))) {
                        bundle.putInt(key, Integer.parseInt(data.optString(key)));
                    } else {
                        bundle.putString(key, data.optString(key));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Zero means no Android notification id, so the "notification_id" extra is left out.
            if (notificationId != 0) {
                bundle.putInt("notification_id", notificationId);
            }
            // The watchLater value is stored under the UUID column name, which the receiving
            // screen can use to find the notification row.
            if (!TextUtils.isEmpty(watchLater)) {
                bundle.putString(DbHelper.COLUMN_UUID, watchLater);
            }
            intent.putExtras(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the header's login prompt only while a login SDK exists and registration is not
     * complete; in every other case it is hidden.
     */
    public static void handleLoginView(View hearderView) {
        if (hearderView != null) {
            View header_login = hearderView.findViewById(R.id.header_login);
            if (header_login != null) {
                if (AppApplication.getInstance() != null && AppApplication.getInstance().getLoginSdk() != null && !AppApplication.getInstance()
                        .getLoginSdk().isRegComplete()) {
                    header_login.setVisibility(View.VISIBLE);
                } else {
                    header_login.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Moves the five user fields from the app's own preferences into the login SDK preferences.
     * This only happens when the SDK has no user id yet but an "auto_id" is stored locally, after
     * which the user is marked logged in and registered.
     */
    public static void handlePreVersionLogin() {
        if (AppApplication.getInstance().getLoginSdk() != null
                && isEmptyOrNull(AppApplication.getInstance().getLoginSdk().getUserId())
                && !isEmptyOrNull(SharedPrefUtil.getString("auto_id"))) {
            LoginUtil.updatePref("auto_id", SharedPrefUtil.getString("auto_id"));
            LoginUtil.updatePref("userEmail", SharedPrefUtil.getString("userEmail"));
            LoginUtil.updatePref("userName", SharedPrefUtil.getString("userName"));
            LoginUtil.updatePref("userUid", SharedPrefUtil.getString("userUid"));
            LoginUtil.updatePref("photoUrl", SharedPrefUtil.getString("photoUrl"));
            // Both flags are set after the copy, so the SDK treats the carried-over user as fully
            // registered.
            AppApplication.getInstance().getLoginSdk().setLoginComplete(true);
            AppApplication.getInstance().getLoginSdk().setRegComplete(true);
        }
    }

    /**
     * Returns the platform's Settings.Secure ANDROID_ID for this device, read through the
     * application's content resolver.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(AppApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Marks the tapped notification read through the application, then routes by its additional
     * data.
     */
    public static void handleNotificationClick(INotification notification) {
        JSONObject data = notification.getAdditionalData();
        AppApplication.getInstance().updateNotificationRead(notification.getTitle(), notification.getNotificationId());
        openActivityFromNotification(notification.getAndroidNotificationId(), data, notification.getNotificationId());
    }

    /**
     * Builds the splash intent with the flattened payload. If the home screen is alive and active,
     * only the extras are handed to it; otherwise splash is started.
     */
    private static void openActivityFromNotification(int notificationId, JSONObject data, String uuid) {
        if (data != null) {
            Intent intent = new Intent(AppApplication.getInstance(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            updateNotificationIntent(data, intent, notificationId, uuid);
            // Unlike the foreground dialog path, this also requires HomeActivity.active, so a home
            // instance in the background still goes through splash.
            if (HomeActivity.getInstance() != null && HomeActivity.active) {
                HomeActivity.getInstance().initBundle(intent.getExtras());
            } else {
                AppApplication.getInstance().startActivity(intent);
            }
        } else {
            com.helper.util.Logger.e("Notification", "Notification Data is Null");
        }
    }

    /**
     * A non-cancelable message dialog whose single Close button only dismisses it.
     */
    public static void openDialog(Context context, String Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setMessage(Message).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }

    /**
     * Same as the three-argument overload without a drag helper, so no locally saved ranking is
     * applied.
     */
    public static void getHomeData(Activity activity, OnHomePageExtraData listener) {
        getHomeData(activity, null, listener);
    }

    /**
     * Fetches the dynamic home page for the current language and passes the raw reply to
     * parseHomePageData. Retries are forwarded to the listener.
     */
    public static void getHomeData(Activity activity, SwipeDragHelper swipeDragHelper, OnHomePageExtraData listener) {
        // When offline nothing is requested and the listener is never called, so callers handle
        // the offline state themselves.
        if (ConfigUtil.isConnected(activity)) {
            Map<String, String> param = new HashMap<>(1);
            // The same "english" or "hindi" value is sent as both application_id and package_ids.
            String id = SettingPreference.isLanguageEnglish(activity) ? "english" : "hindi";
            param.put("application_id", id);
            param.put("package_ids", id);
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-dynamic-homepage", param,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean status, String rawData) {
                            parseHomePageData(activity, swipeDragHelper, status, rawData, listener);
                        }

                        @Override
                        public void onRetry(NetworkListener.Retry retry, Throwable e) {
                            listener.onRetry(retry);
                        }
                    });
        }

    }

    /**
     * Prompts for a missing state; Proceed opens the profile page in view mode (edit false) before
     * closing.
     */
    public static void openDialogStateRank(Activity context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("State Rank Missing");
        alertDialogBuilder.setMessage("You have not updated your state. Please update your State in Profile.")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openProfile(context, false);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }

    /**
     * Login prompt whose Proceed opens the login page in the given edit mode. It cannot be
     * dismissed by tapping outside.
     */
    public static void openLoginDialog(Activity context, boolean isEdit) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("Login").setMessage("You are not logged in. Please login before enable this  service.")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openProfile(context, isEdit);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setIcon(R.drawable.ic_alert);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }

    /**
     * Opens the leaderboard only for registered users who are online; otherwise a toast explains
     * why. With no login SDK nothing happens.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if (AppApplication.getInstance().getLoginSdk() != null) {
            if (!AppApplication.getInstance().getLoginSdk().isRegComplete()) {
                showToastCentre(activity, "Please login first");
            } else if (SupportUtil.isNotConnected(activity)) {
                showToastInternet(activity);
            } else {
                AppApplication.getInstance().getMCQSdk().openLeaderBoard(activity);
            }
        }

    }

    /**
     * Refreshes the stored list of important-update ids from the server, then counts them against
     * the database and reports through the listener.
     */
    public static void getImpCount(OnImpCount count) {
        Map<String, String> param = new HashMap<>(1);
        param.put("id", AppApplication.getInstance().getPackageName());
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-important-update-ids", param, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean statusResult, String rawData) {
                if (statusResult && !isEmptyOrNull(rawData)) {
                    try {
                        List<ImpCatBean> impCatModelList = ConfigManager.getGson().fromJson(rawData, new TypeToken<List<ImpCatBean>>() {
                        }.getType());
                        if (impCatModelList != null && impCatModelList.size() > 0) {
                            List<Integer> impCatList = new ArrayList<>(impCatModelList.size());
                            for (ImpCatBean model : impCatModelList) {
                                impCatList.add(model.getId());
                            }
                            // Stored as the list's toString form, for example ids 3, 7 and 9
                            // become "[3, 7, 9]".
                            AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(impCatList.toArray()));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after success, parse failure or a failed call alike, so the listener gets a
                // count from whatever ids are stored.
                getImpCountFromDB(count);
            }
        });
    }

    /**
     * Reads the important-updates read count on a background task and hands it to the listener in
     * the TaskRunner callback.
     */
    public static void getImpCountFromDB(OnImpCount listener) {
        TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // A one-slot array lets the inner Callable pass its count out, because local
                // variables used in anonymous classes must be effectively final.
                final int[] impCount = new int[1];
                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        int count = dbHelper.getImpReadCount();
                        impCount[0] = count;
                        return null;
                    }
                });
                return impCount[0];
            }
        }, new TaskRunner.Callback<Integer>() {
            @Override
            public void onComplete(Integer count) {
                listener.onImpCount(count);
            }
        });
    }

    /**
     * Same count as above, but delivered to the live home screen if there is one; otherwise the
     * result is dropped.
     */
    public static void getImpCountFromDB() {
        TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final int[] impCount = new int[1];
                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        impCount[0] = dbHelper.getImpReadCount();
                        return null;
                    }
                });
                return impCount[0];
            }
        }, new TaskRunner.Callback<Integer>() {
            @Override
            public void onComplete(Integer count) {
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().onImpCount(count);
                }
            }
        });
    }

    /**
     * Sets the container's visibility. When showing it, the spinner is hidden and the message
     * reads "No Internet Connection" or "No Data" depending on the connectivity check at that
     * moment.
     */
    public static void showNoData(View rlExamMessage, int visible) {
        if (rlExamMessage != null) {
            rlExamMessage.setVisibility(visible);
            if (visible == View.VISIBLE) {
                TextView tvNoData = (TextView) rlExamMessage.findViewById(R.id.txt_no_data);
                if (rlExamMessage.findViewById(R.id.progress_bar) != null) {
                    rlExamMessage.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                }
                if (tvNoData != null) {
                    tvNoData.setVisibility(View.VISIBLE);
                    if (isNotConnected(rlExamMessage.getContext())) {
                        tvNoData.setText("No Internet Connection");
                    } else {
                        tvNoData.setText("No Data");
                    }
                }
            }
        }
    }

    /**
     * catId indexes the rank list, whose element is the key into the home-page map, and subCat
     * indexes the list found there. For catId 2 and subCat 1 it opens entry 1 of the list under
     * rankList.get(2). Out-of-range or negative indices, or missing data, do nothing.
     */
    public static void openCategory(int catId, int subCat, Activity activity) {
        if (subCat >= 0 && catId >= 0 && AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null && AppData.getInstance
                ().getHomePageDataMap().size() > 0
                && AppData.getInstance().getRankList() != null && AppData.getInstance().getRankList().size() > catId) {
            List<CategoryProperty> categoryPropertyList = AppData.getInstance().getHomePageDataMap().get(AppData.getInstance().getRankList().get
                    (catId));
            if (categoryPropertyList != null && categoryPropertyList.size() > subCat && categoryPropertyList.get(subCat) != null) {
                openCategory(activity, subCat, categoryPropertyList.get(subCat));
            }
        }
    }

    /**
     * Same lookup as openCategory, but keyed through the default rank list, so notifications
     * address tiles by the default order rather than the current rank list.
     */
    public static void openCategoryForNotification(int catId, int subCat, Activity activity) {
        if (subCat >= 0 && catId >= 0 && AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null && AppData.getInstance
                ().getHomePageDataMap().size() > 0
                && AppData.getInstance().getDefaultRankList() != null && AppData.getInstance().getDefaultRankList().size() > catId) {
            List<CategoryProperty> categoryPropertyList = AppData.getInstance().getHomePageDataMap().get(AppData.getInstance().getDefaultRankList
                    ().get(catId));
            if (categoryPropertyList != null && categoryPropertyList.size() > subCat && categoryPropertyList.get(subCat) != null) {
                openCategory(activity, subCat, categoryPropertyList.get(subCat));
            }
        }
    }

    /**
     * Returns CategoryActivity for every context.
     */
    public static Class<?> getCategoryActivityClass(Context context) {
        return CategoryActivity.class;
    }

    /**
     * Exam-type apps get the header mock-category screen (type 19); all others, and a null
     * context, get the plain mock-category screen (type 7).
     */
    public static Class<?> getMockCategoryActivityClass(Context context) {
        if (context != null && isSSCExamTypeApps(context)) {
            return getCatClass(19);
        }
        return getCatClass(7);
    }

    /**
     * isMainHost is true only when the host key equals "gk_main_host", ignoring case.
     */
    public static void downloadNormalMcqQue20(String host, int catId, String query, MCQTest.DownloadWithQuery callback) {
        boolean isMainHost = host.equalsIgnoreCase("gk_main_host");
        AppApplication.getInstance().getMcqTestHandler().handleNormalMcqQue20(host, isMainHost, catId, query, callback);
    }

    /**
     * Downloads the subject titles for a type and replaces the stored list. Stale subjects are
     * deleted before the new ones are inserted, and then the listener gets true. An empty list, a
     * bad reply or a failed call gives false with a null message.
     */
    public static void fetchSubjectTitle(int type, OnCustomResponseNet listener, Context context) {
        Map<String, String> param = new HashMap<>(1);
        param.put("id", "" + type);
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-sub-cats-titles-with-ids", param,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean statusResult, String rawData) {
                        if (statusResult && !isEmptyOrNull(rawData)) {
                            try {
                                List<SubjectModel> subjectModels = ConfigManager.getGson().fromJson(rawData, new TypeToken<List<SubjectModel>>() {
                                }.getType());
                                if (subjectModels != null && subjectModels.size() > 0) {
                                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    // Deleting before inserting keeps only the subjects
                                                    // the server returned this time for the type.
                                                    dbHelper.deleteExtraCategory(subjectModels, type, BaseDatabaseHelper.DataType.SUBJECT);
                                                    dbHelper.insertArticleNcert(subjectModels, type);
                                                    return null;
                                                }
                                            });
                                            return null;
                                        }
                                    }, new TaskRunner.Callback<Void>() {
                                        @Override
                                        public void onComplete(Void result) {
                                            listener.onCustomResponse(true, "");
                                        }
                                    });
                                } else if (listener != null) {
                                    listener.onCustomResponse(false, null);
                                }
                            } catch (JsonSyntaxException e) {
                                if (listener != null) {
                                    listener.onCustomResponse(false, null);
                                }
                                e.printStackTrace();
                            }
                        } else if (listener != null) {
                            listener.onCustomResponse(false, null);
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable e) {
                        if (listener != null) {
                            listener.onRetry(retry);
                        }
                    }
                });
    }

    /**
     * Downloads book PDF entries for a type, newer than the given content id, and stores them;
     * outcomes reach the listener as in fetchSubjectTitle.
     */
    public static void fetchBooksPdfName(int type, int serverId, OnCustomResponseNet listener) {
        Map<String, String> param = new HashMap<>(2);
        param.put("id", "" + type);
        // serverId is sent as max_content_id, which lets the server return only content past the
        // last stored id.
        param.put("max_content_id", "" + serverId);

        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncrt-content", param,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean statusResult, String rawData) {
                        if (statusResult && !isEmptyOrNull(rawData)) {
                            try {
                                List<SubjectModel> subjectModels = ConfigManager.getGson().fromJson(rawData, new TypeToken<List<SubjectModel>>() {
                                }.getType());
                                if (subjectModels != null && subjectModels.size() > 0) {
                                    TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    dbHelper.insertpdfBooks(subjectModels, type);
                                                    return null;
                                                }
                                            });
                                            return null;
                                        }
                                    }, new TaskRunner.Callback<Void>() {
                                        @Override
                                        public void onComplete(Void result) {
                                            listener.onCustomResponse(true, "");
                                        }
                                    });
                                } else if (listener != null) {
                                    listener.onCustomResponse(false, null);
                                }
                            } catch (JsonSyntaxException e) {
                                if (listener != null) {
                                    listener.onCustomResponse(false, null);
                                }
                                e.printStackTrace();
                            }
                        } else if (listener != null) {
                            listener.onCustomResponse(false, null);
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable e) {
                        if (listener != null) {
                            listener.onRetry(retry);
                        }
                    }
                });
    }

    /**
     * Needs a fully qualified class name. A missing class prints a stack trace and returns false.
     */
    public static boolean isClassAvailableInProject(String res) {
        try {
            Class.forName(res);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Routes a home tile to its screen by type. Advanced-MCQ types go to the application. Other
     * types map through getCatClass, and unknown types open nothing.
     */
    public static void openCategory(Activity activity, int pos, CategoryProperty itemsModel) {
        if (activity != null && itemsModel != null) {
            if (itemsModel.getType() == 31 || itemsModel.getType() == 1034) {
                AppApplication.getInstance().openAdvanceMCQ(itemsModel.getId());
            } else if (itemsModel.getType() == 1038) {
                ConfigUtil.isConnected(activity);
            } else {
                Class<?> catClass = getCatClass(itemsModel.getType());
                if (catClass != null) {
                    Intent mIntent = new Intent(activity, catClass);
                    if (catClass == ClassesActivity.class) {
                        // pos indexes NCERT_TYPE, so it has to be 0 or 1 for the classes screen.
                        mIntent.putExtra("booktype", NCERT_TYPE[pos]);
                        mIntent.putExtra("Title", itemsModel.getTitle());
                    } else if (itemsModel.getId() == SettingPreference.getIds(activity, "examTargetQueIdArray")[3]) {
                        mIntent.putExtra("cat_property", itemsModel);
                        mIntent.putExtra("type", 7);
                    } else if (itemsModel.getId() == SettingPreference.getIds(activity, "stateIdArray")[0]) {
                        mIntent.putExtra("cat_property", itemsModel);
                        mIntent.putExtra("type", 11);
                    } else if (catClass == NotesMcqOnlyActivity.class) {
                        mIntent.putExtra("cat_property", itemsModel);
                        mIntent.putExtra("type", 11);
                    } else if (catClass == ImpCategoryActivity.class) {
                        mIntent.putExtra("cat_id", SettingPreference.getId("ID_IMP_UPDATES"));
                        mIntent.putExtra("Title", "Important Updates");
                        mIntent.putExtra("type", false);
                        // The important-updates screen is started for a result here, with request
                        // code INTENT_IMP_UPDATE, and the shared start below is skipped for it.
                        activity.startActivityForResult(mIntent, HomeActivity.INTENT_IMP_UPDATE);
                    } else if (catClass == SubCatActivity.class) {
                        mIntent.putExtra("Category", true);
                        // The tile's position picks the data id from the MOCK_CAT_ID array, while
                        // entry 0 of the same array is the category id.
                        int impId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[itemsModel.getPosition()];
                        int catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[0];
                        // This overwrites the id on the caller's own CategoryProperty object, not
                        // on a copy.
                        itemsModel.setId(catId);
                        mIntent.putExtra("cat_property", itemsModel);
                        mIntent.putExtra("cat_id", catId);
                        mIntent.putExtra("data", impId);
                        mIntent.putExtra("image", itemsModel.getImageResId());
                        mIntent.putExtra("Title", itemsModel.getTitle());
                        mIntent.putExtra("_Click_Article", false);
                        mIntent.putExtra("web_view", true);
                    } else {
                        mIntent.putExtra("cat_property", itemsModel);
                    }
                    // In the important-updates case the "Update later" toast is shown after the
                    // for-result start above.
                    if (catClass != ImpCategoryActivity.class) {
                        activity.startActivity(mIntent);
                    } else {
                        showToastCentre(activity, "Update later");
                    }
                }
            }
        }
    }

    /**
     * Maps a tile type code to its screen. Codes outside the cases, such as 22, return null, and
     * callers check for that.
     */
    public static Class<?> getCatClass(int type) {
        Class<?> catClass = null;
        switch (type) {
            case 7:
                catClass = MCQMockCategoryActivity.class;
                break;
            case 8:
                catClass = CategoryActivity.class;
                break;
            case 9:
                catClass = NotesMCQActivity.class;
                break;
            case 10:
                catClass = PDFListActivity.class;
                break;
            case 11:
                catClass = NotesMcqPdfActivity.class;
                break;
            case 12:
                catClass = CalenderActivity.class;
                break;
            case 13:
                catClass = ClassesActivity.class;
                break;
            case 14:
                catClass = NewsPaperActivity.class;
                break;
            case 15:
            case 17:
                catClass = CategoryListActivity.class;
                break;
            case 16:
                catClass = NotesMcqOnlyActivity.class;
                break;
            case 18:
                catClass = ImpCategoryActivity.class;
                break;
            case 19:
                catClass = MCQMockHeaderCategoryActivity.class;
                break;
            case 20:
                catClass = CategoryHeaderActivity.class;
                break;
            case 21:
                catClass = SubCatActivity.class;
                break;
        }
        return catClass;
    }

    /**
     * Builds a sub-category property on the main host with answers hidden, web view on and no
     * image resource.
     */
    public static CategoryProperty getCatProperty(String title, int id, String imageUrl, int position, int type) {
        return getProperty(title, id, imageUrl, position, true, "gk_main_host", false, type);
    }

    /**
     * Same defaults as getCatProperty with the type fixed at 7, the mock-category code used by
     * getCatClass.
     */
    public static CategoryProperty getExamTargetCatProperty(String title, int id, String imageUrl, int position) {
        return getProperty(title, id, imageUrl, position, true, "gk_main_host", false, 7);
    }

    /**
     * Fills every field of a new CategoryProperty; setImageResId(0) means no local image, so the
     * URL is used.
     */
    public static CategoryProperty getProperty(String title, int id, String imageUrl, int position, boolean isSubCat, String host,
                                               boolean isSeeAnswer, int type) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setTitle(title);
        categoryProperty.setPosition(position);
        categoryProperty.setId(id);
        categoryProperty.setImageUrl(imageUrl);
        categoryProperty.setImageResId(0);
        categoryProperty.setType(type);
        categoryProperty.setSubCat(isSubCat);
        categoryProperty.setWebView(true);
        categoryProperty.setHost(host);
        categoryProperty.setSeeAnswer(isSeeAnswer);
        return categoryProperty;
    }

    /**
     * Converts a server sub-category into a property. Night mode swaps in the night icon only when
     * one was sent.
     */
    public static CategoryProperty getCategoryProperty(HomeSubCatModel model) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setCatId(model.getCatId());
        categoryProperty.setTitle(model.getTitle());
        categoryProperty.setNightModeIcon(model.getNightModeIcon());
        categoryProperty.setHost(model.getHost());
        // An empty night icon keeps the normal image even in night mode.
        if (DayNightPreference.isNightModeEnabled(AppApplication.getInstance())
                && !TextUtils.isEmpty(model.getNightModeIcon())) {
            categoryProperty.setImageUrl(model.getNightModeIcon());
        } else {
            categoryProperty.setImageUrl(model.getImageUrl());
        }
        categoryProperty.setDate(model.isDate());
        categoryProperty.setSubCat(model.isSubCat());
        categoryProperty.setWebView(model.isWebView());
        categoryProperty.setSeeAnswer(model.isSeeAnswer());
        categoryProperty.setType(model.getItemType());
        categoryProperty.setRanking(model.getRanking());
        categoryProperty.setOtherProperties(model.getOtherProperties());
        return categoryProperty;
    }

    public static void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View mProgressBar) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * An empty text hides the whole container. Otherwise the container stays up with its spinner
     * hidden and the text shown. If no text view exists, the container is hidden again.
     */
    public static void hideProgressBar(View mProgressContainer, String text) {
        if (TextUtils.isEmpty(text)) {
            hideView(mProgressContainer);
        } else {
            showView(mProgressContainer);
            // Checked after showView because showView already ignores null; this return stops the
            // findViewById calls below.
            if (mProgressContainer == null) return;
            View mProgressBar = mProgressContainer.findViewById(R.id.progress_bar);
            TextView tvLoading = (TextView) mProgressContainer.findViewById(R.id.txt_no_data);
            hideView(mProgressBar);
            if (tvLoading != null) {
                tvLoading.setText(text);
                showView(tvLoading);
            } else {
                hideView(mProgressContainer);
            }
        }
    }

    public static void hideProgressBar(View mProgressContainer) {
        hideProgressBar(mProgressContainer, "");
    }

    /**
     * Null becomes an empty span. Flag 0 is the platform's legacy HTML mode.
     */
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        } else {
            return Html.fromHtml(html, 0);
        }
    }

    /**
     * Shows one shared progress popup; while the static field holds a dialog, a second call is
     * ignored. Errors creating it are printed and leave the field null.
     */
    public static void showDialog(String message, Context context) {
        if (dialog == null) {
            try {
                dialog = PopupProgress.newInstance(context, message).show();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

    }

    /**
     * Dismisses and clears the shared popup only while it is showing; any exception is swallowed.
     */
    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ignore) {
        }
    }

    public static void openExamPage(Activity activity) {
        AppApplication.getInstance().getMockerSDKPaid().openExamPage(activity);
    }

    /**
     * Opens the mock test for a quiz value. The value doubles as the test's title and, through
     * getDateInteger, its numeric id, so it has to be an integer string.
     */
    private static void nextActivity(Activity activity, int catId, String value, boolean webView) {
        if (value != null) {
            CategoryProperty categoryProperty = getCatProperty(catId, getQuery(catId, value), webView);
            AppApplication.getInstance().openMockTest(categoryProperty, catId, categoryProperty.getQuery(), getMockHomeBean(value, webView));
        }
    }


    /**
     * Fixed scoring for quizzes: no negative marking, no total marks, no time limit and 1 mark per
     * question. For value "123" the id becomes 123 and the title "123".
     */
    private static MCQMockHomeBean getMockHomeBean(String value, boolean isSeeAnswer) {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(0);
        mcqMockHomeBean.setTestMarks(0);
        mcqMockHomeBean.setSeeAnswer(isSeeAnswer);
        mcqMockHomeBean.setTestTime(0);
        mcqMockHomeBean.setQuestMarks(1);
        mcqMockHomeBean.setTitle(value);
        mcqMockHomeBean.setId(getDateInteger(value));
        return mcqMockHomeBean;
    }

    /**
     * Throws NumberFormatException for text that is not a plain int.
     */
    private static int getDateInteger(String value) {
        return Integer.parseInt(value);
    }

    public static void showProgressBar(View rlExamMessage) {
        showView(rlExamMessage);
    }

    /**
     * Replaces the target list with ten items starting at subNum, so the source needs at least
     * subNum + 10 entries.
     */
    private static void setDataList(List<MockTestBean> list, ArrayList<MockTestBean> mockTestBeans, int subNum) {
        mockTestBeans.clear();
        for (int j = subNum; j < subNum + 10; j++)
            mockTestBeans.add(list.get(j));
    }

    /**
     * Joins a selection on category and mock-test id, for example pos 4 and value "9" give the
     * cat-id column "=4 AND " the mock-test-id column "=9".
     */
    private static String getQuery(int pos, String value) {
        return DbHelper.COLUMN_CAT_ID + "=" + pos + " AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=" + value;
    }

    /**
     * The webView argument is stored as the see-answer flag; no other field is set besides the
     * category id and query.
     */
    public static CategoryProperty getCatProperty(int pos, String query, boolean webView) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setCatId(pos);
        categoryProperty.setQuery(query);
        categoryProperty.setSeeAnswer(webView);
        return categoryProperty;
    }

    /**
     * Field-by-field copy into the MCQ library's bean.
     */
    public static MCQMockHomeBean getMCQMockHomeBean(MockHomeBean mockHomeBean) {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(mockHomeBean.getNegativeMarking());
        mcqMockHomeBean.setTestMarks(mockHomeBean.getTestMarkes());
        mcqMockHomeBean.setSeeAnswer(mockHomeBean.isSeeAnswer());
        mcqMockHomeBean.setTestTime(mockHomeBean.getTestTime());
        mcqMockHomeBean.setQuestMarks(mockHomeBean.getQuestMarks());
        mcqMockHomeBean.setTitle(mockHomeBean.getTitle());
        mcqMockHomeBean.setId(mockHomeBean.getId());
        return mcqMockHomeBean;
    }

    public static void openExamDetail(Context context, int id, boolean webView) {
        AppApplication.getInstance().getMockerSDKPaid().openExamDetail(context, id, webView);
    }

    /**
     * Sends a category analytics event named "Main category" with the parameter map built here.
     */
    public static void generateGASub(String name, String categoryValue) {
        Map<String, String> param = new HashMap<>();
        param.put("Main category", name);
        param.put("Main category", categoryValue);
        AppApplication.getInstance().getAppAnalytics().setCategoryEvent("Main category", param);
    }

    /**
     * Shares a stream URI with a caption through a chooser; NEW_TASK allows a non-activity
     * context.
     */
    public static void share(Context context, Uri uri, String title) {
        String msg = "\nChick here to open : \n" + title;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "Share With"));
    }

    /**
     * Parses the home-page reply on a background task, saves derived data to preferences, and
     * returns the parsed object, or null after a failed call or bad JSON. The callback then
     * refreshes the important-updates count and passes the result to the listener.
     */
    private static void parseHomePageData(Activity activity, SwipeDragHelper swipeDragHelper, boolean statusResult, String rawData,
                                          OnHomePageExtraData listener) {
        TaskRunner.getInstance().executeAsync(new Callable<HomePageExtraData>() {
            // Held on the Callable so both the parse step and the save step below see the same
            // parsed object.
            HomePageExtraData extraData = null;

            @Override
            public HomePageExtraData call() throws Exception {
                // A failed call or an empty body skips parsing, leaves extraData null and makes
                // the listener receive null.
                if (statusResult && !isEmptyOrNull(rawData)) {
                    try {
                        extraData = ConfigManager.getGson().fromJson(rawData, HomePageExtraData.class);
                        if (extraData != null) {
                            // Only an enable value of exactly 1 turns the home screen's board
                            // setting on, with that entry's title.
                            if (extraData.getOliveBoardData() != null && extraData.getOliveBoardData().getIsEnable() == 1) {
                                if (HomeActivity.getInstance() != null) {
                                    HomeActivity.getInstance().handleOliveBoardSettings(true, extraData.getOliveBoardData().getTitle());
                                }
                            }
                            if (extraData.getImpCatBeans() != null && extraData.getImpCatBeans().size() > 0) {
                                List<Integer> impCatList = new ArrayList<>(extraData.getImpCatBeans().size());
                                for (ImpCatBean model : extraData.getImpCatBeans()) {
                                    impCatList.add(model.getId());
                                }
                                if (impCatList.size() > 0) {
                                    // Written in the same "[3, 7, 9]" format as getImpCount, so
                                    // either source can fill the preference.
                                    AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(impCatList.toArray()));
                                }
                            }
                            // Runs before the save below, because it can replace the home list
                            // with the sorted language-specific one.
                            updateHomePageList(activity, extraData, swipeDragHelper);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Saves whichever home list the object holds at this point: the sorted language
                // list when one was found, otherwise the list as parsed.
                if (extraData != null) {
                    String listData = GsonParser.getGson().toJson(extraData.getHomeList(), new TypeToken<List<HomePageModel>>() {
                    }.getType());
                    if (listData != null) {
                        SharedPrefUtil.setHomeListData(activity, listData);
                    }
                }

                return extraData;
            }

            // Takes the first dynamic entry whose package id matches the selected language,
            // ignoring case, and stops there. With no match the home list stays as parsed.
            private void updateHomePageList(Activity activity, HomePageExtraData pageExtraData, SwipeDragHelper swipeDragHelper) {
                List<DynamicLanguageModel> dynamicLanguageModelList = pageExtraData.getDynamicHomepage();
                if (dynamicLanguageModelList != null && dynamicLanguageModelList.size() > 0) {
                    for (DynamicLanguageModel model : dynamicLanguageModelList) {
                        if (SettingPreference.isLanguageEnglish(activity)) {
                            if (model.getPackageId().equalsIgnoreCase("english")) {
                                sortListByRanking(activity, pageExtraData, model.getHomeList(), swipeDragHelper);
                                return;
                            }
                        } else {
                            if (model.getPackageId().equalsIgnoreCase("hindi")) {
                                sortListByRanking(activity, pageExtraData, model.getHomeList(), swipeDragHelper);
                                return;
                            }
                        }
                    }
                }
            }

            // Applies the user's saved order on top of the server list, then sorts tiles and each
            // tile's sub-categories, and stores the result back on the page data.
            private void sortListByRanking(Activity activity, HomePageExtraData pageExtraData, List<HomePageModel> homeList,
                                           SwipeDragHelper swipeDragHelper) {
                if (homeList != null && homeList.size() > 0) {
                    // Runs first, so when the server list has changed the overlay below reads the
                    // saved order only after it has been cleared.
                    resetUserRanking(activity, homeList, swipeDragHelper);
                    if (swipeDragHelper != null) {
                        List<HomePageModel> localList = swipeDragHelper.getListUtil().getRankList(new TypeToken<List<HomePageModel>>() {
                        });
                        if (localList != null) {
                            for (HomePageModel model : homeList) {
                                for (HomePageModel localModel : localList) {
                                    // Matching is by id; each server tile takes the rank of the
                                    // local tile with the same id.
                                    if (model.getId() == localModel.getId()) {
                                        model.setRank(localModel.getRank());
                                    }
                                }
                            }
                        }
                    }

                    // Ascending by rank. Collections.sort is stable, so equal ranks keep server
                    // order. For example, ranks A=2 and B=1 give B, A.
                    Collections.sort(homeList, new Comparator<HomePageModel>() {
                        @Override
                        public int compare(HomePageModel t1, HomePageModel t2) {
                            return Integer.valueOf(t1.getRank()).compareTo(t2.getRank());
                        }
                    });
                    for (HomePageModel model : homeList) {
                        // Each tile's sub-categories are ordered by their own ranking field in the
                        // same ascending way.
                        Collections.sort(model.getSubCategory(), new Comparator<HomeSubCatModel>() {
                            @Override
                            public int compare(HomeSubCatModel t1, HomeSubCatModel t2) {
                                return Integer.valueOf(t1.getRanking()).compareTo(t2.getRanking());
                            }
                        });
                    }
                    pageExtraData.setHomeList(homeList);
                }
            }

            // Clears the user's saved order when the server list has changed since the last fetch
            private void resetUserRanking(Activity context, List<HomePageModel> homeList, SwipeDragHelper swipeDragHelper) {
                // Serialises the incoming list and compares it, ignoring case, with the snapshot
                // from the previous fetch.
                String totalData = GsonParser.toJson(homeList, new TypeToken<List<HomePageModel>>() {
                });
                String data = SharedPrefUtil.getLastHomeRankListData(context);
                // Without a drag helper nothing is cleared, though the snapshot is still updated
                // below.
                if (swipeDragHelper != null && !totalData.equalsIgnoreCase(data)) {
                    swipeDragHelper.getListUtil().setSavedListJsonData(context, "");
                }
                SharedPrefUtil.setLastHomeRankListData(context, totalData);
            }
        }, new TaskRunner.Callback<HomePageExtraData>() {
            @Override
            public void onComplete(HomePageExtraData result) {
                // The count refresh is started before the listener runs, and reaches the home
                // screen in its own callback.
                getImpCountFromDB();
                listener.onHomePageExtraData(result);
            }
        });

    }

    /**
     * Like the public openLoginDialog, but Proceed opens the login page with a request code, so
     * the caller gets a result back.
     */
    private static void openLoginDialog(Activity activity, boolean isEdit, int reqCode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle("Login").setMessage("You are not logged in. Please login for FREE TEST.")
                .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openProfile(activity, isEdit, reqCode);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setIcon(R.drawable.ic_alert);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }

    /**
     * Opens the login SDK's page; edit chooses the editable profile mode.
     */
    public static void openProfile(Activity activity, boolean edit) {
        LoginSdk.getInstance().openLoginPage(activity, edit);
    }

    private static void openProfile(Activity activity, boolean edit, int reqCode) {
        LoginSdk.getInstance().openLoginPageCallBack(activity, edit, reqCode);
    }

    /**
     * Same as the five-argument overload with webView true, which turns answers on in the opened
     * test.
     */
    public static void openQuiz(Activity activity, DbHelper mDbHelper, String date, ProgressListener progressR) {
        openQuiz(activity, mDbHelper, date, progressR, true);
    }

    /**
     * Downloads the current-affairs quiz for a date under the CAQ_ID category. The progress hooks
     * bracket the download, and the test opens only when the download reports success.
     */
    public static void openQuiz(Activity activity, DbHelper mDbHelper, String date, ProgressListener progressR, boolean webView) {
        int mData = SettingPreference.getId("CAQ_ID");
        // Shown before the download and hidden in the callback whether or not it succeeded.
        progressR.onShowProgress();
        AppApplication.getInstance().getMcqTestHandler().handelQuizMCQForDate(date, mData, getQuery(mData, date), "gk_main_host",
                new MCQTest.Download() {
                    @Override
                    public void openMCQ(boolean isTrue) {
                        progressR.onHideProgress();
                        if (isTrue) {
                            nextActivity(activity, mData, date, webView);
                        }
                    }
                });
    }

    /**
     * A single-button alert that uses the AndroidX dialog and the platform alert icon.
     */
    public static void showDialog(Context context, String title, String message) {
        new androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Selected and unselected states map to the first and second colour. The state order matters
     * because a ColorStateList uses the first spec that matches.
     */
    public static ColorStateList getNavColor(Context context) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };

        int[] colors = new int[]{
                ContextCompat.getColor(context, SupportUtil.isNewGKDesign(context) ? R.color.nav_select : R.color.nav_select_old),
                ContextCompat.getColor(context, SupportUtil.isNewGKDesign(context) ? R.color.nav_fill : R.color.nav_fill_old)
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Opens the PDF viewer's store page, falling back to the web page when no market app handles
     * the URI.
     */
    public static void downloadPdfReader(Context context) {
        Uri uri = Uri.parse("market://details?id=com.google.android.apps.pdfviewer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The activity argument is not passed on; the application opens the pay screen.
     */
    private static void openPayActivity(Activity context, boolean isNote) {
        AppApplication.getInstance().openPayActivity(isNote);
    }

    /**
     * Adds translucent status and full-screen flags to the given window.
     */
    public static void setFullScreenActivity(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Result of a fetch-and-store call. The default onRetry does nothing, so implementers may
     * ignore retries.
     */
    public interface OnCustomResponseNet {
        void onCustomResponse(boolean result, String msg);

        default void onRetry(NetworkListener.Retry retry) {

        }
    }

    public interface OnImpCount {
        void onImpCount(int count);
    }

    /**
     * homePageData is null when the fetch or parse failed.
     */
    public interface OnHomePageExtraData {
        void onHomePageExtraData(HomePageExtraData homePageData);

        default void onRetry(NetworkListener.Retry retry) {

        }

    }

    /**
     * Result of downloadArticle; serverBean is null on any failure.
     */
    public interface onArticleResponse {
        void onCustomResponse(boolean result, ServerBean serverBean);
    }

    /**
     * Encodes the article as "select,catId,type", where type is 0 for web view and 1 otherwise;
     * for example 12, 5 and web view give "article=12,5,0".
     */
    public static String getArticleUri(int select, int catId, boolean isWebView) {
        int type = 1;
        if (isWebView) {
            type = 0;
        }
        return "https://www.learning.example/gkcurrentaffairs?article=" + select + "," + catId + "," + type;
    }

    /**
     * Generates a dynamic link for the article and shares it with the caller's message; when
     * generation fails nothing is shared.
     */
    public static void shareArticle(Context context, String msg, int articleId, int catId, boolean isWebView) {
        getAppDynamicUrl(context, articleId, catId, isWebView, new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
            @Override
            public void onDynamicUrlGenerated(boolean isSuccess, String url) {
                if (isSuccess) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, msg + "\nOpen Article: " + url);
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(Intent.createChooser(sendIntent, "Share With Fiends"));
                }
            }
        });
    }

    /**
     * The parameters are named (context, articleId, catId), and shareArticle passes articleId
     * second and catId third.
     */
    public static void getAppDynamicUrl(Context context, int articleId, int catId, boolean isWebView, DynamicUrlGenerate.DynamicUrlGenerateCallBack callBack) {
        // For articleId 42, catId 5 and web view the query is
        // "?type=default&articleId=42&catId=5&isWebView=1", after the prefix from AppUrlHandler;
        // the app version resource goes to the generator too.
        DynamicUrlGenerate generate = new DynamicUrlGenerate(context, AppUrlHandler.getPrefixUrl(context) + "?type=default&" +
                "articleId=" + articleId + "&" +
                "catId=" + catId + "&" +
                "isWebView=" + (isWebView ? 1 : 0),
                context.getResources().getInteger(R.integer.app_version), callBack);
    }

    /**
     * True only for the three listed type codes.
     */
    public static boolean isTipsAndTricksBehaviour(int type) {
        boolean isEnable = false;
        if (type == 1784 || type == 7552 || type == 7533) {
            isEnable = true;
        }
        return isEnable;
    }

    /**
     * Returns false for every context.
     */
    public static boolean isColorFromJava(Context context) {
        return false;
    }

    /**
     * Offline shows the no-internet toast; a null context does nothing. pos is passed on as the
     * article id.
     */
    public static void shareArticleUrl(final String desc, final int pos, final Context context, final int catId, final boolean isWebView) {
        if (context != null)
            if (isConnected(context)) {
                getAppDynamicUrl(context, pos, catId, isWebView, new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
                    @Override
                    public void onDynamicUrlGenerated(boolean isSuccess, String url) {
                        if (isSuccess) {
                            shareArticle(url, context, desc);
                        }
                    }
                });
            } else {
                showToastInternet(context);
            }
    }

    /**
     * Builds a four-line message: app name, title, prompt and link. No NEW_TASK flag is added, so
     * the context needs to be an activity.
     */
    private static void shareArticle(String link, Context context, String title) {
        if (context != null) {
            String msg = context.getString(R.string.app_name) + "\n" +
                    title + "\nClick here on link to read the full article. \n" +
                    "Link : " + link;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
            shareIntent.setType("text/plain");
            context.startActivity(shareIntent);
        }
    }

    /**
     * False for the thirteen listed ids and true for any other id.
     */
    public static boolean isServerOne(int serverId) {
        return serverId != 6 && serverId != 1972 && serverId != 1973 && serverId != 2026 &&
                serverId != 2027 && serverId != 2028 && serverId != 2029 && serverId != 4499 && serverId != 4500 && serverId != 4501 &&
                serverId != 4502 && serverId != 4503 && serverId != 4515;
    }

    public static String getMockImageUrl() {
        return "https://learning.example/uploads/crudfiles/";
    }

    /**
     * Sets the parent id, then opens the advanced MCQ home in its default layout with exams
     * enabled.
     */
    public static void openAdvanceMCQ(int id) {
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(false);
        property.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);
        AppApplication.getInstance().getMockerSDKPaid().setParentId(AppApplication.getInstance(), id);
        AppApplication.getInstance().getMockerSDKPaid().open(property);
    }

    /**
     * Opens the category layout limited to one exam id, with the exam screen disabled.
     */
    public static void openAdvanceMCQCategoryType(int id, int categoryType) {
        List<Integer> list = new ArrayList<>();
        list.add(categoryType);
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(true);
        property.setExamIds(list);
        property.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        AppApplication.getInstance().getMockerSDKPaid().setParentId(AppApplication.getInstance(), id);
        AppApplication.getInstance().getMockerSDKPaid().open(property);
    }

    /**
     * Reads a manifest meta-data value as a string, so an integer entry comes back as its decimal
     * text. A missing key or package lookup failure gives "".
     */
    public static String getManifestMetaData(Context context, String key) {
        try {
            ApplicationInfo ai;
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null) {
                Object value = ai.metaData.get(key);

                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the "_data" column of the first row for the URI; the cursor is closed in finally
     * even when reading throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] projection = {"_data"};
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same lookup through a CursorLoader, whose loadInBackground runs synchronously on the calling
     * thread; a null cursor gives null.
     */
    private static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] projection = {"_data"};
        Cursor cursor = new CursorLoader(context, contentUri, projection, null, null, null).loadInBackground();
        String result = null;
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            result = cursor.getString(columnIndex);
        }
        return result;
    }

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        // The document id is split on ":" and its second part used as the media row id, so
        // "image:31" looks up _id 31.
        String[] selectionArgs = {DocumentsContract.getDocumentId(uri).split(":")[1]};
        String[] column = {"_data"};
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, "_id=?", selectionArgs, null);
        int columnIndex = cursor.getColumnIndex(column[0]);
        // An empty cursor gives "".
        String filePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : "";
        cursor.close();
        return filePath;
    }

    /**
     * Draws the view into a new bitmap of its current size; the view has to be laid out, since a
     * zero width or height makes createBitmap throw.
     */
    public static Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Hashes the package signatures with SHA-1 (the "SHA" alias) and Base64-encodes without line
     * breaks. From Android P on, the signing-certificate history is read instead of the old
     * signatures field.
     */
    public static String getSecurityCode(Context context) {
        String securityCode = null;
        try {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getSigningCertificateHistory();
            } else {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            // Each pass overwrites the result, so the last signature's digest is returned; on any
            // failure the result stays null.
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                securityCode = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignore) {
        }
        return securityCode;
    }

    /**
     * SHA-256 of the first signature as raw 32 bytes; null when there are no signatures or the
     * lookup fails.
     */
    public static byte[] getSecurityCodeByte(Context context) {
        try {
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getSigningCertificateHistory();
            } else {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(signature.toByteArray());
                return md.digest();
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignore) {
        }
        return null;
    }

    /**
     * Posts the user's chosen paid categories. Status 1 marks the first selection done, shows a
     * toast and broadcasts ".app_update"; every other outcome shows the error toast.
     */
    public static void syncExamData(String data) {
        Map<String, String> param = new HashMap<>(2);
        param.put("user_id", AppApplication.getInstance().getLoginSdk().getUserId());
        param.put("data", data);
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.POST, "gk_paid", "post-user-paid-categories", param, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean statusResult, String rawData) {
                if (statusResult && !isEmptyOrNull(rawData)) {
                    try {
                        StatusBean statusBean = ConfigManager.getGson().fromJson(rawData, StatusBean.class);
                        if (statusBean != null && statusBean.getStatus() == 1) {
                            AppPreferences.setBoolean(AppApplication.getInstance(), "IS_FIRST_PAID_EXAM_SELECT", true);
                            showToastCentre(AppApplication.getInstance(), "Exam is synched.");
                            // The local broadcast lets screens registered for ".app_update" reload
                            // after the sync.
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppApplication.getInstance()).sendBroadcast(new Intent(".app_update"));
                        } else {
                            showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
                        }
                    } catch (JsonSyntaxException e) {
                        showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
                        e.printStackTrace();
                    }
                } else {
                    showToastCentre(AppApplication.getInstance(), "Error in synching the Exams.");
                }
            }
        });
    }

    public static void openSubscriptionPlan(Context context) {
        AppApplication.getInstance().getMockerSDKPaid().openSubscriptionPlan(context);
    }

    public static void openSubscriptionPlanDesc(Context context, String pkgName, int id) {
        AppApplication.getInstance().getMockerSDKPaid().openSubscriptionPlanDesc(context, pkgName, id);
    }

    /**
     * Opens the link in the browser after 2000 ms, using a Handler on the calling thread, so that
     * thread needs a Looper.
     */
    public static void openLinkInBrowser(Context context, String link) {
        Runnable runnable = () -> BaseUtil.openLinkInBrowserChrome(context, link);
        try {
            new Handler().postDelayed(runnable, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NEW_TASK lets this start the in-app browser from any context.
     */
    public static void openLinkInWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("Title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes a null title to the captioned share.
     */
    public static void share(Context context, Uri uri) {
        share(context, uri, null);
    }

    /**
     * Adds the translucent and system-bar-drawing flags, then sets the status bar colour parsed
     * from "#FAFAFA".
     */
    public static void setTranslucentStatus(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(
                Color.parseColor("#FAFAFA"));
    }

    public static void openExamPage(Activity activity, int examType) {
        AppApplication.getInstance().getMockerSDKPaid().openExamPage(activity, examType);
    }

    /**
     * Null, empty or unparseable text gives 0; parse errors are printed, not thrown.
     */
    public static double stringToDouble(String val) {
        double returnVal = 0;
        try {
            if (!isEmptyOrNull(val))
                returnVal = Double.parseDouble(val);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    public static float stringToFloat(String val) {
        float returnVal = 0;
        try {
            if (!isEmptyOrNull(val))
                returnVal = Float.parseFloat(val);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    /**
     * Parses as float and then casts, so "3.9" gives 3 and "-2.7" gives -2. Values above 2^24 can
     * come back rounded, for example "16777217" gives 16777216.
     */
    public static int stringToInt(String val) {
        return (int) stringToFloat(val);
    }

    public static String getUserImageUrl() {
        return "https://learning.example/paid/users/images/";
    }

    /**
     * Uses the application's Picasso when everything is present. Otherwise, if the application
     * exists, Picasso is reset and the shared instance loads the URL or null; a null URL leaves
     * the placeholder showing.
     */
    public static void loadImage(ImageView imageView, String url, int drawable) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null
                && !isEmptyOrNull(url) && imageView != null) {
            AppApplication.getInstance().getPicasso().load(url).placeholder(drawable).into(imageView);
        } else if (AppApplication.getInstance() != null) {
            AppApplication.getInstance().setPicasso();
            Picasso.get().load(isEmptyOrNull(url) ? null : url).placeholder(drawable).into(imageView);
        }
    }

    /**
     * Loads base URL plus image name; any empty part or a missing view skips the load entirely.
     */
    public static void loadImage(ImageView imageView, String image, String imageUrl) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null
                && !isEmptyOrNull(image) && !isEmptyOrNull(imageUrl) && imageView != null)
            AppApplication.getInstance().getPicasso().load(imageUrl + image).into(imageView);
    }

    public static void loadImage(ImageView imageView, String image, String imageUrl, int drawable) {
        if (AppApplication.getInstance() != null && AppApplication.getInstance().getPicasso() != null
                && !isEmptyOrNull(image) && !isEmptyOrNull(imageUrl) && imageView != null)
            AppApplication.getInstance().getPicasso().load(imageUrl + image).placeholder(drawable).into(imageView);
    }

    public static void loadUserImage(String image, ImageView userImage) {
        loadUserImage(image, userImage, R.drawable.user_placeholder);
    }

    /**
     * Uses the user-image base URL for names that are not absolute.
     */
    public static void loadUserImage(String url, ImageView imageView, int drawable) {
        loadUserImage(url, getUserImageUrl(), imageView, drawable);
    }

    /**
     * Relative names get the base prefix, while http and https URLs are used as is. The image is
     * loaded at 80x80, centre-cropped and made circular. An empty URL sets the placeholder
     * resource directly.
     */
    public static void loadUserImage(String url, String imageUrl, ImageView imageView, int drawable) {
        if (!isEmptyOrNull(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = imageUrl + url;
            }
            AppApplication.getInstance().getPicasso().load(url).resize(80, 80).centerCrop().placeholder(drawable).transform(new CircleTransform()).into(imageView);
        } else {
            imageView.setImageResource(drawable);
        }
    }

    /**
     * Short toast centred on screen.
     */
    public static void showToastCentre(Context context, String mg) {
        Toast toast = Toast.makeText(context, mg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Reads playlist ids from the tile's JSON properties and opens the player. Missing ids show a
     * toast, and any parse error shows the restart toast.
     */
    private static void openPlaylist(Activity activity, String host, int id, String title, String otherProperty) {
        try {
            if (!TextUtils.isEmpty(otherProperty)) {
                PropertyModel propertyModel = ConfigManager.getGson().fromJson(otherProperty, PropertyModel.class);
                if (propertyModel != null && !TextUtils.isEmpty(propertyModel.getVideoPlaylistIds())) {
                    AppApplication.getInstance().openPlaylist(activity, host, id, title, propertyModel.getVideoPlaylistIds());
                } else {
                    showToastCentre(activity, "Playlist is not updated.");
                }
            } else {
                showToastCentre(activity, "Playlist is not updated.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToastRestart(activity);
        }
    }

    /**
     * Opens the leaderboard privacy page in the in-app browser.
     */
    public static void openPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("data", "https://learning.example/lederboard-privacy-policy");
        intent.putExtra("Title", "Leader Board Privacy Policy");
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a sub-category tile according to its type code; codes not handled below
     * open nothing.
     */
    public static void openSubCategory(Activity activity, List<ServerCatListBean> items, CategoryBean categoryModel,
                                       CategoryProperty categoryProperty, String imageUrl, int position) {
        // Offline only shows a toast; the branches below still run.
        if (activity != null && SupportUtil.isNotConnected(activity)) {
            showToastInternet(activity);
        }
        // Type 7 builds a new property from the category and copies sub-category, host and answer
        // flags from the parent.
        if (categoryModel.getCategoryType() == 7) {
            CategoryProperty categoryProperty1 = new CategoryProperty();
            categoryProperty1.setId(categoryModel.getCategoryId());
            categoryProperty1.setTitle(categoryModel.getCategoryName());
            categoryProperty1.setImageResId(categoryModel.getCategoryImage());
            categoryProperty1.setImageUrl(categoryModel.getImageUrl());
            categoryProperty1.setSubCat(categoryProperty.isSubCat());
            categoryProperty1.setHost(categoryProperty.getHost());
            categoryProperty1.setSeeAnswer(categoryProperty.isSeeAnswer());
            Intent mIntent = new Intent(activity, getMockCategoryActivityClass(activity));
            mIntent.putExtra("cat_property", categoryProperty1);
            if (activity != null)
                activity.startActivity(mIntent);
        } else if (categoryModel.getCategoryType() == 11) {
            Intent mIntent = new Intent(activity, NotesMcqPdfActivity.class);
            // Uses the server item at the same position when the list is long enough; otherwise
            // the item is rebuilt from the category model.
            if (items != null && items.size() > position)
                mIntent.putExtra("cat_server_data", items.get(position));
            else mIntent.putExtra("cat_server_data", getServerCatListBean(categoryModel, categoryProperty));
            mIntent.putExtra("cat_property", categoryProperty);
            mIntent.putExtra("image", imageUrl);
            if (activity != null)
                activity.startActivity(mIntent);
        } else if (categoryModel.getCategoryType() == 15 || categoryModel.getCategoryType() == 17) {
            try {
                // Cloned so the parent property passed in is not changed; a clone failure is
                // printed and nothing opens.
                CategoryProperty categoryProperty1 = categoryProperty.getClone();
                categoryProperty1.setId(categoryModel.getCategoryId());
                categoryProperty1.setTitle(categoryModel.getCategoryName());
                categoryProperty1.setType(categoryModel.getCategoryType());
                categoryProperty1.setImageUrl(categoryModel.getImageUrl());
                Intent mIntent = new Intent(activity, getCatClass(categoryModel.getCategoryType()));
                mIntent.putExtra("cat_property", categoryProperty1);
                if (activity != null) activity.startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (categoryModel.getCategoryType() == 8 || categoryModel.getCategoryType() == 10) {
            try {
                CategoryProperty categoryProperty1 = categoryProperty.getClone();
                categoryProperty1.setId(categoryModel.getCategoryId());
                categoryProperty1.setTitle(categoryModel.getCategoryName());
                categoryProperty1.setType(categoryModel.getCategoryType());
                categoryProperty1.setImageUrl(categoryModel.getImageUrl());
                categoryProperty1.setSubCat(false);
                Class<?> catClass = getCatClass(categoryModel.getCategoryType());
                // With getCategoryActivityClass returning CategoryActivity, type 8 gets date mode
                // on, while type 10 (the PDF list) keeps the cloned value.
                if (catClass == getCategoryActivityClass(activity)) {
                    categoryProperty1.setDate(true);
                }
                Intent mIntent = new Intent(activity, catClass);
                mIntent.putExtra("cat_property", categoryProperty1);
                if (activity != null) activity.startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (categoryModel.getCategoryType() == 4) {
            // Type 4 opens the paid module, and 1032 opens the video playlist on the
            // "host_video_other" host.
            SupportUtil.loadPaidModule(activity);
        } else if (categoryModel.getCategoryType() == 1032) {
            SupportUtil.openPlaylist(activity, "host_video_other", categoryProperty.getId(), categoryProperty.getTitle(), categoryModel.getOtherProperties());
        }
    }

    /**
     * Rebuilds a server item from a category. The parent id comes from the property, and any raw
     * JSON becomes the nested child list.
     */
    private static ServerCatListBean getServerCatListBean(CategoryBean categoryModel, CategoryProperty categoryProperty) {
        ServerCatListBean serverCatListBean = new ServerCatListBean();
        serverCatListBean.setId(categoryModel.getCategoryId());
        serverCatListBean.setParentId(categoryProperty.getId());
        serverCatListBean.setTitle(categoryModel.getCategoryName());
        serverCatListBean.setImage(categoryModel.getImageUrl());
        serverCatListBean.setCategoryType(categoryModel.getCategoryType());
        if (!isEmptyOrNull(categoryModel.getRawData()))
            serverCatListBean.setCatBeans(ConfigManager.getGson().fromJson(categoryModel.getRawData(),
                    new TypeToken<List<ServerCatListBean>>() {
                    }.getType()));
        return serverCatListBean;
    }

    /**
     * Returns the package names of installed apps that are not system apps, as a JSON array such
     * as ["a.b","c.d"].
     */
    public static String installedApps() {
        List<String> apps = new ArrayList<>();
        PackageManager pm = AppApplication.getInstance().getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // The FLAG_SYSTEM test drops apps preinstalled in the system image.
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String appName = p.applicationInfo.loadLabel(AppApplication.getInstance().getPackageManager()).toString();
                apps.add(p.applicationInfo.packageName);
            }
        }
        return new JSONArray(apps).toString();
    }

    public interface OnCustomResponse {
        void onCustomResponse(boolean isTrue);
    }

    public interface DownloadNormalMCQ {
        void onResult(boolean result);
    }

    /**
     * Fetches one content item by id and stores its word data by question type on a background
     * task. The listener gets true with the bean only after the write finishes; any failure gives
     * false with null.
     */
    public static void downloadArticle(Context context, String id, onArticleResponse listener, int parentId, boolean isSeeAnswer, boolean recordStats) {
        Map<String, String> param = new HashMap<>(1);
        param.put("id", id);
        // Stats go with the request only when recording is asked for, statistics are enabled and
        // the stats JSON is non-empty; they are logged whenever recording is asked for.
        if (recordStats) {
            String statsData = ArticleStatsCreator.getStatsJsonData(context);
            if (ConfigPreferences.isEnableStatistics(context)) {
                if (!TextUtils.isEmpty(statsData)) {
                    param.put("data_view_stats", EncryptData.encode(statsData));
                }
            }
            com.config.util.Logger.stats("get-content-by-id", statsData);
        }
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-content-by-id", param, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean statusResult, String rawData) {
                if (statusResult && !isEmptyOrNull(rawData)) {
                    try {
                        ServerBean serverBean = ConfigManager.getGson().fromJson(rawData, ServerBean.class);
                        if (serverBean != null) {
                            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    // A fresh DbHelper is built from the given context here,
                                    // rather than the application's shared DB object.
                                    DbHelper dbHelper = new DbHelper(context);
                                    dbHelper.callDBFunction(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            // TILES and ONE_THREE both store the meaning list as
                                            // tiles. ONE stores it as one-word meanings, and TWO
                                            // stores two or three options.
                                            if (serverBean.getQuestionTypeId() == AppConstant.TILES ||
                                                    serverBean.getQuestionTypeId() == AppConstant.ONE_THREE) {
                                                if (serverBean.getMeaning() != null)
                                                    dbHelper.insertTilesWordM(new ArrayList<>(serverBean.getMeaning()), serverBean.getId(),
                                                            serverBean.getQuestionTypeId(), isSeeAnswer);
                                            } else if (serverBean.getQuestionTypeId() == AppConstant.ONE) {
                                                if (serverBean.getMeaning() != null)
                                                    dbHelper.insertOneWordM(new ArrayList<>(serverBean.getMeaning()), serverBean.getId(),
                                                            serverBean.getQuestionTypeId(), isSeeAnswer);
                                            } else if (serverBean.getQuestionTypeId() == AppConstant.TWO) {
                                                // Both first options are required; the third is
                                                // added only when it has text.
                                                if (serverBean.getOption1() != null && serverBean.getOption2() != null) {
                                                    List<String> words = new ArrayList<>(3);
                                                    words.add(serverBean.getOption1());
                                                    words.add(serverBean.getOption2());
                                                    if (!TextUtils.isEmpty(serverBean.getOption3())) {
                                                        words.add(serverBean.getOption3());
                                                    }
                                                    dbHelper.insertTwoWordM(words, serverBean.getId(), serverBean.getQuestionTypeId(), isSeeAnswer);
                                                }
                                            }
                                            return null;
                                        }
                                    });
                                    return null;
                                }
                            }, new TaskRunner.Callback<Void>() {
                                @Override
                                public void onComplete(Void result) {
                                    // Reached after the background write, so the listener can read
                                    // the stored rows at once.
                                    listener.onCustomResponse(true, serverBean);
                                }
                            });
                        } else {
                            listener.onCustomResponse(false, null);
                        }
                    } catch (Exception e) {
                        listener.onCustomResponse(false, null);
                        e.printStackTrace();
                    }
                } else {
                    listener.onCustomResponse(false, null);
                }
            }
        });
    }

    /**
     * Empty prefix, so the result is "#" plus six hex digits.
     */
    public static String getColorValue(Context context, int id) {
        return getColorValue(context, "", id);
    }

    /**
     * Turns a colour resource into "#" + value + six hex digits, with alpha dropped. For example,
     * 0xFF00ABCD gives "abcd", which is padded to "#00abcd". Colours whose hex has one or two
     * digits, such as 0x00000F, are padded the same way. Any failure returns "#ffffff".
     */
    public static String getColorValue(Context context, String value, int color) {
        try {

            String hexColor = Integer.toHexString(ContextCompat.getColor(context, color) & 0xffffff);
            if (hexColor.length() < 6) {
                switch (hexColor.length()) {
                    case 1:
                        hexColor = "00000" + hexColor;
                        break;
                    case 2:
                        hexColor = "0000" + hexColor;
                        break;
                    case 3:
                        hexColor = "000" + hexColor;
                        break;
                    case 4:
                        hexColor = "00" + hexColor;
                        break;
                    case 5:
                        hexColor = "0" + hexColor;
                        break;
                }
            }
            // The value goes between "#" and the digits, so value "80" with 0x00abcd gives
            // "#8000abcd", an alpha-first eight-digit colour.
            return "#" + value + hexColor;
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return "#ffffff";
        }
    }

    /**
     * Wraps the file in a FileProvider URI whose authority is the package name followed directly
     * by the provider string resource, then shares it with the title.
     */
    private static void share(Context context, File file, String title) {
        Uri uri = FileProvider.getUriForFile(AppApplication.getInstance(), context.getPackageName() + context.getString(R.string.provider), file);
        share(context, uri, title);
    }

}
