/*
 * Once a subclass sets its content view, the layout's view with id toolbar becomes the action bar,
 * so subclass layouts need that view.
 */
package com.braralor.activity.ajiasearch.zxingscanner;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.braralor.R;

public class BasicActivity extends AppCompatActivity {
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
