/*
 * Immutable wrapper for one LocationBean, fixed at construction and returned as is by getLocation.
 */
package unnamed;

import com.tuyasmart.stencil.bean.location.LocationBean;

public class LocationHolder {
    public final LocationBean location;

    public LocationHolder(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return this.location;
    }
}
