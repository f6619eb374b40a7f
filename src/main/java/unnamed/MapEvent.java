package unnamed;

/** A place on the map and the zoom it is shown at; zoom -1 means "keep the current zoom". */
public class MapEvent {
    public double latitude;
    public double longitude;
    public float zoom = -1f;

    public MapEvent setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public MapEvent setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public MapEvent setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }
}
