// Stand-in for OneSignal's debug settings (com.onesignal.debug.IDebugManager), as OneSignal.getDebug().
package com.onesignal.debug;

public interface IDebugManager {
    void setLogLevel(LogLevel logLevel);
}
