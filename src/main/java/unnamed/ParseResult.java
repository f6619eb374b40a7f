package unnamed;

import com.tuya.smart.dynamicrouter.Response;
import com.tuya.smart.dynamicrouter.UriBuilder;

/** The outcome of UriRouter2.parseUri: the builder (null on failure) and the response. */
public class ParseResult {
    public final UriBuilder builder;
    public final Response response;

    public ParseResult(UriBuilder builder, Response response) {
        this.builder = builder;
        this.response = response;
    }
}
