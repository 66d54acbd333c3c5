/*
 * Binds error-note knowledge points to ListView rows and forwards the two row buttons to listeners
 * that the host sets. update replaces the context, list and type and redraws. Type 2 relabels the
 * buttons for a removal flow instead of a mastering one. Rows reuse their views through an
 * ErrorNoteViewHolder stored as the view's tag, and each bind reattaches the click handlers so
 * they capture the row's current position.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.ErrorNoteBean;
import com.braralor.viewholder.ErrorNoteViewHolder;

import java.util.List;

public class ErrorNoteAdapter extends BaseAdapter {
    private Context context;
    private List<ErrorNoteBean.MasteringBean> list;
    /**
     * Reassigned on every getView call, so it holds only the row currently being bound.
     */
    private ErrorNoteViewHolder errorNoteViewHolder;
    private OnMasteredClickedListener onMasteredClickedListener;
    private OnReviewClickListener onReviewClickListener;
    /**
     * Passed back to the mastered listener so the host can tell which mode a click came from; 2
     * selects the alternate labels.
     */
    private int type;


    public ErrorNoteAdapter(Context context, List<ErrorNoteBean.MasteringBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void update(Context context, List<ErrorNoteBean.MasteringBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list gives 0; the list itself must be
        // non-null.
        if (list.size() != 0) {
            return list.size();
        } else {
            return 0;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null convertView means a fresh row: it is inflated and its child views cached in a
        // holder tag, so later recycles skip the findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lv_error_note_item, null);
            errorNoteViewHolder = new ErrorNoteViewHolder();
            errorNoteViewHolder.btn_master = (TextView) view.findViewById(R.id.btn_master);
            errorNoteViewHolder.btn_review = (TextView) view.findViewById(R.id.btn_review);
            errorNoteViewHolder.tv_review_count = (TextView) view.findViewById(R.id.tv_review_count);
            errorNoteViewHolder.tv_knowledge = (TextView) view.findViewById(R.id.tv_knowledge);
            errorNoteViewHolder.tv_collected_count = (TextView) view.findViewById(R.id.tv_collected_count);
            errorNoteViewHolder.tv_missed_point = (TextView) view.findViewById(R.id.tv_missed_point);
            errorNoteViewHolder.bottom_divider = view.findViewById(R.id.bottom_divider);
            view.setTag(errorNoteViewHolder);
        } else {
            errorNoteViewHolder = (ErrorNoteViewHolder) view.getTag();
        }
        // Labels are set on every bind because a recycled row may still carry labels from before
        // update changed the type.
        if (type == 2) {
            errorNoteViewHolder.btn_review.setText("温习此知识点");
            errorNoteViewHolder.btn_master.setText("移除错题");
        } else {
            errorNoteViewHolder.btn_review.setText("复习此知识点");
            errorNoteViewHolder.btn_master.setText("我掌握了");
        }
        // Only the last row shows the bottom divider; the else branch hides it again on a recycled
        // row that used to be last.
        if (position == list.size() - 1) {
            errorNoteViewHolder.bottom_divider.setVisibility(View.VISIBLE);
        } else {
            errorNoteViewHolder.bottom_divider.setVisibility(View.GONE);
        }
        errorNoteViewHolder.tv_review_count.setText("复习次数：" + list.get(position).getWrongQuestCount() + "次");
        errorNoteViewHolder.tv_knowledge.setText(list.get(position).getPointName());
        errorNoteViewHolder.tv_collected_count.setText("收纳错题：" + list.get(position).getWrongQuestCount() + "道");
        errorNoteViewHolder.tv_missed_point.setText("历史丢分：" + list.get(position).getLoseScore() + "分");
        // Listeners are replaced on each bind so the captured position matches the row now shown.
        // setOnMasteredClickedListener must be called before any tap, because the handler calls
        // the listener without a null check.
        errorNoteViewHolder.btn_master.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onMasteredClickedListener.onMasteredClicked(position, type);
            }
                                                          }

        );
        errorNoteViewHolder.btn_review.setOnClickListener(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View view) {

                                                                  // The point id is looked up at tap time from the
                                                                  // current list, so a list replaced by update is read
                                                                  // as it stands then.
                                                                  String pointId = list.get(position).getPointId();
                                                                  onReviewClickListener.onReviewClicked(pointId);
                                                              }
                                                          }

        );
        return view;
    }


    /**
     * Receives the row position and the adapter's type; the host decides what mastering or removal
     * means.
     */
    public interface OnMasteredClickedListener {
        void onMasteredClicked(int position, int type);
    }

    public void setOnMasteredClickedListener(OnMasteredClickedListener onMasteredClickedListener) {
        this.onMasteredClickedListener = onMasteredClickedListener;
    }

    public interface OnReviewClickListener {
        void onReviewClicked(String pointId);
    }

    public void setOnReviewClickListener(OnReviewClickListener onReviewClickListener) {
        this.onReviewClickListener = onReviewClickListener;
    }
}
