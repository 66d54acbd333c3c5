package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braralor.R;
import com.braralor.model.jsonbean.QuickFindBean;

import java.util.List;

/**
 * Questions found on a page (QuickFindTopicActivity). A tapped row is handed to the
 * TopicClickListener as (questionId, questionNum, uri).
 *
 * QuickFindBean has no members yet (the reply's row fields are not known), so a row has nothing
 * to show and no values to hand on; rows stay blank and taps are not reported until the bean
 * gets them.
 */
public class QuickFindAdapter extends BaseAdapter {
    private Context context;
    private List<QuickFindBean> list;
    private TopicClickListener topicClickListener;

    public QuickFindAdapter(Context context, List<QuickFindBean> list) {
        this.context = context;
        this.list = list;
    }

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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_find, parent, false);
        }
        return convertView;
    }

    /**
     * Implemented by QuickFindTopicActivity, which opens the question's detail page.
     */
    public interface TopicClickListener {
        void onTopicClick(String questionId, String questionNum, String uri);
    }
}
