/*
 * Parses a JSON object's "keys" array into a JsonWebKeySet, building one key per element in array
 * order.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json Web Key Set json parser.
 *
 */
public class JwkSetParser extends JsonParser<JsonWebKeySet> {

  @NonNull
  @Override
  public JsonWebKeySet parse(@NonNull JSONObject jsonObject) throws JSONException {
    List<JsonWebKeySet.JsonWebKey> keys = new ArrayList<>();
    JSONArray keysArray = jsonObject.getJSONArray("keys");
    for (int i = 0; i < keysArray.length(); i++) {
      JSONObject jsonKey = keysArray.getJSONObject(i);
      // All seven fields are read with getString. A key that lacks any of them, such as one
      // without crv, x or y, throws JSONException and the whole parse fails. An empty array yields
      // an empty set.
      JsonWebKeySet.JsonWebKey key = new JsonWebKeySet.JsonWebKey.Builder()
              .setKeyType(jsonKey.getString("kty"))
              .setAlgorithm(jsonKey.getString("alg"))
              .setUse(jsonKey.getString("use"))
              .setKeyId(jsonKey.getString("kid"))
              .setCurve(jsonKey.getString("crv"))
              .setX(jsonKey.getString("x"))
              .setY(jsonKey.getString("y"))
              .build();
      keys.add(key);
    }
    return new JsonWebKeySet.Builder().setKeys(keys).build();
  }
}
