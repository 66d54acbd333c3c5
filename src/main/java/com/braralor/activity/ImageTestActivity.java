package com.braralor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.braralor.R;
import com.braralor.base.RootActivity;
import com.braralor.widget.HalfCircleView;

public class ImageTestActivity extends RootActivity {

    private HalfCircleView halfCircleView;
    private EditText etScore;
    private EditText etTotalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_test);
        halfCircleView = (HalfCircleView) findViewById(R.id.hlfview);
        etScore = (EditText) findViewById(R.id.etScore);
        etTotalScore = (EditText) findViewById(R.id.etTotalScore);

    }

    /**
     * Reads the score and the total from the inputs and draws them; an empty or non-numeric field
     * leaves the arc as it was.
     */
    public void setScore(View view){
        try {
            float i = Float.parseFloat(etScore.getText().toString());
            float totalI = Float.parseFloat(etTotalScore.getText().toString());
            halfCircleView.setValue(i, totalI);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
