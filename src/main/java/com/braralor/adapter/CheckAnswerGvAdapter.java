/*
 * Fills a grid of recently published answer entries, each showing the exam project name and the
 * subject set between long dashes. The background is chosen by position alone: the first two cells
 * are blue, the third is pink, and every later one is green. One LayoutInflater is made in the
 * constructor and reused for every new cell. update replaces the list and redraws.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.CABean;

import java.util.List;

public class CheckAnswerGvAdapter extends BaseAdapter {
    private Context context;
    private List<CABean.ResultModel.DataBean.ListBean> list;
    private LayoutInflater layoutInflater;


    public CheckAnswerGvAdapter(Context context,List<CABean.ResultModel.DataBean.ListBean> list){
        this.context=context;
        this.list=list;
        layoutInflater=LayoutInflater.from(context);
    }

    public void update( List<CABean.ResultModel.DataBean.ListBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be shown before data is loaded.
        return list==null ? 0 : list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        CAViewHolder holder;
        // New cells are inflated and their holder saved in the tag. Recycled cells take the holder
        // straight back.
        if(view==null){
            view=layoutInflater.inflate(R.layout.gv_latestpublished_item, null);
            holder=new CAViewHolder();
            holder.examname=(TextView)view.findViewById(R.id.examname);
            holder.subject=(TextView) view.findViewById(R.id.subject);
            holder.ll_bg=(LinearLayout) view.findViewById(R.id.ll_bg);
            view.setTag(holder);
        }else {
            holder=(CAViewHolder) view.getTag();
        }

        // The background is set on every bind because recycled cells keep their old one. Position
        // 4 falls to the last branch and gets green.
        if(i==0 || i==1){
            holder.ll_bg.setBackground(context.getResources().getDrawable(R.mipmap.publish_new_bg_blue));
        }else if(i==2){
            holder.ll_bg.setBackground(context.getResources().getDrawable(R.mipmap.publish_new_bg_pink));
        }else {
            holder.ll_bg.setBackground(context.getResources().getDrawable(R.mipmap.publish_new_bg_green));
        }
        String subjectName = list.get(i).getSubjectName();
        String projectName = list.get(i).getProjectName();

        holder.examname.setText(projectName);
        // A subject "Physics" is shown as "—— Physics ——".
        holder.subject.setText("—— "+subjectName+" ——");
        return view;
    }

    /**
     * Caches the two text views and the background layout of one cell, stored in the cell's tag.
     */
    class CAViewHolder{
        TextView examname;
        TextView subject;
        LinearLayout ll_bg;
    }
}
