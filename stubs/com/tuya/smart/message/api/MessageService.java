// Stand-in for the message module's service API (push switch); the app registers no implementation.
package com.tuya.smart.message.api;

import com.tuya.smart.api.service.MallServiceApi;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

public abstract class MessageService extends MallServiceApi {
    /** Turns the account's push notifications on or off. */
    public abstract void t1(boolean open, ITuyaDataCallback<Boolean> callback);
}
