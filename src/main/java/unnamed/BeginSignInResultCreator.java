/*
 * Rebuilds a BeginSignInResult from a parcel in the safe-parcel field format, reading only the
 * field with id 1 as a PendingIntent and skipping every other field. If field 1 never appears, the
 * result is built with a null PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BeginSignInResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int iValidateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    PendingIntent pendingIntent = null;
    // validateObjectHeader returns the offset where this object ends, so the loop reads field
    // headers until the parcel position reaches it.
    while (parcel.dataPosition() < iValidateObjectHeader) {
      int iReadHeader = SafeParcelReader.readHeader(parcel);
      if (SafeParcelReader.getFieldId(iReadHeader) != 1) {
        SafeParcelReader.skipUnknownField(parcel, iReadHeader);
      } else {
        // A repeated field 1 overwrites the earlier value, so the last one wins.
        pendingIntent = SafeParcelReader.createParcelable(parcel, iReadHeader, PendingIntent.CREATOR);
      }
    }
    // Checks that reading stopped exactly at the object's end offset.
    SafeParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
    return new BeginSignInResult(pendingIntent);
  }

  @Override
  public final Object[] newArray(int size) {
    return new BeginSignInResult[size];
  }
}
