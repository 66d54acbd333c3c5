/*
 * Lays out a bookshelf grid where each BookDisplayerBean is drawn in one of three forms, chosen by
 * its groupId. These are the default placeholder tile, a single ungrouped book with cover, name,
 * grade and publisher, or a named group showing up to four covers through the nested GroupAdapter.
 * Because rows are recycled, each branch sets the visibility of the views it uses. A selection
 * mode, switched with setIsselectedmode, adds a selected or unselected marker on ungrouped books
 * only. The marker reads each bean's isselected flag, which nothing here changes.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braralor.R;
import com.braralor.model.jsonbean.BookDisplayerBean;
import com.braralor.utils.LogUtil;
import com.braralor.viewholder.BookCaseViewHolder;
import com.braralor.widget.MyGridView;

import java.util.List;

public class BookCaseAdapter extends BaseAdapter {
    private Context context;
    private List<BookDisplayerBean> list;
    /**
     * When true, ungrouped books show a selection marker; false after construction and changed
     * only through setIsselectedmode, which also redraws.
     */
    private boolean isselectedmode = false;

    public BookCaseAdapter(Context context, List<BookDisplayerBean> list){
        this.context = context;
        this.list = list;
        this.isselectedmode = false;
    }

    /**
     * Replaces the list reference without copying, so getView reads the caller's list from then
     * on.
     */
    public void update(Context context, List<BookDisplayerBean> list){
        this.context = context;
        this.list = list;
        notifyDataSetChanged();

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookCaseViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_bookstore_item, null);
            viewHolder = new BookCaseViewHolder();
            viewHolder.img_book_cover = (ImageView) convertView.findViewById(R.id.img_book_cover);
            viewHolder.tv_book_subject = (TextView) convertView.findViewById(R.id.tv_book_subject);
            viewHolder.tv_book_grade = (TextView) convertView.findViewById(R.id.tv_book_grade);
            viewHolder.select_img = (ImageView) convertView.findViewById(R.id.select_img);
            viewHolder.gv_bookgroup = (MyGridView) convertView.findViewById(R.id.gv_bookgroup);
            viewHolder.rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            viewHolder.img_book_cover_default = (ImageView) convertView.findViewById(R.id.img_book_cover_default);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (BookCaseViewHolder)convertView.getTag();
        }

        String groupId = list.get(position).getGroupId();
        // Default tile: only the placeholder cover is visible, and the background is cleared
        // because a recycled view may still hold a group's rounded gray background.
        if("default".equals(groupId)){
            LogUtil.e("size:" + list.size());
            viewHolder.rl_bg.setBackground(null);
            viewHolder.gv_bookgroup.setVisibility(View.GONE);
            viewHolder.tv_book_subject.setVisibility(View.GONE);
            viewHolder.tv_book_grade.setVisibility(View.GONE);
            viewHolder.img_book_cover.setVisibility(View.GONE);
            viewHolder.img_book_cover_default.setVisibility(View.VISIBLE);
            viewHolder.img_book_cover_default.setImageDrawable(context.getResources().getDrawable(R.mipmap.book_default_img));
        }else if("ungrouped".equals(groupId)){
            viewHolder.rl_bg.setBackground(null);
            viewHolder.img_book_cover_default.setVisibility(View.GONE);
            viewHolder.tv_book_subject.setVisibility(View.VISIBLE);
            viewHolder.tv_book_grade.setVisibility(View.VISIBLE);
            viewHolder.gv_bookgroup.setVisibility(View.GONE);
            viewHolder.img_book_cover.setVisibility(View.VISIBLE);
            String bookName = list.get(position).getBooks().get(0).getName();
            String volume = list.get(position).getBooks().get(0).getVolume();
            String gradeName = list.get(position).getBooks().get(0).getGradeName();
            String publisherName = list.get(position).getBooks().get(0).getPublisherName();
            viewHolder.tv_book_subject.setText(bookName);
            LogUtil.e("gradeName:" + gradeName);

            // Example: gradeName Grade 3 and publisherName X give Grade 3 - X; a null part prints
            // as the text null.
            viewHolder.tv_book_grade.setText(gradeName + " - "+ publisherName);
            // DiskCacheStrategy.SOURCE keeps the downloaded image unchanged on disk, and the anz
            // placeholder shows while it loads.
            Glide.with(context).load(list.get(position).getBooks().get(0).getCoverImage()).placeholder(R.mipmap.anz)
                    .crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.img_book_cover);
        }else{
            // The inner grid is made non-clickable, unpressed and disabled so it only displays
            // covers instead of reacting to touches as its own list.
            viewHolder.gv_bookgroup.setClickable (false);
            viewHolder.gv_bookgroup.setPressed (false);
            viewHolder.gv_bookgroup.setEnabled (false);
            viewHolder.rl_bg.setBackground(context.getResources().getDrawable(R.drawable.gray_round_angle_bookgroup));
            viewHolder.img_book_cover_default.setVisibility(View.GONE);
            viewHolder.tv_book_subject.setVisibility(View.VISIBLE);
            viewHolder.gv_bookgroup.setVisibility(View.VISIBLE);
            viewHolder.img_book_cover.setVisibility(View.GONE);
            viewHolder.tv_book_grade.setVisibility(View.GONE);
            viewHolder.tv_book_subject.setText(list.get(position).getGroupName());
            // A new GroupAdapter is built on each bind, so the covers match this row's books even
            // when the view is recycled.
            GroupAdapter groupAdapter = new GroupAdapter(context, list.get(position).getBooks());
            viewHolder.gv_bookgroup.setAdapter(groupAdapter);
        }
        // Group and default tiles never show the marker, even in selection mode; it is hidden
        // explicitly because a recycled view may have shown it.
        if(isselectedmode){
            if("ungrouped".equals(groupId)){
                viewHolder.select_img.setVisibility(View.VISIBLE);
                if(list.get(position).isselected()){
                    viewHolder.select_img.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bookdisplay_selected));
                }else{
                    viewHolder.select_img.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.bookdisplay_unselected));
                }
            }else{
                viewHolder.select_img.setVisibility(View.GONE);
            }
        }else{
            viewHolder.select_img.setVisibility(View.GONE);
        }


        return convertView;
    }

    public boolean isselectedmode(){
        return this.isselectedmode;
    }

    public void setIsselectedmode(boolean value){
        this.isselectedmode = value;
        notifyDataSetChanged();
    }

    /**
     * Supplies the cover thumbnails of one group, capped at four; a null books list gives an empty
     * grid.
     */
    public class GroupAdapter extends BaseAdapter{

        private Context context;
        private List<BookDisplayerBean.BooksBean> list;

        public GroupAdapter(Context context, List<BookDisplayerBean.BooksBean> list){
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            if(list == null){
                return 0;
            }else{
                // Example: a group of 7 books shows its first 4 covers, while a group of 2 shows
                // both.
                if(list.size()>4){
                    return 4;
                }else{
                    return list.size();
                }
            }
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
            GroupViewHolder viewHolder;
            if(view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_cover_item, null);
                viewHolder = new GroupViewHolder();
                viewHolder.coveritem_img = (ImageView) view.findViewById(R.id.coveritem_img);
                view.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) view.getTag();
            }
            // centerCrop scales the cover to fill coveritem_img and crops the overflow.
            Glide.with(context).load(list.get(i).getCoverImage()).centerCrop().placeholder(R.mipmap.anz).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.coveritem_img);
            return view;
        }
        class GroupViewHolder{
            ImageView coveritem_img;
        }
    }
}
