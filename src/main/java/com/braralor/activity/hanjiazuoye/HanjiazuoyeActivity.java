/*
 * Lets a student pick up to three photos for a winter homework task and submit them in two steps.
 * The grid is backed by imagePaths, which is kept ending with the "000000" marker that the grid
 * shows as the add tile. Picker and preview results return through onActivityResult and are
 * rebuilt into the grid by loadAdpater. On upload, the real paths are posted as a multipart form
 * with OkHttp. The callback moves to the UI thread and hands the JSON to analyse, which stores the
 * returned urls. netWork then sends AddWinterWorkTask, and its reply reaches addResult through
 * RequestHandler.
 */
package com.braralor.activity.hanjiazuoye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.braralor.R;
import com.braralor.adapter.GridAdapter;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.LogUtil;
import com.braralor.utils.ToastUtil;
import com.braralor.utils.UtilSendStringRequest;
import com.braralor.widget.MyGridView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：寒假作业
 */

public class HanjiazuoyeActivity extends RootActivity {
    private static final String TAG = "HanjiazuoyeActivity";
    ArrayList<String> imagePaths = new ArrayList<>();// 初始化要传递的list的数据
    private MyGridView gridView;
    private GridAdapter gridAdapter;
    private TextView upload;
    /**
     * Read from the intent in onCreate; setHint and the task request both use it.
     */
    private String planType = "";
    /**
     * Urls returned by the upload; they are replaced on each successful upload and sent as the
     * task images.
     */
    private List<String> imgUrls = new ArrayList<>();
    private RequestHandler requestHandler = new RequestHandler(HanjiazuoyeActivity.this);
    /**
     * Only the most recent call is kept; starting another upload overwrites the reference to the
     * earlier one.
     */
    private Call uploadCall;


