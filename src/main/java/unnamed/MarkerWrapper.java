/*
 * Presents a map marker that lives behind a remote interface as an ordinary object. Each method
 * makes exactly one call on the wrapped marker, and the wrapper holds no state besides that
 * marker. setPosition is the only method that checks its argument before the remote call.
 * Everything else, including null title, snippet and info window holder, is forwarded for the
 * remote side to handle.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.model.LatLng;

/**
 * Every remote call may throw RemoteException, which is rethrown as MapRuntimeException, so
 * callers face no checked exception. The constructor rejects a null marker.
 */
public final class MarkerWrapper {
    /**
     * The only state; it is set once in the constructor and is never null.
     */
    public final zzt remoteMarker;

    public MarkerWrapper(zzt marker) {
        // checkNotNull throws on null, so no method needs to check remoteMarker before calling it.
        this.remoteMarker = Preconditions.checkNotNull(marker);
    }

    public final String getMarkerId() {
        try {
            return this.remoteMarker.getId();
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final LatLng getPosition() {
        try {
            return this.remoteMarker.getPosition();
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void hideInfoWindow() {
        try {
            this.remoteMarker.I();
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void removeMarker() {
        try {
            this.remoteMarker.remove();
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * u and v are forwarded unchanged, with no range check here.
     */
    public final void setAnchor(float u, float v) {
        try {
            this.remoteMarker.w(u, v);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * Equality and hash are decided by the remote marker, so comparing or using this as a map key
     * can throw MapRuntimeException.
     */
    public final boolean equals(Object other) {
        // Any object that is not a MarkerWrapper, including null, is unequal without a remote
        // call.
        if (!(other instanceof MarkerWrapper)) {
            return false;
        } else {
            try {
                // Passes the other wrapper's remote marker to the remote comparison, so the answer
                // depends only on the two wrapped markers.
                return this.remoteMarker.I0(((MarkerWrapper) other).remoteMarker);
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        }
    }

    public final void setDraggable(boolean draggable) {
        try {
            this.remoteMarker.m0(draggable);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.remoteMarker.M1(visible);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setInfoWindowAdapter(@Nullable InfoWindowHolder holder) {
        try {
            // A null holder passes null to the remote marker instead of a wrapper.
            if (holder == null) {
                this.remoteMarker.g2((IObjectWrapper) null);
            } else {
                // The holder provides the object wrapper that is forwarded.
                IObjectWrapper wrapper = holder.getObjectWrapper();
                this.remoteMarker.g2(wrapper);
            }

        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * Like equals, this makes a remote call, so putting wrappers in hashed collections can throw
     * MapRuntimeException.
     */
    public final int hashCode() {
        try {
            return this.remoteMarker.a();
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * u and v are forwarded unchanged, as in setAnchor.
     */
    public final void setInfoWindowAnchor(float u, float v) {
        try {
            this.remoteMarker.n0(u, v);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setPosition(@NonNull LatLng latLng) {
        // @NonNull is not enforced at runtime, so a null value is rejected here before any remote
        // call.
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        } else {
            try {
                this.remoteMarker.x(latLng);
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            }
        }
    }

    /**
     * The rotation value is forwarded as given; this method does no normalising.
     */
    public final void setRotation(float rotation) {
        try {
            this.remoteMarker.l2(rotation);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * A null snippet is forwarded as is.
     */
    public final void setSnippet(@Nullable String snippet) {
        try {
            this.remoteMarker.o2(snippet);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * A null title is forwarded as is.
     */
    public final void setTitleText(@Nullable String title) {
        try {
            this.remoteMarker.setTitle(title);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void showInfoWindow() {
        try {
            this.remoteMarker.J1();
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }
}
