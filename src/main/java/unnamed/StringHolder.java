package unnamed;

public class StringHolder {

    public String value;

    public StringHolder(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
