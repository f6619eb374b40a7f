// Stand-in for the UI kit's image view: a plain image view that can load a resource tinted.
package com.tuya.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TYImageView extends AppCompatImageView {
    public TYImageView(Context context) {
        super(context);
    }

    public TYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageResourceWithTint(int resId, int tint) {
        setImageResource(resId);
        setImageTintList(ColorStateList.valueOf(tint));
    }
}
