/*
 * Rebuilds an ActivityTransitionRequest from a Parcel written in the SafeParcel layout. The object
 * header gives the end offset, and each field header's id then picks which of four values to read.
 * Once the loop ends, all four go to the request constructor. newArray lets the Parcelable
 * machinery allocate arrays of the right element type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;

import java.util.ArrayList;

public final class ActivityTransitionRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        // The returned value is the position where this object ends in the parcel, and the loop
        // reads fields until dataPosition reaches it.
        int v = SafeParcelReader.validateObjectHeader(p);

        // Any field the parcel does not contain stays null and reaches the constructor as null.
        ArrayList activityTransitions = null;
        String tag = null;
        ArrayList clients = null;
        String attributionTag = null;

        while (p.dataPosition() < v) {
            // 每次读一个属性都要先读Header
            // 一个Head对应一个属性
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    activityTransitions = SafeParcelReader.createTypedList(p, header, ActivityTransition.CREATOR);
                    break;
                case 2:
                    tag = SafeParcelReader.createString(p, header);
                    break;
                case 3:
                    clients = SafeParcelReader.createTypedList(p, header, ClientIdentity.CREATOR);
                    break;
                case 4:
                    attributionTag = SafeParcelReader.createString(p, header);
                    break;
                default:
                    // An unknown id is skipped using the size in its header, so extra fields from
                    // a writer that knows more ids do not stop the read.
                    SafeParcelReader.skipUnknownField(p, header);
            }
        }

        // Checks that reading stopped exactly at the object's end offset rather than past it.
        SafeParcelReader.ensureAtEnd(p, v);

        return new ActivityTransitionRequest(activityTransitions, tag, clients, attributionTag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityTransitionRequest[size];
    }
}
