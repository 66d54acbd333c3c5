/*
 * Shows a list of images from URL strings, each scaled to one fixed size worked out from the
 * window width. getView recycles rows through a XuefaViewHolder, resizes the image view and has
 * Glide load the URL at that size, with a placeholder and a low-resolution preview first.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.utils.DisplayUtil;
import com.braralor.utils.LogUtil;

import java.util.List;

public class XuefaMuluAdapter extends BaseAdapter {
    private Context context;
    private List<String> picurl_list;
    int wid;
    int hei;

    public XuefaMuluAdapter(Context context, List<String> picurl_list) {
        this.context = context;
        this.picurl_list = picurl_list;
        LogUtil.e("picurl_list:" + picurl_list.toString());
        // Width is the window width less 56, and the height keeps a 1223:1717 width-to-height
        // ratio, rounded down by integer division; a width of 1080 gives 1024 by 1437. Both are
        // fixed here, so a later change in window width does not resize rows.
        wid = DisplayUtil.getWindowWidth(context) - 56;
        hei = wid * 1717 / 1223;
        LogUtil.e("XuefaMuluAdapter wid:" + wid + " hei:" + hei);
    }


    public void update(List<String> picurl_list) {
        this.picurl_list = picurl_list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == picurl_list ? 0 : picurl_list.size();
    }

    @Override
    public Object getItem(int position) {
        return picurl_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XuefaViewHolder holder = null;
        if (convertView == null) {
            holder = new XuefaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_xuefa_pic_item, null);
            holder.xuefa_item_img = (ImageView) convertView.findViewById(R.id.xuefa_item_img);
            convertView.setTag(holder);
        } else {
            holder = (XuefaViewHolder) convertView.getTag();
        }

        // These LinearLayout params need the image's parent in the row layout to be a
        // LinearLayout; they are set on every bind, including recycled rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wid, hei);
        holder.xuefa_item_img.setLayoutParams(layoutParams);

        // thumbnail(0.1f) shows a tenth-size version first, and SOURCE disk caching keeps the
        // downloaded original rather than resized copies.
        Glide.with(context)
                .load(picurl_list.get(position))
                .placeholder(R.mipmap.xuefa_default)
                .thumbnail(0.1f)
                .crossFade()
                .override(wid, hei)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.xuefa_item_img);

        return convertView;
    }

    class XuefaViewHolder {
        ImageView xuefa_item_img;
    }
}
