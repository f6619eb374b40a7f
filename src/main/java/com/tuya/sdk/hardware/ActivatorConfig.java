package com.tuya.sdk.hardware;

/** The settings an activator model fetches before an activation starts (ActivatorModel.fetchConfig). */
public class ActivatorConfig {
}
