package unnamed;

import androidx.annotation.NonNull;

import com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * This implementation of {@link ResponseDataParser} does not read any data from the input stream and always returns {@link #EMPTY} instance.
 */
public class EmptyResponseParser implements ResponseDataParser<Object> {

    public static final Object EMPTY = new Object();

    @NonNull
    @Override
    public Object a(@NonNull InputStream inputStream) throws IOException {
        // The stream is neither read nor closed here. The same shared instance is returned every
        // time, so results can be compared by reference.
        return EMPTY;
    }
}
