/*
 * Sorts devices into families by matching a product id against hard-coded lists. It also sets a
 * thermostat seek bar's step, range and current value from the device's dp map. Each getX method
 * builds a new list on every call, and each isX method tests whether an id is in it. The ByDevId
 * variants first resolve the product id through TuyaHomeSdk's cached DeviceBean; an unknown device
 * falls back to an empty id, which none of these lists holds, so they return false. The range
 * methods pick a sensor type from dps 109/119 or dp 118, apply fixed defaults, may override them
 * with limits from dps 124/125 or the hex string in dp 127, then clamp current into the range.
 */
package com.tuya.smart.wiserlib;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.StringRes8;

/**
 * All members are static. The only mutable state is mSceneDeviceDpType, which only judgePowerScene
 * and judgeElectricityScene write.
 */
public class WiserPidUtil {

    /**
     * 场景设备dp类型 0 - power tag 功率, 1 - power tag 电量, 2 - 插座功率, 3 - 插座电量
     */
    public static int mSceneDeviceDpType = -1;

    /**
     * Grid subset of getPowerTagProductIds; isPowerTagGrid resolves a device id and checks it
     * against this list.
     */
    public static List<String> getGridProductIds() {
        return Arrays.asList("mm4qky4b", "fk8rcfta", "jpltgcy4", "azulfoeo");
    }

    /**
     * 160A subset of the power tag list; together with the 63A list it forms the set that
     * isRFPowerTagByPid accepts.
     */
    public static List<String> getPowerTag160AProductIds() {
        return Arrays.asList("gcc6gcg4", "16fqwsld", "6zbww3v4", "vzvf6q1c");
    }

    /**
     * 63A subset of the power tag list; isRFPowerTagByPid checks it alongside the 160A list.
     */
    public static List<String> getPowerTag63AProductIds() {
        return Arrays.asList("of1wzxhd", "84db4ryf", "nccooqhf", "gvqbxz9m");
    }

    /**
     * Union of the 63A, grid, equipment, 160A and 14A lists, 19 ids in all. A product added to one
     * of those lists must also be added here, or isPowerTag and the power tag scene checks will
     * not see it.
     */
    public static List<String> getPowerTagProductIds() {
        return Arrays.asList(
                "of1wzxhd",    //63A
                "84db4ryf",    //63A
                "nccooqhf",    //63A
                "gvqbxz9m",    //63A
                "mm4qky4b",    //栅格
                "fk8rcfta",    //栅格
                "jpltgcy4",    //栅格
                "azulfoeo",    //栅格
                "p12rcfcl",    //设备
                "cismgxvl",    //设备
                "wynoqkwl",    //设备
                "gcc6gcg4", // 160A
                "16fqwsld", // 160A
                "6zbww3v4", // 160A
                "vzvf6q1c", // 160A
                "xw9lijgq", // 14A
                "phahg6xb", // 14A
                "m5loe37a", // 14A
                "b6nkvtio"  // 14A
        );
    }

    /**
     * Equipment subset of the power tag list, used by isPowerTagEquipment.
     */
    public static List<String> getEquipmentProductIds() {
        return Arrays.asList("p12rcfcl", "cismgxvl", "wynoqkwl");
    }

    /**
     * Twelve ids, checked by isShutter after it resolves a device id.
     */
    public static List<String> getShutterProductIds() {
        return Arrays.asList("3a9plejp", "xtlotugr", "cg6dt6k7", "hsrzalbf", "jpzfjwkg", "qlf7hy9h", "sn2xgy5q", "amnxgjdh", "jrgfugev", "ttqikoyq", "v9egptaf", "fjzyhekp");
    }

    /**
     * smart socket plug
     */
    public static List<String> getSmartSocketPlug() {
        // All eight ids also appear in getDsoSsoVsoPlug. A device that passes isSmartSocketPlug
        // therefore also passes isDsoSsoVsoPlug and the socket scene checks.
        return Arrays.asList("bnj74wzm", "9kae5tt1", "cophlynd", "pz37a80t", "7asqoekk", "t61wqwm5", "bzcbfxcg", "e6rs3pan");
    }

    /**
     * 调光 ^ 插座
     */
    public static List<String> getDsoSsoVsoPlug() {
        // Socket list used by the socket scene checks: for a device whose id is here, dp 19 counts
        // as power and dp 17 as electricity. It holds every getSmartSocketPlug id, twelve other
        // eight-character ids and one sixteen-character id.
        return Arrays.asList(
                "1of0llkc",
                "dagskp5a",
                "yk83mdha",
                "kpcpaswi",
                "nhes5al5",
                "ojdzg7pp",
                "jndoouyx",
                "d19cvvhf",
                "ojhetoeo",
                "g8evfy6x",
                "u63dumk8",
                "jzvuuhdu",
                "bnj74wzm",
                "9kae5tt1",
                "cophlynd",
                "pz37a80t",
                "7asqoekk",
                "t61wqwm5",
                "bzcbfxcg",
                "e6rs3pan",
                "abtjlazvfanwhjiu"
        );
    }

    /**
     * Four ids, checked by isMultiplyWirePucks after it resolves a device id.
     */
    public static List<String> getMultiplyWirePucks() {
        return Arrays.asList("0kukl9aj", "edxebm0a", "hguuacgk", "2tyj6pjy");
    }

