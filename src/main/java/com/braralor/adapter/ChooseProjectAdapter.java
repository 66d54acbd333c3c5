/*
 * Feeds a ListView with one row per MainProjectBean, showing the project name, its creation date,
 * the student's score and the paper's full score. Rows are recycled through a holder kept in each
 * view's tag, and update swaps in a new list and redraws the list.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.utils.Utils;

import java.util.List;

public class ChooseProjectAdapter extends BaseAdapter {
    private Context context;
    private List<MainProjectBean> list;

    public ChooseProjectAdapter(Context context,List<MainProjectBean> list) {
        this.context=context;
        this.list=list;
    }

    /**
     * Replaces the context and the list reference rather than copying items, so later edits the
     * caller makes to that list show up on the next redraw. notifyDataSetChanged makes the
     * ListView call getCount and getView again.
     */
    public void update(Context context,List<MainProjectBean> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseProjectViewHolder chooseProjectViewHolder;
        // A null convertView means no recycled row is available. One is inflated, its child views
        // are looked up once and stored in the tag, so reused rows skip findViewById.
        if(convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.lv_choose_project_item,null);
            chooseProjectViewHolder=new ChooseProjectViewHolder();
            chooseProjectViewHolder.tv_project=(TextView) convertView.findViewById(R.id.tv_project);
            chooseProjectViewHolder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
            chooseProjectViewHolder.tv_score=(TextView) convertView.findViewById(R.id.tv_score);
            chooseProjectViewHolder.tv_total_score=(TextView) convertView.findViewById(R.id.tv_total_score);
            chooseProjectViewHolder.bottomview=convertView.findViewById(R.id.bottomview);
            convertView.setTag(chooseProjectViewHolder);
        }else {
            chooseProjectViewHolder=(ChooseProjectViewHolder)convertView.getTag();
        }
        chooseProjectViewHolder.tv_project.setText(list.get(position).getName());
        // The creation timestamp is formatted as year, month and day with two-digit month and day,
        // followed by the Chinese year, month and day characters.
        chooseProjectViewHolder.tv_date.setText(Utils.timeStamp2Date(list.get(position).getCreateTime(), "yyyy年MM月dd日"));
        // The score and the full mark are each joined to a text suffix by string concatenation, so
        // they are shown as plain numbers.
        chooseProjectViewHolder.tv_score.setText(list.get(position).getTotalScore() + "分");
        chooseProjectViewHolder.tv_total_score.setText("总分"+list.get(position).getPaperTotalScore()+"分");

        return convertView;
    }

    class ChooseProjectViewHolder{
        TextView tv_project;
        TextView tv_date;
        TextView tv_score;
        TextView tv_total_score;
        View bottomview;

    }
}
