/*
 * Runs the app's four-tab main screen. Four fragments sit stacked in one container and are
 * switched by hiding and showing them, with `mTabs` and `fragments` kept in the same index order
 * and `currentTabIndex` marking the visible one. On creation it loads the saved phone and binding
 * state from shared preferences. When the network is up, it asks the server for the bound
 * student's current project; `RequestHandler` passes the reply to `getJsonData`, which stores the
 * project id and name in `ApplicationController` and preferences and posts refresh events over
 * EventBus. Tab clicks and EventBus events drive tab changes. The back key needs two presses
 * within two seconds to close all activities, and pausing or destroying the screen starts or stops
 * a background service by action.
 */
package com.braralor.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.braralor.R;
import com.braralor.activity.reports.ReportCardFrament;
import com.braralor.activity.usercenter.FillInformationActivity;
import com.braralor.basevalue.StaticValue;
import com.braralor.fragments.ClassRoomFragmentNew;
import com.braralor.fragments.HomepageFragment;
import com.braralor.fragments.UsercenterFrament;
import com.braralor.model.LastestVersion;
import com.braralor.model.jsonbean.MainProjectBean;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.LogUtil;
import com.braralor.utils.NetUtil;
import com.braralor.utils.PermissionsUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UpdateManager;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.Utils;
import com.braralor.widget.InfoHintWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends RootActivity {
    private Button[] mTabs;
    private HomepageFragment homepageFragment;
    private Fragment[] fragments;

    /**
     * `index` is the tab requested by the last click or call, and `currentTabIndex` is the tab
     * actually shown; `currentTabIndex()` moves the shown tab to `index` and then makes the two
     * equal.
     */
    private int index;
    private int currentTabIndex = 0;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press show the toast.
     */
    private  long clickTime = 0;
    private String studentId = "";
    /**
     * Mirrors the "hasAddedStudent" preference; it is loaded in `getSharedPreferencesInfo` and
     * re-read when the second tab is clicked.
     */
    private boolean hasbinded = false;

    /**
     * Receives server replies, told apart by request code: 1007 for the current project and 1034
     * for the latest version.
     */
    private RequestHandler requestHandler = new RequestHandler(this);

    private  FragmentTransaction trx;

    private SharedPreferences sharedPreferences;


    /**
     * `onResume` repeats the permission check only after a pause and only while `hasSet` is false;
     * `checkVersion` sets `hasSet` to true.
     */
    private boolean isPaused = false;
    private boolean hasSet = false;

    /**
     * A message with `what` 100 throws away the current fragments and rebuilds all four through
     * `initFragments1`; any other message is ignored.
     */
    public Handler atyfHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 100) {
                initFragments1();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The activity registers itself with `ApplicationController` here, and `onDestroy` clears
        // that reference again.
        ApplicationController.getInstance().setMainActivity(this);
        ButterKnife.bind(this);
        // Stays subscribed for the activity's whole lifetime so `onEvent` receives posted strings;
        // `onDestroy` unregisters it.
        EventBus.getDefault().register(this);
        // Must run before `setData`, which reads `sharedPreferences`, `hasbinded` and `studentId`
        // as loaded here.
        getSharedPreferencesInfo();
        // Without a network, the project id and name stay as last saved in preferences.
        if (NetUtil.isNetworkAvailable(this)) {
            setData();
        }

        Intent intent = getIntent();
        String testExtra = intent.getStringExtra("test");
        // When the "test" extra equals "aaaa", every fragment in the container is replaced with a
        // new one; otherwise `initFragment` reuses fragments kept across a recreation.
        if("aaaa".equals(testExtra)){
            initFragments1();
        }else{
            initFragment();
        }
        getPermission();

    }
    /**
     * Whether fragments were restored is judged by the "homepageFragment" tag alone; when it is
     * found, the other three are fetched by their own tags instead of being created.
     */
    public void  initFragment(){
        mTabs = new Button[4];
        mTabs[0] = (Button) findViewById(R.id.btn_index);
        mTabs[1] = (Button) findViewById(R.id.btn_kaojuan);
        mTabs[2] = (Button)findViewById(R.id.btn_ketang);
        mTabs[3] = (Button)findViewById(R.id.btn_geren);
        // Only the home button is marked selected, which matches `currentTabIndex` starting at 0.
        mTabs[0].setSelected(true);

        Fragment restored = getSupportFragmentManager().findFragmentByTag("homepageFragment");
        homepageFragment = restored != null ? (HomepageFragment) restored : new HomepageFragment();
        ReportCardFrament examFragment = restored != null ? (ReportCardFrament) getSupportFragmentManager().findFragmentByTag("examFragment") : new ReportCardFrament();
        ClassRoomFragmentNew classRoomFragment = restored != null ? (ClassRoomFragmentNew) getSupportFragmentManager().findFragmentByTag("classRoomFragment") : new ClassRoomFragmentNew();
        UsercenterFrament usercenterFrament = restored != null ? (UsercenterFrament) getSupportFragmentManager().findFragmentByTag("usercenterFrament") : new UsercenterFrament();
// 添加到fragment数组，方便调用
        fragments = new Fragment[]{
                homepageFragment,
                examFragment,
                classRoomFragment,
                usercenterFrament
        };
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fragments are added only when nothing was restored, so a recreation doesn't put a second
        // copy of each fragment in the container.
        if (restored == null) {
            ft.add(R.id.fragment_container, homepageFragment,"homepageFragment")
                    .add(R.id.fragment_container, examFragment,"examFragment")
                    .add(R.id.fragment_container,classRoomFragment,"classRoomFragment")
                    .add(R.id.fragment_container, usercenterFrament,"usercenterFrament");
        }
        // Fresh or restored, the home fragment ends up the only one of the four that is visible,
        // matching the selected home button.
        ft.hide(examFragment)
                .hide(classRoomFragment)
                .hide(usercenterFrament)
                .show(homepageFragment)
                .commit();

    }

    /**
     * Also resets index and currentTabIndex to 0, so the next switch starts from the home tab.
     * Here mTabs follows the same order as in initFragment.
     */
    public void initFragments1(){
        mTabs = new Button[4];
        mTabs[0] = (Button) findViewById(R.id.btn_index);
        mTabs[1] = (Button) findViewById(R.id.btn_kaojuan);
        mTabs[2] = (Button) findViewById(R.id.btn_ketang);
        mTabs[3]=(Button)findViewById(R.id.btn_geren);
        index = 0;
        currentTabIndex = 0;
        mTabs[0].setSelected(true);

        // Unlike `initFragment`, this always creates new instances, so any state the old fragments
        // held is discarded.
        homepageFragment = new HomepageFragment();
        ReportCardFrament examFragment = new ReportCardFrament();
        ClassRoomFragmentNew classRoomFragment = new ClassRoomFragmentNew();
        UsercenterFrament usercenterFrament = new UsercenterFrament();
// 添加到fragment数组，方便调用
        fragments = new Fragment[]{
                homepageFragment,
                examFragment,
                classRoomFragment,
                usercenterFrament
        };
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fragments already in the container, restored or from an earlier build, make way.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            // Only fragments placed in `fragment_container` are removed; fragments attached
            // elsewhere, or without a view, are left alone.
            if (old != null && old.getId() == R.id.fragment_container) {
                ft.remove(old);
            }
        }
        // The removals and additions go into one transaction, so the old set is removed in the
        // same commit that adds the new one.
        ft.add(R.id.fragment_container, homepageFragment,"homepageFragment")
                .add(R.id.fragment_container, examFragment,"examFragment")
                .add(R.id.fragment_container,classRoomFragment,"classRoomFragment")
                .add(R.id.fragment_container, usercenterFrament,"usercenterFrament")
                .hide(examFragment)
                .hide(classRoomFragment)
                .hide(usercenterFrament)
                .show(homepageFragment)
                .commit();

    }

    /**
     * Sets `index` from the clicked button, logs an analytics event for three of the four tabs,
     * and posts "reckonPush". It starts the home marquee for the home tab and stops it for the
     * others, then switches tabs through `currentTabIndex()`.
     */
    public void onTabClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_index:
                index = 0;
                MobclickAgent.onEvent(this, "shouye");
                EventBus.getDefault().post("reckonPush");
                homepageFragment.startMarqueeView();
                break;
            case R.id.btn_kaojuan:
                // The preference is read again instead of trusting the field, so a binding made on
                // another screen counts here.
                hasbinded = sharedPreferences.getBoolean("hasAddedStudent", false);
                if(!hasbinded){
                    showHint(this, "请先绑定学生", R.id.activity_main, new InfoHintWindow.onSureLis() {
                                @Override
                                public void onSureLis() {
                                    IntentUtil.startActivity(FillInformationActivity.class);
                                }
                            });
                    // Returning here leaves both `index` and the visible tab unchanged; confirming
                    // the hint opens `FillInformationActivity`.
                    return;
                }
                index = 1;
                MobclickAgent.onEvent(this, "kaojuan");
                EventBus.getDefault().post("reckonPush");
                homepageFragment.stopMarqueeView();
                break;
            case R.id.btn_ketang:
                index = 2;
                EventBus.getDefault().post("reckonPush");
                homepageFragment.stopMarqueeView();
                break;
            case R.id.btn_geren:
                index = 3;
                MobclickAgent.onEvent(this, "geren");
                EventBus.getDefault().post("reckonPush");
                homepageFragment.stopMarqueeView();
                break;
            // An unknown id leaves `index` equal to `currentTabIndex`, so the switch below does
            // nothing.
            default:
                break;
        }
        currentTabIndex();
    }

    /**
     * Switches to any tab by index with no binding check, and logs the "kaojuan" event whatever
     * the index is. `index` must be 0 to 3, or the array lookups in `currentTabIndex()` throw an
     * exception.
     */
    public void setCurrentTabOne(int index) {
        this.index = index;
        MobclickAgent.onEvent(this, "kaojuan");
        EventBus.getDefault().post("reckonPush");
        homepageFragment.stopMarqueeView();
        currentTabIndex();
    }

    // 切换tab
    private void currentTabIndex() {
        // Does nothing when the requested tab is already shown, for example when the home tab is
        // tapped while home is visible.
        if (currentTabIndex != index) {
            trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);

            // Adds the target only if the manager doesn't have it yet; fragments added by
            // `initFragment` or `initFragments1` just need to be shown.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
            // Example: switching from 0 to 3 hides `fragments[0]`, shows `fragments[3]`, deselects
            // `mTabs[0]` and selects `mTabs[3]`. `currentTabIndex` is updated last, so the next
            // switch hides tab 3.
            mTabs[currentTabIndex].setSelected(false);
            mTabs[index].setSelected(true);
            currentTabIndex = index;
        }
    }

    /**
     * When a student is bound and has an id, this requests that student's current project under
     * code 1007. When no student is bound, it clears the project id and name at once in
     * `ApplicationController` and preferences and posts both refresh events.
     */
    private void setData() {
        String macAddress = StringUtil.getMacAddress(this);
        JSONObject object = new JSONObject();
        try {
            object.put("clientId", StaticValue.CLIENT_ID);
            object.put("deviceId", macAddress);
            object.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
if(hasbinded){
    // If a student is bound but the id is empty, this returns without a request or any clearing,
    // so the previous project state stays.
    if("".equals(studentId)){
        return;

    }
    // The reply is handled by `RequestHandler` under code 1007, which passes the body to
    // `getJsonData`.
    UtilSendRequest.sendRequest(this, 0,
            "https://app.exam-service.example/app-middle-server-v4/projects/current?studentId="+studentId,
            null, requestHandler, 1007);
}else {
    // Clears the same fields `getJsonData` clears for an empty reply, and also marks the
    // application as unbound.
    ApplicationController.getInstance().setProjectId("");
    ApplicationController.getInstance().setProjectName("");
ApplicationController.getInstance().setHasbinded(false);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putString("projectId","");
    edit.putString("examName","");
    edit.apply();
    EventBus.getDefault().post("updateIndexTop");
    EventBus.getDefault().post("updateClassRoomTop");
}



    }
    /**
     * An empty body or "[]" means there is no current project, so the id and name become empty
     * strings. Any other body is parsed as a single `MainProjectBean`, and its id and name are
     * stored. Both cases write `ApplicationController` and the "projectId"/"examName" preferences,
     * then post "updateIndexTop" and "updateClassRoomTop".
     */
    private void getJsonData(String jsonArrays){

        // The two conditions are exact opposites, so exactly one of the two branches runs for any
        // body.
        if(!jsonArrays.equals("")&&!jsonArrays.equals("[]")){
            MainProjectBean bean = JSON.parseObject(jsonArrays, MainProjectBean.class);

            String id = bean.getId();
            String name = bean.getName();
            ApplicationController.getInstance().setProjectId(id);
            ApplicationController.getInstance().setProjectName(name);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("projectId",id);
            edit.putString("examName",name);
            edit.apply();
        }
        if(jsonArrays.equals("")||jsonArrays.equals("[]")){
            ApplicationController.getInstance().setProjectId("");
            ApplicationController.getInstance().setProjectName("");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("projectId","");
            edit.putString("examName","");
            edit.apply();

        }
        EventBus.getDefault().post("updateIndexTop");
        EventBus.getDefault().post("updateClassRoomTop");
    }
    /**
     * Opens the private "ajia_sp" preferences. The phone is always passed to
     * `ApplicationController`, but `studentId` is read only when a student is bound, so when
     * unbound it keeps its previous value, which is "" at first.
     */
    private void getSharedPreferencesInfo() {
        sharedPreferences = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        String phone = sharedPreferences.getString("phone", "");
        hasbinded = sharedPreferences.getBoolean("hasAddedStudent", false);
        if (hasbinded) {
            studentId = sharedPreferences.getString("studentId", "");
            ApplicationController.getInstance().setStudentId(studentId);
        }
        ApplicationController.getInstance().setPhone(phone);

    }

    /**
     * Static, with a weak reference to the activity, so a pending reply doesn't keep a closed
     * screen in memory. Replies that arrive after the activity is gone or finishing are dropped,
     * and only messages with `what` 0 are handled, routed by `arg1`.
     */
    public static class RequestHandler extends Handler {
        private WeakReference<MainActivity> atyInstance;

        public RequestHandler(MainActivity aty) {
            this.atyInstance = new WeakReference<MainActivity>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MainActivity activity = atyInstance.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int requestCode = msg.arg1;
            if (msg.what == 0) {
                if (requestCode == 1007) {
                  // `msg.obj` is taken as the response body text.
                  activity.getJsonData(msg.obj.toString());
                }
                if (requestCode == 1034) {
                    String s = msg.obj.toString();
                    LogUtil.e("版本更新：" + s);
                    // A reply without an item ends handling. The update dialog appears only when
                    // `Utils.isShouldUpdate` returns true for the installed version and the
                    // reported latest version.
                    LastestVersion lastestVersion = JSON.parseObject(s, LastestVersion.class);
                    if (lastestVersion == null || lastestVersion.getItem() == null) {
                        return;
                    }
                    String downloadUrl = lastestVersion.getItem().getDownloadUrl();
                    final String latestVersion = lastestVersion.getItem().getLatestVersion();
                    String releaseNote = lastestVersion.getItem().getReleaseNote();
                    String apkVersion = Utils.getApkVersion(activity);
                    if (Utils.isShouldUpdate(apkVersion, latestVersion)) {
                        UpdateManager updateManager = new UpdateManager(activity);
                        // `UpdateManager` shows its dialog through `runOnUiThread`.
                        activity.runOnUiThread(() ->updateManager.checkUpdateInfo(downloadUrl, releaseNote));
                    }
                }
            }
        }
    }


    // 接收EventBus数据的方法
    @Subscribe
    public void onEvent(Object event) {
        // 收到updateUI时刷新数据
        if ("updateUI".equals(event)) {
            // "updateUI" repeats the onCreate sequence: it re-reads preferences and then refreshes
            // project state, but only while online.
            if (NetUtil.isNetworkAvailable(this)) {
                getSharedPreferencesInfo();
                setData();
            }
        } else if ("indexClick".equals(event)) {
            // Only the home button's selection is restored; `index`, `currentTabIndex` and the
            // visible fragment stay the same.
            mTabs[0].setSelected(true);
        }else if("buyvip".equals(event)){

        }else if("jiafen".equals(event)){
            // "jiafen" opens tab 2 through `setCurrentTabOne`, with no binding check.
            setCurrentTabOne(2);
        }

    }
    //点击两次退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back handling never finishes this
        // activity.
        if((keyCode==KeyEvent.KEYCODE_BACK)){
            exit();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit (){

        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms is
        // 1500 ms later, which is not over 2000, so every activity is finished. A press at 13000
        // ms would instead show the toast again.
        if(System.currentTimeMillis() - clickTime > 2000){
            Toast.makeText(this, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        }else{
            ApplicationController.getInstance().finishAllActivity();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Each pause requests the service start again; `onDestroy` stops it.
        opService(true);
        isPaused=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again only when resuming after a pause, and only while `hasSet` is false.
        if(isPaused){
            isPaused=false;
            if (!hasSet) {
                getPermission();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        opService(false);
        ApplicationController.getInstance().setMainActivity(null);
        // Removes any queued replies so none of them is handled after destruction.
        requestHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
LogUtil.e("MainActivity onDestory");
    }

    /**
     * `true` starts the service and `false` stops it. The intent names both an action and this
     * package, as Android requires service intents to be explicit on newer versions. A
     * `SecurityException` is printed and otherwise ignored.
     */
    private void opService(boolean action) {
        Intent intent = new Intent();
        intent.setAction("braralor_start_service");
        intent.setPackage("com.braralor");

        if (action) {
            try {
                startService(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            try {
                stopService(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets `hasSet` to true, which ends the retries in `onResume`, and sends a platform "android"
     * request whose reply `RequestHandler` handles under code 1034.
     */
    private void checkVersion() {
        hasSet = true;
        Map<String, String> map = new HashMap<>();
        map.put("platform", "android");
        JSONObject jsonObject = new JSONObject(map);
        UtilSendRequest.sendRequest(this, 0, "https://app.exam-service.example/app-middle-server-v4/sys/latestVersion", jsonObject,
                requestHandler, 1034);
    }

    /**
     * Below API 23, storage permission is granted at install, so this goes straight to
     * `checkVersionNew`. Otherwise, a granted permission leads to `checkVersionNew`; when a
     * rationale should be shown, a dialog appears; in every other case the system is asked, with
     * request code 1, and answers in `onRequestPermissionsResult`.
     */
    private void getPermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            int writeStoragePermission= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED){
                //如果没有授予该权限，就去提示用户请求
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.showMissingPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                checkVersionNew();
            }
        }else {
            checkVersionNew();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // requestCode即我们最初发出的code，在这里做了校验
        if (requestCode == 1 && grantResults.length >= 1) {
            // Only the first result is read, since the request asked for exactly one permission;
            // an empty result array is skipped by the length guard.
            boolean permission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permission) {
                checkVersionNew();
            } else {
                PermissionsUtil.showMissingPermissionDialog();
            }
        }
    }

    private void checkVersionNew() {
    }

}
