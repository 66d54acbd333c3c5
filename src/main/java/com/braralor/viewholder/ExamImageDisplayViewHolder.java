/*
 * Holds one item's thumbnail image so a recycled view can be rebound directly.
 */
package com.braralor.viewholder;

import android.widget.ImageView;

/**
 * 按日期类别对item中的缩略图的控件等进行管理
 */

public class ExamImageDisplayViewHolder {
    public ImageView img_thumbnail;
}
