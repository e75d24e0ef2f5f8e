// Stand-in for OneSignal's log levels (com.onesignal.debug.LogLevel).
package com.onesignal.debug;

public enum LogLevel {
    NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
}
