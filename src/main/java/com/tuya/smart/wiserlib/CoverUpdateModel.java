/*
 * Mutable pair of an int type and a raw Map, the payload that UpdateEvent delivers.
 */
package com.tuya.smart.wiserlib;

import java.util.Map;

public class CoverUpdateModel {
    /**
     * Raw type, so entries come out as Object and need casts.
     */
    private Map mMap;

    private int mType;

    public CoverUpdateModel(int type, Map map) {
        this.mType = type;
        this.mMap = map;
    }

    public Map getMap() {
        return mMap;
    }

    public int getType() {
        return mType;
    }

    public void setMap(Map map) {
        this.mMap = map;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
