/*
 * Caches the cover, name, count and point-count views of one question-book row, plus a jump
 * button, for reuse by an adapter.
 */
package com.braralor.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义viewholder
 */
public class ErrorSubjectViewHolder {
   /**
   * 封面
     */
    public ImageView img_subject_cover;
    /**
     *  题本名称
     */
    public TextView error_subject_name;
    /**
     *  题本数量
     */
    public TextView error_count;
    /**
     *  知识点数量
     */
    public TextView error_point_count;

    public TextView error_jump_btn;
}
