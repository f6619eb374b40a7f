// Stand-in for the vendor IoT SIM module's real-name registration state of a device's card.
package com.tuya.smart.sim.api.bean;

public class RealNameAuthBean {
    private boolean authed;

    public boolean isAuthed() { return authed; }
    public void setAuthed(boolean authed) { this.authed = authed; }
}
