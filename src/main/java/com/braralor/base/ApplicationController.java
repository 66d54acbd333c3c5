package com.braralor.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.braralor.db.DatabaseService;
import com.braralor.service.PushIntentService;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application: keeps the stack of open activities (RootActivity registers each one), the
 * session of the signed-in account, and the process-wide Volley queue.
 */
public class ApplicationController extends Application {

    private static final String SP_NAME = "ajia_sp";
    private static final String CONFIG_NAME = "config";

    private static ApplicationController instance;

    private final List<Activity> activityStack = new ArrayList<Activity>();
    private Activity mainActivity;
    private RequestQueue requestQueue;
    private DatabaseService databaseService;

    private String phone;
    private String token;
    private String studentId;
    private boolean hasbinded;
    private String projectId;
    private String projectName;
    private boolean vip;
    private int gradeId;
    private String subjectId;
    private boolean messageActivityrun;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A saved login starts the process with its session, as LoginActivity left it.
        SharedPreferences sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        phone = sp.getString("phone", "");
        token = sp.getString("token", "");
        studentId = sp.getString("studentId", "");
        hasbinded = sp.getBoolean("hasAddedStudent", false);
        projectId = sp.getString("projectId", "");
        projectName = sp.getString("examName", "");
        vip = sp.getBoolean("isVip", false);
        gradeId = sp.getInt("gradeId", 0);
        // Messages pushed to this installation reach the app through its own service.
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
    }

    public static ApplicationController getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void setOnActivityCreate(Activity activity) {
        activityStack.add(activity);
    }

    public void setOnActivityDestroy(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity opened last and not yet destroyed, or null when none is open.
     */
    public Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * Puts the activity on top of the stack, so that popups and requests use it.
     */
    public void setCurrentActivity(Activity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /**
     * Finishes the activity on top of the stack.
     */
    public void finishActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public boolean isHasbinded() {
        return hasbinded;
    }

    public void setHasbinded(boolean hasbinded) {
        this.hasbinded = hasbinded;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setMessageActivityrun(boolean messageActivityrun) {
        this.messageActivityrun = messageActivityrun;
    }

    /**
     * Small settings of the account (token, names shown on screens, links), in a preferences
     * file of their own; "" for a key never set.
     */
    public String getConfig(String key) {
        return getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public void setConfig(String key, String value) {
        getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Writes a string into ajia_sp, where the screens read it back.
     */
    public void setSPString(String key, String value) {
        getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Built as Volley.newRequestQueue builds it on current Android, but without naming the Apache
     * HttpClient stack, which Android no longer has.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public synchronized DatabaseService databaseService() {
        if (databaseService == null) {
            databaseService = new DatabaseService(getApplicationContext());
        }
        return databaseService;
    }

    //清除绑定信息
    public void clearBindinfo() {
        // It clears the bound-student fields but keeps isLogin true: the account stays signed in.
        SharedPreferences.Editor editor = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("studentId", "");
        editor.putBoolean("hasAddedStudent", false);
        editor.putBoolean("isLogin", true);
        editor.putString("studentName", "");
        editor.putString("examNo", "");
        editor.putString("schoolId", "");
        editor.putString("schoolName", "");
        editor.putString("gradeName", "");
        editor.putString("className", "");
        editor.putString("area", "");
        editor.apply();
        setHasbinded(false);
        setStudentId("");
    }
}
