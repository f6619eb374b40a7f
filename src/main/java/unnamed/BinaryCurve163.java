/*
 * Defines a prime-field elliptic curve y² = x³ + 7 that reuses the field modulus of
 * SecP160R2Curve, with a fixed group order and cofactor 1. Field elements are
 * SecP160R2FieldElement, points are SecP160K1Point, and only coordinate system 2 is accepted. The
 * point at infinity is created once per curve instance and returned by getInfinity; cloneCurve
 * builds a new instance rather than copying fields.
 */
package unnamed;

import java.math.BigInteger;

import org.spongycastle.math.ec.ECConstants;

public class BinaryCurve163 extends ECCurve.AbstractFp {
    public static final BigInteger fieldOrder = SecP160R2Curve.q;
    public SecP160K1Point infinity = new SecP160K1Point(this, null, null);

    public BinaryCurve163() {
        super(fieldOrder);
        this.a = fromBigInteger(ECConstants.ZERO);
        this.b = fromBigInteger(BigInteger.valueOf(7L));
        this.order = new BigInteger(1, Hex.decode("0100000000000000000001B8FA16DFAB9ACA16B6B3"));
        this.cofactor = BigInteger.valueOf(1L);
        this.coord = 2;
    }

    @Override
    public ECCurve cloneCurve() {
        return new BinaryCurve163();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 2;
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean withCompression) {
        return new SecP160K1Point(this, x, y, withCompression);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new SecP160R2FieldElement(bigInteger);
    }

    @Override
    public int getFieldSize() {
        return fieldOrder.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinity;
    }
}
