// Stand-in for the message library's contract of the LINE device picker across the user's homes.
package com.tuya.smart.message.base.model.line;

import java.util.List;

public interface ILineFamilyDeviceModel {
    /** Makes these devices the ones whose alerts go to LINE. */
    void e4(List<String> devIds);

    /** Loads the user's homes. */
    void O5();

    void onDestroy();
}
