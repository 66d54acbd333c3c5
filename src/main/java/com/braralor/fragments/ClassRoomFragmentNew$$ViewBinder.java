/*
 * Wires the views of the layout passed as source into the matching fields of a
 * ClassRoomFragmentNew, and sends clicks on eleven of them to its single onViewClicked(View)
 * handler. bind looks up each id through the Finder, casts the view to the field's type and stores
 * it; unbind clears the same fields. ButterKnife.bind(target, view) ends up in bind and
 * ButterKnife.unbind(target) ends up in unbind. The fragment must therefore bind before it touches
 * any of these fields, and it gets null from them after unbinding.
 */
package com.braralor.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braralor.R;

/**
 * Generic over T so the same binder serves subclasses of the fragment. Every field it writes is
 * package-visible on ClassRoomFragmentNew, which is why the binder has to sit in the same package.
 */
public class ClassRoomFragmentNew$$ViewBinder<T extends com.braralor.fragments.ClassRoomFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was given to ButterKnife.bind. In the fragment that is the inflated header
   * view, not the fragment root, so every id below must exist in the header layout. Fields are
   * filled in the order written, so a failure partway leaves the earlier ones already set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception whose message uses the description text when the id is
    // absent; it does not return null. The description names the method too because this view also
    // gets a click listener below.
    view = finder.findRequiredView(source, R.id.tv_kechengmore, "field 'tvKechengmore' and method 'onViewClicked'");
    // castView casts to the field's declared type and reports the same description if the view is
    // of another class. view still points at the found view, so the listener below is attached to
    // it.
    target.tvKechengmore = finder.castView(view, R.id.tv_kechengmore, "field 'tvKechengmore'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances and
    // re-enables it by posting to the main thread. A second tap on any of these views before that
    // post runs is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click-bound view calls the same onViewClicked, which tells the views apart by
        // v.getId(). Adding a click binding needs a matching case there.
        target.onViewClicked(v);
      }
    });
    // Plain field bindings get no listener, so their description names the field only.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_subject_name, "field 'tvSubjectName'");
    target.tvSubjectName = finder.castView(view, R.id.tv_subject_name, "field 'tvSubjectName'");
    view = finder.findRequiredView(source, R.id.tv_classtime, "field 'tvClasstime'");
    target.tvClasstime = finder.castView(view, R.id.tv_classtime, "field 'tvClasstime'");
    view = finder.findRequiredView(source, R.id.tv_classduration, "field 'tvClassduration'");
    target.tvClassduration = finder.castView(view, R.id.tv_classduration, "field 'tvClassduration'");
    view = finder.findRequiredView(source, R.id.tv_knowledgepoiont, "field 'tvKnowledgepoiont'");
    target.tvKnowledgepoiont = finder.castView(view, R.id.tv_knowledgepoiont, "field 'tvKnowledgepoiont'");
    view = finder.findRequiredView(source, R.id.rl_siged_class_info, "field 'rlSigedClassInfo'");
    target.rlSigedClassInfo = finder.castView(view, R.id.rl_siged_class_info, "field 'rlSigedClassInfo'");
    view = finder.findRequiredView(source, R.id.rl_signed, "field 'rlSigned'");
    target.rlSigned = finder.castView(view, R.id.rl_signed, "field 'rlSigned'");
    view = finder.findRequiredView(source, R.id.tvknow, "field 'tvknow' and method 'onViewClicked'");
    target.tvknow = finder.castView(view, R.id.tvknow, "field 'tvknow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_yyname, "field 'etYyname'");
    target.etYyname = finder.castView(view, R.id.et_yyname, "field 'etYyname'");
    view = finder.findRequiredView(source, R.id.tv_gradeunbind, "field 'tvGradeunbind' and method 'onViewClicked'");
    target.tvGradeunbind = finder.castView(view, R.id.tv_gradeunbind, "field 'tvGradeunbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subjectunbind, "field 'tvSubjectunbind' and method 'onViewClicked'");
    target.tvSubjectunbind = finder.castView(view, R.id.tv_subjectunbind, "field 'tvSubjectunbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_bindyuyue, "field 'tvBindyuyue' and method 'onViewClicked'");
    target.tvBindyuyue = finder.castView(view, R.id.tv_bindyuyue, "field 'tvBindyuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yuyue_bind, "field 'rlYuyueBind'");
    target.rlYuyueBind = finder.castView(view, R.id.rl_yuyue_bind, "field 'rlYuyueBind'");
    view = finder.findRequiredView(source, R.id.tvsayhi, "field 'tvsayhi'");
    target.tvsayhi = finder.castView(view, R.id.tvsayhi, "field 'tvsayhi'");
    view = finder.findRequiredView(source, R.id.tv_subjectbind, "field 'tvSubjectbind' and method 'onViewClicked'");
    target.tvSubjectbind = finder.castView(view, R.id.tv_subjectbind, "field 'tvSubjectbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // et_points is an EditText, yet it is still routed to the shared click handler like the
    // TextViews around it.
    view = finder.findRequiredView(source, R.id.et_points, "field 'etPoints' and method 'onViewClicked'");
    target.etPoints = finder.castView(view, R.id.et_points, "field 'etPoints'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yyrecord, "field 'tvYyrecord' and method 'onViewClicked'");
    target.tvYyrecord = finder.castView(view, R.id.tv_yyrecord, "field 'tvYyrecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbindyuyue, "field 'tvUnbindyuyue' and method 'onViewClicked'");
    target.tvUnbindyuyue = finder.castView(view, R.id.tv_unbindyuyue, "field 'tvUnbindyuyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yuyue_unbind, "field 'rlYuyueUnbind'");
    target.rlYuyueUnbind = finder.castView(view, R.id.rl_yuyue_unbind, "field 'rlYuyueUnbind'");
    view = finder.findRequiredView(source, R.id.rl_yuyue, "field 'rlYuyue'");
    target.rlYuyue = finder.castView(view, R.id.rl_yuyue, "field 'rlYuyue'");
    // gallery, gradelist, mSvgrade, titlelist and mScrollView are cast to CRGallery, GridView and
    // HorizontalScrollView. If the layout uses another class for one of these ids, castView fails
    // here.
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.gradelist, "field 'gradelist'");
    target.gradelist = finder.castView(view, R.id.gradelist, "field 'gradelist'");
    view = finder.findRequiredView(source, R.id.mSvgrade, "field 'mSvgrade'");
    target.mSvgrade = finder.castView(view, R.id.mSvgrade, "field 'mSvgrade'");
    view = finder.findRequiredView(source, R.id.titlelist, "field 'titlelist'");
    target.titlelist = finder.castView(view, R.id.titlelist, "field 'titlelist'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.rl_class_sys, "field 'rlClassSys'");
    target.rlClassSys = finder.castView(view, R.id.rl_class_sys, "field 'rlClassSys'");
    // show_appt_page and iv_close_apptment open and close the appointment panel in the fragment,
    // so both need their click binding.
    view = finder.findRequiredView(source, R.id.show_appt_page, "field 'showApptPage' and method 'onViewClicked'");
    target.showApptPage = finder.castView(view, R.id.show_appt_page, "field 'showApptPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_apptment, "field 'ivCloseApptment' and method 'onViewClicked'");
    target.ivCloseApptment = finder.castView(view, R.id.iv_close_apptment, "field 'ivCloseApptment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_miji_more, "field 'tvMijiMore'");
    target.tvMijiMore = finder.castView(view, R.id.tv_miji_more, "field 'tvMijiMore'");
    view = finder.findRequiredView(source, R.id.iv_img1, "field 'ivImg1'");
    target.ivImg1 = finder.castView(view, R.id.iv_img1, "field 'ivImg1'");
    view = finder.findRequiredView(source, R.id.iv_img2, "field 'ivImg2'");
    target.ivImg2 = finder.castView(view, R.id.iv_img2, "field 'ivImg2'");
    view = finder.findRequiredView(source, R.id.tv_hot_more, "field 'tvHotMore'");
    target.tvHotMore = finder.castView(view, R.id.tv_hot_more, "field 'tvHotMore'");
    // hotpaperRecycleView and lvTuijian are the list widgets the fragment later gives adapters to,
    // so they must be bound before those adapters are set.
    view = finder.findRequiredView(source, R.id.hotpaperRecycleView, "field 'hotpaperRecycleView'");
    target.hotpaperRecycleView = finder.castView(view, R.id.hotpaperRecycleView, "field 'hotpaperRecycleView'");
    view = finder.findRequiredView(source, R.id.tv_tuijian_more, "field 'tvTuijianMore'");
    target.tvTuijianMore = finder.castView(view, R.id.tv_tuijian_more, "field 'tvTuijianMore'");
    view = finder.findRequiredView(source, R.id.lv_tuijian, "field 'lvTuijian'");
    target.lvTuijian = finder.castView(view, R.id.lv_tuijian, "field 'lvTuijian'");
    view = finder.findRequiredView(source, R.id.tv_ketang_more, "field 'tvKetangMore'");
    target.tvKetangMore = finder.castView(view, R.id.tv_ketang_more, "field 'tvKetangMore'");
  }

  /**
   * Sets every field bound above to null, so the fragment holds no views after its view is
   * destroyed. Listeners stay on the views themselves, and any fragment code that reads these
   * fields after this gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvKechengmore = null;
    target.ivIcon = null;
    target.tvSubjectName = null;
    target.tvClasstime = null;
    target.tvClassduration = null;
    target.tvKnowledgepoiont = null;
    target.rlSigedClassInfo = null;
    target.rlSigned = null;
    target.tvknow = null;
    target.etYyname = null;
    target.tvGradeunbind = null;
    target.tvSubjectunbind = null;
    target.etPhone = null;
    target.tvBindyuyue = null;
    target.rlYuyueBind = null;
    target.tvsayhi = null;
    target.tvSubjectbind = null;
    target.etPoints = null;
    target.tvYyrecord = null;
    target.tvUnbindyuyue = null;
    target.rlYuyueUnbind = null;
    target.rlYuyue = null;
    target.gallery = null;
    target.gradelist = null;
    target.mSvgrade = null;
    target.titlelist = null;
    target.mScrollView = null;
    target.rlClassSys = null;
    target.showApptPage = null;
    target.ivCloseApptment = null;
    target.tvMijiMore = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.tvHotMore = null;
    target.hotpaperRecycleView = null;
    target.tvTuijianMore = null;
    target.lvTuijian = null;
    target.tvKetangMore = null;
  }
}
