/*
 * Edit text that shows a clear icon at its right end while it holds text, and empties itself when
 * that icon is tapped. init takes the right drawable from XML, or a default one, as the icon and
 * hides it. After that, focus and text changes toggle the icon through setClearIconVisible.
 * onTouchEvent treats a filled right drawable slot as "icon visible", so a tap clears the text
 * only while the icon is shown.
 */
package com.braralor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braralor.R;

/**
 * 登录输入框
 */

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener,
        TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public void setmClearDrawable(Drawable d) {
        this.mClearDrawable = d;
        if (mClearDrawable != null) {
            // setCompoundDrawables needs explicit bounds. The new drawable appears at the next
            // visibility update, and a null one keeps the icon hidden.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                    mClearDrawable.getIntrinsicHeight());
        }
        invalidate();
    }
    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(
                    R.mipmap.delete_gray);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置  在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
     * EditText的宽度 -
     * 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Example: width 300, right padding 10, a 24 pixel icon and no drawable padding
                // give a total right padding of 34, so a release at x strictly between 266 and 290
                // clears the text.
                boolean tappedX = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (tappedX) {
                    // Clearing fires onTextChanged with empty text, which hides the icon again.
                    this.setText("");
                }
            }
        }
        // The event still goes to the superclass, so normal touch handling runs whether or not the
        // icon was hit.
        return super.onTouchEvent(event);
    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus shows the icon only when there is text; losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
    /**
     * 设置删除图标的显示与隐藏，并调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The other three drawables are passed back unchanged, so only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 当EditText里面有内容的时候显示叉号图标
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs regardless of focus, so text set while the field is unfocused also shows the icon.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
