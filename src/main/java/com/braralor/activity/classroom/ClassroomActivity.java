/*
 * Shows one of two child fragments in R.id.child_fragment, switched by two buttons that act as a
 * toggle, and closes through the app controller from the back bar. onCreate binds the views and
 * then simulates a click on btnGaozhong, so gzFragment is the first page shown.
 */
package com.braralor.activity.classroom;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braralor.R;
import com.braralor.base.ApplicationController;
import com.braralor.base.RootActivity;
import com.braralor.fragments.ChuzhongFragment;
import com.braralor.fragments.GaozhongFragment;

public class ClassroomActivity extends RootActivity {

    private static final String TAG = ClassroomActivity.class.getSimpleName();

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.btn_gaozhong)
    Button btnGaozhong;
    @Bind(R.id.btn_chuzhong)
    Button btnChuzhong;

    /**
     * Each fragment is made once per activity and reused, so switching back and forth puts the
     * same instance into the container again instead of a new one.
     */
    private ChuzhongFragment czFragment = new ChuzhongFragment();
    private GaozhongFragment gzFragment = new GaozhongFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);
        ButterKnife.bind(this);

        initTitle();

    }

    private void initTitle() {
        // performClick runs the bound listener, so start-up takes the same path as a user tap on
        // btnGaozhong.
        btnGaozhong.performClick();
    }

    @OnClick({R.id.rl_back, R.id.btn_gaozhong, R.id.btn_chuzhong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ApplicationController.getInstance().finishActivity();
                break;
            case R.id.btn_gaozhong:
                // A disabled button means its fragment is already showing, so this check skips a
                // repeat replace. The pressed button is disabled and the other one enabled. For
                // example, if btnGaozhong starts enabled, the start-up click shows gzFragment and
                // turns btnGaozhong off, leaving only btnChuzhong able to switch.
                if (btnGaozhong.isEnabled()) {
                    btnGaozhong.setEnabled(false);
                    btnChuzhong.setEnabled(true);
                    FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction1.replace(R.id.child_fragment, gzFragment, TAG);
                    fragmentTransaction1.commit();
                }
                break;
            case R.id.btn_chuzhong:
                if (btnChuzhong.isEnabled()) {
                    btnChuzhong.setEnabled(false);
                    btnGaozhong.setEnabled(true);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.child_fragment, czFragment, TAG);
                    fragmentTransaction.commit();

                }
                break;
        }
    }
}
