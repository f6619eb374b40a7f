/*
 * Read action that remembers, for each register address, whether a reply showed there is more to
 * fetch, so needRequest can tell the sender to skip later frames. deliverPerResponse fills the
 * cache from each reply before passing it to WiserReadAction. Until the first reply arrives, every
 * frame is requested.
 */
package com.tuya.sdk.ble.core.sae.action.base;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.sae.sync.SaeParser;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 连续读取请求，按寄存器地址缓存结果，用于判断是否需要继续请求
 */
public class WiserContinuousReadAction extends WiserReadAction {
    /**
     * Keys are hex strings of reply addresses, plus the literal "1002", which covers the
     * 0x1002–0x1012 range; values say whether to request.
     */
    private Map<String,Boolean> cacheMap = new HashMap<>();

    public WiserContinuousReadAction(WiserReadResponse response) {
        super(response);
    }

    /**
     * Returns false only on a cached false; short frames, exceptions and unknown addresses all
     * mean the frame is requested.
     */
    public boolean needRequest(byte[] cmd){
        if (responseList.isEmpty()){
            return true;
        }

        try {
            byte[] addr = ByteUtil.subByte(cmd, 5, 2);
            if (addr.length != 2){
                return true;
            }
            int addrInt = ByteUtil.byte2ToInt(addr);
            // Any address from 0x1002 to 0x1012 inclusive follows the shared "1002" entry, which
            // this class only ever sets to false.
            if (addrInt >= 0x1002 && addrInt <=0x1012){
                // 功能强相关的部分滤重
                if (cacheMap.containsKey("1002")){
                    Boolean aBoolean = cacheMap.get("1002");
                    if (aBoolean != null){
                        return aBoolean;
                    }
                }
            }
            // 忽略地址低四位后滤重
            addr[1] &= 0xf0;
            String s = ByteUtil.bytesToHexString(addr);
            if (cacheMap.containsKey(s)){
                Boolean aBoolean = cacheMap.get(s);
                if (aBoolean != null){
                    return aBoolean;
                }
            }
        }catch (Exception e){
        }
        return true;
    }

    @Override
    public void deliverPerResponse(byte[] data) {
        // 设置缓存
        try {
            byte[] addr = ByteUtil.subByte(data, 5, 2);
            if (addr.length != 2) {
                throw new IllegalArgumentException("frame too short for address");
            }
            int addrInt = ByteUtil.byte2ToInt(addr);
            // Addresses not listed leave the cache untouched.
            switch (addrInt){
                case 0x1002:
                case 0x1006:
                case 0x100A:
                case 0x100E:
                case 0x1012:
                    byte[] bytes = SaeParser.parseFrameContent(data);
                    byte[] temp = new byte[8];
                    Arrays.fill(temp,(byte)0x0);
                    // 8 字节全零的数据表示无需再请求
                    if (bytes.length == 8 && Arrays.equals(bytes,temp)){
                        cacheMap.put("1002",false);
                    }
                    break;
                case 0x7000:
                case 0x7010:
                case 0x7020:
                case 0x7030:
                case 0x7040:
                case 0x7050:
                case 0x7060:
                case 0x7070:
                case 0x7080:
                case 0x7090:
                case 0x70A0:
                case 0x70B0:
                case 0x70C0:
                case 0x70D0:
                case 0x70E0:
                case 0x70F0:
                    byte[] bytesEx = SaeParser.parseFrameContent(data);
                    String key = ByteUtil.bytesToHexString(addr);
                    // 内容为 0x0000 时记为 false，否则为 true
                    if (!TextUtils.isEmpty(key)){
                        // Content of exactly {0,0} stores false; any other content, including
                        // content of a different length, stores true.
                        cacheMap.put(key,!Arrays.equals(bytesEx,new byte[]{0x0,0x0}));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs even when parsing fails, so the reply is still recorded and forwarded.
        super.deliverPerResponse(data);
    }

}