    private static final int REQUEST_CAMERA_CODE = 291;//从相机的请求返回码
    private static final int REQUEST_PREVIEW_CODE = 1110;//预览的请求返回码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        setFullScreen(this);
        setContentView(R.layout.activity_hanjiazuoye);
        planType = getIntent().getStringExtra("planType");
        setHint();
        gridView = (MyGridView) findViewById(R.id.gridView);
        gridView.setNumColumns(2);
        RelativeLayout rl_addimg = (RelativeLayout) findViewById(R.id.rl_addimg);
        rl_addimg.setOnClickListener(view -> addPhoto());
        upload = (TextView) findViewById(R.id.upload);
        upload.setOnClickListener(view -> uploadPhoto());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if ("000000".equals((String) parent.getItemAtPosition(position))) {//如果加号
                    PhotoPickerIntent intent = new PhotoPickerIntent(HanjiazuoyeActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(3); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(HanjiazuoyeActivity.this);
                    intent.setCurrentItem(position);
                    // Works on a copy without the marker, so preview positions line up with the
                    // photos as long as the marker is the last entry.
                    ArrayList<String> previewPaths = new ArrayList<>(imagePaths);
                    previewPaths.remove("000000");
                    intent.setPhotoPaths(previewPaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The marker is added before the adapter is created, so the first grid shows only the add
        // tile.
        imagePaths.add("000000");
        gridAdapter = new GridAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);
        findViewById(R.id.imbtn_back).setOnClickListener(view -> {
            ApplicationController.getInstance().finishActivity();
        });
    }

    private void setHint() {
        TextView texthint = (TextView) findViewById(R.id.texthint);
        TextView text_title_name = (TextView) findViewById(R.id.text_title_name);
        // Any planType other than PLAN_ONE or PLAN_TWO leaves the layout's own texts.
        if ("PLAN_ONE".equals(planType)) {
            texthint.setText("制定一份属于自己的寒假学习计划表");
            text_title_name.setText("任务一");
        }
        if ("PLAN_TWO".equals(planType)) {
            texthint.setText("上传帮家人做家务，家人聚会，运动的一组照片");
            text_title_name.setText("任务二");
        }
    }

    //刷新图片
    private void loadAdpater(ArrayList<String> paths) {
        // Rebuilds imagePaths in place, so the same list object is still the one handed to the
        // picker as the selected paths.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        // Removes the marker from the incoming list, which also changes the caller's list, and
        // appends it at the end: picker result [a, b] gives imagePaths [a, b, "000000"]. remove
        // drops only the first occurrence.
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);
        // A new adapter is created on every refresh.
        gridAdapter = new GridAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
            JSONArray array = new JSONArray(imagePaths);
            Log.e("--", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加图片
    private void addPhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(3); // 最多选择照片数量
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    //上传
    private void uploadPhoto() {
        // Works on a copy, so removing the marker leaves the grid untouched; if only the marker
        // was present, the list is empty and a hint is shown instead.
        List<String> path = new ArrayList<>();
        path.addAll(imagePaths);
        path.remove("000000");
        if (path.size() == 0) {
            showHint(this, "请添加图片", R.id.activity_hanjiazuoye);
            return;
        }
        // The loading view stays until the callback's onFailure or onResponse hides it.
        showLoading();
        upLoadFile("https://server.example/app-middle-server-v4/upload/winterWorkTask", path, callback);

    }

    /**
     * 解析图片上传结果
     */
    private void analyse(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            int code = jsonObject.getInt("code");
            // Any nonzero code shows the server's message and stops before the task is sent.
            if (code != 0) {
                showHint(this, jsonObject.getString("message"), R.id.activity_hanjiazuoye);
                return;
            }
            if (code == 0) {
                // Reads result.urls, clears the earlier urls and keeps the new ones in order
                // before sending the task.
                JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("urls");
                imgUrls.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String imgUrl = jsonArray.getString(i);
                    imgUrls.add(imgUrl);
                }
                //添加作业
                netWork();
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key shows the upload-failed hint.
            e.printStackTrace();
            showHint(this, "上传失败", R.id.activity_hanjiazuoye);
        }
    }

    private void netWork() {
        NetWorkModel netWorkModel = new NetWorkModel();
        // Calls AddWinterWorkTask with the plan type as the task name, the uploaded urls as the
        // images and one empty content entry.
        netWorkModel.setId("1");
        netWorkModel.setFunctionName("AddWinterWorkTask");
        Parameters parameters = new Parameters();
        List<String> list = new ArrayList<>();
        list.add(planType);
        parameters.setTaskName(list);
        parameters.setImages(imgUrls);
        List<String> contentlist = new ArrayList<>();
        contentlist.add("");
        parameters.setContent(contentlist);
        netWorkModel.setParameters(parameters);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged 1081, but RequestHandler passes any what == 0 reply to addResult without checking
        // the tag.
        UtilSendStringRequest.sendRequest(this, 1, "https://server.example/app-middle-server-v4/api/ParentServer/single", jsonObject, requestHandler, 1081, true);
    }

    private void addResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                showHint(this, "提交成功", R.id.activity_hanjiazuoye);
                // After the success hint, tapping the hint window's bottom view closes this
                // screen; on other codes the server message is shown and the screen stays open.
                hintwindow.getBottomview().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().finishActivity();
                    }
                });
            } else {
                showHint(this, jsonObject.getString("message"), R.id.activity_hanjiazuoye);
            }
        } catch (JSONException e) {
            // A parse failure is only printed; no hint is shown.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; both request codes feed the returned list into
        // loadAdpater, which replaces the grid contents.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d(TAG, "list: list = [" + list.size());
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    Log.d(TAG, "ListExtra: ListExtra = [" + ListExtra.size());
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }

    //---------------------photo-----------------

    private Callback callback = new Callback() {
        // OkHttp calls these methods on a background thread, so each one posts its UI work through
        // runOnUiThread.
        @Override
        public void onFailure(Request request, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    ToastUtil.show(HanjiazuoyeActivity.this, e.getMessage());
                }
            });
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The body is read here on the background thread; only the resulting string is passed
            // to the UI thread.
            final String rspStr = response.body().string();
            LogUtil.e("rspStr:" + rspStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    analyse(rspStr);
                }
            });
        }
    };


    /**
     * Each file becomes a part named "files". Its media type comes from the file-name extension,
     * so "a.jpg" gives "image/jpeg", and an unknown extension gives "image/" followed by it.
     */
    private RequestBody getRequestBody(List<String> pics) {
        OkHttpClient client = new OkHttpClient();
        // The FORM type makes the body multipart/form-data.
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (int i = 0; i < pics.size(); i++) {
            File file = new File(pics.get(i));
            String type = getMimeType(file.getName());
            builder.addFormDataPart("files", file.getName(),
                    RequestBody.create(MediaType.parse(type), file));
        }
        return builder.build();
    }


    private String getMimeType(String imagePath) {
        // With no dot, lastIndexOf gives -1, so the whole name becomes the extension. The lookup
        // uses lower case, but the fallback keeps the original case: "scan.XYZ" gives "image/XYZ"
        // when the map has no entry.
        String ext = imagePath.substring(imagePath.lastIndexOf(".") + 1);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "image/" + ext;
    }

    private Request getRequest(String path, List<String> pics) {
        Request.Builder builder = new Request.Builder();
        // The token from ApplicationController goes in the auth-token header, and the body is
        // built from the file paths as they are.
        builder.url(path)
                .addHeader("auth-token", ApplicationController.getInstance().getToken())
                .post(getRequestBody(pics));
        return builder.build();
    }


    public void upLoadFile(String path, List<String> pics, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request request = getRequest(path, pics);
        Call call = client.newCall(request);
        uploadCall = call;
        // enqueue returns at once; the callback runs when the request completes or fails.
        call.enqueue(callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued handler messages are dropped and a running upload is cancelled here.
        requestHandler.removeCallbacksAndMessages(null);
        if (uploadCall != null) {
            uploadCall.cancel();
        }
    }

    /**
     * Static, with a weak reference; messages are ignored once the activity is collected or
     * finishing.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<HanjiazuoyeActivity> atyInstance;

        public RequestHandler(HanjiazuoyeActivity aty) {
            atyInstance = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HanjiazuoyeActivity aty = atyInstance.get();
            if (aty == null || aty.isFinishing()) {
                return;
            }
            // Only what == 0 replies reach addResult.
            if (msg.what == 0) {
                aty.addResult(msg.obj.toString());
            }
        }
    }
}
