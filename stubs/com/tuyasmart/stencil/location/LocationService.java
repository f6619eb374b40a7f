// Stand-in for the UI kit's location service, looked up by class name: u1() asks it to read the
// phone's position again (the pairing page calls it once location is on and allowed); t1 reads it
// once for the caller (the scene condition pages).
package com.tuyasmart.stencil.location;

public abstract class LocationService extends com.tuya.smart.api.service.a {
    public abstract void u1();

    public abstract void t1(com.tuyasmart.listener.LocationImmediateListener listener);
}
