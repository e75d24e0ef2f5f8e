package com.config.config;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The remote config: the host of each alias, and the ads metadata.
 */
public class ConfigModel {

    /**
     * Gson fills these fields under these JSON names. A config with no host_alias entries is never
     * loaded or used.
     */
    @SerializedName("host_alias")
    private Map<String, String> hostAlias;

    @SerializedName("ads_metadata")
    private JsonElement adsMetadata;

    public Map<String, String> getHostAlias() {
        return hostAlias;
    }

    public JsonElement getAdsMetadata() {
        return adsMetadata;
    }
}
