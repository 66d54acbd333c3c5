/*
 * Shows thumbnails from a list of watermark bitmap entries and opens ImagePagerActivity when one
 * is tapped. Each row reuses an ExamImageDisplayViewHolder from its tag. On a tap the adapter
 * gathers every entry's bitmap into a new list and stores it in a static field, then starts the
 * activity with the tapped position as image_index; only the index goes into the Intent, and the
 * list stays readable through getImgUrls.
 */
package com.braralor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braralor.R;
import com.braralor.activity.exampageractivity.ImagePagerActivity;
import com.braralor.model.WaterMarkBitmapBean;
import com.braralor.utils.IntentUtil;
import com.braralor.viewholder.ExamImageDisplayViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *水印图片
 *
 */
public class ExmaImageDisplayAdapter extends BaseAdapter{
    private Context context;
    private List<WaterMarkBitmapBean> list;
    /**
     * Static, so the last list stored by any instance stays reachable through getImgUrls without
     * holding an adapter; each tap overwrites it.
     */
    private static List<Bitmap> imgUrls;

    public ExmaImageDisplayAdapter(Context context, List<WaterMarkBitmapBean> list) {
        this.context = context;
        this.list = list;
    }

    public void update(Context context, List<WaterMarkBitmapBean> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ExamImageDisplayViewHolder holder = null;
        //缓存机制,提高效率
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.img_thumbnail_layout, null);
            holder = new ExamImageDisplayViewHolder();
            holder.img_thumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
            view.setTag(holder);
        } else {
            holder = (ExamImageDisplayViewHolder) view.getTag();
        }

        //得到缩略图
        Bitmap bitmap = list.get(position).getBitmap();
        holder.img_thumbnail.setImageBitmap(bitmap);

        // A new listener is set on each bind so the captured position matches the row now shown,
        // even when the view is recycled.
        holder.img_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt on every tap from the current list in order, so index i here matches
                // list position i; tapping the third thumbnail passes image_index 2.
                List<Bitmap> bitmaps = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = list.get(i).getBitmap();
                    bitmaps.add(bitmap);
                }
                setImgUrls(bitmaps);
                IntentUtil.startActivity(ImagePagerActivity.class, new Intent().putExtra("image_index", position));
            }
        });

        return view;
    }

    public static List<Bitmap> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<Bitmap> imgUrls) {
        ExmaImageDisplayAdapter.imgUrls = imgUrls;
    }
}
