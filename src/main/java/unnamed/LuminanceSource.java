/*
 * Abstract grid of 8-bit luminance samples with a fixed width and height, which subclasses expose
 * row by row through getRow or all at once through getMatrix. Rotation throws unless a subclass
 * overrides both isRotatable and rotateCounterClockwise. Inversion wraps this source in
 * InvertedLuminanceSource. toString renders the grid as ASCII shading.
 */
package unnamed;

public abstract class LuminanceSource {
    public final int width;
    public final int height;

    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract byte[] getRow(int y, byte[] row);
    public abstract byte[] getMatrix();

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public boolean isRotatable() {
        return false;
    }

    public LuminanceSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }

    public LuminanceSource invert() {
        return new InvertedLuminanceSource(this);
    }

    @Override
    public final String toString() {
        // One row buffer is reused across all getRow calls. The builder is sized for width
        // characters plus a newline per row.
        byte[] row = new byte[this.width];
        StringBuilder result = new StringBuilder(this.height * (this.width + 1));

        for(int y = 0; y < this.height; ++y) {
            row = this.getRow(y, row);

            for(int x = 0; x < this.width; ++x) {
                // Masking with 255 reads the signed byte as 0–255. Values below 64 print '#',
                // below 128 '+', below 192 '.', and anything higher prints a space. For example, a
                // byte of 100 prints '+' and a byte of -1 (255) prints a space.
                int luminance = row[x] & 255;
                char c;
                if (luminance < 64) {
                    c = 35;
                } else if (luminance < 128) {
                    c = 43;
                } else if (luminance < 192) {
                    c = 46;
                } else {
                    c = 32;
                }

                result.append(c);
            }

            result.append('\n');
        }

        return result.toString();
    }
}
