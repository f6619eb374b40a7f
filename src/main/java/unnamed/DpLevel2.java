/*
 * Two levels whose dp values are the strings "0" (LOW) and "1" (HIGH).
 */
package unnamed;

/**
 * 设备dp的value值
 */
public enum DpLevel2 {
    LOW("0"),
    HIGH("1");

    public String dpValue;

    DpLevel2(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
