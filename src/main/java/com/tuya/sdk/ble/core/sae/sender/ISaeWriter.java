/*
 * Abstracts writing one frame to a service and characteristic, plus the id lock and unlock calls
 * around each request.
 */
package com.tuya.sdk.ble.core.sae.sender;

import java.util.UUID;

public interface ISaeWriter {

    boolean writeFrame(UUID serviceUuid, UUID characterUuid, byte[] frame);

    void requestIdLock() throws Exception;

    void unlockId();

    void unlockIdSynchronous() throws Exception;
}
