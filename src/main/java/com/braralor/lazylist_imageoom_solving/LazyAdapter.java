/*
 * Shows an array of image address strings in an AdapterView, one row per string, with each row's
 * item and id equal to its position. getView inflates a row layout only when no recycled view is
 * passed in. It then finds the row's ImageView through BaseViewHolder's tag cache and hands that
 * view, with the row's address, to ImageLoader.DisplayImage.
 */
package com.braralor.lazylist_imageoom_solving;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braralor.R;

public class LazyAdapter extends BaseAdapter {

    private Activity activity;		//activity引用
    private String[] data;		//数据
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    
	/**
	 * 构造方法
	 * @param a
	 * @param d
	 */
    public LazyAdapter(Activity a, String[] d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The loader is given the application context rather than the activity itself.
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        
        /**
         * 利用convertView进行优化控制，避免重复overinflate
         */
        if(convertView==null)
            vi = inflater.inflate(R.layout.lv_xuefa_pic_item, null);
        
        // A recycled row already holds this ImageView in its tag cache, so only the first lookup
        // for each row calls findViewById.
        ImageView image = BaseViewHolder.get(vi, R.id.xuefa_item_img);
        imageLoader.DisplayImage(data[position], image);	//显示图片
        
        return vi;
    }
}
