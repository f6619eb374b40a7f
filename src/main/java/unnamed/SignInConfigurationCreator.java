/*
 * Rebuilds a SignInConfiguration from a SafeParcel-encoded Parcel. It validates the object header
 * to learn where the object ends, then reads field headers up to that point. Field 2 is kept as
 * the consumer package name, field 5 as GoogleSignInOptions, and any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String consumerPackageName = null;
        GoogleSignInOptions googleSignInOptions = null;
        // A field missing from the parcel stays null, and a repeated id overwrites the earlier
        // value.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 2) {
                consumerPackageName = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                googleSignInOptions = SafeParcelReader.createParcelable(parcel, readHeader, GoogleSignInOptions.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the end position recorded by the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new SignInConfiguration(consumerPackageName, googleSignInOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Creates a typed array, so callers get SignInConfiguration[] despite the Object[] return
        // type.
        return new SignInConfiguration[size];
    }
}