    /**
     * dp 114 、115
     */
    public static final String POWER_TAG_DAY_114 = "powerTagDay114";
    /**
     * Like POWER_TAG_DAY_114 above, each key ends with the dp id it pairs with. 114 and 115 are
     * the ids judgePowerTagElectricity accepts, and 9 is the one judgePowerTagPower accepts.
     */
    public static final String POWER_TAG_MONTH_114 = "powerTagMonth114";
    public static final String POWER_TAG_DAY_115 = "powerTagDay115";
    public static final String POWER_TAG_MONTH_115 = "powerTagMonth115";
    public static final String POWER_TAG_TOTAL_POWER_9 = "powerTagTotalPower9";

    /**
     * 日和月用电量dpId 17
     */
    public static final String DP_STAT_OF_DAY_17 = "dpStatOfDay17";
    /**
     * Pairs with dp 17, the id judgeSocketElectricity accepts for sockets.
     */
    public static final String DP_STAT_OF_MONTH_17 = "dpStatOfMonth17";


    /**
     * Checks membership in getHueSubDevices. That list already holds every id of the RGB and
     * color-temperature light lists, so any pid that passes isPhillipsLight passes here too.
     */
    public static boolean isHueSubDevice(String pid) {
        return getHueSubDevices().contains(pid);
    }

