/*
 * Implements elliptic-curve point addition, negation and doubling over a prime field in Jacobian
 * coordinates, where (X, Y, Z) stands for the affine point (X/Z², Y/Z³). Field arithmetic runs on
 * 256-bit int-array values through Nat256 and FpField. Scratch arrays are reused from step to
 * step, so the order of writes inside each method matters. add and twice skip multiplications
 * whenever a Z coordinate equals one, and each result is a new point carrying this point's
 * compression flag.
 */
package unnamed;

public class JacobianFpPoint extends EcPoint.AbstractFpPoint {

    public JacobianFpPoint(EcCurve curve, EcFieldElement x, EcFieldElement y) {
        this(curve, x, y, false);
    }

    public JacobianFpPoint(EcCurve curve, EcFieldElement x, EcFieldElement y, boolean withCompression) {
        super(curve, x, y);

        if ((x == null) != (y == null))
        {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }

        this.withCompression = withCompression;
    }

    public JacobianFpPoint(EcCurve curve, EcFieldElement x, EcFieldElement y, EcFieldElement[] zs, boolean withCompression) {
        super(curve, x, y, zs);

        this.withCompression = withCompression;
    }

    // Point addition in Jacobian coordinates
    @Override
    public EcPoint add(EcPoint b)
    {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }

        // Reference identity only; an equal but distinct point falls through to the R and t zero
        // checks below, which also route to twice().
        if (this == b)
        {
            return twice();
        }

        EcCurve curve = this.getCurve();

        FpFieldElement b1Info = (FpFieldElement) x;
        FpFieldElement b2Info = (FpFieldElement) y;
        FpFieldElement b3Info = (FpFieldElement) b.getXCoord();
        FpFieldElement y2 = (FpFieldElement) b.getYCoord();

        FpFieldElement Z1 = (FpFieldElement) zs[0];
        FpFieldElement Z2 = (FpFieldElement) b.getZCoord(0);

        int[] tt1 = Nat256.createExt();
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();
        int[] t4 = Nat256.create();

        // Maps b into this point's Z frame: U2 = X2·Z1² and S2 = Y2·Z1³, or b's own arrays when Z1
        // is one, which saves three multiplications.
        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        if (Z1IsOne)
        {
            U2 = b3Info.values;
            S2 = y2.values;
        }
        else
        {
            S2 = t3;
            FpField.square(Z1.values, S2);

            U2 = t2;
            FpField.multiply(S2, b3Info.values, U2);

            FpField.multiply(S2, Z1.values, S2);
            FpField.multiply(S2, y2.values, S2);
        }

        // Mirror step mapping this point into b's frame: U1 = X1·Z2² and S1 = Y1·Z2³.
        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        if (Z2IsOne)
        {
            U1 = b1Info.values;
            S1 = b2Info.values;
        }
        else
        {
            S1 = t4;
            FpField.square(Z2.values, S1);

            U1 = tt1;
            FpField.multiply(S1, b1Info.values, U1);

            FpField.multiply(S1, Z2.values, S1);
            FpField.multiply(S1, b2Info.values, S1);
        }

        // R is the x difference U1 − U2 and t the y difference S1 − S2; t can reuse t2 because U2
        // is not read after R is formed.
        int[] R = Nat256.create();
        FpField.subtract(U1, U2, R);

        int[] t = t2;
        FpField.subtract(S1, S2, t);

        // Equal affine x and equal y mean the same point, where the chord formula would divide by
        // zero, so doubling is used instead.
        if (Nat256.isZero(R))
        {
            if (Nat256.isZero(t))
            {
                return twice();
            }

            // this == -b, i.e. the result is the point at infinity
            return curve.getInfinity();
        }

        // HSquared and then V live in t3, which held S2; S2 is not read after t was formed.
        int[] HSquared = t3;
        FpField.square(R, HSquared);

        int[] Gv = Nat256.create();
        FpField.multiply(HSquared, R, Gv);

        int[] V = t3;
        FpField.multiply(HSquared, U1, V);

        FpField.negate(Gv, Gv);
        // tt1 receives the double-width product of S1 and the negated R³; when Z2 is not one tt1
        // held U1, which V has already consumed above.
        Nat256.mul(S1, Gv, tt1);

        FpField.reduce(Nat256.addBoth(V, V, Gv), Gv);

