/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.tuya.smart.activator.result.ihc;

public interface OnItemChangeListener {
}
