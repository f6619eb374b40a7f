/*
 * Runs four actions in strict sequence (version, noop, device info, sunrise and sunset), each
 * started from the previous one's callback, and merges every decoded field into the params via
 * mergeParams. Any step that fails isSuccess ends the chain with onWritten(null), and no later
 * action is sent. Decoded fields are the timezone, the device time, a DST list and a sunrise and
 * sunset list; the two lists are stored as fastjson trees built from the inner DST and
 * SunriseSunset objects. Only when the last step succeeds does callback.onResponse receive that
 * step's raw reply.
 */
package com.tuya.ble.wiser.socket.action.wrap;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.NoopAction;
import com.tuya.ble.wiser.socket.action.QueryDeviceInfoAction;
import com.tuya.ble.wiser.socket.action.QueryVersionAction;
import com.tuya.ble.wiser.socket.action.GetSunriseSunsetAction;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import com.tuya.sdk.ble.core.utils.ByteUtil;

/**
 * 定时封装
 */
public class SocketTimeAllGetActionWrap extends SocketAction {

    /**
     * Two constructors exist, one taking a boolean mode and one a byte mode, and both only
     * delegate to SocketAction.
     */
    public SocketTimeAllGetActionWrap(String devId, String mac, boolean mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @SuppressLint("JavaChineseString")
    @Override
    public void buildCommand(LinkedHashMap<String, Object> params, CommandCallback callback) {
        // Only this first step uses the original params; each later action is built with the
        // outParams of the step before it.
        new QueryVersionAction(devId, mac, mode, params, new Callback() {
            @Override
            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> outParams) {
                mergeParams(outParams);
                if (!isSuccess(response)) {
                    callback.onWritten(null);
                    return;
                }

                // Bytes 1 and 2 are read as a two-byte integer for the timezone, skipping byte 0;
                // shorter replies add no timezone but still continue the chain.
                if (response.length >= 3) {
                    mergeParams(new LinkedHashMap<String, Object>() {
                        {
                            // 时区
                            put("timezone", ByteUtil.byte2ToInt(new byte[]{response[1], response[2]}));
                        }
                    });
                }

                new NoopAction(devId, mac, mode, outParams, new Callback() {
                    @Override
                    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> outParams) {
                        mergeParams(outParams);
                        if (!isSuccess(response)) {
                            callback.onWritten(null);
                            return;
                        }

                        // The four bytes at offsets 5 to 8 form the time. Holding it in a long
                        // makes time * 1000 long arithmetic, so it cannot overflow int: a raw 1000
                        // is stored as "1000000" under time and "1000" under 106.
                        if (response.length >= 9) {
                            byte[] timeBytes = new byte[]{response[5], response[6], response[7], response[8]};
                            long time = ByteUtil.byte4ToInt(timeBytes, 0);
                            mergeParams(new LinkedHashMap<String, Object>() {
                                {
                                    put("time", String.valueOf(time * 1000));
                                    put("106", String.valueOf(time));
                                }
                            });
                        }

                        new QueryDeviceInfoAction(devId, mac, mode, outParams, new Callback() {
                            @Override
                            public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> outParams) {
                                mergeParams(outParams);
                                if (!isSuccess(response)) {
                                    callback.onWritten(null);
                                    return;
                                }

                                // After one header byte, the reply holds 6-byte DST records: an
                                // index byte, a four-byte timestamp and an offset byte. A 13-byte
                                // reply gives (13 - 1) / 6 = 2 records, and any trailing bytes
                                // short of a full record are ignored.
                                if (response.length >= 7) {
                                    int index;
                                    int timestamp;
                                    int offset;
                                    List<DST> dst = new LinkedList<>();
                                    for (int i = 0; i < (response.length - 1) / 6; i++) {
                                        index = ByteUtil.byteToInt(new byte[]{response[i * 6 + 1]});
                                        timestamp = ByteUtil.byte4ToInt(new byte[]{response[i * 6 + 2], response[i * 6 + 3], response[i * 6 + 4], response[i * 6 + 5]}, 0);
                                        offset = ByteUtil.byteToInt(new byte[]{response[i * 6 + 6]});
                                        dst.add(new DST(index, timestamp, offset));
                                    }

                                    mergeParams(new LinkedHashMap<String, Object>() {
                                        {
                                            put("dst", JSON.toJSON(dst));
                                        }
                                    });
                                }


                                new GetSunriseSunsetAction(devId, mac, mode, outParams, new Callback() {
                                    @Override
                                    public void onResult(@Nullable byte[] response, @Nullable LinkedHashMap<String, Object> outParams) {
                                        mergeParams(outParams);
                                        if (!isSuccess(response)) {
                                            callback.onWritten(null);
                                            return;
                                        }

                                        // After one header byte, the reply holds 5-byte records:
                                        // an index byte, a two-byte sunrise and a two-byte sunset.
                                        // A 116-byte reply gives (116 - 1) / 5 = 23 records, the
                                        // same count GetAstroScheduleAction builds.
                                        if (response.length >= 6) {
                                            int index;
                                            int sunrise;
                                            int sunset;
                                            List<SunriseSunset> sunriseSunsets = new LinkedList<>();
                                            for (int i = 0; i < (response.length - 1) / 5; i++) {
                                                index = ByteUtil.byteToInt(new byte[]{response[i * 5 + 1]});
                                                sunrise = ByteUtil.byte2ToInt(new byte[]{response[i * 5 + 2], response[i * 5 + 3]});
                                                sunset = ByteUtil.byte2ToInt(new byte[]{response[i * 5 + 4], response[i * 5 + 5]});
                                                sunriseSunsets.add(new SunriseSunset(index, sunrise, sunset));
                                            }

                                            mergeParams(new LinkedHashMap<String, Object>() {
                                                {
                                                    put("sunrise_sunset", JSON.toJSON(sunriseSunsets));
                                                }
                                            });
                                        }

                                        // Success ends with onResponse carrying the last reply,
                                        // not with onWritten, so no command built by this wrapper
                                        // is handed back.
                                        callback.onResponse(response);
                                    }
                                }).send();
                            }
                        }).send();
                    }
                }).send();
            }
        }).send();
    }

    public SocketTimeAllGetActionWrap(String devId, String mac, byte mode, LinkedHashMap<String, Object> params, Callback callback) {
        super(devId, mac, mode, params, callback);
    }

    @Keep
    public class SunriseSunset {
        public int index;
        public int sunrise;
        public int sunset;

        public SunriseSunset(int index, int sunrise, int sunset) {
            this.index = index;
            this.sunrise = sunrise;
            this.sunset = sunset;
        }
    }

    @Keep
    public class DST {
        public int index;
        public int timestamp;
        public int offset;

        public DST(int index, int timestamp, int offset) {
            this.index = index;
            this.timestamp = timestamp;
            this.offset = offset;
        }
    }
}
