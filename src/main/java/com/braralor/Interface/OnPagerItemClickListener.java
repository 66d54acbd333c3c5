/*
 * Callback for a pager item click, reporting index, centre, width, rotation and translation.
 */
package com.braralor.Interface;

public interface OnPagerItemClickListener {
    /**
     * Description: pageCenter当前item中心  width item宽度
     */
    public void onPagerItemClick(int index , float pageCenter , float width, float rotateDegree,float translateValue);
}
