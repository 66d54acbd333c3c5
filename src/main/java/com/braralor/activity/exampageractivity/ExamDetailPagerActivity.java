/*
 * Shows one student's results for one exam subject and lets the user switch between the exam's
 * subjects. getSharedPreferencesInfo loads the student and project ids from shared preferences,
 * and the chosen subject and full subject list from the launching Intent. setData fills the header
 * labels and sends the paper-detail request. The response reaches RequestHandler, which passes the
 * JSON to getJsonData to fill the topic-type and knowledge-point lists, or shows both empty-state
 * labels on an error code. A popup grid built from sList swaps exampagerSubjectBean and runs
 * setData again, which sends a fresh request.
 */
package com.braralor.activity.exampageractivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braralor.R;
import com.braralor.adapter.ExamDetailLVKnowledgeAdapter;
import com.braralor.adapter.ExamDetailLVTopicAdapter;
import com.braralor.adapter.WindowGridViewAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.WindowSubjects;
import com.braralor.model.jsonbean.ExamDetailBean;
import com.braralor.model.jsonbean.ExampagerSubjectBean;
import com.braralor.model.jsonbean.KPointBean;
import com.braralor.model.jsonbean.TopicDistributionBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utility;
import com.braralor.widget.VerticalTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExamDetailPagerActivity extends RootActivity implements
		View.OnClickListener {

	/**
	 * The subject on screen. It starts from the "subject" extra, is replaced by a popup pick, and
	 * is read by setData and onClick.
	 */
	private ExampagerSubjectBean exampagerSubjectBean;
	private TextView tv_page_title;
	private TextView tv_subjectname;
	private TextView tv_myscore;
	private TextView tv_myname;
	private TextView tv_titles;
	private TextView tv_subject_classrank;
	private TextView tv_subject_graderank;
	private TextView tv_paper_rank;
	private TextView tv_question_count;
	private VerticalTextView img_ssub;

	private ListView lv_topic_distribution;
	private ListView lv_knowledge_point_distribution;
	private TextView btn_jump_exampaper_page; // 跳转到试卷图片预览页面
	private TextView btn_jump_exampaper_analyse_page; // 跳转到试卷分析页面
	private TextView exam_his_btn;
	private ExamDetailLVTopicAdapter examDetailLVTopicAdapter;
	private ExamDetailLVKnowledgeAdapter examDetailLVKnowledgeAdapter;

	private View top_divider;

	/**
	 * studentId and projectId come from shared preferences and default to an empty string; they
	 * become query parameters in setData and extras for the analyse page.
	 */
	private String studentId;
	private String projectId;
	private String studentName;
	/**
	 * Set in setData from the subject's getPaperDfclty. getJsonData shows "A" only when it equals
	 * "0", and "B" for any other value, null included.
	 */
	private String paperRank;
	private String examName;
	private String subjectId;
	/**
	 * Empty-state label for the topic list; nodata2 plays the same role for the knowledge-point
	 * list.
	 */
	private TextView nodata1;

	private TextView nodata2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_detail_pager);
		getSharedPreferencesInfo();
		initData();
		initView();
	}

	/**
	 * A new PopupWindow is created on every showWindow call; this field keeps the latest one so it
	 * can be dismissed.
	 */
	private PopupWindow window;
	private WindowGridViewAdapter adapter;
	/**
	 * Holds one entry per element of exampagerSubjectBeanList, in the same order, so a grid
	 * position indexes both lists alike.
	 */
	private List<WindowSubjects> sList = new ArrayList<>();
	/**
	 * Marks as selected only the entry whose subject id equals the current subject's id. The list
	 * must be non-null, and each item's id must be non-null because equals is called on it.
	 */
	private void initData() {
		for (int i = 0; i < exampagerSubjectBeanList.size(); i++) {
			WindowSubjects windowSubject = new WindowSubjects();
			windowSubject.setName(exampagerSubjectBeanList.get(i).getSubjectName());
			windowSubject.setSubjectId(exampagerSubjectBeanList.get(i).getSubjectId());
			if (exampagerSubjectBeanList.get(i).getSubjectId().equals(exampagerSubjectBean.getSubjectId())){
				windowSubject.setSelected(true);
			}else {
				windowSubject.setSelected(false);
			}
			sList.add(windowSubject);
		}
	}

	/**
	 * Holds the activity only weakly, so a queued message does not keep a destroyed activity
	 * alive. Messages are dropped once the activity is gone or finishing.
	 */
	private static class RequestHandler extends Handler {

		private WeakReference<ExamDetailPagerActivity> atyInstance;

		public RequestHandler(ExamDetailPagerActivity activity) {
			this.atyInstance = new WeakReference<ExamDetailPagerActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExamDetailPagerActivity activity = atyInstance.get();
			if (activity == null || activity.isFinishing() == true)
				return;
			// For code 0, obj carries the response JSON and arg1 is passed along. Codes -1 and -2
			// both hide both lists and show both empty labels.
			switch (msg.what) {
			case 0:
				// 请求正常
				activity.getJsonData(msg.obj.toString(), msg.arg1);
				break;
			case -1:
				// 错误
				activity.nodata2.setVisibility(View.VISIBLE);
				activity.lv_knowledge_point_distribution.setVisibility(View.GONE);
				activity.nodata1.setVisibility(View.VISIBLE);
				activity.lv_topic_distribution.setVisibility(View.GONE);
				break;
			case -2:
				// 错误
				activity.nodata2.setVisibility(View.VISIBLE);
				activity.lv_knowledge_point_distribution.setVisibility(View.GONE);
				activity.nodata1.setVisibility(View.VISIBLE);
				activity.lv_topic_distribution.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Creating this at field initialisation with this is fine, because the constructor only wraps
	 * the reference.
	 */
	private RequestHandler requestHandler = new RequestHandler(this);

	private List<TopicDistributionBean> topicDistributionBeanList = new ArrayList<>();
	private List<KPointBean> knowledgeList = new ArrayList<>();
	/**
	 * Filled from the "allSubjects" extra. It must be non-null, since toString is called on it and
	 * initData iterates over it.
	 */
	private ArrayList<ExampagerSubjectBean> exampagerSubjectBeanList;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending message and callback, so no response is handled after
		// destruction.
		requestHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 解析试卷详情的JSON数据并刷新页面
	 * 
	 * @param jsonStr
	 * @param arg
	 */
	private void getJsonData(String jsonStr, int arg) {
		LogUtil.e("jsonStr -->" + jsonStr);
		ExamDetailBean bean = JSON.parseObject(jsonStr, ExamDetailBean.class);
		String paperQuestCount = bean.getPaperQuestCount();
		topicDistributionBeanList = bean.getQuestTypeScoreList();
		knowledgeList = bean.getkPointScores();
		if (knowledgeList == null || knowledgeList.size() == 0) {
			nodata2.setVisibility(View.VISIBLE);
			lv_knowledge_point_distribution.setVisibility(View.GONE);
		} if (knowledgeList != null && knowledgeList.size() > 0) {
			nodata2.setVisibility(View.GONE);
			lv_knowledge_point_distribution.setVisibility(View.VISIBLE);
		} if (topicDistributionBeanList == null || topicDistributionBeanList.size() == 0) {
			nodata1.setVisibility(View.VISIBLE);
			lv_topic_distribution.setVisibility(View.GONE);
		} if (topicDistributionBeanList != null && topicDistributionBeanList.size() > 0) {
			nodata1.setVisibility(View.GONE);
			lv_topic_distribution.setVisibility(View.VISIBLE);
		} 
		
		examDetailLVKnowledgeAdapter.update(ExamDetailPagerActivity.this,
				knowledgeList);
		examDetailLVTopicAdapter.update(ExamDetailPagerActivity.this,
				topicDistributionBeanList);
		Utility.setListViewHeightBasedOnChildren(lv_topic_distribution);
		Utility.setListViewHeightBasedOnChildren(lv_knowledge_point_distribution);
		// Example: paperRank "0" gives "试卷难度  A卷", while "1" gives "试卷难度  B卷".
		String rankLevel = "A";
		if ("0".equals(paperRank)) {
			rankLevel = "A";
		} else {
			rankLevel = "B";
		}
		tv_paper_rank.setText("试卷难度  " + rankLevel + "卷");
		// Example: a question count of "20" is shown as "20题".
		tv_question_count.setText(paperQuestCount + "题");
	}

	private void getSharedPreferencesInfo() {
		// Reads the "ajia_sp" file with MODE_MULTI_PROCESS; a missing key yields an empty string.
		SharedPreferences sp1 = getSharedPreferences(
				"ajia_sp",
				Context.MODE_MULTI_PROCESS);

		studentId = sp1.getString("studentId", "");
		projectId = sp1.getString("projectId", "");
		studentName = sp1.getString("studentName", "");
		Intent intent = getIntent();
		// The casts expect the extras to be an ExampagerSubjectBean and an ArrayList of them, as
		// onClick also passes them on.
		exampagerSubjectBean = (ExampagerSubjectBean) intent
				.getSerializableExtra("subject");
		exampagerSubjectBeanList = (ArrayList<ExampagerSubjectBean>) intent
				.getSerializableExtra("allSubjects");
		LogUtil.e("exampagerSubjectBeanList:"+exampagerSubjectBeanList.toString());
		examName = ApplicationController.getInstance().getProjectName();
	}

	/**
	 * Binds the views, wraps the still-empty field lists in adapters, registers the click
	 * handlers, and then calls setData to fill the labels and start loading.
	 */
	private void initView() {
		top_divider = findViewById(R.id.top_divider);
		tv_page_title = (TextView) findViewById(R.id.tv_page_title);
		tv_subjectname = (TextView) findViewById(R.id.tv_subjectname);
		tv_myscore = (TextView) findViewById(R.id.tv_myscore);
		tv_myname = (TextView) findViewById(R.id.tv_myname);
		tv_titles = (TextView) findViewById(R.id.tv_titles);

		tv_subject_classrank = (TextView) findViewById(R.id.tv_subject_classrank);
		tv_subject_graderank = (TextView) findViewById(R.id.tv_subject_graderank);

		tv_paper_rank = (TextView) findViewById(R.id.tv_paper_rank);
		tv_question_count = (TextView) findViewById(R.id.tv_question_count);
		img_ssub = (VerticalTextView) findViewById(R.id.img_ssub);
		img_ssub.requestFocus();
		
		nodata1 = (TextView) findViewById(R.id.nodata1);
		nodata2 = (TextView) findViewById(R.id.nodata2);

		btn_jump_exampaper_page = (TextView) findViewById(R.id.btn_jump_exampaper_page);
		btn_jump_exampaper_analyse_page = (TextView) findViewById(R.id.btn_jump_exampaper_analyse_page);

		exam_his_btn = (TextView) findViewById(R.id.exam_his_btn);

		top_divider = findViewById(R.id.top_divider);

		RelativeLayout activity_exam_detail = (RelativeLayout) findViewById(R.id.activity_exam_detail_pager);


		// 初始化ListView的adapter，并绑定试题
		lv_topic_distribution = (ListView) findViewById(R.id.lv_topic_distribution);
		lv_knowledge_point_distribution = (ListView) findViewById(R.id.lv_knowledge_point_distribution);
		// getJsonData replaces the field lists and hands them to update, so the adapters are not
		// tied to these first list instances.
		examDetailLVTopicAdapter = new ExamDetailLVTopicAdapter(
				ExamDetailPagerActivity.this, topicDistributionBeanList);
		lv_topic_distribution.setAdapter(examDetailLVTopicAdapter);

		examDetailLVKnowledgeAdapter = new ExamDetailLVKnowledgeAdapter(
				ExamDetailPagerActivity.this, knowledgeList);
		lv_knowledge_point_distribution.setAdapter(examDetailLVKnowledgeAdapter);

		Utility.setListViewHeightBasedOnChildren(lv_topic_distribution);
		Utility.setListViewHeightBasedOnChildren(lv_knowledge_point_distribution);

		btn_jump_exampaper_page.setOnClickListener(this);
		btn_jump_exampaper_analyse_page.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		exam_his_btn.setOnClickListener(this);
		setData();
	}

	/**
	 * Runs on first display and after each popup pick. paperRank and subjectId are refreshed
	 * before the URL is built, so the request and the later rank label both follow the new
	 * subject.
	 */
	private void setData() {
		paperRank = exampagerSubjectBean.getPaperDfclty();

		subjectId = exampagerSubjectBean.getSubjectId();
		String score = exampagerSubjectBean.getTotalScore();
		exampagerSubjectBean.getRankClassIndex();
		exampagerSubjectBean.getRankSchoolIndex();
		String subjectName = exampagerSubjectBean.getSubjectName();
		String sname = exampagerSubjectBean.getSubjectName();
		String classAvg = exampagerSubjectBean.getClassScoreAvg();
		String gradeAvg = exampagerSubjectBean.getGradeScoreAvg();

		// 科目
		exam_his_btn.setText(sname + " ▼");
		// 页面标题
		tv_page_title.setText(examName);
		tv_subjectname.setText("(" + subjectName + "卷)");
		tv_myscore.setText(score + "分");
		tv_myname.setText("姓名：" + studentName);
		tv_subject_classrank.setText(classAvg + "分");
		tv_subject_graderank.setText(gradeAvg + "分");

		img_ssub.setText(sname);
		tv_titles.setText(sname + "一整卷预览");

		// Parameters are joined without encoding. Example: projectId "p1", subjectId "s2" and
		// studentId "u3" give "...detail?projectId=p1&subjectId=s2&studentId=u3".
		String url = "https://api.example/app-middle-server-v4/v1/paper/detail?projectId="
				+ projectId + "&subjectId=" + subjectId + "&studentId="
				+ studentId;
		UtilSendRequest.sendRequest(this, 0, url, null, requestHandler,
				1010);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			ApplicationController.getInstance().finishActivity();
			break;

		case R.id.btn_jump_exampaper_page:
			Bundle bundle = new Bundle();
			bundle.putSerializable("subject", exampagerSubjectBean);
			bundle.putSerializable("allSubjects", exampagerSubjectBeanList);
			IntentUtil.startActivity(ExamImageDisplayActivity.class, new Intent()
					.putExtra("source", "fromActivity")
					.putExtra("subjectId", subjectId).putExtras(bundle));
			break;

		case R.id.btn_jump_exampaper_analyse_page:
			IntentUtil.startActivity(ExamPageAnalyseActivity.class, new Intent()
					.putExtra("studentId", studentId)
					.putExtra("projectId",
							projectId).putExtra("subjectId", subjectId)
					.putExtra("source", "fromPage"));
			break;
		case R.id.exam_his_btn:
			showWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * An open popup is dismissed before the new one is made, so at most one is visible. It fills
	 * the screen below top_divider. A background drawable is set alongside outside-touchable so
	 * that taps outside can dismiss it.
	 */
	private void showWindow(){
		//加载弹出框的布局
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
		window = new PopupWindow(this);
		View view = View.inflate(this,R.layout.layout_choose_subject, null);
		window.setContentView(view);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		//设置进入退出动画效果
		window.setAnimationStyle(R.style.PopupAnimation);
		window.showAsDropDown(top_divider);
		GridView gv_subjects = (GridView)view.findViewById(R.id.gv_subjects);
		adapter = new WindowGridViewAdapter(this,sList);
		gv_subjects.setAdapter(adapter);
		gv_subjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with three subjects, tapping position 1 leaves the flags false, true,
				// false. The grid is redrawn and the popup closes before the subject changes.
				sList.get(position).setSelected(true);
				for (int i = 0; i < sList.size(); i++) {
					if (i != position){
						sList.get(i).setSelected(false);
					}
				}
				adapter.update(ExamDetailPagerActivity.this,sList);
				window.dismiss();
				if (exampagerSubjectBeanList == null || exampagerSubjectBeanList.size() == 0)
					return;

				// The same position is valid here because sList was built in the list's order.
				exampagerSubjectBean = exampagerSubjectBeanList.get(position);
				// On a null entry only a hint is shown and the previous subject's data stays on
				// screen.
				if (exampagerSubjectBean == null) {
					showHint(ExamDetailPagerActivity.this, "暂无数据",R.id.activity_exam_detail_pager);
					return;
				}
				// Runs setData again, which updates the labels and sends a new request for the
				// picked subject.
				setData();
			}
		});

	}
}
