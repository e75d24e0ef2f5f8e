package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landelio.MCQSdk;
import com.landelio.MCQTheme;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.activity.MCQPerformanceActivity;

public class MCQClassUtil {

    /**
     * The mock-test screen of the design the app set: the header-tab screen for the header
     * design, the plain list otherwise.
     */
    public static Class<?> getMockCategoryActivityClass(Context context) {
        MCQTheme theme = MCQSdk.getInstance().getMcqTheme();
        // No theme set means the plain list.
        if (theme != null && theme.getDesign() == MCQTheme.DESIGN_HEADER) {
            return MCQMockHeaderCategoryActivity.class;
        }
        return MCQMockCategoryActivity.class;
    }

    /**
     * The user's performance: the attempts stored on this device and the user's rank.
     */
    public static void openPerformanceActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, MCQPerformanceActivity.class);
        // The screen gets the id under "user_id"; a null id is passed on as is.
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }
}
