/*
 * A Writer that appends everything to an in-memory StringBuilder, which toString returns as a
 * String. close and flush do nothing, so the writer can still be written to after close. write
 * ignores a null string or a null char array, while the append methods pass null on to
 * StringBuilder, which appends the text "null".
 */
package unnamed;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {
    private static final long serialVersionUID = -146927496096066153L;
    public final StringBuilder builder;

    public StringBuilderWriter(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    @Override
    public void close() {
    }


    @Override
    public void flush() {
    }


    @Override
    public String toString() {
        return builder.toString();
    }


    @Override
    public void write(String str) {
        if (str != null) {
            builder.append(str);
        }
    }


    @Override
    public void write(char[] cbuf, int off, int len) {
        if (cbuf != null) {
            builder.append(cbuf, off, len);
        }
    }

    @Override
    public Writer append(char value) {
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value) {
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value, int start, int end) {
        builder.append(value, start, end);
        return this;
    }

}
