/*
 * Exposes two custom permission name strings as constants inside a nested permission class.
 */
package com.braralor;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zaixianwuxiao.permission.JPUSH_MESSAGE";
    public static final String zaixianwuxiao = "getui.permission.GetuiService.com.zaixianwuxiao";
  }
}
