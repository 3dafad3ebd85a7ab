package com.cyrotor.reservation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bookable dates and weekday names. Weekdays are numbered as Calendar.DAY_OF_WEEK: 1 is Sunday,
 * 7 is Saturday.
 */
public class DateTimeUtil {

    private static final String[] WORDS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] ENGLISH = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private static DateTimeUtil instance;

    private DateTimeUtil() {
    }

    public static synchronized DateTimeUtil getInstance() {
        if (instance == null) {
            instance = new DateTimeUtil();
        }
        return instance;
    }

    /** "一" for Monday. */
    public String weekToWord(int week) {
        return WORDS[week - 1];
    }

    /** "星期一" for Monday. */
    public String weekToDetailWord(int week) {
        return "星期" + WORDS[week - 1];
    }

    /** "Mon" for Monday. */
    public String weekToEnglish(int week) {
        return ENGLISH[week - 1];
    }

    /**
     * count days from the day of dateTime ("yyyy-MM-dd HH:mm:ss"), each in format with its weekday
     * after it as MUtil.getWeekDate writes it: "05/03/2024（二）" for zh-HK, "05/03/2024 (Tue)"
     * otherwise.
     */
    public List<String> getCurrentDates(String dateTime, int count, String format, String locale) {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime));
        } catch (ParseException e) {
            return dates;
        }
        SimpleDateFormat out = new SimpleDateFormat(format, Locale.ENGLISH);
        for (int i = 0; i < count; i++) {
            String date = out.format(calendar.getTime());
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            dates.add("zh-HK".equals(locale) ? date + "（" + weekToWord(week) + "）" : date + " (" + weekToEnglish(week) + ")");
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
