/*
 * Exposes a Google Maps marker through the shared marker interface in two ways. addMarker places a
 * new marker on a map and wraps it in this object, while make wraps a marker that already exists
 * in an anonymous object. Both map the parameter object's scaleX and scaleY to latitude and
 * longitude. Both keep a removed flag, so remove takes effect once and later updates are dropped.
 */
package com.tuya.smart.map.google.bean;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tuya.smart.map.inter.ITuyaMapMarker;

import unnamed.BitmapScaleParams;

public class GoogleMapTuyaMapMarker implements ITuyaMapMarker {

    /**
     * Null until addMarker runs, so getId, getTuyaMapMarkerOptions, remove and update need
     * addMarker to be called first.
     */
    private Marker marker;

    private boolean isRemoved;


    /**
     * Wraps an existing marker in a separate object that has its own removed flag. Its update is
     * ignored once that flag is set.
     */
    public static ITuyaMapMarker make(Marker marker) {
        return new ITuyaMapMarker() {

            private boolean isRemoved;

            @Override
            public String getId() {
                return marker.getId();
            }

            @Override
            public BitmapScaleParams getTuyaMapMarkerOptions() {
                // Returns only the position, with latitude in scaleX and longitude in scaleY; no
                // bitmap is filled in.
                return new BitmapScaleParams().setScaleX(marker.getPosition().latitude)
                        .setScaleY(marker.getPosition().longitude);
            }

            @Override
            public boolean isRemoved() {
                return isRemoved;
            }

            @Override
            public void remove() {
                if (!isRemoved) {
                    marker.remove();
                    isRemoved = true;
                }
            }

            @Override
            public void update(BitmapScaleParams options) {
                // After remove, update is ignored. Only a non-null bitmap replaces the image, but
                // the position is always set.
                if (isRemoved)
                    return;
                if (options.bitmap != null)
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(options.bitmap));
                marker.setPosition(new LatLng(options.scaleX, options.scaleY));


            }
        };
    }

    public GoogleMapTuyaMapMarker addMarker(GoogleMap googleMap, BitmapScaleParams options) {
        // Here the icon is always built from options.bitmap, so callers pass a bitmap; update, by
        // contrast, keeps the old icon when the bitmap is null.
        Marker addedMarker = googleMap.addMarker(new MarkerOptions()
               .icon(BitmapDescriptorFactory.fromBitmap(options.bitmap))
               .position(new LatLng(options.scaleX, options.scaleY)));
            this.marker = addedMarker;
        // Returns this so the caller can create and place the wrapper in one expression.
        return this;
    }


    @Override
    public String getId() {
        return marker.getId();
    }

    @Override
    public BitmapScaleParams getTuyaMapMarkerOptions() {
        return new BitmapScaleParams().setScaleX(marker.getPosition().latitude)
                .setScaleY(marker.getPosition().longitude);
    }

    @Override
    public boolean isRemoved() {
        return isRemoved;
    }

    @Override
    public void remove() {
        if (!isRemoved) {
            marker.remove();
            isRemoved = true;
        }
    }

    @Override
    public void update(BitmapScaleParams options) {
        // Same rule as the anonymous wrapper: a null bitmap keeps the current icon, and for
        // example scaleX 31.2 with scaleY 121.5 moves the marker to latitude 31.2, longitude
        // 121.5.
        if (!isRemoved) {
            if (options.bitmap != null)
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(options.bitmap));
            marker.setPosition(new LatLng(options.scaleX, options.scaleY));
        }
        
    }

}
