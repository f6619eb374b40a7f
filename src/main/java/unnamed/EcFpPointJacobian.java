/*
 * Point type over an ECCurve that keeps x, y and one z element in zs. add, twice and negate each
 * return either an operand unchanged, curve.q(), or a new EcFpPointJacobian, and every new
 * instance carries this point's withCompression flag forward. Each of them first handles the
 * infinity case, then branches on the h() and g() results of the coordinates. getYCoord derives
 * its value from the stored x, y and z instead of returning y directly.
 */
package unnamed;

import org.spongycastle.math.ec.ECConstants;

public class EcFpPointJacobian extends ECPoint2.EcPointBase {

    /**
     * @param curve        base curve
     * @param x            x coordinate
     * @param y            y coordinate
     */
    public EcFpPointJacobian(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        // Defaults withCompression to false.
        this(curve, x, y, false);
    }

    /**
     * @param curve        base curve
     * @param x            x coordinate
     * @param y            y coordinate
     * @param withCompression compression flag
     */
    public EcFpPointJacobian(ECCurve curve, ECFieldElement x, ECFieldElement y, boolean withCompression) {
        super(curve, x, y);

        // Both coordinates must be null together or set together; a point built with two null
        // coordinates is accepted.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }

        this.withCompression = withCompression;
    }

    /**
     * @param curve        base curve
     * @param x            x coordinate
     * @param y            y coordinate
     * @param zs           z array
     * @param withCompression boolean
     */
    public EcFpPointJacobian(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, boolean withCompression) {
        // No null-pair check here. add, twice and negate call this with a one-element z array,
        // which is the layout the zs[0] reads below rely on.
        super(curve, x, y, zs);

        this.withCompression = withCompression;
    }

