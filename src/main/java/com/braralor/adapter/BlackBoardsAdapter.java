/*
 * Shows each BlackBoardBean's home image in iv_black_board.
 */
package com.braralor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.BlackBoardBean;

import java.util.List;

public class BlackBoardsAdapter extends BaseQuickAdapter<BlackBoardBean, CustomViewHolder> {
    public BlackBoardsAdapter( int layoutResId, List<BlackBoardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, BlackBoardBean item) {
        // Registered on every bind so a tap on the image reaches the adapter's child click
        // listener with this row's position.
        helper.addOnClickListener(R.id.iv_black_board);
        helper.setImageToImageView(R.id.iv_black_board,item.getHomeImg(), 9);
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
