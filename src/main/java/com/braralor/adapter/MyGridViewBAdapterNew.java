/*
 * Fills a grid with MainProjectBean cells from gv_item_of_project, each with a check-box image
 * driven by the bean's isIschecked flag. A PaperShelfVHolder kept in each cell's tag lets recycled
 * cells skip the view lookups. A changed flag appears only after update or notifyDataSetChanged
 * forces the visible cells to be bound again. Position 0 alone shows the img_tag marker, and the
 * description combines the score with the name.
 */
package com.braralor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.viewholder.PaperShelfVHolder;

import java.util.List;

public class MyGridViewBAdapterNew extends BaseAdapter {
    private Context context;
    private List<MainProjectBean> list;

    public MyGridViewBAdapterNew(Context context, List<MainProjectBean> list) {
        this.context = context;
        this.list = list;
    }

    public void update(Context context, List<MainProjectBean> list) {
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
        // The position is used as the id, so ids follow list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        PaperShelfVHolder viewHolder;
        // The holder is built only for a freshly inflated cell; a recycled cell returns the one
        // stored with setTag.
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(R.layout.gv_item_of_project, null);
            viewHolder = new PaperShelfVHolder();
            viewHolder.tv_title = (TextView) convertview.findViewById(R.id.tv_title);
            viewHolder.tv_examType = (TextView) convertview.findViewById(R.id.tv_exam_type);
            viewHolder.tv_description = (TextView) convertview.findViewById(R.id.tv_description);
            viewHolder.img_tag = (ImageView) convertview.findViewById(R.id.img_tag);
            // status_choose must exist in gv_item_of_project, because the check state is drawn on
            // it for every position.
            viewHolder.status_choose= (ImageView) convertview.findViewById(R.id.status_choose);

            convertview.setTag(viewHolder);
        } else {
            viewHolder = (PaperShelfVHolder) convertview.getTag();
        }
        // Both branches set visibility because a recycled cell keeps whatever state its previous
        // position left.
        if(position==0){
            viewHolder.img_tag.setVisibility(View.VISIBLE);
        }else{
            viewHolder.img_tag.setVisibility(View.GONE);
        }
        // The icon is set on both branches so a recycled cell never shows the check state of
        // another item.
        if(list.get(position).isIschecked()){
            viewHolder.status_choose.setImageResource(R.mipmap.icon_box_checked);
        }else {
            viewHolder.status_choose.setImageResource(R.mipmap.icon_box_unchecked);
        }

        String examtype=list.get(position).getName();
        // For example, score 80 and name "English" give "80分" in #FF656A, then "-", then "English"
        // in #6B6B6B.
        String str1="<font color=\"#FF656A\" size=\"13sp\">"+list.get(position).getTotalScore()+"分"+"</font>-";
        String str2="<font color=\"#6B6B6B\" size=\"12sp\">"+examtype+"</font>";
        String status=str1+str2;
        viewHolder.tv_examType.setText(examtype);
        viewHolder.tv_description.setText(Html.fromHtml(status));

        return convertview;
    }
}
