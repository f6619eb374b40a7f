package com.tuya.security.armed.bean;

/** A mode the home entered, as its mode number, with the exit delay in seconds. */
public class ArmedCountBean {
    private String mode;
    private int time;

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
}
