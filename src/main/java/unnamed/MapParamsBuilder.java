package unnamed;

import android.graphics.Bitmap;

/** What a map screen asks of its map model when the model is created. */
public class MapParamsBuilder {
    public boolean needLocation = true;
    /** The picture that marks the user's own place on the map. */
    public Bitmap locationMarker;

    public static MapParamsBuilder create() {
        return new MapParamsBuilder();
    }

    /** Whether the model locates the user when the map comes up. */
    public MapParamsBuilder setNeedLocation(boolean needLocation) {
        this.needLocation = needLocation;
        return this;
    }
}
