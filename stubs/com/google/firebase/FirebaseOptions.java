// Stand-in for Firebase's options (com.google.firebase.FirebaseOptions): the API key, read from the
// app's string resource google_api_key (empty when the app has none).
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {

    private final String apiKey;

    private FirebaseOptions(String apiKey) {
        this.apiKey = apiKey;
    }

    public static FirebaseOptions fromResource(Context context) {
        int id = context.getResources().getIdentifier("google_api_key", "string", context.getPackageName());
        // Never null here; Firebase's fromResource gives null without google_app_id.
        return new FirebaseOptions(id != 0 ? context.getString(id) : "");
    }

    public String getApiKey() {
        return apiKey;
    }
}
