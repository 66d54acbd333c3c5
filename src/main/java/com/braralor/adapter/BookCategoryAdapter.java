/*
 * Lists the units of a book's table of contents, each row showing a unit name above a nested
 * MyListView of its chapters. On each bind, the unit's children are sorted in place by their
 * position value and handed to a new BookCategoryChildrenAdapter. Tapping a chapter opens
 * TitleDisplayActivity with that chapter's unit id, book id and name. update swaps the list, and a
 * null list counts as empty.
 */
package com.braralor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.activity.ajiasearch.TitleDisplayActivity;
import com.braralor.model.jsonbean.BookCategoryBean;
import com.braralor.utils.IntentUtil;
import com.braralor.widget.MyListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<BookCategoryBean> categoryBeanList;

    public BookCategoryAdapter(Context context, List<BookCategoryBean> bookCategoryBeanList){
        this.context = context;
        this.categoryBeanList = bookCategoryBeanList;
    }

    public void update(List<BookCategoryBean> bookCategoryBeanList){
        this.categoryBeanList = bookCategoryBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryBeanList==null?0:categoryBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MuluViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_homework_categries_item, null);
            viewHolder = new MuluViewHolder();
            viewHolder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            viewHolder.lv_chapeters = (MyListView)convertView.findViewById(R.id.lv_chapeters);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MuluViewHolder) convertView.getTag();
        }
        viewHolder.tv_unit.setText(categoryBeanList.get(position).getUnit_name());

        final List<BookCategoryBean.ChildrenBean> children = categoryBeanList.get(position).getChildren();
        if(children!=null){
            // Sorting changes the bean's own list, so later reads of getChildren see the ordered
            // chapters; a null list is left unsorted and passed on as it is.
            Collections.sort(children, new SortComparator());
        }
        BookCategoryChildrenAdapter categoryChildrenAdapter = new BookCategoryChildrenAdapter(context, children);
        viewHolder.lv_chapeters.setAdapter(categoryChildrenAdapter);
       // The listener captures this row's children, and its own position parameter indexes that
       // sorted list, so the chosen chapter matches the one drawn.
       viewHolder.lv_chapeters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               IntentUtil.startActivity(TitleDisplayActivity.class, new Intent()
                       .putExtra("unitId", children.get(position).getUnit_id()).putExtra("bookId", children.get(position).getBook_id())
                       .putExtra("chapterName", children.get(position).getUnit_name()));
           }
       });

        return convertView;
    }

    class MuluViewHolder{
        private TextView tv_unit;
        private MyListView lv_chapeters;
    }

    /**
     * Orders chapters by ascending getPosition, for example positions 3, 1, 2 become 1, 2, 3;
     * equal positions compare as 0, and since Collections.sort is stable, such chapters keep their
     * earlier order.
     */
    public class SortComparator implements Comparator<BookCategoryBean.ChildrenBean> {

        @Override
        public int compare(BookCategoryBean.ChildrenBean b1, BookCategoryBean.ChildrenBean b2) {
            if(b1.getPosition()>b2.getPosition()){
                return 1;
            }
            if(b1.getPosition()<b2.getPosition()){
                return -1;
            }
            return 0;
        }
    }
}
