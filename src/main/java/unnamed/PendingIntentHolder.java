package unnamed;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

/**
 * Holds one optional PendingIntent. Setting null clears it.
 */
public final class PendingIntentHolder {

  @Nullable public PendingIntent pendingIntent;

  /** Sets a pending intent to be used. */
  public final void setPendingIntent(@Nullable PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }
}
