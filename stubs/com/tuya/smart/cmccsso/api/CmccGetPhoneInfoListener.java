// Stand-in for the China Mobile one-tap login SDK's callback.
package com.tuya.smart.cmccsso.api;

public interface CmccGetPhoneInfoListener {
    void onFinish(int code);
}
