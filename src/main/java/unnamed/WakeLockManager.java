/*
 * Holds a partial wake lock only while both enabled and stayAwake are true. Each setter stores its
 * flag and then calls updateWakeLock, which acquires or releases the lock to match. The lock is
 * created once, on the first enable, and is then reused.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.Nullable;

public final class WakeLockManager {

  @Nullable public final PowerManager powerManager;
  @Nullable public PowerManager.WakeLock wakeLock;
  public boolean enabled;
  public boolean stayAwake;

  public WakeLockManager(Context context) {
    // The power service is taken from the application context, and the field may be null.
    powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
  }

  public void setEnabled(boolean enabled) {
    // If PowerManager is null when enabling, a warning is logged and the method returns before
    // enabled is updated or the lock is touched.
    if (enabled && wakeLock == null) {
      if (powerManager == null) {
        Logger4.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
        return;
      }
      wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
      // With reference counting off, one release undoes any number of acquires, so repeated setter
      // calls cannot stack holds on the lock.
      wakeLock.setReferenceCounted(false);
    }
    this.enabled = enabled;
    updateWakeLock();
  }

  public void setStayAwake(boolean stayAwake) {
    this.stayAwake = stayAwake;
    updateWakeLock();
  }

  @SuppressLint("WakelockTimeout")
  public final void updateWakeLock() {
    // Before the first enable there is no lock, so flag changes are only stored and take effect on
    // a later update.
    if (wakeLock == null) {
      return;
    }
    if (enabled && stayAwake) {
      // The lock is acquired with no timeout and stays held until a setter clears either flag.
      wakeLock.acquire();
    } else {
      wakeLock.release();
    }
  }
}
