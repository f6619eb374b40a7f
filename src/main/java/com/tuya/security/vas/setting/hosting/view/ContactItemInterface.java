package com.tuya.security.vas.setting.hosting.view;

/** An entry of a sectioned contact list: the name it is sorted by and filed under. */
public interface ContactItemInterface {
    String getIndexName();
}
