/*
 * Holds the checkbox of one list row so an adapter can reuse the row without looking the view up
 * again.
 */
package com.braralor.viewholder;

import android.widget.CheckBox;

/**
 * 描述:添加列印
 */

public class AddPrintViewHolder {
    public CheckBox cb_subject;
}
