package com.config;

/**
 * Where the device's IP address is, as an IP-to-location service answers.
 */
public class ConfigIPLocationModel {

    /**
     * Nothing in this class writes it, so it stays null until a JSON parser fills it.
     */
    private String regionName;

    public String getRegionName() {
        return regionName;
    }
}
