/*
 * Formats epoch milliseconds into date strings with SimpleDateFormat, parses a date string into a
 * Chinese weekday label, and gives the first and last day of a month in the current year. Every
 * formatter is created per call and uses the device's default time zone and locale. The
 * millisecond methods reject negative input with IllegalStateException, while zero is allowed.
 * mills2CusTime returns a DateBean holding the pieces it formatted.
 */
package com.priratix.csda_as.Tools.tool;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * rules is any SimpleDateFormat pattern; an invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public static String mills2FormatTime(long milliseconds, String rules) {
        if (milliseconds < 0)
            throw new IllegalStateException("mills should be greater than  '0'");
        Date date = new Date(milliseconds);
        DateFormat format = new SimpleDateFormat(rules);
        String time = format.format(date);
        return time;
    }

    public static String date2WeekDay(String date, String rules) {
        // Starts with the opening text and appends one weekday character and the closing
        // parenthesis; DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Sunday maps to 天 and
        // Monday to 一.
        String week = "(周";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(rules);
        Calendar cal = Calendar.getInstance();
        try {
            // parse(String) reads from the start and ignores trailing text, and default lenient
            // parsing rolls out-of-range fields over instead of failing.
            Date date2 = simpleDateFormat.parse(date);
            cal.setTime(date2);
        } catch (ParseException e) {
            // On a parse failure an empty string is returned rather than any weekday.
            e.printStackTrace();
            return "";
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            week = week + "天)";
        }

        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            week = week + "一)";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            week = week + "二)";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            week = week + "三)";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            week = week + "四)";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            week = week + "五)";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            week = week + "六)";
        }
        return week;
    }

    /**
     * 按月日格式化
     */
    public static String mills2CusFormatTime(long milliseconds) {
        if (milliseconds < 0)
            throw new IllegalStateException("mills should be greater than  '0'");
        Date date = new Date(milliseconds);
        DateFormat format = new SimpleDateFormat("MM-dd");
        String time = format.format(date);
        return time;
    }
    /**
     * 按 "yyyy年MM月dd日" 格式化
     */
    public static String mills2chineseTime(long milliseconds) {
        if (milliseconds < 0)
            throw new IllegalStateException("mills should be greater than  '0'");
        Date date = new Date(milliseconds);
        DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String time = format.format(date);
        return time;
    }
    /**
     * 按月日 精确格式化
     */
    public static DateBean mills2CusTime(long milliseconds) {
        if (milliseconds < 0)
            throw new IllegalStateException("mills should be greater than  '0'");
        Date date = new Date(milliseconds);
        // Three separate formatters produce the zero-padded month, day and year with their suffix
        // characters already attached, e.g. "03月" and "07日".
        DateFormat formatm = new SimpleDateFormat("MM月");
        DateFormat formatd = new SimpleDateFormat("dd日");
        DateFormat formaty = new SimpleDateFormat("yyyy年");
        String month = formatm.format(date);
        String day = formatd.format(date);
        String year = formaty.format(date);
        DateBean dateBean =new DateBean(milliseconds, month, day, year);
        // Logs at error level on every call.
        Log.e("mills2CusTime", "年"+dateBean.getYear()+"月："+dateBean.getMonth()+"日："+dateBean.getDay());
        return dateBean;
    }
    /**
     * Plain holder for the values mills2CusTime produces; the setters allow later changes, and
     * nothing keeps the strings consistent with mills.
     */
    public static class DateBean{
        long mills;
        String month;
        String day;
        String year;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public long getMills() {
            return mills;
        }

        public void setMills(long mills) {
            this.mills = mills;
        }

        public DateBean(long mills, String month, String day, String year){
            this.mills=mills;
            this.month=month;
            this.day=day;
            this.year=year;
        }
    }

    /**
     * 获得指定月份第一天
     * @param n  月份（Calendar.MONTH，从0开始）
     * @return
     */
    public static String firstDayOfMonth(int n){
        String firstDayMonth = "";
        // The year is the current one from Calendar.getInstance(); only month and day are
        // overridden, and a lenient Calendar rolls n outside 0–11 into a neighbouring year, so n =
        // 12 gives January 1 of next year.
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        //获取Calendar信息
        Calendar cal = Calendar.getInstance();
        //设置月份
        cal.set(Calendar.MONTH, n);
        //设为该月第一天
        cal.set(Calendar.DAY_OF_MONTH,1);
        // getTime() forces the pending field changes to be computed; its result is discarded here
        // and format calls it again.
        cal.getTime();
        //输出结果
         firstDayMonth += dateFormater.format(cal.getTime());
        return firstDayMonth;
    }
    /**
     * 获得指定月份最后一天
     * @param n  月份（Calendar.MONTH，从0开始）
     * @return
     */
    public static String lastDayOfMonth(int n){
        // n is handled as in firstDayOfMonth, including the rollover of values outside 0–11.
        String lastDayMonth = "";
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // 先设为1号，避免当天日期超出目标月天数时滚到下个月
        cal.set(Calendar.DAY_OF_MONTH, 1);
        //设置月份
        cal.set(Calendar.MONTH, n);
        //获取该月最大天数
        int lastDay=cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // getActualMaximum follows the chosen month and year, e.g. n = 1 (February) gives 28, or
        // 29 in a leap year.
        cal.set(Calendar.DAY_OF_MONTH,lastDay);
        cal.getTime();
        lastDayMonth = dateFormater.format(cal.getTime());
        return lastDayMonth;
    }
}
