// Stand-in for the vendor SDK's listener told when the session is lost; the app only stores and
// restores it (TuyaHomeSdk.setOnNeedLoginWithTypeListener).
package com.tuya.smart.android.user.api;

public interface INeedLoginWithTypeListener {
}
