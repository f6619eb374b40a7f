/*
 * Sets up a binary elliptic curve of field size 233. It passes 233, 74, 0, 0 to the base
 * constructor and uses coefficients a = 0 and b = 1, a fixed order and cofactor 4. Points are
 * built as Sect233K1Point, field elements as Sect233FieldElement, and only coordinate system 6 is
 * supported.
 */
package unnamed;

import java.math.BigInteger;

public class Sect233K1Curve extends EcCurve.Base {
    public Sect233K1Point infinity;

    public Sect233K1Curve() {
        super(233, 74, 0, 0);
        // Each curve instance keeps one point at infinity with null coordinates, which getInfinity
        // always returns.
        infinity = new Sect233K1Point(this, null, null);

        this.coeffA = fromBigInteger(BigInteger.valueOf(0L));
        this.coeffB = fromBigInteger(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, HexCodec.decode("8000000000000000000000000000069D5BB915BCD46EFB1AD5F173ABDF"));
        this.cofactor = BigInteger.valueOf(4);

        this.coordSystem = 6;
    }

    @Override
    public EcCurve cloneCurve() {
        // Returns a new curve with its own infinity point, not one shared with this instance.
        return new Sect233K1Curve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        switch (coord) {
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    public EcPoint createRawPoint(EcFieldElement x, EcFieldElement y, boolean withCompression) {
        return new Sect233K1Point(this, x, y, withCompression);
    }

    @Override
    public EcPoint getInfinity() {
        return infinity;
    }

    @Override
    public int getFieldSize() {
        return 233;
    }

    @Override
    public EcFieldElement fromBigInteger(BigInteger x) {
        return new Sect233FieldElement(x);
    }
}
