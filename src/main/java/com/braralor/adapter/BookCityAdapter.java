/*
 * Supplies grid cells for a list of book entries, each showing a cover image loaded by Glide plus
 * the book's subject and grade names. The list is held by reference. update swaps it and asks the
 * attached grid to redraw, and getView always reads from whichever list is current.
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

public class BookCityAdapter extends BaseAdapter {
    private List<BookDisplayerBean.BooksBean> list;
    private Context context;

    public BookCityAdapter(Context context, List<BookDisplayerBean.BooksBean> list){
        this.context=context;
        this.list=list;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list appear after
     * the next notify.
     */
    public void update(List<BookDisplayerBean.BooksBean> list){
        this.list=list;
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
        // The position doubles as the id, so an id matches a book only while the list order stays
        // the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BookCoverViewHolder cViewHolder;
        // A recycled cell already carries its holder in its tag, so the three findViewById lookups
        // run only when a cell is first inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.gv_bookcity_item, null);
            cViewHolder = new BookCoverViewHolder();
            cViewHolder.cover_img= (ImageView) view.findViewById(R.id.img_book_cover);
            cViewHolder.tv_subject= (TextView) view.findViewById(R.id.tv_book_subject);
            cViewHolder.tv_grade= (TextView) view.findViewById(R.id.tv_book_grade);
            view.setTag(cViewHolder);
        } else {
            cViewHolder = (BookCoverViewHolder) view.getTag();
        }

        // Each bind starts a new load into the reused ImageView. The placeholder shows until the
        // cover arrives, and the source image is kept in Glide's disk cache.
        Glide.with(context).load(list.get(i).getCoverImage()).centerCrop().placeholder(R.mipmap.anz).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cViewHolder.cover_img);
        cViewHolder.tv_subject.setText(list.get(i).getSubjectName());
        cViewHolder.tv_grade.setText(list.get(i).getGradeName());
        return view;
    }
}
