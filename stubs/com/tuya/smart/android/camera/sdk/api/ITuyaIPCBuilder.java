// Stand-in for the camera SDK's settings: which key-value store it keeps its data in.
package com.tuya.smart.android.camera.sdk.api;

import android.content.Context;

public interface ITuyaIPCBuilder {
    String getSpName();

    void setSp(ICameraSp sp);

    ICameraSp getSp(Context context);
}
