/*
 * Caches the type, count, score and own-score text views of one row.
 */
package com.braralor.viewholder;

import android.widget.TextView;

public class ExamTopicViewHolder {
    public TextView topic_type;
    public TextView topic_count;
    public TextView topic_score;
    public TextView topic_myscore;
}
