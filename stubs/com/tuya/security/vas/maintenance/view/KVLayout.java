// Stand-in for the value-added-service module's key/value layout (outside code): rows of a key view
// beside its value view, one row under the other.
package com.tuya.security.vas.maintenance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KVLayout extends LinearLayout {

    public KVLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds one row: the key, then its value. */
    public void addView(View key, View value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.addView(key);
        row.addView(value);
        addView(row);
    }
}
