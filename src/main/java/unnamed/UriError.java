/*
 * Input-parse exception that also keeps the Uri involved in a public final field.
 */
package unnamed;

import android.net.Uri;

public class UriError extends InputParseException {
    public final Uri uri;

    public UriError(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
