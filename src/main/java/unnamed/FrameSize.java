/*
 * Mutable width and height pair with value equality; it works as a hash key only while its fields
 * stay unchanged.
 */
package unnamed;

public final class FrameSize {

    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object obj) {

        return (obj instanceof FrameSize) &&
                this.width == ((FrameSize) obj).width &&
                this.height == ((FrameSize) obj).height;

    }

    @Override
    public int hashCode() {
        // Example: 640x480 hashes to 640 * 32713 + 480 = 20936800. Large widths overflow int,
        // which changes only the hash value.
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

}
