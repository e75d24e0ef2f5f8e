package com.landelio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Zero-padded from year down, so stamps of this form sort by time as text.
     */
    public static final String DATABASE_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now, in the form SQLite's datetime() reads.
     */
    public static String getDatabaseDateTime() {
        // A new format per call because SimpleDateFormat is not thread-safe; Locale.US keeps ASCII
        // digits whatever the device language. The time is in the device's zone.
        return new SimpleDateFormat(DATABASE_DATE_TIME, Locale.US).format(new Date());
    }

    /**
     * Now, safe in a file name.
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * The time of a getDatabaseDateTime() stamp in milliseconds, or -1.
     */
    public static long parseDatabaseDateTime(String dateTime) {
        try {
            return new SimpleDateFormat(DATABASE_DATE_TIME, Locale.US).parse(dateTime).getTime();
        } catch (ParseException | NullPointerException e) {
            // A null stamp ends up here too.
            return -1;
        }
    }
}
