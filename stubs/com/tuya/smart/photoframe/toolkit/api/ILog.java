// Stand-in for the photo-frame SDK's logger contract.
package com.tuya.smart.photoframe.toolkit.api;

public interface ILog {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
