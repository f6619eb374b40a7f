/*
 * Kept public-field holder; saveSelectedRoomRelations sends lists of these.
 */
package com.tuya.smart.wiserlib;

import androidx.annotation.Keep;

@Keep
public class WiserResIdBean {
    public String deviceId;
    public int type;
    public String pid;
}
