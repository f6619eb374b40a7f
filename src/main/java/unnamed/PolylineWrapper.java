package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class PolylineWrapper {
   public final zzz delegate;

   public PolylineWrapper(zzz delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
   }

   public final String getId() {
      try {
         return this.delegate.getId();
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }

   public final void remove() {
      try {
         this.delegate.remove();
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }

   public final void setZIndex(int value) {
      try {
         this.delegate.l1(value);
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }

   public final void setVisible(boolean visible) {
      try {
         this.delegate.j(visible);
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }

   public final void setPoints(List<LatLng> points) {
      try {
         this.delegate.l(points);
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof PolylineWrapper)) {
         return false;
      } else {
         try {
            return this.delegate.x0(((PolylineWrapper)other).delegate);
         } catch (RemoteException e) {
            throw new MapRuntimeException(e);
         }
      }
   }

   public final void setRotation(float value) {
      try {
         this.delegate.K0(value);
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }

   public final void setAlpha(float value) {
      try {
         this.delegate.b(value);
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }

   @Override
   public final int hashCode() {
      try {
         return this.delegate.a();
      } catch (RemoteException e) {
         throw new MapRuntimeException(e);
      }
   }
}
