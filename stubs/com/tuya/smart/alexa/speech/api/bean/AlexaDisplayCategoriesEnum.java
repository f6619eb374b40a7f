// Stand-in for the vendor voice-assistant library's display categories of a reported device.
package com.tuya.smart.alexa.speech.api.bean;

public enum AlexaDisplayCategoriesEnum {
    MOBILE_PHONE,
    WEARABLE
}
