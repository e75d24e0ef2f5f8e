/*
 * Fetches lists from the login server through ConfigManager and stores each raw JSON answer in
 * LoginSharedPrefUtil only when it parsed with its list present. Both fetches go through get,
 * which reports a missing ConfigManager to the callback as a failed call. The callback gets
 * onSuccess only with a usable model; every other outcome calls onError with the raw answer text
 * as message.
 */
package com.login.util;

import android.app.Activity;

import com.config.config.ConfigManager;
import com.helper.util.GsonParser;
import com.login.model.LibPrimeActivatedUsers;
import com.login.model.LoginUserDataSelectModelServer;

import java.util.HashMap;

/**
 * The login server's lists: what a user picks their profile from, and the prime members. Each is
 * kept in LoginSharedPrefUtil once fetched.
 */
public class LoginNetworkHelper {

    /**
     * The host alias of the login server.
     */
    public static final String HOST_LOGIN = "host_login";

    /**
     * Created lazily on first use; it holds no state of its own.
     */
    private static LoginNetworkHelper instance;

    public static LoginNetworkHelper getInstance() {
        if (instance == null) {
            instance = new LoginNetworkHelper();
        }
        return instance;
    }

    public void fetchUserSelectionData(LoginNetworkCallback<LoginUserDataSelectModelServer> callback) {
        get("get-user-selection-data", (status, data) -> {
            LoginUserDataSelectModelServer model = status ? GsonParser.fromJson(data, LoginUserDataSelectModelServer.class) : null;
            // An answer without class_exams counts as a failure, so callers can loop over the list
            // without a null check.
            if (model != null && model.getClass_exams() != null) {
                // The raw string is stored, not the model; getDataProfileMetadataSelectModels
                // parses it again on each read.
                LoginSharedPrefUtil.setDataProfileMetadataSelectModels(data);
                callback.onSuccess(model);
            } else {
                callback.onError(new Exception(data));
            }
        });
    }

    public void fetchPrimeUsers(Activity activity, LoginNetworkCallback<Boolean> callback) {
        get("get-prime-users", (status, data) -> {
            LibPrimeActivatedUsers model = status ? GsonParser.fromJson(data, LibPrimeActivatedUsers.class) : null;
            // As above, the prime users are stored and reported only when the member list is
            // present.
            if (model != null && model.getMember_list() != null) {
                LoginSharedPrefUtil.setLibPrimeActivatedUsers(data);
                callback.onSuccess(true);
            } else {
                callback.onError(new Exception(data));
            }
        });
    }

    private void get(String endpoint, ConfigManager.OnNetworkCall onComplete) {
        // The callback still runs without ConfigManager, with status false, so the lambdas above
        // call onError with this text as message.
        if (ConfigManager.getInstance() == null) {
            onComplete.onComplete(false, "Please restart the app.");
            return;
        }
        // Every request is a GET with an empty parameter map to the HOST_LOGIN alias.
        ConfigManager.getInstance().getData(ConfigManager.GET, HOST_LOGIN, endpoint, new HashMap<>(), onComplete);
    }
}
