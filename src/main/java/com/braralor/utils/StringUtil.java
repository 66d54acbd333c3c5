/*
 * Validates phone numbers and passwords, checks for empty strings, and looks up the Wi-Fi MAC
 * address that is used as a device id.
 */
package com.braralor.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.regex.Pattern;

public class StringUtil {
    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码：6-16 位字母、数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * 设备的 WLAN MAC 地址（请求头 deviceId）；拿不到时返回 ""。
     * 需要 ACCESS_WIFI_STATE 权限；Android 6.0 起系统对应用只返回 02:00:00:00:00:00。
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Any missing step, whether the service, the connection info or the address, yields ""
        // rather than null.
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Gives the same result as isNotEmpty.
     */
    public static boolean hasLength(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * "13812345678" matches. "12812345678" fails on the second digit, and a 10-digit number fails
     * on length.
     */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * "abc123" passes, "abc12" is too short, and "abc_123" fails on the underscore.
     */
    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }
}
