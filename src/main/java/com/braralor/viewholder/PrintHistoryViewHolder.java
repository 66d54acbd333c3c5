/*
 * Caches one print history row's five texts, a bottom view and a delete button.
 */
package com.braralor.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 描述:打印列表item的管理
 */

public class PrintHistoryViewHolder {
    public TextView tv_extractcode,tv_valid,tv_reprint,tv_date,tv_title;
    public View bottomview;
    public Button btnDelete;
}
