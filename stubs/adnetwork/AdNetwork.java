// Stand-in for the ad networks behind com.midanix.AdsSDK (banner, native and interstitial ads):
// there is no ad network here; every ad is a plain placeholder marked "Ad".
package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdNetwork {

    /**
     * The tag every placeholder ad view carries.
     */
    public static final String AD_TAG = "ad";

    public static View getBannerView(Context context) {
        return getPlaceholder(context, "Ad · banner", 50);
    }

    public static View getNativeAdView(Context context, boolean isSmall) {
        return getPlaceholder(context, "Ad · native", isSmall ? 90 : 250);
    }

    public static void showInterstitial(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Interstitial ad")
                .setPositiveButton("Close", null)
                .show();
    }

    private static View getPlaceholder(Context context, String text, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF8E1"));
        background.setStroke(Math.max(1, (int) density), Color.parseColor("#F9A825"));
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#5D4037"));
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        view.setTag(AD_TAG);
        view.setContentDescription("Ad");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density)));
        return view;
    }
}
