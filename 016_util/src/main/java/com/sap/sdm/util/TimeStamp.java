package com.sap.sdm.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current time as text that can be used in file names.
 */
public final class TimeStamp {

    private TimeStamp() {
    }

    public static String get() {
        // A new format for each call, since SimpleDateFormat is not thread-safe. Local time with
        // no colons or spaces.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
    }
}
