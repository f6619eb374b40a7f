/*
 * Elliptic-curve point over a prime field in Jacobian coordinates (affine x = X/Z², y = Y/Z³),
 * running the same add, negate and twice steps as JacobianPointCurveA but on FieldElementF7 arrays
 * through FieldOpsF7 and NatF7. Multiplications are skipped where a Z is one, scratch arrays are
 * reused across steps, and operands are never written. Each result is a new point with this
 * point's compression flag.
 */
package unnamed;

public class JacobianPointCurveB extends EcPoint.AbstractFpPoint {

    public JacobianPointCurveB(EcCurve curve, EcFieldElement x, EcFieldElement y) {
        this(curve, x, y, false);
    }

    public JacobianPointCurveB(EcCurve curve, EcFieldElement x, EcFieldElement y, boolean withCompression) {

        super(curve, x, y);

        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }

        this.compressed = withCompression;
    }

    public JacobianPointCurveB(EcCurve curve, EcFieldElement x, EcFieldElement y, EcFieldElement[] zs,
                               boolean withCompression) {

        super(curve, x, y, zs);

        this.compressed = withCompression;
    }

    @Override
    public EcPoint add(EcPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        // Only reference equality is tested; an equal point in a different object reaches the H
        // and R check further down.
        if (this == b) {
            return twice();
        }

        EcCurve curve = getCurve();

        FieldElementF7 X1 = (FieldElementF7) this.x;
        FieldElementF7 Y1 = (FieldElementF7) this.y;
        FieldElementF7 X2 = (FieldElementF7) b.getRawXCoord();
        FieldElementF7 Y2 = (FieldElementF7) b.getRawYCoord();

        FieldElementF7 Z1 = (FieldElementF7) this.zs[0];
        FieldElementF7 Z2 = (FieldElementF7) b.getZCoord(0);

        // scratch buffers, reused for several intermediate values below
        int[] tt1 = NatF7.createExt();
        int[] t2 = NatF7.create();
        int[] t3 = NatF7.create();
        int[] t4 = NatF7.create();

        boolean Z1IsOne = Z1.isOne();

        int[] U2, S2;
        // Z1 one gives U2 = X2 and S2 = Y2 directly; otherwise U2 = X2·Z1² and S2 = Y2·Z1³. The
        // next block does the same for U1 and S1 with Z2.
        if (Z1IsOne) {
            U2 = X2.words;
            S2 = Y2.words;
        } else {
            S2 = t3;
            FieldOpsF7.square(Z1.words, S2);
            U2 = t2;
            FieldOpsF7.multiply(S2, X2.words, U2);
            FieldOpsF7.multiply(S2, Z1.words, S2);
            FieldOpsF7.multiply(S2, Y2.words, S2);
        }

        boolean Z2IsOne = Z2.isOne();

        int[] U1, S1;
        if (Z2IsOne) {
            U1 = X1.words;
            S1 = Y1.words;
        } else {
            S1 = t4;
            FieldOpsF7.square(Z2.words, S1);
            U1 = tt1;
            FieldOpsF7.multiply(S1, X1.words, U1);
            FieldOpsF7.multiply(S1, Z2.words, S1);
            FieldOpsF7.multiply(S1, Y1.words, S1);
        }

        // H = U1 − U2 and R = S1 − S2; t2 is free for R because U2 was just consumed.
        int[] H = NatF7.create();
        FieldOpsF7.subtract(U1, U2, H);
        int[] R = t2;
        FieldOpsF7.subtract(S1, S2, R);

        if (NatF7.isZero(H)) {
            if (NatF7.isZero(R)) {
                // this == b, i.e. this must be doubled
                return twice();
            }

            // this == -b, i.e. the result is the point at infinity
            return curve.getInfinity();
        }

        // H² sits in t3 until V = U1·H² overwrites it, so G = H³ is taken first.
        int[] HSquared = t3;
        FieldOpsF7.square(H, HSquared);
        int[] G = NatF7.create();
        FieldOpsF7.multiply(HSquared, H, G);
        int[] V = t3;
        FieldOpsF7.multiply(HSquared, U1, V);

        // −S1·H³ goes into the wide tt1 once U1 there has been read. G then becomes 2V − H³, and
        // X3 = R² − G is written to t4 after S1's last use.
        FieldOpsF7.negate(G, G);
        NatF7.mul(S1, G, tt1);
        FieldOpsF7.reduce32(NatF7.addBothTo(V, V, G), G);

        FieldElementF7 newX = new FieldElementF7(t4);
        FieldOpsF7.square(R, newX.words);
        FieldOpsF7.subtract(newX.words, G, newX.words);

        // Y3 = (V − X3)·R − S1·H³, accumulated in tt1 and reduced in one step.
        FieldElementF7 newY = new FieldElementF7(G);
        FieldOpsF7.subtract(V, newX.words, newY.words);
        FieldOpsF7.multiplyAddToExt(newY.words, R, tt1);
        FieldOpsF7.reduce(tt1, newY.words);

        // Z3 = H·Z1·Z2; e.g. with both Z equal to one, Z3 is H.
        FieldElementF7 newZ = new FieldElementF7(H);
        if (!Z1IsOne) {
            FieldOpsF7.multiply(newZ.words, Z1.words, newZ.words);
        }
        if (!Z2IsOne) {
            FieldOpsF7.multiply(newZ.words, Z2.words, newZ.words);
        }

        EcFieldElement[] newZs = new EcFieldElement[]{newZ};

        return new JacobianPointCurveB(curve, newX, newY, newZs, this.compressed);
    }

    @Override
    public EcPoint negate() {
        if (isInfinity()) {
            return this;
        }

        // Negation changes Y only; x and zs stay shared with this point.
        return new JacobianPointCurveB(this.curve, this.x, this.y.negate(), this.zs, this.compressed);
    }

    @Override
    public EcPoint twice() {
        if (isInfinity()) {
            return this;
        }

        EcCurve curve = getCurve();

        FieldElementF7 Y1 = (FieldElementF7) this.y;
        // A zero Y has a vertical tangent, so the double is infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }

        FieldElementF7 X1 = (FieldElementF7) this.x, Z1 = (FieldElementF7) this.zs[0];
        int[] t1 = NatF7.create();
        int[] t2 = NatF7.create();
        int[] Y1Squared = NatF7.create();
        FieldOpsF7.square(Y1.words, Y1Squared);
        int[] T = NatF7.create();
        FieldOpsF7.square(Y1Squared, T);
        int[] Z1Squared;
        boolean Z1IsOne = Z1.isOne();
        // When Z1 is one, Z1² is Z1 and no squaring is needed.
        if (Z1IsOne) {
            Z1Squared = Z1.words;
        } else {
            Z1Squared = t2;
            FieldOpsF7.square(Z1.words, Z1Squared);
        }
        // M = 3·(X1 − Z1²)(X1 + Z1²) = 3X1² − 3Z1⁴. t1 is filled before M overwrites t2, which may
        // still hold Z1².
        FieldOpsF7.subtract(X1.words, Z1Squared, t1);
        int[] M = t2;
        FieldOpsF7.add(X1.words, Z1Squared, M);
        FieldOpsF7.multiply(M, t1, M);
        FieldOpsF7.reduce32(NatF7.addBothTo(M, M, M), M);
        // S takes over Y1Squared's array after T = Y1⁴; a two-bit shift gives S = 4·X1·Y1².
        int[] S = Y1Squared;
        FieldOpsF7.multiply(Y1Squared, X1.words, S);
        FieldOpsF7.reduce32(NatUtil.shiftUpBits(7, S, 2, 0), S);
        // _4T is T shifted up three bits, 8·Y1⁴, reusing t1.
        int[] _4T = t1;
        FieldOpsF7.reduce32(NatUtil.shiftUpBitsInto(7, T, 3, 0, _4T), _4T);
        // X3 = M² − 2S, Y3 = M·(S − X3) − 8·Y1⁴ and Z3 = 2·Y1·Z1, each stored in an array whose
        // previous value is spent.
        FieldElementF7 X3 = new FieldElementF7(T);
        FieldOpsF7.square(M, X3.words);
        FieldOpsF7.subtract(X3.words, S, X3.words);
        FieldOpsF7.subtract(X3.words, S, X3.words);
        FieldElementF7 Y3 = new FieldElementF7(S);
        FieldOpsF7.subtract(S, X3.words, Y3.words);
        FieldOpsF7.multiply(Y3.words, M, Y3.words);
        FieldOpsF7.subtract(Y3.words, _4T, Y3.words);
        FieldElementF7 Z3 = new FieldElementF7(M);
        FieldOpsF7.twice(Y1.words, Z3.words);
        if (!Z1IsOne) {
            FieldOpsF7.multiply(Z3.words, Z1.words, Z3.words);
        }
        return new JacobianPointCurveB(curve, X3, Y3, new EcFieldElement[]{Z3}, this.compressed);
    }
}
