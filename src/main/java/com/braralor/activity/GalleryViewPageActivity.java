/*
 * Builds five pages with random background colours and hands them to a Gallery through
 * MyGPAdapter. Each page is a separate inflation of the same layout, tinted with a random
 * six-digit hex colour before it goes into the adapter's list.
 */
package com.braralor.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.braralor.R;
import com.braralor.mygalleryviewpager.Gallery;
import com.braralor.mygalleryviewpager.MyGPAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GalleryViewPageActivity extends Activity{
    private List<View> mViewList;
    private Gallery gallery;
    private MyGPAdapter myGPAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view_page);
        mViewList = new ArrayList<>();
        //初始化并添加数据
        for (int i = 0 ; i < 5 ; i++){
            View view = generatView();
            mViewList.add(view);
        }
        gallery = (Gallery) findViewById(R.id.gallery);
        myGPAdapter = new MyGPAdapter(this);
        myGPAdapter.setList(mViewList);
        gallery.setAdapter(myGPAdapter);
    }

    private View generatView() {
        // Inflating with a null parent means the root's layout_ attributes in the page layout are
        // not applied at this point.
        View view = LayoutInflater.from(this).inflate(R.layout.page_populize_item , null);
        view.setBackgroundColor(Color.parseColor("#" + getRandColorCode()));
        return view;
    }
    /**
     * Builds an RRGGBB string from three random channels of 0 to 255 in upper-case hex. Example:
     * 10, 255 and 3 give "A", "FF" and "3", which are padded to "0A", "FF" and "03" and return
     * "0AFF03".
     */
    private static String getRandColorCode() {
        String r,g,b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // Values below 16 give a single hex digit, so padding keeps the string at six characters
        // for Color.parseColor.
        r = r.length() == 1 ? "0" + r : r ;
        g = g.length() == 1 ? "0" + g : g ;
        b = b.length() == 1 ? "0" + b : b ;

        return r+g+b;
    }

}
