// Stand-in for the UI kit's themable widget contract: the theme id that styles the widget.
package com.tuya.smart.widget.api;

public interface ITYBaseConfig {
    String getThemeId();

    void setThemeId(String themeId);
}
