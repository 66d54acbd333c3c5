/*
 * Backs a grid of subject check boxes, one per WindowSubjects item in list, reusing rows through
 * AddPrintViewHolder. Tapping a check box flips the selected flag on the item in the list itself,
 * so getList hands back the same objects with the user's choices. update swaps in a new list and
 * redraws.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.braralor.R;
import com.braralor.model.WindowSubjects;
import com.braralor.utils.LogUtil;
import com.braralor.viewholder.AddPrintViewHolder;

import java.util.List;

public class AddPrintAdapter extends BaseAdapter{

    private Context context;
    private List<WindowSubjects> list;

    public AddPrintAdapter(Context context, List<WindowSubjects> list){
        this.context = context;
        this.list = list;
    }

    public void update(Context context, List<WindowSubjects> list){
        this.context = context;
        this.list = list;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AddPrintViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.print_gv_item, null);
            viewHolder = new AddPrintViewHolder();
            viewHolder.cb_subject = (CheckBox) view.findViewById(R.id.cb_subject);
            view.setTag(viewHolder);
        }else{
            viewHolder = (AddPrintViewHolder) view.getTag();
        }
        viewHolder.cb_subject.setText(list.get(position).getName());
        // Set from the model on every bind so a recycled check box does not keep the previous
        // row's state.
        viewHolder.cb_subject.setChecked(list.get(position).isSelected());
        // Reattached on each bind because a recycled view may now show another position; the
        // listener only toggles the model and relies on the CheckBox to redraw its own tick.
        viewHolder.cb_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("onItemclick");
                if (list.get(position).isSelected()){
                    list.get(position).setSelected(false);
                }else{
                    list.get(position).setSelected(true);
                }

            }
        });

        return view;
    }

    public List<WindowSubjects> getList(){
        return list;
    }
}
