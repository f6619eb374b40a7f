package unnamed;

/**
 * Where an asset pack is stored on the device; the served Play Core type.
 */
public abstract class AssetPackLocationBase extends com.google.android.play.core.assetpacks.AssetPackLocation {
}
