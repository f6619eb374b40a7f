package unnamed;

public final class BinaryBitmap {
    public BitMatrix b;
    public final Binarizer binarizer;

    public BinaryBitmap(Binarizer binarizer) {
        // A binarizer is required, because every query delegates to it.
        if (binarizer == null) {
            throw new IllegalArgumentException("Binarizer must be non-null.");
        }
        this.binarizer = binarizer;
    }

    public int c() {
        return this.binarizer.d();
    }

    public int d() {
        return this.binarizer.f();
    }

    public BitMatrix getBlackMatrix() throws NotFoundException {
        // Computed once and cached, so later calls return the same matrix. A failure leaves the
        // cache null, and the next call tries again.
        if (this.b == null) {
            this.b = this.binarizer.getBlackMatrix();
        }
        return this.b;
    }

    /**
     * Rows are not cached; each call goes to the binarizer.
     */
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return this.binarizer.getBlackRow(y, row);
    }

    public boolean e() {
        return this.binarizer.getLuminanceSource().f();
    }

    public BinaryBitmap f() {
        // Builds a new bitmap over a new luminance source, with its own empty matrix cache.
        LuminanceSource newLuminanceSource = this.binarizer.getLuminanceSource().g();
        return new BinaryBitmap(this.binarizer.createBinarizer(newLuminanceSource));
    }

    @Override
    public String toString() {
        try {
            return getBlackMatrix().toString();
        } catch (NotFoundException e) {
            return "";
        }
    }
}
