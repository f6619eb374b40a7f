// Stand-in for the activator module's scan-response callback: told when a device scan found something.
package com.tuya.smart.activator.config.api;

public interface IResponse {
    void onResponse();
}
