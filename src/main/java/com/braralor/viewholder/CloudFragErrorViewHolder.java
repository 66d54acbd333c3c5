/*
 * Caches the text views of one chapter practice row (type, question total, use count and covered
 * points) for an adapter to fill on reuse.
 */
package com.braralor.viewholder;

import android.widget.TextView;

/**
 * 云试卷(章节练习)
 */
public class CloudFragErrorViewHolder {
    /**
     * 考查类型
     */
    public TextView tv_practice_type;
    /**
     * 题目总数
     */
    public TextView tv_includingt_tatol;
    /**
     * 使用次数
     */
    public TextView tv_practice_incord;
    /**
     * 使用次数后的文字
     */
    public TextView tv_ftimes;
    /**
     * 涵盖考点
     */
    public TextView tv_invovle_pointg;


    public TextView tv_sdefine;
}
