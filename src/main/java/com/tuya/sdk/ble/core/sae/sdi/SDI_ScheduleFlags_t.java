/*
 * Declares an empty class with no fields or methods.
 */
package com.tuya.sdk.ble.core.sae.sdi;

public class SDI_ScheduleFlags_t {
}
