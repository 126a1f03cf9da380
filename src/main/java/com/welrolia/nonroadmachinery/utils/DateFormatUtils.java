package com.welrolia.nonroadmachinery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts between millisecond timestamps and date text, "yyyy-MM-dd" or, with the time,
 * "yyyy-MM-dd HH:mm".
 */
public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean showTime) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. Month
        // and day are zero-padded, so May 1st 2020 gives "2020-05-01" or "2020-05-01 08:30".
        return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA).format(timestamp);
    }

    /**
     * Text without a time part is read as the start of that day, whatever showTime says. Text that
     * is not a date gives 0.
     */
    public static long str2Long(String dateStr, boolean showTime) {
        // The time pattern is used only when showTime is set and the text is longer than the ten
        // characters of "yyyy-MM-dd". So "2020-05-01" always parses as midnight, even with
        // showTime set.
        String pattern = showTime && dateStr.length() > DATE_PATTERN.length() ? DATE_TIME_PATTERN : DATE_PATTERN;
        try {
            // Parsing uses the default time zone, so the same text can give different milliseconds
            // on devices set to different zones.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
