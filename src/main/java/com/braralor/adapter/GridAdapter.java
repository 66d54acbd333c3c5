/*
 * Backs a grid of chosen image paths: a path equal to the marker 000000 is drawn as an add button,
 * and any other path is loaded by Glide with a delete label shown. The adapter holds the caller's
 * list itself, not a copy, so removals made through the delete label are also seen by the caller.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braralor.R;

import java.util.ArrayList;

/**
 * Displays the selected image paths in a grid.
 */
public class GridAdapter extends BaseAdapter {

    private ArrayList<String> listUrls;
    private LayoutInflater inflater;
    private Context mContext;


    public GridAdapter(Context context, ArrayList<String> urls) {
        this.listUrls = urls;
        // When exactly three entries arrive, the last one is dropped from the shared list before
        // anything is drawn; for example [a, b, c] becomes [a, b], while two or four entries are
        // kept as given.
        if (urls.size() == 3) {//默认最大添加图片数量
            listUrls.remove(listUrls.size() - 1);
        }
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return listUrls.size();
    }

    public String getItem(int i) {
        return listUrls.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gv_hanjia_item, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.avatars_img);
            holder.cancle_img = (TextView) view.findViewById(R.id.cancle_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String path = listUrls.get(position);
        if (path.equals("000000")) { //添加图片和删除图片由该标识判断
            holder.image.setImageResource(R.mipmap.homework_add_icon);
            holder.cancle_img.setVisibility(View.GONE);
        } else {
            holder.cancle_img.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(path)
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .crossFade()
                    .into(holder.image);
        }

        // The listener is reattached on each bind so it removes the entry at the position this row
        // now shows; notifyDataSetChanged then rebinds every row with the shifted positions.
        holder.cancle_img.setOnClickListener(new View.OnClickListener() {//移除当前的图片
            @Override
            public void onClick(View view) {
                listUrls.remove(position);

                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {
        TextView cancle_img;
        ImageView image;
    }
}
