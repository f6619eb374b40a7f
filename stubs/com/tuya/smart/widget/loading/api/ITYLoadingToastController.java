// Stand-in for the vendor UI kit's loading toast controller API: show a loading indicator over a screen, dismiss it.
package com.tuya.smart.widget.loading.api;

import android.content.Context;

public interface ITYLoadingToastController {
    void show(Context context);

    void dismiss();
}