        // X3 = t² − Gv, where Gv now combines V twice with the R³ term.
        FpFieldElement X3 = new FpFieldElement(t4);
        FpField.square(t, X3.values);
        FpField.subtract(X3.values, Gv, X3.values);

        FpFieldElement Y3 = new FpFieldElement(Gv);
        FpField.subtract(V, X3.values, Y3.values);
        // Y3 is accumulated in double width: (V − X3)·t is added to the S1 product already in tt1,
        // then reduced once.
        FpField.multiplyAddToExt(Y3.values, t, tt1);
        FpField.reduceExt(tt1, Y3.values);

        // Z3 = R·Z1·Z2; for example, when both Z values are one, Z3 is just R.
        FpFieldElement Z3 = new FpFieldElement(R);
        if (!Z1IsOne) {
            FpField.multiply(Z3.values, Z1.values, Z3.values);
        }
        if (!Z2IsOne) {
            FpField.multiply(Z3.values, Z2.values, Z3.values);
        }

        EcFieldElement[] zs = new EcFieldElement[] { Z3 };

        return new JacobianFpPoint(curve, X3, Y3, zs, this.withCompression);
    }

    @Override
    public EcPoint negate()
    {
        if (this.isInfinity())
        {
            return this;
        }

        // Only Y changes sign, since the affine y is Y/Z³ while the affine x depends on X and Z
        // alone.
        return new JacobianFpPoint(this.curve, this.x, this.y.negate(), this.zs, this.withCompression);
    }

    // Point doubling in Jacobian coordinates
    @Override
    public EcPoint twice()
    {
        if (this.isInfinity())
        {
            return this;
        }

        EcCurve curve = this.getCurve();

        FpFieldElement Y1 = (FpFieldElement) this.y;
        // A zero Y means a vertical tangent (a point of order two), so the double is the point at
        // infinity.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        FpFieldElement X1 = (FpFieldElement) this.x;
        FpFieldElement Z1 = (FpFieldElement) zs[0];

        int[] t1 = Nat256.create();
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();

        FpField.square(Y1.values, t3);

        int[] t4 = Nat256.create();
        FpField.square(t3, t4);

        boolean Z1IsOne = Z1.isOne();

        int[] Z1Q;
        if (Z1IsOne)
        {
            Z1Q = Z1.values;
        }
        else
        {
            Z1Q = t2;
            FpField.square(Z1.values, t2);
        }

        // t2 becomes a small multiple of X1² − Z1⁴, formed as (X1 − Z1²)(X1 + Z1²); the curve's a
        // coefficient is never read, so this slope form is tied to the a it assumes.
        FpField.subtract(X1.values, Z1Q, t1);
        FpField.add(X1.values, Z1Q, t2);
        FpField.multiply(t2, t1, t2);
        FpField.reduce(Nat256.addBoth(t2, t2, t2), t2);

        // t3 turns from Y1² into a constant multiple of X1·Y1², and t1 into a multiple of Y1⁴;
        // each reuses a buffer whose earlier contents are spent.
        FpField.multiply(t3, X1.values, t3);
        FpField.reduce(NatUtil.multiplyTimesInPlace(8, t3, 2, 0), t3);
        FpField.reduce(NatUtil.multiplyTimes(8, t4, 3, 0, t1), t1);

        // X3 = M² minus the t3 term twice, with t2 serving as M.
        FpFieldElement X3 = new FpFieldElement(t4);
        FpField.square(t2, X3.values);
        FpField.subtract(X3.values, t3, X3.values);
        FpField.subtract(X3.values, t3, X3.values);

        // Y3 = M·(t3 − X3) − t1, using the X3 just computed.
        FpFieldElement Y3 = new FpFieldElement(t3);
        FpField.subtract(t3, X3.values, Y3.values);
        FpField.multiply(Y3.values, t2, Y3.values);
        FpField.subtract(Y3.values, t1, Y3.values);

        // Z3 = 2·Y1·Z1, or 2·Y1 alone when Z1 is one.
        FpFieldElement Z3 = new FpFieldElement(t2);
        FpField.twice(Y1.values, Z3.values);
        if (!Z1IsOne) {
            FpField.multiply(Z3.values, Z1.values, Z3.values);
        }

        return new JacobianFpPoint(curve, X3, Y3, new EcFieldElement[] { Z3 }, this.withCompression);
    }
}