    @Override
    public ECPoint2 add(ECPoint2 b) {
        // The other operand is returned as it stands, so the result can carry b's class and
        // compression flag rather than this point's.
        if (this.isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        ECFieldElement X1 = this.x;
        ECFieldElement X2 = b.getRawXCoord();

        // When only this x passes h(), the operands are swapped. In b.add(this), b's x fails h(),
        // so that call continues past this test.
        if (X1.h()) {
            if (X2.h()) {
                return curve.q();
            }
            return b.add(this);
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = this.zs[0];
        ECFieldElement L2 = b.getRawYCoord();
        ECFieldElement Z2 = b.getZCoord(0);

        // U and S values cross-apply the other point's z through i. Any step whose z passes g() is
        // skipped and the raw coordinate is used instead.
        boolean Z1IsOne = Z1.g();
        ECFieldElement U2, S2;
        if (Z1IsOne) {
            U2 = X2;
            S2 = L2;
        } else {
            U2 = X2.i(Z1);
            S2 = L2.i(Z1);
        }

        boolean Z2IsOne = Z2.g();
        ECFieldElement U1, S1;
        if (Z2IsOne) {
            U1 = X1;
            S1 = L1;
        } else {
            U1 = X1.i(Z2);
            S1 = L1.i(Z2);
        }

        ECFieldElement u = S1.a(S2);
        ECFieldElement H = U1.a(U2);

        // Both differences passing h() are treated as the same point and doubled; H alone passing
        // h() yields curve.q().
        if (H.h()) {
            if (u.h()) {
                return twice();
            }

            return curve.q();
        }

        ECFieldElement X3, L3, Z3;
        if (X2.h()) {
            // the other point's x is zero: work from this point in affine form
            ECPoint2 p = this.normalize();
            // The affine x and y of this point feed L below, and the result's z comes from
            // curve.j(ONE), not from either input.
            ECFieldElement X1Affine = p.getXCoord();
            ECFieldElement Y1Affine = p.getYCoord();

            ECFieldElement L = Y1Affine.a(L2).d(X1Affine);
            X3 = L.n().a(L).a(X1Affine).a(curve.k());
            // Early return through the four-argument constructor with no z array, using
            // curve.l().m() as y.
            if (X3.h()) {
                return new EcFpPointJacobian(curve, X3, curve.l().m(), withCompression);
            }

            ECFieldElement Y3 = L.i(X1Affine.a(X3)).a(X3).a(Y1Affine);
            L3 = Y3.d(X3).a(X3);
            Z3 = curve.j(ECConstants.ONE);
        } else {
            ECFieldElement HSquared = H.n();
            ECFieldElement AU1 = u.i(U1);
            ECFieldElement AU2 = u.i(U2);

            X3 = AU1.i(AU2);
            if (X3.h()) {
                return new EcFpPointJacobian(curve, X3, curve.l().m(), withCompression);
            }

            ECFieldElement ABZ2 = u.i(HSquared);
            // Z3 builds on u and H squared, passed through i with Z2 and then Z1, with each step
            // skipped when that z passes g().
            if (!Z2IsOne) {
                ABZ2 = ABZ2.i(Z2);
            }

            L3 = AU2.a(HSquared).o(ABZ2, L1.a(Z1));

            Z3 = ABZ2;
            if (!Z1IsOne) {
                Z3 = Z3.i(Z1);
            }
        }

        // The result holds exactly one z element, matching the zs[0] reads in this class.
        ECFieldElement[] zs = new ECFieldElement[1];
        zs[0] = Z3;

        return new EcFpPointJacobian(curve, X3, L3, zs, withCompression);
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement X = this.x, Y = this.y;
        // For infinity or an x passing h(), the stored y is returned without derivation.
        if (this.isInfinity() || X.h()) {
            return Y;
        }

        // Derived as y.a(x), then i(x), then d(z) unless z passes g().
        ECFieldElement YSquared = Y.a(X);

        YSquared = YSquared.i(X);

        ECFieldElement Z = this.zs[0];
        if (!Z.g()) {
            YSquared = YSquared.d(Z);
        }

        return YSquared;
    }

    @Override
    public ECPoint2 negate() {
        if (this.isInfinity()) {
            return this;
        }

        ECFieldElement X1 = this.x;
        // A point whose x passes h() is its own negation here and is returned as is.
        if (X1.h()) {
            return this;
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = this.zs[0];

        // Keeps X1 and places the same Z1 object in the new z array; only y changes, to L1.a(Z1).
        return new EcFpPointJacobian(this.curve, X1, L1.a(Z1), new ECFieldElement[] { Z1 }, withCompression);
    }

    @Override
    public ECPoint2 twice() {
        if (this.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        ECFieldElement X1 = this.x;
        if (X1.h()) {
            // Doubling a point whose x passes h() gives curve.q().
            return curve.q();
        }

        ECFieldElement L1 = this.y;
        ECFieldElement Z1 = this.zs[0];

        boolean Z1IsOne = Z1.g();
        // When Z1 passes g(), each Z1-dependent value is replaced by its input, which avoids the i
        // and n calls.
        ECFieldElement L1Z1 = Z1IsOne ? L1 : L1.i(Z1);
        ECFieldElement Z1Squared = Z1IsOne ? Z1 : Z1.n();
        ECFieldElement a = curve.k();
        ECFieldElement aZ1Squared = Z1IsOne ? a : a.i(Z1Squared);
        ECFieldElement T = L1.n().a(L1Z1).a(aZ1Squared);

        if (T.h()) {
            // Same early-return form as in add when T passes h().
            return new EcFpPointJacobian(curve, T, curve.l().m(), withCompression);
        }

        ECFieldElement X3 = T.n();
        ECFieldElement Z3 = Z1IsOne ? T : T.i(Z1Squared);

        ECFieldElement X1Z1 = Z1IsOne ? X1 : X1.i(Z1);
        // L3 comes from o(T, L1Z1) on X1Z1, then has X3 and Z3 applied through a.
        ECFieldElement L3 = X1Z1.o(T, L1Z1).a(X3).a(Z3);

        return new EcFpPointJacobian(curve, X3, L3, new ECFieldElement[] { Z3 }, withCompression);
    }

}
