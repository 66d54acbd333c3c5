/*
 * Supplies grid cells for recommended books, using the recommended-item layout. Each cell shows
 * the cover loaded by Glide, the subject joined to the volume, and the grade name. The list is
 * held by reference and replaced as a whole by update, which triggers a redraw.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.model.jsonbean.BookDisplayerBean;
import com.braralor.viewholder.BookCoverViewHolder;

import java.util.List;

public class BookRecommandedCityAdapter extends BaseAdapter {
    private List<BookDisplayerBean.BooksBean> list;
    private Context context;

    public BookRecommandedCityAdapter(Context context, List<BookDisplayerBean.BooksBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps in the new list. getCount and getView read the field directly, so the next redraw
     * shows the new entries.
     */
    public void update(List<BookDisplayerBean.BooksBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The position serves as the id, so an id is tied to a slot and not to a book.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BookCoverViewHolder cViewHolder;
        // Child lookups happen once per inflated cell. Recycled cells get their holder back from
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.gv_bookrecommanded_item, null);
            cViewHolder = new BookCoverViewHolder();
            cViewHolder.cover_img = (ImageView) view.findViewById(R.id.img_book_cover);
            cViewHolder.tv_subject = (TextView) view.findViewById(R.id.tv_book_subject);
            cViewHolder.tv_grade = (TextView) view.findViewById(R.id.tv_book_grade);
            view.setTag(cViewHolder);
        } else {
            cViewHolder = (BookCoverViewHolder) view.getTag();
        }

        // Each bind restarts the cover load into the reused ImageView, with the placeholder shown
        // until the image arrives.
        Glide.with(context).load(list.get(i).getCoverImage()).centerCrop().placeholder(R.mipmap.anz).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cViewHolder.cover_img);
        String subjectName = list.get(i).getSubjectName();
        String volume = list.get(i).getVolume();
        String grade = list.get(i).getGradeName();
        // The subject and volume are joined by " - ", so "Math" with "Vol 1" shows "Math - Vol 1".
        // A null part is written out as the text "null" by string concatenation.
        cViewHolder.tv_subject.setText(subjectName + " - " + volume);
        cViewHolder.tv_grade.setText(grade);
        return view;
    }
}
