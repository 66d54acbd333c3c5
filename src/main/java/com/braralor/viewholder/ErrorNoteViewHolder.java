/*
 * Caches the text views and divider of one wrong-question row, including the review and mastered
 * buttons, so an adapter can rebind it and attach handlers without repeated lookups.
 */
package com.braralor.viewholder;

import android.view.View;
import android.widget.TextView;

/**
 * 错题本(错题)
 */

public class ErrorNoteViewHolder {
    /**
     * 错题知识点
     */
    public TextView tv_missed_point;
    /**
     * 错题集
     */
    public TextView tv_collected_count;
    /**
     * 复习表
     */
    public TextView tv_review_count;
    /**
     * 关联的知识点
     */
    public TextView tv_knowledge;
    public View bottom_divider;

    /**
     * 复习列表
     */
    public TextView btn_review;
    /**
     * 精通列表
     */
    public TextView btn_master;
}
