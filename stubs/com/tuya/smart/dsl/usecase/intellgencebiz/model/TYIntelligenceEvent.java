// Stand-in for the intelligence (smart) module's event: its type and whether the smart tab's red
// dot shows.
package com.tuya.smart.dsl.usecase.intellgencebiz.model;

public class TYIntelligenceEvent {
    private int type;
    private boolean showRedDot;

    public boolean isType(int type) {
        return this.type == type;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
