// Stand-in for the family business library's listener of a home whose details were completed
// (name, location and rooms); registered with AbsFamilyBusinessService.
package com.tuya.smart.family.api.listener;

import java.util.List;

public interface OnFamilyCompleteListener {
    void onFamilyComplete(long homeId, String homeName, double lon, double lat, String geoName, List<String> rooms);
}
