package gk.gkcurrentaffairs.network;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.RetrofitGenerator;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;

import java.util.Map;

import gk.gkcurrentaffairs.AppValues;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the app's hosts. Each host is the one the loaded config gives for its
 * alias; the app's built-in host is used only before any config is loaded.
 */
public class RetrofitServiceGenerator {

    /**
     * The content host (gk_main_host).
     */
    public static Retrofit getBaseClient(Context context, boolean isAuthorized) {
        return getClient(context, getHost("gk_main_host", AppValues.HOSTNAME), isAuthorized);
    }

    /**
     * The paid-content host (gk_paid).
     */
    public static Retrofit getClientMarketPlace(Context context, boolean isAuthorized) {
        return getClient(context, getHost("gk_paid", AppValues.HOST_PAYMENT), isAuthorized);
    }

    /**
     * The translator/dictionary host (translater_host).
     */
    public static Retrofit getDictClient(Context context, boolean isAuthorized) {
        return getClient(context, getHost("translater_host", AppValues.HOSTNAME_2), isAuthorized);
    }

    /**
     * With isAuthorized the app's authorization headers go with every request.
     */
    private static Retrofit getClient(Context context, String baseUrl, boolean isAuthorized) {
        if (isAuthorized) {
            // RetrofitGenerator attaches the security code and the encrypted UUID to every
            // request.
            return RetrofitGenerator.getClient(baseUrl, ConfigUtil.getSecurityCode(context), CryptoUtil.getUuidEncrypt(context));
        }
        // A new client is built on every call; nothing is cached here.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(ConfigManager.getGson()))
                .build();
    }

    private static String getHost(String alias, String defaultHost) {
        ConfigManager configManager = ConfigManager.getInstance();
        Map<String, String> hosts = configManager != null ? configManager.getHostAlias() : null;
        String host = hosts != null ? hosts.get(alias) : null;
        // A missing ConfigManager, host map or alias, or an empty host, all fall back to the
        // built-in host. That fallback is returned as it is, without adding a slash.
        if (TextUtils.isEmpty(host)) {
            return defaultHost;
        }
        // Retrofit rejects a base URL whose path does not end in "/". A host "…/api" becomes
        // "…/api/".
        return host.endsWith("/") ? host : host + "/";
    }
}
