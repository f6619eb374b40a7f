// Stand-in for the UI kit's location service, looked up by class name: u1() asks it to read the
// phone's position again (the pairing page calls it once location is on and allowed).
package com.tuyasmart.stencil.location;

public abstract class LocationService extends com.tuya.smart.api.service.a {
    public abstract void u1();
}
