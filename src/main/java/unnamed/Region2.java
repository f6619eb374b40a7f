/*
 * Three region constants, each paired with the lowercase string that getValue returns.
 */
package unnamed;

public enum Region2 {
    INTERNATION("international"),
    CHINA("china"),
    FULL("full");

    public String value;

    Region2(String v) {
        this.value = v;
    }

    public String getValue() {
        return this.value;
    }
}
