/*
 * Inserts a pale yellow strip holding the disclaimer text and a close label just before the
 * container view inside its LinearLayout parent. Tapping close sets a flag in the default shared
 * preferences and removes the strip, so later calls add nothing. The banner view is found again by
 * its tag. getInstance creates one manager lazily and keeps it in the companion.
 */
package gk.gkcurrentaffairs.util

import android.app.Activity
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import gk.gkcurrentaffairs.R

/**
 * The disclaimer banner above a screen's content (the view with id container): shown until the
 * user closes it once.
 */
class DisclaimerBannerManager private constructor() {

    /**
     * Returns true when a banner is on screen after the call, whether newly added or already
     * present. Returns false when it was closed before, the container is missing, or the
     * container's parent is not a LinearLayout, since placement relies on LinearLayout child
     * order.
     */
    fun setupDisclaimerBanner(activity: Activity): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        if (prefs.getBoolean(KEY_CLOSED, false)) {
            return false
        }
        val container = activity.findViewById<View>(R.id.container) ?: return false
        val parent = container.parent as? LinearLayout ?: return false
        // The tag lookup makes repeated calls reuse the banner that is already there instead of
        // stacking a second one.
        if (parent.findViewWithTag<View>(TAG_BANNER) != null) {
            return true
        }
        val density = activity.resources.displayMetrics.density
        // Converts 8 dp to pixels: at density 2.0 this gives 16 px of side padding and 8 px at top
        // and bottom.
        val padding = (8 * density).toInt()
        val banner = LinearLayout(activity)
        banner.tag = TAG_BANNER
        banner.orientation = LinearLayout.HORIZONTAL
        banner.gravity = Gravity.CENTER_VERTICAL
        banner.setBackgroundColor(0xFFFFF3CD.toInt())
        banner.setPadding(padding, padding / 2, padding, padding / 2)

        val text = TextView(activity)
        text.text = activity.getString(R.string.disclaimer_banner_text)
        text.setTextColor(0xFF4A3B00.toInt())
        text.textSize = 12f
        // Zero width with weight 1 lets the text take all the room the close label leaves, so long
        // text wraps instead of pushing the label off screen.
        banner.addView(text, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))

        val close = TextView(activity)
        close.text = activity.getString(R.string.disclaimer_banner_close)
        close.setTextColor(0xFF1A4FA0.toInt())
        close.setPadding(padding, padding / 2, 0, padding / 2)
        close.setOnClickListener {
            prefs.edit().putBoolean(KEY_CLOSED, true).apply()
            parent.removeView(banner)
        }
        banner.addView(close)

        // Inserting at the container's current index places the banner directly above it and moves
        // the container down one slot.
        parent.addView(banner, parent.indexOfChild(container))
        return true
    }

    companion object {
        private const val KEY_CLOSED = "disclaimer_banner_closed"
        private const val TAG_BANNER = "disclaimer_banner"
        private var instance: DisclaimerBannerManager? = null

        fun getInstance(): DisclaimerBannerManager {
            return instance ?: DisclaimerBannerManager().also { instance = it }
        }
    }
}
