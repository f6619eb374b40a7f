// Stand-in for the vendor JS-bridge library's event (outside code): a web page's title changed.
package com.tuya.smart.jsbridge.event;

public class WebTitleChangeEventModel {
    private final String title;

    public WebTitleChangeEventModel(String title) {
        this.title = title;
    }
}
