/*
 * Formats durations and timestamps for display and derives age and zodiac sign from a "yyyy-MM-dd"
 * birth date. getTime turns epoch seconds into a label that shrinks with recency, taking the first
 * matching case among today, yesterday, the last week, this year and older. getAge and
 * getConstellation parse through getDate and throw ParseException on text it can't read.
 */
package com.dorraro.pinch.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Each constant is a duration in milliseconds; for example, DAY is 86400000.
     */
    public static final long MILL = 1;

    public static final long SECOND = 1000 * MILL;

    public static final long MINUTE = 60 * SECOND;

    public static final long HOUR = 60 * MINUTE;

    public static final long DAY = 24 * HOUR;

    /**
     * period is in seconds, and leading units that are zero are dropped: 3725 gives "01'02'05", 65
     * gives "01'05", 5 gives "05", and 0 gives "0" without padding.
     */
    public static String formatTime(long period) {
        if (period == 0) return String.valueOf(0);
        long hour = period / 3600;
        long minute = (period - 3600 * hour) / 60;
        long second = (period - hour * 3600 - minute * 60);

        String tmpHour = hour < 10 ? "0" + hour : hour + "";
        String tmpMinute = minute < 10 ? "0" + minute : minute + "";
        String tmpSecond = second < 10 ? "0" + second : second + "";

        String str = tmpSecond;

        if (hour > 0) {
            str = tmpHour + "'" + tmpMinute + "'" + tmpSecond;
        } else if (minute > 0) {
            str = tmpMinute + "'" + tmpSecond;
        }

        return str;

    }

    /**
     * period is in milliseconds. Both divisions are integer divisions done before Math.ceil, so
     * values are truncated: 95000 gives minute 1 and second 35, "1'35\"". Anything under a second,
     * and zero or below, gives "0\"".
     */
    public static String getRecommendVoiceTime(long period) {

        StringBuffer str = new StringBuffer();
        if (period <= 0) {
            return "0\"";
        }

        long minute = (long) Math.ceil(period / (60 * 1000));
        if (minute > 0) {
            str.append(minute + "'");
        }

        String result = "";
        long second = (long) Math.ceil((period / 1000) - minute * 60);
        result += str.append(second + "\"").toString();

        return result;

    }

    /**
     * 秒
     */
    public static String getTime(long aTime) {
        DateUtil dateUtil = new DateUtil();
        return dateUtil.formatTimeBase(aTime);
    }

    private String formatTimeBase(long second) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(second * 1000);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the week - 1 index into this
        // Sunday-first array.
        String[] weekNames = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        String time = "";
        // Order matters: yesterday is tested before the week window, which would also match it,
        // and the week window is tested before the year check.
        if (isToday(second)) {
            time = String.format("%02d:%02d", hour, minute);
        } else {
            if (isYesterday(second)) {
                time = String.format("昨天 %02d:%02d", hour, minute);
            } else if (isInWeek(second)) {
                time = String.format("%s %02d:%02d", weekNames[week - 1], hour, minute);
            } else if (isInYear(second)) {
                time = String.format("%02d-%02d %02d:%02d", month + 1, date, hour, minute);
            } else {
                time = String.format("%d-%02d-%02d %02d:%02d", year, month + 1, date, hour, minute);
            }
        }
        return time;
    }

    // 今天？
    private boolean isToday(long time) {
        long currTime = now();
        return isSameDay(currTime, time);
    }

    // 昨天？
    private boolean isYesterday(long time) {
        long currTime = now();
        // Yesterday is the calendar day containing now minus exactly 24 hours, compared by year,
        // month and day.
        return isSameDay(time, currTime - 24 * 60 * 60);
    }

    // 同一天？
    private boolean isSameDay(long l1, long l2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(l1 * 1000);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int date1 = cal1.get(Calendar.DAY_OF_MONTH);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(l2 * 1000);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        int date2 = cal2.get(Calendar.DAY_OF_MONTH);
        return year1 == year2 && month1 == month2 && date1 == date2;
    }

    // 一周内
    private boolean isInWeek(long secondTime) {
        // The cutoff is six days before now with hour and minute set to 0. Because today and
        // yesterday are matched earlier, this branch covers the five calendar days before them.
        long secondsInWeek = 6 * 24 * 60 * 60;
        long currentTime = now() - secondsInWeek;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        long weekStart = cal.getTimeInMillis() / 1000;
        return secondTime >= (int) weekStart;
    }

    // 同年
    private boolean isInYear(long secondTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(1000 * secondTime);
        int oldYear = cal.get(Calendar.YEAR);

        cal.setTime(new Date());
        int newYear = cal.get(Calendar.YEAR);
        return oldYear == newYear;
    }

    /**
     * Epoch seconds cast to int, the unit every timestamp argument in this class uses.
     */
    public static int now() {
        long time = new Date().getTime();
        return (int) (time / 1000);
    }

    // 数组month从0开始
    private static final int[] mDayArr = new int[] { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
    // 数组month从0开始
    private static final String[] mConstellations = new String[] { "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

    /**
     * Counts whole years: the year difference drops by one when this year's birthday hasn't come
     * yet. Birth at month index 5, day 20 against today at month index 5, day 10 subtracts one.
     * Null or empty text gives 0.
     */
    public static int getAge(String aBrithDate) throws ParseException {
        if (TextUtils.isEmpty(aBrithDate)) {
            return 0;
        }
        Date brithDate = getDate(aBrithDate);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(brithDate);
        int year2 = cal.get(Calendar.YEAR);
        int month2 = cal.get(Calendar.MONTH);
        int day2 = cal.get(Calendar.DAY_OF_MONTH);
        int age = year - year2;
        if (month < month2) {
            age--;
        } else if (month == month2) {
            if (day < day2)
                age--;
        }

        return age;
    }

    public static String getConstellation(String aBrithDate) throws ParseException {
        Calendar cal = Calendar.getInstance();
        Date brithDate = getDate(aBrithDate);
        cal.setTime(brithDate);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // mDayArr holds, per month index, the first day that belongs to that month's entry;
        // earlier days take the previous entry. Month index 0, day 15 gives month -1, which wraps
        // to the last entry.
        if (day < mDayArr[month]) {
            month = month - 1;
        }
        if (month >= 0) {
            return mConstellations[month];
        } else {
            return mConstellations[11];
        }
    }

    private static Date getDate(String dateStr) throws ParseException {
        // A new SimpleDateFormat per call, in the default time zone; it is lenient by default, so
        // out-of-range parts roll over.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDate.parse(dateStr);
    }
}
