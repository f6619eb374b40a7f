/*
 * Empty marker interface implemented by TYRCTKAPanelManager; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctkapanelmanager;

public interface ITYRCTKAPanelManagerSpec {
}
