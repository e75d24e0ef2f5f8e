/*
 * A single static fade helper built on ViewPropertyAnimator.
 */
package com.helper.util;

import android.view.View;

public class BaseAnimationUtil {

    /**
     * Fades the view in (VISIBLE) or out (GONE, INVISIBLE) over the duration.
     */
    public static void alphaAnimation(View view, int visibility, long duration) {
        if (view == null) {
            return;
        }
        // A running fade is cancelled first, and a cancelled fade skips its end action, so a quick
        // show after a hide does not end with the view gone.
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
                view.setVisibility(visibility);
                // Alpha goes back to 1 once the view is hidden, so a later plain
                // setVisibility(VISIBLE) shows it fully.
                view.setAlpha(1f);
            });
        }
    }
}
