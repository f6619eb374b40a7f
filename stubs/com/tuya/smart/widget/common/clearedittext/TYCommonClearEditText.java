// Stand-in for the UI kit's clearable text field: an EditText with rounded corners whose text is
// set and read as a string.
package com.tuya.smart.widget.common.clearedittext;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class TYCommonClearEditText extends EditText {
    public TYCommonClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditTextStr(String text) {
        setText(text);
    }

    public String getEditTextContent() {
        return getText().toString();
    }

    public void setCornerRadius(float radiusDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }
}
