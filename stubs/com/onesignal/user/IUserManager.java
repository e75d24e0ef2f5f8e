// Stand-in for OneSignal's user (com.onesignal.user.IUserManager), as OneSignal.getUser().
package com.onesignal.user;

public interface IUserManager {
    void addTag(String key, String value);
}
