/*
 * Loads the native opusJni library the first time the shared instance is read, then exposes its
 * Opus encoder and decoder calls. Each create call returns a Long handle, which is passed to
 * encode or decode and finally to the matching destroy call.
 */
package com.tuya.smart.opus.utils

class OpusUtils {
    companion object {
        private var _instance: OpusUtils? = null
        val instance: OpusUtils
            get() {
                if (_instance == null) {
                    synchronized(OpusUtils::class.java) {
                        // Checked again inside the lock, so two threads that both saw null still
                        // build only one instance.
                        if (_instance == null) {
                            _instance = OpusUtils()
                        }
                    }
                }
                return _instance!!
            }
    }

    init { System.loadLibrary("opusJni") }

    external fun createEncoder(sampleRateInHz: Int, channelConfig: Int, complexity: Int): Long
    external fun encode(handle: Long, lin: ShortArray, offset: Int, encoded: ByteArray): Int
    external fun destroyEncoder(handle: Long)

    external fun createDecoder(sampleRateInHz: Int, channelConfig: Int): Long
    external fun decode(handle: Long, encoded: ByteArray, lin: ShortArray, frameSize: Int): Int
    external fun destroyDecoder(handle: Long)
}
