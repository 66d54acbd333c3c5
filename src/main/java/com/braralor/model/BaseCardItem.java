/*
 * Abstract base that keeps a Context for subclasses. The rotation and swipe values are static and
 * not final, so changing one changes it for every card.
 */
package com.braralor.model;

import android.content.Context;

public abstract class BaseCardItem {
    protected Context mContext;
    public boolean fastDismissAllowed = true;

    /** 左右旋转的方向  */
    public static int maxRotation = 8;

    /** 滑动的距离，用以判断是否消失 */
    public static int swipeDir = 15;

    /** 滑动消失的角度 */
    public static int dismissDir = 15;

    public BaseCardItem(Context context){
        mContext = context;
    }
}
