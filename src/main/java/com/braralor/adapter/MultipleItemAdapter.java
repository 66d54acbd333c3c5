/*
 * RecyclerView adapter for a bookshelf that mixes single books and book groups. getItemViewType
 * picks the row kind from each item's group id, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills group rows with a nested GridView adapter. The inner GroupAdapter
 * shows at most four cells for a group's books.
 */
package com.braralor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.BookDisplayerBean;
import com.braralor.utils.LogUtil;

import java.util.List;

public class MultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Row kinds for the RecyclerView. Their ordinals, 0 for a book and 1 for a group, are the view
     * type values.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BOOK,
        ITEM_TYPE_GROUP
    }

    private final List<BookDisplayerBean> list;
    /**
     * Holds the adapter created by the most recent group bind. Each group row gets its own
     * instance, so this field only points at the last one.
     */
    private GroupAdapter groupAdapter;
    private final LayoutInflater mLayoutInflater;

    public MultipleItemAdapter(Context context, List<BookDisplayerBean> list) {
         mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
        this.list=list;
        LogUtil.e("adapter list:"+list.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the book ordinal gets the single-book layout; any other view type inflates the
        // group layout.
        if (viewType==ITEM_TYPE.ITEM_TYPE_BOOK.ordinal()){
            return new BookViewHolder(mLayoutInflater.inflate(R.layout.gv_bookstore_item,parent,false));
        }else{
            return new GroupViewHolder(mLayoutInflater.inflate(R.layout.gv_bookstore_groupitem,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only grouped items are bound; single books need no binding here
        if (holder instanceof GroupViewHolder){
            // A new GroupAdapter is built on every bind, so a recycled group row always shows the
            // books of its current position.
            groupAdapter = new GroupAdapter(mContext,list.get(position).getBooks());
            (((GroupViewHolder) holder).gv_bookgroup).setAdapter(groupAdapter);
        }

    }

    public class GroupAdapter extends BaseAdapter{
        private Context context;
        private List<BookDisplayerBean.BooksBean>list;

        public GroupAdapter(Context context,List<BookDisplayerBean.BooksBean>datalist) {
            this.context=context;
            this.list=datalist;
        }

        @Override
        public int getCount() {
            // Caps the cells at four. A group with 6 books shows 4, one with 2 books shows 2, and
            // a null list shows none.
            return list==null?0:Math.min(list.size(),4);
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
            CoverViewHolder viewHolder=null;
            if (convertView==null){

                convertView= LayoutInflater.from(context).inflate(R.layout.layout_cover_item,null);
                viewHolder=new CoverViewHolder();
                viewHolder.coveritem_img=convertView.findViewById(R.id.coveritem_img);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(CoverViewHolder)convertView.getTag();
            }
            return convertView;
        }

        class CoverViewHolder{
            ImageView coveritem_img;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Items whose group id equals "ungrouped" become single-book rows, and every other id
        // becomes a group row. The group id must be non-null.
        if(list.get(position).getGroupId().equals("ungrouped")){
            return ITEM_TYPE.ITEM_TYPE_BOOK.ordinal();
        }else{
            return ITEM_TYPE.ITEM_TYPE_GROUP.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Looks up the cover, selection mark, subject and grade views once, when a book row is
     * created.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder{
        ImageView img_book_cover,select_img;
        TextView tv_book_subject,tv_book_grade;
        BookViewHolder(View itemView) {
            super(itemView);
            img_book_cover=itemView.findViewById(R.id.img_book_cover);
            select_img=itemView.findViewById(R.id.select_img);
            tv_book_subject=itemView.findViewById(R.id.tv_book_subject);
            tv_book_grade=itemView.findViewById(R.id.tv_book_grade);
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder{
        GridView gv_bookgroup;
        GroupViewHolder(View itemView) {
            super(itemView);
            gv_bookgroup=itemView.findViewById(R.id.gv_bookgroup);
        }
    }
}
