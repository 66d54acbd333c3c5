/*
 * Shows one row per found question, labelled with its number. Each bind attaches a click listener
 * that captures the row's bean, and a tap passes that bean's id, number and uri to the
 * TopicClickListener if one is set. update swaps in a new list and redraws.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.QuickFindBean;

import java.util.List;

/**
 * Questions found on a page (QuickFindTopicActivity), one row each with its number. A tapped row
 * is handed to the TopicClickListener as (questionId, questionNum, uri).
 */
public class QuickFindAdapter extends BaseAdapter {
    private Context context;
    private List<QuickFindBean> list;
    private TopicClickListener topicClickListener;

    public QuickFindAdapter(Context context, List<QuickFindBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than copying it; a null list shows as empty.
     */
    public void update(List<QuickFindBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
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
        // Recycled rows are reused as they are, and the number view is looked up again on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_find, parent, false);
        }
        final QuickFindBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_question_num)).setText("第" + bean.getQuestionNum() + "题");
        // A new listener replaces the one left from the row's previous item, so a tap always
        // reports the bean bound last.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (topicClickListener != null) {
                    topicClickListener.onTopicClick(bean.getQuestionId(), bean.getQuestionNum(), bean.getUri());
                }
            }
        });
        return convertView;
    }

    /**
     * Implemented by QuickFindTopicActivity, which opens the question's detail page.
     */
    public interface TopicClickListener {
        void onTopicClick(String questionId, String questionNum, String uri);
    }
}
