/*
 * Checked IOException subtype that carries only a message, no cause.
 */
package unnamed;

import java.io.IOException;

public class ExtraFieldException extends IOException {

    public ExtraFieldException(String msg) {
        super(msg);
    }
}
