/*
 * Caches one check point row's checkbox image, a linear layout and the point text for adapter
 * reuse.
 */
package com.braralor.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 点评(点评考点)
 */

public class PointViewHolder {

    public ImageView img_checkbox;

    public LinearLayout ll_check;

    public TextView tv_point;

}
