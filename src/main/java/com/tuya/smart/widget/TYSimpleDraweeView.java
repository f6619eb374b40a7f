package com.tuya.smart.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** The app's image view: Fresco's drawee view, loading a picture from its URL or resource. */
public class TYSimpleDraweeView extends SimpleDraweeView {

    public TYSimpleDraweeView(Context context) {
        super(context);
    }

    public TYSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows a drawable as the loaded picture, in the drawee's place for actual images. */
    public void setActualImageResource(Drawable drawable) {
        getHierarchy().setImage(drawable, 1f, true);
    }
}
