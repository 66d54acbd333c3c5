/*
 * Binds lesson items into a BaseQuickAdapter list using CustomViewHolder. Each row shows the
 * teacher's avatar and "subject | name", a countdown until the lesson starts, the start and end
 * clock times, and the knowledge points. diffTime builds the countdown as HTML with a custom
 * bluefont tag. Html.fromHtml hands that tag to HtmlTagHandler, because the tag is not one it
 * knows.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.CourseBean;
import com.braralor.utils.DateUtil;
import com.braralor.utils.StringUtil;
import com.braralor.widget.HtmlTagHandler;

import java.util.List;

public class OneforoneListAdapter extends BaseQuickAdapter<CourseBean.LessonsBean, CustomViewHolder> {

    public OneforoneListAdapter(@LayoutRes int layoutResId, @Nullable List<CourseBean.LessonsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CustomViewHolder helper, CourseBean.LessonsBean item) {
        CourseBean.LessonsBean.TeacherBean teacher = item.getTeacher();
        // With no teacher, both the avatar and the text are cleared so a reused row does not keep
        // the previous lesson's teacher.
        if (teacher != null) {
            String name = teacher.getName();
            String avatar = teacher.getAvatar();
            String subject = item.getSubject();
            helper.setAvatar(R.id.iv_teacher, avatar);
            helper.setText(R.id.tv_subject_name, subject + " | " + name);
        } else {
            helper.setAvatar(R.id.iv_teacher, null);
            helper.setText(R.id.tv_subject_name, "");
        }
        long startTime = item.getStartTime();
        long endTime = item.getEndTime();
        // The duration passed is startTime minus the current time, in milliseconds.
        String timedifference = diffTime(startTime - System.currentTimeMillis());
        // The string is empty once the lesson has started or is less than a minute away, because
        // diffTime appends only positive parts; the countdown is then hidden.
        if (StringUtil.isEmpty(timedifference)) {
            helper.setVisible(R.id.tv_countDown, false);
        } else {
            String txtTime = "<bluefont></bluefont>" +
                    "<bluefont color=\"#99000000\" size=\"18px\">还有</bluefont>" + timedifference +
                    "<bluefont color=\"#99000000\" size=\"18px\">上课</bluefont>";
            helper.setVisible(R.id.tv_countDown, true);
            TextView tvCountDown = helper.getView(R.id.tv_countDown);
            // The third argument receives the unknown bluefont tags, which the plain Html parser
            // does not style.
            tvCountDown.setText(Html.fromHtml(txtTime, null, new HtmlTagHandler()));
        }
        // The millisecond timestamps are passed to DateUtil as strings and shown as HH:mm, for
        // example "上课时间  09:00-10:30".
        helper.setText(R.id.tv_classtime, "上课时间  " + DateUtil.timeStamp2Date(startTime + "", "HH:mm") +
                "-" + DateUtil.timeStamp2Date(endTime + "", "HH:mm"));
        // For a List, toString gives "[a, b]", so removing the brackets leaves "a, b"; brackets
        // inside a point's own text are removed too.
        helper.setText(R.id.tv_points, "知  识  点  " + item.getPoints().toString().replace("[", "").replace("]",""));
    }

    /**
     * Overriding this makes the library build CustomViewHolder, which supplies the setAvatar used
     * above.
     */
    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }

    /**
     * Splits a millisecond span into whole days, hours and minutes, appending each part only if it
     * is positive. For example, 90,061,000 ms gives day 1, hour 25-24=1 and min 1501-1440-60=1;
     * the leftover second is dropped. A negative span makes every part non-positive, so the result
     * is "".
     */
    private String diffTime(long time) {
        String timedifference = "";
        Long day = time / (60 * 60 * 24 * 1000); //除以天
        if (day > 0) {
            timedifference = "<bluefont color=\"#e60012\" size=\"22px\">" + day +
                    "</bluefont><bluefont color=\"#99000000\" size=\"18px\">天</bluefont>";
        }
        Long hour = time / (60 * 60 * 1000) - day * 24; //除以小时，整天后剩余的时间，除以小时
        if (hour > 0) {
            timedifference += "<bluefont color=\"#e60012\" size=\"22px\">" + hour +
                    "</bluefont><bluefont color=\"#99000000\" size=\"18px\">小时</bluefont>";
        }
        Long min = time / (60 * 1000) - day * 24 * 60 - hour * 60; //除以分钟，剩余小时后，剩余分钟
        if (min > 0) {
            timedifference += "<bluefont color=\"#e60012\" size=\"22px\">" + min +
                    "</bluefont><bluefont color=\"#99000000\" size=\"18px\">分钟</bluefont>";
        }
        return timedifference;
    }

}
