package com.tuya.security.vas.setting.hosting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The country list: a list whose adapter files its rows under initial letters for fast scrolling. */
public class CountryListView extends ListView {
    public CountryListView(Context context) {
        super(context);
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
