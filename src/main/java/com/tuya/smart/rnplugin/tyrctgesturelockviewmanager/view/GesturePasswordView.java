/*
 * Holds a square gesture area whose content view is created lazily on the first measure pass. The
 * content view's drawl view and the content view itself are added at that point. The stored
 * gesture callback is passed on whether it was set before or after creation.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class GesturePasswordView extends FrameLayout {

    public GestureContentView contentView;
    public Drawl.GestureCallBack gestureCallBack;


    public GesturePasswordView(@NonNull Context context) {
        super(context);
    }


    public GestureContentView getContent(){
        return contentView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content is built only on the first measure, so getContent returns null until layout
        // has run. The drawl view is added first, so FrameLayout draws the content view on top of
        // it.
        if(contentView == null) {
            contentView = new GestureContentView(getContext());
            addView(contentView.getDrawl());
            addView(contentView);
            contentView.setGestureCallBack(gestureCallBack);
        }
        if(contentView != null) {
            // The width spec is passed for both dimensions, so the content is measured as a square
            // matching the setMeasuredDimension call below.
            contentView.measure(widthMeasureSpec, widthMeasureSpec);
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width,width);
    }

    /**
     * The callback is kept in a field so that one set before the first measure is still applied
     * when the content view is created.
     */
    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        this.gestureCallBack = gestureCallBack;
        if (contentView != null) {
            contentView.setGestureCallBack(this.gestureCallBack);
        }

    }
}
