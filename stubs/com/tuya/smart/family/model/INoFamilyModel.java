// Stand-in for the vendor family module's no-family model contract: loads the families the user is
// invited to and creates a family by name.
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface INoFamilyModel extends IModel {
    void loadData();

    void createFamily(String name);
}
