// Stand-in for Facebook Audience Network's SDK entry (com.facebook.ads.AudienceNetworkAds): no ad
// network here; initialising only marks the SDK initialised and tells the listener.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        /**
         * This stub calls the listener before initialize() returns and always reports success with
         * a fixed message, while the real Audience Network SDK can report a failed initialisation.
         */
        public void initialize() {
            initialized = true;
            if (initListener != null) {
                initListener.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return true;
                    }

                    @Override
                    public String getMessage() {
                        return "Initialized (stand-in, no ad network)";
                    }
                });
            }
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
