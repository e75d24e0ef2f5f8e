package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.helper.util.BaseUtil;

/**
 * Home-screen shortcuts that open a category of the app through the given screen.
 */
public class ShortcutHelper {

    /**
     * The launch intent of a shortcut; the caller adds the extras the target screen reads.
     */
    public static Intent getShortcutClass(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.setAction(Intent.ACTION_MAIN);
        // CLEAR_TOP finishes screens above an existing instance of target instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void createShortcut(Activity activity, Intent intent, String label, int iconRes) {
        // On launchers that cannot pin shortcuts, the user gets a toast and nothing is requested.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            BaseUtil.showToast(activity, "Shortcuts are not supported on this device");
            return;
        }
        // The label also serves as the shortcut id, so pinning the same label again refers to the
        // same shortcut.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, label)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(activity, iconRes))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
