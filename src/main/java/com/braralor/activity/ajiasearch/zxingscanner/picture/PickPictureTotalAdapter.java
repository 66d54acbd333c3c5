/*
 * List adapter for picture folders: each row shows a folder's name, its picture count in
 * parentheses and a thumbnail of the folder's top picture, all read from one Picture entry.
 */
package com.braralor.activity.ajiasearch.zxingscanner.picture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mylhyl.cygadapter.CygAdapter;
import com.mylhyl.cygadapter.CygViewHolder;
import com.braralor.R;

import java.util.List;

class PickPictureTotalAdapter extends CygAdapter<Picture> {

    public PickPictureTotalAdapter(Context context, List<Picture> dataList) {
        super(context, R.layout.activity_pick_picture_total_list_item, dataList);
    }

    @Override
    public void onBindData(CygViewHolder holder, Picture pictureInfo, int position) {
        holder.setText(R.id.pick_picture_total_list_item_group_title, pictureInfo.getFolderName());
        // A folder holding 12 pictures shows as "(12)".
        holder.setText(R.id.pick_picture_total_list_item_group_count, "(" + Integer.toString(pictureInfo.getPictureCount()) + ")");
        ImageView img = (ImageView) holder.findViewById(R.id.pick_picture_total_list_item_group_image);
        // The thumbnail loads asynchronously, so rows appear before their images.
        Glide
                .with(mContext)
                .load(pictureInfo.getTopPicturePath())
                .into(img);
    }
}
