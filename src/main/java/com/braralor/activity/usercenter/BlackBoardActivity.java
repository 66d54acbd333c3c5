/*
 * Shows blackboard entries from one server request in two grids: entries with isRecommend 1 go to
 * gv_blackboard and those with 0 go to gv_blackboard1. onCreate finds the views, wires the back
 * button and sends the request. The reply reaches RequestHandler, which calls analyse, which
 * passes request code 10001 to initBlackBoard for parsing, splitting and adapter setup. Taps on a
 * grid item open different screens depending on the item's link and title. The three lists are
 * created in the constructor and are shared between parsing and the click listeners.
 */
package com.braralor.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.activity.SearchScoreActivity;
import com.braralor.activity.hanjiazuoye.HanjiazuoyeWebActivity;
import com.braralor.activity.homefrag.MainBannerActivity;
import com.braralor.adapter.BlackBoardAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.MainActivity;
import com.braralor.base.RootActivity;
import com.braralor.basevalue.HttpUrl;
import com.braralor.model.BlackBoardBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.widget.MyGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackBoardActivity extends RootActivity implements
		View.OnClickListener {
	private MyGridView gv_blackboard,gv_blackboard1;
	/**
	 * Holds every parsed entry. It is cleared at the start of each parse, and the two split lists
	 * below are filled from it.
	 */
	private List<BlackBoardBean> blackList;
	private RelativeLayout imbtn_back;
	/**
	 * blackBoardBeanList holds the isRecommend 1 entries shown in gv_blackboard, and
	 * blackBoardBeanList1 holds the isRecommend 0 entries shown in gv_blackboard1. The click
	 * listeners index these lists by grid position.
	 */
	private List<BlackBoardBean> blackBoardBeanList ,blackBoardBeanList1;
	private RelativeLayout rl_tuijian,rl_me;//推荐
	/**
	 * Built when the fields are initialised, so it already exists when netWork passes it to the
	 * request. It holds the activity only weakly.
	 */
	private RequestHandler	mHandler	= new RequestHandler(this);
	public BlackBoardActivity() {
		blackList = new ArrayList<BlackBoardBean>();
		blackBoardBeanList = new ArrayList<BlackBoardBean>();
		blackBoardBeanList1 = new ArrayList<BlackBoardBean>();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_board);
		// Views must be found before initView attaches listeners, and before a reply reaches
		// initBlackBoard, which uses the grids and section layouts.
		findView();
		initView();
		netWork();
	}
	/**
	 * 查找控件
	 */
	private void findView() {
		imbtn_back = (RelativeLayout) findViewById(R.id.imbtn_back);
		gv_blackboard = (MyGridView) findViewById(R.id.gv_blackboard);
		gv_blackboard1 = (MyGridView) findViewById(R.id.gv_blackboard1);
		rl_tuijian=(RelativeLayout) findViewById(R.id.rl_tuijian);
		rl_me=(RelativeLayout) findViewById(R.id.rl_me);
	}
	/**
	 * 添加点击事件监听器
	 */
	private void initView() {
		imbtn_back.setOnClickListener(this);
	}
	/**
	 * 联网请求
	 */
	private void netWork() {
		// One request serves both grids. The split by isRecommend happens locally in
		// initBlackBoard.
		String url = "https://app.school-portal.example/app-middle-server-v4/publicity/listBlackboard?isRecommend=-1";
		// 10001 is the request code that analyse matches. RequestHandler reads the code from
		// msg.arg1.
		UtilSendRequest.sendRequest(this, 0, url, null, mHandler, 10001);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued replies so that none is handled after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
	/**
	 * 解析请求结果
	 * @param content 返回的数据
	 * @param requestCode 请求码
	 */
	private void analyse(String content, int requestCode) {
		// Only request code 10001 is handled, and any other code is ignored.
		switch (requestCode) {
		case 10001:
			// 黑板报
			initBlackBoard(content);
			break;
		default:
			break;
		}
	}
	/**
	 * 解析数据
	 */
	private void initBlackBoard(String json) {
		// An empty reply leaves the grids without adapters and both section layouts visible.
		if(json.equals("")){
			return;
		}
		LogUtil.e("黑板报:"+json);
		blackList.clear();
		// A parse failure is only logged. Entries parsed before the failure stay in blackList and
		// are still shown.
		try {
			JSONArray jsonArray=new JSONArray(json);
			Gson gson = new Gson();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				BlackBoardBean  blackBoardBean =gson.fromJson(jsonObject.toString(), BlackBoardBean.class);
				blackList .add(blackBoardBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Entries are split by isRecommend: 1 goes to the first grid, 0 goes to the second, and
		// any other value is dropped. For values 1, 0, 1 and 2, the first grid gets two entries,
		// the second gets one, and the entry with 2 is not shown.
		for (int i = 0; i < blackList.size(); i++) {
			if(blackList.get(i).getIsRecommend()==1){
				blackBoardBeanList.add(blackList.get(i));
			}else if(blackList.get(i).getIsRecommend()==0){
				blackBoardBeanList1.add(blackList.get(i));
			}
		}
		// An empty group hides its whole section layout instead of showing an empty grid.
		if(blackBoardBeanList.size() == 0){
			rl_tuijian.setVisibility(View.GONE);
		}
		if(blackBoardBeanList1.size() == 0){
			rl_me.setVisibility(View.GONE);
		}
		// Each adapter is built on its split list, so a position in a grid maps straight to an
		// index in that list.
		BlackBoardAdapter blackBoardAdapter = new BlackBoardAdapter(BlackBoardActivity.this, blackBoardBeanList);
		gv_blackboard.setAdapter(blackBoardAdapter);
		BlackBoardAdapter blackBoardAdapter1 = new BlackBoardAdapter(BlackBoardActivity.this, blackBoardBeanList1);
		gv_blackboard1.setAdapter(blackBoardAdapter1);
		gv_blackboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If the link equals the fixed string, the tap opens MainActivity. Otherwise an
				// exact title match opens score search, the book list (whose link comes from
				// HttpUrl, not from the entry) or the holiday homework page. Any other entry opens
				// MainBannerActivity with its own title and link.
				String url=blackBoardBeanList.get(position).getLink();
				String title=blackBoardBeanList.get(position).getName();
				if("www.school-portal.example/1dui1/index.html".equals(url)){
					IntentUtil.startActivity(MainActivity.class, new Intent().putExtra("test", "aaaa"));
				}else{
					if("中考查分".equals(title)){
						IntentUtil.startActivity(SearchScoreActivity.class, new Intent()
								.putExtra("name", "中考查分").putExtra("link", url));
					}else if("好书推荐榜".equals(title)){
						IntentUtil.startActivity(MainBannerActivity.class,
								new Intent().putExtra("title", "好书推荐榜")
										.putExtra("link", HttpUrl.EXAM_GOODBOOKS)
										.putExtra("isFromHP", true));
					}else if("寒假作业".equals(title)){
						IntentUtil.startActivity(HanjiazuoyeWebActivity.class,
								new Intent().putExtra("FromPage", "isBlackboard"));
					}else {
						IntentUtil.startActivity(MainBannerActivity.class, new Intent()
								.putExtra("title", title)
								.putExtra("link", url)
								.putExtra("isFromHP", true)
								.putExtra("isfromMain", false));
					}
				}
			}
		});

		// Uses the same routing as the first grid, but reads from blackBoardBeanList1.
		gv_blackboard1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String url=blackBoardBeanList1.get(position).getLink();
				String title=blackBoardBeanList1.get(position).getName();
				if("www.school-portal.example/1dui1/index.html".equals(url)){
					IntentUtil.startActivity(MainActivity.class, new Intent().putExtra("test", "aaaa"));
				}else{
					if("中考查分".equals(title)){
						IntentUtil.startActivity(SearchScoreActivity.class, new Intent()
								.putExtra("name", "中考查分").putExtra("link", url));
					}else if("好书推荐榜".equals(title)){
						IntentUtil.startActivity(MainBannerActivity.class,
								new Intent().putExtra("title", "好书推荐榜")
										.putExtra("link", HttpUrl.EXAM_GOODBOOKS)
										.putExtra("isFromHP", true));
					}else if("寒假作业".equals(title)){
						IntentUtil.startActivity(HanjiazuoyeWebActivity.class,
								new Intent().putExtra("FromPage", "isBlackboard"));
					}else {
						IntentUtil.startActivity(MainBannerActivity.class, new Intent()
								.putExtra("title", title)
								.putExtra("link", url)
								.putExtra("isFromHP", true)
								.putExtra("isfromMain", false));
					}
				}
			}
		});
	}
	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbtn_back:
			// Closing goes through ApplicationController instead of calling finish() directly.
			ApplicationController.getInstance().finishActivity();
			break;
		default:
			break;
		}
	}
	/**
	 * The class is static and holds only a weak reference, so a pending reply does not keep a
	 * destroyed activity in memory.
	 */
	private static class RequestHandler extends Handler {
		private  WeakReference<BlackBoardActivity> atyInstance;
		public RequestHandler(BlackBoardActivity activity) {
			atyInstance = new WeakReference<BlackBoardActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BlackBoardActivity activity = atyInstance.get();
			// Replies that arrive after the activity is collected or while it is finishing are
			// discarded.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			int requestCode = msg.arg1;
			// A what of 0 carries the response body in msg.obj, and other what values are ignored.
			switch (msg.what) {
			case 0:
				activity.analyse(msg.obj.toString(), requestCode);
				break;
			default:
				break;
			}
		}
	}
}
