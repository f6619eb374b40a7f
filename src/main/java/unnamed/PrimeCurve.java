/*
 * A fixed elliptic curve over a prime field, set up entirely in the constructor with its prime,
 * coefficients, order and cofactor. Field elements are PrimeFieldElement instances, and points are
 * PrimeCurvePoint instances bound to this curve.
 */
package unnamed;

import java.math.BigInteger;

import org.spongycastle.math.ec.ECConstants;

/**
 * A curve over the field of `prime`, with A taken from `ECConstants.ZERO` and B = 3. Cofactor 1 means
 * every finite point lies in the group of the given order.
 */
public class PrimeCurve extends EllipticCurve.PrimeBase {
    public static final BigInteger prime = new BigInteger(1, HexDecoder.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFEE37"));
    /**
     * Null coordinates mark the point at infinity. It is created once per curve, and every
     * getInfinityPoint call returns it.
     */
    public PrimeCurvePoint infinityPoint = new PrimeCurvePoint(this, null, null);

    public PrimeCurve() {
        super(prime);
        this.coefficientA = toFieldElement(ECConstants.ZERO);
        this.coefficientB = toFieldElement(BigInteger.valueOf(3));
        this.order = new BigInteger(1, HexDecoder.decode("FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        this.cofactor = BigInteger.valueOf(1L);
        // supportsMode accepts only this same mode 2.
        this.mode = 2;
    }

    @Override
    public int getFieldBits() {
        // Computed from the prime on each call rather than stored.
        return prime.bitLength();
    }

    @Override
    public FieldElement toFieldElement(BigInteger bigInteger) {
        return new PrimeFieldElement(bigInteger);
    }

    @Override
    public CurvePoint newPoint(FieldElement x, FieldElement y, boolean withCompression) {
        return new PrimeCurvePoint(this, x, y, withCompression);
    }

    @Override
    public EllipticCurve newInstance() {
        // Each call gives a separate curve with its own infinity point.
        return new PrimeCurve();
    }

    @Override
    public CurvePoint getInfinityPoint() {
        return this.infinityPoint;
    }

    @Override
    public boolean supportsMode(int mode) {
        return mode == 2;
    }
}
