/*
 * String helpers for display: date strings are parsed and re-rendered through SimpleDateFormat
 * with the China locale, epoch timestamps are formatted, phone numbers masked and prices rendered
 * as text or a sized span. The date helpers chain parse and format, so empty or unparseable input
 * comes back as "" instead of throwing.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        if(date == null) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        return df.format(date);
    }

    public static Date parse(String dateStr, String pattern) {
        Date date = null;
        if(!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            try {
                // DateFormat.parse reads from the start of the string, so text after a matching
                // date is ignored; a failure is printed and leaves null.
                date = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Empty or unparseable input yields "", because parse gives null and format maps null to "".
     */
    public static String normalizeDate(String s) {
        Date date = parse(s, DATE_PATTERN);
        return format(date, DATE_PATTERN);
    }

    public static String normalizeDateTime(String s) {
        // Input is read with the date-only pattern, so the time part comes out as midnight,
        // 00:00:00.
        Date date = parse(s, DATE_PATTERN);
        return format(date, DATE_TIME_PATTERN);
    }

    /**
     * 把yyyy-MM-dd格式的日期，格式化成yyyy.M.d格式
     */
    public static String formatDotDate(String s) {
        Date date = parse(s, DATE_PATTERN);
        return format(date, "yyyy.M.d");
    }

    /**
     * yyyy年M月d日
     */
    public static String formatChineseDate(String s) {
        Date date = parse(s, DATE_PATTERN);
        return format(date, "yyyy年M月d日");
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        if(timestamp == 0) {
            return "";
        }
        long time;
        String second = String.valueOf(timestamp);
        // A 10-digit value is treated as seconds and scaled to milliseconds, e.g. 1500000000
        // becomes 1500000000000; any other length is used as milliseconds. Zero was already mapped
        // to "".
        if(second.length() == 10) {
            time = timestamp * 1000;
        } else {
            time = timestamp;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(time));
    }

    public static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * 把手机号中间四位隐藏
     */
    public static String maskPhone(String phone) {
        // Keeps the first three characters and everything from index 7, e.g. "12345678901" becomes
        // "123****8901".
        return TextUtils.isEmpty(phone) ?
                ""
                : phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    /**
     * 格式化价格
     *
     * @return ￥1234.78
     */
    public static String formatMoney(double money) {
        return "￥" + String.format(Locale.CHINA, "%.2f", money);
    }

    /**
     * 格式化价格<br/>
     * 保留两位小数，数字部分使用指定字号
     *
     * @return 1234.78(元)
     */
    public static SpannableStringBuilder formatMoneySpan(double money, int sizeInPx) {
        String price = String.format(Locale.CHINA, "%.2f", money);
        int end = price.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(price);
        builder.append("(元)");
        // The span covers only the number, not the "(元)" suffix; the true flag makes
        // AbsoluteSizeSpan count the size in density-independent pixels.
        builder.setSpan(new AbsoluteSizeSpan(sizeInPx, true), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
