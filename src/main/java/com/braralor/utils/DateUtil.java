/*
 * Thin date helpers, and their formatting uses the device's default time zone.
 */
package com.braralor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 毫秒时间戳（字符串）按 dateFormat 格式化；与 Utils.timeStamp2Date 相同。
     */
    public static String timeStamp2Date(String millis, String dateFormat) {
        return Utils.timeStamp2Date(millis, dateFormat);
    }

    /**
     * 毫秒时间戳所在的年份，如 "2019"。
     */
    public static String getYear(long millis) {
        // Millis 0 gives "1970" in UTC but "1969" in zones west of UTC.
        return new SimpleDateFormat("yyyy").format(new Date(millis));
    }
}
