/*
 * Rebuilds a TileOverlayOptions from a parcel in the safe-parcel format: it reads the object
 * header to find where the object ends, then reads tagged fields until that point and passes them
 * to the constructor in field-ID order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileOverlayOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        // Defaults apply to fields absent from the parcel: no binder, zIndex 0, transparency 0,
        // visible and not fading in; e.g. a parcel holding only field 5 set to false yields a
        // hidden overlay with the other defaults.
        float zIndex = 0.0f,
                transparency = 0.0f;
        boolean visible = true,
                fadeIn = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
            case 0x2:
                binder = SafeParcelReader.readIBinder(parcel, readHeader);
                break;

            case 0x3:
                fadeIn = SafeParcelReader.readBoolean(parcel, readHeader);
                break;

            case 0x4:
                zIndex = SafeParcelReader.readFloat(parcel, readHeader);
                break;

            case 0x5:
                visible = SafeParcelReader.readBoolean(parcel, readHeader);
                break;

            case 0x6:
                transparency = SafeParcelReader.readFloat(parcel, readHeader);
                break;

            default:
                // Unknown field IDs are skipped, so parcels with extra fields still parse.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            }
        }

        // Checks that reading stopped exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);

        return new TileOverlayOptions(binder, fadeIn, zIndex, visible, transparency);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TileOverlayOptions[size];
    }
}
