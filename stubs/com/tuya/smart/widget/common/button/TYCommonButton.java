// Stand-in for the UI kit's common button: the AppCompat button.
package com.tuya.smart.widget.common.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class TYCommonButton extends AppCompatButton {
    public TYCommonButton(Context context) {
        super(context);
    }

    public TYCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
