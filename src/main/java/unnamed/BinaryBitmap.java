/*
 * Pairs a Binarizer with a lazily built black-and-white matrix. getBlackMatrix asks the binarizer
 * once and reuses the result, while getBlackRow goes to the binarizer on every call. Rotation
 * builds a fresh bitmap from a rotated luminance source, so the cached matrix is not carried over.
 */
package unnamed;

public final class BinaryBitmap {
    public BitMatrix matrix;
    public final Binarizer binarizer;

    public BinaryBitmap(Binarizer binarizer) {
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    public int getWidth() {
        return this.binarizer.d();
    }

    public int getHeight() {
        return this.binarizer.f();
    }

    public BitMatrix getBlackMatrix() throws NotFoundException {
        // If the binarizer throws, nothing is cached and the next call tries again.
        if (this.matrix == null) {
            this.matrix = this.binarizer.getBlackMatrix();
        }
        return this.matrix;
    }

    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return this.binarizer.getBlackRow(y, row);
    }

    public boolean isRotateSupported() {
        return this.binarizer.getLuminanceSource().f();
    }

    public BinaryBitmap rotateCounterClockwise() {
        LuminanceSource newLuminanceSource = this.binarizer.getLuminanceSource().g();
        return new BinaryBitmap(this.binarizer.createBinarizer(newLuminanceSource));
    }

    @Override
    public String toString() {
        try {
            return getBlackMatrix().toString();
        } catch (NotFoundException e) {
            // When no matrix can be built, toString yields an empty string instead of throwing.
            return "";
        }
    }
}
