/*
 * Fills a grid with MainProjectBean cells inflated from gv_item_of_baojia. Each cell keeps a
 * PaperShelfVHolder in its tag, so recycled cells skip the findViewById lookups. update replaces
 * both the context and the list and then redraws. Only the cell at position 0 shows the img_tag
 * marker. The description shows the total score and the name as styled HTML text.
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

public class MyGridViewBAdapter  extends BaseAdapter {
    private Context context;
    private List<MainProjectBean> list;

    public MyGridViewBAdapter(Context context, List<MainProjectBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new context is used for inflating only the cells created after this call; recycled cells
     * keep the views they already have.
     */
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
        // The position is used as the id, so an item's id changes if update reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        PaperShelfVHolder viewHolder;
        // A cell is inflated and its holder built only when there is no view to recycle; otherwise
        // the holder stored as the tag is reused.
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(R.layout.gv_item_of_baojia, null);
            viewHolder = new PaperShelfVHolder();
            viewHolder.tv_title = (TextView) convertview.findViewById(R.id.tv_title);
            viewHolder.tv_examType = (TextView) convertview.findViewById(R.id.tv_exam_type);
            viewHolder.tv_description = (TextView) convertview.findViewById(R.id.tv_description);
            viewHolder.img_tag = (ImageView) convertview.findViewById(R.id.img_tag);

            convertview.setTag(viewHolder);
        } else {
            viewHolder = (PaperShelfVHolder) convertview.getTag();
        }
        // Visibility is set on both branches because a recycled cell may come from position 0 with
        // the marker still visible.
        if(position==0){
            viewHolder.img_tag.setVisibility(View.VISIBLE);
        }else{
            viewHolder.img_tag.setVisibility(View.GONE);
        }

        String examtype=list.get(position).getName();
        // For example, a total score of 95 and the name "Math" render as "95分" in #FF656A, then
        // "-", then "Math" in #6B6B6B.
        String str1="<font color=\"#FF656A\" size=\"13sp\">"+list.get(position).getTotalScore()+"分"+"</font>-";
        String str2="<font color=\"#6B6B6B\" size=\"12sp\">"+examtype+"</font>";
        String status=str1+str2;
        viewHolder.tv_examType.setText(examtype);
        // Html.fromHtml turns the font tags into styled spans; passing the raw string would show
        // the tags as text.
        viewHolder.tv_description.setText(Html.fromHtml(status));

        return convertview;
    }
}
