/*
 * Maps three levels to string values: HIGH "2", MIDDLE "1", LOW "0".
 */
package unnamed;

public enum DpLevel {
    HIGH("2"), MIDDLE("1"), LOW("0");

    public String dpValue;

    DpLevel(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

}
