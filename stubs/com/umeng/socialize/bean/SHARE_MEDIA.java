/*
 * Stand-in for the umeng share SDK's SHARE_MEDIA, which no registry serves: only the members this
 * app calls.
 */
package com.umeng.socialize.bean;

/**
 * Share targets, with the package of the app each one needs.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package of the app that performs the share. */
    public String getAppPackage() {
        return appPackage;
    }
}
