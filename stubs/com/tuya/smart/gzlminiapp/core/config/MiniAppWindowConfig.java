// Stand-in for the mini-app core library's window config (outside code): app.json's window
// settings, the defaults of every page.
package com.tuya.smart.gzlminiapp.core.config;

public class MiniAppWindowConfig extends MiniAppPageConfig {
}
