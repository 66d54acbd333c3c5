/*
 * Provides a form for a delivery contact's name, phone and address, used both to add a new address
 * and to edit one passed in through the intent. onCreate binds the views and, in edit mode, fills
 * them from the intent extras. On submit, onViewClicked checks that all three fields are non-empty
 * and then calls updateAddress, which sends the save request with code 1093. RequestHandler routes
 * the reply by that code to analyseUpdate, which returns the typed values with result 101 and
 * closes the screen on success.
 */
package com.braralor.activity.buybook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;
import com.braralor.utils.WindowUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑新地址 、添加新地址
 */
public class NewAddressActivity extends RootActivity {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_addr)
    TextView tvAddr;
    @Bind(R.id.add_address)
    TextView addAddress;
    /**
     * Hold the prefilled values from the intent after their label prefixes are removed; they are
     * set only in edit mode.
     */
    private String name;
    private String phone;
    private String addr;
    /**
     * Weakly bound to this activity; onDestroy removes any messages still queued on it.
     */
    private RequestHandler requestHandler=new RequestHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);

        // Must run after setContentView, because binding looks up views in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        initIntent();
    }
    /**
     * 初始化intent数据
     */
    private void initIntent() {
        Intent intent = getIntent();
        boolean isUpdate = intent.getBooleanExtra("isUpdate", false);//是否是更新地址
        if(isUpdate){
            name = intent.getStringExtra("name");
            phone = intent.getStringExtra("phone");
            addr = intent.getStringExtra("address");
            name=name.replace("联系人：","");
            phone=phone.replace("联系方式：","");
            addr=addr.replace("详细地址：","");
            etName.setText(name);
            etAddress.setText(addr);
            etPhone.setText(phone);
            addAddress.setText("确定修改");
        }
    }
    /**
     * 获取收货地址
     */
    private void getAddress() {
        String userId=ApplicationController.getInstance().getPhone();
        NetWorkModel netWorkModel=new NetWorkModel();
        netWorkModel.setId("QueryDeliverAddressByUserId");
        netWorkModel.setFunctionName("QueryDeliverAddressByUserId");
        Parameters parameters=new Parameters();
        List<String> list1=new ArrayList<>();
        list1.add(userId);
        parameters.setUserId(list1);
        netWorkModel.setParameters(parameters);

        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilSendRequest.sendRequest(this,1, "https://app.server.example/app-middle-server-v4/api/ParentServer/single",
                jsonObject,requestHandler,1092);
    }
    /**
     * 添加或修改地址
     */
    private void updateAddress(String name,String phone,String address) {
        NetWorkModel netWorkModel=new NetWorkModel();
        netWorkModel.setId("AddOrUpdateDeliverAddress");
        netWorkModel.setFunctionName("AddOrUpdateDeliverAddress");
        Parameters parameters=new Parameters();
        String userId=ApplicationController.getInstance().getPhone();
        List<String> list1=new ArrayList<>();
        list1.add(userId);
        parameters.setUserId(list1);//设置userid
        List<String> list2=new ArrayList<>();
        list2.add(phone);
        parameters.setPhone(list2);//设置电话
        List<String> list3=new ArrayList<>();
        list3.add("1");
        parameters.setUserType(list3);//设置用户类型
        List<String> list4=new ArrayList<>();
        list4.add(name);
        parameters.setName(list4);//设置输入的名字
        List<String> list5=new ArrayList<>();
        list5.add(address);
        parameters.setAddress(list5);//设置输入的地址
        netWorkModel.setParameters(parameters);

        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(netWorkModel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 1093 returns in msg.arg1 and sends the reply to analyseUpdate.
        UtilSendRequest.sendRequest(this,1, "https://app.server.example/app-middle-server-v4/api/ParentServer/single",
                jsonObject,requestHandler,1093);

    }


    @OnClick(R.id.add_address)
    public void onViewClicked() {
        String name = etName.getText().toString();//获取输入的名字
        String phone = etPhone.getText().toString();//获取输入的电话
        String address = etAddress.getText().toString();//获取输入的地址
        if(StringUtil.isEmpty(name)){
            WindowUtils.showHint("请填写联系人名字");
            return;
        }
        if(StringUtil.isEmpty(phone)){
            WindowUtils.showHint("请填写联系人电话");
            return;
        }
        if(StringUtil.isEmpty(address)){
            WindowUtils.showHint("请填写收货地址");
            return;
        }
        updateAddress(name,phone,address);
    }
    public void finishActivity(View v){
        ApplicationController.getInstance().finishActivity();
    }
    /**
     * 解析更新地址
     * @param json
     * @param what
     */
    private void analyseUpdate(String json, int what) {
        if(what==0){
                String updateName = etName.getText().toString();
                String updatePhone = etPhone.getText().toString();
                String updateAddress = etAddress.getText().toString();
                Intent intent=new Intent();
                intent.putExtra("name",updateName);
                intent.putExtra("phone",updatePhone);
                intent.putExtra("addr",updateAddress);
                setResult(101,intent);
                ApplicationController.getInstance().finishActivity();
        }

    }
    /**
     * 解析获取的收货地址
     * @param json
     * @param what
     */
    private void analyseAddr(String json, int what) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discards replies still queued so none reach the activity after it is destroyed.
        requestHandler.removeCallbacksAndMessages(null);
    }

    private static class RequestHandler extends Handler {
        private WeakReference<NewAddressActivity> atyInstance;

        public RequestHandler(NewAddressActivity activity) {
            atyInstance=new WeakReference<NewAddressActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewAddressActivity activity=atyInstance.get();
            if(activity==null||activity.isFinishing())
                return;
            // arg1 carries the request code and what carries the status, and both are handed to
            // the matching parse method.
            int requestType=msg.arg1;
            int code=msg.what;
            String json=msg.obj.toString();
            switch (requestType){
                case 1092://获取地址
                    activity.analyseAddr(json,code);
                    break;
                case 1093://添加地址
                    activity.analyseUpdate(json,code);
                    break;
            }

        }
    }
}
