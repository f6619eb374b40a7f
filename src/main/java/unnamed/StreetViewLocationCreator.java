/*
 * Parcelable.Creator that rebuilds a StreetViewPanoramaLocation from SafeParcel data. It reads the
 * object header to find where the object ends, then reads fields by id until that point: 2 is the
 * links array, 3 is the LatLng position and 4 is the string id. Unknown ids are skipped, and a
 * field that never appears stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public final class StreetViewLocationCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    StreetViewPanoramaLink[] links = null;
    LatLng position = null;
    String id = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      // The nested ifs act as a switch on fieldId, and each matched branch continues the loop;
      // only id 2 falls through to the read at the bottom.
      if (fieldId != 2) {
        if (fieldId != 3) {
          if (fieldId != 4) {
            SafeParcelReader.skipUnknownField(parcel, header);
            continue;
          }
          id = SafeParcelReader.createString(parcel, header);
          continue;
        }
        position = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
        continue;
      }
      links = SafeParcelReader.createTypedArray(parcel, header, StreetViewPanoramaLink.CREATOR);
    }
    // Fails if reading did not stop exactly at the end offset taken from the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new StreetViewPanoramaLocation(links, position, id);
  }

  @Override
  public final Object[] newArray(int size) {
    // Typed array, so callers get StreetViewPanoramaLocation elements and not plain Objects.
    return new StreetViewPanoramaLocation[size];
  }
}
