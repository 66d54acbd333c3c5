/*
 * Fills a grid of recommended courses. Each cell shows subject, grade, course name, a fixed free
 * label and the view count under a title bar colored by position. setAdapter must supply the
 * context and setList the data before use, as getCount and getView read them unchecked. setList
 * alone does not redraw the grid.
 */
package com.braralor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.RecommendCourseModel;

import java.util.List;

public class TuijianAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<RecommendCourseModel.ResultBean.DataBean.ListBean> list;
    private Context context;

    public void setAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<RecommendCourseModel.ResultBean.DataBean.ListBean> list) {
        this.list = list;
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
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored, so each cell starts
        // from the layout's default title background.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tuijian_gride, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_kecheng = (TextView) view.findViewById(R.id.tv_kecheng);
        holder.tv_nianji = (TextView) view.findViewById(R.id.tv_nianji);
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_mianfei = (TextView) view.findViewById(R.id.tv_mianfei);
        holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
        //课程和名字的Layout
        holder.rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        view.setTag(holder);
        // Positions 0 to 7 each get a fixed title color, with 7 repeating 0's; cells at position 8
        // or later keep the layout's default background.
        if(position == 0){
            holder.rl_title.setBackgroundColor(Color.parseColor("#fc877b"));
        }else if(position ==1){
            holder.rl_title.setBackgroundColor(Color.parseColor("#759bff"));
        }else if(position ==2 ){
            holder.rl_title.setBackgroundColor(Color.parseColor("#fcb17b"));
        }else if(position ==3){
            holder.rl_title.setBackgroundColor(Color.parseColor("#75d0ff"));
        }else if(position ==4){
            holder.rl_title.setBackgroundColor(Color.parseColor("#FF9AAFD3"));
        }else if(position ==5){
            holder.rl_title.setBackgroundColor(Color.parseColor("#807FC2"));
        }else if (position ==6){
            holder.rl_title.setBackgroundColor(Color.parseColor("#FFFE7277"));
        }else if (position ==7){
            holder.rl_title.setBackgroundColor(Color.parseColor("#fc877b"));
        }
        // Subject and grade come straight from the item at this position; the course name, the
        // fixed free label and the view count with a fixed suffix are set just after.
        holder.tv_kecheng.setText(list.get(position).getSubjectName());
        holder.tv_nianji.setText(list.get(position).getGradeName());
        //课程名字
        holder.tv_content.setText(list.get(position).getName());
        //是否免费
        holder.tv_mianfei.setText("免费");
        //观看人数
        holder.tv_num.setText(list.get(position).getView() + "人已观看");
        return view;
    }

    class ViewHolder {
        TextView tv_kecheng;
        TextView tv_nianji;
        TextView tv_content;
        TextView tv_mianfei;
        TextView tv_num;
        //课程和名字的Layout
        RelativeLayout rl_title;
    }

}
