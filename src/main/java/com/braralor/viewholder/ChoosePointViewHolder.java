/*
 * Keeps a row's subject label and its nested list, so an adapter can rebind a recycled row.
 */
package com.braralor.viewholder;

import android.widget.TextView;

import com.braralor.widget.MyListView;

/**
 * 点评(选择考点)
 */

public class ChoosePointViewHolder {

    public TextView tv_subject;

    public MyListView lv_check_point;

}
