/*
 * Declares one static method that takes an Android Context and returns nothing.
 */
package gk.gkcurrentaffairs.url;

import android.content.Context;

public class UrlUtil {

    public static void createDynamicUrl(Context context) {
    }

}
