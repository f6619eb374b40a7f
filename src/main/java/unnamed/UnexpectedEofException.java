/*
 * Stream exception whose message is always the fixed text "unexpected EOF".
 */
package unnamed;

public class UnexpectedEofException extends StreamException {
    private static final long serialVersionUID = 1;

    public UnexpectedEofException() {
        super("unexpected EOF");
    }
}
