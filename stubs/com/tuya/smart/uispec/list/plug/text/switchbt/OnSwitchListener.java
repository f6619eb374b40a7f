// Stand-in for the vendor UI-spec list library's switch-row callback: hands on the row whose switch
// the user flipped.
package com.tuya.smart.uispec.list.plug.text.switchbt;

import unnamed.SwitchItem;

public interface OnSwitchListener {
    void onSwitch(SwitchItem item);
}
