/*
 * Lists one catalogue unit's chapters, one row each with the chapter name and its page. Rows are
 * reused through a holder kept in the view's tag. A null chapter list shows as no rows.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.BookCategoryBean;

import java.util.List;

/**
 * The chapters of one catalogue unit (nested list of BookCategoryAdapter): chapter name and its
 * page. Uses the same row as the chapters of MuluApdater.
 */
public class BookCategoryChildrenAdapter extends BaseAdapter {
    private Context context;
    private List<BookCategoryBean.ChildrenBean> children;

    public BookCategoryChildrenAdapter(Context context, List<BookCategoryBean.ChildrenBean> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        // BookCategoryAdapter passes a unit's children as they are, which may be null.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getItem(int position) {
        // The list asks only for positions below getCount, so a null list is never read here.
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterHolder holder;
        // Only a new row is inflated and searched; a recycled row brings its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_chapeters_item, parent, false);
            holder = new ChapterHolder();
            holder.tv_chapter_title = (TextView) convertView.findViewById(R.id.tv_chapter_title);
            holder.tv_page = (TextView) convertView.findViewById(R.id.tv_page);
            convertView.setTag(holder);
        } else {
            holder = (ChapterHolder) convertView.getTag();
        }
        BookCategoryBean.ChildrenBean child = children.get(position);
        holder.tv_chapter_title.setText(child.getUnit_name());
        // The page number gets a "P " prefix, so a chapter on page 12 reads "P 12".
        holder.tv_page.setText("P " + child.getPage());
        return convertView;
    }

    /**
     * Caches the name and page views of one row.
     */
    static class ChapterHolder {
        TextView tv_chapter_title;
        TextView tv_page;
    }
}
