/*
 * Wraps a map UI-settings delegate so callers can set boolean flags without handling
 * RemoteException. Every setter passes its flag straight to one delegate method and rethrows a
 * RemoteException as an unchecked MapRuntimeException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

public final class UiSettingsWrapper {
    /**
     * Every setter goes through this one delegate, and the wrapper adds no state or checks of its
     * own, so a null delegate surfaces only when a setter is called.
     */
    public final IUiSettingsDelegate delegate;

    public UiSettingsWrapper(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Each setter is named after the letters of the delegate method it calls; here setQ1Enabled
     * calls Q1.
     */
    public final void setQ1Enabled(boolean enabled) {
        try {
            this.delegate.Q1(enabled);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setS1Enabled(boolean enabled) {
        try {
            this.delegate.s1(enabled);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }


    public final void setB1Enabled(boolean enabled) {
        try {
            this.delegate.b1(enabled);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setC0Enabled(boolean enabled) {
        try {
            this.delegate.C0(enabled);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setN2Enabled(boolean enabled) {
        try {
            this.delegate.n2(enabled);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setA2Enabled(boolean enabled) {
        try {
            this.delegate.a2(enabled);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    public final void setB2Enabled(boolean enabled) {
        try {
            this.delegate.b2(enabled);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }
}
