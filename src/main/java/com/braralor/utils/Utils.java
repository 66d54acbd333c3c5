/*
 * Static helpers used across the app for unit conversion and screen metrics, measuring views,
 * version strings and version comparison, date formatting and day differences, a fixed province
 * list, process and keyboard state, and small list and number helpers. The methods are
 * independent, with two exceptions. The string form of getDifferDays parses yyyy-MM-dd and feeds
 * the Date form, and getApkVersion() reads the application-wide context. The only shared state is
 * the static hint window reference. Date output uses the device's default time zone and locale.
 */
package com.braralor.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.braralor.base.ApplicationController;
import com.braralor.model.ProvinceBean;
import com.braralor.widget.InfoHintWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Utils {

    /**
     * 将dp转换为与之相等的px
     */
    public static int dpToPx(float dp, Resources resources) {
        // applyDimension multiplies by the display density and the cast truncates, so 10dp at
        // density 2.75 gives 27.5 → 27, whereas dipToPx rounds the same input to 28.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return (int) px;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(Context context, int dip) {
        float scale = getScreenDensity(context);
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5 → 28.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 获取屏幕密度
     *
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);

            return dm.density;
        } catch (Exception e) {
            // If any step of the lookup throws, a density of 1.0 is assumed, which makes dipToPx
            // return the dp value unchanged.
            return 1.0f;
        }
    }

    /**
     * Shared by every caller; dissmissHint closes whatever this field points to but does not clear
     * it.
     */
    public static InfoHintWindow hintwindow;//提示窗唯一实例对象

    //清除当前页面存在的提示窗
    public void dissmissHint(Context mContext) {
        if (hintwindow != null) {
            hintwindow.closeWindow();
        }
    }
    
    //解码
    public static String DecoderUrl(String url) {
        try {
            // URLDecoder turns '+' into a space and %XX sequences into UTF-8 characters. For an
            // unsupported charset the input is returned unchanged, while a malformed % sequence
            // throws IllegalArgumentException to the caller.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 计算控件的高度。
     */
    public static void measureView(View v) {
        // Measures a view that has not been laid out yet, so its measured width and height can be
        // read afterwards; a view without layout params is treated as match-parent width and
        // wrap-content height.
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With a parent spec of 0 (unspecified, size 0), a fixed width becomes an exact spec,
        // while match-parent and wrap-content leave the width unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int specHeight;
        // Height is always unspecified; a positive fixed height is passed only as a size hint, so
        // the view still reports its content height.
        if (lpHeight > 0) {
            specHeight = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.UNSPECIFIED);
        } else {
            specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(childWidthSpec, specHeight);
    }

    /**
     * Returns the manifest versionName, or "1.0" when the package lookup fails.
     */
    public static String getApkVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "1.0";
    }
    
    /**
     * Same as the overload above but uses the application context; UtilSendStringRequest sends
     * this value as its version header.
     */
    public static String getApkVersion() {
        try {
            PackageInfo packageInfo = ApplicationController.getContext().getPackageManager().getPackageInfo(ApplicationController.getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "1.0";
    }

    /**
     * 判断是否应该更新
     * 1.0 更新前
     * 1.1 更新后
     * 则判断为应该更新
     * 1.1 更新前
     * 1.0 更新后
     * 则判断为不应该更新
     *
     * @param update
     * @param project
     * @return
     */
    public static boolean isShouldUpdate(String update, String project) {
        // If either version is empty, no update is reported.
        if (TextUtils.isEmpty(update) || TextUtils.isEmpty(project)) {
            return false;
        }
        boolean isUpdate = false;
        // Components are compared as numbers, not text, so ("1.2", "1.10") finds 2 < 10 and
        // returns true; a non-numeric component throws NumberFormatException.
        String[] updateArray = update.split("\\.");
        String[] projectArray = project.split("\\.");
        int loop = updateArray.length < projectArray.length ? updateArray.length : projectArray.length;
        for (int position = 0; position < loop; position++) {
            int updateSplit = Integer.parseInt(updateArray[position]);
            int projectSplit = Integer.parseInt(projectArray[position]);
            if (updateSplit < projectSplit) {
                isUpdate = true;
                break;
            } else if (updateSplit > projectSplit) {
                // The first larger component in update settles the result: ("1.3", "1.2.9")
                // returns false without reading further.
                return false;
            }
        }
        if (!isUpdate) {
            // When all shared components are equal, an update is reported only if project has
            // extra components. So ("1.2", "1.2.1") is true, while ("1.2.1", "1.2") and two equal
            // versions are false.
            isUpdate = loop < projectArray.length;
        }
        return isUpdate;
    }

    /**
     * 设置控件背景色的工作。
     *
     * @param textView
     * @param drawable
     */
    @SuppressLint("NewApi")
    public static void setBackground(TextView textView, Drawable drawable) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // setBackground exists from API 16; older versions go through the deprecated
        // setBackgroundDrawable, which the lint suppression allows.
        if (currentapiVersion >= 16) {
            textView.setBackground(drawable);
        } else {
            textView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 获取屏幕宽度
     */

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Pixel size of the default display, from the deprecated Display getters.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static String getDateFromMill(long milliSecond, String pattern) {
        Date date = new Date();
        date.setTime(milliSecond);
        // Formats in the device's default time zone; an invalid pattern makes SimpleDateFormat
        // throw IllegalArgumentException.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    //获取当前年份
    public static String getCurrentSysyear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    //获取当前年月日时分秒
    public static String getCurrentSystime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(curDate);
    }

    //获取当前年月日
    public static String getCurrentSysyms() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(curDate);
    }

    //获取相差几天
    public static int getDifferDays(Date date1, Date date2) {
        // Integer division truncates toward zero. Dates 36 hours apart give 1, a date2 earlier
        // than date1 gives a negative count, and two midnights 23 hours apart across a
        // daylight-saving change give 0.
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
    }

    public static int getDifferDays(String date1, String date2) {
        int days = 0;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            // Both strings must match yyyy-MM-dd; a parse failure returns 0, the same result as
            // two equal dates.
            days = getDifferDays(d1, d2);
        } catch (ParseException e) {
        }
        return days;
    }

    public static boolean isTime() {
        // Always returns false.
        return false;
    }

    //获取date毫秒时间戳
    public static long getDatemillis(String date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long millis = 0;
        try {
            // Millisecond timestamp of local midnight at the start of the given day; 0 if the
            // string does not parse.
            millis = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    //时间戳转换成自定义格式日期
    public static String timeStamp2Date(String seconds, String dateFormat) {
        // Null, empty, or the literal text "null" yields an empty string.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (dateFormat == null || dateFormat.isEmpty()) {
            dateFormat = "yyyy年MM月dd日";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // The string is parsed as a long and used directly as milliseconds since the epoch; a
        // non-numeric value throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds)));
    }

    //获取选择省份数据列表
    public static List<ProvinceBean> getProvinces() {
        // Builds a new list on each call, holding 27 fixed code and name pairs in the order
        // written.
        List<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
        ProvinceBean provinceBean = null;
        provinceBean = new ProvinceBean();
        provinceBean = new ProvinceBean("130000", "河北省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("140000", "山西省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("150000", "内蒙古自治区");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("210000", "辽宁省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("220000", "吉林省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("230000", "黑龙江省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("320000", "江苏省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("330000", "浙江省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("340000", "安徽省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("350000", "福建省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("360000", "江西省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("370000", "山东省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("410000", "河南省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("420000", "湖北省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("430000", "湖南省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("440000", "广东省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("450000", "广西壮族自治区");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("460000", "海南省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("510000", "四川省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("520000", "贵州省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("530000", "云南省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("540000", "西藏自治区");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("610000", "陕西省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("620000", "甘肃省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("630000", "青海省");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("640000", "宁夏回族自治区");
        provinceList.add(provinceBean);
        provinceBean = new ProvinceBean("650000", "新疆维吾尔自治区");
        provinceList.add(provinceBean);
        return provinceList;
    }

    /**
     * 判断app是否处于后台
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Only this app's own process entry matters. It counts as background only when its
        // importance equals IMPORTANCE_BACKGROUND exactly, so any other level, or no matching
        // entry, returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断滑动区域为不可滑动区域（即中间图片正好居中显示）
     */
    public static int isInNonTappableRegion(int areawidth, int imgwidth, float minx, float maxx) {
        /*
          areawidth = minx + imgwidth + gap + maxx
        而 maxx - minx 表示一个窗口
         (areawidth - imgwidth) / 2 表示滑动区域的最少边界距离（即三个图片间距）
          */
        float mindistance = (areawidth - imgwidth) / 2;
        /*判断最小间距区域，返回小于0
          */
        if (minx < mindistance && maxx < mindistance) {
            // (areawidth - imgwidth) / 2 is integer division before it becomes a float. With
            // areawidth 1080 and imgwidth 360 the left edge is 360, and a window with minx 100 and
            // maxx 200 gives -ceil((360 - 200) / 360) = -ceil(0.44) = -1.
            return -(int) Math.ceil((mindistance - maxx) / imgwidth);
        }
        /*判断最大间距区域,返回大于0
          */
        mindistance = (areawidth + imgwidth) / 2;
        // The right edge here is (1080 + 360) / 2 = 720, and minx 800 with maxx 900 gives
        // ceil((900 - 720) / 360) = ceil(0.5) = 1. A window that straddles either edge, or lies
        // between the edges, returns 0.
        if (minx > mindistance && maxx > mindistance) {
            return (int) Math.ceil((maxx - mindistance) / imgwidth);
        }
        /*表明是不可点击区域，返回等于0*/
        return 0;
    }

    /**
     * 滑动速度幅值，小于最小值时，取最小值；大于最大值时，取最大值。
     */
    public static float getFloat(float value, float min, float max) {
        // Clamps value into [min, max]: getFloat(5, 0, 3) is 3, and if min exceeds max, max wins.
        return Math.min(max, Math.max(min, value));
    }

    //去除arraylist重复项
    public static ArrayList getSingle(ArrayList list) {
        // Keeps the first occurrence of each element, compared with equals(), in its original
        // order; contains is a linear scan, so the work grows quadratically with list size.
        ArrayList result = new ArrayList();
        for (Object s : list) {
            if (!result.contains(s)) {
                result.add(s);
            }
        }
        return result;
    }
    
    //将时长转换为多久前
    public static String returnDurationstr(long creatTimes) {
        // The value is divided by the milliseconds in a day, an hour and a minute, so it is read
        // as an elapsed span in milliseconds.
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long nowtimes = creatTimes;
        // Zero, negative values, and anything under one minute all give "刚刚".
        if (nowtimes < 0) {
            return "刚刚";
        } else if (nowtimes == 0) {
            return "刚刚";
        } else if (nowtimes > 0) {
            // Long division truncates before Math.floor sees the value. 5,400,000 ms (90 minutes)
            // gives 0 days and 1 hour, so "1小时前"; 259,200,000 ms gives "3天前".
            int day = (int) (Math.floor(nowtimes / nd));
            if (day < 1) {
                int hour = (int) (Math.floor(nowtimes / nh));
                if (hour >= 1) {
                    return hour + "小时前";
                } else if (hour < 1) {
                    int minite = (int) (Math.floor(nowtimes / nm));
                    if (minite > 0) {
                        return minite + "分钟前";
                    } else if (minite <= 0) {
                        return "刚刚";
                    }
                }
            }
            if (day >= 1) {
                return day + "天前";
            }
        }
        return "";
    }

    /**
     * 将小数转换成百分数，不显示小数点后面数字
     *
     * @param num - 小数
     */
    public static String formattedDecimalToPercentage(double num) {
        // The default-locale percent format multiplies by 100 and shows no fraction digits by
        // default, rounding half-even, so 0.256 gives "26%" in an English locale.
        NumberFormat nf = NumberFormat.getPercentInstance();//得到百分比格式化实例
        nf.setMinimumFractionDigits(0);//可定义小数点后面的最小位数
        return nf.format(num);
    }

    /**
     * 显示键盘
     */
    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // HideKeyboard.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /** 隐藏键盘 */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the token of the view's application window rather than the view's own
        // window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
