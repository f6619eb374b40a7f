/*
 * Mutable holder for one String; the public field can be reassigned after construction.
 */
package unnamed;

public class StringHolder {

    public String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
