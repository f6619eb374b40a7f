/*
 * Reads and sets, through a session-bound user key-value storage API, a flag that records whether
 * the playback guide has been shown. Both calls use the same fixed key, and results arrive
 * asynchronously at the given listener. Saving always writes "1".
 */
package com.tuya.smart.camera.blackpanel.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class PlaybackBusiness extends Business {

    private static final String API_STORAGE_GET = "tuya.m.solution.user.storage.get";
    private static final String API_STORAGE_SAVE = "tuya.m.solution.user.storage.save";
    /**
     * Public so callers can look up this key in the JSON returned by getPlaybackGuideFlag.
     */
    public static final String PLAYBACK_GUIDE_FLAG_KEY = "wiser_ipc_playback_guide_key";

    public void getPlaybackGuideFlag(ResultListener<JSONObject> resultListener) {
        TuyaApiParams params = new ApiParams(API_STORAGE_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("key", PLAYBACK_GUIDE_FLAG_KEY);
        asyncRequest(params, resultListener);
    }

    public void savePlaybackGuideFlag(ResultListener<Boolean> resultListener) {
        TuyaApiParams params = new ApiParams(API_STORAGE_SAVE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("key", PLAYBACK_GUIDE_FLAG_KEY);
        // The flag is stored as the string "1", not a boolean, so readers must compare strings.
        params.putPostData("value", "1");
        asyncRequestBoolean(params, resultListener);
    }
}
