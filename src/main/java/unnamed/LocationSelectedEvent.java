package unnamed;

import com.tuyasmart.stencil.bean.PlaceFacadeBean;

/** A city was chosen on the city page; the weather condition pages take it. */
public class LocationSelectedEvent {
    private final PlaceFacadeBean place;

    public LocationSelectedEvent(PlaceFacadeBean place) {
        this.place = place;
    }

    public PlaceFacadeBean getPlace() {
        return place;
    }
}
