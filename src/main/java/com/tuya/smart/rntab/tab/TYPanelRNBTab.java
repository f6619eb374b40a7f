/*
 * Tab for config key "rnb" whose panel starts after a 2000 ms delay.
 */
package com.tuya.smart.rntab.tab;

public class TYPanelRNBTab extends TYPanelRNBaseTab {

    public TYPanelRNBTab() {
        super("rnb");
    }

    @Override
    public int getDelayFactor() {
        return 4;
    }
}
