/*
 * Feeds a list with hot questions, showing each question's name and subject. setAdapter and
 * setList must both be called before the widget asks for rows, since getCount reads the list and
 * getView inflates with the stored context.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.MiddleRecommendQuestionModel;

import java.util.List;

public class HotTimuAdapter extends BaseAdapter{
    private Context context;
    private List<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean> list;

    private LayoutInflater mInflater;

    public void setAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean> list) {
        this.list = list;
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
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row and a new holder instead of reusing the view passed in, so
        // the holder saved in the tag is written but never read back here.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_hot_timu, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        holder.tv_kemu = (TextView) contentView.findViewById(R.id.tv_kemu);
        contentView.setTag(holder);

        holder.tv_content.setText(list.get(i).getName());
        holder.tv_kemu.setText(list.get(i).getSubjectName());
        return contentView;
    }

    class ViewHolder {
        TextView tv_content;
        TextView tv_kemu;
    }
}
