/*
 * A text view for a recommended scene that caches the room its text cannot use: left and right
 * padding plus the right compound drawable and the drawable padding on both sides, and top plus
 * bottom padding. The constructor and each measure pass compute these values, but only while
 * either is still zero, so once both are nonzero they stay fixed.
 */
package com.tuya.smart.homepage.device.list.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DeviceRecommendSceneView extends AppCompatTextView {
    public String sceneText = "";

    public float paddingWidth;
    public float paddingHeight;

    public DeviceRecommendSceneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceRecommendSceneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        calculatePadding();
    }

    // Horizontal padding includes the right compound drawable and its padding on both sides
    public final void calculatePadding(){
        if (paddingWidth == 0 || paddingHeight == 0) {
            Drawable[] drawables = this.getCompoundDrawables();
            Drawable rightDrawable = drawables[2];
            float drawableWidth = rightDrawable == null ? 0 : rightDrawable.getIntrinsicWidth();

            // E.g. padding 8 and 8, a 24 px right drawable and drawable padding 4 give 8 + 8 + 24
            // + 2 × 4 = 48.
            paddingWidth = getPaddingLeft() + getPaddingRight() + drawableWidth + 2 * getCompoundDrawablePadding();
            paddingHeight = getPaddingTop() + getPaddingBottom();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculatePadding();
    }
}
