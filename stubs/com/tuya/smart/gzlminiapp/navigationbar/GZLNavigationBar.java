// Stand-in for the mini-app container's navigation bar view (outside code): a bar with a back
// arrow, a centred title, an optional loading mark and a slot for the capsule; called members only.
package com.tuya.smart.gzlminiapp.navigationbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tuya.smart.gzlminiapp.core.api.navigationbar.AnimPropObject;
import com.tuya.smart.gzlminiapp.core.api.navigationbar.VoidCallBack;

public class GZLNavigationBar extends FrameLayout {
    private final TextView backView;
    private final TextView titleView;
    private View capsuleView;

    public GZLNavigationBar(Context context) {
        this(context, null);
    }

    public GZLNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextSize(20);
        backView.setPadding(24, 0, 24, 0);
        addView(backView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        backView.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyStyle();
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public void setTitleText(String title, VoidCallBack callBack) {
        titleView.setText(title == null ? "" : title);
        done(callBack);
    }

    public void setNavigationBarTitle(String title, VoidCallBack callBack) {
        setTitleText(title, callBack);
    }

    /** Black title on white, the default style. */
    public void applyStyle() {
        setNavigationBarColors("#000000", "#ffffff", null, null);
    }

    public void setNavigationBarColors(String textColor, String backgroundColor, AnimPropObject animation, VoidCallBack callBack) {
        try {
            if (textColor != null) {
                int color = Color.parseColor(textColor);
                titleView.setTextColor(color);
                backView.setTextColor(color);
            }
            if (backgroundColor != null) {
                setBackgroundColor(Color.parseColor(backgroundColor));
            }
        } catch (IllegalArgumentException e) {
            if (callBack != null) {
                callBack.fail();
                callBack.complete();
            }
            return;
        }
        done(callBack);
    }

    public void setNavigationBarStyle(String textColor, String backgroundColor, AnimPropObject animation, VoidCallBack callBack) {
        setNavigationBarColors(textColor, backgroundColor, animation, callBack);
    }

    public void hideNavigationBar(VoidCallBack callBack) {
        setVisibility(GONE);
        done(callBack);
    }

    public void showNavigationBar(VoidCallBack callBack) {
        setVisibility(VISIBLE);
        done(callBack);
    }

    public void hideHomeButton(VoidCallBack callBack) {
        backView.setVisibility(GONE);
        done(callBack);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void addCapsuleView(View capsule) {
        if (capsule == null || capsule == capsuleView) {
            return;
        }
        capsuleView = capsule;
    }

    /** Back to the default style with the back arrow shown. */
    public void reset() {
        backView.setVisibility(VISIBLE);
        applyStyle();
    }

    private static void done(VoidCallBack callBack) {
        if (callBack != null) {
            callBack.success();
            callBack.complete();
        }
    }
}
