/*
 * Feeds a list widget with one row per question type of an exam, each showing the type name, how
 * many questions it has, its full score and the student's score. Data comes in through the
 * constructor or update, and rows are reused through an ExamTopicViewHolder kept in each view's
 * tag, so findViewById runs only when a new row is inflated.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.TopicDistributionBean;
import com.braralor.viewholder.ExamTopicViewHolder;

import java.util.List;

public class ExamDetailLVTopicAdapter extends BaseAdapter{

    private Context context;
    private List<TopicDistributionBean> list;

    public ExamDetailLVTopicAdapter(Context context, List<TopicDistributionBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps in a new context and list, then notifies so every visible row is rebound; a null list
     * would make getCount throw.
     */
    public void update(Context context , List<TopicDistributionBean> list) {
        this.context = context;
        this.list = list;
        this.notifyDataSetChanged();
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
    public View getView(int i, View contentView, ViewGroup viewGroup) {

        ExamTopicViewHolder holder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lv_topic_item, null);
            holder = new ExamTopicViewHolder();
            holder.topic_type = (TextView) contentView.findViewById(R.id.topic_type);//项目
            holder.topic_count = (TextView) contentView.findViewById(R.id.topic_count);//几道题
            holder.topic_score = (TextView) contentView.findViewById(R.id.topic_score);//题型总分值
            holder.topic_myscore = (TextView) contentView.findViewById(R.id.topic_myscore);//得分
            contentView.setTag(holder);
        } else {
            holder = (ExamTopicViewHolder) contentView.getTag();
        }
        holder.topic_type.setText(list.get(i).getName());
        // Numbers are joined to fixed Chinese labels, so a type with 5 questions worth 20 points
        // where the student got 16 shows 5题, 总分值：20分 and 我的得分：16分.
        holder.topic_count.setText(list.get(i).getTotalCount() + "题");
        holder.topic_score.setText("总分值：" +  list.get(i).getTotalScore() + "分");
        holder.topic_myscore.setText("我的得分：" + list.get(i).getStudentTotalScore() + "分");

        return contentView;
    }


}
