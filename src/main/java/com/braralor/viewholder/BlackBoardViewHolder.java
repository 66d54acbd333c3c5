/*
 * Keeps the type label and the nested grid of one row, so an adapter can rebind a recycled row
 * directly.
 */
package com.braralor.viewholder;

import android.widget.TextView;

import com.braralor.widget.MyGridView;

/**
 *
 *  黑板报
 */

public class BlackBoardViewHolder {
    public     TextView blackboard_type;
    public  MyGridView gv_blackboard;
}
