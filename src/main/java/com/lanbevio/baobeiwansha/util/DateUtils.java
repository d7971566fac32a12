/*
 * Dates: text to date and back, a baby's age from the birthday, and lesson lengths in minutes.
 */
package com.lanbevio.baobeiwansha.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    /** The date the text names in the given pattern, or null when it doesn't parse. */
    public static Date StringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String DateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Whole months from the birthday to today (0 for a birthday in the future). */
    public static int getMonth(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return Math.max(months, 0);
    }

    /** The age as "x岁y个月", or "y个月" under one year. */
    public static String getBabyAge(Date birthday) {
        int months = getMonth(birthday);
        if (months < 12) {
            return months + "个月";
        }
        return months / 12 + "岁" + (months % 12 == 0 ? "" : months % 12 + "个月");
    }

    /** A length in seconds as whole minutes, rounded up. */
    public static String getMinuteByLength(int seconds) {
        return String.valueOf((seconds + 59) / 60);
    }
}
