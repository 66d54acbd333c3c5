/*
 * Caches one message row's jump, date, title and description texts and a bottom view.
 */
package com.braralor.viewholder;

import android.view.View;
import android.widget.TextView;

public class MessageViewHolder {
    public TextView tv_msg_jump;
    public TextView tv_msg_date;
    public TextView tv_msg_title;
    public TextView tv_msg_des;
    public View bottomview;
}
