// Stand-in for the utility library's permission-rationale settings (outside library): the dialog
// theme (0 = default), the two button texts and the message; by default the platform's OK/Cancel.
package com.tuya.tyutils.bean;

import android.content.Context;

public class RationaleBean {
    private final int mTheme;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;
    private final String rationaleText;

    public RationaleBean(Context context) {
        this.mTheme = 0;
        this.mPositiveButtonText = context.getString(android.R.string.ok);
        this.mNegativeButtonText = context.getString(android.R.string.cancel);
        this.rationaleText = "";
    }

    public int getmTheme() {
        return mTheme;
    }

    public String getmPositiveButtonText() {
        return mPositiveButtonText;
    }

    public String getmNegativeButtonText() {
        return mNegativeButtonText;
    }

    public String getRationaleText() {
        return rationaleText;
    }
}
