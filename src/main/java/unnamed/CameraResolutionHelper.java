/*
 * Reads a device's supported video resolutions from the camera SDK's current value under
 * RES_CHANGE_KEY, parsed from JSON into SupportResolution, and finds the width and height of one
 * resolution type. getVideoResolutions supplies the list that findResolution searches, and each
 * step gives an empty result (a null list, or {0, 0}) instead of throwing.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDpHelper;
import com.tuya.smart.android.camera.sdk.bean.SupportResolution;

import java.util.List;

public class CameraResolutionHelper {

    public static String RES_CHANGE_KEY = "ipc_res_change";

    /**
     * Returns {width, height} for the first entry whose numeric restype equals flag, splitting
     * newres such as "1280*720" into {1280, 720}. An entry that throws while parsing is skipped,
     * and a matching entry without "*" ends the search with {0, 0}.
     */
    public static int[] findResolution(int flag, List<SupportResolution.VideoResolution> videoResList) {
        int[] res = {0, 0};
        if (videoResList == null) return res;

        for (SupportResolution.VideoResolution video : videoResList) {
            try {
                if (Integer.parseInt(video.getRestype()) == flag) {
                    String newValue = video.getNewres();
                    if (newValue.contains("*")) {
                        String[] split = newValue.split("\\*");
                        res[0] = Integer.parseInt(split[0]);
                        res[1] = Integer.parseInt(split[1]);
                    }
                    break;
                }
            } catch (Exception e) {}
        }
        return res;
    }

    public static List<SupportResolution.VideoResolution> getVideoResolutions(String devId) {
        ITuyaIPCDpHelper ipcDpDataHelper = TuyaIPCSdk.createIPCDpHelper(devId);
        if (ipcDpDataHelper != null) {
            String json = ipcDpDataHelper.getCurrentValue(RES_CHANGE_KEY, String.class);
            if (json != null) {
                try {
                    SupportResolution resolution = JSON.parseObject(json, SupportResolution.class);
                    return resolution.getVideo();
                } catch (Exception e) {}
            }
        }
        return null;
    }

}
