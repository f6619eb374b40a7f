// Stand-in for the vendor stencil library's view helpers: shows a view.
package com.tuyasmart.stencil.base.activity;

import android.view.View;

public class ActivityViewUtils {
    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
