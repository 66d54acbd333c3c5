/*
 * Turns a list of BlackBoardBean into grid tiles, reusing inflated tiles through a holder kept in
 * the view's tag. Each bind sets the tile's name and asks Glide for its thumbnail. The list
 * reference is kept as passed, and a null list gives an empty grid.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.model.BlackBoardBean;

import java.util.List;

/**
 * 黑板报 grid of BlackBoardActivity: one tile per entry, its thumbnail above its name.
 */
public class BlackBoardAdapter extends BaseAdapter {
    private Context context;
    private List<BlackBoardBean> list;

    public BlackBoardAdapter(Context context, List<BlackBoardBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlackBoardHolder holder;
        // A tile is inflated and its two views looked up only the first time; a recycled tile
        // brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_black_board_grid, parent, false);
            holder = new BlackBoardHolder();
            holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_blackboard_cover);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_blackboard_name);
            convertView.setTag(holder);
        } else {
            holder = (BlackBoardHolder) convertView.getTag();
        }
        BlackBoardBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        // Loading into a recycled ImageView starts a new Glide request for that view. The default
        // cover shows both while loading and on failure, and centerCrop fills the tile. With
        // DiskCacheStrategy.SOURCE the downloaded original is cached rather than the resized
        // result.
        Glide.with(context)
                .load(bean.getThumbnail())
                .placeholder(R.mipmap.cover_default)
                .error(R.mipmap.cover_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iv_cover);
        return convertView;
    }

    /**
     * Caches the tile's two views so getView skips findViewById on recycled tiles.
     */
    static class BlackBoardHolder {
        ImageView iv_cover;
        TextView tv_name;
    }
}
