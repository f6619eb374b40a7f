/*
 * Tab for config key "rnc" whose panel starts after a 1500 ms delay.
 */
package com.tuya.smart.rntab.tab;

public class TYPanelRNCTab extends TYPanelRNBaseTab {

    public TYPanelRNCTab() {
        super("rnc");
    }

    @Override
    public int getDelayFactor() {
        return 3;
    }
}
