// Stand-in for the LINE SDK's network client contract: turns a response body into a result.
package com.linecorp.linesdk.internal.nwclient.core;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseDataParser<T> {
    T a(InputStream inputStream) throws IOException;
}
