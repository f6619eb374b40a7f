// Stand-in for the vendor family module's room-name model contract (shrunk names): m4 renames a
// room, O7 loads the room names to choose from.
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface IUpdateNameModel extends IModel {
    void m4(long roomId, String name);

    void O7();
}
