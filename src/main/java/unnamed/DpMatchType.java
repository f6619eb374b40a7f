/*
 * Two modes, REMOVE and MATCH, each carrying a fixed string returned by getDpValue.
 */
package unnamed;

public enum  DpMatchType {
    REMOVE("0"),
    MATCH("1");

    public String dpValue;

    DpMatchType(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
