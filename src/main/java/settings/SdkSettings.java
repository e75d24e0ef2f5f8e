package settings;

import com.config.ConfigProvider;
import com.helper.application.BaseApplication;

/**
 * Settings shared by the libraries; debug mode follows the application's own flag.
 */
public class SdkSettings {

    private static SdkSettings instance;

    public static SdkSettings getInstance() {
        if (instance == null) {
            instance = new SdkSettings();
        }
        return instance;
    }

    public boolean isEnableDebugMode() {
        // false when ConfigProvider.context is null or not a BaseApplication.
        return ConfigProvider.context instanceof BaseApplication && ((BaseApplication) ConfigProvider.context).isDebugMode();
    }
}
