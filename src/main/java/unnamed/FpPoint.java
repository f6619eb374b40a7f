/*
 * Adds, doubles and negates curve points using SecP256R1Field arithmetic in Jacobian-modified
 * coordinates, where zs[0] is Z and zs[1] caches a*Z^4. add cross-multiplies both points to a
 * common Z and falls back to twice when the points match, or to infinity when one is the other's
 * negation. twice hands off to twiceInternal, which reads the cached a*Z^4 through getCachedZ and
 * can derive the result's own cached value cheaply. Scratch arrays are reused heavily, so the
 * order of steps in both methods matters.
 */
package unnamed;

/**
 * Point on a 256-bit prime-field curve in Jacobian-modified coordinates;
 * the second Z slot caches a * Z^4.
 */
public class FpPoint extends ECPoint2.AbstractFpPoint {

    public FpPoint(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        this(curve, x, y, false);
    }

    public FpPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, boolean withCompression) {
        super(curve, x, y);

        // Two coordinates or none are accepted; a point with just one coordinate is rejected.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }

        this.withCompression = withCompression;
    }

    /**
     * Takes ready-made Z slots without the null check; the arithmetic methods build their results
     * this way.
     */
    public FpPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, boolean withCompression) {
        super(curve, x, y, zs);

        this.withCompression = withCompression;
    }

    @Override
    public ECFieldElement getZCoord(int index) {
        // Slot 1 goes through getCachedZ, so a missing a*Z^4 is computed on first read instead of
        // returned as null.
        return index == 1 ? getCachedZ() : super.getZCoord(index);
    }

    @Override
    public ECPoint2 add(ECPoint2 b) {
        if (this.isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // Only the same object is caught here; equal points held in different objects are found
        // later, when both H and the S difference are zero.
        if (this == b) {
            return this.twice();
        }

        ECCurve curve = this.getCurve();

        SecP256R1FieldElement X1 = (SecP256R1FieldElement)this.x;
        SecP256R1FieldElement Y1 = (SecP256R1FieldElement)this.y;
        SecP256R1FieldElement Z1 = (SecP256R1FieldElement)this.zs[0];
        SecP256R1FieldElement X2 = (SecP256R1FieldElement)b.getXCoord();
        SecP256R1FieldElement Y2 = (SecP256R1FieldElement)b.getYCoord();
        SecP256R1FieldElement Z2 = (SecP256R1FieldElement)b.getZCoord(0);

        int[] tt1 = Nat256.createExt();
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();
        int[] t4 = Nat256.create();

        // With Z1 equal to one, U2 and S2 are X2 and Y2 as they are; otherwise U2 = X2*Z1^2 and S2
        // = Y2*Z1^3, with t3 holding Z1^2, then Z1^3, then S2.
        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        if (Z1IsOne) {
            U2 = X2.x;
            S2 = Y2.x;
        } else {
            SecP256R1Field.square(Z1.x, t3);
            U2 = t2;
            SecP256R1Field.multiply(t3, X2.x, U2);
            SecP256R1Field.multiply(t3, Z1.x, t3);
            S2 = t3;
            SecP256R1Field.multiply(S2, Y2.x, S2);
        }

        // The same step the other way: U1 = X1*Z2^2 in tt1 and S1 = Y1*Z2^3 in t4, both skipped
        // when Z2 is one.
        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.x;
            S1 = Y1.x;
        } else {
            SecP256R1Field.square(Z2.x, t4);
            U1 = tt1;
            SecP256R1Field.multiply(t4, X1.x, U1);
            SecP256R1Field.multiply(t4, Z2.x, t4);
            S1 = t4;
            SecP256R1Field.multiply(S1, Y1.x, S1);
        }

        int[] H = Nat256.create();
        // H = U1 - U2 and t2 = S1 - S2; the signs are the reverse of the usual U2 - U1, so H^3
        // enters the later sums with its sign flipped.
        SecP256R1Field.subtract(U1, U2, H);
        SecP256R1Field.subtract(S1, S2, t2);
        if (Nat256.isZero(H)) {
            if (Nat256.isZero(t2)) {
                // this == b, i.e. this must be doubled
                return this.twice();
            }

            // this == -b, i.e. the result is the point at infinity
            return curve.getInfinity();
        }

        int[] HSquared = Nat256.create();
        SecP256R1Field.square(H, HSquared);
        int[] G = Nat256.create();
        SecP256R1Field.multiply(HSquared, H, G);
        int[] V = t3;
        SecP256R1Field.multiply(HSquared, U1, V);
        SecP256R1Field.negate(G, G);
        Nat256.mul(S1, G, tt1);
        SecP256R1Field.reduce32(Nat256.addBothTo(V, V, G), G);

        SecP256R1FieldElement X3 = new SecP256R1FieldElement(t4);
        SecP256R1Field.square(t2, X3.x);
        SecP256R1Field.subtract(X3.x, G, X3.x);

        // Y3 = (V - X3)*t2 + tt1, reduced once from the wide sum, is written over G's array.
        SecP256R1FieldElement Y3 = new SecP256R1FieldElement(G);
        SecP256R1Field.subtract(V, X3.x, Y3.x);
        SecP256R1Field.multiplyAddToExt(Y3.x, t2, tt1);
        SecP256R1Field.reduce(tt1, Y3.x);

        // Z3 = H*Z1*Z2 in H's array, each multiply skipped when its Z is one.
        SecP256R1FieldElement Z3 = new SecP256R1FieldElement(H);
        if (!Z1IsOne) {
            SecP256R1Field.multiply(Z3.x, Z1.x, Z3.x);
        }
        if (!Z2IsOne) {
            SecP256R1Field.multiply(Z3.x, Z2.x, Z3.x);
        }

        ECFieldElement[] zs;
        if (Z1IsOne && Z2IsOne) {
            // Z3 == H here, so H^2 can be reused as Z3^2
            zs = new ECFieldElement[]{ Z3, scaleByZ(Z3, HSquared) };
        } else {
            // Without H^2 to reuse, scaleByZ squares Z3 itself.
            zs = new ECFieldElement[]{ Z3, scaleByZ(Z3, null) };
        }

        return new FpPoint(curve, X3, Y3, zs, withCompression);
    }

    @Override
    public ECPoint2 negate() {
        if (this.isInfinity()) {
            return this;
        }
        // Only Y changes sign; Z and a*Z^4 do not depend on Y, so the same slots serve the result.
        return new FpPoint(getCurve(), this.x, this.y.negate(), zs, withCompression);
    }

    @Override
    public ECPoint2 twice() {
        if (this.isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        // A zero Y gives a vertical tangent, so doubling yields infinity.
        if (y.isZero()) {
            return curve.getInfinity();
        }

        // Passing true makes the result carry its own a*Z^4 for the next doubling.
        return twiceInternal(true);
    }

    /**
     * Returns a * Z^4; {@code HSquared}, when not null, must already hold Z^2.
     */
    public SecP256R1FieldElement scaleByZ(SecP256R1FieldElement Z2, int[] HSquared) {
        // With Z equal to one, a*Z^4 is just a, so the curve's own A element is returned.
        SecP256R1FieldElement curveA = (SecP256R1FieldElement)getCurve().getA();
        if (Z2.isOne()) {
            return curveA;
        }

        SecP256R1FieldElement staticZ = new SecP256R1FieldElement();
        // Without a supplied H^2, staticZ.x first holds Z^2 and is then overwritten in place by
        // Z^4 and finally by a*Z^4.
        int[] Z2Squared = HSquared != null ? HSquared : staticZ.x;
        if (HSquared == null) {
            SecP256R1Field.square(Z2.x, Z2Squared);
        }
        SecP256R1Field.square(Z2Squared, staticZ.x);
        SecP256R1Field.multiply(staticZ.x, curveA.x, staticZ.x);
        return staticZ;
    }

    /**
     * A null slot 1 is filled in the point's own zs array, so later calls reuse it.
     */
    public SecP256R1FieldElement getCachedZ() {
        SecP256R1FieldElement Z = (SecP256R1FieldElement)zs[1];
        if (Z == null) {
            Z = scaleByZ((SecP256R1FieldElement)zs[0], null);
            zs[1] = Z;
        }
        return Z;
    }

    public FpPoint twiceInternal(boolean scaleZ) {
        SecP256R1FieldElement X1 = (SecP256R1FieldElement)x;
        SecP256R1FieldElement Y1 = (SecP256R1FieldElement)y;
        SecP256R1FieldElement Z1 = (SecP256R1FieldElement)zs[0];
        SecP256R1FieldElement C = getCachedZ();

        int[] t1 = Nat256.create();
        SecP256R1Field.square(X1.x, t1);
        // addBothTo adds t1 twice onto itself to give 3X^2, addTo adds a*Z^4, and the two carries
        // are summed for reduce32, so t1 = M = 3X^2 + a*Z^4.
        SecP256R1Field.reduce32(Nat256.addBothTo(t1, t1, t1) + Nat256.addTo(C.x, t1), t1);

        int[] t3 = Nat256.create();
        SecP256R1Field.twice(Y1.x, t3);

        // t3 = 2Y and C1 = 2Y^2, so t4 below is S = 4XY^2 and t5 is 8Y^4.
        int[] C1 = Nat256.create();
        SecP256R1Field.multiply(t3, Y1.x, C1);

        int[] t4 = Nat256.create();
        SecP256R1Field.multiply(C1, X1.x, t4);
        SecP256R1Field.twice(t4, t4);

        int[] t5 = Nat256.create();
        SecP256R1Field.square(C1, t5);
        SecP256R1Field.twice(t5, t5);


        SecP256R1FieldElement X3 = new SecP256R1FieldElement(C1);
        SecP256R1Field.square(t1, X3.x);
        SecP256R1Field.subtract(X3.x, t4, X3.x);
        SecP256R1Field.subtract(X3.x, t4, X3.x);

        // Y3 = M*(S - X3) - 8Y^4 reuses t4's array; subtract reads S before it is overwritten.
        SecP256R1FieldElement Y3 = new SecP256R1FieldElement(t4);
        SecP256R1Field.subtract(t4, X3.x, Y3.x);
        SecP256R1Field.multiply(Y3.x, t1, Y3.x);
        SecP256R1Field.subtract(Y3.x, t5, Y3.x);

        // Z3 = 2Y*Z1 in t3's array, with the multiply skipped when Z1 is one.
        SecP256R1FieldElement Z3 = new SecP256R1FieldElement(t3);
        int[] iz = Z3.x;
        if (!Nat256.isOne(Z1.x)) {
            SecP256R1Field.multiply(iz, Z1.x, iz);
        }

        SecP256R1FieldElement t6 = null;
        // Z3^4 = 16Y^4*Z1^4, so 2*(8Y^4)*(a*Z1^4) is exactly a*Z3^4; with scaleZ false slot 1
        // stays null until getCachedZ fills it.
        if (scaleZ) {
            t6 = new SecP256R1FieldElement(t5);
            SecP256R1Field.multiply(t6.x, C.x, t6.x);

            SecP256R1Field.twice(t6.x, t6.x);
        }

        return new FpPoint(this.getCurve(), X3, Y3, new ECFieldElement[]{ Z3, t6 }, withCompression);
    }
}
