/*
 * Holds one clock slot as createTimeEntity builds it: the four dp ids and values, the slot's start
 * address and the typed fields taken from those values.
 */
package com.tuya.sdk.ble.core.sae.executor;

public class TimeClockEntity {
    public int startAddress;
    public String dpId1;
    public String dpId2;
    public String dpId3;
    public String dpId4;
    public Object dpValue1;
    public Object dpValue2;
    public Object dpValue3;
    public Object dpValue4;
    public boolean isOpen;
    public String hexTime;
    public String hexOpen;
    public String hexClose;
}
