/*
 * Shows a course's sub-course videos as rows with a fixed video label, a title and a play time,
 * highlighting entries whose isSelect flag is set. Context and list come from setAdapter and
 * setList. update replaces the list and redraws, while setList does not notify. Every getView call
 * inflates a new row and ignores convertView.
 */
package com.braralor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braralor.R;
import com.braralor.model.KechengInfo;

import java.util.List;

public class VideoMuluAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<KechengInfo.DataBean.ResultBean.ListSubCourseBean> list;
	private Context context;
	
	public void setAdapter(Context context){
		this.context = context;
	}

	public void setList(List<KechengInfo.DataBean.ResultBean.ListSubCourseBean> list) {
		this.list = list;
	}

	/**
	 * Notifying makes every visible row rebind, so a change to the isSelect flags shows only after
	 * this call or another notify.
	 */
	public void update(List<KechengInfo.DataBean.ResultBean.ListSubCourseBean> list){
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_video_mulu, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_video = (TextView) view.findViewById(R.id.tv_video);
		holder.tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
		holder.tv_video_time = (TextView) view.findViewById(R.id.tv_video_time);
		view.setTag(holder);
		// Selected rows get one shared text color on all three views plus the red label
		// background; other rows get a gray color and the plain label background.
		if(list.get(position).isSelect()){
			holder.tv_video.setTextColor(Color.parseColor("#ff8383"));
			holder.tv_video_title.setTextColor(Color.parseColor("#ff8383"));
			holder.tv_video_time.setTextColor(Color.parseColor("#ff8383"));
			holder.tv_video.setBackgroundResource(R.drawable.top_kecheng_red_bg);
		}else{
			holder.tv_video.setTextColor(Color.parseColor("#666666"));
			holder.tv_video_title.setTextColor(Color.parseColor("#666666"));
			holder.tv_video_time.setTextColor(Color.parseColor("#666666"));
			holder.tv_video.setBackgroundResource(R.drawable.top_kecheng_bg);
		}
		holder.tv_video.setText("视频");
		holder.tv_video_title.setText(list.get(position).getName());
		holder.tv_video_time.setText(list.get(position).getPlayTime());

		return view;
	}

	
	class ViewHolder{
		TextView tv_video;
		TextView tv_video_title;
		TextView tv_video_time;
		
	}

}
