// Stand-in for the vendor UI kit's pad-style hook: a page hands its content view to modify(), which
// returns the view to show on a tablet (the same view or a container around it).
package com.tuyasmart.stencil.base.activity;

import android.content.Context;
import android.view.View;

public interface PadStyleAdapter {
    View modify(Context context, View view);
}
