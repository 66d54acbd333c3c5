/*
 * Shows subject names as grid tiles, reusing tiles through the tag. The list of strings is kept as
 * passed, and a null list gives an empty grid.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;

import java.util.List;

/**
 * Subject names of the book-city filter window (BookCityActivity), shown as a grid of tiles.
 */
public class SubjectAdapter extends BaseAdapter {
    private Context context;
    private List<String> subjects;

    public SubjectAdapter(Context context, List<String> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // Null-safe, so the grid can be built before the subjects are known.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_subject;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_subject_item, parent, false);
            tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            // The tile's only view is stored as the tag itself.
            convertView.setTag(tv_subject);
        } else {
            tv_subject = (TextView) convertView.getTag();
        }
        // The string is shown as it is, with no label added.
        tv_subject.setText(subjects.get(position));
        return convertView;
    }
}
