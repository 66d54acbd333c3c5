package com.braralor.activity.classroom;

import android.support.v7.app.AppCompatActivity;

/**
 *
 * 课程信息
 */
public class KechengInformationActivity extends AppCompatActivity {

}
