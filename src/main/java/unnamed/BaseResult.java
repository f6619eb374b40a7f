package unnamed;

public class BaseResult {
    public final int type;
    public final String text;

    public BaseResult(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
