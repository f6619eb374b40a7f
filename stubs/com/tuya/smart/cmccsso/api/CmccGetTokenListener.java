// Stand-in for the China Mobile one-tap log-in service's token callback.
package com.tuya.smart.cmccsso.api;

public interface CmccGetTokenListener {
    void getTokenSuccess(String token);

    void getTokenError(String error);
}
