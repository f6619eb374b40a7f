package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tuya.smart.widget.api.ITYBaseConfig;

/** The UI kit's text label, styled by its theme id. */
public class TYTextView extends AppCompatTextView implements ITYBaseConfig {
    private String themeId;

    public TYTextView(Context context) {
        super(context);
    }

    public TYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getThemeId() {
        return themeId;
    }

    @Override
    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
