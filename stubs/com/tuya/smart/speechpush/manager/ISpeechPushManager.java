// Stand-in for the vendor speech-push library's manager interface: started once at app start.
package com.tuya.smart.speechpush.manager;

import android.content.Context;

public interface ISpeechPushManager {
    void init(Context context);
}
