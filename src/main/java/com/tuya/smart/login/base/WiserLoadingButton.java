/*
 * Button view that combines a text label with a progress spinner inside an inflated container and
 * switches between three states. The constructor reads XML attributes, falling back to default
 * text color and drawables, then applies the text, the spinner drawable and the initial state.
 * State 0 is normal and clickable, 1 shows the spinner and is not clickable, and 2 fades to 20%
 * alpha and is not clickable. setLoading and setEnabled map onto these states. The setters store
 * their new value and then reapply the current state, so changes show at once.
 */
package com.tuya.smart.login.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tuya.smart.login.R;

import unnamed.ButtonStyleable;
import unnamed.LayoutResources;
import unnamed.LoginViewIds;
import unnamed.R_color;
import unnamed.TypedArrayThemeHelper;

/**
 * 具有加载动画的按钮
 */
public class WiserLoadingButton extends LinearLayout {

    public TextView textView;
    public ProgressBar progressBar;
    public LinearLayout buttonContainer;
    public Drawable normalDrawable;
    public Drawable loadingDrawable;
    public String text;
    public int textColor;
    /**
     * 0 = normal, 1 = loading, 2 = disabled, as handled by setState. Other values are stored but
     * change nothing on screen.
     */
    public int state;


    public WiserLoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: views must be found before updateViews and setState touch them, and
     * attributes must be read first so the drawables and color are set.
     */
    public WiserLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutResources.wiser_loading_button, this, true);
        buttonContainer = findViewById(LoginViewIds.ll_btn);
        progressBar = findViewById(LoginViewIds.progress);
        textView = findViewById(LoginViewIds.text);
        readAttributes(context, attrs);
        updateViews();
        setState(state);
    }

    public final void updateViews() {
        // Empty or missing attribute text leaves whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (loadingDrawable != null) {
            progressBar.setIndeterminateDrawable(loadingDrawable);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ButtonStyleable.LoadingButton);
        text = typedArray.getString(ButtonStyleable.LoadingButton_text);
        // Falls back to the themed primary button text color when no textColor attribute is given.
        textColor = TypedArrayThemeHelper.getThemedColor(typedArray, ButtonStyleable.LoadingButton_textColor, ContextCompat.getColor(context, R_color.themed_primary_btn_text_color));
        normalDrawable = TypedArrayThemeHelper.getThemedDrawable(typedArray, ButtonStyleable.LoadingButton_normalDrawable);
        if (normalDrawable == null) {
            normalDrawable = ContextCompat.getDrawable(context, R.drawable.uispecs_selector_button);
        }
        loadingDrawable = TypedArrayThemeHelper.getThemedDrawable(typedArray, ButtonStyleable.LoadingButton_loadingDrawable);
        if (loadingDrawable == null) {
            loadingDrawable = ContextCompat.getDrawable(context, R.drawable.uispecs_rotate_loading_white);
        }
        // The initial state comes from the XML attribute and defaults to 0 (normal).
        state = typedArray.getInt(ButtonStyleable.LoadingButton_state, 0);
        // The TypedArray is recycled after all reads, and nothing may read from it afterwards.
        typedArray.recycle();
    }


    public void setLoading(boolean loading) {
        if (loading) {
            // setLoading(false) always returns to state 0, even if the button was disabled before.
            setState(1);
        } else {
            setState(0);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling always goes to state 0, so it also clears any loading spinner. Disabling goes
        // to state 2.
        if (enabled) {
            setState(0);
        } else {
            setState(2);
        }
    }

    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            setAlpha(1.0f);
            progressBar.setVisibility(GONE);
            setClickable(true);
            buttonContainer.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 1) {
            setAlpha(1.0f);
            progressBar.setVisibility(VISIBLE);
            setClickable(false);
            buttonContainer.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 2) {
            setAlpha(0.2f);
            progressBar.setVisibility(GONE);
            setClickable(false);
        }
    }

    /**
     * Does nothing; the disabled look comes only from the reduced alpha in state 2.
     */
    @Deprecated
    public void setDisableDrawable(Drawable disableDrawable) {

    }

    /**
     * 设置背景drawable
     */
    public void setNormalDrawable(Drawable drawable) {
        // Reapplying the current state makes the new background show at once in states 0 and 1.
        normalDrawable = drawable;
        updateViews();
        setState(state);
    }

    /**
     * 设置loading状态的drawable
     */
    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
        updateViews();
        setState(state);
    }

    /**
     * 设置按钮文字
     */
    public void setText(String text) {
        // Unlike updateViews, this sets the text directly, so null or empty text is applied too.
        this.text = text;
        textView.setText(text);
    }

    /**
     * 设置正常状态的文字颜色
     */
    public void setTextColor(int color) {
        // Takes effect at once only in states 0 and 1, because state 2 does not set the text
        // color.
        textColor = color;
        setState(state);
    }

    /**
     * Does nothing; there is no separate disabled text color.
     */
    @Deprecated
    public void setTextDisableColor(int color) {

    }

    /**
     * 设置按钮文字显示模式
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
        textView.setEllipsize(where);
    }

    public void setTextSize(float sp) {
        textView.setTextSize(sp);
    }

    /**
     * 设置按钮布局参数
     */
    public void setButtonLayoutParams(ViewGroup.LayoutParams layoutParams) {
        buttonContainer.setLayoutParams(layoutParams);
    }

    public ViewGroup.LayoutParams getButtonLayoutParams() {
        return buttonContainer.getLayoutParams();
    }

    /**
     * 获取文字的TextView
     */
    public TextView getTextView() {
        return textView;
    }


}
