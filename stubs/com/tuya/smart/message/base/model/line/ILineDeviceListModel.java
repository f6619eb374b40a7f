// Stand-in for the message library's contract of the LINE push device list of one home.
package com.tuya.smart.message.base.model.line;

public interface ILineDeviceListModel {
    /** Loads the LINE push devices of the home. */
    void l7(long homeId);
}
