/*
 * Update reminder and progress states, each carrying a numeric code that to() maps back to its
 * constant.
 */
package unnamed;

public enum OtaState {
    HAS_REMIND_UPGRADE(0),
    HAS_FORCE_UPGRADE(2),
    HAS_CHECK_UPGRADE(3),
    OTA_START(10),
    OTA_PROGRESS(11),
    OTA_SUCCESS(12),
    OTA_FAILED(13),
    OTA_TIMEOUT(14);

    public int type;
    
    OtaState(int type) {
        this.type = type;
    }
    
    /**
     * Linear search; a code with no constant, such as 1, gives null, and setType changes what a
     * constant matches for every caller.
     */
    public static OtaState to(int type) {
        for (OtaState state : values()) {
            if (state.type == type) {
                return state;
            }
        }
        return null;
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
}
