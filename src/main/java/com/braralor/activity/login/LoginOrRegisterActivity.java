/*
 * Shows the landing screen: a bundled video loops behind the logo and the register and login
 * buttons, which animate into place when the screen opens. initView() wires the buttons, starts
 * the video from the raw resource and calls startAnim(). onResume() finds the view again and
 * restarts the video over a white background, and onPause() pauses it. A completion listener
 * restarts playback so the video repeats, and an info listener clears the view's background once
 * the first frame renders. The buttons open RegisterActivity in registration mode or
 * LoginActivity.
 */
package com.braralor.activity.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braralor.R;
import com.braralor.base.RootActivity;
import com.braralor.utils.DisplayUtil;
import com.braralor.utils.IntentUtil;
import com.braralor.widget.CustomVideoView;

public class LoginOrRegisterActivity extends RootActivity implements View.OnClickListener {
    private Button btnRegister;
    private Button btnLogin;
    private boolean isplaying=false;//初始没有播放视频
    private boolean isKeyCodeback=false;//按键返回
    private boolean isIntentingback=false;//跳转返回
    private boolean isHomeback=false;//点击home键返回
    private CustomVideoView videoview;
    private SurfaceView player_bg;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private ImageView white_img,img_logo;
    private Handler mHandler;
    private LinearLayout rl_btn;
    private boolean isLogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses fade animations for the transition into this screen.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        setContentView(R.layout.activity_login_or_register); // 配置布局
        getWindow().setBackgroundDrawable(null);
        SharedPreferences sp = getSharedPreferences("ajia_sp", Context.MODE_PRIVATE);
        // Reads the flag that LoginActivity.getJsonAnalyze() sets to true after a successful
        // login; it is false when the key was never written.
        isLogin=sp.getBoolean("isLogin",false);
        initView();
    }

    private void initView() {
        videoview=(CustomVideoView)findViewById(R.id.videoview);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnLogin = (Button) findViewById(R.id.btn_login);
        img_logo=(ImageView)findViewById(R.id.img_logo);
        rl_btn=(LinearLayout)findViewById(R.id.rl_btn);
        // Raises the logo and button row above the video view before the animations start; the
        // update listeners in startAnim() raise them again on every frame.
        img_logo.bringToFront();
        rl_btn.bringToFront();
        btnRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        videoview.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.loginvideo));
        videoview.start();
        // Restarting on completion makes the clip loop for as long as the screen is shown.
        videoview.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoview.start();
            }
        });
        videoview.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Once the first video frame renders, the view's background becomes
                        // transparent, so the white background set in onResume() covers the
                        // surface only until real frames appear. Returning true marks this event
                        // as handled; any other info code returns false.
                        if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoview.setBackgroundColor(Color.TRANSPARENT);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        startAnim();
    }
    /**
     * 启动动画
     */
    private void startAnim() {
        Point point = DisplayUtil.getScreenPoint(this);
        // Screen height in pixels, used as the buttons' starting y so they begin just off the
        // bottom edge.
        float screenHeight = point.y;
        //y轴方向移动
        ObjectAnimator objectAnimator_logo_alpha = ObjectAnimator.ofFloat(img_logo, "alpha", 0.4f,1);
        // The logo moves from y 0 down to DisplayUtil.getLogoheight() while fading from 0.4 to
        // full opacity.
        ObjectAnimator objectAnimator_logo = ObjectAnimator.ofFloat(img_logo, "y", 0,DisplayUtil.getLogoheight(getBaseContext()));
        //setInterpolator加速器,慢慢变快.
        objectAnimator_logo.setInterpolator(new AccelerateInterpolator());
        //监视移动位置,为了保证图标始终在最上层而添加,若非最上层,无法显示
        objectAnimator_logo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                img_logo.bringToFront();
            }
        });
        ObjectAnimator objectAnimator_btn_alpha = ObjectAnimator.ofFloat(rl_btn, "alpha", 0.4f,1);
        // The buttons rise from the bottom edge to the height given by getBtnheight above it. For
        // example, with a screen height of 1920 and a button height of 300, y animates from 1920
        // to 1620.
        ObjectAnimator objectAnimator_btn = ObjectAnimator.ofFloat(rl_btn, "y",screenHeight, screenHeight-DisplayUtil.getBtnheight(getBaseContext()));
        objectAnimator_btn.setInterpolator(new AccelerateInterpolator());
        //监视移动位置,为了保证按钮始终在最上层而添加,若非最上层,无法显示
        objectAnimator_btn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rl_btn.bringToFront();
            }
        });
        // The two sets are started one after the other with the same 2 s duration, so the logo and
        // the buttons move together; each set runs its move and fade at once.
        AnimatorSet animatorSet_logo = new AnimatorSet();
        animatorSet_logo.play(objectAnimator_logo).with(objectAnimator_logo_alpha);//添加动画,同时执行
        animatorSet_logo.setDuration(2000);//设置动画时长为2s
        animatorSet_logo.start();
        AnimatorSet animatorSet_btn = new AnimatorSet();
        animatorSet_btn.play(objectAnimator_btn_alpha).with(objectAnimator_btn);//添加动画,同时执行
        animatorSet_btn.setDuration(2000);//设置动画时长为2s
        animatorSet_btn.start();
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_register:
                IntentUtil.startActivity(RegisterActivity.class,new Intent().putExtra("JumpActivity",2));
                break;
            case R.id.btn_login:
                IntentUtil.startActivity(LoginActivity.class);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume() also runs right after onCreate(), so the video is set up again here every
        // time the screen comes to the front, including the first time.
        if(videoview!=null){
            videoview=null;
            videoview=(CustomVideoView)findViewById(R.id.videoview);
            // The white background hides the video surface until the rendering-start listener
            // below makes it transparent.
            videoview.setBackground(getResources().getDrawable(R.drawable.white));
            videoview.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.loginvideo));
            videoview.start();
            videoview.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoview.start();
                }
            });
            videoview.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                videoview.setBackgroundColor(Color.TRANSPARENT);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            });
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused here and restarted from the resource in onResume().
        videoview.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoview=null;
    }
}
