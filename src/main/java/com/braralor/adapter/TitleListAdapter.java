package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.TitleDisplayBean;

import java.util.List;

/**
 * Bottom strip of question numbers (TitleDisplayActivity): one tile per question of the page on
 * screen. The tile last passed to updatePosition shows its number in red, and also gets the
 * highlighted background when setChangeBg(true) was called.
 */
public class TitleListAdapter extends BaseAdapter {
    private Context context;
    private List<TitleDisplayBean.QuestionsBean> list;
    private boolean changeBg = false;
    /** -1 while no question has been picked on the current page. */
    private int selectedPosition = -1;

    public TitleListAdapter(Context context, List<TitleDisplayBean.QuestionsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows another page's questions; the pick of the previous page is cleared.
     */
    public void update(List<TitleDisplayBean.QuestionsBean> list) {
        this.list = list;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void updatePosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setChangeBg(boolean changeBg) {
        this.changeBg = changeBg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        TextView tv_question_num;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title_list, parent, false);
            tv_question_num = (TextView) convertView.findViewById(R.id.tv_question_num);
            convertView.setTag(tv_question_num);
        } else {
            tv_question_num = (TextView) convertView.getTag();
        }
        tv_question_num.setText("第" + list.get(position).getQuestionNum() + "题");
        boolean selected = position == selectedPosition;
        tv_question_num.setTextColor(context.getResources().getColor(
                selected ? (changeBg ? R.color.mywhitecolor : R.color.main_red) : R.color.black3));
        tv_question_num.setBackgroundColor(context.getResources().getColor(
                selected && changeBg ? R.color.background_tab_pressed : R.color.gray_bg));
        return convertView;
    }
}
