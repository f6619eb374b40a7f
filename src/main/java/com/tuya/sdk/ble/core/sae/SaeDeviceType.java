/*
 * Maps the numeric device type of each SAE product to three strings, built once into static maps
 * keyed by that number so lookups need no scan of the constants. The constructor stores its first
 * string as code, so the product text in each constant is what getCode returns: getCode(55) gives
 * "Push button dimmer". The static getters return an empty string for an unknown number or an
 * empty stored value, never null.
 */
package com.tuya.sdk.ble.core.sae;

import android.text.TextUtils;

import java.util.HashMap;

public enum SaeDeviceType {
    SDI_SAE_TI_TIMER_10AX("ICONIC TI Timer 10AX", 52, "", ""),
    SDI_SAE_TI_TIME_CLOCK_10AX("ICONIC TI Timeclock 10AX",54, "", ""),
    SDI_SAE_TI_SWITCH_10AX("ICONIC TI Switch 6AX", 50, "", ""),
    SDI_SAE_TI_SWITCH_6AX("ICONIC TI Timer 6AX",51, "", ""),
    SDI_SAE_TI_TIME_CLOCK_6AX("ICONIC TI Timeclock 6AX",53,"",""),
    SDI_SAE_SI_DIMMER_10AX("Push button dimmer",55, "", ""),
    SDI_SAE_SI_SWITCH_10AX("Push button switch 10A", 65,"", ""),
    SDI_SAE_SI_PUCK_SWITCH("Puck switch",3,"", ""),
    SDI_SAE_SI_PUCK_DIMMER("Puck dimmer",4,"", ""),
    SDI_SAE_SI_SWITCH_2AX("Push button switch 2A", 64, "", ""),
    ;

    private int type;
    //sdi pid
    private String pid;
    private String desc;
    private String code;

    private static HashMap<Integer, String> desMap = new HashMap<>();
    private static HashMap<Integer, String> pidMap = new HashMap<>();
    private static HashMap<Integer, String> codeMap = new HashMap<>();

    static {
        // Type numbers must stay unique, since a repeated number would let the later constant
        // overwrite the earlier one in all three maps.
        for (SaeDeviceType type : SaeDeviceType.values()) {
            desMap.put(type.type, type.desc);
            pidMap.put(type.type, type.pid);
            codeMap.put(type.type, type.code);
        }
    }

    SaeDeviceType(String code, int type, String desc, String pid) {
        this.code = code;
        this.type = type;
        this.desc = desc;
        this.pid = pid;
    }

    public static String getPid(int type) {
        String pid = pidMap.get(type);
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        return pid;
    }

    public static String getDsc(int type) {
        String dsc = desMap.get(type);
        if (TextUtils.isEmpty(dsc)) {
            return "";
        }
        return dsc;
    }

    public static String getCode(int type) {
        String code = codeMap.get(type);
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return code;
    }


    public String getPid() {
        return pid;
    }
}
