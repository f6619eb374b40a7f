// Stand-in for the custom-panel module's click handler: given a device or group a user tapped, it
// tells whether it opened something of its own (then the panel caller opens nothing).
package com.tuya.smart.panel.custom.service.api;

public interface IPanelClickDealer {
    boolean deal(android.app.Activity activity, Object deviceOrGroup);
}
