/*
 * Converts an ordered map from data point keys to values into a list of WiserAction objects.
 */
package com.tuya.ble.wiser.executor;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.WiserAction;

public interface IAssemble {
    List<WiserAction> assemble(LinkedHashMap<String, Object> dp);
}
