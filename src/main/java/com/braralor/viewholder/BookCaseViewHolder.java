/*
 * Caches the views of one bookshelf cell (cover images, selection marker, labels, nested grid and
 * background) so an adapter rebinds recycled cells without new lookups.
 */
package com.braralor.viewholder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.widget.MyGridView;

/**
 *
 * 书架
 */

public class BookCaseViewHolder {
    public ImageView img_book_cover;
    public ImageView img_book_cover_default;
    public ImageView select_img;
    public TextView tv_book_grade;
    public TextView tv_book_subject;
    public MyGridView gv_bookgroup;
    public RelativeLayout rl_bg;

}
