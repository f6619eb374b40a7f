/*
 * Rebuilds a zzt object from a SafeParcel-encoded Parcel. createFromParcel reads the object header
 * to learn where the object ends, then reads one field header at a time up to that point. It keeps
 * fields 1 to 6 in locals and records each id it saw in a set, then passes that set and the values
 * to the zzt constructor. Unknown ids are skipped so that extra fields do not stop the read.
 * newArray supplies the typed array that Parcelable containers ask for.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class AccountTransferCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Holds the ids actually read. Without it, a field written as 0 or null would look the
        // same as one that was never written.
        Set<Integer> hashSet = new HashSet<>();
        // A field that is not present keeps its default here: 0 for ints, null for objects.
        int status = 0;
        String accountType = null;
        byte[] transferBytes = null;
        PendingIntent pendingIntent = null;
        DeviceMetaData deviceMetaData = null;
        int versionCode = 0;
        // Each pass consumes one field. The header carries the field's id and size, which lets
        // known fields be read and unknown ones skipped.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value, and the set still holds a single entry
            // for it.
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readHeader);
                    hashSet.add(1);
                    break;
                case 2:
                    accountType = SafeParcelReader.createString(parcel, readHeader);
                    hashSet.add(2);
                    break;
                case 3:
                    status = SafeParcelReader.readInt(parcel, readHeader);
                    hashSet.add(3);
                    break;
                case 4:
                    transferBytes = SafeParcelReader.createByteArray(parcel, readHeader);
                    hashSet.add(4);
                    break;
                case 5:
                    pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    hashSet.add(5);
                    break;
                case 6:
                    deviceMetaData = (DeviceMetaData) SafeParcelReader.createParcelable(parcel, readHeader, DeviceMetaData.CREATOR);
                    hashSet.add(6);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // The loop must end exactly at the end offset. If it ran past it, for example end 200 but
        // position 204, the method throws instead of returning a partly read object.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new zzt(hashSet, versionCode, accountType, status, transferBytes, pendingIntent, deviceMetaData);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(validateObjectHeader);
        throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzt[size];
    }
}
