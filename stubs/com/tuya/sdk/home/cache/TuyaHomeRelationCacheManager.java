// Stand-in for the vendor SDK's cache of what lies in which room; HomeDataType tells a device entry
// from a group entry.
package com.tuya.sdk.home.cache;

public class TuyaHomeRelationCacheManager {
    public enum HomeDataType {
        GROUP(5), DEVICE(6);

        private final int type;

        HomeDataType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
