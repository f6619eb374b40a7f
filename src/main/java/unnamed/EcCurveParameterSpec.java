/*
 * Converts curve objects from a separate math layer into the standard java.security.spec types, so
 * a named curve can be used as an ECParameterSpec. The constructor builds the curve (with no seed)
 * and the generator through the static helpers inside the super call, fixes the cofactor at 1,
 * then records the name. toEcField gives a prime field when FieldUtils reports one; otherwise it
 * builds a characteristic-two field from the minimal polynomial.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

import org.spongycastle.math.field.FiniteField;
import org.spongycastle.math.field.Polynomial;
import org.spongycastle.math.field.PolynomialExtensionField;

public class EcCurveParameterSpec extends ECParameterSpec {
  public String curveName;

  public EcCurveParameterSpec(String name, qk1 curve, ECPoint2 generator, BigInteger order) {
    super(toEllipticCurve(curve, null), toEcPoint(generator), order, 1);
    this.curveName = name;
  }

  public static EllipticCurve toEllipticCurve(qk1 curve, byte[] seed) {
    ECField field = toEcField(curve.getFiniteField());
    BigInteger coefficientA = curve.getCoefficientA().bigIntegerValue();
    BigInteger coefficientB = curve.getCoefficientB().bigIntegerValue();
    return new EllipticCurve(field, coefficientA, coefficientB, seed);
  }

  public static ECField toEcField(FiniteField finiteField) {
    if (FieldUtils.isPrimeField(finiteField))
        return new ECFieldFp(finiteField.getCharacteristic());
    // The cast holds only for non-prime fields of this polynomial kind; any other FiniteField
    // throws ClassCastException here.
    Polynomial polynomial = ((PolynomialExtensionField) finiteField).getMinimalPolynomial();
    int[] exponents = polynomial.getExponentsPresent();
    int count = exponents.length;
    // drop the lowest and highest exponents; ECFieldF2m wants the middle ones in decreasing order
    int[] middleExponents = IntArrayUtils.reverse(IntArrayUtils.copyOfRange(exponents, 1, count - 1));
    // For exponents [0, 2, 3, 5, 163], count is 5, the middle slice [2, 3, 5] is reversed to [5,
    // 3, 2], and the degree 163 becomes m.
    int degree = polynomial.getDegree();
    return new ECFieldF2m(degree, middleExponents);
  }

  public static ECPoint toEcPoint(ECPoint2 point) {
    // A normalized point is taken before reading coordinates, because ECPoint holds only affine x
    // and y.
    ECPoint2 affinePoint = point.normalized();
    BigInteger x = affinePoint.affineX().bigIntegerValue();
    BigInteger y = affinePoint.affineY().bigIntegerValue();
    return new ECPoint(x, y);
  }
}
