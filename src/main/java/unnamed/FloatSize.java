/*
 * Mutable width and height pair in floats; the no-argument constructor starts at 1x1, printed as
 * "1.0x1.0".
 */
package unnamed;

public class FloatSize {
    public float width;
    public float height;

    public FloatSize() {
        this(1, 1);
    }

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean isSame(float width, float height) {
        // Exact == comparison, so a NaN width or height never matches.
        return this.width == width && this.height == height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return getWidth() + "x" + getHeight();
    }
}
