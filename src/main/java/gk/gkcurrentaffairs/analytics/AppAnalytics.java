/*
 * Wraps Firebase Analytics behind one shared instance so screens can log selections, category and
 * sub-category picks, menu taps and home-screen content, and set user properties. Each log method
 * builds a Bundle of string parameters and passes it with an event name. Some names are fixed and
 * some are derived from content text by getContentStringPOST.
 */
package gk.gkcurrentaffairs.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class AppAnalytics {
    private static AppAnalytics _instance;
    private final FirebaseAnalytics mFirebaseAnalytics;

    private AppAnalytics(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Created lazily on first call, so only the first caller's context reaches
     * FirebaseAnalytics.getInstance; later contexts are ignored.
     */
    public static AppAnalytics get(Context context) {
        if (_instance == null) {
            _instance = new AppAnalytics(context);
        }
        return _instance;
    }

    /**
     * Joins a prefix and the content with an underscore and turns each space into an underscore,
     * e.g. "menu" and "Daily Quiz" give "menu_Daily_Quiz". A null contentName would throw here,
     * which is why setContentEvent checks for null first.
     */
    private String getContentStringPOST(String sectionName, String contentName) {
        return sectionName + "_" + contentName.replaceAll(" ", "_");
    }

    /**
     * Always logs under the standard SELECT_CONTENT event; the caller supplies every parameter.
     */
    public void logEvent(Bundle bundle) {
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void setCategoryEvent(String categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("package_id", categoryId);
        bundle.putString("package_name", categoryName);
        mFirebaseAnalytics.logEvent("package", bundle);
    }

    public void setContentEvent(String contentName) {
        if (contentName != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name", contentName);
            mFirebaseAnalytics.logEvent(getContentStringPOST("Home_Screen", contentName), bundle);
        }
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, screenClassOverride);
    }

    public void setMenuEvent(String menuTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_name", menuTitle);
        mFirebaseAnalytics.logEvent(getContentStringPOST("menu", menuTitle), bundle);
    }

    public void setSubCategoryEvent(String subCategoryId, String subCategoryName) {
        Bundle bundle = new Bundle();
        bundle.putString("sub_category_id", subCategoryId);
        bundle.putString("sub_category_name", subCategoryName);
        mFirebaseAnalytics.logEvent("sub_category", bundle);
    }

    public void setTestProperty(String str) {
        mFirebaseAnalytics.setUserProperty("top_test", str);
    }

    public void setUserProperty(String usermail) {
        mFirebaseAnalytics.setUserProperty("user_property", usermail);
    }

    /**
     * Generic overload: copies every map entry into the bundle as a string parameter and logs it
     * under the caller's event name.
     */
    public void setCategoryEvent(String name, Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        mFirebaseAnalytics.logEvent(name, bundle);
    }

}
