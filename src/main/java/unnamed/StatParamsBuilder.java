package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The parameters of a share's statistics event: where it was shared from, its kind and its state. */
public final class StatParamsBuilder {
    private StatParamsBuilder() {
    }

    public static Map<String, String> build(String source, int type, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("type", String.valueOf(type));
        params.put("status", status);
        return params;
    }
}
