/*
 * Adapts a list of SubjectReviewBean entries into review rows. getView inflates
 * lv_reviewnote_item_layout only when no recycled row is passed in, and it keeps a
 * SubjectRnViewHolder in the row's tag. It then binds the book name, subject, page and question
 * numbers and a cover image. Tapping the cancel text reports the entry's id to the listener given
 * to setCancleClickListener, so that listener has to be set before any cancel tap. update swaps in
 * a new list and asks the list view to redraw.
 */
package com.braralor.viewholder;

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
import com.braralor.model.jsonbean.SubjectReviewBean;

import java.util.List;

/**
 * 描述:学科复习
 */

public class SubjectRnAdapter extends BaseAdapter {
    private Context context;
    private List<SubjectReviewBean> list;
    /*定义回调接口*/
    public interface CancleClickListener{
        public void onCancleClick(String id);
    }
    public void setCancleClickListener(CancleClickListener listener){
        this.cancleClickListener = listener;
    }
    private CancleClickListener cancleClickListener;
    public SubjectRnAdapter(Context context, List<SubjectReviewBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Keeps the given list reference rather than a copy; notifyDataSetChanged makes the list view
     * call getCount and getView again.
     */
    public void update(List<SubjectReviewBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list==null?0:list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names whatever entry sits at that position
        // after an update.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubjectRnViewHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_reviewnote_item_layout,null);
            holder = new SubjectRnViewHolder();
            //初始化
            holder.note_cover = (ImageView) convertView.findViewById(R.id.note_cover);
            holder.addto_errornote = (TextView) convertView.findViewById(R.id.addto_errornote);
            holder.cancle = (TextView) convertView.findViewById(R.id.cancle);
            holder.note_name = (TextView) convertView.findViewById(R.id.note_name);
            holder.page_index = (TextView) convertView.findViewById(R.id.page_index);
            holder.publish_info = (TextView) convertView.findViewById(R.id.publish_info);
            holder.subject = (TextView) convertView.findViewById(R.id.subject);
            // Storing the holder in the tag lets later calls with this recycled row skip all seven
            // findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder = (SubjectRnViewHolder) convertView.getTag();
        }
        //赋值
        String note_name = list.get(position).getBook().getName();
        String subject = list.get(position).getBook().getSubjectName();
        String page_index = list.get(position).getPage();
        String title_index = list.get(position).getQuestionNum();
        String imgUrl = list.get(position).getImg();
        holder.note_name.setText(note_name);
        holder.subject.setText(subject);
        // With page "12" and question number "3" the label reads 页码：12 题号：3.
        holder.page_index.setText("页码："+page_index+" 题号："+title_index);
        if (!"".equals(imgUrl)){
            // A non-empty URL is loaded by Glide, which keeps the downloaded source data in its
            // disk cache.
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.note_cover);
        }else {
            // Clearing the Glide request first stops a load started for this recycled view's
            // earlier row from later replacing the default cover.
            Glide.clear(holder.note_cover);
            holder.note_cover.setImageDrawable(null);
            holder.note_cover.setBackground(context.getResources().getDrawable(R.mipmap.subject_review_default));
        }
        /*取消按钮的点击事件*/
        holder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the list when tapped, so after update it comes from the new
                // list; the listener is replaced on every bind, so a recycled row reports its
                // current position.
                String id = list.get(position).getId();
                cancleClickListener.onCancleClick(id);
            }
        });
        return convertView;
    }
}
