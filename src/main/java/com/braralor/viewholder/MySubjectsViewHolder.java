/*
 * Caches one subject row's name and score labels for adapter reuse.
 */
package com.braralor.viewholder;

import android.widget.TextView;

/**
 * 点评(选择点评学科)
 */

public class MySubjectsViewHolder {

    public TextView frag_subject_name;
    public TextView frag_subject_score;
}
