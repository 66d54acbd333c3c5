/*
 * Supplies grid cells for a group of books, each showing a cover, the grade with the publisher,
 * and the subject with the volume. A selection mode is available. One mode flag covers every cell:
 * setSelectMode stores it and redraws. getView then shows a selected or unselected marker from
 * each book's isselected flag, or hides the marker when the mode is off. Selection flags live on
 * the book objects, so changing them is up to callers, who must then trigger a redraw for the
 * marker to update.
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

import java.util.List;

public class BookGroupAdapter extends BaseAdapter {
    private List<BookDisplayerBean.BooksBean> list;
    private Context context;
    /**
     * Starts off, so markers stay hidden until setSelectMode(true) is called.
     */
    private boolean isSelectMode=false;

    public BookGroupAdapter(Context context, List<BookDisplayerBean.BooksBean> list){
        this.context=context;
        this.list=list;
    }

    public void update(List<BookDisplayerBean.BooksBean> list){
        this.list=list;
       notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before any data arrives.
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
        GroupViewHolder holder;
        // Only newly inflated cells look up their four child views. Recycled cells reuse the
        // holder saved in their tag.
        if(view==null){
             holder=new GroupViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.gv_bookgroup_item, null);
            holder.img_book_cover=(ImageView) view.findViewById(R.id.img_book_cover);
            holder.tv_book_grade=(TextView) view.findViewById(R.id.tv_book_grade);
            holder.tv_book_subject=(TextView) view.findViewById(R.id.tv_book_subject);
            holder.select_img=(ImageView) view.findViewById(R.id.select_img);
            view.setTag(holder);
        }else {
            holder=(GroupViewHolder) view.getTag();
        }

        /**
         * 判断是否在编辑状态，如果在编辑状态设置选择按钮
         */
        if(isSelectMode){
            holder.select_img.setVisibility(View.VISIBLE);
            // Both branches set a drawable because a recycled cell still shows the marker of the
            // book it held before.
            if(list.get(i).isselected()){
                holder.select_img.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bookdisplay_selected));
            }else {
                holder.select_img.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bookdisplay_unselected));
            }
        }else {
            // GONE rather than INVISIBLE means the marker takes no space outside selection mode.
            holder.select_img.setVisibility(View.GONE);
        }

        Glide.with(context).load(list.get(i).getCoverImage()).centerCrop().placeholder(R.mipmap.anz).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.img_book_cover);
        // Shows the grade and the publisher joined by " - ". A grade "Grade 3" with a publisher
        // "P" shows "Grade 3 - P".
        holder.tv_book_grade.setText(list.get(i).getGradeName()+" - "+list.get(i).getPublisherName());
        holder.tv_book_subject.setText(list.get(i).getSubjectName()+" - "+list.get(i).getVolume());

        return view;
    }

    /**
     * Caches one cell's four child views and is stored in that cell's tag.
     */
    class GroupViewHolder{
        ImageView img_book_cover;
        TextView tv_book_grade;
        TextView tv_book_subject;
        ImageView select_img;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        // Redrawing right away makes visible cells rebind, so markers appear or vanish at once.
        isSelectMode = selectMode;
        notifyDataSetChanged();
    }
}
