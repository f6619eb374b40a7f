/*
 * Mutable pair of a string key and a string value; both stay null until their setters are called.
 */
package unnamed;

public class KeyValueHolder {
    public String value;
    public String key;

    public KeyValueHolder() {
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value=value;
    }

    public void setKey(String key) {
        this.key=key;
    }
}
