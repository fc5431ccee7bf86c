/*
 * Parses stored due-time strings into Dates and reformats them for display, falling back to null
 * or the raw text instead of throwing.
 */
package com.galtefen.basemoudle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会员到期时间（UserInfo.dueTime）以 DUE_FORMAT 保存，例如 "2024-05-01 12:00:00"
 */
public class DateUtils {

    public static final String DUE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 DUE_FORMAT（或只有日期的 yyyy-MM-dd）解析，解析不了返回 null
     */
    public static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The full pattern is tried first; a date-only value fails it, and the second pattern
        // reads it as midnight of that day.
        for (String pattern : new String[]{DUE_FORMAT, "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * 到期时间显示为 yyyy年MM月dd日；解析不了时原样返回
     */
    public static String formatDate6(String time) {
        Date date = parse(time);
        // Null or unparsable input is handed back unchanged, and null stays null.
        return date == null ? time : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }
}
