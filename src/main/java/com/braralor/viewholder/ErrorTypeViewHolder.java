package com.braralor.viewholder;

import android.widget.TextView;

/**
 * 题型列表item
 */

public class ErrorTypeViewHolder {
    /*
*
* 错题类型
* */
    public TextView type_name;
    /*
    *
    * 错题百分数
    * */
    public TextView type_percent;

}
