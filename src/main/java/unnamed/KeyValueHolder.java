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

    public void setValue(String s) {
        this.value=s;
    }

    public void setKey(String s) {
        this.key=s;
    }
}
