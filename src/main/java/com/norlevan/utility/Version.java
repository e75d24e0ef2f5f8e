package com.norlevan.utility;

/**
 * The update rule: below the minimum version the update is forced, below the latest one it is
 * offered; the notification type picks the Play in-app update ("in_app_update") or the app's prompt.
 */
public class Version extends RemoteModel {

    /**
     * An installed version below this makes the update forced.
     */
    private int minimumVersion;
    /**
     * An installed version at or above this shows nothing.
     */
    private int latestVersionCode;
    /**
     * "in_app_update" uses Play's flow; any other value, or null, goes to the version callback.
     */
    private String notificationType;

    public int getMinimumVersion() {
        return minimumVersion;
    }

    public void setMinimumVersion(int minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }
}