    /**
     * An unknown device id resolves to an empty pid, and the answer is false.
     */
    public static boolean isHueSubDeviceByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = deviceBean != null ? deviceBean.getProductId() : "";
        return isHueSubDevice(pid);
    }

    /**
     * Sub-device list behind isHueSubDevice and, through it, isBridgeSubDevice. Its first twelve
     * ids are the color-temperature list, and it also holds all eight RGB ids.
     */
    public static List<String> getHueSubDevices() {
        return Arrays.asList(
                "eekxsx7w",
                "hdmkztcp",
                "agkbvnfr",
                "uqg0i1tw",
                "b79jrsww",
                "vc5ih3pd",
                "r0d4dp1b",
                "jdrx68zv",
                "xvbcoosh",
                "u8laahk0",
                "hdic7j66",
                "aqovz7ci",
                "ra8d1cdh",
                "pikba1vb",
                "hxhtrsia",
                "jlzepjop",
                "h28yje36",
                "3umeielf",
                "1xwahtg2",
                "zelwgbki",
                "cetti9qr",
                "7xz3dpnp",
                "dp5ebglg",
                "citbpc0d",
                "vw8x4aqa",
                "y7uup9kn",
                "ti9uzif2",
                "rmdf0kit",
                "wfbmk563",
                "juwn7gc3",
                "n5hsld0a",
                "jbbsot2m",
                "wr8vglmr",
                "bgeafjay",
                "qor0c7cw",
                "uauqtmni",
                "wfbmk563",
                "juwn7gc3",
                "n5hsld0a",
                "jbbsot2m",
                "wr8vglmr",
                "bgeafjay",
                "qor0c7cw",
                "uauqtmni"
        );
    }

    /**
     * Eight ids, all also in getHueSubDevices; isPhillipsLight combines this list with the
     * color-temperature list.
     */
    public static List<String> getPhillipsRGBLights() {
        return Arrays.asList(
                "wfbmk563",
                "juwn7gc3",
                "n5hsld0a",
                "jbbsot2m",
                "wr8vglmr",
                "bgeafjay",
                "qor0c7cw",
                "uauqtmni"
        );
    }

    public static boolean isPhillipsRGBLight(String pid) {
        return getPhillipsRGBLights().contains(pid);
    }

    /**
     * Twelve ids, the same as the first twelve entries of getHueSubDevices.
     */
    public static List<String> getPhillipsColorTempLights() {
        return Arrays.asList(
                "eekxsx7w",
                "hdmkztcp",
                "agkbvnfr",
                "uqg0i1tw",
                "b79jrsww",
                "vc5ih3pd",
                "r0d4dp1b",
                "jdrx68zv",
                "xvbcoosh",
                "u8laahk0",
                "hdic7j66",
                "aqovz7ci"
        );
    }

    /**
     * One of the two halves of isBridge; the other half is the getIHCDevices list.
     */
    public static boolean isPhillipsBridge(String pid) {
        return getPhillipsBridge().contains(pid);
    }

    public static List<String> getPhillipsBridge() {
        return Arrays.asList(
                "sagy9jtq",
                "0cmh10bz",
                "4tk4m6ik",
                "t84iiytc"
        );
    }

    /**
     * Hub-level ids. isIHCSubDevice checks the much longer sub-device list instead.
     */
    public static boolean isIHCDevice(String pid) {
        return getIHCDevices().contains(pid);
    }

    public static boolean isIHCSubDevice(String pid) {
        return getIHCSubDevices().contains(pid);
    }

    public static boolean isPhillipsColorTempLight(String pid) {
        return getPhillipsColorTempLights().contains(pid);
    }

    /**
     * True for a pid in either light list. Both lists lie inside getHueSubDevices, so a true here
     * implies isBridgeSubDevice is true as well.
     */
    public static boolean isPhillipsLight(String pid) {
        return isPhillipsColorTempLight(pid) || isPhillipsRGBLight(pid);
    }

    /**
     * Bridge test over two families with no shared id: the four getIHCDevices ids and the four
     * getPhillipsBridge ids.
     */
    public static boolean isBridge(String pid) {
        return isIHCDevice(pid) || isPhillipsBridge(pid);
    }

    /**
     * Counterpart of isBridge. A pid in getIHCSubDevices or getHueSubDevices counts as a device
     * behind a bridge.
     */
    public static boolean isBridgeSubDevice(String pid) {
        return isIHCSubDevice(pid) || isHueSubDevice(pid);
    }

    public static List<String> getIHCDevices() {
        return Arrays.asList(
                "ipnpcpyi",
                "3ykdju7w",
                "ranhcq9q",
                "ymfuw251"
        );
    }

    /**
     * Twelve ids, checked by isMotDimPusDimRotDim after it resolves a device id.
     */
    public static List<String> getMotDimPusDimRotDim() {
        return Arrays.asList(
                "cl3ze8al",
                "tjowhew7",
                "armfwvet",
                "oaum3dpp",
                "65l0umq6",
                "wkx2kilz",
                "jaqbshrv",
                "g0ybafy2",
                "oxmj9ntz",
                "zrkycwqz",
                "tsojms0o",
                "rhavv31l"
        );
    }

    /**
     * 烟感
     */
    public static List<String> getSmokeAlarmProductIds() {
        // No isX helper in this class wraps this list; callers test membership on the returned
        // list themselves.
        return Arrays.asList(
                "hyti2dnp",
                "y2intn5w",
                "iqpxapdx",
                "whbsbxk8",
                "e7goyl1w",
                "wkvu6h1x",
                "uscjwhbg",
                "czza6gea",
                "kkvevtwj",
                "sbamsrsz",
                "archbjah",
                "f2zqvqcl"
        );
    }

    /**
     * Twelve ids. The first eight are also in getOTASpecialProductIds; the last four are not.
     */
    public static List<String> getFreeLocateDevices() {
        return Arrays.asList(
                "fhcsajfl",
                "f8rdm9a4",
                "gwy30lun",
                "9cbkiudk",
                "nxjcbami",
                "3vnay9b7",
                "ni3vzpbi",
                "m8mos5tg",
                "i1ji3iet",
                "1ndssavy",
                "dmi4nm6m",
                "k6y7a4hl"
        );
    }

    /**
     * Twenty-four ids. The last eight entries are the first eight of getFreeLocateDevices.
     */
    public static List<String> getOTASpecialProductIds() {
        return Arrays.asList(
                "jdknwriz",
                "dz5mih8x",
                "hoe95iu0",
                "ajnebdtw",
                "pmt9jkfw",
                "1gfkmaa2",
                "b1nsarv4",
                "fpydyfhf",
                "0r1az3ld",
                "kypoprsm",
                "1vpxjvqj",
                "vjbambb2",
                "fent9g4p",
                "nc6anxqg",
                "xg5tnokv",
                "j3m9tzcw",
                "fhcsajfl",
                "f8rdm9a4",
                "gwy30lun",
                "9cbkiudk",
                "nxjcbami",
                "3vnay9b7",
                "ni3vzpbi",
                "m8mos5tg");
    }

    /**
     * Four Zigbee fan ids. The one BLE fan id lives only in getAcFanBle, so a pid passes at most
     * one of isAcFanZigbee and isAcFanBle.
     */
    public static List<String> getAcFanZigbee() {
        return Arrays.asList("y0c4roeg", "jw27tabu", "u4ryphvl", "ozy4q3kq");
    }

    public static boolean isAcFanZigbee(String pid) {
        return getAcFanZigbee().contains(pid);
    }

    /**
     * An unknown device id gives an empty pid, which isAcFanZigbee rejects.
     */
    public static boolean isAcFanZigbeeByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = deviceBean != null ? deviceBean.getProductId() : "";
        return isAcFanZigbee(pid);
    }

    public static List<String> getAcFanBle() {
        return Collections.singletonList("cyhytrkh");
    }

    public static boolean isAcFanBle(String pid) {
        return getAcFanBle().contains(pid);
    }

    /**
     * Same resolve-then-check pattern as isAcFanZigbeeByDevId, over the single BLE fan id.
     */
    public static boolean isAcFanBleByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = deviceBean != null ? deviceBean.getProductId() : "";
        return isAcFanBle(pid);
    }

    public static List<String> getSocketBle() {
        return Collections.singletonList("l23zumfy");
    }

    public static boolean isSocketBle(String pid) {
        return getSocketBle().contains(pid);
    }

    /**
     * Resolves the device's pid and compares it with the one socket BLE id.
     */
    public static boolean isSocketBleByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = deviceBean != null ? deviceBean.getProductId() : "";
        return isSocketBle(pid);
    }

    /**
     * Five ids. They share none with getTIBle, so isSIBle and isTIBle never both hold for one pid.
     */
    public static List<String> getSIBle() {
        return Arrays.asList(
                "der4xuln",
                "jrohjqsh",
                "kzgoakwg",
                "8ji4jza5",
                "0f6ru07v"
        );
    }

    public static boolean isSIBle(String pid) {
        return getSIBle().contains(pid);
    }

    public static boolean isSIBleByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = deviceBean != null ? deviceBean.getProductId() : "";
        return isSIBle(pid);
    }

    /**
     * Five ids, none shared with getSIBle.
     */
    public static List<String> getTIBle() {
        return Arrays.asList(
                "ewme1k3k",
                "6sih4vho",
                "l6ceg9ms",
                "8ezhdnfi",
                "xkadbktg"
        );
    }

    public static boolean isTIBle(String pid) {
        return getTIBle().contains(pid);
    }

    public static boolean isTIBleByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = deviceBean != null ? deviceBean.getProductId() : "";
        return isTIBle(pid);
    }

    /**
     * The four ids are declared here and again in isIRTVDevice, so a change must be made in both
     * lists.
     */
    public static boolean isIRTVDeviceByPid(String pid) {
        List<String> irtvDevices = Arrays.asList(
                "wpjh5c75",
                "7wq94vhy",
                "a6xa00qn",
                "orey2coh"
        );
        return irtvDevices.contains(pid);
    }

    /**
     * Takes a device id, not a pid. An unknown id returns false through the null check, not
     * through an empty-pid lookup.
     */
    public static boolean isIRTVDevice(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        List<String> irtvDevices = Arrays.asList(
                "wpjh5c75",
                "7wq94vhy",
                "a6xa00qn",
                "orey2coh"
        );
        if (deviceBean != null) {
            return irtvDevices.contains(deviceBean.getProductId());
        }
        return false;
    }

    /**
     * Fifty-two sub-device ids, used by isIHCSubDevice and, through it, isBridgeSubDevice.
     */
    public static List<String> getIHCSubDevices() {
        return Arrays.asList(
                "w6t2fpmj",
                "wikacvlc",
                "krblkhhp",
                "asngagf5",
                "3xp88nut",
                "nqndydy3",
                "sxynblhb",
                "k2vq8arq",
                "jdzcjivy",
                "r3sly15m",
                "9nb2ss4z",
                "xomte1nk",
                "pfysvlak",
                "cbt0srzp",
                "hlqy1n3p",
                "kd8jmh8a",
                "xriwwbmv",
                "hzjtzkp1",
                "ppfq1jjd",
                "a9zimxft",
                "xqdvs8eo",
                "z2p8sjpt",
                "a19i5pcm",
                "apvrwa6j",
                "ylbvaygq",
                "43owzxuu",
                "9f0zikre",
                "ye7met1l",
                "lt09mnnv",
                "lrdyljwk",
                "bu2eft1d",
                "iwo8sjox",
                "gxsee8xg",
                "t9bx3qcw",
                "rxceiyco",
                "znyjztoj",
                "qonaiytd",
                "nzpe0nb3",
                "go5vtfwg",
                "eh4ml9pc",
                "dwcwfp4u",
                "fvb5t3pe",
                "7fymh2pa",
                "7nrkwwcb",
                "wlizsxk8",
                "eladdpfj",
                "dlxgkndg",
                "rwmipjs9",
                "9j17loxv",
                "x1awcgv8",
                "9dakmw0p",
                "wqkmpfz0"
        );
    }

    /**
     * Zigbee 16A thermostat ids. For these, getCFMTDeviceType(pid, values) uses the dp 109/119
     * rules.
     */
    public static List<String> getCFMTDevice16A() {
        return Arrays.asList(
                "rlbblagt",
                "rexiafxo",
                "qrjkyplz",
                "lyaw1jro",
                "a4vzldqj",
                "9iqo1ywx",
                "sa7bap2i",
                "ikmq4vlp"
        );
    }

    /**
     * These ids also take the dp 109/119 rules; only the single id in getWifiCFMTDevice16AElko is
     * routed to dp 118.
     */
    public static List<String> getCFMTDevice16AElko() {
        return Arrays.asList(
                "anjfrpxe",
                "aiplvd5l",
                "k8wvvyle",
                "y4pj3jsp"
        );
    }

    /**
     * wifi版本的 CFMT（Elko）
     */
    public static List<String> getWifiCFMTDevice16AElko() {
        // The only pid for which getCFMTDeviceType(pid, values) reads dp 118 instead of 109/119.
        return Collections.singletonList("fy012zc3l51doakx");
    }

    /**
     * Every pid here makes getCFMTDeviceType(pid, values) return -1. The pid-based range methods
     * then leave step, range and unit untouched and only clamp current.
     */
    public static List<String> getCFMTDevice2A() {
        return Arrays.asList(
                "pf8qqyj2",
                "bswrovop",
                "xcvjvnw1",
                "kadopte9"
        );
    }

    /**
     * The same four ids as the 14A block of getPowerTagProductIds, used by isPowerTag14AProduct
     * and isPowerTag14AByPid.
     */
    public static List<String> get14AProductIds() {
        return Arrays.asList("xw9lijgq", "phahg6xb", "m5loe37a", "b6nkvtio");
    }

    /**
     * Maps dps 109 and 119 to a sensor type. 109 "PI" with 119 "Ambient" gives 0, "PI" with
     * "External" gives 1, and 109 "None" gives 2. A null map, a missing 109, or "PI" without a
     * recognised 119 gives -1. Values are compared with equals, so a non-String dp value never
     * matches.
     */
    public static int getCFMTDeviceType(Map<String, Object> map) {
        if (null != map && map.containsKey("109")) {
            if ("PI".equals(map.get("109"))) {
                if (map.containsKey("119") && "Ambient".equals(map.get("119"))) {
                    return 0;
                } else if (map.containsKey("119") && "External".equals(map.get("119"))) {
                    return 1;
                }
            } else if ("None".equals(map.get("109"))) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Same decision rules as getCFMTDeviceType(Map). getCFMTDeviceType(pid, values) uses it for
     * every pid that is in neither the 2A list nor the Wi-Fi list.
     */
    private static int getMostCFMTDeviceType(Map<String, Object> map) {
        if (null != map && map.containsKey("109")) {
            if ("PI".equals(map.get("109"))) {
                if (map.containsKey("119") && "Ambient".equals(map.get("119"))) {
                    return 0;
                } else if (map.containsKey("119") && "External".equals(map.get("119"))) {
                    return 1;
                }
            } else if ("None".equals(map.get("109"))) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * dp 118: 1-6 -> 0, 7-8 -> 1, 9 -> 2
     */
    private static int getWifiCFMTDeviceType(Map<String, Object> map) {
        // The instanceof test means a dp 118 stored as another numeric type, such as Long or
        // Double, yields -1 rather than a type. Example: 118 = 5 gives 0, while 118 = 0 or 118 =
        // 10 gives -1.
        if (null != map && map.containsKey("118") && map.get("118") instanceof Integer) {
            Integer value = (Integer) map.get("118");
            if (value == null) return -1;
            if (value >= 1 && value <= 6) {
                return 0;
            } else if (value == 7 || value == 8) {
                return 1;
            } else if (value == 9) {
                return 2;
            }
        }
        return -1;
    }


    /**
     * Called only for type 0 when dp 114 equals 4. Both casts unbox Object values, so dps 124 and
     * 125 must be present as Integer, or the call throws. Min is set without being compared with
     * max. Example: 124 = 50 and 125 = 350 set min 50 and keep the caller's max of 300.
     */
    private static void zigbeeCFMTAirMaxMinSet(ContentTypeSeekBarBean mSeekBean, Map<String, Object> dps) {
        // min 来自 dp 124，max 来自 dp 125（最大不超过 300）
        int temperatureMin = (int) dps.get("124");
        int temperatureMax = (int) dps.get("125");
        mSeekBean.setMin(temperatureMin);
        if (temperatureMax <= 300) {
            mSeekBean.setMax(temperatureMax);
        }
    }

    /**
     * Used for type 1. It overwrites both defaults from dps 124 and 125 with no upper bound, and
     * both must be present as Integer.
     */
    private static void zigbeeCFMTMaxMinSet(ContentTypeSeekBarBean mSeekBean, Map<String, Object> dps) {
        int temperatureMin = (int) dps.get("124");
        int temperatureMax = (int) dps.get("125");
        mSeekBean.setMax(temperatureMax);
        mSeekBean.setMin(temperatureMin);
    }

    /**
     * 根据dp，更新Zigbee恒温器的step和range
     *
     * @param seekBean
     * @param values   必须要有 dp 109 和 119，否则无法根据内置外置来设置
     */
    public static void changeCFMTStepRange(ContentTypeSeekBarBean seekBean, Map<String, Object> values) {
        // The sensor type comes from dps 109/119 alone and the pid is not consulted. A 2A or Wi-Fi
        // thermostat passed here gets these rules too, unlike in the pid-based overload.
        int deviceType = getCFMTDeviceType(values);
        if (deviceType == 0) {
            //内置感应板
            seekBean.setStep(5);
            seekBean.setMin(40);
            seekBean.setMax(300);
        } else if (deviceType == 1) {
            //外置感应探头
            seekBean.setStep(5);
            seekBean.setMin(100);
            seekBean.setMax(400);
        } else if (deviceType == 2) {
            // 无 内外置感应板
            seekBean.setStep(10);
            seekBean.setMin(0);
            seekBean.setMax(100);
        }
        // This overload clamps current into [min, max]. Type -1 leaves
        // step and range as they were.
        if (seekBean.getCurrent() < seekBean.getMin()) {
            seekBean.setCurrent(seekBean.getMin());
        }
        if (seekBean.getCurrent() > seekBean.getMax()) {
            seekBean.setCurrent(seekBean.getMax());
        }
    }

    /**
     * Called for Wi-Fi type 0 when dp 118 is 3, 5 or 6. The String cast sits outside the try, so a
     * dp 127 of another type throws ClassCastException to the caller.
     */
    private static void wifiCFMTAirMaxMinSet(ContentTypeSeekBarBean mSeekBean, Map<String, Object> dps) {
        String temp_index_97 = (String) dps.get("127");
        // 127 的最小长度要求至少16位；8-12 为 max，12-16 为 min，均为低字节在前的十六进制
        if (!StringUtils.isBlank(temp_index_97) && temp_index_97.length() >= 16) {
            try {
                // Example: a dp 127 of "0000000058020A00" gives max bytes "5802", swapped to
                // "0258", which is 600. It gives min bytes "0A00", swapped to "000A", which is 10.
                String maxTemperature = temp_index_97.substring(8, 12);
                int max_temperature = Integer.parseInt(maxTemperature.substring(2, 4) + maxTemperature.substring(0, 2), 16);
                String minTemperature = temp_index_97.substring(12, 16);
                int min_temperature = Integer.parseInt(minTemperature.substring(2, 4) + minTemperature.substring(0, 2), 16);

                // Both values are parsed before either setter runs, so a NumberFormatException
                // from a non-hex character leaves the bean unchanged. Max is applied only up to
                // 3000; a larger decoded value keeps the caller's default of 3000.
                mSeekBean.setMin(min_temperature);

                if (max_temperature <= 3000) {
                    mSeekBean.setMax(max_temperature);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Type 1 counterpart with the same dp 127 layout, but it applies max and min without a bound,
     * replacing the 1000..4000 defaults.
     */
    private static void wifiCFMTMaxMinSet(ContentTypeSeekBarBean mSeekBean, Map<String, Object> dps) {
        String temp_index_98 = (String) dps.get("127");
        // 127 的最小长度要求至少16位；8-12 为 max，12-16 为 min，均为低字节在前的十六进制
        if (!StringUtils.isBlank(temp_index_98) && temp_index_98.length() >= 16) {
            try {
                String maxTemperature = temp_index_98.substring(8, 12);
                int max_temperature = Integer.parseInt(maxTemperature.substring(2, 4) + maxTemperature.substring(0, 2), 16);
                String minTemperature = temp_index_98.substring(12, 16);
                int min_temperature = Integer.parseInt(minTemperature.substring(2, 4) + minTemperature.substring(0, 2), 16);
                mSeekBean.setMax(max_temperature);
                mSeekBean.setMin(min_temperature);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Wi-Fi variant: resolves the type through getCFMTDeviceType(pid, dps), applies step, range
     * and unit, then clamps current. For all three types its step, min and max are ten times the
     * Zigbee values, e.g. 400..3000 step 10 against 40..300 step 5.
     */
    public static void changeWifiCFMTStepRange(String pid, ContentTypeSeekBarBean mSeekBean, Map<String, Object> dps) {
        int deviceType = getCFMTDeviceType(pid, dps);
        if (deviceType == 0) {
            mSeekBean.setStep(10);
            mSeekBean.setMin(400);
            mSeekBean.setMax(3000);
            String temp_unit_string = "℃";
            mSeekBean.setUnit(temp_unit_string);

            // For the Wi-Fi pid, type 0 already implies that dp 118 is an Integer from 1 to 6. For
            // any other pid that reaches type 0 through dps 109/119, dp 118 is unboxed here and
            // must be present as an Integer, or the call throws.
            Integer out_env_mode_index_118 = (Integer) dps.get("118");
            // Values 3, 5 and 6 load limits from dp 127; the other type-0 values keep the
            // 400..3000 defaults.
            boolean isOuterDeviceMode = out_env_mode_index_118 == 3 || out_env_mode_index_118 == 5 || out_env_mode_index_118 == 6;
            if (isOuterDeviceMode) {
                wifiCFMTAirMaxMinSet(mSeekBean, dps);
            }
        } else if (deviceType == 1) {
            mSeekBean.setStep(10);
            mSeekBean.setMin(1000);
            mSeekBean.setMax(4000);
            String temp_unit_string = "℃";
            mSeekBean.setUnit(temp_unit_string);
            // Type 1 always tries dp 127. If that string is blank or shorter than 16 characters,
            // the 1000..4000 defaults stay.
            wifiCFMTMaxMinSet(mSeekBean, dps);
        } else if (deviceType == 2) {
            mSeekBean.setStep(100);
            mSeekBean.setMin(0);
            mSeekBean.setMax(1000);
            // Type 2 clears the unit; type -1 leaves unit, step and range as they were.
            mSeekBean.setUnit("");
        }
        // Same clamp as the Zigbee methods. Example: current 300 under the type 0 defaults rises
        // to 400.
        if (mSeekBean.getCurrent() < mSeekBean.getMin()) {
            mSeekBean.setCurrent(mSeekBean.getMin());
        }
        if (mSeekBean.getCurrent() > mSeekBean.getMax()) {
            mSeekBean.setCurrent(mSeekBean.getMax());
        }
    }

    /**
     * 目前只有 wifi 设备 Elko 需要区分不同的类型
     */
    public static int getCFMTDeviceType(String pid, Map<String, Object> values) {
        // Pid routing decides which dps describe the sensor. 2A ids get no type, the single Wi-Fi
        // id reads dp 118, and every other pid, thermostat or not, reads dps 109/119.
        if (isCFMTDevice2A(pid)) { // pf8qqyj2
            return -1;
        } else if (isWifiCFMTDevice16AElko(pid)) {
            return getWifiCFMTDeviceType(values);
        } else  {
            return getMostCFMTDeviceType(values);
        }
    }

    /**
     * 内置/外置 根据板子类型
     */
    public static void changeCFMTStepRange(String pid, ContentTypeSeekBarBean seekBean, Map<String, Object> values) {
        // Zigbee variant keyed by pid. Unlike the Map-only overload, it may replace the defaults
        // with device-reported limits from dps 124/125.
        int deviceType = getCFMTDeviceType(pid, values);
        if (deviceType == 0) {
            //内置感应板
            seekBean.setStep(5);
            seekBean.setMin(40);
            seekBean.setMax(300);
            // Dp 114 is unboxed here, so it must be present as an Integer whenever the type is 0.
            // Any value other than 4 keeps 40..300.
            if ((int) values.get("114") == 4) {
                zigbeeCFMTAirMaxMinSet(seekBean, values);
            }
        } else if (deviceType == 1) {
            //外置感应探头
            seekBean.setStep(5);
            seekBean.setMin(100);
            seekBean.setMax(400);
            // Type 1 takes min and max straight from dps 124/125, replacing 100..400.
            zigbeeCFMTMaxMinSet(seekBean, values);
        } else if (deviceType == 2) {
            // 无 内外置感应板
            seekBean.setStep(10);
            seekBean.setMin(0);
            seekBean.setMax(100);
        }
        // Clamps against whatever range the branch left. Example: current 30 after dp 124 set min
        // 50 becomes 50.
        if (seekBean.getCurrent() < seekBean.getMin()) {
            seekBean.setCurrent(seekBean.getMin());
        }
        if (seekBean.getCurrent() > seekBean.getMax()) {
            seekBean.setCurrent(seekBean.getMax());
        }
    }

    public static boolean isCFMTDeviceByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return isCFMTDevice(pid);
    }

    /**
     * Union of the 16A, 16A-Elko, 2A and Wi-Fi lists; dealCFMTGroupName applies it to a group's
     * product id.
     */
    public static boolean isCFMTDevice(String pid) {
        return isCFMTDevice16AElko(pid) || isCFMTDevice16A(pid) || isCFMTDevice2A(pid) || isWifiCFMTDevice16AElko(pid);
    }

    public static boolean isCFMTDevice16AByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return isCFMTDevice16A(pid);
    }

    public static boolean isCFMTDevice16A(String pid) {
        return getCFMTDevice16A().contains(pid);
    }

    public static boolean isCFMTDevice16AElkoByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return isCFMTDevice16AElko(pid);
    }

    public static boolean isCFMTDevice16AElko(String pid) {
        return getCFMTDevice16AElko().contains(pid);
    }

    public static boolean isCFMTDevice2AByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return isCFMTDevice2A(pid);
    }

    public static boolean isCFMTDevice2A(String pid) {
        return getCFMTDevice2A().contains(pid);
    }

    /**
     * Takes a device id despite its name; isPowerTag14AByPid is the pid form over the same list.
     */
    public static boolean isPowerTag14AProduct(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return get14AProductIds().contains(pid);
    }

    /**
     * 14A 电表本体 dp_id 109
     */
    public static boolean powerTag14AIsEquipment(String devId) {
        // Only 14A products qualify. For them, dp 109 must hold a Boolean; a missing or
        // non-Boolean value gives false. The device is looked up a second time to read its dps.
        if (isPowerTag14AProduct(devId)) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null != deviceBean) {
                Map<String, Object> map = deviceBean.getDps();
                if (map.containsKey("109")) {
                    if (map.get("109") instanceof Boolean) {
                        return (boolean) map.get("109");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Power tag electricity dps are 114 and 115; the scene methods combine this test with a
     * product check.
     */
    public static boolean judgePowerTagElectricity(long dpId) {
        if (dpId == 114 || dpId == 115) {
            return true;
        }
        return false;
    }

    public static boolean judgePowerTagPower(long dpId) {
        if (dpId == 9) {
            return true;
        }
        return false;
    }

    public static boolean judgeSocketElectricity(long dpId) {
        if (dpId == 17) {
            return true;
        }
        return false;
    }

    public static boolean judgeSocketPower(long dpId) {
        if (dpId == 19) {
            return true;
        }
        return false;
    }

    /**
     * True only when the device resolves, its pid is in the 19-id power tag list, and dpId is 9.
     */
    public static boolean judgePowerTagPowerScene(String devId, long dpId) {
        List<String> powerTagProductIds = getPowerTagProductIds();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean && powerTagProductIds.contains(deviceBean.getProductId())) {
            if (judgePowerTagPower(dpId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same product check as judgePowerTagPowerScene, but with dp 114 or 115.
     */
    public static boolean judgePowerTagElectricityScene(String devId, long dpId) {
        List<String> powerTagProductIds = getPowerTagProductIds();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean && powerTagProductIds.contains(deviceBean.getProductId())) {
            if (judgePowerTagElectricity(dpId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Socket check over getDsoSsoVsoPlug with dp 19. Sockets in getSmartSocketPlug are covered
     * because that list lies inside this one.
     */
    public static boolean judgeSocketPowerScene(String devId, long dpId) {
        List<String> socketProductIds = getDsoSsoVsoPlug();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean && socketProductIds.contains(deviceBean.getProductId())) {
            if (judgeSocketPower(dpId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same socket check with dp 17.
     */
    public static boolean judgeSocketElectricityScene(String devId, long dpId) {
        List<String> socketProductIds = getDsoSsoVsoPlug();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean && socketProductIds.contains(deviceBean.getProductId())) {
            if (judgeSocketElectricity(dpId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPowerTag14AByPid(String pid) {
        return get14AProductIds().contains(pid);
    }
    /**
     * Accepts the 63A and 160A ids only; the grid, equipment and 14A ids in the full power tag
     * list give false.
     */
    public static boolean isRFPowerTagByPid(String pid) {
        return getPowerTag63AProductIds().contains(pid) || getPowerTag160AProductIds().contains(pid);
    }

    /**
     * Four hub ids, all of which isWiserBasicAndElkoHub also accepts.
     */
    public static boolean isElkoHub(String pid) {
        return Arrays.asList(
                "kmqnsqujolferjrw",
                "odivgzslgs2cf7yf",
                "nfrjaohatsoaskco",
                "6tkakbscrq3ahgvk"
        ).contains(pid);
    }

    public static boolean isIpcProduct(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return isIpcProductByPid(pid);
    }

    /**
     * The four ids are exactly the union of isOutdoorIPC's three and isIndoorIPC's one. A new
     * camera id has to go into this list and into one of those two.
     */
    public static boolean isIpcProductByPid(String pid) {
        List<String> normalIpc = Arrays.asList(
                "r6ujohuyq1k4hf2h",
                "vphg6sfoeeidsqgs",
                "jr6oq3ccadyizaij",
                "mtejklninbrhrlba"
        );
        return normalIpc.contains(pid);
    }

    public static boolean isOutdoorIPC(String pid) {
        List<String> outdoorIPC = Arrays.asList(
                "vphg6sfoeeidsqgs",
                "jr6oq3ccadyizaij",
                "mtejklninbrhrlba"
        );
        return outdoorIPC.contains(pid);
    }

    public static boolean isIndoorIPC(String pid) {
        List<String> indoorIPC = Collections.singletonList("r6ujohuyq1k4hf2h");
        return indoorIPC.contains(pid);
    }

    /**
     * Like the other devId helpers below, it resolves the device's pid and checks one list; an
     * unknown device gives false.
     */
    public static boolean isMotDimPusDimRotDim(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getMotDimPusDimRotDim().contains(pid);
    }

    public static boolean isMultiplyWirePucks(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getMultiplyWirePucks().contains(pid);
    }

    public static boolean isSmartSocketPlug(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getSmartSocketPlug().contains(pid);
    }

    public static boolean isDsoSsoVsoPlug(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getDsoSsoVsoPlug().contains(pid);
    }

    public static boolean isShutter(String id) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getShutterProductIds().contains(pid);
    }

    /**
     * 判断基础版的hub
     */
    public static boolean isBasicHub(String pid) {
        // Four ids compared one by one with equals; a null pid gives false.
        return "umbbx66nt7hxajtd".equals(pid) || "wzhayl9zk11wb3sx".equals(pid) || "j8as6gzoc94laln9".equals(pid) || "l4uyrqkrycmpww5u".equals(pid);
    }

    /**
     * 基础版 hub 和 ELKO
     */
    public static boolean isWiserBasicAndElkoHub(String pid) {
        // Eleven ids: the four isWiserHub ids, the four isElkoHub ids, and three ids that also
        // pass isBasicHub.
        return Arrays.asList(
                "oa5axm0slgzmqydt",
                "0n6hy9vkhi97pkgw",
                "ryrd3e8xltqoakq5",
                "ua5nwhpgt58y9mcw",
                "kmqnsqujolferjrw",
                "odivgzslgs2cf7yf",
                "nfrjaohatsoaskco",
                "6tkakbscrq3ahgvk",
                "umbbx66nt7hxajtd",
                "wzhayl9zk11wb3sx",
                "j8as6gzoc94laln9"
        ).contains(pid);
    }

    public static boolean isWiserHub(String pid) {
        return "oa5axm0slgzmqydt".equals(pid) || "0n6hy9vkhi97pkgw".equals(pid) || "ryrd3e8xltqoakq5".equals(pid) || "ua5nwhpgt58y9mcw".equals(pid);
    }

    public static boolean isWiserHubByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return isWiserHub(pid);
    }

    /**
     * Checks the same single id as isEmobility, declared separately in each method.
     */
    public static boolean isEmobilityByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return Collections.singletonList("f3cwmgynbs1jx2of").contains(pid);
    }

    public static boolean isEmobility(String pid) {
        return Collections.singletonList("f3cwmgynbs1jx2of").contains(pid);
    }

    public static boolean isDoorLock(String pid) {
        return Arrays.asList("75asvzcb", "tkeagoqg", "yu5kyfz4", "uucv6alo").contains(pid);
    }

    /**
     * Null gives false. Otherwise the whole string must be ASCII digits, so "", "-1" and "1.0"
     * give false while "007" gives true. The pattern is compiled again on every call.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }


    /**
     * Replaces the default "Thermostat group" in the name of a thermostat group with the localized text.
     *
     * @param context      context
     * @param uuid         group id
     * @param originalName current name
     * @return the name to show
     */
    public static String dealCFMTGroupName(Context context, String uuid, @NonNull String originalName) {
        // Only a numeric uuid can be parsed into the long group id, so any other value returns the
        // name unchanged.
        if (!WiserPidUtil.isNumeric(uuid)) return originalName;

        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(uuid));
        // The default text is swapped only for groups whose product id is a thermostat id.
        if (null != bean && WiserPidUtil.isCFMTDevice(bean.getProductId())) {
            String original = "Thermostat group";
            if (originalName.contains(original)) {
                // String.replace swaps every occurrence. Example: "Thermostat group 2" becomes the
                // localized text followed by " 2".
                return originalName.replace(original, context.getString(StringRes8.wiser_thermostat_group));
            }
        }
        return originalName;
    }

    public static boolean isPowerTagEquipment(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getEquipmentProductIds().contains(pid);
    }

    public static boolean isPowerTagGrid(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getGridProductIds().contains(pid);
    }

    /**
     * Checks the device against the 19-id union list, so a pid in any of the five power tag
     * subsets gives true.
     */
    public static boolean isPowerTag(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return getPowerTagProductIds().contains(pid);
    }

    public static boolean isWifiCFMTDevice16AElkoByDevId(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String pid = null != deviceBean ? deviceBean.getProductId() : "";
        return isWifiCFMTDevice16AElko(pid);
    }

    public static boolean isWifiCFMTDevice16AElko(String pid) {
        return getWifiCFMTDevice16AElko().contains(pid);
    }

    /**
     * Checks power tags before sockets and records 0 or 2 in mSceneDeviceDpType. On a false result
     * the field keeps whatever an earlier call stored, so its value only describes this call after
     * a true result.
     */
    public static boolean judgePowerScene(String devId, long dpId) {

        if (judgePowerTagPowerScene(devId, dpId)) {
            mSceneDeviceDpType = 0;
            return true;
        }

        if (judgeSocketPowerScene(devId, dpId)) {
            mSceneDeviceDpType = 2;
            return true;
        }

        return false;
    }

    /**
     * Electricity counterpart: stores 1 for a power tag with dp 114 or 115 and 3 for a socket with
     * dp 17. A false result leaves the field unchanged.
     */
    public static boolean judgeElectricityScene(String devId, long dpId) {
        if (judgePowerTagElectricityScene(devId, dpId)) {
            mSceneDeviceDpType = 1;
            return true;
        }

        if (judgeSocketElectricityScene(devId, dpId)) {
            mSceneDeviceDpType = 3;
            return true;
        }
        return false;
    }

}
