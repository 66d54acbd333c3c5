/*
 * Caches one row's cover image and its subject and grade labels for reuse by an adapter.
 */
package com.braralor.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 点评(我的点评历史记录)
 */

public class BookCoverViewHolder {

    public ImageView cover_img;
    public TextView tv_subject, tv_grade;
}
