/*
 * Builds a scrollable home screen: recommended courses, hot questions, two tips, a parent-class
 * list, a level gallery with grade and subject grids, and an appointment form, all in the header
 * of one RecyclerView. onCreateView inflates the layout, builds the header (which also binds the
 * annotated fields), fills local grade and subject lists and posts one batched request. The reply
 * comes back through RequestHandler to analyse, which parses the array by position and hands each
 * part to an update method. The gallery page sets levelPosition, which picks the lists the two
 * grids show, and a subject tap opens the intro screen for the current choice. Appointment
 * requests go through goDating, and their reply opens a popup whose dismissal reloads the data.
 */
package com.braralor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.braralor.R;
import com.braralor.activity.IntroKechengSysActivity;
import com.braralor.activity.ajiasearch.AjiaSearcherActivity;
import com.braralor.activity.classroom.ClassroomActivity;
import com.braralor.activity.classroom.HotTimuActivity;
import com.braralor.activity.classroom.KechengInformationActivity;
import com.braralor.activity.classroom.KetangActivity;
import com.braralor.activity.classroom.KetangInfoActivity;
import com.braralor.activity.classroom.SpecialActivity;
import com.braralor.activity.classroom.SupportStudentActivity;
import com.braralor.activity.classroom.TimuInfoActivity;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.activity.oneforone.AppointmentRecordActivity;
import com.braralor.activity.oneforone.OneforoneDocActivity;
import com.braralor.activity.oneforone.OneforoneHelpActivity;
import com.braralor.adapter.HotPaperAdapter;
import com.braralor.adapter.KetangAdapter;
import com.braralor.adapter.UniversalAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.model.AppointMentModelBean;
import com.braralor.model.CourseBean;
import com.braralor.model.GradeSubjects;
import com.braralor.model.MiddleRecommendQuestionModel;
import com.braralor.model.NetWorkList;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.model.ParentClassModel;
import com.braralor.model.RecommendCourseModel;
import com.braralor.model.ScholarTipMainModel;
import com.braralor.mygalleryviewpager.CRGallery;
import com.braralor.mygalleryviewpager.MyGPAdapter;
import com.braralor.utils.DateUtil;
import com.braralor.utils.DisplayUtil;
import com.braralor.utils.GlideRoundTransform;
import com.braralor.utils.GsonUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.utils.WindowUtils;
import com.braralor.viewholder.ViewHolder;
import com.braralor.widget.CustomLoadMoreView;
import com.braralor.widget.CustomTwoLevelHeader;
import com.braralor.widget.HtmlTagHandler;
import com.braralor.widget.MyListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.smoothrefreshlayout.RefreshingListenerAdapter;
import me.dkzwm.smoothrefreshlayout.SmoothRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomFragmentNew extends BaseFragment {

    /**
     * Every field from here to tvKetangMore is bound from the header layout inside getHeaderView,
     * not from the fragment's root view.
     */
    @Bind(R.id.tv_kechengmore)
    TextView tvKechengmore;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_subject_name)
    TextView tvSubjectName;
    @Bind(R.id.tv_classtime)
    TextView tvClasstime;
    @Bind(R.id.tv_classduration)
    TextView tvClassduration;
    @Bind(R.id.tv_knowledgepoiont)
    TextView tvKnowledgepoiont;
    @Bind(R.id.rl_siged_class_info)
    RelativeLayout rlSigedClassInfo;
    @Bind(R.id.rl_signed)
    RelativeLayout rlSigned;
    @Bind(R.id.tvknow)
    TextView tvknow;
    @Bind(R.id.et_yyname)
    EditText etYyname;
    @Bind(R.id.tv_gradeunbind)
    TextView tvGradeunbind;
    @Bind(R.id.tv_subjectunbind)
    TextView tvSubjectunbind;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_bindyuyue)
    TextView tvBindyuyue;
    @Bind(R.id.rl_yuyue_bind)
    LinearLayout rlYuyueBind;
    @Bind(R.id.tvsayhi)
    TextView tvsayhi;
    @Bind(R.id.tv_subjectbind)
    TextView tvSubjectbind;
    @Bind(R.id.et_points)
    EditText etPoints;
    @Bind(R.id.tv_yyrecord)
    TextView tvYyrecord;
    @Bind(R.id.tv_unbindyuyue)
    TextView tvUnbindyuyue;
    @Bind(R.id.rl_yuyue_unbind)
    LinearLayout rlYuyueUnbind;
    @Bind(R.id.rl_yuyue)
    LinearLayout rlYuyue;
    @Bind(R.id.gallery)
    CRGallery gallery;
    @Bind(R.id.gradelist)
    GridView gradelist;
    @Bind(R.id.mSvgrade)
    HorizontalScrollView mSvgrade;
    @Bind(R.id.titlelist)
    GridView titlelist;
    @Bind(R.id.mScrollView)
    HorizontalScrollView mScrollView;
    @Bind(R.id.rl_class_sys)
    LinearLayout rlClassSys;
    @Bind(R.id.show_appt_page)
    TextView showApptPage;
    @Bind(R.id.iv_close_apptment)
    ImageView ivCloseApptment;
    @Bind(R.id.tv_miji_more)
    TextView tvMijiMore;
    @Bind(R.id.iv_img1)
    ImageView ivImg1;
    @Bind(R.id.iv_img2)
    ImageView ivImg2;
    @Bind(R.id.tv_hot_more)
    TextView tvHotMore;
    @Bind(R.id.hotpaperRecycleView)
    RecyclerView hotpaperRecycleView;
    @Bind(R.id.tv_tuijian_more)
    TextView tvTuijianMore;
    @Bind(R.id.lv_tuijian)
    MyListView lvTuijian;
    @Bind(R.id.tv_ketang_more)
    TextView tvKetangMore;


    /**
     * recyclerView is the root list that carries the header and footer. recyclerclass sits inside
     * the header and shows parent-class entries through ketangAdapter.
     */
    private RecyclerView recyclerView, recyclerclass;
    private SmoothRefreshLayout smoothRefreshLayout;
    private KetangAdapter ketangAdapter;
    private List<ParentClassModel.ResultBean.DataBean.ListBean> ketangList = new ArrayList<>();
    /**
     * tuijianModelList and hotlist are read by position in click listeners. The update methods
     * replace them with the server lists, so a position always refers to the row the adapter
     * shows.
     */
    private List<RecommendCourseModel.ResultBean.DataBean.ListBean> tuijianModelList = new ArrayList<>();
    private List<MiddleRecommendQuestionModel.ResultBean.DataBean.ListBean> hotlist = new ArrayList<>();

    /**
     * Created with the fragment, before any view exists. Every network reply in this class comes
     * back through it, with its request code in arg1.
     */
    private RequestHandler mHandler = new RequestHandler(this);

    /**
     * Holds the fragment only weakly, so a late network reply queued here does not keep a closed
     * fragment alive. Replies for a gone or detached fragment, or one whose view is destroyed, are
     * dropped.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<ClassRoomFragmentNew> atyInstance;

        public RequestHandler(ClassRoomFragmentNew instanceMyActivity) {
            atyInstance = new WeakReference<>(instanceMyActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ClassRoomFragmentNew instanceMyActivity = atyInstance.get();
            if (instanceMyActivity == null || !instanceMyActivity.isAdded() || instanceMyActivity.getView() == null) return;
            String result;
            int requestCode;
            // what 0 carries a reply string in obj and its request code in arg1. what 1 is
            // received, but nothing is done with it.
            switch (msg.what) {
                case 0:
                    result = msg.obj.toString();
                    requestCode = msg.arg1;
                    // 1091 is the code goDating sends with. Its reply opens the confirmation popup
                    // without reading result, so analyse never sees it.
                    if(requestCode==1091){
                        instanceMyActivity.showFillinfo();
                        return;
                    }
                    // Other codes go to analyse, which acts only on 10002. The 10003 reply to a
                    // like is dropped there.
                    instanceMyActivity.analyse(result, requestCode);
                    break;
                case 1:
                    break;
            }
        }
    }

    private HotPaperAdapter hotPaperAdapter;

    /**
     * The last parsed parts of the batched reply, kept between analyse and the update methods that
     * read them.
     */
    private MiddleRecommendQuestionModel recommendQuestion;
    private ScholarTipMainModel scholarTipMain;
    private RecommendCourseModel recommendCourse;
    private ParentClassModel parentClass;
    private AppointMentModelBean appointMentModelBean;

    /**
     * Order matters. initView builds the header, which binds the annotated fields and the footer
     * banner, so every later step that touches mScrollView, tvsayhi, gradelist and the like must
     * come after it. initGallerydata must run before initGallerView, because the adapters and
     * their preselected first items come from those lists. The EventBus registration is paired
     * with the unregister in onDestroyView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_room, container, false);
        EventBus.getDefault().register(this);
        // hasbinded is read again from ApplicationController in each method that depends on it. A
        // bind done elsewhere is picked up on the next refresh, event or panel toggle.
        hasbinded = ApplicationController.getInstance().isHasbinded();
        findBaseView(view);
        initView();
        initGradeSubject();
        // With no connection nothing is requested here. The sections keep their empty lists until
        // a pull-to-refresh or an updateClassRoomTop event calls netWork again.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            netWork();
        }
        // Hides the scroll bars on the two horizontal scroll views used for the grade and subject
        // strips.
        mScrollView.setHorizontalScrollBarEnabled(false);
        mSvgrade.setHorizontalScrollBarEnabled(false);

        initUserBaseui();
        // The screen starts in the intro state; updateZmUI may set it again once the lesson query
        // answers.
        changeToIntro();
        initGallerydata();
        initGallerView();

        return view;
    }

    /**
     * For a bound user, this fills the greeting and prefills the form with the stored studentName
     * (empty if none is saved) and the phone from ApplicationController. An unbound user gets an
     * empty greeting, and the form fields are left as they are. It runs again on the
     * updateClassRoomTop event.
     */
    private void initUserBaseui() {
        hasbinded = ApplicationController.getInstance().isHasbinded();
        if (hasbinded) {
            SharedPreferences preferences = getActivity().getSharedPreferences("ajia_sp", 0);
            String studentName = preferences.getString("studentName", "");
            String phone = ApplicationController.getInstance().getPhone();
            tvsayhi.setText("你好，" + studentName);
            etYyname.setText(studentName);
            etPhone.setText(phone);
        } else {
            tvsayhi.setText("");
        }
    }

    /**
     * The three gallery cards: index 0 primary, 1 middle and 2 high school, the same numbering as
     * levelPosition.
     */
    private List<View> mViewList;

    /**
     * One grade list per school level, and separate subject lists per level and middle-school
     * grade. Each item carries its own selected flag, so switching level keeps every list's last
     * choice.
     */
    private List<GradeSubjects.GradesBean> gradesBeanList1 = new ArrayList<>();
    private List<GradeSubjects.GradesBean> gradesBeanList2 = new ArrayList<>();
    private List<GradeSubjects.GradesBean> gradesBeanList3 = new ArrayList<>();
    private List<GradeSubjects.SubjectsBean> subjectsBeanList = new ArrayList<>();
    private List<GradeSubjects.SubjectsBean> psubjectsList = new ArrayList<>();
    private List<GradeSubjects.SubjectsBean> msubjectsList1 = new ArrayList<>();
    private List<GradeSubjects.SubjectsBean> msubjectsList2 = new ArrayList<>();

    /**
     * Grade ids run from "2" to "12" as strings and reach the intro screen through goIntro.
     * Marking the first entry of each list selected means every list starts with exactly one
     * choice, which goIntro and the click handlers rely on.
     */
    private void initGallerydata() {
        //二年级至六年级
        gradesBeanList1.add(new GradeSubjects.GradesBean("二年级", "2"));
        gradesBeanList1.add(new GradeSubjects.GradesBean("三年级", "3"));
        gradesBeanList1.add(new GradeSubjects.GradesBean("四年级", "4"));
        gradesBeanList1.add(new GradeSubjects.GradesBean("五年级", "5"));
        gradesBeanList1.add(new GradeSubjects.GradesBean("六年级", "6"));

        //初一 初二 初三
        gradesBeanList2.add(new GradeSubjects.GradesBean("初一", "7"));
        gradesBeanList2.add(new GradeSubjects.GradesBean("初二", "8"));
        gradesBeanList2.add(new GradeSubjects.GradesBean("初三", "9"));

        //高一 高二 高三
        gradesBeanList3.add(new GradeSubjects.GradesBean("高一", "10"));
        gradesBeanList3.add(new GradeSubjects.GradesBean("高二", "11"));
        gradesBeanList3.add(new GradeSubjects.GradesBean("高三", "12"));

        //小学科目
        psubjectsList.add(new GradeSubjects.SubjectsBean("语文"));
        psubjectsList.add(new GradeSubjects.SubjectsBean("数学"));
        psubjectsList.add(new GradeSubjects.SubjectsBean("英语"));
        psubjectsList.add(new GradeSubjects.SubjectsBean("奥数"));

        //高中科目
        subjectsBeanList.add(new GradeSubjects.SubjectsBean("语文"));
        subjectsBeanList.add(new GradeSubjects.SubjectsBean("数学"));
        subjectsBeanList.add(new GradeSubjects.SubjectsBean("英语"));
        subjectsBeanList.add(new GradeSubjects.SubjectsBean("物理"));
        subjectsBeanList.add(new GradeSubjects.SubjectsBean("化学"));
        subjectsBeanList.add(new GradeSubjects.SubjectsBean("生物"));

        //初一、初二科目 (不包含化学)
        msubjectsList1.add(new GradeSubjects.SubjectsBean("语文"));
        msubjectsList1.add(new GradeSubjects.SubjectsBean("数学"));
        msubjectsList1.add(new GradeSubjects.SubjectsBean("英语"));
        msubjectsList1.add(new GradeSubjects.SubjectsBean("物理"));

        //初三科目
        msubjectsList2.add(new GradeSubjects.SubjectsBean("语文"));
        msubjectsList2.add(new GradeSubjects.SubjectsBean("数学"));
        msubjectsList2.add(new GradeSubjects.SubjectsBean("英语"));
        msubjectsList2.add(new GradeSubjects.SubjectsBean("物理"));
        msubjectsList2.add(new GradeSubjects.SubjectsBean("化学"));

        gradesBeanList1.get(0).setIsSelected(true);
        gradesBeanList2.get(0).setIsSelected(true);
        gradesBeanList3.get(0).setIsSelected(true);
        subjectsBeanList.get(0).setIsSelected(true);
        psubjectsList.get(0).setIsSelected(true);
        msubjectsList1.get(0).setIsSelected(true);
        msubjectsList2.get(0).setIsSelected(true);
    }

    /**
     * levelPosition follows the gallery page (0 primary, 1 middle, 2 high) and starts at 1 to
     * match setCurrentPosition(1). gradePosition is the index of the chosen middle-school grade
     * and decides between msubjectsList1 and msubjectsList2. It is only updated on the
     * middle-school page.
     */
    private int levelPosition = 1;
    private int gradePosition = 0;
    private UniversalAdapter gradeAdapter;
    private UniversalAdapter subjectAdapter;

    /**
     * Both adapters start on the middle-school lists, matching levelPosition 1. Selection is drawn
     * from each item's flag: a selected grade gets the red background, and a selected subject gets
     * red text and a red underline.
     */
    private void initGallerView() {
        // update runs for each shown cell. The cast to GradesBean holds because this adapter is
        // only ever given grade lists.
        gradeAdapter = new UniversalAdapter(getContext(), gradesBeanList2, R.layout.grade_item_layout) {
            @Override
            public void update(ViewHolder holder, Object info, int position) {
                TextView tvGradeName = (TextView) holder.getView(R.id.tv_gradeName);
                String gradeName = ((GradeSubjects.GradesBean) info).getGradeName();

                boolean isSelected = ((GradeSubjects.GradesBean) info).isIsSelected();
                tvGradeName.setText(gradeName);
                if (isSelected) {
                    tvGradeName.setBackground(getResources().getDrawable(R.drawable.productview_bg_red));
                } else {
                    tvGradeName.setBackground(getResources().getDrawable(R.drawable.productview_bg_gray));
                }
            }
        };

        subjectAdapter = new UniversalAdapter(getContext(), msubjectsList1, R.layout.subject_item_layout) {
            @Override
            public void update(ViewHolder holder, Object info, int position) {
                TextView tvSubjectName = (TextView) holder.getView(R.id.tv_subjectName);
                View line = holder.getView(R.id.slt_line);
                String subjectName = ((GradeSubjects.SubjectsBean) info).getSubjectName();
                boolean isSelected = ((GradeSubjects.SubjectsBean) info).isIsSelected();
                tvSubjectName.setText(subjectName);
                if (isSelected) {
                    line.setBackgroundColor(getResources().getColor(R.color.text_new_black_red));
                    tvSubjectName.setTextColor(getResources().getColor(R.color.text_new_black_red));
                } else {
                    line.setBackgroundColor(getResources().getColor(R.color.mywhitecolor));
                    tvSubjectName.setTextColor(getResources().getColor(R.color.black));
                }
            }
        };

        gradelist.setAdapter(gradeAdapter);
        titlelist.setAdapter(subjectAdapter);

        initGallery();

        // Works like a radio group. A tap on the grade that is already selected returns at once,
        // leaving layout and subjects as they are. Any other tap leaves only the tapped item
        // flagged and pushes the list to the adapter again.
        gradelist.setOnItemClickListener((parent, view, position, id) -> {
            if (levelPosition == 0) {//小学
                boolean selected = gradesBeanList1.get(position).isIsSelected();
                if (selected) {
                    return;
                }

                for (int i = 0; i < gradesBeanList1.size(); i++) {
                    if (i == position) {
                        gradesBeanList1.get(i).setIsSelected(true);
                    } else {
                        gradesBeanList1.get(i).setIsSelected(false);
                    }
                }
                gradeAdapter.updateData(gradesBeanList1);
            } else if (levelPosition == 1) {
                // gradePosition is stored before the early return, so it follows even a repeated
                // tap on the same grade.
                gradePosition = position;
                boolean selected = gradesBeanList2.get(position).isIsSelected();
                if (selected) {
                    return;
                }
                for (int i = 0; i < gradesBeanList2.size(); i++) {
                    if (i == position) {
                        gradesBeanList2.get(i).setIsSelected(true);
                    } else {
                        gradesBeanList2.get(i).setIsSelected(false);
                    }
                }
                gradeAdapter.updateData(gradesBeanList2);

                // On the middle-school page, grades 0 and 1 use the four-subject list and grade 2
                // uses the five-subject one. For example, tapping 初三 at position 2 swaps titlelist
                // to msubjectsList2 and resizes it to five columns.
                if (position == 0 || position == 1) {
                    subjectAdapter.updateData(msubjectsList1);
                    setsubjectValue();
                } else {
                    subjectAdapter.updateData(msubjectsList2);
                    setsubjectValue();
                }
            } else {
                boolean selected = gradesBeanList3.get(position).isIsSelected();
                if (selected) {
                    return;
                }
                for (int i = 0; i < gradesBeanList3.size(); i++) {
                    if (i == position) {
                        gradesBeanList3.get(i).setIsSelected(true);
                    } else {
                        gradesBeanList3.get(i).setIsSelected(false);
                    }
                }
                gradeAdapter.updateData(gradesBeanList3);
            }
            // The grid width depends on the item count, so it is recomputed after every change of
            // data.
            setgradeValue();
        });

        // Every subject tap ends in goIntro. A tap on the selected subject opens it straight away;
        // any other tap first moves the selection, pushes the list to the adapter and resizes the
        // grid.
        titlelist.setOnItemClickListener((parent, view, position, id) -> {
            if (levelPosition == 0) {//小学
                boolean selected = psubjectsList.get(position).isIsSelected();
                if (selected) {
                    goIntro();
                    return;
                }
                for (int i = 0; i < psubjectsList.size(); i++) {
                    if (i == position) {
                        psubjectsList.get(i).setIsSelected(true);
                    } else {
                        psubjectsList.get(i).setIsSelected(false);
                    }
                }
                subjectAdapter.updateData(psubjectsList);
                setsubjectValue();
            } else if (levelPosition == 1) {
                if (gradePosition == 0 || gradePosition == 1) {
                    boolean selected = msubjectsList1.get(position).isIsSelected();
                    if (selected) {
                        goIntro();
                        return;
                    }
                    for (int i = 0; i < msubjectsList1.size(); i++) {
                        if (i == position) {
                            msubjectsList1.get(i).setIsSelected(true);
                        } else {
                            msubjectsList1.get(i).setIsSelected(false);
                        }
                    }
                    subjectAdapter.updateData(msubjectsList1);
                    setsubjectValue();
                } else {
                    boolean selected = msubjectsList2.get(position).isIsSelected();
                    if (selected) {
                        goIntro();
                        return;
                    }
                    for (int i = 0; i < msubjectsList2.size(); i++) {
                        if (i == position) {
                            msubjectsList2.get(i).setIsSelected(true);
                        } else {
                            msubjectsList2.get(i).setIsSelected(false);
                        }
                    }
                    subjectAdapter.updateData(msubjectsList2);
                    setsubjectValue();
                }
            } else {
                boolean selected = subjectsBeanList.get(position).isIsSelected();
                if (selected) {
                    goIntro();
                    return;
                }
                for (int i = 0; i < subjectsBeanList.size(); i++) {
                    if (i == position) {
                        subjectsBeanList.get(i).setIsSelected(true);
                    } else {
                        subjectsBeanList.get(i).setIsSelected(false);
                    }
                }
                subjectAdapter.updateData(subjectsBeanList);
                setsubjectValue();
            }
            goIntro();
        });

        setgradeValue();
        setsubjectValue();
    }

    /**
     * Reads the selection from whatever lists the adapters hold now, so it follows the gallery
     * page without checking levelPosition. With nothing flagged, the extras stay empty strings.
     * Example: on the middle page with 初二 and 数学 selected, it sends gradeName 初二, gradeId "8" and
     * subjectName 数学.
     */
    private void goIntro() {
        List<GradeSubjects.GradesBean> gradesBeanList = gradeAdapter.getData();
        List<GradeSubjects.SubjectsBean> subjectsBeanList = subjectAdapter.getData();
        String gradeName = "";
        String subjectName = "";
        String gradeId = "";
        for (int i = 0; i < gradesBeanList.size(); i++) {
            boolean selected = gradesBeanList.get(i).isIsSelected();
            if (selected) {
                gradeName = gradesBeanList.get(i).getGradeName();
                gradeId = gradesBeanList.get(i).getGradeId();
            }
        }
        for (int j = 0; j < subjectsBeanList.size(); j++) {
            boolean selected = subjectsBeanList.get(j).isIsSelected();
            if (selected) {
                subjectName = subjectsBeanList.get(j).getSubjectName();
            }
        }
        LogUtil.e("gradeName:" + gradeName + "  subjectName:" + subjectName + "  gradeId:" + gradeId);
        IntentUtil.startActivity(IntroKechengSysActivity.class, new Intent()
                .putExtra("gradeName", gradeName)
                .putExtra("gradeId", gradeId)
                .putExtra("subjectName", subjectName));
    }

    /**
     * Builds three plain Views of 266 by 253 as gallery cards; LayoutParams takes raw pixels here,
     * not dp. The page listener swaps both grids to the new level's lists, reusing gradePosition
     * to pick the middle-school subject list, and resizes them.
     */
    private void initGallery() {
        if (mViewList != null && mViewList.size() > 0) {
            mViewList.clear();
        }
        mViewList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(266, 253);
            View view = new View(getContext());
            view.setLayoutParams(params);
            mViewList.add(view);
        }

        mViewList.get(0).setBackground(getResources().getDrawable(R.drawable.intro_primary));
        mViewList.get(1).setBackground(getResources().getDrawable(R.drawable.intro_middle));
        mViewList.get(2).setBackground(getResources().getDrawable(R.drawable.intro_high));

        myGPAdapter = new MyGPAdapter(getContext());
        myGPAdapter.updateData(mViewList);
        gallery.setAdapter(myGPAdapter);
        gallery.setOnPageSelectListener(position -> {
            // Draws the chosen card above its neighbours before the grids change.
            mViewList.get(position).bringToFront();
            levelPosition = position;
            if (levelPosition == 0) {
                gradeAdapter.updateData(gradesBeanList1);
                subjectAdapter.updateData(psubjectsList);
                setgradeValue();
                setsubjectValue();
            } else if (levelPosition == 1) {
                gradeAdapter.updateData(gradesBeanList2);
                if (gradePosition == 0 || gradePosition == 1) {
                    subjectAdapter.updateData(msubjectsList1);
                } else {
                    subjectAdapter.updateData(msubjectsList2);
                }
                setgradeValue();
                setsubjectValue();
            } else {
                gradeAdapter.updateData(gradesBeanList3);
                subjectAdapter.updateData(subjectsBeanList);
                setgradeValue();
                setsubjectValue();
            }
        });
        // Starts on the middle-school card, the level the adapters were built with.
        gallery.setCurrentPosition(1);
    }

    private MyGPAdapter myGPAdapter;

    /**
     * Sizes the grade grid as one row: each column is 135/720 of the screen width, plus 26 px of
     * spacing. On a 1080 px wide screen a column is 135*1080/720 = 202 px after integer division,
     * so the three middle-school grades give 3*(202+26) = 684 px.
     */
    private void setgradeValue() {
        int itemWidth = DisplayUtil.getScreenPoint(getContext()).x;
        int gradeItemWidth = (135 * itemWidth) / 720;
        int gradeItemPadding = 26;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gradeAdapter.getCount() * (gradeItemWidth + gradeItemPadding), LinearLayout.LayoutParams.WRAP_CONTENT);
        gradelist.setLayoutParams(params);
        gradelist.setColumnWidth(gradeItemWidth);
        gradelist.setHorizontalSpacing(gradeItemPadding);
        gradelist.setStretchMode(GridView.NO_STRETCH);
        gradelist.setNumColumns(gradeAdapter.getCount());
    }

    /**
     * Uses the same one-row sizing for subjects, with 76/720 of the screen width and 10 px
     * spacing. At 1080 px a column is 114 px, so the six high-school subjects need 6*(114+10) =
     * 744 px.
     */
    private void setsubjectValue() {
        int itemWidth = DisplayUtil.getScreenPoint(getContext()).x;
        int gradeItemWidth = (76 * itemWidth) / 720;
        int gradeItemPadding = 10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(subjectAdapter.getCount() * (gradeItemWidth + gradeItemPadding), LinearLayout.LayoutParams.WRAP_CONTENT);
        titlelist.setLayoutParams(params);
        titlelist.setColumnWidth(gradeItemWidth);
        titlelist.setHorizontalSpacing(gradeItemPadding);
        titlelist.setStretchMode(GridView.NO_STRETCH);
        titlelist.setNumColumns(subjectAdapter.getCount());
    }

    /**
     * 控件操作，体现当前状态
     */

    private void changeToIntro() { //体验课介绍
        // The intro state hides the signed-lesson card and both appointment forms, and shows the
        // appointment area with the course-system panel.
        rlSigned.setVisibility(View.GONE);
        rlYuyue.setVisibility(View.VISIBLE);
        rlClassSys.setVisibility(View.VISIBLE);
        rlYuyueBind.setVisibility(View.GONE);
        rlYuyueUnbind.setVisibility(View.GONE);
    }

    private void changeTosuccess() { //约课成功
        // Shows the signed-lesson card and hides the appointment area together with the button
        // that opens it.
        rlSigned.setVisibility(View.VISIBLE);
        rlYuyue.setVisibility(View.GONE);
        showApptPage.setVisibility(View.GONE);
    }

    /**
     * Posts the batched request built by getParame. The reply reaches mHandler with request code
     * 10002 and is parsed in analyse. If building the JSON fails, the stack trace is printed and
     * nothing is sent.
     */
    private void netWork() {
        try {
            JSONObject jb = new JSONObject(getParame());
            UtilSendStringRequest.sendRequest(getActivity(), 1, "https://app.service.example/app-middle-server-v4/api/ParentServer/multiple_data", jb, mHandler, 10002, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each part is a NetWorkModel whose parameters wrap every value in a one-element list. The
     * page sizes set how many items each section receives, all from page 0: 4 courses, 5
     * questions, 2 tips and 3 parent classes.
     */
    private String getParame() {
        NetWorkList netWorkList = new NetWorkList();
        List<NetWorkModel> myList = new ArrayList<NetWorkModel>();
        Parameters parameters = new Parameters();
        List<String> client = new ArrayList<String>();
        client.add("ZXJZ");
        parameters.setClient(client);
        List<String> phoneType = new ArrayList<String>();
        phoneType.add("android");
        parameters.setPhoneType(phoneType);
        List<String> type = new ArrayList<>();
        type.add("ZX");
        parameters.setType(type);
        NetWorkModel myModel1 = new NetWorkModel();
        myModel1.setId("ListAppBanner");
        myModel1.setFunctionName("ListAppBanner");
        myModel1.setParameters(parameters);//这里是ListAppBanner
        Parameters ListRecommendCourse = new Parameters();
        List<Integer> pageIndex = new ArrayList<>();
        pageIndex.add(0);
        ListRecommendCourse.setPageIndex(pageIndex);
        List<Integer> pagesize = new ArrayList<>();
        pagesize.add(4);
        ListRecommendCourse.setPageSize(pagesize);
        NetWorkModel myModel11 = new NetWorkModel();
        myModel11.setId("ListRecommendCourse");
        myModel11.setFunctionName("ListRecommendCourse");
        myModel11.setParameters(ListRecommendCourse);
        myList.add(myModel11);
        Parameters ListMiddleRecommendQuestion = new Parameters();
        List<Integer> pageIndex1 = new ArrayList<>();
        pageIndex1.add(0);
        ListMiddleRecommendQuestion.setPageIndex(pageIndex1);
        List<Integer> pagesize1 = new ArrayList<>();
        pagesize1.add(5);
        ListMiddleRecommendQuestion.setPageSize(pagesize1);
        NetWorkModel myModel12 = new NetWorkModel();
        myModel12.setId("ListMiddleRecommendQuestion");
        myModel12.setFunctionName("ListMiddleRecommendQuestion");
        myModel12.setParameters(ListMiddleRecommendQuestion);
        myList.add(myModel12);
        Parameters ListScholarTipMain = new Parameters();
        List<Integer> pageIndex2 = new ArrayList<>();
        pageIndex2.add(0);
        ListScholarTipMain.setPageIndex(pageIndex2);
        List<Integer> pagesize2 = new ArrayList<>();
        pagesize2.add(2);
        ListScholarTipMain.setPageSize(pagesize2);
        ListScholarTipMain.setPageIndex(pageIndex2);
        NetWorkModel myModel13 = new NetWorkModel();
        myModel13.setId("ListScholarTipMain");
        myModel13.setFunctionName("ListScholarTipMain");
        myModel13.setParameters(ListScholarTipMain);
        myList.add(myModel13);
        Parameters ListParentClass = new Parameters();
        List<Integer> pagesize3 = new ArrayList<>();
        pagesize3.add(3);
        ListParentClass.setPageSize(pagesize3);
        List<Integer> pageIndex3 = new ArrayList<>();
        pageIndex3.add(0);
        ListParentClass.setPageIndex(pageIndex3);
        NetWorkModel myModel14 = new NetWorkModel();
        myModel14.setId("ListParentClass");
        myModel14.setFunctionName("ListParentClass");
        myModel14.setParameters(ListParentClass);
        myList.add(myModel14);

        Parameters params5 = new Parameters();
        NetWorkModel myModel15 = new NetWorkModel();
        myModel15.setId("QueryLatestUnStartLesson");
        myModel15.setFunctionName("QueryLatestUnStartLesson");
        myModel15.setParameters(params5);
        // The lesson query is appended last and only for a bound user. That is why analyse reads
        // index 4 only when hasbinded holds and the array is longer than four.
        hasbinded = ApplicationController.getInstance().isHasbinded();
        if (hasbinded) {
            myList.add(myModel15);
        }

        netWorkList.setData(myList);
        // Gson serialises the whole list, and netWork turns the string back into a JSONObject for
        // the request helper.
        return new com.google.gson.Gson().toJson(netWorkList);
    }

    /**
     * Set by getFootView, so setAdVisible and setAdGone need initView to have run first.
     */
    ImageView ivBanner;

    private void findBaseView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smoothRefreshLayout = (SmoothRefreshLayout) view.findViewById(R.id.smoothRefreshLayout);
    }

    /**
     * The root adapter gets no data of its own; it carries the header, which holds every section,
     * and the footer banner. Building the header here also binds the annotated fields and creates
     * ketangAdapter for the inner list.
     */
    private void initView() {
        KetangAdapter ketangAdapter = new KetangAdapter(R.layout.layout_ketang_new, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ketangAdapter.openLoadAnimation(1);
        ketangAdapter.setLoadMoreView(new CustomLoadMoreView());
        ketangAdapter.addHeaderView(getHeaderView());
        ketangAdapter.addFooterView(getFootView());
        ketangAdapter.loadMoreFail();
        recyclerView.setAdapter(ketangAdapter);


        /**
         * smooth
         */
        smoothRefreshLayout.setMode(1);
        smoothRefreshLayout.setDisableLoadMore(true);
        smoothRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
        // A pull waits 100 ms, sends the request and ends the refresh at once. The indicator
        // therefore closes before the reply arrives, and the sections update later through the
        // handler.
        smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        netWork();
                        smoothRefreshLayout.refreshComplete();
                    }
                }, 100);
            }
        });
    }

    /**
     * Feeds the inner parent-class list. It is called at the end of initParentView, so
     * ketangAdapter exists before any touch reaches the listeners added there.
     */
    private void initAdapter() {
        ketangAdapter = new KetangAdapter(R.layout.layout_ketang_new, ketangList);
        recyclerclass.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerclass.setAdapter(ketangAdapter);
    }

    private View getFootView() {
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_foot, null);
        ivBanner = (ImageView) footView.findViewById(R.id.iv_banner);
        return footView;
    }

    /**
     * The image is applied as the banner's background through a ViewTarget rather than as its
     * image, rounded by GlideRoundTransform with radius 9. A tap opens the search screen when the
     * title equals the fixed literal checked below. Any other title opens the banner page with the
     * title, the link and the two source flags.
     */
    public void setAdVisible(String adURl, final String adTitle, final String adLink) {
        ivBanner.setVisibility(View.VISIBLE);
        Glide.with(ApplicationController.getContext())
                .load(adURl)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideRoundTransform(ApplicationController.getContext(), 9))
                .into(new ViewTarget<View, GlideDrawable>(ivBanner) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ivBanner.setBackground(resource);
                    }

                });
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("A佳教育教辅解析".equals(adTitle)) {
                    IntentUtil.startActivity(AjiaSearcherActivity.class);
                } else {
                    IntentUtil.startActivity(MainBannerActivity.class, new Intent()
                            .putExtra("title", adTitle)
                            .putExtra("link", adLink)
                            .putExtra("isFromHP", true)
                            .putExtra("isfromMain", true)
                    );
                }
            }
        });
    }

    public void setAdGone() {
        ivBanner.setVisibility(View.GONE);
    }

    /**
     * ButterKnife.bind must run first, because initTuijian and initHotPaper use lvTuijian and
     * hotpaperRecycleView, which are bound from this header.
     */
    private View getHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ajiaketang_header_new, null);
        ButterKnife.bind(this, headerView);
        initParentView(headerView);
        initListener(headerView);
        initTuijian(headerView);
        initHotPaper(headerView);
        return headerView;
    }

    /**
     * Options for the bottom picker: gradeList feeds the unbound form's grade field and
     * subjectList feeds both subject fields. Both are filled by initGradeSubject.
     */
    private List<String> gradeList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();

    private void initParentView(View headerView) {
        recyclerclass = (RecyclerView) headerView.findViewById(R.id.recyclerclass);
        recyclerclass.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                    // A like is applied locally first: the flag is set, the count goes up by one
                    // and the row is redrawn. Then UpdateParentClassLike is sent with the item's
                    // name, status "1" and the item id, under code 10003, which analyse ignores. A
                    // tap on an item already liked only shows a toast.
                    case R.id.iv_zan: //点赞
                        if (ketangAdapter.getData().get(position).isIsLike()) {
                            ToastUtil.show(getActivity(), "您已经点过赞了～");
                        } else {
                            ketangAdapter.getData().get(position).setIsLike(true);
                            int like = ketangAdapter.getData().get(position).getLike();
                            ketangAdapter.getData().get(position).setLike(like + 1);
                            ketangAdapter.notifyItemChanged(position);
                            NetWorkModel myModel1 = new NetWorkModel();
                            myModel1.setId("UpdateParentClassLike");
                            myModel1.setFunctionName("UpdateParentClassLike");
                            Parameters parameters = new Parameters();
                            List<String> usernamelist = new ArrayList<>();
                            usernamelist.add(ketangAdapter.getData().get(position).getName());
                            parameters.setUsername(usernamelist);
                            List<String> statuslist = new ArrayList<>();
                            statuslist.add("1");
                            parameters.setStatus(statuslist);
                            List<String> idlist = new ArrayList<>();
                            idlist.add(ketangAdapter.getData().get(position).getId());
                            parameters.setParentClassId(idlist);
                            myModel1.setParameters(parameters);
                            JSONObject jb = null;
                            try {
                                jb = new JSONObject(new Gson().toJson(myModel1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UtilSendRequest.sendRequest(getActivity(), 1, "https://app.service.example/app-middle-server-v4/api/ParentServer/single", jb, mHandler, 10003);
                        }
                        break;
                }
            }
        });

        // Both listeners read items from the field ketangAdapter, not from the adapter argument.
        recyclerclass.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntentUtil.startActivity(KetangInfoActivity.class, new Intent()
                        .putExtra("infoId", ketangAdapter.getData().get(position).getId()));
            }
        });

        initAdapter();
    }

    /**
     * A horizontal list of hot questions. A tap on an item's rl_hot child opens it by the id at
     * that position in hotlist, which updateQuestionUI keeps equal to the adapter's data.
     */
    private void initHotPaper(View headerView) {
        hotPaperAdapter = new HotPaperAdapter(R.layout.layout_hotkeceng_item, hotlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotpaperRecycleView.setLayoutManager(linearLayoutManager);
        hotpaperRecycleView.setAdapter(hotPaperAdapter);
        hotpaperRecycleView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_hot:
                        IntentUtil.startActivity(TimuInfoActivity.class, new Intent().putExtra("id", hotlist.get(position).getId()));
                        break;
                }
            }
        });


    }

    private UniversalAdapter tuijianAdapter;

    private void initTuijian(View headerView) {
        // Each row shows the grade, then three spaces, then the view count with its suffix, and
        // loads the cover with Glide. The play listener is set again on every bind, so a recycled
        // row always opens its current course.
        tuijianAdapter = new UniversalAdapter(getContext(), tuijianModelList, R.layout.layout_tuijian_lv) {
            @Override
            public void update(ViewHolder holder, Object info, int position) {
                ImageView ivKecheng = (ImageView) holder.getView(R.id.iv_kecheng);
                ImageView ivPlay = (ImageView) holder.getView(R.id.btn_play);
                TextView tvKechengName = (TextView) holder.getView(R.id.tv_kecheng_name);
                TextView tvPlayType = (TextView) holder.getView(R.id.tv_play_type);
                TextView tvViewCount = (TextView) holder.getView(R.id.tv_viewcounts);
                String kechengName = ((RecommendCourseModel.ResultBean.DataBean.ListBean) info).getName();
                String gradeName = ((RecommendCourseModel.ResultBean.DataBean.ListBean) info).getGradeName();
                String iconName = ((RecommendCourseModel.ResultBean.DataBean.ListBean) info).getBackground1();
                String id = ((RecommendCourseModel.ResultBean.DataBean.ListBean) info).getId();


                tvViewCount.setText(gradeName + "   " + ((RecommendCourseModel.ResultBean.DataBean.ListBean) info).getView() + "人已观看");
                tvKechengName.setText(kechengName);
                Glide.with(getActivity()).load(iconName).into(ivKecheng);

                ivPlay.setOnClickListener(v -> IntentUtil.startActivity(KechengInformationActivity.class, new Intent()
                        .putExtra("id", id)));
            }
        };

        lvTuijian.setAdapter(tuijianAdapter);
        lvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row click opens the same course screen as the play button, looked up by
                // position in tuijianModelList.
                IntentUtil.startActivity(KechengInformationActivity.class, new Intent()
                        .putExtra("id", tuijianModelList.get(position).getId()));
            }
        });
    }

    /**
     * The four "more" links are looked up again by id in the header, and each opens its own list
     * screen. They are not part of the binder's click bindings.
     */
    private void initListener(View headerView) {
        TextView tuijian_more = (TextView) headerView.findViewById(R.id.tv_tuijian_more);
        TextView hot_more = (TextView) headerView.findViewById(R.id.tv_hot_more);
        TextView miji_more = (TextView) headerView.findViewById(R.id.tv_miji_more);
        TextView ketang_more = (TextView) headerView.findViewById(R.id.tv_ketang_more);
        tuijian_more.setOnClickListener(v -> IntentUtil.startActivity(ClassroomActivity.class));
        hot_more.setOnClickListener(v -> IntentUtil.startActivity(HotTimuActivity.class));//热题
        miji_more.setOnClickListener(v -> IntentUtil.startActivity(SupportStudentActivity.class));//提分密籍
        ketang_more.setOnClickListener(v -> IntentUtil.startActivity(KetangActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("TAG onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * ButterKnife.unbind nulls every annotated field. Unregistering from EventBus stops events
     * from reaching initUserBaseui once those views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drops any queued replies, so none of them run after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * One handler for every click binding from the generated binder, chosen by view id.
     * tv_kechengmore and tv_yyrecord both open the appointment record screen. The picker cases
     * write their choice into the given TextView, which unbindYY and bindYY read later.
     */
    @OnClick({R.id.iv_close_apptment, R.id.show_appt_page,
            R.id.tv_bindyuyue, R.id.tv_gradeunbind,
            R.id.tv_kechengmore, R.id.tv_subjectbind,
            R.id.tv_subjectunbind, R.id.tv_unbindyuyue,
            R.id.tv_yyrecord, R.id.tvknow, R.id.et_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_apptment:
                showIntroSys();
                break;
            case R.id.show_appt_page:
                showApptPage();
                break;
            case R.id.tv_bindyuyue:
                bindYY();
                break;
            case R.id.tv_gradeunbind:
                showSltWindow(gradeList, tvGradeunbind);
                break;
            case R.id.tv_kechengmore:
                IntentUtil.startActivity(AppointmentRecordActivity.class);
                break;
            case R.id.tv_subjectbind:
                showSltWindow(subjectList, tvSubjectbind);
                break;
            case R.id.tv_subjectunbind:
                showSltWindow(subjectList, tvSubjectunbind);
                break;
            case R.id.tv_unbindyuyue:
                unbindYY();
                break;
            case R.id.tv_yyrecord:
                IntentUtil.startActivity(AppointmentRecordActivity.class);
                break;
            case R.id.tvknow:
                IntentUtil.startActivity(OneforoneHelpActivity.class);
                break;
        }
    }

    private void setEditable(boolean edit) {
        etPoints.setFocusable(true);
        etPoints.setFocusableInTouchMode(true);
    }

    /**
     * Opens the appointment form that matches the current bind state, hides the course-system
     * panel and shows the close icon. showIntroSys undoes each of these steps.
     */
    private void showApptPage() {
        setEditable(true);
        showApptPage.setVisibility(View.GONE);
        rlClassSys.setVisibility(View.GONE);
        //要区分绑定用户 和 未绑定用户
        hasbinded = ApplicationController.getInstance().isHasbinded();
        ivCloseApptment.setVisibility(View.VISIBLE);
        if (hasbinded) {
            rlYuyueBind.setVisibility(View.VISIBLE);
            rlYuyueUnbind.setVisibility(View.GONE);
        } else {
            rlYuyueBind.setVisibility(View.GONE);
            rlYuyueUnbind.setVisibility(View.VISIBLE);
        }
    }

    private void showIntroSys() {
        setEditable(false);
        showApptPage.setVisibility(View.VISIBLE);
        ivCloseApptment.setVisibility(View.GONE);
        rlClassSys.setVisibility(View.VISIBLE);
        rlYuyueBind.setVisibility(View.GONE);
        rlYuyueUnbind.setVisibility(View.GONE);
    }

    /**
     * 未绑定用户约课：姓名不能为空，使用所选的年级和科目
     */
    private void unbindYY() {
        // Grade and subject are taken as whatever text the picker fields show at the time. The
        // remark is sent empty for an unbound user.
        String name = etYyname.getText().toString();
        if (StringUtil.isEmpty(name)) {
            WindowUtils.showHint("姓名不能为空");
            return;
        }
        goDating(name, tvGradeunbind.getText().toString(), tvSubjectunbind.getText().toString(), "");
    }

    /**
     * 已绑定用户约课：使用保存的学生姓名和年级ID，以及所选科目和备注
     */
    private void bindYY() {
        // gradeId is stored as an int. When it is absent it defaults to 0 and is sent as "0"; the
        // student name defaults to an empty string.
        SharedPreferences preferences = getActivity().getSharedPreferences("ajia_sp", 0);
        int gradeId = preferences.getInt("gradeId", 0);
        String gradeIdChn = "" + gradeId;
        goDating(preferences.getString("studentName", ""), gradeIdChn, tvSubjectbind.getText().toString(), etPoints.getText().toString());
    }

    /**
     * The parameter type is Object, so EventBus delivers every posted event here. Only the two
     * string events below are acted on.
     */
    @Subscribe
    public void onEvent(Object str) {
        if ("updateClassRoomTop".equals(str)) {
            initUserBaseui();
            if (NetUtil.isNetworkAvailable(getActivity())) {
                netWork();
            }
        }
        // Only on the first delivery, the middle card is raised again; isFirstShow makes later
        // deliveries do nothing.
        if ("updateGalleryLayer".equals(str)) {
            if (isFirstShow) {
                mViewList.get(1).bringToFront();
                isFirstShow = false;
            }
        }
    }

    private boolean isFirstShow = true;

    /**
     * Only 10002 is handled. All four sections are parsed before any is shown, so an array shorter
     * than four throws JSONException and no section changes. With four or more parts, each update
     * method checks its own result code.
     */
    private void analyse(String result, int requestCode) {
        if (requestCode == 10002) {
            try {
                // The array is read by position, in the order getParame adds models: 0
                // ListRecommendCourse, 1 ListMiddleRecommendQuestion, 2 ListScholarTipMain, 3
                // ListParentClass, and for a bound user 4 QueryLatestUnStartLesson. Reordering
                // getParame means changing these indices.
                JSONArray jsonArray = new JSONArray(result);
                recommendCourse = (RecommendCourseModel) GsonUtil.fromJson(jsonArray.get(0).toString(), RecommendCourseModel.class);
                recommendQuestion = (MiddleRecommendQuestionModel) GsonUtil.fromJson(jsonArray.get(1).toString(), MiddleRecommendQuestionModel.class);
                scholarTipMain = (ScholarTipMainModel) GsonUtil.fromJson(jsonArray.get(2).toString(), ScholarTipMainModel.class);
                parentClass = (ParentClassModel) GsonUtil.fromJson(jsonArray.get(3).toString(), ParentClassModel.class);

                updateCourseUI();
                updateQuestionUI();
                updateTipMainUI();
                updateParentClassUI();
                hasbinded = ApplicationController.getInstance().isHasbinded();
                if (hasbinded&&jsonArray.length()>4) {
                    appointMentModelBean = (AppointMentModelBean) GsonUtil.fromJson(jsonArray.get(4).toString(), AppointMentModelBean.class);
                    updateZmUI();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将毫秒时长格式化为天、小时、分钟的 HTML 文本，数字微红22号，单位灰色18号
     *
     * @param millis 时长（毫秒）
     */
    private String diffTime(long millis) {
        String result = "";
        // Each unit takes what the larger units leave. For 93,780,000 ms: days is 1, hours is
        // 93,780,000/3,600,000 - 24 = 2, and minutes is 1,563 - 1,440 - 120 = 3. A unit of zero is
        // left out, so a duration under one minute, or a negative one, returns an empty string,
        // and setAppointInfo then hides the countdown.
        Long days = millis / (1000 * 60 * 60 * 24);
        if (days > 0) {
            result = "<bluefont color=\"#e60012\" size=\"22px\">" + days + "</bluefont>" + "<bluefont color=\"#99000000\" size=\"18px\">天</bluefont>";
        }
        Long hours = millis / (1000 * 60 * 60) - days * 24;
        if (hours > 0) {
            result += "<bluefont color=\"#e60012\" size=\"22px\">" + hours + "</bluefont>" + "<bluefont color=\"#99000000\" size=\"18px\">小时</bluefont>";
        }
        Long minutes = millis / (1000 * 60) - days * 24 * 60 - hours * 60;
        if (minutes > 0) {
            result += "<bluefont color=\"#e60012\" size=\"22px\">" + minutes + "</bluefont>" + "<bluefont color=\"#99000000\" size=\"18px\">分钟</bluefont>";
        }
        return result;
    }

    /**
     * 显示约课信息
     */
    private void setAppointInfo(CourseBean.LessonsBean lessonsBean) {
        // Needs a teacher on the lesson. Start and end are millisecond timestamps shown as HH:mm,
        // and the countdown runs from now until the start.
        String subject = lessonsBean.getSubject();
        String teacherName = lessonsBean.getTeacher().getName();
        String icon = lessonsBean.getTeacher().getAvatar();

        long start = lessonsBean.getStartTime();
        long end = lessonsBean.getEndTime();

        String startTime = DateUtil.timeStamp2Date(start + "", "HH:mm");
        String endTime = DateUtil.timeStamp2Date(end + "", "HH:mm");
        String diffTime = diffTime(start - System.currentTimeMillis());

        if (StringUtil.isEmpty(diffTime)) {
            tvClasstime.setVisibility(View.GONE);
        } else {
            tvClasstime.setVisibility(View.VISIBLE);
            // The bluefont tags carry colour and size and are rendered by HtmlTagHandler through
            // Html.fromHtml.
            String sstTime = "<bluefont></bluefont>" + "<bluefont color=\"#99000000\" size=\"18px\">还有</bluefont>" + (diffTime) + "<bluefont color=\"#99000000\" size=\"18px\">上课</bluefont>";
            Html.TagHandler tagHandler = new HtmlTagHandler();
            tvClasstime.setText(Html.fromHtml(sstTime, null, tagHandler));
        }

        // The list's toString loses its brackets, so [a, b] is shown as a, b.
        String pointsArr = lessonsBean.getPoints().toString();
        pointsArr = pointsArr.replace("[", "");
        pointsArr = pointsArr.replace("]", "");

        tvSubjectName.setText(subject + "  |  " + teacherName);
        tvClassduration.setText("上课时间  " + startTime + "-" + endTime);
        tvKnowledgepoiont.setText("知  识  点  " + pointsArr);

        Glide.with(ApplicationController.getContext())
                .load(icon)
                .centerCrop()
                .error(R.mipmap.icon_teacher_default)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivIcon);
    }

    /**
     * When the lesson query succeeds with code 0, the screen goes back to the intro state and the
     * button that opens the appointment form is shown.
     */
    private void updateZmUI() {
        AppointMentModelBean.AppointResult appointResult = appointMentModelBean.getResult();
        if (appointResult != null && appointResult.getCode() == 0) {
            appointResult.getData();
            changeToIntro();
            showApptPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The field is replaced by the server list rather than filled from it, so the row click in
     * initTuijian reads the same list the adapter now has.
     */
    private void updateCourseUI() {
        if (recommendCourse == null || recommendCourse.getResult() == null || recommendCourse.getResult().getCode() != 0) {
            return;
        }
        RecommendCourseModel.ResultBean resultBean = recommendCourse.getResult();
        RecommendCourseModel.ResultBean.DataBean dataBean = resultBean.getData();
        tuijianModelList = dataBean.getList();
        tuijianAdapter.updateData(tuijianModelList);
    }

    /**
     * hotlist is replaced the same way, which keeps the hot-question click listener in step with
     * the adapter.
     */
    private void updateQuestionUI() {
        if (recommendQuestion == null || recommendQuestion.getResult() == null || recommendQuestion.getResult().getCode() != 0) {
            return;
        }
        MiddleRecommendQuestionModel.ResultBean resultBean = recommendQuestion.getResult();
        MiddleRecommendQuestionModel.ResultBean.DataBean dataBean = resultBean.getData();
        hotlist = dataBean.getList();
        hotPaperAdapter.setNewData(hotlist);
    }

    /**
     * The two click listeners capture this call's list, so each successful refresh registers them
     * again on the tip images. Each logs an analytics event before opening the tip page.
     */
    private void updateTipMainUI() {
        if (scholarTipMain == null || scholarTipMain.getResult() == null || scholarTipMain.getResult().getCode() != 0) {
            return;
        }
        ScholarTipMainModel.ResultBean resultBean = scholarTipMain.getResult();
        ScholarTipMainModel.ResultBean.DataBean dataBean = resultBean.getData();
        List<ScholarTipMainModel.ResultBean.DataBean.ListBean> scholarTipMainlist = dataBean.getList();

        // Needs two list entries, the page size of 2 in getParame. With fewer, the tips keep what
        // they show.
        if (scholarTipMainlist == null || scholarTipMainlist.size() < 2) {
            return;
        }
        Glide.with(ApplicationController.getContext())
                .load(scholarTipMainlist.get(0).getIcon())
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivImg1);

        Glide.with(ApplicationController.getContext())
                .load(scholarTipMainlist.get(1).getIcon())
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivImg2);

        ivImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "xuebamiji_yuwen");
                IntentUtil.startActivity(SpecialActivity.class, new Intent().putExtra("infoId", scholarTipMainlist.get(0).getId()));
            }
        });
        ivImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "xuebamiji_yingyu");
                IntentUtil.startActivity(SpecialActivity.class, new Intent().putExtra("infoId", scholarTipMainlist.get(1).getId()));
            }
        });


    }

    /**
     * Replaces the inner list's data, then notifyDataSetChanged redraws it.
     */
    private void updateParentClassUI() {
        if (parentClass == null || parentClass.getResult() == null || parentClass.getResult().getCode() != 0) {
            return;
        }
        ParentClassModel.ResultBean resultBean = parentClass.getResult();
        ParentClassModel.ResultBean.DataBean dataBean = resultBean.getData();
        ketangList = dataBean.getList();
        ketangAdapter.setNewData(ketangList);
        ketangAdapter.notifyDataSetChanged();
        ketangAdapter.loadMoreFail();
    }

    @RequiresApi(api = 24)
    private void test() {
        Integer[] intArr = {2, 3, 9, 17, 13};
        List<Integer> intList = Arrays.asList(intArr);
        intList.stream()
                .mapToInt((x) -> x).summaryStatistics();
    }

    /**
     * 发起约课请求
     *
     * @param name
     * @param grade
     * @param subject
     * @param points
     */
    private void goDating(String name, String grade, String subject, String points) {
        // Sends one ZmCourseAppointment request with each value in a one-element list; points is
        // sent as the remark. The reply comes back under code 1091, which RequestHandler answers
        // with showFillinfo.
        NetWorkModel myModel1 = new NetWorkModel();
        myModel1.setId("ZmCourseAppointment");
        myModel1.setFunctionName("ZmCourseAppointment");

        Parameters parameters = new Parameters();
        List<String> subjectlist = new ArrayList<>();
        subjectlist.add(subject);
        parameters.setSubject(subjectlist);

        List<String> gradelist = new ArrayList<>();
        gradelist.add(grade);
        parameters.setGrade(gradelist);

        List<String> usernamelist = new ArrayList<>();
        usernamelist.add(name);
        parameters.setName(usernamelist);


        List<String> pointslist = new ArrayList<>();
        pointslist.add(points);
        parameters.setRemark(pointslist);


        myModel1.setParameters(parameters);
        JSONObject jb = null;
        try {
            jb = new JSONObject(new Gson().toJson(myModel1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendRequest.sendRequest(getActivity(), 1, "https://app.service.example/app-middle-server-v4/api/ParentServer/single", jb, mHandler, 1091);
    }


    /**
     * Shows a full-screen popup on the activity that ApplicationController reports as current, not
     * on this fragment's own activity, and only when that activity is not finishing. Closing the
     * popup either way calls netWork through the dismiss listener. That listener is attached right
     * after showing, on the same thread, before any touch can dismiss the popup.
     */
    private void showFillinfo() {
        Context context = ApplicationController.getContext();
        Activity topActivity = ApplicationController.getInstance().getCurrentActivity();
        PopupWindow popupWindow = new PopupWindow(context);
        final View contentView = View.inflate(context, R.layout.baoming_success, null);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a background drawable so that outside touches can dismiss it on older
        // platform versions.
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> popupWindow.dismiss());
        contentView.findViewById(R.id.btn_check_info).setOnClickListener(v -> {
            popupWindow.dismiss();
            IntentUtil.startActivity(OneforoneDocActivity.class);
        });
        if (popupWindow != null && !topActivity.isFinishing()) {
            popupWindow.showAtLocation((View) topActivity.findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                netWork();
            }
        });
    }

    /**
     * 初始化，年级，科目
     */
    private void initGradeSubject() {
        // The wheel lists these items in the order they are added here, from 高一 down to 初一.
        gradeList.add("高一");
        gradeList.add("高二");
        gradeList.add("高三");
        gradeList.add("初三");
        gradeList.add("初二");
        gradeList.add("初一");

        subjectList.add("语文");
        subjectList.add("数学");
        subjectList.add("英语");
        subjectList.add("物理");
        subjectList.add("化学");
        subjectList.add("历史");
        subjectList.add("地理");
        subjectList.add("政治");
        subjectList.add("生物");
        subjectList.add("科学");
        subjectList.add("文数");
        subjectList.add("理数");
    }

    /**
     * 从底部弹出的选择窗口，确定后把所选项写入 dimiss
     */
    private void showSltWindow(List<String> data, TextView dimiss) {
        // The wheel shows data in list order and item clicks are turned off, so the user chooses
        // by scrolling and confirming. Confirm writes data.get(currentPosition) into the target
        // view and dismisses the popup. Cancel or an outside touch leaves the view's text as it
        // was.
        Context context = ApplicationController.getContext();
        Activity topActivity = ApplicationController.getInstance().getCurrentActivity();
        PopupWindow popupWindow = new PopupWindow(context);
        final View contentView = View.inflate(context, R.layout.select_classfrg_window, null);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.white_round_angle));
        if (popupWindow != null && !topActivity.isFinishing()) {
            popupWindow.showAtLocation((View) topActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
        TextView btnCancle, btnConfirm;
        WheelView sltWheel;
        btnCancle = (TextView) contentView.findViewById(R.id.btn_cancle);
        btnConfirm = (TextView) contentView.findViewById(R.id.btn_sure);
        sltWheel = (WheelView) contentView.findViewById(R.id.slt_wheel);

        sltWheel.setWheelAdapter(new ArrayWheelAdapter(getContext())); // 文本数据源
        sltWheel.setSkin(WheelView.Skin.Holo); // Holo皮肤
        sltWheel.setWheelData(data); // 数据集合

        sltWheel.setWheelClickable(false);
        btnCancle.setOnClickListener(v -> popupWindow.dismiss());
        btnConfirm.setOnClickListener(v -> {
            int currentPosition = sltWheel.getCurrentPosition();
            String currentItem = data.get(currentPosition);
            dimiss.setText(currentItem);
            popupWindow.dismiss();
        });
    }

    private void initAppoint() {
    }
}
