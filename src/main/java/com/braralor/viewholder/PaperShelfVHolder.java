/*
 * Caches one paper shelf row's title, description and exam type texts and its two images.
 */
package com.braralor.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 描述:云试卷（试卷货架）
 */

public class PaperShelfVHolder {
    public TextView tv_title, tv_description, tv_examType;
    public ImageView status_choose, img_tag;
}
