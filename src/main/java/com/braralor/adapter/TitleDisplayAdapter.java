package com.braralor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.Interface.OnPagerItemClickListener;
import com.braralor.R;
import com.braralor.model.jsonbean.TitleDisplayBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of a book unit (TitleDisplayActivity), one page per TitleDisplayBean. A tap on a page is
 * reported as onPagerItemClick(page, x, y, page width, page height); the activity maps the point
 * to a question's box.
 */
public class TitleDisplayAdapter extends PagerAdapter {
    private Context context;
    private List<TitleDisplayBean> pages;
    private OnPagerItemClickListener onPagerItemClickListener;

    public TitleDisplayAdapter(Context context, List<TitleDisplayBean> pages) {
        this.context = context;
        this.pages = pages;
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener onPagerItemClickListener) {
        this.onPagerItemClickListener = onPagerItemClickListener;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View pageView = LayoutInflater.from(context).inflate(R.layout.item_title_display_page, container, false);
        TextView tv_page_num = (TextView) pageView.findViewById(R.id.tv_page_num);
        // The page fills the view, so a tap's share of the view's size is its place on the page.
        Glide.with(context).load(pages.get(position).getImg()).into((ImageView) pageView.findViewById(R.id.iv_page));
        List<TitleDisplayBean.QuestionsBean> questions = pages.get(position).getQuestions();
        // The bean carries no page number of its own; the first question's page stands for it.
        if (questions != null && questions.size() > 0) {
            tv_page_num.setText("P " + questions.get(0).getQuestionPage());
        }
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPagerItemClickListener != null) {
                    onPagerItemClickListener.onPagerItemClick(position, e.getX(), e.getY(),
                            pageView.getWidth(), pageView.getHeight());
                }
                return true;
            }
        });
        pageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
