/*
 * Shows one store item's cover, name, target group, price and HTML description, and leads to
 * buying or viewing it. onCreate reads the item id and price from the launching Intent, shows the
 * price at once and sends a lookup request. The reply comes back as a Message to RequestHandler,
 * which parses it into goodsDetailBean and calls setData to fill the views. Until that reply
 * arrives, goodsDetailBean is null, and buy checks for this before opening the payment screen.
 * Inline images in the description load through MImageGetter, which refreshes the text as each
 * image arrives.
 */
package com.braralor.activity.buybook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.model.GoodsDetailBean;
import com.braralor.model.NetWorkModel;
import com.braralor.model.Parameters;
import com.braralor.utils.IntentUtil;
import com.braralor.utils.StringUtil;
import com.braralor.utils.UtilSendRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
    用来展示线上商品的规格信息
 */
public class GoodsDetailActivity extends RootActivity {

    @Bind(R.id.bookcover)
    ImageView bookcover;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_right_people)
    TextView tvRightPeople;
    @Bind(R.id.tv_yuansymbol)
    TextView tvYuansymbol;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.gobuy)
    TextView gobuy;
    @Bind(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @Bind(R.id.tv_lookinto)
    TextView tvLookinto;
    /**
     * Holds the activity weakly and is drained in onDestroy, so a late reply neither keeps the
     * screen alive nor touches a closed one.
     */
    private RequestHandler requestHandler = new RequestHandler(this);
    private String goodsId;
    private String goodsPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        // A missing extra gives null, and the price shown here is replaced by the server's
        // formatted price once the details load.
        goodsId = getIntent().getStringExtra("goodsId");
        goodsPrice = getIntent().getStringExtra("price");
        tvPrice.setText(goodsPrice);
        getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        getGoodsDetail(goodsId);
        findViewById(R.id.imbtn_back).setOnClickListener(view -> ApplicationController.getInstance().finishActivity());
    }



    /**
     * Builds the body for the QueryStoreGoodsById function with the id wrapped in a one-element
     * list. It serializes the body with Gson, reparses it as a JSONObject for the sender, and the
     * reply arrives later through requestHandler.
     */
    private void getGoodsDetail(String goodsId) {
        NetWorkModel netWorkModel = new NetWorkModel();
        netWorkModel.setId("QueryStoreGoodsById");
        netWorkModel.setFunctionName("QueryStoreGoodsById");
        Parameters parameters = new Parameters();
        List<String> list = new ArrayList<>();
        list.add(goodsId);
        parameters.setGoodsId(list);
        netWorkModel.setParameters(parameters);
        String json = new Gson().toJson(netWorkModel);
        JSONObject jsonObject = null;
        // If reparsing fails, the stack trace is printed, jsonObject stays null and the request is
        // still sent.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url1 = "https://app.example/app-middle-server-v4/api/ParentServer/single";
        UtilSendRequest.sendRequest(this, 1, url1, jsonObject, requestHandler, 1094);

    }



    /**
     * Dispatches both buttons by view id. Viewing sends the whole detail bean to
     * ViewProductActivity when the item has an attach address, or else when both its subject and
     * project ids are set; with neither, the click does nothing.
     */
    @OnClick({ R.id.gobuy, R.id.tv_lookinto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gobuy:
                buy();
                break;
            case R.id.tv_lookinto:
                Bundle bundle = new Bundle();
                bundle.putSerializable("productbean", goodsDetailBean);

                String subjectId = goodsDetailBean.getGoods().getSubjectId();
                String projectId = goodsDetailBean.getGoods().getProjectId();
                //如果有AttachUrl 直接跳转的网页地址，
                if (!StringUtil.isEmpty(goodsDetailBean.getGoods().getAttachUrl())){
                    IntentUtil.startActivity(ViewProductActivity.class,
                            new Intent().putExtras(bundle));
                }else{
                    //科目id不为空，文件id不为空,跳转
                    if (!StringUtil.isEmpty(subjectId) && !StringUtil.isEmpty(projectId)) {
                        IntentUtil.startActivity(ViewProductActivity.class,
                                new Intent().putExtras(bundle));
                    }
                }

                break;
        }
    }

    /**
     * A buy click runs this handler before onViewClicked(View), which does the actual buying.
     */
    @OnClick(R.id.gobuy)
    public void onViewClicked() {
    }

    // 立即购买
    private void buy() {
        if (this.goodsDetailBean == null) {
            return;
        }
        GoodsDetailBean.GoodsBean goods = this.goodsDetailBean.getGoods();
        if (goods == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        IntentUtil.startActivity(PayInfoActivity.class, new Intent().putExtras(bundle).putExtra("page","goodsDetail"));



    }


    private static class RequestHandler extends Handler {
        private WeakReference<GoodsDetailActivity> atyInstance;

        public RequestHandler(GoodsDetailActivity Aty) {
            atyInstance = new WeakReference<>(Aty);
        }

        /**
         * The reply code comes in msg.what and the body in msg.obj; only code 0 with a non-empty
         * body updates the screen, and every other reply is dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GoodsDetailActivity Aty = atyInstance.get();
            // The activity may be collected or closing by the time the reply lands, and either way
            // the reply is ignored.
            if (Aty == null || Aty.isFinishing()) {
                return;
            }
            int responseCode = msg.what;
            String responseStr = msg.obj.toString();

            if (responseCode == 0) {
                if (!StringUtil.isEmpty(responseStr)) {
                    Aty.goodsDetailBean = JSON.parseObject(responseStr, GoodsDetailBean.class);
                    Aty.setData();
                }
            }
        }
    }

    GoodsDetailBean goodsDetailBean;

    /**
     * Fills every detail view from the loaded bean, and does nothing when the bean or its goods
     * part is null.
     */
    private void setData() {
        if (goodsDetailBean == null) {
            return;
        }
        GoodsDetailBean.GoodsBean goods = this.goodsDetailBean.getGoods();
        if (goods == null) {
            return;
        }

        String attachUrl = goods.getGoodsCover();
        // Glide shows the default cover while loading and caches the downloaded source data on
        // disk.
        Glide.with(GoodsDetailActivity.this).load(attachUrl).placeholder(R.mipmap.cover_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bookcover);
        tvGoodsName.setText(goods.getName());
        tvRightPeople.setText("合适人群："+goods.getFitGradeName());

        tvPrice.setText(goods.getNormalFormatPrice());

        String htmlContent = goods.getGoodsDesc();
        MImageGetter imgGetter = new MImageGetter(tvGoodsDesc, this.getApplicationContext());
        // Html.fromHtml asks the image getter for each img tag and gets blank drawables back at
        // once; the getter then refreshes this view as the images arrive.
        tvGoodsDesc.setText(Html.fromHtml(htmlContent, imgGetter, null));
        // 购买状态为 0 时隐藏查看按钮
        boolean showDownLoad = (goodsDetailBean.getGoods().getBuyStatus() == 0?false:true);
        if(showDownLoad){ //电子商品显示查看按钮，纸质商品隐藏
            String goodsTypeName = goodsDetailBean.getGoods().getGoodsTypeName();
            if("电子".equals(goodsTypeName)){
                tvLookinto.setVisibility(View.VISIBLE);
            }
            if("纸质".equals(goodsTypeName))
            {
                tvLookinto.setVisibility(View.GONE);
            }


        }else{
            tvLookinto.setVisibility(View.GONE);
        }



    }


    /**
     * Shows a full-screen purchase-success popup centered over the current activity's content.
     * Close dismisses it, and view dismisses it and then opens ViewProductActivity.
     */
    private void showBuyResult() {
        Context context = ApplicationController.getContext();
        Activity activity = ApplicationController.getInstance().getCurrentActivity();
        PopupWindow popupPhoto = new PopupWindow(context);
        View viewPop = View.inflate(context, R.layout.layout_buy_success, null);
        popupPhoto.setContentView(viewPop);
        popupPhoto.setFocusable(true);
        popupPhoto.setOutsideTouchable(true);
        popupPhoto.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupPhoto.setBackgroundDrawable(new BitmapDrawable());
        View close = viewPop.findViewById(R.id.btn_close);
        View view = viewPop.findViewById(R.id.btn_view);
        close.setOnClickListener((v) -> {
            popupPhoto.dismiss();
        });
        view.setOnClickListener((v) -> {
            popupPhoto.dismiss();
            IntentUtil.startActivity(ViewProductActivity.class);
        });
        if (popupPhoto != null && !activity.isFinishing()) {
            popupPhoto.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER,
                    0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued reply so handleMessage never runs after the screen is gone.
        requestHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Supplies drawables for img tags in HTML text. Each drawable starts empty and is filled once
     * Glide fetches the image, and the container's text is then reset so the TextView lays out
     * again at the new size.
     */
    public class MImageGetter implements Html.ImageGetter {
        Context c;
        TextView container;  //这是内容的container
        /***
         *
         * @param t  内容
         * @param c  context
         */
        public MImageGetter(TextView t, Context c) {
            this.c = c;
            this.container = t;
        }

        public Drawable getDrawable(String source) {
            // With no levels added and zero bounds, this drawable takes no space until the bitmap
            // arrives.
            final LevelListDrawable drawable = new LevelListDrawable();
            Glide.with(c)
                    .load(source)
                    .asBitmap()
                    .error(R.mipmap.promote_default_cover)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);

                                // The bitmap goes in at level 1 and shows once the level is set to
                                // 1; the bounds match the image, so a 300x200 bitmap takes 300 by
                                // 200 pixels.
                                drawable.addLevel(1, 1, bitmapDrawable);
                                //这里要等于下载完成后图片大
                                drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                                drawable.setLevel(1);
                                container.invalidate();
                                // Setting the same text again makes the TextView measure again,
                                // because invalidate alone only redraws at the old size.
                                CharSequence t = container.getText();
                                container.setText(t);
                            }

                        }
                    });

            return drawable;
        }
    }
}
