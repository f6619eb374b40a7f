// Stand-in for the message-push phone library's contract that hangs up an incoming phone call
// when the doorbell call scheme asks for it; true when the call was ended.
package com.tuya.smart.messagepush.phonelib;

import android.content.Context;

public interface ICallSchemeReject {
    boolean rejectCall(Context context);
}
