// Stand-in for the UI kit's list-exposure callback: the adapter positions and views of the rows that
// were exposed.
package com.tuya.smart.widget.exposure.api;

import android.view.View;

import java.util.List;

public interface OnExposeCallback {
    void onExpose(List<Integer> itemIndex, List<View> views);
}
