package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON text to objects and back, handed on to Gson. */
public class JsonParser {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /** Null for an empty or null text. */
    public <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
