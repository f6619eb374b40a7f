// Stand-in for the mini-app core library's help-centre callback (outside code): called members only.
package com.tuya.smart.gzlminiapp.core.callback;

import android.content.Context;

public interface IHelpCenterCallback {
    void openHelpCenter(Context context, String type);
}
