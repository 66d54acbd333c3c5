/*
 * Supplies rows of the tuijian list layout from a course list and a context that setList and
 * setAdapter must set before use, since getCount and getView read them unchecked. Each getView
 * call inflates a new row and ignores convertView. It finds the course image, the play button and
 * three text views and keeps them in a TuijianViewHolder stored as the row's tag.
 */
package com.braralor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.RecommendCourseModel;

import java.util.List;

public class TuijianAdapterNew extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<RecommendCourseModel.ResultBean.DataBean.ListBean> list;
	private Context context;
	
	public void setAdapter(Context context){
		this.context = context;
	}

	public void setList(List<RecommendCourseModel.ResultBean.DataBean.ListBean> list) {
		this.list = list;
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
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_tuijian_lv, null);
		TuijianViewHolder holder = new TuijianViewHolder();
		holder.iv_kecheng = (ImageView) view.findViewById(R.id.iv_kecheng);
        holder.btn_play = (ImageView) view.findViewById(R.id.btn_play);
		holder.tv_kecheng_name = (TextView) view.findViewById(R.id.tv_kecheng_name);
		holder.tv_play_type = (TextView) view.findViewById(R.id.tv_play_type);
		holder.tv_viewcounts = (TextView) view.findViewById(R.id.tv_viewcounts);
		view.setTag(holder);
		return view;
	}

	
	class TuijianViewHolder{
		ImageView iv_kecheng;
        ImageView btn_play;
		TextView tv_kecheng_name;
		TextView tv_play_type;
		TextView tv_viewcounts;
	}

}
