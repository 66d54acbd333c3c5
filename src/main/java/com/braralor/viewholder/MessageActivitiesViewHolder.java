/*
 * Caches one activity message row's image, its date, title, detail and jump texts, and a bottom
 * view.
 */
package com.braralor.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageActivitiesViewHolder {
    public ImageView img_activities_msg;
    public TextView tv_msg_date, tv_activities_msg_title,tv_activities_msg_etc,tv_msg_jump;
    public View bottomview;
}
