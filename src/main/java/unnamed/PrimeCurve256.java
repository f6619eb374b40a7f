/*
 * Defines a prime-field elliptic curve y² = x³ + 7 over the modulus in fieldOrder, with a fixed
 * group order and cofactor 1. Field elements are SecP256K1FieldElement, points are SecP256K1Point,
 * and only coordinate system 2 is accepted. getFieldSize is derived from the modulus bit length,
 * and cloneCurve builds a fresh instance.
 */
package unnamed;

import java.math.BigInteger;

import org.spongycastle.math.ec.ECConstants;

public class PrimeCurve256 extends ECCurve.AbstractFp {
    public static final BigInteger fieldOrder = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFC2F"));
    /**
     * This field is initialised after super() but before the constructor body sets a, b and order.
     * The same object is returned by every getInfinity call on this instance.
     */
    public SecP256K1Point infinity = new SecP256K1Point(this, null, null);

    public PrimeCurve256() {
        super(fieldOrder);
        this.a = fromBigInteger(ECConstants.ZERO);
        this.b = fromBigInteger(BigInteger.valueOf(7L));
        this.order = new BigInteger(1, Hex.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141"));
        this.cofactor = BigInteger.valueOf(1L);
        this.coord = 2;
    }

    @Override
    public ECCurve cloneCurve() {
        return new PrimeCurve256();
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 2;
    }

    @Override
    public ECPoint createRawPoint(ECFieldElement x, ECFieldElement y, boolean withCompression) {
        return new SecP256K1Point(this, x, y, withCompression);
    }

    @Override
    public ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new SecP256K1FieldElement(bigInteger);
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
