/*
 * Reads the device's time settings in four chained steps: timezone, current time, DST table and
 * sunrise-sunset table. Each response is decoded into named entries appended with dpMapAppend.
 * Each step starts from the previous step's onActionReceived, so they run strictly in order, and a
 * false bytes0Is0x00 at any step ends the chain with callback.command(null). A response that
 * passes the check but is too short for its layout adds no entry, and the chain moves on. The last
 * step's response goes to callback.result once all four have run.
 */
package com.tuya.sdk.ble.core.sae.socket.action.wrap;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketDSTGetAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketSunriseSunsetGetAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketTimeGetAction;
import com.tuya.sdk.ble.core.sae.socket.action.SocketTimezoneGetAction;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class SocketTimeAllGetActionWrap extends SocketAction {

    /**
     * One decoded DST record. A list of these is converted with JSON.toJSON and stored under
     * "dst".
     */
    class DST {
        public int index;
        public int timestamp;
        public int offset;

        public DST(int index, int timestamp, int offset) {
            this.index = index;
            this.timestamp = timestamp;
            this.offset = offset;
        }
    }

    /**
     * One decoded sunrise-sunset record, stored under "sunrise_sunset" the same way.
     */
    class SunriseSunset {
        public int index;
        public int sunrise;
        public int sunset;

        public SunriseSunset(int index, int sunrise, int sunset) {
            this.index = index;
            this.sunrise = sunrise;
            this.sunset = sunset;
        }
    }
    public SocketTimeAllGetActionWrap(String address, boolean singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }

    public SocketTimeAllGetActionWrap(String address, byte singleOrDouble, LinkedHashMap<String, Object> dpMap, SocketAction.Callback callback) {
        super(address, singleOrDouble, dpMap, callback);
    }



    @Override
    public void getCommand(LinkedHashMap<String, Object> dpMap, CommandCallback callback) {
        new SocketTimezoneGetAction(address, leftOrRight, dpMap, new Callback() {
            @Override
            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                dpMapAppend(dpMap);
                if (!bytes0Is0x00(response)) {
                    callback.command(null);
                    return;
                }

                // Bytes 1 and 2 carry the timezone, read with ByteUtil.byte2ToInt. The anonymous
                // map's initializer block reads response directly, which compiles because the
                // parameter is effectively final.
                if(response.length>=3){
                    dpMapAppend(new LinkedHashMap<String, Object>(){{
                        byte[] bytes = new byte[2];
                        bytes[0]=response[1];
                        bytes[1]=response[2];
                        put("timezone", ByteUtil.byte2ToInt(bytes));
                    }});
                }

                new SocketTimeGetAction(address, leftOrRight, dpMap, new Callback() {
                    @Override
                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                        dpMapAppend(dpMap);
                        if (!bytes0Is0x00(response)) {
                            callback.command(null);
                            return;
                        }
                        // Bytes 5 to 8 hold the time in seconds, and bytes 1 to 4 are not read.
                        // The value is stored twice: as milliseconds under "time" and as seconds
                        // under "106". Because timeSec is a long, 1,700,000,000 s becomes
                        // 1,700,000,000,000 ms without int overflow.
                        if(response.length>=9){
                            long timeSec = ByteUtil.byte4ToInt(new byte[]{response[5], response[6], response[7], response[8]}, 0);
                            dpMapAppend(new LinkedHashMap<String, Object>(){{
                                put("time", timeSec * 1000L);
                                put("106", timeSec);
                            }});
                        }

                        new SocketDSTGetAction(address, leftOrRight, dpMap, new SocketAction.Callback() {
                            @Override
                            public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                dpMapAppend(dpMap);
                                if (!bytes0Is0x00(response)) {
                                    callback.command(null);
                                    return;
                                }

                                // After byte 0 come 6-byte records: an index byte, a 4-byte
                                // timestamp and an offset byte, so record i spans bytes i*6+1 to
                                // i*6+6. The count (length-1)/6 drops a partial trailing record. A
                                // 13-byte response gives 2 records, and a 10-byte one gives 1 and
                                // ignores bytes 7 to 9. The length check of 7 guarantees at least
                                // one record.
                                if(response.length>=7) {
                                    LinkedList<DST> dstList = new LinkedList<>();
                                    for(int i=0; i< (response.length-1)/6; i++){
                                        int index = ByteUtil.byteToInt(new byte[]{response[i*6+1]});
                                        int timestamp = ByteUtil.byte4ToInt(new byte[]{response[i*6+2], response[i*6+3], response[i*6+4], response[i*6+5]}, 0);
                                        int offset = ByteUtil.byteToInt(new byte[]{response[i*6+6]});
                                        dstList.add(new DST(index, timestamp, offset));
                                    }
                                    dpMapAppend(new LinkedHashMap<String, Object>(){{
                                        put("dst", JSON.toJSON(dstList));
                                    }});
                                }

                                new SocketSunriseSunsetGetAction(address, leftOrRight, dpMap, new SocketAction.Callback() {
                                    @Override
                                    public void onActionReceived(byte[] response, LinkedHashMap<String, Object> dpMap) {
                                        dpMapAppend(dpMap);
                                        if (!bytes0Is0x00(response)) {
                                            callback.command(null);
                                            return;
                                        }

                                        // Same scheme with 5-byte records: an index byte, a 2-byte
                                        // sunrise and a 2-byte sunset at bytes i*5+1 to i*5+5. An
                                        // 11-byte response yields 2 records, and 6 bytes is the
                                        // smallest response that yields one.
                                        if(response.length>=6) {
                                            LinkedList<SunriseSunset> dstList = new LinkedList<>();
                                            for(int i=0; i< (response.length-1)/5; i++){
                                                int index = ByteUtil.byteToInt(new byte[]{response[i*5+1]});
                                                int sunrise = ByteUtil.byte2ToInt(new byte[]{response[i*5+2], response[i*5+3]});
                                                int sunset = ByteUtil.byte2ToInt(new byte[]{response[i*5+4], response[i*5+5]});
                                                dstList.add(new SunriseSunset(index, sunrise, sunset));
                                            }
                                            dpMapAppend(new LinkedHashMap<String, Object>(){{
                                                put("sunrise_sunset", JSON.toJSON(dstList));
                                            }});
                                        }

                                        // Only the sunrise-sunset response reaches result. The
                                        // earlier responses are passed on only as the entries
                                        // decoded from them.
                                        callback.result(response);
                                    }
                                }).exec();
                            }
                        }).exec();
                    }
                }).exec();
            }
        }).exec();
    }
}
