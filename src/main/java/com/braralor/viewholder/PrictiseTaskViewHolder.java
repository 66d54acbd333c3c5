/*
 * Caches one practice task row's text labels, content layout, subject tag and delete button for
 * rebinding recycled rows.
 */
package com.braralor.viewholder;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 描述:练习任务
 */
public class PrictiseTaskViewHolder {

    public TextView tv_tasktitle,tv_taskdes,tv_jump,tv_dates,tv_plandays,tv_target,tv_ptask_tag;
    public RelativeLayout content;
    public TextView tv_tag_sub;
    public Button btnDelete;
}
