/*
 * Converts between epoch-millisecond values (as long or as digit strings) and date text in several
 * fixed patterns, and checks whether a timestamp falls in the current day, week or month.
 * Formatting and parsing use static SimpleDateFormat fields with the default locale and time zone.
 * When a parse fails, the stack trace is printed and 0 is used, which formats as 1970-01-01 in the
 * local zone. String timestamps shorter than 13 digits can be right-padded with zeros by judgedata
 * before conversion.
 */
package com.ck.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.gartarel.utils.StringHelper;

public class TimeUtil {
    private static final String TAG = "TimeUtil";
    public static final SimpleDateFormat timerForbraceletgan = new SimpleDateFormat("MM-dd");
    public static final SimpleDateFormat signtime = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat mqujiantime = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat notetime = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat ktstarttime = new SimpleDateFormat("MM-dd HH:mm");//24小时
    public static final SimpleDateFormat ktstarttime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");//24小时
    public static final SimpleDateFormat MESSAGETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//24小时
    public static final SimpleDateFormat noticetime = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat hhmm = new SimpleDateFormat("hh:mm");
    public static final SimpleDateFormat hhmmss = new SimpleDateFormat("HH:mm:ss");

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text as local time; for example "2017-06-12 10:00:00" gives
     * that instant in ms, while unparseable text gives 0.
     */
    public static long gettimelong(final String mtime) {
        long millionSeconds = 0;//毫秒
        try {
            millionSeconds = MESSAGETIME.parse(mtime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }


    /**
     * mtime must be a decimal millisecond count; anything else throws NumberFormatException from
     * Long.valueOf.
     */
    public static String MESSAGETIMENOTICE(final String mtime) {
        Date curDate = new Date(Long.valueOf(mtime));
        String strtime = MESSAGETIME.format(curDate);
        return strtime;
    }


    /**
     * Reduces full message time text to its date, e.g. "2017-06-12 10:00:00" → "2017-06-12"; bad
     * input yields the epoch date.
     */
    public static String changemessagetime(final String mtime) {
        Date curDate = new Date(gettimelong(mtime));
        String strtime = noticetime.format(curDate);
        return strtime;
    }

    public static String noticetime(final long millionSeconds) {
        Date curDate = new Date(millionSeconds);
        String strtime = noticetime.format(curDate);
        return strtime;
    }

    //转换时间戳字符串为日期数据  2017年11月02日
    public static String notetime(final String str) {
        // Unlike gettimekt, this does no zero padding, so a 10-digit seconds value formats as a
        // January 1970 date.
        long millionSeconds = Long.parseLong(str);
        Date curDate = new Date(millionSeconds);
        String strtime = notetime.format(curDate);
        return strtime;
    }
    //转换时间戳字符串为日期数据   2017/11/02
    public static String typestime(final String str) {
        long millionSeconds = Long.parseLong(str);
        Date curDate = new Date(millionSeconds);
        String strtime = mqujiantime.format(curDate);
        return strtime;
    }

    private static String getTime(String time) {
        String result = judgedata(time);
        if (result == null || result.isEmpty()) {
            result = "" + System.currentTimeMillis();
        }
        return result;
    }

    //不足13位的时间戳在末尾补0
    public static String judgedata(String mtime) {
        String j = mtime;
        int size = 13 - j.length();
        for (int m = 0; m < size; m++) {
            j += "0";
        }
        return j;
    }
    /**
     * The pattern has no year, so parsing lands in 1970 and the reformat only normalizes the day
     * and month, e.g. "6月3日" → "06月03日"; unparseable text becomes "01月01日" in zones at or east of
     * UTC.
     */
    public static String trastime(final String str) {
        long millionSeconds = 0;//毫秒
        try {
            millionSeconds = signtime.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date curDate = new Date(millionSeconds);
        String strtime = signtime.format(curDate);
        return strtime;
    }
    //转换日期字符串 2017/11/02 为时间戳
    public static String qujiantime(final String str) {
        long millionSeconds = 0;//毫秒
        try {
            millionSeconds = mqujiantime.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds + "";
    }

    //转换时间戳字符串为日期数据  2017-06-12 10:00
    public static String gettimekt2(String time) {
        String str = "";
        // Empty input returns "" instead of failing; other input is padded by judgedata so seconds
        // timestamps also work.
        if (StringHelper.notEmpty(time)) {
            String s = judgedata(time);
            Date curDate = new Date(Long.valueOf(s));
            str = ktstarttime2.format(curDate);
        }
        return str;
    }

    //转换时间戳字符串为日期数据  06-12 10:00
    public static String gettimekt(String time) {

        String str = "";
        // Same as gettimekt2 but drops the year, giving "06-12 10:00".
        if (StringHelper.notEmpty(time)) {
            String s = judgedata(time);
            Date curDate = new Date(Long.valueOf(s));
            str = ktstarttime.format(curDate);
        }
        return str;
    }

    /**
     * 获取系统年份
     *
     * @return
     */
    public static int getSysYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year;
    }


    //当天的时间只显示时分秒，否则显示完整日期时间
    public static String gethhmm(final long time) {
        String str;
        // A time from today shows only "HH:mm:ss"; any other day shows the full "yyyy-MM-dd
        // HH:mm:ss".
        if (isToday(time)) {
            Date curDate = new Date(time);
            str = hhmmss.format(curDate);
        } else {
            Date curDate = new Date(time);
            str = MESSAGETIME.format(curDate);
        }
        return str;
    }


    /**
     * #判断选择的日期是否是今天
     * # @param time 时间戳 自1970年1月1日 00:00:00.000开始的毫秒数
     */
    public static boolean isToday(long time) {
        return isThisTime(time, "yyyy-MM-dd");

    }


    /**
     * #判断选择的日期是否是本周
     * #@param time  时间戳 自1970年1月1日 00:00:00.000开始的毫秒数
     */

    public static boolean isThisWeek(long time) {
        // WEEK_OF_YEAR follows the default locale's first day of the week, so the week number can
        // differ between locales.
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(time));
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // the same week number a year or more away is another week
        return paramWeek == currentWeek && Math.abs(System.currentTimeMillis() - time) < 7 * 24 * 3600 * 1000L;
    }

    /**
     * #判断选择的日期是否是本月
     */
    public static boolean isThisMonth(long time) {

        return isThisTime(time, "yyyy-MM");
    }

    /**
     * #判断选择的日期按指定格式是否与当前时间相同
     */
    public static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        // Both times are formatted with the same pattern and compared as text, so "yyyy-MM"
        // matches any instant in the current calendar month in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }


}
