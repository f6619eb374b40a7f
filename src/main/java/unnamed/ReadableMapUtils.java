package unnamed;

import com.facebook.react.bridge.JSApplicationCausedNativeException;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ReadableMapUtils {

  /**
   * Returns the value mapped by name if it exists and is an int.
   * Will throw an exception if a null or invalid key is passed or
   * the mapping is not an int.
   */
  public static int getIntOrThrow(ReadableMap map, @Nonnull String name, String exceptionMessage) {
    try {
      return map.getInt(name);
    } catch (NoSuchKeyException e) {
      throw new JSApplicationCausedNativeException(exceptionMessage);
    }
  }

  /**
   * Returns the value mapped by name if it exists and is a string.
   * Will throw an exception if a null or invalid key is passed or
   * the mapping is not a string.
   */
  @Nullable
  public static String getStringOrThrow(ReadableMap map, @Nonnull String name, String exceptionMessage) {
    try {
      return map.getString(name);
    } catch (NoSuchKeyException e) {
      throw new JSApplicationCausedNativeException(exceptionMessage);
    }
  }
}
