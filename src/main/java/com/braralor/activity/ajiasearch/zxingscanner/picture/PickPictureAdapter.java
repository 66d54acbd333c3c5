/*
 * Grid adapter that shows one image per list entry, where each entry is an image path or address
 * that Glide loads asynchronously into the cell's image view.
 */
package com.braralor.activity.ajiasearch.zxingscanner.picture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mylhyl.cygadapter.CygAdapter;
import com.mylhyl.cygadapter.CygViewHolder;
import com.braralor.R;

import java.util.List;

class PickPictureAdapter extends CygAdapter<String> {
    public PickPictureAdapter(Context context, List<String> dataList) {
        super(context, R.layout.activity_pick_picture_grid_item, dataList);
    }

    @Override
    public void onBindData(CygViewHolder holder, String pictureInfo, int position) {
        // Cells are recycled, so Glide's into() also replaces any load still pending for this
        // image view.
        ImageView img = (ImageView) holder.findViewById(R.id.activity_pick_picture_grid_item_image);
        Glide
                .with(mContext)
                .load(pictureInfo)
                .into(img);
    }
}
