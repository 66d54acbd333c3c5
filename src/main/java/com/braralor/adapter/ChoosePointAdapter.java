/*
 * Lists knowledge points grouped by subject: each outer row shows a subject name above an inner
 * list of that subject's points, each with a check mark that toggles on tap. Selection is stored
 * on the point objects themselves. The inner adapter toggles a point, redraws, and then calls the
 * outer getPoints, which rescans every subject and reports the total through the registered
 * listener. Callers read the chosen ids with getPoints.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.TaskSubjectsPoints;
import com.braralor.viewholder.ChoosePointViewHolder;
import com.braralor.viewholder.PointViewHolder;
import com.braralor.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 按科目分组的知识点选择列表adapter
 */
public class ChoosePointAdapter extends BaseAdapter {

    private Context context;
    private List<TaskSubjectsPoints> list;
    /**
     * Holds only the inner adapter made by the latest getView call. Each row builds its own, so
     * this field points at one row's adapter at a time.
     */
    private CheckPointAdapter adapter;
    /**
     * A reused result buffer: getPoints clears and refills it and returns this same list, so a
     * caller holding the reference sees it change on the next call.
     */
    private ArrayList<String> pointIds=new ArrayList<>();

    public ChoosePointAdapter(Context context, List<TaskSubjectsPoints> list) {
        this.context = context;
        this.list = list;
    }

    public void update(Context context, List<TaskSubjectsPoints> list) {
        this.context = context;
        this.list = list;
        notifyDataSetChanged();
    }

    public ArrayList<String> getPoints(){
      // Clearing first drops ids from an earlier scan whose points have since been deselected.
      if(pointIds!=null &&  pointIds.size()>0 ){
          pointIds.clear();
      }
       // Walks subjects in order, then their points in order, so ids come out in display order.
       // Subject A (p1 selected, p2 not) and subject B (p3 selected) give [p1, p3].
       for(int i=0;i<list.size();i++){
           List<TaskSubjectsPoints.ListKnoPointBean> listKnoPoint = list.get(i).getListKnoPoint();
           if(listKnoPoint!=null && listKnoPoint.size()>0){
               for(int j=0;j<listKnoPoint.size();j++){
                   String pointId=listKnoPoint.get(j).getPointId();
                   if(listKnoPoint.get(j).isSelected()) {
                       // Skips an id that is already present, so a point listed under two subjects
                       // is counted once.
                       if(!pointIds.contains(pointId)){
                           pointIds.add(pointId);
                       }
                   }
               }
           }
       }
       return pointIds;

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
        final ChoosePointViewHolder cViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lv_choose_point_item, null);
            cViewHolder = new ChoosePointViewHolder();
            cViewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            cViewHolder.lv_check_point = (MyListView) convertView.findViewById(R.id.lv_check_point);
            convertView.setTag(cViewHolder);
        } else {
            cViewHolder = (ChoosePointViewHolder) convertView.getTag();
        }

        cViewHolder.tv_subject.setText(list.get(position).getSubjectName());

        // A fresh inner adapter is made on every bind because a recycled row may now show a
        // different subject. It wraps that subject's own point list, so toggles change the same
        // beans that getPoints scans.
        adapter = new CheckPointAdapter(context, list.get(position).getListKnoPoint());
        cViewHolder.lv_check_point.setAdapter(adapter);

        return convertView;
    }


    /**
     * Adapter for one subject's points. As a non-static inner class it can call the outer
     * getPoints and reach the outer listener.
     */
    class CheckPointAdapter extends BaseAdapter {
        private Context context;
        private List<TaskSubjectsPoints.ListKnoPointBean> checkBeanList;

        public CheckPointAdapter(Context context, List<TaskSubjectsPoints.ListKnoPointBean> checkBeanList) {
            this.context = context;
            this.checkBeanList = checkBeanList;
        }

        /**
         * Replaces the point list and the context, then redraws only this inner list.
         */
        public void update(Context context, List<TaskSubjectsPoints.ListKnoPointBean> checkBeanList) {
            this.context = context;
            this.checkBeanList = checkBeanList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return checkBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return checkBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PointViewHolder cViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.lv_check_point_item, null);
                cViewHolder = new PointViewHolder();
                cViewHolder.img_checkbox = (ImageView) convertView.findViewById(R.id.img_checkbox);
                cViewHolder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
                cViewHolder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
                convertView.setTag(cViewHolder);
            } else {
                cViewHolder = (PointViewHolder) convertView.getTag();
            }


            // The mark is set on every bind because a recycled row still shows the previous
            // point's state.
            if (checkBeanList.get(position).isSelected()) {
                cViewHolder.img_checkbox.setBackground(context.getResources().getDrawable(R.mipmap.choosed));
            } else {
                cViewHolder.img_checkbox.setBackground(context.getResources().getDrawable(R.mipmap.not_choose));
            }
            // A new listener is attached on each bind so that the captured position matches the
            // point now shown in this row.
            cViewHolder.ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBeanList.get(position).isSelected()) {
                        checkBeanList.get(position).setSelected(false);
                    } else {
                        checkBeanList.get(position).setSelected(true);
                    }
                    // Redraws this inner list only. The outer subject list is not notified.
                    notifyDataSetChanged();

                    // onSelectPointsListener must be set before the first click, or this throws
                    // NullPointerException. The count is of every subject's chosen points, as the
                    // task holds them: two selected here and three in another subject report 5.
                    onSelectPointsListener.onSelectcount(getPoints().size());
                }
            });
            // The point name is set after the listener, and neither step depends on the other.
            cViewHolder.tv_point.setText(checkBeanList.get(position).getPointName());
            return convertView;
        }
    }

    /**
     * Receives the number of distinct selected point ids across all subjects after each toggle.
     */
    public interface OnSelectPointsListener {
        void onSelectcount(int select_count);
    }

    private OnSelectPointsListener onSelectPointsListener;

    /**
     * Stored on the outer adapter, so one listener serves every subject's inner list.
     */
    public void setOnSelectPointsListener(OnSelectPointsListener onSelectPointsListener) {
        this.onSelectPointsListener = onSelectPointsListener;
    }
}
