/*
 * Decodes lists of framed register reads from a lock device into numbered data points for syncing
 * and uploading. Each frame carries a two-byte register id and a value. parseAllDps indexes every
 * frame by the uppercase hex of its id, then maps selected registers to data points, choosing
 * between two register layouts by its type argument, and expands up to sixteen timer slots through
 * ClockItem. Results go into two parallel maps, one holding hex strings and one holding the timer
 * strings re-encoded as Base64, and both are serialized into a SaeSync. modelParse reuses the same
 * frame decoding to pick only the lock mode.
 */
package com.tuya.sdk.ble.core.sae.sync;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.DataParser;
import unnamed.Base64Util;
import com.tuya.smart.android.common.utils.L;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless: every method is static and builds its own maps per call, so calls need no ordering
 * and share no data.
 */
public class SaeParser {
    private static final String TAG = "tyble_SaeParser";

    //设备数据点转换解析
    public static byte[] parseFrameContent(byte[] data) {
        // Frame layout read here: two version bytes, one unsigned length byte N, then N content
        // bytes holding direction, package type, a two-byte id, one unsigned value length M and M
        // value bytes. For 00 01 07 01 02 90 08 02 00 01 the result is 00 01. A short buffer makes
        // ByteBuffer throw BufferUnderflowException, and a null array fails in wrap; both land in
        // the catch, so the method returns an empty array instead of throwing.
        byte[] value = null;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            byte[] version = new byte[2];
            buffer.get(version);//版本
            // Masking with 0xff turns the signed byte into 0..255, so lengths above 127 stay
            // positive.
            int contentSize = buffer.get()  & 0xff;
            byte[] content = new byte[contentSize];
            buffer.get(content); //内容
            ByteBuffer contentDatas = ByteBuffer.wrap(content);
            int direction = contentDatas.get() & 0xff;
            int packageType = contentDatas.get() & 0xff;
            byte[] id = new byte[2];
            contentDatas.get(id);
            int valueSize = contentDatas.get() & 0xff;
            value = new byte[valueSize];
            contentDatas.get(value);
        } catch (Exception e) {
            e.printStackTrace();
            value = new byte[0];
        }
        return value;
    }

    public static SaeSync parseAllDps(int type, List<byte[]> list) {
        // Null or empty input returns null, the same result as frames that yield no data points.
        if(list == null || list.isEmpty()){
            return null;
        }
        Map<String, Object> dpsUpload = new HashMap<>();
        Map<String, Object> dpsJson = new HashMap<>();
        // Keys are register ids as uppercase hex, e.g. 0x9008 becomes "9008". A repeated id keeps
        // the value of the later frame.
        Map<String, byte[]> map = new HashMap<>();
        for (byte[]item : list) {
            try {
                ByteBuffer buffer = ByteBuffer.wrap(item);
                byte[] version = new byte[2];
                buffer.get(version);//版本
                int contentSize = buffer.get()  & 0xff;
                byte[] content = new byte[contentSize];
                buffer.get(content); //内容
                ByteBuffer contentDatas = ByteBuffer.wrap(content);
                int direction = contentDatas.get() & 0xff;
                int packageType = contentDatas.get() & 0xff;
                byte[] id = new byte[2];
                contentDatas.get(id);
                int valueSize = contentDatas.get() & 0xff;
                byte[] value = new byte[valueSize];
                contentDatas.get(value);
                map.put(ByteUtils.bytesToHexString(id).toUpperCase(), value);
            } catch (Exception e) {
                // A malformed frame is skipped, and the remaining frames still parse.
                e.printStackTrace();
            }

        }

        /************************************* 返回值 版本号*************************************************/

        String version = "";

        /************************************* 返回值 智能锁用户名称*************************************************/
        String name = "";

        /************************************* 返回值 定时闹钟关闭id*************************************************/
        List<Integer> deleteClockIdList = new ArrayList<>();

        /************************************* 返回值 门锁*************************************************/

        //钥匙解锁开关(0x9008)
        if(map.containsKey("9008")){
            // Any value other than exactly 00 00 counts as on, including a value of a different
            // length.
            boolean open = !Arrays.equals(map.get("9008"), new byte[]{(byte)0x00,(byte)0x00});
            dpsUpload.put("1",(open));
            dpsJson.put("1",(open));
        }

        //电池(0x3000)
        if(map.containsKey("3000")){
            // Battery is reported as a decimal string, unlike the other numeric points here.
            int battery = ByteUtil.byte4ToInt(map.get("3000"),0);
            dpsUpload.put("106",String.valueOf(battery));
            dpsJson.put("106",String.valueOf(battery));
        }



        //智能锁用户名称（0x1002）
        if(map.containsKey("1002")){
            List<byte[]> keys = new ArrayList<>();
            // The name is spread over five registers four ids apart: 1002, 1006, 100A, 100E and
            // 1012. Only 1002 must be present to enter this block. Absent chunks are skipped, so
            // later chunks close up instead of leaving a gap.
            for (int i = 0; i < 5; i++) {
                String key = getKey(0x1002 + i * 4);
                if(map.containsKey(key)){
                    keys.add(map.get(key));
                }
            }
            byte[] nameData = ByteUtil.mergeByteList(keys);
            int nameSize = 0;
            // nameSize ends as the index of the first zero byte, or the full length if there is
            // none. For example, 41 42 00 43 gives 2. An empty merge or a leading zero gives an
            // empty name.
            for (int i = 0; i < nameData.length; i++) {
                if((nameData[i] & 0xFF )== 0){
                    nameSize = i;
                    break;
                }else {
                    if(i == nameData.length - 1){
                        nameSize = nameData.length;
                    }
                }
            }
           name = ByteUtil.byteToString(ByteUtil.subByteScope(nameData, 0,nameSize));
        }

        // A type of 0 selects one register layout; any other value selects the second, which
        // reuses data point ids 7, 101, 111 and 1 for different registers.
        if(type == 0){

            //童锁 地址(0x6000) + 地址(0x6004) (原子or逻辑)
            if(map.containsKey("6000") && map.containsKey("6004")){
                byte[] lock = map.get("6000");
                // dp 7 takes the 6000 value only when 6004 is exactly 00 01; otherwise it is 0.
                boolean result = Arrays.equals(map.get("6004"), new byte[]{(byte)0x00,(byte)0x01});
                int write = result ? ByteUtil.byte4ToInt(lock,0) : 0;
                dpsUpload.put("7",(write));
                dpsJson.put("7",(write));
            }

            //开门方式(0x1041)
            if(map.containsKey("1041")){
                int value = ByteUtil.byte2ToInt(map.get("1041"));
                String result;
                // Register values 0, 1 and 4 map to "0", "1" and "2"; any other value falls back
                // to "0".
                switch (value){
                    case 0:
                        result = "0";
                        break;
                    case 1:
                        result = "1";
                        break;
                    case 4:
                        result = "2";
                        break;
                    default:
                        result = "0";
                }
                dpsUpload.put("111",(result));
                dpsJson.put("111",(result));
            }

            //硬件版本号（0x200A）
            if(map.containsKey("200A")){
                byte[] data = map.get("200A");
                // The data must be longer than three bytes, but only the first three form the
                // string, e.g. 01 02 03 04 gives "1.2.3". Shorter data leaves the version empty.
                if(data != null && data.length > 3){
                    version = (data[0] & 0xFF) + "."  + (data[1] & 0xFF) + "."  + (data[2] & 0xFF) ;
                }
            }

            //报警开关（0x1044 门被撬 + 0x1045 门外重力感应 ）
            if(map.containsKey("1044") && map.containsKey("1045")){
                String result ;

                byte[] door = map.get("1044");
                byte[] own = map.get("1045");
                boolean isDoor = Arrays.equals(door, new byte[]{(byte)0x00,(byte)0xCC});
                boolean isOwn = Arrays.equals(own, new byte[]{(byte)0x00,(byte)0x10});
                // Both flags on gives "0", both off "1", only the 1044 flag "2", and only the 1045
                // flag "3". Each flag needs an exact two-byte match.
                if(isDoor && isOwn){
                    result = "0";
                }else if(!isDoor && !isOwn){
                    result = "1";
                }else if(isDoor && !isOwn){
                    result = "2";
                }else {
                    result = "3";
                }

                dpsUpload.put("101",(result));
                dpsJson.put("101",(result));
            }

        }else {
            //童锁 (地址1：0x6000 +地址2: 0x6004 + 地址3: 0x6009 )

            if(map.containsKey("6000") && map.containsKey("6004") && map.containsKey("6009")){
                int lock1 = ByteUtil.byte4ToInt(map.get("6000"),0);
                boolean result1 = Arrays.equals(map.get("6004"), new byte[]{(byte)0x00,(byte)0x01});
                int lock2 = ByteUtil.byte4ToInt(map.get("6009"),0);
                int write;
                String start;
                // 6004 equal to 00 01 takes priority: dp 7 becomes the 6000 value and the mode is
                // "1". Otherwise a non-zero 6009 value gives dp 7 from 6009 and mode "2". With
                // neither, the mode is "0" and dp 7 is not written.
                if(result1 || lock2 != 0 ){
                    if(result1){
                        //1地址生效
                        write = lock1;
                        start = "1";
                    }else {
                        //地址3生效
                        write = lock2;
                        start = "2";
                    }
                    dpsUpload.put("7",(write));
                    dpsJson.put("7",(write));
                }else {
                    start = "0";
                }
                dpsUpload.put("111",(start));
                dpsJson.put("111",(start));
            }


            //报警开关 地址0x1042
            if(map.containsKey("1042")){
                int value = ByteUtil.byte2ToInt(map.get("1042"));
                String result ;
                // Maps 0 to "2", 1 to "0", 2 to "3", 3 to "1" and anything else to "0". This order
                // differs from the alarm mapping in the type 0 branch.
                switch (value){
                    case 0:
                        result = "2";
                        break;
                    case 1:
                        result = "0";
                        break;
                    case 2:
                        result = "3";
                        break;
                    case 3:
                        result = "1";
                        break;
                    default:
                        result = "0";
                }
                dpsUpload.put("101",(result));
                dpsJson.put("101",(result));
            }

            //超级管理员指纹录入（0x4000）
            if(map.containsKey("4000")){
                int value = ByteUtil.byte2ToInt(map.get("4000"));
                // Values below 1 are raised to 1 before being stored.
                dpsUpload.put("115",value < 1 ? 1 : value);
                dpsJson.put("115",value < 1 ? 1 : value);
            }

            //普通管理员指纹录入（0x4001）
            if(map.containsKey("4001")){
                int value = ByteUtil.byte2ToInt(map.get("4001"));
                dpsUpload.put("116",value < 1 ? 1 : value);
                dpsJson.put("116",value < 1 ? 1 : value);
            }

            //自动上锁（0x900C）
            if(map.containsKey("900C")){
                int value = ByteUtil.byte2ToInt(map.get("900C"));
                dpsUpload.put("114",value < 1 ? 1 : value);
                dpsJson.put("114",value < 1 ? 1 : value);
            }

            //门外重力感应器取反（0x900E）
            if(map.containsKey("900E")){
                int value = ByteUtil.byte2ToInt(map.get("900E"));
                // This reuses dp 1. Because it runs after the 9008 block, a present 900E register
                // overwrites the value set from 9008.
                dpsUpload.put("1",value > 0);
                dpsJson.put("1",value > 0);
            }
        }


        /************************************* 返回值 智能锁定时任务 闹钟 *************************************************/


        for (int i = 0; i < 16; i++) {
            int address = 0x7000 + i * 0x10;
            String key = getKey(address);

            //有闹钟唯一标识值
            if(map.containsKey(key)){
                ClockItem clockItem = new ClockItem();
                byte[] clock = map.get(key);

                //有效闹钟
                if(!Arrays.equals(clock, new byte[]{(byte)0x00,(byte)0x00})){

                    L.i(TAG,"parseAllDps:clock key = " + key + "，value = " + DataParser.bytesToString(clock));

                    //定时地址
                    clockItem.address = address;

                    //定时数据
                    //day_status 为 3 时开启
                    byte[] byte1 = map.get(getKey(address));
                    // Only a status of 3, as two bytes, marks the timer enabled. Other non-zero
                    // statuses still give a timer, reported as disabled.
                    clockItem.isOpen = Arrays.equals(byte1, ByteUtil.int2twoBytes(3));

                    //开启的：触发方式
                    byte[] byte4 = map.get(getKey(address + 1));
                    clockItem.trigger_type_start = ByteUtil.byte2ToInt(byte4);

                    //开启的：时间 ？针对一天的时间戳计算(？现在标识秒级时间)
                    byte[] byte5 = map.get(getKey(address + 9));
                    clockItem.time_start = ByteUtil.byte4ToInt(byte5,0);

                    //（00 00）开启电量百分比
                    byte[] byte7 = map.get(getKey(address + 13));
                    int target_value_start = ByteUtil.byte2ToInt(byte7);
                    int targStart;
                    // Buckets the raw target into a code: 10000 and above gives 1, exactly 9999
                    // gives 6, 7500 to 9998 gives 5, 5000 to 7499 gives 4, 2500 to 4999 gives 3,
                    // 500 to 2499 gives 2, and below 500 gives 0. For example, 8000 gives 5.
                    if(target_value_start >= 10000) {
                        targStart = 1;
                    }else if(target_value_start >= 9999){
                        targStart = 6;
                    }else if(target_value_start >= 7500){
                        targStart = 5;
                    }else if(target_value_start >= 5000){
                        targStart = 4;
                    }else if(target_value_start >= 2500){
                        targStart = 3;
                    }else if(target_value_start >= 500){
                        targStart = 2;
                    }else {
                        targStart = 0;
                    }
                    clockItem.target_value_start = targStart;

                    //关闭的：触发方式
                    byte[] byte2 = map.get(getKey(address + 2));
                    clockItem.trigger_type_stop = ByteUtil.byte2ToInt(byte2);

                    //关闭的：时间 ？针对一天的时间戳计算(？现在标识秒级时间)
                    byte[] byte6 = map.get(getKey(address + 11));
                    clockItem.time_stop = ByteUtil.byte4ToInt(byte6,0);

                    //（00 00）关闭电量百分比
                    byte[] byte8 = map.get(getKey(address + 14));
                    int target_value_stop = ByteUtil.byte2ToInt(byte8);

                    int targStop;
                    // The stop target uses the same bucketing as the start target.
                    if(target_value_stop >= 10000) {
                        targStop = 1;
                    }else if(target_value_stop >= 9999){
                        targStop = 6;
                    }else if(target_value_stop >= 7500){
                        targStop = 5;
                    }else if(target_value_stop >= 5000){
                        targStop = 4;
                    }else if(target_value_stop >= 2500){
                        targStop = 3;
                    }else if(target_value_stop >= 500){
                        targStop = 2;
                    }else {
                        targStop = 0;
                    }

                    clockItem.target_value_stop = targStop;

                    //周：低7位表示星期
                    byte[] byte9 = map.get(getKey(address + 5));
                    clockItem.day_week = ByteUtil.byte2ToInt(byte9);

                    //月：低12位表示月份
                    byte[] byte10 = map.get(getKey(address + 8));
                    clockItem.day_month = ByteUtil.byte2ToInt(byte10);

                    //写入dps
                    clockItem.parse(dpsJson,dpsUpload);
                }else { //闹钟删除，需要关闭
                    // For a deleted slot, the index is recovered from the address and the slot's
                    // switch data point id is recorded. For example, 0x7020 gives index 2 and id
                    // 139, the same id parse would use for that slot's switch.
                    address -= 0x7000;
                    int clockIndex = (address / 0x10);
                    deleteClockIdList.add(clockIndex * 4 + 131);
                    L.i(TAG,"parseAllDps: no clock key = " + key + "，value = " + DataParser.bytesToString(clock));

                }
            }
        }

        // Emptiness is judged on dpsJson alone. Every put above writes the same key to both maps,
        // so dpsUpload is empty too. A name, version or delete list with no data point is dropped
        // along with the null result.
        String dp = new JSONObject(dpsJson).toString();
        if(TextUtils.equals(dp,"{}")){
            return null;
        }
        SaeSync saeSync = new SaeSync();
        saeSync.dps = dp;
        saeSync.version = version;
        saeSync.name = name;
        saeSync.uploadDps = new JSONObject(dpsUpload).toString();
        saeSync.deleteClockIdList = deleteClockIdList;
        return saeSync;
    }

    /**
     * Formats an address the same way as the frame ids, e.g. 0x100A gives "100A", so it can be
     * looked up in the map. A null from the hex helper is passed through unchanged.
     */
    private static String getKey(int address){
        String str = ByteUtil.bytesToHexString(ByteUtil.int2twoBytes(address));
        return str != null ? str.toUpperCase() : str;
    }


    /**
     * Result holder filled only by parseAllDps. dps holds hex strings for the timer points, and
     * uploadDps holds the same keys with those strings as Base64.
     */
    public static class SaeSync{
        //同步数据
        public String dps;

        //上传数据
        public String uploadDps;

        //删除闹钟id
        public List<Integer> deleteClockIdList = new ArrayList<>();

        // 版本号
        public String version;

        //用户名
        public String name;


    }

    /**
     * One timer slot, filled field by field from registers in parseAllDps and then turned into
     * data points by parse.
     */
    public static class ClockItem{

        //闹钟地址
        public int address;

        //是否开启
        public boolean isOpen;

        //周：低7位表示星期
        public int day_week;

        //月：低12位表示月份
        public int day_month;

        //开启的：触发方式
        public int trigger_type_start;

        //开启的：时间 ？针对一天的时间戳计算(？现在标识秒级时间)
        public int time_start;

        //开启的： 电量百分比
        public int target_value_start;

        //关闭的：触发方式
        public int trigger_type_stop;

        //关闭的：时间 ？针对一天的时间戳计算(？现在标识秒级时间)
        public int time_stop;

        //关闭的：电量百分比
        public int target_value_stop;

        /**
         * Builds three hex strings. start and stop each hold a trigger byte, a four-byte time
         * field and a target byte. time holds a week byte followed by a two-byte month field.
         */
        private void parse(Map<String, Object> dpsJson,Map<String, Object> dpsUpload){
            StringBuilder start = new StringBuilder();
            StringBuilder stop = new StringBuilder();
            StringBuilder time = new StringBuilder();


            // Trigger 0 writes type 0 with the stored time. Any other trigger writes type 1, and
            // the time field becomes 0 for trigger 1 or 1 for every other value, so it carries a
            // 0/1 flag instead of a time.
            if(trigger_type_start == 0){
                //按时间执行5
                start.append(ByteUtil.bytesToHexString(new byte[]{0}));//触发类型1
                start.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(time_start)));//触发时间4
                // The cast keeps only the low eight bits; bucket codes 0 to 6 fit.
                start.append(ByteUtil.bytesToHexString(new byte[]{(byte) target_value_start}));//电量0
            }else {
                //0:按电量低于执行5，1：按电量高于执行5
                start.append(ByteUtil.bytesToHexString(new byte[]{1}));//触发类型1
                if(trigger_type_start == 1){
                    start.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(0)));//触发时间4
                }else {
                    start.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(1)));//触发时间4
                }
                start.append(ByteUtil.bytesToHexString(new byte[]{(byte) target_value_start}));//电量0
            }

            // The stop string follows the same rules, using the stop fields.
            if(trigger_type_stop == 0){
                //按时间执行5
                stop.append(ByteUtil.bytesToHexString(new byte[]{0}));//触发类型1
                stop.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(time_stop)));//触发时间4
                stop.append(ByteUtil.bytesToHexString(new byte[]{(byte) target_value_stop}));//电量0
            }else {
                //0:按电量低于执行5，1：按电量高于执行5
                stop.append(ByteUtil.bytesToHexString(new byte[]{1}));//触发类型1
                if(trigger_type_stop == 1){
                    stop.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(0)));//触发时间4
                }else {
                    stop.append(ByteUtil.bytesToHexString(ByteUtil.intToByte4(1)));//触发时间4
                }
                stop.append(ByteUtil.bytesToHexString(new byte[]{(byte) target_value_stop}));//电量0
            }

            // Reverses the low seven week bits: bit 0 becomes 64 and bit 6 becomes 1. For example,
            // day_week 0x01 gives 0x40, and 0x41 gives 0x41. Higher bits are ignored, and the sum
            // is at most 127, so it fits in one byte.
            int weekNum = 0;

            if((day_week & 0X01) == 1){
                weekNum += 64;
            }

            if(((day_week >> 1) & 0X01 )== 1){
                weekNum += 32;
            }
            if(((day_week >> 2) & 0X01 )== 1){
                weekNum += 16;
            }
            if(((day_week >> 3) & 0X01 )== 1){
                weekNum += 8;
            }
            if(((day_week >> 4) & 0X01 )== 1){
                weekNum += 4;
            }
            if(((day_week >> 5) & 0X01 )== 1){
                weekNum += 2;
            }
            if(((day_week >> 6) & 0X01 )== 1){
                weekNum += 1;
            }

            time.append(ByteUtil.bytesToHexString(new byte[]{(byte) weekNum}));//周

            // Reverses the low twelve month bits the same way: bit 0 becomes 2048 and bit 11
            // becomes 1. For example, 0x003 gives 0xC00 (3072). The maximum of 4095 fits the
            // two-byte field.
            int monthNum = 0;

            if((day_month & 0X01) == 1){
                monthNum += 2048;
            }

            if(((day_month >> 1) & 0X01 )== 1){
                monthNum += 1024;
            }
            if(((day_month >> 2) & 0X01 )== 1){
                monthNum += 512;
            }
            if(((day_month >> 3) & 0X01 )== 1){
                monthNum += 256;
            }
            if(((day_month >> 4) & 0X01 )== 1){
                monthNum += 128;
            }
            if(((day_month >> 5) & 0X01 )== 1){
                monthNum += 64;
            }
            if(((day_month >> 6) & 0X01 )== 1){
                monthNum += 32;
            }
            if(((day_month >> 7) & 0X01 )== 1){
                monthNum += 16;
            }
            if(((day_month >> 8) & 0X01 )== 1){
                monthNum += 8;
            }
            if(((day_month >> 9) & 0X01 )== 1){
                monthNum += 4;
            }
            if(((day_month >> 10) & 0X01 )== 1){
                monthNum += 2;
            }
            if(((day_month >> 11) & 0X01 )== 1){
                monthNum += 1;
            }

            time.append(ByteUtil.bytesToHexString(ByteUtil.int2twoBytes(monthNum)));//月

            // Slot index from the address, e.g. 0x7030 gives 3, which yields data points 143 to
            // 146.
            int clockIdWebUi = (address - 0x7000) / 0x10;
            int dp1 = clockIdWebUi * 4 + 131;        //定时开关
            int dp2 = dp1 + 1;                  //定时时间
            int dp3 = dp1 + 2;                  //开始
            int dp4 = dp1 + 3;                  //结束

            Boolean dp1Value = this.isOpen;
            String dp2Value = time.toString();
            String dp3Value = start.toString();
            String dp4Value = stop.toString();

            dpsJson.put(String.valueOf(dp1),dp1Value);
            dpsJson.put(String.valueOf(dp2),dp2Value);
            dpsJson.put(String.valueOf(dp3),dp3Value);
            dpsJson.put(String.valueOf(dp4),dp4Value);

            dpsUpload.put(String.valueOf(dp1),dp1Value);
            // The upload map keeps the boolean switch as is but sends the three hex strings as
            // Base64 of their bytes.
            dpsUpload.put(String.valueOf(dp2),rawDpValue(dp2Value));
            dpsUpload.put(String.valueOf(dp3),rawDpValue(dp3Value));
            dpsUpload.put(String.valueOf(dp4),rawDpValue(dp4Value));
        }

        private Object rawDpValue(Object value){
            // Non-string values and empty strings are returned unchanged. Any other string is
            // parsed as hex, Base64-encoded and turned back into a string.
            if (value instanceof String){
                String stringValue = (String) value;
                if (!TextUtils.isEmpty(stringValue)){
                    value = ASCUtils.byteToString(Base64Util.encodeBase64(ByteUtil.hexStringToBytes(stringValue)));
                }
            }
            return value;
        }
    }


    public static String modelParse(List<byte[]> list,String defaultMode) {

        // Returns defaultMode for null or empty input, and also when 6000, 6004 or 6009 is
        // missing, including when every frame failed to parse.
        if(list == null || list.isEmpty()){
            return defaultMode;
        }
        Map<String, byte[]> map = new HashMap<>();

        // Same frame decoding as parseAllDps, building the id-to-value map.
        for (byte[]item : list) {
            try {
                ByteBuffer buffer = ByteBuffer.wrap(item);
                byte[] version = new byte[2];
                buffer.get(version);//版本
                int contentSize = buffer.get()  & 0xff;
                byte[] content = new byte[contentSize];
                buffer.get(content); //内容
                ByteBuffer contentDatas = ByteBuffer.wrap(content);
                int direction = contentDatas.get() & 0xff;
                int packageType = contentDatas.get() & 0xff;
                byte[] id = new byte[2];
                contentDatas.get(id);
                int valueSize = contentDatas.get() & 0xff;
                byte[] value = new byte[valueSize];
                contentDatas.get(value);
                map.put(ByteUtils.bytesToHexString(id).toUpperCase(), value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if(map.containsKey("6000") && map.containsKey("6004") && map.containsKey("6009")){

            //判断模式
            int lock1 = ByteUtil.byte4ToInt(map.get("6000"),0);
            boolean result1 = Arrays.equals(map.get("6004"), new byte[]{(byte)0x00,(byte)0x01});
            int lock2 = ByteUtil.byte4ToInt(map.get("6009"),0);

            String start;

            // Uses the same priority as the second-layout branch of parseAllDps: 6004 equal to 00
            // 01 gives "1", otherwise a non-zero 6009 value gives "2", and neither gives "0".
            if(!result1 && lock2 == 0){
                start = "0"; //一键
            }else {
                if(result1){
                    //1地址生效
                    start = "1"; //童锁
                }else {
                    //地址3生效
                    start = "2";//接近锁
                }
            }

            return start;
        }

        return defaultMode;
    }
}
