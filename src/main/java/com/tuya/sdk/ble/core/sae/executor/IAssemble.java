/*
 * Contract for turning a batch of requested dp values into device command actions.
 */
package com.tuya.sdk.ble.core.sae.executor;

import com.tuya.sdk.ble.core.sae.action.base.WiserAction;

import java.util.LinkedHashMap;
import java.util.List;

public interface IAssemble {

    /**
     * Takes dp ids mapped to their requested values, in insertion order since the map is a
     * LinkedHashMap. Returns the actions that carry them out.
     */
    List<WiserAction> assemble(LinkedHashMap<String, Object> dps);
}
