// Stand-in for the security UI kit's title bar widget (outside code): a back image on the left, a text
// button on the left and right, a centred title and an image button on the right.
package com.tuya.security.base.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityToolBar extends RelativeLayout {
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView centerTitleView;
    private final TextView rightText;
    private final ImageView rightImage;
    private final ImageView faqAndCloseView;

    public ActivityToolBar(Context context) {
        this(context, null);
    }

    public ActivityToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        leftImage = new ImageView(context);
        leftImage.setImageResource(android.R.drawable.ic_menu_revert);
        // The app's screens tell the back image's clicks apart by the id "toolbar_left_iv".
        int leftId = context.getResources().getIdentifier("toolbar_left_iv", "id", context.getPackageName());
        if (leftId != 0) leftImage.setId(leftId);
        addView(leftImage, rule(new LayoutParams(size, size), ALIGN_PARENT_START));
        leftText = text(context);
        leftText.setVisibility(GONE);
        addView(leftText, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, size), ALIGN_PARENT_START));
        centerTitleView = text(context);
        centerTitleView.setTextSize(17);
        addView(centerTitleView, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, size), CENTER_IN_PARENT));
        rightText = text(context);
        // The texts' clicks are told apart by the ids "toolbar_left_tv" and "toolbar_right_tv".
        int leftTextId = context.getResources().getIdentifier("toolbar_left_tv", "id", context.getPackageName());
        if (leftTextId != 0) leftText.setId(leftTextId);
        int rightTextId = context.getResources().getIdentifier("toolbar_right_tv", "id", context.getPackageName());
        if (rightTextId != 0) rightText.setId(rightTextId);
        addView(rightText, rule(new LayoutParams(LayoutParams.WRAP_CONTENT, size), ALIGN_PARENT_END));
        rightImage = new ImageView(context);
        rightImage.setVisibility(GONE);
        addView(rightImage, rule(new LayoutParams(size, size), ALIGN_PARENT_END));
        // The FAQ/close view sits where the right image does; a screen shows one of the two.
        faqAndCloseView = new ImageView(context);
        faqAndCloseView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        faqAndCloseView.setVisibility(GONE);
        addView(faqAndCloseView, rule(new LayoutParams(size, size), ALIGN_PARENT_END));
        setMinimumHeight(size);
    }

    private static TextView text(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private static LayoutParams rule(LayoutParams lp, int verb) {
        lp.addRule(verb);
        if (verb != CENTER_IN_PARENT) lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    public CharSequence getCenterTitle() { return centerTitleView.getText(); }
    public void setCenterTitle(CharSequence title) { centerTitleView.setText(title); }
    public void setCenterTitleColor(int color) { centerTitleView.setTextColor(color); }
    public void setLeftImageRes(int resId) { leftImage.setImageResource(resId); }
    public void setLeftImageOnClickListener(View.OnClickListener l) { leftImage.setOnClickListener(l); }
    public void setImageColorFilter(int color) { leftImage.setColorFilter(color); }
    public void setImageColorFilter(int color, android.graphics.PorterDuff.Mode mode) { leftImage.setColorFilter(color, mode); }
    public void setIconColorFilter(int color, android.graphics.PorterDuff.Mode mode) {
        leftImage.setColorFilter(color, mode);
        rightImage.setColorFilter(color, mode);
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
        leftText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        leftImage.setVisibility(TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    public void setLeftTextColor(int color) { leftText.setTextColor(color); }
    public void setsetLeftTextOnClickListener(View.OnClickListener l) { leftText.setOnClickListener(l); }
    public void setRightText(CharSequence text) { rightText.setText(text); }
    public CharSequence getRightText() { return rightText.getText(); }
    public void showRightText() { rightText.setVisibility(VISIBLE); }
    public void setRightTextColor(int color) { rightText.setTextColor(color); }
    public void setsetRightTextOnClickListener(View.OnClickListener l) { rightText.setOnClickListener(l); }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightImageRes(int resId) { setRightImageResource(resId); }
    public void setRightImageResource(android.graphics.drawable.Drawable drawable) {
        rightImage.setImageDrawable(drawable);
        rightImage.setVisibility(VISIBLE);
    }
    public void setRightImageOnClickListener(View.OnClickListener l) { rightImage.setOnClickListener(l); }
    public ImageView getRightImageView() { return rightImage; }
    public ImageView getFaqAndCloseView() { return faqAndCloseView; }
    public void setRightImageTintColor(int color) { rightImage.setColorFilter(color); }
    public void setRightImageTintColor(Context context, int colorRes) { setRightImageTintColor(context.getColor(colorRes)); }
}
