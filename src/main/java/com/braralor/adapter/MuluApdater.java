/*
 * Renders a three-level book catalogue as nested lists. Each top-level unit row shows its name,
 * and if the unit has children, a second-level list reuses the same row layout. Each second-level
 * entry may hold a third-level list of chapters with page numbers. Tapping a leaf at any level
 * opens TitleDisplayActivity with its unit id, book id and name as extras. Because rows are
 * recycled, getView resets the adapters and listeners of the branch it does not use.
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
import com.braralor.model.jsonbean.BookDetailBean.CatalogueBean;
import com.braralor.utils.IntentUtil;
import com.braralor.viewholder.ViewHolder;
import com.braralor.widget.MyListView;

import java.util.List;

public class MuluApdater extends BaseAdapter {
    private Context context;
    private List<CatalogueBean> list;
    private MuluApdater unitAdapter;
    public MuluApdater(Context context, List<CatalogueBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps in a new catalogue list and redraws. A null list is allowed, and getCount then reports
     * no rows.
     */
    public void update(List<CatalogueBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MuluViewHolder unitViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_homework_categries_item, null);
            unitViewHolder = new MuluViewHolder();
            unitViewHolder.lv_chapeters=convertView.findViewById(R.id.lv_chapeters);
            unitViewHolder.tv_unit=convertView.findViewById(R.id.tv_unit);
            convertView.setTag(unitViewHolder);
        } else {
            unitViewHolder = (MuluViewHolder) convertView.getTag();
        }
        // The top-level unit's children decide the mode. With children the row shows a nested
        // list; without them the unit name itself is clickable.
        final List<CatalogueBean.ChildrenBeanX>catalogueBeanList= list.get(position).getChildren();
        if (catalogueBeanList!=null&&catalogueBeanList.size()>0) {
            // Second-level rows reuse the top-level row layout, with the divider hidden and the
            // name shrunk to size 14 so they read as sub-entries.
            UniversalAdapter<CatalogueBean.ChildrenBeanX> childAdapter=new UniversalAdapter<CatalogueBean.ChildrenBeanX>(context, catalogueBeanList, R.layout.lv_homework_categries_item) {
                @Override
                public void update(ViewHolder holder, CatalogueBean.ChildrenBeanX item, int position) {
                    TextView tv_unit = holder.getView(R.id.tv_unit);
                    holder.getView(R.id.unit_divider).setVisibility(View.GONE);
                    tv_unit.setText(catalogueBeanList.get(position).getUnit_name());
                    tv_unit.setTextSize(14);
                    MyListView lvchapters = holder.getView(R.id.lv_chapeters);

                    final List<CatalogueBean.ChildrenBeanX.ChildrenBean> childrenBeanList = catalogueBeanList.get(position).getChildren();
                    if (childrenBeanList != null && childrenBeanList.size() > 0) {
                        // Third-level rows show the chapter name and its page as "P " followed by
                        // the page value, so page 12 shows "P 12".
                        lvchapters.setAdapter(new UniversalAdapter<CatalogueBean.ChildrenBeanX.ChildrenBean>(context, childrenBeanList, R.layout.lv_chapeters_item) {
                            @Override
                            public void update(ViewHolder holder, CatalogueBean.ChildrenBeanX.ChildrenBean item, int position) {
                                TextView tv_chapter_title = holder.getView(R.id.tv_chapter_title);
                                TextView tv_page = holder.getView(R.id.tv_page);
                                tv_chapter_title.setText(childrenBeanList.get(position).getUnit_name());
                                tv_page.setText("P "+childrenBeanList.get(position).getPage());
                            }
                        });
                        // Here position is the tapped chapter's index in childrenBeanList, so that
                        // chapter's own unit and book ids are passed on.
                        lvchapters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                IntentUtil.startActivity(TitleDisplayActivity.class,new Intent()
                                        .putExtra("unitId", childrenBeanList.get(position).getUnit_id())
                                        .putExtra("bookId", childrenBeanList.get(position).getBook_id())
                                        .putExtra("chapterName",childrenBeanList.get(position).getUnit_name()));
                            }
                        });
                    }
                }
            };
            unitViewHolder.lv_chapeters.setAdapter(childAdapter);
            // Clears any unit-name click left by a recycled row that used the no-children branch,
            // so only the nested entries navigate.
            unitViewHolder.tv_unit.setOnClickListener(null);
            unitViewHolder.lv_chapeters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // A second-level entry opens the title screen only when it is a leaf. Entries
                    // with chapters leave navigation to their inner list.
                    if (catalogueBeanList.get(position).getChildren()==null||catalogueBeanList.get(position).getChildren().size()==0){
                        IntentUtil.startActivity(TitleDisplayActivity.class,new Intent()
                                .putExtra("unitId",catalogueBeanList.get(position).getUnit_id())
                                .putExtra("bookId", catalogueBeanList.get(position).getBook_id())
                                .putExtra("chapterName",catalogueBeanList.get(position).getUnit_name()));
                    }
                }
            });
        } else {
            // Removes the nested adapter and item listener that a recycled row may still hold from
            // the children branch, so no stale entries show.
            unitViewHolder.lv_chapeters.setAdapter(null);
            unitViewHolder.lv_chapeters.setOnItemClickListener(null);
            unitViewHolder.tv_unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the top-level unit captured by position and passes its unit id, book id
                    // and name.
                    IntentUtil.startActivity(TitleDisplayActivity.class,new Intent()
                            .putExtra("unitId",list.get(position).getUnit_id())
                            .putExtra("bookId", list.get(position).getBook_id())
                            .putExtra("chapterName",list.get(position).getUnit_name()));
                }
            });
        }
        // Set after the setup for either branch, so every row, recycled or new, shows its own unit
        // name.
        unitViewHolder.tv_unit.setText(list.get(position).getUnit_name());
        return convertView;
    }
    class MuluViewHolder {
        private TextView tv_unit;
        private MyListView lv_chapeters;

    }
}
