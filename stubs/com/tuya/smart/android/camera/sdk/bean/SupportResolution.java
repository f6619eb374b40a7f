// Stand-in for the camera SDK's supported-resolution bean (outside library): the "ipc_res_change"
// data point's JSON, one entry per video stream ({"video":[{"restype":"2","newres":"1280*720"}]}).
package com.tuya.smart.android.camera.sdk.bean;

import java.util.List;

public class SupportResolution {
    private List<VideoResolution> video;

    public List<VideoResolution> getVideo() {
        return video;
    }

    public void setVideo(List<VideoResolution> video) {
        this.video = video;
    }

    public static class VideoResolution {
        private String restype;
        private String newres;

        public String getRestype() {
            return restype;
        }

        public void setRestype(String restype) {
            this.restype = restype;
        }

        public String getNewres() {
            return newres;
        }

        public void setNewres(String newres) {
            this.newres = newres;
        }
    }
}
