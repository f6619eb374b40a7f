// Stand-in for the vendor SDK's network-state subscriber contract on the SDK event bus.
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {
    void onEvent(NetWorkStatusEventModel model);
}
