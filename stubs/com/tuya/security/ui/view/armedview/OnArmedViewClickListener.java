// Stand-in for the security UI kit's mode-button click contract (outside code): told which mode was tapped.
package com.tuya.security.ui.view.armedview;

import com.tuya.sdk.security.enums.ModeType;

public interface OnArmedViewClickListener {
    void onArmedClick(ModeType mode);
}
