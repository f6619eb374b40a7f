/*
 * Implements point addition, negation and doubling on a binary-field curve y² + xy = x³ + ax² + b,
 * keeping x in X, a lambda value in the y slot, and one projective Z. The point with x = 0 is
 * handled apart throughout. It is its own negative, it stores its real y rather than a lambda, and
 * add and twice return it in affine form as (0, √b) whenever a result's x is zero. Multiplications
 * by Z are skipped when a Z coordinate is one, and each result keeps this point's compression
 * flag.
 */
package unnamed;

import org.spongycastle.math.ec.ECConstants;

public class ProjectiveF2mPoint extends EcPoint.EcPointBase {

    public ProjectiveF2mPoint(EcCurve curve, EcFieldElement x, EcFieldElement y) {
        this(curve, x, y, false);
    }

    public ProjectiveF2mPoint(EcCurve curve, EcFieldElement x, EcFieldElement y, boolean withCompression) {
        super(curve, x, y);

        if ((x == null) != (y == null))
        {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }

        this.withCompression = withCompression;
    }

    public ProjectiveF2mPoint(EcCurve curve, EcFieldElement x, EcFieldElement y, EcFieldElement[] zs, boolean withCompression) {
        super(curve, x, y, zs);

        this.withCompression = withCompression;
    }

    // Point addition; y holds lambda (X + Y/X)
    @Override
    public EcPoint add(EcPoint b) {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        EcCurve curve = this.getCurve();

        EcFieldElement X1 = this.x;
        EcFieldElement X2 = b.x;

        // When this point has x = 0, the operands are swapped so the x = 0 point always arrives as
        // b and reaches the X2 branch below; two x = 0 points are the same self-negating point, so
        // their sum is infinity.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return curve.getInfinity();
            }
            return b.add(this);
        }

        EcFieldElement L1 = this.y, Z1 = zs[0];
        EcFieldElement L2raw = b.y;
        EcFieldElement Z2 = b.getZCoord(0);

        // Cross-scales both lambdas and both x values by the other point's Z so they can be
        // compared and summed without division.
        boolean Z1isOne = Z1.isOne();

        EcFieldElement U2 = X2, L2 = L2raw;
        if (!Z1isOne)
        {
            U2 = X2.multiply(Z1);
            L2 = L2raw.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        EcFieldElement U1 = X1, L1Out = L1;
        if (!Z2IsOne)
        {
            U1 = U1.multiply(Z2);
            L1Out = L1Out.multiply(Z2);
        }

        EcFieldElement A = L1Out.add(L2);
        EcFieldElement B = U1.add(U2);

        // B is zero only when the affine x values agree; then equal lambdas mean the same point,
        // and different lambdas mean b is the negative of this point.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return twice();
            }

            return curve.getInfinity();
        }

        EcFieldElement X3, L3, Z3;
        // With b at x = 0, its stored y is the real y, so the chord slope is (y1 + y2)/x1 in
        // affine form and the result is built with Z = 1.
        if (X2.isZero())
        {
            EcPoint p = this.normalize();

            EcFieldElement X1n = p.getXCoord();
            EcFieldElement Y1 = p.getYCoord();

            EcFieldElement L = Y1.add(L2raw).divide(X1n);

            // Chord formula x3 = λ² + λ + x1 + x2 + a, with x2 = 0.
            X3 = L.square().add(L).add(X1n).add(curve.getA());
            // A zero x3 means the sum is the x = 0 point, whose y solves y² = b, hence √b.
            if (X3.isZero())
            {
                return new ProjectiveF2mPoint(curve, X3, curve.getB().sqrt(), this.withCompression);
            }

            EcFieldElement Y3 = L.multiply(X1n.add(X3)).add(X3).add(Y1);
            // Converts the affine y back to lambda form, λ = y/x + x.
            L3 = Y3.divide(X3).add(X3);
            Z3 = curve.fromBigInteger(ECConstants.ONE);
        }
        else
        {
            // B is squared once and reused in ABZ2, which becomes Z3 = A·B²·Z2·Z1.
            B = B.square();

            EcFieldElement AU1 = A.multiply(U1);
            EcFieldElement AU2 = A.multiply(U2);

            X3 = AU1.multiply(AU2);

            if (X3.isZero())
            {
                return new ProjectiveF2mPoint(curve, X3, curve.getB().sqrt(), this.withCompression);
            }

            EcFieldElement ABZ2 = A.multiply(B);
            if (!Z2IsOne)
            {
                ABZ2 = ABZ2.multiply(Z2);
            }

            // L1 and Z1 here are this point's unscaled values, not the Z2-scaled L1Out.
            L3 = AU2.add(B).squarePlusProduct(ABZ2, L1.add(Z1));

            Z3 = ABZ2;
            if (!Z1isOne)
            {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new ProjectiveF2mPoint(curve, X3, L3, new EcFieldElement[]{ Z3 }, this.withCompression);
    }

    @Override
    public EcFieldElement getYCoord()
    {
        EcFieldElement X = this.x;
        EcFieldElement L = this.y;

        // For infinity or x = 0 the stored value is returned unchanged, since the x = 0 point
        // keeps its real y.
        if (this.isInfinity() || X.isZero())
        {
            return L;
        }

        // Y is actually Lambda (X + Y/X) here; convert to affine value on the fly
        EcFieldElement Y = L.add(X).multiply(X);

        EcFieldElement Z = this.zs[0];
        if (!Z.isOne())
        {
            Y = Y.divide(Z);
        }

        return Y;
    }

    @Override
    public EcPoint negate()
    {
        if (this.isInfinity())
        {
            return this;
        }

        EcFieldElement X = this.x;
        // −(0, y) = (0, y), so the x = 0 point is its own negative.
        if (X.isZero())
        {
            return this;
        }

        EcFieldElement L = this.y, Z = this.zs[0];
        // −(x, y) = (x, x + y), so λ becomes λ + 1, which in projective form is L + Z.
        return new ProjectiveF2mPoint(this.curve, X, L.add(Z), new EcFieldElement[]{ Z }, this.withCompression);
    }

    @Override
    public EcPoint twice() {
        if (this.isInfinity())
        {
            return this;
        }

        EcCurve curve = this.getCurve();

        EcFieldElement X1 = this.x;
        // The x = 0 point is its own negative, so its double is infinity.
        if (X1.isZero())
        {
            return curve.getInfinity();
        }

        EcFieldElement L1 = this.y, Z1 = zs[0];

        boolean Z1IsOne = Z1.isOne();
        EcFieldElement L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
        EcFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
        EcFieldElement a = curve.getA();
        EcFieldElement aZ1Sq = Z1IsOne ? a : a.multiply(Z1Sq);
        // T = L1² + L1·Z1 + a·Z1²; a zero T means the doubled x is zero, so the affine point (0,
        // √b) is returned.
        EcFieldElement T = L1.square().add(L1Z1).add(aZ1Sq);
        if (T.isZero())
        {
            return new ProjectiveF2mPoint(curve, T, curve.getB().sqrt(), this.withCompression);
        }

        // X3 = T² and Z3 = T·Z1²; with Z1 equal to one, Z3 is just T.
        EcFieldElement X3 = T.square();
        EcFieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Sq);

        EcFieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
        EcFieldElement L3 = X1Z1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);

        return new ProjectiveF2mPoint(curve, X3, L3, new EcFieldElement[]{ Z3 }, this.withCompression);
    }
}
