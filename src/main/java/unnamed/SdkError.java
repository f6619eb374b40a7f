/*
 * An Error subclass that carries only a message, with a fixed serialization version.
 */
package unnamed;

public class SdkError extends Error {

    private static final long serialVersionUID = 8736004749630607428L;

    public SdkError(String message) {
        super(message);
    }

}
