package com.dorraro.pinch.util;

import java.util.Date;

/**
 * Date forms for lists; the rules themselves live in DateUtil.
 */
public class DateUtils extends DateUtil {

    /**
     * Today "HH:mm", yesterday, this week's weekday, this year's date, else the full date (see
     * DateUtil.getTime).
     */
    public static String toToday(Date date) {
        // Date holds milliseconds; getTime is passed whole seconds, with the remainder dropped.
        return getTime(date.getTime() / 1000);
    }
}
