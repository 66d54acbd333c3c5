/*
 * Feeds a ListView with error-note rows, each built from a CloudFragmentErrorBean. Four texts come
 * from its nested SkippingPlanBean and two from the bean's own title and description. Rows are
 * recycled with a CloudFragErrorViewHolder kept in the view's tag.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.CloudFragmentErrorBean;
import com.braralor.viewholder.CloudFragErrorViewHolder;

import java.util.List;

public class CloudFragmentErrorAdapter extends BaseAdapter{
    private Context context;
    private List<CloudFragmentErrorBean> list;

    /**
     * The list reference is kept as given, so getCount and getView read the caller's current
     * contents each time.
     */
    public CloudFragmentErrorAdapter(Context context,List<CloudFragmentErrorBean> list){
        this.context=context;
        this.list=list;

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
        CloudFragErrorViewHolder cloudFragErrorViewHolder=null;
        // Only a newly inflated row looks up its six text views. Recycled rows get them back from
        // the tag, which is why setTag must run before the row is returned.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.lv_cooud_error_note_item,null);
            cloudFragErrorViewHolder=new CloudFragErrorViewHolder();
            cloudFragErrorViewHolder.tv_sdefine=(TextView) convertView.findViewById(R.id.tv_sdefine);
            cloudFragErrorViewHolder.tv_ftimes=(TextView) convertView.findViewById(R.id.tv_ftimes);
            cloudFragErrorViewHolder.tv_includingt_tatol=(TextView) convertView.findViewById(R.id.tv_includingt_tatol);
            cloudFragErrorViewHolder.tv_invovle_pointg=(TextView) convertView.findViewById(R.id.tv_invovle_pointg);
            cloudFragErrorViewHolder.tv_practice_incord=(TextView) convertView.findViewById(R.id.tv_practice_incord);
            cloudFragErrorViewHolder.tv_practice_type=(TextView) convertView.findViewById(R.id.tv_practice_type);
            convertView.setTag(cloudFragErrorViewHolder);
        }else {
            cloudFragErrorViewHolder=(CloudFragErrorViewHolder)convertView.getTag();
        }
        // Every bind calls getSkippingPlanBean() again for each field, so each item in the list
        // needs that plan bean to be present.
        cloudFragErrorViewHolder.tv_sdefine.setText(list.get(position).getSkippingPlanBean().getDefine_practice());
        cloudFragErrorViewHolder.tv_ftimes.setText(list.get(position).getSkippingPlanBean().getFinish_quesitons());
        cloudFragErrorViewHolder.tv_includingt_tatol.setText(list.get(position).getSkippingPlanBean().getTotal_questions());
        cloudFragErrorViewHolder.tv_invovle_pointg.setText(list.get(position).getSkippingPlanBean().getKnowledge());
        cloudFragErrorViewHolder.tv_practice_type.setText(list.get(position).getTitle());
        // The title goes into the practice-type view and the description into the record view,
        // which is not the order of the lookups above.
        cloudFragErrorViewHolder.tv_practice_incord.setText(list.get(position).getDes());
        return convertView;
    }
}
