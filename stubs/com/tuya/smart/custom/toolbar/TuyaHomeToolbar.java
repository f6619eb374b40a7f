// Stand-in for the custom home toolbar library; this app has no custom family toolbar.
package com.tuya.smart.custom.toolbar;

public class TuyaHomeToolbar {
    private static final TuyaHomeToolbar INSTANCE = new TuyaHomeToolbar();

    public static TuyaHomeToolbar b() {
        return INSTANCE;
    }

    public void a() {
    }
}
