// Stand-in for the vendor family module's add-family model contract (shrunk names): Y7 completes an
// existing family's details, f9 creates a family, getRoomList offers the rooms to create it with.
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;

import java.util.List;

public interface IAddFamilyModel extends IModel {
    void Y7(long spaceId, String familyName, double longitude, double latitude, String geoName, List<String> roomNameList, boolean isBLE);

    void f9(String familyName, double longitude, double latitude, String geoName, List<String> roomNameList);

    void getRoomList();
}
