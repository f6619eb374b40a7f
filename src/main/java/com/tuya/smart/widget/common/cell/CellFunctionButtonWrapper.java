package com.tuya.smart.widget.common.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.widget.TYSimpleDraweeView;

/**
 * Holds one of TYCommonCell's function buttons: either an image (from a URI, resource or drawable)
 * or a custom view that the caller adds.
 */
public class CellFunctionButtonWrapper extends FrameLayout {
    private TYSimpleDraweeView imageView;
    private View customButtonView;

    public CellFunctionButtonWrapper(Context context) {
        super(context);
    }

    public CellFunctionButtonWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A custom view without layout params gets the wrapper's default ones. */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (params == null) {
            super.addView(child);
        } else {
            super.addView(child, params);
        }
        if (child != imageView) {
            customButtonView = child;
        }
    }

    public View getCustomButtonView() {
        return customButtonView;
    }

    public Drawable getImageDrawable() {
        return imageView == null ? null : imageView.getDrawable();
    }

    public void setImageURI(String uri) {
        image().setImageURI(uri);
    }

    public void setImageResource(int resId) {
        image().setActualImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        image().setImageDrawable(drawable);
    }

    private TYSimpleDraweeView image() {
        if (imageView == null) {
            imageView = new TYSimpleDraweeView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return imageView;
    }
}
