// Stand-in for the BLE scanner bundled with the vendor SDK (com.tuya.sdk.blescan): scans the
// device stand-ins of standin.ble.BleRadio.
package com.tuya.sdk.blescan;

public class ScanRequest {
    final FilterTypeEnum type;
    long duration;
    final String tag;
    final LeScanResponse response;

    ScanRequest(Builder b) {
        type = b.type;
        duration = b.duration;
        tag = b.tag;
        response = b.response;
    }

    /** Takes effect when the request is next added to the scanner. */
    public void setDuration(long ms) {
        duration = ms;
    }

    public static class Builder {
        FilterTypeEnum type = FilterTypeEnum.ADD;
        long duration = 10000;
        String tag;
        LeScanResponse response;

        public Builder setType(FilterTypeEnum type) {
            this.type = type;
            return this;
        }

        public Builder setDuration(long ms) {
            duration = ms;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setResponse(LeScanResponse response) {
            this.response = response;
            return this;
        }

        public ScanRequest build() {
            return new ScanRequest(this);
        }
    }
}
