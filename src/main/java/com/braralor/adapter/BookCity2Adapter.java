/*
 * Binds book list entries in one of two layouts, chosen once at construction by isSummer. The
 * summer layout shows the cover, the name and a grade - publisher line. The other shows the cover,
 * the name, a line of subject, grade and volume separated by two spaces, and the publisher on its
 * own line. The layout resource passed in must contain the view ids the chosen branch reads.
 */
package com.braralor.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braralor.R;
import com.braralor.model.jsonbean.BookCityBean;

import java.util.List;

public class BookCity2Adapter extends BaseQuickAdapter<BookCityBean.ListBean, CustomViewHolder> {
    boolean isSummer;
    public BookCity2Adapter(@LayoutRes int layoutResId, @Nullable List<BookCityBean.ListBean> data, boolean isSummer) {
        super(layoutResId, data);
        this.isSummer = isSummer;
    }

    @Override
    protected void convert(CustomViewHolder holder, BookCityBean.ListBean helper) {
        if (isSummer) {
            ImageView imageView = holder.getView(R.id.img_book_cover);
            TextView tv_title = holder.getView(R.id.tv_book_subject);
            TextView tv_grade = holder.getView(R.id.tv_book_grade);
            // mContext is the base adapter's context; both branches load covers the same way,
            // cropped to fill, with the anz placeholder while loading.
            Glide.with(mContext).load(helper.getCoverImage()).centerCrop().placeholder(R.mipmap.anz).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            tv_title.setText(helper.getName());
            tv_grade.setText(helper.getGradeName() + " - " + helper.getPublisherName());
        } else {
            ImageView imageView = holder.getView(R.id.cover_img);
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_info = holder.getView(R.id.publish_info);
            TextView tv_publisher = holder.getView(R.id.tv_publisher);
            Glide.with(mContext).load(helper.getCoverImage()).centerCrop().placeholder(R.mipmap.anz).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            tv_title.setText(helper.getName());
            // Example: subject Math, grade Grade 5 and volume Vol. 1 give Math  Grade 5  Vol. 1,
            // with two spaces between parts.
            tv_info.setText(helper.getSubjectName()+"  "+helper.getGradeName()+"  "+helper.getVolume());
            tv_publisher.setText(helper.getPublisherName());
        }
    }

    @Override
    protected CustomViewHolder createBaseViewHolder(View view) {
        return new CustomViewHolder(view);
    }
}
