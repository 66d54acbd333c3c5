package com.braralor.viewholder;

import android.widget.TextView;

/*点评科目（GridView）*/
public class WindowGridViewHolder {

    /*科目名称*/
    public TextView tv_subject_name;
}
