/*
 * Lists topic comments in recycled rows showing the user name with phone numbers masked, content,
 * time since posting, like count and a heart icon. Views are cached in a TopicBattleHolder kept as
 * the row tag, so inflation happens only when no view is recycled. A heart tap does not change the
 * data itself. It passes the comment id, the constructor's tag, the position and an ADD or DELETE
 * action to the FollowClickListener, which must be set before any tap. updata swaps in a new list
 * and redraws.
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
import com.braralor.model.jsonbean.TopicCommentBean;
import com.braralor.utils.LogUtil;
import com.braralor.utils.Utils;

import java.util.List;
import java.util.regex.Pattern;

public class TopicBattleAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	private List< TopicCommentBean.DataBean.ListBean> list;
	private FollowClickListener followClickListener;

	public void setFollowClickListener(FollowClickListener followClickListener) {
		this.followClickListener = followClickListener;
	}

	private String tag;
	public TopicBattleAdapter(Context context, List<TopicCommentBean.DataBean.ListBean> list, String tag) {
		super();
		this.context = context;
		this.list = list;
		this.tag = tag;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is logged before it is stored, so it must be non-null; notifying makes every
	 * visible row rebind from it.
	 */
	public void updata(List<TopicCommentBean.DataBean.ListBean> list){
		LogUtil.e("updata list:" + list.toString());
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicBattleHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the row layout's root layout params are not applied.
			convertView = layoutInflater.inflate(R.layout.lv_topic_leftmessage_item, null);
			holder = new TopicBattleHolder();
			holder.user = (TextView) convertView.findViewById(R.id.user);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.create_time = (TextView) convertView.findViewById(R.id.create_time);
			holder.star = (ImageView) convertView.findViewById(R.id.star);
			holder.follow_count = (TextView) convertView.findViewById(R.id.follow_count);
			convertView.setTag(holder);
		} else {
			holder = (TopicBattleHolder) convertView.getTag();
		}
		final TopicCommentBean.DataBean.ListBean commentBean = list.get(position);

		String user = commentBean.getUserName();
		if (user == null) {
			user = "";
		}

		// A null or empty user name clears the user text, so a recycled row does not keep the
		// previous name.
		if (!"".equals(user)) {
			// mask the middle digits of phone numbers
			if (isPhone(user)) {
				// isPhone only matches 11-character strings, so indexes 3 and 7 are in range; for
				// example 13812345678 becomes 138****5678.
				String userName = user.substring(0, 3) + "****" + user.substring(7, user.length());
				holder.user.setText(userName);
			} else {
				holder.user.setText(user);
			}
		} else {
			holder.user.setText("");
		}

		holder.content.setText(commentBean.getContent());

		long time = commentBean.getCreateTime();
		// The elapsed time is measured at bind time, so the shown text only changes when the row
		// is rebound.
		String timeStr = Utils.returnDurationstr(System.currentTimeMillis() - time);
		holder.create_time.setText(timeStr);

		int followCount = commentBean.getLikeNum();
		holder.follow_count.setText(followCount+"");

		commentBean.getStatus();
		boolean isLike = commentBean.isLike();
		// Both like states set the icon, so a recycled row never keeps the previous comment's
		// heart.
		if(isLike==true){
			holder.star.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.follow_heart_press));
		}
		if(isLike == false){
			holder.star.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.follow_heart_normal));
		}
		holder.star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String messageId = commentBean.getId();
				String type = "ADD";
				// The like state is read when tapped rather than when bound, so a liked comment
				// asks for DELETE and any other for ADD.
				if(commentBean.isLike() == true){
					type = "DELETE";
				}
				followClickListener.onfollowClick(messageId,tag,position,type);
			}
		});

		return convertView;
	}

	/**
	 * Accepts only a three-character prefix from the listed groups followed by exactly eight
	 * digits, 11 characters in all.
	 */
	private boolean isPhone(String phone) {
		String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]|(17[0-8])))\\d{8}$";
		return Pattern.compile(regex).matcher(phone).matches();
	}

	class TopicBattleHolder {
		TextView user;
		TextView content;
		TextView create_time;
		TextView create_timej;
		TextView follow_count;
		ImageView star;
	}

	public interface FollowClickListener{
		void onfollowClick(String messageId, String tag, int position, String type);
	}

}
