/*
 * Each page is inflated and added to the pager container in instantiateItem, then returned as the
 * page's key object. That is why isViewFromObject compares by identity and destroyItem removes
 * that same view. Product fields are read by key with optString, so a missing name or price does
 * not throw.
 */
package com.braralor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braralor.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The VIP offers of VipMainActivity, one card each with its name, price and a buy button. The
 * button carries its offer as its tag and reports to the listener given.
 */
public class VipViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<JSONObject> products;
    private final View.OnClickListener onBuy;

    public VipViewPagerAdapter(Context context, List<JSONObject> products, View.OnClickListener onBuy) {
        this.context = context;
        this.products = products;
        this.onBuy = onBuy;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JSONObject product = products.get(position);
        // Inflated against the container for its layout params but not attached, because the card
        // is added to the container explicitly below.
        View card = LayoutInflater.from(context).inflate(R.layout.item_vip_product, container, false);
        ((TextView) card.findViewById(R.id.tv_product_name)).setText(product.optString("name"));
        ((TextView) card.findViewById(R.id.tv_product_price)).setText("¥" + product.optString("price"));
        View buy = card.findViewById(R.id.tv_buy);
        // The whole JSONObject is the tag, so the shared listener can find the chosen product with
        // getTag on the clicked view.
        buy.setTag(product);
        buy.setOnClickListener(onBuy);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
