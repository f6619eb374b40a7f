// Stand-in for the React Native panel manager's contract of a panel presenter that opens the
// device's timer (alarm) list for a data point.
package com.tuya.smart.rnplugin.tyrctpanelmanager;

public interface IGotoAlarm {
    void gotoAlarm(String dp);
}
