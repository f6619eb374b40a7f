package com.tuya.smart.family.main.view.api.view;

/** A page that opens the map to place a home and keeps the place picked there. */
public interface IMapView {
    void saveFamilyLocation();
}
