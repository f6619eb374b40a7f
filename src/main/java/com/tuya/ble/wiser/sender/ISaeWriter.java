/*
 * Frame writer lifecycle: open, write byte frames to a service and characteristic UUID pair with a
 * boolean result, flush, and close.
 */
package com.tuya.ble.wiser.sender;

import java.util.UUID;

public interface ISaeWriter {
    void open() throws Exception;

    boolean writeFrame(UUID serviceUUID, UUID writeUUID, byte[] data);

    void close();

    void flush() throws Exception;
}
