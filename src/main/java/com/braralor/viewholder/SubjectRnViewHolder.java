/*
 * Holds the seven views of one review row; SubjectRnAdapter fills every field on inflation and
 * stores the holder in the row's tag.
 */
package com.braralor.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class SubjectRnViewHolder {
    public ImageView note_cover;
    public TextView addto_errornote;
    public TextView note_name;
    public TextView page_index;
    public TextView publish_info;
    public TextView cancle;
    public TextView subject;
}
