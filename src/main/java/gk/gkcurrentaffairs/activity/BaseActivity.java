/*
 * Holds one static helper that reports a main-category analytics event. It uses "Main category"
 * both as the event name and as the key of its single parameter, whose value is the given category
 * name.
 */
package gk.gkcurrentaffairs.activity;

import androidx.appcompat.app.AppCompatActivity;

import gk.gkcurrentaffairs.AppApplication;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {
    public static void generateGAMain(String catName) {
        Map<String, String> map = new HashMap<>();
        map.put("Main category", catName);
        AppApplication.getInstance().getAppAnalytics().setCategoryEvent("Main category", map);
    }
}
